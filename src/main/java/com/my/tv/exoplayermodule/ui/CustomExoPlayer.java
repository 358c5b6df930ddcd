package com.my.tv.exoplayermodule.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.my.tv.exoplayermodule.models.ExoPlayerInfo;
import com.my.tv.exoplayermodule.models.SubtitleModel;
import com.my.tv.exoplayermodule.models.VideoInfo;
import com.my.tv.exoplayermodule.models.exoplayerShow;
import com.my.tv.exoplayermodule.utils.UtilMethods;
import com.quanenia.dcn.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's video player: an ExoPlayer in a PlayerView, with the overlays the screens drive (the
 * video's details, skip-intro, next-episode, share buttons and the channel's watermark). It reports
 * preparation, play/pause, progress (every second while playing) and completion to listeners.
 */
public class CustomExoPlayer extends FrameLayout {

    private static final String TAG = "CustomExoPlayer";

    public interface onPreparedInterface {
        void onPrepared();
    }

    public interface onPlayPausedInterface {
        void onPlayPause(boolean playPause);
    }

    public interface onCompletionInterface {
        void onComplete();
    }

    public interface onPlaybackUpdateInterface {
        void onPlaybackUpdate(long current_position, long total_duration);
    }

    public interface onSkipBtnClickInterface {
        void onSkipClicked();
    }

    public interface callbackInterface {
        void onCallback(ExoPlayerInfo info);
    }

    // Position and length of what plays, in milliseconds, refreshed every second while it plays.
    public long current_position;
    public long duration;
    public boolean casting;

    public View background_player, bottom_icons, btn_info, btn_share, play_next_episode, share, share_live;
    public TextView btn_skip_intro;
    public FrameLayout fl_watermark;
    public LinearLayout linear_genres;
    public ImageView logo_app, next_episode_image;
    // The controls frame with its back and info buttons, the button and list of the next episodes,
    // and the "subscribe to watch without ads" prompts.
    public View mControlsFrame, mBtnBack, next_episodeButton, mNextVideosLayout;
    public CardView mBtnInfo;
    // The live page's radio cover behind the player, and its cast, orientation and quality buttons.
    public ImageView background_player_imageView;
    public View mMediaRouteButton, mOrientationChange, mBtnQuality;
    public LinearLayout linearLayoutSubscribeArabic, linearLayoutSubscribeEnglish;
    public TextView watchWithoutAdsTextView, nextEpisodeTextView, watchCreditsTextView;
    public NextEpisodesAdapter nextEpisodesAdapter;
    // The countdown text of the next-episode offer, before the seconds left.
    public String nextEpisodeString = "";
    // playingAD: an ad plays now (ads are not played here, so it stays false); pauseAd: the
    // screen paused for an ad break. nullEpisode: there is no next episode to offer.
    public boolean playingAD, pauseAd, nullEpisode;
    public boolean shouldShowNextVideoLayout = true;

    private final PlayerView playerView;
    private final TextView videoTitle, videoSeasonEpisode, videoGenres, videoBio, nextEpisodeTitle;
    private ExoPlayer player;
    private Uri source;
    private List<SubtitleModel> subtitles = new ArrayList<>();
    private List<exoplayerShow> nextVideos = new ArrayList<>();
    private List<com.google.android.exoplayer2.MediaItem> castEpisodes = new ArrayList<>();
    private long startPosition;
    private long skipIntroMs;
    private int outroSeconds;
    private boolean vod, live, pip, hideAds, prepared;
    private String adTag = "";
    private String nextEpisodePercent = "100";

