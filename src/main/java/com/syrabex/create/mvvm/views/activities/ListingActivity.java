/*
 * Shows one page component as a full-screen paged listing, with a themed toolbar, and an
 * empty-state message or error when the component has no items. The component is passed through
 * the static field set by getStartIntent, saved to and restored from the instance-state bundle,
 * and read by setUpPageComponent. onCreate only themes the page and sets up casting; the listing
 * is built by setUpPageComponent, which onOnline calls unless the activity merely came back from
 * the background while staying online. Item taps from the listing come back through the
 * MediaItemListener callbacks and are routed to NavigationHelper according to the item's kind.
 */
package com.syrabex.create.mvvm.views.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import app.media.MediaContent;

import com.syrabex.create.CreateApp;
import com.syrabex.create.Loggly.Loggly;
import com.syrabex.create.Loggly.LogglyEvent;
import com.syrabex.create.custom.CustomTextView;
import com.syrabex.create.custom.ThemedPopupDialog;
import com.syrabex.create.helpers.NavigationHelper;
import com.syrabex.create.models.Translations;
import com.syrabex.create.mvvm.helpers.analytics.AnalyticHelper;
import com.syrabex.create.mvvm.helpers.analytics.Attributes;
import com.syrabex.create.mvvm.interfaces.ErrorButtonClickListener;
import com.syrabex.create.mvvm.interfaces.MediaItemListener;
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes;
import com.syrabex.create.mvvm.rest.models.contentful.TagStyle;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.util.ErrorUtil;
import com.syrabex.create.mvvm.views.dialoges.RailLongPressMenu;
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
import com.syrabex.create.utils.Logger;
import com.quanenia.dcn.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public class ListingActivity extends CastActivity implements MediaItemListener, ErrorButtonClickListener {
    public static final String KEY_PAGE = "KEY_PAGE";
    public static final String KEY_PAGE_COMPONENT = "KEY_PAGE_COMPONENT";
    public static final String TYPE_LISTING = "listing";
    public static final String LISTING_COMPONENT_FRAGMENT = "listing_component_fragment";

    private Toolbar toolbar;
    private View view;
    private FrameLayout listItemHolder;
    private CustomTextView emptyListTextView;
    private FragmentManager fragmentManager;
    private Theme theme;
    private Theme pageTheme;
    /**
     * Static, so every instance shares it. getStartIntent, setPageComponent and the setters in
     * setUpPageComponent write it; a null value makes setUpPageComponent and
     * onRestoreInstanceState finish the activity.
     */
    private static PageComponent component = null;
    private PageComponentViewPaging pageComponentView;
    /**
     * Set by onStop and read by onOnline to choose between a light refresh and a full rebuild;
     * cleared when onOnline rebuilds.
     */
    private boolean isWentBackground;
    /**
     * Set by onOffline; when true, the next onOnline rebuilds the whole listing even after a trip
     * to the background.
     */
    private boolean isWentOffline;
    private RailLongPressMenu railLongPressMenu = null;
    private MediaItem selectedMediaItem;

    private ThemedPopupDialog popUpDialog;
    private ErrorUtil errorUtil;
    private PlayerConfiguration playerConfiguration;



    /**
     * The returned intent carries no extras: the component is handed over through the static
     * field, so it must be set here before the activity starts.
     */
    public static Intent getStartIntent(Context context, PageComponent mainMenuItem) {
        component = mainMenuItem;
        return new Intent(context, ListingActivity.class);
    }

    /**
     * Hides the listing and picks the empty state. A component whose playlist type is "search"
     * (any case) logs a debug event and shows the GENERIC_NO_SEARCH error, whose primary button
     * finishes the activity. Any other component shows the translated "listing_empty_page" text,
     * coloured from the page theme when one was found.
     */
    private void hideFragmentHolder() {
        if (listItemHolder != null) {
            listItemHolder.setVisibility(View.GONE);
        }
        if (component != null && component.getPlaylist() != null && "search".equalsIgnoreCase(component.getPlaylist().getType())) {
            Logger.e("page component type on media items empty " + component.getPlaylist().getType());
            LogglyEvent logEvent = new LogglyEvent();
            logEvent.setEvent("Search");
            logEvent.setLevel(Loggly.LogglyLevel.DEBUG);
            logEvent.setErrorCode(ErrorCodes.GENERIC_NO_SEARCH);
            logEvent.setCategory("Search");
            Loggly.logIfEnabled(logEvent);

            errorUtil.showError(ErrorCodes.GENERIC_NO_SEARCH.getValue());
        } else {
            emptyListTextView.setVisibility(View.VISIBLE);
            emptyListTextView.setText(Translations.translate("listing_empty_page"));

            if (pageTheme != null) {
                emptyListTextView.setTextColor(ThemeEngine.getColor(pageTheme.getBody().getText().getPrimaryColor().getCode()));
            }
        }
    }

    /**
     * Starts DefaultPageActivity with the item's page id under the "pageId" extra; does nothing
     * when the item or its page id is null.
     */
    private void openPage(MediaItem item) {
        if (item != null && item.getPageId() != null) {
            Intent intent = new Intent(this, DefaultPageActivity.class);
            intent.putExtra("pageId", item.getPageId());
            startActivity(intent);
        }
    }

    private void removeFavorite(MediaItem mediaItem) {
    }

    /**
     * Builds the listing view. The holder gets the additional left and right margins (both
     * branches use the same dimensions). A "_content.browse" analytics event is logged, then a
     * PageComponentViewPaging in listing mode is bound to the component. Expects component to be
     * non-null, which setUpPageComponent checks before calling.
     */
    private void setListItemFragment() {
        if (CreateApp.getInstance().isTablet()) {
            listItemHolder.setPadding(getResources().getDimensionPixelSize(R.dimen.page_component_view_additional_margin_left), listItemHolder.getPaddingTop(), getResources().getDimensionPixelSize(R.dimen.page_component_view_additional_margin_right), listItemHolder.getPaddingBottom());
        } else {
            listItemHolder.setPadding(getResources().getDimensionPixelSize(R.dimen.page_component_view_additional_margin_left), listItemHolder.getPaddingTop(), getResources().getDimensionPixelSize(R.dimen.page_component_view_additional_margin_right), listItemHolder.getPaddingBottom());

        }
        // Prefers the track id as the analytics page. For example, with a null track id and page
        // name "Movies", page is "Movies".
        String page=(component.getTrackId()!=null)?component.getTrackId():component.getPageName();
        AnalyticHelper.logEvent(new Attributes().setEntryPoint(component.getIdentifierExt()).setPage(page), "_content.browse");
        pageComponentView = new PageComponentViewPaging(this, "seeAll");
        pageComponentView.setListingPage(true);
        pageComponentView.bindComponent(component);
        // Clearing old children keeps a single listing view when onOnline rebuilds the page more
        // than once.
        if (listItemHolder.getChildCount() > 0) {
            listItemHolder.removeAllViews();
        }
        listItemHolder.addView(pageComponentView);
    }

    /**
     * Reads the component written by onSaveInstanceState under KEY_PAGE_COMPONENT; the result can
     * be null.
     */
    private static void setPageComponent(@NonNull Bundle savedInstanceState) {
        component = savedInstanceState.getParcelable(KEY_PAGE_COMPONENT);
    }

    /**
     * Applies the static "page_listing" theme to the toolbar and root background. When no such
     * theme exists, the layout defaults stay and pageTheme remains null, so hideFragmentHolder
     * skips its text colour.
     */
    private void setPageTheme() {
        pageTheme = ThemeEngine.getInstance().getStaticPageTheme("page_listing");
        if (pageTheme != null) {
            setUpToolBar(toolbar, pageTheme);
            view.setBackgroundColor(ThemeEngine.getColor(pageTheme.getBody().getBackground().getPrimaryColor().getCode()));
        }
    }

    /**
     * Prepares the shared component and builds the listing from it, or finishes the activity when
     * there is none. A missing theme on the component is filled in from "page_listing".
     */
    private void setUpPageComponent() {

        if (ListingActivity.component != null) {
            if (ListingActivity.component.getTagConfiguration() != null) {
                for (int i = 0; i < ListingActivity.component.getTagConfiguration().size(); i++) {
                }
            }
            if (ListingActivity.component.getTheme() == null) {
                ListingActivity.component.setTheme(ThemeEngine.getInstance().getStaticPageTheme("page_listing"));
            }
            // Normalises the type: "reels" in any case becomes "reels", and everything else,
            // including null, becomes "listing". For example, "REELS" becomes "reels" and "rail"
            // becomes "listing".
            if (ListingActivity.component.getType() != null && ListingActivity.component.getType().equalsIgnoreCase("reels")) {
                ListingActivity.component.setType("reels");
            } else {
                ListingActivity.component.setType(TYPE_LISTING);
            }

            // The toolbar and title are set only when the "page_listing" theme exists; the listing
            // is built either way.
            theme = ThemeEngine.getInstance().getStaticPageTheme("page_listing");
            if (theme != null) {
                setUpToolBar(toolbar, theme);
                setPageTitleAndAppLogo(ListingActivity.component.getTitle(), CreateApp.getInstance().isTablet(), true, "left");
            }

            // Runs last, so bindComponent sees the theme and type set above.
            setListItemFragment();
        } else {
            finish();
        }
    }


    @Override
    public void openDrawer() {

    }

    @Override
    public void backPressed() {
        finish();
    }

    @Override
    public void onCategorySelected(MediaItem mediaItem, ThemableImageView imageView, List<TagStyle> tags, Dimensions dimensions, String identifierExt) {

    }

    /**
     * The menu is created on the first long press and reused afterwards with the new item's data;
     * a null item is ignored. A choice in the menu is routed like a normal tap, with no image
     * view. The Kotlin callback must return Unit.INSTANCE.
     */
    @Override
    public void onContinueWatchingLongPress(final MediaItem mediaItem, String id) {
        if (mediaItem != null) {
            if (railLongPressMenu == null) {
                railLongPressMenu = new RailLongPressMenu(this, mediaItem);

            }
            railLongPressMenu.setMediaItemData(mediaItem, false);
            railLongPressMenu.showRailLongPressMenu(selectedItem -> {
                onMediaItemDetailsSelected(selectedItem, null);
                return Unit.INSTANCE;
            });
        }
    }



    /**
     * Finds the views and creates an ErrorUtil on the root view with this activity as its button
     * listener. It then resets both lifecycle flags, themes the page and starts the cast session.
     * Casting is allowed only if the player configuration permits it. The listing itself is not
     * built here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_listing);
        setBackButtonEnabled(true);
        toolbar = findViewById(R.id.main_toolbar);
        view = findViewById(R.id.rootView);
        listItemHolder = findViewById(R.id.listingItemHolder);
        emptyListTextView = findViewById(R.id.emptyErrorTextView);

        errorUtil = new ErrorUtil(this, view, this);
        isWentBackground = false;
        isWentOffline = false;
        fragmentManager = getSupportFragmentManager();

        setPageTheme();
        initChromecast();

        playerConfiguration = ContentfulUtil.Companion.getPlayerConfiguration();
        setCastEnabled(playerConfiguration.isAllowCasting());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        railLongPressMenu = null;
    }


    @Override
    public void onDetailsPageRailListLoaded() {

    }

    @Override
    public void onInitialMediaItemsAvailable() {
        // The first batch of items ends the loading indicator.
        dismissProgress();
    }

    /**
     * Routing is first-match in this order: flow action, reel string type, legacy asset, hotspot
     * item, legacy media, page type, data or params deep link, channel, listing. mediaItem and its
     * string type must be non-null, because they are dereferenced after the flow-action check.
     */
    @Override
    public void onMediaItemDetailsSelected(MediaItem mediaItem, ThemableImageView imageView) {

        LogglyEvent logEvent = new LogglyEvent();
        logEvent.setMessage("Media selected");
        logEvent.setLevel(Loggly.LogglyLevel.DEBUG);
        logEvent.setCategory("General");
        Loggly.logIfEnabled(logEvent);
        if (NavigationHelper.handleFlowAction(mediaItem, this)) {
            return;
        }

        if (mediaItem.getStringType().equalsIgnoreCase("reel")) {
            NavigationHelper.openReel(this, mediaItem);
            return;
        }

        if (mediaItem.getLegacyAsset() != null) {
            // The entry point is copied onto the legacy asset so that openAsset receives it.
            if (mediaItem.getEntryPoint() != null) {
                mediaItem.getLegacyAsset().setEntryPoint(mediaItem.getEntryPoint());
            }
            NavigationHelper.openAsset(this, mediaItem.getLegacyAsset(), true);
        } else if (mediaItem.getHotspotItem() != null) {
            NavigationHelper.openAsset(this, new ContentItem(mediaItem.getHotspotItem()).getMediaItem().getLegacyAsset(), null);
        } else if (mediaItem.getLegacyMedia() != null) {
            NavigationHelper.openRecentItem(this, mediaItem.getLegacyMedia());
        } else if (mediaItem.getType().equals(MediaItem.TYPE.PAGE)) {
            openPage(mediaItem);
        } else if (mediaItem.getData() != null || mediaItem.getParams() != null) {
            String id = null;
            if (mediaItem.getEntryPoint() != null) {
                id = mediaItem.getEntryPoint();
            }
            NavigationHelper.openDeepLink(mediaItem.getData() != null ? mediaItem.getData() : mediaItem.getParams(), mediaItem.getStringType(), mediaItem.getTitle(), this, null, null, id, null);
        } else if (MediaItem.TYPE.TYPE_LIVECHANNEL.equals(mediaItem.getType()) || MediaItem.TYPE.CHANNEL.equals(mediaItem.getType())) {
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

    @Override
    public void onMediaItemFocus(MediaItem mediaItem) {

    }

    @Override
    public void onMediaItemNotAvailable() {

    }

    @Override
    public void onMediaItemPlaySelected(MediaItem mediaItem) {

    }

    /**
     * Logs the empty result and switches to the empty-state or search-error view.
     */
    @Override
    public void onMediaItemsEmpty() {
        Logger.e("media items empty ", true);

        hideFragmentHolder();
    }

    @Override
    public void onOffline() {
        super.onOffline();
        isWentOffline = true;
    }

    /**
     * Rebuilds or refreshes the listing when the connection returns. On the first call after
     * onCreate both flags are false, so the full theme-and-build path runs.
     */
    @Override
    public void onOnline() {
        Logger.e("ononline in listing activity");
        super.onOnline();
        // Example: the user switches apps (onStop sets isWentBackground) and returns while online,
        // so only the paging source is invalidated. If the connection dropped meanwhile,
        // isWentOffline is true, so both flags are cleared and the page is rebuilt.
        if (isWentBackground && !isWentOffline) {
            if (pageComponentView != null) {
                pageComponentView.invalidatePagingSource();
            }
        } else {
            isWentOffline = false;
            isWentBackground = false;
            setPageTheme();
            setUpPageComponent();
        }
    }


    @Override
    public void onShareButtonClicked(MediaItem media) {

    }

    @Override
    public void onRemoveFavoriteClicked(final MediaItem media, final int pos) {
    }

    /**
     * Restores the static component from the bundle so the listing can be rebuilt after the static
     * field was lost, and closes the activity when nothing was saved.
     */
    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        setPageComponent(savedInstanceState);
        if (component == null) {
            finish();
        }

    }

    @Override
    public void onProductClickListener(Product product, Boolean isSeries) {
    }

    @Override
    public void onReelAssetSelected(List<MediaItem> items, int position) {
        // The cast requires the caller to pass an ArrayList.
        NavigationHelper.openReelListAt(this, (ArrayList<MediaItem>) items, false, position, false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void updateDescriptionHeight(int height) {

    }

    /**
     * Persists the shared component so that onRestoreInstanceState can recover it.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(KEY_PAGE_COMPONENT, component);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Marks the background trip for the next onOnline.
        isWentBackground = true;
    }


    @Override
    public void onEpisodeListLoaded(List<MediaItem> mediaItems, Boolean selected, Boolean isSeriesMedia) {

    }


    /**
     * Opens the curated data as a deep link without an entry id.
     */
    @Override
    public void openCuratedDataComponent(String data, String type, String title, Context context, String id) {
        NavigationHelper.openDeepLink(data, type, title, context, null, null, null, null);
    }

    @Override
    public void onSecondaryOuterClickListener(final String errorCodes) {

    }

    /**
     * The two checks are independent. GENERIC_NO_SEARCH closes the activity.
     * PLAYBACK_RESTRICTED_TO_WIFI plays selectedMediaItem when it is set, then dismisses the
     * error. value must be non-null for the second comparison.
     */
    @Override
    public void onPrimaryOuterClickListener(final String value) {

        if (ErrorCodes.GENERIC_NO_SEARCH.getValue().equalsIgnoreCase(value)) {
            finish();
        }
        if (value.equalsIgnoreCase(ErrorCodes.PLAYBACK_RESTRICTED_TO_WIFI.getValue())) {
            if (selectedMediaItem != null) {
                NavigationHelper.playMedia(this, new MediaContent(selectedMediaItem), null);
            }
            errorUtil.dismiss();
        }
    }


    /**
     * Acts only when no flow action handles the item, and only for recently watched items that
     * have a legacy asset; all other items are ignored.
     */
    @Override
    public void onInfoIconClicked(MediaItem mediaItem) {
        if (!NavigationHelper.handleFlowAction(mediaItem, this)) {
            if (mediaItem.getSourceType() == MediaItem.SOURCE_TYPE.RECENTLY_WATCHED) {
                if (mediaItem.getLegacyAsset() != null) {
                    // An episode is turned into its series before opening: the type, the uid (set
                    // to the series uid) and the first subtype become "series".
                    if (mediaItem.getType() == MediaItem.TYPE.EPISODE) {
                        mediaItem.getLegacyAsset().setType("series");
                        mediaItem.getLegacyAsset().setUid(mediaItem.getSeriesUid());
                        // Replaces the first subtype with "series". For example, ["episode","hd"]
                        // becomes ["series","hd"], and a null or empty list becomes ["series"].
                        if (mediaItem.getLegacyAsset().getSubtypes() != null && !mediaItem.getLegacyAsset().getSubtypes().isEmpty()) {
                            mediaItem.getLegacyAsset().getSubtypes().remove(0);
                        } else {
                            mediaItem.getLegacyAsset().setSubtypes(new ArrayList<>());
                        }
                        mediaItem.getLegacyAsset().getSubtypes().add(0, "series");
                    }
                    NavigationHelper.openAsset(this, mediaItem.getLegacyAsset(), null);
                }
            }
        }
    }



    @Override
    public void onDownloadIconClicked(MediaItem mediaItem, Integer pageComponentTakeLimit) {



    }

    /**
     * A nested component opens in another listing screen.
     */
    @Override
    public void onLoadComponent(PageComponent pageComponent) {
        NavigationHelper.openListing(this, pageComponent);
    }

    @Override
    public void onLoadPage(Page page) {

    }
}
