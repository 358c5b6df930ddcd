/*
 * Abstract base activity that gives each screen a shared toolbar, status-bar and inset handling,
 * sub-menu tabs, a no-network dialog and playback error logging. Subclasses call
 * setUpToolBar(Toolbar, Theme) to bind the toolbar views and apply the page theme; the view fields
 * it fills (icon, title, logo, search, edit, cast views) are then read by the title, logo, cast
 * and edit-icon setters. onCreate builds the NetworkMonitor and ErrorUtil, onResume starts
 * monitoring and onPause stops it, and the monitor's listener shows or dismisses the network
 * dialog and refreshes the home page once connectivity returns. The static enableOffline flag is
 * shared by every instance and reset to false whenever one is created. Subclasses supply
 * backPressed and openDrawer, which the toolbar navigation icon calls.
 */
package com.syrabex.create.views.base;

import android.app.UiModeManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Insets;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.activity.SystemBarStyle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.ColorUtils;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.syrabex.create.CreateApp;
import com.syrabex.create.Loggly.Loggly;
import com.syrabex.create.Loggly.LogglyEvent;
import com.syrabex.create.helpers.AppPreferences;
import com.syrabex.create.helpers.NavigationHelper;
import com.syrabex.create.helpers.NetworkMonitor;
import com.syrabex.create.models.MenuItem2;
import com.syrabex.create.models.ScreenConfig2;
import com.syrabex.create.mvvm.rest.BaseRetrofit;
import com.syrabex.create.mvvm.rest.MpxApi;
import com.syrabex.create.mvvm.rest.callbacks.BaseCallback;
import com.syrabex.create.mvvm.rest.models.MenuProperties;
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes;
import com.syrabex.create.mvvm.rest.models.contentful.Graphics;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.util.ErrorUtil;
import com.syrabex.create.mvvm.util.TimeBlockerUtil;
import com.syrabex.create.mvvm.util.bitmaps.GraphicsRepo;
import com.syrabex.create.mvvm.views.activities.CreateProfileActivity;
import com.syrabex.create.mvvm.views.activities.DefaultPageActivity;
import com.syrabex.create.mvvm.views.activities.DownloadsActivity;
import com.syrabex.create.mvvm.views.activities.EditOrDeleteProfileActivity;
import com.syrabex.create.mvvm.views.activities.FullscreenPlayerActivity;
import com.syrabex.create.mvvm.views.activities.HomeActivity;
import com.syrabex.create.mvvm.views.activities.LoginActivity;
import com.syrabex.create.mvvm.views.activities.MyAccountActivity;
import com.syrabex.create.mvvm.views.activities.ProfileSelectionActivity;
import com.syrabex.create.mvvm.views.activities.RefreshDetailsPageListener;
import com.syrabex.create.mvvm.views.activities.SelectAvatarActivity;
import com.syrabex.create.mvvm.views.fragments.HomeFragment;
import com.syrabex.create.mvvm.views.models.view.Page;
import com.syrabex.create.mvvm.views.player.PlaybackHelper;
import com.syrabex.create.mvvm.views.player.models.PlayerSize;
import com.syrabex.create.mvvm.views.player.utils.ConcurrencyUtil;
import com.syrabex.create.mvvm.views.player.views.PlayerFragment;
import com.syrabex.create.mvvm.views.player.views.trickplay.TrickPlayHelper;
import com.syrabex.create.mvvm.views.theme.ThemeDrawable;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.mvvm.views.views.BingeView;
import com.syrabex.create.mvvm.views.views.ThemableImageView;
import com.syrabex.create.player.chromecast.CustomExpandedControllerActivity;
import com.syrabex.create.rest.models2.EntitlementBody;
import com.syrabex.create.utils.ContentfulStaticUtil;
import com.syrabex.create.utils.DataUtils;
import com.syrabex.create.utils.GradientUtil;
import com.syrabex.create.utils.Logger;
import com.syrabex.create.views.AppSettingsActivity;
import com.syrabex.create.views.Callbacks.MainCallBack;
import com.syrabex.create.views.Callbacks.MainLanguageCallback;
import com.syrabex.create.views.DeepLinkActivity;
import com.syrabex.create.views.SearchActivity;
import com.syrabex.downloadmanager.DownloadManager;
import com.syrabex.tvguide.EpgNewFragment;
import com.quanenia.dcn.R;
import com.google.android.material.tabs.TabLayout;

import app.media.MediaContent;

import stream.StreamResponse;

import constants.CastFlags;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import retrofit2.Call;

public abstract class BaseActivity extends LanguageDependentActivity implements MainLanguageCallback, MainCallBack, TimeBlockerUtil.TimeBlockerCallBack, EpgNewFragment.FullScreenListener , HomeFragment.TabVisibilityHost {
    public static final int SIGN_IN_REQUEST = 71;
    /**
     * Key under which goBackToHome stores its openMenu flag in the HomeActivity intent; the extra
     * is written on every call, true or false.
     */
    public static final String EXTRA_OPEN_MENU_ON_START = "EXTRA_OPEN_MENU_ON_START";
    /**
     * Static, so it is shared by every BaseActivity instance. While true, a connection loss
     * reported by the monitor listener does not open the network dialog. initializeNetworkHandling
     * resets it to false in each onCreate, so a newly created screen turns the dialog back on for
     * all screens.
     */
    private static boolean enableOffline;
    /**
     * Tracks whether the sub-menu tabs count as shown; showTabs and hideTabs return early when it
     * already matches, and setUpSubMenu sets it to true.
     */
    public boolean isTabVisible;
    protected Toolbar mainToolbar;
    /**
     * Container that onFullScreenClicked moves the player view into for fullscreen and empties on
     * exit. This class never assigns it, and onFullScreenClicked does nothing while it is null.
     */
    protected FrameLayout playerHolder;
    /**
     * When set, its more_container_nav child gets top padding equal to the status-bar inset from
     * the API 30+ insets listener.
     */
    protected View bottomViewRoot;
    /**
     * Used only after leaving fullscreen, to scroll the pager back to its current page in
     * right-to-left phone layouts.
     */
    protected ViewPager2 mViewPager;
    private NetworkMonitor mNetworkHelper;
    private TextView title;
    private TextView toolbarTitleCentre;
    /**
     * Read at click time by iconClickListener (drawer or backPressed) and once by the private
     * setUpToolBar to choose the back drawable, so it should be set before setUpToolBar for the
     * icon image to match.
     */
    private boolean isBackButtonShown = false;
    private boolean mIsSearchEnabled = true;

