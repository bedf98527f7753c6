/*
 * Fetches the signed-in dentist's profile and reports the result to whatever view is bound. The
 * request runs on Rx's io scheduler and its callbacks come back on the Android main thread, so
 * they can touch views. Every callback first checks mView, so after unBindView nothing is
 * delivered.
 */
package com.velsaren.mondentistepro.ui.activities.main;

import androidx.annotation.NonNull;

import com.velsaren.mondentistepro.model.DentistData;
import com.velsaren.mondentistepro.rest.RetrofitFactory;

import retrofit2.Response;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WelcomePresenter implements WelcomeContract.Presenter {

    private WelcomeContract.View mView;

    WelcomePresenter() {
    }

    public void bindView(@NonNull WelcomeContract.View view) {
        mView = view;
    }

    /**
     * Responses that arrive afterwards are dropped, so they never reach a destroyed screen.
     */
    public void unBindView() {
        mView = null;
    }


    @Override
    public void getDentist(String token) {
        // The loader is shown only if a view is bound when the request starts.
        if (mView != null)
            mView.enableLoader(true);

        // Each call starts a new subscription; onCompleted does nothing.
        RetrofitFactory.getApiData().getDentist(token).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Response<DentistData>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // On a failure such as no network, the error is reported first and then the loader
                // is hidden.
                if (mView != null) {
                    mView.onError();
                    mView.enableLoader(false);
                }
            }

            @Override
            public void onNext(Response<DentistData> response) {
                if (mView != null) {
                    // The loader is hidden for every response before the body is looked at.
                    mView.enableLoader(false);
                    // Only successful HTTP responses are read. The alert code is compared as text:
                    // "200" delivers the dentist and "401" reports session expiry, while any other
                    // code only hides the loader.
                    if (response.isSuccessful()) {
                        if (response.body().getAlert().getCode().equalsIgnoreCase("200")) {
                            mView.dentistData(response.body().getDentist());
                        } else if (response.body().getAlert().getCode().equalsIgnoreCase("401")) {
                            mView.onSessionExpired();
                        }
                    }
                }
            }
        });
    }
}
