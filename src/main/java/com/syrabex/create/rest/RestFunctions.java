/*
 * Builds, in init, several Retrofit instances over three OkHttp clients, turns them into static
 * service proxies, and exposes instance methods that fill in defaults such as language, parental
 * rating, sanitized query or session token before sending. init must run first, since every proxy,
 * the Gson and the error converter stay null until then. All clients attach the session headers
 * from AppPreferences on each request; only the license client also carries SessionInterceptor,
 * which retries a 401 once if the token changed meanwhile. Results come back through Retrofit
 * callbacks, an Observable, a StreamListener or, for licenses, a blocking return.
 */
package com.syrabex.create.rest;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.syrabex.create.CreateApp;
import com.syrabex.create.helpers.LanguageHelper;
import com.syrabex.create.helpers.NetworkMonitor;
import com.syrabex.create.helpers.AppPreferences;
import com.syrabex.create.models.MenuRepository;
import com.syrabex.create.mvvm.rest.BaseApi;
import com.syrabex.create.mvvm.rest.models.mpx.asset.Asset;
import com.syrabex.create.mvvm.rest.models.mpx.login.ErrorResponse;
import com.syrabex.create.mvvm.util.UrlUtil;
import com.syrabex.create.mvvm.views.models.view.Page;
import com.syrabex.create.rest.models.ContentItem;
import com.syrabex.create.rest.models.LicenseInfo;
import com.syrabex.create.rest.models.MediaItem2;
import com.syrabex.create.rest.models.ResponseData;
import com.syrabex.create.rest.models.StreamSource;
import com.syrabex.create.rest.models2.AvatarResponse;
import com.syrabex.create.rest.models2.CurrentTime;
import com.syrabex.create.rest.models2.Filter;
import com.syrabex.create.rest.models2.NextPreviousResponse;
import com.syrabex.create.rest.models2.Search;
import com.syrabex.create.rest.models2.ViewStatRequest;
import com.syrabex.create.utils.DataUtils;
import com.syrabex.create.utils.Logger;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import widevine.LicenseRequestEnvelope;
import widevine.LicenseResponseEnvelope;

import listeners.StreamListener;

import stream.StreamResponse;
import thumbnails.ThumbImagesResponse;

import io.reactivex.Observable;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;
import okio.BufferedSource;

import org.simpleframework.xml.core.Persister;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import callbacks.PageResponseCallback;

import xml.SimpleXmlStrategy;

@SuppressWarnings({"unused", "Convert2Lambda"})
public final class RestFunctions {

    // Applied to both the connect and read timeouts of every client built in init, so a stalled
    // request fails after 15 seconds.
    private static final int TIMEOUT_MS = 15000;
    // Request header that carries the session token; set both by the shared header interceptor and
    // by SessionInterceptor.
    private static final String SESSION_HEADER = "DGSESSION";
    // Paired with SESSION_HEADER; it gets a fresh random UUID on every request that has a token,
    // so no two requests share a value.
    private static final String SESSION_ID_HEADER = "session_id";
    private static final String PARROW_BASE_URL = "https://parrow.me/";
    // Always ends with a slash after init, so relative service paths are appended under it rather
    // than replacing its last segment.
    private static String baseUrl;
    private static Gson gson;
    private static OkHttpClient okHttpClient;
    private static Retrofit mainRetrofit;
    private static Retrofit parrowRetrofit;
    private static Retrofit apiRetrofit;
    private static Retrofit ticketRetrofit;
    private static Retrofit xmlRetrofit;
    private static Retrofit spareRetrofit;
    private static Retrofit fallbackRetrofit;
    private static Retrofit imageRetrofit;
    private static boolean initialized;
    private static Converter<ResponseBody, ErrorResponse> apiErrorConverter;
    private static Pages pages;
    private static PreviewImages previewImages;
    private static Filters filters;
    private static Hotspots hotspots;
    private static MediaDetail mediaDetail;
    private static StreamService streamService;
    private static MenuConfigService menuConfigService;
    private static AutoSuggest autoSuggest;
    private static MaxSearch maxSearch;
    private static TimeService timeService;
    private static HealthService healthService;
    private static SearchListingService searchListingService;
    private static StatisticsService statisticsService;
    private static AvatarService avatarService;
    private static TicketServiceD2C ticketService;

