/*
 * Retrofit 1 form POST that sends the payment id and a message together with the store and user
 * ids.
 */
package com.teltelin.intclass;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * Reports a cancelled PayPal payment to the store's payment page.
 */
public interface PaypalCancel {

    /**
     * Asynchronous call; the callback gets the raw Response and must read any body itself.
     */
    @FormUrlEncoded
    @POST("/Ipad/PaymentMobile.aspx")
    void insertUser(@Field("Action") String action,
            @Field("StoreID") String storeId,
            @Field("UserID") String userId,
            @Field("PaymentID") String paymentId,
            @Field("Message") String message,
            Callback<Response> callback);
}
