/*
 * Runs the search screen: a text field drives suggestion lookups, recent-search history, a
 * submitted search's result fragment, and a no-results error state. Each text edit passes through
 * a TextWatcher into onTextChange, which checks the length limits and asks SearchHelper for
 * suggestions or the recent list. The helper answers through the callback methods implemented
 * here, such as onSuggestionListAvailable and onRecentSearchListAvailable. showScreen switches the
 * shared containers between states, and onSearch swaps in a PageComponentFragment for full
 * results. Several one-shot flags and lazily cached config values are shared between these paths,
 * and onCreate must bind views and the theme before any callback can arrive.
 */
package com.syrabex.create.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.syrabex.create.CreateApp;
import com.syrabex.create.Loggly.Loggly;
import com.syrabex.create.Loggly.LogglyEvent;
import com.syrabex.create.adapters.SearchSuggestionAdapter;
import com.syrabex.create.custom.CustomEditText;
import com.syrabex.create.custom.CustomTextInputLayout;
import com.syrabex.create.custom.CustomTextView;
import com.syrabex.create.helpers.GridLayoutHelper;
import com.syrabex.create.helpers.NavigationHelper;
import com.syrabex.create.helpers.PerformanceTraces;
import com.syrabex.create.mvvm.database.UserListDataBase;
import com.syrabex.create.mvvm.database.searchdatabase.RecentSearchItem;
import com.syrabex.create.mvvm.helpers.SearchHelper;
import com.syrabex.create.mvvm.interfaces.ErrorButtonClickListener;
import com.syrabex.create.mvvm.interfaces.MediaItemListener;
import com.syrabex.create.mvvm.interfaces.RecentSearchCallback;
import com.syrabex.create.mvvm.interfaces.SearchHelperCallback;
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes;
import com.syrabex.create.mvvm.rest.models.contentful.TagStyle;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.rest.models.mpx.asset.Asset;
import com.syrabex.create.mvvm.util.DisplayUtil;
import com.syrabex.create.mvvm.util.ErrorUtil;
import com.syrabex.create.mvvm.util.MediaContentUtil;
import com.syrabex.create.mvvm.views.activities.ListingActivity;
import com.syrabex.create.mvvm.views.dialoges.RailLongPressMenu;
import com.syrabex.create.mvvm.views.fragments.PageComponentFragment;
import com.syrabex.create.mvvm.views.models.products.Product;
import com.syrabex.create.mvvm.views.models.view.Dimensions;
import com.syrabex.create.mvvm.views.models.view.MediaItem;
import com.syrabex.create.mvvm.views.models.view.Page;
import com.syrabex.create.mvvm.views.models.view.PageComponent;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.mvvm.views.views.PageComponentViewPaging;
import com.syrabex.create.mvvm.views.views.RecentSearchView;
import com.syrabex.create.mvvm.views.views.ThemableImageView;
import com.syrabex.create.models.Translations;
import com.syrabex.create.presenters.SearchPresenter;
import com.syrabex.create.rest.models.ContentItem;
import com.syrabex.create.rest.models.MediaItem2;
import com.syrabex.create.utils.InputValidationUtil;
import com.syrabex.create.utils.Logger;
import com.syrabex.create.views.base.BaseActivity;
import com.quanenia.dcn.R;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import kotlin.Unit;

import navigation.NavigationCallback;

/**
 * Implements many listener interfaces so that the search helper, adapters, rails and error view
 * can all call back into this single activity; most media callbacks are empty and only the
 * navigation-related ones act.
 */
