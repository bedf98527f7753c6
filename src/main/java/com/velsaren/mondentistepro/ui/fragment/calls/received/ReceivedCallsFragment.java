/*
 * Lists answered calls for a date range, fetched through a presenter and shown with the playback
 * adapter. On creation it binds views, attaches itself to the presenter and requests calls for a
 * default range, showing day-first dates while sending year-first dates to the service. Choosing a
 * range in the picker activity returns through onActivityResult, which repeats the request; the
 * presenter answers through setDetails, which filters the results and builds a fresh adapter. The
 * host must be MainActivity, which supplies the token, loader, no-connection and session-expiry
 * handling, and audio stops whenever the fragment pauses.
 */
package com.velsaren.mondentistepro.ui.fragment.calls.received;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velsaren.mondentistepro.R;
import com.velsaren.mondentistepro.Utils.ClassUtils;
import com.velsaren.mondentistepro.model.Detail;
import com.velsaren.mondentistepro.ui.activities.DateRangePickerActivity;
import com.velsaren.mondentistepro.ui.activities.main.MainActivity;
import com.velsaren.mondentistepro.ui.fragment.calls.CallsContract;
import com.velsaren.mondentistepro.ui.fragment.calls.CallsPresenter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

public class ReceivedCallsFragment extends Fragment implements CallsContract.View {

    @BindView(R.id.rv_received_calls_number)
    RecyclerView mRecyclerViewReceivedCalls;
    @BindView(R.id.date_picker_start)
    TextView mDatePickerStart;
    @BindView(R.id.date_picker_end)
    TextView mDatePickerEnd;
    @BindView(R.id.card_view_calendar)
    CardView mCardViewCalendar;
    @BindView(R.id.btn_date_range)
    ImageButton mBtnDatePicker;
    @BindView(R.id.layout_data)
    RelativeLayout mLayoutNoData;
    @BindView(R.id.tv_total_search_result)
    TextView mTvNumberOfCallsFound;

    /**
     * Host context, cast to MainActivity wherever the host is called.
     */
    private Context mContext;
    /**
     * Day-first pattern for the labels, and year-first pattern for the service request.
     */
    private SimpleDateFormat mSimpleDateFormat, mSimpleDateFormatWS;

    private String token;
    private ReceivedCallsAdapter mAdapter;
    private CallsPresenter mCallsPresenter;
    private Calendar calendar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_received_calls, container, false);
        mCallsPresenter = new CallsPresenter();
        mContext = getContext();
        // Binding must come before any bound field is used below.
        ButterKnife.bind(this, rootView);

        mCallsPresenter.bindView(this);

        // A host other than MainActivity makes this cast throw ClassCastException.
        token = ((MainActivity) mContext).token;

        calendar = Calendar.getInstance(TimeZone.getDefault());
        mSimpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        mSimpleDateFormatWS = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        mRecyclerViewReceivedCalls.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerViewReceivedCalls.setNestedScrollingEnabled(true);

        String start_date = ClassUtils.getDate(calendar);
        String end_date = getDate();
        mDatePickerStart.setText(start_date);
        mDatePickerEnd.setText(end_date);

        if (ClassUtils.isNetworkAvailable(mContext)) {
            start_date = ClassUtils.getDateWS(calendar);
            end_date = ClassUtils.getDateFormatted(end_date,  new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()));
            mCallsPresenter.getCalls(token, start_date, end_date);
        } else {
            ((MainActivity) mContext).showNoInternetConnection();
        }

        // Both the button and the whole calendar card open the picker with request code 1234,
        // which onActivityResult checks.
        View.OnClickListener onClickListener = v ->
                startActivityForResult(new Intent(getActivity(), DateRangePickerActivity.class), 1234);

        mBtnDatePicker.setOnClickListener(onClickListener);
        mCardViewCalendar.setOnClickListener(onClickListener);

        return rootView;
    }

    @Override
    public void enableLoader(boolean enable) {
        ((MainActivity) mContext).enableLoader(enable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with bindView in onCreateView, detaching this view when its layout is torn down.
        mCallsPresenter.unBindView();
    }

    @Override
    public void setDetails(List<Detail> details) {
        // Keeps only rows with a non-empty userfield and disposition ANSWERED; three results with
        // one unanswered and one blank userfield leave one row.
        List<Detail> filteredDetail = new ArrayList<>();

        for (int i = 0; i < details.size(); i++) {
            if (!details.get(i).getUserfield().equalsIgnoreCase("") && "ANSWERED".equals(details.get(i).getDisposition()))
                filteredDetail.add(details.get(i));
        }
        // The plural resource picks its form by count and also formats the count into the text.
        String numberOfCallsFound =
                getResources()
                .getQuantityString(R.plurals.numberOfCalls,
                        filteredDetail.size(),
                        filteredDetail.size());
        mTvNumberOfCallsFound.setText(numberOfCallsFound);

        // An empty result shows the no-data layout, while the list still receives an empty
        // adapter.
        if (filteredDetail.size() == 0){
            mLayoutNoData.setVisibility(View.VISIBLE);
        } else {
            mLayoutNoData.setVisibility(View.GONE);
        }
        // Each result builds a new adapter, so its playback state starts idle.
        mAdapter = new ReceivedCallsAdapter(filteredDetail, mContext.getApplicationContext());
        mRecyclerViewReceivedCalls.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerViewReceivedCalls.setNestedScrollingEnabled(false);
        mRecyclerViewReceivedCalls.setAdapter(mAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the picker request is handled.
        if (resultCode == Activity.RESULT_OK && requestCode == 1234) {
            if (data != null) {
                // The picker returns Calendar extras; requireNonNull throws if the intent carries
                // no extras.
                Calendar assignedTimeStart = (Calendar) Objects.requireNonNull(data.getExtras()).get("start_date");
                Calendar assignedTimeEnd = (Calendar) data.getExtras().get("end_date");
                if (assignedTimeStart != null && assignedTimeEnd != null) {
                    // Each chosen day is formatted twice: day-first for the labels and year-first
                    // for the request.
                    String start_date = ClassUtils.getDateFromMilliseconds(mSimpleDateFormat, assignedTimeStart.getTime().getTime());
                    String end_date = ClassUtils.getDateFromMilliseconds(mSimpleDateFormat, assignedTimeEnd.getTime().getTime());

                    String start_date_WS = ClassUtils.getDateFromMilliseconds(mSimpleDateFormatWS, assignedTimeStart.getTime().getTime());
                    String end_date_WS = ClassUtils.getDateFromMilliseconds(mSimpleDateFormatWS, assignedTimeEnd.getTime().getTime());
                    mDatePickerStart.setText(start_date);
                    mDatePickerEnd.setText(end_date);
                    if (ClassUtils.isNetworkAvailable(mContext)) {
                        mCallsPresenter.getCalls(token, start_date_WS, end_date_WS);
                    } else {
                        ((MainActivity) mContext).showNoInternetConnection();
                    }
                }
            }
        }
    }

    /**
     * Today in display form, used as the default end date.
     */
    private String getDate() {
        return mSimpleDateFormat.format(new Date());
    }

    @Override
    public void onError() {

    }

    @Override
    public void onSessionExpired() {
        ((MainActivity) mContext).onSessionExpired();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing stops and frees any playing audio; the adapter is null until the first result
        // arrives.
        if (mAdapter != null)
            mAdapter.stopPlayer();
    }
}
