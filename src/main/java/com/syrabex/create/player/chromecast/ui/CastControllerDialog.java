/*
 * Customizes the media router's controller dialog for a Cast route. On creation it recolors the
 * panels, stop button and icons from a resolved theme, and replaces the built-in title with its
 * own two-line text view. It also attaches a listener that swaps the volume icon and sends the
 * slider value to the route. The title comes from the current Cast session's remote media client
 * and is refreshed on a Handler loop that starts in onCreate and is cancelled in
 * onDetachedFromWindow. Theme lookups go through resolveTheme, which depends on the cast control
 * configuration loaded at the start of onCreate.
 */
package com.syrabex.create.player.chromecast.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.mediarouter.app.MediaRouteControllerDialog;
import androidx.mediarouter.media.MediaRouter;

import com.syrabex.create.CreateApp;
import com.syrabex.create.helpers.TypefaceCache;
import com.syrabex.create.models.Translations;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.views.player.models.PlayerControlConfig;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.quanenia.dcn.R;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import java.util.Objects;

public class CastControllerDialog extends MediaRouteControllerDialog {
    /**
     * Found in onCreate; its progress at that moment picks the first volume icon, and it receives
     * the VolumeSeekListener.
     */
    SeekBar volumeSlider;

    static final int stopButtonId = android.R.id.button1;
    private TextView titleText;
    private Runnable refreshTask;
    /**
     * Created in onCreate and kept so onDetachedFromWindow can remove the pending refreshTask from
     * the same queue; it is null before that, which the detach check allows.
     */
    private Handler handler;
    private PlayerControlConfig controlConfig;
    /**
     * Cache for resolveTheme, filled only when a control configuration exists.
     */
    private Theme theme;
    private SessionManager sessionManager;


    public CastControllerDialog(Context context) {
        super(context, R.style.Theme_MediaRouter_Custom);
    }

    @Override
    public MediaSessionCompat.Token getMediaSession() {
        return super.getMediaSession();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MediaRouter router = MediaRouter.getInstance(getContext());
        MediaRouter.RouteInfo route = router.getSelectedRoute();
        // Must run before any resolveTheme call below, because resolveTheme prefers the
        // configuration's theme over the static page theme only when controlConfig is set.
        controlConfig = ContentfulUtil.Companion.getCastConfiguration().getcastConfigControl();

        TextView tvConnectionStatus = findViewById(R.id.mr_name);
        View titleBar = findViewById(R.id.mr_title_bar);
        View buttonPanel = findViewById(R.id.buttonPanel);
        View defaultControl = findViewById(R.id.mr_default_control);
        View mediaControl = findViewById(R.id.mr_media_main_control);

        // The header color paints the title bar and button panel, and the body color paints both
        // control areas; each view may be absent from the layout, so each is null-checked.
        if (titleBar != null)
            titleBar.setBackgroundColor(ThemeEngine.getColor(resolveTheme().getHeader().getBackground().getPrimaryColor().getCode()));
        if (buttonPanel != null)
            buttonPanel.setBackgroundColor(ThemeEngine.getColor(resolveTheme().getHeader().getBackground().getPrimaryColor().getCode()));
        if (defaultControl != null)
            defaultControl.setBackgroundColor(ThemeEngine.getColor(resolveTheme().getBody().getBackground().getPrimaryColor().getCode()));
        if (mediaControl != null)
            mediaControl.setBackgroundColor(ThemeEngine.getColor(resolveTheme().getBody().getBackground().getPrimaryColor().getCode()));
        if (tvConnectionStatus != null) {
            tvConnectionStatus.setTextColor(ThemeEngine.getColor(resolveTheme().getHeader().getAccent().getPrimaryColor().getCode()));
            tvConnectionStatus.setText(route.getName());
        }

        // The stop button is found by the framework's button1 id and restyled with translated
        // text, a cached typeface and the header's secondary accent color.
        Button btnStop = findViewById(stopButtonId);
        if (btnStop != null) {
            btnStop.setText(Translations.translate("label_player_stop_casting"));
            btnStop.setTypeface(TypefaceCache.INSTANCE.getTypeface(getContext(), 7), Typeface.NORMAL);
            btnStop.setTextColor(ThemeEngine.getColor(resolveTheme().getHeader().getAccent().getSecondaryColor().getCode()));
            btnStop.setTextSize(16f);
            btnStop.setAllCaps(false);

        }

        LinearLayout lytTitleContainer = findViewById(R.id.mr_control_title_container);

        if (lytTitleContainer != null) lytTitleContainer.setVisibility(View.VISIBLE);
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_close);

        Bitmap bitmap = null;
        if (drawable != null) {
            // The cast assumes ic_close resolves to a bitmap drawable; any other drawable type
            // throws ClassCastException here.
            BitmapDrawable bitmapDrawable = ((BitmapDrawable) drawable);
            bitmap = bitmapDrawable.getBitmap();
        }

