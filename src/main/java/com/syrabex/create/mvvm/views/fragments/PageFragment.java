/*
 * Shows one Page's components: when the page has several, in a vertical RecyclerView driven by
 * PageComponentListAdapter, and when it has exactly one, as a single PageComponentViewPaging
 * placed in a FrameLayout. The newInstance factories put the page and options into the arguments,
 * and onCreate reads them back. Building waits until setMenuVisibility first reports the fragment
 * visible, or until onCreateView runs after that or after showMenuVisibility(false). While
 * resumed, the fragment listens for the cast mini controller and pads the list to match. The
 * scroll listener hides and shows the host's tabs, and the episode methods act only on the
 * "details_episodes" page.
 */
package com.syrabex.create.mvvm.views.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrabex.create.CreateApp;
import com.syrabex.create.Loggly.Loggly;
import com.syrabex.create.helpers.DeepLinkHelper;
import com.syrabex.create.helpers.NavigationHelper;
import com.syrabex.create.models.ContentHolder;
import com.syrabex.create.models.MenuItem2;
import com.syrabex.create.models.ProfileSettings;
import com.syrabex.create.models.Translations;
import com.syrabex.create.mvvm.adapters.PageComponentListAdapter;
import com.syrabex.create.mvvm.helpers.DetailPageHelper;
import com.syrabex.create.mvvm.interfaces.ErrorButtonClickListener;
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes;
import com.syrabex.create.mvvm.rest.models.contentful.ErrorConfiguration;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.util.ConfirmKidsPinUtil;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.util.ErrorUtil;
import com.syrabex.create.mvvm.util.SpaceItemDecoration;
import com.syrabex.create.mvvm.views.models.view.MediaItem;
import com.syrabex.create.mvvm.views.models.view.Page;
import com.syrabex.create.mvvm.views.models.view.PageComponent;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.mvvm.views.views.PageComponentViewPaging;
import com.syrabex.create.utils.LoginUtils;
import com.syrabex.create.views.base.BaseActivity;
import com.quanenia.dcn.R;

import java.util.ArrayList;
import java.util.List;

public class PageFragment extends BaseFragment implements CreateApp.MiniControllerListener {
    private static final String ARG_PAGE = "launcher_page";
    private static final String MEDIA_ITEM = "media_item";
    private static final String PROMO_BANNER = "promo_banner";
    private static final String BOTTOM_NAVIGATION = "bottom_navigation";

    /**
     * Components copied from mPage in addPageComponent and replaced in updatePage; the custom
     * layout manager also reads this list to decide whether vertical scrolling is allowed.
     */
    ArrayList<PageComponent> pageComponents;
    private Page mPage;
    /**
     * Becomes true the first time the fragment is shown as the visible menu page and never resets,
     * so every later onCreateView rebuilds the page for the new view.
     */
    boolean isVisited = false;
    private MediaItem mediaItem;
    private RecyclerView rootRecyclerView;
    private PageComponentListAdapter mPageComponentListAdapter;
    /**
     * Both values come from the arguments and only shape the root view's margins in onCreateView.
     */
    private boolean isBottomNavigation = false;
    private int toolbarHeight = 0;
    private View rootView;
    /**
     * Set only when the page has exactly one component; in the list layout it stays null, so
     * updatePage, updateProgressContent and callNextPage then leave the view alone.
     */
    private PageComponentViewPaging pageComponentView;
    /**
     * Sub type of the single component, read in addPageComponent; it stays null for pages shown as
     * a list.
     */
    private String componentType;
    /**
     * Created lazily in loadPageComponentListAdapter and cleared in both onDestroyView and
     * onDestroy, so each new adapter gets a fresh callback.
     */
    LoginCallback loginCallback = null;
    /**
     * Read once when the fragment is constructed; it supplies the wrong-PIN retry limit used in
     * showVerifyPinDialog.
     */
    private final ProfileSettings featureProfileManagement = ContentfulUtil.Companion.getFeatureProfileManagement();
    /**
     * Starts true; showMenuVisibility(false) makes the next onCreateView build at once and then
     * set it back to true.
     */
    private boolean isMenuVisible = true;

