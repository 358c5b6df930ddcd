/*
 * Wraps a media back end's REST endpoints for an Android app. Most public call* methods choose the
 * token or user id to send from values stored through the setters, enqueue a Retrofit call on
 * apiAuth or apiGeneral, and pass the Gson re-serialized response body to the caller's callback as
 * a string. The constructor stores credentials and can switch the static base URLs in
 * ConstantsMangoLibrary. It may show a popup listing the active debug options, runs
 * device-integrity checks, and then builds both Retrofit services. A few methods go further:
 * callBlocksList builds a BlocksObject and fills item-less blocks one request at a time with
 * AsyncHttpClient, and callHomeBanner, callShowsByGenre and callSettingsAndForceUpdate parse their
 * JSON into model objects. The Firebase methods fetch the messaging token and post it to the
 * server, and setUserToken, setProfileToken, setProfileId and setChannelUserId must run before the
 * calls that read those values.
 */
package privimex.abdelbasset.mangolibrary;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.scottyab.rootbeer.RootBeer;

import cz.msebera.android.httpclient.Header;

import privimex.abdelbasset.mangolibrary.CustomObjects.BannerObject;
import privimex.abdelbasset.mangolibrary.CustomObjects.BlocksObject;
import privimex.abdelbasset.mangolibrary.CustomObjects.CarouselObject;
import privimex.abdelbasset.mangolibrary.CustomObjects.ForceUpdate;
import privimex.abdelbasset.mangolibrary.CustomObjects.ItemCarousel;
import privimex.abdelbasset.mangolibrary.CustomObjects.UserSettings;
import privimex.abdelbasset.mangolibrary.Global.ConstantsMangoLibrary;
import privimex.abdelbasset.mangolibrary.Global.ParametersMangoLibrary;
import privimex.abdelbasset.mangolibrary.Global.UtilsMangoLibrary;
import privimex.abdelbasset.mangolibrary.Interfaces.APIAuth;
import privimex.abdelbasset.mangolibrary.Interfaces.APIGeneral;
import privimex.abdelbasset.mangolibrary.Interfaces.SecurityCheckCallback;
import privimex.abdelbasset.mangolibrary.Interfaces.bannerCallable;
import privimex.abdelbasset.mangolibrary.Interfaces.blocksCallable;
import privimex.abdelbasset.mangolibrary.Interfaces.globalCallable;
import privimex.abdelbasset.mangolibrary.Interfaces.itemCallable;
import privimex.abdelbasset.mangolibrary.Interfaces.userSettingsCallable;
import privimex.abdelbasset.mangolibrary.security.FindDebugger;
import privimex.abdelbasset.mangolibrary.security.FindEmulator;
import privimex.abdelbasset.mangolibrary.security.FindMonkey;
import privimex.abdelbasset.mangolibrary.security.FindTaint;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class CommonMethods {

    /**
     * Account token sent by the account-level requests and by the isProfile=false branch of the
     * playlist and profile calls. It starts as "", so a request made before setUserToken sends an
     * empty string rather than null.
     */
    private String userToken = "";
    /**
     * Random id from UtilsMangoLibrary.generateRandom. It is replaced only when callupdateOnline
     * gets new_session true and is reused by the calls after that, so it stays null until the
     * first such call.
     */
    private String session_id;
    /**
     * Sent as a form field by updateFirebaseToken and deleteFirebaseToken. The Retrofit services
     * were given their own copy when the constructor built them, and setKeyUser_id does not
     * rebuild them.
     */
    private String key;
    /**
     * Account user id. It is posted with the Firebase token requests, names the Firebase topics in
     * startTopicFirebase and is Base64-encoded as the first argument of callupdateOnline.
     */
    private String user_id;
    private String app_id;
    /**
     * Added as the app_id form field of the Firebase token insert and delete requests only when it
     * is non-null.
     */
    private String app_id_UpdateOnlineCompetionRate_Auth;
    private String os;
    /**
     * Firebase messaging token set by getFCMToken or setFCMToken. The token requests send it as ""
     * + FCM_Token, so an unset token goes out as the text "null".
     */
    private String FCM_Token;
    /**
     * Fallback user id, sent wherever profileId is not accepted by
     * UtilsMangoLibrary.checkIfStringEmpty. It is the only user id used by
     * callChangePasswordAction.
     */
    private String channelUserId;
    /**
     * Result that callBlocksList is building. It is replaced for each blocks response and then
     * filled in place by getBlocks and the chained getCarouselFromAPI requests.
     */
    private BlocksObject blocksObject;
    /**
     * Queue of blocks whose items must still be fetched from their own api path. The head is
     * always the block whose request is in flight, and each handled response removes it.
     */
    private List<CarouselObject> apiCarousels;
    /**
     * Maps a block's position to a single-entry map from that block to its items. TreeMap keeps
     * the keys in response order, and a block fetched later overwrites its placeholder at the same
     * key.
     */
    private TreeMap<Integer, HashMap<CarouselObject, ArrayList<ItemCarousel>>> blocksList;
    /**
     * Every block of the last blocks response, in response order, including blocks still waiting
     * in apiCarousels.
     */
    private ArrayList<CarouselObject> carouselObjectArrayList;
    /**
     * Service built with appID_Auth. It serves login, profile, PIN, password, online-status and
     * completion-rate calls.
     */
    private APIAuth apiAuth;
    /**
     * Service built with appID. It serves content, playlist, search and settings calls.
     */
    private APIGeneral apiGeneral;
    /**
     * Constructor context, used by the methods that take no Context parameter and by the integrity
     * checks. Methods with their own Context parameter use that one instead.
     */
    private Context context;
    /**
     * When true, the integrity checks are skipped and debugToast shows its text.
     */
    private boolean debug;
    /**
     * Sub-profile id, preferred over channelUserId as the user id wherever
     * UtilsMangoLibrary.checkIfStringEmpty accepts it.
     */
    private String profileId;
    /**
     * Token of the selected profile, sent by history, favourites, recommendations and blocks
     * calls, and by the isProfile=true branch of playlist calls.
     */
    private String profileToken;
    /**
     * Copies of the player_profile values kept by callSettingsAndForceUpdate, so they outlive the
     * UserSettings passed to the callback.
     */
    private String watermark, watermark_logo, watermark_position;

    /**
     * Stores the credentials and applies the debug switches. It then either shows a popup listing
     * the active switches or goes straight on to continueInitialization, and last builds both
     * Retrofit services. callback receives the integrity result, and with debug true and no popup,
     * callback.onSuccess runs inside this constructor before apiAuth and apiGeneral are assigned.
     */
    public CommonMethods(String key,
                         String user_id,
                         String os,
                         String appID,
                         String appID_Auth,
                         String device_id,
                         String device_type,
                         boolean useDevURL,
                         boolean useDevURL_UpdateOnline,
                         boolean copyDeviceID,
                         boolean printFingerprint,
                         Context context,
                         boolean debug,
                         boolean showLogs,
                         String site_id,
                         SecurityCheckCallback callback) {
        this.key = key;
        this.user_id = user_id;
        this.os = os;
        this.context = context;
        this.debug = debug;
        // appID goes to apiGeneral and appID_Auth to apiAuth. The auth id is also what the
        // Firebase token requests send as app_id.
        setAppID(appID, appID_Auth);

        if (useDevURL) {
            // indexURL is a static field, so this switch holds for the whole process: every later
            // instance, each getCarouselFromAPI request and the Firebase token posts.
            ConstantsMangoLibrary.indexURL = "https://dev.admin.example/analytics/index.php/";
        }

        if (useDevURL_UpdateOnline) {
            // Both static URLs are switched together, so update-online and completion-rate
            // requests always share one environment.
            ConstantsMangoLibrary.indexUpdateOnline = "https://dev.admin.example/analytics/index.php/";
            ConstantsMangoLibrary.indexCompletionRate = "https://dev.admin.example/analytics/index.php/";
        }

        if (copyDeviceID) {
            // Puts device_id on the system clipboard under the label "device_id", replacing
            // whatever the user had copied.
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("device_id", device_id);
            clipboard.setPrimaryClip(clip);
        }

        if (printFingerprint) {
            // printHashKey also writes to the clipboard, so when both switches are on, the
            // signature hash replaces the device id copied just above.
            printHashKey(context);
        }

        // Each enabled switch appends one "- " line. With useDevURL and debug, for example, the
        // text ends "- a dev base URL\n- security checks are turned off\n".
        String message = "The app is using the following:\n";
        if (useDevURL) {
            message += "- a dev base URL\n";
        }
        if (useDevURL_UpdateOnline) {
            message += "- dev update online and completion rate\n";
        }
        if (debug) {
            message += "- security checks are turned off\n";
        }
        if (copyDeviceID) {
            message += "- copying device id\n";
        }
        if (printFingerprint) {
            message += "- copying hashed SHA fingerprint\n";
        }
        // The text differs from the bare header only if some switch added a line. Only then is the
        // popup shown, and the checks wait until the user presses OK.
        if (!message.equalsIgnoreCase("The app is using the following:\n")) {
            UtilsMangoLibrary.showMessage(context, message, new UtilsMangoLibrary.PopupCallback() {
                @Override
                public void okayPressed() {
                    // Runs from the popup callback, so the integrity result cannot arrive before
                    // the user confirms the popup.
                    continueInitialization(debug, callback);
                }
            });
        } else {
            continueInitialization(debug, callback);
        }

        // Both services receive the same key, user id, os, device fields, site_id and showLogs
        // flag. They differ only in the app id passed.
        apiAuth = RetrofitClient.getApiServiceAuthentication(key, user_id, os, appID_Auth, context,
                showLogs, device_id, device_type, site_id);

        apiGeneral = RetrofitClient.getApiService(key, user_id, os, appID, context,
                showLogs, device_id, device_type, site_id);
    }

    private void checkContextNotNull(Context context) {
    }

    /**
     * Reports the integrity result through callback. With debug true it calls onSuccess at once on
     * the calling thread. Otherwise a new thread calls onSuccess only when no check reports a
     * detection, and onFail when any check does.
     */
    private void continueInitialization(boolean debug, SecurityCheckCallback callback) {
        if (!debug) {
            // Security checks run off the main thread
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    // A check that throws counts as not detected, and the next check still runs.
                    // An exception from the callback itself is caught and dropped.
                    try {
                        // The && chain stops at the first detection, so later checks are skipped.
                        // The order is emulator, root, taint tracking, monkey, then debugger.
                        if (!detected(() -> isQEmuEnvDetected()) && !detected(() -> isRooted()) && !detected(() -> isTaintTrackingDetected()) && !detected(() -> isMonkeyDetected()) && !detected(() -> isDebugged())) {
                            // This runs on the worker thread, not the main thread, so UI work in
                            // the callback has to be posted to the main thread.
                            callback.onSuccess();
                        } else {
                            callback.onFail();
                        }
                    } catch (Exception e) {

                    }
                }
            }.start();
        } else {
            callback.onSuccess();
        }
    }

    /**
     * A check that throws counts as not detected, as a check that cannot read its data answers.
     */
    private static boolean detected(Callable<Boolean> check) {
        try {
            // Unwraps the Boolean returned by the check. A null result would throw on unboxing and
            // also land in the catch below.
            return check.call();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Turns the blocks JSON into blocksList and carouselObjectArrayList on blocksObject, which
     * callBlocksList must have created. For example, take data [A with items, B with api "x" and
     * no items, C with api ""]. This gives entries 0:A→items, 1:B→[] and 2:C→[], queues only B,
     * and then requests B for position 1. Results go to method as returnBlocks, or returnFail if
     * parsing throws.
     */
    private void getBlocks(String result, blocksCallable method) {

        try {

            JSONObject resultJSONObject = new JSONObject(result);
            // A missing or non-array data field throws and ends in returnFail. That includes the
            // text "null" produced from an empty response body.
            JSONArray resultJSONArray = resultJSONObject.getJSONArray("data");

            // Fresh collections replace those of any earlier response, so blocks from a previous
            // call never mix in.
            blocksList = new TreeMap<>();
            carouselObjectArrayList = new ArrayList<>();
            apiCarousels = new ArrayList<>();

            for (int i = 0; i < resultJSONArray.length(); i++) {

                CarouselObject carouselObject = new CarouselObject();
                JSONObject jsonObject = resultJSONArray.getJSONObject(i);
                ArrayList<ItemCarousel> carouselObjects = new ArrayList<>();
                HashMap<CarouselObject, ArrayList<ItemCarousel>> hashMap = new HashMap<>();

                // The index in data becomes the position. It is both the TreeMap key and the key
                // the later fetch writes back to.
                carouselObject.setPosition(i);

                if (jsonObject.has("image_aspect_ratio_app"))
                    carouselObject.setImage_aspect_ratio_app(jsonObject.getString("image_aspect_ratio_app"));

                // A block's own api path is what getCarouselFromAPI fetches; genre_id stands in
                // only for a block that has none.
                if (jsonObject.has("api"))
                    carouselObject.setApi(jsonObject.getString("api"));
                else if (jsonObject.has("genre_id"))
                    carouselObject.setApi(jsonObject.getString("genre_id"));

                // id and title_en are read with getString, so a block missing either one throws
                // and aborts the whole response, not just that block.
                carouselObject.setId(jsonObject.getString("id"));

                if (jsonObject.has("load_more"))
                    carouselObject.setLoad_more(jsonObject.getString("load_more"));

                carouselObject.setTitle_en(jsonObject.getString("title_en"));

                if (jsonObject.has("type"))
                    carouselObject.setType(jsonObject.getString("type"));

                // Only a non-empty items array fills the block here. An empty or absent array
                // falls through to the api queue check.
                if (jsonObject.has("items") && jsonObject.getJSONArray("items").length() > 0) {
                    for (int j = 0; j < jsonObject.getJSONArray("items").length(); j++) {
                        JSONObject itemsJSONObject = jsonObject.getJSONArray("items").getJSONObject(j);
                        ItemCarousel itemCarousel = new ItemCarousel();
                        // show_parent.thumbnail wins over img. An item with neither keeps whatever
                        // image ItemCarousel starts with.
                        if (itemsJSONObject.has("show_parent") && itemsJSONObject.getJSONObject("show_parent").has("thumbnail")) {
                            itemCarousel.setImg(itemsJSONObject.getJSONObject("show_parent").getString("thumbnail"));
                        } else if (itemsJSONObject.has("img")) {
                            itemCarousel.setImg(itemsJSONObject.getString("img"));
                        }
                        if (itemsJSONObject.has("genre_id"))
                            itemCarousel.setGenre_id(itemsJSONObject.getString("genre_id"));
                        if (itemsJSONObject.has("thumbnail"))
                            itemCarousel.setThumbnail(itemsJSONObject.getString("thumbnail"));
                        if (itemsJSONObject.has("vertical_thumbnail"))
                            itemCarousel.setVertical_thumbnail(itemsJSONObject.getString("vertical_thumbnail"));
                        if (itemsJSONObject.has("title_en"))
                            itemCarousel.setName(itemsJSONObject.getString("title_en"));
                        if (itemsJSONObject.has("id"))
                            itemCarousel.setId(itemsJSONObject.getString("id"));
                        // Slider is position divided by duration, read as strings and parsed as
                        // doubles. Position "30" and duration "120" give 0.25. A non-numeric value
                        // throws and aborts the parse, while duration "0" gives Infinity, or NaN
                        // for 0/0, without an exception.
                        if (itemsJSONObject.has("position") && itemsJSONObject.has("duration"))
                            itemCarousel.setSlider(Double.parseDouble(itemsJSONObject.getString("position")) /
                                    Double.parseDouble(itemsJSONObject.getString("duration")));
                        carouselObjects.add(itemCarousel);
                    }
                } else if (jsonObject.has("api") && !jsonObject.getString("api").equalsIgnoreCase("")) {
                    // Blocks without items are loaded later from their own API
                    apiCarousels.add(carouselObject);
                }

                // Every block gets an entry, with an empty list when it has no items. Queued
                // blocks have their list replaced later, while a block with only genre_id, or an
                // empty api, keeps the empty list because the queue check needs a non-empty api.
                hashMap.put(carouselObject, carouselObjects);
                blocksList.put(i, hashMap);
                carouselObjectArrayList.add(carouselObject);
            }

            // Stored before any fetch starts, so the object already holds every block when the
            // chained fetches deliver it.
            blocksObject.setBlocksList(blocksList);
            blocksObject.setCarouselObjectArrayList(carouselObjectArrayList);

            if (apiCarousels.size() > 0) {
                // Only the head is requested here. The rest follow one by one from each response
                // handler, and returnBlocks is reached only once the queue is empty.
                getCarouselFromAPI(apiCarousels.get(0).getPosition(), apiCarousels.get(0), method);
            } else {
                blocksObject.setBlocksList(blocksList);
                blocksObject.setCarouselObjectArrayList(carouselObjectArrayList);
                method.returnBlocks(blocksObject);
            }

        } catch (Exception e) {
            // Called only on a parse error before any fetch starts. No partial BlocksObject is
            // returned in that case.
            method.returnFail(e);
            e.printStackTrace();
        }
    }

    /**
     * Fetches the items of one queued block. carouselObject must be the head of apiCarousels,
     * because every received response removes index 0. Blocks are fetched strictly one after another: the next
     * request is made only from inside this response handler.
     */
    private void getCarouselFromAPI(final int position, CarouselObject carouselObject, blocksCallable method) {
        // Fresh single-entry map for this block. Putting it into blocksList replaces the
        // placeholder list stored for the same position.
        final HashMap<CarouselObject, ArrayList<ItemCarousel>> hashMap = new HashMap<>();
        AsyncHttpClient client = new AsyncHttpClient();
        // The block's api value is appended to the static indexURL and fetched with a GET. The
        // call returns at once, and the handler runs when the response arrives.
        client.get(ConstantsMangoLibrary.indexURL + carouselObject.getApi(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Decoded with the platform default charset before JSON parsing.
                String response = new String(responseBody);
                JSONArray carouselJSONArray;
                try {
                    JSONObject jsonObject_data = new JSONObject(response);
                    // The accepted shapes are tried in this order: data as an array, data as an
                    // object holding a categories array, then a top-level today_catch array.
                    if (jsonObject_data.has("data") && jsonObject_data.get("data") instanceof JSONArray) {
                        carouselJSONArray = jsonObject_data.getJSONArray("data");
                    } else if (jsonObject_data.has("data") && jsonObject_data.get("data") instanceof JSONObject && jsonObject_data.getJSONObject("data").has("categories")) {
                        carouselJSONArray = jsonObject_data.getJSONObject("data").getJSONArray("categories");
                    } else if (jsonObject_data.has("today_catch")) {
                        carouselJSONArray = jsonObject_data.getJSONArray("today_catch");
                    } else {
                        carouselJSONArray = jsonObject_data.getJSONArray("");
                    }
                } catch (Exception e) {
                    // The response may be a bare array
                    try {
                        // Reached when the body is not a JSON object at all, or when a branch
                        // above threw.
                        carouselJSONArray = new JSONArray(response);
                    } catch (Exception e1) {
                        // If neither parse works, the head is dropped and reported, then the chain
                        // continues with the next block or ends with returnBlocks. The caller can
                        // therefore get several returnFail calls before returnBlocks.
                        apiCarousels.remove(0);
                        method.returnFail(e1);
                        if (apiCarousels.size() > 0) {
                            getCarouselFromAPI(apiCarousels.get(0).getPosition(), apiCarousels.get(0), method);
                        } else {
                            method.returnBlocks(blocksObject);
                        }
                        e1.printStackTrace();
                        return;
                    }
                }
                try {
                    // The head leaves the queue before its items are parsed, so a parse failure
                    // moves on to the next block.
                    apiCarousels.remove(0);
                    ArrayList<ItemCarousel> arrayList = new ArrayList<>();
                    for (int j = 0; j < carouselJSONArray.length(); j++) {
                        JSONObject jsonObject_items = carouselJSONArray.getJSONObject(j);
                        ItemCarousel itemCarousel = new ItemCarousel();
                        // Same image rule as getBlocks. Unlike getBlocks, thumbnail here falls
                        // back to cat_thumbnail.
                        if (jsonObject_items.has("show_parent") && jsonObject_items.getJSONObject("show_parent").has("thumbnail")) {
                            itemCarousel.setImg(jsonObject_items.getJSONObject("show_parent").getString("thumbnail"));
                        } else if (jsonObject_items.has("img")) {
                            itemCarousel.setImg(jsonObject_items.getString("img"));
                        }
                        if (jsonObject_items.has("thumbnail")) {
                            itemCarousel.setThumbnail(jsonObject_items.getString("thumbnail"));
                        } else if (jsonObject_items.has("cat_thumbnail")) {
                            itemCarousel.setThumbnail(jsonObject_items.getString("cat_thumbnail"));
                        }
                        if (jsonObject_items.has("genre_id"))
                            itemCarousel.setGenre_id(jsonObject_items.getString("genre_id"));
                        if (jsonObject_items.has("vertical_thumbnail"))
                            itemCarousel.setVertical_thumbnail(jsonObject_items.getString("vertical_thumbnail"));
                        if (jsonObject_items.has("title_en"))
                            itemCarousel.setName(jsonObject_items.getString("title_en"));
                        if (jsonObject_items.has("id"))
                            itemCarousel.setId(jsonObject_items.getString("id"));
                        // Same position/duration ratio as in getBlocks: "45" over "90" gives 0.5.
                        // A parse failure here is caught below after the head has already been
                        // removed.
                        if (jsonObject_items.has("position") && jsonObject_items.has("duration"))
                            itemCarousel.setSlider(Double.parseDouble(jsonObject_items.getString("position")) /
                                    Double.parseDouble(jsonObject_items.getString("duration")));
                        arrayList.add(itemCarousel);
                    }
                    // Written under the block's original position, so the block keeps its place in
                    // the TreeMap order.
                    hashMap.put(carouselObject, arrayList);
                    blocksList.put(position, hashMap);
                    // Records the block filled most recently. After the last fetch it holds the
                    // position of the last successfully filled queued block.
                    blocksObject.setCarousel_position(position);
                    blocksObject.setBlocksList(blocksList);
                    blocksObject.setCarouselObjectArrayList(carouselObjectArrayList);
                    // Continues the chain from inside the handler, so requests never overlap and
                    // blocks are filled in queue order.
                    if (apiCarousels.size() > 0) {
                        getCarouselFromAPI(apiCarousels.get(0).getPosition(), apiCarousels.get(0), method);
                    } else {
                        method.returnBlocks(blocksObject);
                    }
                } catch (Exception e) {
                    // The failed block keeps its empty placeholder list, and the chain still moves
                    // on.
                    method.returnFail(e);
                    if (apiCarousels.size() > 0) {
                        getCarouselFromAPI(apiCarousels.get(0).getPosition(), apiCarousels.get(0), method);
                    } else {
                        method.returnBlocks(blocksObject);
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Transport or HTTP-status failures come here with the status and throwable from
                // AsyncHttpClient.
                method.returnFail(error);
                error.printStackTrace();
            }
        });
    }

    /**
     * Adds item_id to playlist_id, with isProfile choosing profileToken over userToken. As in the
     * other plain wrappers, Gson re-serializes the body, so a response without a body reaches
     * returnString as the text "null", while returnFail only receives transport errors.
     */
    public void callAddItemToPlaylist(Context context, boolean isProfile, String playlist_id, String item_id, final globalCallable method) {
        checkContextNotNull(context);
        if (!UtilsMangoLibrary.isNetworkAvailable(context)) {
            method.returnNoInternetAccess();
        }
        // profileToken is whatever setProfileToken last stored, and userToken is "" until
        // setUserToken.
        String token = isProfile ? profileToken : userToken;
        apiGeneral.addItemToPlaylist(playlist_id, item_id, token).enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                String jsonInString = new Gson().toJson(response.body());
                method.returnString(jsonInString);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                method.returnFail(t);
            }
        });
    }

    /**
     * Creates a playlist from the given title, profile playlist and privacy values, using the
     * token that isProfile chooses.
     */
    public void callAddPlaylistWithItem(Context context, boolean isProfile, String playlist, String profile_playlist, String playlist_privacy, final globalCallable method) {
        checkContextNotNull(context);
        if (!UtilsMangoLibrary.isNetworkAvailable(context)) {
            method.returnNoInternetAccess();
        }
        String token = isProfile ? profileToken : userToken;
        apiGeneral.addPlaylistWithItem(playlist, profile_playlist, playlist_privacy, token).enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                String jsonInString = new Gson().toJson(response.body());
                method.returnString(jsonInString);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                method.returnFail(t);
            }
        });
    }

    /**
     * Sets the kids PIN on the account identified by userToken. Without a Context parameter, the
     * network check uses the constructor context.
     */
    public void callAssignPinCode(String kids_pin, final globalCallable method) {
        checkContextNotNull(context);
        if (!UtilsMangoLibrary.isNetworkAvailable(context)) {
            method.returnNoInternetAccess();
        }
        apiAuth.assignKidsPin(kids_pin, userToken).enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                String jsonInString = new Gson().toJson(response.body());
                method.returnString(jsonInString);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                method.returnFail(t);
            }
        });
    }

    /**
     * Sends userToken first and the PIN second. That is the reverse of callAssignPinCode and
     * callCheckPinCode, which send the PIN before the token.
     */
    public void callAuthorizePin(Context context, String kids_pin, final globalCallable method) {
        checkContextNotNull(context);
        if (!UtilsMangoLibrary.isNetworkAvailable(context)) {
            method.returnNoInternetAccess();
        }
        apiAuth.authorizePin(userToken, kids_pin).enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                String jsonInString = new Gson().toJson(response.body());
                method.returnString(jsonInString);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                method.returnFail(t);
            }
        });
    }

    /**
     * Requests the blocks list with profileToken. With only_string true the caller gets the raw
     * JSON; otherwise getBlocks parses it and later calls returnBlocks or returnFail.
     */
    public void callBlocksList(Context context, boolean all_categories, boolean all_shows, boolean all_live, boolean only_string, String category_id, int startLimit, int endLimit, int page, String device_height, String kids_mode, final blocksCallable method) {
        checkContextNotNull(context);
        if (!UtilsMangoLibrary.isNetworkAvailable(context)) {
            method.returnNoInternetAccess();
        }
        // Each true flag becomes "yes" and each false flag becomes "", so the server gets an empty
        // value rather than "no".
        String all_categories_String = all_categories ? "yes" : "";
        String all_shows_String = all_shows ? "yes" : "";
        String all_live_String = all_live ? "yes" : "";
        apiGeneral.listBlocks(all_categories_String, all_shows_String, category_id, startLimit, endLimit, page, profileToken, all_live_String, device_height, kids_mode).enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                String jsonInString = new Gson().toJson(response.body());
                if (!only_string) {
                    // A new BlocksObject per response, so a later call does not overwrite a result
                    // already delivered. Both getBlocks and getCarouselFromAPI need this field to
                    // be non-null.
                    blocksObject = new BlocksObject();
                    getBlocks(jsonInString, method);
                } else {
                    method.returnString(jsonInString);
                }

            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                method.returnFail(t);
            }
        });
    }

    public void callCatchUpByDate(Context context, String channel_id, String date, int startLimit, int endLimit, final globalCallable method) {
        checkContextNotNull(context);
        if (!UtilsMangoLibrary.isNetworkAvailable(context)) {
            method.returnNoInternetAccess();
        }
        // Passes the channel, date and paging limits through unchanged.
        apiGeneral.catchupByDate(channel_id, date, startLimit, endLimit).enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                String jsonInString = new Gson().toJson(response.body());
                method.returnString(jsonInString);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                method.returnFail(t);
            }
        });
    }

    public void callCategories(Context context, String get_subcategories, String startLimit, String endLimit, String search, final globalCallable method) {
        checkContextNotNull(context);
        if (!UtilsMangoLibrary.isNetworkAvailable(context)) {
            method.returnNoInternetAccess();
        }
        // The arguments are reordered for the service: get_subcategories, search, startLimit,
        // endLimit.
        apiGeneral.plusCategories(get_subcategories, search, startLimit, endLimit).enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                String jsonInString = new Gson().toJson(response.body());
                method.returnString(jsonInString);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                method.returnFail(t);
            }
        });
    }

    public void callCategoriesWithShows(Context context, String startLimit, String endLimit, final globalCallable method) {
        checkContextNotNull(context);
        if (!UtilsMangoLibrary.isNetworkAvailable(context)) {
            method.returnNoInternetAccess();
        }
        // Always sends "yes" as the third value, which is not configurable from here.
        apiGeneral.categoriesWithShows(startLimit, endLimit, "yes").enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                String jsonInString = new Gson().toJson(response.body());
                method.returnString(jsonInString);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                method.returnFail(t);
            }
        });
    }

    /**
     * Changes the password of the account identified by userToken; the server checks old_password.
     */
    public void callChangeMyPassword(Context context, String old_password, String new_password, String cofirm_password, final globalCallable method) {
        checkContextNotNull(context);
        if (!UtilsMangoLibrary.isNetworkAvailable(context)) {
            method.returnNoInternetAccess();
        }
        apiAuth.changeMyPassword(userToken, old_password, new_password, cofirm_password).enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                String jsonInString = new Gson().toJson(response.body());
                method.returnString(jsonInString);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                method.returnFail(t);
            }
        });
    }

    public void callChangePassword(Context context, String email, String last_password_date, final globalCallable method) {
        checkContextNotNull(context);
        if (!UtilsMangoLibrary.isNetworkAvailable(context)) {
            method.returnNoInternetAccess();
        }
        // Uses only the email and last-password date, with no token or user id.
        apiAuth.plusChangePassword(email, last_password_date).enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                String jsonInString = new Gson().toJson(response.body());
                method.returnString(jsonInString);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                method.returnFail(t);
            }
        });
    }

    public void callChangePasswordAction(Context context, String email, String last_password_date, final globalCallable method) {
        checkContextNotNull(context);
        if (!UtilsMangoLibrary.isNetworkAvailable(context)) {
            method.returnNoInternetAccess();
        }
        // Same inputs as callChangePassword plus channelUserId, so setChannelUserId must come
        // first.
        apiAuth.changePassword(email, last_password_date, channelUserId).enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                String jsonInString = new Gson().toJson(response.body());
                method.returnString(jsonInString);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                method.returnFail(t);
            }
        });
    }

    /**
     * Two flags become "true" when set and the other two become "yes", each "" when false. The
     * user id is profileId when UtilsMangoLibrary.checkIfStringEmpty accepts it, else
     * channelUserId.
     */
    public void callChannelDetails(Context context, boolean all_shows, boolean withDate, boolean all_in_one, boolean programs, String date, String page, String limit, final globalCallable method) {
        checkContextNotNull(context);
        if (!UtilsMangoLibrary.isNetworkAvailable(context)) {
            method.returnNoInternetAccess();
        }
        String all_shows_String = all_shows ? "true" : "";
        String withDate_String = withDate ? "yes" : "";
        String all_in_one_String = all_in_one ? "true" : "";
        String programs_String = programs ? "yes" : "";
        String user_id = UtilsMangoLibrary.checkIfStringEmpty(profileId) ? profileId : channelUserId;
        apiGeneral.LiveChannels(date, all_shows_String, withDate_String, all_in_one_String, programs_String, user_id, page, limit).enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                String jsonInString = new Gson().toJson(response.body());
                method.returnString(jsonInString);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                method.returnFail(t);
            }
        });
    }

    public void callCheckPinCode(String kids_pin, final globalCallable method) {
        checkContextNotNull(context);
        if (!UtilsMangoLibrary.isNetworkAvailable(context)) {
            method.returnNoInternetAccess();
        }
        // Sends the PIN first and userToken second.
        apiAuth.checkKidsPin(kids_pin, userToken).enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                String jsonInString = new Gson().toJson(response.body());
                method.returnString(jsonInString);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                method.returnFail(t);
            }
        });
    }

    /**
     * Makes no network check and reads no Context. flag_completion_rate is sent as "true" or
     * "false". Two user ids go out: the profile/channel choice as the flag id and the caller's
     * user_id parameter, which shadows the field.
     */
    public void callCompletionRate(String gender, String ID, String channel_id, String is_seek, boolean flag_completion_rate, String video_duration, String position, String site_id, String user_id, final globalCallable method) {
        String user_id_flag = UtilsMangoLibrary.checkIfStringEmpty(profileId) ? profileId : channelUserId;
        // The third value is always sent as an empty string.
        apiAuth.completionRate(gender, ID, "", channel_id, is_seek,
                String.valueOf(flag_completion_rate), user_id_flag, user_id,
                video_duration, position, site_id).enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                String jsonInString = new Gson().toJson(response.body());
                method.returnString(jsonInString);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                method.returnFail(t);
            }
        });
    }

    public void callCountryPhoneCodes(Context context, final globalCallable method) {
        checkContextNotNull(context);
        if (!UtilsMangoLibrary.isNetworkAvailable(context)) {
            method.returnNoInternetAccess();
        }
        // Takes no inputs beyond what the service was built with.
        apiGeneral.countryPhoneCodes().enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                String jsonInString = new Gson().toJson(response.body());
                method.returnString(jsonInString);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                method.returnFail(t);
            }
        });
    }

    public void callCreateProfile(Context context, String name, String create_pin, String lang, String use_email_photo, final globalCallable method) {
        checkContextNotNull(context);
        if (!UtilsMangoLibrary.isNetworkAvailable(context)) {
            method.returnNoInternetAccess();
        }
        // Creates a profile under the account identified by userToken.
        apiAuth.createProfile(userToken, name, create_pin, lang, use_email_photo).enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                String jsonInString = new Gson().toJson(response.body());
                method.returnString(jsonInString);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                method.returnFail(t);
            }
        });
    }

    public void callCustomShowsBanner(Context context, String site_id, String gender, final globalCallable method) {
        checkContextNotNull(context);
        if (!UtilsMangoLibrary.isNetworkAvailable(context)) {
            method.returnNoInternetAccess();
        }
        // Sends fixed values for the first four fields, an empty last_created and the
        // carousel-list action. The load-more variant below changes only those two values.
        apiGeneral.customShowsBannerLoadMore("admc", "all",
                "yes", "yes", site_id, "", "custom_widgets_carousels", "widgets_1", gender).enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                String jsonInString = new Gson().toJson(response.body());
                method.returnString(jsonInString);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                method.returnFail(t);
            }
        });
    }

    public void callCustomShowsBannerLoadMore(Context context, String last_created, String site_id, String gender, final globalCallable method) {
        checkContextNotNull(context);
        if (!UtilsMangoLibrary.isNetworkAvailable(context)) {
            method.returnNoInternetAccess();
        }
        // Pages the same widget by passing last_created and the item-level action name.
        apiGeneral.customShowsBannerLoadMore("admc", "all", "yes", "yes", site_id, last_created, "custom_widgets_carousel_items", "widgets_1", gender).enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                String jsonInString = new Gson().toJson(response.body());
                method.returnString(jsonInString);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                method.returnFail(t);
            }
        });
    }

    public void callDeletePlaylist(Context context, boolean isProfile, String playlist, final globalCallable method) {
        checkContextNotNull(context);
        if (!UtilsMangoLibrary.isNetworkAvailable(context)) {
            method.returnNoInternetAccess();
        }
        String token = isProfile ? profileToken : userToken;
        // Deletes the playlist, using the token that isProfile chooses.
        apiGeneral.deletePlaylist(playlist, token).enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                String jsonInString = new Gson().toJson(response.body());
                method.returnString(jsonInString);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                method.returnFail(t);
            }
        });
    }

    public void callDeleteProfile(Context context, String pin_code, String phone_code, String password_confirmation, final globalCallable method) {
        checkContextNotNull(context);
        if (!UtilsMangoLibrary.isNetworkAvailable(context)) {
            method.returnNoInternetAccess();
        }
        // The service receives pin_code last, even though it is the first parameter here. This
        // four-argument overload differs from callDeleteSubProfile's only by the PIN.
        apiAuth.deleteProfile(userToken, phone_code, password_confirmation, pin_code).enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                String jsonInString = new Gson().toJson(response.body());
                method.returnString(jsonInString);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                method.returnFail(t);
            }
        });
    }

    public void callDeleteSubProfile(Context context, String phone_code, String password_confirmation, final globalCallable method) {
        checkContextNotNull(context);
        if (!UtilsMangoLibrary.isNetworkAvailable(context)) {
            method.returnNoInternetAccess();
        }
        // Uses the three-argument deleteProfile overload, which sends no PIN.
        apiAuth.deleteProfile(userToken, phone_code, password_confirmation).enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                String jsonInString = new Gson().toJson(response.body());
                method.returnString(jsonInString);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                method.returnFail(t);
            }
        });
    }

    public void callEditPlaylistTitle(Context context, boolean isProfile, String profile_type_playlist_id, String profile_playlist, final globalCallable method) {
        checkContextNotNull(context);
        if (!UtilsMangoLibrary.isNetworkAvailable(context)) {
            method.returnNoInternetAccess();
        }
        String token = isProfile ? profileToken : userToken;
        // Renames the playlist, using the token that isProfile chooses.
        apiGeneral.editPlaylistTitle(profile_type_playlist_id, profile_playlist, token).enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                String jsonInString = new Gson().toJson(response.body());
                method.returnString(jsonInString);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                method.returnFail(t);
            }
        });
    }

    public void callFavoriteShowsGet(Context context, String profile_favouries_add, String local, String sub_profile_id, final globalCallable method) {
        checkContextNotNull(context);
        if (!UtilsMangoLibrary.isNetworkAvailable(context)) {
            method.returnNoInternetAccess();
        }
        // Always uses profileToken. The remaining arguments pass through in order.
        apiGeneral.getFavoriteShows(profileToken, profile_favouries_add, local, sub_profile_id).enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                Gson gson = new Gson();
                // Only here and in callMyHistory and callUsersPlaylists does an HTTP error reach
                // returnString as the status message (for example "Not Found") instead of the text
                // "null".
                if (response.isSuccessful()) {
                    String jsonInString = gson.toJson(response.body());
                    method.returnString(jsonInString);
                } else {
                    method.returnString(response.message());
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                method.returnFail(t);
            }
        });
    }

    public void callFavoriteShowsPost(Context context, String favourite_id, final globalCallable method) {
        checkContextNotNull(context);
        if (!UtilsMangoLibrary.isNetworkAvailable(context)) {
            method.returnNoInternetAccess();
        }
        // The third value is always "0".
        apiGeneral.postFavoriteShows(profileToken, favourite_id, "0").enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                String jsonInString = new Gson().toJson(response.body());
                method.returnString(jsonInString);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                method.returnFail(t);
            }
        });
    }

    public void callForgetPasswordCode(Context context, String email, final globalCallable method) {
        checkContextNotNull(context);
        if (!UtilsMangoLibrary.isNetworkAvailable(context)) {
            method.returnNoInternetAccess();
        }
        // Sends only the email, so it works before any token is set.
        apiAuth.sendForgetPasswordCode(email).enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                String jsonInString = new Gson().toJson(response.body());
                method.returnString(jsonInString);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                method.returnFail(t);
            }
        });
    }

    public void callForgotPinCode(String phone_code, final globalCallable method) {
        checkContextNotNull(context);
        if (!UtilsMangoLibrary.isNetworkAvailable(context)) {
            method.returnNoInternetAccess();
        }
        // Sends the phone code first and userToken second.
        apiAuth.forgotKidsPin(phone_code, userToken).enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                String jsonInString = new Gson().toJson(response.body());
                method.returnString(jsonInString);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                method.returnFail(t);
            }
        });
    }

    public void callFullVideo(Context context, String ID, String partner, final globalCallable method) {
        checkContextNotNull(context);
        if (!UtilsMangoLibrary.isNetworkAvailable(context)) {
            method.returnNoInternetAccess();
        }
        // The user id is profileId when accepted by UtilsMangoLibrary.checkIfStringEmpty, else
        // channelUserId. The fixed "yes" is sent alongside the video id and partner.
        String user_id = UtilsMangoLibrary.checkIfStringEmpty(profileId) ? profileId : channelUserId;
        apiGeneral.fullVideo(ID, "yes", partner, user_id).enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                String jsonInString = new Gson().toJson(response.body());
                method.returnString(jsonInString);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                method.returnFail(t);
            }
        });
    }

    public void callGenerateQRAndPin(Context context, final globalCallable method) {
        checkContextNotNull(context);
        if (!UtilsMangoLibrary.isNetworkAvailable(context)) {
            method.returnNoInternetAccess();
        }
        // Takes no arguments and no token.
        apiAuth.generateQRAndPin().enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                String jsonInString = new Gson().toJson(response.body());
                method.returnString(jsonInString);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                method.returnFail(t);
            }
        });
    }

    public void callGenresFilledCategoriesByGenre(Context context, String channel_id, String shows_limit, String site_id, String programs, final globalCallable method) {
        checkContextNotNull(context);
        if (!UtilsMangoLibrary.isNetworkAvailable(context)) {
            method.returnNoInternetAccess();
        }
        // Forwards all four values unchanged.
        apiGeneral.genresFilledCategoriesByGenre(channel_id, shows_limit, site_id, programs).enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                String jsonInString = new Gson().toJson(response.body());
                method.returnString(jsonInString);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                method.returnFail(t);
            }
        });
    }

    /**
     * Does not call checkContextNotNull, unlike most wrappers.
     */
    public void callGetChannelDetails(Context context, String channelID, int view, boolean all_in_one, boolean shows, boolean programs, final globalCallable method) {
        if (!UtilsMangoLibrary.isNetworkAvailable(context)) {
            method.returnNoInternetAccess();
        }
        // This value comes from view, not from all_in_one. view 0 gives "" here and "0" as the
        // view argument, while view 2 gives "yes" and "2".
        String all_in_one_String = view > 0 ? "yes" : "";
        String shows_String = shows ? "yes" : "";
        // The all_in_one flag becomes a separate "yes"/"" value, sent after the shows value.
        String all_in_one_flag = all_in_one ? "yes" : "";
        String programs_String = programs ? "yes" : "";
        String user_id = UtilsMangoLibrary.checkIfStringEmpty(profileId) ? profileId : channelUserId;
        apiGeneral.getChannelDetails(channelID, view + "", all_in_one_String, shows_String, all_in_one_flag, programs_String, user_id).enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                String jsonInString = new Gson().toJson(response.body());
                method.returnString(jsonInString);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                method.returnFail(t);
            }
        });
    }

    public void callGetFullURLFromShortenCode(String shortCode, final globalCallable method) {
        // Makes no network check and sends no token; only the short code goes to the server.
        apiGeneral.getFullURLFromShortenCode(shortCode).enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                String jsonInString = new Gson().toJson(response.body());
                method.returnString(jsonInString);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                method.returnFail(t);
            }
        });
    }

    public void callGetPinCode(final globalCallable method) {
        checkContextNotNull(context);
        if (!UtilsMangoLibrary.isNetworkAvailable(context)) {
            method.returnNoInternetAccess();
        }
        // Reads the kids PIN of the account identified by userToken.
        apiAuth.getKidsPin(userToken).enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                String jsonInString = new Gson().toJson(response.body());
                method.returnString(jsonInString);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                method.returnFail(t);
            }
        });
    }

    public void callGetSchedule(Context context, String channel_id, final globalCallable method) {
        // Does not call checkContextNotNull, unlike most wrappers.
        if (!UtilsMangoLibrary.isNetworkAvailable(context)) {
            method.returnNoInternetAccess();
        }
        apiGeneral.GetSchedule(channel_id).enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                String jsonInString = new Gson().toJson(response.body());
                method.returnString(jsonInString);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                method.returnFail(t);
            }
        });
    }

    public void callHideFromResumeWatching(Context context, String get_my_watch_list_id, final globalCallable method) {
        checkContextNotNull(context);
        if (!UtilsMangoLibrary.isNetworkAvailable(context)) {
            method.returnNoInternetAccess();
        }
        // Hides one resume-watching entry of the profile identified by profileToken.
        apiGeneral.hideFromResumeWatching(get_my_watch_list_id, profileToken).enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                String jsonInString = new Gson().toJson(response.body());
                method.returnString(jsonInString);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                method.returnFail(t);
            }
        });
    }

    /**
     * Sends fixed "yes" values for every content flag, along with limit, status, site_id and
     * is_live. The caller gets both the raw JSON string and then, if parsing works, a BannerObject
     * list.
     */
    public void callHomeBanner(Context context, String limit, String status, String site_id, int is_live, final bannerCallable method) {
        checkContextNotNull(context);
        if (!UtilsMangoLibrary.isNetworkAvailable(context)) {
            method.returnNoInternetAccess();
        }
        apiGeneral.homeBanner(profileToken, "yes", "yes", "yes",
                "yes", "yes", "yes", "yes", limit, status,
                "yes", "yes", "yes", "yes", site_id, is_live).enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                String jsonInString = new Gson().toJson(response.body());
                // Delivered before parsing, so a caller that handles both callbacks sees
                // returnString even when returnFail follows.
                method.returnString(jsonInString);
                try {
                    ArrayList<BannerObject> bannerObjects = new ArrayList<>();
                    JSONObject jsonObject = new JSONObject(jsonInString);
                    // home_banners is required; without it the catch below reports returnFail
                    // after the string was already delivered.
                    JSONArray jsonArray = jsonObject.getJSONArray("home_banners");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        BannerObject bannerObject = new BannerObject();
                        JSONObject bannerJSONObject = jsonArray.getJSONObject(i);
                        if (bannerJSONObject.has("cat_thumbnail"))
                            bannerObject.setCat_thumbnail(bannerJSONObject.getString("cat_thumbnail"));
                        if (bannerJSONObject.has("category_title_en"))
                            bannerObject.setCategory_title_en(bannerJSONObject.getString("category_title_en"));
                        if (bannerJSONObject.has("category_title_ar"))
                            bannerObject.setCategory_title_ar(bannerJSONObject.getString("category_title_ar"));
                        if (bannerJSONObject.has("cat_description_en"))
                            bannerObject.setCat_description_en(bannerJSONObject.getString("cat_description_en"));
                        if (bannerJSONObject.has("cat_description_ar"))
                            bannerObject.setCat_description_ar(bannerJSONObject.getString("cat_description_ar"));
                        // The trailer fields are read only when trailer is a JSON object. A string
                        // or array value is skipped, but an object without id or playback_url
                        // throws and fails the whole list.
                        if (bannerJSONObject.has("trailer") && bannerJSONObject.get("trailer") instanceof JSONObject) {
                            bannerObject.setTrailerID(bannerJSONObject.getJSONObject("trailer").getString("id"));
                            bannerObject.setTrailerPlayerBackURL(bannerJSONObject.getJSONObject("trailer").getString("playback_url"));
                        }
                        if (bannerJSONObject.has("cat_vertical_thumbnail"))
                            bannerObject.setCat_vertical_thumbnail(bannerJSONObject.getString("cat_vertical_thumbnail"));
                        if (bannerJSONObject.has("cat_short_title_ar"))
                            bannerObject.setCat_short_title_ar(bannerJSONObject.getString("cat_short_title_ar"));
                        if (bannerJSONObject.has("cat_short_title_en"))
                            bannerObject.setCat_short_title_en(bannerJSONObject.getString("cat_short_title_en"));
                        if (bannerJSONObject.has("cat_title_ar"))
                            bannerObject.setTitle_ar(bannerJSONObject.getString("cat_title_ar"));
                        if (bannerJSONObject.has("cat_title_en"))
                            bannerObject.setTitle_en(bannerJSONObject.getString("cat_title_en"));
                        if (bannerJSONObject.has("category_id"))
                            bannerObject.setCategory_id(bannerJSONObject.getString("category_id"));
                        if (bannerJSONObject.has("banner_type"))
                            bannerObject.setBanner_type(bannerJSONObject.getString("banner_type"));
                        if (bannerJSONObject.has("channel_id"))
                            bannerObject.setChannel_id(bannerJSONObject.getString("channel_id"));
                        if (bannerJSONObject.has("cat_icon"))
                            bannerObject.setIcon(bannerJSONObject.getString("cat_icon"));
                        // Live banners read channel_is_radio and all others read cat_is_radio.
                        // Only "1", in any case, gives true, so "0" or "yes" give false.
                        if (UtilsMangoLibrary.checkIfStringEmpty(bannerObject.getBanner_type()) && bannerObject.getBanner_type().equalsIgnoreCase("live")) {
                            if (bannerJSONObject.has("channel_is_radio"))
                                bannerObject.setRadio(bannerJSONObject.getString("channel_is_radio").equalsIgnoreCase("1"));
                        } else {
                            if (bannerJSONObject.has("cat_is_radio"))
                                bannerObject.setRadio(bannerJSONObject.getString("cat_is_radio").equalsIgnoreCase("1"));
                        }
                        if (bannerJSONObject.has("video_id"))
                            bannerObject.setVideo_id(bannerJSONObject.getString("video_id"));
                        if (bannerJSONObject.has("id"))
                            bannerObject.setId(bannerJSONObject.getString("id"));
                        if (bannerJSONObject.has("faved_id"))
                            bannerObject.setFaved_id(bannerJSONObject.getString("faved_id"));
                        if (bannerJSONObject.has("top10"))
                            bannerObject.setTop10(bannerJSONObject.getString("top10"));
                        if (bannerJSONObject.has("top10_order"))
                            bannerObject.setTop10_order(bannerJSONObject.getString("top10_order"));
                        if (bannerJSONObject.has("top10_in"))
                            bannerObject.setTop10_in(bannerJSONObject.getString("top10_in"));
                        if (bannerJSONObject.has("top10_in_en"))
                            bannerObject.setTop10_in_en(bannerJSONObject.getString("top10_in_en"));
                        if (bannerJSONObject.has("img"))
                            bannerObject.setImg(bannerJSONObject.getString("img"));
                        if (bannerJSONObject.has("ltr_img"))
                            bannerObject.setLtr_img(bannerJSONObject.getString("ltr_img"));
                        if (bannerJSONObject.has("geo_countries"))
                            bannerObject.setGeo_countries(bannerJSONObject.getString("geo_countries"));
                        if (bannerJSONObject.has("geo_status"))
                            bannerObject.setGeo_status(bannerJSONObject.getString("geo_status"));
                        bannerObjects.add(bannerObject);
                    }
                    // The list keeps the order of home_banners, and each banner leaves unset any
                    // field whose key is missing.
                    method.returnBannerList(bannerObjects);
                } catch (Exception e) {
                    e.printStackTrace();
                    method.returnFail(e);
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                method.returnFail(t);
            }
        });
    }

    public void callListCastByType(Context context, String type, final globalCallable method) {
        checkContextNotNull(context);
        if (!UtilsMangoLibrary.isNetworkAvailable(context)) {
            method.returnNoInternetAccess();
        }
        // Only the type string is sent.
        apiAuth.listCastByType(type).enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                String jsonInString = new Gson().toJson(response.body());
                method.returnString(jsonInString);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                method.returnFail(t);
            }
        });
    }

    public void callLogin(Context context, String email, String password, final globalCallable method) {
        checkContextNotNull(context);
        if (!UtilsMangoLibrary.isNetworkAvailable(context)) {
            method.returnNoInternetAccess();
        }
        // The caller reads the token from the returned JSON and must pass it to setUserToken; this
        // method does not store it.
        apiAuth.login(email, password).enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                String jsonInString = new Gson().toJson(response.body());
                method.returnString(jsonInString);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                method.returnFail(t);
            }
        });
    }

    public void callLoginByPin(Context context, String pin, final globalCallable method) {
        checkContextNotNull(context);
        if (!UtilsMangoLibrary.isNetworkAvailable(context)) {
            method.returnNoInternetAccess();
        }
        // Logs in with a PIN alone and stores nothing here.
        apiAuth.loginByPin(pin).enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                String jsonInString = new Gson().toJson(response.body());
                method.returnString(jsonInString);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                method.returnFail(t);
            }
        });
    }

    public void callLoginViaIdentifier(Context context, String email, String username, String password, final globalCallable method) {
        checkContextNotNull(context);
        if (!UtilsMangoLibrary.isNetworkAvailable(context)) {
            method.returnNoInternetAccess();
        }
        // Sends email, username and password together; the server decides which identifier to use.
        apiAuth.loginViaIdentifier(email, username, password).enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                String jsonInString = new Gson().toJson(response.body());
                method.returnString(jsonInString);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                method.returnFail(t);
            }
        });
    }

    public void callLoginViaMobile(Context context, String mobile, String password, final globalCallable method) {
        checkContextNotNull(context);
        if (!UtilsMangoLibrary.isNetworkAvailable(context)) {
            method.returnNoInternetAccess();
        }
        // The mobile number and password pass through unchanged.
        apiAuth.loginViaMobile(mobile, password).enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                String jsonInString = new Gson().toJson(response.body());
                method.returnString(jsonInString);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                method.returnFail(t);
            }
        });
    }

    public void callLoginViaUsername(Context context, String username, String password, final globalCallable method) {
        checkContextNotNull(context);
        if (!UtilsMangoLibrary.isNetworkAvailable(context)) {
            method.returnNoInternetAccess();
        }
        // The username and password pass through unchanged.
        apiAuth.loginViaUsername(username, password).enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                String jsonInString = new Gson().toJson(response.body());
                method.returnString(jsonInString);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                method.returnFail(t);
            }
        });
    }

    public void callLogout(Context context, String token, final globalCallable method) {
        checkContextNotNull(context);
        if (!UtilsMangoLibrary.isNetworkAvailable(context)) {
            method.returnNoInternetAccess();
        }
        // Sends userToken and the caller's token together. Neither is cleared here, so
        // setUserToken must be called separately to forget the session.
        apiAuth.logout(userToken, token).enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                String jsonInString = new Gson().toJson(response.body());
                method.returnString(jsonInString);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                method.returnFail(t);
            }
        });
    }

    public void callMostSearchedAllShows(Context context, String page, String limit, boolean all_countries, String country_code, final globalCallable method) {
        checkContextNotNull(context);
        if (!UtilsMangoLibrary.isNetworkAvailable(context)) {
            method.returnNoInternetAccess();
        }
        // Sends "yes" for all countries, else "", next to the given country code.
        String all_countries_String = all_countries ? "yes" : "";
        apiGeneral.mostSearchedAllShows(page, limit, all_countries_String, country_code).enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                String jsonInString = new Gson().toJson(response.body());
                method.returnString(jsonInString);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                method.returnFail(t);
            }
        });
    }

    public void callMostWatched(Context context, String site_id, String startLimit, String endLimit, final globalCallable method) {
        checkContextNotNull(context);
        if (!UtilsMangoLibrary.isNetworkAvailable(context)) {
            method.returnNoInternetAccess();
        }
        // The arguments are reordered for the service: startLimit, site_id, endLimit.
        apiGeneral.mostShowsInPastDurationByCountry(startLimit, site_id, endLimit).enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                String jsonInString = new Gson().toJson(response.body());
                method.returnString(jsonInString);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                method.returnFail(t);
            }
        });
    }

    /**
     * Always uses profileToken and sends view and limit as integers.
     */
    public void callMyHistory(Context context, boolean flag, int view, int limit, final globalCallable method) {
        checkContextNotNull(context);
        if (!UtilsMangoLibrary.isNetworkAvailable(context)) {
            method.returnNoInternetAccess();
        }
        String token = profileToken;
        apiGeneral.getMyHistory(token, view, limit).enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                Gson gson = new Gson();
                if (response.isSuccessful()) {
                    String jsonInString = gson.toJson(response.body());
                    method.returnString(jsonInString);
                } else {
                    method.returnString(response.message());
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                method.returnFail(t);
            }
        });
    }

    public void callNand_Scope_Action_CategoryId(Context context, String scope, String action, String lang, String full, int category_id, int device_height, final globalCallable method) {
        checkContextNotNull(context);
        if (!UtilsMangoLibrary.isNetworkAvailable(context)) {
            method.returnNoInternetAccess();
        }
        // Forwards scope, action, language, the full flag, category id and device height
        // unchanged.
        apiGeneral.nandScopeActionCategoryId(scope, action, lang, full, category_id, device_height).enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                String jsonInString = new Gson().toJson(response.body());
                method.returnString(jsonInString);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                method.returnFail(t);
            }
        });
    }

    public void callNand_Scope_Action_Channel_id(Context context, String scope, String action, String channel_id, final globalCallable method) {
        checkContextNotNull(context);
        if (!UtilsMangoLibrary.isNetworkAvailable(context)) {
            method.returnNoInternetAccess();
        }
        // Forwards scope, action and channel id unchanged.
        apiGeneral.nandScopeActionChannelID(scope, action, channel_id).enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                String jsonInString = new Gson().toJson(response.body());
                method.returnString(jsonInString);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                method.returnFail(t);
            }
        });
    }

    public void callNand_Scope_Action_ShowId(Context context, String scope, String action, String show_id, String device_height, int view, int limit, boolean sub_profile, final globalCallable method) {
        checkContextNotNull(context);
        if (!UtilsMangoLibrary.isNetworkAvailable(context)) {
            method.returnNoInternetAccess();
        }
        // Unlike the other methods, the caller chooses the id directly. sub_profile true sends
        // profileId even when it is null or empty.
        String user_id = sub_profile ? profileId : channelUserId;
        apiGeneral.nandScopeActionShowID(scope, action, show_id, device_height, view, limit, user_id).enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                String jsonInString = new Gson().toJson(response.body());
                method.returnString(jsonInString);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                method.returnFail(t);
            }
        });
    }

    public void callNand_Scope_Action_id(Context context, String scope, String action, String id, final globalCallable method, String user_id, String secret_id) {
        checkContextNotNull(context);
        if (!UtilsMangoLibrary.isNetworkAvailable(context)) {
            method.returnNoInternetAccess();
        }
        // The user id and secret id come from the caller, not from the stored fields.
        apiGeneral.nandScopeActionID(scope, action, id, user_id, secret_id).enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                String jsonInString = new Gson().toJson(response.body());
                method.returnString(jsonInString);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                method.returnFail(t);
            }
        });
    }

    public void callPlaylistDetails(Context context, boolean isProfile, String profile_playlist_id, int view, int limit, final globalCallable method) {
        checkContextNotNull(context);
        if (!UtilsMangoLibrary.isNetworkAvailable(context)) {
            method.returnNoInternetAccess();
        }
        // isProfile picks profileToken or userToken for reading the playlist page.
        String token = isProfile ? profileToken : userToken;
        apiGeneral.playlistDetails(profile_playlist_id, view, limit, token).enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                String jsonInString = new Gson().toJson(response.body());
                method.returnString(jsonInString);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                method.returnFail(t);
            }
        });
    }

    public void callPlusLive(Context context, String channel_id, String id, final globalCallable method) {
        checkContextNotNull(context);
        if (!UtilsMangoLibrary.isNetworkAvailable(context)) {
            method.returnNoInternetAccess();
        }
        // Sends id first and channel_id second, the reverse of the parameter order.
        apiGeneral.plusLive(id, channel_id).enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                String jsonInString = new Gson().toJson(response.body());
                method.returnString(jsonInString);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                method.returnFail(t);
            }
        });
    }

    public void callProfile(Context context, String user_id, final globalCallable method) {
        checkContextNotNull(context);
        if (!UtilsMangoLibrary.isNetworkAvailable(context)) {
            method.returnNoInternetAccess();
        }
        // Reads the profile of the given user_id using the account token.
        apiAuth.profile(userToken, user_id).enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                String jsonInString = new Gson().toJson(response.body());
                method.returnString(jsonInString);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                method.returnFail(t);
            }
        });
    }

    public void callProfileToken(Context context, String user_id, final globalCallable method) {
        checkContextNotNull(context);
        if (!UtilsMangoLibrary.isNetworkAvailable(context)) {
            method.returnNoInternetAccess();
        }
        // The returned JSON carries the profile token, which the caller must store with
        // setProfileToken before making profile-scoped calls.
        apiAuth.profileToken(userToken, user_id).enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                String jsonInString = new Gson().toJson(response.body());
                method.returnString(jsonInString);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                method.returnFail(t);
            }
        });
    }

    public void callRegister(Context context, String name, String email, String password, String phone_code, String type, String gender, String date_of_birth, String site_id, String lang, String callback, final globalCallable method) {
        checkContextNotNull(context);
        if (!UtilsMangoLibrary.isNetworkAvailable(context)) {
            method.returnNoInternetAccess();
        }
        // Always sends "android" as the final value. The callback parameter is only a string
        // forwarded to the server.
        apiAuth.register(name, email, password, phone_code, type, gender, date_of_birth, site_id, lang, callback, "android").enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                String jsonInString = new Gson().toJson(response.body());
                method.returnString(jsonInString);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                method.returnFail(t);
            }
        });
    }

    public void callRemoveFromMyHistory(Context context, boolean all_history, String profile_watchingtime_ids, final globalCallable method) {
        checkContextNotNull(context);
        if (!UtilsMangoLibrary.isNetworkAvailable(context)) {
            method.returnNoInternetAccess();
        }
        // Always uses profileToken. The ids string is passed through as one value.
        String token = profileToken;
        apiGeneral.removeFromMyHistory(token, profile_watchingtime_ids).enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                String jsonInString = new Gson().toJson(response.body());
                method.returnString(jsonInString);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                method.returnFail(t);
            }
        });
    }

    public void callRemoveItemFromPlaylist(Context context, boolean isProfile, String profile_playlist_id, String show_id, final globalCallable method) {
        checkContextNotNull(context);
        if (!UtilsMangoLibrary.isNetworkAvailable(context)) {
            method.returnNoInternetAccess();
        }
        // isProfile picks the token that removes show_id from the playlist.
        String token = isProfile ? profileToken : userToken;
        apiGeneral.removeItemFromPlaylist(profile_playlist_id, show_id, token).enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                String jsonInString = new Gson().toJson(response.body());
                method.returnString(jsonInString);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                method.returnFail(t);
            }
        });
    }

    public void callRequestDownloadContent(Context context, boolean isProfile, String show_id, String video_id, String email, String format, final globalCallable method) {
        checkContextNotNull(context);
        if (!UtilsMangoLibrary.isNetworkAvailable(context)) {
            method.returnNoInternetAccess();
        }
        // Requests a download of show_id or video_id in the given format, to be sent to the email,
        // using the token that isProfile chooses.
        String token = isProfile ? profileToken : userToken;
        apiGeneral.requestDownloadContent(token, show_id, video_id, email, format).enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                String jsonInString = new Gson().toJson(response.body());
                method.returnString(jsonInString);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                method.returnFail(t);
            }
        });
    }

    public void callResetPassword(String email, final globalCallable method) {
        checkContextNotNull(context);
        if (!UtilsMangoLibrary.isNetworkAvailable(context)) {
            method.returnNoInternetAccess();
        }
        // Makes no Context parameter check and sends only the email.
        apiAuth.authResetPassword(email).enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                String jsonInString = new Gson().toJson(response.body());
                method.returnString(jsonInString);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                method.returnFail(t);
            }
        });
    }

    public void callResumeWatchingGrouped(Context context, String local, String page, final globalCallable method) {
        checkContextNotNull(context);
        if (!UtilsMangoLibrary.isNetworkAvailable(context)) {
            method.returnNoInternetAccess();
        }
        // Reads grouped resume-watching entries of the profile identified by profileToken.
        apiGeneral.resumeWatchingGrouped(local, page, profileToken).enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                String jsonInString = new Gson().toJson(response.body());
                method.returnString(jsonInString);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                method.returnFail(t);
            }
        });
    }

    public void callSearch(Context context, String keywords, String site_id, String answers, final globalCallable method) {
        checkContextNotNull(context);
        if (!UtilsMangoLibrary.isNetworkAvailable(context)) {
            method.returnNoInternetAccess();
        }
        // The user id is profileId when UtilsMangoLibrary.checkIfStringEmpty accepts it, else
        // channelUserId.
        String user_id = UtilsMangoLibrary.checkIfStringEmpty(profileId) ? profileId : channelUserId;
        apiGeneral.plusSearchResult(site_id, keywords, answers, user_id).enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                String jsonInString = new Gson().toJson(response.body());
                method.returnString(jsonInString);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                method.returnFail(t);
            }
        });
    }

    public void callSearchCatchup(Context context, String keywords, int page, int limit, final globalCallable method) {
        checkContextNotNull(context);
        if (!UtilsMangoLibrary.isNetworkAvailable(context)) {
            method.returnNoInternetAccess();
        }
        // Page and limit are sent as integers.
        apiGeneral.searchCatchup(keywords, page, limit).enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                String jsonInString = new Gson().toJson(response.body());
                method.returnString(jsonInString);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                method.returnFail(t);
            }
        });
    }

    public void callSearchNand(Context context, String keywords, String target_id, final globalCallable method) {
        checkContextNotNull(context);
        if (!UtilsMangoLibrary.isNetworkAvailable(context)) {
            method.returnNoInternetAccess();
        }
        // The limit is fixed at 50, and the last two values are constant strings.
        apiGeneral.nandSearchResult(keywords, 50, target_id, "awaan", "search_result").enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                String jsonInString = new Gson().toJson(response.body());
                method.returnString(jsonInString);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                method.returnFail(t);
            }
        });
    }

    public void callSendVerificationCode(Context context, final globalCallable method) {
        checkContextNotNull(context);
        if (!UtilsMangoLibrary.isNetworkAvailable(context)) {
            method.returnNoInternetAccess();
        }
        // Sends a verification code to the account identified by userToken.
        apiAuth.sendVerificationCode(userToken).enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                String jsonInString = new Gson().toJson(response.body());
                method.returnString(jsonInString);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                method.returnFail(t);
            }
        });
    }

    /**
     * Fetches settings, then builds a UserSettings with geo data, channel images, subscription,
     * update status and watermark. The first boolean chooses which version key is read and wins
     * over androidTV. The raw string is delivered before parsing.
     */
    public void callSettingsAndForceUpdate(Context context, boolean huaweiServices, boolean androidTV, final userSettingsCallable method) {
        checkContextNotNull(context);
        if (!UtilsMangoLibrary.isNetworkAvailable(context)) {
            method.returnNoInternetAccess();
        }
        apiGeneral.plusSettings("yes").enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                String jsonInString = new Gson().toJson(response.body());
                method.returnString(jsonInString);
                JSONObject jsonObject;
                UserSettings userSettings;
                try {
                    jsonObject = new JSONObject(jsonInString);
                    // geo with ip, country.code and country.name is required; without it
                    // returnFail is called after returnString.
                    JSONObject mainJSONObject = jsonObject.getJSONObject("geo");
                    userSettings = new UserSettings();
                    userSettings.setCountry_ip(mainJSONObject.getString("ip"));
                    userSettings.setCountry_code(mainJSONObject.getJSONObject("country").getString("code"));
                    userSettings.setCountry_name(mainJSONObject.getJSONObject("country").getString("name"));
                    // optString gives "" when subscription is absent, so this field never throws.
                    userSettings.setSubscription(jsonObject.optString("subscription"));
                    if (jsonObject.has("ch_bg_app"))
                        userSettings.setCh_bg_app(jsonObject.getString("ch_bg_app"));
                    if (jsonObject.has("ch_logo"))
                        userSettings.setCh_logo(jsonObject.getString("ch_logo"));
                    if (jsonObject.has("ch_footer_logo"))
                        userSettings.setCh_footer_logo(jsonObject.getString("ch_footer_logo"));
                    if (jsonObject.has("ch_yt"))
                        userSettings.setYoutube_url(jsonObject.getString("ch_yt"));
                    // A failure while reading the version info does not stop the settings from being returned
                    try {
                        if (jsonObject.has("apps_versions") && jsonObject.get("apps_versions") instanceof JSONObject) {
                            JSONObject apps_versions = jsonObject.getJSONObject("apps_versions");
                            String version_code = "";
                            if (huaweiServices) {
                                // The version key is chosen in order: first flag, then androidTV,
                                // then the plain Android key. A missing key throws into the inner
                                // catch, leaving the update fields unset.
                                version_code = apps_versions.getString("huawei");
                            } else if (androidTV) {
                                version_code = apps_versions.getString("android_tv_code");
                            } else {
                                version_code = apps_versions.getString("android_code");
                            }
                            // Without a dismiss key this defaults to "no", so dismiss is true only
                            // for "yes" in any case.
                            String dismissValue = apps_versions.has("dismiss") ? apps_versions.getString("dismiss") : "no";
                            boolean dismiss = dismissValue.equalsIgnoreCase("yes");
                            PackageManager manager = context.getPackageManager();
                            // Uses the context parameter, not the field, to read this app's own
                            // installed version.
                            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
                            boolean spaceCheck = version_code.contains(" ");
                            // Spaces and dots are stripped before parsing: "1.4.0" becomes 140 and
                            // "2 .1" becomes 21. Any other non-digit throws into the inner catch.
                            int apiVersionCode = Integer.parseInt(spaceCheck || version_code.contains(".") ? version_code.replace(" ", "").replace(".", "") : version_code);
                            int appVersionCode = info.versionCode;
                            new ForceUpdate();
                            userSettings.setDismiss(dismiss);
                            userSettings.setApiVersionCode(apiVersionCode);
                            userSettings.setAppVersionCode(appVersionCode);
                            // An update is needed only when the server code is strictly greater:
                            // 140 against an installed 139 gives true, and 140 against 140 gives
                            // false.
                            userSettings.setNeedsUpdate(apiVersionCode > appVersionCode);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (jsonObject.has("player_profile") && jsonObject.get("player_profile") instanceof JSONObject) {
                        JSONObject player_profile = jsonObject.getJSONObject("player_profile");
                        if (player_profile.has("watermark")) {
                            userSettings.setWatermark(player_profile.getString("watermark"));
                            // Also kept on this instance so the last values stay available after
                            // the callback.
                            watermark = userSettings.getWatermark();
                        }
                        if (player_profile.has("logo")) {
                            userSettings.setWatermark_logo(player_profile.getString("logo"));
                            watermark_logo = userSettings.getWatermark_logo();
                        }
                        if (player_profile.has("position")) {
                            userSettings.setWatermark_position(player_profile.getString("position"));
                            watermark_position = userSettings.getWatermark_position();
                        }
                    }
                    // Reached even when the version block failed, because that failure is caught
                    // by the inner try.
                    method.returnUserSettings(userSettings);
                } catch (Exception e) {
                    method.returnFail(e);
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                method.returnFail(t);
            }
        });
    }

    public void callShortenURLShow(Context context, String show_id, String profile_id, final globalCallable method) {
        checkContextNotNull(context);
        if (!UtilsMangoLibrary.isNetworkAvailable(context)) {
            method.returnNoInternetAccess();
        }
        // Requests a short link for show_id, tagged with the caller's profile_id.
        apiGeneral.shortenURLShow(show_id, profile_id).enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                String jsonInString = new Gson().toJson(response.body());
                method.returnString(jsonInString);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                method.returnFail(t);
            }
        });
    }

    public void callShortenURLVideo(Context context, String video_id, String profile_id, final globalCallable method) {
        checkContextNotNull(context);
        if (!UtilsMangoLibrary.isNetworkAvailable(context)) {
            method.returnNoInternetAccess();
        }
        // Same as callShortenURLShow but for a video id.
        apiGeneral.shortenURLVideo(video_id, profile_id).enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                String jsonInString = new Gson().toJson(response.body());
                method.returnString(jsonInString);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                method.returnFail(t);
            }
        });
    }

    public void callShow(Context context, String channel_id, String secret_id, String offset, String flag_date, String flag_relation, String limit, String flag_file_subtitle, String status, String str, String file_processing_status, String screen_size, String episode_id, String genre_id, String iso_639_2, String date_from, final globalCallable method) {
        checkContextNotNull(context);
        if (!UtilsMangoLibrary.isNetworkAvailable(context)) {
            method.returnNoInternetAccess();
        }
        // The user id is profileId when accepted by UtilsMangoLibrary.checkIfStringEmpty, else
        // channelUserId.
        String user_id = UtilsMangoLibrary.checkIfStringEmpty(profileId) ? profileId : channelUserId;
        // The service receives the values in its own order: limit comes after genre_id, and an
        // empty value is placed between status and str.
        apiGeneral.plusShow(user_id, channel_id, secret_id, offset, flag_date, flag_relation, flag_file_subtitle, status, "", str, file_processing_status, screen_size, episode_id, genre_id, limit, iso_639_2, date_from).enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                String jsonInString = new Gson().toJson(response.body());
                method.returnString(jsonInString);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                method.returnFail(t);
            }
        });
    }

    public void callShowRecommendation(Context context, int view, int limit, boolean random, String order_up_id, final globalCallable method) {
        checkContextNotNull(context);
        if (!UtilsMangoLibrary.isNetworkAvailable(context)) {
            method.returnNoInternetAccess();
        }
        // random becomes "yes" or "". The recommendations are those of profileToken's profile.
        String random_String = random ? "yes" : "";
        apiGeneral.showRecommendation(profileToken, view, limit, random_String, order_up_id).enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                String jsonInString = new Gson().toJson(response.body());
                method.returnString(jsonInString);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                method.returnFail(t);
            }
        });
    }

    public void callShowsByCast(Context context, boolean isProfile, String genre_id, String sort_by, int view, int limit, final globalCallable method) {
        checkContextNotNull(context);
        if (!UtilsMangoLibrary.isNetworkAvailable(context)) {
            method.returnNoInternetAccess();
        }
        // isProfile picks the token sent with the cast or genre query.
        String token = isProfile ? profileToken : userToken;
        apiGeneral.showsByCast(genre_id, sort_by, view, limit, token).enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                String jsonInString = new Gson().toJson(response.body());
                method.returnString(jsonInString);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                method.returnFail(t);
            }
        });
    }

    /**
     * Sends fixed "yes" flags with the caller's paging and show values. The callback gets the raw
     * string and then, if parsing works, the genre list and the show list.
     */
    public void callShowsByGenre(Context context, String local, String view, String start_index, String show_id, String video_id, String start_date, String complete_metadata, String key_show_data, String time_sorting, String currency, String platform_name, final itemCallable method) {
        checkContextNotNull(context);
        if (!UtilsMangoLibrary.isNetworkAvailable(context)) {
            method.returnNoInternetAccess();
        }
        String user_id = UtilsMangoLibrary.checkIfStringEmpty(profileId) ? profileId : channelUserId;
        apiGeneral.showsByGenre(user_id, local, start_index, show_id, video_id, start_date, key_show_data, complete_metadata, "yes", view, "yes", platform_name).enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                String jsonInString = new Gson().toJson(response.body());
                method.returnString(jsonInString);
                try {
                    JSONObject jsonObject = new JSONObject(jsonInString);
                    JSONObject mainJSONObject = jsonObject.getJSONObject("data");
                    // data.shows and data.genres are both required; if either is missing nothing
                    // is returned through returnLists.
                    JSONArray shows_array = mainJSONObject.getJSONArray("shows");
                    JSONArray genres_array = mainJSONObject.getJSONArray("genres");
                    ArrayList<ItemCarousel> itemCarousels = new ArrayList<>();
                    ArrayList<ItemCarousel> genreList = new ArrayList<>();
                    for (int i = 0; i < shows_array.length(); i++) {
                        ItemCarousel item = new ItemCarousel();
                        JSONObject show_object = shows_array.getJSONObject(i);
                        if (show_object.has("img"))
                            item.setImg(show_object.getString("img"));
                        if (show_object.has("ltr_img"))
                            item.setLtr_img(show_object.getString("ltr_img"));
                        if (show_object.has("thumbnail"))
                            item.setThumbnail(show_object.getString("thumbnail"));
                        if (show_object.has("vertical_thumbnail"))
                            item.setVertical_thumbnail(show_object.getString("vertical_thumbnail"));
                        if (show_object.has("app_thumbnail"))
                            item.setApp_thumbnail(show_object.getString("app_thumbnail"));
                        if (show_object.has("parent_id"))
                            item.setParent_id(show_object.getString("parent_id"));
                        if (show_object.has("channel_id"))
                            item.setChannel_id(show_object.getString("channel_id"));
                        if (show_object.has("top10"))
                            item.setTop10(show_object.getString("top10"));
                        if (show_object.has("top10_order"))
                            item.setTop10_order(show_object.getString("top10_order"));
                        if (show_object.has("top10_in"))
                            item.setTop10_in(show_object.getString("top10_in"));
                        if (show_object.has("top10_in_en"))
                            item.setTop10_in_en(show_object.getString("top10_in_en"));
                        if (show_object.has("title_ar"))
                            item.setTitle_ar(show_object.getString("title_ar"));
                        if (show_object.has("title_en"))
                            item.setTitle_en(show_object.getString("title_en"));
                        if (show_object.has("id"))
                            item.setId(show_object.getString("id"));
                        if (show_object.has("geo_countries"))
                            item.setGeo_countries(show_object.getString("geo_countries"));
                        if (show_object.has("geo_status"))
                            item.setGeo_status(show_object.getString("geo_status"));
                        itemCarousels.add(item);
                    }
                    for (int i = 0; i < genres_array.length(); i++) {
                        ItemCarousel item_genre = new ItemCarousel();
                        JSONObject genre_object = genres_array.getJSONObject(i);
                        // A genre's title goes into title_ar, and title_en goes into title_en.
                        if (genre_object.has("title"))
                            item_genre.setTitle_ar(genre_object.getString("title"));
                        if (genre_object.has("title_en"))
                            item_genre.setTitle_en(genre_object.getString("title_en"));
                        if (genre_object.has("id"))
                            item_genre.setId(genre_object.getString("id"));
                        genreList.add(item_genre);
                    }
                    // The genre list is passed first and the shows second.
                    method.returnLists(genreList, itemCarousels);
                } catch (Exception e) {
                    e.printStackTrace();
                    method.returnFail(e);
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                method.returnFail(t);
            }
        });
    }

    public void callUpdateProfile(Context context, boolean isProfile, String name, String create_pin, String lang, String use_email_photo, String begin_at, String pin_code, String phone_code, String kids_mode, String allow_personalized_advertising, String extra_field, final globalCallable method) {
        checkContextNotNull(context);
        if (!UtilsMangoLibrary.isNetworkAvailable(context)) {
            method.returnNoInternetAccess();
        }
        // isProfile picks the token of the account or profile being updated. All other fields pass
        // through in order.
        String token = isProfile ? profileToken : userToken;
        apiAuth.updateProfile(token, name, create_pin, lang, use_email_photo, begin_at, pin_code, phone_code, kids_mode, allow_personalized_advertising, extra_field).enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                String jsonInString = new Gson().toJson(response.body());
                method.returnString(jsonInString);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                method.returnFail(t);
            }
        });
    }

    public void callUpdateSubProfile(Context context, String name, String parent_pin, String sub_profile_pin, String kids_mode, final globalCallable method) {
        checkContextNotNull(context);
        if (!UtilsMangoLibrary.isNetworkAvailable(context)) {
            method.returnNoInternetAccess();
        }
        // Always uses profileToken, with the parent PIN checked by the server.
        apiAuth.updateSubProfile(profileToken, name, parent_pin, sub_profile_pin, kids_mode).enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                String jsonInString = new Gson().toJson(response.body());
                method.returnString(jsonInString);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                method.returnFail(t);
            }
        });
    }

    public void callUsersPlaylists(Context context, boolean isProfile, String profile_type, int view, int limit, final globalCallable method) {
        checkContextNotNull(context);
        if (!UtilsMangoLibrary.isNetworkAvailable(context)) {
            method.returnNoInternetAccess();
        }
        String token = isProfile ? profileToken : userToken;
        // isProfile picks the token. On an HTTP error, the status message is passed to
        // returnString.
        apiGeneral.usersPlaylists(profile_type, view, limit, token).enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                Gson gson = new Gson();
                if (response.isSuccessful()) {
                    String jsonInString = gson.toJson(response.body());
                    method.returnString(jsonInString);
                } else {
                    method.returnString(response.message());
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                method.returnFail(t);
            }
        });
    }

    /**
     * Reports online status without any network check. The session id is renewed only when
     * new_session is true and is reused otherwise.
     */
    public void callupdateOnline(String update, String connection_status, boolean new_session, String site_id, final globalCallable method) {
        if (new_session) {
            session_id = UtilsMangoLibrary.generateRandom();
        }
        // The profile/channel id is sent separately, as a plain value.
        String user_id_String = UtilsMangoLibrary.checkIfStringEmpty(profileId) ? profileId : channelUserId;
        // user_id here is the field, since this method has no such parameter. It and
        // connection_status are Base64-encoded, while update and session_id go as given and the
        // seventh value is always empty.
        apiAuth.updateOnline(UtilsMangoLibrary.toBase64(user_id), "Android", update, UtilsMangoLibrary.toBase64(connection_status), this.session_id, user_id_String, "", site_id).enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                String jsonInString = new Gson().toJson(response.body());
                method.returnString(jsonInString);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                method.returnFail(t);
            }
        });
    }

    public void debugToast(Context context, String message) {
        // "" + message turns a null message into the text "null" instead of throwing.
        if (debug) Toast.makeText(context, "" + message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Posts the stored FCM token and credentials as form fields to the token delete endpoint under
     * the static indexURL. The raw response text goes to returnString.
     */
    public void deleteFirebaseToken(Context context, final globalCallable method) {
        checkContextNotNull(context);
        if (!UtilsMangoLibrary.isNetworkAvailable(context)) {
            method.returnNoInternetAccess();
        }
        RequestParams params = new RequestParams();
        params.add(ParametersMangoLibrary.user_id, user_id);
        params.add(ParametersMangoLibrary.key, key);
        params.add(ParametersMangoLibrary.os, os);
        params.add(ParametersMangoLibrary.X_API_KEY, userToken);
        params.add("device_type", "android");
        // A token never set goes out as "null" through string concatenation.
        params.add("token", "" + FCM_Token);
        if (app_id_UpdateOnlineCompetionRate_Auth != null)
            params.add("app_id", app_id_UpdateOnlineCompetionRate_Auth);
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(ConstantsMangoLibrary.indexURL + "endpoint/devices_tokens/delete_token", params, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                method.returnFail(error);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                method.returnString(response);
            }
        });
    }

    public void getEnglishAndArabicCountries(Context context, boolean isArabic, final globalCallable method) {
        checkContextNotNull(context);
        if (!UtilsMangoLibrary.isNetworkAvailable(context)) {
            method.returnNoInternetAccess();
        }
        // isArabic picks between the two country-list endpoints. Both pass the result on the same
        // way.
        if (isArabic) {
            apiAuth.arabicCountries().enqueue(new retrofit2.Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    String jsonInString = new Gson().toJson(response.body());
                    method.returnString(jsonInString);
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    method.returnFail(t);
                }
            });
        } else {
            apiAuth.englishCountries().enqueue(new retrofit2.Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    String jsonInString = new Gson().toJson(response.body());
                    method.returnString(jsonInString);
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    method.returnFail(t);
                }
            });
        }
    }

    /**
     * Asks Firebase for the messaging token, stores it in FCM_Token for the token insert and
     * delete posts, and returns it. On failure it reports the task exception and leaves FCM_Token
     * unchanged.
     */
    public void getFCMToken(Context context, final globalCallable method) {
        checkContextNotNull(context);
        if (!UtilsMangoLibrary.isNetworkAvailable(context)) {
            method.returnNoInternetAccess();
        }
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(task -> {
                    if (!task.isSuccessful()) {
                        method.returnFail(task.getException());
                        Log.w("ERROR", "Fetching FCM registration token failed", task.getException());
                        return;
                    }

                    // Get new FCM registration token
                    String token = task.getResult();
                    UtilsMangoLibrary.log("getFCMToken", token);
                    FCM_Token = token;
                    method.returnString(token);
                });
    }

    /**
     * A failure reading the tracer state is logged and counts as false. An exception from
     * isBeingDebugged still reaches the caller, which detected() treats as not detected.
     */
    public boolean isDebugged() {
        boolean debugPort = false;
        try {
            debugPort = FindDebugger.hasTracerPid();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (FindDebugger.isBeingDebugged() || debugPort);
    }

    public boolean isMonkeyDetected() {
        return FindMonkey.isUserAMonkey();
    }

    public boolean isQEmuEnvDetected() {
        // The || chain stops at the first hit, so the context-based checks run before the file and
        // pipe checks.
        return (FindEmulator.hasKnownDeviceId(context)
                || FindEmulator.hasKnownImsi(context)
                || FindEmulator.hasEmulatorBuild(context)
                || FindEmulator.hasKnownPhoneNumber(context)
                || FindEmulator.hasPipes()
                || FindEmulator.hasQEmuDrivers()
                || FindEmulator.hasEmulatorAdb()
                || FindEmulator.hasQEmuFiles()
                || FindEmulator.hasGenyFiles());
    }

    public boolean isRooted() {
        // Uses the constructor context, not a method parameter.
        RootBeer rootBeer = new RootBeer(context);
        return rootBeer.isRooted();
    }

    public boolean isTaintTrackingDetected() {
        // True when any of the four checks reports a hit. The package checks use the constructor
        // context.
        return (FindTaint.hasAppAnalysisPackage(context)
                || FindTaint.hasTaintClass()
                || FindTaint.hasTaintMemberVariables()
                || FindTaint.hasOppoScreenRecorderPackage(context));
    }

    public void listAnnouncements(final globalCallable method) {
        // Makes no network check and sends no token.
        apiGeneral.listAnnouncements().enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                String jsonInString = new Gson().toJson(response.body());
                method.returnString(jsonInString);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                method.returnFail(t);
            }
        });
    }

    public void listAvailablePlans(final globalCallable method) {
        apiAuth.listAvailablePlans().enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                String jsonInString = new Gson().toJson(response.body());
                method.returnString(jsonInString);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                method.returnFail(t);
            }
        });
    }

    public void listUserPlan(final globalCallable method) {
        // Sends userToken, so it must run after setUserToken.
        apiAuth.listUserPlans(userToken).enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                String jsonInString = new Gson().toJson(response.body());
                method.returnString(jsonInString);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                method.returnFail(t);
            }
        });
    }

    /**
     * Hashes each signing certificate with SHA-1 ("SHA" is its alias) and copies the Base64 text
     * to the clipboard. With several signatures, each one overwrites the clipboard, so the last
     * remains there while the log shows all of them.
     */
    public void printHashKey(Context pContext) {
        try {
            PackageInfo info = pContext.getPackageManager().getPackageInfo(pContext.getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                // Base64.DEFAULT ends the text with a newline.
                String hashKey = new String(Base64.encode(md.digest(), Base64.DEFAULT));
                ClipboardManager clipboard = (ClipboardManager) pContext.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("device_id", hashKey);
                clipboard.setPrimaryClip(clip);
                Log.d("printHashKey", "Hash Key: " + hashKey);
            }
        } catch (Exception e) {
            // Any failure, such as a missing package or algorithm, is logged and not rethrown.
            Log.d("printHashKey", "printHashKey()", e);
        }
    }

    public void setAppID(String app_id, String app_id_UpdateOnlineCompetionRate_Auth) {
        this.app_id = app_id;
        // Only the stored fields change. The services built in the constructor keep the ids they
        // were given.
        this.app_id_UpdateOnlineCompetionRate_Auth = app_id_UpdateOnlineCompetionRate_Auth;
    }

    public void setChannelUserId(String channelUserId) {
        this.channelUserId = channelUserId;
    }

    public void setFCMToken(String FCM_Token) {
        this.FCM_Token = FCM_Token;
    }

    public void setKeyUser_id(String key, String user_id) {
        // Changes the values used by the Firebase posts, topics and callupdateOnline, but apiAuth
        // and apiGeneral are not rebuilt.
        this.key = key;
        this.user_id = user_id;
    }

    public void setKidsMode(String mode) {
        // Stored in a static field, so the mode applies to every instance.
        ConstantsMangoLibrary.kids_mode = mode;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public void setProfileToken(String profileToken) {
        this.profileToken = profileToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    /**
     * Enables Firebase auto-init and subscribes to a topic made from a fixed prefix and user_id.
     * When isProfile is true it also subscribes to one extended with _profile_id. The token it
     * fetches is only logged, not stored.
     */
    public void startTopicFirebase(Context context, boolean isProfile, String profile_id) {
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
        if (isProfile)
            FirebaseMessaging.getInstance().subscribeToTopic("mangomolo_" + user_id + "_" + profile_id);
        // The success listener is empty, and subscription failures are not reported to the caller.
        FirebaseMessaging.getInstance().subscribeToTopic("mangomolo_" + user_id)
                .addOnSuccessListener(aVoid -> {
                });
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(task -> {
                    if (!task.isSuccessful()) {
                        Log.w("startTopicFirebase", "Fetching FCM registration token failed", task.getException());
                        return;
                    }
                    String token = task.getResult();
                    UtilsMangoLibrary.log("startTopicFirebase", token);
                });
    }

    /**
     * Same form fields as deleteFirebaseToken, posted to the insert endpoint. Call it after
     * getFCMToken or setFCMToken, or the token is sent as "null".
     */
    public void updateFirebaseToken(Context context, final globalCallable method) {
        checkContextNotNull(context);
        if (!UtilsMangoLibrary.isNetworkAvailable(context)) {
            method.returnNoInternetAccess();
        }
        RequestParams params = new RequestParams();
        params.add(ParametersMangoLibrary.user_id, user_id);
        params.add(ParametersMangoLibrary.key, key);
        params.add(ParametersMangoLibrary.os, os);
        params.add(ParametersMangoLibrary.X_API_KEY, userToken);
        params.add("device_type", "android");
        params.add("token", "" + FCM_Token);
        if (app_id_UpdateOnlineCompetionRate_Auth != null)
            params.add("app_id", app_id_UpdateOnlineCompetionRate_Auth);
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(ConstantsMangoLibrary.indexURL + "endpoint/devices_tokens/insert_token", params, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                method.returnFail(error);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                method.returnString(response);
            }
        });
    }
}
