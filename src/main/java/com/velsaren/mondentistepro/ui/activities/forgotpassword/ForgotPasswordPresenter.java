/*
 * Asks the server through RetrofitFactory's API to send a new password to a mail, and forwards the
 * outcome to the bound view. The call runs on the io scheduler and is observed on the Android main
 * thread, so the view's methods run on the UI thread. bindView must come before
 * sendNewPasswordToMail for the loader and results to reach a view. unBindView makes every
 * callback do nothing through the mView null checks.
 */
package com.velsaren.mondentistepro.ui.activities.forgotpassword;

import com.velsaren.mondentistepro.model.ServerResponse;
import com.velsaren.mondentistepro.rest.RetrofitFactory;

import retrofit2.Response;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ForgotPasswordPresenter  implements ForgotPasswordContarct.Presenter{

    private ForgotPasswordContarct.View mView ;

    public void bindView(ForgotPasswordContarct.View view){
        this.mView=view;

    }

    public void unBindView(){
        this.mView=null;

    }


    @Override
    public void sendNewPasswordToMail(String mail) {
        if (mView!=null){
            mView.enableLoader(true);
        }
        // The subscription is not kept, so unBindView does not stop the request; it only keeps the
        // reply away from the view.
        RetrofitFactory.getApi().sendNewPassword(mail).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<ServerResponse>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView!=null) {
                            // Network and parsing failures show the fixed text "Erreur", and the
                            // loader is hidden after it.
                            mView.onError("Erreur");
                            mView.enableLoader(false);
                        }
                    }

                    @Override
                    public void onNext(Response<ServerResponse> serverResponseResponse) {
                        if (mView!=null) {
                            mView.enableLoader(false);
                            // A response outside the HTTP success range only hides the loader; the
                            // field shows no error.
                            if (serverResponseResponse.isSuccessful()) {
                                // The alert code "200" in the body means the mail was sent; in
                                // both branches the server's own message is shown.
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
