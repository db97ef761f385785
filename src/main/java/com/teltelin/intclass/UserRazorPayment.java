/*
 * Retrofit 1 form POST to the users endpoint with the plan, payment id, amount and a seat quantity
 * for the store and user.
 */
package com.teltelin.intclass;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * Reports paid extra user seats (Razorpay) to the store's user page.
 */
public interface UserRazorPayment {

    /**
     * Qty is sent as a string like every other field; the callback receives the unparsed Response
     * asynchronously.
     */
    @FormUrlEncoded
    @POST("/Ipad/Users.aspx")
    void insertUser(@Field("Action") String action,
            @Field("StoreID") String storeId,
            @Field("UserID") String userId,
            @Field("Plan") String plan,
            @Field("PaymentID") String paymentId,
            @Field("Amount") String amount,
            @Field("Qty") String qty,
            Callback<Response> callback);
}
