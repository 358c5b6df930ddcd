package privimex.abdelbasset.mangolibrary.Interfaces;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit service for account, profile, plan and playback-statistics calls. Paths without a
 * leading slash resolve against the base URL the Retrofit instance was built with.
 */
public interface APIAuth {

    /**
     * get Countries
     *
     * @return Countries names
     */
    @GET("endpoint/auth/arabic_countries")
    Call<Object> arabicCountries();


    /**
     * assign Pin
     *
     * @param kidsPin kidsPin
     * @param apiKey  X-API-KEY
     * @return kidsPin
     */
    @FormUrlEncoded
    @POST("endpoint/auth_kids/assign_pin")
    Call<Object> assignKidsPin(@Field("pin_code") String kidsPin, @Field("X-API-KEY") String apiKey);

    /**
     * auth Reset Password
     *
     * @param email email
     * @return email
     */
    @FormUrlEncoded
    @POST("endpoint/auth/reset_password")
    Call<Object> authResetPassword(@Field("email") String email);

    /**
     * authorize Pin
     *
     * @param apiKey  apiKey
     * @param channel pin
     * @return truth
     */
    @FormUrlEncoded
    @POST("endpoint/qr_auth/authorize_pin")
    Call<Object> authorizePin(@Field("X-API-KEY") String apiKey, @Field("pin") String channel);


    /**
     * change the password
     *
     * @param apiKey     apiKey
     * @param oldPass    old
     * @param newPass    new
     * @param profileReq profileReq
     * @return Success
     */
    @FormUrlEncoded
    @POST("endpoint/auth/change_my_password")
    Call<Object> changeMyPassword(@Field("X-API-KEY") String apiKey,
                                  @Field("old_password") String oldPass,
                                  @Field("new_password") String newPass,
                                  @Field("profile_tokens") String profileReq);

    /**
     * change the password
     *
     * @param oldPass    old
     * @param newPass    new
     * @param profileReq profileReq
     * @return Success
     */
    @FormUrlEncoded
    @POST("nand?scope=opt&action=change_password")
    Call<Object> changePassword(@Field("old_password") String oldPass,
                                @Field("new_password") String newPass,
                                @Field("channel_user_id") String profileReq);

    /**
     * check Pin
     *
     * @param pinCode pinCode
     * @param apiKey  apiKey
     * @return pinCode
     */
    @FormUrlEncoded
    @POST("endpoint/auth_kids/check_pin")
    Call<Object> checkKidsPin(@Field("pin_code") String pinCode, @Field("X-API-KEY") String apiKey);


    /**
     * update completion rate
     *
     * @param duration    duration
     * @param paused      paused
     * @param url         url
     * @param videoId     videoId
     * @param time        time
     * @param completed   completed
     * @param userId      userId
     * @param channelId   channelId
     * @param platform    platform
     * @param countryCode countryCode
     * @param ipAddress   ipAddress
     * @return true
     */
    @FormUrlEncoded
    @POST("nand/?scope=player&action=completionrate")
    Call<Object> completionRate(@Field("duration") String duration,
                                @Field("paused") String paused,
                                @Field("parent_url") String url,
                                @Field("videoid") String videoId,
                                @Field("time") String time,
                                @Field("is_completed") String completed,
                                @Field("channel_userid") String userId,
                                @Field("channelid") String channelId,
                                @Field("platform") String platform,
                                @Field("country") String countryCode,
                                @Field("ip") String ipAddress);

    /**
     * create new profile
     *
     * @param apiKey      apiKey
     * @param firstname   firstname
     * @param characterId characterId
     * @param language    language
     * @param kids        kids
     * @return newProfile
     */
    @FormUrlEncoded
    @POST("endpoint/auth/create_profile")
    Call<Object> createProfile(@Field("X-API-KEY") String apiKey,
                               @Field("firstname") String firstname,
                               @Field("character_id") String characterId,
                               @Field("language") String language,
                               @Field("kids") String kids);

