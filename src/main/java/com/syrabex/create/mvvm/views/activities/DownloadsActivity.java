/*
 * Lists the signed-in account's downloads, filtered to those the current profile, location and
 * parental rating allow, and lets the user play, pause, resume or remove them. The activity
 * registers as a download status listener in onResume and unregisters in onPause, and all six
 * status callbacks call updateDownloadList. That method refills the shared downloads list on the
 * main looper and then updates the empty-state error, edit mode and the adapter. Item taps arrive
 * through itemActionCallback, whose actions depend on the isEditClicked flag; the toolbar edit
 * click and back press toggle that flag. On creation, stored downloads whose location or rating is
 * no longer allowed are marked expired.
 */
package com.syrabex.create.mvvm.views.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrabex.create.CreateApp;
import com.syrabex.create.Loggly.Loggly;
import com.syrabex.create.Loggly.LogglyEvent;
import com.syrabex.create.custom.CustomTextView;
import com.syrabex.create.custom.ThemedPopupDialog;
import com.syrabex.create.helpers.PerformanceTraces;
import com.syrabex.create.helpers.PlaybackLauncher;
import com.syrabex.create.helpers.DeepLinkHelper;
import com.syrabex.create.helpers.NetworkMonitor;
import com.syrabex.create.helpers.ProgramInfo;
import com.syrabex.create.models.ProfileSettings;
import com.syrabex.create.models.Translations;
import com.syrabex.create.mvvm.adapters.DownloadListAdapter;
import com.syrabex.create.mvvm.database.UserListDataBase;
import com.syrabex.create.mvvm.database.continuewatchdatabase.ContinueWatchItem;
import com.syrabex.create.mvvm.helpers.DownloadHelper;
import com.syrabex.create.mvvm.helpers.analytics.AnalyticHelper;
import com.syrabex.create.mvvm.interfaces.DownloadItemCallback;
import com.syrabex.create.mvvm.interfaces.ErrorButtonClickListener;
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.util.ConfirmKidsPinUtil;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.util.CustomSnackbarUtil;
import com.syrabex.create.mvvm.util.DisplayUtil;
import com.syrabex.create.mvvm.util.DownloadUtil;
import com.syrabex.create.mvvm.util.ErrorUtil;
import com.syrabex.create.mvvm.util.MediaContentUtil;
import com.syrabex.create.mvvm.views.models.view.Page;
import com.syrabex.create.mvvm.views.player.models.PlayerConfiguration;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.player.chromecast.CastActivity;
import com.syrabex.create.player.chromecast.CastButtonTinter;
import com.syrabex.create.utils.AppFonts;
import com.syrabex.create.utils.Logger;
import com.syrabex.downloadmanager.DownloadManager;
import com.syrabex.downloadmanager.constants.Download;
import com.syrabex.downloadmanager.database.DownloadItem;
import com.syrabex.downloadmanager.interfaces.DownloadStatusListener;
import com.quanenia.dcn.R;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.gson.Gson;

import app.media.MediaContent;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance handles the download status events, the toolbar edit click, snackbar action clicks
 * and the error-screen buttons, so all of these callbacks read and change the same fields.
 */
public class DownloadsActivity extends CastActivity implements DownloadStatusListener, View.OnClickListener, CustomSnackbarUtil.ActionButtonClickListener, ErrorButtonClickListener {

