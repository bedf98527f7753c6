/*
 * Sorts call records into answered, not-answered and busy groups, then counts them per day, month
 * and year over a window of seven periods for chart series. The constructor does all sorting once
 * and keeps only text date keys. Each entries method walks back from a copy of the shared calendar
 * and counts matching keys. The label methods walk the same calendar the same way, so labels and
 * entries line up index for index.
 */
package com.velsaren.mondentistepro.model;

import com.github.mikephil.charting.data.Entry;
import com.velsaren.mondentistepro.Utils.ClassUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ListDetails {

    /**
     * Reference point for every window: slot 6 is the period holding this time. It defaults to the
     * moment of construction and is only read, never advanced.
     */
    private Calendar calendar = Calendar.getInstance();

    /**
     * Each group has three parallel lists, one per granularity, with one key per record, so
     * repeated keys are expected and are what gets counted.
     */
    private List<String> dayDatesNotAnswered = new ArrayList<>();
    private List<String> monthDatesNotAnswered = new ArrayList<>();
    private List<String> yearDatesNotAnswered = new ArrayList<>();

    private List<String> dayDatesAnswered = new ArrayList<>();
    private List<String> monthDatesAnswered = new ArrayList<>();
    private List<String> yearDatesAnswered = new ArrayList<>();

    private List<String> dayDatesBusy = new ArrayList<>();
    private List<String> monthDatesBusy = new ArrayList<>();
    private List<String> yearDatesBusy = new ArrayList<>();


    /**
     * Each calldate needs at least ten characters in yyyy-MM-dd form, or substring throws
     * StringIndexOutOfBoundsException. An empty list leaves all nine lists empty, so every later
     * count is 0.
     */
    public ListDetails(List<Detail> details) {

        String dayDate;
        String monthDate;
        String yearDate;

        for (int i = 0; i < details.size(); i++) {

            // The keys are prefixes of calldate: ten characters for the day, seven for the month
            // and four for the year, matching the patterns the entries methods format with.
            dayDate = details.get(i).getCalldate().substring(0, 10);
            monthDate = details.get(i).getCalldate().substring(0, 7);
            yearDate = details.get(i).getCalldate().substring(0, 4);

            // TODAY is tested first, so such records count as answered even with a zero duration.
            // Disposition, duration and userfield are dereferenced when reached, so a null there
            // throws NullPointerException.
            if (details.get(i).getDisposition().equals("TODAY")){
                dayDatesAnswered.add(dayDate);
                monthDatesAnswered.add(monthDate);
                yearDatesAnswered.add(yearDate);
            }
            else if (details.get(i).getDuration().equals("0") || details.get(i).getDuration().equals("00:00")
                    || details.get(i).getUserfield().equals(".wav")) {
                // Reached on a duration of "0" or "00:00", or a userfield of ".wav", whatever the
                // disposition unless it is TODAY.
                dayDatesNotAnswered.add(dayDate);
                monthDatesNotAnswered.add(monthDate);
                yearDatesNotAnswered.add(yearDate);
                //Total not answered
            } else {
                // Only records with a non-zero duration reach here: FAILED or BUSY count as busy,
                // anything else as answered.
                if (details.get(i).getDisposition().equals("FAILED") || details.get(i).getDisposition().equals("BUSY")) {
                    dayDatesBusy.add(dayDate);
                    monthDatesBusy.add(monthDate);
                    yearDatesBusy.add(yearDate);
                } else {
                    //Total answered
                    dayDatesAnswered.add(dayDate);
                    monthDatesAnswered.add(monthDate);
                    yearDatesAnswered.add(yearDate);
                }
            }
        }
    }


    /**
     * At i = 0 the reference day is counted and given slot 6, and at i = 6 the day six days
     * earlier gets slot 0. Each entry is inserted at index 0, so the list runs oldest to newest
     * and each list index equals its slot.
     */
    public ArrayList<Entry> dayAnsweredEntries() {

        // Stepping a copy leaves the shared calendar unchanged for the next call.
        Calendar calendarCopy = Calendar.getInstance();
        calendarCopy.setTime(calendar.getTime());

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.FRENCH);

        ArrayList<Entry> entries = new ArrayList<>();

        String dateFormated;
        int lastSlot = 6;

        for (int i = 0; i < 7; i++) {
            dateFormated = dateFormat.format(calendarCopy.getTime());
            // Counts exact string matches, so only zero-padded yyyy-MM-dd calldates match; a day
            // with no records gives 0.
            float frequency = Collections.frequency(dayDatesAnswered, dateFormated);
            entries.add(0, new Entry(frequency, lastSlot - i));
            calendarCopy.add(Calendar.DATE, -1);
        }

        return entries;
    }

    public ArrayList<Entry> monthAnsweredEntries() {

        Calendar calendarCopy = Calendar.getInstance();
        calendarCopy.setTime(calendar.getTime());

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM", Locale.FRENCH);

        ArrayList<Entry> entries = new ArrayList<>();

        String dateFormated;
        int lastSlot = 6;

        for (int i = 0; i < 7; i++) {

            dateFormated = dateFormat.format(calendarCopy.getTime());

            float frequency = Collections.frequency(monthDatesAnswered, dateFormated);

            entries.add(0, new Entry(frequency, lastSlot - i));
            // Calendar.add clamps the day: stepping back from day 31 into a 30-day month lands on
            // day 30, so the seven month keys stay consecutive.
            calendarCopy.add(Calendar.MONTH, -1);

        }

        return entries;
    }

    public ArrayList<Entry> yearAnsweredEntries() {

        Calendar calendarCopy = Calendar.getInstance();
        calendarCopy.setTime(calendar.getTime());

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy", Locale.FRENCH);

        ArrayList<Entry> entries = new ArrayList<>();

        String dateFormated;
        int lastSlot = 6;

        for (int i = 0; i < 7; i++) {

            dateFormated = dateFormat.format(calendarCopy.getTime());

            float frequency = Collections.frequency(yearDatesAnswered, dateFormated);

            entries.add(0, new Entry(frequency, lastSlot - i));
            calendarCopy.add(Calendar.YEAR, -1);

        }

        return entries;
    }

    public ArrayList<Entry> monthNotAnsweredEntries() {

        Calendar calendarCopy = Calendar.getInstance();
        calendarCopy.setTime(calendar.getTime());

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM", Locale.FRENCH);

        ArrayList<Entry> entries = new ArrayList<>();

        String dateFormated;
        int lastSlot = 6;

        for (int i = 0; i < 7; i++) {

            dateFormated = dateFormat.format(calendarCopy.getTime());

            float frequency = Collections.frequency(monthDatesNotAnswered, dateFormated);

            entries.add(0, new Entry(frequency, lastSlot - i));
            calendarCopy.add(Calendar.MONTH, -1);

        }

        return entries;
    }

    public ArrayList<Entry> dayNotAnsweredEntries() {

        Calendar calendarCopy = Calendar.getInstance();
        calendarCopy.setTime(calendar.getTime());

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.FRENCH);

        ArrayList<Entry> entries = new ArrayList<>();

        String dateFormated;
        int lastSlot = 6;

        for (int i = 0; i < 7; i++) {
            dateFormated = dateFormat.format(calendarCopy.getTime());
            float frequency = Collections.frequency(dayDatesNotAnswered, dateFormated);
            entries.add(0, new Entry(frequency, lastSlot - i));
            calendarCopy.add(Calendar.DATE, -1);
        }

        return entries;
    }

    public ArrayList<Entry> yearNotAnsweredEntries() {

        Calendar calendarCopy = Calendar.getInstance();
        calendarCopy.setTime(calendar.getTime());

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy", Locale.FRENCH);

        ArrayList<Entry> entries = new ArrayList<>();

        String dateFormated;
        int lastSlot = 6;

        for (int i = 0; i < 7; i++) {

            dateFormated = dateFormat.format(calendarCopy.getTime());

            float frequency = Collections.frequency(yearDatesNotAnswered, dateFormated);

            entries.add(0, new Entry(frequency, lastSlot - i));
            calendarCopy.add(Calendar.YEAR, -1);

        }

        return entries;
    }

    /**
     * Returns the field itself, so a caller changing it moves the window for later calls.
     */
    public Calendar getCalendar() {
        return calendar;
    }

    /**
     * Keeps the given object; only calls made afterwards use it.
     */
    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    /**
     * Seven labels, oldest first, each being ClassUtils.getMonthName of the two-digit month
     * followed by the two-digit year.
     */
    public ArrayList<String> getMonthLabels() {

        SimpleDateFormat dateFormat = new SimpleDateFormat("yy-MM", Locale.FRENCH);

        Calendar calendarCopy = Calendar.getInstance();
        calendarCopy.setTime(calendar.getTime());

        ArrayList<String> monthLabels = new ArrayList<>();
        String monthLabel;

        for (int i = 0; i < 7; i++) {

            // In yy-MM text, characters 0-1 are the year, 2 is the hyphen and 3-4 the month, hence
            // substring(3, 5) and substring(0, 2).
            monthLabel = dateFormat.format(calendarCopy.getTime()).substring(3, 5);
            String twoDigitYear = dateFormat.format(calendarCopy.getTime()).substring(0, 2);

            monthLabel = ClassUtils.getMonthName(monthLabel) + twoDigitYear;

            monthLabels.add(0, monthLabel);
            calendarCopy.add(Calendar.MONTH, -1);
        }

        return monthLabels;

    }

    /**
     * Seven labels of French weekday abbreviation plus day of month, oldest first, in the order of
     * the day entries.
     */
    public ArrayList<String> getDaysLabels() {

        SimpleDateFormat dateFormat = new SimpleDateFormat("EEE dd", Locale.FRENCH);

        Calendar calendarCopy = Calendar.getInstance();
        calendarCopy.setTime(calendar.getTime());

        ArrayList<String> daysLabels = new ArrayList<>();

        String daysLabel;

        for (int i = 0; i < 7; i++) {

            daysLabel = dateFormat.format(calendarCopy.getTime());

            // Capitalizes only the first character; the rest stays as formatted.
            daysLabels.add(0, daysLabel.substring(0, 1).toUpperCase() + daysLabel.substring(1));

            // Adding -1 to DAY_OF_WEEK moves back one calendar day, the same step the day entries
            // take with DATE, so labels and counts stay paired.
            calendarCopy.add(Calendar.DAY_OF_WEEK, -1);
        }

        return daysLabels;
    }

    /**
     * Four-digit years, oldest first, matching the year entries.
     */
    public ArrayList<String> getYearLabels() {

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy", Locale.FRENCH);

        Calendar calendarCopy = Calendar.getInstance();
        calendarCopy.setTime(calendar.getTime());

        ArrayList<String> yearLabels = new ArrayList<>();

        for (int i = 0; i < 7; i++) {
            yearLabels.add(0, dateFormat.format(calendarCopy.getTime()));
            calendarCopy.add(Calendar.YEAR, -1);
        }

        return yearLabels;
    }

    /**
     * Busy counts per day, built the same way as dayAnsweredEntries; the month and year variants
     * below follow the same pattern.
     */
    public ArrayList<Entry> dayBusyEntries() {

        Calendar calendarCopy = Calendar.getInstance();
        calendarCopy.setTime(calendar.getTime());

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.FRENCH);

        ArrayList<Entry> entries = new ArrayList<>();

        String dateFormated;
        int lastSlot = 6;

        for (int i = 0; i < 7; i++) {
            dateFormated = dateFormat.format(calendarCopy.getTime());
            float frequency = Collections.frequency(dayDatesBusy, dateFormated);
            entries.add(0, new Entry(frequency, lastSlot - i));
            calendarCopy.add(Calendar.DATE, -1);
        }

        return entries;
    }

    public ArrayList<Entry> monthBusyEntries() {

        Calendar calendarCopy = Calendar.getInstance();
        calendarCopy.setTime(calendar.getTime());

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM", Locale.FRENCH);

        ArrayList<Entry> entries = new ArrayList<>();

        String dateFormated;
        int lastSlot = 6;

        for (int i = 0; i < 7; i++) {

            dateFormated = dateFormat.format(calendarCopy.getTime());

            float frequency = Collections.frequency(monthDatesBusy, dateFormated);

            entries.add(0, new Entry(frequency, lastSlot - i));
            calendarCopy.add(Calendar.MONTH, -1);

        }

        return entries;
    }

    public ArrayList<Entry> yearBusyEntries() {

        Calendar calendarCopy = Calendar.getInstance();
        calendarCopy.setTime(calendar.getTime());

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy", Locale.FRENCH);

        ArrayList<Entry> entries = new ArrayList<>();

        String dateFormated;
        int lastSlot = 6;

        for (int i = 0; i < 7; i++) {

            dateFormated = dateFormat.format(calendarCopy.getTime());

            float frequency = Collections.frequency(yearDatesBusy, dateFormated);

            entries.add(0, new Entry(frequency, lastSlot - i));
            calendarCopy.add(Calendar.YEAR, -1);

        }

        return entries;
    }


}
