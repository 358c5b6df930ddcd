package com.syrabex.create.mvvm.views.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.ui.PlayerView;

import com.quanenia.dcn.Loops;
import com.quanenia.dcn.R;
import com.syrabex.create.custom.ErrorDialog;
import com.syrabex.create.helpers.AppPreferences;
import com.syrabex.create.mvvm.views.activities.DetailsViewActivity;
import com.syrabex.create.mvvm.views.activities.FullscreenPlayerActivity;
import com.syrabex.create.mvvm.views.activities.HomeActivity;
import com.syrabex.create.mvvm.views.activities.Syrabex;
import com.syrabex.create.mvvm.views.player.models.track.AudioTrack;
import com.syrabex.create.mvvm.views.player.models.track.SubtitleTrack;
import com.syrabex.create.mvvm.views.player.models.track.Track;
import com.syrabex.create.mvvm.views.player.models.track.TrackInfo;
import com.syrabex.create.models.Translations;
import com.syrabex.create.mvvm.views.player.views.PlayerControllerFragment;
import com.syrabex.create.mvvm.views.player.views.PlayerFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer;

/**
 * The full-screen player as the program opens it: from the launcher to home, a title's details page
 * and its play button; the stream (SMIL) is asked of the stand-in platform, and the player plays the
 * manifest it names.
 */
