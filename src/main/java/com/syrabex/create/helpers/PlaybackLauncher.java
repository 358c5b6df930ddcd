/*
 * Starts playback of a MediaContent item, either on a connected cast device or in the local
 * fullscreen player. startPlayback first looks for an active cast session on a CastActivity. If it
 * finds one, it hands the item to the remote player, logs a cast event and stops. Otherwise it
 * broadcasts FINISH_ACTIVITY and asks PlaybackHelper for a fullscreen stream. The anonymous
 * StreamCallback then either opens FullscreenPlayerActivity or maps the failure to an ErrorCodes
 * value shown through BaseActivity.showError, and each callback dismisses the progress indicator.
 */
package com.syrabex.create.helpers;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.media.AppInfo;
import app.media.MediaContent;
import com.syrabex.create.CreateApp;
import com.syrabex.create.Loggly.Loggly;
import com.syrabex.create.Loggly.LogglyEvent;
import com.syrabex.create.mvvm.rest.callbacks.StreamCallback;
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes;
import com.syrabex.create.mvvm.views.activities.DetailsViewActivity;
import com.syrabex.create.mvvm.views.activities.FullscreenPlayerActivity;
import com.syrabex.create.mvvm.views.activities.HomeActivity;
import com.syrabex.create.mvvm.views.models.view.MediaItem;
import com.syrabex.create.mvvm.views.models.view.PurchaseMode;
import com.syrabex.create.mvvm.views.player.PlaybackHelper;
import com.syrabex.create.mvvm.views.player.models.PlayerSize;
import com.syrabex.create.player.chromecast.CastActivity;
import com.syrabex.create.views.base.BaseActivity;
import com.google.gson.Gson;

import stream.StreamField;
import stream.StreamResponse;

import java.util.Objects;

import okhttp3.Response;

import org.simpleframework.xml.core.Persister;

import xml.SimpleXmlStrategy;

/**
 * Holds only static entry points and no state; each call works on the context and content it is
 * given.
 */
public class PlaybackLauncher {

    /**
     * Always passes position 0, and because it goes through startPlayback it still falls back to
     * local fullscreen playback when the cast session or the network is not up.
     */
    public static void startCastPlayback(CastActivity context, MediaContent data, String callMode) {

        startPlayback(context, data, 0, callMode);
    }

