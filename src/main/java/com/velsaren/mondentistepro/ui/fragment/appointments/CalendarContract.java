/*
 * Pairs the requests the appointments screen makes on its presenter, each carrying the session
 * token, with the callbacks the presenter makes back on the screen.
 */
package com.velsaren.mondentistepro.ui.fragment.appointments;

import com.velsaren.mondentistepro.model.DentisteRDV;

import java.util.List;

public interface CalendarContract {
  interface Presenter{
     void getRdvDentiste(String token);
    void confirm(String token, String id);
    void cancel(String token, String id);


    }

   interface View{
       void showSuccess(String msg);
       void showError();
       void enableLoader(boolean active);
       void onSessionExpired();
        void listRdvDentiste(List<DentisteRDV> rdvList);
    }

    }
