/*
 * Base activity that connects a screen to Google Cast: it checks Play Services, wires a media
 * route button to a route selector and custom dialogs, tracks the current CastSession, and
 * exchanges JSON messages with the receiver on several custom namespaces. Subclasses call
 * initChromecast or initPlayerChromecast first; that creates the SessionListener and the
 * CastContext that onResume later registers, while onPause unregisters them. SessionListener turns
 * framework session events into onApplicationConnected, onApplicationDisconnected or
 * disconnectCast. To play, playRemote picks a resume position and skips content already playing,
 * then castRemote builds MediaInfo through buildMediaInfo, loads it and reports through postCast.
 * Much of the shared state lives in static CreateApp flags that onMessageReceived and the
 * connection callbacks update.
 */
package com.syrabex.create.player.chromecast;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.mediarouter.app.MediaRouteChooserDialogFragment;
import androidx.mediarouter.app.MediaRouteControllerDialogFragment;
import androidx.mediarouter.app.MediaRouteDialogFactory;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

import app.media.MediaContent;

import chromecast.CastUtils;

import com.syrabex.create.CreateApp;
import com.syrabex.create.helpers.AppPreferences;
import com.syrabex.create.helpers.LanguageHelper;
import com.syrabex.create.helpers.PerformanceTraces;
import com.syrabex.create.mvvm.rest.BaseApi;
import com.syrabex.create.mvvm.rest.models.CastBingeView;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.rest.models.mpx.asset.Asset;
import com.syrabex.create.mvvm.rest.models.mpx.filter.Image;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.util.UrlUtil;
import com.syrabex.create.mvvm.views.activities.FullscreenPlayerActivity;
import com.syrabex.create.mvvm.views.activities.HomeActivity;
import com.syrabex.create.mvvm.views.models.view.MediaImage;
import com.syrabex.create.mvvm.views.models.view.MediaItem;
import com.syrabex.create.mvvm.views.player.views.PlayerFragment;
import com.syrabex.create.player.chromecast.models.CastStreamSettings;
import com.syrabex.create.player.chromecast.models.CastTracksResponse;
import com.syrabex.create.player.chromecast.ui.CastControllerDialogFragment;
import com.syrabex.create.player.chromecast.ui.CastRouteChooserFragment;
import com.syrabex.create.rest.models.MediaItem2;
import com.syrabex.create.utils.DataUtils;
import com.syrabex.create.utils.Logger;
import com.syrabex.create.utils.RatingUtil;
import com.syrabex.create.views.base.BaseActivity;
import com.quanenia.dcn.R;
import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.gson.Gson;

