/*
 * Retrofit 1 form POST that sends the plan, payment id and amount together with the store and user
 * ids.
 */
package com.teltelin.intclass;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * Reports a paid plan upgrade (Razorpay) to the store's payment page.
 */
public interface PaymentSuccess {

    /**
     * Asynchronous; the raw, unparsed Response goes to the callback.
     */
    @FormUrlEncoded
    @POST("/Ipad/PaymentMobile.aspx")
    void insertUser(@Field("Action") String action,
            @Field("StoreID") String storeId,
            @Field("UserID") String userId,
            @Field("Plan") String plan,
            @Field("PaymentID") String paymentId,
            @Field("Amount") String amount,
            Callback<Response> callback);
}
