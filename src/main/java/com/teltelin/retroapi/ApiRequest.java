/*
 * Declares the server endpoints as a Retrofit interface, each returning ErrorCallback.MyCall of a
 * raw ResponseBody that the caller parses itself. Paths come from ApiURL constants resolved
 * against the factory's base URL. Most values travel as query parameters; only the two
 * form-encoded methods send a password as a form field in the request body.
 */
package com.teltelin.retroapi;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiRequest {

    /**
     * Form-encoded, so the password goes in the POST body while Action and Email stay in the query
     * string.
     */
    @FormUrlEncoded
    @POST(ApiURL.SYNCALL)
    ErrorCallback.MyCall<ResponseBody> syncall(@Query("Action") String Action, @Query("Email") String Email, @Field("Password") String password);

    /**
     * Unlike syncall this POST has no body fields, so all three values go in the query string.
     */
    @POST(ApiURL.SYNCALL)
    ErrorCallback.MyCall<ResponseBody> SyncOnly(@Query("Action") String Action, @Query("StoreID") String StoreID, @Query("UserID") String UserID);

    /**
     * The whole DataXML string is a query parameter, so Retrofit URL-encodes it into the request
     * line and its length adds to the URL.
     */
    @POST(ApiURL.SYNCALL)
    ErrorCallback.MyCall<ResponseBody> SyncXML(@Query("Action") String Action, @Query("StoreID") String StoreID, @Query("UserID") String UserID, @Query("DataXML") String DataXML);


    @POST(ApiURL.SYNCALL)
    ErrorCallback.MyCall<ResponseBody> SyncUpdateXML(@Query("Action") String Action, @Query("StoreID") String StoreID, @Query("UserID") String UserID,@Query("UpdateXML") String UpdateXML);

    /**
     * SYNCALL1 already holds a query string, so Retrofit appends username after it with an
     * ampersand and sends password in the form body.
     */
    @FormUrlEncoded
    @POST(ApiURL.SYNCALL1)
    ErrorCallback.MyCall<ResponseBody> login(@Query("username") String username, @Field("password") String password);


    /**
     * Every value, image reference included, is a query parameter; IsActive is passed as a string
     * for the server to read.
     */
    @GET(ApiURL.CATEGORYUPLOAD)
    ErrorCallback.MyCall<ResponseBody> categotyupload(@Query("CategoryName") String CategoryName,@Query("IsActive") String IsActive,@Query("CategoryImage") String CategoryImage);

    @GET(ApiURL.CATEGORYEDIT)
    ErrorCallback.MyCall<ResponseBody> categotyedit(@Query("CategoryName") String CategoryName,@Query("IsActive") String IsActive,@Query("CategoryImage") String CategoryImage,@Query("CategoryID") String CategoryID);

    @GET(ApiURL.CATEGORYDELETE)
    ErrorCallback.MyCall<ResponseBody> categorydel(@Query("CategoryID") String CategoryID,@Query("IsActive") String IsActive);

    @GET(ApiURL.BANNERUPLOAD)
    ErrorCallback.MyCall<ResponseBody> bannerupload(@Query("banner_name") String banner_name,@Query("banner_imageurl") String banner_imageurl,@Query("IsActive") String active);

    /**
     * Only the banner id is sent; the constant maps this call to the updateBannerStatus type.
     */
    @GET(ApiURL.BANNERELETE)
    ErrorCallback.MyCall<ResponseBody> BANNERDELETE(@Query("banner_id") String banner_id);


    @GET(ApiURL.CONFIRMORDER)
    ErrorCallback.MyCall<ResponseBody> confirmorder(@Query("OrderUserID") String OrderUserID,@Query("OrderAmount") String OrderAmount,@Query("OrderEmail") String OrderEmail);

    @GET(ApiURL.GETPROFILE)
    ErrorCallback.MyCall<ResponseBody> getProfile(@Query("UserID") String UserID);

    /**
     * Arguments bind by position, so callers must pass them in this exact order; the upload takes
     * ProductLive, while the edit call below drops it and adds ProductID last.
     */
    @GET(ApiURL.PRODUCTUPLOAD)
    ErrorCallback.MyCall<ResponseBody> ProductUpload(@Query("ProductName") String ProductName,@Query("ProductPrice") String ProductPrice,@Query("ProductStock") String ProductStock,@Query("ProductCartDesc") String ProductCartDesc,@Query("ProductShortDesc") String ProductShortDesc,@Query("ProductMRP") String ProductMRP,@Query("ProductLive") String ProductLive,@Query("ProductCategoryID") String ProductCategoryID,@Query("ProductImage") String ProductImage);

    @GET(ApiURL.PRODUCTEDITUPLOAD)
    ErrorCallback.MyCall<ResponseBody> ProductEDitUpload(@Query("ProductName") String ProductName,@Query("ProductPrice") String ProductPrice,@Query("ProductStock") String ProductStock,@Query("ProductCartDesc") String ProductCartDesc,@Query("ProductShortDesc") String ProductShortDesc,@Query("ProductMRP") String ProductMRP,@Query("ProductCategoryID") String ProductCategoryID,@Query("ProductImage") String ProductImage,@Query("ProductID") String ProductID);


    @GET(ApiURL.PRODUCTDELETE)
    ErrorCallback.MyCall<ResponseBody> ProductDELETE(@Query("ProductID") String ProductID);



}
