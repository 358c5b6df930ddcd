/*
 * Gathers app events into JSON records, stores them on disk and posts them in bulk to a Loggly
 * endpoint. Most public log methods first check the event's level against the list cached by
 * ensureFeatureSupport; then buildEntry or logError fills a JSONObject with session, device,
 * playback, purchase and error fields and hands it to enqueue. A single background worker drains
 * the shared queue, appends each batch as newline-separated JSON to files in a private directory,
 * and calls flushIfNeeded, which runs uploadPendingLogs once the time or count threshold is met. A
 * file is deleted after an HTTP 200 for its upload. All configuration and state live in static
 * fields set by the private constructor, so LogglyBuilder.build must run before any log call;
 * until then buildEntry and logError fail inside their own catch blocks and the entry is dropped.
 */
package com.syrabex.create.Loggly;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;

import app.media.MediaContent;

import com.syrabex.create.CreateApp;
import com.syrabex.create.helpers.AppPreferences;
import com.syrabex.create.helpers.DrmInfoHelper;
import com.syrabex.create.models.AppSettings;
import com.syrabex.create.models.MenuItem2;
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes;
import com.syrabex.create.mvvm.rest.models.contentful.ErrorConfiguration;
import com.syrabex.create.mvvm.rest.models.mpx.login.AccountDetailsResponse;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.util.MediaContentUtil;
import com.syrabex.create.mvvm.util.UrlUtil;
import com.syrabex.create.mvvm.views.models.products.PurchaseLoggly;
import com.syrabex.create.mvvm.views.player.models.PlayerLogglyStats;
import com.syrabex.create.mvvm.views.player.models.PlayerSize;
import com.syrabex.create.utils.EngagePrefs;
import com.syrabex.create.utils.Logger;
import com.google.gson.Gson;

