/*
 * Builds one shared set of Retrofit clients for the backend's account, profile, content, search,
 * favourites, likes, subscription and sports endpoints, and wraps each endpoint in a method that
 * fills in credentials and defaults. getInstance constructs the object; its constructor stores the
 * Retrofit instances and service proxies in static fields. getInstance builds it again whenever
 * the loaded configuration's base URL differs from the one recorded at construction. Wrapper
 * methods read tokens, the profile id, the language and the parental-rating limit from
 * AppPreferences and helper classes, and turn them into Bearer or Base64 Basic headers and query
 * values. They then enqueue the request with the caller's Callback, return an unexecuted Call, or
 * return a Flowable subscribed on the io scheduler. The nested interfaces declare the HTTP routes
 * that Retrofit turns into those calls.
 */
package com.syrabex.create.mvvm.rest;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.syrabex.create.CreateApp;
import com.syrabex.create.helpers.LanguageHelper;
import com.syrabex.create.helpers.AppHelper;
import com.syrabex.create.helpers.AppPreferences;
import com.syrabex.create.mvvm.Cache.CacheUtil;
import com.syrabex.create.mvvm.Cache.RequestResponse.RequestEntity;
import com.syrabex.create.mvvm.api.DetailsApiInterface;
import com.syrabex.create.mvvm.database.UserListDataBase;
import com.syrabex.create.mvvm.rest.models.contentful.ContentfulData;
import com.syrabex.create.mvvm.rest.models.mpx.asset.Asset;
import com.syrabex.create.mvvm.rest.models.mpx.favourites.IsFavouriteResponse;
import com.syrabex.create.mvvm.rest.models.mpx.filter.Filter;
import com.syrabex.create.mvvm.rest.models.mpx.hotspot.Hotspots;
import com.syrabex.create.mvvm.rest.models.mpx.login.Account;
import com.syrabex.create.mvvm.rest.models.mpx.login.AccountDetailsResponse;
import com.syrabex.create.mvvm.rest.models.mpx.login.AccountResponse;
import com.syrabex.create.mvvm.rest.models.mpx.login.ActivateRequest;
import com.syrabex.create.mvvm.rest.models.mpx.login.ActivateResponse;
import com.syrabex.create.mvvm.rest.models.mpx.login.ChangePassword;
import com.syrabex.create.mvvm.rest.models.mpx.login.DeleteAccountRequest;
import com.syrabex.create.mvvm.rest.models.mpx.login.DeviceRegistration;
import com.syrabex.create.rest.models2.DevicesResponse;
import com.syrabex.create.mvvm.rest.models.mpx.login.EmailTokenResponse;
import com.syrabex.create.mvvm.rest.models.mpx.login.ErrorResponse;
import com.syrabex.create.mvvm.rest.models.mpx.login.ForgotPassword;
import com.syrabex.create.mvvm.rest.models.mpx.login.GuestLoginResponse;
import com.syrabex.create.mvvm.rest.models.mpx.login.LoginResponse;
import com.syrabex.create.mvvm.rest.models.mpx.login.NewLoginResponse;
import com.syrabex.create.mvvm.rest.models.mpx.login.Platform;
import com.syrabex.create.mvvm.rest.models.mpx.login.RegistrationRequest;
import com.syrabex.create.mvvm.rest.models.mpx.login.SetPassword;
import com.syrabex.create.mvvm.rest.models.mpx.login.SignInResponse;
import com.syrabex.create.mvvm.rest.models.mpx.login.SignUpAccountResponse;
import com.syrabex.create.mvvm.rest.models.mpx.login.SignUpDetails;
import com.syrabex.create.mvvm.rest.models.mpx.login.TrustedCode;
import com.syrabex.create.mvvm.rest.models.mpx.product.Coupon;
import com.syrabex.create.mvvm.rest.models.mpx.profile.CreateProfileRequest;
import com.syrabex.create.mvvm.rest.models.mpx.profile.PinUpdateRequest;
import com.syrabex.create.mvvm.rest.models.mpx.profile.ProfileApiInterface;
import com.syrabex.create.mvvm.rest.models.mpx.profile.ProfileListResponse;
import com.syrabex.create.mvvm.rest.models.mpx.profile.ProfileProperties;
import com.syrabex.create.mvvm.rest.models.mpx.profile.SelectProfileRequest;
import com.syrabex.create.mvvm.rest.models.mpx.profile.SelectProfileResponse;
import com.syrabex.create.mvvm.rest.models.mpx.rating.IsLikedResponse;
import com.syrabex.create.mvvm.rest.models.mpx.rating.LikeResponse;
import com.syrabex.create.mvvm.rest.models.mpx.recommendation.Interaction;
import com.syrabex.create.mvvm.rest.models.mpx.recommendation.UserProperties;
import com.syrabex.create.mvvm.rest.models.mpx.search.SearchResponse;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.util.MediaContentUtil;
import com.syrabex.create.mvvm.views.models.products.AbandonOrder;
import com.syrabex.create.mvvm.views.models.products.AbandonOrderResponse;
import com.syrabex.create.mvvm.views.models.products.CommitOrder;
import com.syrabex.create.mvvm.views.models.products.CommitOrderResponse;
import com.syrabex.create.mvvm.views.models.products.CreateOrder;
import com.syrabex.create.mvvm.views.models.products.CreateOrderResponse;
import com.syrabex.create.mvvm.views.models.products.Product;
import com.syrabex.create.mvvm.views.models.products.ProductDetailsResponse;
import com.syrabex.create.mvvm.views.models.products.ProductListResponse;
import com.syrabex.create.mvvm.views.models.products.PurchaseHistoryResponse;
import com.syrabex.create.mvvm.views.models.products.RestoreOrderResponse;
import com.syrabex.create.mvvm.views.models.products.RestoreTransactionInfo;
import com.syrabex.create.mvvm.views.models.sports.SportsInfo;
import com.syrabex.create.mvvm.views.models.view.MediaItem;
import com.syrabex.create.rest.models.CreateVideoData;
import com.syrabex.create.rest.models.CreateVideoResponse;
import com.syrabex.create.rest.models.MediaItem2;
import com.syrabex.create.rest.models2.CreateProfileResponse;
import com.syrabex.create.rest.models2.DeleteProfileResponse;
import com.syrabex.create.rest.models2.EntitlementBody;
import com.syrabex.create.rest.models2.FavouriteMediaRequest;
import com.syrabex.create.rest.models2.LikedMediaRequest;
import com.syrabex.create.rest.models2.LocationResponse;
import com.syrabex.create.rest.models2.ProfilesResponse;
import com.syrabex.create.rest.models2.RemoveRecentlyWatchedRequest;
import com.syrabex.create.rest.models2.Search;
import com.syrabex.create.rest.models2.SetPasswordResponse;
import com.syrabex.create.rest.models2.TimeResponse;
import com.syrabex.create.rest.models2.UserProfile;
import com.syrabex.create.rest.models2.VerificationResponse;
import com.syrabex.create.rest.models2.VerifyAccountRequest;
import com.syrabex.create.rest.models2.VerifyPinRequest;
import com.syrabex.tvguide.model.ChannelResponse;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * All service references are static and every constructor run reassigns them, so instance methods
 * use the services of the most recently built singleton, whichever MpxApi reference they are
 * called on. Methods come in three shapes. Callback methods enqueue and return nothing, and they
 * stay silent when a service is missing. Call methods return an unexecuted request, or sometimes
 * null, that the caller must execute or enqueue. Flowable methods send nothing until they are
 * subscribed.
 */
public class MpxApi extends BaseApi {
    private static final String LANG_EN = "en";
    /**
     * Sent as the platform query or body value by most wrappers. guestLogin, trustedLogin(loginId,
     * pin, …) and trustedSSOLogin pass the literal "android" instead. trustedLogin(email,
     * password, platform, callback) shadows this field with its own Platform parameter.
     */
    private static String platform="android";
    private static MpxApi sMpxApi;
    /**
     * mpxRetrofit carries the RxJava2 call adapter, so services created from it may return
     * Flowable. mpxAuthRetrofit has no such adapter and uses BaseApi's separate authOkHttpClient,
     * so interfaces bound to it cannot declare Flowable return types. getInstance checks only
     * these two for null.
     */
    private static Retrofit mpxRetrofit, mpxAuthRetrofit, channelRetrofit, sportsRetrofit;
    /**
     * Each service proxy is assigned only in the constructor, so it is null only until the first
     * instance has been built.
     */
    private static MpxService mpxService;
    private static MpxAuthService mpxAuthService;
    private static FavouritesService favouritesService;
    private static RatingService ratingService;
    private static ProfileApiInterface profileApiInterface;
    private static DetailsApiInterface detailsApiService;
    private static SportsService sportsService;
    /** The base URL the services were built with. */
    private static String builtForBaseUrl;

