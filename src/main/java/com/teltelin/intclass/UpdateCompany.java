/*
 * Sends the same company form as the insert call to the same endpoint, plus CompanyID to choose
 * the row and IsActive to set its state.
 */
package com.teltelin.intclass;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * Changes a company of the store, and whether it is active.
 */
public interface UpdateCompany {

    /**
     * Eleven String fields in fixed order, so a swapped argument compiles silently; the raw
     * Response arrives on the asynchronous callback.
     */
    @FormUrlEncoded
    @POST("/Ipad/Company.aspx")
    void updatecom(@Field("Action") String action,
            @Field("StoreID") String storeId,
            @Field("CompanyName") String companyName,
            @Field("GSTIN") String gstin,
            @Field("Address") String address,
            @Field("State") String state,
            @Field("ZipCode") String zipCode,
            @Field("Email") String email,
            @Field("Phone") String phone,
            @Field("CompanyID") String companyId,
            @Field("IsActive") String isActive,
            Callback<Response> callback);
}
