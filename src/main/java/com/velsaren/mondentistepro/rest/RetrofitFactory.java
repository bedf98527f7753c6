/*
 * Builds and caches two Retrofit clients and the CreatorServices proxies made from them; each is
 * created on first request and reused after that. Both clients have the same setup: 60-second read
 * and 120-second connect timeouts, lenient Gson parsing, RxJava call adapters, and an interceptor
 * that forces an Accept: application/json header and can send every request to another server
 * through toServer. They differ only in base URL. That matters only for relative paths, since
 * every CreatorServices endpoint is absolute.
 */
package com.velsaren.mondentistepro.rest;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitFactory {

    private static String BASE_URL;
    private static String BASE_URL_DATA;
    private static Retrofit retrofit = null;
    private static Retrofit retrofitData = null;
    private static CreatorServices wibRest = null;
    private static CreatorServices wibRestData = null;
    /**
     * Lenient mode lets Gson accept JSON that is not strictly well formed, such as unquoted names.
     */
    private static Gson gson = new GsonBuilder().setLenient().create();
    private static Gson gsonData = new GsonBuilder().setLenient().create();


    private static Retrofit getRetrofit() {

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        // The client is built only once, so later calls get the cached instance with its
        // interceptor and timeouts unchanged.
        if (retrofit == null) {

            OkHttpClient.Builder client = new OkHttpClient.Builder();
            client.readTimeout(60, TimeUnit.SECONDS);
            client.connectTimeout(120, TimeUnit.SECONDS);

            BASE_URL = "https://app.leads.example";

            // Runs on each request of this client: it copies the request, sets the Accept header,
            // swaps in the URL from toServer, and keeps the original method and body.
            client.interceptors().add(chain -> {
                Request original = chain.request();

                Request.Builder requestBuilder = original.newBuilder();

                requestBuilder.header("Accept", "application/json");

                requestBuilder.url(toServer(original.url()));

                requestBuilder.method(original.method(), original.body());

                Request request = requestBuilder.build();
                return chain.proceed(request);
            });

            retrofit = new Retrofit.Builder()
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .baseUrl(BASE_URL).client(client.build())
                    .build();
        }

        return retrofit;
    }

    private static Retrofit getRetrofitData() {

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        if (retrofitData == null) {

            OkHttpClient.Builder client = new OkHttpClient.Builder();
            client.readTimeout(60, TimeUnit.SECONDS);
            client.connectTimeout(120, TimeUnit.SECONDS);

            BASE_URL_DATA = "https://www.clinic.example/leads/";

            // Same interceptor as in getRetrofit, so the server property affects both clients
            // alike.
            client.interceptors().add(chain -> {
                Request original = chain.request();

                Request.Builder requestBuilder = original.newBuilder();

                requestBuilder.header("Accept", "application/json");

                requestBuilder.url(toServer(original.url()));

                requestBuilder.method(original.method(), original.body());

                Request request = requestBuilder.build();
                return chain.proceed(request);
            });


            retrofitData = new Retrofit.Builder()
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(gsonData))
                    .baseUrl(BASE_URL_DATA).client(client.build())
                    .build();
        }

        return retrofitData;
    }

    /**
     * When the system property "mondentiste.server.url" is set, sends the request to that base
     * URL's scheme, host and port instead, keeping path and query; unset, the URL is unchanged.
     */
    private static HttpUrl toServer(HttpUrl url) {
        // The property is read on every request, so setting or clearing it takes effect without
        // rebuilding the clients. A value that HttpUrl.get cannot parse throws
        // IllegalArgumentException inside the interceptor.
        String server = System.getProperty("mondentiste.server.url");
        if (server == null) {
            return url;
        }
        HttpUrl base = HttpUrl.get(server);
        // base.port() gives the scheme's default when no port is written, so an https server with
        // no port yields 443.
        return url.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
    }

    /**
     * Returns the proxy over the first client, building the client too on the first call.
     */
    public static CreatorServices getApi() {

        if (wibRest == null) {
            wibRest = getRetrofit().create(CreatorServices.class);
        }
        return wibRest;
    }

    /**
     * Works like getApi but over the second client and its base URL.
     */
    public static CreatorServices getApiData() {

        if (wibRestData == null) {
            wibRestData = getRetrofitData().create(CreatorServices.class);
        }
        return wibRestData;
    }

}
