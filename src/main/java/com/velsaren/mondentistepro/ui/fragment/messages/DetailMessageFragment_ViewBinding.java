/*
 * Connects the five TextView fields of DetailMessageFragment to views in its inflated layout and
 * clears them again. The constructor looks up each id under the given root view and assigns the
 * result to the matching field. unbind nulls those fields and may be called only once.
 */
package com.velsaren.mondentistepro.ui.fragment.messages;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsaren.mondentistepro.R;

public class DetailMessageFragment_ViewBinding implements Unbinder {
  private DetailMessageFragment target;

  public DetailMessageFragment_ViewBinding(DetailMessageFragment target, View source) {
    this.target = target;

    // A required lookup fails with a message naming the field if the id is missing or the view is
    // not a TextView.
    target.id = Utils.findRequiredViewAsType(source, R.id.idMsgDent, "field 'id'", TextView.class);
    target.nom = Utils.findRequiredViewAsType(source, R.id.client_name, "field 'nom'", TextView.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.client_mail, "field 'email'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.messageDent, "field 'message'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.received_date, "field 'date'", TextView.class);
  }

  @Override public void unbind() {
    DetailMessageFragment target = this.target;
    // Because target is cleared on the first call, a second unbind throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id = null;
    target.nom = null;
    target.email = null;
    target.message = null;
    target.date = null;
  }
}
