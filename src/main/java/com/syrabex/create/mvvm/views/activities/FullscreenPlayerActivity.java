/*
 * Shows one media item in a fullscreen player. getStartIntent hands the media over in a static
 * field, and getExtras lets JSON saved in app preferences replace it and reads an optional
 * concurrency object from the intent. initActivity inflates the layout and resolves these inputs,
 * then either builds a PlayerFragment into the holder view or closes the screen when the media
 * cannot be played. Lifecycle callbacks pass on to the player: pause on stop, picture-in-picture
 * changes, leave hints, and release on destroy or on a new intent. Cast state changes switch
 * app-wide flags and the player's cast button, and many listener callbacks are left empty.
 */
package com.syrabex.create.mvvm.views.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import com.syrabex.create.CreateApp;
import com.syrabex.create.helpers.AppPreferences;
import com.syrabex.create.helpers.NavigationHelper;
import com.syrabex.create.mvvm.interfaces.MediaItemListener;
import com.syrabex.create.mvvm.rest.models.contentful.TagStyle;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.views.models.products.Product;
import com.syrabex.create.mvvm.views.models.view.Dimensions;
import com.syrabex.create.mvvm.views.models.view.MediaItem;
import com.syrabex.create.mvvm.views.models.view.Page;
import com.syrabex.create.mvvm.views.models.view.PageComponent;
import com.syrabex.create.mvvm.views.player.interfaces.PlayBackStatusInterface;
import com.syrabex.create.mvvm.views.player.models.PlayerConfiguration;
import com.syrabex.create.mvvm.views.player.models.PlayerSize;
import com.syrabex.create.mvvm.views.player.views.PlayerFragment;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.mvvm.views.views.ThemableImageView;
import com.syrabex.create.player.chromecast.CastActivity;
import com.syrabex.create.player.chromecast.CastStateListener2;
import com.quanenia.dcn.R;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.gson.Gson;

import app.media.AppInfo;
import app.media.MediaContent;

import java.util.ArrayList;
import java.util.List;

