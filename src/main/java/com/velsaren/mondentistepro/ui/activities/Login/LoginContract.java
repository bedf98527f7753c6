package com.velsaren.mondentistepro.ui.activities.Login;

/**
 * Pairs the login screen with its presenter: the screen calls login, and the presenter reports
 * progress, errors and the token back through View.
 */
public interface LoginContract {
    interface View {

        void enableLoader(boolean show);

        void onError(String message);

        void saveToken(String token);

    }

    interface Presenter {
        void login(String email, String password, String playerId, String device);
    }
}
