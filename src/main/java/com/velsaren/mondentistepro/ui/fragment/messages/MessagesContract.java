/*
 * Defines the two sides of the messages screen. The presenter fetches a dentist's messages with a
 * session token, and the view receives the loader state, the message list, a session expiry or a
 * server error.
 */
package com.velsaren.mondentistepro.ui.fragment.messages;

import com.velsaren.mondentistepro.model.DentisteMessage;

import java.util.List;

public interface MessagesContract {
    interface View{
        void enableLoader(boolean enable);
        void onSessionExpired();
        void showDialog();
        void hideDialog();
        //Erreur avec le server ou la requête
        void onError();

        void setData(List<DentisteMessage> dentisteMessageTOS);
    }

    interface Presenter
    {
        void getMessageDentiste(String token);
    }
}