    private onPreparedInterface preparedListener;
    private onPlayPausedInterface playPauseListener;
    private onCompletionInterface completionListener;
    private onPlaybackUpdateInterface playbackUpdateListener;
    private onSkipBtnClickInterface skipListener;
    private callbackInterface callback;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (player == null) return;
            current_position = player.getCurrentPosition();
            duration = Math.max(0, player.getDuration());
            if (playbackUpdateListener != null && duration > 0)
                playbackUpdateListener.onPlaybackUpdate(current_position, duration);
            updateOverlays();
            if (player.isPlaying()) handler.postDelayed(this, 1000);
        }
    };

    public CustomExoPlayer(Context context) {
        this(context, null);
    }

    public CustomExoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.custom_exo_player, this, true);
        playerView = findViewById(R.id.player_view);
        background_player = findViewById(R.id.background_player);
        bottom_icons = findViewById(R.id.bottom_icons);
        btn_info = findViewById(R.id.btn_info);
        btn_share = findViewById(R.id.btn_share);
        btn_skip_intro = findViewById(R.id.btn_skip_intro);
        fl_watermark = findViewById(R.id.fl_watermark);
        linear_genres = findViewById(R.id.linear_genres);
        logo_app = findViewById(R.id.logo_app);
        next_episode_image = findViewById(R.id.next_episode_image);
        play_next_episode = findViewById(R.id.play_next_episode);
        share = findViewById(R.id.share);
        share_live = findViewById(R.id.share_live);
        videoTitle = findViewById(R.id.video_title);
        videoSeasonEpisode = findViewById(R.id.video_season_episode);
        videoGenres = findViewById(R.id.video_genres);
        videoBio = findViewById(R.id.video_bio);
        nextEpisodeTitle = findViewById(R.id.next_episode_title);
        mControlsFrame = findViewById(R.id.controls_frame);
        mBtnBack = findViewById(R.id.btn_back);
        mBtnInfo = findViewById(R.id.btn_info_card);
        background_player_imageView = findViewById(R.id.background_player_imageView);
        mMediaRouteButton = findViewById(R.id.media_route_button);
        mOrientationChange = findViewById(R.id.orientation_change);
        mBtnQuality = findViewById(R.id.btn_quality);
        next_episodeButton = findViewById(R.id.next_episode_button);
        mNextVideosLayout = findViewById(R.id.next_videos_layout);
        linearLayoutSubscribeArabic = findViewById(R.id.subscribe_arabic);
        linearLayoutSubscribeEnglish = findViewById(R.id.subscribe_english);
        watchWithoutAdsTextView = findViewById(R.id.watch_without_ads_text);
        nextEpisodeTextView = findViewById(R.id.next_episode_text);
        watchCreditsTextView = findViewById(R.id.watch_credits_text);
        RecyclerView nextVideosList = findViewById(R.id.next_videos_list);
        nextVideosList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        nextEpisodesAdapter = new NextEpisodesAdapter();
        nextVideosList.setAdapter(nextEpisodesAdapter);
        next_episodeButton.setOnClickListener(v ->
                mNextVideosLayout.setVisibility(mNextVideosLayout.getVisibility() == VISIBLE ? GONE : VISIBLE));
        watchCreditsTextView.setOnClickListener(v -> {
            shouldShowNextVideoLayout = false;
            play_next_episode.setVisibility(GONE);
        });
        btn_skip_intro.setOnClickListener(v -> {
            seekTo((int) skipIntroMs);
            btn_skip_intro.setVisibility(GONE);
            if (skipListener != null) skipListener.onSkipClicked();
        });
        btn_info.setOnClickListener(v -> {
            View details = findViewById(R.id.video_details);
            details.setVisibility(details.getVisibility() == VISIBLE ? GONE : VISIBLE);
        });
    }

    // region Player
    /** Creates the player; with cast, a cast session may take over what it plays. */
    public void initializePlayer(boolean cast) {
        if (player != null) return;
        player = new ExoPlayer.Builder(getContext()).build();
        playerView.setPlayer(player);
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                if (state == Player.STATE_READY && !prepared) {
                    prepared = true;
                    duration = Math.max(0, player.getDuration());
                    background_player.setVisibility(GONE);
                    if (preparedListener != null) preparedListener.onPrepared();
                } else if (state == Player.STATE_ENDED) {
                    UtilMethods.LogMethod(TAG + "PlayStateStatus_Finished", "Finished");
                    current_position = player.getCurrentPosition();
                    if (completionListener != null) completionListener.onComplete();
                }
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                if (playPauseListener != null) playPauseListener.onPlayPause(isPlaying);
                report(isPlaying ? "VideoPlay" : "VideoPause", !isPlaying);
                if (isPlaying) {
                    handler.removeCallbacks(progress);
                    handler.post(progress);
                }
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                UtilMethods.LogMethod(TAG + "PlayerError", error.getMessage());
            }
        });
        if (source != null) prepare();
    }

    public void initializePlayer() {
        initializePlayer(true);
    }

    public void initializePlayerNoCast() {
        initializePlayer(false);
    }

    /**
     * Sets what to play. An empty URI stops playback. The third value is the ad tag (ads are not
     * played for subscribers, see hideAdsInPlayer); the fourth names a DRM key or, as "locall", a
     * file on the device.
     */
    public void setSource(Uri uri, List<SubtitleModel> subtitleList, String adTagOrAspect, String drmOrType) {
        source = uri == null || uri.toString().isEmpty() ? null : uri;
        adTag = adTagOrAspect == null ? "" : adTagOrAspect;
        if (subtitleList != null) subtitles = subtitleList;
        prepared = false;
        if (player == null) return;
        if (source == null) {
            player.stop();
            player.clearMediaItems();
        } else {
            prepare();
        }
    }

    private void prepare() {
        MediaItem.Builder item = new MediaItem.Builder().setUri(source);
        List<MediaItem.SubtitleConfiguration> configs = new ArrayList<>();
        for (SubtitleModel s : subtitles) {
            if (s.getSrc() == null || s.getSrc().isEmpty()) continue;
            configs.add(new MediaItem.SubtitleConfiguration.Builder(Uri.parse(s.getSrc()))
                    .setMimeType(MimeTypes.TEXT_VTT).setLanguage(s.getSrcLang()).setLabel(s.getLabel())
                    .setSelectionFlags(s.isDefault() ? C.SELECTION_FLAG_DEFAULT : 0).build());
        }
        item.setSubtitleConfigurations(configs);
        player.setMediaItem(item.build(), startPosition);
        player.prepare();
        player.setPlayWhenReady(true);
    }

    public boolean isMediaPlaying() {
        return player != null && player.isPlaying();
    }

    public void playMedia() {
        if (player != null) player.play();
    }

    public void pauseMedia() {
        if (player != null) player.pause();
    }

    /** Stops and forgets what plays, and frees the player. */
    public void resetMedia() {
        handler.removeCallbacks(progress);
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        current_position = 0;
        duration = 0;
    }

    public void seekTo(int positionMs) {
        if (player != null) player.seekTo(positionMs);
    }

    /** Where the next source starts, in milliseconds. */
    public void passPosition(int positionMs) {
        startPosition = positionMs;
        if (player != null && prepared) player.seekTo(positionMs);
    }

    public void setSubtitleList(List<SubtitleModel> subtitleList) {
        subtitles = subtitleList == null ? new ArrayList<>() : subtitleList;
    }
    // endregion

    // region Overlays
    public void passVideoInfo(VideoInfo info) {
        videoTitle.setText(info.getTitle());
        videoSeasonEpisode.setText(info.getSeason_episode());
        videoGenres.setText(info.getGenres());
        videoBio.setText(info.getBio());
    }

    /**
     * The episode offered next: its name and image, and when to offer it (the percentage watched,
     * or the outro seconds before the end).
     */
    public void setNextVideoDetail(String name, String imageUrl, String whenToShow) {
        nextEpisodeTitle.setText(name);
        nextEpisodePercent = whenToShow == null ? "100" : whenToShow;
        if (imageUrl != null) Glide.with(getContext()).load(imageUrl).into(next_episode_image);
    }

    public void setNextVideos(List<exoplayerShow> shows) {
        nextVideos = shows == null ? new ArrayList<>() : shows;
        nextEpisodesAdapter.setItems(nextVideos);
    }

    /** The skip-intro button shows until the intro's end (seconds); vod marks an episode with an outro. */
    public void setSkipIntroSecond(String seconds, int outro, boolean isVod) {
        getSkipIntroSecond(seconds);
        outroSeconds = outro;
        vod = isVod;
    }

    /** Takes the second at which the intro ends. */
    public void getSkipIntroSecond(String seconds) {
        try {
            skipIntroMs = (long) (Double.parseDouble(seconds) * 1000);
        } catch (NumberFormatException e) {
            skipIntroMs = 0;
        }
    }

    private void updateOverlays() {
        btn_skip_intro.setVisibility(skipIntroMs > 0 && current_position < skipIntroMs ? VISIBLE : GONE);
        boolean offerNext = false;
        if (duration > 0 && !live && !nullEpisode && shouldShowNextVideoLayout) {
            if (vod && outroSeconds > 0) {
                offerNext = duration - current_position <= outroSeconds * 1000L;
            } else {
                try {
                    offerNext = current_position * 100 >= duration * Double.parseDouble(nextEpisodePercent);
                } catch (NumberFormatException ignored) {
                    // not a percentage: never offered
                }
            }
        }
        play_next_episode.setVisibility(offerNext ? VISIBLE : GONE);
        if (offerNext && vod) {
            long left = Math.max(0, (duration - current_position) / 1000);
            nextEpisodeTextView.setText(nextEpisodeString + " " + left);
        }
    }

    /** Places the channel's logo in the given corner ("top_left", "bottom_right", ...). */
    public void passPositionOfWaterMark(String position, String logoUrl) {
        ImageView logo = findViewById(R.id.watermark_image);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) logo.getLayoutParams();
        String p = position == null ? "" : position;
        lp.gravity = (p.contains("bottom") ? Gravity.BOTTOM : Gravity.TOP) | (p.contains("left") ? Gravity.START : Gravity.END);
        logo.setLayoutParams(lp);
        Glide.with(getContext()).load(logoUrl).into(logo);
    }

    /** Subscribers see no ads. */
    public void hideAdsInPlayer(boolean hide, boolean english) {
        hideAds = hide;
        linear_genres.setLayoutDirection(english ? LAYOUT_DIRECTION_LTR : LAYOUT_DIRECTION_RTL);
    }

    public void setPipMode(boolean inPip) {
        pip = inPip;
        playerView.setUseController(!inPip);
        bottom_icons.setVisibility(inPip ? GONE : VISIBLE);
    }

    /** A trailer plays without controls or overlays. */
    public void setPlayerTrailerMode(boolean trailer) {
        playerView.setUseController(!trailer);
        mControlsFrame.setVisibility(trailer ? GONE : VISIBLE);
        bottom_icons.setVisibility(trailer ? GONE : VISIBLE);
    }

    /** 0 is muted, 1 full volume. */
    public int getVolume() {
        return player == null ? 1 : Math.round(player.getVolume());
    }

    public void setVolume(int volume) {
        if (player != null) player.setVolume(volume);
    }

    public void setPlaybackSpeed(float speed) {
        if (player != null) player.setPlaybackSpeed(speed);
    }

    public void setPlayerLiveMode(boolean isLive) {
        live = isLive;
        share_live.setVisibility(isLive ? VISIBLE : GONE);
        share.setVisibility(isLive ? GONE : VISIBLE);
    }
    // endregion

    // region Cast
    /** The episodes a cast session plays in order. */
    public void passCastEpisodes(List<com.google.android.exoplayer2.MediaItem> episodes) {
        castEpisodes = episodes == null ? new ArrayList<>() : episodes;
    }

    public void removeCastingListeners() {
        casting = false;
    }

    public void resumeCastingListeners() {
    }

    public void stopCasting() {
        casting = false;
    }
    // endregion

    // region Listeners
    public void setOnPreparedListener(onPreparedInterface listener) {
        preparedListener = listener;
    }

    public void setOnPlayPauseListener(onPlayPausedInterface listener) {
        playPauseListener = listener;
    }

    public void setonCompleteListener(onCompletionInterface listener) {
        completionListener = listener;
    }

    public void setOnPlaybackUpdateListener(onPlaybackUpdateInterface listener) {
        playbackUpdateListener = listener;
    }

    public void setOnSkipBtnClickListener(onSkipBtnClickInterface listener) {
        skipListener = listener;
    }

    /** Reports each play and pause to the screen, with whether an ad plays (none does here). */
    public void callCallbackMethod(callbackInterface listener) {
        callback = listener;
    }

    private void report(String event, boolean paused) {
        if (callback == null) return;
        ExoPlayerInfo info = new ExoPlayerInfo();
        info.setVideo_event(event);
        info.setPaused(paused);
        info.setAdPlayed(false);
        info.setItemName(videoTitle.getText().toString());
        callback.onCallback(info);
    }
    // endregion

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(progress);
        super.onDetachedFromWindow();
    }
}
