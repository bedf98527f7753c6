/*
 * Fetches the dentist's messages from the server on an IO thread and reports the outcome to a
 * bound MessagesContract.View on the main thread. The view is attached with bindView and dropped
 * with unBindView, and each callback checks that it is still attached before using it. The loader
 * is switched on before the request and switched off when a response or an error arrives.
 */
package com.velsaren.mondentistepro.ui.fragment.messages;

import com.velsaren.mondentistepro.model.MessageResponse;
import com.velsaren.mondentistepro.rest.RetrofitFactory;

import retrofit2.Response;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MessagesPresenter implements MessagesContract.Presenter{

    private MessagesContract.View mView;

    public void bindView(MessagesContract.View view) {
        this.mView = view;
    }

    public void unBindView(){
        this.mView = null;
    }

    @Override
    public void getMessageDentiste(String token) {
        if(mView != null){
            mView.enableLoader(true);
        }
        // subscribeOn runs the network call off the main thread, and observeOn brings the
        // callbacks back to the main thread so they can touch views.
        RetrofitFactory.getApiData()
                .getDentisteMessages(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<MessageResponse>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if(mView != null){
                            mView.onError();
                            mView.enableLoader(false);
                        }
                    }

                    @Override
                    public void onNext(Response<MessageResponse> messageResponse) {
                        if(mView != null){
                            mView.enableLoader(false);
                            // The server's alert code decides the result: 200 delivers the list
                            // and 401 reports an expired session. Other codes and unsuccessful
                            // HTTP responses only hide the loader.
                            if(messageResponse.isSuccessful()){
                                if(messageResponse.body().getAlert().getCode()
                                        .equalsIgnoreCase("200")){
                                    mView.setData(messageResponse.body().getDentisteMessageList());
                                }else if(messageResponse.body().getAlert().getCode()
                                        .equalsIgnoreCase("401")){
                                    mView.onSessionExpired();
                                }
                            }
                        }
                    }});
    }
}
