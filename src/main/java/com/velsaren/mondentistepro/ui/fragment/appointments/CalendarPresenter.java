/*
 * Sends the list, confirm and cancel requests through RetrofitFactory's API and reports each
 * result to the bound view. Each call turns the loader on, runs the request on the io scheduler
 * and delivers the reply on the Android main thread. There the loader is turned off and the reply
 * maps to a single view callback. The view is attached with bindView and detached with unBindView,
 * and replies that arrive while detached are dropped because each acting callback checks mView
 * first.
 */
package com.velsaren.mondentistepro.ui.fragment.appointments;

import com.velsaren.mondentistepro.model.RdvResponse;
import com.velsaren.mondentistepro.rest.RetrofitFactory;

import retrofit2.Response;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CalendarPresenter implements CalendarContract.Presenter {

    /**
     * Null whenever no view is bound; read in callbacks on the main thread, the same thread the
     * fragment unbinds from.
     */
    private CalendarContract.View mView;

    public void bindView(CalendarContract.View view) {
        this.mView = view;
    }

    public void unBindView() {
        this.mView = null;
    }

    @Override
    public void getRdvDentiste(String token) {
        if (mView != null) mView.enableLoader(true);
        // The subscription is not kept, so unBindView cannot stop a request in flight; it only
        // silences the request's callbacks.
        RetrofitFactory.getApiData().getDentisteRDV(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<RdvResponse>>() {
                    // Retrofit emits a single response, so all the work happens in onNext or
                    // onError.
                    @Override
                    public void onCompleted() {
                    }

                    // Transport failures land here and show the generic error toast before the
                    // loader is hidden.
                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.showError();
                            mView.enableLoader(false);
                        }
                    }

                    @Override
                    public void onNext(Response<RdvResponse> rdvResponseResponse) {
                        if (mView != null) {
                            mView.enableLoader(false);
                            // A non-2xx response hides the loader and leaves the shown list as it
                            // was. "200" delivers the list and "401" ends the session.
                            if (rdvResponseResponse.isSuccessful()) {
                                // The result is chosen by the alert code inside the body, compared
                                // ignoring case, not by the HTTP status.
                                if (rdvResponseResponse.body().getAlert().getCode().equalsIgnoreCase("200")) {
                                    mView.listRdvDentiste(rdvResponseResponse.body().getRendezvous());
                                } else if (rdvResponseResponse.body().getAlert().getCode().equalsIgnoreCase("401")) {
                                    mView.onSessionExpired();
                                }
                            }
                        }
                    }
                });

    }

    @Override
    public void confirm(String token, String id) {
        // The loader turns on only while a view is bound, but the request is sent either way.
        if (mView != null) mView.enableLoader(true);
        RetrofitFactory.getApiData().confirmRDV(token, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<RdvResponse>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.showError();
                            mView.enableLoader(false);
                        }
                    }

                    @Override
                    public void onNext(Response<RdvResponse> rdvResponseResponse) {
                        if (mView != null) {
                            mView.enableLoader(false);
                            // Any 2xx reply counts as done whatever its alert code, and its
                            // message is shown; showSuccess then reloads the list. A non-2xx reply
                            // only hides the loader.
                            if (rdvResponseResponse.isSuccessful()) {
                                mView.showSuccess(rdvResponseResponse.body().getAlert().getMessage());
                            }
                        }
                    }
                });
    }

    @Override
    public void cancel(String token, String id) {
        if (mView != null) mView.enableLoader(true);
        RetrofitFactory.getApiData().cancelRDV(token, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<RdvResponse>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.showError();
                            mView.enableLoader(false);
                        }
                    }

                    @Override
                    public void onNext(Response<RdvResponse> rdvResponseResponse) {
                        if (mView != null) {
                            mView.enableLoader(false);
                            if (rdvResponseResponse.isSuccessful()) {
                                // Unlike confirm, cancel checks the alert code: "200" shows the
                                // message and reloads through showSuccess, and "401" ends the
                                // session. Any other code, or a non-2xx reply, only hides the
                                // loader.
                                if (rdvResponseResponse.body().getAlert().getCode().equalsIgnoreCase("200")) {
                                    mView.showSuccess(rdvResponseResponse.body().getAlert().getMessage());

                                } else if (rdvResponseResponse.body().getAlert().getCode().equalsIgnoreCase("401")) {
                                    mView.onSessionExpired();
                                }

                            }
                        }
                    }
                });
    }
}
