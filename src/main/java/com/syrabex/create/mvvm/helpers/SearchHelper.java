/*
 * Builds search-result page components from the configured search page and keeps the recent-search
 * list in step between the local database and the remote API. Components of the default search
 * page are found by identifier, and their theme, dimensions and playlist settings serve as
 * defaults for result grids, with fixed values used where a setting is missing. Local database
 * work is called directly, and any remote call that follows is made inside a TokenRefreshHelper
 * callback. Server recent-search lists overwrite the local table through mapRecentSearchItems,
 * which keeps the stored timestamp of entries already known by uid. Results reach the UI through
 * the SearchHelperCallback given to the two-argument constructor.
 */
package com.syrabex.create.mvvm.helpers;

import android.content.Context;

import com.syrabex.create.CreateApp;
import com.syrabex.create.Loggly.Loggly;
import com.syrabex.create.Loggly.LogglyEvent;
import com.syrabex.create.helpers.ProgramInfo;
import com.syrabex.create.models.LoadSettings;
import com.syrabex.create.models.Translations;
import com.syrabex.create.mvvm.database.UserListDataBase;
import com.syrabex.create.mvvm.database.searchdatabase.RecentSearchItem;
import com.syrabex.create.mvvm.helpers.analytics.AnalyticHelper;
import com.syrabex.create.mvvm.helpers.analytics.Attributes;
import com.syrabex.create.mvvm.interfaces.SearchHelperCallback;
import com.syrabex.create.mvvm.rest.BaseRetrofit;
import com.syrabex.create.mvvm.rest.MpxApi;
import com.syrabex.create.mvvm.rest.callbacks.BaseCallback;
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes;
import com.syrabex.create.mvvm.rest.models.contentful.Item;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.rest.models.mpx.asset.Asset;
import com.syrabex.create.mvvm.rest.models.mpx.search.Search;
import com.syrabex.create.mvvm.rest.models.mpx.search.SearchResponse;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.util.MediaContentUtil;
import com.syrabex.create.mvvm.util.RecommendationUtil;
import com.syrabex.create.mvvm.views.fragments.PageComponentFragment;
import com.syrabex.create.mvvm.views.models.view.Dimensions;
import com.syrabex.create.mvvm.views.models.view.Page;
import com.syrabex.create.mvvm.views.models.view.PageComponent;
import com.syrabex.create.mvvm.views.models.view.Playlist;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Settings and the search page are loaded lazily and cached per instance, so an existing instance
 * keeps the values it read first.
 */
public class SearchHelper {

    private final Context context;
    /**
     * Filled on the first getFeatureSearch call; while the source returns null it stays null and
     * the lookup is retried on the next call.
     */
    private LoadSettings featureSearch;
    private Page searchPage;
    /**
     * Shared by clearSearch, getRecentSearchList and saveSearch; saveSearchList builds its own
     * helper instead.
     */
    private final TokenRefreshHelper mTokenRefreshHelper = new TokenRefreshHelper();
    /**
     * Null when the one-argument constructor is used; getRecentSearchList calls it without a null
     * check, so that path needs the two-argument constructor.
     */
    private SearchHelperCallback searchHelperCallback;

    public SearchHelper(Context context) {
        this.context = context;
    }

    public SearchHelper(Context context, SearchHelperCallback searchHelperCallback) {
        this.context = context;
        this.searchHelperCallback = searchHelperCallback;
    }

    /**
     * Finds the component, takes the id of its first content entry, looks that item up in the
     * app's cached content data and splits its params string on '='. For params "key=value" the
     * result is ["key", "value"]. A missing component, content list, item, fields or params yields
     * an empty array, which the API calls receive unchanged.
     */
    private String[] getSchemaParamForSearchComponent(String identifier) {

        PageComponent component = getComponent(identifier);
        if (component == null || component.getContent() == null || component.getContent().isEmpty()) {
            return new String[]{};
        }
        Item item = CreateApp.getInstance().getContentfulData().getItem(component.getContent().get(0).getSys().getId());
        return item == null || item.getFields() == null || item.getFields().getParams() == null ? new String[]{}
                : item.getFields().getParams().split("=");
    }

