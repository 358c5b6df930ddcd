/*
 * Static routing helpers that turn deep-link types, hotspot URLs, recent items, assets and content
 * flow actions into screen launches, dialogs or playback. Deep links go through openDeepLink,
 * which picks a category listing, subscription check, series or media detail path; detail paths
 * fetch data through MediaContentUtil, showing a progress indicator before the request and hiding
 * it in the callbacks that handle the result. Progress indicators appear only when the Context is
 * a BaseActivity. Reel screens get their media list and settings through AppPreferences, not
 * Intent extras, so those preferences are written before the activity starts. playMedia copies
 * saved continue-watch progress onto the content before choosing between cast playback and the
 * fullscreen player.
 */
package com.syrabex.create.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.transition.ChangeBounds;
import android.transition.Transition;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;

import com.syrabex.create.CreateApp;
import com.syrabex.create.Loggly.Loggly;
import com.syrabex.create.Loggly.LogglyEvent;
import com.syrabex.create.custom.ErrorDialog;
import com.syrabex.create.custom.ThemedPopupDialog;
import com.syrabex.create.models.Translations;
import com.syrabex.create.mvvm.database.UserListDataBase;
import com.syrabex.create.mvvm.database.continuewatchdatabase.ContinueWatchItem;
import com.syrabex.create.mvvm.interfaces.MediaDetailsApiCallback;
import com.syrabex.create.mvvm.interfaces.MediaDetailsCallback;
import com.syrabex.create.mvvm.interfaces.MediaDetailsSplashCallback;
import com.syrabex.create.mvvm.interfaces.SeriesDetailsApiCallback;
import com.syrabex.create.mvvm.rest.models.contentful.ActionFlow;
import com.syrabex.create.mvvm.rest.models.contentful.ContentfulData;
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes;
import com.syrabex.create.mvvm.rest.models.contentful.Item;
import com.syrabex.create.mvvm.rest.models.contentful.TagStyle;
import com.syrabex.create.mvvm.rest.models.mpx.asset.Asset;
import com.syrabex.create.mvvm.util.ErrorUtil;
import com.syrabex.create.mvvm.util.MediaContentUtil;
import com.syrabex.create.mvvm.views.activities.DefaultPageActivity;
import com.syrabex.create.mvvm.views.activities.DetailsViewActivity;
import com.syrabex.create.mvvm.views.activities.FavoritesListingActivity;
import com.syrabex.create.mvvm.views.activities.FullscreenPlayerActivity;
import com.syrabex.create.mvvm.views.activities.HomeActivity;
import com.syrabex.create.mvvm.views.activities.ListingActivity;
import com.syrabex.create.mvvm.views.activities.LoginActivity;
import com.syrabex.create.mvvm.views.activities.ReelScreenActivity;
import com.syrabex.create.mvvm.views.activities.SignUpActivity;
import com.syrabex.create.mvvm.views.activities.SubscriptionActivity;
import com.syrabex.create.mvvm.views.activities.WebViewActivity;
import com.syrabex.create.mvvm.views.models.products.Product;
import com.syrabex.create.mvvm.views.models.view.Dimensions;
import com.syrabex.create.mvvm.views.models.view.FlowActionType;
import com.syrabex.create.mvvm.views.models.view.MediaItem;
import com.syrabex.create.mvvm.views.models.view.Page;
import com.syrabex.create.mvvm.views.models.view.PageComponent;
import com.syrabex.create.mvvm.views.models.view.Playlist;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.mvvm.views.views.ThemableImageView;
import com.syrabex.create.player.chromecast.CastActivity;
import com.syrabex.create.rest.models.ContentItem;
import com.syrabex.create.rest.models.MediaItem2;
import com.syrabex.create.utils.Logger;
import com.syrabex.create.views.base.BaseActivity;
import com.google.gson.Gson;

import app.media.MediaContent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

public class NavigationHelper {

    // This is a utility class...
    private NavigationHelper() {
    }

