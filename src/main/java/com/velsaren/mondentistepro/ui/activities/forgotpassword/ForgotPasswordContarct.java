package com.velsaren.mondentistepro.ui.activities.forgotpassword;

/**
 * Defines the forgot-password screen's callbacks (loader toggle, error and success messages) and
 * the presenter's one request, which sends a new password to a given mail.
 */
public interface ForgotPasswordContarct {
    interface View{

        void  enableLoader(boolean flag);
        void  onError(String message);
        void  onSuccess(String message);
    }

    interface Presenter{

        void sendNewPasswordToMail(String mail);
    }
}
