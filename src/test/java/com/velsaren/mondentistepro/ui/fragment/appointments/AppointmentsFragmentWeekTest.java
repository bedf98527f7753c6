/*
 * Opens the appointments section from MainActivity's drawer and checks its week view, month
 * calendar and day cards against the server's appointment list. The week view's loader is wrapped
 * so every event it hands out is recorded, which shows that a draw before the list arrives loads
 * nothing. card, status and serverStatus read the one card for the chosen day and the server's
 * status for appointment "1", so the confirm and cancel steps are checked on both sides. The
 * fields are set in the test and read by the helpers.
 */
package com.velsaren.mondentistepro.ui.fragment.appointments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alamkanak.weekview.WeekView;
import com.alamkanak.weekview.WeekViewEvent;
import com.alamkanak.weekview.WeekViewLoader;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.velsaren.mondentistepro.AppTestSupport;
import com.velsaren.mondentistepro.R;
import com.velsaren.mondentistepro.model.DentisteRDV;
import com.velsaren.mondentistepro.rest.RetrofitFactory;
import com.velsaren.mondentistepro.ui.activities.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Job 7: AppointmentsFragmentWeek, opened from MainActivity's drawer. */
public class AppointmentsFragmentWeekTest extends AppTestSupport {

    private MainActivity activity;
    private AppointmentsFragmentWeek fragment;

    /**
     * Advances the main looper 100 ms so the list lays out, requires exactly one card for the
     * chosen day, and returns its view at position 0.
     */
    private View card() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView cards = fragment.getView().findViewById(R.id.recyclerView);
        assertEquals(1, cards.getAdapter().getItemCount());
        return cards.getLayoutManager().findViewByPosition(0);
    }

    private String status(int id) {
        return ((TextView) card().findViewById(id)).getText().toString();
    }

    /**
     * Asks the server with the activity's own token for the status of the appointment with id "1";
     * the test fails if that appointment is missing.
     */
    private String serverStatus() {
        for (DentisteRDV rdv : RetrofitFactory.getApiData().getDentisteRDV(activity.token)
                .toBlocking().first().body().getRendezvous()) {
            if (rdv.getId().equals("1")) return rdv.getStatus();
        }
        throw new AssertionError();
    }

    /**
     * Looks events up by numeric id, so the assertions never depend on their order in a list.
     */
    private static WeekViewEvent event(List<? extends WeekViewEvent> events, long id) {
        for (WeekViewEvent e : events) {
            if (e.getId() == id) return e;
        }
        throw new AssertionError("no event " + id);
    }

    @Test
    public void dayCardsConfirmCancelAndWeekView() {
        logIn();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView drawer = activity.findViewById(R.id.nav_view);
        // The drawer item goes straight to the activity's selection handler, and pending
        // transactions run at once so the fragment is already in the container.
        activity.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_appointments));
        activity.getSupportFragmentManager().executePendingTransactions();
        fragment = (AppointmentsFragmentWeek) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);

        // The week view is drawn before the list arrives, and loads the list once it has.
        WeekView week = fragment.getView().findViewById(R.id.week_view);
        // The original loader is kept so the wrapper passes both calls on to it and only adds the
        // recording.
        WeekViewLoader loader = week.getWeekViewLoader();
        List<WeekViewEvent> loaded = new ArrayList<>();
        week.setWeekViewLoader(new WeekViewLoader() {
            @Override
            public double toWeekViewPeriodIndex(Calendar day) {
                return loader.toWeekViewPeriodIndex(day);
            }

            @Override
            public List<? extends WeekViewEvent> onLoad(int period) {
                List<? extends WeekViewEvent> events = loader.onLoad(period);
                loaded.addAll(events);
                return events;
            }
        });
        // An exact 720 by 1000 size and a bitmap canvas let the week view draw off screen, and
        // drawing is what calls its loader.
        week.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        week.layout(0, 0, 720, 1000);
        Canvas canvas = new Canvas(Bitmap.createBitmap(720, 1000, Bitmap.Config.ARGB_8888));
        week.draw(canvas);
        // Nothing is loaded yet because the appointment list has not arrived.
        assertTrue(loaded.isEmpty());
        // Events for month 3 mean the list is in; drawing again then loads from it.
        waitUntil(() -> !fragment.onMonthChange(2026, 3).isEmpty());
        week.draw(canvas);
        assertEquals("Roux Julie", event(loaded, 3).getName());

        // Week view: each appointment on its own day, in the month WeekView asks for (1-12).
        Calendar march = event(fragment.onMonthChange(2026, 3), 1).getStartTime();
        assertEquals(List.of(10, Calendar.MARCH, 10), List.of(march.get(Calendar.DAY_OF_MONTH),
                march.get(Calendar.MONTH), march.get(Calendar.HOUR_OF_DAY)));
        // No appointment falls in month 4, so the result is empty rather than repeating another
        // month's events.
        assertTrue(fragment.onMonthChange(2026, 4).isEmpty());
        // Month 12 checks the top of the range: it maps to Calendar.DECEMBER in the same year.
        Calendar december = event(fragment.onMonthChange(2026, 12), 2).getStartTime();
        assertEquals(List.of(2026, Calendar.DECEMBER, 5), List.of(december.get(Calendar.YEAR),
                december.get(Calendar.MONTH), december.get(Calendar.DAY_OF_MONTH)));

        // Month calendar: the chosen day's card, then confirm and cancel.
        ((BottomNavigationView) fragment.getView().findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_month);
        ((MaterialCalendarView) fragment.getView().findViewById(R.id.calendar_view))
                .selectDay(CalendarDay.from(LocalDate.of(2026, 3, 10)));
        assertEquals("Anne Durand", status(R.id.nom));
        assertEquals("En attente", status(R.id.etatRdv));
        // At the host's default screen size the card is laid out whole on screen.
        Rect shown = new Rect();
        // A true result with the card's full height means no part of the card is clipped.
        assertTrue(card().getGlobalVisibleRect(shown));
        assertTrue(shown.height() > 0);
        assertEquals(card().getHeight(), shown.height());

        // Confirm changes both sides: the server status becomes "1" and the confirm button hides.
        card().findViewById(R.id.btn_confirm).performClick();
        waitUntil(() -> status(R.id.etatRdv).equals("Confirmé"));
        assertEquals("1", serverStatus());
        assertEquals(View.GONE, card().findViewById(R.id.btn_confirm).getVisibility());

        // Cancel then sets the server status to "2" and hides its own button.
        card().findViewById(R.id.btn_cancel).performClick();
        waitUntil(() -> status(R.id.etatRdv).equals("Annulé"));
        assertEquals("2", serverStatus());
        assertEquals(View.GONE, card().findViewById(R.id.btn_cancel).getVisibility());
    }
}