@RunWith(RobolectricTestRunner.class)
public class FullscreenPlayerTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start();
        // Players that other test classes opened are never released (their screens are not destroyed), and
        // the track helper keeps the first player it is given: start, as a new process does, without one.
        TrackHelper.getInstance(null, null).release();
        // The program starts at its splash, which loads the application's configuration (the
        // player's among it) before any title can be played.
        Intent next = Syrabex.launch();
        assertNotNull("the splash moves on once the configuration is in", next);
        home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
    }

    private HomeActivity home;

    /** A stand-in title ("Night Market" is free, "The Long Road" premium) played from its details page on home. */
    private Intent title(String title) {
        DetailsViewActivity details = (DetailsViewActivity) Syrabex.follow(Syrabex.tap(home, title));
        Loops.until(() -> details.findViewById(R.id.action_play) != null);
        details.findViewById(R.id.action_play).performClick();
        Intent player = Loops.nextStarted(details);
        assertNotNull("the play button opens the player", player);
        return player;
    }

    private final List<ActivityController<FullscreenPlayerActivity>> opened = new ArrayList<>();

    private FullscreenPlayerActivity open(Intent intent) {
        ActivityController<FullscreenPlayerActivity> controller = Robolectric.buildActivity(FullscreenPlayerActivity.class, intent);
        opened.add(controller);
        return controller.setup().get();
    }

    /** The viewer leaves the player, which lets its player go (the track helper is one per app). */
    @After
    public void leave() {
        for (ActivityController<FullscreenPlayerActivity> controller : opened) controller.pause().stop().destroy();
    }

    private static PlayerFragment playerOf(FullscreenPlayerActivity activity) {
        ViewGroup holder = activity.findViewById(R.id.player_holder);
        return holder.getChildCount() == 0 ? null : (PlayerFragment) holder.getChildAt(0);
    }

    private static Player exoPlayerOf(PlayerFragment fragment) {
        PlayerView surface = fragment.findViewById(R.id.playerSurface);
        return surface == null ? null : surface.getPlayer();
    }

    @Test
    public void aFreeTitlePlaysTheManifestItsStreamNames() {
        int before = server.count("stream");
        FullscreenPlayerActivity activity = open(title("Night Market"));
        PlayerFragment fragment = playerOf(activity);
        assertNotNull("the player is placed in the holder", fragment);

        assertTrue("the player plays the stream's manifest", Loops.until(() -> {
            Player player = exoPlayerOf(fragment);
            MediaItem item = player == null ? null : player.getCurrentMediaItem();
            return item != null && item.localConfiguration != null;
        }));
        assertTrue(server.count("stream") > before);
        MediaItem item = exoPlayerOf(fragment).getCurrentMediaItem();
        assertEquals("https://media-cdn.example/streams/2002/master.mpd", item.localConfiguration.uri.toString());
    }

    @Test
    public void theConfiguredAdTagGoesWithTheStreamToTheAdsLoader() {
        FullscreenPlayerActivity activity = open(title("Night Market"));
        PlayerFragment fragment = playerOf(activity);
        assertTrue(Loops.until(() -> exoPlayerOf(fragment) != null && exoPlayerOf(fragment).getCurrentMediaItem() != null));

        MediaItem.AdsConfiguration ads = exoPlayerOf(fragment).getCurrentMediaItem().localConfiguration.adsConfiguration;
        assertNotNull("the stream carries the advertisement feature's ad tag", ads);
        assertEquals("https://ads.example/ad/g/1?nw=42&caid=2002&csid=stubs_android&prof=42:stubs_android;lang=en-US;slid=pre;tpcl=PREROLL",
                ads.adTagUri.toString());
        // no ad service answers here: the content plays on without ads
        assertTrue(Loops.until(() -> exoPlayerOf(fragment).getPlaybackState() != Player.STATE_IDLE));
    }

    @Test
    public void aPremiumTitleWithoutAnOrderIsRefusedOnItsDetailsPage() {
        DetailsViewActivity details = (DetailsViewActivity) Syrabex.follow(Syrabex.tap(home, "The Long Road"));
        Loops.until(() -> details.findViewById(R.id.action_play) != null);
        details.findViewById(R.id.action_play).performClick();
        // the stream is asked for first; the refusal is the details page's entitlement error
        assertTrue(Loops.until(() -> ShadowDialog.getLatestDialog() instanceof ErrorDialog && ShadowDialog.getLatestDialog().isShowing()));
        assertNull("no player opens", Shadows.shadowOf(details).getNextStartedActivity());
    }

    @Test
    public void aPaidViewerPlaysAPremiumTitlesStream() {
        // the viewer's plan is paid (the stand-in's own test call) before she signs in from home's menu
        assertTrue(server.pay(server.order("nadia@example.com", "plan-monthly")));
        home = Syrabex.signedInHome("nadia@example.com", "Nadia1234!");
        PlayerFragment fragment = playerOf(open(title("The Long Road")));
        assertTrue(Loops.until(() -> exoPlayerOf(fragment) != null && exoPlayerOf(fragment).getCurrentMediaItem() != null));
        assertEquals("https://media-cdn.example/streams/2001/master.mpd",
                exoPlayerOf(fragment).getCurrentMediaItem().localConfiguration.uri.toString());
    }

    @Test
    public void choosingAudioSubtitlesAndQualityReachesThePlayerAndIsRemembered() {
        FullscreenPlayerActivity activity = open(title("Night Market"));
        PlayerFragment fragment = playerOf(activity);
        assertTrue(Loops.until(() -> exoPlayerOf(fragment) != null && exoPlayerOf(fragment).getCurrentMediaItem() != null));
        ViewGroup controllerHolder = fragment.findViewById(R.id.controllerFrameLayout);
        PlayerControllerFragment controller = (PlayerControllerFragment) controllerHolder.getChildAt(0);

        controller.onTrackSelected(new AudioTrack("ar").setLanguage("ar"), TrackInfo.Type.AUDIO_LANGUAGE);
        controller.onTrackSelected(new SubtitleTrack("en").setLanguage("en"), TrackInfo.Type.SUBTITLE_LANGUAGE);
        Loops.until(() -> true);

        assertTrue(exoPlayerOf(fragment).getTrackSelectionParameters().preferredAudioLanguages.contains("ar"));
        assertEquals("en", new AppPreferences().getPlayerCurrentSubtitle());

        // the quality list the controller shows: Auto, then the stream's 720p
        assertTrue(Loops.until(() -> TrackHelper.getInstance(null, null).getVideoQualityInfo().size() > 1));
        Track hd = TrackHelper.getInstance(null, null).getVideoQualityInfo().get(1);
        controller.onTrackSelected(hd, TrackInfo.Type.QUALITY);
        assertEquals(Translations.translate(hd.getText()), new AppPreferences().getPlayerCurrentQuality());
    }

    @Test
    public void playbackPausedForAShortSoundElsewhereResumesAfterIt() {
        PlayerFragment fragment = playerOf(open(title("Night Market")));
        org.robolectric.shadows.ShadowAudioManager audio = Shadows.shadowOf((android.media.AudioManager)
                org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.content.Context.AUDIO_SERVICE));
        assertTrue(Loops.until(() -> exoPlayerOf(fragment) != null && exoPlayerOf(fragment).getPlayWhenReady()
                && audio.getLastAudioFocusRequest() != null));
        android.media.AudioManager.OnAudioFocusChangeListener focus = audio.getLastAudioFocusRequest().listener;

        // a notification sound takes the focus for a moment; the system gives it back to a request it still holds
        focus.onAudioFocusChange(android.media.AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertTrue("playback pauses for the sound", !exoPlayerOf(fragment).getPlayWhenReady());
        if (audio.getLastAbandonedAudioFocusRequest() == null) focus.onAudioFocusChange(android.media.AudioManager.AUDIOFOCUS_GAIN);
        assertTrue("playback resumes after the sound", exoPlayerOf(fragment).getPlayWhenReady());
        ViewGroup controller = fragment.findViewById(R.id.controllerFrameLayout);
        android.widget.ImageView button = controller.getChildAt(0).findViewById(R.id.button_play_pause);
        assertEquals("its button offers pause", R.drawable.ic_controller_pause, Shadows.shadowOf(button.getDrawable()).getCreatedFromResId());
    }
}
