/*
 * Runs the main screen of the app. It builds a ViewPager2 of catalog pages from the app
 * configuration and a navigation menu, either bottom tabs or a left drawer list depending on the
 * configured menu style. Taps on media cards, menu rows, error-dialog buttons and pending deep
 * links are all routed from here to other screens. onCreate registers four local broadcast
 * receivers: the locale, login and logout ones only set refresh flags and re-read the cast
 * configuration, and onResume acts on those flags by rebuilding pages and menu; the fourth toggles
 * the edit icon. restoreIndex is the current-page index shared by populatePages, loadMenu,
 * setMenuItemSelected and setupPage, and populatePages creates the pager adapter inside
 * toolbar.post so the toolbar height can be read.
 */
package com.syrabex.create.mvvm.views.activities;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.media.MediaContent;
import navigation.NavigationCallback;

import com.syrabex.create.CreateApp;
import com.syrabex.create.Loggly.Loggly;
import com.syrabex.create.Loggly.LogglyEvent;
import com.syrabex.create.adapters.NavigationMenuAdapter;
import com.syrabex.create.custom.CustomTextView;
import com.syrabex.create.helpers.AppPreferences;
import com.syrabex.create.helpers.DeepLinkHelper;
import com.syrabex.create.helpers.NavigationHelper;
import com.syrabex.create.helpers.PushNotificationHelper;
import com.syrabex.create.models.ContentHolder;
import com.syrabex.create.models.DeepLinkData;
import com.syrabex.create.models.MenuItem2;
import com.syrabex.create.models.Translations;
import com.syrabex.create.mvvm.adapters.CatalogPageAdapter;
import com.syrabex.create.mvvm.adapters.PageComponentListAdapter;
import com.syrabex.create.mvvm.helpers.DownloadHelper;
import com.syrabex.create.mvvm.helpers.SearchHelper;
import com.syrabex.create.mvvm.helpers.SubscriptionHelper;
import com.syrabex.create.mvvm.helpers.TokenRefreshHelper;
import com.syrabex.create.mvvm.helpers.UserListHelper;
import com.syrabex.create.mvvm.interfaces.ErrorButtonClickListener;
import com.syrabex.create.mvvm.interfaces.MediaDetailsApiCallback;
import com.syrabex.create.mvvm.interfaces.MediaItemListener;
import com.syrabex.create.mvvm.interfaces.TrustedAuthCallback;
import com.syrabex.create.mvvm.rest.models.MenuProperties;
import com.syrabex.create.mvvm.rest.models.contentful.ActionFlow;
import com.syrabex.create.mvvm.rest.models.contentful.AuthConfiguration;
import com.syrabex.create.mvvm.rest.models.contentful.ContentfulData;
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes;
import com.syrabex.create.mvvm.rest.models.contentful.ErrorConfiguration;
import com.syrabex.create.mvvm.rest.models.contentful.Item;
import com.syrabex.create.mvvm.rest.models.contentful.TagStyle;
import com.syrabex.create.mvvm.rest.models.contentful.theme.ButtonColor;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.rest.models.mpx.asset.Asset;
import com.syrabex.create.mvvm.util.AppLogoutUtil;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.util.ErrorUtil;
import com.syrabex.create.mvvm.util.MediaContentUtil;
import com.syrabex.create.mvvm.util.TrustedAuthUtil;
import com.syrabex.create.mvvm.util.bitmaps.GraphicsRepo;
import com.syrabex.create.mvvm.views.dialoges.RailLongPressMenu;
import com.syrabex.create.mvvm.views.fragments.FavoriteListingFragment;
import com.syrabex.create.mvvm.views.fragments.HomeFragment;
import com.syrabex.create.mvvm.views.fragments.PageFragment;
import com.syrabex.create.mvvm.views.models.products.Product;
import com.syrabex.create.mvvm.views.models.view.Dimensions;
import com.syrabex.create.mvvm.views.models.view.FlowActionType;
import com.syrabex.create.mvvm.views.models.view.FlowTriggerType;
import com.syrabex.create.mvvm.views.models.view.MediaItem;
import com.syrabex.create.mvvm.views.models.view.Page;
import com.syrabex.create.mvvm.views.models.view.PageComponent;
import com.syrabex.create.mvvm.views.player.models.PlayerConfiguration;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.mvvm.views.views.BottomNavigationView;
import com.syrabex.create.mvvm.views.views.ThemableImageView;
import com.syrabex.create.player.chromecast.CastActivity;
import com.syrabex.create.presenters.MenuPresenter;
import com.syrabex.create.rest.models.ContentItem;
import com.syrabex.create.rest.models.MediaItem2;
import com.syrabex.create.utils.ContentfulStaticUtil;
import com.syrabex.create.utils.Logger;
import com.syrabex.create.views.Callbacks.MainFragmentChangedCallback;
import com.syrabex.create.views.Callbacks.MainSearchCallback;
import com.syrabex.create.views.SplashActivity;
import com.syrabex.create.views.base.MainFragment;
import com.syrabex.reels.ReelsView;
import com.syrabex.tvguide.EpgNewFragment;
import com.quanenia.dcn.R;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.jakewharton.threetenabp.AndroidThreeTen;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;

import okhttp3.Response;

public class HomeActivity extends CastActivity implements MainSearchCallback, MainFragmentChangedCallback, ErrorButtonClickListener,  MediaItemListener, NavigationCallback, MediaDetailsApiCallback, TrustedAuthCallback {

    /**
     * Request codes checked in onActivityResult. DOWNLOAD_ACTIVITY_RESULT (1) is also the result
     * code that must come back before the home page is reselected.
     */
    private static final int FAVORITES_ACTIVITY_RESULT = 2;
    private static final int DOWNLOAD_ACTIVITY_RESULT = 1;
    @Nullable
    public static String IS_PROFILE_CHANGED = "is_profile_changed";
    BottomNavigationView bottomNavigationView;
    FrameLayout container;
    DrawerLayout drawerLayout;
    View menuHeader;
    View menuLayout;
    ImageView menuLogo;
    View miniControllerWrapper;
    NavigationView navigationView;
    PlayerConfiguration playerConfiguration;
    Toolbar toolbar;
    private ListView menuListView;
    private NavigationMenuAdapter mMenuAdapter;
    private MenuPresenter mPresenter;
    private MenuItem2 mn;
    @Nullable
    public HomeFragment homeFragment;
    @Nullable
    private PageFragment pageFragment;
    @Nullable
    private EpgNewFragment epgFragment;
    @Nullable
    CatalogPageAdapter catalogPageAdapter;
    /**
     * True when onCreate receives a saved bundle; loadMenu then dismisses the progress indicator
     * once the menu arrives.
     */
    private boolean isRestored = false;
    /**
     * Set by onStop and read with isWentOffline in onOnline to decide whether coming back online
     * rebuilds the pages.
     */
    private boolean isWentBackground;
    private boolean isWentOffline;
    /**
     * Raised by the locale, login and logout receivers, acted on in onResume, and cleared inside
     * populatePages.
     */
    private boolean refreshPages = false;
    /**
     * Raised on login or logout and passed to setBottomNavigationItems on the next bottom-nav
     * build, then cleared so only that one build is forced.
     */
    private boolean refreshMenuItem = false;
    @Nullable
    private SearchHelper searchHelper;
    private AppPreferences preferencesHelper;
    @Nullable
    private TrustedAuthUtil trustedAuthUtil = null;
    @Nullable
    private ErrorUtil errorUtil = null;
    /**
     * Last media item opened from a card. The primary button of the Wi-Fi playback restriction
     * error replays it.
     */
    @Nullable
    private MediaItem selectedMediaItem;
    /**
     * Whether the last bottom-nav tap came from the "more" menu; such items hide the mini
     * controller, here and again in onResume.
     */
    @Nullable
    Boolean isMoreMenuItem = false;
    /**
     * Index of the last loaded menu item in the presenter's content items. Any non-zero value,
     * including -1 when indexOf finds nothing, makes back press return to the home item instead of
     * leaving.
     */
    int actualPosition = 0;
    /**
     * First entry of the built menu list, loaded by onBackPressed when the user backs out of
     * another page.
     */
    @Nullable
    MenuItem2 homeMenuItem;
    @Nullable
    private RailLongPressMenu railLongPressMenu = null;

    /**
     * Reacts to pager moves. Swiping is disabled in onResume, so these events come from
     * setCurrentItem calls. On every scroll frame it re-resolves the current fragment and scrolls
     * a PageFragment to its top; any exception is only logged, so a scroll never crashes the
     * activity.
     */
    private final ViewPager2.OnPageChangeCallback pageChangeListener = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Before the posted block in populatePages has set the adapter there is no page
            // fragment to look up, so scroll events are ignored.
            if (mViewPager.getAdapter() != null) {
                try {
                    setUpFragment();
                    if (pageFragment != null) {
                        pageFragment.scrollToTop();
                    }
                } catch (Exception e) {
                    Log.e("HomeActivity", "Exception on pageScrolled");
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            pageSelected();
        }

    };
    /**
     * Set when onCreate finds a stored SSO asset. onMediaDetailsAvailable then plays the returned
     * item directly instead of opening its detail page, and clears the flag.
     */
    private Boolean isSSOLink = false;

    /**
     * Logs the change and redraws the menu rows so they are rebuilt under the new language.
     */
    @Override
    public void languageChanged() {
        super.languageChanged();
        LogglyEvent logglyEvent = new LogglyEvent();
        logglyEvent.setQuality("Language changed");
        logglyEvent.setRegion("General");
        logglyEvent.setState(Loggly.LogglyLevel.INFO);
        Loggly.logIfEnabled(logglyEvent);
        mMenuAdapter.notifyDataSetChanged();
    }

