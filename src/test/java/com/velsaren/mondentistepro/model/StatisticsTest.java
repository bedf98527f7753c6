/*
 * Builds calls, messages and appointments from JSON as Gson would and pins each statistics object
 * to Monday 31 March 2025 at noon. It then checks the seven-slot series and labels: slot 6 is the
 * period that holds that date and slot 0 is six periods earlier, so anything older falls out. The
 * calls fixture also shows how each call is sorted into answered, not answered or busy.
 */
package com.velsaren.mondentistepro.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.github.mikephil.charting.data.Entry;
import com.google.gson.Gson;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** The seven-slot series and labels of the statistics screen, at a fixed calendar (Monday 2025-03-31). */
public class StatisticsTest {

    /**
     * clear() zeroes every field first, so each call returns exactly the same instant, which the
     * calendar checks compare.
     */
    private static Calendar end() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(2025, Calendar.MARCH, 31, 12, 0);
        return calendar;
    }

    /** Built as the app receives it: Gson from the server's JSON. */
    private static <T> T fromJson(String json, Class<T> type) {
        // Fields absent from the JSON stay null, so each object carries only the keys a test sets.
        return new Gson().fromJson(json, type);
    }

    private static Detail call(String date, String disposition, String duration, String userfield) {
        // Every call is at 10:00 on its date; src and url stay null.
        return fromJson(String.format("{\"calldate\": \"%s 10:00:00\", \"disposition\": \"%s\", "
                + "\"duration\": \"%s\", \"userfield\": \"%s\"}", date, disposition, duration, userfield), Detail.class);
    }

    /** Counts of the series, after checking its slots run 0 to 6. */
    private static float[] counts(List<Entry> entries) {
        float[] counts = new float[entries.size()];
        for (int i = 0; i < counts.length; i++) {
            assertEquals(i, entries.get(i).getXIndex());
            counts[i] = entries.get(i).getVal();
        }
        return counts;
    }

    private static ListDetails calls() {
        // The fixture covers each boundary: the 24th is one day past the day range, September 2024
        // opens the month range, and 2019 and 2018 sit on either side of the year range.
        ListDetails calls = new ListDetails(Arrays.asList(
                call("2025-03-31", "ANSWERED", "120", "a.wav"),
                call("2025-03-31", "TODAY", "0", ".wav"),        // "TODAY" is answered before anything else
                call("2025-03-25", "ANSWERED", "60", "b.wav"),   // six days back: slot 0
                call("2025-03-24", "ANSWERED", "60", "c.wav"),   // seven days back: out of the days
                call("2025-03-30", "NO ANSWER", "0", ""),
                call("2025-03-30", "ANSWERED", "00:00", ""),
                call("2025-03-30", "ANSWERED", "45", ".wav"),    // a bare ".wav": not answered
                call("2025-03-29", "BUSY", "0", ""),             // a zero duration wins over BUSY
                call("2025-03-29", "BUSY", "30", "d.wav"),
                call("2025-03-29", "FAILED", "12", ""),
                call("2024-09-15", "ANSWERED", "10", ""),
                call("2019-01-01", "ANSWERED", "10", ""),
                call("2018-12-31", "ANSWERED", "10", "")));
        // The series and labels are counted back from this calendar rather than from the device's
        // date.
        calls.setCalendar(end());
        return calls;
    }

    @Test
    public void callsAreSortedIntoAnsweredNotAnsweredAndBusyDays() {
        ListDetails calls = calls();
        // Slot 6 (the 31st) holds a.wav and the "TODAY" call, and slot 0 (the 25th) holds b.wav.
        assertArrayEquals(new float[]{1, 0, 0, 0, 0, 0, 2}, counts(calls.dayAnsweredEntries()), 0);
        // The 30th gives three calls (NO ANSWER, the duration "00:00" and the bare ".wav"); the
        // 29th gives one, the zero-length BUSY call.
        assertArrayEquals(new float[]{0, 0, 0, 0, 1, 3, 0}, counts(calls.dayNotAnsweredEntries()), 0);
        // Both entries fall on the 29th: BUSY for 30 seconds and FAILED for 12, so a failed call
        // with a duration counts as busy.
        assertArrayEquals(new float[]{0, 0, 0, 0, 2, 0, 0}, counts(calls.dayBusyEntries()), 0);
    }

    @Test
    public void callSeriesCoverSevenMonthsAndYearsWithoutMovingTheCalendar() {
        ListDetails calls = calls();
        // March 2025 holds the 31st twice, the 25th and the 24th, so it also counts the call the
        // day series dropped; September 2024 is slot 0.
        assertArrayEquals(new float[]{1, 0, 0, 0, 0, 0, 4}, counts(calls.monthAnsweredEntries()), 0);
        assertArrayEquals(new float[]{0, 0, 0, 0, 0, 0, 4}, counts(calls.monthNotAnsweredEntries()), 0);
        assertArrayEquals(new float[]{0, 0, 0, 0, 0, 0, 2}, counts(calls.monthBusyEntries()), 0);
        // 2024 lands in slot 5 and 2019 in slot 0; 2018 is seven years back and is dropped.
        assertArrayEquals(new float[]{1, 0, 0, 0, 0, 1, 4}, counts(calls.yearAnsweredEntries()), 0);
        assertArrayEquals(new float[]{0, 0, 0, 0, 0, 0, 4}, counts(calls.yearNotAnsweredEntries()), 0);
        assertArrayEquals(new float[]{0, 0, 0, 0, 0, 0, 2}, counts(calls.yearBusyEntries()), 0);
        // Building every series leaves the calendar where setCalendar put it.
        assertEquals(end().getTime(), calls.getCalendar().getTime());
    }

    @Test
    public void labelsNameTheSevenPeriodsOldestFirst() {
        ListDetails calls = calls();
        // Days run from six days back to the calendar's day, each shown as a French weekday
        // abbreviation and the day of the month.
        assertEquals(Arrays.asList("Mar. 25", "Mer. 26", "Jeu. 27", "Ven. 28", "Sam. 29", "Dim. 30",
                "Lun. 31"), calls.getDaysLabels());
        // Each label is getMonthName's name followed by the two-digit year.
        assertEquals(Arrays.asList("Sept 24", "Oct 24", "Nov 24", "Déc 24", "Janv 25", "Févr 25",
                "Mars 25"), calls.getMonthLabels());
        assertEquals(Arrays.asList("2019", "2020", "2021", "2022", "2023", "2024", "2025"),
                calls.getYearLabels());
    }

    @Test
    public void messageAndAppointmentSeriesCountByDayMonthAndYear() {
        // The 18:00 time falls after the calendar's noon but still counts for the 31st, so days
        // are matched by date alone.
        String[] dates = {"2025-03-31 08:00:00", "2025-03-31 18:00:00", "2025-03-25 09:00:00",
                "2025-03-24 09:00:00", "2024-09-01 09:00:00", "2019-06-01 09:00:00", "2018-06-01 09:00:00"};
        List<DentisteMessage> messages = new ArrayList<>();
        List<DentisteRDV> rendezvous = new ArrayList<>();
        for (String date : dates) {
            messages.add(fromJson("{\"dateEnvoie\": \"" + date + "\"}", DentisteMessage.class));
            rendezvous.add(fromJson("{\"start\": \"" + date + "\"}", DentisteRDV.class));
        }
        // Messages are counted on dateEnvoie and appointments on start, and both give the same
        // expected series.
        MessagesStatistics messageStatistics = new MessagesStatistics(messages);
        messageStatistics.setCalendar(end());
        RdvStatistics rdvStatistics = new RdvStatistics(rendezvous);
        rdvStatistics.setCalendar(end());

        float[] days = {1, 0, 0, 0, 0, 0, 2};
        float[] months = {1, 0, 0, 0, 0, 0, 4};
        float[] years = {1, 0, 0, 0, 0, 1, 4};
        assertArrayEquals(days, counts(messageStatistics.getNumberMessageDay()), 0);
        assertArrayEquals(months, counts(messageStatistics.getNumberMessagesMonth()), 0);
        assertArrayEquals(years, counts(messageStatistics.getNumberMessagesYear()), 0);
        assertArrayEquals(days, counts(rdvStatistics.getNumberRdvDay()), 0);
        assertArrayEquals(months, counts(rdvStatistics.getNumberRdvMonth()), 0);
        assertArrayEquals(years, counts(rdvStatistics.getNumberRdvYear()), 0);
        assertEquals(end().getTime(), rdvStatistics.getCalendar().getTime());
    }
}