    /**
     * currentPosition and callMode are read only in the cast branch; the local path below ignores
     * both.
     */
    public static void startPlayback(Context context, MediaContent content, long currentPosition, String callMode) {

        // A null context or null content returns without any feedback to the user.
        if (context == null || content == null) return;

        // All three checks must pass, so a CastActivity alone is not enough, and a session with no
        // network drops through to the local stream fetch below. The position is set on the
        // activity before playRemote is called. Trailers are sent by source label and other items
        // by media id.
        if (context instanceof CastActivity && ((CastActivity) context).isCastConnectedOrConnecting() && NetworkMonitor.isConnected()) {

            ((CastActivity) context).setPlaybackPosition(currentPosition);

            ((CastActivity) context).playRemote(content, (content.isTrailer() ? content.getSourceLabel() : content.getMediaId()), content.isTrailer(), content.getMainMediaId(), content.isLiveType(), callMode, content.getTypeName());

            /* Cast Loggly Event*/
            LogglyEvent logglyEvent = new LogglyEvent();
            // The cast event is built only after playRemote has been requested, at INFO level and
            // with the content attached; Loggly.logIfEnabled decides whether it is sent.
            logglyEvent.setEventType("cast");
            logglyEvent.setState(Loggly.LogglyLevel.INFO);
            logglyEvent.setRegion("Cast");
            logglyEvent.setLabel("cast_start");
            logglyEvent.setDataSource(content);
            Loggly.logIfEnabled(logglyEvent);
            /* Cast Loggly Event*/

            ((BaseActivity) context).dismissProgress();
            // Returning here keeps the local stream request and the fullscreen launch from also
            // running while the item plays remotely.
            return;
        }

        // Only DetailsViewActivity shows a progress indicator at this point; every callback below
        // dismisses progress again.
        if (context instanceof DetailsViewActivity) {
            ((DetailsViewActivity) context).showProgress();
        }

        PlaybackHelper playbackHelper = PlaybackHelper.getInstance(CreateApp.getInstance(), content);
        // The broadcast goes through LocalBroadcastManager, so only receivers in this app process
        // see it. It is sent before the stream request starts, not after the request succeeds.
        Intent intent = new Intent("FINISH_ACTIVITY");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

        // Both boolean arguments use the same test, true for anything that is neither a channel
        // nor a trailer. A trailer or a channel item passes false, false; a regular non-trailer
        // item passes true, true.
        playbackHelper.getStream(content, PlayerSize.Mode.FULLSCREEN, (content.getMediaType() != MediaItem.TYPE.CHANNEL && !content.isTrailer()), (content.getMediaType() != MediaItem.TYPE.CHANNEL && !content.isTrailer()), new StreamCallback() {

            // Access denied: for paid content the screen shows progress again and calls
            // updateStatusApi, and the entitlement error is then shown on the details or home
            // screen only.
            @Override
            public void onMediaAccessDenied(String message, StreamResponse streamResponse, Response response, String masterUrl) {
                ((BaseActivity) context).dismissProgress();
                // Objects.equals returns false when the purchase mode is null, so items without
                // one skip the status refresh.
                if (Objects.equals(content.getPurchaseMode(), PurchaseMode.PAID.getValue()) && context instanceof BaseActivity) {
                    ((BaseActivity) context).showProgress();
                    ((BaseActivity) context).updateStatusApi();
                }
                // On any other screen the failure produces no message once progress is dismissed.
                if (context instanceof DetailsViewActivity || context instanceof HomeActivity) {
                    ((BaseActivity) context).showError(ErrorCodes.PLAYBACK_ENTITLEMENT.getValue(), "", message, streamResponse, response, masterUrl, content);
                }
            }

            @Override
            public void onStreamReady(MediaContent data, AppInfo info, String type, String masterUrl) {
                if (context instanceof DetailsViewActivity) ((DetailsViewActivity) context).dismissProgress();
                // Paid items trigger updateStatusApi here only when
                // CreateApp.isDataCollectionAllowed() is false; the player launches in either
                // case.
                if (Objects.equals(content.getPurchaseMode(), PurchaseMode.PAID.getValue()) && !CreateApp.isDataCollectionAllowed() && context instanceof BaseActivity) {
                    ((BaseActivity) context).showProgress();
                    ((BaseActivity) context).updateStatusApi();
                }

                /*
                 * Sending the entry point info to fullscreen player
                 * */
                if (content.getEntryPoint() != null)
                    data.setEntryPoint(content.getEntryPoint());


                // The intent and the JSON are both built from the original content argument, while
                // the AppInfo from the callback travels as the KEY_STREAM_OBJ extra.
                // FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing
                // FullscreenPlayerActivity in the task.
                Intent intent = FullscreenPlayerActivity.getStartIntent(context, content);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The JSON is written to AppPreferences before startActivity, so it is already
                // stored when the player activity starts.
                String jsonString = new Gson().toJson(content);
                AppPreferences preferences = new AppPreferences();
                preferences.setFullScreenObject(jsonString);

                intent.putExtra(FullscreenPlayerActivity.KEY_STREAM_OBJ, info);
                context.startActivity(intent);
                ((BaseActivity) context).dismissProgress();

            }

            // Fetch failure: the message is parsed as an XML StreamResponse, and its params are
            // scanned for isException, exception and responseCode to pick one of three error
            // codes.
            @Override
            public void onStreamFetchFailed(String message, String masterUrl, StreamResponse streamResponse, Response response, String mode) {
                ((BaseActivity) context).dismissProgress();
                // The strings start empty rather than null, so the comparisons below stay valid
                // when parsing fails or a param is absent.
                String errorCode;
                String exception = "";
                String responseCode = "";
                String errorMessage = "";
                try {
                    // Any failure in the parse or in the getter chain, including a null body,
                    // sequence or ref, lands in the catch below; values read before the failure
                    // are kept.
                    for (StreamField field : new Persister(new SimpleXmlStrategy()).read(StreamResponse.class, message).getBody().getSequence().getRef().getParams()) {
                        // Param names not listed here are skipped, and if a name repeats, the last
                        // value wins.
                        switch (field.getName()) {
                            case "isException":
                                exception = field.getValue();
                                break;
                            case "exception":
                                errorMessage = field.getValue();
                                break;
                            case "responseCode":
                                responseCode = field.getValue();
                                break;
                        }
                    }
                } catch (Exception e) {
                    System.out.println("Exception while getting smil error" + e.getMessage());
                }
                // The entitlement code needs all three conditions: isException equal to true and
                // exception equal to EntitlementValidationError, both compared ignoring case, and
                // responseCode exactly 403. For example, TRUE, entitlementvalidationerror and 403
                // match, while a responseCode of 403.0 does not.
                if (exception.equalsIgnoreCase("true") && errorMessage.equalsIgnoreCase("EntitlementValidationError") && responseCode.equals("403")) {
                    errorCode = ErrorCodes.PLAYBACK_ENTITLEMENT.getValue();
                    if (Objects.equals(content.getPurchaseMode(), PurchaseMode.PAID.getValue()) && context instanceof BaseActivity) {
                        ((BaseActivity) context).showProgress();
                        ((BaseActivity) context).updateStatusApi();
                    }
                } else if (mode != null && ErrorCodes.UNKNOWNSMILERROR.getValue().equalsIgnoreCase(mode)) {
                    // A mode equal to the UNKNOWNSMILERROR value, ignoring case, selects that
                    // code; a null mode and every other case fall through to PLAYBACK_GENERIC.
                    errorCode = ErrorCodes.UNKNOWNSMILERROR.getValue();
                } else {
                    errorCode = ErrorCodes.PLAYBACK_GENERIC.getValue();
                }
                // Offline media never shows this error, and otherwise only the details and home
                // screens show it.
                if (!content.isOfflineMedia() && (context instanceof DetailsViewActivity || context instanceof HomeActivity)) {
                    ((BaseActivity) context).showError(errorCode, message, masterUrl, streamResponse, response, mode, content);
                }
            }

            // This and the callbacks below share one pattern: dismiss progress, then show their
            // own ErrorCodes value on the details or home screen only.
            @Override
            public void onMediaVPNBlocked(String message, StreamResponse streamResponse, Response response, String masterUrl) {
                ((BaseActivity) context).dismissProgress();
                if (context instanceof DetailsViewActivity || context instanceof HomeActivity) {
                    ((BaseActivity) context).showError(ErrorCodes.PLAYER_VPN_BLOCKED.getValue(), "", message, streamResponse, response, masterUrl, content);
                }
            }

            @Override
            public void onMediaGeoBlocked(String message, StreamResponse streamResponse, Response response, String masterUrl) {
                ((BaseActivity) context).dismissProgress();
                if (context instanceof DetailsViewActivity || context instanceof HomeActivity) {
                    ((BaseActivity) context).showError(ErrorCodes.PLAYBACK_GEORESTRICTED.getValue(), "", message, streamResponse, response, masterUrl, content);
                }
            }

            // Concurrency geo blocking maps to CONTENT_GEO_RESTRICTED, while onMediaGeoBlocked
            // above maps to PLAYBACK_GEORESTRICTED.
            @Override
            public void onConcurrencyGEOBlocked(String message, StreamResponse streamResponse, Response response, String masterUrl) {
                ((BaseActivity) context).dismissProgress();
                if (context instanceof DetailsViewActivity || context instanceof HomeActivity) {
                    ((BaseActivity) context).showError(ErrorCodes.CONTENT_GEO_RESTRICTED.getValue(), "", message, streamResponse, response, masterUrl, content);
                }
            }

            @Override
            public void onConcurrencyLimitViolated(String message, StreamResponse streamResponse, Response response, String masterUrl) {
                ((BaseActivity) context).dismissProgress();
                if (context instanceof DetailsViewActivity || context instanceof HomeActivity) {
                    ((BaseActivity) context).showError(ErrorCodes.PLAYBACK_CONCURRENCY.getValue(), "", message, streamResponse, response, masterUrl, content);
                }
            }

            @Override
            public void onMediaNotAvailable(String message, StreamResponse streamResponse, Response response, String masterUrl) {
                ((BaseActivity) context).dismissProgress();
                if (context instanceof DetailsViewActivity || context instanceof HomeActivity) {
                    ((BaseActivity) context).showError(ErrorCodes.NO_STREAMING_URL.getValue(), "", message, streamResponse, response, masterUrl, content);
                }
            }
        });
    }
}
