package stubs.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

/**
 * Shared by the stand-ins for the two calendar libraries that no registry serves
 * (MaterialCalendarView and DateRangeCalendarView): a French month grid, Monday first, with "<"
 * and ">" to change month, whose day cells report taps and show the days the subclass marks. It
 * scrolls when its layout gives it less height than its rows need.
 */
public abstract class MonthGrid extends ScrollView {

    private static final int SELECTED = Color.parseColor("#51976A");
    private final LinearLayout rows;
    private final TextView title;
    private final TextView[] cells = new TextView[42];
    private LocalDate month = LocalDate.now().withDayOfMonth(1);

    protected MonthGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows);
        LinearLayout header = addRow();
        header.addView(cell("<", v -> moveMonth(-1)));
        title = cell("", null);
        title.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 5f));
        header.addView(title);
        header.addView(cell(">", v -> moveMonth(1)));
        LinearLayout weekDays = addRow();
        for (String d : new String[]{"L", "M", "M", "J", "V", "S", "D"}) {
            weekDays.addView(cell(d, null));
        }
        for (int i = 0; i < cells.length; i++) {
            LinearLayout row = i % 7 == 0 ? addRow() : (LinearLayout) rows.getChildAt(rows.getChildCount() - 1);
            cells[i] = cell("", v -> onDayTapped((LocalDate) v.getTag()));
            row.addView(cells[i]);
        }
    }

    /** What a tap on a day cell does. */
    protected abstract void onDayTapped(LocalDate day);

    /** The day's number as its cell shows it, with any marks. */
    protected abstract CharSequence dayText(LocalDate day, String number);

    protected abstract boolean isSelected(LocalDate day);

    private void moveMonth(int step) {
        month = month.plusMonths(step);
        showMonth();
    }

    /** Fills the cells for the shown month; subclasses call it once their state is set. */
    protected void showMonth() {
        title.setText(month.format(DateTimeFormatter.ofPattern("MMMM yyyy", Locale.FRENCH)));
        // Monday first: DayOfWeek values run from 1 (Monday) to 7 (Sunday).
        int offset = month.getDayOfWeek().getValue() - 1;
        for (int i = 0; i < cells.length; i++) {
            int d = i - offset + 1;
            LocalDate day = d >= 1 && d <= month.lengthOfMonth() ? month.withDayOfMonth(d) : null;
            boolean selected = day != null && isSelected(day);
            TextView cell = cells[i];
            cell.setTag(day);
            cell.setText(day == null ? "" : dayText(day, String.valueOf(d)));
            cell.setClickable(day != null);
            cell.setBackgroundColor(selected ? SELECTED : Color.TRANSPARENT);
            cell.setTextColor(selected ? Color.WHITE : Color.BLACK);
        }
    }

    private LinearLayout addRow() {
        LinearLayout row = new LinearLayout(getContext());
        rows.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private TextView cell(String text, View.OnClickListener onClick) {
        TextView cell = new TextView(getContext());
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        // Room under the number for a decorator's dot.
        cell.setPadding(0, 8, 0, 16);
        cell.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        if (onClick != null) cell.setOnClickListener(onClick);
        return cell;
    }
}