    /**
     * True between onResume and onPause.
     */
    private boolean visible;
    private boolean mCastEnabled = false;
    private boolean mSubtitleEnabled = false;
    /**
     * Starts as an empty Theme, is replaced by setUpToolBar (default_page theme when null is
     * passed) and is set to null in onDestroy. Most readers null-check it, but setSubMenuTheme and
     * setUpSubMenu dereference it directly and need it set.
     */
    private Theme pageTheme = new Theme();
    private View subMenuHolder;
    private TabLayout subTabMenu;
    private Toolbar mToolbar;
    private MediaRouteButton castButton;
    private View castMiniController;
    private ConcurrencyUtil concurrencyUtil;
    private ErrorUtil errorUtil;
    /**
     * Parent view of the toolbar passed to setUpToolBar. It receives the status-bar top padding
     * and the background changes, and setUpSubMenu, updateToolbarTheme and the private
     * setUpToolBar dereference it, so the toolbar given to setUpToolBar must already have a
     * parent.
     */
    private View toolbarRootView;
    private PlaybackHelper playbackHelper;
    private TrickPlayHelper trickPlayHelper;
    private boolean isEditIconVisible = false;
    private BingeView bingeView;
    private ThemableImageView expandedControllerNextBtn;
    public Boolean isSDCard = false;
    String releasePid = null;
    String licenseUrl = null;
    /**
     * Created lazily by checTimeBlock or by onResume once the base configuration exists, then
     * reused for later checks.
     */
    TimeBlockerUtil timeBlockerUtil = null;
    /**
     * Last status-bar top inset seen by the API 30+ insets listener, or the value given to
     * setStatusBarHeight; 0 until either happens.
     */
    private int statusBarHeight;
    /**
     * Called when connectivity returns after a loss, and when updateStatusApi sees the
     * subscription's active state change.
     */
    HomeActivity.RefreshHomePageListener refreshHomePageListener = null;
    RefreshDetailsPageListener refreshDetailsPageListener = null;
    /**
     * While false, showSubMenu (and therefore showTabs) never makes the sub-menu visible.
     */
    public boolean isSubMenuNeeded = true;
    private ThemableImageView icon;

    public DownloadManager downloadManager;

    private View edit;

    public ScreenConfig2 featureDownload;
    private ThemableImageView logo;
    private ThemableImageView search;
    /**
     * Reads isBackButtonShown on each click, so setBackButtonEnabled changes what a tap does
     * without reattaching the listener; the drawable itself is only chosen in setUpToolBar and
     * switchBackAndCloseEditIcon.
     */
    private final View.OnClickListener iconClickListener = view -> {
        if (!isBackButtonShown) {
            openDrawer();
        } else {
            backPressed();
        }
    };

