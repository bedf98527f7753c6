package com.prolificinteractive.materialcalendarview;

/**
 * Stand-in for material-calendarview 2.x's DayViewDecorator (2.x is not served): picks days and
 * decorates their cells through a DayViewFacade.
 */
public interface DayViewDecorator {
    boolean shouldDecorate(CalendarDay day);

    void decorate(DayViewFacade view);
}
