/*
 * Runs the calls requests for a bound CallsContract.View. Each request shows the loader, calls the
 * API on an IO thread and handles the reply on the Android main thread. A successful HTTP reply is
 * routed by the alert code in its body: "200" passes the data list to setDetails and "401" reports
 * an expired session, while any other code only hides the loader. The view reference is shared
 * mutable state, set by bindView and cleared by unBindView, so every callback checks it before
 * use.
 */
package com.velsaren.mondentistepro.ui.fragment.calls;

import com.velsaren.mondentistepro.model.CallsObject;
import com.velsaren.mondentistepro.rest.RetrofitFactory;

import retrofit2.Response;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CallsPresenter implements CallsContract.Presenter {

    /**
     * Null before bindView and after unBindView; replies that arrive then are dropped without
     * touching the view.
     */
    private CallsContract.View mView;

    public void bindView(CallsContract.View view) {
        this.mView = view;
    }

    public void unBindView() {
        mView = null;
    }

    @Override
    public void getDetails(String token) {
        if(mView != null) {
            mView.enableLoader(true);
        }
        // Nothing here keeps the subscription, so a reply can still arrive after unbinding and
        // relies on the null checks below.
        RetrofitFactory.getApi().getDetails( token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<CallsObject>>() {
                    @Override
                    public void onCompleted() { }
                    @Override
                    public void onError(Throwable err) {
                        // Network or parse failures land here; the view is told about the error
                        // before the loader is hidden.
                        if (mView != null) {
                            mView.onError();
                            mView.enableLoader(false);
                        }
                    }
                    @Override
                    public void onNext(Response<CallsObject> response) {
                        if(mView != null){
                            mView.enableLoader(false);
                        // Replies that are not HTTP-successful fall through with only the loader
                        // hidden.
                        if(response.isSuccessful()) {
                            if(response.body().getAlert().getCode().equalsIgnoreCase("200")) {
                                mView.setDetails(response.body().getData());
                            } else if(response.body().getAlert().getCode().equalsIgnoreCase("401")) {
                                mView.onSessionExpired();
                            }
                         }
                        }
                    }
                });
    }

    @Override
    public void getCalls(String token ,String sDate, String eDate) {
        if(mView != null) {
            mView.enableLoader(true);
        }
        // Same flow as getDetails, but the request also carries start and end date strings, which
        // MissedCallsFragment sends as yyyy-MM-dd; results go to the same setDetails callback.
        RetrofitFactory.getApi().getCalls( token,sDate,eDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<CallsObject>>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable err) {
                        if (mView != null) {
                            mView.onError();
                            mView.enableLoader(false);
                        }
                    }
                    @Override
                    public void onNext(Response<CallsObject> response) {
                        if(mView != null){
                            mView.enableLoader(false);
                        if(response.isSuccessful()) {
                            if(response.body().getAlert().getCode().equalsIgnoreCase("200")) {
                                mView.setDetails(response.body().getData());
                            } else if(response.body().getAlert().getCode().equalsIgnoreCase("401")) {
                            mView.onSessionExpired();
                        }
                        }
                       }
                    }
                });
    }
}