        if (bitmap != null) {
            // Phones get a 50x50 pixel copy of the close icon and tablets a 40x40 copy; if no
            // bitmap was read, the unscaled drawable is kept.
            if (!CreateApp.getInstance().isTablet()) {
                drawable = new BitmapDrawable(getContext().getResources(), Bitmap.createScaledBitmap(bitmap, 50, 50, true));
            } else {
                drawable = new BitmapDrawable(getContext().getResources(), Bitmap.createScaledBitmap(bitmap, 40, 40, true));
            }
        }


        // This single tinted drawable instance is set on both the playback control and the close
        // button, so its color filter shows on both.
        setIconTint(ThemeEngine.getColor(resolveTheme().getHeader().getAccent().getPrimaryColor().getCode()), drawable);
        ImageButton imgPlaybackCtrl = findViewById(R.id.mr_control_playback_ctrl);
        if (imgPlaybackCtrl != null) {
            imgPlaybackCtrl.setImageDrawable(drawable);
        }

        LinearLayout lytVolumeControlBackground = findViewById(R.id.mr_dialog_area); //Volume background view
        int backgroundShape = R.drawable.cast_volume_controller_background;
        LayerDrawable castDialogBackground = (LayerDrawable) ContextCompat.getDrawable(CreateApp.getInstance().getApplicationContext(), backgroundShape);
        if (lytVolumeControlBackground != null) {
            lytVolumeControlBackground.setBackground(castDialogBackground);
        }

        volumeSlider = findViewById(R.id.mr_volume_slider);
        VolumeSeekListener seekListener = new VolumeSeekListener();
        Drawable drawableVol = null;

        if (volumeSlider != null) {
            // Progress 0 picks ic_unmute and any other value picks ic_mute; onProgressChanged
            // applies the same rule as the slider moves.
            if (volumeSlider.getProgress() == 0) {
                drawableVol = ContextCompat.getDrawable(getContext(), R.drawable.ic_unmute);
            } else {
                drawableVol = ContextCompat.getDrawable(getContext(), R.drawable.ic_mute);
            }
        }

        if (drawableVol != null)
            setIconTint(ThemeEngine.getColor(resolveTheme().getBody().getAccent().getPrimaryColor().getCode()), drawableVol);

        LinearLayout layout = findViewById(R.id.mr_volume_control);

        int index = 0;
        if (layout != null) {
            int childCount = layout.getChildCount();
            // Only index 0 is acted on, so the first child of the volume row, cast to
            // AppCompatImageView, gets the icon and the other children are untouched.
            while (index < childCount) {
                if (index == 0) {
                    AppCompatImageView imageView = (AppCompatImageView) layout.getChildAt(index);
                    imageView.setImageDrawable(drawableVol);
                }
                index++;
            }
        }

        volumeSlider.setOnSeekBarChangeListener(seekListener);

        CastContext castContext = CastContext.getSharedInstance();
        Objects.requireNonNull(castContext);
        // Must be set before refreshTitle runs, since getActiveRemoteClient reads it; a failure
        // there would be swallowed and leave the title blank.
        sessionManager = castContext.getSessionManager();

        AppCompatTextView controlTitleText = findViewById(R.id.mr_control_title);
        if (controlTitleText != null) {
            controlTitleText.setVisibility(View.GONE);
        }
        // Clears the container, including the hidden built-in title, so the titleText added below
        // is its only child.
        if (lytTitleContainer != null) lytTitleContainer.removeAllViews();

        titleText = new TextView(CreateApp.getInstance().getApplicationContext());
        titleText.setText("");
        titleText.setMaxLines(2);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setTextSize(16f);
        titleText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        titleText.setTypeface(TypefaceCache.INSTANCE.getTypeface(getContext(), 7), Typeface.NORMAL);

        // Fills the title once before the timed loop starts.
        refreshTitle();

        if (lytTitleContainer != null) lytTitleContainer.addView(titleText);
        ImageButton imgCloseButton = findViewById(R.id.mr_close);
        if (imgCloseButton != null) imgCloseButton.setImageDrawable(drawable);

        handler = new Handler();
        // A one-element array lets the anonymous Runnable change the delay it re-posts with.
        final Integer[] time = {0};

        // Refreshes the title right away once, then every second
        refreshTask = new Runnable() {
            @Override
            public void run() {
                refreshTitle();
                // The first run, posted at 1000 ms, re-posts with a 0 ms delay and then sets the
                // delay to 1000. It therefore runs again at once and afterwards every 1000 ms
                // until its callbacks are removed.
                getHandler(CastControllerDialog.this).postDelayed(this, time[0]);
                if (time[0] == 0) {
                    time[0] = time[0] + 1000;
                }
            }
        };