    /**
     * Resolves the tapped item's index and hands it to the presenter. When data collection is not
     * allowed, an item whose identifier is "downloads" shows the ACCESS_DOWNLOAD error and stops
     * before the presenter sees it. actualPosition is written before that check, so even a blocked
     * tap changes what back press treats as the current item.
     */
    @Override
    public void loadMenuItem(@NonNull MenuItem2 menuItem, @Nullable Boolean isMoreMenu) {
        actualPosition = mPresenter.getModel().getContentItems().indexOf(menuItem);
        if ((!CreateApp.isDataCollectionAllowed()) && menuItem.getIdentifier().equalsIgnoreCase("downloads")) {
            errorUtil.showError(ErrorCodes.ACCESS_DOWNLOAD.getValue());
            return;
        }
        mPresenter.onMenuItemClick(actualPosition, menuItem, isMoreMenu);
        mMenuAdapter.notifyDataSetChanged();
    }

    /**
     * Example: request 2 (favorites) returning result 1 reselects home; request 1 returning any
     * other result code leaves the current page as it is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == DOWNLOAD_ACTIVITY_RESULT || requestCode == FAVORITES_ACTIVITY_RESULT) && resultCode == DOWNLOAD_ACTIVITY_RESULT) {
            selectHomePage();
        }
    }

    /**
     * Only a FavoriteListingFragment on the current page receives the back action; on other pages
     * the call does nothing.
     */
    @Override
    public void backPressed() {
        if (pageFragment != null && pageFragment instanceof FavoriteListingFragment) {
            ((FavoriteListingFragment) pageFragment).backPressed();
        }
    }

    public interface RefreshHomePageListener {
        void onRefresh();
    }

