package com.teltelin.intclass;

import com.teltelin.model.SuccessModel;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * Turns location tracking of one user of the store on or off.
 */
public interface UserLoccationStatus {

    @FormUrlEncoded
    @POST("/Ipad/Users.aspx")
    void insertUser(@Field("Action") String action,
            @Field("StoreID") String storeId,
            @Field("UserID") String userId,
            @Field("UserLocation") String userLocation,
            Callback<SuccessModel> callback);
}
