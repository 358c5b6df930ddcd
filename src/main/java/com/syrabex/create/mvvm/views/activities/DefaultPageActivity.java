/*
 * Shows either a CMS page or a single page component, chosen from the intent extras, and routes
 * taps on its content to other screens. onCreate looks up the views and hides the empty message.
 * It then initialises casting, and setType resolves "pageId" or "pageIdentifierExt" into a page or
 * a page component and records which one it found. setPage then puts an EPG or page fragment into
 * pageHolder, or a paging view into pageComponentHolder, and applies a theme. The listener
 * callbacks mostly pass the item to NavigationHelper or open a new instance of this activity with
 * new extras, and many of them do nothing.
 */
package com.syrabex.create.mvvm.views.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.syrabex.create.CreateApp;
import com.syrabex.create.Loggly.Loggly;
import com.syrabex.create.Loggly.LogglyEvent;
import com.syrabex.create.custom.CustomTextView;
import com.syrabex.create.helpers.NavigationHelper;
import com.syrabex.create.models.Translations;
import com.syrabex.create.mvvm.interfaces.MediaDetailsApiCallback;
import com.syrabex.create.mvvm.interfaces.MediaItemListener;
import com.syrabex.create.mvvm.rest.models.contentful.ContentfulData;
import com.syrabex.create.mvvm.rest.models.contentful.Item;
import com.syrabex.create.mvvm.rest.models.contentful.TagStyle;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.rest.models.mpx.asset.Asset;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.views.activities.PageNavigation.PageActionListener;
import com.syrabex.create.mvvm.views.fragments.PageFragment;
import com.syrabex.create.mvvm.views.models.products.Product;
import com.syrabex.create.mvvm.views.models.view.Dimensions;
import com.syrabex.create.mvvm.views.models.view.MediaItem;
import com.syrabex.create.mvvm.views.models.view.Page;
import com.syrabex.create.mvvm.views.models.view.PageComponent;
import com.syrabex.create.mvvm.views.player.models.PlayerConfiguration;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.mvvm.views.views.PageComponentViewPaging;
import com.syrabex.create.mvvm.views.views.ThemableImageView;
import com.syrabex.create.player.chromecast.CastActivity;
import com.syrabex.create.rest.models.ContentItem;
import com.syrabex.create.rest.models.MediaItem2;
import com.syrabex.tvguide.EpgNewFragment;
import com.quanenia.dcn.R;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.common.api.Result;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import app.media.MediaContent;

public class DefaultPageActivity extends CastActivity implements MediaItemListener, PageActionListener, MediaDetailsApiCallback {


    /**
     * Tag used to find and replace the single fragment in pageHolder.
     */
    public static final String PAGE_FRAGMENT = "page_fragment";
    View rootView;
    FrameLayout pageHolder;
    CustomTextView emptyErrorTextView;
    Toolbar defaultPageToolbar;
    // Fragment Manager
    private FragmentManager fragmentManager;
    private Page page;
    private PageComponent pageComponent;
    private Theme pageTheme;
    /**
     * Set by setType. When the resolved item has any type other than page or pageComponent, both
     * flags stay false and setPage shows no content.
     */
    private Boolean isPage = false;
    private Boolean isPageComponent = false;
    private PlayerConfiguration playerConfiguration;
    private FrameLayout pageComponentHolder;

    /**
     * Opens a new instance of this activity for the item's page id. Items without a page id are
     * ignored.
     */
    private void openPage(MediaItem item) {
        if (item != null && item.getPageId() != null) {
            Intent intent = new Intent(DefaultPageActivity.this, DefaultPageActivity.class);
            intent.putExtra("pageId", item.getPageId());
            startActivity(intent);
        }
    }

    private void setPage() {
        // Search and back are configured before the early return, so they apply even when nothing
        // was resolved.
        setSearchEnabled(false);
        setBackButtonEnabled(true);
        if (page == null && pageComponent == null) {
            // Returning here skips setPageTheme, so the toolbar and background keep their layout
            // defaults.
            return;
        }
        if (isPage && page != null) {
            if (page.getTheme() != null) {
                pageTheme = page.getTheme();
            } else {
                // Pages without their own theme use the static "default_page" theme.
                pageTheme = ThemeEngine.getInstance().getStaticPageTheme("default_page");
            }
            setPageTitleAndAppLogo(page.getTitle(), page.isShowAppLogo(), page.isShowTitle(), page.getTitleAlignment());
            setPageFragment(page);
        } else if (isPageComponent && pageComponent != null) {
            // This path never assigns pageTheme, so a page component is always styled with the
            // "default_page" fallback below.
            setupPageComponentView();
        }
        setPageTheme(pageTheme != null ? pageTheme : ThemeEngine.getInstance().getStaticPageTheme("default_page"));
    }

