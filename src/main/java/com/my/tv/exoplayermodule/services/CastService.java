/*
 * Runs a Connect SDK casting session as a foreground service. onStartCommand reads the video
 * metadata, an optional playlist, a subtitle and a start position from the intent, then calls
 * playMedia. playMedia launches the video on the static connectableDevice. When the launch
 * succeeds, it builds a MediaObject, shows the notification, subscribes to play-state changes and
 * starts a one-second timer that polls position and duration. State and progress go out as local
 * broadcasts. Seek and volume requests come back through playerReceiver, and play/pause requests
 * arrive through the static PlayerHandler. connectableDevice must be set and connected before the
 * service starts, or nothing is cast.
 */
package com.my.tv.exoplayermodule.services;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Parcelable;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.connectsdk.core.SubtitleInfo;
import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.service.capability.MediaControl;
import com.connectsdk.service.capability.MediaPlayer;
import com.connectsdk.service.capability.VolumeControl;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceCommandError;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.framework.media.ImageHints;
import com.google.android.gms.cast.framework.media.ImagePicker;
import com.google.android.gms.common.images.WebImage;
import com.my.tv.exoplayermodule.R;
import com.my.tv.exoplayermodule.models.MediaObject;
import com.my.tv.exoplayermodule.models.SubtitleModel;
import com.my.tv.exoplayermodule.models.VideoPlayerMetadata;
import com.my.tv.exoplayermodule.utils.StorageUtils;
import com.my.tv.exoplayermodule.utils.UtilMethods;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class CastService extends Service {
    // Constants
    public static final String BROADCAST_CAST_SEEKBAR_DATA = "adtv.cast.broadcastseekbar123";
    /**
     * Outgoing local broadcast sent when the device reports the Idle play state.
     */
    public static final String NOTIFY_CAST_IDLE = "adtv.cast.idle";
    /**
     * Sent once polling fails, after mediaObject has been marked not seekable.
     */
    public static final String NOTIFY_CAST_STATUS_NOT_SUPPORT_LISTENER = "adtv.cast.not_supported";
    /**
     * Carries the freshly built MediaObject in the "parcelable" extra after a successful launch.
     */
    public static final String NOTIFY_CAST_VIDEO_META_DATA = "adtv.cast.video_metadata";
    /**
     * Sent just before the next playlist item is started.
     */
    public static final String NOTIFY_CAST_UPDATE = "adtv.cast.ic_update_play";
    /**
     * Incoming request read by playerReceiver, with an int "position" extra; a missing extra reads
     * as -1 and is ignored.
     */
    public static final String BROADCAST_CAST_SEEKBAR_CHANGE = "adtv.cast.broadcastseekbar_change";
    /**
     * Incoming request read by playerReceiver, with a float "volume" extra; -1 means missing and
     * is ignored.
     */
    public static final String NOTIFY_VOLUME_CHANGE = "adtv.cast.ic_volume_change";
    /**
     * Also used as a notification button action and as the String that PlayerHandler compares
     * against msg.obj.
     */
    public static final String NOTIFY_CAST_PLAY = "adtv.cast.ic_notification_play";
    public static final String NOTIFY_CAST_PAUSE = "adtv.cast.ic_notification_pause";
    public static final String NOTIFY_CAST_LOADING = "adtv.cast.ic_notification_loading";
    public static final String NOTIFY_CAST_PREPARED = "adtv.cast.ic_notification_prepared";
    public static final String NOTIFY_CAST_ERROR = "adtv.cast.ic_notification_error";
    public static final String NOTIFY_CAST_NEXT = "adtv.cast.next";
    public static final String NOTIFY_CAST_PREVIOUS = "adtv.cast.previous";
    public static final String NOTIFY_CAST_HOME = "adtv.cast.home";
    /**
     * Sent on destroy and when the playlist runs out; also the action of the notification's stop
     * button.
     */
    public static final String NOTIFY_CAST_DELETE = "adtv.cast.delete";
    public static final String TAG = "CastService123_";
    /**
     * Static so other classes can post play/pause messages. It is null until an onStartCommand
     * that carries metadata calls controlHandlers.
     */
    public static Handler PlayerHandler;
    /**
     * Set from outside; when null, the notification is built with no content intent.
     */
    public static Intent notificationPendingIntent;
    SubtitleInfo subtitleInfo;
    /**
     * Every startForeground call uses this id, so each redraw replaces the same notification.
     */
    public static int NOTIFICATION_ID = 1111;
    /**
     * Rebuilt on each successful launch; newNotification and sendNotSupportGetStatus do nothing
     * while it is null.
     */
    public static MediaObject mediaObject;
    public static ConnectableDevice connectableDevice;
    /**
     * Playlist from the start intent; pressed indexes into it.
     */
    ArrayList<VideoPlayerMetadata> videoPlayerMetadataArrayList;
    private CastService mContext;
    private MediaControl mMediaControl;
    private NotificationBroadcast mNotificationBroadCaster;
    private Timer refreshTimer;
    private MediaControl.PositionListener positionListener;
    private MediaControl.DurationListener durationListener;
    /**
     * Seeded from the start intent's "position" extra, then overwritten by each successful poll.
     */
    private long currentPosition = 0;
    private long totalDuration = 0;
    /**
     * Index of the playing item, on the assumption that the started item is list index 0. It is
     * reset on every start and incremented on Finished.
     */
    private int pressed = 0;
    SubtitleInfo.Builder subtitleInfoBuilder;
    /**
     * Registered only on LocalBroadcastManager, so only in-process senders reach it. It handles
     * just seek and volume and drops everything while no device is set.
     */
    private BroadcastReceiver playerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            UtilMethods.LogMethod(TAG + "playerReceiver_service", "onReceive");
            if (intent != null && intent.getAction() != null) {
                if (connectableDevice == null) {
                    return;
                }
                UtilMethods.LogMethod(TAG + "playerReceiver_service_getAction", String.valueOf(intent.getAction()));
                if (intent.getAction().equals(BROADCAST_CAST_SEEKBAR_CHANGE)) {
                    int seekTo = intent.getIntExtra("position", -1);
                    if (seekTo != -1) {
                        seekTo(seekTo);
                    }
                } else if (intent.getAction().equals(NOTIFY_VOLUME_CHANGE)) {
                    float floatExtra = intent.getFloatExtra("volume", -1);
                    UtilMethods.LogMethod(TAG + "playerReceiver_volume", String.valueOf(floatExtra));
                    if (floatExtra != -1) {
                        setVolume(floatExtra);
                    }
                }
            }
        }
    };
    SubtitleModel subtitleModel;

    /**
     * Builds the handler on the calling thread's looper, which is the main thread when called from
     * onStartCommand. It is replaced on every start that carries metadata.
     */
    private void controlHandlers() {
        PlayerHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                UtilMethods.LogMethod("BBBBBB", "PLAY_PAUSE_HANDLER");
                // Senders must put a non-null String action in obj; anything else throws here.
                String state = (String) msg.obj;
                if (connectableDevice == null || mMediaControl == null) {
                    return false;
                }
                if (state.equalsIgnoreCase(NOTIFY_CAST_PLAY)) {
                    // The shared pause flag is updated before the command is sent, whether or not
                    // the device accepts it.
                    PlayerCastConstants.SONG_PAUSED = false;

                    // The null listener means the result is not reported here; the real state
                    // arrives later through subscribePlayState.
                    mMediaControl.play(null);
                } else if (state.equalsIgnoreCase(NOTIFY_CAST_PAUSE)) {
                    PlayerCastConstants.SONG_PAUSED = true;
                    mMediaControl.pause(null);
                }
                return false;
            }
        });
    }

    /**
     * Recreates both poll callbacks. Each success stores its value and re-broadcasts both values,
     * so a receiver gets two seek-bar broadcasts per tick. The int casts truncate: a value of
     * 2147483648 becomes negative.
     */
    private void createListeners() {
        positionListener = new MediaControl.PositionListener() {
            @Override
            public void onSuccess(Long position) {
                currentPosition = position;
                sendCustomBroadcastSeeker(BROADCAST_CAST_SEEKBAR_DATA, (int) totalDuration, (int) currentPosition);
            }

            @Override
            public void onError(ServiceCommandError error) {
                UtilMethods.LogMethod(TAG + "positionListener_error", error);
                // Any failed position or duration query marks the media as not seekable and tells
                // the UI.
                sendNotSupportGetStatus();
            }
        };
        durationListener = new MediaControl.DurationListener() {
            @Override
            public void onSuccess(Long duration) {
                totalDuration = duration;
                sendCustomBroadcastSeeker(BROADCAST_CAST_SEEKBAR_DATA, (int) totalDuration, (int) currentPosition);
            }

            @Override
            public void onError(ServiceCommandError error) {
                UtilMethods.LogMethod(TAG + "durationListener_error", error);
                sendNotSupportGetStatus();
            }
        };
    }

    /**
     * Builds the custom cast notification from mediaObject and makes the service foreground with
     * it. Called after each launch and on each Playing or Paused state, so the play and pause
     * buttons follow PlayerCastConstants.SONG_PAUSED.
     */
    private void newNotification() {
        if (mediaObject == null)
            return;


        int icon = R.drawable.samuh_logo_big;
        // Dereferences connectableDevice, so this relies on being called only after a launch on a
        // set device.
        String message = "Casting on " + connectableDevice.getFriendlyName();

        long when = System.currentTimeMillis();


        RemoteViews simpleContentView = new RemoteViews(mContext.getPackageName(), R.layout.custom_notification_cast);
        simpleContentView.setTextViewText(R.id.textSongName, mediaObject.getTitle());
        // The image URI is set first; the Glide listener later replaces it with the loaded bitmap
        // or the placeholder.
        simpleContentView.setImageViewUri(R.id.imageViewAlbumArt_custom, Uri.parse(mediaObject.getImage()));
        Glide.with(mContext)
                .asBitmap()
                .load(mediaObject.getImage())
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        simpleContentView.setImageViewResource(R.id.imageViewAlbumArt_custom, R.drawable.placeholder);
                        // Returning true from both listener methods tells Glide the event is
                        // handled, so no target is updated.
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        UtilMethods.LogMethod("image1111_", "onResourceReady");
                        simpleContentView.setImageViewBitmap(R.id.imageViewAlbumArt_custom, resource);
                        return true;
                    }
                })
                .submit();

        simpleContentView.setTextViewText(R.id.text_status, message);


        // The app_name string is used as the channel id here and as both the id and name of the
        // channel created below.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, mContext.getString(R.string.app_name));
        PendingIntent contentIntent = null;
        if (notificationPendingIntent != null) {
            // From API 31 a PendingIntent must declare its mutability. Below that, FLAG_ONE_SHOT
            // lets the content intent fire only once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                contentIntent = PendingIntent.getActivity(this, 0, notificationPendingIntent,
                        PendingIntent.FLAG_IMMUTABLE);
            } else {
                contentIntent = PendingIntent.getActivity(this, 0, notificationPendingIntent,
                        PendingIntent.FLAG_ONE_SHOT);
            }
        }

        Notification notification = builder.setChannelId(mContext.getString(R.string.app_name))
                .setCustomContentView(simpleContentView)
                .setSmallIcon(icon)
                .setWhen(when)
                .setVibrate(null)
                .setContentIntent(contentIntent)
                .build();

        // Attaches the play, pause and stop broadcast intents to the layout's buttons.
        setListeners(simpleContentView);

        notification.contentView.setImageViewResource(R.id.btnPlay, R.drawable.ic_play_controller_svg);
        notification.contentView.setImageViewResource(R.id.btnPause, R.drawable.ic_pause_controller_svg);
        notification.contentView.setImageViewResource(R.id.btnStop, R.drawable.ic_stop_svg);
        // Paused shows only the play button; playing shows only the pause button.
        if (PlayerCastConstants.SONG_PAUSED) {
            notification.contentView.setViewVisibility(R.id.btnPause, View.INVISIBLE);
            notification.contentView.setViewVisibility(R.id.btnPlay, View.VISIBLE);
        } else {
            notification.contentView.setViewVisibility(R.id.btnPause, View.VISIBLE);
            notification.contentView.setViewVisibility(R.id.btnPlay, View.INVISIBLE);
        }


        notification.contentView = simpleContentView;

        NotificationChannel notificationChannel = null;

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);


        // Minimum importance with vibration off keeps the ongoing notification quiet. Creating a
        // channel with an existing id again does not reset it.
        int importance = NotificationManager.IMPORTANCE_MIN;

        notificationChannel = new NotificationChannel(mContext.getString(R.string.app_name), mContext.getString(R.string.app_name), importance);
        notificationChannel.setVibrationPattern(null);
        notificationChannel.enableVibration(false);


        builder.setChannelId(mContext.getString(R.string.app_name));

        notificationManager.createNotificationChannel(notificationChannel);

        notification.flags |= Notification.FLAG_FOREGROUND_SERVICE;
        // Re-calling with the same id updates the shown notification in place.
        startForeground(NOTIFICATION_ID, notification);
    }

    /**
     * Registers one filter on two receivers. mNotificationBroadCaster gets system-wide broadcasts,
     * which is what the notification's PendingIntents send. playerReceiver gets only local
     * broadcasts. onCreate must set mContext and mNotificationBroadCaster before this runs.
     */
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(NOTIFY_CAST_LOADING);
        intentFilter.addAction(NOTIFY_CAST_PREPARED);
        intentFilter.addAction(NOTIFY_CAST_ERROR);
        intentFilter.addAction(NOTIFY_CAST_HOME);
        intentFilter.addAction(NOTIFY_CAST_PLAY);
        intentFilter.addAction(NOTIFY_CAST_PAUSE);
        intentFilter.addAction(NOTIFY_CAST_DELETE);
        intentFilter.addAction(BROADCAST_CAST_SEEKBAR_CHANGE);
        intentFilter.addAction(NOTIFY_VOLUME_CHANGE);
        registerReceiver(mNotificationBroadCaster, intentFilter);
        LocalBroadcastManager.getInstance(mContext).registerReceiver(
                playerReceiver, intentFilter);
    }

    /**
     * State events pass null here, so their "parcelable" extra is null.
     */
    private void sendCustomBroadcast(String action, Parcelable parcelable) {
        Intent localIntent = new Intent();
        localIntent.setAction(action);
        localIntent.putExtra("parcelable", parcelable);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(localIntent);
    }

    /**
     * Receivers read the "duration" and "position" int extras.
     */
    private void sendCustomBroadcastSeeker(String action, int totalDuration, int currentDuration) {
        Intent localIntent = new Intent();
        localIntent.setAction(action);
        localIntent.putExtra("duration", totalDuration);
        localIntent.putExtra("position", currentDuration);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(localIntent);
    }

    /**
     * Does nothing while no media has been launched.
     */
    private void sendNotSupportGetStatus() {
        if (mediaObject != null) {
            mediaObject.setIsSeekable(false);
            sendCustomBroadcast(NOTIFY_CAST_STATUS_NOT_SUPPORT_LISTENER, null);
        }
    }

    /**
     * Cancels any earlier timer first, so repeated launches keep a single poll loop. The task runs
     * at once, then every 1000 ms on the Timer's own thread.
     */
    private void startUpdating() {
        stopUpdating();
        refreshTimer = new Timer();
        refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {

                try {
                    mMediaControl.getPosition(positionListener);
                    mMediaControl.getDuration(durationListener);
                } catch (Exception e) {
                    sendNotSupportGetStatus();
                }

            }
        }, 0, TimeUnit.SECONDS.toMillis(1));
    }

    /**
     * Safe to call repeatedly; a cancelled timer cannot be rescheduled, so startUpdating always
     * creates a new one.
     */
    private void stopUpdating() {
        if (refreshTimer == null) {
            return;
        }
        refreshTimer.cancel();
        refreshTimer = null;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes the service start-only; clients talk to it through broadcasts and
        // PlayerHandler.
        return null;
    }

    @Override
    public void onCreate() {
        UtilMethods.LogMethod(TAG + "onCreate", "onCreate");
        // mContext must be set before registerReceiver, which passes it to LocalBroadcastManager.
        mContext = CastService.this;
        mNotificationBroadCaster = new NotificationBroadcast();
        registerReceiver();
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // Tears down in order: notify the UI, clear the recent device id, stop polling and
        // playback, disconnect, then unregister the local receiver. The first exception skips the
        // remaining steps, but super.onDestroy still runs.
        UtilMethods.LogMethod(TAG + "onDestroy123_", "serviceDestroy");
        try {
            sendCustomBroadcast(NOTIFY_CAST_DELETE, null);
            StorageUtils.setRecentDeviceId(this, "");
            stop();
            if (connectableDevice != null) {
                connectableDevice.disconnect();
            }
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(playerReceiver);
        } catch (Exception error) {
            UtilMethods.LogMethod(TAG + "onPause_eee", String.valueOf(error));
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        UtilMethods.LogMethod(TAG + "onStartCommand", "onStartCommand");

        try {
            // With START_STICKY the system may restart the service with a null intent. The
            // resulting exception is caught below, so nothing is played.
            VideoPlayerMetadata videoPlayerMetadata = intent.getParcelableExtra("videoMetaData");

            videoPlayerMetadataArrayList = intent.getParcelableArrayListExtra("videoMetaDataList");
            // Example: with a three-item list, Finished moves pressed to 1 and then 2, playing
            // items 1 and 2. The third Finished makes it 3, which is not less than the size, so
            // the session ends.
            pressed = 0;

            try {
                // Replaced on every start, so it is null when the intent carries no subtitle.
                subtitleModel = intent.getParcelableExtra("subtitleInfo");
            } catch (Exception e) {
                e.printStackTrace();
            }
            currentPosition = intent.getLongExtra("position", 0);

            UtilMethods.LogMethod(TAG + "onStartCommand_videoPlayerMetadata", videoPlayerMetadata);
            // Returns before controlHandlers, so PlayerHandler keeps whatever handler an earlier
            // start left.
            if (videoPlayerMetadata == null)
                return START_STICKY;
            playMedia(videoPlayerMetadata);
            controlHandlers();

        } catch (Exception e) {
            e.printStackTrace();
            UtilMethods.LogMethod(TAG + "onStartCommand_eeee", e);
        }

        return START_STICKY;
    }


    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        UtilMethods.LogMethod(TAG + "onDestroy123_", "onTaskRemoved");
    }

    public Boolean isConnected() {
        UtilMethods.LogMethod(TAG + "connectableDevice", connectableDevice);
        UtilMethods.LogMethod(TAG + "connectableDevice_isConnected", connectableDevice != null && connectableDevice.isConnected());
        return connectableDevice != null && connectableDevice.isConnected();
    }

    /**
     * Launches one item on the connected device and, on success, wires up state tracking and
     * polling. It is called from onStartCommand and again from the Finished callback for each
     * following playlist item.
     */
    public void playMedia(final VideoPlayerMetadata videoPlayerMetadata) {
        UtilMethods.LogMethod(TAG + "playMedia", "playMedia");
        UtilMethods.LogMethod(TAG + "videoPlayerMetadata", videoPlayerMetadata);
        UtilMethods.LogMethod(TAG + "isConnected", isConnected());
        // Quietly does nothing without metadata or a connected device.
        if (videoPlayerMetadata == null || !isConnected())
            return;
        com.connectsdk.core.MediaInfo mediaInfo;

        subtitleInfo = null;
        try {
            if (subtitleModel != null) {
                // Any exception while building leaves subtitleInfo null, so the video still
                // launches, just without subtitles.
                subtitleInfoBuilder = new SubtitleInfo.Builder(subtitleModel.getSrc());

                subtitleInfoBuilder.setMimeType("text/vtt");
                subtitleInfoBuilder.setLabel(subtitleModel.getSrcLang());
                subtitleInfoBuilder.setLanguage(subtitleModel.getLabel());

                subtitleInfo = new SubtitleInfo(subtitleInfoBuilder);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // subtitleInfo is cleared on each call and only rebuilt when subtitleModel is non-null, so
        // a start without a subtitle sends none here and below.
        if (subtitleInfo != null) {
            new MediaInfo.Builder(subtitleInfo.getUrl(), "text/vtt").build();
        }

        if (subtitleInfo != null) {
            mediaInfo = new com.connectsdk.core.MediaInfo.Builder(videoPlayerMetadata.getPlayback_url(), "video/*")
                    .setTitle(videoPlayerMetadata.getVideo_name())
                    .setDescription(videoPlayerMetadata.getVideo_sub_name())
                    .setIcon(videoPlayerMetadata.getImage_url())
                    .setSubtitleInfo(subtitleInfo)
                    .build();
        } else {
            mediaInfo = new com.connectsdk.core.MediaInfo.Builder(videoPlayerMetadata.getPlayback_url(), "video/*")
                    .setTitle(videoPlayerMetadata.getVideo_name())
                    .setDescription(videoPlayerMetadata.getVideo_sub_name())
                    .setIcon(videoPlayerMetadata.getImage_url())
                    .build();
        }

        MediaMetadata mediaMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
        if (subtitleInfo != null) {
            mediaMetadata
                    .putString(
                            MediaMetadata.KEY_TITLE,
                            subtitleInfo.getLabel());
            mediaMetadata
                    .putString(
                            MediaMetadata.KEY_SUBTITLE,
                            subtitleInfo.getUrl());
        }

        MediaInfo.Builder mediaInfoBuilder = new MediaInfo.Builder(videoPlayerMetadata.getPlayback_url());
        mediaInfoBuilder.setStreamType(MediaInfo.STREAM_TYPE_BUFFERED);
        mediaInfoBuilder.setMetadata(mediaMetadata);
        mediaInfoBuilder.setContentType("video/mp4");

        MediaQueueItem mediaQueueItem2 = new MediaQueueItem.Builder(mediaInfoBuilder.build())
                .build();

        MediaQueueItem mediaQueueItem1 = new MediaQueueItem.Builder(mediaInfoBuilder.build())
                .build();

        MediaQueueItem mediaQueueItem3 = new MediaQueueItem.Builder(mediaInfoBuilder.build())
                .build();

        MediaPlayer mediaPlayer = connectableDevice.getCapability(MediaPlayer.class);

        // The false argument asks for no looping. The launch reports back through the listener
        // below.
        mediaPlayer.playMedia(mediaInfo, false, new MediaPlayer.LaunchListener() {
            @Override
            public void onError(ServiceCommandError error) {
                UtilMethods.LogMethod(TAG + "playMedia_onError", error);
                // A failed launch stops the service, and onDestroy then disconnects the device.
                stopSelf();
            }

            @Override
            public void onSuccess(MediaPlayer.MediaLaunchObject object) {
                UtilMethods.LogMethod(TAG + "playMedia_onSuccess", "playMedia_onSuccess");
                if (subtitleInfo != null) {
                    if (subtitleInfo.getUrl() != null) {
                        // The second argument is the subtitle URL, or "" when there is none.
                        mediaObject = new MediaObject(videoPlayerMetadata.getVideo_name(), subtitleInfo.getUrl(), videoPlayerMetadata.getImage_url(), "video/*", videoPlayerMetadata.getPlayback_url(), connectableDevice.getFriendlyName(), videoPlayerMetadata.isLive());
                    } else {
                        mediaObject = new MediaObject(videoPlayerMetadata.getVideo_name(), "", videoPlayerMetadata.getImage_url(), "video/*", videoPlayerMetadata.getPlayback_url(), connectableDevice.getFriendlyName(), videoPlayerMetadata.isLive());
                    }

                } else {
                    mediaObject = new MediaObject(videoPlayerMetadata.getVideo_name(), "", videoPlayerMetadata.getImage_url(), "video/*", videoPlayerMetadata.getPlayback_url(), connectableDevice.getFriendlyName(), videoPlayerMetadata.isLive());
                }
                // Volume is read only when the device can set it. A reading of 0.35 is stored as
                // 35, and a failed read stores 0.
                mediaObject.setCanChangeVolume(connectableDevice.hasCapability(VolumeControl.Volume_Set));
                if (mediaObject.getCanChangeVolume()) {
                    connectableDevice.getCapability(VolumeControl.class).getVolume(new VolumeControl.VolumeListener() {
                        @Override
                        public void onSuccess(Float aFloat) {
                            mediaObject.setCurrentVolume((int) (aFloat * 100));
                        }

                        @Override
                        public void onError(ServiceCommandError error) {
                            mediaObject.setCurrentVolume(0);
                        }
                    });
                }

                // Runs before mMediaControl is assigned, so the notification appears even if the
                // launch returned no media control.
                newNotification();
                mMediaControl = object.mediaControl;
                sendCustomBroadcast(NOTIFY_CAST_VIDEO_META_DATA, mediaObject);
                // Without a media control there is no play-state subscription and no polling,
                // though the metadata broadcast has already gone out.
                if (mMediaControl == null)
                    return;

                mMediaControl.subscribePlayState(new MediaControl.PlayStateListener() {
                    @Override
                    public void onSuccess(MediaControl.PlayStateStatus object) {
                        switch (object) {
                            case Finished:
                                UtilMethods.LogMethod(TAG + "PlayStateStatus_Finished", "Finished");

                                // Counts finished items to select the next playlist entry.
                                pressed += 1;

                                if (videoPlayerMetadataArrayList != null && videoPlayerMetadataArrayList.size() > pressed) {
                                    sendCustomBroadcast(NOTIFY_CAST_UPDATE, null);
                                    // Starting the next item goes through playMedia again, which
                                    // subscribes and starts polling again. The subtitle belongs to
                                    // the started item, so the next one is sent without it.
                                    subtitleModel = null;
                                    playMedia(videoPlayerMetadataArrayList.get(pressed));
                                } else {


                                    // When the playlist is exhausted or absent, the notification
                                    // is cancelled and the UI is told the session is over.
                                    NotificationsHelper.cancelNotification(mContext);
                                    sendCustomBroadcast(NOTIFY_CAST_DELETE, null);


                                }
                                break;
                            case Playing:
                                UtilMethods.LogMethod(TAG + "PlayStateStatus_playing", "playing");

                                // The flag is set before newNotification so the redraw shows the
                                // pause button.
                                PlayerCastConstants.SONG_PAUSED = false;
                                sendCustomBroadcast(NOTIFY_CAST_PLAY, null);
                                newNotification();
                                break;
                            case Unknown:
                                UtilMethods.LogMethod(TAG + "PlayStateStatus_Unknown", "Unknown");
                                break;
                            case Buffering:
                                UtilMethods.LogMethod(TAG + "PlayStateStatus_Buffering", "Buffering");

                                sendCustomBroadcast(NOTIFY_CAST_LOADING, null);
                                break;
                            case Idle:
                                UtilMethods.LogMethod(TAG + "PlayStateStatus_Idle", "Idle");

                                sendCustomBroadcast(NOTIFY_CAST_IDLE, null);
                                break;
                            case Paused:
                                UtilMethods.LogMethod(TAG + "PlayStateStatus_Paused", "Paused");
                                // The flag is set before newNotification so the redraw shows the
                                // play button.
                                PlayerCastConstants.SONG_PAUSED = true;
                                sendCustomBroadcast(NOTIFY_CAST_PAUSE, null);
                                newNotification();
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onError(ServiceCommandError error) {
                        UtilMethods.LogMethod(TAG + "PlayStateStatus_error", error);
                    }
                });
                // The listeners must exist before startUpdating, because the timer task fires
                // immediately and passes these fields to the device.
                createListeners();
                startUpdating();

            }
        });

    }

    /**
     * Every PendingIntent uses request code 0, but the intents carry different actions, so the
     * system keeps them as separate PendingIntents.
     */
    public void setListeners(RemoteViews simpleContentView) {
        Intent previousSongIntent = new Intent(NOTIFY_CAST_PREVIOUS);
        Intent deleteSessionIntent = new Intent(NOTIFY_CAST_DELETE);
        Intent pauseIntent = new Intent(NOTIFY_CAST_PAUSE);
        Intent nextSongIntent = new Intent(NOTIFY_CAST_NEXT);
        Intent playIntent = new Intent(NOTIFY_CAST_PLAY);
        Intent homeIntent = new Intent(NOTIFY_CAST_HOME);
        PendingIntent pendingIntentPlay=null;
        // Now it will send play broadcast to all receivers;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntentPlay =
                    PendingIntent.getBroadcast(mContext, 0, playIntent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntentPlay =
                    PendingIntent.getBroadcast(mContext, 0, playIntent, PendingIntent.FLAG_ONE_SHOT);
        }
        // Tapping play sends the NOTIFY_CAST_PLAY action as a system broadcast, which
        // mNotificationBroadCaster is registered to receive.
        simpleContentView.setOnClickPendingIntent(R.id.btnPlay, pendingIntentPlay);


        PendingIntent pendingIntentPause =null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntentPause =
                    PendingIntent.getBroadcast(mContext, 0, pauseIntent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntentPause =
                    PendingIntent.getBroadcast(mContext, 0, pauseIntent, PendingIntent.FLAG_ONE_SHOT);
        }
        simpleContentView.setOnClickPendingIntent(R.id.btnPause, pendingIntentPause);



        PendingIntent pendingIntentDeleteSession =null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntentDeleteSession =
                    PendingIntent.getBroadcast(mContext, 0, deleteSessionIntent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntentDeleteSession =
                    PendingIntent.getBroadcast(mContext, 0, deleteSessionIntent, PendingIntent.FLAG_ONE_SHOT);
        }

        // The stop button sends NOTIFY_CAST_DELETE.
        simpleContentView.setOnClickPendingIntent(R.id.btnStop, pendingIntentDeleteSession);

    }

    /**
     * Polling always stops. The stop command is sent only when connected with a media control,
     * after polling has stopped.
     */
    public void stop() {
        stopUpdating();
        if (!isConnected() || mMediaControl == null)
            return;
        mMediaControl.stop(null);
    }

    /**
     * The argument is the target position passed straight to seek. With no device, or no Seek
     * capability, it shows a toast instead. A failed seek is ignored; a successful one recreates
     * the poll listeners.
     */
    public void seekTo(int duration) {
        UtilMethods.LogMethod(TAG + "seekTo", duration);
        if (connectableDevice == null || !connectableDevice.hasCapability(MediaControl.Seek)) {
            Toast.makeText(mContext, mContext.getString(R.string.not_compatible), Toast.LENGTH_SHORT).show();
            return;
        }
        if (!isConnected() || mMediaControl == null)
            return;


        mMediaControl.seek(duration, new ResponseListener<Object>() {
            @Override
            public void onSuccess(Object object) {
                createListeners();
            }

            @Override
            public void onError(ServiceCommandError error) {


            }
        });
    }

    /**
     * Requires an active media control even though the volume goes through VolumeControl, so
     * requests made before a launch succeeds are dropped.
     */
    public void setVolume(float volume) {

        if (!isConnected() || mMediaControl == null)
            return;
        connectableDevice.getCapability(VolumeControl.class).setVolume(volume, null);
    }

    /**
     * Picks the cast image from the metadata. With one image it returns that image. With more,
     * hint type 0 gets the first and any other type gets the second; for example, three images
     * with type 1 return images[1]. It returns null when there is no metadata or no images.
     */
    @SuppressLint("RestrictedApi")
    private static class ImagePickerImpl extends ImagePicker {

        @Override
        public WebImage onPickImage(final MediaMetadata metadata,
                                    final ImageHints hints) {
            final int type = hints.getType();
            WebImage image = null;

            if ((metadata != null) && metadata.hasImages()) {
                List<WebImage> images = metadata.getImages();

                if (images.size() == 1) {
                    image = images.get(0);
                } else {
                    if (type == 0) {
                        image = images.get(0);
                    } else {
                        image = images.get(1);
                    }
                }
            }

            return image;
        }
    }

}
