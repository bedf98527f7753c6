/*
 * Sets the calendar field of DateRangePickerActivity from its layout when ButterKnife.bind runs,
 * and clears it again on unbind.
 */
package com.velsaren.mondentistepro.ui.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.archit.calendardaterangepicker.customviews.DateRangeCalendarView;
import com.velsaren.mondentistepro.R;

public class DateRangePickerActivity_ViewBinding implements Unbinder {
  private DateRangePickerActivity target;

  public DateRangePickerActivity_ViewBinding(DateRangePickerActivity target) {
    // With only the activity given, views are looked up from its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public DateRangePickerActivity_ViewBinding(DateRangePickerActivity target, View source) {
    this.target = target;

    target.mRangeCalendarView = Utils.findRequiredViewAsType(source, R.id.calendar, "field 'mRangeCalendarView'", DateRangeCalendarView.class);
  }

  @Override
  public void unbind() {
    DateRangePickerActivity target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRangeCalendarView = null;
  }
}
