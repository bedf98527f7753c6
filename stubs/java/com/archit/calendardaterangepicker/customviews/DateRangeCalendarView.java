package com.archit.calendardaterangepicker.customviews;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Stand-in for the date range calendar (com.archit.calendardaterangepicker), which no registry
 * serves: a month grid of day cells with "<" and ">" to change month. The first day tapped starts
 * the range (onFirstDateSelected); the next day tapped, on or after it, ends the range
 * (onDateRangeSelected); a day before the start starts a new range.
 */
public class DateRangeCalendarView extends LinearLayout {

    public interface CalendarListener {
        void onFirstDateSelected(Calendar startDate);

        void onDateRangeSelected(Calendar startDate, Calendar endDate);
    }

    private static final int SELECTED = Color.parseColor("#51976A");
    private final Calendar month = Calendar.getInstance();
    private final TextView title;
    private final TextView[] cells = new TextView[42];
    private Calendar start;
    private Calendar end;
    private CalendarListener listener;

    public DateRangeCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        month.set(month.get(Calendar.YEAR), month.get(Calendar.MONTH), 1, 0, 0, 0);
        month.set(Calendar.MILLISECOND, 0);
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
            cells[i] = cell("", v -> selectDay((Calendar) v.getTag()));
            row.addView(cells[i]);
        }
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

    private void moveMonth(int step) {
        month.add(Calendar.MONTH, step);
        showMonth();
    }

    private void showMonth() {
        title.setText(new SimpleDateFormat("MMMM yyyy", Locale.FRENCH).format(month.getTime()));
        // Monday first: Calendar's MONDAY (2) goes to column 0, SUNDAY (1) to column 6.
        int offset = (month.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < cells.length; i++) {
            int d = i - offset + 1;
            TextView cell = cells[i];
            Calendar day = null;
            if (d >= 1 && d <= days) {
                day = (Calendar) month.clone();
                day.set(Calendar.DAY_OF_MONTH, d);
            }
            boolean inRange = day != null && start != null && !day.before(start)
                    && !day.after(end != null ? end : start);
            cell.setTag(day);
            cell.setText(day == null ? "" : String.valueOf(d));
            cell.setClickable(day != null);
            cell.setBackgroundColor(inRange ? SELECTED : Color.TRANSPARENT);
            cell.setTextColor(inRange ? Color.WHITE : Color.BLACK);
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
        cell.setPadding(0, 24, 0, 24);
        cell.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        if (onClick != null) cell.setOnClickListener(onClick);
        return cell;
    }
}
