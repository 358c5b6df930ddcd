/*
 * Shows the user's favorites by hosting a FavoriteListingFragment under the tag "favorites",
 * themed from the favorites page. onCreate reads the intent extras, resolves the page and its
 * theme, sets up the toolbar and casting, then attaches the fragment and passes this activity to
 * it as its listener. The fragment reports back through the MediaItemListener callbacks. Load
 * results dismiss the progress indicator, selections are routed through NavigationHelper, and
 * remove and back requests are passed back down to the fragment. Many callbacks are deliberately
 * left empty.
 */
package com.syrabex.create.mvvm.views.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.syrabex.create.CreateApp;
import com.syrabex.create.helpers.NavigationHelper;
import com.syrabex.create.helpers.PerformanceTraces;
import com.syrabex.create.mvvm.interfaces.MediaItemListener;
import com.syrabex.create.mvvm.rest.models.contentful.TagStyle;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.views.fragments.FavoriteListingFragment;
import com.syrabex.create.mvvm.views.models.products.Product;
import com.syrabex.create.mvvm.views.models.view.Dimensions;
import com.syrabex.create.mvvm.views.models.view.MediaItem;
import com.syrabex.create.mvvm.views.models.view.Page;
import com.syrabex.create.mvvm.views.models.view.PageComponent;
import com.syrabex.create.mvvm.views.player.models.PlayerConfiguration;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.mvvm.views.views.ThemableImageView;
import com.syrabex.create.player.chromecast.CastActivity;
import com.syrabex.create.utils.Logger;
import com.quanenia.dcn.R;

import java.util.ArrayList;
import java.util.List;

public class FavoritesListingActivity extends CastActivity implements MediaItemListener {

    public static final String FAVORITES = "favorites";
    public static final String KEY_PAGE = "KEY_PAGE";
    public static final String IS_FROM_HERO_BANNER = "IS_FROM_HERO_BANNER";
    private Toolbar toolbar;
    private PlayerConfiguration playerConfiguration;
    private Theme theme = null;
    private Page page;

    private View favoriteListingLayout;
    private FavoriteListingFragment favoriteListingFragment;
    private FragmentManager fragmentManager;

