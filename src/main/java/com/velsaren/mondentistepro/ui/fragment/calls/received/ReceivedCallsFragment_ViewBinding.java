/*
 * Binds the seven view fields of the received-calls screen to views in its inflated layout by id
 * and type, and nulls them on unbind. The constructor looks every view up immediately, throwing if
 * one is missing or of another type, and unbind throws on a second call because it clears its
 * target first.
 */
package com.velsaren.mondentistepro.ui.fragment.calls.received;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsaren.mondentistepro.R;

public class ReceivedCallsFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; null after unbind.
   */
  private ReceivedCallsFragment target;

  @UiThread
  public ReceivedCallsFragment_ViewBinding(ReceivedCallsFragment target, View source) {
    this.target = target;

    // The quoted field name only labels the error raised when a lookup fails.
    target.mRecyclerViewReceivedCalls = Utils.findRequiredViewAsType(source, R.id.rv_received_calls_number, "field 'mRecyclerViewReceivedCalls'", RecyclerView.class);
    target.mDatePickerStart = Utils.findRequiredViewAsType(source, R.id.date_picker_start, "field 'mDatePickerStart'", TextView.class);
    target.mDatePickerEnd = Utils.findRequiredViewAsType(source, R.id.date_picker_end, "field 'mDatePickerEnd'", TextView.class);
    target.mCardViewCalendar = Utils.findRequiredViewAsType(source, R.id.card_view_calendar, "field 'mCardViewCalendar'", CardView.class);
    target.mBtnDatePicker = Utils.findRequiredViewAsType(source, R.id.btn_date_range, "field 'mBtnDatePicker'", ImageButton.class);
    target.mLayoutNoData = Utils.findRequiredViewAsType(source, R.id.layout_data, "field 'mLayoutNoData'", RelativeLayout.class);
    target.mTvNumberOfCallsFound = Utils.findRequiredViewAsType(source, R.id.tv_total_search_result, "field 'mTvNumberOfCallsFound'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceivedCallsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind is caught by the check above.
    this.target = null;

    target.mRecyclerViewReceivedCalls = null;
    target.mDatePickerStart = null;
    target.mDatePickerEnd = null;
    target.mCardViewCalendar = null;
    target.mBtnDatePicker = null;
    target.mLayoutNoData = null;
    target.mTvNumberOfCallsFound = null;
  }
}
