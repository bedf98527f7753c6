/*
 * Shows calls, messages and appointment counts as three line charts over a seven-point window of
 * days, months or years. onCreateView binds the views, attaches the fragment to three presenters
 * and, when a network is available, asks each for its data with the activity's token. The
 * presenters answer through setDetails, setData and listRdvDentiste. Each wraps its list in a
 * statistics object and calls drawChart, which draws nothing until all three have arrived. The
 * spinner picks the granularity and resets the window, the two arrow images move the window back
 * or forward by six units of it, and every redraw reads the window end from the calls statistics.
 */
package com.velsaren.mondentistepro.ui.fragment.statistics;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.velsaren.mondentistepro.R;
import com.velsaren.mondentistepro.Utils.ClassUtils;
import com.velsaren.mondentistepro.model.DentisteMessage;
import com.velsaren.mondentistepro.model.DentisteRDV;
import com.velsaren.mondentistepro.model.Detail;
import com.velsaren.mondentistepro.model.ListDetails;
import com.velsaren.mondentistepro.model.MessagesStatistics;
import com.velsaren.mondentistepro.model.RdvStatistics;
import com.velsaren.mondentistepro.ui.activities.main.MainActivity;
import com.velsaren.mondentistepro.ui.fragment.appointments.CalendarContract;
import com.velsaren.mondentistepro.ui.fragment.appointments.CalendarPresenter;
import com.velsaren.mondentistepro.ui.fragment.calls.CallsContract;
import com.velsaren.mondentistepro.ui.fragment.calls.CallsPresenter;
import com.velsaren.mondentistepro.ui.fragment.messages.MessagesContract;
import com.velsaren.mondentistepro.ui.fragment.messages.MessagesPresenter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the view for three presenters at once; the dialog, error and success callbacks below
 * have empty bodies, so those events have no visible effect on this screen.
 */
