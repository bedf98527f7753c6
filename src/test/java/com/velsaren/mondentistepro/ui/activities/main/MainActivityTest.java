/*
 * Tests MainActivity's session and navigation: the drawer header filled from the dentist's
 * profile, switching sections from the drawer, Back returning to the previous section, and logout.
 * Each way a session ends must lead back to LoginActivity with the token key removed from
 * "User_info", which assertBackToLogin checks in one place. Two tests plant a token the server
 * never issued: one sees the session end, the other sees that a reply arriving after the activity
 * is destroyed has no effect.
 */
package com.velsaren.mondentistepro.ui.activities.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.sun.net.httpserver.HttpServer;
import com.velsaren.mondentistepro.AppTestSupport;
import com.velsaren.mondentistepro.R;
import com.velsaren.mondentistepro.ui.activities.Login.LoginActivity;
import com.velsaren.mondentistepro.ui.fragment.calls.CallsFragment;
import com.velsaren.mondentistepro.ui.fragment.messages.MessagesFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

public class MainActivityTest extends AppTestSupport {

    /**
     * Checks the three signs of a closed session together: the activity is finishing,
     * LoginActivity is the next start, and no token key is left.
     */
    private static void assertBackToLogin(MainActivity activity) {
        assertTrue(activity.isFinishing());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("User_info", Context.MODE_PRIVATE)
                .contains("token"));
    }

    @Test
    public void headerShowsTheDentistAndTheDrawerSwitchesSections() {
        logIn();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView nav = activity.findViewById(R.id.nav_view);
        TextView name = nav.getHeaderView(0).findViewById(R.id.user_name);
        // The header is filled once the profile reply arrives, so the test waits on the name
        // before reading the email.
        waitUntil(() -> "Luc Martin".equals(name.getText().toString()));
        assertEquals("luc.martin@example.test",
                ((TextView) nav.getHeaderView(0).findViewById(R.id.user_email)).getText().toString());

        nav.getMenu().performIdentifierAction(R.id.nav_messages, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof MessagesFragment);

        // Back from a section opened through the drawer returns to the calls section and checks
        // its drawer item again.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof CallsFragment);
        assertTrue(nav.getMenu().findItem(R.id.nav_calls).isChecked());

        // Logging out is a drawer item like any section and must end the session.
        nav.getMenu().performIdentifierAction(R.id.nav_log_out, 0);
        assertBackToLogin(activity);
    }

    /** Issue 11: after Back, the section on screen has its own title, tabs and add action. */
    @Test
    public void backRestoresTheSectionsTitleTabsAndAddAction() {
        logIn();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Menu drawer = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        // Each row opens two sections in turn, then Back should return to the first; titles[i] is
        // that first section's title.
        int[][] sequences = {{R.id.nav_statistics, R.id.nav_calls}, {R.id.nav_appointments, R.id.nav_messages}};
        int[] titles = {R.string.menu_statistics, R.string.menu_appointments};
        for (int i = 0; i < sequences.length; i++) {
            for (int section : sequences[i]) {
                drawer.performIdentifierAction(section, 0);
                shadowOf(Looper.getMainLooper()).idle();
            }
            activity.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(activity.getString(titles[i]), activity.toolbar.getTitle().toString());
            assertEquals(View.GONE, activity.tabLayout.getVisibility());
            // Only the appointments section shows the add action, so it is visible for the second
            // row (i == 1) and hidden for the first.
            assertEquals(i == 1, activity.toolbar.getMenu().findItem(R.id.action_add).isVisible());
        }
    }

    @Test
    public void unknownTokenEndsTheSession() {
        // commit writes synchronously, so MainActivity's setup reads this token.
        RuntimeEnvironment.getApplication().getSharedPreferences("User_info", Context.MODE_PRIVATE)
                .edit().putString("token", "jamais-donne").commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The server refuses the token, so the activity finishes and shows the session-expired
        // toast.
        waitUntil(activity::isFinishing);
        assertEquals(activity.getString(R.string.session_expired), ShadowToast.getTextOfLatestToast());
        assertBackToLogin(activity);
    }

    /** A reply that comes after the user has left the main screen no longer reaches it. */
    @Test
    public void aReplyAfterLeavingIsDropped() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("User_info", Context.MODE_PRIVATE)
                .edit().putString("token", "jamais-donne").commit();
        // A server that answers "401" to every call, once the screen is gone.
        CountDownLatch left = new CountDownLatch(1);
        // Port 0 lets the system pick a free port, which is read back to build the server URL.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A thread pool lets a handler block on the latch without holding up other connections.
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", exchange -> {
            try {
                // Each request is held until the latch opens, so no reply can arrive while the
                // activity still exists.
                left.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            byte[] body = "{\"alert\": {\"code\": \"401\"}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        http.start();
        // Requests for this test go to the local server named in this system property.
        System.setProperty("mondentiste.server.url", "http://127.0.0.1:" + http.getAddress().getPort());

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The activity is destroyed before the latch opens, so the 401 can only arrive after it is
        // gone.
        controller.pause().stop().destroy();
        left.countDown();
        // The sleep gives the network threads time to deliver the reply; the idle then runs
        // anything it posted to the main thread.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        http.stop(0);
        // A reply still handled would show the session-expired toast and start LoginActivity;
        // neither may appear.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
