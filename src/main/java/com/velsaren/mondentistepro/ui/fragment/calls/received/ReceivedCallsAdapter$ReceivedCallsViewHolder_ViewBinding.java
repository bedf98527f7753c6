/*
 * Binds the view fields of a received-call row holder to the child views of its inflated row,
 * looking each one up by resource id and expected type, and clears them again on unbind. The
 * constructor fills every field at once, so a row layout lacking any of these ids fails at binding
 * time rather than on first use. unbind nulls the same fields and may run only once per binding.
 */
package com.velsaren.mondentistepro.ui.fragment.calls.received;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsaren.mondentistepro.R;

public class ReceivedCallsAdapter$ReceivedCallsViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields get filled; unbind sets this to null, which is how a second unbind is
   * detected.
   */
  private ReceivedCallsAdapter.ReceivedCallsViewHolder target;

  @UiThread
  public ReceivedCallsAdapter$ReceivedCallsViewHolder_ViewBinding(
      ReceivedCallsAdapter.ReceivedCallsViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted name only
    // labels that error message.
    target.num = Utils.findRequiredViewAsType(source, R.id.numero, "field 'num'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.call = Utils.findRequiredViewAsType(source, R.id.call, "field 'call'", ImageView.class);
    target.sbProgress = Utils.findRequiredViewAsType(source, R.id.sbProgress, "field 'sbProgress'", SeekBar.class);
    target.ivPlayPause = Utils.findRequiredViewAsType(source, R.id.ivPlayPause, "field 'ivPlayPause'", ImageView.class);
    target.btnShareAudio = Utils.findRequiredViewAsType(source, R.id.share_audio, "field 'btnShareAudio'", ImageView.class);
    target.tvRunTime = Utils.findRequiredViewAsType(source, R.id.run_time, "field 'tvRunTime'", TextView.class);
    target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.total_time, "field 'tvTotalTime'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.ivProgressBar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceivedCallsAdapter.ReceivedCallsViewHolder target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.num = null;
    target.date = null;
    target.call = null;
    target.sbProgress = null;
    target.ivPlayPause = null;
    target.btnShareAudio = null;
    target.tvRunTime = null;
    target.tvTotalTime = null;
    target.mProgressBar = null;
  }
}