        handler.postDelayed(refreshTask, 1000);

    }

    /**
     * Gives the Runnable the dialog's handler, so it re-posts on the same queue that
     * onDetachedFromWindow clears.
     */
    private static Handler getHandler(CastControllerDialog dialog) {
        return dialog.handler;
    }

    /**
     * Returns the cached theme if there is one. Otherwise it takes the configuration's theme and
     * caches it, or, with no configuration, fetches the static page theme on every call without
     * caching it.
     */
    private Theme resolveTheme() {
        if (theme != null)
            return theme;
        else
            return (controlConfig != null) ? (theme = controlConfig.getTheme()) : ThemeEngine.getInstance().getStaticPageTheme("page_media_details");
    }

    /**
     * SRC_ATOP keeps the drawable's alpha shape and fills it with the color; a null drawable is
     * ignored.
     */
    private void setIconTint(int androidColor, Drawable drawable){
        if (drawable != null)
            drawable.setColorFilter(androidColor, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * A missing connected client, an idle player, missing media info or missing metadata each show
     * the translated no-media label. Otherwise the series title wins over the plain title. If the
     * series title is null and the title is null or empty, the text stays as it was, and any
     * exception also leaves it unchanged.
     */
    private void refreshTitle() {
        try {
            RemoteMediaClient client = getActiveRemoteClient();
            if (client != null) {
                MediaInfo mInfo = client.getMediaInfo();
                MediaStatus mState = client.getMediaStatus();
                if (mState != null && mState.getPlayerState() == MediaStatus.PLAYER_STATE_IDLE) {
                    titleText.setText(Translations.translate("label_no_media_selected"));
                } else if (mInfo != null) {
                    MediaMetadata meta = mInfo.getMetadata();
                    if (meta != null) {
                        if (meta.getString(MediaMetadata.KEY_SERIES_TITLE) != null) {
                            String title = meta.getString(MediaMetadata.KEY_SERIES_TITLE);
                            titleText.setText(title);
                        } else if (meta.getString(MediaMetadata.KEY_TITLE) != null && !Objects.equals(meta.getString(MediaMetadata.KEY_TITLE), "")) {
                            titleText.setText(meta.getString(MediaMetadata.KEY_TITLE));
                        }
                    } else {
                        titleText.setText(Translations.translate("label_no_media_selected"));
                    }
                } else {
                    titleText.setText(Translations.translate("label_no_media_selected"));
                }
            } else {
                titleText.setText(Translations.translate("label_no_media_selected"));
            }

        } catch (Exception ignored) {
        }
    }

    private RemoteMediaClient getActiveRemoteClient() {
        // Returns the client only for a session that exists and is connected, otherwise null,
        // which refreshTitle treats as nothing playing.
        CastSession currentSession = sessionManager.getCurrentCastSession();
        if (currentSession != null && currentSession.isConnected()) {
            return currentSession.getRemoteMediaClient();
        }
        return null;
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null) {
            // Stops the refresh loop; without this the handler would keep re-posting refreshTask
            // after the dialog is gone.
            handler.removeCallbacks(refreshTask);
        }
    }

    @Override
    public void setVolumeControlEnabled(boolean volumeControlEnabled) {
        // Delegates unchanged; the fragment enables volume control right after constructing the
        // dialog.
        super.setVolumeControlEnabled(volumeControlEnabled);
    }

    public class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {

        /**
         * Looked up when the listener is built, which happens in onCreate after the layout is set;
         * if the view is absent, onProgressChanged does nothing.
         */
        LinearLayout lytVolCtrl = findViewById(R.id.mr_volume_control);

        /**
         * Ignores its argument and delegates to the private no-argument constructor.
         */
        public VolumeSeekListener(SyntheticTag tag) {
            this();
        }

        private VolumeSeekListener() {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            if (lytVolCtrl != null) {
                // Same icon rule as onCreate, 0 for ic_unmute and anything higher for ic_mute,
                // tinted with the body accent color; a fresh drawable is fetched on each change.
                if (progress == 0) {
                    Drawable circle = ContextCompat.getDrawable(getContext(), R.drawable.ic_unmute);
                    setIconTint(ThemeEngine.getColor(resolveTheme().getBody().getAccent().getPrimaryColor().getCode()), circle);
                    AppCompatImageView imageView = (AppCompatImageView) lytVolCtrl.getChildAt(0);
                    imageView.setImageDrawable(circle);
                } else {
                    Drawable circle = ContextCompat.getDrawable(getContext(), R.drawable.ic_mute);
                    setIconTint(ThemeEngine.getColor(resolveTheme().getBody().getAccent().getPrimaryColor().getCode()), circle);
                    AppCompatImageView imageView = (AppCompatImageView) lytVolCtrl.getChildAt(0);
                    imageView.setImageDrawable(circle);
                }

                seekBar.setProgress(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        /**
         * Sends the slider value to the route when a drag ends rather than on each progress
         * change; the slider's tag must hold a MediaRouter.RouteInfo, or the cast throws
         * ClassCastException.
         */
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            ((MediaRouter.RouteInfo) seekBar.getTag()).requestSetVolume(seekBar.getProgress());
        }
    }
}