    /**
     * Routes a deep link by its type string. A null type is handled before the switch, because
     * switching on a null String throws NullPointerException; it becomes a media-detail lookup
     * with no type. "series" and "podcast" share the series path. entryPoint is used only as the
     * listing source, while source becomes the entry point on detail screens. Example: type
     * "product" calls requireSubscription, which opens the subscription screen for a logged-in
     * user.
     */
    public static void openDeepLink(String uid, String type, String title, Context context, List<TagStyle> tagConfiguration, Dimensions dimensions, String source, String entryPoint) {

        if (type == null) {
            openMediaDetails(context, uid, null, source, null);
            return;
        }
        switch (type) {

            case "listing":
                openCategoryListing(uid, title, context, tagConfiguration, dimensions, entryPoint);
                break;
            case "product":
                requireSubscription(context, type);
                break;
            case "series":
                openSeriesDetails(context, uid, source);
                break;
            case "podcast":
                openSeriesDetails(context, uid, source);
                break;
            // For "externalUri" the uid is the URI itself. The Intent is started from the
            // application context, which needs FLAG_ACTIVITY_NEW_TASK outside an Activity. Any
            // exception, such as no app able to handle the URI, is swallowed, so the link then
            // does nothing.
            case "externalUri":
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(uid));
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    CreateApp.getInstance().getApplicationContext().startActivity(i);
                } catch (Exception ignored) {
                }
                break;
            // Any other type, for example "movie", is passed through as the type of the detail
            // lookup.
            default:
                openMediaDetails(context, uid, type, source, null);
                break;
        }
    }

    public static void openHotspot(Context context, ContentItem hotspotItem) {
        if (hotspotItem == null || hotspotItem.getLink() == null || hotspotItem.getLink().getUrl() == null) {
            return;
        }
        String mediaUrl = getHotspotLink(hotspotItem);
        Log.e("hero", "openHotspot: " + mediaUrl);
        if (mediaUrl != null) {
            // Only the first two pieces are used. For the movie and series branches, anything
            // after a second "://" is not passed on.
            String[] splitMediaUrl = mediaUrl.split("://");
            if (splitMediaUrl.length > 1) {
                if (splitMediaUrl[0].equalsIgnoreCase("movie")) {
                    openMovie(context, splitMediaUrl[1]);
                } else if (splitMediaUrl[0].equalsIgnoreCase("Show")) {
                    openSeries(context, splitMediaUrl[1]);
                } else if (splitMediaUrl[0].equalsIgnoreCase("series")) {
                    openSeries(context, splitMediaUrl[1]);
                } else if (splitMediaUrl[0].equalsIgnoreCase("ad")) {
                    PushNotificationHelper.openExternalLink(context, mediaUrl.replace(splitMediaUrl[0] + "://", ""));
                } else {
                    if (getSortOrder(splitMediaUrl[0]) == null) {
                        PushNotificationHelper.openExternalLink(context, mediaUrl);
                    }
                }
            } else {
                PushNotificationHelper.openExternalLink(context, mediaUrl);
            }
        }
    }

    /**
     * Passes shouldResume as false, so an episode opens its series page instead of resuming.
     */
    public static void openRecentItem(Context context, MediaItem2 mediaItem) {
        openRecentOrDetail(context, mediaItem, false);
    }

    /**
     * Episodes go to their series, using the series uid when present and otherwise the content id.
     * Non-episodes go to the content detail path with the same resume flag. An item with no
     * content id is ignored.
     */
    private static void openRecentOrDetail(Context context, MediaItem2 mediaItem, boolean shouldResume) {
        if (mediaItem == null || mediaItem.getContentId() == null)
            return;
        String type = mediaItem.getContentId();
        String altType = mediaItem.getSeriesUid();
        boolean shouldUseRecentTab = mediaItem.isEpisode();
        Logger.e("Recently: " + shouldUseRecentTab);
        if (shouldUseRecentTab) {
            if (shouldResume) {
                openRecentResume(context, (altType != null ? altType : type), mediaItem);
            } else {
                openSeries(context, (altType != null ? altType : type));
            }
        } else {
            openContentDetail(context, type, mediaItem, shouldResume);
        }
    }

    /**
     * The listing screen receives the whole PageComponent through ListingActivity's start intent.
     */
    public static void openListing(Context context, PageComponent listingComponent) {
        context.startActivity(ListingActivity.getStartIntent(context, listingComponent));
    }

    /**
     * The reel screen reads its media from AppPreferences, so the item is stored first as a JSON
     * array holding one element. A null item stores null in place of any earlier list. Only the
     * media entry is written here; the position, refresh and more-info settings keep whatever
     * values were stored before.
     */
    public static void openReel(Context context, MediaItem mediaItem) {
        Intent reelIntent = new Intent(context, ReelScreenActivity.class);
        if (mediaItem != null) {
            ArrayList<MediaItem> reelList = new ArrayList<>();
            reelList.add(mediaItem);
            Gson gson = new Gson();
            String json = gson.toJson(reelList);
            AppPreferences appPreferences = new AppPreferences();
            appPreferences.setReelMedia(json);
        } else {
            AppPreferences appPreferences = new AppPreferences();
            appPreferences.setReelMedia(null);
        }
        context.startActivity(reelIntent);
    }

    public static void openReelList(Context context, ArrayList<MediaItem> list, boolean needSeriesApiCallForLoadMore) {
        openReelListAt(context, list, needSeriesApiCallForLoadMore, 0, false);
    }

    /**
     * Stores the list as JSON together with the load-more flag, start index and more-info flag,
     * then starts the reel screen. Example: startAt 3 stores position 3 for the screen to begin
     * at. A null list only clears the media entry; the other three settings keep their previous
     * values.
     */
    public static void openReelListAt(Context context, ArrayList<MediaItem> list, boolean needSeriesApiCallForLoadMore, int startAt, boolean reelMoreInfo) {
        Intent reelIntent = new Intent(context, ReelScreenActivity.class);
        if (list != null) {
            Gson gson = new Gson();
            String json = gson.toJson(list);
            new AppPreferences().setReelMedia(json);
            new AppPreferences().setRefreshReelsApi(needSeriesApiCallForLoadMore);
            new AppPreferences().setReelPosition(startAt);
            new AppPreferences().setReelMoreInfo(reelMoreInfo);
        } else {
            AppPreferences appPreferences = new AppPreferences();
            appPreferences.setReelMedia(null);
        }
        context.startActivity(reelIntent);
    }

    /**
     * The page is passed under "KEY_PAGE" through its Parcelable form.
     */
    public static void openWebPage(Context context, Page page) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("KEY_PAGE", (Parcelable) page);
        context.startActivity(intent);
    }

    /**
     * Builds series content whose content id is the asset's series uid. It runs inside
     * showLoadingFor, so the indicator covers only this synchronous launch. The asset must be
     * non-null, because its SMIL URL is read first.
     */
    public static void playAsset(Context context, Asset asset) {
        showLoadingFor(context, asset.getSmilUrl(), () -> {
            MediaContent mediaContent = new MediaContent(asset, null).setSeries(true).setContentId(asset.getSeriesUid());
            // A CastActivity context sends the content to cast playback with no source; any other
            // context starts the fullscreen player.
            if (context instanceof CastActivity) {
                CastActivity castActivity = (CastActivity) context;
                PlaybackLauncher.startCastPlayback(castActivity, mediaContent, null);
            } else {
                Intent intent = FullscreenPlayerActivity.getStartIntent(context, mediaContent);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Shows the generic playback error only when type is null; a non-null type returns without
     * doing anything.
     */
    public static void reportMissingPlayback(Context context, String type) {
        if (type == null) {
            showPlaybackError(context);
        }
    }

    public static void updateProgress(Context context, MediaItem2 asset, long currentTimeInMillis) {
    }

    /**
     * Trailers and bonus content skip the resume lookup. For other media with an id, a
     * ContinueWatchItem stored under that id supplies progress to both the content and its asset,
     * if present, so the player can start from the saved position. Without an id or a stored item,
     * progress is left unchanged.
     */
    public static void playMedia(Context context, MediaContent mediaContent, String source) {
        ContinueWatchItem continueWatchItem;

        if (mediaContent.getMediaType() != MediaItem.TYPE.TRAILER && mediaContent.getMediaType() != MediaItem.TYPE.BONUS) {
            String id;
            if (mediaContent.getMediaId() != null) {
                id = mediaContent.getMediaId();
            } else {
                id = null;
            }
            if (id != null) {
                continueWatchItem = UserListDataBase.getAppDatabase(CreateApp.getInstance().getApplicationContext()).ContinueWatchDao().getContinueWatchItem(id);
            } else {
                continueWatchItem = null;
            }
            if (continueWatchItem != null) {
                mediaContent.setProgress(continueWatchItem.getProgress());
                if (mediaContent.getAsset() != null)
                    mediaContent.getAsset().setProgress(continueWatchItem.getProgress());
            }
        }

        // source reaches only the cast path; the fullscreen player intent is built from the
        // content alone.
        if (context instanceof CastActivity) {
            CastActivity castActivity = (CastActivity) context;
            PlaybackLauncher.startCastPlayback(castActivity, mediaContent, source);
        } else {
            Intent intent = FullscreenPlayerActivity.getStartIntent(context, mediaContent);
            context.startActivity(intent);
        }
    }

    /**
     * Works only for Activity contexts. It logs a Loggly error event for the "Player" region with
     * the generic playback code, then shows the dialog and sets that code on it.
     */
    private static void showPlaybackError(Context context) {
        if (context instanceof Activity) {
            // Showing a dialog on a finishing or destroyed Activity can throw a window
            // BadTokenException, so such activities return early.
            if (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()) {
                return;
            }

            ErrorDialog errorDialog = new ErrorDialog(context);
            LogglyEvent event = new LogglyEvent();
            event.setEventName("_content.playback");
            event.setLevel(Loggly.LogglyLevel.ERROR);
            event.setErrorCode(ErrorCodes.PLAYBACK_GENERIC);
            event.setRegion("Player");
            Loggly.logIfEnabled(event);
            errorDialog.show();
            errorDialog.setErrorCode(ErrorCodes.PLAYBACK_GENERIC.getValue(), null);
        }
    }

    /**
     * Each text is optional. A null positive or negative label leaves that button out. The
     * positive button leads to login and the negative button to sign-up. The dialog is made
     * cancelable and root-dismissible before it is shown.
     */
    private static void showLoginDialog(Context context, String title, String body, String positive, String negative) {
        ThemedPopupDialog dialog = new ThemedPopupDialog(context);
        if (title != null) {
            dialog.setTitleText(title);
        }
        if (body != null) {
            dialog.setDescription(body);
        }
        if (positive != null) {
            dialog.setPositiveButton(positive, () -> context.startActivity(new Intent(context, LoginActivity.class)));
        }
        if (negative != null) {
            dialog.setNegativeButton(negative, () -> context.startActivity(new Intent(context, SignUpActivity.class)));
        }
        dialog.setCancelable(true);
        dialog.enableRootDismiss();
        dialog.show();
    }

    /**
     * Non-BaseActivity contexts, such as the application context, carry on with no indicator.
     */
    private static void showLoading(Context context) {
        if (context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) context;
            activity.showProgress();
        }
    }

    private static void showLoadingGuarded(Context context, String assetId) {
        if (context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) context;
            activity.showProgressGuarded(assetId);
        }
    }

    /**
     * Public entry to dismissLoading for callers outside this class.
     */
    public static void hideLoading(Context context) {
        dismissLoading(context);
    }

    /**
     * The indicator spans only fn's synchronous work. Anything fn starts asynchronously finishes
     * after it has been dismissed.
     */
    private static void showLoadingFor(Context context, String assetId, Runnable fn) {
        showLoading(context);
        fn.run();
        dismissLoading(context);
    }

    /**
     * Maps a facet type to a sort key, for example "actor" to "actors_score_desc". Matching is
     * case-sensitive, so "Genre" returns null, as do null and any unlisted type. openHotspot uses
     * a non-null result to recognise facet prefixes.
     */
    public static String getSortOrder(String type) {
        if (type == null)  return null;
        switch (type) {
            case "genre":
                return "genres_title_desc";
            case "actor":
                return "actors_score_desc";
            case "country":
                return "originCountries_title_desc";
            case "director":
                return "directors_score_desc";
        }
        return null;
    }

    /**
     * Fetches details asynchronously. If a callback is given, it alone receives the item and no
     * screen is opened. Otherwise the source, if any, becomes the entry point and a non-series
     * details screen is started. A failed fetch hides the indicator and shows the "asset
     * unavailable" error.
     */
    public static void openMediaDetails(Context context, String uid, String type, String source, MediaDetailsCallback callback) {
        showLoading(context);
        new MediaContentUtil(context).getDetail(uid, type, new MediaDetailsApiCallback() {
            @Override
            public void onMediaDetailsAvailable(MediaItem mediaItem) {
                hideLoading(context);
                if (callback != null) {
                    callback.onMediaDetailsAvailable(mediaItem);
                    return;
                }
                if (source != null) {
                    mediaItem.setEntryPoint(source);
                }
                Intent intent = DetailsViewActivity.Companion.getStartIntent(context, mediaItem, false);
                // CLEAR_TOP removes activities above an existing DetailsViewActivity in the task.
                // When the caller is itself a details screen, it is also finished after the
                // launch, so details screens do not pile up.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
                if (context instanceof DetailsViewActivity) {
                    ((DetailsViewActivity) context).finish();
                }
            }

            @Override
            public void onMediaDetailsFailed(Response response, String url) {
                hideLoading(context);
                new ErrorUtil(context).showError(ErrorCodes.ASSET_UNAVAILABLE.getValue());
            }

            @Override
            public void onProductListAvailable(List<Product> premiumProducts, List<Product> freeProducts) {

            }

            @Override
            public void onProductListEmpty() {

            }

            @Override
            public void onMediaAccessCheck(boolean isLoggedOut, boolean isAllowed, boolean isSubscriptionAvailable) {

            }
        });
    }

    /**
     * Every outcome hides the indicator and reports to the splash callback, which must be
     * non-null. Only a successful detail fetch yields mediaAvailable. Access-check results,
     * product lists, an empty product list and fetch failures all become mediaNotAvailable.
     */
    public static void loadMediaForSplash(Context context, String uid, String type, MediaDetailsSplashCallback callback) {
        showLoading(context);
        new MediaContentUtil(context).getDetail(uid, type, new MediaDetailsApiCallback() {
            @Override
            public void onMediaDetailsAvailable(MediaItem mediaItem) {
                hideLoading(context);
                callback.mediaAvailable(mediaItem);
            }

            @Override
            public void onMediaDetailsFailed(Response response, String url) {
                hideLoading(context);
                callback.mediaNotAvailable();
            }

            @Override
            public void onMediaAccessCheck(boolean isLoggedOut, boolean isAllowed, boolean isSubscriptionAvailable) {
                hideLoading(context);
                callback.mediaNotAvailable();
            }

            @Override
            public void onProductListAvailable(List<Product> premiumProducts, List<Product> freeProducts) {
                hideLoading(context);
                callback.mediaNotAvailable();
            }

            @Override
            public void onProductListEmpty() {
                hideLoading(context);
                callback.mediaNotAvailable();
            }
        });
    }

    /**
     * Works like openMediaDetails without the caller callback, and opens details with the series
     * flag set to true. On failure it shows the same "asset unavailable" error.
     */
    public static void openSeriesDetails(Context context, String uid, String source) {
        showLoading(context);
        new MediaContentUtil(context).getSeriesDetails(uid, new SeriesDetailsApiCallback() {
            @Override
            public void onSeriesMediaItemsAvailable(MediaItem mediaItem) {
                hideLoading(context);
                if (source != null) {
                    mediaItem.setEntryPoint(source);
                }
                Intent intent = DetailsViewActivity.Companion.getStartIntent(context, mediaItem, true);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
                if (context instanceof DetailsViewActivity) {
                    ((DetailsViewActivity) context).finish();
                }
            }

            @Override
            public void onSeriesMediaItemsFailed() {
                hideLoading(context);
                new ErrorUtil(context).showError(ErrorCodes.ASSET_UNAVAILABLE.getValue());
            }

            @Override
            public void onSeriesPlaybackEpisodeAvailable(MediaItem mediaItem) {

            }
        });
    }

    /**
     * Returns the link URL. openHotspot has already checked that the link and its URL are not
     * null.
     */
    @Nullable
    private static String getHotspotLink(ContentItem hotspotItem) {
        String result = hotspotItem.getLink().getUrl();
        hotspotItem.getMediaType();
        return result;
    }


    /**
     * Returns true when the item's flow action was handled here and false when the caller should
     * handle the item. Only the first flow is read. GO_TO_LIVE_TV builds a channel name: a
     * "{curatedData}" placeholder in the flow data is replaced by the item's data, or by "" when
     * that is null. Without a placeholder, the item's data, when present, replaces the flow data.
     * Example: flow data "ch-{curatedData}" with item data "5" gives "ch-5".
     */
    public static Boolean handleFlowAction(MediaItem mediaItem, Context context) {
        if (mediaItem == null) {
            return false;
        }
        if (mediaItem.getFlows() == null || mediaItem.getFlows().isEmpty()) {
            return false;
        } else {
            ActionFlow actionFlow = mediaItem.getFlows().get(0);
            if (actionFlow != null && actionFlow.getAction() != null) {
                if (actionFlow.getAction().equalsIgnoreCase(FlowActionType.GO_TO_LIVE_TV.getValue())) {
                    String channelName = actionFlow.getData();
                    if (channelName != null && channelName.contains("{curatedData}")) {
                        channelName = channelName.replace("{curatedData}", mediaItem.getData() != null ? mediaItem.getData() : "");
                    } else if (mediaItem.getData() != null) {
                        channelName = mediaItem.getData();
                    }
                    // The channel screen opens only when the item's page id resolves to a page
                    // whose identifier is "epg" (case-insensitive). It passes the page id and
                    // channel name as extras. Otherwise control falls through to return false.
                    ContentfulData contentfulData = CreateApp.getInstance().getContentfulData();
                    Item epgItem = contentfulData.getItem(mediaItem.getPageId());
                    if (epgItem != null) {
                        Page page = contentfulData.getPage(epgItem);
                        if (page != null && page.getIdentifierExt().equalsIgnoreCase("epg")) {
                            Intent intent = new Intent(context, DefaultPageActivity.class);
                            intent.putExtra("pageId", mediaItem.getPageId());
                            intent.putExtra("channelId", channelName);
                            context.startActivity(intent);
                            return true;
                        }
                    }
                } else if (actionFlow.getAction().equalsIgnoreCase(FlowActionType.NONE.getValue())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Mirrors showLoading: only a BaseActivity has an indicator to dismiss.
     */
    private static void dismissLoading(Context context) {
        if (context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) context;
            activity.dismissProgress();
        }
    }

    private static void dismissLoadingGuarded(Context context, String assetId) {
        if (context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) context;
            activity.dismissProgressGuarded(assetId);
        }
    }

    /**
     * Builds a medium grid listing component with a 1.77 aspect ratio for a category value. The
     * value serves as the playlist id, params and data, and the caller's entry point becomes the
     * playlist source. Items are capped at 200 and fetched 20 per API page. The page name is the
     * lowercased title and is set only when a title exists.
     */
    private static void openCategoryListing(String value, String title, Context context, List<TagStyle> tagConfiguration, Dimensions dimensions, String source) {
        PageComponent component = new PageComponent("listingFragment");
        component.setTitle(title);
        if (title != null)
            component.setPageName(title.toLowerCase());
        component.setIdentifierExt("category");

        Dimensions listingDimensions;
        listingDimensions = new Dimensions(Dimensions.LayoutType.GRID, "1.77", Dimensions.Size.MEDIUM);
        listingDimensions.setSubType("listing");
        listingDimensions.setMaxItemTitleLines(2);
        listingDimensions.setItemEdgeRadius(0.25f);
        listingDimensions.setShowViewAll(false);
        listingDimensions.setShowComponentTitle(false);

        // The subtype stays "listing" unless the caller's dimensions have subtype "category"
        // (case-insensitive), in which case it becomes "categoryListing".
        if (dimensions != null) {
            if (dimensions.getSubType().equalsIgnoreCase("category")) {
                listingDimensions.setSubType("categoryListing");
            }
        }
        component.setDimensions(listingDimensions);
        component.setMaxItems(200);

        Playlist playlist = new Playlist(value);
        playlist.setParams(value);
        playlist.setData(value);
        playlist.setType("listingParams");
        playlist.setApiPageSize(20);
        playlist.setSource(source);
        component.setPlaylist(playlist);
        component.setTagConfiguration(tagConfiguration);
        // The shared static "listing" theme is used, and its graphics are cleared before the
        // screen opens.
        component.setTheme(ThemeEngine.getInstance().getStaticPageTheme("listing"));
        component.getTheme().setGraphics(null);
        openListing(context, component);
    }

    /**
     * Converts the asset into a MediaItem and opens details with CLEAR_TOP. A shared-element
     * ChangeBounds transition lasting 100 ms is used only on non-tablets when an image view is
     * given. That branch casts the context to Activity, and the details screen's matching view
     * must carry the same "transitionDetailImage" transition name.
     */
    private static void openDetailsWithTransition(Context context, Asset asset, Boolean isSeries, ThemableImageView themableImage) {
        Intent intent;
        intent = DetailsViewActivity.Companion.getStartIntent(context, MediaContentUtil.Companion.getMediaItem(asset), isSeries);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (themableImage != null && !CreateApp.getInstance().isTablet()) {
            Transition transition = new ChangeBounds();
            transition.setDuration(100);
            ((Activity) context).getWindow().setSharedElementEnterTransition(transition);
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context, themableImage, "transitionDetailImage");
            context.startActivity(intent, options.toBundle());
        } else
            context.startActivity(intent);
    }

    /**
     * From HomeActivity, favorites start for a result with request code 2, page type "1" and the
     * hero-banner flag. Any other context starts favorites with no extras and no result.
     */
    public static void openFavorites(Context context, boolean isFromHeroBanner) {
        Intent favoritesActivity = new Intent(context, FavoritesListingActivity.class);
        if (context instanceof HomeActivity) {
            favoritesActivity.putExtra("page_type", "1");
            favoritesActivity.putExtra("IS_FROM_HERO_BANNER", isFromHeroBanner);
            ((HomeActivity) context).startActivityForResult(favoritesActivity, 2);
        } else {
            context.startActivity(favoritesActivity);
        }
    }

    /**
     * Opens movie details with no type, entry point or callback.
     */
    public static void openMovie(Context context, String string) {
        openMediaDetails(context, string, null, null, null);
    }

    public static void openContentDetail(Context context, String value, MediaItem2 mediaItem, boolean shouldResume) {
    }

    /**
     * A logged-in user is sent to subscriptions only for type "product" (case-insensitive); other
     * types do nothing. A logged-out user gets the login dialog, with translated title,
     * description, a login button and a register button.
     */
    public static void requireSubscription(Context context, String type) {
        if (CreateApp.isLoggedIn()) {
            if (type != null && type.equalsIgnoreCase("product")) {
                context.startActivity(new Intent(context, SubscriptionActivity.class));
            }
        } else {
            showLoginDialog(context, Translations.translate("login_poup_title"), Translations.translate("login_popup_description"), Translations.translate("login_login"), Translations.translate("login_register"));
        }
    }

    public static void openPlaceholder(String type, Context context) {
    }

    private static void openRecentResume(Context context, String uid, MediaItem2 mediaItem) {
    }

    /**
     * Opens series details with no entry point.
     */
    public static void openSeries(Context context, String uid) {
        openSeriesDetails(context, uid, null);
    }

    /**
     * Builds a small portrait grid listing with a 0.667 aspect ratio and up to three title lines,
     * showing the matches filtered by this tournament. Example: uid "t42" gives params
     * "type=match,filterBy=tournament,filter=t42". Unlike the category listing, no item cap or
     * page size is set here.
     */
    private static void openTournamentListing(Context context, Asset asset) {
        PageComponent component = new PageComponent("listingFragment");
        component.setTitle(asset.getTitle());

        Dimensions dimension;
        dimension = new Dimensions(Dimensions.LayoutType.GRID, "0.667", Dimensions.Size.SMALL);
        dimension.setMaxItemTitleLines(3);
        dimension.setItemEdgeRadius(0.25f);
        dimension.setShowViewAll(false);
        dimension.setShowComponentTitle(false);

        component.setDimensions(dimension);


        Playlist playlist = new Playlist("listingParams");
        playlist.setParams("type=match,filterBy=tournament" + ",filter=" + asset.getUid());
        playlist.setType("listingParams");
        component.setPlaylist(playlist);
        component.setTheme(ThemeEngine.getInstance().getStaticPageTheme("listing"));
        openListing(context, component);
    }

    /**
     * Passes no image view, so no shared-element transition is used.
     */
    public static void openAsset(Context context, Asset asset, Boolean openAsSeries) {

        if (asset == null || asset.getUid() == null) return;
        openAssetWithView(context, asset, openAsSeries, null);
    }

    /**
     * Type matching ignores case. A tournament opens a match listing, and the other listed types
     * open details, passing openAsSeries through unchanged, even when it is null. A null or
     * unlisted type does nothing.
     */
    public static void openAssetWithView(Context context, Asset asset, Boolean openAsSeries, ThemableImageView themableImage) {

        if (asset == null || asset.getUid() == null) return;

        if ("game".equalsIgnoreCase(asset.getType())) {
            openDetailsWithTransition(context, asset, openAsSeries, themableImage);
        } else if ("movie".equalsIgnoreCase(asset.getType())) {
            openDetailsWithTransition(context, asset, openAsSeries, themableImage);
        } else if ("episode".equalsIgnoreCase(asset.getType())) {
            openDetailsWithTransition(context, asset, openAsSeries, themableImage);
        } else if ("season".equalsIgnoreCase(asset.getType())) {
            openDetailsWithTransition(context, asset, openAsSeries, themableImage);
        } else if ("series".equalsIgnoreCase(asset.getType())) {
            openDetailsWithTransition(context, asset, openAsSeries, themableImage);
        } else if ("match".equalsIgnoreCase(asset.getType())) {
            openDetailsWithTransition(context, asset, openAsSeries, themableImage);
        } else if ("liveEvent".equalsIgnoreCase(asset.getType())) {
            openDetailsWithTransition(context, asset, openAsSeries, themableImage);
        } else if ("tournament".equalsIgnoreCase(asset.getType())) {
            openTournamentListing(context, asset);
        } else if ("channel".equalsIgnoreCase(asset.getType())) {
            openDetailsWithTransition(context, asset, openAsSeries, themableImage);
        } else if ("preview".equalsIgnoreCase(asset.getType())) {
            openDetailsWithTransition(context, asset, openAsSeries, themableImage);
        } else if ("podcast".equalsIgnoreCase(asset.getType())) {
            openDetailsWithTransition(context, asset, openAsSeries, themableImage);
        }
    }

    /**
     * A deep-linked asset whose type is known and is neither series nor podcast clears any stored
     * deep-link season number; a null type leaves it in place. A missing entry point defaults to
     * "deepLink" before routing through openAssetWithView.
     */
    public static void openAssetFromLink(Context context, Asset asset) {
        if (asset == null || asset.getUid() == null) return;
        if (asset.getType() != null && !asset.getType().equalsIgnoreCase("series") && !asset.getType().equalsIgnoreCase("podcast")) {
            new AppPreferences().setDeeplinkSeasonNumber(null);
        }
        if (asset.getEntryPoint() == null)
            asset.setEntryPoint("deepLink");
        // Series and podcasts open as series; anything else passes no series flag
        openAssetWithView(context, asset, asset.getType() != null && (asset.getType().equalsIgnoreCase("series") || asset.getType().equalsIgnoreCase("podcast")) ? Boolean.TRUE : null, null);
    }

}
