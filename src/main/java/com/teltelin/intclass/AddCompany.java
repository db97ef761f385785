/*
 * Retrofit 1 interface for the company endpoint: one form-encoded POST that sends a company's
 * details together with an action code and the store id.
 */
package com.teltelin.intclass;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * Registers a company of the store; the answer carries the new CompanyID.
 */
public interface AddCompany {

    /**
     * The void return with a trailing Callback makes the call asynchronous; the callback gets the
     * raw Response, so the caller must read the body itself.
     */
    @FormUrlEncoded
    @POST("/Ipad/Company.aspx")
    void insertUser(@Field("Action") String action,
            @Field("StoreID") String storeId,
            @Field("CompanyName") String companyName,
            @Field("GSTIN") String gstin,
            @Field("Address") String address,
            @Field("State") String state,
            @Field("ZipCode") String zipCode,
            @Field("Email") String email,
            @Field("Phone") String phone,
            Callback<Response> callback);
}
