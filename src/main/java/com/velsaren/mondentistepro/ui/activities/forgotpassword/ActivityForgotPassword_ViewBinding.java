/*
 * Binds ActivityForgotPassword's five view fields from a root view by id and nulls them on unbind.
 * The one-argument constructor uses the window's decor view as root, so the content view must be
 * set before it runs, as onCreate does. unbind clears target before the fields. A second call
 * therefore finds target null and throws IllegalStateException instead of repeating the work.
 */
package com.velsaren.mondentistepro.ui.activities.forgotpassword;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.wang.avi.AVLoadingIndicatorView;
import com.velsaren.mondentistepro.R;

public class ActivityForgotPassword_ViewBinding implements Unbinder {
  private ActivityForgotPassword target;

  public ActivityForgotPassword_ViewBinding(ActivityForgotPassword target) {
    // The decor view spans the whole window, including the layout set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public ActivityForgotPassword_ViewBinding(ActivityForgotPassword target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or has the wrong type.
    target.mBtnSendPassword = Utils.findRequiredViewAsType(source, R.id.btnSendPassword, "field 'mBtnSendPassword'", Button.class);
    target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'mBtnBack'", ImageButton.class);
    target.mUsername = Utils.findRequiredViewAsType(source, R.id.username, "field 'mUsername'", TextInputEditText.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", AVLoadingIndicatorView.class);
    target.mTextMailSent = Utils.findRequiredViewAsType(source, R.id.txt_mail_sent, "field 'mTextMailSent'", TextView.class);
  }

  @Override
  public void unbind() {
    ActivityForgotPassword target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind fail at the check above.
    this.target = null;

    target.mBtnSendPassword = null;
    target.mBtnBack = null;
    target.mUsername = null;
    target.mProgressBar = null;
    target.mTextMailSent = null;
  }
}
