/*
 * Lets a user ask for a new password to be sent by mail. The entered address goes to
 * ForgotPasswordPresenter, which calls the server and reports back through the View callbacks.
 * onCreate binds the views, creates and binds the presenter, and makes the activity the click
 * handler for both buttons. While loading, a spinner is shown; an error appears on the input field
 * and a success as visible confirmation text. onDestroy unbinds the presenter so replies that
 * arrive later are ignored.
 */
package com.velsaren.mondentistepro.ui.activities.forgotpassword;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputEditText;
import com.wang.avi.AVLoadingIndicatorView;
import com.velsaren.mondentistepro.R;

public class ActivityForgotPassword extends AppCompatActivity implements View.OnClickListener,ForgotPasswordContarct.View {

    ForgotPasswordPresenter mForgotPasswordPresenter;

    @BindView(R.id.btnSendPassword)
    Button mBtnSendPassword;
    @BindView(R.id.btnBack)
    ImageButton mBtnBack;
    @BindView(R.id.username)
    TextInputEditText mUsername;
    @BindView(R.id.progress_bar)
    AVLoadingIndicatorView mProgressBar;
    @BindView(R.id.txt_mail_sent)
    TextView mTextMailSent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        ButterKnife.bind(this);
        mForgotPasswordPresenter= new ForgotPasswordPresenter();
        mForgotPasswordPresenter.bindView(this);
        mBtnSendPassword.setOnClickListener(this);
        mBtnBack.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {

        // Dispatches the two buttons registered in onCreate by their view id.
        switch (view.getId()){
            case R.id.btnBack:
                finish();


                break;
            case R.id.btnSendPassword:

                // Only null and empty input are rejected; a blank or badly formed address is still
                // sent.
                if (mUsername.getText()!=null && !mUsername.getText().toString().equalsIgnoreCase("")){
                    mForgotPasswordPresenter.sendNewPasswordToMail(mUsername.getText().toString());

                }else{
                    // No request is made in this case; the error appears inline on the input.
                    mUsername.setError(getResources().getString(R.string.label_error_no_mail));
                }
                break;
        }

    }

    @Override
    public void enableLoader(boolean flag) {

        if (flag){
            mProgressBar.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE keeps the spinner's space in the layout, so nothing around it moves when
            // loading ends.
            mProgressBar.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void onError(String message) {
        // Both the fixed network message and the server's alert message land on the input field.
        mUsername.setError(message);
    }

    @Override
    public void onSuccess(String message) {
        // Nothing in this class hides the confirmation again, so it stays visible after a later
        // error.
        mTextMailSent.setVisibility(View.VISIBLE);
        mTextMailSent.setText(message);
    }

    @Override
    protected void onDestroy() {
        mForgotPasswordPresenter.unBindView();
        super.onDestroy();
    }
}
