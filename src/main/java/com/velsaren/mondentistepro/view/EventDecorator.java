package com.velsaren.mondentistepro.view;

import android.graphics.Color;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;

import java.util.Collection;

/**
 * Marks each day of the month calendar that holds an appointment with a dot. The collection is
 * read, not copied, so days the fragment adds to it later are marked on the next redraw.
 */
public class EventDecorator implements DayViewDecorator {

    private final Collection<CalendarDay> dates;

    public EventDecorator(Collection<CalendarDay> dates) {
        this.dates = dates;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return dates.contains(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new DotSpan(6, Color.parseColor("#E35F55")));
    }
}
