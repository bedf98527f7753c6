/*
 * Links the appointments fragment's four view fields to the views with matching ids in its layout,
 * and clears them on unbind. ButterKnife.bind in onCreateView creates it, found by the fragment's
 * class name plus "_ViewBinding".
 */
package com.velsaren.mondentistepro.ui.fragment.appointments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alamkanak.weekview.WeekView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.velsaren.mondentistepro.R;

public class AppointmentsFragmentWeek_ViewBinding implements Unbinder {
  private AppointmentsFragmentWeek target;

  @UiThread
  public AppointmentsFragmentWeek_ViewBinding(AppointmentsFragmentWeek target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the id is absent or its
    // view has another class.
    target.mWeekView = Utils.findRequiredViewAsType(source, R.id.week_view, "field 'mWeekView'", WeekView.class);
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendar_view, "field 'mCalendarView'", MaterialCalendarView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mBottomNavigationView = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'mBottomNavigationView'", BottomNavigationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppointmentsFragmentWeek target = this.target;
    // Unbinding twice fails here, and the nulling below stops the fragment from holding the
    // destroyed views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWeekView = null;
    target.mCalendarView = null;
    target.recyclerView = null;
    target.mBottomNavigationView = null;
  }
}
