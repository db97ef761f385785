/*
 * Builds Retrofit service proxies that parse replies with Gson and route calls through
 * ErrorCallback's call adapter, sending requests through the client that NetworkUtil.addHeader
 * builds for the given context. The base URL and the builder are static and shared, so
 * createServiceWithNewBaseURL changes the address for every later createService call as well.
 * getBuilder returns whichever builder the most recent create call left behind.
 */
package com.teltelin.retroapi;

import android.content.Context;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiFactory {

    private static String baseUrl = ApiURL.BASE_LIVE_URL;

    private static Retrofit.Builder builder = new Retrofit.Builder().baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(new ErrorCallback.ErrorHandlingCallAdapterFactory());

    public static <S> S createServiceWithNewBaseURL(String newBaseURL, Context context, Class<S> serviceClass) {
        // The new address is kept in the static field, so later createService calls keep using it
        // until another URL is set.
        baseUrl = newBaseURL;
        builder = new Retrofit.Builder().baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(new ErrorCallback.ErrorHandlingCallAdapterFactory());
        Retrofit retrofit = builder.client(NetworkUtil.addHeader(context)).build();
        return retrofit.create(serviceClass);
    }

    public static <S> S createService(Context context, Class<S> serviceClass) {
        // The builder is rebuilt on each call, so the client added for one context never carries
        // over to the next service.
        builder = new Retrofit.Builder().baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(new ErrorCallback.ErrorHandlingCallAdapterFactory());
        Retrofit retrofit = builder.client(NetworkUtil.addHeader(context)).build();
        return retrofit.create(serviceClass);
    }


    public static Retrofit.Builder getBuilder() {
        return builder;
    }
}