    private void setPageFragment(Page page) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Only the EPG fragment receives the channelId extra, which is null when the intent did
        // not supply it.
        String channelId = getIntent().getStringExtra("channelId");
        // An identifierExt of "epg", in any letter case, shows the EPG fragment instead of the
        // generic page fragment.
        if (page.getIdentifierExt().equalsIgnoreCase("epg")) {
            EpgNewFragment epgNewFragment = EpgNewFragment.newInstance(page, channelId, true);
            // Both branches remove any existing tagged fragment in the same transaction before
            // adding, so pageHolder holds one fragment.
            Fragment oldFragment = fragmentManager.findFragmentByTag(PAGE_FRAGMENT);
            if (oldFragment != null) {
                ft.remove(oldFragment);
            }
            ft.add(R.id.pageHolder, epgNewFragment, PAGE_FRAGMENT);
            ft.commit();
            return;
        }
        PageFragment pageFragment = PageFragment.newInstance(page);
        pageFragment.showMenuVisibility(false);

        Fragment oldFragment = fragmentManager.findFragmentByTag(PAGE_FRAGMENT);
        if (oldFragment != null) {
            ft.remove(oldFragment);
        }
        ft.add(R.id.pageHolder, pageFragment, PAGE_FRAGMENT);
        ft.commit();
    }

    private void setPageTheme(Theme theme) {
        if (theme != null) {
            setUpToolBar(defaultPageToolbar, theme);
            // The background uses the body background primary colour and the empty message uses
            // the body text primary colour.
            rootView.setBackgroundColor(ThemeEngine.getColor(theme.getBody().getBackground().getPrimaryColor().getCode()));
            emptyErrorTextView.setTextColor(ThemeEngine.getColor(theme.getBody().getText().getPrimaryColor().getCode()));
        }
    }

    private void setType() {
        if (getIntent() != null) {
            ContentfulData contentfulData = CreateApp.getInstance().getContentfulData();
            String pageId = getIntent().getStringExtra("pageId");
            String identifierExt = getIntent().getStringExtra("pageIdentifierExt");
            Item item;
            // pageId takes precedence. The identifierExt lookup is used only when no pageId extra
            // is present.
            if (pageId != null)
                item = contentfulData.getItem(pageId);
            else
                item = contentfulData.getItemFromExt(identifierExt);

            if (item == null) {
                isPage = true;
                // When no item is found, the page is looked up by identifierExt directly. This
                // happens even when a pageId was given, in which case identifierExt may be null.
                // isPageComponent keeps its false default.
                page = contentfulData.getPage(identifierExt);
                return;
            }
            String type = contentfulData.getContentType(item);
            // Content types are compared without regard to case.
            if ("page".equalsIgnoreCase(type)) {
                isPage = true;
                isPageComponent = false;
                page = contentfulData.getPage(item);
            } else if ("pageComponent".equalsIgnoreCase(type)) {
                //setup page component
                isPage = false;
                isPageComponent = true;
                pageComponent = contentfulData.getPageComponent(item);
            }
        }
    }

    private void setViews() {
        rootView = findViewById(R.id.rootView);
        emptyErrorTextView = findViewById(R.id.emptyErrorTextView);
        defaultPageToolbar = findViewById(R.id.main_toolbar);
        pageHolder = findViewById(R.id.pageHolder);
        pageComponentHolder = findViewById(R.id.pageComponentHolder);
        playerHolder = findViewById(R.id.player_holder);
    }

    /**
     * setup view of page component
     */
    private void setupPageComponentView() {
        // setListingPage receives true only when getList() returns TRUE; a null is treated as
        // false.
        PageComponentViewPaging componentViewPaging = new PageComponentViewPaging(this, "seeAll");
        if (pageComponent != null) {
            componentViewPaging.setListingPage(pageComponent.getList() != null && pageComponent.getList());
            componentViewPaging.bindComponent(pageComponent);
            if (pageComponentHolder != null) {
                // Clearing the holder first keeps a rebind from stacking a second paging view on
                // top of the old one.
                pageComponentHolder.removeAllViews();
                pageComponentHolder.addView(componentViewPaging);
            }
        }
    }

    @Override
    public void backPressed() {
        // Defers to the superclass back handling, which the system back button in onBackPressed
        // uses as well.
        super.onBackPressed();
    }

    /**
     * Back press
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCastStateChanged(int state) {
    }

    @Override
    public void onCategorySelected(MediaItem mediaItem, ThemableImageView imageView, List<TagStyle> tagStyles, Dimensions dimensions, String entryPoint) {
        // Items with neither data nor params are ignored. When both are set, data is passed ahead
        // of params.
        if (mediaItem.getData() == null && mediaItem.getParams() == null)
            return;
        NavigationHelper.openDeepLink(mediaItem.getData() != null ? mediaItem.getData() : mediaItem.getParams(), mediaItem.getStringType(), mediaItem.getTitle(), this, tagStyles, dimensions, null, entryPoint);
    }

    @Override
    public void onContinueWatchingLongPress(MediaItem mediaItem, String type) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default_page);
        setViews();
        // The empty message stays hidden until onMediaItemsEmpty makes it visible.
        emptyErrorTextView.setVisibility(View.GONE);
        emptyErrorTextView.setText(Translations.translate("listing_empty_page"));
        fragmentManager = getSupportFragmentManager();
        initChromecast();
        setType();
        setPage();
        // Casting availability is read from the player configuration here and again in each
        // onResume, so a changed setting applies when the user returns.
        playerConfiguration = ContentfulUtil.Companion.getPlayerConfiguration();
        setCastEnabled(playerConfiguration.isAllowCasting());
    }

    @Override
    public void onDetailsPageRailListLoaded() {

    }

    @Override
    public void onDownloadIconClicked(MediaItem item, Integer ownerRailPosition) {

    }

    @Override
    public void onEpisodeListLoaded(List<MediaItem> mediaItems, Boolean hasNext, Boolean isListShift) {
    }

    @Override
    public void onInfoIconClicked(MediaItem mediaItem) {
        // Only recently watched items with a legacy asset open. An episode is redirected to its
        // series by replacing the type and uid and swapping the first subtype for "series".
        if (mediaItem.getSourceType() == MediaItem.SOURCE_TYPE.RECENTLY_WATCHED && (mediaItem.getLegacyAsset() != null)) {
            if (mediaItem.getType() == MediaItem.TYPE.EPISODE) {
                mediaItem.getLegacyAsset().setType("series");
                mediaItem.getLegacyAsset().setUid(mediaItem.getSeriesUid());
                if (!mediaItem.getLegacyAsset().getSubtypes().isEmpty())
                    mediaItem.getLegacyAsset().getSubtypes().remove(0);
                // "series" is inserted even when the subtype list was empty, so afterwards the
                // list always starts with "series".
                mediaItem.getLegacyAsset().getSubtypes().add(0, "series");
            }
            NavigationHelper.openAsset(this, mediaItem.getLegacyAsset(), null);
        }
    }

    @Override
    public void onInitialMediaItemsAvailable() {

    }

    @Override
    public void onLoadComponent(PageComponent component) {
        openPageComponent(component);
    }

    @Override
    public void onLoadPage(Page page) {
        // "favorites" opens the favourites screen. Other pages reopen this activity, passing
        // identifierExt as the "pageIdentifierExt" extra.
        if ("favorites".equalsIgnoreCase(page.getIdentifierExt())) {
            NavigationHelper.openFavorites(this, true);
            return;
        }
        Intent intent = new Intent(this, DefaultPageActivity.class);
        intent.putExtra("pageIdentifierExt", page.getIdentifierExt());
        startActivity(intent);
    }

    @Override
    public void onMediaAccessCheck(boolean isVisible, boolean isAccessLoginMessage, boolean isPlayMessage) {

    }

    @Override
    public void onMediaDetailsAvailable(MediaItem mediaItem) {
        // Opens the legacy asset of the item whose details were loaded.
        NavigationHelper.openAsset(DefaultPageActivity.this, mediaItem.getLegacyAsset(), null);
    }

    @Override
    public void onMediaDetailsFailed(Response errorResponse, String errorMessage) {

    }

    @Override
    public void onMediaItemDetailsSelected(MediaItem mediaItem, ThemableImageView imageView) {
        LogglyEvent logglyEvent = new LogglyEvent();
        logglyEvent.setQuality("media item detail selected");
        logglyEvent.setState(Loggly.LogglyLevel.DEBUG);
        logglyEvent.setRegion("General");
        // A debug event is sent before any navigation, but only if Loggly logging is enabled.
        Loggly.logIfEnabled(logglyEvent);
        // handleFlowAction gets the first chance. Only when it returns false does the chain below
        // run, and the first matching branch wins in this order: recently watched, page, legacy
        // asset, hotspot, legacy media, data or params, listing.
        if (!NavigationHelper.handleFlowAction(mediaItem, this)) {
            if (mediaItem.getSourceType() == MediaItem.SOURCE_TYPE.RECENTLY_WATCHED) {
                NavigationHelper.playMedia(DefaultPageActivity.this, new MediaContent(mediaItem), null);
            } else if (mediaItem.getType().equals(MediaItem.TYPE.PAGE)) {
                openPage(mediaItem);
            } else if (mediaItem.getLegacyAsset() != null) {
                if (mediaItem.getEntryPoint() != null)
                    mediaItem.getLegacyAsset().setEntryPoint(mediaItem.getEntryPoint());
                // Any entry point on the item is copied onto the legacy asset first, and the
                // tapped image view is passed along with the asset.
                NavigationHelper.openAssetWithView(this, mediaItem.getLegacyAsset(), true, imageView);
            } else if (mediaItem.getHotspotItem() != null) {
                ContentItem item = new ContentItem(mediaItem.getHotspotItem());
                openHotspot(item);
            } else if (mediaItem.getLegacyMedia() != null) {
                NavigationHelper.openRecentItem(this, mediaItem.getLegacyMedia());
            } else if (mediaItem.getData() != null || mediaItem.getParams() != null) {
                String entry = mediaItem.getEntryPoint() != null ? mediaItem.getEntryPoint() : null;
                NavigationHelper.openDeepLink(mediaItem.getData() != null ? mediaItem.getData() : mediaItem.getParams(), mediaItem.getStringType(), mediaItem.getTitle(), this, null, null, entry, null);
            } else if (MediaItem.TYPE.LISTING.equals(mediaItem.getType())) {
                NavigationHelper.openDeepLink(mediaItem.getData() != null ? mediaItem.getData() : mediaItem.getParams(), mediaItem.getStringType(), mediaItem.getTitle(), this, null, null, null, null);
            }
        }
    }

    @Override
    public void onMediaItemFocus(MediaItem mediaItem) {

    }

    @Override
    public void onMediaItemNotAvailable() {

    }

    @Override
    public void onMediaItemPlaySelected(MediaItem mediaItem) {
        // Only recently watched items start playback, resuming from their stored progress. Other
        // items are ignored.
        if (mediaItem.isRecentlyWatched())
            playMedia(mediaItem.getLegacyMedia(), mediaItem.getProgress());
    }

    @Override
    public void onMediaItemsEmpty() {
        // Nothing in this class hides the message again once it is shown.
        emptyErrorTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onMessageReceived(@NonNull CastDevice castDevice, @NonNull String s, @NonNull String s1) {

    }

    @Override
    public void onProductClickListener(Product product, Boolean isSelected) {
    }

    @Override
    public void onProductListAvailable(List<Product> products, List<Product> featuredProducts) {
    }

    @Override
    public void onProductListEmpty() {
    }

    @Override
    public void onReelAssetSelected(List<MediaItem> data, int startPosition) {
        // The list must be an ArrayList at runtime, otherwise this cast throws ClassCastException.
        NavigationHelper.openReelList(DefaultPageActivity.this, (ArrayList<MediaItem>) data, false);
    }

    @Override
    public void onRemoveFavoriteClicked(MediaItem item, int ownerRailPosition) {

    }

    @Override
    public void onResult(@NonNull Result result) {

    }

    @Override
    public void onResume() {
        super.onResume();
        playerConfiguration = ContentfulUtil.Companion.getPlayerConfiguration();
        setCastEnabled(playerConfiguration.isAllowCasting());
        initChromecast();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Emptying the saved bundle after super writes to it leaves nothing to restore. On
        // recreation, onCreate therefore rebuilds the page from the intent extras.
        outState.clear();
    }

    @Override
    public void onShareButtonClicked(MediaItem mediaItem) {

    }

    @Override
    public void openAsset(Asset asset) {
        NavigationHelper.openAsset(DefaultPageActivity.this, asset, null);
    }

    @Override
    public void openCuratedDataComponent(String type, String data, String title, Context context, String entryPoint) {
        NavigationHelper.openDeepLink(type, data, title, context, null, null, entryPoint, null);
    }

    @Override
    public void openDrawer() {

    }

    @Override
    public void openHotspot(ContentItem item) {
        // A hotspot opens the legacy asset of its wrapped media item.
        NavigationHelper.openAsset(this, item.getMediaItem().getLegacyAsset(), null);
    }

    @Override
    public void openMedia(MediaItem2 item) {
        NavigationHelper.openRecentItem(this, item);
    }

    @Override
    public void openPageComponent(PageComponent pageComponent) {
        // Page components open in ListingActivity rather than in a new instance of this activity.
        startActivity(ListingActivity.getStartIntent(this, pageComponent));
    }

    @Override
    public void updateDescriptionHeight(int height) {

    }
}