    /**
     * Opens the URL with ACTION_VIEW. When no installed app can handle it, the resulting
     * ActivityNotFoundException becomes a long toast instead of a crash.
     */
    @Override
    public void redirectToExternal(String url) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException exc) {
            Toast.makeText(this, "No application can handle this request."
                    + " Please install a webBrowser", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public String getMediaTitle() {
        // String.valueOf turns a null title into the text "null" rather than returning null.
        return String.valueOf(getTitle());
    }

    /**
     * Must run before checkForPageWithPageID, populatePages and any loadMenu call, since all of
     * them reach mPresenter.
     */
    private void initPresenter() {
        mPresenter = new MenuPresenter(this);
    }

    /**
     * Each call builds a new NavigationMenuAdapter, so state kept in the previous adapter is
     * dropped; callers such as onResume and setupPage set the selected position again afterwards.
     */
    private void loadMenu(int position) {
        mMenuAdapter = new NavigationMenuAdapter(this, mPresenter, false);
        mPresenter.refreshMenu(position);
    }

    /**
     * Turns a page id stored in AppPreferences into a menu index. It scans the configured menu
     * items for the first whose page identifierExt equals the id, presets the bottom-nav default
     * position and the presenter selection to that index, and returns it. With no id, no
     * configuration, no items or no match it returns 0. Example: id "news" and pages [home, news,
     * live] give 1.
     */
    private int checkForPageWithPageID() {
        AppPreferences appPreferences = new AppPreferences();
        String pageId = appPreferences.getPageId();
        // The stored id is cleared before it is checked, so it applies to one creation only, even
        // when nothing matches.
        appPreferences.setPageId(null);
        int index = 0;
        if (pageId == null || pageId.isEmpty()) {
            return index;
        }
        ContentHolder contentHolder = null;
        List<MenuItem2> items;
        if (CreateApp.getInstance() != null) {
            contentHolder = CreateApp.getInstance().getConfigurationModel();
        }
        if (contentHolder != null && contentHolder.getContentData() != null) {
            items = contentHolder.getContentData().getMenuItems();
        } else {
            items = null;
        }
        if (items == null || items.isEmpty()) {
            return index;
        }

        for (int i = 0; i < items.size(); i++) {
            MenuItem2 curMenuItem = items.get(i);
            if ((curMenuItem != null) && (curMenuItem.getPage() != null) && pageId.equals(curMenuItem.getPage().getIdentifierExt())) {
                if (bottomNavigationView != null) {
                    bottomNavigationView.setDefaultPosition(i);
                }
                if (mPresenter != null) {
                    mPresenter.selectMenuItem(i);
                }
                return i;
            }
        }
        return 0;
    }

    /**
     * Index of the page to show. It starts from checkForPageWithPageID, is reset to 0 on a
     * refresh, and is updated by setupPage and setUpMenuListView. populatePages reads the toolbar
     * theme from the full page list at this index, so it must stay below that list's size.
     */
    private int restoreIndex = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the orientation check fails, all setup is skipped. onDestroy repeats the same check
        // so it never unregisters receivers or touches a pager that were never set up.
        if (!isOrientationCorrect()) {
            return;
        }

        preferencesHelper = new AppPreferences();
        AndroidThreeTen.init(getApplicationContext());
        trustedAuthUtil = new TrustedAuthUtil(HomeActivity.this, getApplication(), this);

        // These four receivers stay registered until onDestroy removes them. Their callbacks
        // mostly set flags that the next onResume acts on.
        LocalBroadcastManager.getInstance(this).registerReceiver(localeChangeListener, new IntentFilter("action_locale_changed"));
        LocalBroadcastManager.getInstance(this).registerReceiver(onLoginChangeListener, new IntentFilter("action_user_change"));
        LocalBroadcastManager.getInstance(this).registerReceiver(logoutChangeListener, new IntentFilter("action_user_logout_change"));
        LocalBroadcastManager.getInstance(this).registerReceiver(toolbarIconChangeListener, new IntentFilter("action_toolbar_icon_change"));
        isRestored = savedInstanceState != null;
        isWentBackground = false;
        isWentOffline = false;
        // The layout must be inflated before setViews looks up views, and setViews must run before
        // ErrorUtil is built, because ErrorUtil needs drawerLayout.
        setContentView(R.layout.activity_home);
        setViews();
        errorUtil = new ErrorUtil(this, drawerLayout, this);
        // Read before setCastEnabled below. The receivers and onOnline replace it later when the
        // configuration may have changed.
        playerConfiguration = ContentfulUtil.Companion.getCastConfiguration();

        initPresenter();
        // restoreIndex must be known before populatePages, which uses it for the toolbar theme and
        // in its posted loadMenu call.
        restoreIndex = checkForPageWithPageID();

        GraphicsRepo.applyGraphicsImage(menuLogo, "app_menu_logo");
        if (mViewPager != null) {
            // A limit of 3 keeps up to three pages on each side of the current one alive. Since
            // populatePages hands the pager at most four pages, every page stays created whichever
            // one is showing.
            mViewPager.setOffscreenPageLimit(3);
        }
        populatePages(true);

        setUpDrawerLayout();
        setCastEnabled(playerConfiguration.isAllowCasting());
        initChromecast();
        DownloadHelper.init(this);
        DownloadHelper.start();
        // Each call obtains the helper through init with the application context before saving one
        // user list. The recently watched request asks for page 1 with 100 items.
        UserListHelper.init(CreateApp.getInstance().getApplicationContext()).saveFavoritesAndLikeItems(null);
        UserListHelper.init(CreateApp.getInstance().getApplicationContext()).saveSearchItems();
        UserListHelper.init(CreateApp.getInstance().getApplicationContext()).saveEpgItems();
        UserListHelper.init(CreateApp.getInstance().getApplicationContext()).saveRecentlyWatchItems(null, 1, 100);

        // The OPEN_DOWNLOAD_PAGE extra opens the downloads screen on top of home straight after
        // creation.
        if ((getIntent() != null) && getIntent().getBooleanExtra("OPEN_DOWNLOAD_PAGE", false)) {
            startActivity(new Intent(HomeActivity.this, DownloadsActivity.class));
        }

        // The refresh only rebuilds when the pager already has an adapter, that is once the first
        // populatePages posted block has run. It also returns to restoreIndex, both in the menu
        // and in the pager.
        setRefreshHomePageListener(() -> {
            if ((mViewPager != null) && (mViewPager.getAdapter() != null)) {
                populatePages(false);
                setMenuItemSelected(restoreIndex);
                loadMenu(restoreIndex);
                mViewPager.setCurrentItem(restoreIndex);
            }
        });

        // Requests the product list with an empty MediaItem; the answers go to
        // onProductListAvailable or onProductListEmpty.
        new MediaContentUtil(this).getProductList(new MediaItem((String) null), this, null);
        CreateApp.setRestrictionsChecked(true);
        DeepLinkHelper deepLinkHelper = new DeepLinkHelper();
        deepLinkHelper.openDeepLink(this);
        deepLinkHelper.triggerHome();
        deepLinkHelper.addUserTags();
        // a tapped push message reaches home through the splash's EXTRA_DATA
        PushNotificationHelper.handlePushNotification(this, getIntent());
                
        // A stored SSO asset is opened once here; openSSOAsset clears it from the preferences
        // before requesting its details.
        if (preferencesHelper.isSsoAsset()){
            isSSOLink = true;
            openSSOAsset();
        }
    }

    /**
     * Reads the stored asset id and type, clears the SSO data, then requests details. The result
     * comes back to onMediaDetailsAvailable while isSSOLink is still true.
     */
    private void openSSOAsset() {
        String mediaId = preferencesHelper.getSsoAssetId();
        String mediaType = preferencesHelper.getSsoAssetType();
        preferencesHelper.clearSsoData(true, false);
        new MediaContentUtil(this).getDetails(mediaId, mediaType, this, false);
    }

    @Override
    public void onProductListAvailable(List<Product> activeProducts, List<Product> expiredProducts) {

    }

    @Override
    public void onProductListEmpty() {

    }

    @Override
    public void onProductClickListener(Product product, Boolean isActiveProduct) {

    }

    /**
     * mViewPager, playerHolder and bottomViewRoot are fields of the parent activity.
     * bottomViewRoot is looked up inside the bottom navigation view, so that view must exist in
     * activity_home.
     */
    private void setViews() {
        toolbar = findViewById(R.id.main_toolbar);
        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.navigationView);
        bottomNavigationView = findViewById(R.id.bottom_navigation);
        menuHeader = findViewById(R.id.menu_list_header);
        menuLayout = findViewById(R.id.nav_list_frame);
        menuLogo = findViewById(R.id.menu_logo);
        container = findViewById(R.id.fragment_container);
        mViewPager = findViewById(R.id.page_pager);
        miniControllerWrapper = findViewById(R.id.miniControllerWrapper);
        playerHolder = findViewById(R.id.player_holder);
        bottomViewRoot = bottomNavigationView.findViewById((R.id.bottom_nav_layout));
    }

    /**
     * Builds the bottom tab bar. The first item becomes the back-press home target. Menu
     * properties come from ContentfulStaticUtil when a language list is loaded, otherwise from the
     * app's configuration data, and a max visible count is applied only when it is set. Each tab
     * tap logs an event, records the more-menu state, hides the mini controller for more-menu
     * items, stamps the menu type on non-external items and then goes through loadMenuItem.
     */
    private void populateBottomNav(List<MenuItem2> items) {
        Logger.e("menu config is not null and size of menu item " + items.size());
        if (!items.isEmpty()) {
            homeMenuItem =  items.get(0);
        }
        bottomNavigationView.setVisibility(View.VISIBLE);
        MenuProperties menuProperties;
        if (ContentfulStaticUtil.getLanguageList() != null) {
            menuProperties = ContentfulStaticUtil.getMenuProperties();
        } else {
            menuProperties = CreateApp.getInstance().getContentfulData().getMenuProperties();
        }
        if ((menuProperties != null) && (menuProperties.getMaxVisibleItems() != null))
            bottomNavigationView.setMaxItemsAtBottomNav(menuProperties.getMaxVisibleItems());
        Logger.e("size of menu item " + items.size());
        bottomNavigationView.setBottomNavigationItems(items, drawerLayout, (menuItem, menuType, isMoreMenu) -> {
            LogglyEvent logglyEvent = new LogglyEvent();
            logglyEvent.setQuality("_menu.Click");
            logglyEvent.setState(Loggly.LogglyLevel.DEBUG);
            logglyEvent.setProvider((menuItem.getTitle() != null) ? menuItem.getTitle() : menuItem.getDisplayName());
            logglyEvent.setLabel("select");
            logglyEvent.setRegion("General");
            Loggly.logIfEnabled(logglyEvent);
            isMoreMenuItem = isMoreMenu;
            miniControllerWrapper.setVisibility(isMoreMenu ? View.GONE : View.VISIBLE);
            if (menuType != BottomNavigationView.MENU_TYPE.EXTERNAL) {
                menuItem.setMenuType(menuType);
            }
            mn = menuItem;
            loadMenuItem(menuItem, isMoreMenu);
        }, refreshMenuItem);
        // Cleared straight after use, so a login or logout forces one bottom-nav rebuild only.
        refreshMenuItem = false;
    }

    @Override
    public void updateDescriptionHeight(int itemHeight) {

    }

    /**
     * Works only once the fragment's view exists and its root list uses a
     * PageComponentListAdapter; in any other case nothing is refreshed.
     */
    private void refreshContinueWatchInPageFragment(PageFragment pageFragment, Boolean isFromRailLongPress) {
        if (pageFragment.getView() != null) {
            RecyclerView rcv = pageFragment.getRootRecyclerView();
            if (rcv != null) {
                RecyclerView.Adapter cmpAdapter = rcv.getAdapter();
                if (cmpAdapter instanceof PageComponentListAdapter) {
                    ((PageComponentListAdapter) cmpAdapter).refreshContinueWatchingRail(isFromRailLongPress);
                }
            }
        }
    }

    /**
     * Static entry that lets other classes in this package refresh the continue-watching rail of a
     * given activity.
     */
    static void triggerContinueWatchRefresh(HomeActivity activity, boolean removed) {
        activity.refreshContinueWatchRail(removed);
    }

    /**
     * Only acts while homeFragment is attached and not being removed. It finds the child page
     * shown in the home fragment's secondary pager by the tag ViewPager2's FragmentStateAdapter
     * gives page fragments, "f" followed by the item id, which here is taken to be the tab index.
     * Example: tab 2 gives tag "f2".
     */
    private void refreshContinueWatchRail(Boolean isFromRailLongPress) {
        if ((homeFragment != null) && (homeFragment.isAdded()) && !(homeFragment.isRemoving())) {
            int tabIndex = homeFragment.getBinding().secondaryViewPager.getCurrentItem();
            String tag = "f" + tabIndex;
            Fragment fragmentByTag = homeFragment.getChildFragmentManager().findFragmentByTag(tag);
            if (fragmentByTag instanceof PageFragment) {
                PageFragment fragment = (PageFragment) fragmentByTag;
                refreshContinueWatchInPageFragment(fragment, isFromRailLongPress);
            }
        }
    }

    /**
     * Only flags the change and reloads the cast configuration. Pages and menu are rebuilt in
     * onResume, starting again from page 0.
     */
    private final BroadcastReceiver localeChangeListener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ((intent != null) && ("action_locale_changed".equalsIgnoreCase(intent.getAction()))) {
                refreshPages = true;
                playerConfiguration = ContentfulUtil.Companion.getCastConfiguration();
            }
        }
    };

    /**
     * Unlike the locale receiver, this one also raises refreshMenuItem, so the bottom tabs are
     * rebuilt as well as the pages.
     */
    private final BroadcastReceiver onLoginChangeListener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ((intent != null) && ("action_user_change".equalsIgnoreCase(intent.getAction()))) {
                refreshPages = true;
                refreshMenuItem = true;
                playerConfiguration = ContentfulUtil.Companion.getCastConfiguration();
            }
        }
    };

    private final BroadcastReceiver logoutChangeListener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ((intent != null) && ("action_user_logout_change".equalsIgnoreCase(intent.getAction()))) {
                refreshPages = true;
                refreshMenuItem = true;
                playerConfiguration = ContentfulUtil.Companion.getCastConfiguration();
            }
        }
    };

    /**
     * Same action string that onCreate and the receiver below spell out as literals.
     */
    public static final String ACTION_TOOLBAR_ICON_CHANGE = "action_toolbar_icon_change";

    /**
     * Shows the edit icon only when the pager's current page has identifierExt "favorites", and
     * hides it for every other page. Nothing happens until the adapter holds pages.
     */
    private final BroadcastReceiver toolbarIconChangeListener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ((intent != null) && ("action_toolbar_icon_change".equalsIgnoreCase(intent.getAction()))) {
                int pos = mViewPager.getCurrentItem();
                if (catalogPageAdapter != null && catalogPageAdapter.getAppPages() != null && !catalogPageAdapter.getAppPages().isEmpty()) {
                    Page item = catalogPageAdapter.getAppPages().get(pos);
                    setEditVisible(item.getIdentifierExt().equalsIgnoreCase("favorites"));
                }

            }
        }
    };

    /**
     * Re-marks the current menu row, disconnects casting and shows a progress indicator under the
     * "logout" tag before performing the logout.
     */
    @Override
    public void onLogout() {
        setMenuItemSelected(mPresenter.getSelectedPosition());
        disconnectCast();
        Logger.e("logout ok clicked");
        showProgressGuarded("logout");
        new AppLogoutUtil(true, this, new AppLogoutUtil.LogoutCallback() {
            @Override
            public void onLogoutSuccess() {
            }

            @Override
            public void onLogoutFailed() {
            }
        }).performLogout();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * OR-ing UNDERLINE_TEXT_FLAG keeps the login button's existing paint flags while adding the
     * underline. signUp, logIn and orTv must already be assigned, which setUpMenuListView does
     * before calling this.
     */
    private void setText() {
        logIn.setPaintFlags(logIn.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        signUp.setText(Translations.translate("label_log_in_sign_up"));
        orTv.setText(Translations.translate("label_login_or"));
    }

    /**
     * The button radius is the register page's edge radius times 200, truncated to int. Example:
     * 0.25 gives 50.
     */
    private void setButtonStyle(ButtonColor button) {
        signUp.setBackground(button);
        signUp.setTextColor(button.getTextColor());
        int rad = (int) (ThemeEngine.getInstance().getStaticPageTheme("page_register").getCompositeStyle().getPrimaryButton().getEdgeRadius() * 200);
        signUp.setRadius(rad);
    }

    /**
     * Drawer login controls. They stay null until setUpMenuListView runs, which only happens for
     * the drawer menu styles.
     */
    private CustomTextView signUp;
    private CustomTextView logIn;
    private CustomTextView orTv;
    /**
     * Shows the drawer menu and hides the bottom tabs. It fills the adapter, makes the first item
     * the home target, wires the sign-up and login buttons to their activities, and shows those
     * buttons only while nobody is logged in. It then themes the list, clamps restoreIndex through
     * setMenuItemSelected and selects that row.
     */
    private void setUpMenuListView(List<MenuItem2> menuItems) {
        if (navigationView != null) {
            navigationView.setVisibility(View.VISIBLE);
            bottomNavigationView.setVisibility(View.GONE);
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);

            ThemableImageView menulogo = navigationView.findViewById(R.id.menu_logo);
            if (menulogo != null)
                GraphicsRepo.applyGraphicsImage(menulogo, "app_menu_logo");
            mMenuAdapter.setItems(menuItems);
            if (!menuItems.isEmpty()) {
                homeMenuItem = menuItems.get(0);
            }
            menuListView = navigationView.findViewById(R.id.menu_list_view);
            LinearLayout mLoginBTField = navigationView.findViewById(R.id.login_or_signUp_field);
            signUp = navigationView.findViewById(R.id.sign_up_bt);
            logIn = navigationView.findViewById(R.id.logIn_bt);
            orTv = navigationView.findViewById(R.id.or_menu_field);
            setText();
            signUp.setOnClickListener(v -> {
                Intent mIntent = new Intent(this, SignUpActivity.class);
                startActivity(mIntent);
            });
            logIn.setOnClickListener(v -> {
                Intent mIntent = new Intent(this, LoginActivity.class);
                startActivity(mIntent);
            });

            if (CreateApp.isLoggedIn()) {
                mLoginBTField.setVisibility(View.GONE);
            } else {
                mLoginBTField.setVisibility(View.VISIBLE);
            }

            int color = ThemeEngine.getColor(ThemeEngine.getInstance().getStaticPageTheme("app_menu").getCompositeStyle().getPrimaryButton().getNormal().getBackgroundColor().getCode());
            menuListView.setBackgroundColor(color);
            showMenuList();
            setButtonStyle(ThemeEngine.getInstance().getStaticPageTheme("page_register").getCompositeStyle()
                    .getPrimaryButton().getNormal());
            menuListView.setAdapter(mMenuAdapter);

            menuListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

            // setMenuItemSelected returns 0 for an out-of-range index, so restoreIndex falls back
            // to the first page here.
            restoreIndex = setMenuItemSelected(restoreIndex);

            // The click listener is removed before the programmatic click, so selecting the
            // restored row neither closes the drawer nor reloads the item. The real listener is
            // attached just after.
            menuListView.setOnItemClickListener(null);
            menuListView.performItemClick(menuListView.getAdapter().getView(0, null, null), restoreIndex, menuListView.getAdapter().getItemId(0));

            menuListView.setOnItemClickListener((parent, view, position, id) -> {
                closeDrawer();
                loadMenuItem(mMenuAdapter.getItem(position), false);
            });
        }
    }

    /**
     * Marks a menu item as selected and returns the index actually used. It returns 0 without
     * selecting anything when the adapter is empty or the position is not below the menu item
     * count; example: 5 items and position 7 give 0. Otherwise it logs the selection, flags the
     * item active, informs the presenter, checks the list row and redraws.
     */
    private int setMenuItemSelected(int position) {
        if (mMenuAdapter.getCount() == 0) {
            return 0;
        }
        if (position >= mPresenter.getModel().getContentData().getMenuItems().size()) {
            return 0;
        }
        MenuItem2 menuItem = mPresenter.getModel().getContentData().getMenuItems().get(position);
        LogglyEvent logglyEvent = new LogglyEvent();
        logglyEvent.setQuality("Menu Item Selected");
        logglyEvent.setState(Loggly.LogglyLevel.DEBUG);
        logglyEvent.setProvider((menuItem.getTitle() != null) ? menuItem.getTitle() : menuItem.getDisplayName());
        logglyEvent.setLabel("");
        logglyEvent.setRegion("General");
        Loggly.logIfEnabled(logglyEvent);
        menuItem.setActive(true);
        mPresenter.selectMenuItem(position);
        menuListView.setItemChecked(position, true);
        mMenuAdapter.notifyDataSetChanged();
        return position;
    }

    /**
     * The retry button of the network error dialog reloads the menu from the first item.
     */
    private final View.OnClickListener errorRetryClickListener = __ -> loadMenu(0);

    @Override
    public void showProgress(boolean isToLoad) {
        if (isToLoad) {
            showProgress();
        } else {
            dismissProgress();
        }
    }

    /**
     * Receives the menu list. A null list counts as a failed load: a locked network error dialog
     * is shown, with a retry that reloads from index 0. Otherwise the menu style decides the
     * layout. "BottomTabs" locks the drawer closed and builds tabs. "LeftSliderMenu" hides the
     * tabs and zeroes the container margins before building the drawer list. Any other style hides
     * the tabs and builds the drawer list with margins kept, and a missing style builds the drawer
     * list only.
     */
    @Override
    public void loadMenu(@Nullable List<MenuItem2> items) {
        if (items == null) {
            showAndLockNetworkErrorDialog();
            setErrorDialogRetryClickListener(errorRetryClickListener);
        } else {
            MenuProperties menuProperties;
            if (ContentfulStaticUtil.getLanguageList() != null) {
                menuProperties = ContentfulStaticUtil.getMenuProperties();
            } else {
                menuProperties = CreateApp.getInstance().getContentfulData().getMenuProperties();
            }
            if ((menuProperties != null) && (menuProperties.getMenuStyle() != null)) {
                Logger.e("menuProperties.getMenuStyle() +" + menuProperties.getMenuStyle());
                switch (menuProperties.getMenuStyle()) {
                    case "BottomTabs":
                        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                        populateBottomNav(items);
                        break;
                    case "LeftSliderMenu":
                        bottomNavigationView.setVisibility(View.GONE);
                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
                        layoutParams.setMargins(0, 0, 0, 0);
                        container.setLayoutParams(layoutParams);
                        setUpMenuListView(items);
                        break;
                    default:
                        bottomNavigationView.setVisibility(View.GONE);
                        setUpMenuListView(items);
                }
            } else {
                setUpMenuListView(items);
            }
        }

        // After recreation from saved state the menu load is what dismisses the pending progress
        // indicator.
        if (isRestored) {
            dismissProgress();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // nothing is kept for restoring the activity
        outState.clear();
    }

    @Override
    public void showProgress() {
        super.showProgress();
    }

    @Override
    public void showProgressGuarded(String tag) {
        super.showProgressGuarded(tag);
    }

    @Override
    public void onTrustedAuthLoginFailed(@Nullable Integer statuscode, @Nullable String errorcode, @Nullable String errorMessage, @Nullable Response response) {
    }

    /**
     * Handles a trusted-auth failure by status code after closing the "trusted_login" progress
     * indicator. Codes 7001 and 4010 perform a guest logout and show the login-failed error only
     * once that logout succeeds. Codes 7002 to 7005 each show their own error code, and any other
     * status shows the login-failed error.
     */
    @Override
    public void onTrustedAuthLoginFailed(@Nullable Integer statusCode, @Nullable String errorCode, @Nullable Response response) {
        dismissProgressGuarded("trusted_login");
        if (statusCode == 7001) {
            new AppLogoutUtil(false, CreateApp.getInstance().getApplicationContext(), new AppLogoutUtil.LogoutCallback() {
                @Override
                public void onLogoutSuccess() {
                    errorUtil.showError(ErrorCodes.USER_LOGIN_FAILED.getValue());
                }

                @Override
                public void onLogoutFailed() {

                }
            }).performGuestLogout();
        } else if (statusCode == 7002) {
            errorUtil.showError(ErrorCodes.LOGIN_UNSUPPORTED_USERTYPE.getValue());
        } else if (statusCode == 7003) {
            errorUtil.showError(ErrorCodes.USER_ACCOUNT_CREATION_FAILED.getValue());
        } else if (statusCode == 7004) {
            errorUtil.showError(ErrorCodes.USER_PROFILE_SAVING_FAILED.getValue());
        } else if (statusCode == 7005) {
            errorUtil.showError(ErrorCodes.LOGINUN_SUPPORTED_SUBSCRIPTION_TYPE.getValue());
        } else if (statusCode == 4010) {
            new AppLogoutUtil(false, CreateApp.getInstance().getApplicationContext(), new AppLogoutUtil.LogoutCallback() {
                @Override
                public void onLogoutSuccess() {
                    errorUtil.showError(ErrorCodes.USER_LOGIN_FAILED.getValue());
                }

                @Override
                public void onLogoutFailed() {

                }
            }).performGuestLogout();
        } else {
            errorUtil.showError(ErrorCodes.USER_LOGIN_FAILED.getValue());
        }
    }

    /**
     * A failed page load only closes the progress indicator; no error is shown from here.
     */
    @Override
    public void onPageDataFailed(@Nullable Throwable throwable) {
        dismissProgress();
    }

    /**
     * Needs drawerLayout. It replaces errorUtil with one built by the two-argument constructor,
     * not onCreate's three-argument one, and that instance is kept for later errors. The
     * "trusted_login" progress indicator is closed even when drawerLayout is null.
     */
    public void showMessageAndClearCache() {
        if (drawerLayout != null) {
            errorUtil = new ErrorUtil(this, drawerLayout);
            errorUtil.showError(ErrorCodes.USER_LOGIN_FAILED.getValue());
        }
        dismissProgressGuarded("trusted_login");
    }

    @Override
    public void onMediaAccessCheck(boolean isPending, boolean isBlocked, boolean isPurchasable) {

    }

    /**
     * Logs the failing URL and shows LOGIN_PAGE_LOAD_FAILED. Both buttons of that error reopen the
     * web-view login.
     */
    @Override
    public void onWebViewLoadFailed(String url) {
        LogglyEvent logglyEvent = new LogglyEvent();
        logglyEvent.setEventName("_user.login");
        logglyEvent.setQuality(url);
        logglyEvent.setFallbackErrorCode(ErrorCodes.LOGIN_PAGE_LOAD_FAILED);
        logglyEvent.setState(Loggly.LogglyLevel.INFO);
        logglyEvent.setRegion("Authentication");
        Loggly.logIfEnabled(logglyEvent);
        errorUtil.showError(ErrorCodes.LOGIN_PAGE_LOAD_FAILED.getValue());
    }

    @Override
    public void onWebViewStatusChanged(boolean status) {

    }

    @Override
    public void onTokenRefreshSuccess(String token) {

    }

    @Override
    public void onTokenStillValid(String token) {

    }

    /**
     * The session ran past its logout extension period: the session-expired error is shown, as at
     * start.
     */
    @Override
    public void onLogoutExtendPeriodReached() {
        errorUtil.showError(ErrorCodes.LOGIN_SESSION_EXPIRE.getValue());
    }

    /**
     * Once recently watched items are saved, HomeActivity is restarted in a new, cleared task, so
     * the whole screen is rebuilt for the signed-in user.
     */
    @Override
    public void onTrustedLoginSuccess(boolean isLoginSuccess) {
        UserListHelper.init(CreateApp.getInstance().getApplicationContext()).saveRecentlyWatchItems((list, page) -> {
            Intent intent = new Intent(CreateApp.getInstance().getApplicationContext(), HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            CreateApp.getInstance().getApplicationContext().startActivity(intent);
        }, 1, 100);
    }

    @Override
    public void onTrustedAuthLoginFailed(Integer statusCode, String message) {

    }

    /**
     * Handles the primary button of the error dialog, where data is the error code it shows. For
     * Wi-Fi restriction it plays selectedMediaItem, if there is one, and closes the dialog. For
     * the three login errors it closes the dialog and reopens the web-view login. For the
     * unsupported subscription type it opens the first auth configuration's registration URI and
     * leaves the dialog open. Any other code closes the dialog and sets drawerLayout as the
     * content view again.
     */
    @Override
    public void onPrimaryOuterClickListener(String data) {
        if (data.equalsIgnoreCase(ErrorCodes.PLAYBACK_RESTRICTED_TO_WIFI.getValue())) {
            if (selectedMediaItem != null) {
                NavigationHelper.playMedia(this, new MediaContent(selectedMediaItem), null);
            }
            errorUtil.dismiss();
        } else if (data.equalsIgnoreCase(ErrorCodes.USER_LOGIN_FAILED.getValue())
                || data.equalsIgnoreCase(ErrorCodes.LOGIN_PAGE_LOAD_FAILED.getValue())
                || data.equalsIgnoreCase(ErrorCodes.LOGIN_UNSUPPORTED_USERTYPE.getValue())) {
            errorUtil.dismiss();
            showProgressGuarded("webViewLogin");
            trustedAuthUtil.getWebView(false, HomeActivity.this, this);
        } else if (data.equals(ErrorCodes.LOGINUN_SUPPORTED_SUBSCRIPTION_TYPE.getValue())) {
            AuthConfiguration configuration = trustedAuthUtil.getFeatureUserManagement().getAuthConfigurations().get(0);
            String url = configuration.getRegistrationUri();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        } else {
            errorUtil.dismiss();
            setContentView(drawerLayout);
        }
    }

    /**
     * Handles the secondary button. Wi-Fi restriction only closes the dialog, and the login and
     * subscription-type errors reopen the web-view login. For ACCESS_DOWNLOAD, the dialog closes
     * only when its secondary flow targets "/contact-us" and a menu item whose page identifierExt
     * is "contact_page" exists; that page then opens as a web page. Otherwise the dialog stays up.
     * Any other code closes it and resets the content view.
     */
    @Override
    public void onSecondaryOuterClickListener(String data) {
        if (data.equalsIgnoreCase(ErrorCodes.PLAYBACK_RESTRICTED_TO_WIFI.getValue())) {
            errorUtil.dismiss();
        } else if (data.equalsIgnoreCase(ErrorCodes.USER_LOGIN_FAILED.getValue()) || data.equalsIgnoreCase(ErrorCodes.LOGIN_PAGE_LOAD_FAILED.getValue()) || data.equalsIgnoreCase(ErrorCodes.LOGIN_UNSUPPORTED_USERTYPE.getValue())) {
            errorUtil.dismiss();
            showProgressGuarded("webViewLogin");
            trustedAuthUtil.getWebView(false, HomeActivity.this, this);
        } else if (data.equalsIgnoreCase(ErrorCodes.LOGINUN_SUPPORTED_SUBSCRIPTION_TYPE.getValue())) {
            errorUtil.dismiss();
            showProgressGuarded("webViewLogin");
            trustedAuthUtil.getWebView(false, HomeActivity.this, this);
        } else if (data.equalsIgnoreCase(ErrorCodes.ACCESS_DOWNLOAD.getValue())) {
            ErrorConfiguration errorConfiguration = Loggly.ensureFeatureSupport().findErrorConfiguration(data);
            if (errorConfiguration != null && errorConfiguration.getSecondaryActionFlow() != null && errorConfiguration.getSecondaryActionFlow().getData() != null && (errorConfiguration.getSecondaryActionFlow().getData().equalsIgnoreCase("/contact-us"))) {
                ContentHolder contentHolder = CreateApp.getInstance().getConfigurationModel();
                if (contentHolder == null || contentHolder.getContentItems() == null) {
                    return;
                }
                List<MenuItem2> items = contentHolder.getContentItems();
                if (items == null || items.isEmpty()) {
                    return;
                }
                for (MenuItem2 currentMenuItem : items) {
                    if ((currentMenuItem.getPage() != null) && (currentMenuItem.getPage().getIdentifierExt() != null) &&
                            (currentMenuItem.getPage().getIdentifierExt().equalsIgnoreCase("contact_page"))) {
                        Page page = currentMenuItem.getPage();
                        NavigationHelper.openWebPage(this, page);
                        errorUtil.dismiss();
                        return;
                    }
                }
            }
        } else {
            errorUtil.dismiss();
            setContentView(drawerLayout);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Pairs with releaseResources in onMediaItemDetailsSelected. On return, the reels
        // component is re-added and its view initialized again.
        if (catalogPageAdapter != null && catalogPageAdapter.getReelFragment() != null) {
            ReelsView reelsView = catalogPageAdapter.getReelFragment().getReelsView();
            if (reelsView != null) {
                catalogPageAdapter.getReelFragment().addPageComponent();
                reelsView.initialize();
            }
        }
        // For a signed-in user the token is refreshed first, and the subscription status is
        // checked only in the token callback.
        if (CreateApp.isLoggedIn()) {
            new TokenRefreshHelper().init(HomeActivity.this, token -> new SubscriptionHelper(this).checkAndUpdateSubscriptionStatus(null));
        }
        if (searchHelper != null) {
            searchHelper.getRecentSearchList(searchHelper.getFeatureSearch().getPageSize());
        }
        // A locale, login or logout broadcast since the last resume rebuilds the pages and returns
        // to the first page. populatePages clears the flag.
        if (refreshPages) {
            restoreIndex = 0;
            populatePages(true);
            setMenuItemSelected(restoreIndex);
            loadMenu(restoreIndex);
            mViewPager.setCurrentItem(restoreIndex);
            mPresenter.selectMenuItem(restoreIndex);
        }

        // Applies the current page's toolbar and search state before the menu is reloaded.
        pageSelected();

        loadMenu(restoreIndex);
        showMenuList();
        mMenuAdapter.setSelectedPosition(restoreIndex);
        mMenuAdapter.notifyDataSetChanged();
        if (mViewPager != null) {
            // Swiping is disabled, so pages change only through the menu. The pager jumps to
            // restoreIndex without animation.
            mViewPager.registerOnPageChangeCallback(pageChangeListener);
            mViewPager.setUserInputEnabled(false);
            mViewPager.setCurrentItem(restoreIndex, false);
        }
        // Deeplink handle for Media
        AppPreferences appPreferences = new AppPreferences();
        // A pending media deep link is read and cleared before any request, so it runs once. A
        // "player" action fetches and plays directly; anything else fetches details, which arrive
        // in onMediaDetailsAvailable.
        if (appPreferences.getDeeplinkMediaId() != null) {
            MediaContentUtil mediaContentUtil = new MediaContentUtil(this);
            String deepLinkId = appPreferences.getDeeplinkMediaId();
            String deepLinkType = appPreferences.getDeeplinkMediaType();
            String deeplinkAction = appPreferences.getDeeplinkType();
            appPreferences.clearDeeplinkMedia();
            appPreferences.clearDeeplinkMenu();
            if ((deeplinkAction != null) && (deeplinkAction.equalsIgnoreCase("player"))) {
                mediaContentUtil.getDetailAndPlayMedia(deepLinkId, deepLinkType, HomeActivity.this);
            }else{
                mediaContentUtil.getDetails(deepLinkId, deepLinkType, HomeActivity.this, false);
            }
        }
        // A confirmation deep link needs all three of type, email and code. It opens
        // ForgotPasswordActivity with them, and the stored values are cleared after the start.
        if (appPreferences.getDeeplinkConfirmType() != null && appPreferences.getDeeplinkEmail() != null && appPreferences.getDeeplinkConfirmCode() != null) {
            DeepLinkData deepLinkData = new DeepLinkData();
            deepLinkData.setEmail(appPreferences.getDeeplinkEmail());
            deepLinkData.setConfirmCode(appPreferences.getDeeplinkConfirmCode());
            deepLinkData.setConfirmType(appPreferences.getDeeplinkConfirmType());
            Intent intent = new Intent(HomeActivity.this, ForgotPasswordActivity.class);
            intent.putExtra("deepLinkData", deepLinkData);
            startActivity(intent);
            appPreferences.clearDeeplinkConfirmation();
        }
        // Deeplink handle for Menu
        if (appPreferences.getDeeplinkMenuPage() != null) {
            // The page is looked up by identifier in the configuration and opened in
            // WebViewActivity only when found; the stored menu link is cleared either way.
            String identifier = appPreferences.getDeeplinkMenuPage();
            Page page = CreateApp.getInstance().getConfigurationModel().getContentData().findPage(identifier);
            if (page != null) {
                Intent intent = new Intent(HomeActivity.this, WebViewActivity.class);
                intent.putExtra("KEY_PAGE", (Parcelable) page);
                startActivity(intent);
            }
            appPreferences.clearDeeplinkMenu();
        }
       // Casting is set up again on every resume from playerConfiguration, which the receivers may
       // have replaced while away.
       initChromecast();
       setCastEnabled(playerConfiguration.isAllowCasting());
        miniControllerWrapper.setVisibility(isMoreMenuItem ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * Only recently watched items that carry a legacy asset open from here. An episode is
     * rewritten in place into its series: type SERIES, both uids set to the series uid, images
     * cleared, and "series" put first in the subtypes. Example: subtypes ["episode","hd"] become
     * ["series","hd"]; an empty or missing list becomes ["series"]. The change stays on the shared
     * item afterwards.
     */
    @Override
    public void onInfoIconClicked(@Nullable MediaItem mediaItem) {
        if ((mediaItem.getSourceType() == MediaItem.SOURCE_TYPE.RECENTLY_WATCHED) && mediaItem.getLegacyAsset() != null) {
            if (mediaItem.getType() == MediaItem.TYPE.EPISODE) {
                mediaItem.setType(MediaItem.TYPE.SERIES);
                mediaItem.getLegacyAsset().setType(mediaItem.getStringType());
                mediaItem.getLegacyAsset().setUid(mediaItem.getSeriesUid());
                if (mediaItem.getLegacyAsset().getSubtypes() != null && !mediaItem.getLegacyAsset().getSubtypes().isEmpty())
                    mediaItem.getLegacyAsset().getSubtypes().remove(0);
                else {
                    mediaItem.getLegacyAsset().setSubtypes(new ArrayList<>());
                }
                mediaItem.getLegacyAsset().getSubtypes().add(0, "series");
                mediaItem.getLegacyAsset().setImages(null);
                mediaItem.setUid(mediaItem.getSeriesUid());
                mediaItem.getLegacyAsset().setUid(mediaItem.getSeriesUid());
                mediaItem.setImage(null);
            }
            NavigationHelper.openAsset(this, mediaItem.getLegacyAsset(), null);
        }
    }

    /**
     * Logs the failure, then shows the login-failed error through showMessageAndClearCache.
     */
    @Override
    public void onTrustedAuthLoginFailed() {
        LogglyEvent logglyEvent = new LogglyEvent();
        logglyEvent.setEventName("_user.login");
        logglyEvent.setFallbackErrorCode(ErrorCodes.USER_LOGIN_FAILED);
        logglyEvent.setState(Loggly.LogglyLevel.DEBUG);
        logglyEvent.setRegion("Authentication");
        Loggly.logIfEnabled(logglyEvent);
        dismissProgressGuarded("trusted_login");
        showMessageAndClearCache();
    }

    /**
     * Hides the menu header and list and tints the menu frame with the "app_menu" theme's primary
     * button background colour.
     */
    private void showProfileList() {
        menuHeader.setVisibility(View.GONE);
        if (menuListView != null) {
            menuListView.setVisibility(View.GONE);
        }
        int headerColor = ThemeEngine.getColor(ThemeEngine.getInstance().getStaticPageTheme("app_menu").getCompositeStyle().getPrimaryButton().getNormal().getBackgroundColor().getCode());
        menuLayout.setBackgroundColor(headerColor);
    }

    /**
     * With no menu items or only one, the profile-only layout is shown instead. Example: a single
     * item hides the header and list.
     */
    private void showMenuList() {

        if (mPresenter.getMenuItems() == null || mPresenter.getMenuItems().size() <= 1) {
            showProfileList();
            return;
        }

        menuHeader.setVisibility(View.VISIBLE);
        if (menuListView != null) {
            menuListView.setVisibility(View.VISIBLE);
        }
        int headerColor = ThemeEngine.getColor(ThemeEngine.getInstance().getStaticPageTheme("app_menu").getCompositeStyle().getPrimaryButton().getNormal().getBackgroundColor().getCode());
        menuLayout.setBackgroundColor(headerColor);
    }

    /**
     * The drawer listener refreshes menu visibility on every slide frame and routes open and close
     * events through openDrawer and closeDrawer.
     */
    private void setUpDrawerLayout() {

        if (drawerLayout != null) {
            drawerLayout.setEnabled(false);
            drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
                @Override
                public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                    handleMenuVisibility();
                }


                @Override
                public void onDrawerOpened(@NonNull View drawerView) {
                    openDrawer();
                }

                @Override
                public void onDrawerClosed(@NonNull View drawerView) {
                    closeDrawer();
                }

                @Override
                public void onDrawerStateChanged(int newState) {

                }

            });
        }
    }

    private void handleMenuVisibility() {
        showMenuList();
    }

    /**
     * While the current page is the favorites listing, the call runs that page's back action and
     * returns without opening the drawer.
     */
    @Override
    public void openDrawer() {
        if (pageFragment != null && pageFragment instanceof FavoriteListingFragment) {
            ((FavoriteListingFragment) pageFragment).backPressed();
            return;
        }
        drawerLayout.openDrawer(GravityCompat.START);
    }

    /**
     * Looks drawerLayout up again if it is null, so it can be called before setViews has stored
     * it.
     */
    public void closeDrawer() {
        if (drawerLayout == null) {
            drawerLayout = findViewById(R.id.drawer_layout);
        }
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    /**
     * The fragment refreshes itself through the shared presenter.
     */
    @Override
    public void requestRefresh(MainFragment fragment) {
        fragment.refresh(mPresenter);
    }

    /**
     * Read by onOnline so that returning from the background does not by itself rebuild the pages.
     */
    @Override
    public void onStop() {
        super.onStop();
        isWentBackground = true;
    }

    /**
     * Returns early under the same orientation check as onCreate. Otherwise it removes the pager
     * callback registered in onResume, detaches the adapter so its fragments can go, and
     * unregisters the four receivers.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(!isOrientationCorrect()){
            return;
        }
        if (pageChangeListener != null) {
            mViewPager.unregisterOnPageChangeCallback(pageChangeListener);
        }
        mViewPager.setAdapter(null);
        railLongPressMenu = null;
        LocalBroadcastManager.getInstance(this).unregisterReceiver(localeChangeListener);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(onLoginChangeListener);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(logoutChangeListener);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(toolbarIconChangeListener);
    }

    @Override
    public void onFragmentChanged(int index, String tag) {
        // Keeps the menu row in step with the fragment that became current.
        setMenuItemSelected(index);
    }

    @Override
    public void openCuratedDataComponent(String data, String stringType, String title, Context context, String entryPoint) {
        // Passes no tag styles, dimensions or category, only the entry point.
        NavigationHelper.openDeepLink(data, stringType, title, context, null, null, entryPoint, null);
    }

    @Override
    public void onMediaItemFocus(MediaItem mediaItem) {
        // Focusing a media card hides the toolbar.
        hideToolbar();
    }

    @Override
    public void openAsset(Asset asset) {
        NavigationHelper.openAsset(this, asset, null);
    }

    @Override
    public void openHotspot(ContentItem contentItem) {
        NavigationHelper.openAsset(HomeActivity.this, contentItem.getMediaItem().getLegacyAsset(), null);
    }

    /**
     * Clears any pending login callback before opening the trusted login page.
     */
    @Override
    public void openLoginPopup() {
        super.openLoginPopup();
        CreateApp.setLoginCallback(null);
        trustedAuthUtil.openLoginPage();
    }

    @Override
    public void openMedia(MediaItem2 mediaItem) {
        NavigationHelper.openRecentItem(this, mediaItem);
    }

    @Override
    public void onPageData(Page page, int menuItemIndex, boolean continueLoading) {
        setupPage(page, menuItemIndex);
    }

    /**
     * The adapter's selected position is set before the destroyed or finishing check, so it
     * changes even when the rest is skipped. The title and logo come from the menu item's page.
     * The pager moves, and restoreIndex follows, only for a "page" type with components or a page
     * whose identifierExt is "reels"; other pages leave both unchanged. menuItemIndex must be
     * valid for the presenter's menu list.
     */
    private void setupPage(Page page, int menuItemIndex) {
        mMenuAdapter.setSelectedPosition(menuItemIndex);
        if (isDestroyed() || isFinishing()) {
            return;
        }

        MenuItem2 menuItem = mPresenter.getMenuItems().get(menuItemIndex);
        if ((menuItem != null) && (menuItem.getPage() != null) && (menuItem.getPage().getTitle() != null)) {
            setPageTitleAndAppLogo(menuItem.getPage().getTitle(), menuItem.getPage().isShowAppLogo(), menuItem.getPage().isShowTitle(), menuItem.getPage().getTitleAlignment());
        }
        dismissProgress();

        if (page != null) {
            if ("page".equals(page.getType()) && page.getPageComponents() != null &&
                    !page.getPageComponents().isEmpty()) {
                mViewPager.setCurrentItem(menuItemIndex, false);
                restoreIndex = menuItemIndex;
            } else if ((page.getIdentifierExt() != null) && "reels".equalsIgnoreCase(page.getIdentifierExt())) {
                mViewPager.setCurrentItem(menuItemIndex, false);
                restoreIndex = menuItemIndex;
            }

        }
    }

    @Override
    public void openPageComponent(PageComponent pageComponent) {
        startActivity(ListingActivity.getStartIntent(this, pageComponent));
    }

    /**
     * A favorites page opens through NavigationHelper; any other page opens DefaultPageActivity
     * keyed by its identifierExt.
     */
    @Override
    public void onLoadPage(Page page) {
        if ("favorites".equalsIgnoreCase(page.getIdentifierExt())) {
            NavigationHelper.openFavorites(this, true);
        } else {
            Intent intent = new Intent(this, DefaultPageActivity.class);
            intent.putExtra("pageIdentifierExt", page.getIdentifierExt());
            startActivity(intent);
        }
    }

    @Override
    public void onLoadComponent(PageComponent pageComponent) {
        openPageComponent(pageComponent);
    }

    @Override
    public void onDownloadIconClicked(MediaItem mediaItem, Integer position) {


    }

    /**
     * One long-press menu is created and then reused, with its item data replaced each time. A
     * title of "recentlyWatched", in any case, switches it to recently-watched mode. Removing an
     * entry refreshes the continue-watching rail, and choosing an option opens the item as a card
     * tap would.
     */
    @Override
    public void onContinueWatchingLongPress(MediaItem mediaItem, String title) {
        if (mediaItem != null) {
            if (railLongPressMenu == null) {
                railLongPressMenu = new RailLongPressMenu(this, mediaItem);
            }
            railLongPressMenu.setMediaItemData(mediaItem, title.equalsIgnoreCase("recentlyWatched"));
            railLongPressMenu.setOnItemRemovedListener(isFromRailLongPress -> refreshContinueWatchRail(isFromRailLongPress));
            railLongPressMenu.showRailLongPressMenu(selectedMenuItem -> {
                onMediaItemDetailsSelected(selectedMenuItem, null);
                return Unit.INSTANCE;
            });
        }
    }


    @Override
    public void onShareButtonClicked(MediaItem mediaItem) {

    }

    @Override
    public void onSubMenuSelected(TabLayout.Tab tab) {
        super.onSubMenuSelected(tab);
        // The tab choice is forwarded only when a home fragment has been found.
        if (homeFragment != null) {
            homeFragment.onSubMenuSelected(tab);
        }
    }

    @Override
    public void onInitialMediaItemsAvailable() {
        dismissProgress();
    }

    @Override
    public void onMediaItemsEmpty() {
        dismissProgress();
        // An empty result also hides the favorites fragment's holder when that page is current.
        if (pageFragment != null && pageFragment instanceof FavoriteListingFragment) {
            ((FavoriteListingFragment) pageFragment).hideFragmentHolder();
        }
    }

    @Override
    public void onDetailsPageRailListLoaded() {

    }

    @Override
    public void onEpisodeListLoaded(List<MediaItem> mediaItems, Boolean paginationSuccess, Boolean lastPage) {

    }

    @Override
    public void onRemoveFavoriteClicked(MediaItem mediaItem, int position) {
        if (pageFragment != null && pageFragment instanceof FavoriteListingFragment) {
            ((FavoriteListingFragment) pageFragment).removeFavoriteClicked(mediaItem, position);
        }
    }

    @Override
    public void onReelAssetSelected(List<MediaItem> reels, int position) {
        // The list is cast to ArrayList for the navigation helper.
        NavigationHelper.openReelListAt(this, (ArrayList<MediaItem>) reels, false, position, false);
    }

    /**
     * Reel items open a one-item reel list and clear the stored confirmation deep link. For an SSO
     * link the item plays directly when it has a non-empty id, and the flag is reset so later
     * details open normally. Any other item opens its asset page from the link.
     */
    @Override
    public void onMediaDetailsAvailable(MediaItem mediaItem) {
        if ("reel".equalsIgnoreCase(mediaItem.getType().toString())) {
            ArrayList<MediaItem> reels = new ArrayList<>();
            reels.add(mediaItem);
            NavigationHelper.openReelList(this, reels, true);
            new AppPreferences().clearDeeplinkConfirmation();
            return;
        }else if(isSSOLink){
        showProgress();
        if(mediaItem.getId()!=null && !mediaItem.getId().isEmpty()){
            NavigationHelper.playMedia(HomeActivity.this,new MediaContent(mediaItem),null);

        }
        isSSOLink = false;
        dismissProgress();}
        else {
            NavigationHelper.openAssetFromLink(this, mediaItem.getLegacyAsset());
    }
    }

    @Override
    public void onMediaDetailsFailed(Response response, String code) {

    }

    @Override
    public void onMediaItemNotAvailable() {
        errorUtil.showError(ErrorCodes.ASSET_UNAVAILABLE.getValue());
    }

    @Override
    public void onMediaItemPlaySelected(MediaItem mediaItem) {
        // Only recently watched items play from here, resuming at their stored progress.
        if (mediaItem.isRecentlyWatched()) {
            playMedia(mediaItem.getLegacyMedia(), mediaItem.getProgress());
        }
    }

    /**
     * Releases the reels player first; onResume initializes it again. The item is kept in
     * selectedMediaItem for the Wi-Fi retry. If handleFlowAction did not take the item, the first
     * matching case wins, in this order: reel, legacy asset, hotspot, legacy media, PAGE type,
     * data or params deep link, live channel or channel playback, LISTING. So a channel that
     * carries data goes the deep-link route, not playback.
     */
    @Override
    public void onMediaItemDetailsSelected(MediaItem mediaItem, ThemableImageView imageView) {
        if (catalogPageAdapter != null && catalogPageAdapter.getReelFragment() != null) {
            ReelsView reelsView = catalogPageAdapter.getReelFragment().getReelsView();
            if (reelsView != null) {
                reelsView.releaseResources();
            }
        }
        LogglyEvent logglyEvent = new LogglyEvent();
        logglyEvent.setQuality("Media selected from home page");
        logglyEvent.setState(Loggly.LogglyLevel.DEBUG);
        logglyEvent.setDataSource(new MediaContent(mediaItem));
        logglyEvent.setRegion("General");
        Loggly.logIfEnabled(logglyEvent);
        selectedMediaItem = mediaItem;

        if (!NavigationHelper.handleFlowAction(mediaItem, HomeActivity.this)) {
            if ("reel".equalsIgnoreCase(mediaItem.getType().toString())) {
                NavigationHelper.openReel(this, mediaItem);
                return;
            } else if (mediaItem.getLegacyAsset() != null) {
                if (mediaItem.getEntryPoint() != null) {
                    // The item's entry point is copied onto the asset before it is opened, so the
                    // detail page receives it.
                    mediaItem.getLegacyAsset().setEntryPoint(mediaItem.getEntryPoint());
                }
                NavigationHelper.openAssetWithView(this, mediaItem.getLegacyAsset(), true, imageView);
            } else if (mediaItem.getHotspotItem() != null) {
                openHotspot(new ContentItem(mediaItem.getHotspotItem()));
            } else if (mediaItem.getLegacyMedia() != null) {
                NavigationHelper.openRecentItem(this, mediaItem.getLegacyMedia());
            } else if (mediaItem.getType().equals(MediaItem.TYPE.PAGE)) {
                openPage(mediaItem);
            } else if ((mediaItem.getData() != null) || (mediaItem.getParams() != null)) {
                String entryPoint = null;
                if (mediaItem.getEntryPoint() != null) {
                    entryPoint = mediaItem.getEntryPoint();
                }
                NavigationHelper.openDeepLink(mediaItem.getData() != null ? mediaItem.getData() : mediaItem.getParams(), mediaItem.getStringType(), mediaItem.getTitle(), this, null, null, entryPoint, null);
            } else if (MediaItem.TYPE.TYPE_LIVECHANNEL.equals(mediaItem.getType()) || MediaItem.TYPE.CHANNEL.equals(mediaItem.getType())) {
                // Live channels are normalised to CHANNEL. The media URL is also used as the media
                // id and the current programme title as the title.
                mediaItem.setType(MediaItem.TYPE.CHANNEL);
                MediaContent mediaContent = new MediaContent(mediaItem);
                mediaContent.setMediaUrl(mediaItem.getMediaUrl());
                mediaContent.setTitle(mediaItem.getCurrentProgramTitle());
                mediaContent.setMediaId(mediaItem.getMediaUrl());
                NavigationHelper.playMedia(this, mediaContent, null);
            } else if (MediaItem.TYPE.LISTING.equals(mediaItem.getType())) {
                NavigationHelper.openDeepLink(mediaItem.getData() != null ? mediaItem.getData() : mediaItem.getParams(), mediaItem.getStringType(), mediaItem.getTitle(), this, null, null, null, null);
            }
        }
    }

    /**
     * Needs a page id. It takes the first flow whose trigger is a card click. If that flow's
     * action is go-to-content-listing, a listing built by getPageComponent opens; otherwise, with
     * no such flow at all, DefaultPageActivity opens for the page id.
     */
    private void openPage(MediaItem mediaItem) {
        if ((mediaItem == null) || (mediaItem.getPageId() == null)) {
            return;
        }
        List<ActionFlow> flows = mediaItem.getFlows();
        ActionFlow flow = null;
        if (flows != null) {
            for (ActionFlow f : flows) {
                if ((f.getTrigger() != null) && (f.getTrigger().equalsIgnoreCase(FlowTriggerType.CARD_CLICK.getValue()))) {
                    flow = f;
                    break;
                }
            }
        }
        if ((flow != null) && (flow.getAction() != null) && (flow.getAction().equalsIgnoreCase(FlowActionType.GO_TO_CONTENT_LISTING.getValue()))) {
            onLoadComponent(getPageComponent(mediaItem));
        } else {
            Intent intent = new Intent(this, DefaultPageActivity.class);
            intent.putExtra("pageId", mediaItem.getPageId());
            startActivity(intent);
        }
    }

    /**
     * Builds the listing component. It starts from the configured item for the page id when that
     * resolves, otherwise from an empty component, and falls back to the media title when the
     * component has none. It then applies a fixed grid style: ratio string "1.77", medium size,
     * two title lines, edge radius 0.25, no component title or view-all, subtype "listing", and at
     * most 200 items.
     */
    private PageComponent getPageComponent(MediaItem mediaItem) {
        ContentfulData contentfulData = CreateApp.getInstance().getContentfulData();
        PageComponent pageComponent;
        if (mediaItem != null && mediaItem.getPageId() != null && !mediaItem.getPageId().isEmpty() && contentfulData.getItem(mediaItem.getPageId()) != null) {
            Item item = contentfulData.getItem(mediaItem.getPageId());
            Objects.requireNonNull(item);
            pageComponent = new PageComponent(contentfulData.getPageComponent(item, ThemeEngine.getInstance().getStaticPageTheme("default_component")), true);
        } else {
            pageComponent = new PageComponent((PageComponent) null, true);
        }

        if ((pageComponent.getTitle() == null) && (mediaItem != null)) {
            pageComponent.setTitle(mediaItem.getTitle());
        }

        Dimensions dimensions = new Dimensions(Dimensions.LayoutType.GRID, "1.77", Dimensions.Size.MEDIUM);
        dimensions.setMaxItemTitleLines(2);
        dimensions.setItemEdgeRadius(0.25f);
        dimensions.setShowComponentTitle(false);
        dimensions.setShowViewAll(false);
        dimensions.setSubType("listing");
        dimensions.setLayoutType(Dimensions.LayoutType.GRID);
        pageComponent.setDimensions(dimensions);
        pageComponent.setMaxItems(200);
        return pageComponent;
    }

    @Override
    public void onCategorySelected(MediaItem mediaItem, ThemableImageView imageView, List<TagStyle> tagStyles, Dimensions dimensions, String deepLinkCategory) {
        // Nothing opens unless the item has data or params; data is preferred when both are
        // present.
        if (mediaItem.getData() != null || mediaItem.getParams() != null) {
            NavigationHelper.openDeepLink(mediaItem.getData() != null ? mediaItem.getData() : mediaItem.getParams(), mediaItem.getStringType(), mediaItem.getTitle(), HomeActivity.this, tagStyles, dimensions, null, deepLinkCategory);
        }
    }

    @Override
    public void onLoginButtonClicked(boolean status) {

    }

    /**
     * Applies the toolbar state for the pager's current page. "reels" and "epg" hide the toolbar
     * and other pages show it. "favorites" disables search and leaves the edit icon to the toolbar
     * broadcast; every other page enables search and hides edit.
     */
    public void pageSelected() {
        if (mViewPager.getAdapter() != null) {
            int pos = mViewPager.getCurrentItem();
            setUpFragment();
            if (catalogPageAdapter != null && catalogPageAdapter.getAppPages() != null && !catalogPageAdapter.getAppPages().isEmpty()) {
                Page item = catalogPageAdapter.getAppPages().get(pos);

                if (item.getIdentifierExt().equalsIgnoreCase("reels") || item.getIdentifierExt().equalsIgnoreCase("epg")) {
                    hideToolbar();
                } else {
                    showToolbar();
                }
                if (item.getIdentifierExt().equalsIgnoreCase("favorites")) {
                    setSearchEnabled(false);
                } else {
                    setSearchEnabled(true);
                    setEditVisible(false);
                }
            }
        }
    }

    /**
     * Builds the pager pages. Without configuration data it closes the task's activities and
     * restarts at the splash screen. Pages come from ContentfulStaticUtil when loaded, otherwise
     * from the app data. The toolbar is themed from the page at restoreIndex. Adapter creation is
     * posted to the toolbar so its height is read in a later UI pass, not during onCreate. That
     * block also sets the pager background, reloads the menu at restoreIndex and updates the menu
     * list.
     */
    public void populatePages(boolean updateToolbar) {
        if (CreateApp.getInstance().getContentfulData() == null) {
            finishAffinity();
            startActivity(new Intent(this, SplashActivity.class));
            return;
        }
        List<Page> appPages;
        if (ContentfulStaticUtil.getAppPages() != null) {
            appPages = ContentfulStaticUtil.getAppPages();
        } else {
            appPages = CreateApp.getInstance().getContentfulData().getAppPages();
        }
        List<Page> pages = new ArrayList<>();
        int index = 0;
        refreshPages = false;
        // only the first four pages are handed to the pager
        for (Page page : appPages) {
            // Example: six configured pages give the pager indexes 0 to 3; later pages are never
            // shown here.
            if (index <= 3) {
                pages.add(page);
            }
            index++;
        }
        if (!appPages.isEmpty() && updateToolbar) {
            Theme theme = appPages.get(restoreIndex).getTheme();
            setUpToolBar(toolbar, theme);
        }
        toolbar.post(() -> {
            catalogPageAdapter = new CatalogPageAdapter(getSupportFragmentManager(), pages, this, getLifecycle(), toolbar.getHeight());
            mViewPager.setBackgroundColor(ThemeEngine.getColor(ThemeEngine.getInstance().getStaticPageTheme("default_page").getBody().getBackground().getPrimaryColor().getCode()));
            mViewPager.setAdapter(catalogPageAdapter);
            loadMenu(restoreIndex);
            showMenuList();
        });
    }

    /**
     * Finds the current page's fragment by ViewPager2's "f" plus position tag. pageFragment is
     * reset every time, so it only ever points at the current page, while homeFragment and
     * epgFragment keep the last one found. The sub-menu is needed only for the home fragment and
     * is shown again when tabs are visible.
     */
    private void setUpFragment() {
        String tag = "f" + mViewPager.getCurrentItem();
        Fragment fragmentByTag = getSupportFragmentManager().findFragmentByTag(tag);
        pageFragment = null;
        if (fragmentByTag instanceof PageFragment) {
            pageFragment = (PageFragment) fragmentByTag;
            isSubMenuNeeded = false;
            hideSubMenu(false);
        } else if ((fragmentByTag instanceof HomeFragment)) {
            homeFragment = (HomeFragment) fragmentByTag;
            isSubMenuNeeded = true;
            if (isTabVisible) {
                showSubMenu(false);
            }
        } else if ((fragmentByTag instanceof EpgNewFragment)) {
            epgFragment = (EpgNewFragment) fragmentByTag;
            isSubMenuNeeded = false;
        }
    }

    @Override
    public void resetToolbar() {
        setIconVisibility(false);
    }

    /**
     * Pages are rebuilt only when neither the background nor the offline flag is set. Coming back
     * after an offline period just clears both flags. Example: offline then online while in the
     * foreground leaves the pages as they are. The cast configuration is read again if missing.
     */
    @Override
    public void onOnline() {
        super.onOnline();
        if (!isWentBackground || isWentOffline) {
            if (!isWentOffline) {
                populatePages(true);
            }
            isWentOffline = false;
            isWentBackground = false;
        }
        if (playerConfiguration == null) {
            playerConfiguration = ContentfulUtil.Companion.getCastConfiguration();
        }
        setCastEnabled(playerConfiguration.isAllowCasting());
    }

    @Override
    public void onOffline() {
        super.onOffline();
        isWentOffline = true;
    }

    /**
     * An open drawer is closed first. Away from the home item, the bottom bar is brought back if
     * hidden, the tab bar moves to home and the home item loads. Only on the home item, index 0,
     * does default back handling run.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            closeDrawer();
            return;
        }


        if (actualPosition != 0) {
            updateBottomViewIfHidden();
            bottomNavigationView.onBackPressToHome(actualPosition);
            loadMenuItem(homeMenuItem, false);
        } else {
            super.onBackPressed();
        }
    }

    public void selectHomePage() {
        // Selecting home is done by clicking the view bottomNavigationView.getView() returns, and
        // only after the pager has its adapter.
        if ((bottomNavigationView != null) && (mViewPager.getAdapter() != null)) {
            View homeView = bottomNavigationView.getView();
            if (homeView != null) {
                homeView.callOnClick();
            }
        }
    }

    /**
     * Forwards to the EPG fragment held by the catalog adapter, when one exists.
     */
    public void stopPlayerForCasting() {
        if(catalogPageAdapter!=null){
            Fragment epgFragment = catalogPageAdapter.epgFragment;
            if(epgFragment != null && epgFragment instanceof EpgNewFragment){
               ((EpgNewFragment)epgFragment).stopPlayerForCasting();
            }
        }
    }

    /**
     * Translation 0 shows the bar fully and navHeight hides it. Dragging adds deltaY and clamps to
     * that range; example: height 56, current 20 and delta 50 give 56. Snapping animates over 200
     * ms to hidden when more than half hidden, otherwise to shown.
     */
    public void updateBottomView(float deltaY, boolean shouldSnap) {
        if (bottomNavigationView == null) return;

        float navHeight = getResources().getDimension(R.dimen.bottom_nav_height);
        float currentTranslation = bottomNavigationView.getTranslationY();

        if (!shouldSnap) {
            float nextTranslation = currentTranslation + deltaY;
            float clampedTranslation = Math.max(0f, Math.min(navHeight, nextTranslation));
            bottomNavigationView.setTranslationY(clampedTranslation);
        } else {
            float target = (currentTranslation > (navHeight / 2f)) ? navHeight : 0f;
            bottomNavigationView.animate()
                    .translationY(target)
                    .setDuration(200)
                    .start();
        }

    }


    /**
     * Remembers that updateBottomViewIfHidden revealed a mostly hidden bar, so its next call hides
     * the bar again.
     */
    private boolean isForceScrolled = false;

    /**
     * Toggles a forced reveal. A moved bar is animated back to 0, and isForceScrolled records
     * whether it was more than half hidden. Example: height 56 and translation 40 set the flag,
     * and the next call hides the bar to 56 and clears it.
     */
    public void updateBottomViewIfHidden() {
        float navHeight = getResources().getDimension(R.dimen.bottom_nav_height);

        if (isForceScrolled) {
            bottomNavigationView.animate()
                    .translationY(navHeight)
                    .setDuration(200)
                    .start();
            isForceScrolled = false;
        } else {
            if (bottomNavigationView != null && bottomNavigationView.getTranslationY() != 0) {
                isForceScrolled = bottomNavigationView.getTranslationY() > (navHeight / 2f);
                bottomNavigationView.animate()
                        .translationY(0f)
                        .setDuration(200)
                        .start();
            }
        }
    }


}