    public PageFragment() {
    }

    public static PageFragment newInstance(Page page) {
        PageFragment fragment = new PageFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PAGE, page);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The host goes to the constructor, not into the Bundle, so it is not part of the saved
     * arguments; onCreateView replaces it whenever the context implements the host interface.
     */
    public static PageFragment newInstance(Page page, HomeFragment.TabVisibilityHost tabVisibilityHost) {
        PageFragment fragment = new PageFragment(tabVisibilityHost);
        Bundle args = new Bundle();
        args.putSerializable(ARG_PAGE, page);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The media item is read in onCreate and handed to the paged view when the page has exactly
     * one component.
     */
    public static PageFragment newInstance(Page page, MediaItem mediaItem) {
        PageFragment fragment = new PageFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PAGE, page);
        args.putSerializable(MEDIA_ITEM, mediaItem);
        fragment.setArguments(args);
        return fragment;
    }

    public static PageFragment newInstance(Page page, MediaItem mediaItem, Boolean isPromoBanner) {
        PageFragment fragment = new PageFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PAGE, page);
        args.putSerializable(MEDIA_ITEM, mediaItem);
        args.putSerializable(PROMO_BANNER, isPromoBanner);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Example: true with toolbarHeight 56 gives the root view a top margin of 56 px and a bottom
     * margin of bottom_nav_height in onCreateView.
     */
    public static PageFragment newInstance(Page page, boolean isBottomNavigation, int toolbarHeight) {
        PageFragment fragment = new PageFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PAGE, page);
        args.putBoolean(BOTTOM_NAVIGATION, isBottomNavigation);
        args.putInt("toolbar_margin", toolbarHeight);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Picks the layout by component count: more than one builds the adapter list; exactly one
     * hides the RecyclerView and shows the paged view in the FrameLayout; a null or empty list
     * builds no content.
     */
    private void addPageComponent() {
        new DeepLinkHelper().triggerSectionTag(mPage.getIdentifierExt());
        rootRecyclerView = rootView.findViewById(R.id.recyclerView);
        FrameLayout frameLayout = rootView.findViewById(R.id.listingItemHolder);
        // Vertical scrolling is turned off only when the list exists and is empty; a null list
        // still scrolls, because the check reads pageComponents each time it is asked.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return pageComponents == null || !pageComponents.isEmpty();
            }
        };
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rootRecyclerView.setLayoutManager(layoutManager);
        if (mPage != null) {
            Theme theme = mPage.getTheme();
            if (theme != null) {
                rootRecyclerView.setBackgroundColor(ThemeEngine.getColor(theme.getBody().getBackground().getPrimaryColor().getCode()));
            }
            // Gives this page's RecyclerView an id derived from the page object instead of the
            // layout's shared id.
            rootRecyclerView.setId(mPage.hashCode());
            pageComponents = mPage.getPageComponents();
            if (pageComponents != null && pageComponents.size() > 1) {
                loadPageComponentListAdapter();
            } else if (pageComponents != null && !pageComponents.isEmpty()) {
                rootRecyclerView.setVisibility(View.GONE);
                if (frameLayout != null) {
                    PageComponent pageComponent = pageComponents.get(0);
                    // Only the first component is read here, because this branch runs only when
                    // the list has exactly one entry.
                    componentType = pageComponent.getDimensions().getSubType();
                    frameLayout.setVisibility(View.VISIBLE);
                    if (theme != null) {
                        frameLayout.setBackgroundColor(ThemeEngine.getColor(theme.getBody().getBackground().getPrimaryColor().getCode()));
                    }

                    pageComponentView = new PageComponentViewPaging(requireContext(), mPage.getIdentifierExt());
                    pageComponentView.setMediaItem(mediaItem);
                    pageComponentView.bindComponent(pageComponent);
                    // Clearing the holder first keeps a rebuild from stacking a second paged view
                    // over the old one.
                    if (frameLayout.getChildCount() > 0) {
                        frameLayout.removeAllViews();
                    }
                    frameLayout.addView(pageComponentView);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mPage = (Page) getArguments().getSerializable(ARG_PAGE);
            if (getArguments().getSerializable(MEDIA_ITEM) != null) {
                mediaItem = (MediaItem) getArguments().getSerializable(MEDIA_ITEM);
            }
            isBottomNavigation = getArguments().getBoolean(BOTTOM_NAVIGATION, false);
            toolbarHeight = getArguments().getInt("toolbar_margin", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_page, container, false);
        // Three layouts: bottom navigation takes the toolbar height on top and the bottom-nav
        // dimension below; otherwise a positive toolbar height sets only the top margin; otherwise
        // the view gets plain match-width, wrap-height params.
        if (isBottomNavigation) {
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            params.setMargins(0,
                    toolbarHeight,
                    0,
                    (int) requireContext().getResources().getDimension(R.dimen.bottom_nav_height));
            rootView.setLayoutParams(params);
        } else if (toolbarHeight > 0) {
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            params.setMargins(0,
                    toolbarHeight,
                    0,
                    0);
            rootView.setLayoutParams(params);
        } else {
            rootView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, // width
                    ViewGroup.LayoutParams.WRAP_CONTENT  // height
            ));
        }
        // If the page was flagged hidden, it is built now and the flag is reset; otherwise only a
        // page already marked visited is rebuilt here, and the first build waits for
        // setMenuVisibility.
        if (!isMenuVisible) {
            addPageComponent();
            showMenuVisibility(true);
        } else if (isVisited) {
            // A page already marked visited is built for each new view.
            addPageComponent();
        }

        // This runs after the build above, so a scroll listener attached during that build sees
        // only a host passed to the constructor; builds started later from setMenuVisibility see
        // the host taken from the context.
        Context context = requireContext();
        if (context instanceof HomeFragment.TabVisibilityHost) {
            mTabVisibilityHost = (HomeFragment.TabVisibilityHost) context;
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CreateApp.removeMiniControllerListener(this);
        mediaItem = null;
        loginCallback = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPageComponentListAdapter = null;
        if (rootRecyclerView != null) {
            rootRecyclerView.setAdapter(null);
        }
        rootRecyclerView = null;
        pageComponentView = null;
        loginCallback = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume, so only a resumed page reacts to mini controller changes.
        CreateApp.removeMiniControllerListener(this);
    }

    @Override
    public void onResume() {
        CreateApp.addMiniControllerListener(this);
        super.onResume();
    }

    /**
     * Does nothing before a view is built or after onDestroyView has cleared the list.
     */
    public void scrollToTop() {
        if (rootRecyclerView != null) {
            rootRecyclerView.scrollTo(0, 0);
        }
    }

    public void setLoginPopup() {
        if (getContext() != null) {
            LoginUtils loginUtils = new LoginUtils();
            loginUtils.showLoginPopup(getContext(), null, false, null, null, false);
        }
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        try {
            // Setting isVisited before addPageComponent means the page is built at most once per
            // view, even if the build throws. Without a view yet, onCreateView builds it.
            if (menuVisible && !isVisited) {
                isVisited = true;
                if (rootView != null) {
                    addPageComponent();
                }
                if (getContext() != null) {
                    ((BaseActivity) getContext()).setEditVisible(false);
                }
            } else if (isVisited) {
                if (getContext() != null) {
                    ((BaseActivity) getContext()).setEditVisible(false);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Shows the purchase-required error. The primary button dismisses it. The secondary button,
     * when its configured flow points to "/contact-us", opens the first menu page whose identifier
     * is "contact_page" and then dismisses the error.
     */
    public void setSubscriptionPopup() {
        if (getContext() != null) {
            ErrorUtil errorUtil = new ErrorUtil(getContext(), rootView);
            errorUtil.setErrorButtonClickListener(new ErrorButtonClickListener() {
                @Override
                public void onPrimaryOuterClickListener(String errorCode) {
                    if (errorCode.equals(ErrorCodes.PURCHASE_REQUIRED.getValue())) errorUtil.dismiss();

                }

                @Override
                public void onSecondaryOuterClickListener(String secondaryActionId) {
                    if (secondaryActionId.equalsIgnoreCase(ErrorCodes.PURCHASE_REQUIRED.getValue())) {
                        ErrorConfiguration errorConfiguration = Loggly.ensureFeatureSupport().findErrorConfiguration(secondaryActionId);
                        if (errorConfiguration != null && errorConfiguration.getSecondaryActionFlow() != null && errorConfiguration.getSecondaryActionFlow().getData() != null && errorConfiguration.getSecondaryActionFlow().getData().equalsIgnoreCase("/contact-us")) {
                            ContentHolder contentHolder = CreateApp.getInstance().getConfigurationModel();
                            if (contentHolder != null && contentHolder.getContentItems() != null) {
                                List<MenuItem2> menuItemList = contentHolder.getContentItems();
                                // The loop stops at the first match, so if several menu items
                                // share that identifier, only the first is opened.
                                if (!(menuItemList == null || menuItemList.isEmpty()))
                                    for (MenuItem2 menuItem2 : menuItemList) {
                                        if (menuItem2.getPage() != null && menuItem2.getPage().getIdentifierExt() != null && menuItem2.getPage().getIdentifierExt().equalsIgnoreCase("contact_page")) {
                                            NavigationHelper.openWebPage(requireContext(), menuItem2.getPage());
                                            errorUtil.dismiss();
                                            break;
                                        }

                                    }
                            }
                        }
                    }
                }
            });
            errorUtil.showError(ErrorCodes.PURCHASE_REQUIRED.getValue());
        }
    }

    /**
     * Actions handed to the list adapter with each build; the fragment's implementation routes
     * them to the login popup, the PIN dialog, the subscription error and the playability check.
     */
    public interface LoginCallback {
        void doRegistrationOrLogin();

        void showPinDialog(MediaItem mediaItem);

        void showSubscriptionPopup();

        void playMediaItem(MediaItem item);
    }

    /**
     * Runs once per view, because the adapter field is null only before the first build and after
     * onDestroyView. Example: at density 2.0, the 65 dp item spacing is 130 px and the 40 dp
     * scroll threshold is 80 px.
     */
    public void loadPageComponentListAdapter() {
        if (mPageComponentListAdapter == null) {
            if (loginCallback == null) {
                loginCallback = new LoginCallback() {
                    @Override
                    public void showSubscriptionPopup() {
                        setSubscriptionPopup();
                    }

                    @Override
                    public void playMediaItem(MediaItem mediaItem) {
                        if (getContext() != null && mediaItem != null) {
                            LoginUtils loginUtils = new LoginUtils();
                            loginUtils.checkIsMediaPlayable(mediaItem, getContext());
                        }
                    }

                    @Override
                    public void doRegistrationOrLogin() {
                        setLoginPopup();
                    }

                    @Override
                    public void showPinDialog(MediaItem mediaItem) {
                        showVerifyPinDialog(mediaItem);
                    }

                };
            }
            mPageComponentListAdapter = new PageComponentListAdapter(pageComponents, mPage.getIdentifierExt(), loginCallback);
            rootRecyclerView.setAdapter(mPageComponentListAdapter);
            int spacingPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 65, getResources().getDisplayMetrics());

            SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(spacingPixels, 0);
            rootRecyclerView.addItemDecoration(spaceItemDecoration);
            density = rootRecyclerView.getResources().getDisplayMetrics().density;
            scrollThresholdPx = (int) (40 * density);
            themeThresholdPx = (int) (10 * density);
            // The tab-hiding listener is attached only when a host is known at build time; without
            // one, scrolling never changes the tabs.
            if (mTabVisibilityHost != null) {
                rootRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    // Per-listener state: accumulatedDy sums scroll in the current direction, and
                    // isTabVisible mirrors what was last sent to the host.
                    private int accumulatedDy = 0;
                    private boolean isTabVisible = true;

                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // The toolbar theme is updated on every scroll callback, including ones
                        // with dy of zero, before the early return.
                        boolean isAtTop = !recyclerView.canScrollVertically(-1);
                        mTabVisibilityHost.updateToolbarTheme(isAtTop);
                        if (dy == 0 || mTabVisibilityHost == null) return;
// Accumulate scroll distance
                        if (dy > 0) {
// Scrolling down
                            if (accumulatedDy < 0) {
                                accumulatedDy = 0;
                            }
                            // Example with an 80 px threshold and tabs visible: down scrolls of
                            // 30, 30 and 30 reach 90, so the tabs hide and the sum resets. Then up
                            // scrolls of -50 and -40 reach -90, so the tabs show again. While the
                            // tabs are already in the target state, the short-circuit stops the
                            // sum from growing.
                            if (isTabVisible && (accumulatedDy += dy) >= scrollThresholdPx) {
                                mTabVisibilityHost.hideTabs();
                                isTabVisible = false;
                                accumulatedDy = 0;
                            }
                        } else {
// Scrolling up
                            if (accumulatedDy > 0) {
                                accumulatedDy = 0;
                            }
                            if (!isTabVisible && (accumulatedDy += dy) <= -scrollThresholdPx) {
                                mTabVisibilityHost.showTabs();
                                isTabVisible = true;
                                accumulatedDy = 0;
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Builds the kids-PIN dialog. A verified PIN dismisses it, clears the progress indicator and
     * checks whether the media can play; a wrong PIN shows the error and clears progress.
     */
    private void showVerifyPinDialog(MediaItem mMediaItem) {
        ConfirmKidsPinUtil kidsPinUtil = new ConfirmKidsPinUtil();
        kidsPinUtil
                .setDescOne(Translations.translate("label_profile_admin_popup_description"))
                .setTitleOne(Translations.translate("label_profile_admin_popup_title"))
                .setOnForgetListener((dialog, oldDialog) -> {

                })
                .setOnProgressShowListener(new ConfirmKidsPinUtil.OnVerifyPinProgressListener() {
                    @Override
                    public void onShowProgress() {
                        if (getContext() != null) {
                            ((BaseActivity) getContext()).showProgress(true);
                        }
                    }

                    @Override
                    public void onHideProgress() {
                        if (getContext() != null) {
                            ((BaseActivity) getContext()).showProgress(false);
                        }
                    }
                })
                .setOnUpdateListener(new ConfirmKidsPinUtil.OnUpdateListener() {
                    @Override
                    public void onVerifiedListener(@NonNull ConfirmKidsPinUtil kidsPinUtil, @NonNull Dialog dialog) {
                        dialog.dismiss();
                        if (getContext() != null) {
                            ((BaseActivity) getContext()).showProgress(false);
                        }
                        if (getContext() != null && mMediaItem != null) {
                            LoginUtils loginUtils = new LoginUtils();
                            loginUtils.checkIsMediaPlayable(mMediaItem, getContext());
                        }
                    }

                    @Override
                    public void onDialogCancelled() {
                    }

                    @Override
                    public void onWrongPin(int currentCount, @NonNull Dialog pinDialog, @NonNull View view) {
                        kidsPinUtil.showError(view, pinDialog);
                        if (getContext() != null) {
                            ((BaseActivity) getContext()).showProgress(false);
                        }
                        // Example with a retry limit of 3: the third wrong entry resets the count,
                        // closes the PIN dialog and opens the forgot-PIN dialog.
                        if (currentCount >= featureProfileManagement.getInCorrectPinRetryCount()) {
                            kidsPinUtil.resetIncorrectPinCount();
                            pinDialog.dismiss();
                            kidsPinUtil.showForgotPinDialog();
                        }
                    }
                })
                .build(requireContext());
    }

    /**
     * Uses requireContext, so it throws if called while the fragment is detached.
     */
    public void showNoDataError(boolean isEpisodeErrorShown) {
        String errorCode = ErrorCodes.DATA_NOT_FOUND.getValue();
        ErrorUtil errorUtil = new ErrorUtil(requireContext(), rootView);
        errorUtil.isEpisodeErrorShown(isEpisodeErrorShown);
        errorUtil.showError(errorCode);
    }

    /**
     * Only for the episodes page: the first component's playlist params are rebuilt for the item's
     * season before rebinding, so the paged view binds the new params. Resetting the height to
     * wrap content and invalidating the paging source makes it reload and resize.
     */
    public void updatePage(MediaItem mMediaItem, PageComponent pageComponent) {
        if ("details_episodes".equalsIgnoreCase(mPage.getIdentifierExt())) {
            if (mPage != null && isAdded() && mPage.getPageComponents() != null && !mPage.getPageComponents().isEmpty()) {
                String param = new DetailPageHelper().createParamsForPlaylist(pageComponent.getPlaylist().getParams(), mMediaItem.getSeasonUid(), false, mMediaItem, false);
                mPage.getPageComponents().get(0).getPlaylist().setParams(param);
                pageComponents = mPage.getPageComponents();
            }
            if (pageComponentView != null) {
                pageComponentView.setMediaItem(mMediaItem);
                pageComponentView.bindComponent(pageComponents.get(0));
                ViewGroup.LayoutParams layoutParams = pageComponentView.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                pageComponentView.setLayoutParams(layoutParams);
                pageComponentView.invalidatePagingSource();
            }
        }
    }

    /**
     * Refreshes progress on the items of the single paged view; it does nothing for list pages or
     * once the view is gone.
     */
    public void updateProgressContent() {
        if (pageComponentView != null && "details_episodes".equalsIgnoreCase(mPage.getIdentifierExt())) {
            pageComponentView.updateItemProgressContent(true);
        }
    }

    /**
     * Asks the single paged view to load its next page; this applies only to the episodes page
     * while its view exists.
     */
    public void callNextPage() {
        if ("details_episodes".equalsIgnoreCase(mPage.getIdentifierExt())) {
            if (pageComponentView != null) {
                pageComponentView.callNextPage();
            }
        }
    }

    /**
     * Null for pages shown as a list or not yet built.
     */
    public String getComponentType() {
        return componentType;
    }

    public String getPageName() {
        if (mPage != null) {
            return mPage.getIdentifierExt();
        }
        return null;
    }

    public RecyclerView getRootRecyclerView() {
        return rootRecyclerView;
    }

    /**
     * Only stores the flag; false makes the next onCreateView build the page immediately, whatever
     * isVisited says.
     */
    public void showMenuVisibility(boolean isVisible) {
        isMenuVisible = isVisible;
    }

    private HomeFragment.TabVisibilityHost mTabVisibilityHost;


    /**
     * Filled in by loadPageComponentListAdapter; they stay zero until a list page is built.
     */
    float density = 0;
    int scrollThresholdPx = 0;
    int themeThresholdPx = 0;

    public PageFragment(HomeFragment.TabVisibilityHost tabVisibilityHost) {
        this.mTabVisibilityHost = tabVisibilityHost;
    }

    /**
     * Keeps the page list clear of the cast mini controller: while it shows, the list gets the
     * same 65dp bottom room the page components use; when it hides, the room goes away.
     */
    @Override
    public void onMiniControllerVisibiltyChange(Boolean show) {
        if (rootRecyclerView == null) {
            return;
        }
        // A null value counts as hidden, because only Boolean.TRUE gives the 65 dp bottom padding;
        // the other padding sides are kept as they are.
        int bottom = Boolean.TRUE.equals(show) ? (int) android.util.TypedValue.applyDimension(
                android.util.TypedValue.COMPLEX_UNIT_DIP, 65f, getResources().getDisplayMetrics()) : 0;
        rootRecyclerView.setPadding(rootRecyclerView.getPaddingLeft(), rootRecyclerView.getPaddingTop(),
                rootRecyclerView.getPaddingRight(), bottom);
    }
}
