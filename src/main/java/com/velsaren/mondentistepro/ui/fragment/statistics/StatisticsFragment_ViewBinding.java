/*
 * Connects StatisticsFragment's annotated view fields to the views of an inflated layout and
 * clears them again. The constructor looks up each id in the source view and casts it to the
 * field's type, failing with the quoted field name if a view is missing or of the wrong type;
 * unbind nulls the same fields.
 */
package com.velsaren.mondentistepro.ui.fragment.statistics;

import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.velsaren.mondentistepro.R;

public class StatisticsFragment_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run; the check in unbind relies on this.
     */
    private StatisticsFragment target;

    @UiThread
    public StatisticsFragment_ViewBinding(StatisticsFragment target, View source) {
        this.target = target;

        target.lineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'lineChart'", LineChart.class);
        target.lineChartRdv = Utils.findRequiredViewAsType(source, R.id.line_chart_rdv, "field 'lineChartRdv'", LineChart.class);
        target.lineChartMessages = Utils.findRequiredViewAsType(source, R.id.line_chart_messages, "field 'lineChartMessages'", LineChart.class);
        target.mFilterSpinner = Utils.findRequiredViewAsType(source, R.id.filter_spinner, "field 'mFilterSpinner'", Spinner.class);
        target.date_depart = Utils.findRequiredViewAsType(source, R.id.date_depart, "field 'date_depart'", TextView.class);
        target.date_fin = Utils.findRequiredViewAsType(source, R.id.date_fin, "field 'date_fin'", TextView.class);
        // R.id.plus fills nextDate and R.id.munis fills previousDate, the two arrows that onClick
        // tells apart by id.
        target.nextDate = Utils.findRequiredViewAsType(source, R.id.plus, "field 'nextDate'", ImageView.class);
        target.previousDate = Utils.findRequiredViewAsType(source, R.id.munis, "field 'previousDate'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StatisticsFragment target = this.target;
        // Clearing target before the fields makes a second unbind throw instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the views of the unbound layout.
        target.lineChart = null;
        target.lineChartRdv = null;
        target.lineChartMessages = null;
        target.mFilterSpinner = null;
        target.date_depart = null;
        target.date_fin = null;
        target.nextDate = null;
        target.previousDate = null;
    }
}