    public String openHomePage = null;
    private boolean isWentBackground;
    private boolean isWentOffline;
    public boolean isFromHeroBanner = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listing_favorites);
        // Must run before setFavoritesFragment and setPageTitleAndLogo, because both read
        // isFromHeroBanner.
        getData(savedInstanceState);
        toolbar = findViewById(R.id.main_toolbar);
        favoriteListingLayout = findViewById(R.id.favoriteListingLayout);
        fragmentManager = getSupportFragmentManager();
        setBackButtonEnabled(true);
        // The progress indicator stays visible until the fragment reports
        // onInitialMediaItemsAvailable or onMediaItemsEmpty.
        showProgress();
        CreateApp app = CreateApp.getInstance();
        // Prefers the page from the loaded configuration content. If the app, its configuration or
        // its content data is missing, it looks up the same id through ThemeEngine instead.
        if (app != null && app.getConfigurationModel() != null && app.getConfigurationModel().getContentData() != null) {
            page = app.getConfigurationModel().getContentData().findPage(FAVORITES);
        } else {
            page = ThemeEngine.getInstance().getPageFromIdExt(FAVORITES);
        }

        if (page != null) {
            theme = page.getTheme();
        }
        // Covers both a missing page and a page without its own theme, so the toolbar always gets
        // the "default_page" static theme as a last resort.
        if (theme == null) {
            theme = ThemeEngine.getInstance().getStaticPageTheme("default_page");
        }
        // The background colour comes only from the page's own theme, not the fallback theme. A
        // page without a theme keeps the layout's default background.
        if (favoriteListingLayout != null && (page != null ? page.getTheme() : null) != null) {
            favoriteListingLayout.setBackgroundColor(ThemeEngine.getColor(page.getTheme().getBody().getBackground().getPrimaryColor().getCode()));
        }
        initChromecast();
        setUpToolBar(toolbar, theme);
        setSearchEnabled(false);
        isWentBackground = false;
        isWentOffline = false;
        setFavoritesFragment();
        ContentfulUtil.Companion mContentfulUtil = ContentfulUtil.Companion;
        playerConfiguration = mContentfulUtil.getPlayerConfiguration();
        // Casting is shown only when the player configuration allows it.
        setCastEnabled(playerConfiguration.isAllowCasting());

    }

    /**
     * Extras are read only on a fresh start. After recreation from saved state, openHomePage stays
     * null and isFromHeroBanner stays false.
     */
    private void getData(Bundle savedInstanceState) {
        if (getIntent() != null && getIntent().getExtras() != null && savedInstanceState == null) {
            openHomePage = getIntent().getStringExtra("page_type");
            isFromHeroBanner = getIntent().getBooleanExtra(IS_FROM_HERO_BANNER, false);
        }
    }

    /**
     * If a fragment tagged "favorites" already exists, for example one restored after recreation,
     * it is removed and replaced with a fresh instance in the same transaction. Otherwise a new
     * instance is simply added. In both branches favoriteListingFragment ends up as the new
     * instance wired to this activity.
     */
    private void setFavoritesFragment() {
        setPageTitleAndLogo();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (fragmentManager.findFragmentByTag(FAVORITES) != null) {
            Fragment fragment = fragmentManager.findFragmentByTag(FAVORITES);
            favoriteListingFragment = FavoriteListingFragment.newInstance();
            favoriteListingFragment.setInitialItem(this, false, isFromHeroBanner);

            if (fragment != null) {
                fragmentTransaction.remove(fragment);
            }
            fragmentTransaction.add(R.id.favorites_holder, favoriteListingFragment, FAVORITES);
            fragmentTransaction.commitAllowingStateLoss();
            // Runs the transaction immediately, so the old fragment is detached and the new one
            // attached before onCreate continues.
            fragmentManager.executePendingTransactions();
        } else {
            favoriteListingFragment = FavoriteListingFragment.newInstance();
            favoriteListingFragment.setInitialItem(this, false, isFromHeroBanner);
            fragmentTransaction.add(R.id.favorites_holder, favoriteListingFragment, FAVORITES);
            fragmentTransaction.commit();
        }


    }

    /**
     * On tablets the logo is always shown. On phones it is shown only when not opened from a hero
     * banner and the page allows it, and the title is forced on for hero-banner entries. For
     * example, a phone with isFromHeroBanner true and showAppLogo true gets no logo but a title.
     */
    private void setPageTitleAndLogo() {
        if (page != null) {
            setPageTitleAndAppLogo(page.getTitle(),
                    CreateApp.getInstance().isTablet() || (!isFromHeroBanner && page.isShowAppLogo()),
                    isFromHeroBanner || page.isShowTitle(),
                    page.getTitleAlignment());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Suppresses the transition animation each time the activity becomes visible.
        overridePendingTransition(0, 0);

    }

    @Override
    public void onStop() {
        super.onStop();
        // Set when the activity leaves the screen; onOnline clears it together with isWentOffline.
        isWentBackground = true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onOnline() {
        Logger.e("ononline in listing activity");
        super.onOnline();
        Logger.e("ononline in listing check");
        isWentOffline = false;
        isWentBackground = false;

    }

    @Override
    public void onOffline() {
        super.onOffline();
        isWentOffline = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the resolved page under KEY_PAGE in the saved state.
        outState.putParcelable(KEY_PAGE, page);
    }


    @Override
    public void updateDescriptionHeight(int height) {
    }

    @Override
    public void onMediaItemPlaySelected(MediaItem mediaItem) {

    }

    @Override
    public void onMediaItemDetailsSelected(MediaItem mediaItem, ThemableImageView thumbnail) {
        // The type check ignores case, so "Reel" and "REEL" also open the reel viewer. Every other
        // type opens its legacy asset.
        if (mediaItem.getStringType().equalsIgnoreCase("reel")) {
            NavigationHelper.openReel(this, mediaItem);
        } else {
            NavigationHelper.openAsset(this, mediaItem.getLegacyAsset(), true);
        }
    }

    @Override
    public void onMediaItemFocus(MediaItem mediaItem) {

    }

    @Override
    public void onEpisodeListLoaded(List<MediaItem> mediaItemList, Boolean isNextPage, Boolean isNonSubscriber) {
    }

    @Override
    public void onLoadComponent(PageComponent pageComponent) {
        NavigationHelper.openListing(this, pageComponent);
    }

    @Override
    public void onDetailsPageRailListLoaded() {

    }

    @Override
    public void onInfoIconClicked(MediaItem mediaItem) {

    }

    @Override
    public void onShareButtonClicked(MediaItem mediaItem) {

    }

    @Override
    public void onCategorySelected(MediaItem mediaItem, ThemableImageView itemView, List<TagStyle> variant, Dimensions aspectRatio, String isGenreName) {

    }

    @Override
    public void onLoadPage(Page page) {

    }

    @Override
    public void onInitialMediaItemsAvailable() {
        // Ends the loading state and stops the listing-page load performance trace.
        dismissProgress();
        PerformanceTraces.INSTANCE.stopListingPageLoad();
    }

    @Override
    public void onMediaItemNotAvailable() {

    }

    @Override
    public void onMediaItemsEmpty() {
        dismissProgress();
        // Hides the fragment's holder when there are no favorites to show.
        if (favoriteListingFragment != null) {
            favoriteListingFragment.hideFragmentHolder();
        }
    }

    @Override
    public void backPressed() {
        // Back navigation is delegated to the fragment, and the call is ignored if the fragment
        // has not been created.
        if (favoriteListingFragment != null) {
            favoriteListingFragment.backPressed();
        }
    }

    @Override
    public void openDrawer() {
        if (favoriteListingFragment != null) {
            favoriteListingFragment.backPressed();
        }
    }

    @Override
    public void onProductClickListener(Product product, Boolean isSubscribed) {

    }

    @Override
    public void onReelAssetSelected(List<MediaItem> mediaItemList, int selectedItemRef) {
        // The list must be an ArrayList at runtime, because it is cast before being handed to
        // NavigationHelper.
        NavigationHelper.openReelListAt(this, (ArrayList<MediaItem>) mediaItemList, false,
                selectedItemRef, false);

    }

    @Override
    public void openCuratedDataComponent(String contentType, String id, String title, Context context, String type) {

    }

    @Override
    public void onContinueWatchingLongPress(MediaItem mediaItem, String action) {

    }

    /**
     * Forwards the remove request to the favorites listing fragment.
     */
    @Override
    public void onRemoveFavoriteClicked(MediaItem mediaItem, int mediaItemPosition) {
        if (favoriteListingFragment != null) {
            favoriteListingFragment.removeFavoriteClicked(mediaItem, mediaItemPosition);
        }
    }

    @Override
    public void onDownloadIconClicked(MediaItem mediaItem, Integer mediaItemPosition) {
    }
}