import constants.CastFlags;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class CastActivity extends BaseActivity implements Cast.MessageReceivedCallback,
        ResultCallback, CastStateListener {
    /**
     * Set to true only by initialize, which runs only after checkPlayServices succeeds; it gates
     * the refresh work in onResume and the volume-key routing in dispatchKeyEvent.
     */
    public boolean playServicesAvailable = false;
    /**
     * Set only by the two-argument initPlayerChromecast; onApplicationConnected closes this
     * fragment's player, and disconnectCast, clearPlayerFragment and onDestroy drop it.
     */
    private PlayerFragment playerFragment;
    /**
     * Read by postCast to supply the episode title passed to the status listener; when null, the
     * listener gets a null title.
     */
    private MediaItem2 mMedia;
    private Asset mAsset;
    /**
     * Reset to 0 by initialize and again by castRemote before each load, so a value from
     * setPlaybackPosition does not carry into a new load.
     */
    private long mPlayPosition;
    private CastContext mCastContext;
    /**
     * The session every send helper checks; initCastSession refreshes it from the SessionManager
     * and onApplicationConnected replaces it with the session that has just connected.
     */
    private CastSession mCastSession;
    /**
     * Created by setupCastListener during initialize, added in onResume and removed in onPause;
     * stays null until initialize runs.
     */
    private SessionManagerListener<CastSession> mSessionManagerListener;
    /**
     * When true and no status listener is set, postCast finishes the activity right after a load
     * is issued.
     */
    private boolean mFinishAfterLoad;
    private MediaRouteButton mMediaRouteButton;
    /**
     * Stored by setUpToolBar; setUpCastSelector tints the button only when this theme and its
     * header are non-null.
     */
    private Theme theme = null;
    /**
     * Becomes true once a player screen supplied its own button; from then on onCastStateChanged
     * also shows or hides that button.
     */
    private Boolean isPlayerCast = false;
    private MediaRouter mMediaRouter = null;
    /*
     * Callback used to handle mediaRouter updates, being mandatory for now, the behaviour is empty
     */
    private final MediaRouter.Callback mediaRouterCallback = new MediaRouter.Callback() {
    };
    /**
     * When present, postCast reports the loaded title to it instead of finishing, and
     * onApplicationConnected calls its onConnected.
     */
    private CastStateListener2 mCastStatusListener;
    /**
     * Static, so it is shared by every CastActivity instance; postCast clears it on each load.
     */
    private static CastTracksResponse mCastReceiverData;
    /**
     * Trailer flag of the latest playRemote call, compared with the receiver's isTrailer custom
     * data to decide whether a reload is needed.
     */
    private boolean isTrailer;


    /**
     * Returns true only when availability is SUCCESS. On a user-resolvable error it shows the Play
     * Services error dialog before returning false, and any exception also yields false, so
     * callers skip all cast setup.
     */
    private boolean checkPlayServices() {
        int status;
        try {
            GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
            status = apiAvailability.isGooglePlayServicesAvailable(this);
            if (status != ConnectionResult.SUCCESS) {
                if (apiAvailability.isUserResolvableError(status)) {
                    apiAvailability.getErrorDialog(this, status, 123).show();
                }
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * The returned resource holds the receiver application id that initialize turns into the route
     * selector's control category.
     */
    private static int getChromeCastId() {
        return R.string.chromecast_app_id_prod;
    }

    /**
     * Converts view-model images into Image records one by one, keeping order and copying uri,
     * type, format, width and height; a null list gives null rather than an empty list.
     */
    public static List<Image> getImages(List<MediaImage> list) {
        if (list != null) {
            List<Image> data = new ArrayList<>(list.size());
            for (MediaImage element : list) {
                data.add(new Image(element.getUri(), element.getType(), element.getFormat(), element.getWidth(), element.getHeight()));
            }
            return data;
        }
        return null;
    }

    /**
     * Removing the state listener before adding it keeps this activity registered only once, even
     * though onResume calls this on every resume. When CastUtils returns no context, nothing else
     * happens; otherwise the current session, if any, is adopted and this activity is registered
     * for its messages.
     */
    private void initCastSession() {
        mCastContext = CastUtils.getCastContext(this);
        if (mCastContext != null) {
            mCastContext.removeCastStateListener(this);
            mCastContext.addCastStateListener(this);
            SessionManager sessionManager = mCastContext.getSessionManager();
            mCastSession = sessionManager.getCurrentCastSession();
            if (mCastSession != null) {
                try {
                    // Both namespaces deliver to onMessageReceived; an IOException from
                    // registration is only logged, and the session is kept.
                    mCastSession.setMessageReceivedCallbacks("urn:x-cast:custom-message-channel", this);
                    mCastSession.setMessageReceivedCallbacks("urn:x-cast:nextEpisode", this);
                } catch (IOException e) {
                    Logger.e(e);
                }
            }
        }
    }

    //Method to start the contact with the chromecast
    private void initialize() {
        // Marks the services as present so onResume and dispatchKeyEvent start using cast, and
        // resets the load state for a fresh setup.
        playServicesAvailable = true;

        mPlayPosition = 0;
        mFinishAfterLoad = false;

        //We get the object related to the main service
        this.mMediaRouter = MediaRouter.getInstance(this);

        //If there is no mediaRouterButton created at this moment
        if (mMediaRouteButton == null) {
            //We take the media route button from the layout
            mMediaRouteButton = findViewById(R.id.media_route_button);
        }

        //If a media route button is available
        if (null != mMediaRouteButton) {
            // Only runs when a button exists, either one passed by initPlayerChromecast or one
            // found in the layout; without a button no selector or discovery callback is set up.
            int chromeCastId = getChromeCastId();
            //We create a mediaRouterSelector to config the library, the chromeCast application id
            // is used to connect everything
            MediaRouteSelector mediaRouteSelector = new MediaRouteSelector.Builder()
                    .addControlCategory(CastMediaControlIntent.categoryForCast(getResources().getString(chromeCastId)))
                    .build();

            if (mMediaRouter != null) {
                //The callback is added to the mediaRouter object taking a selector (mediaRouteSelector)
                // to configure the mediaRouter with the chromeCast id
                mMediaRouter.addCallback(mediaRouteSelector, mediaRouterCallback,
                        MediaRouter.CALLBACK_FLAG_REQUEST_DISCOVERY);
            }

            // Taps on the button then open CastRouteChooserFragment when disconnected and
            // CastControllerDialogFragment when connected, instead of the stock dialogs.
            mMediaRouteButton.setDialogFactory(mMediaRouteDialogFactory);

            // Lets the Cast framework attach its own route selector to the same button after the
            // dialog factory is in place.
            CastButtonFactory.setUpMediaRouteButton(getApplicationContext(), mMediaRouteButton);
        }

        // The listener is only created here; it is registered with the SessionManager later, in
        // onResume through addSessionListener.
        setupCastListener();
        initCastSession();
    }

    /**
     * True when the asset carries a series uid; mAsset must be set before this is called.
     */
    private boolean isSeries() {
        return mAsset.getSeriesUid() != null;
    }

    /**
     * Clears the static receiver data, then either tells the status listener which title was
     * loaded or, without a listener, finishes the activity when setFinishAfterLoadCast(true) was
     * called. It runs right after the load request is sent, not when the receiver confirms it.
     */
    private void postCast(MediaInfo mSelectedMedia) {
        mCastReceiverData = null;
        if (mCastStatusListener != null) {
            String title = null;
            if (mMedia != null) {
                title = String.valueOf(mMedia.getEpisodeTitle());
            }
            mCastStatusListener.onMediaLoaded(title);
        } else {
            if (mFinishAfterLoad) {
                finish();
            }
        }
    }

    /**
     * NO_DEVICES_AVAILABLE marks the app uninitialized, hides the mini controller and disables
     * casting; every other state marks it initialized and enables casting as far as the cast
     * configuration allows. setInitialized must run before setCastButton, because setCastButton
     * hides the button whenever the app is not initialized.
     */
    @Override
    public void onCastStateChanged(int i) {
        if (i == com.google.android.gms.cast.framework.CastState.NO_DEVICES_AVAILABLE) {
            CreateApp.setInitialized(false);
            CreateApp.setMiniControllerVisible(false);
            setCastEnabled(false);
            if (isPlayerCast) {
                setCastButton(false);
            }
        } else {
            CreateApp.setInitialized(true);
            setCastEnabled(ContentfulUtil.Companion.getCastConfiguration().isAllowCasting());
            if (isPlayerCast) {
                setCastButton(true);
            }
        }
    }

    /**
     * Does nothing without a context; otherwise detaches the session listener for CastSession
     * events.
     */
    private void removeSessionListener() {
        if (mCastContext == null) {
            return;
        }

        SessionManager sessionManager = mCastContext.getSessionManager();
        sessionManager.removeSessionManagerListener(mSessionManagerListener, CastSession.class);
    }

    /**
     * Needs both the context and the listener, which exist only after initialize; before that,
     * onResume registers nothing.
     */
    public void addSessionListener() {
        if (mCastContext != null && mSessionManagerListener != null) {
            SessionManager sessionManager = mCastContext.getSessionManager();
            sessionManager.addSessionManagerListener(mSessionManagerListener, CastSession.class);
        }
    }

    /**
     * Every message is parsed into a CastBingeView, but its type is only acted on when the project
     * type is Entertainment; for any other project the binge view is simply hidden. Types are
     * compared case-insensitively with the literal first, so a null type matches none of them.
     */
    @Override
    public void onMessageReceived(@NonNull CastDevice castDevice, @NonNull String namespace, @NonNull String message) {
        Log.d("onMessageReceived:", message);
        CastBingeView castBingeReceiverData;
        castBingeReceiverData = CastUtils.parseBingeView(message);
        if ("Entertainment".equalsIgnoreCase(CreateApp.getInstance().getContentfulData().getProjectType())) {
            // The live buffer is only read while CastFlags.isLive is set, which buildMediaInfo
            // sets from isLinear on each load; parse errors are ignored.
            if ("liveTimeBuffer".equalsIgnoreCase(castBingeReceiverData.getType()) && CastFlags.isLive) {
                try {
                    CastHelper info = new Gson().fromJson(message, CastHelper.class);
                    // A buffer of 0.0 is treated as no value and keeps the previously stored
                    // buffer.
                    if (info != null && info.getLiveTimeBuffer() != 0.0) {
                        CreateApp.setLiveTimeBuffer(info.getLiveTimeBuffer());
                    }
                } catch (Exception e) {
                }
            }
            if ("hidenext".equalsIgnoreCase(castBingeReceiverData.getType())) {
                Log.d("onMessageReceived", "hidenext");
                CreateApp.setCastBingeView(castBingeReceiverData);
            }
            if ("shownext".equalsIgnoreCase(castBingeReceiverData.getType())) {
                Log.d("onMessageReceived", "shownext");
                CreateApp.setCastBingeView(castBingeReceiverData);
            }
            // The splash flag is set to the result of RatingUtil.isUserRestricted for the
            // profile's maximum rating against the rating the receiver reported.
            if (castBingeReceiverData.getType() != null && "parentalRating".equalsIgnoreCase(castBingeReceiverData.getType()) && castBingeReceiverData.getParentalRating() != null) {
                AppPreferences appPreferences = new AppPreferences();
                Boolean isAllowed = RatingUtil.isUserRestricted(appPreferences.getMaxParentalRatings(), castBingeReceiverData.getParentalRating());
                CreateApp.setSplashEnabled(isAllowed);
            }

            if (castBingeReceiverData.getType() != null && "showBingePopup".equalsIgnoreCase(castBingeReceiverData.getType())) {
                // Repeats are filtered: if the deep-link target already equals the next episode's
                // uid, for example "ep2", another showBingePopup for "ep2" does nothing. The
                // target must not be null; onApplicationDisconnected resets it to "" so the first
                // popup after a reconnect passes.
                if (castBingeReceiverData.getNextEpisode() != null && !CreateApp.getDeepLinkTarget().equalsIgnoreCase(castBingeReceiverData.getNextEpisode().getUid())) {
                    if (getBingeView() != null) {
                        Log.d("onMessageReceived", "mediaId");
                        CreateApp.setDeepLinkTarget(castBingeReceiverData.getNextEpisode().getUid());
                        Log.d("onMessageReceived", "going to show binge view");
                        // The view is hidden first and then filled with the next episode through
                        // updateCastBingeView, with this activity passed along.
                        if (getBingeView() != null) {
                            getBingeView().setVisibility(View.GONE);
                        } else {
                            Log.d("onMessageReceived", "null to show binge view");
                        }
                        getBingeView().updateCastBingeView(castBingeReceiverData.getNextEpisode(), this);
                    }
                }
            } else if (castBingeReceiverData.getType() != null && "mediaDetails".equalsIgnoreCase(castBingeReceiverData.getType())) {
                CreateApp.setCastBingeView(castBingeReceiverData);
            } else if (castBingeReceiverData.getType() != null && "audioTrackId".equalsIgnoreCase(castBingeReceiverData.getType())) {
                // The track id is stored as sent, and -1 is stored when the message carries none;
                // the text track branch below follows the same rule.
                if (castBingeReceiverData.getTrackId() != null)
                    CreateApp.setAudioTrackId(castBingeReceiverData.getTrackId());
                else {
                    CreateApp.setAudioTrackId(-1);
                }
            } else if (castBingeReceiverData.getType() != null && "textTrackId".equalsIgnoreCase(castBingeReceiverData.getType())) {
                if (castBingeReceiverData.getTrackId() != null)
                    CreateApp.setTextTrackId(castBingeReceiverData.getTrackId());
                else {
                    CreateApp.setTextTrackId(-1);
                }
            } else {
                // hideBingePopup only hides the view; it leaves the stored binge data and
                // deep-link target as they are.
                if (castBingeReceiverData.getType() != null && castBingeReceiverData.getType().equalsIgnoreCase("hideBingePopup")) {
                    if (getBingeView() != null) {
                        getBingeView().setVisibility(View.GONE);
                    }
                }
            }
        } else {
            if (getBingeView() != null) {
                getBingeView().setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPause() {
        // Both listeners are detached while the activity is in the background; onResume re-adds
        // the session listener and, through initCastSession, the state listener.
        super.onPause();
        if (mCastContext != null) {
            mCastContext.removeCastStateListener(this);
        }
        removeSessionListener();
    }

    /**
     * Called by SessionListener when a session ends or fails to start or resume. It stops the
     * connect trace, rebuilds the options menu, hides the mini controller, clears the deep-link
     * target so binge popups are no longer filtered, and turns analytics off; the expanded
     * controller screen closes because it has nothing left to control.
     */
    public void onApplicationDisconnected(CastSession castSession) {
        PerformanceTraces.INSTANCE.stopChromecastConnect();
        invalidateOptionsMenu();
        CreateApp.setMiniControllerVisible(false);
        CreateApp.setDeepLinkTarget("");
        CreateApp.setAnalyticsEnabled(false);
        if (this instanceof CustomExpandedControllerActivity) {
            finish();
        }
    }


    @Override
    public void onResume() {
        // The session listener is re-added even before the services check, but addSessionListener
        // does nothing until initialize has run.
        super.onResume();
        addSessionListener();
        if (playServicesAvailable) {
            // Refresh the session and the receiver state in case things have changed
            initCastSession();
            requestCastTrackDataUpdate();
            requestLiveBuffer();
            sendLanguageAndDirectionData();
        }
    }

    /**
     * Builds the payload from the stored language and the app's layout direction, for example "{
     * en, ltr }" for a left-to-right English UI.
     */
    private void sendLanguageAndDirectionData() {
        sendUiDirectionMessage(String.format("{ %s, %s }", new AppPreferences().getLanguage(),
                CreateApp.getInstance().isRtl() ? "rtl" : "ltr"));
    }

    /**
     * Sends on the initial-app-info namespace only when a session exists; it does not check
     * whether that session is connected.
     */
    private void sendUiDirectionMessage(String message) {
        if (mCastSession != null) {
            mCastSession.sendMessage("urn:x-cast:initial-app-info", message);
        }
    }

    /**
     * Called by SessionListener when a session starts or resumes. It adopts the new session,
     * registers for its messages, notifies the status listener, lets a fullscreen player begin
     * casting and stops local playback, then asks for the active tracks and turns analytics on.
     */
    public void onApplicationConnected(CastSession castSession) {
        PerformanceTraces.INSTANCE.stopChromecastConnect();
        this.mCastSession = castSession;
        invalidateOptionsMenu();

        try {
            if (mCastSession != null) {
                mCastSession.setMessageReceivedCallbacks("urn:x-cast:custom-message-channel", this);
                mCastSession.setMessageReceivedCallbacks("urn:x-cast:nextEpisode", this);
            }

        } catch (IOException | IllegalStateException e) {
            Logger.e(e);
        }

        if (mCastStatusListener != null) {
            mCastStatusListener.onConnected();
        }
        if (this instanceof FullscreenPlayerActivity) {
            //Player(Fullscreen) casting start here
            ((FullscreenPlayerActivity) this).openCast();
        }

        // Local playback is closed through the player fragment when one was given; otherwise a
        // HomeActivity stops its own player.
        if (playerFragment != null) {
            playerFragment.closePlayerForCasting();
        } else if (this instanceof HomeActivity) {
            ((HomeActivity) this).stopPlayerForCasting();
        }
        requestActiveTracks();
        CreateApp.setAnalyticsEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    //Method to call when destroying the activity
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the listener and every view and router reference so the cast context and media
        // router do not keep this destroyed activity alive.
        if (mCastContext != null) {
            mCastContext.removeCastStateListener(this);
            mSessionManagerListener = null;
        }
        playerFragment = null;
        mCastContext = null;
        // Removes the discovery callback that initialize added with
        // CALLBACK_FLAG_REQUEST_DISCOVERY.
        if (mMediaRouter != null) {
            mMediaRouter.removeCallback(mediaRouterCallback);
        }
        mMediaRouter = null;
        mMediaRouteButton = null;
        mSessionManagerListener = null;
        // mCastContext is already null at this point, so this returns at once; the session
        // listener is detached in onPause, which runs before onDestroy.
        removeSessionListener();
    }

    /**
     * Entry point for screens that use the layout's media_route_button; when Play Services are
     * missing, nothing is set up and playServicesAvailable stays false.
     */
    public void initChromecast() {
        //If  google cast services are avaliable
        if (checkPlayServices()) {
            //initialize to configure the mediarouter button to connect to the chromeCast
            initialize();
        }
    }

    /**
     * Player-screen variant: it uses the supplied button instead of the layout one, makes its
     * visibility follow the cast state, and applies the themed icon.
     */
    public void initPlayerChromecast(MediaRouteButton mediaRouteButton) {
        if (checkPlayServices()) {
            isPlayerCast = true;
            mMediaRouteButton = mediaRouteButton;
            initialize();
            setUpCastSelector();
        }
    }

    public void setFinishAfterLoadCast(boolean finishAfterLoad) {
        this.mFinishAfterLoad = finishAfterLoad;
    }

    /**
     * The button is scaled on every call. While the app is not initialized it stays hidden
     * whatever bool is; otherwise true shows it and re-applies the theme, and false hides it.
     */
    public void setCastButton(Boolean bool) {
        if (mMediaRouteButton != null) {
            mMediaRouteButton.setScaleX(1.22f);
            mMediaRouteButton.setScaleY(1.22f);
        }
        if (mMediaRouteButton != null && !CreateApp.getInitialized()) {
            mMediaRouteButton.setVisibility(View.GONE);
        } else if (mMediaRouteButton != null) {
            if (bool) {
                mMediaRouteButton.setVisibility(View.VISIBLE);
                setUpCastSelector();
            } else {
                mMediaRouteButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Convenience overload: the quality string goes into the enMedia slot, seriesTrailerLink
     * becomes the season number, the content is treated as not linear, and the type name comes
     * from the content.
     */
    public void playRemote(MediaContent movie, String quality, boolean trailer, String seriesTrailerLink) {
        playRemote(movie, quality, trailer, null, false, seriesTrailerLink, movie.getTypeName());
    }


    /**
     * Requests receiver data for stream index 1 over the custom channel; sendCastMessage skips it
     * when no session is connected.
     */
    public void requestCastTrackDataUpdate() {
        CastStreamSettings streamSettings = new CastStreamSettings();
        streamSettings.setStreamIndex(1);
        sendCastMessage(CastUtils.toJsonPayload(streamSettings));
    }

    /**
     * Builds {"message":"active_tracks"} with Gson and then JSONObject; if the JSON cannot be
     * parsed, String.valueOf sends the text "null".
     */
    private void requestActiveTracks() {
        if (mCastSession != null && mCastSession.isConnected()) {
            Map<String, String> map = new HashMap<>();
            map.put("message", "active_tracks");
            Gson gson = new Gson();
            JSONObject jsonObj = null;
            try {
                jsonObj = new JSONObject(gson.toJson(map));
            } catch (JSONException e) {
                jsonObj = null;
            }
            this.mCastSession.sendMessage("urn:x-cast:tracks", String.valueOf(jsonObj));

        }
    }

    /**
     * Asks the receiver for its live time buffer; the reply comes back on the same channel and is
     * handled by the liveTimeBuffer branch of onMessageReceived.
     */
    private void requestLiveBuffer() {
        //noinspection ConstantConditions
        if (mCastSession != null && mCastSession.isConnected()) {

            mCastSession.sendMessage("urn:x-cast:custom-message-channel", "{\"type\":\"liveTimeBuffer\"}");
        }
    }

    /**
     * Generic sender on the custom channel; it does nothing unless a session exists and is
     * connected.
     */
    public void sendCastMessage(String message) {

        if (mCastSession != null && mCastSession.isConnected()) {
            mCastSession.sendMessage("urn:x-cast:custom-message-channel", message);
        }
    }

    /**
     * Sends {"globalAutoplay":true} or {"globalAutoplay":false} on the autoplay namespace, and
     * only while a session is connected.
     */
    public void sendAutoplayMessage(boolean autoPlay) {

        if (mCastSession != null && mCastSession.isConnected()) {
            Map<String, Boolean> map = new HashMap<>();
            map.put("globalAutoplay", autoPlay);
            Gson gson = new Gson();
            JSONObject jsonObj = null;
            try {
                jsonObj = new JSONObject(gson.toJson(map));
            } catch (JSONException e) {
                jsonObj = null;
            }
            mCastSession.sendMessage("urn:x-cast:autoplay", String.valueOf(jsonObj));
        }
    }

    //  onPause -> Unregistering SessionManagerListener
    //  onResume -> Registering SessionManagerListener add it again

    public void disconnectCast() {
        MediaRouter.getInstance(this);
        CreateApp.setMiniControllerVisible(false);
        MediaRouter.getInstance(this).unselect(1);
        clearPlayerFragment();
    }

    /**
     * Static and holding only a weak reference, so the framework's reference to the listener does
     * not keep a destroyed activity alive; once the activity is collected, every callback does
     * nothing. Successful starts and resumes connect, while ends and failed starts or resumes
     * disconnect.
     */
    public static class SessionListener implements SessionManagerListener<CastSession> {

        private final WeakReference<CastActivity> activityRef;

        public SessionListener(CastActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onSessionEnded(@NonNull CastSession session, int error) {
            CastActivity activity = activityRef.get();
            if (activity != null) {
                activity.onApplicationDisconnected(session);
                PerformanceTraces.INSTANCE.stopChromecastConnect();

            }
        }

        @Override
        public void onSessionEnding(@NonNull CastSession session) {

        }

        @Override
        public void onSessionResumeFailed(@NonNull CastSession session, int error) {
            CastActivity activity = activityRef.get();
            if (activity != null) {
                activity.onApplicationDisconnected(session);
                PerformanceTraces.INSTANCE.stopChromecastConnect();
            }
        }

        @Override
        public void onSessionResumed(@NonNull CastSession session, boolean wasSuspended) {
            CastActivity activity = activityRef.get();
            if (activity != null) {
                activity.onApplicationConnected(session);
                PerformanceTraces.INSTANCE.stopChromecastConnect();
            }
        }

        @Override
        public void onSessionResuming(@NonNull CastSession session, @NonNull String sessionId) {
        }

        @Override
        public void onSessionStartFailed(@NonNull CastSession session, int error) {
            CastActivity activity = activityRef.get();
            if (activity != null) {
                activity.onApplicationDisconnected(session);
                PerformanceTraces.INSTANCE.stopChromecastConnect();
            }
        }

        @Override
        public void onSessionStarted(@NonNull CastSession session, @NonNull String sessionId) {
            CastActivity activity = activityRef.get();
            if (activity != null) {
                activity.onApplicationConnected(session);
                PerformanceTraces.INSTANCE.stopChromecastConnect();
            }
        }

        @Override
        public void onSessionStarting(@NonNull CastSession session) {
        }

        /**
         * A suspension is handled as a full disconnect: the route is unselected rather than
         * waiting for the session to resume.
         */
        @Override
        public void onSessionSuspended(@NonNull CastSession session, int reason) {
            CastActivity activity = activityRef.get();
            if (activity != null) {
                activity.disconnectCast();
            }
        }
    }

    @Override
    public void backPressed() {

    }

    @Override
    public void openDrawer() {

    }

    /**
     * Also sets the global CastFlags.isLive as a side effect, which controls how live-buffer
     * messages are handled. Tokens, user and profile data, content metadata and playback settings
     * are gathered into a map, turned into JSON through Gson and attached as the MediaInfo custom
     * data. The content id is enMedia unless that is null or empty, in which case the content GUID
     * is used.
     */
    public MediaInfo buildMediaInfo(String enMedia, Boolean trailer, Boolean isLinear, String mediaUrl, String seasonResponseNumber, Long progress, String typeName, MediaContent content) {
        CastFlags.isLive = isLinear;
        Map<String, Object> data = new HashMap<>();
        String bestQualities = UrlUtil.getAssetFormat(ContentfulUtil.Companion.getCastConfiguration().getcastConfigControl(), trailer);
        AppPreferences appPreferences = new AppPreferences();
        data.put("token", BaseApi.getAccessToken());
        data.put("profileToken", BaseApi.getPlayerAuthHeader());
        data.put("userId", new AppPreferences().getUserId());
        data.put("streamUrl", mediaUrl);

        // Movies and live content send a single title; every other type, including a null
        // typeName, sends the series title as title and the item's own title as subtitle.
        if (typeName != null && (typeName.equals("movie") || content.isLiveType())) {
            data.put("title", content.getDisplayTitleOrSeriesTitle());
        } else {
            data.put("title", content.getSeriesTitle());
            data.put("subtitle", content.getDisplayTitleOrSeriesTitle());
        }
        data.put("images", getImages(content.getImages()));
        if (content.getSeriesId() != null)
            data.put("seriesUid", content.getSeriesId());
        data.put("mediaId", enMedia);
        data.put("senderPlatform", "android");
        data.put("platform", "android");
        data.put("type", typeName != null ? typeName.toLowerCase() : "");
        data.put("baseUrl", CreateApp.getInstance().getContentfulData().getBaseUrlWithoutVersioning());
        data.put("lang", LanguageHelper.getLanguageCode());
        data.put("textLang", appPreferences.getPlayerCurrentSubtitle());
        data.put("audioLang", LanguageHelper.getLanguageCode());
        data.put("region", appPreferences.getLocation());
        data.put("maxParentalRatings", appPreferences.getMaxParentalRatings());
        data.put("parentalRating", content.getContentRating());
        // When the configuration yields no format string, this fixed list of formats is sent
        // instead.
        data.put("castConfigPlaybackFormat", bestQualities != null ? bestQualities : "mpeg-dash+widevine,mpeg-dash+none,m3u+none,mpeg4");
        data.put("isLinear", isLinear);
        data.put("channelGuid", content.getMediaCode());
        data.put("channelId", content.getGuid());
        data.put("isLive", content.isLiveType());
        data.put("isCatchup", content.getMediaType() == MediaItem.TYPE.CATCHUP);
        data.put("description", content.getDescription());
        data.put("profile_id", appPreferences.getProfileId());
        data.put("seriesTitle", content.getSeriesTitle());
        data.put("entry_point", content.getEntryPoint() != null ? content.getEntryPoint() : "");
        data.put("profile_type", appPreferences.getProfileType());
        data.put("recommendationUserId", appPreferences.getRecommendationUserId());
        data.put("session_id", appPreferences.getSessionId());
        // Uses the same rule as the MediaInfo content id below, so the receiver sees matching ids.
        data.put("contentId", (enMedia != null && !enMedia.isEmpty()) ? enMedia : content.getContentGuid());
        data.put("content_classification", content.getContentRating());
        data.put("content_genre", content.getGenres());
        data.put("user_type", appPreferences.getUserType());
        data.put("recommendation_id", content.getRecommendId());
        // casted_device is only added when initialize has set up the router, using the name of the
        // currently selected route.
        if (mMediaRouter != null)
            data.put("casted_device", mMediaRouter.getSelectedRoute().getName());
        data.put("content_duration", content.getDuration());
        // Without a cast control configuration the binge countdown falls back to 15.
        if (ContentfulUtil.Companion.getCastConfiguration().getcastConfigControl() != null)
            data.put("bingeDuration", ContentfulUtil.Companion.getCastConfiguration().getcastConfigControl().getBingeCountdownDurations());
        else {
            data.put("bingeDuration", 15);
        }
        data.put("isTrailer", trailer);
        // Progress is taken in milliseconds and sent in whole seconds, for example 90500 ms
        // becomes 90; a null progress is sent as 0.
        data.put("progress", progress == null ? 0 : TimeUnit.MILLISECONDS.toSeconds(progress));
        // Season trailer URL and season number are only sent for trailers, and a null season
        // number becomes "".
        if (trailer) {
            data.put("seasonTrailerUrl", mediaUrl);
            data.put("seasonNumber", seasonResponseNumber == null ? "" : seasonResponseNumber);
        }
        data.put("autoplay", CreateApp.isPremiumUser());
        JSONObject jsonObj = null;
        Gson gson = new Gson();
        try {
            jsonObj = new JSONObject(gson.toJson(data));
        } catch (JSONException e) {
            jsonObj = null;
        }

        // Linear content is sent as STREAM_TYPE_LIVE; everything else uses STREAM_TYPE_NONE.
        return new MediaInfo.Builder((enMedia == null || enMedia.isEmpty()) ? content.getContentGuid() : enMedia)
                .setStreamType(isLinear ? MediaInfo.STREAM_TYPE_LIVE : MediaInfo.STREAM_TYPE_NONE)
                .setCustomData(jsonObj).build();
    }

    /**
     * Loads only when there is a session and it has a remote media client. Without them nothing is
     * sent and postCast is not called, so a pending finish-after-load does not happen.
     */
    public void castRemote(String enMedia, Boolean trailer, Boolean isLinear, String mediaUrl, String seasonResponseNumber, Long progress, String typeName, MediaContent content) {
        //This object is the container with all the info associated with the movie. Info relating title, test, images, etc.
        MediaInfo mediaInfo = buildMediaInfo(enMedia, trailer, isLinear, mediaUrl, seasonResponseNumber, progress, typeName, content);
        if (mCastSession != null && mediaInfo != null) {
            //it gets the object in charge of trying to load correctly the content, if there is no remote information for this section the remote var is null
            RemoteMediaClient remoteMediaClient = mCastSession.getRemoteMediaClient();
            if (remoteMediaClient != null) {
                //Register a callback that removes itself on the first status update
                remoteMediaClient.registerCallback(new RemoteMediaClient.Callback() {
                    @Override
                    public void onStatusUpdated() {
                        // The callback removes itself on the first status update, so each load
                        // leaves no callback behind.
                        remoteMediaClient.unregisterCallback(this);
                    }
                });
                //Set position where the media should be played
                mPlayPosition = 0;
                CreateApp.setDataLoaded(true);
                //Load the media info inside the remoteMediaClient and autoplay it
                remoteMediaClient.load(mediaInfo, new MediaLoadOptions.Builder().setAutoplay(true).build()).setResultCallback(this);
                // Runs right after the load request is sent, without waiting for the result.
                postCast(mediaInfo);
            }
        }
    }

    /**
     * Looks up the shared CastContext instead of mCastContext and registers this activity for
     * messages on the current session again; any failure to get the context or register is
     * ignored.
     */
    @Override
    public void onResult(@NonNull Result result) {
        SessionManager sessionManager = null;
        try {
            sessionManager = CastContext.getSharedInstance(CreateApp.getInstance().getApplicationContext()).getSessionManager();
        } catch (Exception e) {
        }
        try {
            if (sessionManager != null && sessionManager.getCurrentCastSession() != null) {
                sessionManager.getCurrentCastSession().setMessageReceivedCallbacks("urn:x-cast:custom-message-channel", this);
                sessionManager.getCurrentCastSession().setMessageReceivedCallbacks("urn:x-cast:nextepisode", this);
            }
        } catch (IOException e) {
        }
    }

    /**
     * Once services are available, the cast context first gets the chance to handle volume keys;
     * if it does, true is returned and normal dispatch is skipped.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (playServicesAvailable) {
            return CastContext.getSharedInstance(CreateApp.getInstance().getApplicationContext()).
                    onDispatchVolumeKeyEventBeforeJellyBean(event)
                    || super.dispatchKeyEvent(event);
        } else {
            return super.dispatchKeyEvent(event);
        }

    }

    private void setupCastListener() {
        // Each call to initialize creates a fresh listener bound to this activity.
        mSessionManagerListener = new SessionListener(this);
    }

    /**
     * Builds a themed remote indicator and re-runs the Cast button setup; nothing happens until
     * setUpToolBar has supplied a theme with a header and a button exists.
     */
    private void setUpCastSelector() {
        CastButtonTinter tinter = new CastButtonTinter();
        if (theme != null && theme.getHeader() != null && mMediaRouteButton != null) {
            mMediaRouteButton.setRemoteIndicatorDrawable(tinter.getThemedDrawable(this, theme));
            CastButtonFactory.setUpMediaRouteButton(getApplicationContext(), mMediaRouteButton);
        }
    }

    @Override
    public void setUpToolBar(Toolbar mToolbar, Theme theme) {
        super.setUpToolBar(mToolbar, theme);
        // Keeps the theme so later calls from setCastButton or initPlayerChromecast can apply the
        // same tint.
        this.theme = theme;
        setUpCastSelector();
    }

    //Supplies the custom route chooser and controller dialogs
    MediaRouteDialogFactory mMediaRouteDialogFactory = new MediaRouteDialogFactory() {
        @NonNull
        @Override
        public MediaRouteChooserDialogFragment onCreateChooserDialogFragment() {
            return new CastRouteChooserFragment();
        }

        @NonNull
        @Override
        public MediaRouteControllerDialogFragment onCreateControllerDialogFragment() {
            return new CastControllerDialogFragment();
        }
    };

    /**
     * True only in the CONNECTED state; false when initialize has not run.
     */
    public boolean isCastConnected() {
        return mCastContext != null && mCastContext.getCastState() == CastState.CONNECTED;
    }

    /**
     * Also counts CONNECTING, so callers can act while the connection is still being set up.
     */
    public boolean isCastConnectedOrConnecting() {
        return mCastContext != null && (mCastContext.getCastState() == CastState.CONNECTED || mCastContext.getCastState() == CastState.CONNECTING);
    }

    /**
     * Picks a resume position from how far the content was watched. For example, progress 540000
     * and duration 600000 give 90 percent, so with a maximum resume percent of 95 playback resumes
     * at 540000, while with 90 it starts at 0 because 90 is not below 90. Any exception, such as
     * missing configuration or null content, leaves progress at 0.
     */
    public void playRemote(MediaContent mediaContent, String enMedia, boolean trailer, String mediaUrl, Boolean isLinear, String seasonNumber, String typeName) {
        this.isTrailer = trailer;
        String mediaId = DataUtils.stripId(enMedia);
        long progress = 0;
        try {
            int maxResumePlayback = ContentfulUtil.Companion.getPlayerConfiguration().getMaxResumePercent();
            long maxResumePlaybackPercentage = 0;
            // The percentage is only computed when both progress and duration are positive;
            // otherwise it stays 0 and the raw progress is used.
            if (mediaContent.getProgress() > 0 && mediaContent.getDuration() > 0 && mediaContent.getProgress() != 0) {
                maxResumePlaybackPercentage = (mediaContent.getProgress() * 100) / mediaContent.getDuration();
            }
            if (maxResumePlaybackPercentage < maxResumePlayback) {
                progress = mediaContent.getProgress();
            } else {
                progress = 0;
            }
        } catch (Exception e) {
        }

        // Skips the reload when the receiver already has the same stripped id with the same
        // trailer flag and its player is neither IDLE nor UNKNOWN, so pressing play again on
        // content already playing does nothing. A missing custom data object or isTrailer key
        // throws, and the load goes ahead.
        if (mCastSession != null &&
                mCastSession.getRemoteMediaClient() != null) {
            MediaInfo mediaInfo = mCastSession.getRemoteMediaClient().getMediaInfo();
            if (mediaInfo != null) {

                try {
                    if (mediaInfo.getContentId() != null && mediaInfo.getContentId().equalsIgnoreCase(mediaId)) {
                        JSONObject customDdata = mediaInfo.getCustomData();
                        Objects.requireNonNull(customDdata);
                        if (customDdata.getBoolean("isTrailer") == isTrailer) {
                            if (mCastSession.getRemoteMediaClient() != null &&
                                    mCastSession.getRemoteMediaClient().getMediaStatus() != null) {
                                if (mCastSession.getRemoteMediaClient().getMediaStatus().getPlayerState() != MediaStatus.PLAYER_STATE_IDLE && mCastSession.getRemoteMediaClient().getMediaStatus().getPlayerState() != MediaStatus.PLAYER_STATE_UNKNOWN) {
                                    return;
                                }
                            }
                        }
                    }
                } catch (Exception ex) {

                }

            }
        }
        // The stream URL comes from mediaContent, and "" is used when there is no content.
        castRemote(mediaId, trailer, isLinear, mediaContent != null ? mediaContent.getMediaUrl() : "", seasonNumber, progress, typeName, mediaContent);
    }

    public void setPlaybackPosition(long mPlayPosition) {
        this.mPlayPosition = mPlayPosition;
    }

    /**
     * Same setup as the button-only variant, but it also keeps the fragment so
     * onApplicationConnected can close its local player when casting starts.
     */
    public void initPlayerChromecast(MediaRouteButton castBotton, PlayerFragment pf) {
        if (checkPlayServices()) {
            isPlayerCast = true;
            mMediaRouteButton = castBotton;
            playerFragment = pf;
            initialize();
            setUpCastSelector();
        }
    }

    /**
     * Called by disconnectCast so that later connects do not try to close this fragment's player.
     */
    public void clearPlayerFragment() {
        playerFragment = null;
    }
}
