/*
 * Login screen: it passes the user name, password and a push-notification player id to
 * LoginPresenter. On success it stores the returned token in the User_info preferences and opens
 * MainActivity, and a token already stored skips the form on launch. The presenter reports back
 * through enableLoader, onError and saveToken. It is bound in onCreate and unbound in onDestroy.
 * Touching the background hides the keyboard.
 */
package com.velsaren.mondentistepro.ui.activities.Login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.onesignal.OneSignal;
import com.wang.avi.AVLoadingIndicatorView;
import com.velsaren.mondentistepro.R;
import com.velsaren.mondentistepro.Utils.ClassUtils;
import com.velsaren.mondentistepro.ui.activities.forgotpassword.ActivityForgotPassword;
import com.velsaren.mondentistepro.ui.activities.main.MainActivity;

import java.util.Objects;

public class LoginActivity extends AppCompatActivity implements LoginContract.View,
        View.OnClickListener, View.OnTouchListener {
    private static final String TAG = LoginActivity.class.getSimpleName();
    private SharedPreferences sharedPreferences;
    @BindView(R.id.userName)
    TextInputEditText mUserName;

    @BindView(R.id.password)
    TextInputEditText mPassword;

    @BindView(R.id.btnConnect)
    Button mBtnConnect;

    @BindView(R.id.btnForgotPassword)
    Button mBtnForgotPassword;

    @BindView(R.id.login_loading)
    AVLoadingIndicatorView loginLoading;

    @BindView(R.id.login_container)
    RelativeLayout mLoginContainer;

    private LoginPresenter mLoginPresenter;
    /**
     * Set by the callback registered in onCreate; it stays null until that callback runs and is
     * sent as it is with the login request.
     */
    private String playerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // The presenter keeps this activity as its view until onDestroy unbinds it.
        mLoginPresenter = new LoginPresenter();
        mLoginPresenter.bindView(this);

        sharedPreferences = getSharedPreferences("User_info", MODE_PRIVATE);
        ButterKnife.bind(this);
        mBtnConnect.setOnClickListener(this);
        mBtnForgotPassword.setOnClickListener(this);
        mLoginContainer.setOnTouchListener(this);

        // Auto Login
        if(!Objects.requireNonNull(sharedPreferences.getString("token", "")).equals("")){
            // finish() only schedules the close, so the rest of onCreate still runs, including
            // registration of the player id callback.
            loadMainActivity();
        }
        OneSignal.idsAvailable((userId, registrationId) -> playerId = userId);
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.btnConnect:
                // With no network the request is not tried, and a short Snackbar is shown instead.
                if (ClassUtils.isNetworkAvailable(this)) {
                    signIn(Objects.requireNonNull(mPassword.getText()).toString());

                } else {
                    Snackbar
                            .make(mBtnConnect, R.string.label_no_internet, Snackbar.LENGTH_SHORT)
                            .show();
                }
                break;

            case R.id.btnForgotPassword:
                 startActivity(new Intent(this, ActivityForgotPassword.class));
                break;
        }
    }

    private void signIn(String password) {
        // Both fields must be non-empty, or an err_empty toast is shown and no request is sent.
        // The device is always sent as "Android".
        if (mUserName.getText() != null && mPassword.getText() != null) {
            if (!mUserName.getText().toString().equals("") && !mPassword.getText().toString().equals("")) {
                mLoginPresenter.login(mUserName.getText().toString(), password, playerId, "Android");
            } else {
                Toast.makeText(this, R.string.err_empty, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void loadMainActivity() {
        // Finishing removes the login screen from the back stack, so Back from MainActivity does
        // not return here.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void enableLoader(boolean show) {
        if (show)
            loginLoading.setVisibility(View.VISIBLE);
        else
            loginLoading.setVisibility(View.GONE);
    }

    @Override
    public void onError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void saveToken(String token) {
        // apply() updates the in-memory preferences at once and writes to disk in the background;
        // this is the token the auto-login check reads on later launches.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("token", token);
        editor.apply();
        Log.d(TAG, "saveToken");
        loadMainActivity();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Returning true consumes the touch, so the container gets no further handling of it.
        ClassUtils.hideSoftKeyboard(this);
        return true;
    }

    @Override
    protected void onDestroy() {
        // A login reply that comes later is dropped instead of reaching this destroyed screen.
        mLoginPresenter.unBindView();
        super.onDestroy();
    }
}
