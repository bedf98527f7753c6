package com.velsaren.mondentistepro.ui.activities.event;

/**
 * Pairs the add-event screen's callbacks (loader toggle, error and success messages) with one
 * presenter request carrying the token, patient details, date, time and description.
 */
public interface AddEventContarct {
    interface View{
        void enableLoader(boolean flag);
        void onError(String message);

        void onSuccess(String message);

    }

    interface Presenter{
        void addEvent(String token,String nom,String prenom,String mail,String phone,String date,String time,String description);
    }
}
