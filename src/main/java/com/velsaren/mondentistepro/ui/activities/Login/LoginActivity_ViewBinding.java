/*
 * Sets the six view fields of LoginActivity by id and sets them back to null on unbind.
 * findRequiredViewAsType throws if a view is missing from the layout or has another type, and the
 * message names the field. So a layout change that drops one of these ids fails as soon as
 * ButterKnife.bind runs in onCreate.
 */
package com.velsaren.mondentistepro.ui.activities.Login;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.wang.avi.AVLoadingIndicatorView;
import com.velsaren.mondentistepro.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // The one-argument form searches the window's decor view, so setContentView must run before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.mUserName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'mUserName'", TextInputEditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPassword'", TextInputEditText.class);
    target.mBtnConnect = Utils.findRequiredViewAsType(source, R.id.btnConnect, "field 'mBtnConnect'", Button.class);
    target.mBtnForgotPassword = Utils.findRequiredViewAsType(source, R.id.btnForgotPassword, "field 'mBtnForgotPassword'", Button.class);
    target.loginLoading = Utils.findRequiredViewAsType(source, R.id.login_loading, "field 'loginLoading'", AVLoadingIndicatorView.class);
    target.mLoginContainer = Utils.findRequiredViewAsType(source, R.id.login_container, "field 'mLoginContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Unbinding twice throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserName = null;
    target.mPassword = null;
    target.mBtnConnect = null;
    target.mBtnForgotPassword = null;
    target.loginLoading = null;
    target.mLoginContainer = null;
  }
}
