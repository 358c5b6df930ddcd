package com.quanenia.dcn.webservice;

import com.quanenia.dcn.data.CatchupRadio;
import com.quanenia.dcn.data.Favorite;
import com.quanenia.dcn.data.IPDetail;
import com.quanenia.dcn.data.Message;
import com.quanenia.dcn.data.Radio;
import com.quanenia.dcn.data.RadioLiveResponce;
import com.quanenia.dcn.data.SearchResult;
import com.quanenia.dcn.data.SubscribeStatus;
import com.quanenia.dcn.data.User;
import com.quanenia.dcn.data.Video;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The dcn REST API (paths relative to Constants.API_BASE_URL; the online report to
 * Constants.UpdateOnline_CompletionRateindexURL).
 */
public interface ApiService {

    @GET("nand")
    Call<List<Radio>> getRadioList(@Query("scope") String scope, @Query("action") String action, @Query("key") String key,
                                   @Query("user_id") String userId, @Query("app_id") String appId);

    @GET("nand")
    Call<RadioLiveResponce> getRadioDetail(@Query("scope") String scope, @Query("action") String action, @Query("key") String key,
                                           @Query("user_id") String userId, @Query("channel_id") String channelId,
                                           @Query("app_id") String appId);

    @GET("nand")
    Call<List<CatchupRadio>> getRadioCatchup(@Query("scope") String scope, @Query("action") String action, @Query("key") String key,
                                             @Query("user_id") String userId, @Query("channel_id") String channelId,
                                             @Query("app_id") String appId, @Query("date") String date);

    @FormUrlEncoded
    @POST("crosssitestats/UpdateOnline")
    Call<Object> UpdateOnline(@Field("key") String key, @Field("userid") String userId, @Field("browserOS") String platform,
                              @Field("videoid") String videoId, @Field("channelid") String channelId,
                              @Field("sessionid") String sessionId, @Field("domain") String domain, @Field("device") String device,
                              @Field("channel_user_id") String channelUserId, @Field("app_id") String appId);

    @GET("nand?scope=subscription&action=check")
    Call<String> checkSubscription(@Query("key") String key, @Query("cloud_id") String cloudId, @Query("platform") String platform);

    @GET("nand?scope=subscription&action=status")
    Call<SubscribeStatus> subscribe_check(@Query("key") String key, @Query("channel_user_id") String channelUserId,
                                          @Query("user_id") String userId);

    @GET("plus/ip_detail")
    Call<IPDetail> getIp();

    @GET("plus/search_result")
    Call<SearchResult> search_result(@Query("key") String key, @Query("user_id") String userId, @Query("query") String query,
                                     @Query("app_id") String appId);

    @FormUrlEncoded
    @POST("nand?scope=video&action=set_favorite")
    Call<Object> setFavorit(@Field("key") String key, @Field("user_id") String userId, @Field("video_id") String videoId,
                            @Field("channel_user_id") String channelUserId, @Field("app_id") String appId);

    @GET("nand?scope=video&action=favorites")
    Call<List<Video>> favorites(@Query("key") String key, @Query("user_id") String userId,
                                @Query("channel_user_id") String channelUserId, @Query("app_id") String appId);

    @GET("nand?scope=show&action=favorites")
    Call<Favorite> favoritesShows(@Query("key") String key, @Query("user_id") String userId,
                                  @Query("channel_user_id") String channelUserId, @Query("app_id") String appId,
                                  @Query("is_radio") String isRadio);

    @FormUrlEncoded
    @POST("nand?scope=user&action=login")
    Call<List<User>> login(@Field("key") String key, @Field("user_id") String userId, @Field("username") String username,
                           @Field("password") String password);

    @FormUrlEncoded
    @POST("plus/register")
    Call<Message> register(@Field("user_id") String userId, @Field("key") String key, @Field("email") String email,
                           @Field("password") String password, @Field("username") String username,
                           @Field("firstname") String firstName, @Field("lastname") String lastName, @Field("mobile") String mobile,
                           @Field("country") String country, @Field("city") String city, @Field("birthday") String birthday,
                           @Field("gender") String gender);

    @FormUrlEncoded
    @POST("apps/send_forget_password_code")
    Call<Object> forgottPassword(@Field("email") String email, @Field("key") String key, @Field("user_id") String userId);

    @GET("nand?scope=channel&action=catchup_today")
    Call<List<Video>> catchupToday(@Query("key") String key, @Query("user_id") String userId, @Query("app_id") String appId,
                                   @Query("channel_id") String channelId);

    @GET("nand?scope=channel&action=catchup_yesterday")
    Call<List<Video>> catchupYesterday(@Query("key") String key, @Query("user_id") String userId, @Query("app_id") String appId,
                                       @Query("channel_id") String channelId);

    @GET("nand?scope=channel&action=catchup_b4yesterday")
    Call<List<Video>> catchupB4Yesterday(@Query("key") String key, @Query("user_id") String userId, @Query("app_id") String appId,
                                         @Query("channel_id") String channelId);

    @GET("nand/getResumeVideos")
    Call<List<Video>> getResumeList(@Query("key") String key, @Query("user_id") String userId, @Query("p") String page,
                                    @Query("limit") String limit, @Query("channel_user_id") String channelUserId,
                                    @Query("app_id") String appId);

    @GET("nand/getResumeVideos")
    Call<List<Video>> getResumeListbyDevice(@Query("key") String key, @Query("user_id") String userId, @Query("p") String page,
                                            @Query("limit") String limit, @Query("device_id") String deviceId,
                                            @Query("app_id") String appId);

    @FormUrlEncoded
    @POST("nand/setResumePosition")
    Call<Object> setResumePosition(@Field("key") String key, @Field("user_id") String userId, @Field("video_id") String videoId,
                                   @Field("channel_user_id") String channelUserId, @Field("device_id") String deviceId,
                                   @Field("app_id") String appId, @Field("position") String position);
}
