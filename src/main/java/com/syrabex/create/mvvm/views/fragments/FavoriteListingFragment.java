/*
 * Shows the user's favourites inside a host activity by building a listing page component and
 * hosting it in a child PageComponentFragment, with an edit mode for removing items. onCreateView
 * binds the views, loads the favorites page from the app configuration, applies its theme and
 * builds the component. onResume, or the menu becoming visible, attaches the listing fragment
 * once. The child reports back through onMediaItemsAvailable and removeFavoriteClicked, which
 * switch between the list and the no-favourites error and send remove requests to the server.
 */
package com.syrabex.create.mvvm.views.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.syrabex.create.CreateApp;
import com.syrabex.create.Loggly.Loggly;
import com.syrabex.create.Loggly.LogglyEvent;
import com.syrabex.create.custom.CustomTextView;
import com.syrabex.create.helpers.AppPreferences;
import com.syrabex.create.helpers.DeepLinkHelper;
import com.syrabex.create.models.ContentHolder;
import com.syrabex.create.models.Translations;
import com.syrabex.create.mvvm.helpers.TokenRefreshHelper;
import com.syrabex.create.mvvm.helpers.analytics.AnalyticHelper;
import com.syrabex.create.mvvm.helpers.analytics.Attributes;
import com.syrabex.create.mvvm.interfaces.ErrorButtonClickListener;
import com.syrabex.create.mvvm.interfaces.PageLoadListner;
import com.syrabex.create.mvvm.rest.MpxApi;
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes;
import com.syrabex.create.mvvm.rest.models.mpx.favourites.IsFavouriteResponse;
import com.syrabex.create.mvvm.util.ErrorUtil;
import com.syrabex.create.mvvm.views.activities.FavoritesListingActivity;
import com.syrabex.create.mvvm.views.activities.HomeActivity;
import com.syrabex.create.mvvm.views.models.view.Dimensions;
import com.syrabex.create.mvvm.views.models.view.MediaItem;
import com.syrabex.create.mvvm.views.models.view.Page;
import com.syrabex.create.mvvm.views.models.view.PageComponent;
import com.syrabex.create.mvvm.views.models.view.Playlist;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.rest.models2.FavouriteMediaRequest;
import com.syrabex.create.utils.Logger;
import com.syrabex.create.views.base.BaseActivity;
import com.quanenia.dcn.R;

import java.util.Objects;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import constants.CastFlags;

public class FavoriteListingFragment extends PageFragment implements ErrorButtonClickListener, View.OnClickListener, PageLoadListner {

    /**
     * Tag used to find and replace the child listing fragment in the fragment manager.
     */
    public static final String LISTING_COMPONENT_FRAGMENT = "listing_component_fragment";
    public static final String TYPE_LISTING = "listing";
    /**
     * Static, so each setInitialItem call overwrites it for every instance; it is passed to
     * switchBackAndCloseEditIcon whenever edit mode changes.
     */
    private static boolean isAtHome;
    private View rootView;
    private FrameLayout errorPage;
    private View view;
    private Page page;
    private FragmentManager fragmentManager;
    private ErrorUtil errorUtil;
    private PageComponent component;
    private CustomTextView fragmentEmptyErrorTextView;
    private Context context;
    /**
     * isEditClicked is true while edit mode is on: onClick and backPressed flip it, and onResume
     * resets it to false.
     */
    private boolean isEditClicked = false, isBottomNavigation = false;
    private boolean isFirstInit = false;
    /**
     * Null until setListItemFragment first runs, and set only once per instance after that.
     */
    private PageComponentFragment listingFragment;
    private boolean isFromHeroBanner;
    /**
     * Top margin in pixels given by the host; zero means no margin is added.
     */
    int toolbarHeight = 0;

    public static FavoriteListingFragment newInstance() {
        return new FavoriteListingFragment();
    }

