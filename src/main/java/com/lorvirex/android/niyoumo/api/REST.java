/*
 * Retrofit interface of server endpoints, with paths relative to the base URL built in ApiHelper.
 * ApiHelper.getService creates the proxy, and each method returns a Call that the caller must
 * execute or enqueue. FormUrlEncoded methods send their @Field values as a form body, while GET
 * methods append @Query values to the URL. Replies decode through Gson into RequestResult for
 * single payloads and RequestListResult for payloads wrapped in a ListResult. RequestListResult2
 * is used where resultData is a bare JSON array. Every reply type implements ApiResult so its code
 * can be checked the same way.
 */
package com.lorvirex.android.niyoumo.api;

import com.lorvirex.android.niyoumo.model.Banner;
import com.lorvirex.android.niyoumo.model.BaseModel;
import com.lorvirex.android.niyoumo.model.Comment;
import com.lorvirex.android.niyoumo.model.Music;
import com.lorvirex.android.niyoumo.model.Product;
import com.lorvirex.android.niyoumo.model.User;
import com.lorvirex.android.niyoumo.model.Video;
import com.lorvirex.android.niyoumo.model.VideoType;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface REST {

    @GET("api/video/getToken")
    Call<RequestResult<String>> getToken();

    /**
     * The page number travels as a form field rather than a query parameter, unlike
     * videoListByType and videoList.
     */
    @FormUrlEncoded
    @POST("api/public/musicList")
    Call<RequestListResult<Music>> getMusicList(@Field("page") int page);

    @Multipart
    @POST("api/video/addVideo")
    Call<RequestResult<Object>> addVideo(@Part List<MultipartBody.Part> fileList);

    @FormUrlEncoded
    @POST("api/video/getProduct")
    Call<RequestResult<Integer>> videoPraise(@Field("videoId") String videoId, @Field("userId") String userId);

    @GET("api/video/getVideoId")
    Call<RequestResult<Video>> getVideoId(@Query("userId") String userId, @Query("videoId") String videoId);

    /**
     * This call shares its path with videoList but sends a videoTypeId filter instead of a status
     * and coordinates. The server tells the two apart only by which query parameters are present.
     */
    @GET("api/video/videoList")
    Call<RequestListResult<Video>> videoListByType(@Query("videoTypeId") String videoTypeId, @Query("userId") String userId, @Query("page") int page);

    @FormUrlEncoded
    @POST("api/comment/publishComment")
    Call<RequestResult<Comment>> publishComment(@Field("videoId") String videoId, @Field("userId") String userId, @Field("content") String content);

    @GET("api/prodcut/batchProduct")
    Call<RequestListResult2<Product>> batchProduct(@Query("productId") String productId);

    /**
     * productNums is the quantity to add, sent alongside both the video and the product it came
     * from.
     */
    @FormUrlEncoded
    @POST("api/order/addShopCar")
    Call<RequestResult<BaseModel>> addShopCart(@Field("userId") String userId, @Field("videoId") String videoId, @Field("productNums") int productNums,@Field("productId") String productId);

    /**
     * Longitude and latitude are sent as their decimal string forms in the form body.
     */
    @FormUrlEncoded
    @POST("api/user/updateUserPosition")
    Call<RequestResult<Object>> updatePosition(@Field("userId") String userId, @Field("longitude") double longitude, @Field("latitude") double latitude);

    @FormUrlEncoded
    @POST("api/comment/getVideoCommentList")
    Call<RequestListResult<Comment>> getVideoCommentList(@Field("videoId") String videoId, @Field("page") int page);

    @FormUrlEncoded
    @POST("api/user/giveFriend")
    Call<RequestResult<Integer>> giveFriend(@Field("userId") String userId, @Field("toUserId") String toUserId);

    /**
     * Unpaged list reply, so the result is a plain ArrayList with no ListResult wrapper.
     */
    @FormUrlEncoded
    @POST("api/user/matchingPhone")
    Call<RequestListResult2<User>> matchPhone(@Field("userId") String userId, @Field("phone") String phone);

    @FormUrlEncoded
    @POST("api/user/hotFriend")
    Call<RequestListResult2<User>> hotFriend(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("api/gift/confimGift")
    Call<RequestResult<String>> confimGift(@Field("userId") String userId, @Field("giftId") String giftId);

    @FormUrlEncoded
    @POST("api/order/confimPayOrder")
    Call<RequestResult<String>> confimPayOrder(@Field("userId") String userId, @Field("orderId") String orderId);

    @FormUrlEncoded
    @POST("api/user/getUser")
    Call<RequestResult<User>> getUser(@Field("userId") String userId);

    @GET("api/index/advList")
    Call<RequestListResult2<Banner>> advList();

    @GET("api/video/videoTypeList")
    Call<RequestListResult2<VideoType>> videoTypeList();

    @FormUrlEncoded
    @POST("api/login/smsCode")
    Call<RequestResult<BaseModel>> smsCode(@Field("phone") String phone, @Field("type") int type);

    @FormUrlEncoded
    @POST("api/login/resetPwd")
    Call<RequestResult<BaseModel>> resetPwd(@Field("phone") String phone, @Field("code") String code, @Field("password") String password);

    @FormUrlEncoded
    @POST("api/login/loginByPhone")
    Call<RequestResult<User>> login(@Field("phone") String phone, @Field("password") String password);

    /**
     * Same path as videoListByType, filtered by status and the caller's longitude and latitude,
     * and paged by page.
     */
    @GET("api/video/videoList")
    Call<RequestListResult<Video>> videoList(@Query("userId") String userId, @Query("status") int status, @Query("longitude") double longitude, @Query("latitude") double latitude, @Query("page") int page);

    @FormUrlEncoded
    @POST("api/login/regist")
    Call<RequestResult<User>> register(@Field("phone") String phone, @Field("code") String code, @Field("password") String password);

    /**
     * Profile data from another sign-in provider is sent with openId as the key, and gender is an
     * int.
     */
    @FormUrlEncoded
    @POST("api/login/otherLogin")
    Call<RequestResult<User>> thirdLogin(@Field("openId") String openId, @Field("nickName") String nickName, @Field("gender") int gender, @Field("avatar") String avatar);

    @FormUrlEncoded
    @POST("api/login/changeCode")
    Call<RequestResult<Integer>> changeCode(@Field("phone") String phone, @Field("code") String code);

}
