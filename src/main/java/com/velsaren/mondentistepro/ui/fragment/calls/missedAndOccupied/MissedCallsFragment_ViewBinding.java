/*
 * Wires MissedCallsFragment's views. The constructor looks up each required view id in the
 * inflated source, checks its type and assigns the matching field. unbind nulls those fields and
 * drops the fragment reference, so a second unbind throws.
 */
package com.velsaren.mondentistepro.ui.fragment.calls.missedAndOccupied;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsaren.mondentistepro.R;

public class MissedCallsFragment_ViewBinding implements Unbinder {
  private MissedCallsFragment target;

  public MissedCallsFragment_ViewBinding(MissedCallsFragment target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing or belongs to another
    // view type.
    target.mRecyclerViewMissedCalls = Utils.findRequiredViewAsType(source, R.id.rv_missed_calls_number, "field 'mRecyclerViewMissedCalls'", RecyclerView.class);
    target.mDatePickerStart = Utils.findRequiredViewAsType(source, R.id.date_picker_start, "field 'mDatePickerStart'", TextView.class);
    target.mDatePickerEnd = Utils.findRequiredViewAsType(source, R.id.date_picker_end, "field 'mDatePickerEnd'", TextView.class);
    target.mCardViewCalendar = Utils.findRequiredViewAsType(source, R.id.card_view_calendar, "field 'mCardViewCalendar'", CardView.class);
    target.mBtnDatePicker = Utils.findRequiredViewAsType(source, R.id.btn_date_range, "field 'mBtnDatePicker'", ImageButton.class);
    target.mLayoutNoData = Utils.findRequiredViewAsType(source, R.id.layout_data, "field 'mLayoutNoData'", RelativeLayout.class);
    target.mTvNumberOfCallsFound = Utils.findRequiredViewAsType(source, R.id.tv_total_search_result, "field 'mTvNumberOfCallsFound'", TextView.class);
  }

  @Override
  public void unbind() {
    MissedCallsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what the guard above detects on any later call.
    this.target = null;

    // After this the fragment's view fields are null, so any later access to them through the
    // fragment throws a NullPointerException.
    target.mRecyclerViewMissedCalls = null;
    target.mDatePickerStart = null;
    target.mDatePickerEnd = null;
    target.mCardViewCalendar = null;
    target.mBtnDatePicker = null;
    target.mLayoutNoData = null;
    target.mTvNumberOfCallsFound = null;
  }
}
