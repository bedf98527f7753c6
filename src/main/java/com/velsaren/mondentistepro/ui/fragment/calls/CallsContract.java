/*
 * Contract between call-list screens and their presenter: the presenter loads call details by
 * session token, optionally within a date range, and reports back through the View callbacks.
 */
package com.velsaren.mondentistepro.ui.fragment.calls;

import com.velsaren.mondentistepro.model.Detail;

import java.util.List;

public interface CallsContract {
    interface View {
        void setDetails(List<Detail> details);
        void enableLoader(boolean enabled);
        void onError();
        void onSessionExpired();
    }

    interface Presenter {
        void getDetails(String token);

        void getCalls(String token ,String sDate, String eDate);
    }
}
