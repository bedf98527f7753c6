/*
 * Looks up the name, email and date TextViews and the sender icon ImageView of one message list
 * row, and assigns them to a MessageAdapter.MessageHolder. The row layout must contain all four
 * ids, because each lookup is required. unbind nulls the four fields again.
 */
package com.velsaren.mondentistepro.ui.fragment.messages;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsaren.mondentistepro.R;

public class MessageAdapter$MessageHolder_ViewBinding implements Unbinder {
  private MessageAdapter.MessageHolder target;

  public MessageAdapter$MessageHolder_ViewBinding(MessageAdapter.MessageHolder target,
      View source) {
    this.target = target;

    target.nom = Utils.findRequiredViewAsType(source, R.id.client_name, "field 'nom'", TextView.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.client_mail, "field 'email'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.received_date, "field 'date'", TextView.class);
    // The icon is checked as an ImageView, unlike the three TextView fields above.
    target.iconSender = Utils.findRequiredViewAsType(source, R.id.iconSender, "field 'iconSender'", ImageView.class);
  }

  @Override public void unbind() {
    MessageAdapter.MessageHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes any later unbind throw rather than repeat.
    this.target = null;

    target.nom = null;
    target.email = null;
    target.date = null;
    target.iconSender = null;
  }
}
