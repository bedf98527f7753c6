/*
 * Binds and unbinds CallsFragment's pager: the constructor looks up R.id.view_pager in the source
 * view, checks its type and stores it on the fragment, and unbind clears that field and the stored
 * target.
 */
package com.velsaren.mondentistepro.ui.fragment.calls;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsaren.mondentistepro.R;

public class CallsFragment_ViewBinding implements Unbinder {
  private CallsFragment target;

  public CallsFragment_ViewBinding(CallsFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    CallsFragment target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