    // Must be called before any service method; calling it again rebuilds every client and proxy
    // and replaces the static references. Example: a base URL ending in v1 is stored as ending in
    // v1/, while one already ending in a slash is stored unchanged.
    public static void init(@NonNull Context context, @NonNull String baseUrl) {
        if (baseUrl.endsWith("/")) {
            RestFunctions.baseUrl = baseUrl;
        } else {
            RestFunctions.baseUrl = baseUrl + "/";
        }
        // messages are discarded
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(message -> {
        });
        // BODY is the most detailed level, yet nothing appears anywhere because the logger lambda
        // above drops each message.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        //shared headers builder
        Interceptor preHeaderBuilder = chain -> {
            // Runs first on every client; with a stored token it replaces any existing DGSESSION
            // and session_id headers, otherwise the request goes out untouched. The token is read
            // from AppPreferences on each request, so signing in or out takes effect on the next
            // call without rebuilding clients.
            Request originalRequest = chain.request();

            //token used
            if (getSessionToken() == null) {
                //no token used. probably not sign in, so subsequently not logged in
                return chain.proceed(originalRequest);
            } else {
                //token used, so referred as logged in
                return chain.proceed(originalRequest.newBuilder()
                        .header(SESSION_HEADER, getSessionToken())
                        .header(SESSION_ID_HEADER, UrlUtil.generateRandomUuid())
                        .build());
            }
        };

        // The only client that adds SessionInterceptor, placed after the header interceptor so the
        // retry logic sees the request with session headers already attached; it has no disk cache
        // and is used only by ticketRetrofit.
        OkHttpClient oneMinuteCacheTtlClient = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .readTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .addInterceptor(preHeaderBuilder)
                .addInterceptor(httpLoggingInterceptor)
                .addInterceptor(new SessionInterceptor())
                .build();

        // Plain client without cache or session retry, used by the XML stream, API, avatar and
        // ticket-free Retrofit instances.
        OkHttpClient noCacheClient = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .readTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .addInterceptor(preHeaderBuilder)
                .addInterceptor(httpLoggingInterceptor)
                .build();

        // Cached client shared by imageRetrofit, mainRetrofit and fallbackRetrofit; its disk cache
        // sits in the app cache directory with a limit of 10 * 3 * 1024 * 1024 = 31,457,280 bytes
        // (30 MiB).
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .readTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .cache(new Cache(context.getApplicationContext().getCacheDir(), 10 * 3 * 1024 * 1024))
                .addInterceptor(chain -> {
                    // Sets a Cache-Control request header of public, max-age=600 (60 * 10 seconds)
                    // on every call through this client, replacing any value set earlier; header
                    // names are case-insensitive, so the unusual casing still counts as
                    // Cache-Control.
                    Request request = chain.request().newBuilder()
                            .header("Cache-CONTROL", "public, max-age=" + 60 * 10)
                            .build();
                    return chain.proceed(request);
                })
                .addInterceptor(preHeaderBuilder)
                .addInterceptor(httpLoggingInterceptor)
                .build();

        // Same settings as GsonProvider but a separate instance; final, transient and static
        // fields are neither read nor written, so model fields meant to map to JSON must not be
        // final.
        gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                .create();

        // Uses its own fixed host, independent of baseUrl; backs PreviewImages, so getImage
        // resolves against this host and getThumbImages does only when given a relative URL.
        imageRetrofit = new Retrofit.Builder()
                .baseUrl("http://i.imgur.com/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttpClient).build();

        // Backs pages, filters, hotspots, media detail, auto-suggest, max search and statistics,
        // all through the cached client.
        mainRetrofit = new Retrofit.Builder()
                .baseUrl(RestFunctions.baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttpClient)
                .build();

        // Separate fixed host used only by AvatarService for multipart uploads, sent without
        // caching.
        parrowRetrofit = new Retrofit.Builder()
                .baseUrl(PARROW_BASE_URL)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(noCacheClient)
                .build();

        // xmlRetrofit is for streaming api
        xmlRetrofit = new Retrofit.Builder()
                .baseUrl(RestFunctions.baseUrl)
                .addConverterFactory(SimpleXmlConverterFactory.createNonStrict(new Persister(
                        new SimpleXmlStrategy()
                )))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(noCacheClient)
                .build();

        // Uncached JSON instance for menu config, time, health and search listing; its converter
        // also decodes error bodies for parseError.
        apiRetrofit = new Retrofit.Builder()
                .baseUrl(RestFunctions.baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(noCacheClient)
                .build();

        // ticketRetrofit uses the client that retries on expired session tokens
        ticketRetrofit = new Retrofit.Builder()
                .baseUrl(RestFunctions.baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(oneMinuteCacheTtlClient)
                .build();

        fallbackRetrofit = new Retrofit.Builder()
                .baseUrl(RestFunctions.baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttpClient)
                .build();

        // Created once here so parseError decodes ErrorResponse bodies with the same Gson settings
        // without looking up a converter per call; the empty annotation array means no qualifier
        // annotations affect which converter is chosen.
        apiErrorConverter = apiRetrofit.responseBodyConverter(ErrorResponse.class, new Annotation[0]);

        // Stream responses go through the SimpleXml converter in non-strict mode, so XML elements
        // the model does not declare are skipped instead of failing the parse.
        streamService = xmlRetrofit.create(StreamService.class);

        previewImages = imageRetrofit.create(PreviewImages.class);

        pages = mainRetrofit.create(Pages.class);

        filters = mainRetrofit.create(Filters.class);
        hotspots = mainRetrofit.create(Hotspots.class);
        mediaDetail = mainRetrofit.create(MediaDetail.class);

        menuConfigService = apiRetrofit.create(MenuConfigService.class);
        autoSuggest = mainRetrofit.create(AutoSuggest.class);
        maxSearch = mainRetrofit.create(MaxSearch.class);
        timeService = apiRetrofit.create(TimeService.class);
        healthService = apiRetrofit.create(HealthService.class);
        searchListingService = apiRetrofit.create(SearchListingService.class);
        statisticsService = mainRetrofit.create(StatisticsService.class);
        avatarService = parrowRetrofit.create(AvatarService.class);
        ticketService = ticketRetrofit.create(TicketServiceD2C.class);
    }

    // Returns the Gson built in init, or null before init; SessionInterceptor uses it to read 401
    // bodies.
    public static Gson getGson() {
        return gson;
    }

    // Decodes an error body into ErrorResponse with apiRetrofit's Gson converter and returns null
    // when reading the body throws IOException; anything else thrown while parsing propagates to
    // the caller.
    public static ErrorResponse parseError(ResponseBody responseBody) {
        try {
            return apiErrorConverter.convert(responseBody);
        } catch (IOException e) {
            return null;
        }
    }

  // Reads the access token from a new AppPreferences on every call; null is treated throughout
  // this class as signed out, so no session headers are sent.
  public static String getSessionToken() {
    return new AppPreferences().getAccessToken();
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    // Strips every character other than ASCII letters, digits and spaces, then wraps the rest in
    // asterisks. Example: Hello, World! becomes *Hello World*, and a query of only punctuation
    // such as ?! becomes **. Null passes through as null, and Retrofit leaves a null query
    // parameter out of the URL.
    private static String sanitizeQuery(String query) {
        if (query == null) {
            return null;
        } else {
            query = '*' + (query.replaceAll("[^A-Za-z0-9 ]", "")) + '*';
            return query;
        }
    }

    // Fallback used whenever a caller passes a null language: the current language tag from
    // LanguageHelper.
    private static String defaultLanguage() {
        return LanguageHelper.getCurrentLanguageTag();
    }

    // The Connection: close header asks the server not to keep the connection open; the strip URL
    // is sent as @Url, so an absolute URL overrides the image host.
    public void loadThumbImages(String stripImageUrl, Callback<ThumbImagesResponse> callback) {
        previewImages.getThumbImages("close", stripImageUrl).enqueue(callback);
    }

    @Deprecated
    public void loadVideoDetailsOld(@NonNull String contentId, @NonNull Callback<MediaItem2> callback) {
        mediaDetail.getDetailsOld("videos", contentId).enqueue(callback);
    }

    /**
     * The function which loads the video stream url and sets the streamSource into the mediaItem2
     */
    public void loadStream(MediaItem2 mediaItem2, StreamListener streamListener) {
        loadStreamWithFormats(mediaItem2, false, streamListener);
    }

    // Builds the stream request from the item's SMIL URL, appending auth and optional formats with
    // '&', so the SMIL URL must already contain a query string. Example: with token abc and
    // shouldSetFormats true, smil?x=1 becomes
    // smil?x=1&auth=abc&formats=MPEG-DASH,M3U+none,ISM,MPEG4. The listener is called on success
    // and failure alike, so it must inspect the item's stream source itself.
    public void loadStreamWithFormats(MediaItem2 mediaItem2, boolean shouldSetFormats, StreamListener streamListener) {
        String apiPath = mediaItem2.getSmilUrl();
        String sessionToken = getSessionToken();
        if (sessionToken != null) {
            apiPath += "&auth=" + sessionToken;
        }
        if (shouldSetFormats) {
            apiPath += "&formats=MPEG-DASH,M3U+none,ISM,MPEG4";
        }
        Log.e("loadStream", "mOldMediaDetails: " + mediaItem2.getSmilUrl());
        // The path is passed as @Url, so a relative SMIL URL resolves against baseUrl and an
        // absolute one replaces it.
        streamService.getStreams(apiPath).enqueue(new retrofit2.Callback<StreamResponse>() {
            @Override
            public void onResponse(@NonNull Call<StreamResponse> call, @NonNull Response<StreamResponse> response) {
                StreamResponse streamResponse = response.body();
                // The body is null both for an empty success and for any non-2xx status, so both
                // cases end up with an empty StreamSource.
                if (streamResponse != null) {
                    String videoUrl = streamResponse.getStreamUrl();
                    String pid = streamResponse.getReleasePid();
                    String adContentId = streamResponse.getCatalog();
                    String urlMediaType = DataUtils.getUrlMediaType(videoUrl);
                    StreamSource streamSource = new StreamSource(pid, videoUrl, urlMediaType);
                    // DRM info is attached only when both the release PID and the license token
                    // are present; otherwise the source carries no license data.
                    if (pid != null && streamResponse.getLicenseToken() != null) {
                        String token = getSessionToken();
                        streamSource.setDrm(new LicenseInfo(streamResponse.getLicenseToken(), pid, "https://widevine-proxy.appspot.com/proxy"));
                    }
                    mediaItem2.setStreamSource(streamSource);
                    mediaItem2.setStatusCode(streamResponse.getResponseCode());
                    // Any null link in this getter chain throws NullPointerException, which is
                    // caught so a partial XML response still yields a usable stream source, just
                    // without audio resolutions.
                    try {
                        String audioResolutions = streamResponse.getBody().getSequence().getMediaGroup().getDefaultStreamInfo().getThumbnailUrl();
                        mediaItem2.setAudioResolutions(audioResolutions);
                    } catch (NullPointerException exception) {
                        Log.e("loadStream", "npe: " + exception);
                    }
                } else {
                    // An empty source marks the missing body so the listener still receives a
                    // non-null stream source.
                    mediaItem2.setStreamSource(new StreamSource(""));
                    Log.e("loadStream", "success but, null body.");
                }
                if (streamListener != null) {
                    streamListener.onStreamLoaded(mediaItem2);
                }
            }

            @Override
            public void onFailure(@NonNull Call<StreamResponse> call, @NonNull Throwable t) {
                // On network failure the item is passed back without a new stream source, keeping
                // whatever it held before.
                Log.e("getStreams", "failure: " + t);
                if (streamListener != null) {
                    streamListener.onStreamLoaded(mediaItem2);
                }
            }
        });
    }

    public void checkHealth(NetworkMonitor.ReachabilityCallback reachabilityCallback) {
        // Sends platform=android to the health endpoint on the uncached client without session
        // retry.
        healthService.checkHealth("android").enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (reachabilityCallback != null) {
                    reachabilityCallback.onFailed();
                }
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (reachabilityCallback != null) {
                    // Only exactly 200 counts as reachable; for example 204 or 503 both call
                    // onFailed. With a null callback the request is still sent and its result
                    // ignored.
                    if (response.code() == 200) {
                        reachabilityCallback.onReachable();
                    } else {
                        reachabilityCallback.onFailed();
                    }
                }
            }
        });
    }

    // Synchronous call on the calling thread, so it must not run on the Android main thread. It
    // goes through ticketRetrofit, so a 401 whose body mentions token may be resent by
    // SessionInterceptor once the stored token has changed. Returns null when the call throws
    // IOException or the response has no body, which includes every non-2xx status.
    public LicenseResponseEnvelope requestWidevineLicense(LicenseRequestEnvelope licenseRequestEnvelope, String urlCheckerServiceUrl) {
        // blocking call
        LicenseResponseEnvelope licenseResponseEnvelope = null;
        String authHeader = BaseApi.getPlayerAuthHeader();
        // The target is passed as @Url, so urlCheckerServiceUrl is the full license endpoint, and
        // the Authorization header comes from BaseApi rather than from the session token.
        Call<LicenseResponseEnvelope> call = ticketService.wideVineModular(authHeader, licenseRequestEnvelope, urlCheckerServiceUrl);
        Response<LicenseResponseEnvelope> response = null;
        try {
            response = call.execute();
        } catch (IOException e) {
            Logger.e(e);
        }
        if (response != null) {
            licenseResponseEnvelope = response.body();
        }
        return licenseResponseEnvelope;
    }

    // Returns a cold Observable, so nothing is sent until it is subscribed; the language fallback
    // and the parental rating limit are both resolved now, at call time, not at subscription.
    public Observable<Asset> getAssetDetailsRx(@NonNull String filterUrl, String language) {
        if (language == null) {
            language = defaultLanguage();
        }
        return mediaDetail.getAssetDetails(filterUrl, language, new AppPreferences().getMaxParentalRatings());
    }

    // The query is sanitized before sending, so punctuation never reaches the search endpoint; a
    // null size is left out of the URL by Retrofit.
    public void autoSuggest(@NonNull String query, @NonNull String language, @NonNull String fields, Integer size, @NonNull Callback<Search> callback) {
        query = sanitizeQuery(query);
        autoSuggest.autoSuggestService(query, language, fields, size).enqueue(callback);
    }

    @Deprecated
    public void getCurrentTime(@NonNull Callback<CurrentTime> callback) {
        timeService.getCurrentTime().enqueue(callback);
    }

    // Splits a filter id that carries an inline tag query into its id and tag parts; any other
    // component data is sent unchanged as the filter id.
    public void getFilteredItems(@NonNull String componentData, Integer pageSize, Integer pageNo, String language, @NonNull Callback<Filter> callback) {
        if (language == null) {
            language = defaultLanguage();
        }
        if (componentData.contains("?byTags=")) {
            String[] filterSplit = componentData.split("byTags");
            // Example: news?byTags=sport splits on byTags into news? and =sport, giving filter id
            // news and tags sport. For news?byTags= the trailing empty piece is dropped by split,
            // leaving one element, so the whole string goes out as the filter id.
            if (filterSplit.length > 1) {
                String urlFilter = filterSplit[0].replace("?", "");
                String tags = filterSplit[1].replace("=", "");
                filters.getFilter(urlFilter, pageNo, pageSize, language, tags, new AppPreferences().getMaxParentalRatings()).enqueue(callback);
            } else {
                filters.getFilter(componentData, pageNo, pageSize, language, new AppPreferences().getMaxParentalRatings()).enqueue(callback);
            }
        } else {
            filters.getFilter(componentData, pageNo, pageSize, language, new AppPreferences().getMaxParentalRatings()).enqueue(callback);
        }

    }

  // Same splitting as getFilteredItems, but tags found in componentData replace the byTags
  // argument, and the overload without tags is used whenever the resulting tags are null or empty.
  public void getFilteredItemsByTags(@NonNull String componentData, Integer pageSize, Integer pageNo, String language, String byTags, @NonNull Callback<Filter> callback) {
    if (language == null) {
    language = defaultLanguage();
    }
    if (componentData.contains("?byTags=")) {
    String[] filterSplit = componentData.split("byTags");
    if (filterSplit.length > 1) {
    componentData = filterSplit[0].replace("?", "");
    byTags = filterSplit[1].replace("=", "");
      }
    }
    if (TextUtils.isEmpty(byTags)) {
    filters.getFilter(componentData, pageNo, pageSize, language, new AppPreferences().getMaxParentalRatings()).enqueue(callback);
    }else{
    filters.getFilter(componentData, pageNo, pageSize, language, byTags, new AppPreferences().getMaxParentalRatings()).enqueue(callback);
      }
    }
  public void getHotspot(String hotspotId, @NonNull Callback<ContentItem> callback) {
    hotspots.getHotspot(hotspotId).enqueue(callback);
  }

    // Tablets add platform=web; the map entries are sent as extra query parameters alongside
    // offset and limit.
    public void getHotspots(@NonNull Map<String, String> queryParams, Integer size, Integer offset, @NonNull Callback<ResponseData> callback) {
        if (CreateApp.getInstance().isTablet()) {
            hotspots.getHotspots(queryParams, offset, size, "web").enqueue(callback);
        } else {
            hotspots.getHotspots(queryParams, offset, size).enqueue(callback);
        }
    }
  // Sanitizes the query the same way as autoSuggest, then calls the search endpoint without a
  // fields parameter.
  public void searchMax(@NonNull String query, @NonNull String language, Integer size, @NonNull Callback<Search> callback) {
    query = sanitizeQuery(query);
    maxSearch.getMaxSearch(query, language, size).enqueue(callback);
  }

    // A null language falls back to the current tag, and the stored maximum parental rating is
    // sent with each request.
    public void getDetail(@NonNull String detailIdPath, String language, @NonNull Callback<Asset> callback) {
        if (language == null) {
            language = defaultLanguage();
        }
        mediaDetail.getDetail(detailIdPath, language, new AppPreferences().getMaxParentalRatings()).enqueue(callback);
    }

    @SuppressWarnings("unused")
    public void getDetailDefault(@NonNull String detailIdPath, @NonNull Callback<Asset> callback) {
        // Passing a null language makes getDetail pick the current language tag.
        getDetail(detailIdPath, null, callback);
    }

    @Deprecated
    public void getMenuConfig(String tenant,@NonNull Callback<MenuRepository> callback) {
        menuConfigService.getMenuConfig(tenant).enqueue(callback);
    }

  public void getPage(@NonNull String pagePath, @NonNull Callback<Page> callback) {
    // The caller's callback is wrapped in PageResponseCallback, which receives the Page response
    // before the caller does.
    pages.getPage(pagePath).enqueue(new PageResponseCallback(callback));
  }

  public void getImage(String filename, Callback<ResponseBody> callback) {
    previewImages.getImage(filename).enqueue(callback);
  }

  public void getSearchListing(String searchQuery, String languageTag, String profile, Integer pageSize,
                               Integer pageIndex, Callback<Filter> callback) {
    // The query is sanitized; language, profile and pageIndex go straight to the search listing
    // endpoint.
    searchListingService.getSearchListing(sanitizeQuery(searchQuery), languageTag, profile, pageIndex).enqueue(callback);
  }

    @Deprecated
    public void loadSeriesDetailsOld(@NonNull String id, @NonNull Callback<MediaItem2> callback) {
        mediaDetail.getDetailsOld("series", id).enqueue(callback);
    }

    // Multipart upload to the fixed avatar host; the user key fills the path segment before
    // upload.
    @SuppressWarnings("unused")
    public interface AvatarService {
        @SuppressWarnings("SpellCheckingInspection")
        @POST("API_KEY/exampleaccount/{USER_KEY}/upload")
        @Multipart
        Call<AvatarResponse> uploadAvatar(@Path("USER_KEY") String userKey,
                                          @Part MultipartBody.Part file);
    }

    // No fixed path: the caller supplies the whole address via @Url, and the call runs on the
    // client with session retry.
    public interface TicketServiceD2C {

        @POST
        Call<LicenseResponseEnvelope> wideVineModular(
                @Header("Authorization") String authHeader,
                @Body LicenseRequestEnvelope licenseRequestEnvelope,
                @Url String urlCheckerServiceUrl
        );
    }

    public interface StatisticsService {
        /**
         * The leading slash makes this path resolve from the host root, ignoring any path segments
         * in baseUrl.
         */
        @POST("/statistics/{tenant}/statistics/view")
        Call<ResponseBody> postMediaViewStat(
                @Path("tenant") String tenant,
                @Body ViewStatRequest viewStatRequest
        );
    }

    // Relative path, so it resolves under baseUrl; AutoSuggest and MaxSearch call the same search
    // path with different parameters.
    public interface SearchListingService {
        @GET("search")
        Call<Filter> getSearchListing(
                @Query("query") String query,
                @Query("language") String language,
                @Query("profile") String profile,
                @Query("size") Integer pageSize
        );
    }

  public interface HealthService {
    @GET("health")
    Call<ResponseBody> checkHealth(@Query("platform") String platform);
  }

  // Offers both a Retrofit Call and an Observable form of the same request.
  public interface TimeService {
    @GET("time")
    Call<CurrentTime> getCurrentTime();

    @GET("time")
    Observable<CurrentTime> getCurrentTimeRx();
  }

  public interface AutoSuggest {
    @GET("search")
    Call<Search> autoSuggestService(
        @Query("query") String q,
        @Query("language") String language,
        @Query("fields") String fields,
        @Query("size") Integer size
    );
  }
  public interface MaxSearch {
    @GET("search")
    Call<Search> getMaxSearch(
        @Query("query") String q,
        @Query("language") String language,
        @Query("size") Integer size
    );
  }

  public interface MenuConfigService {
    @GET("cms/menu/{tenant}")
    Call<MenuRepository> getMenuConfig(
        @Path("tenant") String tenant
    );

    @GET("cms/menu/{tenant}")
    Observable<MenuRepository> getMenuConfigRx(
        @Path("tenant") String tenant
    );
    }

  // @Url makes the whole request address come from the caller; loadStreamWithFormats passes the
  // SMIL URL with auth and formats appended.
  public interface StreamService {
    @GET
    Call<StreamResponse> getStreams(
        @Url String url
    );
  }

  public interface PreviewImages {
    /**
     * The leading slash resolves the file name from the image host's root.
     */
    @GET("/{filename}")
    Call<ResponseBody> getImage(
        @Path("filename") String filename
    );

    @GET
    Call<ThumbImagesResponse> getThumbImages(
        @Header("Connection") String connection,
        @Url String url
    );
  }

  // content/{mediaId} is exposed as both Call and Observable; getDetailsOld reaches the older
  // media/{gridType}/{mediaId} path, called here with gridType videos or series.
  public interface MediaDetail {

    @GET("content/{mediaId}")
    Call<Asset> getDetail(
        @Path("mediaId") String detailId,
        @Query("language") String language,
        @Query("maxParentalRatings") String maxParentalRatings
    );

    @GET("content/{mediaId}")
    Observable<Asset> getAssetDetails(
        @Path("mediaId") String detailId,
        @Query("language") String language,
        @Query("maxParentalRatings") String maxParentalRatings
    );

    @GET("media/{gridType}/{mediaId}")
    Call<MediaItem2> getDetailsOld(
        @Path("gridType") String gridType,
        @Path("mediaId") String mediaId
    );
    @GET("content/{seasonId}/items")
    Call<Filter> getSeasonItems(
            @Path("seasonId") String seasonId,
            @Query("type") String type,
            @Query("page") Integer page,
            @Query("language") String language,
            @Query("size") Integer size,
            @Query("sort") String sort
    );
    @GET("content/nextPreviousEpisodes")
    Call<NextPreviousResponse> getNextEpisode(
            @Query("seriesId") String seriesId,
            @Query("episodeId") String episodeId,
            @Query("language") String language
    );
  }

  // The two getHotspots overloads differ only by the platform query parameter, chosen in the outer
  // getHotspots by device type.
  public interface Hotspots {
    @GET("content/hotspots")
    Call<ResponseData> getHotspots(
        @QueryMap Map<String, String> queryParams,
        @Query("offset") Integer size,
        @Query("limit") Integer offset
    );

      @GET("content/hotspots")
      Call<ResponseData> getHotspots(
              @QueryMap Map<String, String> queryParams,
              @Query("offset") Integer size,
              @Query("limit") Integer offset,
              @Query("platform") String platform
      );

    @GET("content/hotspots/{id}")
    Call<ContentItem> getHotspot(
        @Path("id") String id
    );
  }

  // The overload with tags adds byTags before maxParentalRatings; the tagless one is used when no
  // tags were found.
  public interface Filters {

    @GET("content/filters/{filterId}")
    Call<Filter> getFilter(
        @Path("filterId") String filterId,
        @Query("page") Integer pageIndex,
        @Query("size") Integer pageSize,
        @Query("language") String language,
        @Query("maxParentalRatings") String maxParentalRatings
    );

    @GET("content/filters/{filterId}")
    Call<Filter> getFilter(
        @Path("filterId") String filterId,
        @Query("page") Integer pageIndex,
        @Query("size") Integer pageSize,
        @Query("language") String language,
        @Query("byTags") String tags,
        @Query("maxParentalRatings") String maxParentalRatings
    );
  }


    @SuppressWarnings("unused")
    public interface Pages {
        @GET("cms/pages/{pageName}")
        Call<Page> getPage(
                @Path("pageName") String pageName
        );
    }

    // Resends a 401 once when its body blames the token and the stored token has changed since the
    // request was sent. One instance is registered on one client and handles all its calls, so the
    // synchronized block serializes concurrent 401 handling on that client.
    public static class SessionInterceptor implements Interceptor {
        private SessionInterceptor() {
        }

        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            Request original = chain.request();
            // Captured before sending so that a token refreshed while the request was in flight
            // can be detected afterwards.
            String currentSessionToken = getSessionToken();
            //handle requests without headers.
            if (original.headers() == null) {
                return chain.proceed(original.newBuilder()
                        .header(SESSION_HEADER, getSessionToken())
                        .header(SESSION_ID_HEADER, UrlUtil.generateRandomUuid())
                        .build());
            }

            // Every other request is sent as is; the header interceptor earlier in the chain has
            // already added the session headers.
            okhttp3.Response response = chain.proceed(original);

            //handle 401, authentication expiry checks
            if (response.code() == 401 && response.body() != null) {

                //check if error is from session/token
                ErrorResponse errorResponse;
                // Buffers the whole body and reads a clone, so the returned response still holds
                // its full body for the caller. Any failure while reading or parsing, such as a
                // non-JSON body, returns the original 401 untouched.
                try {
                    BufferedSource source = response.body().source();
                    source.request(Long.MAX_VALUE); // Buffer the entire body.
                    Buffer buffer = source.getBuffer();
                    Buffer clone = buffer.clone();
                    String bodyString = clone.readString(StandardCharsets.UTF_8);
                    errorResponse = getGson().fromJson(bodyString, ErrorResponse.class);

                    // An empty body parses to null, leaving nothing to inspect, so the 401 is
                    // returned as is.
                    if (errorResponse == null) {
                        //not an error body, avoid calling
                        return response;
                    }
                    // Only a message containing the lowercase word token counts as a session
                    // problem; for example Invalid token goes on to the token comparison, while
                    // Unauthorized does not.
                    if (errorResponse.getMessage() == null || !errorResponse.getMessage().contains("token")) {
                        //not from session, refresh will not help
                        return response;
                    }
                } catch (Throwable throwable) {
                    // do nothing, not an error response
                    return response;
                }

                // Re-reads the token under the lock: if it equals the one captured before sending,
                // nothing changed and the original 401 is returned; if a different token is now
                // stored, the request is sent again with it and a new session_id, and that second
                // response is returned without further checks.
                synchronized (this) {
                    //fetch latest token after enter sync
                    String latestSessionToken = getSessionToken();
                    //token unchanged since the request was sent
                    if (latestSessionToken != null && latestSessionToken.equals(currentSessionToken)) {
                        new AppPreferences();
                    } else if (getSessionToken() != null) {
                        //token was updated meanwhile, retry with the fresh one
                        return chain.proceed(original.newBuilder()
                                .header(SESSION_HEADER, getSessionToken())
                                .header(SESSION_ID_HEADER, UrlUtil.generateRandomUuid())
                                .build());
                    }
                    // Reached when the stored token is unchanged or is now null.
                    return response;
                }

            }

            // Any status other than 401, or a 401 without a body, is returned unchanged.
            return response;
        }
    }
}