    /**
     * Holds the same list object as downloads. Its isEditableClick flag does not follow
     * isEditClicked on its own and is copied across each time edit mode changes. Set to null in
     * onDestroy.
     */
    private DownloadListAdapter mAdapter;
    /**
     * The list object shared with the adapter. updateDownloadList clears and refills it in place
     * and never replaces it, so the adapter keeps reading it.
     */
    private List<DownloadItem> downloads;
    /**
     * True while edit mode is on. In edit mode the item action removes the download; otherwise it
     * pauses or resumes. onPlay opens the local player for internal-storage items only when this
     * is false.
     */
    private boolean isEditClicked = false;
    private Toolbar toolbar;
    private ErrorUtil errorUtil;
    /**
     * The media most recently prepared for casting, read later by the cast popup's confirm button.
     */
    private MediaContent selectedDownloadItem = null;
    /**
     * Set to this activity in onResume and cleared in onStop and onDestroy; passed to the playback
     * snackbars.
     */
    private CustomSnackbarUtil.ActionButtonClickListener actionButtonClickListener;
    ConstraintLayout rootView;
    RecyclerView recyclerView;
    View emptyMessageView;
    CustomTextView storageSizeMessageView;
    private Page page;
    private ThemedPopupDialog popUpDialog;
    private Theme theme;
    private String userId;
    /**
     * Holds the page_type extra, read only on a fresh start. When it is non-null, the no-downloads
     * button finishes with result 1 instead of opening HomeActivity.
     */
    private String openHomePage = null;
    /**
     * Refers to this activity from onCreate until onDestroy sets it to null; getContext and the
     * cast popup read it.
     */
    private Context context = null;
    private AppFonts fonts;
    private PlayerConfiguration playerConfiguration;
    /**
     * Read once when the activity is constructed; it supplies the limit of wrong PIN attempts used
     * in showPinDialog.
     */
    private final ProfileSettings featureProfileManagement = ContentfulUtil.Companion.getFeatureProfileManagement();
    /**
     * Callback the adapter calls with per-item taps, playback requests, sync requests and PIN
     * checks.
     */
    private DownloadItemCallback itemActionCallback = new DownloadItemCallback() {
        @Override
        public void onActionMenuClicked(View view, DownloadItem item) {

            // The metadata JSON is parsed only to attach a data source to the log events. If
            // parsing fails, mediacontent stays null and the pause or resume still goes ahead.
            MediaContent mediacontent = null;
            try {
                Gson gson = new Gson();
                mediacontent = gson.fromJson(item.getMetadata(), MediaContent.class);
            } catch (Exception e) {
                // Empty Catch
            }

            if (isEditClicked) {
                // The current profile is taken out of the item's profile list before the manager
                // removes the download.
                item.getProfileList().remove(new ProgramInfo().getProfileId());
                DownloadHelper.getDownloadManger().removeDownload(item);
                AnalyticHelper.logDownloadAttribute(item, "remove", "_content.download", "", "");
            } else {
                // Only these four states count as resumable. COMPLETED, EXPIRED and other states
                // that are not DOWNLOADING fall through both branches and do nothing.
                if (item.getCurrentDownloadState() == Download.STATE.SYSTEM_PAUSED || item.getCurrentDownloadState() == Download.STATE.RECOVERABLE_ERROR || item.getCurrentDownloadState() == Download.STATE.USER_PAUSED || item.getCurrentDownloadState() == Download.STATE.DATA_RESTRICTED) {
                    if (item.getCurrentDownloadState() == Download.STATE.DATA_RESTRICTED) {
                        // Tapping a data-restricted item opts it into downloading over the mobile
                        // network before it is resumed.
                        item.setDownloadOnMobileNetwork(true);
                    }
                    // A failed download with nothing downloaded yet is added again instead of resumed
                    if ((item.getCurrentDownloadState() == Download.STATE.RECOVERABLE_ERROR) &&
                            (item.getBytesDownloaded() == 0)) {
                        DownloadHelper.getDownloadManger().addDownload(item);
                    } else {
                        DownloadHelper.getDownloadManger().resumeDownload(item);
                    }

                    // The quality string joins its parts without spaces; for example, asset id 42
                    // yields "Download42resume".
                    LogglyEvent event = new LogglyEvent();
                    event.setCategory("_content.download");
                    event.setState(Loggly.LogglyLevel.DEBUG);
                    event.setDataSource(mediacontent);
                    event.setLabel("Download Resume");
                    event.setRegion("Download");
                    event.setQuality("Download" + item.getAssetId() + "resume");
                    Loggly.logIfEnabled(event);

                    AnalyticHelper.logDownloadAttribute(item, "resume", "_content.download", "", "");
                } else if (item.getCurrentDownloadState() == Download.STATE.DOWNLOADING) {
                    // Only an active download is paused; the same event fields are logged with the
                    // label and action set to pause.
                    DownloadHelper.getDownloadManger().pauseDownload(item);
                    LogglyEvent event = new LogglyEvent();
                    event.setCategory("_content.download");
                    event.setState(Loggly.LogglyLevel.DEBUG);
                    event.setDataSource(mediacontent);
                    event.setLabel("Download Pause");
                    event.setRegion("Download");
                    event.setQuality("Download" + item.getAssetId() + "pause");
                    Loggly.logIfEnabled(event);

                    AnalyticHelper.logDownloadAttribute(item, "pause", "_content.download", "", "");
                }
            }
        }

        @Override
        public void onPlay(DownloadItem item) {
            // Playback stops here with the subscription-required error when data collection is not
            // allowed.
            if (!CreateApp.isDataCollectionAllowed()) {
                errorUtil.showError(ErrorCodes.SUBSCRIPTION_REQUIRED.getValue());
                return;
            }
            try {
                MediaContent mediaContent = new MediaContent(item);
                mediaContent.setOfflineMedia(true);

                // Online, the start position comes from the continue-watch record for the media
                // id, and is 0 when there is no id or no record. Offline, it comes from the
                // progress stored on the download, also defaulting to 0.
                if (mediaContent.isOfflineMedia() && NetworkMonitor.isConnected()) {
                    mediaContent.setProgress(0);
                    ContinueWatchItem continueWatchItem = null;
                    if (mediaContent.getMediaId() != null) {
                        continueWatchItem = UserListDataBase.getAppDatabase(CreateApp.getInstance().getApplicationContext()).ContinueWatchDao().getContinueWatchItem(mediaContent.getMediaId());
                    }
                    if (continueWatchItem != null) {
                        mediaContent.setProgress(continueWatchItem.getProgress());
                    }
                } else {
                    mediaContent.setProgress(item.getPlaybackProgress() != null ? item.getPlaybackProgress() : 0);
                }

                // While a cast session is connected, the media is sent to the cast device whatever
                // its download state or edit mode.
                if (isCastConnected()) {
                    selectedDownloadItem = mediaContent;
                    PlaybackLauncher.startCastPlayback((CastActivity) getContext(), selectedDownloadItem, null);
                } else if (item.getCurrentDownloadState() == Download.STATE.COMPLETED && !isEditClicked && Boolean.TRUE.equals(!item.getSdcard())) {
                    Intent intent = FullscreenPlayerActivity.getStartIntent(DownloadsActivity.this, mediaContent);
                    startActivity(intent);
                    LogglyEvent event = new LogglyEvent();
                    event.setQuality("Play download video " + item.getAssetId() + " from internal");
                    event.setCategory("_content.download");
                    event.setState(Loggly.LogglyLevel.DEBUG);
                    event.setDataSource(mediaContent);
                    event.setLabel("Play downloaded video");
                    event.setRegion("Download");
                    Loggly.logIfEnabled(event);
                } else if (item.getSdcard()) {
                    LogglyEvent event = new LogglyEvent();
                    event.setCategory("_content.download");
                    event.setState(Loggly.LogglyLevel.DEBUG);
                    event.setDataSource(mediaContent);
                    event.setLabel("Play downloaded video");
                    event.setRegion("Download");
                    event.setQuality("Play Download video " + item.getAssetId() + " from sd card");
                    Loggly.logIfEnabled(event);
                    if (DownloadHelper.getDownloadManger().getDownloadedMediaSource(item) != null) {
                        Intent intent = FullscreenPlayerActivity.getStartIntent(DownloadsActivity.this, mediaContent);
                        startActivity(intent);
                    } else {
                        CustomSnackbarUtil.showSnackBar(findViewById(android.R.id.content).getRootView(), Translations.translate("label_download_no_play_sd_card"), "", getApplicationContext(), "Download", getPageTheme(), actionButtonClickListener, false, null);
                    }
                }
            } catch (Exception e) {
                // Any exception while building the media content or starting playback shows the
                // same SD card snackbar.
                CustomSnackbarUtil.showSnackBar(findViewById(android.R.id.content).getRootView(), Translations.translate("label_download_no_play_sd_card"), "", getApplicationContext(), "Download", getPageTheme(), actionButtonClickListener, false, null);
            }
        }

        @Override
        public void onSyncRequired() {
            DownloadHelper.getDownloadManger().syncDownloads();
        }

        @Override
        public void showPinDialog(DownloadItem downloadItem) {
            // Builds the profile PIN dialog. A correct PIN dismisses it and calls onPlay, so the
            // data-collection and state checks still apply afterwards. Each wrong PIN shows an
            // error in the PIN view.
            ConfirmKidsPinUtil confirmKidsPinUtil = new ConfirmKidsPinUtil();
            confirmKidsPinUtil.setDescOne(Translations.translate("label_profile_admin_popup_description"))
                    .setTitleOne(Translations.translate("label_profile_admin_popup_title")).setOnForgetListener((dialogInterface, dialog) -> {
                    })
                    .setOnProgressShowListener(new ConfirmKidsPinUtil.OnVerifyPinProgressListener() {
                        @Override
                        public void onHideProgress() {
                            dismissProgress();
                        }

                        @Override
                        public void onShowProgress() {
                            showProgress();
                        }
                    })
                    .setOnUpdateListener(new ConfirmKidsPinUtil.OnUpdateListener() {
                        @Override
                        public void onVerifiedListener(ConfirmKidsPinUtil confirmKidsPinUtil, Dialog dialog) {
                            dialog.dismiss();
                            dismissProgress();
                            onPlay(downloadItem);
                        }

                        @Override
                        public void onWrongPin(int attemptCount, Dialog dialog, View pinView) {
                            confirmKidsPinUtil.showError(pinView, dialog);
                            dismissProgress();
                            // With a retry limit of 3, the third wrong attempt resets the counter,
                            // closes this dialog and opens the forgot-PIN dialog.
                            if (attemptCount >= getFeatureProfileManagement().getInCorrectPinRetryCount()) {
                                confirmKidsPinUtil.resetIncorrectPinCount();
                                dialog.dismiss();
                                confirmKidsPinUtil.showForgotPinDialog();
                            }

                        }

                        @Override
                        public void onDialogCancelled() {

                        }
                    })
                    .build(getContext());
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // Zero animation resources turn off the enter transition each time the activity becomes
        // visible.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Offline mode is turned on while this screen is active. onResume turns it on again;
        // onStop and a back press outside edit mode turn it off.
        setEnableOffline(true);
        // featureDownload must be set before the adapter is built below, which reads
        // featureDownload.getHeight().
        featureDownload = ContentfulUtil.Companion.getDownloadConfiguration();
        context = this;
        userId = MediaContentUtil.Companion.getAccountId();
        downloads = new ArrayList<>();
        fonts = new AppFonts(CreateApp.getInstance().getApplicationContext());
        // The layout must be inflated before any of the findViewById lookups below.
        setContentView(R.layout.activity_downloads);
        toolbar = findViewById(R.id.main_toolbar);
        recyclerView = findViewById(R.id.recycler_view);
        emptyMessageView = findViewById(R.id.empty_message_view);
        rootView = findViewById(R.id.rootView);
        storageSizeMessageView = findViewById(R.id.totalsize_message_view);
        setBackButtonEnabled(true);
        setUpToolBar(toolbar, null);
        setSearchEnabled(false);
        // A missing "downloads" page config leaves the title and logo untouched here and in the
        // other places that guard on page.
        page = CreateApp.getInstance().getConfigurationModel().getContentData().findPage("downloads");
        if (page != null) {
            setPageTitleAndAppLogo(page.getTitle(), CreateApp.getInstance().isTablet() || page.isShowAppLogo(), page.isShowTitle(), page.getTitleAlignment());
        }
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager;
        // Tablets get a two-column grid with 120 dp side padding and 30 px top and bottom padding;
        // phones get a single-column list.
        if (CreateApp.getInstance().isTablet()) {
            mLayoutManager = new GridLayoutManager(context, 2);
        } else {
            mLayoutManager = new LinearLayoutManager(context);
        }
        recyclerView.setLayoutManager(mLayoutManager);
        if (CreateApp.getInstance().isTablet()) {
            recyclerView.setPadding((int) DisplayUtil.dpToPx(context, 120), 30, (int) DisplayUtil.dpToPx(context, 120), 30);
        }

        // The adapter receives the starting value false here. Later edit-mode changes reach it
        // only through mAdapter.isEditableClick.
        mAdapter = new DownloadListAdapter(downloads, itemActionCallback, getPageTheme(), isEditClicked, featureDownload.getHeight());
        recyclerView.setAdapter(mAdapter);

        // Taps on the toolbar edit button arrive in onClick.
        setEditClickListener(this);
        setEditVisible(true);
        // This activity is passed as the error-button listener, so taps on the error screen's
        // buttons go to onPrimaryOuterClickListener.
        errorUtil = new ErrorUtil(context, getWindow().getDecorView().findViewById(android.R.id.content), this, toolbar);
        // getPageTheme still returns the static downloads theme here, because setupTheme runs
        // later.
        storageSizeMessageView.setTextColor(ThemeEngine.getColor(getPageTheme().getFooter().getText().getPrimaryColor().getCode()));

        playerConfiguration = ContentfulUtil.Companion.getCastConfiguration();
        initChromecast();
        getData(savedInstanceState);

        setupTheme();

        /*
         * When the Downloads page is loaded the downloads that has expired need
         * to be updated in the database
         * */
        updateExpiryBasedOnLocationAndMediaRating(sortedList());

        DeepLinkHelper helper = new DeepLinkHelper();
        helper.triggerSectionTag("downloads");
    }

    private void getData(Bundle savedInstanceState) {

        // After the activity is recreated, savedInstanceState is non-null, so openHomePage stays
        // null and the no-downloads button opens HomeActivity instead.
        if (getIntent() != null && getIntent().getExtras() != null && savedInstanceState == null) {
            openHomePage = getIntent().getStringExtra("page_type");
        }
    }

    @Override
    public void onOffline() {
        // Going offline turns casting off. onOnline does not turn it back on; it only reloads the
        // cast configuration if none is loaded.
        setCastEnabled(false);
    }

    @Override
    public void onOnline() {
        if (playerConfiguration == null) {
            playerConfiguration = ContentfulUtil.Companion.getCastConfiguration();
        }
    }

    /**
     * Returns the theme cached by setupTheme, or the static downloads page theme before that.
     */
    private Theme getPageTheme() {
        if (theme != null) {
            return theme;
        } else {
            return ThemeEngine.getInstance().getStaticPageTheme("downloads");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setEnableOffline(true);
        // Registered here and removed in onPause, so download events update the list only while
        // the screen is in the foreground.
        DownloadHelper.getDownloadManger().addListener(this);
        actionButtonClickListener = this;
        DownloadHelper.getDownloadManger().syncDownloads();
        // The refresh is posted, so the rebuilt list appears after onResume returns.
        updateDownloadList();
        PerformanceTraces.INSTANCE.stopListingPageLoad();
        playerConfiguration = ContentfulUtil.Companion.getCastConfiguration();
        initChromecast();
    }

    @Override
    public void onBackPressed() {
        // In edit mode, back only leaves edit mode: it restores the page title, shows the edit
        // button again and redraws the rows without edit controls.
        if (isEditClicked) {
            switchBackAndCloseEditIcon(true, false, false);
            setEditVisible(true);
            if (page != null) {
                setPageTitleAndAppLogo(page.getTitle(), CreateApp.getInstance().isTablet() || page.isShowAppLogo(), page.isShowTitle(), page.getTitleAlignment());
            }
            isEditClicked = !isEditClicked;
            mAdapter.isEditableClick = isEditClicked;
            mAdapter.notifyDataSetChanged();
        } else {
            // Offline mode is turned off before the activity closes.
            setEnableOffline(false);
            super.onBackPressed();
        }
    }

    @Override
    public void onActionButtonClicked(String tag) {

    }

    @Override
    public void backPressed() {
        onBackPressed();
    }

    /**
     * An item is shown only if its rating is allowed and its profile and country lists match. For
     * example, profiles [p1] with no country list and current profile p1 gives true. Both lists
     * null gives false. An R21 item while the profile's maximum rating is anything other than R21
     * gives false, whatever the lists say.
     */
    private boolean filterBasedOnProfileLocationAndMediaRating(DownloadItem item) {

        boolean mediaRatingCheck = true;

        /*
         * Filter the Downloads based on MediaRating as well
         * i.e if contextMaxMediaRating is less than 'R21' and mediaRating is 'R21'
         * Then prevent showing item in Downloads
         * */
        if (item.getMediaRating() != null && item.getMediaRating().equalsIgnoreCase("R21")
                && !new ProgramInfo().getMaxParentalRatings().equalsIgnoreCase("R21")) {
            mediaRatingCheck = false;
        }

        boolean result;
        if (item.getProfileList() != null && item.getSupportedCountries() != null) {
            result = item.getProfileList().contains(new ProgramInfo().getProfileId()) &&
                    item.getSupportedCountries().contains(new ProgramInfo().getLocation());
        } else if (item.getProfileList() != null) {
            result = item.getProfileList().contains(new ProgramInfo().getProfileId());
        } else if (item.getSupportedCountries() != null) {
            result = item.getSupportedCountries().contains(new ProgramInfo().getLocation());
        } else {
            result = false;
        }

        /*
         * Make the final result dependent on the mediaRatingCheck
         * i.e lesser that is returned will be used
         * */
        result = mediaRatingCheck && result;

        return result;
    }

    private List<DownloadItem> filterDownloadList(List<DownloadItem> downloads) {
        // A null input yields an empty list. The filtered items keep the order of the input.
        List<DownloadItem> downloadItemList = new ArrayList<>();

        // Kid profiles also require each item to be flagged as kid content.
        if (downloads != null && "Kid".equalsIgnoreCase(new ProgramInfo().getProfileType())) {
            for (DownloadItem item : downloads) {
                if (item.getIsKidType() && filterBasedOnProfileLocationAndMediaRating(item)) {
                    downloadItemList.add(item);
                }
            }
        } else if (downloads != null) {
            for (DownloadItem item : downloads) {
                if (filterBasedOnProfileLocationAndMediaRating(item)) {
                    downloadItemList.add(item);
                }
            }
        }

        return downloadItemList;
    }

    /**
     * Uses the same R21 rule as the list filter, so any item hidden for its rating is also
     * expired.
     */
    private boolean isUnsupportedMediaRating(DownloadItem item) {
        /*
         * Do the State update based on if contextMaxMediaRating is less than 'R21' and if mediaRating is 'R21'
         * */
        if (item.getMediaRating() != null
                && item.getMediaRating().equalsIgnoreCase("R21")
                && !new ProgramInfo().getMaxParentalRatings().equalsIgnoreCase("R21")) {
            return true;
        }

        return false;
    }

    /**
     * With no country list, the location counts as supported here, so such items are not expired
     * for location.
     */
    private boolean isUnsupportedLocation(DownloadItem item) {
        if (item.getSupportedCountries() != null) {
            return !item.getSupportedCountries().contains(new ProgramInfo().getLocation());
        }

        return false;
    }

    private void updateExpiryBasedOnLocationAndMediaRating(List<DownloadItem> downloads) {
        try {
            if (downloads != null) {
                for (DownloadItem item : downloads) {
                    // Items already expired are skipped, so an expired item is never written again
                    // on later visits.
                    if (item.getCurrentDownloadState() != Download.STATE.EXPIRED) {
                        /*
                         * Mark the download as expired if its location or media rating is not supported
                         * */
                        if (isUnsupportedLocation(item) || isUnsupportedMediaRating(item)) {
                            // The item's state is set to EXPIRED and the change is written through
                            // the download manager.
                            DownloadHelper.getDownloadManger().updateDownload(com.syrabex.downloadmanager.utils.DownloadUtil.updateState(item, Download.STATE.EXPIRED), false);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.e(e);
        }
    }

    private void updateUiOnDownloadListUpdate() {
        // With an empty list and no error on screen, edit mode controls are hidden, the page title
        // is restored and the no-downloads error is shown and logged.
        if (downloads.isEmpty() && !errorUtil.isShowing()) {
            setEditVisible(false);
            switchBackAndCloseEditIcon(true, false, false);
            if (page != null) {
                setPageTitleAndAppLogo(page.getTitle(), CreateApp.getInstance().isTablet() || page.isShowAppLogo(), page.isShowTitle(), page.getTitleAlignment());
            }

            LogglyEvent event = new LogglyEvent();
            event.setQuality("download list empty");
            event.setCategory("_content.download");
            event.setState(Loggly.LogglyLevel.DEBUG);
            event.setFallbackErrorCode(ErrorCodes.GENERIC_NO_DOWNLOADS);
            event.setRegion("Download");
            Loggly.logIfEnabled(event);
            errorUtil.showError(ErrorCodes.GENERIC_NO_DOWNLOADS.getValue());
        } else if (!downloads.isEmpty() && errorUtil.isShowing()) {
            setEditVisible(true);
            isEditClicked = false;
            mAdapter.isEditableClick = false;
            mAdapter.notifyDataSetChanged();
            switchBackAndCloseEditIcon(!isEditClicked, false, false);
            errorUtil.dismiss();
        }
        // Emptying the list during edit mode also leaves edit mode.
        if (isEditClicked && downloads.isEmpty()) {
            isEditClicked = !isEditClicked;
            switchBackAndCloseEditIcon(true, false, false);
        }

        // mAdapter is null after onDestroy, so this check skips the final refresh for a posted
        // update that runs later.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void updateDownloadList() {
        // The list the adapter shows is replaced on the main looper together with the UI update,
        // so no layout pass sees the new list before the adapter is told of it.
        new Handler(Looper.getMainLooper()).post(() -> {
            // Each call posts its own rebuild, so several status events in quick succession each
            // rebuild the list.
            downloads.clear();
            downloads.addAll(filterDownloadList(sortedList()));
            updateUiOnDownloadListUpdate();
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops download events from reaching this screen while it is not in the foreground.
        DownloadHelper.getDownloadManger().removeListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        actionButtonClickListener = null;
        DownloadHelper.getDownloadManger().removeListener(this);
        // Clearing these references lets the adapter, listener and context be released with the
        // activity.
        if (itemActionCallback != null) {
            itemActionCallback = null;
        }
        mAdapter = null;
        context = null;
        // Dismisses any error still shown when the activity is destroyed.
        errorUtil.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Receives the flag's value from before it is toggled.
        switchBackAndCloseEditIcon(isEditClicked, false, false);
        isEditClicked = !isEditClicked;
        setEditVisible(false);
        mAdapter.isEditableClick = isEditClicked;
        if (page != null) {
            setPageTitleAndAppLogo(Translations.translate("label_download_edit_download"), CreateApp.getInstance().isTablet() || page.isShowAppLogo(), true, page.getTitleAlignment());
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDownloadAdded(DownloadManager downloadManager, DownloadItem item) {
        updateDownloadList();
    }

    @Override
    public void onDownloadRemoved(DownloadManager downloadManager, DownloadItem item) {
        updateDownloadList();
    }

    @Override
    public void onDownloadChanged(DownloadManager downloadManager, DownloadItem item) {
        updateDownloadList();
    }

    @Override
    public void onDownloadError(DownloadManager downloadManager, DownloadItem download, Throwable error, boolean isFreeMemoryHigh) {
        try {
            // The error is logged only when free memory is not reported high; the list is
            // refreshed in every case. Any exception while logging, such as from reading the error
            // message, is ignored.
            if (download != null && !isFreeMemoryHigh) {
                LogglyEvent event = new LogglyEvent();
                event.setCategory("_content.download");
                MediaContent content = new MediaContent(download);
                event.setDataSource(content);
                event.setRegion("Download");
                event.setState(Loggly.LogglyLevel.DEBUG);
                event.setLabel("Error download video");
                event.setErrorMessage(error.getMessage());
                event.setQuality("Error in download video " + download.getAssetId());
                Loggly.logIfEnabled(event);
            }
        } catch (Exception e) {
            // Empty Catch
        }
        updateDownloadList();
    }

    @Override
    public void onDownloadAddingFailed(DownloadManager downloadManager, DownloadItem download) {
        updateDownloadList();
    }

    @Override
    public void onDownloadNetworkChange() {
        updateDownloadList();
    }

    @Override
    public void onPrimaryOuterClickListener(String errorCode) {
        // Only the no-downloads error's main button acts. When the screen was opened with a
        // page_type extra, it finishes with result 1; otherwise it starts HomeActivity as the only
        // task.
        if (ErrorCodes.GENERIC_NO_DOWNLOADS.getValue().equalsIgnoreCase(errorCode)) {
            if (openHomePage != null) {
                setResult(1, new Intent());
                finish();
            } else {
                Intent intent = new Intent(DownloadsActivity.this, HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onSecondaryOuterClickListener(String errorCode) {
        //Empty
    }

    @Override
    public void onStop() {
        // Offline mode and the snackbar listener are cleared before the superclass handles onStop.
        setEnableOffline(false);
        actionButtonClickListener = null;
        super.onStop();
    }

    private Context getContext() {
        return context;
    }

    /**
     * Stores the media, then asks for confirmation. The confirm button casts the stored media and
     * closes the popup; cancel only closes it.
     */
    private void showDownloadCastPopup(MediaContent downloadItem) {
        selectedDownloadItem = downloadItem;
        popUpDialog = new ThemedPopupDialog(context, Boolean.FALSE, false)
                .setNegativeLabel(null)
                .setTitleText(Translations.translate("download_cast_error_tittle"))
                .setDescription(Translations.translate("download_cast_error_description"))
                .setPositiveButton(Translations.translate("download_cast_ok_button"), () -> {
                    PlaybackLauncher.startCastPlayback((CastActivity) context, selectedDownloadItem, null);
                    popUpDialog.dismiss();
                }).setNegativeButton(Translations.translate("download_cast_cancel_button"), () -> popUpDialog.dismiss());
        popUpDialog.setCancelable(false);
        popUpDialog.show();
    }

    /**
     * With no account id, the result is an empty list. Online, it holds all of the account's
     * downloads in sorted order. Offline, it holds only the completed downloads.
     */
    private List<DownloadItem> sortedList () {
        List<DownloadItem> downloadItemList = new ArrayList<>();
        if (MediaContentUtil.Companion.getAccountId() != null) {
            if (NetworkMonitor.isNetworkAvailable()) {
                downloadItemList = DownloadHelper.getDownloadManger().getAllDownloadsSorted(MediaContentUtil.Companion.getAccountId()).getSortedDownloads();
            } else {
                downloadItemList = DownloadHelper.getDownloadManger().getAllDownload(MediaContentUtil.Companion.getAccountId(), Download.STATE.COMPLETED);
            }
        }

        return downloadItemList;
    }

    /**
     * Items with a null byte count are skipped. For example, 1000, null and 500 add up to 1500,
     * which is formatted and placed after the translated label.
     */
    private void sumStorageUsed(List<DownloadItem> downloads) {

        Long totalStorageSize = (long) 0;
        for (DownloadItem item : downloads) {
            if (item.getBytesDownloaded() != null) {
                totalStorageSize += item.getBytesDownloaded();
            }
        }

        storageSizeMessageView.setText(String.format("%s %s", Translations.translate("label_download_total_storage_used"), DownloadUtil.formatFileSize(totalStorageSize)));
    }


    /**
     * Tints the cast button from the media details page theme and sets it up. Nothing happens when
     * that theme, its header or the button is null.
     */
    private void setUpCastSelector(MediaRouteButton mediaRouteButton) {
        CastButtonTinter buttonTinter = new CastButtonTinter();
        Theme pageTheme = ThemeEngine.getInstance().getStaticPageTheme("page_media_details");

        if (pageTheme != null && pageTheme.getHeader() != null && mediaRouteButton != null) {
            mediaRouteButton.setRemoteIndicatorDrawable(buttonTinter.getThemedDrawable(context, pageTheme));
            CastButtonFactory.setUpMediaRouteButton(getApplicationContext(), mediaRouteButton);
        }
    }

    private void setupTheme() {
        // Caching the theme here means later getPageTheme calls return this value instead of
        // looking up the static theme again.
        this.theme = getPageTheme();
        rootView.setBackgroundColor(ThemeEngine.getColor(theme.getBody().getBackground().getPrimaryColor().getCode()));
    }

    private ProfileSettings getFeatureProfileManagement() {
        return featureProfileManagement;
    }

}
