package com.teltelin.intclass;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * Reports a declined or failed payment, with the gateway's answer, to the store's payment page.
 */
public interface PaymentDecline {

    @FormUrlEncoded
    @POST("/Ipad/PaymentMobile.aspx")
    void insertUser(@Field("Action") String action,
            @Field("StoreID") String storeId,
            @Field("UserID") String userId,
            @Field("Plan") String plan,
            @Field("Response") String response,
            @Field("PaymentType") String paymentType,
            @Field("Amount") String amount,
            Callback<Response> callback);
}
