/*
 * Lists missed calls for a date range inside MainActivity. On view creation it binds the
 * presenter, shows today as the end of the range and requests calls if the network is available.
 * Picking a new range in DateRangePickerActivity returns through onActivityResult and triggers
 * another request. The presenter answers through setDetails, which keeps only details with an
 * empty user field, updates the result count and the empty-state layout, and installs a fresh
 * adapter. Each range is held as two strings: dd-MM-yyyy for the labels and yyyy-MM-dd for the
 * request.
 */
package com.velsaren.mondentistepro.ui.fragment.calls.missedAndOccupied;

import static android.app.Activity.RESULT_OK;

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

public class MissedCallsFragment extends Fragment implements CallsContract.View {

    @BindView(R.id.layout_data)
    RelativeLayout mLayoutNoData;
    @BindView(R.id.rv_missed_calls_number)
    RecyclerView mRecyclerViewMissedCalls;
    @BindView(R.id.date_picker_start)
    TextView mDatePickerStart;
    @BindView(R.id.date_picker_end)
    TextView mDatePickerEnd;
    @BindView(R.id.card_view_calendar)
    CardView mCardViewCalendar;
    @BindView(R.id.tv_total_search_result)
    TextView mTvNumberOfCallsFound;
    @BindView(R.id.btn_date_range)
    ImageButton mBtnDatePicker;

    /**
     * Current time in the default zone at view creation; ClassUtils derives the start of the
     * initial range from it.
     */
    private Calendar calendar;
    private SimpleDateFormat mSimpleDateFormat;
    /**
     * Request format, yyyy-MM-dd, used for picked ranges; the dd-MM-yyyy format above serves the
     * labels and today's date.
     */
    private SimpleDateFormat mSimpleDateFormatWS;
    private CallsPresenter mCallsPresenter;
    private MissedCallsAdapter mAdapter;
    private Context mContext;
    /**
     * Session token read from MainActivity when the view is created and passed with every calls
     * request.
     */
    private String token;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_missed_calls, container, false);
        mCallsPresenter = new CallsPresenter();
        mContext = getContext();
        // Binding fills the view fields used from here on; touching them before this line would
        // find them null.
        ButterKnife.bind(this, root);
        mCallsPresenter.bindView(this);
        // The cast requires the host to be MainActivity; the same cast is used for the loader,
        // session and connectivity calls.
        token =  ((MainActivity)mContext).token;
        calendar = Calendar.getInstance(TimeZone.getDefault());
        mSimpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        mSimpleDateFormatWS = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        mRecyclerViewMissedCalls.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerViewMissedCalls.setNestedScrollingEnabled(true);

        final String sDate = ClassUtils.getDate(calendar);
        // The initial range ends today, formatted as dd-MM-yyyy, the same text shown on the end
        // label.
        final String eDate = getDate();
        mDatePickerStart.setText(sDate);
        mDatePickerEnd.setText(eDate);

        if (ClassUtils.isNetworkAvailable(mContext)) {
            final String sDateWs = ClassUtils.getDateWS(calendar);
            // The dd-MM-yyyy end label is reformatted through ClassUtils with a yyyy-MM-dd pattern
            // in the device locale, whereas picked ranges use the US-locale request format.
            final String eDateWs = ClassUtils.getDateFormatted(eDate,
                    new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()));
            mCallsPresenter.getCalls(token,sDateWs, eDateWs);
        } else {
            ((MainActivity)mContext).showNoInternetConnection();
        }

        // Both the button and the calendar card open the range picker with request code 1234,
        // which onActivityResult checks.
        View.OnClickListener listener = view -> startActivityForResult(new Intent(getActivity(),
                DateRangePickerActivity.class), 1234);
        mBtnDatePicker.setOnClickListener(listener);
        mCardViewCalendar.setOnClickListener(listener);

        return root;
    }

    @Override
    public void enableLoader(boolean enabled) {
        ((MainActivity)mContext).enableLoader(enabled);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the view so replies from pending requests do not reach a destroyed view.
        mCallsPresenter.unBindView();
    }


    @Override
    public void setDetails(List<Detail> details) {
        // Only details whose user field is the empty string count as missed; a new list is built,
        // so the presenter's list is left untouched.
        List<Detail> missedCalls = new ArrayList<>();
        for(int i = 0 ; i < details.size() ; i++) {
            if(details.get(i).getUserfield().equalsIgnoreCase("")) {
                missedCalls.add(details.get(i));
            }
        }
        // The plural resource picks its wording from the count, which is also inserted as the
        // format argument.
        String foundItem = getResources().getQuantityString(R.plurals.numberOfCalls,missedCalls.size(), missedCalls.size());
        mTvNumberOfCallsFound.setText(foundItem);

        if (missedCalls.size() == 0) {
            mLayoutNoData.setVisibility(View.VISIBLE);
        } else {
            mLayoutNoData.setVisibility(View.GONE);
        }
        // A new adapter replaces the old one on every result and gets the application context,
        // which its rows use for inflation and dialing.
        mAdapter = new MissedCallsAdapter(missedCalls,mContext.getApplicationContext());
        mRecyclerViewMissedCalls.setLayoutManager(new LinearLayoutManager(getContext()));
        // This overrides the true set in onCreateView, so after the first result the list stops
        // taking part in nested scrolling.
        mRecyclerViewMissedCalls.setNestedScrollingEnabled(false);
        mRecyclerViewMissedCalls.setAdapter(mAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled picks, other request codes and missing data.
        if ((resultCode == RESULT_OK) && (requestCode == 1234) && (data != null)) {
            // Extras are required once data is present; the picker returns both ends as Calendar
            // objects under start_date and end_date.
            Calendar startDate = (Calendar) Objects.requireNonNull(data.getExtras()).get("start_date");
            Calendar endDate = (Calendar) data.getExtras().get("end_date");

            if ((startDate != null) && (endDate != null)) {
                // Each end is formatted twice from the same milliseconds, so a picked day appears
                // as dd-MM-yyyy on its label and as yyyy-MM-dd in the request.
                final String sDate = ClassUtils
                        .getDateFromMilliseconds(mSimpleDateFormat, startDate.getTime().getTime());
                final String eDate = ClassUtils
                        .getDateFromMilliseconds(mSimpleDateFormat, endDate.getTime().getTime());
                final String sDateWs = ClassUtils
                        .getDateFromMilliseconds(mSimpleDateFormatWS, startDate.getTime().getTime());
                final String eDateWs = ClassUtils
                        .getDateFromMilliseconds(mSimpleDateFormatWS, endDate.getTime().getTime());

                mDatePickerStart.setText(sDate);
                mDatePickerEnd.setText(eDate);

                if (ClassUtils.isNetworkAvailable(mContext)) {
                    mCallsPresenter.getCalls(token,sDateWs, eDateWs);
                } else {
                    ((MainActivity)mContext).showNoInternetConnection();
                }
            }
        }
    }

    private String getDate() {
        return mSimpleDateFormat.format(new Date());
    }

    @Override
    public void onSessionExpired() {
        ((MainActivity)mContext).onSessionExpired();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onError() {
    }
}