    /**
     * Cached after the first non-null result; it reads the default page straight from the
     * feature-search settings rather than through the featureSearch field.
     */
    private Page getSearchPage() {
        if (searchPage == null) {
            searchPage = ContentfulUtil.Companion.getFeatureSearch().getDefaultPage();
        }
        return searchPage;
    }

    /**
     * Empties the local recent-search table at once, then asks the server to clear its list once a
     * token is ready. There is no login check here. Both outcomes of the server call are only
     * logged, and the local table is not restored when it fails.
     */
    public void clearSearch() {

        UserListDataBase db = UserListDataBase.getAppDatabase(CreateApp.getInstance().getApplicationContext());
        db.RecentSearchDao().deleteAll();
        mTokenRefreshHelper.init(context, token -> BaseRetrofit.callRetrofit(MpxApi.getInstance(context)
                .clearSearchList(), new BaseCallback<SearchResponse>() {
            @Override
            public void onFailure(Call<SearchResponse> call, Throwable t) {
                Logger.e("clearSearch failed " + t.getMessage());
            }

            @Override
            public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response) {
                Logger.e("clearSearch response " + response.body());
            }
        }, context));
    }

    /**
     * Wraps the three-argument getSearchComponent result in a new PageComponentFragment, so each
     * call also logs a search analytics event.
     */
    public PageComponentFragment createSearchResultFragment(String searchQuery, String searchMode, boolean isSearchScreen) {
        return PageComponentFragment.newInstance(getSearchComponent(searchQuery, searchMode, isSearchScreen));
    }

    /**
     * Linear scan of the search page's components, matching identifierExt case-insensitively. The
     * first match wins, components with a null identifierExt are skipped, and null comes back when
     * the page, its list or a match is missing.
     */
    public PageComponent getComponent(String identifier) {
        if (getSearchPage() != null && getSearchPage().getPageComponents() != null && getSearchPage().getPageComponents().size() > 0) {
            for (PageComponent pageComponent : getSearchPage().getPageComponents()) {
                if (pageComponent.getIdentifierExt() != null && pageComponent.getIdentifierExt().equalsIgnoreCase(identifier)) {
                    return pageComponent;
                }
            }
        }
        return null;
    }

    /**
     * Falls back to the static "default_component" theme when the component or its theme is
     * missing.
     */
    public Theme getComponentTheme(String identifier) {
        PageComponent component = getComponent(identifier);
        if (component != null && component.getTheme() != null) {
            return component.getTheme();
        } else {
            return ThemeEngine.getInstance().getStaticPageTheme("default_component");
        }
    }

    public LoadSettings getFeatureSearch() {
        if (featureSearch == null) {
            featureSearch = ContentfulUtil.Companion.getFeatureSearch();
        }
        return featureSearch;
    }

    /**
     * Parses a comma-separated list of key=value pairs into a map. Entries without '=' are
     * dropped, only the text between the first and second '=' is kept as the value, and a repeated
     * key keeps its last value. Example: "a=1,b={user_id},c" gives {a=1, b=profile id} when a user
     * id exists and {a=1} otherwise. Null input returns null, not an empty map.
     */
    public Map<String, String> getFilteredParams(String params) {
        if (params == null) return null;

        String[] paramsData = params.split(",");
        Map<String, String> filteredParams = new HashMap<>();

        for (String paramsDatum : paramsData) {
            String[] split = paramsDatum.split("=");
            if (split.length > 1) {
                if (split[1] != null && split[1].contains("{user_id}")) {
                    // The whole value is replaced, not only the placeholder, so "pre{user_id}"
                    // also becomes just the profile id; without a user id the key is omitted.
                    if (MediaContentUtil.Companion.getUserId() != null) {
                        String profileId = new ProgramInfo().getProfileId();
                        filteredParams.put(split[0], profileId);
                    }
                } else {
                    filteredParams.put(split[0], split[1]);
                }
            }
        }
        return filteredParams;
    }

    /**
     * Hands the local list to the callback at once, limited to maxCount rows by the DAO query. For
     * logged-in users it then fetches the server list and overwrites the local table through
     * mapRecentSearchItems. The callback is not called again when server data arrives, so the UI
     * sees it only on a later call.
     */
    public void getRecentSearchList(final int maxCount) {
        UserListDataBase db = UserListDataBase.getAppDatabase(CreateApp.getInstance().getApplicationContext());
        List<RecentSearchItem> recentSearchList = db.RecentSearchDao().getLimitedRecentSearchItems(maxCount);
        // Copied into an ArrayList, the type the callback receives.
        ArrayList<RecentSearchItem> recentSearchItems = new ArrayList<>(recentSearchList);
        searchHelperCallback.onRecentSearchListAvailable(recentSearchItems);
        if (CreateApp.isLoggedIn()) {

            mTokenRefreshHelper.init(context, token -> {
                BaseRetrofit.callRetrofit(MpxApi.getInstance(context)
                        .getRecentSearchList(maxCount, getSchemaParamForSearchComponent(SEARCH_COMPONENT_ID.COMPONENT_SEARCH_HISTORY)), new BaseCallback<SearchResponse>() {
                    @Override
                    public void onFailure(Call<SearchResponse> call, Throwable t) {
                        Logger.e("getRecentSearchList failed " + t.getMessage());
                        LogglyEvent event = new LogglyEvent();
                        event.setState(Loggly.LogglyLevel.ERROR);
                        event.setFallbackErrorCode(ErrorCodes.API_ERROR);
                        event.setErrorMessage(t.getMessage());
                        event.setRegion("Search");

                        // Building the details reads the request URL; any exception there is
                        // swallowed so that the error event is still logged, just without details.
                        try {
                            LogglyEvent.Details2 details = new LogglyEvent.Details2();
                            details.setTitle(call.request().url().toString());
                            details.setSubtitle(t.getMessage());
                            details.setLabel(getClass().getSimpleName());
                            event.setDetails(details);
                        } catch (Exception exception) {
                        }
                        Loggly.logIfEnabled(event);
                    }

                    @Override
                    public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response) {
                        // An empty or missing server list leaves local rows untouched here, unlike
                        // saveSearchList, which clears them in that case.
                        if (response.body() != null && response.body().getSearchList() != null && !response.body().getSearchList().isEmpty()) {
                            mapRecentSearchItems(response.body().getSearchList());
                        }
                    }
                }, context);
            });
        }
    }

    /**
     * Logs the search analytics event and returns the configured search component itself, with its
     * playlist's query and mode overwritten, or null when the page has no such component. Because
     * getComponent returns the cached page's own object, these changes stay on it. When that
     * component has dimensions, the same object is changed in place, so the forced values (edge
     * radius 0.25, hidden component title, subtype "search") are also written back into the
     * configured component.
     */
    public PageComponent getSearchComponent(String searchQuery, String searchMode) {
        AnalyticHelper.logEvent(new Attributes().setSearchTerm(searchQuery), "search");
        Logger.e("search query " + searchQuery);

        PageComponent searchPageComponent = getComponent(SEARCH_COMPONENT_ID.COMPONENT_SEARCH);
        PageComponent component = new PageComponent(SEARCH_COMPONENT_ID.COMPONENT_SEARCH);
        component.setTitle(Translations.translate("search_result_title"));
        if (searchPageComponent != null && searchPageComponent.getTheme() != null) {
            component.setTheme(searchPageComponent.getTheme());
        } else {
            component.setTheme(ThemeEngine.getInstance().getStaticPageTheme("default_component"));
        }

        // Takes the configured dimensions object itself, not a copy; without one, a new grid with
        // the ratio string "1.778" and medium size is created.
        Dimensions dimensions = (searchPageComponent != null && searchPageComponent.getDimensions() != null) ? searchPageComponent.getDimensions() :
                new Dimensions(Dimensions.LayoutType.GRID, "1.778", Dimensions.Size.MEDIUM);
        // A configured top-label flag is kept; a null flag or missing dimensions means the label
        // is hidden.
        if (searchPageComponent != null && searchPageComponent.getDimensions() != null && searchPageComponent.getDimensions().getShowItemTopLabel() != null) {
            dimensions.setShowItemTopLabel(searchPageComponent.getDimensions().getShowItemTopLabel());
        } else {
            dimensions.setShowItemTopLabel(false);
        }
        dimensions.setItemEdgeRadius(0.25f);
        // A line limit of 0 or less counts as unset and becomes 2; a configured 3 stays 3, and 0
        // becomes 2.
        if (searchPageComponent != null && searchPageComponent.getDimensions() != null && searchPageComponent.getDimensions().getMaxItemTitleLines() > 0) {
            dimensions.setMaxItemTitleLines(searchPageComponent.getDimensions().getMaxItemTitleLines());
        } else {
            dimensions.setMaxItemTitleLines(2);
        }
        dimensions.setShowComponentTitle(false);
        if (searchPageComponent != null && searchPageComponent.getDimensions() != null && searchPageComponent.getDimensions().getMaxItemTopLabelLines() > 0) {
            dimensions.setMaxItemTopLabelLines(searchPageComponent.getDimensions().getMaxItemTopLabelLines());
        } else {
            dimensions.setMaxItemTopLabelLines(2);
        }
        // Only a configured true survives; false and missing dimensions both end as false.
        if (searchPageComponent != null && searchPageComponent.getDimensions() != null && searchPageComponent.getDimensions().getShowItemBottomLabel()) {
            dimensions.setShowItemBottomLabel(searchPageComponent.getDimensions().getShowItemBottomLabel());
        } else {
            dimensions.setShowItemBottomLabel(false);
        }
        dimensions.setSubType("search");
        component.setDimensions(dimensions);

        if (searchPageComponent != null) {
            component.setTagConfiguration(searchPageComponent.getTagConfiguration());
        }

        if (searchPageComponent != null) {
            searchPageComponent.getPlaylist().setSearchQuery(searchQuery);
            searchPageComponent.getPlaylist().setSearchMode(searchMode);
        }
        return searchPageComponent;
    }

    /**
     * Builds a fresh result component around a new "search" playlist, copying theme, dimensions
     * and label rules from the configured search component or falling back to defaults. The title
     * is the translated result title on the search screen and the query itself elsewhere. As in
     * the two-argument version, configured dimensions are shared, not copied, so the settings
     * below also change the configured component's dimensions.
     */
    public PageComponent getSearchComponent(String searchQuery, String searchMode, boolean isSearchScreen) {
        AnalyticHelper.logEvent(new Attributes().setSearchTerm(searchQuery), "search");
        Logger.e("search query " + searchQuery);

        PageComponent searchPageComponent = getComponent(SEARCH_COMPONENT_ID.COMPONENT_SEARCH);
        PageComponent component = new PageComponent(SEARCH_COMPONENT_ID.COMPONENT_SEARCH);
        component.setTitle(Translations.translate("search_result_title"));
        if (searchPageComponent != null && searchPageComponent.getTheme() != null) {
            component.setTheme(searchPageComponent.getTheme());
        } else {
            component.setTheme(ThemeEngine.getInstance().getStaticPageTheme("default_component"));
        }

        // Same selection as the two-argument version: the configured dimensions object is reused,
        // or a "1.778" medium grid is created.
        Dimensions dimensions = (searchPageComponent != null && searchPageComponent.getDimensions() != null) ? searchPageComponent.getDimensions() :
                new Dimensions(Dimensions.LayoutType.GRID, "1.778", Dimensions.Size.MEDIUM);
        if (searchPageComponent != null && searchPageComponent.getDimensions() != null && searchPageComponent.getDimensions().getShowItemTopLabel() != null) {
            dimensions.setShowItemTopLabel(searchPageComponent.getDimensions().getShowItemTopLabel());
        } else {
            dimensions.setShowItemTopLabel(false);
        }
        dimensions.setItemEdgeRadius(0.25f);
        // Limits of 0 or less fall back to 2 title lines, and the same rule applies to top-label
        // lines below.
        if (searchPageComponent != null && searchPageComponent.getDimensions() != null && searchPageComponent.getDimensions().getMaxItemTitleLines() > 0) {
            dimensions.setMaxItemTitleLines(searchPageComponent.getDimensions().getMaxItemTitleLines());
        } else {
            dimensions.setMaxItemTitleLines(2);
        }
        dimensions.setShowComponentTitle(false);
        if (searchPageComponent != null && searchPageComponent.getDimensions() != null && searchPageComponent.getDimensions().getMaxItemTopLabelLines() > 0) {
            dimensions.setMaxItemTopLabelLines(searchPageComponent.getDimensions().getMaxItemTopLabelLines());
        } else {
            dimensions.setMaxItemTopLabelLines(2);
        }
        if (searchPageComponent != null && searchPageComponent.getDimensions() != null && searchPageComponent.getDimensions().getShowItemBottomLabel()) {
            dimensions.setShowItemBottomLabel(searchPageComponent.getDimensions().getShowItemBottomLabel());
        } else {
            dimensions.setShowItemBottomLabel(false);
        }
        component.setDimensions(dimensions);

        // The playlist carries the query, the mode, the result cap from the feature settings'
        // maxItems and, for kid profiles only, the configured filter tag as its params.
        Playlist playlist = new Playlist("search");
        playlist.setType("search");
        playlist.setSearchQuery(searchQuery);
        playlist.setSearchMode(Integer.valueOf(isSearchScreen ? 0 : 1));
        playlist.setSearchMode(searchMode);
        playlist.setMaxResultCount(getFeatureSearch().getMaxItems());
        // The profile type is compared with "Kid" ignoring case; other profiles leave params unset
        // here.
        boolean isKidsProfile = new ProgramInfo().getProfileType().equalsIgnoreCase("Kid");
        if (isKidsProfile) {
            playlist.setParams(ContentfulUtil.Companion.getFeatureSearch() == null ? null : ContentfulUtil.Companion.getFeatureSearch().getFilterTag());
        }
        // The feature settings' search term goes into the playlist's ratio for title mode,
        // recent-search mode and a null mode; any other mode, such as "cast", sets it to null.
        if (SEARCH_CONSTANTS.SEARCH_MODE_TITLE.equalsIgnoreCase(searchMode)) {
            playlist.setRatio(getFeatureSearch().getSearchTerm());
        } else if (SEARCH_CONSTANTS.SEARCH_MODE_RECENT_SEARCH.equalsIgnoreCase(searchMode)) {
            playlist.setRatio(getFeatureSearch().getSearchTerm());
        } else {
            playlist.setRatio(searchMode == null ? getFeatureSearch().getSearchTerm() : null);
        }
        if (!isSearchScreen) {
            component.setTitle(searchQuery);
        }
        // Reached through getDimensions because the component now holds the dimensions object
        // chosen above.
        component.getDimensions().setSubType("search");
        component.setPlaylist(playlist);
        return component;
    }

    /**
     * Routes the request by the suggestion component's playlist source. The fixed source string
     * compared here sends it to RecommendationUtil with the prefetch count and the callback. Any
     * other non-null source is passed to the remote suggestion endpoint as its custom-fields
     * argument, together with the prefetch count and sort order. A null playlist or source does
     * nothing.
     */
    public void getSuggestions(String searchQuery) {
        PageComponent pageComponent = getComponent(SEARCH_COMPONENT_ID.COMPONENT_SEARCH_SUGGESTION);
        if (pageComponent.getPlaylist() != null && pageComponent.getPlaylist().getSource() != null &&
                "recombee".equalsIgnoreCase(pageComponent.getPlaylist().getSource())) {
            RecommendationUtil recommendationUtil = new RecommendationUtil();
            recommendationUtil.createRecombeeItem(getComponent(SEARCH_COMPONENT_ID.COMPONENT_SEARCH_SUGGESTION).getPlaylist(),
                    getFeatureSearch().getPrefetchCount(), searchQuery, null, searchHelperCallback);
            return;
        } else if (pageComponent.getPlaylist() != null && pageComponent.getPlaylist().getSource() != null) {
            int count = getFeatureSearch().getPrefetchCount();
            String sort = getFeatureSearch().getSortOrder();
            String customFields = pageComponent.getPlaylist().getSource();
            // Only a non-null body with content reaches the callback, and it is passed along with
            // the query it answers; a failure only logs an error event.
            MpxApi.getInstance().getSearchSuggestions(searchQuery, customFields, count, sort, null, new Callback<com.syrabex.create.rest.models2.Search>() {
                @Override
                public void onResponse(Call<com.syrabex.create.rest.models2.Search> call, Response<com.syrabex.create.rest.models2.Search> response) {
                    if (response.body() != null && response.body().getContent() != null &&
                            searchHelperCallback != null) {
                        searchHelperCallback.onSuggestionListAvailable(response.body()
                                .getContent(), searchQuery);
                    }
                }

                @Override
                public void onFailure(Call<com.syrabex.create.rest.models2.Search> call, Throwable t) {
                    LogglyEvent logglyEvent = new LogglyEvent();
                    logglyEvent.setQuality("Search Suggestion API failed");
                    logglyEvent.setState(Loggly.LogglyLevel.ERROR);
                    logglyEvent.setRegion("Search");
                    Loggly.logIfEnabled(logglyEvent);
                }
            });
        }
    }

    /**
     * Stores the picked result locally first, stamped with the current time in whole seconds
     * (12,345 ms becomes 12), then, for logged-in users, posts the search to the server.
     */
    public void saveSearch(String title, String type, String genre, String searchQuery, String searchMode, String feedId, Asset asset) {
        RecentSearchItem recentSearchItem = new RecentSearchItem();
        // The search key comes from the title argument while the title comes from the asset, so
        // the two can differ.
        recentSearchItem.setSearchKey(title);
        recentSearchItem.setGenre(genre);
        recentSearchItem.setType(type);
        recentSearchItem.setUpdatedTime(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
        recentSearchItem.setUid(asset.getUid());
        recentSearchItem.setTitle(asset.getTitle());
        recentSearchItem.setContentGuid(asset.getContentGuid());
        UserListDataBase db = UserListDataBase.getAppDatabase(CreateApp.getInstance().getApplicationContext());
        db.RecentSearchDao().insert(recentSearchItem);
        if (CreateApp.isLoggedIn()) {

            mTokenRefreshHelper.init(context, token -> {
                // The server record carries the query, type, the fixed platform string "Android",
                // location, language, mode and feedId; title, genre and the asset fields stay
                // local only.
                BaseRetrofit.callRetrofit(MpxApi.getInstance(context)
                        .saveSearch(new Search(searchQuery, type, "Android", new ProgramInfo().getLocation(),
                                        new ProgramInfo().getLanguage(), searchMode, feedId),
                                getSchemaParamForSearchComponent(SEARCH_COMPONENT_ID.COMPONENT_SEARCH_HISTORY)), new BaseCallback<SearchResponse>() {
                    @Override
                    public void onFailure(Call<SearchResponse> call, Throwable t) {
                        Logger.e("saveSearch failed " + t.getMessage());
                    }

                    @Override
                    public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response) {
                        Logger.e("saveSearch response " + response.body());
                    }
                }, context);
            });
        }
    }

    /**
     * Replaces the local table with up to maxResultSize entries from the server list, using a new
     * TokenRefreshHelper on each call and no login check. An empty or missing list clears the
     * local table, while a failed call leaves it unchanged.
     */
    public void saveSearchList(int maxResultSize) {

        new TokenRefreshHelper().init(context, token -> {
            BaseRetrofit.callRetrofit(MpxApi.getInstance(context)
                    .getRecentSearchList(maxResultSize, getSchemaParamForSearchComponent(SEARCH_COMPONENT_ID.COMPONENT_SEARCH_HISTORY)), new BaseCallback<SearchResponse>() {
                @Override
                public void onFailure(Call<SearchResponse> call, Throwable t) {
                    Logger.e("getRecentSearchList failed " + t.getMessage());
                }

                @Override
                public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response) {
                    if (response.body() != null && response.body().getSearchList() != null && !response.body().getSearchList().isEmpty()) {
                        mapRecentSearchItems(response.body().getSearchList());
                    } else {
                        UserListDataBase db = UserListDataBase.getAppDatabase(CreateApp.getInstance().getApplicationContext());
                        db.RecentSearchDao().deleteAll();
                    }
                }
            }, context);
        });
    }

    /**
     * Rebuilds the local table from server assets. Existing rows are indexed by uid, the table is
     * cleared, and each asset is inserted with its old updatedTime when its uid was already
     * stored, or with the current time in seconds when it is new. Example: stored uid A at time
     * 100 and the server list [A, B] give A with 100 and B with the current time.
     */
    private void mapRecentSearchItems(List<Asset> recentSearchItems) {
        UserListDataBase db = UserListDataBase.getAppDatabase(CreateApp.getInstance().getApplicationContext());
        List<RecentSearchItem> recentSearchList = db.RecentSearchDao().getAllRecentSearchItems();
        Map<String, RecentSearchItem> existingRecentSearchMap = new HashMap<>();
        for (RecentSearchItem item : recentSearchList) {
            // If stored rows share a uid, the last one read supplies the kept timestamp.
            existingRecentSearchMap.put(item.getUid(), item);
        }
        db = UserListDataBase.getAppDatabase(CreateApp.getInstance().getApplicationContext());
        // Must come after the index is built, because from here on the map holds the only copy of
        // the old timestamps.
        db.RecentSearchDao().deleteAll();
        for (Asset item : recentSearchItems) {
            RecentSearchItem recentSearchItem = new RecentSearchItem();
            recentSearchItem.setSearchKey(item.getTitle());
            recentSearchItem.setType(item.getType());
            recentSearchItem.setGenre(item.getFirstGenre());
            if (existingRecentSearchMap.containsKey(item.getUid()) && existingRecentSearchMap.get(item.getUid()) != null) {
                recentSearchItem.setUpdatedTime(existingRecentSearchMap.get(item.getUid()).getUpdatedTime());
            } else {
                recentSearchItem.setUpdatedTime(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
            }
            recentSearchItem.setUid(item.getUid());
            recentSearchItem.setTitle(item.getTitle());
            recentSearchItem.setContentGuid(item.getContentGuid());
            db = UserListDataBase.getAppDatabase(CreateApp.getInstance().getApplicationContext());
            db.RecentSearchDao().insert(recentSearchItem);
        }
    }

    /**
     * Limits and search-mode strings; SEARCH_MODE_TITLE and SEARCH_MODE_RECENT_SEARCH are compared
     * ignoring case in getSearchComponent.
     */
    public class SEARCH_CONSTANTS {
        public static final int MAX_SEARCH_RESULT_COUNT = 100;
        public static final int MAX_SEARCH_SUGGESTION_COUNT = 5;
        public static final int MAX_SEARCH_HISTORY_COUNT = 10;
        public static final int MIN_SEARCH_QUERY_LENGTH = 3;
        public static final int MAX_SEARCH_QUERY_LENGTH = 20;
        public static final String SEARCH_MODE_TITLE = "title";
        public static final String SEARCH_MODE_CAST = "cast";
        public static final String SEARCH_MODE_GENRE = "genre";
        public static final String SEARCH_MODE_MOVIE = "movie";
        public static final String SEARCH_MODE_SERIES = "series";
        public static final String SEARCH_MODE_DIRECTOR = "director";
        public static final String SEARCH_MODE_RECENT_SEARCH = "recentSearch";
        public static final String SEARCH_MODE_VOD = "vodLive";
        public static final String SEARCH_MODE_PODCAST = "podcast";
    }

    /**
     * Identifiers that getComponent matches against identifierExt, ignoring case.
     */
    public class SEARCH_COMPONENT_ID {
        public static final String COMPONENT_SEARCH = "component_search";
        public static final String COMPONENT_SEARCH_HISTORY = "component_search_history";
        public static final String COMPONENT_SEARCH_SUGGESTION = "component_search_suggestion";
        public static final String NO_SEARCH_RESULT_COMPONENT = "no_search_result_component";
    }
}
