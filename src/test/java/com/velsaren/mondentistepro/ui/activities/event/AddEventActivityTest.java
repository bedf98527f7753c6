/*
 * Checks adding an appointment from start to finish: from MainActivity's appointments section the
 * toolbar add action starts AddEventActivity, whose form is filled and saved first without and
 * then with a date and time, and the result is looked up in the server's appointment list. A
 * second test drives AddEventPresenter alone with the shared server stopped. tap is public static,
 * so other test classes can call it.
 */
package com.velsaren.mondentistepro.ui.activities.event;

import static com.velsaren.mondentistepro.ui.AlertCodesTest.view;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.navigation.NavigationView;
import com.velsaren.mondentistepro.AppTestSupport;
import com.velsaren.mondentistepro.R;
import com.velsaren.mondentistepro.rest.RetrofitFactory;
import com.velsaren.mondentistepro.ui.activities.main.MainActivity;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class AddEventActivityTest extends AppTestSupport {

    /** Taps a shown toolbar action: the menu item goes through the toolbar's click listener. */
    public static void tap(Toolbar toolbar, int id) {
        // Idling before runs any posted work so the item's visibility is current; idling after
        // runs what the action itself posts.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(toolbar.getMenu().findItem(id).isVisible());
        toolbar.getMenu().performIdentifierAction(id, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void filledFormWithDateAndTimeReachesTheServerAndClears() {
        String token = logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_appointments, 0);
        // The add action must be visible in the appointments section; tap asserts that before
        // triggering it.
        tap(main.toolbar, R.id.action_add);
        // The intent MainActivity started is reused to build the form, so the form gets the extras
        // the app passes.
        Intent intent = shadowOf(main).getNextStartedActivity();
        AddEventActivity activity = Robolectric.buildActivity(AddEventActivity.class, intent).setup().get();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // fields and values are parallel arrays: value i is typed into field i.
        int[] fields = {R.id.patient_name, R.id.patient_first_name, R.id.patient_mail, R.id.patient_phone, R.id.patient_description};
        String[] values = {"Blanc", "Sophie", "sophie.blanc@example.test", "0610101010", "Détartrage"};
        for (int i = 0; i < fields.length; i++) {
            ((TextView) activity.findViewById(fields[i])).setText(values[i]);
        }

        tap(toolbar, R.id.action_save);
        // Saving with no date must be refused with the set-date toast.
        assertEquals(activity.getString(R.string.label_set_date), ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.start_time).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The date dialog is found by its fragment tag, and its listener is called directly
        // instead of tapping inside the dialog.
        DatePickerDialog date = (DatePickerDialog) activity.getSupportFragmentManager().findFragmentByTag("date");
        // Month 5 is zero-based, so the text shown below carries month 6.
        date.getOnDateSetListener().onDateSet(date, 2026, 5, 15);
        shadowOf(Looper.getMainLooper()).idle();
        // Setting the date opens the time dialog, found by the tag "heur" once the looper has
        // idled.
        TimePickerDialog time = (TimePickerDialog) activity.getSupportFragmentManager().findFragmentByTag("heur");
        time.getOnTimeSetListener().onTimeSet(time, 9, 5, 0);
        // Day, month and hour carry no zero padding, but minutes are two digits: 5 minutes reads
        // as 05.
        assertEquals("15-6-2026 9:05", ((TextView) activity.findViewById(R.id.start_time_value)).getText().toString());

        tap(toolbar, R.id.action_save);
        // After the success toast, every form field is expected to be empty again.
        waitUntil(() -> "Rendez-vous ajouté.".equals(ShadowToast.getTextOfLatestToast()));
        for (int field : fields) {
            assertEquals("", ((TextView) activity.findViewById(field)).getText().toString());
        }
        // The server gives the start as year-month-day with seconds, so the same moment is matched
        // in that form, together with last name, first name and phone joined by spaces.
        assertTrue(RetrofitFactory.getApiData().getDentisteRDV("Bearer " + token).toBlocking().first().body()
                .getRendezvous().stream().anyMatch(r -> "2026-06-15 09:05:00".equals(r.getStart())
                        && "Blanc Sophie 0610101010".equals(r.getNom() + " " + r.getPrenom() + " " + r.getTel())));
    }

    @Test
    public void noReplyIsAnError() {
        // With the shared server stopped the presenter gets no reply, and the log shows onError
        // between loader on and off.
        server.stop();
        List<String> log = new ArrayList<>();
        AddEventPresenter presenter = new AddEventPresenter();
        presenter.bind(view(AddEventContarct.View.class, log));
        presenter.addEvent("Bearer jeton", "Sophie", "Blanc", "sophie.blanc@example.test", "0610101010",
                "2026-06-15", "09:05", "Détartrage");
        waitUntil(() -> log.size() >= 3);
        assertEquals(asList("enableLoader true", "onError Erreur", "enableLoader false"), log);
    }
}
