/*
 * Retrofit 1 form POST to the common endpoint that carries both the invoice and the estimate
 * numbering settings in a single request.
 */
package com.teltelin.intclass;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * Sets the store's invoice and estimate prefixes, next numbers and auto-numbering flags.
 */
public interface Insertprefix {

    /**
     * Every field, numbers and flags included, travels as a string; the call is asynchronous and
     * the callback receives the raw Response.
     */
    @FormUrlEncoded
    @POST("/Ipad/Common.aspx")
    void insertUser(@Field("Action") String action,
            @Field("StoreID") String storeId,
            @Field("InvPrefix") String invPrefix,
            @Field("InvNextNumber") String invNextNumber,
            @Field("EstPrefix") String estPrefix,
            @Field("EstNextNumber") String estNextNumber,
            @Field("InvIsAutoGenerateNo") String invIsAutoGenerateNo,
            @Field("EstIsAutoGenerateNo") String estIsAutoGenerateNo,
            Callback<Response> callback);
}
