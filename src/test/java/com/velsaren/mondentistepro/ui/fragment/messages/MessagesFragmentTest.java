/*
 * Walks MainActivity's drawer to the messages list and opens the second message. It checks the
 * detail fields and the mail intent that the toolbar's send action starts. It then switches to
 * appointments and checks that the toolbar's add action still starts AddEventActivity. Order
 * matters: the detail must be open before send is tapped, and the mail activity must be registered
 * before that tap.
 */
package com.velsaren.mondentistepro.ui.fragment.messages;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static com.velsaren.mondentistepro.ui.activities.event.AddEventActivityTest.tap;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.velsaren.mondentistepro.AppTestSupport;
import com.velsaren.mondentistepro.R;
import com.velsaren.mondentistepro.ui.activities.event.AddEventActivity;
import com.velsaren.mondentistepro.ui.activities.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MessagesFragmentTest extends AppTestSupport {

    /**
     * Reads the text of a TextView found under parent by id; a missing id fails with a
     * NullPointerException, and a view of another type fails with a ClassCastException.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void listThenDetailThenMailToTheSenderAndToolbarStillWorks() {
        logIn();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView nav = activity.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.nav_messages, 0);
        // Runs the fragment change that the menu action posted to the main looper, so the list
        // view exists before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recycler_view_messages);
        // The rows arrive after the view exists, so the test waits for both messages of the test
        // data before reading them.
        waitUntil(() -> list.getChildCount() == 2);
        assertEquals("Anne Durand", text(list.getChildAt(0), R.id.client_name));
        assertEquals("Marc Petit", text(list.getChildAt(1), R.id.client_name));

        list.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The detail fragment is looked up by the tag it is added under; if no fragment has that
        // tag, this line throws and the test fails.
        View detail = activity.getSupportFragmentManager().findFragmentByTag("fragmentTagMessage").getView();
        assertEquals("marc.petit@example.test", text(detail, R.id.client_mail));
        assertEquals("Merci pour les soins.", text(detail, R.id.messageDent));
        assertEquals("10-03-2025 18:00", text(detail, R.id.received_date));

        ComponentName mail = new ComponentName("org.example.mail", "org.example.mail.Compose");
        // Robolectric's package manager knows no apps, so a made-up mail activity that accepts
        // SENDTO with mailto data is registered for the send action's intent to resolve to.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(mail);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SENDTO);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("mailto");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(mail, filter);
        tap(activity.toolbar, R.id.action_send);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sent.getAction());
        // The URI carries no address; the recipient travels in EXTRA_EMAIL instead.
        assertEquals("mailto:", sent.getDataString());
        assertArrayEquals(new String[]{"marc.petit@example.test"}, sent.getStringArrayExtra(Intent.EXTRA_EMAIL));

        // After a detail was shown, the appointments' add action still opens the form.
        nav.getMenu().performIdentifierAction(R.id.nav_appointments, 0);
        tap(activity.toolbar, R.id.action_add);
        assertEquals(AddEventActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
