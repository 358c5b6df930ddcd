/*
 * Plays content through a VideoPlayerWithAdPlayback and inserts ads around it, either through the
 * IMA SDK or by swapping the player to a local ad file. Callers arm pre-rolls with showAdsLoader
 * or showPreAdsLocalLoader, mid-rolls with showMidAdsLoader and post-rolls with showPostAdsLoader.
 * The mid-roll and post-roll paths poll the playback position on main-thread Handlers, and at the
 * set time they either request an ad tag or start the local file. IMA callbacks start the ads
 * manager, pause and resume content and notify the host fragment. A local ad ends in
 * onContentComplete, reached from player completion or the skip button, which restores content
 * when isPlayingMidroll is set. The ads manager and countdown views are static and shared with the
 * static helpers, so setUiValues must run before any ad event touches mCustomUi.
 */
package com.quanenia.dcn.videoad;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import com.quanenia.dcn.R;
import com.quanenia.dcn.data.GoogleADRoll;
import com.quanenia.dcn.fragments.LiveFragment;
import com.quanenia.dcn.fragments.VideoDetailsFragment;
import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.global.Utils;
import com.quanenia.dcn.interfaces.OnVideoLoaded;
import com.google.ads.interactivemedia.v3.api.Ad;
import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdPodInfo;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Manages requesting ads and playing the content with {@link VideoPlayerWithAdPlayback}.
 */
