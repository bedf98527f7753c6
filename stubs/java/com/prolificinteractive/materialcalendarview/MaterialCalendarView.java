package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for material-calendarview 2.x's MaterialCalendarView (only 1.4.3 is served, without
 * the 2.x calls): a month grid of day cells with "<" and ">" to change month. A tapped day is
 * marked and reported to the listener; each day a decorator picks gets the decorator's spans.
 */
public class MaterialCalendarView extends LinearLayout {

    private static final int SELECTED = Color.parseColor("#51976A");
    private final List<DayViewDecorator> decorators = new ArrayList<>();
    private final TextView title;
    private final TextView[] cells = new TextView[42];
    private LocalDate month = LocalDate.now().withDayOfMonth(1);
    private CalendarDay selected;
    private OnDateSelectedListener listener;

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = addRow();
        header.addView(cell("<", v -> moveMonth(-1)));
        title = cell("", null);
        title.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 5f));
        header.addView(title);
        header.addView(cell(">", v -> moveMonth(1)));
        LinearLayout weekDays = addRow();
        for (String d : new String[]{"L", "M", "M", "J", "V", "S", "D"}) {
            weekDays.addView(cell(d, null));
        }
        for (int i = 0; i < cells.length; i++) {
            LinearLayout row = i % 7 == 0 ? addRow() : (LinearLayout) getChildAt(getChildCount() - 1);
            cells[i] = cell("", v -> selectDay((CalendarDay) v.getTag()));
            row.addView(cells[i]);
        }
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

    private void moveMonth(int step) {
        month = month.plusMonths(step);
        showMonth();
    }

    private void showMonth() {
        title.setText(month.format(DateTimeFormatter.ofPattern("MMMM yyyy", Locale.FRENCH)));
        // Monday first: DayOfWeek values run from 1 (Monday) to 7 (Sunday).
        int offset = month.getDayOfWeek().getValue() - 1;
        for (int i = 0; i < cells.length; i++) {
            int d = i - offset + 1;
            TextView cell = cells[i];
            CalendarDay day = d >= 1 && d <= month.lengthOfMonth() ? CalendarDay.from(month.withDayOfMonth(d)) : null;
            SpannableString text = new SpannableString(day == null ? "" : String.valueOf(d));
            if (day != null) {
                DayViewFacade facade = new DayViewFacade();
                for (DayViewDecorator decorator : decorators) {
                    if (decorator.shouldDecorate(day)) decorator.decorate(facade);
                }
                for (Object span : facade.spans) {
                    text.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            boolean isSelected = day != null && day.equals(selected);
            cell.setTag(day);
            cell.setText(text);
            cell.setClickable(day != null);
            cell.setBackgroundColor(isSelected ? SELECTED : Color.TRANSPARENT);
            cell.setTextColor(isSelected ? Color.WHITE : Color.BLACK);
        }
    }

    private LinearLayout addRow() {
        LinearLayout row = new LinearLayout(getContext());
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private TextView cell(String text, View.OnClickListener onClick) {
        TextView cell = new TextView(getContext());
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        // Room under the number for a decorator's dot.
        cell.setPadding(0, 16, 0, 24);
        cell.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        if (onClick != null) cell.setOnClickListener(onClick);
        return cell;
    }
}