    /**
     * Builds every Retrofit instance and service proxy anew and writes them to the static fields,
     * replacing whatever the previous singleton used. The context goes only to BaseApi.
     */
    private MpxApi(Context context) {
        super(context);
        String baseUrl;
        // The base URL comes from the remote configuration when it has loaded, and from the fixed
        // fallback otherwise. The choice is made once per instance; getInstance rebuilds the
        // singleton once a configuration with another base URL has loaded.
        if (CreateApp.getInstance().getContentfulData() != null) {
            baseUrl = CreateApp.getInstance().getContentfulData().getBaseUrl();
        } else {
            baseUrl = "https://mpx-api.example";
        }
        // Recording the URL before building lets configurationChangedBaseUrl compare it with the
        // configuration later. If the configuration is still null here and later loads with
        // another URL, the next getInstance call builds a fresh instance against that URL.
        builtForBaseUrl = baseUrl;
        // Main instance: Gson conversion with BaseApi's getGson, the RxJava2 adapter for Flowable
        // methods, and BaseApi's okHttpClient. MpxService, FavouritesService, RatingService and
        // ProfileApiInterface are all created from it, so they share this base URL and client.
        mpxRetrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(getGson()))
                .client(okHttpClient)
                .build();
        channelRetrofit = new Retrofit.Builder()
                .baseUrl("https://feed.entertainment.tv.theplatform.com/")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(getGson()))
                .client(okHttpClient)
                .build();
        // Sports routes sit under a fixed base that has its own path prefix. SportsService paths
        // are relative, so Retrofit appends them after that prefix, which works only because the
        // base ends with '/'.
        sportsRetrofit = new Retrofit.Builder()
                .baseUrl("https://sports-api.example/v1b3/")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(getGson()))
                .client(okHttpClient)
                .build();
        // Same base URL as mpxRetrofit, but it uses authOkHttpClient and has no Rx adapter.
        // MpxAuthService and DetailsApiInterface requests go through this client.
        mpxAuthRetrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(getGson()))
                .client(authOkHttpClient)
                .build();
        // Retrofit.create only returns a proxy. No request leaves until a method's Call is
        // executed or enqueued or its Flowable is subscribed.
        mpxService = mpxRetrofit.create(MpxService.class);
        sportsService = sportsRetrofit.create(SportsService.class);
        mpxAuthService = mpxAuthRetrofit.create(MpxAuthService.class);
        favouritesService = mpxRetrofit.create(FavouritesService.class);
        ratingService = mpxRetrofit.create(RatingService.class);
        profileApiInterface = mpxRetrofit.create(ProfileApiInterface.class);
        // DetailsApiInterface is bound to the auth instance rather than mpxRetrofit, so its
        // requests use authOkHttpClient; getDetailsApiInterface hands this proxy out as is.
        detailsApiService = mpxAuthRetrofit.create(DetailsApiInterface.class);
    }

    /**
     * Rebuilds the singleton when it, or either main Retrofit instance, is missing, or when the
     * configuration's base URL is not the one it was built with. Only the
     * application context is passed on, so an Activity passed in is not kept by the static
     * instance.
     */
    public static MpxApi getInstance(Context context) {
        // Trace: at startup, before the configuration has loaded, the first call builds against
        // the fallback URL. Once a configuration with URL X has loaded,
        // configurationChangedBaseUrl returns true and a new instance is built with X. Later calls
        // reuse it until the URL changes again.
        if (sMpxApi == null || mpxAuthRetrofit == null || mpxRetrofit == null || configurationChangedBaseUrl()) {
            sMpxApi = new MpxApi(context.getApplicationContext());
        }
        return sMpxApi;
    }

    /**
     * subscribeOn moves the subscription onto RxJava's io scheduler, and with it the blocking HTTP
     * execution that the adapter's synchronous Flowable performs. No observeOn is applied, so
     * results arrive on an io thread, and callers that update views must switch threads
     * themselves.
     */
    private <T> Flowable<T> scheduleObservable(Flowable<T> flowable) {
        return flowable.subscribeOn(Schedulers.io());
    }

    /**
     * Returns null when the service is missing or when no login token is stored, so callers must
     * null-check before executing. Example: login token abc gives the header "Bearer abc".
     * getSubscriptionStatus hits the same endpoint but does not check the token.
     */
    public Call<EntitlementBody> callStatusApi() {
        AppPreferences appPreferences = new AppPreferences();
        if (mpxService != null && appPreferences.getLoginToken() != null) {
            String token = "Bearer " + appPreferences.getLoginToken();
            return mpxService.getSubscription(token, platform);
        } else {
            return null;
        }
    }

    /**
     * Goes through the auth service, which takes no Authorization argument. The subscription id
     * and the platform travel as query parameters of an HTTP DELETE. With no service the callback
     * never fires.
     */
    public void cancelSubscription(String subscriptionId, Callback<AbandonOrderResponse> callback) {
        if (mpxAuthService != null) {
            mpxAuthService.cancelSubscription(platform, subscriptionId).enqueue(callback);
        }
    }

    /**
     * Routing depends on the stored profile id. When the id is null or empty and the auth service
     * exists, the header-less DELETE on that service is returned. Otherwise the stored access
     * token goes as a Bearer header together with the profileId query. Returns null only when
     * mpxService is missing, and the Call is not executed here.
     */
    public Call<SearchResponse> clearSearchList() {

        if (mpxService != null) {
            String authorization = "Bearer " + new AppPreferences().getAccessToken();
            String profileId = new AppPreferences().getProfileId();
            if (mpxAuthService != null && (profileId == null || profileId.equalsIgnoreCase(""))) {
                return mpxAuthService.clearSearch();
            }
            return mpxService.clearSearch(authorization, profileId);
        }
        return null;
    }

    /**
     * A null token falls back to the stored access token before the Bearer prefix is added. This
     * issues a PUT on the pin endpoint, the same request updatePin makes, while verifyPin POSTs to
     * that path.
     */
    public void createPin(VerifyPinRequest request, String token, Callback<ResponseBody> callback) {
        if (token == null) {
            token = new AppPreferences().getAccessToken();
        }
        String accessToken = "Bearer " + token;
        if (mpxService != null) {
            mpxService.createPin(accessToken, request).enqueue(callback);
        }
    }

    /**
     * Like the other Flowable wrappers, this dereferences mpxService without a null check and
     * relies on scheduleObservable for threading. The caller supplies the full Authorization
     * header value.
     */
    public Flowable<CreateProfileResponse> createProfile(String authorization, CreateProfileRequest createProfileRequest) {
        return scheduleObservable(mpxService.createProfile(authorization, createProfileRequest));
    }

    /**
     * The header comes from BaseApi's getAuthHeader. The stored parental-rating limit rides as a
     * query parameter beside the JSON body.
     */
    public void createVideoAsset(CreateVideoData createVideoData, Callback<CreateVideoResponse> callback) {
        if (mpxService != null) {
            mpxService.createVideoAsset(getAuthHeader(), new AppPreferences().getMaxParentalRatings(), createVideoData).enqueue(callback);
        }
    }

    public void deleteAccount(Callback<ResponseBody> callback) {
        if (mpxAuthService != null) {
            DeleteAccountRequest request = new DeleteAccountRequest();
            request.setIdentityProvider("mpx");
            request.setDeleteAccount(true);
            request.setSignOutAll(true);
            request.setPlatform(platform);
            mpxAuthService.deleteAccount(getAuthHeader(), request).enqueue(callback);
        }
    }

    /**
     * The local favourites row for this media id is deleted before the network DELETE is enqueued,
     * and that local removal stands whatever the request's outcome. The stored login token, not
     * the access token, becomes the Bearer header.
     */
    public void deleteFavouriteMedia(FavouriteMediaRequest favouriteMediaRequest, Callback<ResponseBody> callback) {
        String token = "Bearer " + new AppPreferences().getLoginToken();
        UserListDataBase.getAppDatabase(CreateApp.getInstance().getApplicationContext()).FavoriteItemDao().deleteFavoriteItem(favouriteMediaRequest.getMediaId());
        favouritesService.deleteFavouriteMedia(token, favouriteMediaRequest).enqueue(callback);
    }

    /**
     * Deletes from the same favourites table that deleteFavouriteMedia uses, keyed by the liked
     * media id, then enqueues the DELETE through RatingService with the login token.
     */
    public void deleteLikedMedia(LikedMediaRequest likedMediaRequest, Callback<ResponseBody> callback) {
        String token = "Bearer " + new AppPreferences().getLoginToken();
        UserListDataBase.getAppDatabase(CreateApp.getInstance().getApplicationContext()).FavoriteItemDao().deleteFavoriteItem(likedMediaRequest.getMediaId());
        ratingService.deleteLikedMedia(token, likedMediaRequest).enqueue(callback);
    }

    /**
     * The caller passes the whole Authorization value. The route is a bare DELETE on profiles with
     * no profile id, unlike deleteUserProfile, which puts the id in the path.
     */
    public Flowable<DeleteProfileResponse> deleteProfile(String authorization) {
        return scheduleObservable(mpxService.deleteProfile(authorization));
    }

    /**
     * Returns an unexecuted Call without a null check. The Bearer header uses the stored access
     * token, and the body names the entries to remove.
     */
    public Call<ResponseBody> deleteRecentlyWatched(RemoveRecentlyWatchedRequest recentlyWatchedRequest) {
        String authToken = "Bearer " + new AppPreferences().getAccessToken();
        return mpxService.deleteRecentlyWatched(authToken, recentlyWatchedRequest);
    }

    /**
     * Entries of the header map become request headers verbatim, so the caller chooses the
     * credentials. The route starts with '/', so Retrofit resolves it from the host root and drops
     * any path segment of the configured base URL.
     */
    public Flowable<UserProfile> deleteUserProfile(Map<String, String> header, String profileId) {
        return scheduleObservable(mpxService.deleteUserProfile(header, profileId));
    }

    /**
     * Adds only the platform query; the caller's header map supplies all credentials.
     */
    public Flowable<ProfileListResponse> fetchProfileList(Map<String, String> header) {
        return scheduleObservable(mpxService.fetchProfileList(header,platform));
    }

    /**
     * Sent without an Authorization header. The request body carries everything the reset needs.
     */
    public void forgotPassword(ForgotPassword forgotPassword, Callback<EmailTokenResponse> callback) {
        if (mpxService != null) {
            mpxService.forgotPassword(forgotPassword).enqueue(callback);
        }
    }

    /**
     * The channel id travels as the id query of content/channels, along with the current language
     * code and the stored rating limit. The reply is parsed as a Filter, not a ChannelResponse.
     */
    public void getChannel(String channelId, Callback<Filter> callback) {
        if (mpxService != null) {
            mpxService.getChannel(channelId, LanguageHelper.getLanguageCode(), new AppPreferences().getMaxParentalRatings()).enqueue(callback);
        }
    }

    /**
     * The query map is declared encoded, so Retrofit treats each value as already percent-encoded.
     * Retrofit rejects a query map holding a null value, so every argument and the stored rating
     * limit must be non-null for the request to be built.
     */
    public void getChannels(String locationId, String byListingTime, String language, String offsetTime, Callback<ChannelResponse> callback) {
        if (mpxService != null) {
            Map<String, String> map = new HashMap<>();
            map.put("locationId", locationId);
            map.put("byListingTime", byListingTime);
            map.put("language", language);
            map.put("offsetTime", offsetTime);
            map.put("maxParentalRatings", new AppPreferences().getMaxParentalRatings());
            mpxService.getChannels(map).enqueue(callback);
        }
    }

    /**
     * Takes no parameters and fetches the competition list from the sports service, with the
     * result delivered to the callback.
     */
    public void getCompetitionList( Callback<SportsInfo> callback) {
        if (sportsService != null) {
            sportsService.getCompetition().enqueue(callback);
        }
    }

    /**
     * Callers using this proxy skip the null checks and header building that the wrappers here
     * perform.
     */
    public DetailsApiInterface getDetailsApiInterface() {
        return detailsApiService;
    }

    /**
     * pageNo and pageSize become the page and limit queries, and the stored login token goes as
     * Bearer. The favourites service is used without a null check.
     */
    public Call<Filter> getFavourites(int pageNo, int pageSize) {
        String token = "Bearer " + new AppPreferences().getLoginToken();
        return favouritesService.getFavourites(token, pageNo, pageSize, platform, new AppPreferences().getMaxParentalRatings());
    }

    /**
     * When params is non-null, the caller's own map is filled in, so the defaults and the platform
     * stay in it after the call. Defaults fill only missing keys: page 1, size 100 and the current
     * language code; platform is always overwritten. Example: {size=20} becomes {size=20, page=1,
     * language=<code>, platform=android}.
     */
    public Call<Filter> getFilterItems(String requestType, Map<String, String> params) {
        Map<String, String> actualParams;
        if (params == null) {
            actualParams = new HashMap<>();
        } else {
            actualParams = params;
        }

        if (!actualParams.containsKey("page"))
            actualParams.put("page", "1");
        if (!actualParams.containsKey("language"))
            actualParams.put("language", LanguageHelper.getLanguageCode());
        if (!actualParams.containsKey("size"))
            actualParams.put("size", "100");
        actualParams.put("platform", platform);
        // The caller's value under profileId is ignored and replaced with the stored profile id. A
        // map without the key sends no profile id at all.
        if (actualParams.containsKey("profileId")) {
            actualParams.put("profileId", new AppPreferences().getProfileId());
        }
        try {
            // A filter name may carry one inline query parameter ("filter?key=value")
            if (requestType != null && requestType.contains("?")) {

                // Example: "movies?genre=drama" becomes the path segment "movies", with
                // genre=drama added to the query map. Only the first key and value survive:
                // "a?b=c=d" adds b=c. With no "=", keyAndValue[1] throws and the catch logs it.
                // requestType then keeps its "?", because it is reassigned only after the put.
                String[] pathAndQuery = requestType.split("\\?");
                String[] keyAndValue = pathAndQuery[1].split("=");
                actualParams.put(keyAndValue[0], keyAndValue[1]);
                requestType = pathAndQuery[0];
            }
        } catch (Exception e) {
            Log.e("MediaContentUtil", "Error getting filter");
        }
        AppPreferences appPreferences = new AppPreferences();
        // Returns null, not a Call, when the service is missing or no rating limit is stored.
        // requestType fills the {filter} path segment, and Retrofit percent-encodes path values,
        // so a leftover '?' is sent encoded instead of starting a query.
        return (mpxService == null || appPreferences.getMaxParentalRatings() == null) ? null : mpxService.getFilterItems(requestType, actualParams, appPreferences.getMaxParentalRatings());
    }

    /**
     * Season goes first and the competition id second in the interface call. String.valueOf turns
     * a null id into the text "null", which is sent rather than omitted.
     */
    public void getFixtureList(String competitionId, String season, Callback<SportsInfo> callback) {
        if (sportsService != null) {
            sportsService.getFixture(season,String.valueOf(competitionId)).enqueue(callback);
        }
    }


    /**
     * Same paging as getFavourites, with page and limit queries and the login token as Bearer, but
     * through RatingService.
     */
    public Call<LikeResponse> getLikedMedias(int pageNo, int pageSize) {
        String token = "Bearer " + new AppPreferences().getLoginToken();
        return ratingService.getLikedMedias(token, pageNo, pageSize, platform, new AppPreferences().getMaxParentalRatings());
    }

    /**
     * The language code is added to the caller's map, or overwrites an existing entry, so the
     * caller's map changes. A null map is passed on unchanged, and null is returned only when
     * mpxService is missing.
     */
    public Call<Filter> getListItems(Map<String, String> params, MediaItem.SOURCE_TYPE sourceType) {
        if (mpxService != null) {
            if (params != null) {
                String languageCode = LanguageHelper.getLanguageCode();
                params.put("language", languageCode);
            }
            return mpxService.getListItems(params, new AppPreferences().getMaxParentalRatings());
        }
        return null;
    }

    /**
     * The platform is the only value sent; no Authorization argument is given.
     */
    public void getLocation(final Callback<LocationResponse> callback) {
        if (mpxService != null) {
            mpxService.getLocation(platform).enqueue(callback);
        }
    }

    /**
     * All three identifiers go as query values, in the order season, competition, match.
     */
    public void getMatchPreview(String competitionId, String season, String matchId, Callback<SportsInfo> callback) {
        if (sportsService != null) {
            sportsService.getMatchPreview(season,String.valueOf(competitionId),matchId).enqueue(callback);
        }
    }

    /**
     * entitlementRequired is sent as the type query. This variant omits the language query and
     * orders its parameters differently from getMediaDetails. Both send the same fixed schema
     * value and return null when mpxService is missing.
     */
    public Call<Asset> getMediaDetail(String mediaId, String entitlementRequired) {
        if (mpxService == null) return null;
        return mpxService.getDetails(mediaId,entitlementRequired,platform,"1.0.2",new AppPreferences().getMaxParentalRatings());
    }

    /**
     * Adds the current language code as a query on top of getMediaDetail's parameters.
     */
    public Call<Asset> getMediaDetails(String mediaId, String entitlementRequired, boolean showLoader) {
        if (mpxService == null) return null;
        return mpxService.getDetail(mediaId, entitlementRequired,  platform,LanguageHelper.getLanguageCode(), new AppPreferences().getMaxParentalRatings(),"1.0.2");
    }

    public void getProducts(String type, String itemId, String categoryId, Callback<ProductListResponse> callback) {
        if (mpxAuthService != null && callback != null) {
            mpxAuthService.getProducts(type, itemId, categoryId, platform, MediaContentUtil.Companion.getUserId()).enqueue(callback);
        }
    }

    public ProfileApiInterface getProfileApiInterface() {
        return profileApiInterface;
    }

    /**
     * origin is read as one key–value pair: {"type","movie"} adds type=movie. A length of 0 or 1
     * adds nothing, entries past the second are ignored, and a null array throws before any
     * request is built.
     */
    public Call<SearchResponse> getRecentSearchList(int limit, String[] origin) {
        if (mpxService != null) {
            String authorization = "Bearer " + new AppPreferences().getAccessToken();
            String profileId = new AppPreferences().getProfileId();
            Map<String, String> additionalParams = new HashMap<>();
            if (origin.length > 1) {
                additionalParams.put(origin[0], origin[1]);
            }
            // Without a stored profile id, the auth-service variant sends only size and drops the
            // header, the profile id, the rating limit and the extra pair built above. On the
            // profile path fetchDetails is always true.
            if (mpxAuthService != null && (profileId == null || profileId.equalsIgnoreCase(""))) {
                return mpxAuthService.getRecentSearchList(limit);
            }
            return mpxService.getRecentSearchList(authorization, limit, profileId, new AppPreferences().getMaxParentalRatings(), true, additionalParams);
        }
        return null;
    }

    /**
     * Returns an unexecuted Call with no service check, using the stored access token as Bearer
     * and the stored rating limit.
     */
    public Call<Filter> getRecentlyWatched() {
        String token = "Bearer " + new AppPreferences().getAccessToken();
        return mpxService.getRecentlyWatched(token, new AppPreferences().getMaxParentalRatings());
    }

    /**
     * Needs a non-null userId and an existing auth service, otherwise returns null. The language
     * goes as getCurrentLanguageTag, not the getLanguageCode value most other wrappers send.
     */
    public Call<Filter> getRecommendedItems(String userId, String filter) {
        if (userId != null && mpxAuthService != null) {
            return mpxAuthService.getRecommendedItems(userId, filter, LanguageHelper.getCurrentLanguageTag(), new AppPreferences().getMaxParentalRatings());
        }
        return null;
    }

    /**
     * The user id comes from MediaContentUtil rather than the caller. The caller's params are
     * merged into the query as already-encoded values.
     */
    public Call<Filter> getRecommendedItemsWithUserId(Map<String, String> params) {
        if (mpxService != null) {
            return mpxService.getRecommendedItems(LanguageHelper.getCurrentLanguageTag(), MediaContentUtil.Companion.getUserId(), params, new AppPreferences().getMaxParentalRatings());
        }
        return null;
    }

    public Call<Filter> getSearch(String query, String language, Integer size, String showOnly) {
        Map<String, String> params = new HashMap<>();
        AppPreferences appData = new AppPreferences();
        String deviceLanguage = appData.getLanguage();

        params.put("language", deviceLanguage);
        if (query != null) {
            params.put("query", query);
        }
        if (showOnly != null) {
            params.put("origin", showOnly);
        }
        if (language != null) {
            params.put("ratio", language);
        }
        return mpxService.getSearch(size, params, appData.getMaxParentalRatings());
    }

    /**
     * The rating limit goes into params here instead of a separate query. search and origin are
     * put unconditionally, so a null in either leaves a null value in the encoded map. A non-null
     * type selects the overload with an extra non-encoded map, whose values Retrofit
     * percent-encodes while params are treated as already encoded.
     */
    public void getSearchSuggestions(String search, String origin, Integer limit, String ratio, Map<String, String> type, Callback<Search> callback) {
        Map<String, String> params = new HashMap<>();
        if (ratio != null) {
            params.put("ratio", ratio);
        }
        params.put("query", search);
        params.put("origin", origin);
        params.put("language", LanguageHelper.getLanguageCode());
        params.put("maxParentalRatings", new AppPreferences().getMaxParentalRatings());

        if ((type != null)) {
            mpxService.getSearchSuggestions(limit, type, params).enqueue(callback);
        } else {
            mpxService.getSearchSuggestions(limit, params).enqueue(callback);
        }
    }

    /**
     * The first Call is never sent; it exists only so its URL, built with the current language
     * code, can serve as the cache key. On a hit the callback runs immediately on the calling
     * thread with a null Call, so onResponse must accept call == null. On a miss a second Call is
     * built with the language argument, which may differ from the language in the key.
     */
    public void getSeriesDetails(String seriesId, String language, Callback<Asset> callback) {

        CacheUtil cacheUtil = new CacheUtil();
        Call<Asset> apiCall = mpxService.getSeriesDetails(seriesId, LanguageHelper.getLanguageCode(), new AppPreferences().getMaxParentalRatings());

        RequestEntity requestEntity = cacheUtil.getCacheData(apiCall.request().url().toString(), MediaItem.SOURCE_TYPE.SERIES, null);
        // Reading element 0 assumes the cached content list is non-empty. Only the first cached
        // asset is handed to the callback.
        if (requestEntity != null && requestEntity.getResponse() != null && requestEntity.getResponse().getContent() != null && requestEntity.getResponse().getContent().get(0) != null) {
            callback.onResponse(null, Response.success(requestEntity.getResponse().getContent().get(0)));
        } else {
            mpxService.getSeriesDetails(seriesId, language, new AppPreferences().getMaxParentalRatings()).enqueue(callback);
        }
    }

    /**
     * Unauthenticated request for the server's current time.
     */
    public void getServerTime(Callback<TimeResponse> callback) {
        if (mpxService != null) {
            mpxService.getServerTime().enqueue(callback);
        }
    }

    /**
     * Resolves to the four-parameter getProducts overload, with platform, user id, filter and
     * filterBy as queries.
     */
    public void getSubscriptionProducts(String filter, String filterBy, Callback<ProductListResponse> callback) {
        if (mpxAuthService != null && callback != null) {
            mpxAuthService.getProducts(platform, MediaContentUtil.Companion.getUserId(), filter, filterBy).enqueue(callback);
        }
    }

    /**
     * Hits the same endpoint as callStatusApi but does not require a token; string concatenation
     * turns a missing login token into the text "Bearer null".
     */
    public Call<EntitlementBody> getSubscriptionStatus() {
        if (mpxService != null) {
            String token = "Bearer " + new AppPreferences().getLoginToken();
            return mpxService.getSubscription(token, platform);
        }
        return null;
    }

    /**
     * The Basic credentials join deviceToken and "guest" with a single colon. Example: deviceToken
     * abc gives "abc:guest", so the header is "Basic YWJjOmd1ZXN0". NO_WRAP stops Base64 from
     * appending a line break, which a header value cannot contain.
     */
    public void guestLogin(String deviceId, String deviceName, String uniqueId, String deviceToken, Callback<GuestLoginResponse> callback) {
        if (mpxService != null) {
            String authorization = "Basic " + Base64.encodeToString((deviceToken + ":guest").getBytes(), Base64.NO_WRAP);
            mpxService.guestLogin(authorization, new TrustedCode(deviceName, null, uniqueId, deviceId, null, ContentfulUtil.Companion.isFeatureProfileManagementAvailable()), "android").enqueue(callback);
        }
    }

    /**
     * The local favourites row is deleted before the check is sent. The media id fills the path,
     * and the platform comes from the request object rather than the static field.
     */
    public void isFavouriteMedia(FavouriteMediaRequest favouriteMediaRequest, Callback<IsFavouriteResponse> callback) {
        String authToken = "Bearer " + new AppPreferences().getLoginToken();
        UserListDataBase.getAppDatabase(CreateApp.getInstance().getApplicationContext()).FavoriteItemDao().deleteFavoriteItem(favouriteMediaRequest.getMediaId());
        favouritesService.getIsFavorite(authToken, favouriteMediaRequest.getMediaId(), favouriteMediaRequest.getPlatform(), new AppPreferences().getMaxParentalRatings()).enqueue(callback);
    }

    /**
     * Mirrors isFavouriteMedia through RatingService. It clears the favourites table, not a likes
     * table, for this media id.
     */
    public void isLikedMedia(LikedMediaRequest likedMediaRequest, Callback<IsLikedResponse> callback) {
        String authToken = "Bearer " + new AppPreferences().getLoginToken();
        UserListDataBase.getAppDatabase(CreateApp.getInstance().getApplicationContext()).FavoriteItemDao().deleteFavoriteItem(likedMediaRequest.getMediaId());
        ratingService.getIsLiked(authToken, likedMediaRequest.getMediaId(), likedMediaRequest.getPlatform(), new AppPreferences().getMaxParentalRatings()).enqueue(callback);
    }

    /**
     * The request sends only the stored access token as a Bearer header to the account endpoint.
     */
    public void loadAccountDetails(Callback<AccountDetailsResponse> callback) {
        if (mpxService != null) {
            String userId = new AppPreferences().getUserId();
            String accessToken = new AppPreferences().getAccessToken();
            String authorization = "Bearer " + new AppPreferences().getAccessToken();
            mpxService.getMultiAccount(authorization).enqueue(callback);
        }
    }



    /**
     * authHeader only chooses the route. Any non-null value sends the stored access token as
     * Bearer through the auth service, and null takes the header-less mpxService route; the passed
     * string itself is never sent. Both routes sit inside the mpxAuthService check, so nothing
     * happens when that service is missing.
     */
    public void loadPlaybackEpisode(String authHeader, String seriesId, String language, Callback<Asset> callback) {
        if (mpxAuthService != null) {
            int maxResumePercent = ContentfulUtil.Companion.getPlayerConfiguration().getMaxResumePercent();
            if (authHeader != null) {
                String authorization = "Bearer " + new AppPreferences().getAccessToken();
                mpxAuthService.getPlaybackEpisode(authorization, seriesId, language, maxResumePercent, new AppPreferences().getMaxParentalRatings()).enqueue(callback);
            } else {
                mpxService.getPlaybackEpisode(seriesId, language, maxResumePercent, new AppPreferences().getMaxParentalRatings()).enqueue(callback);
            }

        }
    }

    public void mpxPostAccount(RegistrationRequest registrationRequest, SignUpDetails signUpDetails, Callback<AccountResponse> callback) {
        if (mpxService != null) {
            String authorization = "Basic " + Base64.encodeToString((registrationRequest.getEmail() + ":" + registrationRequest.getPassword()).getBytes(), Base64.NO_WRAP);
            mpxService.mpxPostRegistration(authorization, signUpDetails).enqueue(callback);
        }
    }

    /**
     * The whole RegistrationRequest becomes the JSON body, with no Authorization header. The route
     * begins with '/', so it resolves from the host root.
     */
    public void postAccount(RegistrationRequest registrationRequest, Callback<SignUpAccountResponse> callback) {
        if (mpxService != null) {
            String email = registrationRequest.getEmail();
            String password = registrationRequest.getPassword();
            mpxService.postRegistration(registrationRequest).enqueue(callback);
        }
    }

    /**
     * No arguments go into the request, so any credentials have to come from the auth client
     * itself.
     */
    public void postLogout(final Callback<ResponseBody> callback) {
        if (mpxAuthService != null) {
            mpxAuthService.postLogout().enqueue(callback);
        }
    }

    /**
     * Two headers go out: Authorization carries the login token as Bearer, and
     * X-Authentication-Information carries Base64 of userName::old::new. Example: u, a and b give
     * "u::a::b", encoded as "dTo6YTo6Yg==". Without stored account details nothing is sent and the
     * callback never fires.
     */
    public void proceedChangePassword(ChangePassword changePassword, Callback<ErrorResponse> callback) {
        if (mpxService != null) {
            AccountDetailsResponse appPreferencesAccountDetails = new AppPreferences().getAccountDetails();
            if (appPreferencesAccountDetails != null) {
                String authToken = "Bearer " + new AppPreferences().getLoginToken();
                String actualCredentials = appPreferencesAccountDetails.getUserName() + "::" + changePassword.getOldPassword() + "::" + changePassword.getNewPassword();
                String authorization = "Basic " + Base64.encodeToString(actualCredentials.getBytes(), Base64.NO_WRAP);
                mpxService.changePassword(authToken, authorization)
                        .enqueue(callback);
            }
        }
    }

    /**
     * credentialToken is Base64-encoded whole with no separator added, so the caller passes the
     * already joined credential string; a null token throws NullPointerException. This posts to
     * the password-verification route.
     */
    public void proceedResetPassword(SetPassword setPassword, String credentialToken, Callback<ErrorResponse> callback) {
        if (mpxService != null) {
            String authorization = "Basic " + Base64.encodeToString(credentialToken.getBytes(), Base64.NO_WRAP);
            mpxService.resetPassword(authorization, setPassword).enqueue(callback);
        }
    }

    /**
     * Same encoding as proceedResetPassword, but it posts to accounts/setPassword.
     */
    public void proceedSetPassword(SetPassword setPassword, String credentialToken, Callback<ErrorResponse> callback) {
        if (mpxService != null) {
            String authorization = "Basic " + Base64.encodeToString(credentialToken.getBytes(), Base64.NO_WRAP);
            mpxService.setPassword(authorization, setPassword).enqueue(callback);
        }
    }

    /**
     * PUT on the same route that cancelSubscription DELETEs, with the same two query values.
     */
    public void reactivateSubscription(String subscriptionId, Callback<AbandonOrderResponse> callback) {
        if (mpxAuthService != null) {
            mpxAuthService.reactivateSubscription(platform, subscriptionId).enqueue(callback);
        }
    }

    /**
     * Two tokens travel together: the login token as a Bearer Authorization header and the raw
     * refresh token in a refresh_token header, plus the platform query. Returns an unexecuted
     * Call, or null when the service is missing.
     */
    public Call<NewLoginResponse> refreshToken() {
        if (mpxService != null) {
            String refreshToken = new AppPreferences().getRefreshToken();
            String deviceToken = "Bearer " + new AppPreferences().getLoginToken();
            return mpxService.refresh(deviceToken, refreshToken, platform);
        }
        return null;
    }

    /**
     * The Basic credentials join the stored user id and access token with one colon: user 42 and
     * token t give "42:t" before encoding. This uses mpxService's overload with an explicit
     * header, not the header-less one on the auth service.
     */
    public void saveAccount(Account account, Callback<ResponseBody> callback) {
        if (mpxService != null) {
            String authorization = "Basic " + Base64.encodeToString((new AppPreferences().getUserId() + ":" + new AppPreferences().getAccessToken()).getBytes(), Base64.NO_WRAP);
            mpxService.saveMyAccount(authorization, account).enqueue(callback);
        }
    }

    /**
     * Unlike deleteFavouriteMedia, saving leaves the local favourites table untouched; only the
     * network POST is made.
     */
    public void saveFavouriteMedia(FavouriteMediaRequest favouriteMediaRequest, Callback<ResponseBody> callback) {
        String authToken = "Bearer " + new AppPreferences().getLoginToken();
        favouritesService.saveFavouriteMedia(authToken, favouriteMediaRequest).enqueue(callback);
    }

    /**
     * Likewise leaves the local table alone and POSTs through RatingService with the login token.
     */
    public void saveLikedMedia(LikedMediaRequest likedMediaRequest, Callback<ResponseBody> callback) {
        String authToken = "Bearer " + new AppPreferences().getLoginToken();
        ratingService.saveLikedMedia(authToken, likedMediaRequest).enqueue(callback);
    }

    /**
     * Follows getRecentSearchList's rules for the origin pair and for routing by profile id.
     * Without a profile id only the search body goes through the auth service.
     */
    public Call<SearchResponse> saveSearch(com.syrabex.create.mvvm.rest.models.mpx.search.Search search, String[] origin) {
        if (mpxService != null) {
            String authorization = "Bearer " + new AppPreferences().getAccessToken();
            String profileId = new AppPreferences().getProfileId();
            Map<String, String> additionalParams = new HashMap<>();
            if (origin.length > 1) {
                additionalParams.put(origin[0], origin[1]);
            }
            if (mpxAuthService != null && (profileId == null || profileId.equalsIgnoreCase(""))) {
                return mpxAuthService.saveSearch(search);
            }
            return mpxService.saveSearch(authorization, search, profileId, true, additionalParams);
        }
        return null;
    }

    /**
     * Call form of selectProfile on the same route. The wrapper takes userId then profileId, while
     * the interface takes profileId then userId, so the order is swapped here.
     */
    public void selectDefaultProfile(SelectProfileRequest selectProfileRequest, String userId, String profileId, Callback<SelectProfileResponse> callback) {
        mpxService.selectProfileSignUp(selectProfileRequest, profileId, userId).enqueue(callback);
    }

    /**
     * Same argument swap as selectDefaultProfile. The profile id fills the path and the user id a
     * query.
     */
    public Flowable<SelectProfileResponse> selectProfile(SelectProfileRequest selectProfileRequest, String userId, String profileId) {
        return scheduleObservable(mpxService.selectProfile(selectProfileRequest, profileId, userId));
    }

    /**
     * The given string is sent as the whole Authorization header, with no body.
     * setPasswordWithoutToken posts to the same route with a ChangePassword body.
     */
    public Flowable<SetPasswordResponse> setPassword(String authToken) {
        return scheduleObservable(mpxService.setPassword(authToken));
    }

    /**
     * actualCredentials goes out as the Authorization value verbatim; no prefix or Base64 encoding
     * is added here.
     */
    public Flowable<SetPasswordResponse> setPasswordWithoutToken(String actualCredentials, ChangePassword changePassword) {
        return scheduleObservable(mpxService.setPasswordWithBody(actualCredentials, changePassword));
    }

    /**
     * The credentials go in the TrustedCode body along with the profile-management flag, and the
     * literal "android" is the platform query. The reply is parsed as LoginResponse.
     */
    public void trustedLogin(String loginId, String pin, String deviceName, String deviceType, Callback<LoginResponse> callback) {
        if (mpxService != null) {
            mpxService.trustedLogin(new TrustedCode(loginId, pin, deviceName, deviceType, ContentfulUtil.Companion.isFeatureProfileManagementAvailable()),
                    "android"
            ).enqueue(callback);
        }
    }

    /**
     * Same body as trustedLogin(loginId, pin, …) but with no platform query and a NewLoginResponse
     * reply.
     */
    public void trustedMultiLogin(String loginId, String pin, String deviceName, String deviceType, Callback<NewLoginResponse> callback) {
        if (mpxService != null) {
            mpxService.trustedMultiprofileLogin(new TrustedCode(loginId, pin, deviceName, deviceType, ContentfulUtil.Companion.isFeatureProfileManagementAvailable()))
                    .enqueue(callback);
        }
    }

    /**
     * Gson serialises the map as a flat JSON object with four string fields. It hits the same
     * login route as the other login methods and is set apart by type "sso".
     */
    public void trustedSSOLogin(String ssoToken, String ssoSource, Callback<NewLoginResponse> callback) {
        if (mpxService != null) {
            HashMap<String, String> trustCodeValues = new HashMap<>();
            trustCodeValues.put("platform", "android");
            trustCodeValues.put("type", "sso");
            trustCodeValues.put("ssoSource", ssoSource);
            trustCodeValues.put("ssoToken", ssoToken);
            mpxService.ssoLogin(trustCodeValues).enqueue(callback);
        }
    }

    /**
     * The interface declares HashMap, not Map, so callers must pass a HashMap. Its entries become
     * headers on a PUT to accounts.
     */
    public Flowable<ProfilesResponse> updatePin(HashMap<String, String> headerMap, PinUpdateRequest pinUpdateRequest) {
        return scheduleObservable(mpxService.updateProfilePin(headerMap, pinUpdateRequest));
    }

    /**
     * PUT on profiles with the same body type that createProfile POSTs.
     */
    public Flowable<CreateProfileResponse> updateProfile(String authorization, CreateProfileRequest editProfileRequest) {
        return scheduleObservable(mpxService.updateProfile(authorization, editProfileRequest));
    }

    /**
     * The profile id fills the path; the caller's header map supplies the credentials.
     */
    public Flowable<UserProfile> updateUserProfile(Map<String, String> header, ProfileProperties properties, String profileId) {
        return scheduleObservable(mpxService.updateProfileProperties(header, properties, profileId));
    }

    /**
     * Sends the stored access token as Bearer in a PUT on profiles, the same route updateProfile
     * uses, but returns a Call of UserProfile. mpxService is used without a null check.
     */
    public void updateUserProfileLanguage(Callback<UserProfile> callback, ProfileProperties properties) {
        String authorization = "Bearer " + new AppPreferences().getAccessToken();
        mpxService.selectProfileLanguage(authorization, properties).enqueue(callback);
    }

    /**
     * Sent with no Authorization header; the request object carries the verification data.
     */
    public Flowable<VerificationResponse> verifyAccount(VerifyAccountRequest verifyAccountRequest) {
        return scheduleObservable(mpxService.verifyAccount(verifyAccountRequest));
    }

    /**
     * A null token falls back to the stored access token. This is a POST on the pin route, whereas
     * createPin and updatePin PUT to it.
     */
    public void verifyPin(VerifyPinRequest request, String token, Callback<ResponseBody> callback) {
        String accessToken = token;
        if (accessToken == null) {
            accessToken = new AppPreferences().getAccessToken();
        }
        String authToken = "Bearer " + accessToken;
        if (mpxService != null) {
            mpxService.verifyPin(authToken, request).enqueue(callback);
        }
    }

    /**
     * Makes the same PUT as createPin but does not replace a null token with the stored one, so
     * the caller must pass it.
     */
    public void updatePin(VerifyPinRequest request, String token, Callback<ResponseBody> callback) {
        String accessToken = token;
        String authToken = "Bearer " + accessToken;
        if (mpxService != null) {
            mpxService.createPin(authToken, request).enqueue(callback);
        }
    }

    public void trustedLogin(String email, String password, Platform platform, Callback<NewLoginResponse> callback) {
        if (mpxService != null) {
            String authorization = "Basic " + Base64.encodeToString((email + "::" + password).getBytes(), Base64.NO_WRAP);
            mpxService.trustedLogin(authorization, platform)
                    .enqueue(callback);
        }
    }

    /**
     * loginId and pin are joined with "::" into the Basic header, the TrustedCode goes as the
     * body, and the static platform string as a query. Java picks this overload over the
     * String-only one by parameter types.
     */
    public void trustedMultiLogin(String loginId, String pin, TrustedCode trustedCode, Callback<SignInResponse> callback) {
        if (mpxService != null) {
            String authorization = "Basic " + Base64.encodeToString((loginId + "::" + pin).getBytes(), Base64.NO_WRAP);
            mpxService.trustedMultiprofileLogin(authorization, trustedCode, platform).enqueue(callback);
        }
    }



    /**
     * Bound to sportsRetrofit, so every relative route lands under the sports base prefix. All
     * three methods return Call<SportsInfo> and differ only in their queries.
     */
    public interface SportsService {

        @GET("sports/api/Soccer/competitions")
        Call<SportsInfo> getCompetition();

        @GET("sports/api/Soccer/fixture")
        Call<SportsInfo> getFixture(@Query("season") String seasonId, @Query("competition") String leagueId);

        @GET("sports/api/Soccer/prematch")
        Call<SportsInfo> getMatchPreview(@Query("season") String seasonId, @Query("competition") String leagueId,
                                         @Query("match") String matchID);

    }


    /**
     * Whether a configuration has loaded whose base URL is not the one the services were built
     * with (the splash builds them for its location lookup before the configuration arrives).
     */
    private static boolean configurationChangedBaseUrl() {
        ContentfulData data = CreateApp.getInstance().getContentfulData();
        // Example: built with the fallback URL, a loaded configuration with another URL gives
        // true, and an equal URL gives false. A configuration that is missing, or has a null URL,
        // also gives false, so the current instance is kept.
        return data != null && data.getBaseUrl() != null && !data.getBaseUrl().equals(builtForBaseUrl);
    }

    /**
     * Same rebuild rule as getInstance(Context), taking the application context from CreateApp so
     * callers without a Context can reach the singleton.
     */
    public static MpxApi getInstance() {
        if (sMpxApi == null || mpxAuthRetrofit == null || mpxRetrofit == null || configurationChangedBaseUrl()) {
            sMpxApi = new MpxApi(CreateApp.getInstance().getApplicationContext());
        }
        return sMpxApi;
    }

    /**
     * execute blocks until the response arrives, so this must run off the main thread, where
     * Android forbids network access. An IOException is rethrown unchecked as RuntimeException.
     * HTTP error codes do not throw and come back as a Response whose isSuccessful is false. The
     * rating limit comes from AppHelper.loadMaxParentalRatings rather than AppPreferences.
     */
    public Response<ChannelResponse> getChannels(String locationId, String byListingTime, String language, String offsetTime) {
        if (mpxService != null) {
            Map<String, String> map = new HashMap<>();
            map.put("locationId", locationId);
            map.put("byListingTime", byListingTime);
            map.put("language", language);
            map.put("offsetTime", offsetTime);
            map.put("maxParentalRatings", new AppHelper().loadMaxParentalRatings());
            try {
                return mpxService.getChannels(map).execute();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        return null;
    }

    /**
     * Same blocking rules as the other synchronous getChannels, with the channel id put in the
     * path instead of the query.
     */
    public Response<ChannelResponse> getChannels(String channelId, String locationId, String byListingTime, String language, String offsetTime) {
        if (mpxService != null) {
            Map<String, String> map = new HashMap<>();
            map.put("locationId", locationId);
            map.put("byListingTime", byListingTime);
            map.put("language", language);
            map.put("offsetTime", offsetTime);
            map.put("maxParentalRatings", new AppHelper().loadMaxParentalRatings());
            try {
                return mpxService.getChannels(channelId, map).execute();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        return null;
    }

    /**
     * Routes bound to mpxAuthRetrofit, so every method returns Call. Most take no Authorization
     * parameter; getPlaybackEpisode and deleteAccount add one explicitly. getProducts and
     * getRecommendedItems are overloaded by parameter list, and Java picks the overload from the
     * arguments passed.
     */
    public interface MpxAuthService {
        @POST("accounts/commitOrder")
        Call<CommitOrderResponse> commitOrder(@Body CommitOrder commitOrder);

        @POST("account/password/reset")
        Call<EmailTokenResponse> forgotPassword(@Body ForgotPassword forgotPassword);

        @POST("accounts/createOrder")
        Call<CreateOrderResponse> createOrder(@Body CreateOrder order);

        @POST("accounts/logout")
        Call<ResponseBody> postLogout();

        @POST("applyCoupon")
        Call<Product> applyCoupon(@Body Coupon coupon, @Query("platform") String platform);

        @PUT("accounts")
        Call<ResponseBody> saveMyAccount(@Body Account account);

        @GET("accounts")
        Call<AccountDetailsResponse> getAccount();

        @GET("products")
        Call<ProductListResponse> getProducts(@Query("platform") String platform, @Query("userId") String userId, @Query("filter") String filter, @Query("filterBy") String filterBy);


        @GET("product/{productId}")
        Call<ProductDetailsResponse> getProductDetails(@Path("productId") String productCode, @Query("getEntitlement") Boolean getEntitlement, @Query("platform") String platform);

        @POST("accounts/restorePurchase")
        Call<RestoreOrderResponse> restoreOrder(@Body RestoreTransactionInfo body);


        @GET("content/{mediaId}")
        Call<Filter> getDetail(@Path("mediaId") String mediaId, @Query("progress") Boolean progress, @Query("language") String language, @Query("now") String now, @Query("maxParentalRatings") String maxParentalRatings);

        @GET("products")
        Call<ProductListResponse> getProducts(@Query("mediaId") String mediaId, @Query("seriesId") String seriesId, @Query("categoryId") String categoryId, @Query("platform") String platform, @Query("userId") String userId);


        @GET("player/playbackEpisode/{seriesId}")
        Call<Asset> getPlaybackEpisode(@Header("Authorization") String header, @Path("seriesId") String seriesId, @Query("language") String language, @Query("maxResumePercent") int maxResumePercent, @Query("maxParentalRatings") String maxParentalRatings);


        @GET("getSeriesDetails/{seriesId}")
        Call<Asset> getSeriesDetails(@Path("seriesId") String seriesId, @Query("language") String language, @Query("now") String now, @Query("maxParentalRatings") String maxParentalRatings);


        @DELETE("recentSearch")
        Call<SearchResponse> clearSearch();

        @DELETE("accounts/subscription")
        Call<AbandonOrderResponse> cancelSubscription(@Query("platform") String platform, @Query("subscriptionId") String subscriptionId);

        @GET("accounts/orders")
        Call<PurchaseHistoryResponse> getPurchaseHistory(@Query("platform") String platform, @Query("userId") String userId, @Query("filter") String filter);

        @POST("accounts/abandonOrder")
        Call<AbandonOrderResponse> abandonOrder(@Body AbandonOrder abandonOrder);

        @PUT("accounts/subscription")
        Call<AbandonOrderResponse> reactivateSubscription(@Query("platform") String platform, @Query("subscriptionId") String subscriptionId);


        @PUT("recentSearch")
        Call<SearchResponse> saveSearch(@Body com.syrabex.create.mvvm.rest.models.mpx.search.Search search);

        @GET("recentSearch")
        Call<SearchResponse> getRecentSearchList(@Query("size") int size);

        @GET("recommendation/getRecommendations")
        Call<Filter> getRecommendedItems(@Query("userId") String userId, @Query("filter") String filter, @Query("language") String language, @Query("maxParentalRatings") String maxParentalRatings);

        @GET("accounts/profiles/recently-watched")
        Call<Filter> getRecentlyWatched(@Query("page") int pageNo, @Query("size") int pageSize, @Query("maxResumePercent") int pauseThreshold, @Query("language") String language, @Query("now") String urlParam1, @Query("maxParentalRatings") String maxParentalRatings);

        @HTTP(method = "DELETE", path = "accounts/delete", hasBody = true)
        Call<ResponseBody> deleteAccount(@Header("Authorization") String authorization, @Body DeleteAccountRequest request);


        @GET("content/recommendations")
        Call<Filter> getRecommendedItems(@Query("language") String language, @QueryMap(encoded = true) Map<String, String> groups, @Query("maxParentalRatings") String maxParentalRatings);
    }

    /**
     * Routes bound to mpxRetrofit, so Call and Flowable returns can be mixed. Several methods
     * share one route and differ only in body, headers or queries, and the account/login route
     * alone backs five of them. Paths that begin with '/' resolve from the host root instead of
     * the base URL's path.
     */
    public interface MpxService {

        @GET("content/channels")
        Call<ChannelResponse> getChannels(@QueryMap(encoded = true) Map<String, String> queryObject);

        @GET("content/channels/{channelId}")
        Call<ChannelResponse> getChannels(@Path("channelId") String channelId, @QueryMap(encoded = true) Map<String, String> queryObject);

        @GET("content/channels")
        Call<Filter> getChannel(@Query("id") String channelId, @Query("language") String language, @Query("maxParentalRatings") String maxParentalRatings);



        @GET("content/media")
        Call<Filter> getMultipleMedia(@Query("mediaIds") String mediaIds, @Query("language") String language, @Query("now") String now, @Query("maxParentalRatings") String maxParentalRatings);

        @GET("content/filters/{filter}")
        Call<Filter> getFilterItems(@Path("filter") String urlParam1, @QueryMap(encoded = true) Map<String, String> params, @Query("maxParentalRatings") String maxParentalRatings);

        @GET("accounts/devices")
        Call<DevicesResponse> getDevices();

        @DELETE("profiles")
        Flowable<DeleteProfileResponse> deleteProfile(@Header("Authorization") String authorization);

        @POST("account/password/reset")
        Call<EmailTokenResponse> forgotPassword(@Body ForgotPassword forgotPassword);

        @GET("content/hotspots")
        Call<Hotspots> getHotspotItems(@QueryMap(encoded = true) Map<String, String> urlParams);

        @POST("accounts/guestLogin")
        Call<GuestLoginResponse> guestLogin(@Header("Authorization") String authorization, @Body TrustedCode trustedCode, @Query("platform") String platform);

        @PUT("accounts")
        Flowable<ProfilesResponse> updateProfilePin(@HeaderMap HashMap<String, String> headerMap, @Body PinUpdateRequest pinUpdateRequest);

        @GET("content/items")
        Call<Filter> getListItems(@QueryMap(encoded = true) Map<String, String> params, @Query("maxParentalRatings") String maxParentalRatings);

        @GET("accounts")
        Call<Account> getAccountInfo(@Query("now") String now);

        @GET("accounts")
        Call<com.syrabex.create.mvvm.rest.models.mpx.login.Account> getMultiAccountDetails(@Header("Authorization") String header);

        @POST("accounts/devices")
        Call<ResponseBody> postDeviceRegistration(@Body DeviceRegistration deviceRegistration);


        @GET("accounts")
        Flowable<ProfilesResponse> fetchAccountInfo(@HeaderMap Map<String, String> header);

        @GET("account/refresh")
        Call<NewLoginResponse> refresh(@Header("Authorization") String deviceToken, @Header("refresh_token") String refreshToken, @Query("platform") String platform);


        @POST("accounts/signUp")
        Call<AccountResponse> mpxPostRegistration(@Header("Authorization") String authorization, @Body SignUpDetails signUpDetails);

        @GET("media/{type}/{id}")
        Call<MediaItem2> getDetailsOldRx(@Path("type") String mediaType, @Path("id") String mediaId);

        @POST("account/password")
        Flowable<SetPasswordResponse> setPassword(@Header("Authorization") String auth);

        @POST("accounts/activate")
        Call<ActivateResponse> postActivation(@Body ActivateRequest activateRequest);

        @POST("content/createAsset")
        Call<CreateVideoResponse> createVideoAsset(@Header("Authorization") String authorization, @Query("maxParentalRatings") String maxParentalRatings, @Body CreateVideoData createVideoData);

        @POST("profiles")
        Flowable<CreateProfileResponse> createProfile(@Header("Authorization") String authorization, @Body CreateProfileRequest createProfileRequest);

        @PUT("profiles")
        Flowable<CreateProfileResponse> updateProfile(@Header("Authorization") String authorization, @Body CreateProfileRequest editProfileRequest);

        @POST("/account/register")
        Call<SignUpAccountResponse> postRegistration(@Body RegistrationRequest registrationRequest);


        @PUT("accounts/profile/{profileId}")
        Flowable<UserProfile> updateProfileProperties(@HeaderMap Map<String, String> header, @Body ProfileProperties properties, @Path("profileId") String profileId);

        @GET("profiles")
        Flowable<ProfileListResponse> fetchProfileList(@HeaderMap Map<String, String> header, @Query("platform") String platform);

        @DELETE("/profiles/profile/{profileId}")
        Flowable<UserProfile> deleteUserProfile(@HeaderMap Map<String, String> header, @Path("profileId") String profileId);

        @GET("location")
        Call<LocationResponse> getLocation(@Query("platform") String platform);

        @GET("account")
        Call<AccountDetailsResponse> getMultiAccount(@Header("Authorization") String token);

        @GET("player/playbackEpisode/{seriesId}")
        Call<Asset> getPlaybackEpisode(@Path("seriesId") String seriesId, @Query("language") String language, @Query("maxResumePercent") int maxResumePercent, @Query("maxParentalRatings") String maxParentalRatings);

        @GET("content/recommendations")
        Call<Filter> getRecommendedItems(@Query("language") String language, @Query("userId") String userId, @QueryMap(encoded = true) Map<String, String> params, @Query("maxParentalRatings") String maxParentalRatings);

        @GET("content/getSeriesDetails/{seriesId}")
        Call<Asset> getSeriesDetails(@Path("seriesId") String seriesId, @Query("language") String language, @Query("maxParentalRatings") String maxParentalRatings);

        @GET("accounts/profiles/recently-watched")
        Call<Filter> getRecentlyWatched(@Header("Authorization") String authorization, @Query("maxParentalRatings") String maxParentalRatings);


        @POST("recommendation/updateUserProperties")
        Call<ResponseBody> updateUserProperties(@Body UserProperties userProperties);

        @PUT("profiles")
        Call<UserProfile> selectProfileLanguage(@Header("Authorization") String bearer, @Body ProfileProperties properties);


        @POST("recommendation/addInteraction")
        Call<ResponseBody> addMediaInteraction(@Body Interaction interaction);

        @POST("accounts/profiles/profile/{profileId}")
        Flowable<SelectProfileResponse> selectProfile(@Body SelectProfileRequest selectProfileRequest, @Path("profileId") String profileId, @Query("userId") String userId);

        @POST("accounts/profiles/profile/{profileId}")
        Call<SelectProfileResponse> selectProfileSignUp(@Body SelectProfileRequest selectProfileRequest, @Path("profileId") String profileId, @Query("userId") String userId);

        @GET("content/{mediaId}")
        Call<Asset> getDetail(@Path("mediaId") String mediaId, @Query("type") String type, @Query("platform") String platform, @Query("language") String language, @Query("maxParentalRatings") String maxParentalRatings,@Query("schema") String schema);

        @GET("content/{mediaId}")
        Call<Asset> getDetails(@Path("mediaId") String mediaId, @Query("type") String type, @Query("platform") String platform, @Query("schema") String schema, @Query("maxParentalRatings") String maxParentalRatings);


        @HTTP(method = "DELETE", path = "accounts/profiles/recently-watched", hasBody = true)
        Call<ResponseBody> deleteRecentlyWatched(@Header("Authorization") String authorization, @Body RemoveRecentlyWatchedRequest request);

        @DELETE("recentSearch")
        Call<SearchResponse> clearSearch(@Header("Authorization") String authorization, @Query("profileId") String profileId);

        /**
         * The second header carries the Base64 credential triple built by proceedChangePassword,
         * separate from the Bearer Authorization value.
         */
        @PUT("account/password")
        Call<ErrorResponse> changePassword(@Header("Authorization") String authorization, @Header("X-Authentication-Information") String encriptedString);

        @PUT("accounts")
        Call<ResponseBody> saveMyAccount(@Header("Authorization") String creds, @Body Account account);

        @POST("account/password/verification")
        Call<ErrorResponse> resetPassword(@Header("Authorization") String creds, @Body SetPassword password);

        @POST("accounts/setPassword")
        Call<ErrorResponse> setPassword(@Header("Authorization") String creds, @Body SetPassword password);

        /**
         * The last query map is not declared encoded, so Retrofit percent-encodes the origin pair
         * while the named queries go as usual.
         */
        @PUT("recentSearch")
        Call<SearchResponse> saveSearch(@Header("Authorization") String authorization, @Body com.syrabex.create.mvvm.rest.models.mpx.search.Search search, @Query("profileId") String profileId, @Query("fetchDetails") boolean details, @QueryMap Map<String, String> playables);

        @GET("recentSearch")
        Call<SearchResponse> getRecentSearchList(@Header("Authorization") String authorization, @Query("size") int size, @Query("profileId") String profileId, @Query("maxParentalRatings") String maxParentalRatings, @Query("fetchDetails") boolean details, @QueryMap Map<String, String> playables);

        @GET("searchSuggestions")
        Call<Search> getSearchSuggestions(@Query("maxResultCount") Integer maxResultCount, @QueryMap(encoded = true) Map<String, String> params, @Query("maxParentalRatings") String maxParentalRatings);

        @GET("searchSuggestions")
        Call<Search> getSearchSuggestions(@Query("maxResultCount") Integer maxResultCount, @QueryMap(encoded = true) Map<String, String> params);

        /**
         * The first map has its values percent-encoded by Retrofit and the second is taken as
         * already encoded, which lets callers mix raw and pre-encoded values.
         */
        @GET("searchSuggestions")
        Call<Search> getSearchSuggestions(@Query("maxResultCount") Integer maxResultCount, @QueryMap Map<String, String> query, @QueryMap(encoded = true) Map<String, String> params, @Query("maxParentalRatings") String maxParentalRatings, @Query("fetchDetails") boolean details);

        @GET("searchSuggestions")
        Call<Search> getSearchSuggestions(@Query("maxResultCount") Integer maxResultCount, @QueryMap Map<String, String> query, @QueryMap(encoded = true) Map<String, String> params);

        @GET("search")
        Call<Filter> getSearch(@Query("maxResultCount") Integer size, @QueryMap(encoded = true) Map<String, String> params, @Query("maxParentalRatings") String maxParentalRatings);

        @GET("search")
        Call<Filter> getSearch(@Query("maxResultCount") Integer size, @QueryMap Map<String, String> query, @QueryMap(encoded = true) Map<String, String> params, @Query("maxParentalRatings") String maxParentalRatings);

        @GET("recommendation/getRelatedMedia")
        Call<Filter> getRelatedMedia(@Query("mediaId") String mediaId, @Query("userId") String userId, @Query("type") String language, @Query("contentRating") String contentRating, @Query("language") String language2, @Query("maxParentalRatings") String maxParentalRatings);

        @POST("account/login")
        Call<NewLoginResponse> ssoLogin(@Body HashMap<String, String> trustCodeValues);

        @GET("time")
        Call<TimeResponse> getServerTime();

        @POST("account/password")
        Flowable<SetPasswordResponse> setPasswordWithBody(@Header("Authorization") String cred, @Body ChangePassword changePassword);

        /**
         * Called by both callStatusApi and getSubscriptionStatus, with the login token as Bearer.
         */
        @GET("subscription/status")
        Call<EntitlementBody> getSubscription(@Header("Authorization") String token, @Query("platform") String platform);

        @POST("account/login")
        Call<LoginResponse> trustedLogin(@Body TrustedCode trustedCode, @Query("platform") String platform);

        @POST("account/login")
        Call<NewLoginResponse> trustedMultiprofileLogin(@Body TrustedCode trustedCode);

        @POST("account/login")
        Call<NewLoginResponse> trustedLogin(@Header("Authorization") String authHeader, @Body Platform platform);

        @POST("account/login")
        Call<SignInResponse> trustedMultiprofileLogin(@Header("Authorization") String authHeader, @Body TrustedCode trustedCode, @Query("platform") String plat);

        @POST("profiles/pin")
        Call<ResponseBody> verifyPin(@Header("Authorization") String authToken, @Body VerifyPinRequest request);

        @PUT("profiles/pin")
        Call<ResponseBody> createPin(@Header("Authorization") String authToken, @Body VerifyPinRequest request);

        @POST("account/verification")
        Flowable<VerificationResponse> verifyAccount(@Body VerifyAccountRequest verifyAccountRequest);

    }

    public interface FavouritesService {

        @POST("accounts/profiles/favourites")
        Call<ResponseBody> saveFavouriteMedia(@Header("Authorization") String authorization, @Body FavouriteMediaRequest request);

        @HTTP(method = "DELETE", path = "accounts/profiles/favourites", hasBody = true)
        Call<ResponseBody> deleteFavouriteMedia(@Header("Authorization") String authorization, @Body FavouriteMediaRequest request);

        @GET("accounts/profiles/favourites")
        Call<Filter> getFavourites(@Header("Authorization") String authorization, @Query("page") int page, @Query("limit") int limit, @Query("platform") String platform, @Query("maxParentalRatings") String maxParentalRatings);

        @GET("accounts/profiles/favourites/{media_id}")
        Call<IsFavouriteResponse> getIsFavorite(@Header("Authorization") String authorization, @Path("media_id") String id, @Query("platform") String platform, @Query("maxParentalRatings") String maxParentalRatings);


    }

    /**
     * Mirrors FavouritesService under the likes route, with the same explicit headers and paging
     * queries page and limit.
     */
    public interface RatingService {

        @POST("accounts/profiles/likes")
        Call<ResponseBody> saveLikedMedia(@Header("Authorization") String authorization, @Body LikedMediaRequest request);

        @HTTP(method = "DELETE", path = "accounts/profiles/likes", hasBody = true)
        Call<ResponseBody> deleteLikedMedia(@Header("Authorization") String authorization, @Body LikedMediaRequest request);

        @GET("accounts/profiles/likes/{media_id}")
        Call<IsLikedResponse> getIsLiked(@Header("Authorization") String authorization, @Path("media_id") String id, @Query("platform") String platform, @Query("maxParentalRatings") String maxParentalRatings);

        @GET("accounts/profiles/likes")
        Call<LikeResponse> getLikedMedias(@Header("Authorization") String authorization, @Query("page") int page, @Query("limit") int limit, @Query("platform") String platform, @Query("maxParentalRatings") String maxParentalRatings);


    }
}