public class VideoPlayerController
        implements AdErrorEvent.AdErrorListener, AdsLoader.AdsLoadedListener, AdEvent.AdEventListener, VideoPlayerWithAdPlayback.OnContentCompleteListener {

    private static String TAG = "VideoPlayerController";
    public static boolean startResume;
    /**
     * UI elements for video ads.
     */
    private static RelativeLayout mCustomUi;
    /**
     * Receives the "Ad X of Y (mm:ss)" label from updateCustomUi and AfterResumePlay; it is set
     * only through setUiValues.
     */
    private static TextView mAdCounterUi;
    /**
     * Total and current ad durations in seconds; the remaining time shown is tDu - cDu, and
     * AfterResumePlay only ever raises cDu.
     */
    public static int tDu;
    public static int cDu;
    /**
     * Pod values are cached so AfterResumePlay can rebuild the label without asking the ads
     * manager again.
     */
    private static int getTotalAds;
    private static int getAdPosition;
    public VideoPlayerWithAdPlayback mVideoPlayerWithAdPlayback;
    /**
     * Replaced on every requestAds, so contentComplete() in onContentComplete goes to the loader
     * of the latest request.
     */
    private AdsLoader mAdsLoader;
    private ImaSdkFactory mSdkFactory;
    private AdDisplayContainer mAdDisplayContainer;
    private View mCustomUii;
    /**
     * Once showAdsLoader sets this, showPreAdsLocalLoader no longer plays local pre-rolls.
     */
    private String mDefaultAdTagUrl;
    /**
     * One dialog is shared by all paths; every place that builds a new one first dismisses a
     * showing one, and the LOADED ad event is what shows it.
     */
    private ProgressDialog pd;
    /**
     * Created by videoResumeTimerCounter and cancelled from updateUI once the resume seek
     * succeeds.
     */
    private Timer timer;

    // Ads URLs
    private String mPreAdTagUrl;
    private String mPostAdTagUrl, mPostAdLocalTagUrl;
    private String mMidAdLocalTagUrl;
    /**
     * Positions in milliseconds, compared with the player's getCurrentPosition(); the post-roll
     * fires one second before its value.
     */
    private int mDurationMidAdTagUrl, mDurationPostAdTagUrl;
    /**
     * Armed by showMidAdsLoader and cleared when a local mid-roll starts or the remote list is
     * null or empty.
     */
    private boolean hasMidRoll = false;
    /**
     * Holds the caller's list itself, not a copy, so the removals below also shrink the caller's
     * list.
     */
    ArrayList<GoogleADRoll> googleADRollArrayList;

    /**
     * Bound to the constructing thread's Looper; both mid-roll checkers repost themselves on it.
     */
    Handler handlerMidAd = new Handler();
    Runnable mStatusMidAdChecker = new Runnable() {
        @Override
        public void run() {
            if (mContext != null && googleADRollArrayList != null && googleADRollArrayList.size() > 0) {
                for (int i = 0; i < googleADRollArrayList.size(); i++) {
                    // A roll fires only while the position is strictly inside a 2000 ms window
                    // after its own position; for a roll at 30000 that is 30001 to 31999 ms.
                    if (mVideoPlayerWithAdPlayback.getCurrentPosition() > googleADRollArrayList.get(i).getPosition() && mVideoPlayerWithAdPlayback.getCurrentPosition() < googleADRollArrayList.get(i).getPosition() + (2000)) {
                        if (hasMidRoll && !mVideoPlayerWithAdPlayback.isAdDisplayed()) {

                            String mMidAddTag = googleADRollArrayList.get(i).getAdroll().replace("&amp", "&");
                            if (pd != null && pd.isShowing() && mContext != null) {
                                pd.dismiss();
                            }
                            // Built but not shown here; onAdEvent shows it when the ad reports
                            // LOADED.
                            pd = new ProgressDialog(mContext, Constants.DIALOG_TYPE);
                            pd.setMessage(mContext.getResources().getString(R.string.loading));

                            requestAds(mMidAddTag);
                            // Stores the content position so that content resumes where it stopped
                            // after the ad.
                            mVideoPlayerWithAdPlayback.savePosition();
                            // Removing the fired roll keeps it from being requested again on a
                            // later poll.
                            googleADRollArrayList.remove(i);
                        }
                    }
                }

                // Polling continues every second while rolls remain and the host fragment is
                // added. A null or empty list stops the loop and clears hasMidRoll.
                if (fragment.isAdded()) handlerMidAd.postDelayed(mStatusMidAdChecker, 1000);
            } else {
                handlerMidAd.removeCallbacks(mStatusMidAdChecker);
                hasMidRoll = false;
            }
        }
    };

    private Button mDismissLocalAd;
    private boolean isPlayingMidroll = false;
    /**
     * Uses only the first roll's file and position, copied in showMidAdsLoader, and polls every
     * 500 ms inside a 1000 ms window after that position.
     */
    Runnable mStatusMidAdLocalChecker = new Runnable() {
        @Override
        public void run() {
            if (mVideoPlayerWithAdPlayback.getCurrentPosition() > mDurationMidAdTagUrl && mVideoPlayerWithAdPlayback.getCurrentPosition() < mDurationMidAdTagUrl + 1000) {
                if (hasMidRoll && !mVideoPlayerWithAdPlayback.isAdDisplayed()) {
                    // Polling stops and the method returns, so a local mid-roll starts at most
                    // once per showMidAdsLoader call.
                    handlerMidAd.removeCallbacks(mStatusMidAdLocalChecker);
                    hasMidRoll = false;
                    // Tells onContentComplete that the file about to end is the ad, so it restores
                    // content instead of reporting content completion.
                    isPlayingMidroll = true;
                    // Stores the content position where restartVideoAfterMidRoll can find it.
                    mVideoPlayerWithAdPlayback.savePositionMidroll();
                    mVideoPlayerWithAdPlayback.getVideoPlayer().stopPlayback();
                    mVideoPlayerWithAdPlayback.getVideoPlayer().setVideoPath(mMidAdLocalTagUrl);
                    mVideoPlayerWithAdPlayback.getVideoPlayer().seekTo(0);
                    mVideoPlayerWithAdPlayback.getVideoPlayer().play();
                    showSkipButton();
                    return;
                }

            }
            // Polling continues only while the host fragment is added; once it is detached the
            // loop simply stops.
            if (fragment.isAdded()) handlerMidAd.postDelayed(mStatusMidAdLocalChecker, 500);
        }
    };

    private boolean hasPostRoll = false;
    Handler handlerPostAd = new Handler();
    /**
     * Fires once the position passes mDurationPostAdTagUrl - 1000; with 600000 it triggers from
     * 599001 ms on.
     */
    Runnable mStatusPostAdChecker = new Runnable() {
        @Override
        public void run() {
            if (mVideoPlayerWithAdPlayback.getCurrentPosition() > mDurationPostAdTagUrl - 1000
                    && hasPostRoll && !mVideoPlayerWithAdPlayback.isAdDisplayed()) {
                handlerPostAd.removeCallbacks(mStatusPostAdChecker);
                hasPostRoll = false;
                // The cleaned tag is written back into the field before it is requested.
                mPostAdTagUrl = mPostAdTagUrl.replace("&amp", "&");
                Log.e("", "mPostAdTagUrl =" + mPostAdTagUrl);

                if (pd != null && pd.isShowing() && mContext != null) {
                    pd.dismiss();
                }
                pd = new ProgressDialog(mContext, Constants.DIALOG_TYPE);
                pd.setMessage(mContext.getResources().getString(R.string.loading));
                Log.e("pause midroll", "show pd 2");
                // As with mid-rolls, the dialog waits for the LOADED event before it is shown.
                requestAds(mPostAdTagUrl);
            } else if (fragment.isAdded()) {
                // The else branch reposts only while the fragment is added; after the ad fires the
                // flag is false, so no further polls are queued.
                handlerPostAd.postDelayed(mStatusPostAdChecker, 1000);
            }
        }
    };

    Handler activateDismissButtonHandler = new Handler();
    /**
     * Skip countdown in milliseconds, decremented in place by activateDismissButton; nothing here
     * resets it, so once it reaches 0 later activations enable skip after one second.
     */
    int delay = 6000;
    /**
     * Same trigger as the remote post-roll, but swaps in a local file; it uses savePosition rather
     * than savePositionMidroll before stopping content.
     */
    Runnable mStatusPostAdLocalChecker = new Runnable() {
        @Override
        public void run() {
            if (mVideoPlayerWithAdPlayback.getCurrentPosition() > mDurationPostAdTagUrl - 1000
                    && hasPostRoll && !mVideoPlayerWithAdPlayback.isAdDisplayed()) {
                handlerPostAd.removeCallbacks(mStatusPostAdLocalChecker);
                hasPostRoll = false;
                // Reuses the mid-roll flag so onContentComplete also restores content after a
                // local post-roll.
                isPlayingMidroll = true;

                mVideoPlayerWithAdPlayback.savePosition();
                mVideoPlayerWithAdPlayback.getVideoPlayer().stopPlayback();
                mVideoPlayerWithAdPlayback.getVideoPlayer().setVideoPath(mPostAdLocalTagUrl);
                mVideoPlayerWithAdPlayback.getVideoPlayer().seekTo(0);
                mVideoPlayerWithAdPlayback.getVideoPlayer().play();

                showSkipButton();
            } else if (fragment.isAdded()) {
                handlerPostAd.postDelayed(mStatusPostAdLocalChecker, 1000);
            }
        }
    };
    private Context mContext;
    private Fragment fragment;
    private final Handler mTimerHandler = new Handler();
    private OnVideoLoaded videoLoader;

    /**
     * Wires the player wrapper, registers this object for content completion and as IMA listener,
     * and installs a prepared listener. The AdsLoader built here only serves until the first
     * requestAds replaces it.
     */
    public VideoPlayerController(Fragment fragment, Context context, VideoPlayer videoPlayer, Button dismiss_ad, ViewGroup adUiContainer, OnVideoLoaded videoLoader) {

        // get context and video loader callback ...
        mContext = context;
        this.videoLoader = videoLoader;
        this.fragment = fragment;

        // Setup our content video player.
        mVideoPlayerWithAdPlayback = new VideoPlayerWithAdPlayback(videoPlayer, adUiContainer);
        // init runs before any listeners are attached.
        mVideoPlayerWithAdPlayback.init();

        // Get notified when the content finishes playing.
        mVideoPlayerWithAdPlayback.setOnContentCompleteListener(this);

        // Create an AdsLoader.
        mSdkFactory = ImaSdkFactory.getInstance();
        ImaSdkSettings imaSdkSettings = ImaSdkFactory.getInstance().createImaSdkSettings();
        // This container is separate from the one requestAds builds for each request.
        AdDisplayContainer adDisplayContainer = ImaSdkFactory.createAdDisplayContainer(adUiContainer, mVideoPlayerWithAdPlayback.getVideoAdPlayer());
        mAdsLoader = mSdkFactory.createAdsLoader(mContext, imaSdkSettings, adDisplayContainer);
        mAdsLoader.addAdErrorListener(this);
        mAdsLoader.addAdsLoadedListener(this);

        mDismissLocalAd = dismiss_ad;


        // Video preparing listener .....
        ((VideoView) mVideoPlayerWithAdPlayback.getVideoPlayer()).setOnPreparedListener(mp -> {
            // Whatever file became ready, the loading dialog is no longer needed.
            if (pd != null && pd.isShowing() && mContext != null) {
                pd.dismiss();
            }

            // A visible skip button means a local ad was just prepared, so its countdown starts
            // only once the ad file can play.
            if (mDismissLocalAd.getVisibility() == View.VISIBLE) {
                activateDismissButton();
            }

            // The callback is optional; with null no one is notified.
            if (videoLoader != null)
                videoLoader.onVideoPrepared();

        });

    }

    /**
     * Plays a local pre-roll only when no IMA tag has been set. The URL is stored either way, and
     * the ad flag set here is cleared by onContentComplete when the file ends or is skipped.
     */
    public void showPreAdsLocalLoader(String url) {
        mPreAdTagUrl = url;
        isPlayingMidroll = true;
        if (mDefaultAdTagUrl == null) {
            mVideoPlayerWithAdPlayback.getVideoPlayer().stopPlayback();
            mVideoPlayerWithAdPlayback.getVideoPlayer().setVideoPath(mPreAdTagUrl);
            mVideoPlayerWithAdPlayback.getVideoPlayer().seekTo(0);
            mVideoPlayerWithAdPlayback.getVideoPlayer().play();
            mVideoPlayerWithAdPlayback.setAdDisplayed(true);
            if (pd != null && pd.isShowing() && mContext != null) {
                pd.dismiss();
            }
            showSkipButton();
        }
    }

    public void showAdsLoader(String url) {
        // Every "&amp" becomes "&" and all whitespace is stripped before the tag is requested. A
        // non-null result here also suppresses later local pre-rolls.
        mDefaultAdTagUrl = url.replace("&amp", "&");
        mDefaultAdTagUrl = mDefaultAdTagUrl.replaceAll("\\s+", "");
        Log.e("", "mDefaultAdTagUrl =" + mDefaultAdTagUrl);
        if (pd != null && pd.isShowing() && mContext != null) {
            pd.dismiss();
        }
        // Shown only when the requested ad reports LOADED.
        pd = new ProgressDialog(mContext, Constants.DIALOG_TYPE);
        pd.setMessage(mContext.getResources().getString(R.string.loading));

        requestAds(mDefaultAdTagUrl);
    }

    /**
     * Hides any skip button, arms mid-rolls and runs one checker at once, which then reposts
     * itself.
     */
    public void showMidAdsLoader(ArrayList<GoogleADRoll> urls, boolean isLocal) {

            hideSkipButton();
            hasMidRoll = true;
            googleADRollArrayList = urls;
            // With an empty list the remote path starts no polling, while the local path still
            // polls using whatever mMidAdLocalTagUrl and mDurationMidAdTagUrl already hold (0 and
            // null if never set).
            if (urls.size() > 0) {
                mMidAdLocalTagUrl = urls.get(0).getAdroll();
                mDurationMidAdTagUrl = urls.get(0).getPosition();
            }
            if (isLocal) mStatusMidAdLocalChecker.run();
            else
                if (urls.size() > 0) {

                    mMidAdLocalTagUrl = urls.get(0).getAdroll();
                    mDurationMidAdTagUrl = urls.get(0).getPosition();
                    Log.e("TAG", "mMidAdLocalTagUrl =" + mMidAdLocalTagUrl);
                    mStatusMidAdChecker.run();
                }

    }

    /**
     * Arms a single post-roll at position milliseconds and runs the matching checker once, which
     * then keeps polling itself.
     */
    public void showPostAdsLoader(String url, int position, boolean isLocal) {
        hasPostRoll = true;
        mDurationPostAdTagUrl = position;
        if (!isLocal) {
            Log.e("", "mPostAdTagUrl =" + mPostAdTagUrl);
            mPostAdTagUrl = url;
            mStatusPostAdChecker.run();
        } else {
            mPostAdLocalTagUrl = url;
            mStatusPostAdLocalChecker.run();
        }

    }

    /**
     * Request video ads from the given VAST, VMAP, or ad rules
     * response URL.
     */
    private void requestAds(String adTagUrl) {
        // Create the ad display container.
        mSdkFactory = ImaSdkFactory.getInstance();

        // The ad display container is told which ad player and ad container to use.
        mAdDisplayContainer = ImaSdkFactory.createAdDisplayContainer(mVideoPlayerWithAdPlayback.getAdUiContainer(), mVideoPlayerWithAdPlayback.getVideoAdPlayer());

        // Create an AdsLoader.
        ImaSdkSettings imaSdkSettings = ImaSdkFactory.getInstance().createImaSdkSettings();

        // Each request builds a new display container and AdsLoader and stores them in the fields,
        // with this object as their listener.
        mAdsLoader = mSdkFactory.createAdsLoader(mContext, imaSdkSettings, mAdDisplayContainer);
        mAdsLoader.addAdErrorListener(this);
        mAdsLoader.addAdsLoadedListener(this);

        Log.e(TAG, "requestAds adTagUrl =" + adTagUrl);

        // Create the ads request.
        AdsRequest request = mSdkFactory.createAdsRequest();
        request.setAdTagUrl(adTagUrl);
        // Gives the SDK the content playback progress for this request.
        request.setContentProgressProvider(mVideoPlayerWithAdPlayback.getContentProgressProvider());

        // Request the ad. After the ad is loaded, onAdsManagerLoaded() will be called.
        mAdsLoader.requestAds(request);
    }

    /**
     * Listens and responds to ads loaded events.
     */
    @Override
    public void onAdsManagerLoaded(AdsManagerLoadedEvent adsManagerLoadedEvent) {
        Log.e("CHECKTAG", "onAdsManagerLoaded");

        if (pd != null && pd.isShowing() && mContext != null) {
            pd.dismiss();
            Log.e("", "dismiss1");
        }
        // Stored in the static field, overwriting any earlier manager, so the static helpers and
        // pause/resume act on the newest one.
        mAdsManager = adsManagerLoadedEvent.getAdsManager();

        // Attach event and error event listeners.
        mAdsManager.addAdErrorListener(this);
        mAdsManager.addAdEventListener(this);
        // After init the SDK reports LOADED, and onAdEvent then calls start().
        mAdsManager.init();

    }

    /**
     * Destroys the manager; afterwards pause, resume and updateCustomUi skip ad work until a new
     * manager loads.
     */
    public void pauseADS() {
        if (mAdsManager != null) {
            mAdsManager.destroy();
            mAdsManager = null;
        }
    }

    public static void setUiValues(RelativeLayout mCustomUii, TextView mAdCounterUii) {
        mCustomUi = mCustomUii;
        mAdCounterUi = mAdCounterUii;
    }

    /**
     * Static and shared by every instance and by the static helpers; the last loaded manager wins.
     */
    private static AdsManager mAdsManager;

    /**
     * Takes seconds. It hides the custom counter on negative input or with no manager, and shows
     * it only when the current ad has its own UI disabled. For total 30 and current 12 it formats
     * 18000 ms as "00:18", giving "Ad 1 of 2 (00:18)".
     */
    public static void updateCustomUi(int currentDurationSecond, int totalDurationSecond) {
        try {
            if (totalDurationSecond < 0 || currentDurationSecond < 0 || mAdsManager == null) {
                mCustomUi.setVisibility(View.INVISIBLE);
                return;
            }
            tDu = totalDurationSecond;
            cDu = currentDurationSecond;
            Ad currentAd = mAdsManager.getCurrentAd();
            // When the SDK draws its own UI, the method returns without changing the custom view's
            // visibility.
            if (currentAd == null || !currentAd.isUiDisabled()) {
                return;
            }

            Log.i("Ads", "UI disabled, show custom UI!");

            // Get AdPodInfo for current Ad
            AdPodInfo adPodInfo = currentAd.getAdPodInfo();

            // Get AdPodInfo values
            SimpleDateFormat format = new SimpleDateFormat("mm:ss", Locale.US);
            String timeString = format.format(((tDu - cDu) * 1000));
            Log.i(TAG, "updateCustomUiTimer: " + timeString);
            getTotalAds = adPodInfo.getTotalAds();
            getAdPosition = adPodInfo.getAdPosition();

            // Populate custom UI values
            String adCountdownString = String.format(Locale.US, "Ad %d of %d (%s)", getAdPosition, getTotalAds, timeString);
            mAdCounterUi.setText(adCountdownString);
            mCustomUi.setVisibility(View.VISIBLE);
            mCustomUi.bringToFront();

        } catch (Exception e) {
            // Any failure, including views not yet set by setUiValues, is printed and swallowed.
            e.printStackTrace();
        }
    }

    /**
     * Forwards a click to the current ad; it needs a loaded manager.
     */
    public static void LearnMore() {
        mAdsManager.clicked();
    }

    /**
     * Keeps the countdown running after a resume. It reads the ad position from
     * Constants.CUSTOM_PLAYER and never lets cDu go backwards: with tDu 30, cDu 12 and the player
     * at 14 s the label shows "00:16", and at 10 s it stays "00:18".
     */
    public static void AfterResumePlay() {

        try {

            Utils.log("AfterResumePlay", "weeeeeeeeeeeeee");

            SimpleDateFormat format = new SimpleDateFormat("mm:ss", Locale.US);

            // current ad position in seconds
            int ccDu = 0;
            if (Constants.CUSTOM_PLAYER != null) {
                ccDu = Constants.CUSTOM_PLAYER.getCurrentPosition() / 1000;
            }

            // keep the furthest position reached
            if (ccDu >= cDu) {
                cDu = ccDu;
            }

            String timeString = format.format(((tDu - cDu) * 1000));
            Log.i(TAG, "updateCustomUiTimer: " + timeString);

            String adCountdownString = String.format(Locale.US, "Ad %d of %d (%s)", getAdPosition, getTotalAds, timeString);
            mAdCounterUi.setText(adCountdownString);

            // new Handler() uses the calling thread's Looper, so this must be called on a thread
            // that has one; the loop repeats each second.
            new Handler().postDelayed(() -> {
                // Stops when the countdown reaches zero or the custom UI has been hidden by an ad
                // event.
                if (cDu < tDu)// not finished yet
                {
                    if (mCustomUi.getVisibility() == View.VISIBLE) // still going ...
                    {
                        AfterResumePlay();
                    }
                }

            }, 1000);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onAdEvent(AdEvent adEvent) {
        Log.i("ImaExample", "Event: " + adEvent.getType());

        switch (adEvent.getType()) {
            case LOADED:
                Log.e("", "LOADED");
                try {
                    // Shows the dialog prepared by whoever called requestAds; it is dismissed by
                    // the pause or resume event or by the prepared listener.
                    if (pd != null && !pd.isShowing() && mContext != null) {
                        pd.show();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {

                    // Custom UI stays hidden until updateCustomUi decides the ad needs it.
                    mCustomUi.setVisibility(View.INVISIBLE);

                    // AdEventType.LOADED will be fired when ads are ready to be played.
                    // AdsManager.start() begins ad playback.
                    mAdsManager.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            case CONTENT_PAUSE_REQUESTED:
                // The dismissal is delayed one second.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    try {
                        if (pd != null && pd.isShowing() && mContext != null) {
                            pd.dismiss();
                        }
                    } catch (Exception e) {
                    }
                }, 1000);

                Log.e("", "CONTENT_PAUSE_REQUESTED");
                // mCustomUi is used outside any try here, so setUiValues must have run before this
                // event arrives.
                mCustomUi.setVisibility(View.INVISIBLE);

                // AdEventType.CONTENT_PAUSE_REQUESTED is fired immediately before a video
                // ad is played.
                mVideoPlayerWithAdPlayback.pauseContentForAdPlayback();
                break;

            case CONTENT_RESUME_REQUESTED:
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    if (pd != null && pd.isShowing() && mContext != null) {
                        pd.dismiss();
                    }
                }, 1000);

                Log.e("", "CONTENT_RESUME_REQUESTED");
                mCustomUi.setVisibility(View.INVISIBLE);
                // AdEventType.CONTENT_RESUME_REQUESTED is fired when the ad is completed
                // and you should start playing your content.
                mVideoPlayerWithAdPlayback.resumeContentAfterAdPlayback();
                break;

            // Destroys the finished manager and notifies the host by its fragment type; other
            // fragment types get no call.
            case ALL_ADS_COMPLETED:
                Log.e("", "ALL_ADS_COMPLETED");
                if (mAdsManager != null) {
                    mAdsManager.destroy();
                    mAdsManager = null;
                }

                mCustomUi.setVisibility(View.INVISIBLE);

                if (fragment instanceof VideoDetailsFragment)
                    VideoDetailsFragment.checkIntroStatus(1000);

                if (fragment instanceof LiveFragment)
                    LiveFragment.setLiveAfterAds();

                break;

            default:
                break;
        }
    }


    /**
     * Picks the first available local ad: the stored pre-roll, else the stored post-roll, else it
     * returns to content. Each URL is cleared once played, so it plays only once.
     */
    private void showLocalPrerollAfterDfp() {
        try {
            if (mPreAdTagUrl != null) {
                showSkipButton();
                Log.e(getClass().getSimpleName(), "mPreAdTagUrl =" + mPreAdTagUrl);
                mVideoPlayerWithAdPlayback.getVideoPlayer().stopPlayback();
                mVideoPlayerWithAdPlayback.getVideoPlayer().setVideoPath(mPreAdTagUrl);
                mVideoPlayerWithAdPlayback.getVideoPlayer().seekTo(0);
                mVideoPlayerWithAdPlayback.getVideoPlayer().play();
                mPreAdTagUrl = null;


            } else if (mPostAdLocalTagUrl != null) {

                showSkipButton();
                Log.e(getClass().getSimpleName(), "mPostAdLocalTagUrl =" + mPostAdLocalTagUrl);
                // Marks the post-roll as an ad so that onContentComplete restores content when it
                // ends.
                isPlayingMidroll = true;

                mVideoPlayerWithAdPlayback.savePosition();
                mVideoPlayerWithAdPlayback.getVideoPlayer().stopPlayback();
                mVideoPlayerWithAdPlayback.getVideoPlayer().setVideoPath(mPostAdLocalTagUrl);
                mVideoPlayerWithAdPlayback.getVideoPlayer().seekTo(0);
                mVideoPlayerWithAdPlayback.getVideoPlayer().play();


                mPostAdLocalTagUrl = null;

            } else {

                // With no local ad left, content restarts from the saved mid-roll position.
                try {
                    mVideoPlayerWithAdPlayback.savePositionMidroll();
                    hideSkipButton();
                    mVideoPlayerWithAdPlayback.restartVideoAfterMidRoll();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * An ad failure dismisses the dialog and resumes content rather than leaving it paused.
     */
    @Override
    public void onAdError(AdErrorEvent adErrorEvent) {
        Log.e("", "onAdError");


        if (pd != null && pd.isShowing() && mContext != null) {
            pd.dismiss();
            Log.e("", "dismiss2");
        }

        Log.e("ImaExample", "Ad Error: " + adErrorEvent.getError().getMessage());
        mVideoPlayerWithAdPlayback.resumeContentAfterAdPlayback();

    }

    /**
     * Called when the content is completed.
     */
    @Override
    public void onContentComplete() {
        // Also the skip button's target, so skipping and the natural end of a local ad take the
        // same path.
        Log.e("", "onContentComplete isPlayingMidroll =" + isPlayingMidroll);


        if (pd != null && pd.isShowing() && mContext != null) {
            pd.dismiss();
            Log.e("", "dismiss3");
        }
        // The flag means a local ad just ended: it shows a dialog, hides skip, restarts content
        // and clears the ad flag. Otherwise the finished content is reported to the latest
        // AdsLoader.
        if (isPlayingMidroll) {
            isPlayingMidroll = false;
            pd = new ProgressDialog(mContext, Constants.DIALOG_TYPE);
            pd.setMessage(mContext.getResources().getString(R.string.loading));
            pd.show();
            Log.e("pause midroll", "show pd 3");
            hideSkipButton();
            mVideoPlayerWithAdPlayback.restartVideoAfterMidRoll();
            mVideoPlayerWithAdPlayback.setAdDisplayed(false);
        } else {
            mAdsLoader.contentComplete();
        }
    }

    /**
     * Set by setVideoUrl and read only by setPosition.
     */
    String VideoURL = null;

    public void setVideoUrl(String url) {
        VideoURL = url;
    }

    /**
     * startPosition is in milliseconds. A value of zero or less only sets the path and does not
     * start playback.
     */
    public void setPosition(int startPosition) {
        // Positive positions start playback at once; zero or less only hands the path to the
        // wrapper.
        if (startPosition > 0) {
            mVideoPlayerWithAdPlayback.getVideoPlayer().setVideoPath(VideoURL);
            mVideoPlayerWithAdPlayback.getVideoPlayer().seekTo(startPosition);
            mVideoPlayerWithAdPlayback.getVideoPlayer().play();
            mVideoPlayerWithAdPlayback.setContentVideoPath(VideoURL);
        } else {
            mVideoPlayerWithAdPlayback.setContentVideoPath(VideoURL);
        }
    }

    /**
     * Sets the content video; when startPosition is positive, playback starts at that position.
     *
     * @param URL content video path
     * @param startPosition start position in milliseconds
     */
    public void setContentVideo(String URL, int startPosition) {
        if (startPosition > 0) {
            mVideoPlayerWithAdPlayback.getVideoPlayer().setVideoPath(URL);
            mVideoPlayerWithAdPlayback.getVideoPlayer().seekTo(startPosition);
            mVideoPlayerWithAdPlayback.getVideoPlayer().play();
            mVideoPlayerWithAdPlayback.setContentVideoPath(URL);
            // Starts a timer that repeats the seek until the player knows its duration.
            videoResumeTimerCounter(startPosition);
        } else {
            mVideoPlayerWithAdPlayback.setContentVideoPath(URL);

        }
    }

    /**
     * Timer tasks run on a background thread, not the main thread. The task repeats every second
     * until updateUI has seeked once the duration is known, or the host fragment is gone.
     */
    private void videoResumeTimerCounter(final int startPosition) {

        // Each call creates a new Timer and overwrites the field.
        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                updateUI(startPosition);
            }
        };
        // The first run is immediate, then once a second.
        timer.schedule(task, 0, 1000); //execut in every 1000 ms
    }

    /**
     * Runs on the timer thread. It returns early when the wrapper has no player.
     */
    private void updateUI(int startPosition) {
        if (mVideoPlayerWithAdPlayback.getVideoPlayer() == null) return;
        try {
            // Playback is kept at or after the start offset. For example, startPosition = 60000 with
            // 2000 ms played seeks to 60000.
            int curTime = Math.max(mVideoPlayerWithAdPlayback.getVideoPlayer().getCurrentPosition(), startPosition);
            if (curTime <= mVideoPlayerWithAdPlayback.getVideoPlayer().getDuration()) {
                // The 200 ms sleep blocks only the timer thread before the seek.
                SystemClock.sleep(200);
                mVideoPlayerWithAdPlayback.getVideoPlayer().seekTo(curTime);
                timer.cancel();
            } else {
                // Past the end, this seeks to the duration. Until the player is prepared the
                // duration is unknown (-1), so the timer keeps running and retries the next second
                // while the host fragment is added.
                mVideoPlayerWithAdPlayback.getVideoPlayer().seekTo(mVideoPlayerWithAdPlayback.getVideoPlayer().getDuration());
                if (mVideoPlayerWithAdPlayback.getVideoPlayer().getDuration() > 0 || !fragment.isAdded()) timer.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delegates straight to the wrapper.
     */
    public void play() {
        mVideoPlayerWithAdPlayback.playVideo();
    }

    /**
     * Acts only if playback has not started. It replaces the constructor's completion listener, so
     * the player no longer calls this class's onContentComplete; the skip button still calls it
     * directly.
     */
    public void playvideo(final String videoPath) {
        if (!mVideoPlayerWithAdPlayback.getVideoPlayerStartPlaying()) {

            mVideoPlayerWithAdPlayback.playVideo();

            mVideoPlayerWithAdPlayback.setOnContentCompleteListener(new VideoPlayerWithAdPlayback.OnContentCompleteListener() {
                @Override
                public void onContentComplete() {
                    Log.e("", "isPlayingMidroll =" + isPlayingMidroll);
                    if (isPlayingMidroll) {
                        isPlayingMidroll = false;
                        // After a local ad, content restarts through restartVideoAfMidRoll, not
                        // restartVideoAfterMidRoll.
                        mVideoPlayerWithAdPlayback.restartVideoAfMidRoll();
                        Log.e("LocalAds", "playing video after midroll");
                    } else {


                        if (pd != null && pd.isShowing() && mContext != null) {
                            pd.dismiss();
                        }
                        // The 3 s callback below dismisses this dialog only if something has shown
                        // it by then.
                        pd = new ProgressDialog(mContext, Constants.DIALOG_TYPE);
                        pd.setMessage(mContext.getResources().getString(R.string.loading));
                        Log.e("pause midroll", "show pd 3");

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (pd != null && pd.isShowing() && mContext != null) {
                                    pd.dismiss();
                                    Log.e("", "dismiss5");
                                }
                            }
                        }, 3000);

                        Log.e("LocalAds", "playing video after loca ads");
                        // After a non-ad completion the player switches to videoPath and plays it.
                        mVideoPlayerWithAdPlayback.setContentVideoPath(videoPath);
                        mVideoPlayerWithAdPlayback.playVideo();
                    }
                }

            });
        }
    }

    /**
     * Restores the content position first, then resumes the ads manager only while an ad is marked
     * displayed.
     */
    public void resume() {


        mVideoPlayerWithAdPlayback.restorePosition();

        if (mAdsManager != null && mVideoPlayerWithAdPlayback.getIsAdDisplayed()) {
            mAdsManager.resume();
        }
    }

    /**
     * Mirrors resume: saves the content position and pauses the ads manager only during an ad.
     */
    public void pause() {

        mVideoPlayerWithAdPlayback.savePosition();
        if (mAdsManager != null && mVideoPlayerWithAdPlayback.getIsAdDisplayed()) {
            mAdsManager.pause();
        }

    }

    public boolean idAdPlayed() {
        return mVideoPlayerWithAdPlayback.getIsAdDisplayed();
    }


    /**
     * Shows the skip button and routes its click to onContentComplete. It leaves a new dialog
     * ready, and the countdown starts from the prepared listener.
     */
    private void showSkipButton() {
        if (pd != null && pd.isShowing() && mContext != null) {
            pd.dismiss();
            Log.e("", "dismiss7");

        }
        mDismissLocalAd.setVisibility(View.VISIBLE);
        mDismissLocalAd.setOnClickListener(view -> onContentComplete());

        if (pd != null && pd.isShowing() && mContext != null) {
            pd.dismiss();
        }
        pd = new ProgressDialog(mContext, Constants.DIALOG_TYPE);
        pd.setMessage(mContext.getResources().getString(R.string.loading));
    }

    private void hideSkipButton() {
        // GONE also removes the button from layout.
        mDismissLocalAd.setVisibility(View.GONE);
    }

    /**
     * Counts down in one-second steps from delay. With 6000 the label reads 6 down to 1 at seconds
     * one to six, and at second seven delay is 0, so the button reads "skip" and is enabled.
     */
    private void activateDismissButton() {
        activateDismissButtonHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (delay < 1000) {
                    mDismissLocalAd.setText("skip");
                    mDismissLocalAd.setEnabled(true);
                } else {
                    // Integer division: 6000 gives 6.
                    int delayInSeconds = delay / 1000;
                    mDismissLocalAd.setText("You can skip ad in (" + delayInSeconds + " seconds)");
                    delay -= 1000;
                    activateDismissButtonHandler.postDelayed(this, 1000);
                }
            }
        }, 1000);
    }
}
