/*
 * Binds AddEventActivity's eight view fields from a root view by id and sets them back to null on
 * unbind. The one-argument constructor uses the window's decor view as that root. Each lookup
 * throws if the id is missing or the view has another type, so the layout must hold all eight ids
 * with these types. unbind can succeed only once, because it clears target first and a second call
 * finds it null and throws IllegalStateException.
 */
package com.velsaren.mondentistepro.ui.activities.event;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsaren.mondentistepro.R;

public class AddEventActivity_ViewBinding implements Unbinder {
  private AddEventActivity target;

  public AddEventActivity_ViewBinding(AddEventActivity target) {
    // The decor view spans the whole window, so setContentView must have run before this, as it
    // does in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  public AddEventActivity_ViewBinding(AddEventActivity target, View source) {
    this.target = target;

    // Field names are passed only to build the message of the exception thrown when a lookup
    // fails.
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'mLayout'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mStartTimeValue = Utils.findRequiredViewAsType(source, R.id.start_time_value, "field 'mStartTimeValue'", TextView.class);
    target.mPatientName = Utils.findRequiredViewAsType(source, R.id.patient_name, "field 'mPatientName'", AppCompatEditText.class);
    target.mPatientFirstName = Utils.findRequiredViewAsType(source, R.id.patient_first_name, "field 'mPatientFirstName'", AppCompatEditText.class);
    target.mPatientMail = Utils.findRequiredViewAsType(source, R.id.patient_mail, "field 'mPatientMail'", AppCompatEditText.class);
    target.mPatientPhone = Utils.findRequiredViewAsType(source, R.id.patient_phone, "field 'mPatientPhone'", AppCompatEditText.class);
    target.mPatientDescription = Utils.findRequiredViewAsType(source, R.id.patient_description, "field 'mPatientDescription'", AppCompatEditText.class);
  }

  @Override
  public void unbind() {
    AddEventActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayout = null;
    target.toolbar = null;
    target.mStartTimeValue = null;
    target.mPatientName = null;
    target.mPatientFirstName = null;
    target.mPatientMail = null;
    target.mPatientPhone = null;
    target.mPatientDescription = null;
  }
}