public class SearchActivity extends BaseActivity implements NavigationCallback, GridLayoutHelper.GridConfigProvider,
        MediaItemListener, RecentSearchCallback, SearchHelperCallback, SearchSuggestionAdapter.OnSuggestionItemClickListener,
        ErrorButtonClickListener, View.OnClickListener {

    /**
     * Tag for the single result fragment, used to find and replace the previous one in
     * setSearchFragment.
     */
    private static final String SEARCH_FRAGMENT = "search_fragment";
    /**
     * When true, the watcher skips exactly one text change and then resets the flag.
     */
    Boolean fromRecent = false;
    ScrollView errorLayout;
    FrameLayout errorUtilView;
    ListView suggestionsList;
    CustomTextInputLayout inputSearch;
    TextInputEditText searchTextInputEditText;
    FrameLayout noResultListHolder;
    LinearLayout noResultListView;
    TextView suggestionsEmptyView;
    RecentSearchView recentSearchView;
    CustomTextView noResentSearchLabel;
    View progressBar;
    CustomTextView searchResultLabel;
    CustomTextView suggestionsLabel;
    View rootView;
    ThemableImageView searchBack;
    private ThemableImageView close;
    View searchHeader;
    View suggestionsContainer;
    View noResultsContainer;
    View footerView;
    CustomTextView moreResult;
    private ErrorUtil errorUtil;
    private SearchPresenter presenter;
    private InputValidationUtil inputValidationUtil;
    private SearchSuggestionAdapter suggestionsAdapter;
    private List<Asset> suggestionData;
    private FragmentManager fragmentManager;
    /**
     * True once a full search has been submitted; it stops late suggestion responses from covering
     * the results, and each new edit resets it.
     */
    private boolean isSearchResultDisplayed;
    private Theme pageTheme;
    /**
     * Last text the watcher acted on, compared case-insensitively so that re-setting the same text
     * does not start another lookup.
     */
    private String previousSearchSuggestion;
    private InputMethodManager imm;
    private Theme resentTheme;
    private SearchScreen defaultScreen;
    /**
     * Cached limits and switches are boxed so that null means "not read yet"; the getters fill
     * them once from the feature config.
     */
    private Integer searchQueryMaxLength;
    private Integer searchQueryMinLength;
    private Boolean recentSearchEnabled;
    private Boolean searchSuggestionsEnabled;
    private SearchHelper searchHelper;
    /**
     * Set to make onTextChange ignore the next edit once, and cleared by that edit.
     */
    boolean onRecentSearchClick = false;
    /**
     * When true, the next non-empty suggestion response fills the adapter but does not switch the
     * screen.
     */
    private boolean blockNextEdit = false;
    private SearchPresenter.SearchCallback mSearchPopularListener;
    private PageComponentFragment searchFragment;
    /**
     * Search mode for the next submitted search only; onSearch resets it to null after use.
     */
    private String searchMode = null;
    private boolean popupIsShowing = false;
    private RailLongPressMenu railLongPressMenu = null;
    /**
     * Handles back before the keyboard closes: with an empty field it returns to the default
     * screen and drops focus, and with text present it does nothing.
     */
    private CustomEditText.OnBackPreImeListener preImeListener = new CustomEditText.OnBackPreImeListener() {
        @Override
        public void onBackPreIme() {
            if (inputValidationUtil.isEmpty(inputSearch.getEditText())) {
                showScreen(defaultScreen);
                inputSearch.clearFocus();
            }
        }
    };

    /**
     * Hides the soft keyboard for whichever view holds focus; the 0 flag hides it without
     * conditions.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Builds the screen in a fixed order: helpers first, then the layout, the footer, view
     * binding, listeners, theming and the error view, and finally focus plus a request for the
     * recent list. Everything after the soft-input mode runs only when the inherited orientation
     * check passes.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The saved bundle is not handed to the superclass, so the base class starts without
        // restored state.
        super.onCreate(null);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        if (isOrientationCorrect()) {
            inputValidationUtil = new InputValidationUtil();
            presenter = new SearchPresenter(this);
            fragmentManager = getSupportFragmentManager();
            isSearchResultDisplayed = false;
            searchHelper = new SearchHelper(this, this);
            setContentView(R.layout.activity_search);
            // The footer is inflated before setViews because setViews looks up the "more results"
            // label inside it.
            footerView = LayoutInflater.from(this).inflate(R.layout.search_load_more_footer, null, false);
            setViews();
            setListeners();
            LayoutInflater inflater = LayoutInflater.from(this);
            resentTheme = searchHelper.getComponentTheme("component_search_history");
            noResentSearchLabel.setText(Translations.translate("search_recent_search"));
            moreResult.setText(Translations.translate("search_more_results"));
            noResentSearchLabel.setTextColor(ThemeEngine.getColor(resentTheme.getBody().getText().getSecondaryColor().getCode()));
            // Reads up to one page of recent searches straight from the local database on this
            // thread, so the first frame can show history before the helper's reply.
            List<RecentSearchItem> recentSearchList = UserListDataBase.getAppDatabase(CreateApp.getInstance().getApplicationContext()).RecentSearchDao().
                    getLimitedRecentSearchItems(searchHelper.getFeatureSearch().getPageSize());
            // With history enabled, a non-empty list is shown and an empty one hides the section;
            // with history disabled, neither branch touches the views.
            if (!recentSearchList.isEmpty() && isRecentSearchEnabled()) {
                showRecentSearches(resentTheme, new ArrayList<>(recentSearchList));
            } else {
                if (recentSearchList.isEmpty() && isRecentSearchEnabled()) {
                    hideRecentSearches();
                    noResentSearchLabel.setVisibility(View.GONE);
                }
            }
            // The hint gets two leading spaces for visual padding; requireNonNull throws at once
            // if the input layout has no edit text.
            Objects.requireNonNull(inputSearch.getEditText()).setHint("  " + Translations.translate("label_search_hint"));
            inputSearch.getEditText().setHintTextColor(ThemeEngine.getColor(resentTheme.getBody().getText().getDisabledColor().getCode()));
            imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            suggestionsLabel.setText(Translations.translate("search_suggestion"));
            suggestionsAdapter = new SearchSuggestionAdapter(searchHelper.getComponentTheme("component_search_suggestion"), this, this);
            suggestionsList.setAdapter(suggestionsAdapter);
            suggestionsEmptyView.setText(Translations.translate("search_no_results"));
            moreResult.setText(Translations.translate("search_more_results"));
            suggestionsList.setEmptyView(suggestionsEmptyView);
            defaultScreen = SearchScreen.NONE;
            // getSearchPageTheme must run here before setTheme, because getThemedGradient reads
            // the pageTheme field directly.
            setTheme(getSearchPageTheme());
            searchResultLabel.setVisibility(View.VISIBLE);
            searchResultLabel.setText(Translations.translate("search_result_title"));
            // errorUtil is created only after the first showRecentSearches call, so that method
            // and onRecentSearchListAvailable null-check it.
            errorUtil = new ErrorUtil(this, errorUtilView, this);
            initNoResultRail();
            inputSearch.requestFocus();
            // The soft keyboard is forced visible only if the field actually took focus.
            if (inputSearch.requestFocus()) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
            // Asks the helper for the recent list again; its reply arrives through
            // onRecentSearchListAvailable.
            if (isRecentSearchEnabled()) {
                searchHelper.getRecentSearchList(searchHelper.getFeatureSearch().getPageSize());
            }
        }
    }

    /**
     * Ignores the reply while suggestions are visible, so history never covers a live suggestion
     * list, and dismisses any error before showing history.
     */
    @Override
    public void onRecentSearchListAvailable(List<RecentSearchItem> recentSearchItems) {
        if (!suggestionsContainer.isShown()) {
            if (errorUtil != null) {
                if (errorUtil.isShowing()) {
                    errorUtil.dismiss();
                }
            }
            showRecentSearches(searchHelper.getComponentTheme("component_search_history"), recentSearchItems);
        }
    }

    @Override
    public void onInitialMediaItemsAvailable() {

    }

    @Override
    public void onLoadPage(Page page) {

    }

    @Override
    public void onLoadComponent(PageComponent pageComponent) {

    }

    /**
     * Adds the configured no-results rail to its holder and paints the holder with that
     * component's background; if the component is missing, the holder stays empty.
     */
    public void initNoResultRail() {
        PageComponent pageComponent = searchHelper.getComponent("no_search_result_component");
        PageComponentViewPaging componentViewPaging = new PageComponentViewPaging(this, true, "searchPage", () -> {
        });
        if (pageComponent != null) {
            componentViewPaging.bindComponent(pageComponent);
            noResultListView.addView(componentViewPaging);
            noResultListView.setBackgroundColor(ThemeEngine.getColor(pageComponent.getTheme().getBody().getBackground().getPrimaryColor().getCode()));
        }
    }

    /**
     * When the field regains focus with text outside the length limits, old suggestions are
     * cleared so they don't reappear for a different query.
     */
    public void inputFocusChange(boolean hasFocus) {
        if (hasFocus) {
            String searchQuery = inputSearch.getEditText().getText().toString().trim();
            if (!isValidSearchQuery(searchQuery)) {
                suggestionsAdapter.clearAssets();
            }
        }
    }

    // This method calls fun & present the result in suggestion view.
    public void onTextChange() {
        isSearchResultDisplayed = false;
        String searchQuery = inputSearch.getEditText().getText().toString();
        hideRecentSearches();
        if (close != null) {
            close.setImageDrawable(ContextCompat.getDrawable(SearchActivity.this, R.drawable.ic_search_close));
        }
        // A flagged edit is consumed here without any lookup, and the flag resets so only one edit
        // is skipped.
        if (onRecentSearchClick) {
            onRecentSearchClick = false;
            return;
        }
        // A valid query hides every container and shows the progress bar, which stays until a
        // suggestion reply or a later showScreen hides it.
        if (isValidSearchQuery(searchQuery)) {
            //send api call and hide all results and start progressbar
            if (searchHelper != null && isSearchSuggestionsEnabled()) {
                searchHelper.getSuggestions(searchQuery);
            }
            showScreen(SearchScreen.NONE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            // An empty or all-space field switches the icon back to search and reloads history
            // instead of showing a list; a non-empty query that is too short just hides
            // everything.
            if (searchQuery.trim().isEmpty() && searchHelper != null) {
                if (close != null) {
                    close.setImageDrawable(ContextCompat.getDrawable(SearchActivity.this, R.drawable.ic_search));
                }
                if (isRecentSearchEnabled()) {
                    searchHelper.getRecentSearchList(searchHelper.getFeatureSearch().getPageSize());
                }
                // show default list
                return;
            }
            showScreen(SearchScreen.NONE);
        }
    }

    /**
     * Accepts lengths from min to max inclusive. With the fallbacks 3 and 20, "ab" fails silently,
     * "abc" passes, and a 21-character query fails and logs.
     */
    private boolean isValidSearchQuery(String searchQuery) {
        // message for search character too long!!!
        if (searchQuery.length() < getSearchQueryMinLength() ||
                searchQuery.length() > getSearchQueryMaxLength()) {
            if (searchQuery.length() >= getSearchQueryMinLength()) {
                Logger.e("search character too long!!!");
            }
            return false;
        }
        return true;
    }

    /**
     * Opens a listing screen for a module and category, through a helper built from the
     * application context only.
     */
    private void loadListing(String titleCategory, String module) {
        Intent intent = ListingActivity.getStartIntent(SearchActivity.this, new SearchHelper(getApplicationContext()).getSearchComponent(module, titleCategory, false));
        startActivity(intent);
    }

    public void searchBackClicked() {
        onBackPressed();
    }

    /**
     * Clearing the text fires the watcher, which takes the empty path and reloads history; the
     * stored suggestions are also emptied and the adapter is told they changed.
     */
    public void closeClicked() {
        if (inputSearch != null) {
            showScreen(SearchScreen.NONE);
            inputSearch.getEditText().setText("");
            if (suggestionData != null && suggestionData.size() > 0) {
                if (suggestionsAdapter != null) {
                    suggestionData.clear();
                    suggestionsAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Handles the "more results" footer: it hides the keyboard and then runs the same full search
     * as the keyboard action.
     */
    private void loadMoreResult() {
        hideKeyboard(SearchActivity.this);
        onSearch();
    }

    /**
     * Needs setViews to have run first, since it wires close, back and the input field.
     */
    private void setListeners() {
        searchBack.setOnClickListener(this);
        close.setOnClickListener(this);
        // Caps typed length at the maximum query length, so the too-long branch of
        // isValidSearchQuery is rarely reached from typing.
        InputFilter filter = new InputFilter.LengthFilter(getSearchQueryMaxLength());
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = filter;
        inputSearch.getEditText().setFilters(FilterArray);
        inputSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                inputFocusChange(hasFocus);
            }
        });

        inputSearch.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The return value tells the editor whether the action was handled; false leaves
                // the default keyboard behaviour in place.
                return onSearch();
            }
        });
        inputSearch.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Do Nothing, Because we are only concerned with OnTextChange
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(!fromRecent) {
                    String searchQuery = inputSearch.getEditText().getText().toString();
                    // Repeated text is skipped, which also stops the programmatic setText calls
                    // below and in onSearch from looping back here.
                    if (searchQuery.equalsIgnoreCase(previousSearchSuggestion)) {
                        return;
                    }
                    previousSearchSuggestion = searchQuery;
                    // A leading space is removed by rewriting the field; that rewrite fires this
                    // watcher again with the trimmed text, which then goes through onTextChange.
                    if (searchQuery.startsWith(" ")) {
                        inputSearch.getEditText().setText(searchQuery.trim());
                        return;
                    }
                    onTextChange();
                }else{
                    fromRecent= false;
                }
            }
        });
    }

    /**
     * Fills the history view and shows it only when the list has items; the empty-history label
     * stays hidden either way. It ends the recent-search trace with the item count and resets the
     * other containers.
     */
    private void showRecentSearches(Theme theme, List<RecentSearchItem> recentSearchItems) {
        if (errorUtil != null && errorUtil.isShowing()) {
            errorUtil.dismiss();
        }
        // The view is looked up again when it is missing, because this can run before setViews
        // binds it.
        if (recentSearchView == null) {
            recentSearchView = findViewById(R.id.recent_search_view);
        }
        recentSearchView.setRecentSearch(recentSearchItems, theme, this, this);
        if (recentSearchItems.size() > 0) {
            recentSearchView.setVisibility(View.VISIBLE);
            noResentSearchLabel.setVisibility(View.GONE);
        } else {
            recentSearchView.setVisibility(View.GONE);
            noResentSearchLabel.setVisibility(View.GONE);

        }
        PerformanceTraces.INSTANCE.stopRecentSearch(recentSearchItems.size());
        showScreen(SearchScreen.NONE);
    }

    private void hideRecentSearches() {
        if (recentSearchView != null) {
            recentSearchView.setVisibility(View.GONE);
            noResentSearchLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Removes the footer before truncating so that setSuggestionData can add it back without
     * stacking a second copy.
     */
    private List<Asset> filterData(List<Asset> suggestionData, int size) {
        suggestionsList.removeFooterView(footerView);
        return suggestionData.stream().limit(size).collect(Collectors.toList());
    }

    /**
     * Shows at most prefetchCount suggestions and adds the "more results" footer only when the
     * list reaches that count. With a count of 5, seven assets show five plus the footer, five
     * show five plus the footer, and four show four with no footer.
     */
    private void setSuggestionData(List<Asset> suggestionData) {
        if (suggestionData.size() >= searchHelper.getFeatureSearch().getPrefetchCount()) {
            List<Asset> assetData = filterData(suggestionData, searchHelper.getFeatureSearch().getPrefetchCount());
            suggestionsAdapter.setAssets(assetData);
            suggestionsList.addFooterView(footerView);
            moreResult.setOnClickListener(this);
        } else {
            suggestionsAdapter.setAssets(suggestionData);
            suggestionsList.removeFooterView(footerView);
        }
    }

    /**
     * Submits the full search: it writes the trimmed text back to the field, checks the length
     * limits, hides the keyboard and installs a new result fragment.
     */
    public boolean onSearch() {
        progressBar.setVisibility(View.GONE);
        if (inputSearch.getEditText().getText() != null) {
            String searchQuery = inputSearch.getEditText().getText().toString();
            String trimmedQuery = inputSearch.getEditText().getText().toString().trim();
            inputSearch.getEditText().setText(trimmedQuery);
            // The length check uses the text as typed before trimming, so trailing spaces count
            // toward the limits.
            if (!isValidSearchQuery(searchQuery)) {
                return false;
            }
            inputSearch.clearFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(inputSearch.getWindowToken(), 0);
            }
            if (!inputSearch.getEditText().getText().toString().isEmpty()) {
                isSearchResultDisplayed = true;
                if (searchHelper != null) {
                    // The trimmed query and the pending search mode go to the new fragment, and
                    // the mode is cleared so that it applies to one search only.
                    searchFragment = searchHelper.createSearchResultFragment(trimmedQuery.trim(), searchMode, true);
                    searchMode = null;
                    setSearchFragment();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Central visibility switch. Every state hides the progress bar, NONE also clears the result
     * fragment's items, and the RESULTS state leaves the result scroll view as it is.
     */
    private void showScreen(SearchScreen currentScreen) {
        progressBar.setVisibility(View.GONE);
        switch (currentScreen) {
            case NONE:
                suggestionsContainer.setVisibility(View.GONE);
                noResultsContainer.setVisibility(View.GONE);
                errorLayout.setVisibility(View.GONE);
                close.setImageDrawable(ContextCompat.getDrawable(SearchActivity.this, R.drawable.ic_search));
                findViewById(R.id.mScrollView).setVisibility(View.GONE);
                if (searchFragment != null) {
                    searchFragment.removeItems();
                }
                break;
            case SUGGESTIONS:
                suggestionsContainer.setVisibility(View.VISIBLE);
                noResultsContainer.setVisibility(View.GONE);
                errorLayout.setVisibility(View.GONE);
                close.setImageDrawable(ContextCompat.getDrawable(SearchActivity.this, R.drawable.ic_search_close));
                findViewById(R.id.mScrollView).setVisibility(View.GONE);
                break;
            case RESULTS:
                popupIsShowing = true;
                suggestionsContainer.setVisibility(View.GONE);
                close.setImageDrawable(ContextCompat.getDrawable(SearchActivity.this, R.drawable.ic_search_close));
                noResultsContainer.setVisibility(View.GONE);
                errorLayout.setVisibility(View.GONE);
                break;
            case NO_RESULTS:
            case NO_SUGGESTIONS_RESULTS:
                suggestionsContainer.setVisibility(View.GONE);
                noResultsContainer.setVisibility(View.GONE);
                findViewById(R.id.mScrollView).setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                // The error is shown and logged only when it is not already showing, so repeated
                // empty replies produce one error view and one log event.
                if (!errorUtil.isShowing()) {
                    errorUtil.showError(ErrorCodes.GENERIC_NO_SEARCH.getValue());
                    LogglyEvent logEvent = new LogglyEvent();
                    logEvent.setSection("Search");
                    logEvent.setFallbackErrorCode(ErrorCodes.GENERIC_NO_SEARCH);
                    logEvent.setRegion("Search");
                    logEvent.setState(Loggly.LogglyLevel.INFO);
                    Loggly.logIfEnabled(logEvent);
                }

                findViewById(R.id.mScrollView).setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Resolves the page theme once: the feature's default page theme if configured, otherwise the
     * static default page theme. Later calls return the cached value.
     */
    private Theme getSearchPageTheme() {
        if (pageTheme == null) {
            if (searchHelper != null && searchHelper.getFeatureSearch().getDefaultPage() != null) {
                pageTheme = searchHelper.getFeatureSearch().getDefaultPage().getTheme();
            } else {
                pageTheme = ThemeEngine.getInstance().getStaticPageTheme("default_page");
            }
        }
        return pageTheme;
    }

    /**
     * Applies colours from the page theme and from the suggestion component theme; it needs views
     * bound and pageTheme set.
     */
    private void setTheme(Theme theme) {
        inputSearch.setHintColors(ThemeEngine.getColor(theme.getBody().getAccent().getSecondaryColor().getCode()), (ThemeEngine.getColor(theme.getBody().getAccent().getSecondaryColor().getCode())));
        inputSearch.setBackgroundColor(ThemeEngine.getColor(theme.getCompositeStyle().getInputBox().getBackground().getPrimaryColor().getCode()));
        close.setIconTint(ThemeEngine.getColor(theme.getCompositeStyle().getInputBox().getText().getSecondaryColor().getCode()), R.drawable.ic_search_close);
        searchBack.setIconTint(ThemeEngine.getColor(theme.getBody().getAccent().getPrimaryColor().getCode()), R.drawable.ic_back);
        rootView.setBackgroundColor(ThemeEngine.getColor(theme.getBody().getBackground().getPrimaryColor().getCode()));
        suggestionsEmptyView.setTextColor(ThemeEngine.getColor(theme.getBody().getText().getTertiaryColor().getCode()));
        suggestionsLabel.setTextColor(ThemeEngine.getColor(searchHelper.getComponentTheme("component_search_suggestion")
                .getBody().getText().getSecondaryColor().getCode()));
        moreResult.setTextColor(ThemeEngine.getColor(theme.getBody().getAccent().getSecondaryColor().getCode()));
        searchHeader.setBackground(getThemedGradient(SearchActivity.this));
    }

    /**
     * Builds the header background. The corner radius is the converted primary-button edge radius
     * multiplied by ten, so a radius converting to 4 px gives 40 px.
     */
    private GradientDrawable getThemedGradient(Context context) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(ThemeEngine
                .getColor(pageTheme.getCompositeStyle().getInputBox().getBackground().getPrimaryColor().getCode()));
        gradientDrawable.setCornerRadius(DisplayUtil.dpToPx(context, pageTheme.getCompositeStyle().getPrimaryButton().getEdgeRadius()) * 10f);
        return gradientDrawable;
    }

    /**
     * Binds every view field; moreResult comes from the footer, not the activity layout.
     */
    private void setViews() {
        close = findViewById(R.id.activity_search_close);
        moreResult = footerView.findViewById(R.id.load_more);
        suggestionsContainer = findViewById(R.id.activity_search_suggestions_container);
        noResultsContainer = findViewById(R.id.activity_search_no_results);
        errorUtilView = findViewById(R.id.error_page);
        errorLayout = findViewById(R.id.errorLayout);
        noResultListView = findViewById(R.id.noResultListView);
        inputSearch = findViewById(R.id.activity_search_input);
        suggestionsList = findViewById(R.id.activity_search_suggestions_list);
        suggestionsEmptyView = findViewById(R.id.activity_search_suggestions_empty);
        rootView = findViewById(R.id.rootView);
        recentSearchView = findViewById(R.id.recent_search_view);
        noResentSearchLabel = findViewById(R.id.activity_resent_search_label);
        searchHeader = findViewById(R.id.activity_search_header);
        searchBack = findViewById(R.id.activity_search_back);
        progressBar = findViewById(R.id.progress_bar);
        searchResultLabel = findViewById(R.id.search_result_label);
        suggestionsLabel = findViewById(R.id.suggestions_label);
        searchTextInputEditText = findViewById(R.id.search_input_edit_text);
    }

    /**
     * Shows the result area, sets the title to the translated label followed by the quoted query,
     * and swaps the fragment. Any previous tagged fragment is removed in the same transaction, so
     * the holder keeps one result fragment.
     */
    private void setSearchFragment() {
        errorLayout.setVisibility(View.GONE);
        Objects.requireNonNull(inputSearch.getEditText());
        if (inputSearch.getEditText().getText() != null) {
            String search = inputSearch.getEditText().getText().toString().trim();
            searchResultLabel.setText(Translations.translate("search_result_title") + " \"" + search + "\"");
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (fragmentManager.findFragmentByTag(SEARCH_FRAGMENT) != null) {
            transaction.remove(Objects.requireNonNull(fragmentManager.findFragmentByTag(SEARCH_FRAGMENT)));
        }
        findViewById(R.id.mScrollView).setVisibility(View.VISIBLE);
        suggestionsContainer.setVisibility(View.GONE);
        noResultsContainer.setVisibility(View.GONE);
        transaction.add(R.id.search_result_holder, searchFragment, SEARCH_FRAGMENT);
        // commit runs the transaction later on the main thread, not immediately.
        transaction.commit();
    }

    /**
     * Both error-view buttons go back and mark the popup as closed.
     */
    @Override
    public void onSecondaryOuterClickListener(String message) {
        onBackPressed();
        popupIsShowing = false;
    }

    @Override
    public void onPrimaryOuterClickListener(String message) {
        Logger.e("primary button clicked ");
        onBackPressed();
        popupIsShowing = false;
    }

    /**
     * Whether suggestions are fetched is read once from the feature's infinite-scroll setting;
     * without a helper it is false.
     */
    public Boolean isSearchSuggestionsEnabled() {
        if (searchSuggestionsEnabled == null) {
            if (searchHelper != null) {
                searchSuggestionsEnabled = searchHelper.getFeatureSearch().isInfiniteScroll();
            } else {
                searchSuggestionsEnabled = false;
            }
        }

        return searchSuggestionsEnabled;
    }

    /**
     * Routes clicks by view id; the load_more listener is attached only once setSuggestionData has
     * shown the footer.
     */
    @Override
    public void onClick(View view) {
        if (view != null) {
            switch (view.getId()) {
                case R.id.activity_search_back:
                    searchBackClicked();
                    break;
                case R.id.activity_search_close:
                    closeClicked();
                    break;
                case R.id.load_more:
                    loadMoreResult();
                    break;
            }
        }
    }

    @Override
    public void onEpisodeListLoaded(List<MediaItem> mediaItems, Boolean finalAsset, Boolean finalEpisode) {
    }

    @Override
    public void onDetailsPageRailListLoaded() {

    }

    @Override
    public void onRemoveFavoriteClicked(MediaItem mediaItem, int type) {
    }

    /**
     * The list is cast to ArrayList, so callers must pass that type or the cast throws.
     */
    @Override
    public void onReelAssetSelected(List<MediaItem> mediaItems, int mediaIndex) {
        NavigationHelper.openReelList(this, (ArrayList<MediaItem>) mediaItems, false);
    }

    @Override
    public void onMediaItemPlaySelected(MediaItem mediaItem) {

    }

    @Override
    public void onDownloadIconClicked(MediaItem mediaItem, Integer i) {
    }

    @Override
    public void onInfoIconClicked(MediaItem mediaItem) {
    }

    @Override
    public void onShareButtonClicked(MediaItem mediaItem) {
    }

    @Override
    public void onCategorySelected(MediaItem mediaItem, ThemableImageView view, List<TagStyle> categoriesTags, Dimensions dimens, String component) {
    }

    @Override
    public void onMediaItemFocus(MediaItem mediaItem) {
    }

    /**
     * The result fragment reports an empty result, which switches the screen to the no-results
     * error.
     */
    @Override
    public void onMediaItemsEmpty() {
        showScreen(SearchScreen.NO_RESULTS);
    }

    @Override
    public void onProductClickListener(Product product, Boolean isSelected) {
    }

    @Override
    public void updateDescriptionHeight(int i) {

    }

    @Override
    public void openPageComponent(PageComponent pageComponent) {

    }

    @Override
    public void openHotspot(ContentItem contentItem) {

    }

    @Override
    public void openDrawer() {

    }

    @Override
    public void openCuratedDataComponent(String data, String stringType, String title, Context context, String entryPoint) {

    }

    @Override
    public void openAsset(Asset asset) {
        NavigationHelper.openAsset(this, asset, true);
    }

    @Override
    public void openMedia(MediaItem2 mivItem) {

    }

    @Override
    public void onMediaItemNotAvailable() {

    }

    /**
     * Reels open directly. Other items act only when they carry a legacy asset: a missing type is
     * copied from the string type, and movies, series and podcasts open as assets while every
     * other type opens a listing.
     */
    @Override
    public void onMediaItemDetailsSelected(MediaItem mivItem, ThemableImageView view) {
        if (mivItem.getStringType().equalsIgnoreCase("reel")) {
            NavigationHelper.openReel(this, mivItem);
        } else {
            if (mivItem.getLegacyAsset() != null) {
                if (mivItem.getLegacyAsset().getType() == null) {
                    mivItem.getLegacyAsset().setType(mivItem.getStringType());
                }
                // The pick is saved to history only while the error layout is missing or gone, so
                // picks made during the no-results state are not recorded.
                if (searchHelper != null && (errorLayout == null || errorLayout.getVisibility() == View.GONE)) {
                    searchHelper.saveSearch(mivItem.getLegacyAsset().getTitle(), mivItem.getType().name(), mivItem.getFirstGenre(), mivItem.getLegacyAsset().getUid(), mivItem.getSearchKey(), mivItem.getLegacyAsset().getSearchMode(), mivItem.getLegacyAsset());
                }
                if (mivItem.getType() == MediaItem.TYPE.MOVIE ||
                        mivItem.getType() == MediaItem.TYPE.SERIES || mivItem.getType() == MediaItem.TYPE.PODCAST) {
                    NavigationHelper.openAsset(SearchActivity.this, mivItem.getLegacyAsset(), true);
                } else if (searchHelper != null) {
                    Intent intent = ListingActivity.getStartIntent(SearchActivity.this, searchHelper.getSearchComponent(mivItem.getTitle(), mivItem.getSearchMode(), false));
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Suggestion taps tag the asset's entry point if it has none, and only movies, series and
     * podcasts navigate. The tap is saved to history for every type, even when conversion returns
     * null.
     */
    @Override
    public void onSuggestionItemClicked(Asset asset) {
        MediaItem mivItem = MediaContentUtil.Companion.getMediaItem(asset);
        if (mivItem != null) {
            if (mivItem.getLegacyAsset() != null && mivItem.getLegacyAsset().getEntryPoint() == null) {
                mivItem.getLegacyAsset().setEntryPoint("component_search_suggestion");
            }
            switch (mivItem.getType()) {
                case MOVIE:
                case SERIES:
                case PODCAST:
                    NavigationHelper.openAsset(SearchActivity.this, mivItem.getLegacyAsset(), true);
                    break;
            }
        }
        if (searchHelper != null) {
            searchHelper.saveSearch(asset.getTitle(), asset.getType(), asset.getFirstGenre(), asset.getUid(), asset.getSearchKey(), asset.getSearchMode(), asset);
        }
    }

    /**
     * A reply counts only if it still matches the current text, ignoring case, which drops replies
     * to older queries typed over.
     */
    @Override
    public void onSuggestionListAvailable(List<Asset> assets, String searchQuery) {
        if (inputSearch.getEditText().getText().toString().equalsIgnoreCase(searchQuery)) {
            if (recentSearchView.isShown()) {
                recentSearchView.setVisibility(View.GONE);
            }
            if (assets != null && assets.size() > 0 && isValidSearchQuery(inputSearch.getEditText().getText().toString().trim())) {
                // The old list is emptied before the new one replaces it.
                if (suggestionData != null && suggestionData.size() > 0) {
                    suggestionData.clear();
                }
                suggestionData = assets;
                setSuggestionData(assets);
                // The blocked case consumes the flag and also skips hiding the progress bar below.
                if (blockNextEdit) {
                    blockNextEdit = false;
                    return;
                }
                // After a full search has been submitted, late suggestions update the adapter but
                // do not replace the results on screen.
                if (!isSearchResultDisplayed) {
                    noResentSearchLabel.setVisibility(View.GONE);
                    showScreen(SearchScreen.SUGGESTIONS);
                }
            } else {
                // An empty reply, or a current query now outside the limits, shows the no-results
                // error.
                noResentSearchLabel.setVisibility(View.GONE);
                showScreen(SearchScreen.NO_SUGGESTIONS_RESULTS);
            }
            progressBar.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClearSearch() {
    }

    /**
     * The long-press menu is created once and reused with new data; choosing an item routes to
     * onMediaItemDetailsSelected with no view.
     */
    @Override
    public void onContinueWatchingLongPress(MediaItem mivItem, String component) {
        if (mivItem != null) {
            if (railLongPressMenu == null) {
                railLongPressMenu = new RailLongPressMenu(this, mivItem);
            }
            railLongPressMenu.setMediaItemData(mivItem, false);
            railLongPressMenu.showRailLongPressMenu(mediaItem -> {
                onMediaItemDetailsSelected(mediaItem, null);
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Maximum query length, read once from the feature's cache size setting, or 20 without a
     * helper; it also sizes the input filter.
     */
    public Integer getSearchQueryMaxLength() {
        if (searchQueryMaxLength == null) {
            if (searchHelper != null) {
                searchQueryMaxLength = searchHelper.getFeatureSearch().getCacheSize();
            } else {
                searchQueryMaxLength = 20;
            }
        }
        return searchQueryMaxLength;
    }

    /**
     * Minimum query length, read once from the feature's retry count setting, or 3 without a
     * helper.
     */
    public Integer getSearchQueryMinLength() {
        if (searchQueryMinLength == null) {
            if (searchHelper != null) {
                searchQueryMinLength = searchHelper.getFeatureSearch().getRetryCount();
            } else {
                searchQueryMinLength = 3;
            }
        }
        return searchQueryMinLength;
    }

    /**
     * History is enabled from the feature's auto-load setting, read once, and is false without a
     * helper.
     */
    public Boolean isRecentSearchEnabled() {
        if (recentSearchEnabled == null) {
            if (searchHelper != null) {
                recentSearchEnabled = searchHelper.getFeatureSearch().isAutoLoadEnabled();
            } else {
                recentSearchEnabled = false;
            }
        }
        return recentSearchEnabled;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        railLongPressMenu = null;
    }

    /**
     * Ends all three performance traces with a count of zero, so that none stays open while the
     * screen is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        PerformanceTraces.INSTANCE.stopSuggestionsLoad(0);
        PerformanceTraces.INSTANCE.stopRecentSearch(0);
        PerformanceTraces.INSTANCE.stopSearch(0);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Refreshes the stored item's updated time in epoch seconds, on this thread, then builds a
     * minimal media item from the history record.
     */
    @Override
    public void onRecentSearchItemClicked(RecentSearchItem recentSearchItem) {
        RecentSearchItem itemInDB = UserListDataBase.getAppDatabase(CreateApp.getInstance().getApplicationContext()).RecentSearchDao().getRecentSearchItemById(recentSearchItem.getUid());
        if (itemInDB != null) {
            itemInDB.setUpdatedTime(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
            UserListDataBase.getAppDatabase(CreateApp.getInstance().getApplicationContext()).RecentSearchDao().update(itemInDB);
        }
        MediaItem mediaItem = new MediaItem();
        mediaItem.setEntryPoint("component_search_history");
        mediaItem.setType(recentSearchItem.getType());
        mediaItem.setUid(recentSearchItem.getUid());
        mediaItem.setContentGuid(recentSearchItem.getContentGuid());
        mediaItem.setLegacyAsset(new Asset());
        mediaItem.getLegacyAsset().setUid(recentSearchItem.getUid());
        mediaItem.getLegacyAsset().setType(recentSearchItem.getType());
        mediaItem.getLegacyAsset().setTitle(recentSearchItem.getTitle());
        mediaItem.getLegacyAsset().setEntryPoint("component_search_history");
        // A null type is skipped because a switch on a null enum throws; only movies, series and
        // podcasts navigate.
        if (mediaItem.getType() != null) {
            switch (mediaItem.getType()) {
                case MOVIE:
                case SERIES:
                case PODCAST:
                    NavigationHelper.openAsset(SearchActivity.this, mediaItem.getLegacyAsset(), true);
                    break;
            }
        }
        // Reloads history afterwards so that the refreshed time is reflected.
        if (isRecentSearchEnabled()) {
            searchHelper.getRecentSearchList(searchHelper.getFeatureSearch().getPageSize());
        }
    }

    /**
     * Hides the history section and clears stored searches, but only when the history view has
     * been bound.
     */
    @Override
    public void onClearRecentSearch() {
        if (recentSearchView != null) {
            recentSearchView.setVisibility(View.GONE);
            noResentSearchLabel.setVisibility(View.GONE);
            if (searchHelper != null) {
                searchHelper.clearSearch();
            }
        }
    }

    @Override
    public void onSaveSearch() {

    }

    @Override
    public boolean isTablet(Resources resources) {
        return resources.getBoolean(R.bool.is_tablet);
    }

    /**
     * The search grid always uses four columns, whatever the resources say.
     */
    @Override
    public int getColumnCount(Resources resources) {
        return 4;
    }

    @Override
    public int getItemMarginHalfPixels(Resources resources) {
        return resources.getDimensionPixelSize(R.dimen.search_popular_item_half_margin);
    }

    @Override
    public int getOutPaddingPixels(Resources resources) {
        return resources.getDimensionPixelSize(R.dimen.search_header_padding);
    }

    @Override
    public int getScreenWidthPixels(Activity activity) {
        return GridLayoutHelper.getScreenWidth(activity);
    }

    @Override
    public void backPressed() {

    }

    /**
     * Screen states understood by showScreen; NO_RESULTS and NO_SUGGESTIONS_RESULTS are handled
     * the same way.
     */
    public enum SearchScreen {
        SUGGESTIONS, RESULTS, NO_RESULTS, NO_SUGGESTIONS_RESULTS, NONE,
    }


}