public class StatisticsFragment extends Fragment
        implements AdapterView.OnItemSelectedListener,
        CallsContract.View, View.OnClickListener,
        MessagesContract.View, CalendarContract.View {
    @BindView(R.id.line_chart)
    LineChart lineChart;
    @BindView(R.id.line_chart_rdv)
    LineChart lineChartRdv;
    @BindView(R.id.line_chart_messages)
    LineChart lineChartMessages;
    @BindView(R.id.filter_spinner)
    Spinner mFilterSpinner;
    @BindView(R.id.date_depart)
    TextView date_depart;
    @BindView(R.id.date_fin)
    TextView date_fin;
    @BindView(R.id.plus)
    ImageView nextDate;
    @BindView(R.id.munis)
    ImageView previousDate;
    private Context mContext;
    private CallsPresenter mCallsPresenter;
    private MessagesPresenter mMessagesPresenter;
    private CalendarPresenter mCalendarPresenter;
    /**
     * Current granularity: 1 steps by day, 2 by month, 3 by year, matching spinner positions 0, 1
     * and 2 and the cases in onClick and drawChart; it is only ever set to 1, 2 or 3.
     */
    private int chartType = 1;
    /**
     * Built from a presenter reply; null until that reply arrives, which onClick, onItemSelected
     * and drawChart test before use.
     */
    private ListDetails calls;
    private MessagesStatistics messagesStatistics;
    private RdvStatistics mRdvStatistics;
    /**
     * Set once to "now" when the view is created. A spinner change resets the three windows to this
     * instant.
     */
    private Calendar calendar;
    /**
     * Read from the host activity and passed with every presenter request.
     */
    private String token;
    /**
     * Formats the day-view range shown in date_depart and date_fin as day-month-year.
     */
    private SimpleDateFormat dateFormat;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_statistics, container, false);
        ButterKnife.bind(this, v);
        mContext = getContext();
        calendar = Calendar.getInstance();
        // This cast, and the others to MainActivity below, throws ClassCastException if the
        // fragment is hosted by any other activity.
        token = ((MainActivity) mContext).token;
        dateFormat = new SimpleDateFormat("dd-MM-yyyy",Locale.getDefault());
        mCallsPresenter = new CallsPresenter();
        mCalendarPresenter = new CalendarPresenter();
        mMessagesPresenter = new MessagesPresenter();
        mCallsPresenter.bindView(this);
        mMessagesPresenter.bindView(this);
        mCalendarPresenter.bindView(this);
        // Until drawChart sets data, each chart shows the loading label instead of an empty plot.
        lineChart.setNoDataText(getString(R.string.label_loading_data));
        lineChartRdv.setNoDataText(getString(R.string.label_loading_data));
        lineChartMessages.setNoDataText(getString(R.string.label_loading_data));

        mFilterSpinner.setOnItemSelectedListener(this);
        nextDate.setOnClickListener(this);
        previousDate.setOnClickListener(this);

        // Spinner entries come from a string array; positions 0 to 2 map to chartType 1 to 3 in
        // onItemSelected.
        ArrayAdapter<CharSequence> filterAdapter = ArrayAdapter.createFromResource(mContext, R.array.filter_statistics_by_date, android.R.layout.simple_spinner_item);
        filterAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mFilterSpinner.setAdapter(filterAdapter);
        // Without a network no request is sent, so the statistics stay null, the charts keep the
        // loading text and the arrows do nothing; the activity shows its no-connection message
        // instead.
        if (ClassUtils.isNetworkAvailable(mContext)) {
            // loading calls, messages and appointments statistics
            mCallsPresenter.getDetails(token);
            mMessagesPresenter.getMessageDentiste(token);
            mCalendarPresenter.getRdvDentiste(token);
        } else {
            ((MainActivity) mContext).showNoInternetConnection();
        }
        return v;
    }

    /**
     * Hides the activity's tabs and titles the toolbar for this screen.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((MainActivity) mContext).tabLayout.setVisibility(View.GONE);
        ((MainActivity) mContext).toolbar.setTitle(R.string.menu_statistics);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onClick(View v) {
        // statistics not loaded yet
        if (calls == null || messagesStatistics == null || mRdvStatistics == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.munis:
                // The same Calendar object is moved and then handed to all three statistics, so
                // they keep one window end. Moving back six units in day view turns an end of day
                // 20 into day 14, and drawChart then labels the range days 8 to 14.
                Calendar cal = calls.getCalendar();
                // chartType only holds 1 to 3, so no default branch is needed.
                switch (chartType) {
                    case 1:
                        cal.add(Calendar.DAY_OF_MONTH, -6);
                        break;
                    case 2:
                        cal.add(Calendar.MONTH, -6);
                        break;
                    case 3:
                        cal.add(Calendar.YEAR, -6);
                        break;
                }
                calls.setCalendar(cal);
                messagesStatistics.setCalendar(cal);
                mRdvStatistics.setCalendar(cal);
                drawChart(chartType);
                break;
            case R.id.plus:
                // Mirror of the back arrow: six units forward, so a day-view end of day 14 becomes
                // day 20.
                Calendar cal2 = calls.getCalendar();
                switch (chartType) {
                    case 1:
                        cal2.add(Calendar.DAY_OF_MONTH, 6);

                        break;
                    case 2:
                        cal2.add(Calendar.MONTH, 6);
                        break;
                    case 3:
                        cal2.add(Calendar.YEAR, 6);
                        break;
                }
                calls.setCalendar(cal2);
                messagesStatistics.setCalendar(cal2);
                mRdvStatistics.setCalendar(cal2);
                drawChart(chartType);
        }

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Selections made before the calls reply arrives are ignored entirely, so chartType keeps
        // its previous value and later messages or appointment replies redraw at that granularity.
        if (calls != null) {
            // Changing the granularity moves all three windows back to the creation instant. A
            // copy is handed on, since the arrows move the shared calendar in place; a statistic
            // still awaited starts at its own creation, that same day.
            Calendar start = (Calendar) calendar.clone();
            calls.setCalendar(start);
            if (messagesStatistics != null) messagesStatistics.setCalendar(start);
            if (mRdvStatistics != null) mRdvStatistics.setCalendar(start);
            // Each branch stores chartType before drawing so the arrows and later replies reuse
            // it; drawChart still returns early while messages or appointments are pending.
            switch (position) {
                case 0:
                    chartType = 1;
                    drawChart(chartType);
                    break;
                case 1:
                    chartType = 2;
                    drawChart(chartType);
                    break;
                case 2:
                    chartType = 3;
                    drawChart(chartType);
                    break;
            }
        }
    }

    @Override
    public void showDialog() {

    }

    @Override
    public void hideDialog() {

    }

    @Override
    public void onError() {

    }

    /**
     * Forwards the presenters' loading state to the activity's loader.
     */
    @Override
    public void enableLoader(boolean active) {
        ((MainActivity) mContext).enableLoader(active);
    }

    /**
     * Calls results always draw the day view (type 1), whatever the spinner shows. drawChart waits
     * for the messages and appointment statistics too.
     */
    @Override
    public void setDetails(List<Detail> callsList) {
        // A second reply replaces the earlier calls statistics; chartType is not changed here, so
        // the next arrow press or other reply redraws at the spinner's granularity.
        calls = new ListDetails(callsList);
        drawChart(1);
    }

    /**
     * Hands session expiry to the host activity.
     */
    @Override
    public void onSessionExpired() {
        ((MainActivity) mContext).onSessionExpired();
    }

    /**
     * Styles the calls chart after its data is set: every x label drawn, x axis at the bottom, y
     * axis from zero on the left only, a two-second horizontal animation and no description text.
     */
    private void lineChartSetup() {
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        lineChart.invalidate();
        lineChart.animateX(2000);
        YAxis leftYAxis = lineChart.getAxisLeft();
        YAxis rightYAxis = lineChart.getAxisRight();
        leftYAxis.setAxisMinValue(0f);
        rightYAxis.setAxisMinValue(0f);
        rightYAxis.setEnabled(false);
        rightYAxis.setDrawLabels(false);
        lineChart.invalidate();
        lineChart.setDescription("");
    }

    /**
     * Same styling as lineChartSetup, applied to the appointments chart.
     */
    private void lineChartRdvSetup() {
        XAxis xAxis = lineChartRdv.getXAxis();
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        lineChartRdv.invalidate();
        lineChartRdv.animateX(2000);
        YAxis leftYAxis = lineChartRdv.getAxisLeft();
        YAxis rightYAxis = lineChartRdv.getAxisRight();
        leftYAxis.setAxisMinValue(0f);
        rightYAxis.setAxisMinValue(0f);
        rightYAxis.setEnabled(false);
        rightYAxis.setDrawLabels(false);
        lineChartRdv.invalidate();
        lineChartRdv.setDescription("");
    }

    /**
     * Same styling as lineChartSetup, applied to the messages chart.
     */
    private void lineChartMessagesSetup() {
        XAxis xAxis = lineChartMessages.getXAxis();
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        lineChartMessages.invalidate();
        lineChartMessages.animateX(2000);
        YAxis leftYAxis = lineChartMessages.getAxisLeft();
        YAxis rightYAxis = lineChartMessages.getAxisRight();
        leftYAxis.setAxisMinValue(0f);
        rightYAxis.setAxisMinValue(0f);
        rightYAxis.setEnabled(false);
        rightYAxis.setDrawLabels(false);
        lineChartMessages.invalidate();
        lineChartMessages.setDescription("");
    }

    /**
     * Rebuilds all three charts for the given granularity, once calls, messagesStatistics and
     * mRdvStatistics have all arrived, whatever the order of the replies.
     */
    private void drawChart(int chartType) {
        if (calls == null || messagesStatistics == null || mRdvStatistics == null) {
            return;
        }
        // These empty defaults would stay in place for a chartType outside 1 to 3, giving empty
        // charts.
        ArrayList<Entry> answeredEntries = new ArrayList<>();
        ArrayList<Entry> missedEntries = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        ArrayList<Entry> messagesEntries = new ArrayList<>();
        ArrayList<Entry> rdvEntries = new ArrayList<>();
        switch (chartType) {
            case 1:
                answeredEntries = calls.dayAnsweredEntries();
                missedEntries = calls.dayNotAnsweredEntries();
                messagesEntries = messagesStatistics.getNumberMessageDay();
                rdvEntries = mRdvStatistics.getNumberRdvDay();
                labels = calls.getDaysLabels();


                // A fresh Calendar copies the window end, so stepping back six days for the start
                // label leaves the shared calendar unmoved; an end of day 20 labels the range 14
                // to 20.
                Calendar cal = Calendar.getInstance();
                cal.setTime(calls.getCalendar().getTime());
                date_fin.setText(dateFormat.format(cal.getTime()));

                cal.add(Calendar.DAY_OF_MONTH,-6);
                date_depart.setText(dateFormat.format(cal.getTime()));

                break;
            case 2:
                answeredEntries = calls.monthAnsweredEntries();
                missedEntries = calls.monthNotAnsweredEntries();
                messagesEntries = messagesStatistics.getNumberMessagesMonth();
                rdvEntries = mRdvStatistics.getNumberRdvMonth();
                labels = calls.getMonthLabels();
                // Month and year views take the first and seventh label, so those label lists must
                // hold at least seven entries or get throws IndexOutOfBoundsException.
                date_depart.setText(labels.get(0));
                date_fin.setText(labels.get(6));
                break;
            case 3:
                answeredEntries = calls.yearAnsweredEntries();
                missedEntries = calls.yearNotAnsweredEntries();
                messagesEntries = messagesStatistics.getNumberMessagesYear();
                rdvEntries = mRdvStatistics.getNumberRdvYear();
                labels = calls.getYearLabels();
                date_depart.setText(labels.get(0));
                date_fin.setText(labels.get(6));
                break;
        }

        // The calls chart carries two lines, missed in red and answered in green; the messages and
        // appointments charts get one line each, reusing those colours.
        LineDataSet missedSet = new LineDataSet(missedEntries, "Appels manqués");
        missedSet.setColor(Color.parseColor("#E35F55"));
        missedSet.setCircleColor(Color.parseColor("#E35F55"));
        missedSet.setLineWidth(2f);
        missedSet.setValueTextSize(11f);
        missedSet.setValueTypeface(Typeface.DEFAULT_BOLD);


        LineDataSet answeredSet = new LineDataSet(answeredEntries, "Appels reçus"); // add entries to dataset

        answeredSet.setColor(Color.parseColor("#51976A")); //51976A
        answeredSet.setCircleColor(Color.parseColor("#51976A"));
        answeredSet.setLineWidth(2f);
        answeredSet.setValueTextSize(11f);
        answeredSet.setValueTypeface(Typeface.DEFAULT_BOLD);


        LineDataSet messagesSet = new LineDataSet(messagesEntries, "Messages"); // add entries to dataset

        messagesSet.setColor(Color.parseColor("#51976A")); //51976A
        messagesSet.setCircleColor(Color.parseColor("#51976A"));
        messagesSet.setLineWidth(2f);
        messagesSet.setValueTextSize(11f);
        messagesSet.setValueTypeface(Typeface.DEFAULT_BOLD);


        LineDataSet rdvSet = new LineDataSet(rdvEntries, "rendez-vous"); // add entries to dataset
        rdvSet.setColor(Color.parseColor("#E35F55"));
        rdvSet.setCircleColor(Color.parseColor("#E35F55"));
        rdvSet.setLineWidth(2f);
        rdvSet.setValueTextSize(11f);
        rdvSet.setValueTypeface(Typeface.DEFAULT_BOLD);

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        ArrayList<ILineDataSet> messagesDataSets = new ArrayList<>();
        ArrayList<ILineDataSet> rdvDataSets = new ArrayList<>();

        dataSets.add(missedSet);
        dataSets.add(answeredSet);
        messagesDataSets.add(messagesSet);
        rdvDataSets.add(rdvSet);

        // All three charts take the calls labels as x values, so each x axis shows the calls
        // window.
        LineData data = new LineData(labels, dataSets);
        LineData messagesData = new LineData(labels, messagesDataSets);
        LineData rdvData = new LineData(labels, rdvDataSets);

        lineChart.setData(data);
        lineChartMessages.setData(messagesData);
        lineChartRdv.setData(rdvData);

        // Styling runs after setData and includes invalidate and animateX, which redraw the charts
        // with the new data.
        lineChartSetup();
        lineChartRdvSetup();
        lineChartMessagesSetup();

        // Zero decimal places show counts as whole numbers; the formatter goes on the same
        // LineData objects the charts already hold.
        data.setValueFormatter(new DefaultValueFormatter(0));
        messagesData.setValueFormatter(new DefaultValueFormatter(0));
        rdvData.setValueFormatter(new DefaultValueFormatter(0));
    }

    @Override
    public void showSuccess(String message) {

    }

    @Override
    public void showError() {

    }

    @Override
    public void setData(List<DentisteMessage> messages) {
        // Replaces any earlier messages statistics and redraws at the current granularity.
        messagesStatistics = new MessagesStatistics(messages);
        drawChart(chartType);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the fragment from the three presenters bound in onCreateView once its view goes
        // away.
        mCallsPresenter.unBindView();
        mMessagesPresenter.unBindView();
        mCalendarPresenter.unBindView();
    }

    @Override
    public void listRdvDentiste(List<DentisteRDV> rdvDentisteList) {
        // Same pattern as setData for appointments; whichever of the three replies arrives last
        // triggers the first real draw.
        mRdvStatistics = new RdvStatistics(rdvDentisteList);
        drawChart(chartType);
    }
}
