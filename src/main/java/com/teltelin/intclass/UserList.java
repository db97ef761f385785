package com.teltelin.intclass;

import com.teltelin.model.UserListModel;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * Lists the users of the store, each with its type, dates, commission and location tracking.
 */
public interface UserList {

    @FormUrlEncoded
    @POST("/Ipad/Users.aspx")
    void getUsers(@Field("Action") String action,
            @Field("StoreID") String storeId,
            @Field("UserID") String userId,
            Callback<UserListModel> callback);
}
