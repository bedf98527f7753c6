package com.archit.calendardaterangepicker.customviews;

import android.content.Context;
import android.util.AttributeSet;

import java.time.LocalDate;
import java.util.Calendar;

import stubs.widget.MonthGrid;

/**
 * Stand-in for the date range calendar (com.archit.calendardaterangepicker), which no registry
 * serves: a month grid of day cells with "<" and ">" to change month. The first day tapped starts
 * the range (onFirstDateSelected); the next day tapped, on or after it, ends the range
 * (onDateRangeSelected); a day before the start starts a new range.
 */
public class DateRangeCalendarView extends MonthGrid {

    public interface CalendarListener {
        void onFirstDateSelected(Calendar startDate);

        void onDateRangeSelected(Calendar startDate, Calendar endDate);
    }

    private Calendar start;
    private Calendar end;
    private CalendarListener listener;

    public DateRangeCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        showMonth();
    }

    public void setCalendarListener(CalendarListener listener) {
        this.listener = listener;
    }

    /**
     * What a tap on a day cell does.
     */
    public void selectDay(Calendar day) {
        if (start == null || end != null || day.before(start)) {
            start = day;
            end = null;
            if (listener != null) listener.onFirstDateSelected((Calendar) start.clone());
        } else {
            end = day;
            if (listener != null) listener.onDateRangeSelected((Calendar) start.clone(), (Calendar) end.clone());
        }
        showMonth();
    }

    @Override
    protected void onDayTapped(LocalDate day) {
        selectDay(toCalendar(day));
    }

    @Override
    protected boolean isSelected(LocalDate day) {
        Calendar c = toCalendar(day);
        return start != null && !c.before(start) && !c.after(end != null ? end : start);
    }

    @Override
    protected CharSequence dayText(LocalDate day, String number) {
        return number;
    }

    private static Calendar toCalendar(LocalDate day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        return c;
    }
}
