package com.prolificinteractive.materialcalendarview;

/**
 * Stand-in for material-calendarview 2.x's OnDateSelectedListener (2.x is not served): told of
 * the day the user taps.
 */
public interface OnDateSelectedListener {
    void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected);
}