import stream.StreamField;
import stream.StreamResponse;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public class Loggly {
    public static String LOG_TAG = "Loggly";

    /**
     * Window for shouldThrottle: a network-type error within 10000 ms of the last one that was
     * kept is discarded.
     */
    private static final long duplicateWindowMs = 10000;

    /**
     * Base URL that build uses when no endpoint was set on the builder.
     */
    private static final String endpointUrl = "https://logs-01.loggly.com";

    /**
     * Name passed to Context.getDir, so every log file sits in the app's private storage under
     * this directory.
     */
    private static final String logDirName = "logglylogs";

    /**
     * Size at which writeEntries stops appending to the current file and starts a new one; the
     * check runs before a batch is written, so one file can exceed this by up to one batch.
     */
    private static final int maxLogFileBytes = 1000000;

    /**
     * This is the builder's default for maxDirSize. build raises any value below 1000 to 1000.
     */
    private static final int defaultMaxDirSize = 10000000;

    private static final int defaultBatchSize = 1000;

    /**
     * With an interval of 0, flushIfNeeded's time test (now - lastFlushSec >= 0) always passes, so
     * an upload pass starts on every worker loop unless one is already in progress.
     */
    private static final int defaultFlushIntervalSec = 0;

    /**
     * An idle timeout of 0 turns the worker's self-stop off, because the worker only checks
     * idleness when idleTimeoutSec > 0.
     */
    private static final int defaultIdleTimeoutSec = 0;

    /**
     * build raises flushCount to at least this, so the default of 0 becomes 100.
     */
    private static final int minFlushCount = 100;

    /**
     * Below minFlushCount, so build replaces it with 100.
     */
    private static final int defaultFlushCount = 0;

    private static final int defaultRetryCount = 0;

    private static final int defaultSampleRate = 0;

    private static final boolean enabledByDefault = true;

    /**
     * A queued entry that has this key is not written. writeEntries instead copies its "key" and
     * "msg" values into stickyInfo, and they are added to later entries.
     */
    private static final String STICKY_INFO_ACTION = "update-sticky-info";

    /**
     * Name the worker thread gives itself when it starts running.
     */
    private static final String loggliestThreadName = "loggliest";

    /**
     * Holds the object created by build; the static fields hold all real state, so this reference
     * mainly marks that setup has run.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile Loggly instance = null;

    /**
     * Created lazily by getSharedBuilder under a class lock; volatile so the double-checked null
     * test sees a fully built object.
     */
    private static volatile LogglyBuilder sharedBuilder = null;

    /**
     * Application context kept from the constructor; buildEntry, writeEntries, the upload and the
     * file lookups all need it, so nothing works before construction.
     */
    private static Context appContext;

    /**
     * Token and tag fill the {token} and {tag} path segments of every bulk upload request.
     */
    private static String token;

    private static String logTag;

    /**
     * Minimum number of seconds between upload passes, compared against lastFlushSec in
     * flushIfNeeded.
     */
    private static int flushIntervalSec;

    /**
     * Number of written entries that forces an upload pass before the interval has passed; build
     * keeps it at 100 or more.
     */
    private static int flushCount;

    /**
     * Seconds without new entries after which the worker interrupts itself; a later enqueue starts
     * a fresh worker.
     */
    private static int idleTimeoutSec;

    /**
     * When true, writeEntries adds app and device fields to entries; build always passes true.
     */
    private static boolean includeAppInfo;

    /**
     * Retrofit proxy for IBulkLog, created in the constructor against the configured endpoint.
     */
    private static IBulkLog bulkLogService;

    /**
     * Read by enqueue without a null check, so the constructor must have run startWorker before
     * the first enqueue.
     */
    private static Thread workerThread;

    /**
     * Unbounded queue, so offer only fails at Integer.MAX_VALUE entries; callers on any thread add
     * to it, and only the worker removes from it.
     */
    private static LinkedBlockingQueue<JSONObject> logQueue = new LinkedBlockingQueue<>();

    /**
     * Uptime seconds (SystemClock.elapsedRealtime / 1000) at the start of the last upload pass;
     * uptime is used so that wall-clock changes do not affect the interval.
     */
    private static long lastFlushSec = 0L;

    /**
     * Uptime seconds of the last batch write; 0 means nothing has been written yet, and the idle
     * check skips that case.
     */
    private static long lastWriteSec = 0L;

    /**
     * Entries handed to writeEntries since the last upload pass, including sticky-info entries
     * that are not written; uploadPendingLogs resets it to 0.
     */
    private static int pendingLogCount = 0;

    /**
     * "AN." followed by the package versionName, or empty if the package lookup failed in the
     * constructor.
     */
    private static String appVersion = "";

    /**
     * Keys and values merged into every written entry that gets past the timestamp check in
     * writeEntries; the map comes from the builder, which starts it empty.
     */
    private static HashMap<String, String> stickyInfo = null;

    /**
     * File that writeEntries appends to; null makes the next write create a new file, which
     * flushIfNeeded and a successful upload both force.
     */
    private static File currentLogFile;

    /**
     * Byte limit for the whole log directory; build raises anything below 1000 to 1000.
     */
    private static int maxDirSize = 0;

    /**
     * Set before each upload call is enqueued. It is cleared on a transport failure, on any
     * response or when enqueueing throws, and while it is set flushIfNeeded starts no new pass.
     */
    private static boolean uploadInProgress = false;

    /**
     * Cached settings whose getSupportedLanguages list is used here as the set of level names that
     * may be logged, and which also resolves error codes in buildErrorFields.
     */
    private static AppSettings featureSupport = null;

    /**
     * Time in milliseconds of the last network error that shouldThrottle let through; 0 lets the
     * first one pass.
     */
    private static final AtomicLong lastErrorTimeMs = new AtomicLong(0L);

    private static TelephonyManager telephonyManager = null;

    /**
     * Public route to the private constructor; the extra argument only selects this overload.
     * Every construction overwrites the shared static configuration, while startWorker keeps a
     * live worker as it is.
     */
    public Loggly(Context context, String token, String tag, String endpoint, int flushIntervalSec, int flushCount, int idleTimeoutSec, boolean includeAppInfo, HashMap<String, String> stickyInfo, int maxDirSize, LogglyConstants dummy) {
        this(context, token, tag, endpoint, flushIntervalSec, flushCount, idleTimeoutSec, includeAppInfo, stickyInfo, maxDirSize);
    }

    /**
     * Forwards the event to logError only when the name of its state matches a listed level,
     * ignoring case. The enum name "ERROR" therefore matches a listed "Error". The break keeps it
     * to one call even if the list repeats a level, and logError checks the level again with the
     * code's configured level.
     */
    public static void logIfEnabled(LogglyEvent log){
        if(ensureFeatureSupport() != null && featureSupport.getSupportedLanguages() != null) {
            if (log.getState() != null) {
                for (String l : featureSupport.getSupportedLanguages()) {
                    if (l.equalsIgnoreCase(log.getState().toString())) {
                        logError(log);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Logs a menu action with the item's display name. There is no break in the loop, so a level
     * that appears twice in the list, for example "Error" and "error", produces two identical
     * entries.
     */
    public static void logMenuItem(Object cls, LogglyLevel level, MenuItem2 menuItem, String action, String device)
    {
        if(ensureFeatureSupport() != null && featureSupport.getSupportedLanguages() != null) {
            for (String l : featureSupport.getSupportedLanguages()) {
                if (l.equalsIgnoreCase(level.getType())) {
                    buildEntry(cls, level.getType(), System.currentTimeMillis(), null, menuItem, null, null, action, device, "", null, null, null);
                }
            }
        }
    }

    /**
     * Purchase entry with no error fields; a null msg is passed, and Android's JSONObject.put with
     * a null value removes the key, so debug_message is left out.
     */
    public static void logPurchase(Object cls,  LogglyLevel level, PurchaseLoggly purchaseLoggly, String action, String device)
    {
        if(ensureFeatureSupport() != null && featureSupport.getSupportedLanguages() != null) {
            for (String l : featureSupport.getSupportedLanguages()) {
                if (l.equalsIgnoreCase(level.getType())) {
                    buildEntry(cls, level.getType(), System.currentTimeMillis(), null, null, null, null, action, device, null, null, null, purchaseLoggly);
                }
            }
        }
    }

    /**
     * errorParts is rebuilt inside the loop for each matching level; with msg null,
     * buildErrorFields takes the message from the matching error configuration's description, or
     * its title if there is no description.
     */
    public static void logPurchaseFailure(Object cls, LogglyLevel level, @NonNull PurchaseLoggly purchaseLoggly, String error, String action, String device)
    {
        if(ensureFeatureSupport() != null && featureSupport.getSupportedLanguages() != null) {
            for (String l : featureSupport.getSupportedLanguages()) {
                if (l.equalsIgnoreCase(level.getType())) {
                    String[] errorParts = buildErrorFields(error, null);
                    buildEntry(cls, level.getType(), System.currentTimeMillis(), null, null, null, errorParts, action, device, null, null, null, purchaseLoggly);
                }
            }
        }
    }

    /**
     * Unlike the other log methods this one does not check the level list. The action argument is
     * passed in buildEntry's device position, so it becomes the "module" field and the entry's own
     * "action" is empty; when that value is "Player" and the level is ERROR, buildEntry also adds
     * drm_info.
     */
    public static void logPlayerStats(Object cls, LogglyLevel level, PlayerLogglyStats stats, String action){
       try { if (stats != null) {
            buildEntry(cls, level.getType(), System.currentTimeMillis(), null, null, null, null, "", action, "", null, stats, null);
        }
    }catch(Exception ignored){}
    }

    /**
     * The error string is looked up as a configuration code with no message, so the logged message
     * comes from that configuration; if the code is unknown, code and type stay empty and the
     * message is null.
     */
    public static void logPlaybackError(Object cls, LogglyLevel level , MediaContent mediaContent, String error, String action, String device)
    {
        if(ensureFeatureSupport() != null && featureSupport.getSupportedLanguages() != null) {
            for (String l : featureSupport.getSupportedLanguages()) {
                if (l.equalsIgnoreCase(level.getType())) {
                    String[] errorParts = null;
                    errorParts = buildErrorFields(error, null);
                    buildEntry(cls, level.getType(), System.currentTimeMillis(), mediaContent, null, null, errorParts, action, device, "", null, null, null);
                }
            }
        }
    }

    /**
     * Same as logPlaybackError except that msg, when not null, replaces the configured description
     * as the error message.
     */
    public static void logPlaybackEvent(Object cls, LogglyLevel level, MediaContent mediaContent, String error, String action, String msg, String device)
    {
        if(ensureFeatureSupport() != null && featureSupport.getSupportedLanguages() != null) {
            for (String l : featureSupport.getSupportedLanguages()) {
                if (l.equalsIgnoreCase(level.getType())) {
                    String[] errorParts = null;
                    errorParts = buildErrorFields(error, msg);
                    buildEntry(cls, level.getType(), System.currentTimeMillis(), mediaContent, null, null, errorParts, action, device, "", null, null, null);
                }
            }
        }
    }

    /**
     * Adds the stream response, whose body parameters buildEntry copies into a nested smilResponse
     * object.
     */
    public static void logStreamEvent(Object cls, LogglyLevel level, MediaContent mediaContent, String error, String action, String msg, String device, StreamResponse streamResponse)
    {
        if(ensureFeatureSupport() != null && featureSupport.getSupportedLanguages() != null) {
            for (String l : featureSupport.getSupportedLanguages()) {
                if (l.equalsIgnoreCase(level.getType())) {
                    String[] errorParts = null;
                    errorParts = buildErrorFields(error, msg);
                    buildEntry(cls, level.getType(), System.currentTimeMillis(), mediaContent, null, null, errorParts, action, device, "", streamResponse, null, null);
                }
            }
        }
    }

    /**
     * buildEntry reads the config's message as the HTTP status, so errorMsg must be a numeric
     * string of at least 400. For example "500" is logged, "302" is dropped silently, and
     * "timeout" throws NumberFormatException inside buildEntry, where it is caught. In the output,
     * errorMsg becomes response_code, resCode becomes message, and tag becomes url.
     */
    public static void logRequestFailure(Object cls, LogglyLevel level, String tag, String errorMsg, String resCode, String error, String device)
    {
        try{
        if(ensureFeatureSupport() != null && featureSupport.getSupportedLanguages() != null) {
            for (String l : featureSupport.getSupportedLanguages()) {
                if (l.equalsIgnoreCase(level.getType())) {
                    String[] errorParts = null;
                    errorParts = buildErrorFields(error, null);
                    LogglyConfig logConfig = new LogglyConfig();
                    logConfig.setToken(tag);
                    logConfig.setMessage(errorMsg);
                    logConfig.setLevel(resCode);
                    buildEntry(cls, level.getType(), System.currentTimeMillis(), null, null, logConfig, errorParts, "", device, "", null, null, null);
                }
            }
        }
        }catch (Exception ignored){}
    }

    /**
     * The request URL, status code and reason phrase are packed into the config's token, message
     * and level slots for buildEntry's status check. If res is null the message stays null,
     * requireNonNull throws inside buildEntry, and nothing is logged.
     */
    public static void logResponse(Object cls, LogglyLevel level, Response res, String error, String action, String device)
    {
        try { if(ensureFeatureSupport() != null && featureSupport.getSupportedLanguages() != null) {
            for (String l : featureSupport.getSupportedLanguages()) {
                if (l.equalsIgnoreCase(level.getType())) {
                    String[] errorParts = null;
                    errorParts = buildErrorFields(error, null);
                    LogglyConfig logConfig = new LogglyConfig();
                    if (res != null) {
                        logConfig.setToken(res.request().url().toString());
                        logConfig.setMessage(Integer.toString(res.code()));
                        logConfig.setLevel(res.message());
                    }
                    buildEntry(cls, level.getType(), System.currentTimeMillis(), null, null, logConfig, errorParts, action, device, "", null, null, null);
                }
            }
        }
        }catch (Exception ignored){}
    }

    /**
     * Same as logResponse, plus the media fields and a debug message. Entries with a status below
     * 400 are still dropped by buildEntry.
     */
    public static void logResponseWithMedia(Object cls, LogglyLevel level, Response res, String error, String action, String device, MediaContent mediaContent, String msg)
    {
        try {
            if (ensureFeatureSupport() != null && featureSupport.getSupportedLanguages() != null) {
                for (String l : featureSupport.getSupportedLanguages()) {
                    if (l.equalsIgnoreCase(level.getType())) {
                        String[] errorParts = null;
                        errorParts = buildErrorFields(error, null);
                        LogglyConfig logConfig = new LogglyConfig();
                        if (res != null) {
                            logConfig.setToken(res.request().url().toString());
                            logConfig.setMessage(Integer.toString(res.code()));
                            logConfig.setLevel(res.message());
                        }
                        buildEntry(cls, level.getType(), System.currentTimeMillis(), mediaContent, null, logConfig, errorParts, action, device, msg, null, null, null);
                    }
                }
            }
        }catch (Exception ignored){}
    }

    /**
     * The mediaId argument takes buildEntry's msg position, so it is written as debug_message;
     * errorCode is resolved through the error configuration, and msg overrides its description.
     */
    public static void logPlaybackErrorWithCode(Object cls, LogglyLevel level , MediaContent mediaContent, String errorCode, String action, String msg, String device, String mediaId)
    {
        try {
            if (ensureFeatureSupport() != null && featureSupport.getSupportedLanguages() != null) {
                for (String l : featureSupport.getSupportedLanguages()) {
                    if (l.equalsIgnoreCase(level.getType())) {
                        String[] errorParts = null;
                        errorParts = buildErrorFields(errorCode, msg);
                        buildEntry(cls, level.getType(), System.currentTimeMillis(), mediaContent, null, null, errorParts, action, device, mediaId, null, null, null);
                    }
                }
            }
        }catch (Exception ignored){}
    }

    /**
     * Same as logPlaybackErrorWithCode, with the stream response added as a nested smilResponse
     * object.
     */
    public static void logStreamErrorWithCode(Object cls, LogglyLevel level , MediaContent mediaContent, String errorCode, String action, String msg, String device, String mediaId,  StreamResponse streamResponse)
    {
        try {
            if (ensureFeatureSupport() != null && featureSupport.getSupportedLanguages() != null) {
                for (String l : featureSupport.getSupportedLanguages()) {
                    if (l.equalsIgnoreCase(level.getType())) {
                        String[] errorParts = null;
                        errorParts = buildErrorFields(errorCode, msg);
                        buildEntry(cls, level.getType(), System.currentTimeMillis(), mediaContent, null, null, errorParts, action, device, mediaId, streamResponse, null, null);
                    }
                }
            }
        }catch (Exception ignored){}
    }

    /**
     * buildErrorFields runs before ensureFeatureSupport here, so if the cache is still empty on
     * this call the code is not resolved and the code and type fields stay empty.
     */
    public static void logErrorWithCode(Object cls, LogglyLevel level, String errorCode, String device)
    {
        try {
            String[] errorParts = null;
            errorParts = buildErrorFields(errorCode, null);
            if (ensureFeatureSupport() != null && featureSupport.getSupportedLanguages() != null) {
                for (String l : featureSupport.getSupportedLanguages()) {
                    if (l.equalsIgnoreCase(level.getType())) {
                        buildEntry(cls, level.getType(), System.currentTimeMillis(), null, null, null, errorParts, "", device, "", null, null, null);
                    }
                }
            }
        }catch (Exception ignored){}
    }

    /**
     * showMsg is written as debug_message; there are no error fields.
     */
    public static void logWarning(Object cls, LogglyLevel level, String action, String showMsg, String device)
    {
        try{
            if (ensureFeatureSupport() != null && featureSupport.getSupportedLanguages() != null) {
                for (String l : featureSupport.getSupportedLanguages()) {
                    if (l.equalsIgnoreCase(level.getType())) {
                        buildEntry(cls, level.getType(), System.currentTimeMillis(), null, null, null, null, action, device, showMsg, null, null, null);
                    }
                }
            }

        }catch (Exception ignored){}
    }

    /**
     * Builds one flat JSON record and enqueues it as the last step, so any exception on the way,
     * such as a null device, a null appContext or an empty task list, drops the whole record
     * silently. Sections are added only for the arguments that are non-null. When logK is
     * non-null, its message is read as an HTTP status and the record is discarded below 400.
     */
    public static void buildEntry(Object cls, String type, long timestamp, MediaContent mediaContent, MenuItem2 menuItem, LogglyConfig logK,  String[] errorParts, String action, String device, String msg, StreamResponse streamResponse, PlayerLogglyStats playerLogglyStats, PurchaseLoggly purchaseLoggly)
    {
        try {
            JSONObject jsonData = new JSONObject();

            AppPreferences appPref = new AppPreferences();

            // Needed at the end for the top activity's class name; getAppTasks().get(0) throws
            // when the app has no task, which drops the record.
            ActivityManager activityManager = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);

            jsonData.put("severity","");

            jsonData.put("country", appPref.getCountry());

            jsonData.put("app_name", getAppName());

            // Adds a fixed suffix in parentheses after the version; entries enriched in
            // writeEntries get appVersion without it.
            jsonData.put("app_version", appVersion + "(1254)");

            jsonData.put("app_env", "prod");

            jsonData.put("os_version", Build.VERSION.RELEASE);

            jsonData.put("platform", "Android");

            jsonData.put("user_id" , ((getUserId() != null) ?  getUserId() : ""));

            jsonData.put("profile_id" , ((getProfileId() != null) ?  getProfileId() : ""));

            jsonData.put("profile_rating" , appPref.getMaxParentalRatings());

            jsonData.put("subscription_type" , MediaContentUtil.Companion.getLogglyUserType());

            jsonData.put("device_brand" , Build.BRAND);

            jsonData.put("device_model", Build.MODEL);

            // Computed again for every record rather than kept for the process.
            jsonData.put("session_id", UrlUtil.generateRandomUuid());

            jsonData.put("device_category", ((CreateApp.getInstance().isTablet()) ? "Tablet" : "Phone"));

            jsonData.put("lang", java.util.Locale.getDefault().toString());

            // device is dereferenced here, so a null device ends the method in the catch and
            // nothing is queued.
            if (device.equals("Player") && type.equals(LogglyLevel.ERROR.getType())) {
                jsonData.put("drm_info", DrmInfoHelper.INSTANCE.getDrmInfo(appContext));
            }

        /*  <-- For getting media Type -->  */

            if(mediaContent != null){

                jsonData.put("media_type", (mediaContent.isLiveType()) ? "Live" : "VOD");

                jsonData.put("mediaAccess", "");

                jsonData.put("user_subscription", MediaContentUtil.Companion.getSubscriptionType());

                jsonData.put("source_url", UrlUtil.constructStreamUrl(PlayerSize.Mode.FULLSCREEN, ((mediaContent.getMediaUrl() == null) ? "" : mediaContent.getMediaUrl()), null, false, mediaContent.isTrailer()));

                // Season and episode are appended only when they are neither null nor the literal
                // text "null"; for example, title "X" with season "2" and episode "null" gives "X
                // Season 2".
                jsonData.put("content_title", MediaContentUtil.Companion.getEnglishTitle(mediaContent)
                        + ((mediaContent.getSeasonNumber() == null || mediaContent.getSeasonNumber().equalsIgnoreCase("null")) ? "" : " Season " + mediaContent.getSeasonNumber())
                        + ((mediaContent.getEpisodeNumber() == null || mediaContent.getEpisodeNumber().equalsIgnoreCase("null")) ? "" : " Episode " + mediaContent.getEpisodeNumber())
                );

                jsonData.put("content_type", mediaContent.getTypeName());

                jsonData.put("stream_id", ((mediaContent.getStream() == null) ? "" : mediaContent.getStream().getPid()));

                jsonData.put("content_id", ((mediaContent.getMediaId() == null) ? "" : mediaContent.getMediaId()));

                jsonData.put("license_url", ((mediaContent.getStream() == null) ? "" : mediaContent.getStream().getDrm().getLicenceUrl()));

            }if (menuItem != null) {
                jsonData.put("menuItem" , menuItem.getDisplayName());
                }

        /*  <-- For getting purchase Type -->  */
            if(purchaseLoggly != null){

                // The purchase "message" set below can be overwritten later by the logK block,
                // which also writes "message".
                jsonData.put("order_id" , purchaseLoggly.getOrderId());
                if(purchaseLoggly.getPaymentProperties() != null && purchaseLoggly.getPaymentProperties().getTransactionId() != null) {
                jsonData.put("transaction_id", purchaseLoggly.getPaymentProperties().getTransactionId());
                }
                jsonData.put("purchase_token", purchaseLoggly.getOrderIdFromGoogle());

                jsonData.put("failure_reason", purchaseLoggly.getFailureReason());

                jsonData.put("payment_method", purchaseLoggly.getPaymentMethod());

                jsonData.put("message" , purchaseLoggly.getErrorMessage());

                jsonData.put("failure_message" ,purchaseLoggly.getFailureReason());

                jsonData.put("product" , purchaseLoggly.getProduct());

                jsonData.put("requestId" , purchaseLoggly.getRequestId());

                jsonData.put("transaction_status" , purchaseLoggly.getTransactionStatus());
            }

          /*  <-- error Parts Null Check -->   */
            if(errorParts != null){
                // errorParts comes from buildErrorFields, which always returns four slots; only
                // the first three are written here, and the logging level in slot 3 is not used by
                // this method.
                jsonData.put("code" , ((errorParts[0] == null) ? "" : errorParts[0]));

                jsonData.put("error_message" , ((errorParts[1] == null) ? "" : errorParts[1]));

                jsonData.put("type" , ((errorParts[2] == null) ? "" : errorParts[2]));
            }

         /*  <-- For getting request Url/error Code; responses below 400 are not logged -->   */
            if(logK != null) if (Integer.parseInt(Objects.requireNonNull(logK.getMessage())) >= 400) {

                jsonData.put("response_code",  logK.getMessage());

                jsonData.put("message",  logK.getLevel());

                jsonData.put("url",  logK.getToken());

            }
            else {
                return;
            }

        /*  <-- For getting stream Response -->   */
            if (streamResponse != null) {
                // If a null body, sequence or parameter list throws partway through, the exception
                // is caught just below, smilResponse is never attached, and the rest of the record
                // is still sent.
                JSONObject smilResponse = new JSONObject();

                try {
                    for (StreamField nv : streamResponse.getBody().getSequence().getParams()) {

                        smilResponse.put(nv.getName(), nv.getValue());
                    }
                    jsonData.put("smilResponse", smilResponse);
                } catch (NullPointerException | NumberFormatException e) {
                    Logger.e("loadStream", "getResponseCode: " + e);
                }
            }

         /* <-- For getting player Stats -->   */
            if (playerLogglyStats != null) {
                JSONObject playerStats = new JSONObject();

                playerStats.put("content_title", playerLogglyStats.getContentTitle());

                playerStats.put("content_id", playerLogglyStats.getContentId());

                playerStats.put("content_type", playerLogglyStats.getType());

                playerStats.put("quality", playerLogglyStats.getStartingQuality());

                if(mediaContent != null){
                    playerStats.put("media_type", (mediaContent.isLiveType()) ? "Live" : "VOD");
                }

                playerStats.put("source_url", playerLogglyStats.getUrl());

                playerStats.put("player_event", playerLogglyStats.getPlayer_event());

                playerStats.put("stream_id", playerLogglyStats.getStreamId());

                // The track history is serialized with Gson into a JSON string and stored as a
                // string value, not as a nested object.
                playerStats.put("trackHistory", new Gson().toJson(playerLogglyStats.getTrackHistory()));

                jsonData.put("playback", playerStats);
            }

            jsonData.put("debug_message", msg);

            jsonData.put("timestamp", getTimestamp());

            jsonData.put("module" , device);

            jsonData.put("level" , type);

            // cls is stored as the given object; its string form is what ends up in the serialized
            // text.
            jsonData.put("event" , cls);

            jsonData.put("action" , action);

            // Chooses "Cellular" only when CreateApp reports a mobile network and "Wifi" in every
            // other case, with or without a connection.
            jsonData.put("network", (CreateApp.isOnMobileNetwork() ? "Cellular" : "Wifi"));

            jsonData.put("sourcelocation" , activityManager.getAppTasks().get(0).getTaskInfo().topActivity.getClassName()) ;

            enqueue(jsonData);

        }catch (Exception ignored){}

    }

    /**
     * Restarts the worker if it has ended, for example after an idle-timeout interrupt, before
     * queueing. startWorker is synchronized and checks isAlive again, so two callers racing here
     * still start only one worker.
     */
    private static void enqueue(JSONObject jsonObject)
    {
        if (!workerThread.isAlive()) {
            startWorker();
        }

        if (!logQueue.offer(jsonObject)) {
            Logger.e(LOG_TAG, "Log queue is full");
        }
    }

    /**
     * Builds a record from a LogglyEvent. It first drops repeated network errors, then resolves
     * the error code through the configuration, and continues only if the resolved or event level
     * is in the allowed list. It then adds session, playback, login and detail sections before
     * enqueueing. Any exception, including a null state when no logging level is configured,
     * discards the event.
     */
    public static void logError(LogglyEvent event)
    {
        try {
            if (shouldThrottle(event)) {
                return;
            }
            JSONObject jsonData = new JSONObject();

            // A fallback error code takes priority over the stack trace as the lookup key; a stack
            // trace rarely matches a configured code, so the code usually stays empty in that
            // case.
            String[] errorParts = buildErrorFields(
                    (event.getFallbackErrorCode() != null) ? event.getFallbackErrorCode().getValue() : event.getStackTrace(),
                    event.getErrorMessage()
            );

            // errorParts[3] is the configured logging level and overrides the event's own state
            // when present; for example, a WARNING event whose code is configured with level
            // "Error" is logged if "Error" is listed.
            if (!isLoggableLevel(event.getState(), errorParts[3])) {
                return;
            }

          /*  <-- Null Check -->   */

            jsonData.put("code", ((errorParts[0] == null) ? "" : errorParts[0]));
            if (event.getErrorMessage() != null && !(event.getErrorMessage().equalsIgnoreCase(""))) {
                jsonData.put("debug_message", event.getErrorMessage());
            }

            jsonData.put("type", ((errorParts[2] == null) ? "" : errorParts[2]));

            if (event.getState() == LogglyLevel.ERROR) {
                // true only when the code was resolved through the error configuration, because
                // buildErrorFields leaves slot 0 empty otherwise.
                jsonData.put("error_shown", !errorParts[0].equals(""));
            }

            // addSessionInfo sets "timestamp" as a formatted UTC string; any exception it throws
            // from its inner try is swallowed, and the fields already added are kept.
            jsonData = addSessionInfo(jsonData);

            addPlaybackInfo(event, jsonData);
            addLoginErrorInfo(event, jsonData);

         /*   <-- For event detail -->   */
            if (event.getDetails() != null) {
                JSONObject eventDetail = new JSONObject();

                if (event.getDetails().getTitle() != null) {
                    eventDetail.put("request_url", event.getDetails().getTitle());
                }
                if (event.getDetails().getCount() != null) {
                    eventDetail.put("response_code", event.getDetails().getCount());
                }
                if (event.getDetails().getSubtitle() != null) {
                    eventDetail.put("response_message", event.getDetails().getSubtitle());
                }
                if (event.getDetails().getLabel() != null) {
                    eventDetail.put("error_location", event.getDetails().getLabel());
                }
                if (event.getDetails().getDescription() != null) {
                    eventDetail.put("response_body", event.getDetails().getDescription());
                }

          /*  <-- error Info Player/Api -->   */
                if (Objects.equals(event.getRegion(), "Player")) {
                    eventDetail.put("player_error_code", ((event.getReferrer() != null) ? event.getReferrer() : ""));
                    jsonData.put("player_error_info", eventDetail);
                } else if (event.getFallbackErrorCode() == ErrorCodes.API_ERROR || event.getErrorCode() == ErrorCodes.API_ERROR) {
                    jsonData.put("api_error_info", eventDetail);
                }
            }
            jsonData.put("mw_error_code", event.getDuration());

            AppPreferences appPreferences = new AppPreferences();

            jsonData.put("country", appPreferences.getCountry());
            jsonData.put("page", event.getProvider());
            jsonData.put("message", event.getSubscription());
            jsonData.put("module", event.getRegion());
            jsonData.put("level", LogglyLevel.typeOf(event.getState()));
            jsonData.put("event", event.getMessage());
            jsonData.put("action", event.getLabel());
            if (event.getMigrated() != null) {
                jsonData.put("migrated", event.getMigrated());
            }

            if (event.getRegion() != null) {
                if (event.getRegion().equals("Player")) {
                    /*   <-- For Player Error -->   */
                    if (event.getState() != null && event.getState().equals(LogglyLevel.ERROR)) {
                        jsonData.put("drm_info", DrmInfoHelper.INSTANCE.getDrmInfo(appContext));
                    }
                }
            }
            if (event.getResponseCode() != null) {
                jsonData.put("server_error_code", String.valueOf(event.getResponseCode()));
            } else {
                jsonData.put("server_error_code", "");
            }

            if (event.getState() != null) {
                if (event.getState().toString().equalsIgnoreCase("error")) {
                    if (event.getRegion() != null && (event.getRegion().equalsIgnoreCase("Authentication") ||
                            event.getRegion().equalsIgnoreCase("Player") || event.getRegion().equalsIgnoreCase("Purchase"))) {
                        // A fixed retry_count of 3 is added only for ERROR-level events from the
                        // Authentication, Player or Purchase modules.
                        jsonData.put("retry_count", 3);
                    }
                }
            }


            enqueue(jsonData);
        }catch (Exception ignored){

        }
    }

    /*  Appends the entries to the current log file  */

    private static void writeEntries(List<JSONObject> entries)
    {
        // Runs on the worker thread only, so the file fields and stickyInfo are changed from a
        // single thread. Any failure loses the batch, because the queue has already been drained
        // into entries.
        try {
           if (entries.isEmpty()) {
               return;
           }
           PrintStream output;

           try {
               long size = 0L;
               File[] files = appContext.getDir(logDirName , Context.MODE_PRIVATE).listFiles();
               if (files != null) {
                   for(File f : files) {
                       size += f.length();
                   }
               }
               // Deletes at most one file per call when the directory is over its limit. With the
               // 10,000,000 byte default and files near 1,000,000 bytes, this starts after about
               // ten files. If zero or one file remains, the batch is dropped rather than written.
               if (size > maxDirSize) {
                   if (files == null ||  files.length<=1) {
                       return;
                   }
                   File oldest = findOldestFile();
                   Objects.requireNonNull(oldest);
                   if(!oldest.delete()){
                       Logger.e("Loggly","File deletion failed 1");
                   }
               }
               // Starts a new file, named by the current millisecond, when none is open or the
               // open one passed maxLogFileBytes.
               if (currentLogFile == null || currentLogFile.length() > maxLogFileBytes) {
                   currentLogFile = createLogFile();
               }
               // Opens in append mode, so a file carried over from an earlier run or batch is
               // extended rather than replaced.
               output = new PrintStream(new FileOutputStream(currentLogFile, true));

               try {
                   for(JSONObject json : entries) {
                       try {
                           if (json.has(STICKY_INFO_ACTION)) {
                               stickyInfo.put(json.getString("key"), json.getString("msg"));
                               continue;
                           }
                           // getLong throws JSONException when the timestamp is missing or not
                           // numeric, which jumps past the refresh and all enrichment below;
                           // entries built in this class carry a formatted date string in this
                           // field.
                           json.getLong("timestamp");

                           json.remove("timestamp");
                           json.put("timestamp", getTimestamp());

                           if (includeAppInfo) {
                               json.put("severity", "");
                               json.put("app_name", getAppName());
                               json.put("app_version", appVersion);
                               json.put("app_env", "prod");
                               json.put("os_version", Build.VERSION.RELEASE);
                               json.put("platform", "Android");
                               json.put("user_id" , ((EngagePrefs.getAccountId() != null) ?  EngagePrefs.getAccountId() : ""));
                               json.put("profile_rating" , new AppPreferences().getMaxParentalRatings());
                               json.put("subscription_type" , MediaContentUtil.Companion.getLogglyUserType());
                               json.put("device_brand" , Build.BRAND);
                               json.put("device_model", Build.MODEL);
                               json.put("device_category", ((CreateApp.getInstance().isTablet()) ? "Tablet" : "Phone"));
                           }
                           if (!stickyInfo.isEmpty()) {
                               for (String key : stickyInfo.keySet()) {
                                   json.put(key, stickyInfo.get(key));
                               }
                           }
                       }catch (JSONException ignored) { }
                       // Entries are written even when enriching them failed
                       output.println(json.toString().replace("\n", "\\n"));
                   }

               } finally {
                   output.close();
               }

           }catch (IOException ignored) { }
       }catch (Exception ignored){

       }
    }

    /**
     * Oldest by lastModified; when times are equal, the file listed earlier wins. Returns null for
     * an empty or unreadable directory.
     */
    private static File findOldestFile()
    {
        File[] files = appContext.getDir(logDirName , Context.MODE_PRIVATE).listFiles();
        if(files != null) {
            if (files.length == 0) {
                return null;
            }
            File oldest = files[0];
            for (int i = 1; i < files.length; i++) {
                if (oldest.lastModified() > files[i].lastModified()) {
                    oldest = files[i];
                }
            }
            return oldest;
        }else
            return null;
    }

    /* Base Method for Upload Logs */

    private static void uploadPendingLogs()
    {
        // The interval and count are reset when a pass starts, not when its uploads succeed, so a
        // failed pass still waits a full interval before the next one.
        lastFlushSec = SystemClock.elapsedRealtime() / 1000;
        pendingLogCount = 0;

        File[] logFiles = appContext.getDir(logDirName , Context.MODE_PRIVATE).listFiles();
        Objects.requireNonNull(logFiles);
        // A read failure stops the whole upload pass
        try {
            // Sends each file as its own request with its whole contents as the body; the files
            // are read in listing order.
            for (final File logFile : logFiles) {
                StringBuilder sendLogs = new StringBuilder();
                try (FileInputStream fis = new FileInputStream(logFile);
                     BufferedReader logsReader = new BufferedReader(new InputStreamReader(fis))) {
                    String line;
                    while ((line = logsReader.readLine()) != null) {
                        sendLogs.append(line).append('\n');
                    }
                }

                String logs = sendLogs.toString();
                if (logs.isEmpty()) {
                    // Empty files are removed without a request.
                    logFile.delete();
                } else {
                    try {
                        RequestBody body = RequestBody.create(MediaType.parse("application/json"), logs.getBytes());

                        // One boolean is shared by every request in a pass, so whichever callback
                        // runs first clears it.
                        uploadInProgress = true;
                        Call<ResponseBody> responseBodyCall = bulkLogService.log(token, logTag, body);

                        responseBodyCall.enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                setUploading(false);
                            }

                            @Override
                            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull retrofit2.Response<ResponseBody> response) {
                                // Any status other than 200 keeps the file for the next pass.
                                if (response.code() == 200) {
                                    // Deleting after a 200 and clearing currentLogFile keeps the
                                    // writer from appending to a file that is gone; any other
                                    // status leaves the file for a later pass.
                                    if(!logFile.delete()){
                                        Logger.e("Loggly","File deletion failed 2");
                                    }
                                    setCurrentLogFile(null);
                                }
                                setUploading(false);
                            }
                        });
                    } catch (Exception e) {
                        // If building or enqueueing a request throws, the rest of the files wait
                        // for the next pass.
                        uploadInProgress = false;
                        return;
                    }
                }
            }
        } catch (IOException ignored) {
        }
    }

    /**
     * Used by the constructor so that logging continues in the most recently changed file; ties
     * keep the file listed earlier.
     */
    private static File findNewestFile()
    {
        File[] files = appContext.getDir(logDirName , Context.MODE_PRIVATE).listFiles();
        if(files != null) {
            if (files.length == 0) {
                return null;
            }
            File newest = files[0];
            for (int i = 1; i < files.length; i++) {
                if (newest.lastModified() < files[i].lastModified()) {
                    newest = files[i];
                }
            }
            return newest;
        }else
            return null;
    }

    /**
     * Only events from the Authentication module that have details get this section; a null region
     * throws and is swallowed, so that event simply has no login section.
     */
    private static void addLoginErrorInfo(LogglyEvent event, JSONObject json) {
        try {
            boolean isModuleType = event.getRegion().equalsIgnoreCase("Authentication");
            if (isModuleType && event.getDetails() != null) {
                JSONObject loginErrorInfo = new JSONObject();
                loginErrorInfo.put("request_url", event.getDetails().getTitle());
                loginErrorInfo.put("response_code", event.getDetails().getCount());
                loginErrorInfo.put("response_message", event.getDetails().getSubtitle());
                loginErrorInfo.put("error_location", event.getDetails().getLabel());
                loginErrorInfo.put("response_body", event.getDetails().getDescription());
                json.put("login_error_info", loginErrorInfo);
            }
        }catch (Exception ignored){}
    }

    /**
     * Adds the common app, user, device and session fields to the given object and returns the
     * same object. getRunningTasks runs outside the try, so an exception there reaches logError
     * and drops the event. Inside the try, a failing field stops the remaining fields but keeps
     * those already added.
     */
    private static JSONObject addSessionInfo(JSONObject json) {

        ActivityManager am = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);

        String appName = appContext.getApplicationInfo().loadLabel(appContext.getPackageManager()).toString();
        try {

            json.put("severity","");

            json.put("app_name", getAppName());

            json.put("app_version", appVersion +"(1254)");

            json.put("app_env", "prod");

            json.put("os_version", Build.VERSION.RELEASE);

            json.put("os_name", "Android");

            json.put("platform", "Android");

            json.put("lang", java.util.Locale.getDefault().toString());

            json.put("user_id", ((getUserId() != null) ?  getUserId() : ""));

            json.put("profile_id" , ((getProfileId() != null) ?  getProfileId() : ""));

            json.put("subscription_type" , MediaContentUtil.Companion.getLogglyUserType());

            json.put("profile_rating" , new AppPreferences().getMaxParentalRatings());

            json.put("device_brand" , Build.BRAND);

            json.put("device_model", Build.MODEL);

            json.put("session_id", UrlUtil.generateRandomUuid());

            json.put("device_category", ((CreateApp.getInstance().isTablet()) ? "Tablet" : "Phone"));

            json.put("timestamp", getTimestamp());

            json.put("network", (CreateApp.isOnMobileNetwork() ? "Cellular" : "Wifi"));

            json.put("session_history", UrlUtil.getSessionHistory());

            // taskInfo.get(0) throws on an empty list, which skips this field and
            // user_subscription after it.
            if(taskInfo.get(0).topActivity != null){
                json.put("sourcelocation", taskInfo.get(0).topActivity.getClassName());
            }

            json.put("user_subscription", MediaContentUtil.Companion.getSubscriptionType());
        }catch(Exception ignored){}
        return json;
    }

    /**
     * Attaches a nested playback object either way. With a media data source the fields are read
     * from it, and quality falls back to "Auto". Without one, the event's own fields fill the same
     * keys.
     */
    private static void addPlaybackInfo(LogglyEvent event, JSONObject json)
    {
        try {
            JSONObject playbackInfo = new JSONObject();
            if (event.getDataSource() != null) {

                playbackInfo.put("media_type", (event.getDataSource().isLiveType()) ? "Live" : "VOD");

                playbackInfo.put("quality", (new AppPreferences().getPlayerCurrentDefaultQuality() != null) ? new AppPreferences().getPlayerCurrentDefaultQuality() : "Auto");

                playbackInfo.put("mediaAccess", event.getTitle());

                playbackInfo.put("source_url", (event.getDataSource().getMediaUrl() == null) ? "" : event.getDataSource().getMediaUrl());

                playbackInfo.put("content_title", MediaContentUtil.Companion.getEnglishTitle(event.getDataSource()));

                playbackInfo.put("content_type", (event.getDataSource().getTypeName() == null) ? "" : event.getDataSource().getTypeName());

                playbackInfo.put("stream_id", ((event.getDataSource().getStream() == null) ? "" : event.getDataSource().getStream().getPid()));

                // Prefers the content id, then the content GUID, then an empty string.
                playbackInfo.put("content_id", ((event.getDataSource().getContentId() == null) ? ((event.getDataSource().getContentGuid()) == null ? "" : event.getDataSource().getContentGuid()) : event.getDataSource().getContentId()));

                playbackInfo.put("player_event" , ((event.getNetwork() != null) ? event.getNetwork() : ""));

                json.put("playback", playbackInfo);
            } else {
                playbackInfo.put("mediaAccess", event.getTitle());
                playbackInfo.put("source_url", event.getPlayerStats());
                playbackInfo.put("content_title", event.getSection());
                playbackInfo.put("content_id", event.getFormat());
                json.put("playback", playbackInfo);
            }
        }catch (Exception ignored){}
    }

    /**
     * Only network-type errors are limited: a details count of 6001, or a subtitle containing one
     * of the two phrases in any case. One shared timestamp covers all of them, so for errors at 0
     * s, 4 s and 12 s the first is kept, the second is dropped, and the third is kept, because a
     * dropped error does not move the timestamp.
     */
    private static boolean shouldThrottle(LogglyEvent event) {

        String responseCode = null;

        if (event.getDetails() != null) {
            // String.valueOf turns a null count into "null", which does not match "6001".
            responseCode = String.valueOf(event.getDetails().getCount());
        }

        String message = null;

        if(event.getDetails() != null){
            message = event.getDetails().getSubtitle();
        }

        boolean isNetworkError = "6001".equals(responseCode) || (message != null && message.toLowerCase().contains("network is unavailable"))
                || (message != null && message.toLowerCase().contains("network request failed"));

        if (isNetworkError) {
            long now = System.currentTimeMillis();
            long last = lastErrorTimeMs.get();
            if (now - last < duplicateWindowMs) {
                return true;
            }
            lastErrorTimeMs.set(now);
        }

        return false;
    }

    /**
     * Synchronized, together with the alive check, so concurrent enqueue calls start at most one
     * worker.
     */
    private static synchronized void startWorker() {
        if (workerThread != null && workerThread.isAlive()) {
            return;
        }

        // Worker loop. It waits up to 10 s for an entry, drains whatever else is queued, writes
        // the batch and checks the flush rule. This means flushIfNeeded runs at least every 10 s
        // even when nothing is logged.
        workerThread = new Thread(() -> {

            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            // workerThread is assigned before start() runs, so this lambda can name itself through
            // the field.
            workerThread.setName(loggliestThreadName);

            List<JSONObject> buffer = new ArrayList<>();

            try {
                while (true) {
                    JSONObject log = logQueue.poll(10, TimeUnit.SECONDS);

                    while (log != null) {
                        buffer.add(log);
                        log = logQueue.poll();
                    }

                    long now = SystemClock.elapsedRealtime() / 1000;

                    if (!buffer.isEmpty()) {
                        lastWriteSec = now;
                        pendingLogCount += buffer.size();
                        writeEntries(buffer);
                        buffer.clear();
                    }

                    flushIfNeeded();

                    // For example, with idleTimeoutSec 60 and the last write at 100 s, a loop at
                    // 165 s interrupts the thread, and the next 10 s poll throws
                    // InterruptedException.
                    if ((idleTimeoutSec > 0) && (now - lastWriteSec >= idleTimeoutSec) && (lastWriteSec > 0)) {
                        workerThread.interrupt();
                    }
                }

            } catch (InterruptedException ignored) {
                // Restores the interrupt flag, then flushes what is still queued and makes a last
                // upload pass before the thread ends; a later enqueue starts a new worker.
                Thread.currentThread().interrupt();
                logQueue.drainTo(buffer);
                writeEntries(buffer);
                uploadPendingLogs();
                return;
            }

        });

        workerThread.start();
    }

    /**
     * The context is used only when the builder is first created; later calls return the same
     * builder and ignore their argument.
     */
    public static LogglyBuilder getSharedBuilder(Context context) {
        if (sharedBuilder == null) {
            synchronized(Loggly.class) {
                if (sharedBuilder == null) {
                    sharedBuilder = new LogglyBuilder(context, "YOUR_LOGGLY_TOKEN", null);
                }
            }
        }

        return sharedBuilder;
    }

    public static Loggly getInstance() {
        return instance;
    }

    /**
     * Called from the upload callbacks to end an upload; flushIfNeeded starts no pass while the
     * flag is true.
     */
    public static void setUploading(boolean uploading) {
        uploadInProgress = uploading;
    }

    public static void setInstance(Loggly loggly) {
        Loggly.instance = loggly;
    }

    /**
     * Copies all settings into the static fields that the worker and the log methods share, and
     * resumes the newest existing log file. It also preloads the allowed-level settings, builds
     * the Retrofit service, and starts the worker last so that the worker sees the full
     * configuration.
     */
    private Loggly(Context context, String token, String tag, String endpoint, int flushIntervalSec, int flushCount, int idleTimeoutSec, boolean includeAppInfo, HashMap<String, String> stickyInfo, int maxDirSize ) {
        appContext = context.getApplicationContext();
        Loggly.token = token;
        Loggly.logTag = tag;
        Loggly.flushIntervalSec = flushIntervalSec;
        Loggly.flushCount = flushCount;
        Loggly.idleTimeoutSec = idleTimeoutSec;
        Loggly.includeAppInfo = includeAppInfo;
        Loggly.stickyInfo = stickyInfo;
        Loggly.maxDirSize = maxDirSize;
        currentLogFile = findNewestFile();

        if(featureSupport == null || featureSupport.getSupportedLanguages() == null){
        featureSupport = ContentfulUtil.Companion.getFeatureSupport();
        }

        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(
                    context.getPackageName(),
                    0
            );
            // versionName can be null, which gives "AN.null".
            appVersion =  ("AN." + info.versionName);
        } catch (PackageManager.NameNotFoundException ignored) {
        }

        // No converter factory is added because IBulkLog uses only OkHttp RequestBody and
        // ResponseBody, which Retrofit handles itself; baseUrl throws if the endpoint is not a
        // valid HTTP URL.
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(endpoint);

        bulkLogService = builder
                .build()
                .create(IBulkLog.class);

        startWorker();

    }

    /**
     * Names the file by the current millisecond; the file exists on disk only after the first
     * write opens it.
     */
    private static File createLogFile() {
        File logsDir = appContext.getDir(logDirName , Context.MODE_PRIVATE);
        return new File(logsDir, Long.toString(System.currentTimeMillis()));
    }

    private static String getAppName()
    {
        return "d".toUpperCase() + "emo+";
    }

    /**
     * A new SimpleDateFormat is made on each call because that class is not thread-safe and this
     * method runs on caller threads and on the worker. The result is in UTC with second precision.
     */
    public static String getTimestamp() {

        TimeZone tz = TimeZone.getTimeZone("UTC");
        Calendar c = Calendar.getInstance();
        Date date = c.getTime();
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        dateFormat.setTimeZone(tz);
        return dateFormat.format(date);
    }

    /**
     * Retries the settings load on each call while the cache or its level list is null; callers
     * must still handle a null result.
     */
    public static AppSettings ensureFeatureSupport(){
        if(featureSupport == null || featureSupport.getSupportedLanguages() == null){
            featureSupport = ContentfulUtil.Companion.getFeatureSupport();
        }
        return featureSupport;
    }

    /**
     * Returns four slots: code, message, type and logging level. Unless a configuration matches
     * the code, they stay "", msg, "" and null. The method reads the cache directly without
     * ensureFeatureSupport, so it resolves nothing until the cache has been loaded.
     */
    public static String[] buildErrorFields(String code, String msg){

        // errorCode, errorMsg, type, loggingLevel
        String[] response = {"", msg, "", null};

        if (featureSupport != null && code != null) {
            ErrorConfiguration errorConfiguration = featureSupport.findErrorConfiguration(code);
            if (errorConfiguration != null) {
                response[0] = errorConfiguration.getCode();
                response[1] = (msg == null) ? (errorConfiguration.getDescription() != null ? errorConfiguration.getDescription() : errorConfiguration.getTitle()) : msg;
                response[2] = errorConfiguration.getType();
                response[3] = errorConfiguration.getLoggingLevel();
            }
        }

        return response;
    }

    private static String getProfileId() {
        AppPreferences appPreferences = new AppPreferences();

        if (appPreferences.getProfileId() != null)
            return appPreferences.getProfileId();

        return null;
    }

    /**
     * Returns an id only while the user is logged in and account details are stored; callers turn
     * null into an empty string.
     */
    private static String getUserId() {
        AppPreferences appPreferences = new AppPreferences();

        AccountDetailsResponse accountDetailsResponse = appPreferences.getAccountDetails();
        if (CreateApp.isLoggedIn() && accountDetailsResponse != null) {
            return accountDetailsResponse.getId();
        }

        return null;
    }

    /**
     * The configured level, when present, wins over the event state; with no configured level, a
     * null state throws here, and logError's catch drops the event.
     */
    private static boolean isLoggableLevel(Loggly.LogglyLevel
                                                   eventState, String loggingLevel) {
        if (loggingLevel == null) {
            loggingLevel = eventState.getType();
        }

        if (ensureFeatureSupport() != null && featureSupport.getSupportedLanguages() != null) {
            for (String l : featureSupport.getSupportedLanguages()) {
                if (l.equalsIgnoreCase(loggingLevel)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * type holds the display form, such as "Error", while toString gives the constant name, such
     * as "ERROR"; the level checks compare with equalsIgnoreCase, so both forms match the allowed
     * list.
     */
    public enum LogglyLevel {

        ERROR("Error"),

        WARNING("Warning"),

        INFO("Info"),

        DEBUG("Debug");

        private String type;

        LogglyLevel(String type){
        this.type = type;
        }

        public static String typeOf(LogglyLevel level) {
            return level.type;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * The leading slash in the path makes Retrofit resolve it from the host root, so any path in
     * the base URL is not used; the body is sent as newline-separated JSON.
     */
    public interface IBulkLog {
        @Headers({
                "content-type:application/json"
        })
        @POST("/bulk/{token}/tag/{tag}")
        Call<ResponseBody> log(@Path("token") String token, @Path("tag") String tag, @Body RequestBody body);
    }

    /**
     * Collects settings and creates the single Loggly instance in build. The public constructor
     * needs only a context and token and applies the defaults; tag and endpoint can be changed
     * before build.
     */
    public static class LogglyBuilder {
        private final Context context;

        private final String token;

        private String tag;

        private final boolean enabled;

        private String endpointUrl;

        private int flushIntervalSec;

        private int flushCount;

        private int idleTimeoutSec;

        private HashMap<String, String> stickyInfo;

        private int maxDirSize;

        /**
         * Fills in missing or out-of-range settings. The tag falls back to the package name,
         * flushCount is raised to at least 100, and maxDirSize to at least 1000. The instance is
         * created only once, with double-checked locking, so later builds return the first
         * instance and their settings are not applied.
         */
        public Loggly build() {
            if (this.tag == null) {
                this.tag = this.context.getPackageName();
            }

            if (this.endpointUrl == null) {
                this.endpointUrl = Loggly.endpointUrl;
            }

            if (this.flushIntervalSec < 0) {
                this.flushIntervalSec = Loggly.defaultFlushIntervalSec;
            }

            if (this.flushCount < Loggly.minFlushCount) {
                this.flushCount = Loggly.minFlushCount;
            }

            if (this.idleTimeoutSec < 0) {
                this.idleTimeoutSec = Loggly.defaultIdleTimeoutSec;
            }

            if (this.maxDirSize < 1000) {
                this.maxDirSize = 1000;
            }

            if (Loggly.getInstance() == null) {
                synchronized(Loggly.class) {
                    if (Loggly.getInstance() == null) {
                        // includeAppInfo is always true here.
                        Loggly.setInstance(new Loggly(this.context, this.token, this.tag, this.endpointUrl, this.flushIntervalSec, this.flushCount, this.idleTimeoutSec, true, this
                                .stickyInfo, this.maxDirSize, null));
                    }
                }
            }

            return Loggly.getInstance();
        }

        public LogglyBuilder(Context context, String token, LogglyConstants dummy) {
            this(context, token);
        }

        public LogglyBuilder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public LogglyBuilder setEndpoint(String endpoint) {
            this.endpointUrl = endpoint;
            return this;
        }

        /**
         * Stores the application context rather than the one given, so the builder and the Loggly
         * it creates do not hold on to an Activity.
         */
        private LogglyBuilder(Context context, String token) {
            this.flushIntervalSec = Loggly.defaultFlushIntervalSec;
            this.flushCount = Loggly.defaultFlushCount;
            this.idleTimeoutSec = Loggly.defaultIdleTimeoutSec;
            this.enabled = Loggly.enabledByDefault;
            this.stickyInfo = new HashMap<>();
            this.maxDirSize = Loggly.defaultMaxDirSize;
            this.token = token;
            this.context = context.getApplicationContext();
        } }

    /**
     * The upload callback clears this after deleting a file, so the next write starts a new file
     * instead of writing to the deleted one.
     */
    public static void setCurrentLogFile(File logFile) {
        currentLogFile = logFile;
    }

    /**
     * Clearing currentLogFile on every call makes each worker batch start a new file. A pass
     * starts when the interval has passed or enough entries have been written, and no upload is
     * running. For example, with a 300 s interval and flushCount 100, 40 entries after 120 s start
     * no pass, but 100 entries do.
     */
    private static void flushIfNeeded() {
        long now = (SystemClock.elapsedRealtime() / 1000);
        currentLogFile = null;
        if (now - lastFlushSec >= flushIntervalSec || pendingLogCount >= flushCount) {
            if (!uploadInProgress)
                uploadPendingLogs();
        }
    }

}
