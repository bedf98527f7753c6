package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import stubs.widget.MonthGrid;

/**
 * Stand-in for material-calendarview 2.x's MaterialCalendarView (only 1.4.3 is served, without
 * the 2.x calls): a month grid of day cells with "<" and ">" to change month. A tapped day is
 * marked and reported to the listener; each day a decorator picks gets the decorator's spans.
 */
public class MaterialCalendarView extends MonthGrid {

    private final List<DayViewDecorator> decorators = new ArrayList<>();
    private CalendarDay selected;
    private OnDateSelectedListener listener;

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        showMonth();
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    public void addDecorator(DayViewDecorator decorator) {
        decorators.add(decorator);
        showMonth();
    }

    /**
     * What a tap on a day cell does.
     */
    public void selectDay(CalendarDay day) {
        selected = day;
        showMonth();
        if (listener != null) listener.onDateSelected(this, day, true);
    }

    @Override
    protected void onDayTapped(LocalDate day) {
        selectDay(CalendarDay.from(day));
    }

    @Override
    protected boolean isSelected(LocalDate day) {
        return CalendarDay.from(day).equals(selected);
    }

    @Override
    protected CharSequence dayText(LocalDate day, String number) {
        SpannableString text = new SpannableString(number);
        DayViewFacade facade = new DayViewFacade();
        CalendarDay calendarDay = CalendarDay.from(day);
        for (DayViewDecorator decorator : decorators) {
            if (decorator.shouldDecorate(calendarDay)) decorator.decorate(facade);
        }
        for (Object span : facade.spans) {
            text.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }
}
