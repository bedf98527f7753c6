/*
 * Counts appointments by their start date for chart series of seven consecutive days, months or
 * years ending at a reference calendar. The constructor turns each start value into day, month and
 * year text keys. Each getter walks a copy of the calendar backward and counts exact matches.
 * Every appointment is counted once at each granularity, with no filtering.
 */
package com.velsaren.mondentistepro.model;

import com.github.mikephil.charting.data.Entry;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class RdvStatistics {

    /**
     * Only read, through a copy, so repeated getter calls return the same window until setCalendar
     * replaces it.
     */
    private Calendar calendar = Calendar.getInstance();

    private List<String> dayRdvDates = new ArrayList<>();
    private List<String> monthRdvDates = new ArrayList<>();
    private List<String> yearRdvDates = new ArrayList<>();


    /**
     * Each getStart value must begin with yyyy-MM-dd and be at least ten characters long, or
     * substring throws. An empty list gives all-zero series.
     */
    public RdvStatistics(List<DentisteRDV> rendezvous) {

        String dayDate;
        String monthDate;
        String yearDate;

        for (DentisteRDV rdv : rendezvous) {

            dayDate = rdv.getStart().substring(0, 10);
            monthDate = rdv.getStart().substring(0, 7);
            yearDate = rdv.getStart().substring(0, 4);

            dayRdvDates.add(dayDate);
            monthRdvDates.add(monthDate);
            yearRdvDates.add(yearDate);
        }
    }

    public ArrayList<Entry> getNumberRdvYear() {

        Calendar calendarCopy = Calendar.getInstance();
        calendarCopy.setTime(calendar.getTime());

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy", Locale.FRENCH);

        ArrayList<Entry> entries = new ArrayList<>();

        String dateFormated;
        int lastSlot = 6;

        for (int i = 0; i < 7; i++) {

            dateFormated = dateFormat.format(calendarCopy.getTime());

            // Collections.frequency counts how many stored year keys equal the formatted year; an
            // appointment outside the seven years adds nothing.
            float frequency = Collections.frequency(yearRdvDates, dateFormated);

            entries.add(0, new Entry(frequency, lastSlot - i));
            calendarCopy.add(Calendar.YEAR, -1);

        }

        return entries;
    }

    public ArrayList<Entry> getNumberRdvMonth() {

        Calendar calendarCopy = Calendar.getInstance();
        calendarCopy.setTime(calendar.getTime());

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM", Locale.FRENCH);

        ArrayList<Entry> entries = new ArrayList<>();

        String dateFormated;
        int lastSlot = 6;

        for (int i = 0; i < 7; i++) {

            dateFormated = dateFormat.format(calendarCopy.getTime());

            float frequency = Collections.frequency(monthRdvDates, dateFormated);

            entries.add(0, new Entry(frequency, lastSlot - i));
            calendarCopy.add(Calendar.MONTH, -1);

        }

        return entries;
    }


    /**
     * The day window ends at the calendar's day: at i = 0 that day gets slot 6, and at i = 6 the
     * day six days earlier gets slot 0. Prepending each entry leaves the list oldest first.
     */
    public ArrayList<Entry> getNumberRdvDay() {

        Calendar calendarCopy = Calendar.getInstance();
        calendarCopy.setTime(calendar.getTime());

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.FRENCH);

        ArrayList<Entry> entries = new ArrayList<>();

        String dateFormated;
        int lastSlot = 6;

        for (int i = 0; i < 7; i++) {
            dateFormated = dateFormat.format(calendarCopy.getTime());
            float frequency = Collections.frequency(dayRdvDates, dateFormated);
            entries.add(0, new Entry(frequency, lastSlot - i));
            calendarCopy.add(Calendar.DATE, -1);
        }

        return entries;
    }

    public Calendar getCalendar() {
        return calendar;
    }

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

}