public class FullscreenPlayerActivity extends CastActivity implements CastStateListener2, CastStateListener,
        PlayBackStatusInterface, MediaItemListener {
    /**
     * onSaveInstanceState stores the media under this key and onRestoreInstanceState reads it
     * back, so the media survives process death, which a static field does not.
     */
    public static final String KEY_MEDIA_OBJ = FullscreenPlayerActivity.class.getName() + ".mediaObj";
    /**
     * Intent extra holding a Serializable AppInfo; getExtras casts it directly, so any other type
     * under this key throws.
     */
    public static final String KEY_STREAM_OBJ = FullscreenPlayerActivity.class.getName() + ".streamObj";
    /**
     * Being static, this is shared by every instance of the activity and lives until onDestroy
     * clears it.
     */
    private static MediaContent mediaObj;
    /**
     * The fragment is added with addView into the player holder rather than through a fragment
     * manager; it stays null until initPlayer runs and is set back to null after each release.
     */
    private PlayerFragment playerFragment;
    private AppInfo mConcurrencyObj;
    private ProgressBar progressBufferingFullscreen;

    /**
     * Called from onDestroy so the static field stops referencing the media once the screen is
     * gone.
     */
    private static void clearMediaObj() {
        mediaObj = null;
    }

    /**
     * The preference JSON takes precedence. If it is absent, the media set by getStartIntent is
     * kept.
     */
    private void getExtras() {
        // A non-null preference value overwrites whatever getStartIntent placed in the static
        // field.
        if (new AppPreferences().getFullScreenObject() != null) {
            mediaObj = new Gson().fromJson(new AppPreferences().getFullScreenObject(), MediaContent.class);
        }
        // Stays null when the intent has no such extra, and initPlayer then skips
        // setConcurrencyData.
        mConcurrencyObj = (AppInfo) getIntent().getSerializableExtra(KEY_STREAM_OBJ);
    }

    /**
     * The returned Intent has no extras of its own, because the media travels in the static field;
     * callers may still add KEY_STREAM_OBJ.
     */
    public static Intent getStartIntent(@NonNull Context context, @NonNull MediaContent mediaObj) {
        FullscreenPlayerActivity.mediaObj = mediaObj;
        return new Intent(context, FullscreenPlayerActivity.class);
    }

    private void initActivity() {
        setContentView(R.layout.activity_fullscreen_player);
        progressBufferingFullscreen = findViewById(R.id.progress_buffering_fullscreen);
        getExtras();
        // A missing media id is accepted only for a trailer: a trailer with a null id plays, while
        // a non-trailer with a null id, or no media at all, finishes the activity at once.
        if (mediaObj != null && (mediaObj.getMediaId() != null || mediaObj.isTrailer())) {
            initPlayer();
        } else {
            finish();
        }
    }

    private void initPlayer() {
        PlayerConfiguration configuration = ContentfulUtil.Companion.getPlayerConfiguration();
        // Fullscreen controls are picked by whether the media is live, and their orientation
        // switch is turned off before the configuration reaches the player.
        configuration.getFullScreenPlayerControls(mediaObj.isLiveType()).setShowOrientationSwitch(false);
        Theme theme = configuration.getFullScreenPlayerControls(mediaObj.isLiveType()).getTheme();
        if (theme != null && progressBufferingFullscreen != null) {
            // Tints the buffering spinner with the theme's tertiary accent colour; SRC_IN keeps
            // the spinner's shape and replaces only its colour.
            progressBufferingFullscreen.getIndeterminateDrawable().setColorFilter(ThemeEngine.
                            getColor(theme.getBody().getAccent().getTertiaryColor().getCode()),
                    PorterDuff.Mode.SRC_IN);
        }
        // Guards against a second player being built; onNewIntent sets the field to null first, so
        // that path always builds a fresh one.
        if (playerFragment == null) {
            PlayerSize.Mode mode = PlayerSize.Mode.FULLSCREEN;
            playerFragment = new PlayerFragment(this, configuration, this, mode);
            // Order of setup: load the media, attach concurrency data, set the size mode,
            // initialize, start playback, and only then add the player to the holder.
            playerFragment.loadPlayerData(mediaObj);

            if (mConcurrencyObj != null) {
                playerFragment.setConcurrencyData(mConcurrencyObj);
            }
            playerFragment.switchPlayerSizeMode(mode);
            playerFragment.initialize();
            // Autoplay comes from the fullscreen controls, and resuming from the last position
            // comes from the player configuration.
            playerFragment.startPlayback(configuration.getFullScreenPlayerControls(mediaObj.isLiveType()).
                    getEnableAutoPlay(), configuration.getPlayFromLastPosition());
            FrameLayout holder = findViewById(R.id.player_holder);
            holder.addView(playerFragment);
        }
    }

    private static void setMediaObj(MediaContent mediaObj) {
        FullscreenPlayerActivity.mediaObj = mediaObj;
    }

    @Override
    public void onBackPressed() {
        // The player gets the back press first, and the activity handles it only when there is no
        // player or backPressed returns true.
        if (playerFragment == null || playerFragment.backPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCastDownload() {

    }

    @Override
    public void onCastStateChanged(int newState) {
        // Only NO_DEVICES_AVAILABLE clears the app-wide initialized and mini-controller flags and
        // hides the cast button; every other state sets initialized and shows the button, leaving
        // the mini-controller flag as it was.
        if (newState == CastState.NO_DEVICES_AVAILABLE) {
            CreateApp.setInitialized(false);
            CreateApp.setMiniControllerVisible(false);
            if (playerFragment != null) {
                playerFragment.setCastButton(false);
            }
        } else {
            CreateApp.setInitialized(true);
            if (playerFragment != null) {
                playerFragment.setCastButton(true);
            }
        }
    }

    @Override
    public void onConnected() {
        // Once a cast session connects, the fullscreen screen closes.
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The playing flag is set before initActivity, so it is true even when initActivity
        // finishes at once; onDestroy resets it.
        new AppPreferences().setMediaPlaying(true);
        initActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        new AppPreferences().setMediaPlaying(false);
        // Destroys the player and clears its control bridge before dropping the reference, the
        // same release steps onNewIntent uses.
        if (playerFragment != null) {
            playerFragment.onDestroy();
            playerFragment.clearPlayerControlBridge();
            playerFragment = null;
        }
        playerFragment = null;
        clearMediaObj();
        FrameLayout holder = findViewById(R.id.player_holder);
        if (holder != null) {
            holder.removeAllViews();
        }
        // Counterpart of the keep-screen-on flag added in onResume.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new layout replaces the one that held the player, which lets its player go, so the
        // player is released as at destroy and initActivity places a new one in the new holder.
        if (playerFragment != null) {
            playerFragment.onDestroy();
            playerFragment.clearPlayerControlBridge();
            playerFragment = null;
        }
        initActivity();
    }

    public void openCast() {
        if (playerFragment != null) {
            // Public entry point that asks the player to close so playback can move to a cast
            // device.
            playerFragment.closePlayerForCasting();
        }
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, @NonNull Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);

        if (isInPictureInPictureMode) {
            if (playerFragment != null) {
                playerFragment.updatePipChanges(true);
            }
        } else {
            if (playerFragment != null) {
                playerFragment.updatePipChanges(false);
            }
            // Leaving picture-in-picture while the lifecycle is only CREATED, meaning the activity
            // is already stopped, stops playback and drops the player; otherwise the player keeps
            // running back in full screen.
            if (this.getLifecycle().getCurrentState() == Lifecycle.State.CREATED) {
                if (playerFragment != null) {
                    playerFragment.stopPlayback();
                    playerFragment.removeListener();
                    playerFragment = null;
                }
            }
        }
    }

    @Override
    public void onPlayBackStatusEnded() {

    }

    @Override
    public void onPlayBackStatusStarted() {

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // getParcelable gives null when the key is absent, and the check below then finishes the
        // activity.
        setMediaObj(savedInstanceState.getParcelable(KEY_MEDIA_OBJ));
        // Like initActivity, this check accepts a trailer that has no media id.
        if (mediaObj == null || (mediaObj.getMediaId() == null && !mediaObj.isTrailer())) {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps the display awake while the player is in the foreground.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putParcelable(KEY_MEDIA_OBJ, mediaObj);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (playerFragment != null) {
            // Stopping only pauses playback; the player itself is kept until destroy.
            playerFragment.onPauseClicked();
        }
    }

    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();
        if (playerFragment != null) {
            // Passed on so the player can react when the user leaves the screen by choice, for
            // example with the Home button.
            playerFragment.onUserHintLeave();
        }
    }

    @Override
    public void onLoadPage(Page page) {

    }

    @Override
    public void onLoadComponent(PageComponent component) {

    }

    @Override
    public void onChangePlayerSize(PlayerSize.Mode mode, Boolean isBack) {
    }

    @Override
    public void showPlayerErrorOnPortraitMode(String description, boolean retry) {
    }

    @Override
    public void onInfoIconClicked(MediaItem mediaItem) {

    }

    @Override
    public void onRemoveFavoriteClicked(MediaItem mediaItem, int position) {

    }

    @Override
    public void onDownloadIconClicked(MediaItem mediaItem, Integer position) {

    }

    @Override
    public void onShareButtonClicked(MediaItem mediaItem) {

    }

    @Override
    public void onContinueWatchingLongPress(MediaItem mediaItem, String bgUrl) {

    }

    @Override
    public void onMediaItemFocus(MediaItem mediaItem) {

    }

    @Override
    public void onDetailsPageRailListLoaded() {

    }

    @Override
    public void onCategorySelected(MediaItem mediaItem, ThemableImageView view, List<TagStyle> categories,
                                   Dimensions dimensions, String source) {

    }

    @Override
    public void onProductClickListener(Product product, Boolean shouldLaunch) {

    }

    @Override
    public void onMediaItemDetailsSelected(MediaItem mediaItem, ThemableImageView view) {
        if (mediaItem != null) {
            playerFragment.stopPlayback();
            // Before opening the details screen, the orientation is requested as landscape on
            // tablets and portrait otherwise; the player then finishes.
            if (CreateApp.getInstance().isTablet()) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            Intent intent = DetailsViewActivity.Companion.getStartIntent(FullscreenPlayerActivity.this,
                    mediaItem, true);
            startActivity(intent);
            finish();
        }

    }

    @Override
    public void onMediaItemNotAvailable() {

    }

    @Override
    public void onMediaLoaded(@NonNull String title) {

    }

    @Override
    public void onMediaItemPlaySelected(@NonNull MediaItem mediaItem) {

    }

    @Override
    public void onHideFullScreenProgress() {
        if (progressBufferingFullscreen != null) {
            // Hides the fullscreen buffering spinner once the player reports it is no longer
            // needed.
            progressBufferingFullscreen.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReelAssetSelected(List<MediaItem> list, int position) {
        // The list must be an ArrayList, or the cast throws ClassCastException before navigation.
        NavigationHelper.openReelList(this, (ArrayList<MediaItem>) list, false);

    }

    @Override
    public void onInitialMediaItemsAvailable() {

    }

    @Override
    public void onEpisodeListLoaded(List<MediaItem> episodeList, Boolean hasSeasons, Boolean episodesListEmpty) {

    }

    @Override
    public void onPlayerClosed() {

    }

    @Override
    public void openCuratedDataComponent(String topic, String appKey, String id, Context context, String image) {

    }

    @Override
    public void updateDescriptionHeight(int height) {

    }

    @Override
    public boolean performOrientationEnforcement() {
        // Returns false, so this screen reports that it does not enforce an orientation.
        return false;
    }

    @Override
    public void onMediaItemsEmpty() {

    }

    @Override
    public void onPipButtonClick(boolean isPipEnabled) {

    }
}
