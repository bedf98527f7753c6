/*
 * Sends the login request off the main thread and reports the outcome to the bound view on the
 * main thread. Because the view can be unbound at any time, every callback checks mView first and
 * drops the result when it is null. A reply with HTTP success and a body code of "200" passes its
 * token to saveToken. Any other body code shows the server's message, and a network or parsing
 * error shows a generic "Erreur".
 */
package com.velsaren.mondentistepro.ui.activities.Login;

import com.velsaren.mondentistepro.model.Login;
import com.velsaren.mondentistepro.rest.RetrofitFactory;

import retrofit2.Response;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginPresenter implements LoginContract.Presenter {
    private LoginContract.View mView;

    LoginPresenter() {
    }

    public void bindView(LoginContract.View mView) {
        this.mView = mView;
    }

    public void unBindView() {
        mView = null;
    }

    @Override
    public void login(String email, String password, String playerId, String device) {
        if (mView != null)
            mView.enableLoader(true);
        // subscribeOn runs the call on the io scheduler, and observeOn moves the callbacks to the
        // main thread, where view methods can touch widgets.
        RetrofitFactory.getApi().login(email, password, playerId, device)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<Login>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.onError("Erreur");
                            mView.enableLoader(false);
                        }
                    }

                    @Override
                    public void onNext(Response<Login> loginResponse) {
                        if (mView != null) {
                            mView.enableLoader(false);

                            // A non-successful HTTP status only hides the loader, with no message
                            // shown. The code is compared as a string, so only the exact text
                            // "200" counts as success.
                            if (loginResponse.isSuccessful()) {
                                if (loginResponse.body().getCode().equals("200")) {
                                    mView.saveToken(loginResponse.body().getToken());
                                } else {
                                    mView.onError(loginResponse.body().getMessage());
                                }
                            }
                        }
                    }
                });
    }



}