    /**
     * Per-instance flag marking that home content is stale. It is set on connection loss and on a
     * status API failure, and cleared just before refreshHomePageListener runs on reconnect.
     */
    private boolean refreshHomePage;
    /**
     * Registered with the NetworkMonitor by startNetworkMonitoring. On a loss it runs onOffline,
     * marks home stale and may show the dialog; on a connection it dismisses the dialog, runs
     * onOnline (or shows the unsupported-device error in TV mode) and then refreshes home if a
     * loss happened earlier.
     */
    private final NetworkMonitor.NetworkStateListener mNetworkStatusChangeListener = new NetworkMonitor.NetworkStateListener() {
        @Override
        public void onNetworkStateChange(boolean isConnected, boolean isFromRequester) {
            if (!isConnected) {
                onOffline();
                // Marked stale before anything else so the next connected event triggers the
                // refresh branch below.
                setRefreshHomePage(BaseActivity.this, true);

                // The dialog is skipped while offline mode is enabled or when an error is already
                // showing, so repeated loss events don't stack dialogs.
                if (!isOfflineEnabled() && !getErrorUtil(BaseActivity.this).isShowing()) {
                    showAndLockNetworkErrorDialog();
                }
            } else {
                // The dialog is closed first, so the TV-mode error below is shown on its own
                // rather than on top of the network dialog.
                dismissNetworkErrorDialog();
                UiModeManager uiModeManager = (UiModeManager) getSystemService(UI_MODE_SERVICE);
                if (uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
                    getErrorUtil(BaseActivity.this).showError(ErrorCodes.UNSUPPORTED_DEVICE_ERROR.getValue());
                } else {
                    onOnline();
                }
                // The flag is cleared before onRefresh, so one loss yields one refresh. Without a
                // listener the flag stays true, and the refresh happens on a later reconnect once
                // a listener is set.
                if (isRefreshHomePage(BaseActivity.this) && refreshHomePageListener != null) {
                    setRefreshHomePage(BaseActivity.this, false);
                    refreshHomePageListener.onRefresh();
                }
            }
        }
    };
    /**
     * Builds the non-transparent toolbar background used by updateToolbarTheme from the header's
     * tertiary colour. When pageTheme is null (for example after onDestroy) it falls back to the
     * static default_page theme.
     */
    private Drawable getGradientDrawable() {
        if (pageTheme == null) {
            this.pageTheme = ThemeEngine.getInstance().getStaticPageTheme("default_page");
        }
        int color = ThemeEngine.getColor(pageTheme.getHeader().getBackground().getTertiaryColor().getCode());
        GradientDrawable gradientDrawable = getGradientDrawable(color);
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        return gradientDrawable;
    }
    /**
     * Seven evenly spaced top-to-bottom stops: three at alpha 245, three at 230, one at 0. The
     * colour is therefore nearly opaque over the top third, eases to 230 by the middle, stays
     * there until five sixths of the height and fades to clear at the bottom. Example: 0xFF123456
     * gives 0xF5123456, 0xE6123456 and 0x00123456.
     */
    @NonNull
    private static GradientDrawable getGradientDrawable(int color) {
        int alpha245Color = ColorUtils.setAlphaComponent(color, 245);
        int alpha230Color = ColorUtils.setAlphaComponent(color, 230);
        int alpha0Color = ColorUtils.setAlphaComponent(color, 0);

        int[] gradientColors = { alpha245Color, alpha245Color, alpha245Color, alpha230Color, alpha230Color, alpha230Color, alpha0Color, };
        return new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, gradientColors);
    }

    /**
     * Runs in every onCreate. It resets the shared offline flag and gives this instance its own
     * ErrorUtil and NetworkMonitor, which onResume and onPause need before they start or stop
     * monitoring.
     */
    private void initializeNetworkHandling() {
        enableOffline = false;
        errorUtil = new ErrorUtil(this);
        mNetworkHelper = new NetworkMonitor(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // On API 30+ the window goes edge to edge with transparent dark system bars before
        // super.onCreate. With contrast enforcement off, no scrim is drawn behind the status bar,
        // and setSystemUiColor's inset padding keeps content clear of the bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            getWindow().setStatusBarContrastEnforced(false);
            EdgeToEdge.enable(
                    this,
                    SystemBarStyle.dark(Color.TRANSPARENT),
                    SystemBarStyle.dark(Color.TRANSPARENT)
            );
        }
        super.onCreate(savedInstanceState);
        initializeNetworkHandling();
    }
    public abstract void backPressed();


    /**
     * On API 30+ the colour argument is not used: the status bar is transparent, and an insets
     * listener pads the toolbar root and nav container by the status-bar inset and the decor view
     * by the navigation-bar inset. Below API 30 it only sets the status-bar colour. The listener
     * replaces any earlier one on the decor view.
     */
    private void setSystemUiColor(Window window, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.getDecorView().setOnApplyWindowInsetsListener((v, insets) -> {
                Insets systemBarsInsets = insets.getInsets(WindowInsets.Type.statusBars());
                Insets bottomInsets = insets.getInsets(WindowInsets.Type.navigationBars());

                // toolbarRootView is read each time insets are dispatched, not when the listener
                // is installed, so it picks up the value set by setUpToolBar.
                if (toolbarRootView != null) {
                    toolbarRootView.setPadding(0, systemBarsInsets.top, 0, 0);
                }

                if (bottomViewRoot != null) {
                    View navBarView = bottomViewRoot.findViewById(R.id.more_container_nav);
                    if (navBarView != null) {
                        navBarView.setPadding(0, systemBarsInsets.top, 0, 0);
                    }
                }
                statusBarHeight = systemBarsInsets.top;
                // Because the window draws behind the navigation bar, this bottom padding keeps
                // the whole content above it.
                v.setPadding(0, 0, 0, bottomInsets.bottom);

                // Returned unconsumed so child views still receive the insets.
                return insets;
            });
        } else {
            window.setStatusBarColor(color);
        }
    }

    /**
     * "center" maps to centred, "right" to end, and any other value (including "left") to start
     * gravity. Matching is case-sensitive, and alignment must be non-null because switching on a
     * null String throws NullPointerException.
     */
    private void setTitleAlignment(TextView titleView, String alignment) {
        int gravity;
        switch (alignment) {
            case "center":
                gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
                break;
            case "right":
                gravity = Gravity.END | Gravity.CENTER_VERTICAL;
                break;
            default:
                gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        }
        titleView.setGravity(gravity);
    }

    /**
     * Clears translucent status, lets the window draw the bar backgrounds, takes the status colour
     * from the header primary colour and the window background from the body primary colour. Any
     * exception from the theme lookups is printed and swallowed, which can leave the window only
     * partly configured.
     */
    private void setUpStatusBar(Theme pageTheme) {
        try {
            if (pageTheme != null) {
                Window window = getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                setSystemUiColor(window, ThemeEngine.getColor(pageTheme.getHeader().getBackground().getPrimaryColor().getCode()));
                window.setBackgroundDrawable(new ColorDrawable(ThemeEngine.getColor(pageTheme.getBody().getBackground().getPrimaryColor().getCode())));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Static accessors that read or write another instance's fields; the anonymous listener and
     * callback use them with BaseActivity.this.
     */
    public static ErrorUtil getErrorUtil(BaseActivity activity) {
        return activity.errorUtil;
    }

    public static boolean isRefreshHomePage(BaseActivity activity) {
        return activity.refreshHomePage;
    }

    public static void setRefreshHomePage(BaseActivity activity, boolean refreshHomePage) {
        activity.refreshHomePage = refreshHomePage;
    }

    public static boolean isOfflineEnabled() {
        return enableOffline;
    }

    /**
     * Creates the time blocker and runs its check only on the first call; later calls do nothing.
     * onResume, by contrast, rechecks on every resume.
     */
    public void checTimeBlock() {
        if (timeBlockerUtil == null) {
            timeBlockerUtil = new TimeBlockerUtil(this, this);
            timeBlockerUtil.checkTimeModification();
        }
    }

    public void dismissNetworkErrorDialog() {
        // errorUtil is null after onDestroy, and touching the dialog of a finishing or destroyed
        // activity is avoided by the state checks.
        if (errorUtil != null && !isFinishing() && !isDestroyed()) {
            errorUtil.dismiss();
        }
    }

    public BingeView getBingeView() {
        return bingeView;
    }

    /**
     * The view is looked up when the field is null; once cached, including by setUpToolBar,
     * later calls return the cached view.
     */
    public ThemableImageView getExpandedControllerNextBtn() {
        if (expandedControllerNextBtn == null) {
            // Looks up R.id.next here, while setUpToolBar caches R.id.cast_next in the same field.
            // A null lookup result is not cached, so the next call searches again.
            expandedControllerNextBtn = findViewById(R.id.next);
            return expandedControllerNextBtn;
        }

        return expandedControllerNextBtn;
    }

    public String getMediaTitle() {
        // Returns null here.
        return null;
    }

    public NetworkMonitor getNetworkHelper() {
        return mNetworkHelper;
    }

    public int getStatusBarHeight() {
        return statusBarHeight;
    }

    /**
     * With openMenu false, CLEAR_TOP and SINGLE_TOP bring an existing HomeActivity to the front,
     * finishing the activities above it and delivering the intent to onNewIntent. With openMenu
     * true those flags are left off and a new HomeActivity starts on top. Example:
     * goBackToHome(ctx) passes false, so the extra is false and the flags are set.
     */
    public void goBackToHome(Context context, boolean openMenu) {
        Intent intent = new Intent(context, HomeActivity.class);
        if (!openMenu) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        intent.putExtra(EXTRA_OPEN_MENU_ON_START, openMenu);
        context.startActivity(intent);
    }

    public void goBackToHome(Context context) {
        goBackToHome(context, false);
    }

    public void hideAllEditIcons() {
        if (icon != null) {
            icon.setVisibility(View.GONE);
        }
    }

    public void hideStatusBar() {
        // Sets the fullscreen flag alone, which replaces any other system UI visibility flags set
        // earlier on the decor view.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /**
     * Slides the holder up by its own height, then marks it GONE. Without animation both happen at
     * once; with animation it takes 200 ms and GONE is applied in the end action. It does nothing
     * if the holder is missing or already GONE.
     */
    public void hideSubMenu(boolean animate) {
        if (subMenuHolder != null && subMenuHolder.getVisibility() != View.GONE) {
            if (!animate) {
                subMenuHolder.setTranslationY(-subMenuHolder.getHeight());
                subMenuHolder.setVisibility(View.GONE);
                return;
            }
            subMenuHolder.animate().translationY(-subMenuHolder.getHeight()).withEndAction(() -> subMenuHolder.setVisibility(View.GONE)).setDuration(200).start();
        }
    }

    @Override
    public void hideTabs() {
        // Guard against repeat calls; the flag changes before the animation starts.
        if (!isTabVisible) {
            return;
        }

        this.isTabVisible = false;
        hideSubMenu(true);
    }

    /**
     * mToolbar is set by setUpToolBar and cleared in onDestroy, so this must be called in between.
     * The sub-menu is hidden without animation so both disappear together.
     */
    public void hideToolbar() {
        mToolbar.setVisibility(View.GONE);
        hideSubMenu(false);
    }

    public boolean isOnline() {
        return NetworkMonitor.isConnected();
    }

    public boolean isUiSafe() {
        return !isFinishing() && !isDestroyed();
    }

    public boolean isVisible() {
        return visible;
    }

    @Override
    public void languageChanged() {

    }

    @Override
    public void loadMenu(List<MenuItem2> mainMenuItems) {

    }

    public void loadMenuItem(MenuItem2 menuItem, Boolean clickedMenu) {
    }

    @Override
    public void onAddSubscription(int menuItem) {

    }

    @Override
    public void onAppSettings(String title, int menuItem) {
        // The menu title is passed to AppSettingsActivity under CastFlags.Extras.EXTRA_KEY; the
        // menuItem index is not used.
        Intent intent = new Intent(this, AppSettingsActivity.class);
        intent.putExtra(CastFlags.Extras.EXTRA_KEY, title);
        startActivity(intent);
    }

    public abstract void openDrawer();

    @Override
    public void onCustomerCare(String url) {

    }

    @Override
    public void onDestroy() {
        // After super.onDestroy, view and helper references are dropped; any later call that
        // dereferences mToolbar, pageTheme or errorUtil without a null check will throw.
        super.onDestroy();
        dismissNetworkErrorDialog();
        castButton = null;
        castMiniController = null;
        mToolbar = null;
        pageTheme = null;
        errorUtil = null;
        bingeView = null;
        expandedControllerNextBtn = null;
    }

    @Override
    public void onFullScreenClicked(PlayerFragment fragment, PlayerSize.Mode mode) {
        // In fullscreen the player view is detached from its current parent and placed in
        // playerHolder; it must be removed first because a view can have only one parent and
        // addView would throw IllegalStateException. Otherwise the holder is hidden and emptied,
        // and this branch does not put the view back anywhere.
        if (playerHolder != null && fragment != null) {
            if (mode == PlayerSize.Mode.FULLSCREEN) {
                ViewParent parent = fragment.getParent();
                if (parent instanceof ViewGroup)
                    ((ViewGroup) parent).removeView(fragment);
                playerHolder.setVisibility(View.VISIBLE);
                playerHolder.addView(fragment);
            } else {
                playerHolder.setVisibility(View.GONE);
                playerHolder.removeAllViews();

                // Only on right-to-left phone layouts: after the fullscreen view is removed, the
                // pager's inner RecyclerView is scrolled back to the current item to line the page
                // up again.
                if (CreateApp.getInstance().isRtlLocale() && !CreateApp.getInstance().isTablet() && mViewPager != null) {
                    int currentItem = mViewPager.getCurrentItem();
                    // The ViewPager2's child is the RecyclerView
                    RecyclerView recyclerView = (RecyclerView) mViewPager.getChildAt(0);
                    recyclerView.scrollToPosition(currentItem);
                }
            }

        }
    }

    @Override
    public void onLogout() {

    }

    @Override
    public void onMyAccount(int menuItem) {
        Intent intent = new Intent(this, MyAccountActivity.class);
        startActivity(intent);
    }

    @Override
    public void onMyDownloads(int menuItem) {
        Intent intent = new Intent(this, DownloadsActivity.class);
        // DownloadsActivity is opened with page_type "1" and request code 1 for a result.
        intent.putExtra("page_type", "1");
        startActivityForResult(intent, 1);
    }

    @Override
    public void onMyFavourites() {
        NavigationHelper.openFavorites(this, false);
    }

    @Override
    public void onMyTvGuide() {
        // the guide is the configuration's "epg" page, which DefaultPageActivity hosts in EpgNewFragment
        openDefaultPageActivity("epg");
    }

    @Override
    public void onNewIntent(@NonNull Intent intent) {
        super.onNewIntent(intent);
    }

    public void onOffline() {

    }

    public void onOnline() {

    }

    @Override
    public void onPageData(Page page, int mainIndex, boolean isForward) {

    }

    @Override
    public void onPageDataFailed(Throwable throwable) {

    }

    @Override
    public void onPause() {
        // Monitoring stops so the listener doesn't react while the screen is in the background.
        // When offline, the exit transition is turned off.
        super.onPause();
        stopNetworkMonitoring();

        if (!NetworkMonitor.isConnected()) {
            overridePendingTransition(0, 0);
        }

        visible = false;
    }

    @Override
    public void onResume() {
        // Order matters: monitoring starts before requestNetworkBroadcast at the end, so the
        // listener is registered when the current connectivity state is reported.
        super.onResume();
        startNetworkMonitoring();

        if (CreateApp.getMixPanelPending()) {
            CreateApp.getInstance().enableCrashReporting();
        }

        this.visible = true;
        // The expanded cast controller uses a different binge view id. This lookup runs on every
        // resume and overwrites any view given to setBingeView.
        if (this instanceof CustomExpandedControllerActivity) {
            this.bingeView = findViewById(R.id.bingeViewExpanded);
        } else {
            this.bingeView = findViewById(R.id.bingeView);
        }

        // The time check runs on every resume once the base configuration is loaded, creating the
        // util on first use.
        if (ContentfulUtil.Companion.getBaseConfiguration() != null) {
            if (timeBlockerUtil == null) {
                timeBlockerUtil = new TimeBlockerUtil(this, this);
                timeBlockerUtil.checkTimeModification();
            } else {
                timeBlockerUtil.checkTimeModification();
            }
        }
        // Unlike the monitor listener, this check does not consult isOfflineEnabled, so the dialog
        // opens on resume whenever there is no connection.
        if (!NetworkMonitor.isConnected()) {
            showAndLockNetworkErrorDialog();
        }
        requestNetworkBroadcast();
    }

    @Override
    public void onSearch(int menuItem) {
        startSearchActivity();
    }

    public void onSubMenuSelected(TabLayout.Tab tab) {

    }

    @Override
    public void openDefaultPageActivity(String pageID) {
        Intent intent = new Intent(this, DefaultPageActivity.class);
        intent.putExtra("pageId", pageID);
        startActivity(intent);
    }

    public void openLoginPopup() {
    }

    /**
     * Resolves a channel GUID from the menu item's key; with a null item, null is passed on.
     */
    public void openPlayerFromMenu(MenuItem2 menuItem2) {
        String channelId = null;
        if (menuItem2 != null) {
            channelId = ContentfulUtil.Companion.getChannelGuidFromPageId(menuItem2.getKey());
        }
        NavigationHelper.reportMissingPlayback(this, channelId);
    }

    public void openTimeBlock() {
        if (timeBlockerUtil != null) {
            timeBlockerUtil.dismissTimeModification();
        }
    }

    public void requestNetworkBroadcast() {
        if (mNetworkHelper != null) {
            mNetworkHelper.checkConnectivity();
        }
    }

    public void resetToolbar() {
        // icon is bound by setUpToolBar and must be non-null here.
        icon.setVisibility(View.GONE);
    }

    public void setBackButtonEnabled(boolean isEnabled) {
        isBackButtonShown = isEnabled;
    }

    public void setBingeView(BingeView bingeView) {
        this.bingeView = bingeView;
    }

    /**
     * Logged in: the cast button shows only when isEnabled is true and the app is initialised.
     * Logged out: the button is always hidden. In both branches the mini controller follows
     * isEnabled, and exceptions from the visibility changes are swallowed. Example: logged out
     * with isEnabled true gives a hidden button and a visible mini controller.
     */
    public void setCastEnabled(boolean isEnabled) {
        if (CreateApp.isLoggedIn()) {
            try {
                mCastEnabled = isEnabled;
                if (castButton != null && isEnabled && CreateApp.getInitialized()) {
                    castButton.setVisibility(View.VISIBLE);
                } else if (castButton != null) {
                    castButton.setVisibility(View.GONE);
                }
            } catch (Exception e) {

            }
            if (castMiniController != null) {
                castMiniController.setVisibility(mCastEnabled ? View.VISIBLE : View.GONE);
            }
        } else {
            try {
                mCastEnabled = isEnabled;
                if (castButton != null && isEnabled && CreateApp.getInitialized()) {
                    castButton.setVisibility(View.GONE);
                } else if (castButton != null) {
                    castButton.setVisibility(View.GONE);
                }
                if (castMiniController != null) {
                    castMiniController.setVisibility(mCastEnabled ? View.VISIBLE : View.GONE);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Turns the DeepLinkActivity manifest component on or off at runtime. The setting persists
     * across app restarts, and DONT_KILL_APP keeps the process running when it changes. Failures
     * are only logged.
     */
    public void setDeepLinkingEnabled(boolean shouldEnable) {
        try {
            getApplicationContext().getPackageManager().setComponentEnabledSetting(
                    new ComponentName(getPackageName(), DeepLinkActivity.class.getName()),
                    shouldEnable ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
        } catch (Exception e) {
            Logger.e(e);
        }
    }

    public void setEditClickListener(View.OnClickListener clickListener) {
        // edit is bound in setUpToolBar and must be non-null here.
        edit.setOnClickListener(clickListener);
    }

    public void setEditVisible(boolean visible) {
        setViewGone(edit, !visible);
    }

    /**
     * Changes the static flag for all screens and closes the network dialog if it is open.
     * errorUtil must be non-null, that is between onCreate and onDestroy.
     */
    public void setEnableOffline(boolean enableOffline) {
        BaseActivity.enableOffline = enableOffline;
        if (errorUtil.isShowing()) {
            dismissNetworkErrorDialog();
        }
    }

    public void setErrorDialogRetryClickListener(View.OnClickListener listener) {
    }

    public void setIconVisibility(boolean show) {
        icon.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * A null title shows the logo and hides the title view; any non-null title, even an empty one,
     * hides the logo and shows the title. The text colour is reapplied from the header primary
     * text colour.
     */
    public void setPageTitle(String title) {
        if (logo != null) {
            logo.setVisibility(title != null ? View.GONE : View.VISIBLE);
        }
        if (this.title != null) {
            this.title.setText(title);
            this.title.setVisibility(title != null ? View.VISIBLE : View.GONE);
            if (pageTheme != null) {
                ((TextView) this.title).setTextColor(ThemeEngine.getColor(pageTheme.getHeader().getText().getPrimaryColor().getCode()));
            }
        }
    }

    /**
     * The first branch requires the centre title view, showPageTitle, a non-empty title and the
     * title view. A non-null alignment other than "center" (ignoring case) uses the regular title
     * view with that gravity; a null alignment or "center" uses the centre view and keeps the
     * regular view hidden. Without the centre view, the title views are left unchanged.
     */
    public void setPageTitleAndAppLogo(String pageTitle, boolean showAppLogo, boolean showPageTitle, String titleAlignment) {

        if (toolbarTitleCentre != null) {
            toolbarTitleCentre.setVisibility(View.GONE);
        }
        if (toolbarTitleCentre != null && showPageTitle && pageTitle != null && !pageTitle.isEmpty() && this.title != null) {

            if (titleAlignment != null && !"center".equalsIgnoreCase(titleAlignment)) {
                this.title.setText(pageTitle);
                this.title.setVisibility(View.VISIBLE);
                if (toolbarTitleCentre != null) {
                    toolbarTitleCentre.setVisibility(View.GONE);
                }
                setTitleAlignment(this.title, titleAlignment);
            } else {

                if (toolbarTitleCentre != null) {
                    toolbarTitleCentre.setText(pageTitle);
                    toolbarTitleCentre.setVisibility(View.VISIBLE);
                }
                this.title.setText(pageTitle);
                this.title.setVisibility(View.GONE);
                if (titleAlignment != null)
                    setTitleAlignment(toolbarTitleCentre, titleAlignment);
            }
        } else if (this.title != null && toolbarTitleCentre != null) {
            this.title.setVisibility(View.GONE);
            toolbarTitleCentre.setVisibility(View.GONE);
        }
        // Tablets show the logo whenever showAppLogo is true; phones show it only when no page
        // title is shown. Example: phone, showAppLogo true, showPageTitle true gives a hidden
        // logo.
        if (showAppLogo) {
            if (CreateApp.getInstance().isTablet()) {
                if (logo != null) {
                    logo.setVisibility(View.VISIBLE);
                }
            } else {
                if (logo != null) {
                    logo.setVisibility(!showPageTitle ? View.VISIBLE : View.GONE);

                }
            }
        } else {
            if (logo != null) {
                logo.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Uses only the regular title view, always in white, with titleAlignment passed straight to
     * setTitleAlignment, so it must be non-null when a title is shown. The logo follows the same
     * tablet and phone rule as setPageTitleAndAppLogo.
     */
    public void setPageTitleAndAppLogoFromDetailsPage(String pageTitle, boolean showAppLogo, boolean showPageTitle, String titleAlignment) {
        if (showPageTitle && pageTitle != null && !pageTitle.isEmpty() && this.title != null) {
            this.title.setText(pageTitle);
            this.title.setVisibility(View.VISIBLE);
            ((TextView) this.title).setTextColor(getResources().getColor(R.color.white));
            setTitleAlignment(this.title, titleAlignment);
        } else if (this.title != null) {
            this.title.setVisibility(View.GONE);
        }
        if (showAppLogo) {
            if (CreateApp.getInstance().isTablet()) {
                if (logo != null) {
                    logo.setVisibility(View.VISIBLE);
                }
            } else {
                if (logo != null) {
                    logo.setVisibility(!showPageTitle ? View.VISIBLE : View.GONE);

                }
            }
        } else {
            if (logo != null) {
                logo.setVisibility(View.GONE);
            }
        }
    }

    public void setRefreshDetailsPageListener(RefreshDetailsPageListener refreshDetailsPageListener) {
        this.refreshDetailsPageListener = refreshDetailsPageListener;
    }

    public void setRefreshHomePageListener(HomeActivity.RefreshHomePageListener refreshHomePageListener) {
        this.refreshHomePageListener = refreshHomePageListener;
    }

    public void setSearchEnabled(boolean isEnabled) {
        // Search stays off unless the search feature configuration exists, whatever the caller
        // passes.
        mIsSearchEnabled = isEnabled && ContentfulUtil.Companion.getFeatureSearch() != null;
        if (search != null) {
            search.setVisibility(mIsSearchEnabled ? View.VISIBLE : View.GONE);
        }
    }

    public void setStatusBarHeight(int height) {
        this.statusBarHeight = height;
    }

    /**
     * Normal tab text uses the header primary colour and selected tab text the secondary colour,
     * over a transparent background. pageTheme and subTabMenu must be non-null.
     */
    public void setSubMenuTheme() {
        int primaryTextColor = ThemeEngine.getColor(pageTheme.getHeader().getText().getPrimaryColor().getCode());
        int secondaryTextColor = ThemeEngine.getColor(pageTheme.getHeader().getText().getSecondaryColor().getCode());
        subTabMenu.setBackgroundColor(Color.TRANSPARENT);
        subTabMenu.setTabTextColors(primaryTextColor, secondaryTextColor);
    }

    public void setToolBarLogo(boolean isVisible) {
        if (logo != null) {
            logo.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Looks up the tab views under toolbarRootView on each call and returns quietly if the layout
     * lacks them. Existing tabs are cleared, then one custom-view tab is added per menu item in
     * list order, and a null list leaves the bar empty but visible.
     */
    public void setUpSubMenu(@Nullable ArrayList<MenuItem2> menuItemList) {
        subTabMenu = toolbarRootView.findViewById(R.id.tabLayout);
        subMenuHolder = toolbarRootView.findViewById(R.id.tablayoutHolder);
        if (subTabMenu == null || subMenuHolder == null) {
            return;
        }
        subMenuHolder.setVisibility(View.VISIBLE);
        isTabVisible = true;
        setSubMenuTheme();
        if (subTabMenu.getTabCount() > 0) {
            subTabMenu.removeAllTabs();
        }
        TabLayout.Tab tab;
        if (menuItemList != null) {
            for (MenuItem2 menuItem2 : menuItemList) {
                tab = subTabMenu.newTab().setCustomView(R.layout.sub_menu_layout);
                if (tab.getCustomView() != null) {
                    TextView menuText = tab.getCustomView().findViewById(R.id.menu_text);
                    // Each tab gets the theme's secondary-button composite style as its selector
                    // background.
                    GradientUtil.INSTANCE.setSelector(pageTheme.getCompositeStyle().getSecondaryButton(), tab.getCustomView(), 20f, true);

                    menuText.setText(menuItem2.getDisplayName());
                }
                subTabMenu.addTab(tab);
            }
        }
        // This listener is added after the tabs, so it is not told about the automatic selection
        // of the first tab added in this call.
        subTabMenu.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                onSubMenuSelected(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * A null theme falls back to the default_page theme. The status bar is styled even when
     * toolbar is null, but toolbar views are bound only for a non-null toolbar.
     */
    public void setUpToolBar(Toolbar toolbar, Theme theme) {
        this.pageTheme = theme;
        if (this.pageTheme == null) {
            this.pageTheme = ThemeEngine.getInstance().getStaticPageTheme("default_page");
        }
        if (toolbar != null && toolbar.getParent() != null) {
            toolbarRootView = (View) toolbar.getParent();
        }
        setUpStatusBar(this.pageTheme);
        if (toolbar != null)
            setUpToolBar(toolbar);
    }

    public void setViewGone(View view, boolean isGone) {
        DataUtils.setViewGone(view, isGone);
    }

    public void showAndLockNetworkErrorDialog() {
        // Returns early if the util is gone, the activity is finishing or destroyed, or an error
        // is already showing, so one outage is logged and shown once.
        if (errorUtil == null || isFinishing() || isDestroyed() || errorUtil.isShowing()) {
            return;
        }
        LogglyEvent logglyEvent = new LogglyEvent();
        logglyEvent.setCategory("No active internet connection");
        logglyEvent.setState(Loggly.LogglyLevel.DEBUG);
        logglyEvent.setRegion("General");
        logglyEvent.setFallbackErrorCode(ErrorCodes.APP_NO_NETWORK);
        Loggly.logIfEnabled(logglyEvent);

        // The debug event is logged for every screen, but the dialog is not shown on the
        // fullscreen player or downloads screens.
        if (!(this instanceof FullscreenPlayerActivity) && !(this instanceof DownloadsActivity)) {
            errorUtil.showError(ErrorCodes.APP_NO_NETWORK.getValue());
        }
    }

    /**
     * Logs a playback error, then replaces any shown dialog with this error. Six expected playback
     * codes (matched ignoring case) are logged at INFO and everything else at ERROR. Logging
     * failures are ignored, but the dialog step always runs and needs a non-null errorUtil.
     */
    public void showError(String error, String subTitle, String defaultTitle, StreamResponse streamResponse, Response response, String defaultSubTitle, MediaContent mediaContent) {
        try {
            Loggly.LogglyLevel state = Loggly.LogglyLevel.ERROR;
            if (ErrorCodes.PLAYBACK_CONCURRENCY.getValue().equalsIgnoreCase(error)
                    || ErrorCodes.PLAYBACK_FORMAT.getValue().equalsIgnoreCase(error)
                    || ErrorCodes.PLAYBACK_GEORESTRICTED.getValue().equalsIgnoreCase(error)
                    || ErrorCodes.PLAYER_VPN_BLOCKED.getValue().equalsIgnoreCase(error) ||
                    ErrorCodes.PLAYBACK_ENTITLEMENT.getValue().equalsIgnoreCase(error) ||
                    ErrorCodes.CONTENT_GEO_RESTRICTED.getValue().equalsIgnoreCase(error)) {
                state = Loggly.LogglyLevel.INFO;
            }

            LogglyEvent logglyEvent = new LogglyEvent();
            logglyEvent.setCategory("_content.playback");
            logglyEvent.setStackTrace(error);
            logglyEvent.setState(state);
            logglyEvent.setDataSource(mediaContent);
            logglyEvent.setRegion("Player");
            // With a null or incomplete OkHttp response the chained calls throw, and the catch
            // builds details from defaultTitle instead. An empty response message is replaced by
            // defaultSubTitle; in the fallback path the subtitle is defaultSubTitle followed
            // directly by the error code.
            try {
                logglyEvent.setDetails(new LogglyEvent.Details2()
                        .setTitle(response.request().url().toString())
                        .setCount(response.code())
                        .setLabel(getClass().getSimpleName())
                        .setTitle(response.request().url().toString())
                        .setDescription(subTitle)
                        .setSubtitle(response.message()));
                if (defaultSubTitle != null && response.message().isEmpty()) {
                    logglyEvent.getDetails().setSubtitle(defaultSubTitle);
                }
            } catch (Exception e) {
                logglyEvent.setDetails(new LogglyEvent.Details2()
                        .setLabel(getClass().getSimpleName())
                        .setDescription(subTitle)
                        .setTitle(defaultTitle));
                if (defaultSubTitle != null) {
                    logglyEvent.getDetails().setSubtitle(defaultSubTitle + error);
                }
            }
            Loggly.logIfEnabled(logglyEvent);
        } catch (Exception ignored) {
        }
        dismissProgress();
        // The current dialog is dismissed first so the new error is not shown over an old one.
        errorUtil.dismiss();
        errorUtil.showError(error);
    }

    @Override
    public void showProgress(boolean show) {
    }

    @Override
    public void showProgress(boolean show, String message) {
    }

    public void showSubMenu(boolean animate) {
        // Mirrors hideSubMenu: it makes the holder visible, then slides it back to translation 0,
        // instantly or over 200 ms with visibility set in the start action. It does nothing when
        // the holder is missing, the sub-menu is not needed or it is already visible.
        if (subMenuHolder == null || !isSubMenuNeeded) {
            return;
        }
        if (subMenuHolder.getVisibility() != View.VISIBLE) {
            if (!animate) {
                subMenuHolder.setTranslationY(0);
                subMenuHolder.setVisibility(View.VISIBLE);
                return;
            }
            subMenuHolder.animate().translationY(0).withStartAction(() -> subMenuHolder.setVisibility(View.VISIBLE)).setDuration(200).start();
        }
    }

    @Override
    public void showTabs() {
        // Guard against repeat calls; note the flag becomes true even if showSubMenu then does
        // nothing because isSubMenuNeeded is false.
        if (isTabVisible) {
            return;
        }

        this.isTabVisible = true;
        showSubMenu(true);
    }

    public void showToolbar() {
        mToolbar.setVisibility(View.VISIBLE);
    }

    public void showToolbarGradient() {
        // Applies the header's primary background, which may be a gradient, to the toolbar itself
        // rather than to its root view.
        if (mToolbar != null && pageTheme != null) {
            ThemeDrawable.setBackground(mToolbar, pageTheme.getHeader().getBackground().getPrimary());
        }
    }

    public void startNetworkMonitoring() {
        // mNetworkHelper is created in onCreate, so this relies on onCreate having run.
        mNetworkHelper.startMonitoring(mNetworkStatusChangeListener);
    }

    public void startSearchActivity() {
        Intent intent = new Intent(this, SearchActivity.class);
        startActivity(intent);
    }

    public void stopNetworkMonitoring() {
        mNetworkHelper.stopMonitoring();
    }

    /**
     * isIconVisible true selects the back arrow, false the close icon; the drawable mirrors
     * automatically in right-to-left locales. When both isIconVisible and reset are true, the icon
     * is configured and then hidden. Nothing happens before setUpToolBar binds icon.
     */
    public void switchBackAndCloseEditIcon(boolean isIconVisible, boolean reset, boolean isEnabled) {
        if (icon != null) {
            icon.setVisibility(View.VISIBLE);
            isEditIconVisible = isIconVisible;
            icon.setImageResource(!isIconVisible ? R.drawable.ic_close : R.drawable.ic_back);
            if (Boolean.TRUE.equals(CreateApp.getInstance().isRtlLocale())) {
                icon.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                icon.getDrawable().setAutoMirrored(true);
            } else {
                icon.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                icon.getDrawable().setAutoMirrored(false);
            }
            if (isIconVisible && reset) {
                icon.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void timeBlockerCallBack(Boolean success) {

    }

    /**
     * Fetches the entitlement status. On failure, home is marked stale and an error event is
     * logged with the throwable's message, or an empty string when it has none. Only a successful
     * response with a body updates the stored subscription fields. Other responses are ignored.
     */
    public void updateStatusApi() {
        Call<EntitlementBody> entitlementBodyCall = MpxApi.getInstance(getApplicationContext()).callStatusApi();

        BaseRetrofit.callRetrofit(entitlementBodyCall, new BaseCallback<EntitlementBody>() {
            @Override
            public void onFailure(Call<EntitlementBody> call, Throwable t) {

                setRefreshHomePage(BaseActivity.this, true);

                LogglyEvent logglyEvent = new LogglyEvent();
                logglyEvent.setState(Loggly.LogglyLevel.ERROR);
                logglyEvent.setRegion("Profile");
                try {
                    logglyEvent.setQuality(t.getMessage() != null ? t.getMessage() : "");
                } catch (Exception e1) {
                    logglyEvent.setQuality("Status Api failed");
                }
                Loggly.logIfEnabled(logglyEvent);
            }

            @Override
            public void onResponse(Call<EntitlementBody> call, retrofit2.Response<EntitlementBody> response) {
                if (response.isSuccessful() && response.body() != null && response.errorBody() == null) {
                    AppPreferences preferences = new AppPreferences();
                    EntitlementBody user = response.body();
                    // The stored active flag is read before it is overwritten, so the change check
                    // below compares the old value with the server value.
                    boolean subActive = preferences.isSubscriptionActive();
                    boolean serverActive = user.getEntitlement().isActive();
                    preferences.setUserType(user.getEntitlement().getUserType());
                    preferences.setSubscriptionId(user.getEntitlement().getId());
                    preferences.setSubscriptionActive(serverActive);
                    preferences.setSubscriptionOrderId(user.getEntitlement().getOrderId());
                    preferences.setSubscriptionPaymentProvider(user.getEntitlement().getPaymentProvider());
                    preferences.setSubscriptionStatus(user.getEntitlement().getStatus());

                    // Example: stored false, server true means the state changed, so home is
                    // refreshed through the listener or, when none is set, an action_user_change
                    // local broadcast is sent; the details page listener is also refreshed. The
                    // stale flag set here stays true after onRefresh.
                    if (subActive != serverActive) {
                        if (refreshHomePageListener != null) {
                            setRefreshHomePage(BaseActivity.this, true);
                            refreshHomePageListener.onRefresh();
                        } else {
                            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("action_user_change"));
                        }
                        if (refreshDetailsPageListener != null) {
                            refreshDetailsPageListener.onRefresh();
                        }
                    }
                    LogglyEvent logglyEvent = new LogglyEvent();
                    logglyEvent.setState(Loggly.LogglyLevel.DEBUG);
                    logglyEvent.setRegion("Profile");
                    logglyEvent.setQuality("Status Api Success");
                    Loggly.logIfEnabled(logglyEvent);
                }
            }
        }, getApplicationContext());
    }

    @Override
    public void updateToolbarTheme(boolean isTransparent) {
        if (isTransparent) {
            toolbarRootView.setBackgroundColor(Color.TRANSPARENT);
        } else {
            Drawable drawable = getGradientDrawable();
            toolbarRootView.setBackground(drawable);
        }
    }

    /**
     * Binds all toolbar-related views and applies tints, then installs the toolbar as the support
     * action bar. The navigation icon, both side logo views and toolbarRootView are dereferenced
     * without checks, so the layout must provide them.
     */
    private void setUpToolBar(Toolbar toolbar) {
        mToolbar = toolbar;

        icon = mToolbar.findViewById(R.id.navigation_icon);

        // Menu properties come from the static content util when its language list is loaded,
        // otherwise from the app's content data. When neither is available, the icon keeps its
        // layout visibility and drawable.
        MenuProperties contentfulMenuProperties = null;
        if (ContentfulStaticUtil.getLanguageList() != null) {
            contentfulMenuProperties = ContentfulStaticUtil.getMenuProperties();
        } else {
            CreateApp app = CreateApp.getInstance();
            if (app != null && app.getContentfulData() != null) {
                contentfulMenuProperties = app.getContentfulData().getMenuProperties();
            }
        }
        if (contentfulMenuProperties != null) {
            if (isBackButtonShown) {
                icon.setImageResource(R.drawable.ic_back);
            } else {
                icon.setVisibility(View.GONE);
            }
        }

        if (pageTheme != null) {
            int icTint = ThemeEngine.getColor(pageTheme.getHeader().getAccent().getPrimaryColor().getCode());
            icon.setTint(icTint);
        }

        title = mToolbar.findViewById(R.id.toolbar_title);
        mainToolbar = mToolbar.findViewById(R.id.main_toolbar);
        toolbarTitleCentre = mToolbar.findViewById(R.id.toolbarTitleCentre);
        if (pageTheme != null) {
            title.setTextColor(ThemeEngine.getColor(pageTheme.getHeader().getText().getPrimaryColor().getCode()));
            if (toolbarTitleCentre != null) {
                toolbarTitleCentre.setTextColor(ThemeEngine.getColor(pageTheme.getHeader().getText().getPrimaryColor().getCode()));

            }
        }


        // The centre logo is the default and the side logos start hidden. If an app_header_logo
        // graphic exists, screens other than the profile and login ones switch to the left or
        // right view when the anchor contains that word, hiding the centre one. An anchor with
        // neither keeps the centre view, and the chosen view is shown with the graphic.
        logo = mToolbar.findViewById(R.id.actionbar_logo);
        View rightLogo = mToolbar.findViewById(R.id.right_actionbar_logo);
        rightLogo.setVisibility(View.GONE);
        View leftLogo = mToolbar.findViewById(R.id.left_actionbar_logo);
        leftLogo.setVisibility(View.GONE);

        if (logo != null && CreateApp.getInstance().getContentfulData() != null) {
            Graphics graphics = CreateApp.getInstance().getContentfulData().getGraphics("app_header_logo");
            if (graphics != null) {
                if (!(this instanceof ProfileSelectionActivity) && !(this instanceof CreateProfileActivity) && !(this instanceof EditOrDeleteProfileActivity) && !(this instanceof SelectAvatarActivity) && !(this instanceof LoginActivity)) {
                    if (graphics.getAnchor().contains("left")) {
                        logo = mToolbar.findViewById(R.id.left_actionbar_logo);
                        rightLogo = mToolbar.findViewById(R.id.right_actionbar_logo);
                        rightLogo.setVisibility(View.GONE);
                        View logoLayout = mToolbar.findViewById(R.id.actionbar_logo);
                        logoLayout.setVisibility(View.GONE);
                    } else if (graphics.getAnchor().contains("right")) {
                        logo = mToolbar.findViewById(R.id.right_actionbar_logo);
                        leftLogo = mToolbar.findViewById(R.id.left_actionbar_logo);
                        leftLogo.setVisibility(View.GONE);
                        View logoLayout = mToolbar.findViewById(R.id.actionbar_logo);
                        logoLayout.setVisibility(View.GONE);
                    }
                }
                logo.setVisibility(View.VISIBLE);
                GraphicsRepo.applyGraphicsImage(logo, "app_header_logo");
            }
        }

        search = mToolbar.findViewById(R.id.toolbar_search);
        if (pageTheme != null && search != null) {
            int searchTint = ThemeEngine.getColor(pageTheme.getHeader().getAccent().getPrimaryColor().getCode());
            search.setIconTint(searchTint, R.drawable.ic_search);
        }
        // These are looked up on the whole activity rather than the toolbar, so they may sit
        // anywhere in the screen's layout and can be null.
        castButton = findViewById(R.id.media_route_button);
        castMiniController = findViewById(R.id.miniControllerWrapper);
        // Caches the cast_next button, so later getExpandedControllerNextBtn calls return it
        // instead of looking up R.id.next.
        expandedControllerNextBtn = findViewById(R.id.cast_next);
        edit = findViewById(R.id.toolbar_edit);

        // Visibility repeats the setSearchEnabled rule so the stored flag applies once the view is
        // bound.
        if (search != null) {
            search.setVisibility(mIsSearchEnabled && ContentfulUtil.Companion.getFeatureSearch() != null ? View.VISIBLE : View.GONE);
            search.setOnClickListener(v -> startSearchActivity());
        }
        icon.setOnClickListener(iconClickListener);

        // The support action bar's own title is turned off because the custom title views above
        // show the page title.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);//This hides the title
        }

        // The toolbar root starts transparent; updateToolbarTheme or showToolbarGradient set a
        // themed background later.
        toolbarRootView.setBackgroundColor(Color.TRANSPARENT);

    }
}