    private void addTopMargin(View view, int topMargin) {
        // Replaces the view's layout params with full-width, wrap-content ones, so any earlier
        // margins and size on the view are dropped.
        ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, topMargin, 0, 0);
        view.setLayoutParams(layoutParams);
    }

    /**
     * This method is used to get the parental rating of the media asset
     */
    private String getParentalRating(MediaItem mediaItem) {
        String contentRating = "";
        // Only the first parental-control entry is read; any null link or an empty list yields the
        // empty string.
        if (mediaItem != null && mediaItem.getLegacyAsset() != null && mediaItem.getLegacyAsset().getParentalControl() != null && !mediaItem.getLegacyAsset().getParentalControl().isEmpty()) {
            contentRating = mediaItem.getLegacyAsset().getParentalControl().get(0).getRating();
        }
        return contentRating;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters here: init's ErrorUtil needs rootView, setPageTheme needs the views bound
        // by setViews, and setUpPageComponent needs the non-null page that setPageTheme
        // guarantees.
        rootView = inflater.inflate(R.layout.fragment_listing_favorites, container, false);
        setViews(rootView);
        init();
        setPageTheme();
        setUpPageComponent();
        isFirstInit = true;
        return rootView;
    }

    private void setViews(View rootView) {
        fragmentEmptyErrorTextView = rootView.findViewById(R.id.emptyErrorTextView);
        view = rootView.findViewById(R.id.rootView);
        errorPage = rootView.findViewById(R.id.error_page);
        ((BaseActivity) context).setSearchEnabled(false);
        if (toolbarHeight > 0) {
            addTopMargin(view, toolbarHeight);
        }
    }

    private void init() {
        CreateApp mPlatformService = CreateApp.getInstance();
        ContentHolder configurationModel = null;
        if (mPlatformService != null)
            configurationModel = mPlatformService.getConfigurationModel();
        if (configurationModel != null && configurationModel.getContentData() != null) {
            // When the configuration has no favorites page, page keeps its earlier value, which
            // may be null.
            Page page = configurationModel.getContentData().findPage("favorites");
            if (page != null) {
                this.page = page;
            }
        }
        fragmentManager = getFragmentManager();
        // This fragment receives the error layout's button clicks.
        errorUtil = new ErrorUtil(requireContext(), rootView, this);
    }

    private void setPageTheme() {
        // An empty Page is created when the configuration gave none, so theming and component
        // setup never see null.
        if (page == null) {
            page = new Page();
        }

        if (page.getTheme() == null) {
            page.setTheme(ThemeEngine.getInstance().getStaticPageTheme("default_page"));
        }
        if (page.getPopupTheme() == null) {
            page.setPopupTheme(ThemeEngine.getInstance().getStaticPageTheme("default_popup"));
        }
        view.setBackgroundColor(ThemeEngine.getColor(page.getTheme().getBody().getBackground().getPrimaryColor().getCode()));
        fragmentEmptyErrorTextView.setTextColor(ThemeEngine.getColor(page.getTheme().getBody().getText().getPrimaryColor().getCode()));
    }

    private void setUpPageComponent() {
        // A configured page reuses its first component, changing only its title and pointing its
        // playlist at favorites. Otherwise a default medium grid component titled Favorites is
        // built, with three title lines and no view-all link or component title.
        if (page.getPageComponents() != null && page.getPageComponents().size() > 0) {
            component = page.getPageComponents().get(0);
            Playlist playlist = new Playlist("favorites");
            playlist.setType("favorites");
            component.setTitle(page.getTitle());
            component.setPlaylist(playlist);
        } else {
            page.setTitle("Favorites");
            component = new PageComponent("listingFragment");
            component.setTitle(page.getTitle());
            Dimensions dimensions = new Dimensions(Dimensions.LayoutType.GRID, "1.778", Dimensions.Size.MEDIUM);
            dimensions.setMaxItemTitleLines(3);
            dimensions.setItemEdgeRadius(.25f);
            dimensions.setShowViewAll(false);
            dimensions.setShowComponentTitle(false);
            component.setDimensions(dimensions);
            Playlist playlist = new Playlist("favorites");
            playlist.setType("favorites");
            component.setPlaylist(playlist);
            component.setTheme(ThemeEngine.getInstance().getStaticPageTheme("default_component"));
        }
        // Covers a configured component that came without a theme.
        if (component.getTheme() == null) {
            component.setTheme(ThemeEngine.getInstance().getStaticPageTheme("default_component"));
        }
        component.setType(TYPE_LISTING);
        // Registers this fragment as the activity's edit click listener, so edit button taps reach
        // onClick.
        if (component.getPlaylist() != null && "favorites".equalsIgnoreCase(component.getPlaylist().getType())) {
            if (context instanceof BaseActivity)
                ((BaseActivity) context).setEditClickListener(this);
        }
    }

    private void setListItemFragment() {
        // Runs only while no listing fragment exists, so repeated onResume or visibility calls
        // never add a second child.
        if (fragmentManager != null && listingFragment == null) {

            final FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
            listingFragment = PageComponentFragment.newInstance(component)
                    .setPageLoadListner(this);

            // Any fragment already registered under the tag is removed in the same transaction,
            // which leaves one listing fragment in the holder.
            if (fragmentManager.findFragmentByTag(LISTING_COMPONENT_FRAGMENT) != null) {
                Fragment fragmentListing = fragmentManager.findFragmentByTag(LISTING_COMPONENT_FRAGMENT);
                beginTransaction.remove(Objects.requireNonNull(fragmentListing));
            }
            // Clears any error that was shown before the list is added.
            errorUtil.dismiss();
            errorPage.setVisibility(View.GONE);
            beginTransaction.add(R.id.favoriteListingItemHolder, listingFragment, LISTING_COMPONENT_FRAGMENT);
            beginTransaction.commit();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Returning to the screen always starts outside edit mode.
        isEditClicked = false;
        setListItemFragment();
        Logger.e(" on resume favorites");
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // When hidden, the edit UI is taken down: the edit button and remove icons are hidden and
        // the back and close icons are reset.
        if (!menuVisible) {
            if (context instanceof BaseActivity) {
                ((BaseActivity) context).setEditVisible(false);
                if (listingFragment != null)
                    listingFragment.hideRemoveIcon();
                ((BaseActivity) context).switchBackAndCloseEditIcon(false, isAtHome, true);
                ((BaseActivity) context).hideAllEditIcons();
            }
        } else {
            // When shown, reports the favorites section to DeepLinkHelper, then either attaches
            // the list or, if it is already attached, calls changeVisibility on it.
            new DeepLinkHelper().triggerSectionTag("favorites");
            if (listingFragment == null) {
                setListItemFragment();
            } else {
                listingFragment.changeVisibility();
            }
        }
    }

    public void backPressed() {
        // In edit mode, back restores the icons, the edit button and the page title, hides the
        // remove icons and flips isEditClicked back to false. Outside edit mode, back finishes a
        // FavoritesListingActivity host and does nothing for other hosts.
        if (isEditClicked) {
            if (context instanceof BaseActivity) {
                ((BaseActivity) context).switchBackAndCloseEditIcon(true, isAtHome, true);
                ((BaseActivity) context).setEditVisible(true);
                if (component != null) {
                    ((BaseActivity) context).setPageTitleAndAppLogo(page.getTitle(), (CreateApp.getInstance().isTablet() || (!isFromHeroBanner && page.isShowAppLogo())), isFromHeroBanner || page.isShowTitle(), page.getTitleAlignment());
                }
                isEditClicked = !isEditClicked;
                if (listingFragment != null)
                    listingFragment.hideRemoveIcon();
            }

        } else {
            if (context instanceof FavoritesListingActivity) {
                ((FavoritesListingActivity) context).finish();
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (context != null && context instanceof BaseActivity) {
            // Edit mode starts only if the listing fragment agrees to show its remove icons. The
            // current isEditClicked is passed on before it is flipped, and the title changes to
            // the translated edit label.
            if (listingFragment != null && listingFragment.showRemoveIcon()) {
                ((BaseActivity) context).switchBackAndCloseEditIcon(isEditClicked, isAtHome, true);
                isEditClicked = !isEditClicked;
                ((BaseActivity) context).setEditVisible(false);
                ((BaseActivity) context).setPageTitleAndAppLogo(Translations.translate("label_favourites_edit"), CreateApp.getInstance().isTablet(), true, page.getTitleAlignment());
            }
        }
    }

    @Override
    public void onLeftKeyClicked() {

    }

    @Override
    public void onPrimaryOuterClickListener(String errorTag) {
        // This method is used to handle the primary button click from error layout
        if (ErrorCodes.GENERIC_NO_FAVOURITE.getValue().equalsIgnoreCase(errorTag)) {
            // For the no-favourites error, a FavoritesListingActivity with openHomePage set
            // returns result code 1 and closes. Any other activity host starts HomeActivity,
            // clearing the existing task.
            if (context instanceof FavoritesListingActivity && ((FavoritesListingActivity) context).openHomePage != null)  {
                ((FavoritesListingActivity) context).setResult(1, new Intent());
                ((FavoritesListingActivity) context).finish();
            } else if(context instanceof Activity){
                Intent i = new Intent(context,HomeActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK| Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
        }

    }

    @Override
    public void onSecondaryOuterClickListener(String errorTag) {

    }

    @Override
    public void onLoadCompleted() {

    }

    @Override
    public void onMediaItemsAvailable(boolean hasMediaItems) {
        // With items, the error is cleared: a HomeActivity host is told through a local broadcast,
        // and any other host shows the edit button directly. Without items, the empty-state error
        // is shown and the edit button is hidden.
        if (hasMediaItems) {
            errorUtil.dismiss();
            errorPage.setVisibility(View.GONE);
            if (getActivity() != null && requireActivity() instanceof HomeActivity) {
                final Intent intent = new Intent("action_toolbar_icon_change");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }else {
                ((BaseActivity)context).setEditVisible(true);
            }
        } else {
            hideFragmentHolder();
            ((BaseActivity)context).setEditVisible(false);
        }

    }

    public void hideFragmentHolder() {
        // The Loggly event and the error page appear only once the views are bound; the edit
        // button is hidden in either case when the host is a BaseActivity.
        if(fragmentEmptyErrorTextView != null) {
            LogglyEvent event = new LogglyEvent();
            event.setQuality("_content.favourite");
            event.setState(Loggly.LogglyLevel.INFO);
            event.setRegion("Profile");
            event.setFallbackErrorCode(ErrorCodes.GENERIC_NO_FAVOURITE);
            Loggly.logIfEnabled(event);
            errorUtil.showError(ErrorCodes.GENERIC_NO_FAVOURITE.getValue());
        }
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).setEditVisible(false);
        }
    }

    /**
     * Must be called before onCreateView, because the view setup reads context and toolbarHeight.
     */
    public void setInitialItem(Context context, boolean isAtHome, boolean isFromHeroBanner, boolean isBottomNavigation, int toolbarHeight) {
        this.context = context;
        FavoriteListingFragment.isAtHome = isAtHome;
        this.isBottomNavigation = isBottomNavigation;
        this.isFromHeroBanner = isFromHeroBanner;
        this.toolbarHeight = toolbarHeight;
    }

    /**
     * Shorthand with no bottom navigation and zero toolbar height.
     */
    public void setInitialItem(Context context, boolean isAtHome, boolean isFromHeroBanner) {
        setInitialItem(context, isAtHome, isFromHeroBanner, false, 0);
    }


    public void removeFavoriteClicked(MediaItem media, int position) {
        if (media != null) {
            if (listingFragment != null) {
                // Example: position 1 gives favLimit 0, and position 0 gives -1. Either way the
                // empty-state error is shown, the page title is restored and edit mode is toggled.
                // Position 2 or more leaves the screen as it is.
                int favLimit = position - 1;
                if (favLimit <= 0) {
                    hideFragmentHolder();
                    if (context instanceof BaseActivity) {
                        if (page != null)
                            ((BaseActivity) context).setPageTitleAndAppLogo(page.getTitle(), (CreateApp.getInstance().isTablet() || (!isFromHeroBanner && page.isShowAppLogo())), isFromHeroBanner || page.isShowTitle(), page.getTitleAlignment());
                        Logger.e("isEditClicked from details activity " + isEditClicked);
                        ((BaseActivity) context).switchBackAndCloseEditIcon(isEditClicked, isAtHome, true);
                        isEditClicked = !isEditClicked;
                    }
                }
            }
            // The item is removed only after the server confirms it is still a favourite; a null
            // body or a failed check skips the removal.
            String uid = media.getUid();
            final FavouriteMediaRequest favouriteMediaRequest = new FavouriteMediaRequest(uid);
            favouriteMediaRequest.setPlatform(CastFlags.PLATFORM);
            TokenRefreshHelper tokenRefreshHelper = new TokenRefreshHelper();
            // The check is sent from the callback passed to TokenRefreshHelper.init, so it runs
            // when that helper invokes the callback.
            tokenRefreshHelper.init(requireContext(), o -> MpxApi.getInstance().isFavouriteMedia(favouriteMediaRequest, new Callback<IsFavouriteResponse>() {
                @Override
                public void onResponse(@NonNull Call<IsFavouriteResponse> call, @NonNull Response<IsFavouriteResponse> response) {
                    if (response.body() != null) {
                        if (response.body().isFavourite()) {
                            removeFavorite(media);
                        }
                    }

                }

                @Override
                public void onFailure(@NonNull Call<IsFavouriteResponse> call, @NonNull Throwable t) {

                }
            }));
        }
    }

    private void removeFavorite(MediaItem media) {
        String uid = media.getUid();
        final FavouriteMediaRequest favouriteMediaRequest = new FavouriteMediaRequest(uid);
        favouriteMediaRequest.setPlatform(CastFlags.PLATFORM);

        // Each analytics value falls back to the legacy asset when the item's own value is null or
        // empty. Without a legacy asset the recommended id and genre are left null.
        String contentTitle = media.getOriginalTitle() != null ? media.getOriginalTitle() : media.getTitle();
        Attributes attributes = new Attributes()
                .setContentId(media.getContentGuid())
                .setItemId(media.getContentGuid())
                .setContentType(media.getStringType())
                .setContentTitle(contentTitle)
                .setContentOfferId(media.getContentOfferId())
                .setUserType(new AppPreferences().getUserType())
                .setRecommendedId(!(media.getRecommId() == null || media.getRecommId().isEmpty()) ? media.getRecommId() : (media.getLegacyAsset() != null ? media.getLegacyAsset().getRecommendId() : null))
                .setContentClassification(!(media.getContentRating() == null || media.getContentRating().isEmpty()) ? media.getContentRating() : getParentalRating(media))
                .setContentGenre(!(media.getFirstGenre() == null || media.getFirstGenre().isEmpty()) ? media.getFirstGenre() : (media.getLegacyAsset() != null ? media.getLegacyAsset().getFirstGenre() : null))
                .setAction("remove");
        // Logged before the delete request is made, so the event is recorded whatever the
        // request's outcome.
        AnalyticHelper.logEvent(attributes, "_content.favourite");

        TokenRefreshHelper tokenRefreshHelper = new TokenRefreshHelper();
        // Passes the stored context to the token helper, whereas the check in
        // removeFavoriteClicked uses requireContext().
        tokenRefreshHelper.init(context, o -> MpxApi.getInstance(CreateApp.getInstance().getApplicationContext()).deleteFavouriteMedia(favouriteMediaRequest, new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
            }

        }));
    }

}
