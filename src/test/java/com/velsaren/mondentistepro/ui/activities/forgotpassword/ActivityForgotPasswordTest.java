/*
 * Opens the forgot-password screen the way a user does, through the login screen's button and the
 * intent that click starts, then checks the server's reply for a known user name and the local
 * check for an empty one.
 */
package com.velsaren.mondentistepro.ui.activities.forgotpassword;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velsaren.mondentistepro.AppTestSupport;
import com.velsaren.mondentistepro.R;
import com.velsaren.mondentistepro.ui.activities.Login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ActivityForgotPasswordTest extends AppTestSupport {

    private ActivityForgotPassword openFromLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btnForgotPassword).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        // Building from the started intent gives the screen the same launch extras it gets in the
        // app.
        return Robolectric.buildActivity(ActivityForgotPassword.class, intent).setup().get();
    }

    @Test
    public void knownUsernameShowsTheServersMessage() {
        ActivityForgotPassword activity = openFromLogin();
        ((TextView) activity.findViewById(R.id.username)).setText(USERNAME);
        activity.findViewById(R.id.btnSendPassword).performClick();
        TextView sent = activity.findViewById(R.id.txt_mail_sent);
        // The confirmation view becomes visible only once the reply is in; its text is the
        // server's own message.
        waitUntil(() -> sent.getVisibility() == View.VISIBLE);
        assertEquals("Un nouveau mot de passe a été envoyé à luc.martin@example.test.", sent.getText().toString());
    }

    @Test
    public void emptyUsernameSetsTheFieldsError() {
        ActivityForgotPassword activity = openFromLogin();
        // With nothing typed, the click puts an error on the field itself, read back through
        // getError.
        activity.findViewById(R.id.btnSendPassword).performClick();
        assertEquals(activity.getString(R.string.label_error_no_mail),
                String.valueOf(((TextView) activity.findViewById(R.id.username)).getError()));
    }
}
