/*
 * Counts messages by the date they were sent, giving chart series of seven consecutive days,
 * months or years that end at a reference calendar. The constructor stores three text keys per
 * message. Each getter copies the calendar, steps back one period at a time and counts the
 * matching keys. No message is filtered out: each contributes one key at every granularity.
 */
package com.velsaren.mondentistepro.model;

import com.github.mikephil.charting.data.Entry;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class MessagesStatistics {

    /**
     * Defaults to the creation time; the getters read it on each call, so setCalendar before
     * calling them moves the window.
     */
    private Calendar calendar = Calendar.getInstance();

    private List<String> dayMessagesDates = new ArrayList<>();
    private List<String> monthMessagesDates = new ArrayList<>();
    private List<String> yearMessagesDates = new ArrayList<>();

    /**
     * Each getDateEnvoie value needs at least ten characters in yyyy-MM-dd form, or substring
     * throws. Keys outside the window are kept but never counted. An empty list yields seven zero
     * counts from each getter.
     */
    public MessagesStatistics(List<DentisteMessage> messages) {

        String dayDate;
        String monthDate;
        String yearDate;

        for (DentisteMessage message : messages) {

            dayDate = message.getDateEnvoie().substring(0, 10);
            monthDate = message.getDateEnvoie().substring(0, 7);
            yearDate = message.getDateEnvoie().substring(0, 4);

            dayMessagesDates.add(dayDate);
            monthMessagesDates.add(monthDate);
            yearMessagesDates.add(yearDate);
        }
    }

    /**
     * Inserting at index 0 makes the list run oldest first: slot 0 is six years before the
     * reference year, and slot 6 is the reference year itself.
     */
    public ArrayList<Entry> getNumberMessagesYear() {

        Calendar calendarCopy = Calendar.getInstance();
        calendarCopy.setTime(calendar.getTime());

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy", Locale.FRENCH);

        ArrayList<Entry> entries = new ArrayList<>();

        String dateFormated;
        int lastSlot = 6;

        for (int i = 0; i < 7; i++) {

            dateFormated = dateFormat.format(calendarCopy.getTime());

            float frequency = Collections.frequency(yearMessagesDates, dateFormated);

            entries.add(0, new Entry(frequency, lastSlot - i));
            calendarCopy.add(Calendar.YEAR, -1);

        }

        return entries;
    }

    public ArrayList<Entry> getNumberMessagesMonth() {

        Calendar calendarCopy = Calendar.getInstance();
        calendarCopy.setTime(calendar.getTime());

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM", Locale.FRENCH);

        ArrayList<Entry> entries = new ArrayList<>();

        String dateFormated;
        int lastSlot = 6;

        for (int i = 0; i < 7; i++) {

            dateFormated = dateFormat.format(calendarCopy.getTime());

            float frequency = Collections.frequency(monthMessagesDates, dateFormated);

            entries.add(0, new Entry(frequency, lastSlot - i));
            // Calendar.add clamps the day, so stepping back from day 31 into a 30-day month gives
            // day 30 and the month keys stay consecutive.
            calendarCopy.add(Calendar.MONTH, -1);

        }

        return entries;
    }


    public ArrayList<Entry> getNumberMessageDay() {

        Calendar calendarCopy = Calendar.getInstance();
        calendarCopy.setTime(calendar.getTime());

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.FRENCH);

        ArrayList<Entry> entries = new ArrayList<>();

        String dateFormated;
        int lastSlot = 6;

        for (int i = 0; i < 7; i++) {
            dateFormated = dateFormat.format(calendarCopy.getTime());
            float frequency = Collections.frequency(dayMessagesDates, dateFormated);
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
