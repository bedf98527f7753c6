/*
 * Lets the profile presenter and its screen talk: the presenter fetches with a token and reports
 * loading, data, session expiry or errors.
 */
package com.velsaren.mondentistepro.ui.activities.main;

import com.velsaren.mondentistepro.model.Dentist;

public interface WelcomeContract {

    interface View {

        void enableLoader(boolean enabled);

        void dentistData(Dentist dentist);

        void onSessionExpired();

        void onError();
    }

    interface Presenter {

        void getDentist(String token);
    }
}
