/*
 * Assigns the message RecyclerView and the no-data RelativeLayout of MessagesFragment from its
 * inflated layout by id. unbind nulls both fields and throws if called a second time.
 */
package com.velsaren.mondentistepro.ui.fragment.messages;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsaren.mondentistepro.R;

public class MessagesFragment_ViewBinding implements Unbinder {
  private MessagesFragment target;

  public MessagesFragment_ViewBinding(MessagesFragment target, View source) {
    this.target = target;

    target.recyclerViewMessages = Utils.findRequiredViewAsType(source, R.id.recycler_view_messages, "field 'recyclerViewMessages'", RecyclerView.class);
    // The layout_data id holds the no-data panel, which is stored in mLayoutNoData.
    target.mLayoutNoData = Utils.findRequiredViewAsType(source, R.id.layout_data, "field 'mLayoutNoData'", RelativeLayout.class);
  }

  @Override public void unbind() {
    MessagesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewMessages = null;
    target.mLayoutNoData = null;
  }
}