    /**
     * delete sub profile
     *
     * @param apiKey     apiKey
     * @param profileIdForDeletion profileIdForDeletion
     * @param no_need_password no_need_password
     * @return null
     */
    @FormUrlEncoded
    @POST("endpoint/auth/delete_sub_profile")
    Call<Object> deleteProfile(@Field("X-API-KEY") String apiKey,
                               @Field("profile_id") String profileIdForDeletion,
                               @Field("no_need_password") String no_need_password);

    /**
     * delete profile
     *
     * @param X_API_KEY apiKey
     * @param source source
     * @param token social token
     * @param password password
     * @return null
     */
    @FormUrlEncoded
    @POST("endpoint/auth/delete_profile")
    Call<Object> deleteProfile(@Field("X-API-KEY") String X_API_KEY,
                               @Field("source") String source,
                               @Field("social_token") String token,
                               @Field("password") String password);

    /**
     * get Countries
     *
     * @return Countries names
     */
    @GET("endpoint/auth/english_countries")
    Call<Object> englishCountries();


    /**
     * assign Pin
     *
     * @param password password
     * @param apiKey   apiKey
     * @return pin
     */
    @FormUrlEncoded
    @POST("endpoint/auth_kids/assign_pin")
    Call<Object> forgotKidsPin(@Field("password") String password, @Field("X-API-KEY") String apiKey);


    /**
     * generate new pin and qr code image
     *
     * @return pin and qr image
     */
    @POST("apps_rest/generate_login_qr")
    Call<Object> generateQRAndPin();


    /**
     * get Pin
     *
     * @param apiKey apiKey
     * @return pinCode
     */
    @GET("endpoint/auth_kids/get_pin")
    Call<Object> getKidsPin(@Query("X-API-KEY") String apiKey);

    /**
     * list Available Plans
     *
     * @return plans
     */
    @GET("endpoint/subscriptions/list_available_plans")
    Call<Object> listAvailablePlans();


    /**
     * list cast by type
     *
     * @param type type
     * @return cast
     */

    @GET("nand/listCastByType")
    Call<Object> listCastByType(@Query("type") String type);

    /**
     * list User Plans
     *
     * @param apiKey apiKey
     * @return plans
     */
    @GET("endpoint/subscriptions/list_user_plans")
    Call<Object> listUserPlans(@Query("X-API-KEY") String apiKey);

    /**
     * login
     *
     * @param email email
     * @param password        pass
     * @return user
     */
    @FormUrlEncoded
    @POST("endpoint/auth/login")
    Call<Object> login(@Field("email") String email, @Field("password") String password);


    /**
     * loginByPin
     *
     * @param pin pin
     * @return null
     */
    @FormUrlEncoded
    @POST("endpoint/qr_auth/login_by_pin")
    Call<Object> loginByPin(@Field("pin") String pin);


    /**
     * login via identifier
     *
     * @param identifier   identifier
     * @param password password
     * @return null
     */
    @FormUrlEncoded
    @POST("endpoint/auth/login_via_identifier")
    Call<Object> loginViaIdentifier(@Field("identifier") String identifier,
                                    @Field("password") String password,
                                    @Field("need_profiles") String need_profiles);


    /**
     * login via Phone number
     *
     * @param mobile   mobile
     * @param password pass
     * @return user
     */
    @FormUrlEncoded
    @POST("endpoint/auth/login_via_mobile")
    Call<Object> loginViaMobile(@Field("mobile") String mobile, @Field("password") String password);


    /**
     * login via username
     *
     * @param username userName
     * @param password pass
     * @return user
     */
    @FormUrlEncoded
    @POST("endpoint/auth/login_via_username")
    Call<Object> loginViaUsername(@Field("username") String username, @Field("password") String password);


    /**
     * logout
     *
     * @param apiKey apiKey
     * @param token  token
     * @return success
     */
    @FormUrlEncoded
    @POST("endpoint/auth/logout")
    Call<Object> logout(@Field("X-API-KEY") String apiKey, @Field("profile_tokens") String token);


    /**
     * change password
     *
     * @param verificationCode verificationCode
     * @param password         password
     * @return true
     */

    @FormUrlEncoded
    @POST("endpoint/auth/change_password")
    Call<Object> plusChangePassword(@Field("token") String verificationCode, @Field("password") String password);


