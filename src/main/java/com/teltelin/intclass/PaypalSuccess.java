/*
 * Retrofit 1 form POST that sends the amount and payment id together with the store and user ids.
 */
package com.teltelin.intclass;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * Reports a paid plan upgrade (PayPal) to the store's payment page.
 */
public interface PaypalSuccess {

    /**
     * Amount comes before PaymentID here, unlike the other payment calls; both are Strings, so
     * swapped arguments still compile.
     */
    @FormUrlEncoded
    @POST("/Ipad/PaymentMobile.aspx")
    void insertUser(@Field("Action") String action,
            @Field("StoreID") String storeId,
            @Field("UserID") String userId,
            @Field("Amount") String amount,
            @Field("PaymentID") String paymentId,
            Callback<Response> callback);
}
