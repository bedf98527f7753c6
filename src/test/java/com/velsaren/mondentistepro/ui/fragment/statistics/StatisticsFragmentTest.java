/*
 * Opens StatisticsFragment through MainActivity's drawer and checks its three line charts for day,
 * month and year granularity. Each chart must hold seven slots ending today, and their values must
 * equal counts worked out here from the SERIES dates. A second test delivers the calls data and a
 * spinner change before the other loads finish. It checks that the calls chart stays empty until
 * the others arrive and that all three then get data.
 */
package com.velsaren.mondentistepro.ui.fragment.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.google.android.material.navigation.NavigationView;
import com.velsaren.mondentistepro.AppTestSupport;
import com.velsaren.mondentistepro.R;
import com.velsaren.mondentistepro.ui.activities.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Job 10: StatisticsFragment, opened from MainActivity's drawer, charts the test data's dates. */
public class StatisticsFragmentTest extends AppTestSupport {

    // The dates in test-data.json, in the charts' order: calls with no duration, answered calls
    // (any but BUSY/FAILED with a duration), messages, appointments.
    private static final String[][] SERIES = {
            {"2025-03-11", TODAY, TODAY}, {"2024-07-01", "2025-03-10", TODAY},
            {"2025-03-10", TODAY}, {"2026-03-10", "2026-12-05", TODAY}};

    /**
     * Selects the drawer item through the activity's own listener and flushes pending
     * transactions, so the fragment in fragment_container can be returned at once.
     */
    private StatisticsFragment open() {
        logIn();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView drawer = activity.findViewById(R.id.nav_view);
        activity.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_statistics));
        activity.getSupportFragmentManager().executePendingTransactions();
        return (StatisticsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * Null until the fragment has given the chart its data.
     */
    private static LineData chart(StatisticsFragment f, int id) {
        return ((LineChart) f.getView().findViewById(id)).getData();
    }

    /** Chooses the spinner's granularity, then checks the three charts end today. */
    private static void assertChartsEndToday(StatisticsFragment f, int type) {
        // Indexed by spinner position: 0 is days, 1 months and 2 years. Each pattern is a prefix
        // of the data's yyyy-MM-dd dates, which the startsWith below relies on.
        String[] patterns = {"yyyy-MM-dd", "yyyy-MM", "yyyy"};
        int[] units = {Calendar.DATE, Calendar.MONTH, Calendar.YEAR};
        ((Spinner) f.getView().findViewById(R.id.filter_spinner)).setSelection(type);
        // A Spinner reports setSelection through a posted callback, so the looper is run forward
        // before the charts are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Expected counts from the dates above, against those the three charts hold.
        List<List<Float>> expected = new ArrayList<>();
        List<List<Float>> charted = new ArrayList<>();
        for (String[] dates : SERIES) {
            List<Float> counts = new ArrayList<>();
            for (int slot = 0; slot < 7; slot++) {
                Calendar day = Calendar.getInstance();
                // Slot 6 is the current unit and slot 0 is six units back; by year, for example, a
                // date in last year is counted in slot 5.
                day.add(units[type], slot - 6);
                String key = new SimpleDateFormat(patterns[type], Locale.US).format(day.getTime());
                counts.add((float) Arrays.stream(dates).filter(d -> d.startsWith(key)).count());
            }
            expected.add(counts);
        }
        // Sets are appended chart by chart, so the four expected series match only if line_chart
        // holds two sets, first calls with no duration and then answered calls, and the other two
        // charts hold one each.
        for (int id : new int[]{R.id.line_chart, R.id.line_chart_messages, R.id.line_chart_rdv}) {
            LineData data = chart(f, id);
            assertEquals(7, data.getXVals().size());
            // The last label must end with today written as the day number, as a space and
            // two-digit year, or as the full year; the label itself is the failure message.
            String end = new SimpleDateFormat(new String[]{"dd", " yy", "yyyy"}[type], Locale.US)
                    .format(Calendar.getInstance().getTime());
            assertTrue(data.getXVals().get(6), data.getXVals().get(6).endsWith(end));
            for (int k = 0; k < data.getDataSets().size(); k++) {
                List<Float> counts = new ArrayList<>();
                List<Entry> entries = data.getDataSets().get(k).getEntries();
                for (int slot = 0; slot < 7; slot++) {
                    // Each slot needs one entry, at x index 0 to 6 in order; a chart that skipped
                    // empty slots would fail here.
                    assertEquals(slot, entries.get(slot).getXIndex());
                    counts.add(entries.get(slot).getVal());
                }
                charted.add(counts);
            }
        }
        assertEquals(patterns[type], expected, charted);
    }

    @Test
    public void chartsHoldTheSeriesByDayMonthAndYear() {
        StatisticsFragment f = open();
        waitUntil(() -> chart(f, R.id.line_chart) != null);
        for (int type = 0; type < 3; type++) {
            assertChartsEndToday(f, type);
        }
        // The arrow moves the three windows; a spinner change then brings them all back to today.
        f.getView().findViewById(R.id.plus).performClick();
        assertChartsEndToday(f, 0);
        assertEquals(new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date()),
                ((TextView) f.getView().findViewById(R.id.date_fin)).getText().toString());
    }

    /** The calls reply, and then a spinner change, may come before messages and appointments. */
    @Test
    public void callsReplyFirstWaitsForTheOthers() {
        StatisticsFragment f = open();
        f.setDetails(new ArrayList<>());
        // Called directly with month granularity, like a spinner change that arrives when only the
        // calls reply is in.
        f.onItemSelected(null, null, 1, 0);
        assertNull(chart(f, R.id.line_chart));
        waitUntil(() -> chart(f, R.id.line_chart) != null);
        assertNotNull(chart(f, R.id.line_chart_messages));
        assertNotNull(chart(f, R.id.line_chart_rdv));
    }
}