    /**
     * profile
     *
     * @param apiKey        apiKey
     * @param need_profiles need_profiles
     * @return user
     */
    @GET("endpoint/auth/profile")
    Call<Object> profile(@Query("X-API-KEY") String apiKey, @Query("need_profiles") String need_profiles);

    /**
     * profile Token
     *
     * @param apiKey    apiKey
     * @param profileId profile id
     * @return token
     */
    @GET("endpoint/auth/profile_token")
    Call<Object> profileToken(@Query("X-API-KEY") String apiKey, @Query("profile_id") String profileId);


    /**
     * register
     *
     * @param email            email
     * @param userName         userName
     * @param password         password
     * @param firstName        firstName
     * @param lastName         lastName
     * @param country          country
     * @param mobile           mobile
     * @param countryCode      countryCode
     * @param gender           gender
     * @param fullBirthOfDate  birthday
     * @param creationSourceObjId obj
     * @return user
     */
    @FormUrlEncoded
    @POST("endpoint/auth/register")
    Call<Object> register(@Field("email") String email,
                          @Field("username") String userName,
                          @Field("password") String password,
                          @Field("firstname") String firstName,
                          @Field("lastname") String lastName,
                          @Field("country") String country,
                          @Field("mobile") String mobile,
                          @Field("phone_code") String countryCode,
                          @Field("gender") String gender,
                          @Field("birthday_full") String fullBirthOfDate,
                          @Field("creation_source") String creationSourceObjId);


    /**
     * send Forget Password Code
     *
     * @param email email
     * @return true
     */
    @FormUrlEncoded
    @POST("apps/send_forget_password_code")
    Call<Object> sendForgetPasswordCode(@Field("email") String email);


    /**
     * send Verification Code
     *
     * @param apiKey apiKey
     * @return true
     */
    @FormUrlEncoded
    @POST("endpoint/auth/send_verification_code")
    Call<Object> sendVerificationCode(@Field("X-API-KEY") String apiKey);

    /**
     * Query-only GET with no form body. userIdParam goes out as "userid" and userId as
     * "channel_user_id". These are separate parameters, and passing null leaves either one out.
     */
    @GET("crosssitestats/UpdateOnline")
    Call<Object> updateOnline(@Query("userid") String userIdParam,
                              @Query("browserOS") String browserOs,
                              @Query("videoid") String videoId,
                              @Query("channelid") String channelId,
                              @Query("sessionid") String sessionId,
                              @Query("channel_user_id") String userId,
                              @Query("domain") String domain,
                              @Query("device") String device);


    /**
     * update Profile
     *
     * @param apiKey      apiKey
     * @param email        email
     * @param userName     userName
     * @param firstName    firstName
     * @param lastName     lastName
     * @param country      country
     * @param mobile       mobile
     * @param countryCode  countryCode
     * @param phoneCode    phoneCode
     * @param gender       gender
     * @param fullBirthday fullBirthday
     * @return profile
     */
    @FormUrlEncoded
    @POST("endpoint/auth/update_profile")
    Call<Object> updateProfile(@Field("X-API-KEY") String apiKey,
                               @Field("email") String email,
                               @Field("username") String userName,
                               @Field("firstname") String firstName,
                               @Field("lastname") String lastName,
                               @Field("country") String country,
                               @Field("mobile") String mobile,
                               @Field("country_code") String countryCode,
                               @Field("phone_code") String phoneCode,
                               @Field("gender") String gender,
                               @Field("birthday_full") String fullBirthday);

    /**
     * update Sub Profile
     *
     * @param apiKey      apiKey
     * @param firstname   firstname
     * @param characterId characterId
     * @param language    language
     * @param kids        kids
     * @return profile
     */
    @FormUrlEncoded
    @POST("endpoint/auth/update_profile")
    Call<Object> updateSubProfile(@Field("X-API-KEY") String apiKey,
                                  @Field("firstname") String firstname,
                                  @Field("character_id") String characterId,
                                  @Field("language") String language,
                                  @Field("kids") String kids);



}
