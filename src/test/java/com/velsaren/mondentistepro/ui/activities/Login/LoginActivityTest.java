/*
 * Drives LoginActivity under Robolectric through its form: it fills the user name and password,
 * clicks connect, and checks the outcome through toasts, the next started activity and the token
 * kept in the private "User_info" preferences. The login helper builds a fresh activity on each
 * call, so one test can make several attempts. storedToken reads the same preferences file and
 * returns null when no token was written. One test blanks the active network to reach the
 * no-internet path.
 */
package com.velsaren.mondentistepro.ui.activities.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.velsaren.mondentistepro.AppTestSupport;
import com.velsaren.mondentistepro.R;
import com.velsaren.mondentistepro.rest.RetrofitFactory;
import com.velsaren.mondentistepro.ui.activities.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTestSupport {

    /**
     * Builds and fully sets up a new activity, types both fields and clicks connect; the click can
     * start a server request, so callers wait for its effect rather than asserting at once.
     */
    private LoginActivity login(String user, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.userName)).setText(user);
        ((TextView) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.btnConnect).performClick();
        return activity;
    }

    /**
     * Reads the token from the preferences file the app writes; the null default is what a test
     * sees when nothing was saved.
     */
    private static String storedToken() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("User_info", Context.MODE_PRIVATE)
                .getString("token", null);
    }

    @Test
    public void rightCredentialsSaveTheTokenAndOpenTheMainScreen() {
        LoginActivity activity = login(USERNAME, PASSWORD);
        // Finishing marks that the login reply came back and was handled; asserting on the next
        // activity before it would race the reply.
        waitUntil(activity::isFinishing);
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The saved token is one the server accepts.
        assertEquals("200", RetrofitFactory.getApiData().getDentist("Bearer " + storedToken())
                .toBlocking().first().body().getAlert().getCode());
    }

    @Test
    public void emptyFieldOrWrongPasswordStaysOnTheLoginScreen() {
        // An empty password is refused before any request: the empty-field toast shows and the
        // loader stays hidden, so there is nothing to wait for.
        LoginActivity activity = login(USERNAME, "");
        assertEquals(activity.getString(R.string.err_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.login_loading).getVisibility());

        // A second, fresh activity tries a wrong password; the wait keys on the server's error
        // toast, after which the screen must stay open and no token be stored.
        activity = login(USERNAME, "faux");
        waitUntil(() -> "Nom d'utilisateur ou mot de passe incorrect.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertNull(storedToken());
    }

    @Test
    public void storedTokenSkipsTheLoginScreen() {
        // logIn stores a token first, so setup alone finishes the activity and starts MainActivity
        // without any click.
        logIn();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noNetworkShowsTheSnackbar() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the click is expected to stop short of the server; idling the
        // main looper lets the snackbar show before its text is read.
        shadowOf(manager).setActiveNetworkInfo(null);
        LoginActivity activity = login(USERNAME, PASSWORD);
        shadowOf(Looper.getMainLooper()).idle();
        // The id comes from the Material library's snackbar layout, since the snackbar is not part
        // of the app's own layout.
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(activity.getString(R.string.label_no_internet), text.getText().toString());
    }
}
