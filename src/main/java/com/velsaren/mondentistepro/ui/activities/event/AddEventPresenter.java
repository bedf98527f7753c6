/*
 * Sends one add-event request per addEvent call through RetrofitFactory's API and reports the
 * outcome to the bound view. The request is subscribed on the io scheduler and observed on the
 * Android main thread, so the view's methods run on the UI thread. bind must come before addEvent
 * for the loader and results to reach a view. After unBind the results are dropped because every
 * callback checks mView for null first.
 */
package com.velsaren.mondentistepro.ui.activities.event;

import com.velsaren.mondentistepro.model.ServerResponse;
import com.velsaren.mondentistepro.rest.RetrofitFactory;

import retrofit2.Response;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddEventPresenter implements AddEventContarct.Presenter {

    private AddEventContarct.View mView ;

    void bind(AddEventContarct.View view){

        this.mView=view;

    }

    void unBind(){
        this.mView=null;

    }

    @Override
    public void addEvent(String token, String nom, String prenom, String mail, String phone, String date, String time, String description) {

        if (mView!=null){
            mView.enableLoader(true);
        }
        // The subscription is not kept, so unBind does not stop the request; only the null checks
        // keep its result away from the view.
        RetrofitFactory.getApi().addEvent(token,nom,prenom,mail,phone,date,time,description).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<ServerResponse>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView!=null) {
                            // Network and parsing failures all give the same fixed text "Erreur"
                            // rather than a server message.
                            mView.onError("Erreur");
                            mView.enableLoader(false);
                        }
                    }

                    @Override
                    public void onNext(Response<ServerResponse> serverResponseResponse) {
                        if (mView!=null) {
                            mView.enableLoader(false);
                            // A response outside the HTTP success range goes through neither
                            // branch below: the loader is hidden and no message is shown.
                            if (serverResponseResponse.isSuccessful()) {
                                // Success is decided by the alert code string "200" in the body,
                                // not by the HTTP status; any other code shows the server's
                                // message as an error.
                                if (serverResponseResponse.body().getAlert().getCode().equals("200")){
                                    mView.onSuccess(serverResponseResponse.body().getAlert().getMessage());
                                }else{
                                    mView.onError(serverResponseResponse.body().getAlert().getMessage());
                                }

                            }

                        }
                    }
                });

    }
}
