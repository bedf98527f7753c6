/*
 * Declares the HTTP endpoints the app calls, as a Retrofit interface that RetrofitFactory turns
 * into a working client. Each method returns an RxJava Observable of the full Retrofit Response,
 * so callers can check the status code as well as read the Gson-parsed body. Login and password
 * reset send form fields with no token. Every other call passes the saved token in the
 * Authorization header, and some add ids or date bounds as query parameters. Every endpoint is an
 * absolute URL, so Retrofit uses it in place of the client's base URL.
 */
package com.velsaren.mondentistepro.rest;

import com.velsaren.mondentistepro.model.CallsObject;
import com.velsaren.mondentistepro.model.DentistData;
import com.velsaren.mondentistepro.model.Login;
import com.velsaren.mondentistepro.model.MessageResponse;
import com.velsaren.mondentistepro.model.RdvResponse;
import com.velsaren.mondentistepro.model.ServerResponse;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface CreatorServices {
    /**
     * Form-encoded POST whose four fields become the request body; LoginPresenter reads the
     * reply's code and token.
     */
    @FormUrlEncoded
    @POST("https://leads.clinic.example/api/login_check")
    Observable<Response<Login>> login(
            @Field("username") String username,
            @Field("password") String password,
            @Field("playerId") String playerId,
            @Field("device") String device);

    @FormUrlEncoded
    @POST("https://leads.clinic.example/password/oublier")
    Observable<Response<ServerResponse>> sendNewPassword(@Field("username") String email);


    /**
     * Cancel and confirm are both GET requests that send the appointment id as the id query
     * parameter and answer with an RdvResponse.
     */
    @GET("https://leads.clinic.example/api/annuler-rendez-vous")
    Observable<Response<RdvResponse>> cancelRDV(@Header("Authorization") String token,
                                                @Query("id") String rendezVousId);

    @GET("https://leads.clinic.example/api/confirm-rendez-vous")
    Observable<Response<RdvResponse>> confirmRDV(@Header("Authorization") String token,
                                                 @Query("id") String rendezVousId);

    /**
     * Date and time go as two separate strings whose format is not checked here.
     */
    @FormUrlEncoded
    @POST("https://leads.clinic.example/api/prendre/rendez-vous")
    Observable<Response<ServerResponse>> addEvent(@Header("Authorization") String token,
                                                  @Field("nom") String nom,
                                                  @Field("prenom") String prenom,
                                                  @Field("email") String email,
                                                  @Field("phone") String phone,
                                                  @Field("rdv_date") String rdv_date,
                                                  @Field("rdv_time") String rdv_time,
                                                  @Field("note") String note);

    @GET("https://leads.clinic.example/api/all-call-dentistes")
    Observable<Response<CallsObject>> getDetails(@Header("Authorization") String token);

    @GET("https://leads.clinic.example/api/all-rendez-vous")
    Observable<Response<RdvResponse>> getDentisteRDV(@Header("Authorization") String token);

    @GET("https://leads.clinic.example/api/get-dentiste")
    Observable<Response<DentistData>> getDentist(@Header("Authorization") String token);

    /**
     * The two date strings are sent unchanged as d_debut and d_fin.
     */
    @GET("https://leads.clinic.example/api/call-by-date")
    Observable<Response<CallsObject>> getCalls(@Header("Authorization") String token,
                                               @Query("d_debut") String dateDebut,
                                               @Query("d_fin") String dateFin);


    @GET("https://leads.clinic.example/api/all-messages-dentistes")
    Observable<Response<MessageResponse>> getDentisteMessages(@Header("Authorization") String token);

}
