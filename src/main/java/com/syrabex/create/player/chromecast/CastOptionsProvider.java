/*
 * Builds the Cast framework options that the framework reads through this OptionsProvider. It sets
 * the receiver application id from a string resource and a media notification whose actions and
 * target activity lead to CustomExpandedControllerActivity. It also sets the session behaviour.
 * The notification's skip step comes from the cast control configuration in ContentfulUtil, with a
 * default of 20 seconds.
 */
package com.syrabex.create.player.chromecast;

import android.content.Context;

import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.views.player.models.PlayerControlConfig;
import com.quanenia.dcn.R;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.MediaIntentReceiver;
import com.google.android.gms.cast.framework.media.NotificationOptions;

import java.util.ArrayList;
import java.util.List;

public class CastOptionsProvider implements OptionsProvider {

    @Override
    public List<SessionProvider> getAdditionalSessionProviders(Context appContext) {
        // Null means no additional session providers are registered.
        return null;
    }

    @Override
    public CastOptions getCastOptions(Context context) {
        List<String> NOTIFICATION_IMAGE_ACTIONS = new ArrayList<>();
        // getCastConfiguration() is dereferenced directly, so it must be non-null when options are
        // requested. The control config it returns may be null and is checked below.
        PlayerControlConfig controlConfig = ContentfulUtil.Companion.getCastConfiguration().getcastConfigControl();
        NOTIFICATION_IMAGE_ACTIONS.add(MediaIntentReceiver.ACTION_REWIND);
        NOTIFICATION_IMAGE_ACTIONS.add(MediaIntentReceiver.ACTION_TOGGLE_PLAYBACK);
        NOTIFICATION_IMAGE_ACTIONS.add(MediaIntentReceiver.ACTION_FORWARD);
        NOTIFICATION_IMAGE_ACTIONS.add(MediaIntentReceiver.ACTION_STOP_CASTING);
        // These are indices into the action list above. 1 is toggle playback and 3 is stop
        // casting, the two buttons shown in the compact notification.
        int[] compactViewIndices = new int[] {1, 3};

        // fwdDurations is in seconds and is used as the step for the rewind and forward actions. A
        // value of 30 gives 30 * 1000 = 30000 ms. A null config or null value gives 20 * 1000 =
        // 20000 ms.
        NotificationOptions notificationOptions = new NotificationOptions.Builder()
                .setTargetActivityClassName(CustomExpandedControllerActivity.class.getName())
                .setSkipStepMs((controlConfig != null && controlConfig.getFwdDurations() != null ? controlConfig.getFwdDurations().intValue() : 20) * 1000L)
                .setActions(NOTIFICATION_IMAGE_ACTIONS, compactViewIndices)
                .build();
        CastMediaOptions mediaOptions = new CastMediaOptions.Builder()
                .setNotificationOptions(notificationOptions)
                .setMediaSessionEnabled(true)
                .setExpandedControllerActivityClassName(CustomExpandedControllerActivity.class.getName())
                .build();

        // With setResumeSavedSession the framework tries to resume a session saved from an earlier
        // run. Ending a session also stops the receiver application.
        return new CastOptions.Builder()
                .setReceiverApplicationId(context.getResources().getString(R.string.chromecast_app_id_prod))
                .setCastMediaOptions(mediaOptions)
                .setEnableReconnectionService(true)
                .setResumeSavedSession(true)
                .setStopReceiverApplicationWhenEndingSession(true)
                .build();
    }
}
