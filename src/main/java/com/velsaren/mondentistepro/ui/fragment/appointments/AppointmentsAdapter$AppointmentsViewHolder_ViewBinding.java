/*
 * Connects each view field of an appointment card holder to the view with the matching id in the
 * inflated row, and disconnects them again on unbind. ButterKnife.bind in the holder's constructor
 * creates it, finding it by the holder's binary class name plus "_ViewBinding", and the holder
 * keeps no reference to it.
 */
package com.velsaren.mondentistepro.ui.fragment.appointments;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsaren.mondentistepro.R;

public class AppointmentsAdapter$AppointmentsViewHolder_ViewBinding implements Unbinder {
  private AppointmentsAdapter.AppointmentsViewHolder target;

  @UiThread
  public AppointmentsAdapter$AppointmentsViewHolder_ViewBinding(
      AppointmentsAdapter.AppointmentsViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the quoted field if the id is
    // absent from the row or its view is of another class. A layout change that drops or retypes
    // one of these ids therefore fails on the first bind.
    target.nom = Utils.findRequiredViewAsType(source, R.id.nom, "field 'nom'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.heure = Utils.findRequiredViewAsType(source, R.id.heure, "field 'heure'", TextView.class);
    target.tel = Utils.findRequiredViewAsType(source, R.id.tel, "field 'tel'", TextView.class);
    target.etatRdv = Utils.findRequiredViewAsType(source, R.id.etatRdv, "field 'etatRdv'", TextView.class);
    target.BtnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'BtnConfirm'", Button.class);
    target.BtnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'BtnCancel'", Button.class);
    target.callLayout = Utils.findRequiredViewAsType(source, R.id.call_layout, "field 'callLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppointmentsAdapter.AppointmentsViewHolder target = this.target;
    // A second unbind fails here rather than nulling an already cleared holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nom = null;
    target.date = null;
    target.heure = null;
    target.tel = null;
    target.etatRdv = null;
    target.BtnConfirm = null;
    target.BtnCancel = null;
    target.callLayout = null;
  }
}
