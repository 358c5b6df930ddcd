/*
 * Describes where a component's media comes from and how to fetch it. It holds an identifier
 * naming the data source, a type string matched against the TYPE_ constants, query parameters kept
 * as one string, search and recommendation settings, paging limits, and optional preset entries.
 * getUrlParams and getRelatedUrlParams turn the params string into a key-value map, filling any
 * value that contains {user_id} from the stored profile id. getDataUrl appends that map to
 * identifiers that start with "filter". The copy constructor and the Parcel methods move a
 * playlist between components, with the parcel layout fixed by the order in writeToParcel.
 */
package com.syrabex.create.mvvm.views.models.view;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.syrabex.create.helpers.AppPreferences;
import com.syrabex.create.mvvm.util.MediaContentUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class Playlist implements Parcelable {
    public static final String TYPE_OTHER = "other";
    public static final String TYPE_RECOMMENDED = "recommended";
    /**
     * Has the same value as TYPE_RELATED, so a string comparison cannot tell the two apart.
     */
    public static final String TYPE_SPORTS_LIVE_EVENT_RELATED = "related";
    public static final String TYPE_RELATED = "related";
    public static final String TYPE_RELATED_PLAYER = "RelatedPlayer";
    public static final String TYPE_SEARCH_RESULT = "searchResults";
    public static final String TYPE_SEARCH = "search";
    public static final String TYPE_MOVIES = "movies";
    public static final String TYPE_EPISODE = "episodeList";
    public static final String TYPE_SERIES = "series";
    public static final String TYPE_SEASONS = "seasons";
    public static final String TYPE_RECOMMENDATION = "recommendation";
    public static final String TYPE_TRAILER = "trailer";
    public static final String TYPE_CATEGORY_PAGE = "category";
    public static final String TAG_CUSTOM_ID = "custom";
    public static final String TYPE_CATEGORY_LISTING = "categoryListing";


    /**
     * Has the same value as TYPE_EPG, so the two match the same type strings.
     */
    public static final String TYPE_LIVE_CHANNEL = "epg";
    public static final String TYPE_CHANNEL = "channelId";

    /**
     * The two spellings are separate constants with different values, so a check against one does
     * not match the other.
     */
    public static final String TYPE_FAVOURITE_LISTING = "favourites";
    public static final String TYPE_FAVORITE_LISTING = "favorites";
    public static final String FEED_ID = "feedId";

    public static final String TYPE_EPG = "epg";

    public static final String TYPE_RECENTLY_WATCHED = "recently_watched_component";
    public static final String TYPE_REEL = "reels";
    public static final String TYPE_LISTING = "listingParams";
    public static final String TYPE_PRODUCT = "product";
    public static final String TYPE_VIEW_ALL_LISTING = "listing";
    public static final String TYPE_MEDIA_ID = "mediaId";
    public static final String TYPE_APPLICATIONS = "applications";
    /**
     * Android uses this static field to rebuild playlists, including the one nested inside a
     * PageComponent parcel.
     */
    public static final Creator<Playlist> CREATOR = new Creator<Playlist>() {
        @Override
        public Playlist createFromParcel(Parcel in) {
            return new Playlist(in);
        }

        @Override
        public Playlist[] newArray(int size) {
            return new Playlist[size];
        }
    };
    /**
     * "identifier" contains the API endpoint that feeds the data.
     */
    private String identifier;

    /**
     * Compared against the TYPE_ constants above; setType also logs each new value.
     */
    private String type;

    /**
     * Media items that have to be ignored on this specific section
     */
    private ArrayList<MediaItem> ignoreMediaItems;

    /**
     * Indicates the query string params
     */
    private String params;

    private String data;
    private String searchQuery;

    /**
     * The preferred aspect ratio for the media items
     */
    private String ratio;
    private String searchMode;
    /**
     * Null means unset; the parcel marks this with a presence byte.
     */
    private Integer apiPageSize;
    /**
     * Numeric flag set through setSearchMode(Integer), starting at 0; writeToParcel unboxes it
     * with writeInt, so it must not be null then.
     */
    private Integer isSearchMode = 0;
    /**
     * Upper limit on results, 100 unless it is changed.
     */
    private int maxResultCount = 100;

    /**
     * Preset items; setEntries marks each one as curated data before storing the list.
     */
    private ArrayList<MediaItem> entries;

    private String recommendationRule;
    private String recommendationFilter;
    private String source;

    /**
     * Copies every setting except ignoreMediaItems, which stays null; entries is the same list
     * object as in the source. A null source yields a playlist with a null identifier,
     * maxResultCount 100 and isSearchMode 0.
     */
    public Playlist(Playlist otherCreatedPlaylist) {
        if (otherCreatedPlaylist != null) {
            this.identifier = otherCreatedPlaylist.identifier;
            this.type = otherCreatedPlaylist.type;
            this.entries = otherCreatedPlaylist.entries;
            this.params = otherCreatedPlaylist.params;
            this.data = otherCreatedPlaylist.data;
            this.searchQuery = otherCreatedPlaylist.searchQuery;
            this.ratio = otherCreatedPlaylist.ratio;
            this.searchMode = otherCreatedPlaylist.searchMode;
            this.apiPageSize = otherCreatedPlaylist.apiPageSize;
            this.maxResultCount = otherCreatedPlaylist.maxResultCount;
            this.recommendationRule = otherCreatedPlaylist.recommendationRule;
            this.recommendationFilter = otherCreatedPlaylist.recommendationFilter;
            this.source = otherCreatedPlaylist.source;
            this.isSearchMode = otherCreatedPlaylist.isSearchMode;
        }
    }

    /**
     * Only the identifier is set; all other fields take their defaults.
     */
    public Playlist(String identifier) {
        this.identifier = identifier;
    }

    public Playlist(Parcel in) {
        identifier = in.readString();
        type = in.readString();
        ignoreMediaItems = in.createTypedArrayList(MediaItem.CREATOR);
        params = in.readString();
        data = in.readString();
        searchQuery = in.readString();
        ratio = in.readString();
        searchMode = in.readString();
        // apiPageSize always takes a presence byte and an int. When the value is absent the int is
        // a placeholder 0 that must still be read so that later fields line up.
        if (in.readByte() == 0) {
            this.apiPageSize = null;
            in.readInt();
        } else {
            apiPageSize = in.readInt();
        }
        maxResultCount = in.readInt();
        recommendationRule = in.readString();
        recommendationFilter = in.readString();
        source = in.readString();
        isSearchMode = in.readInt();
        entries = in.createTypedArrayList(MediaItem.CREATOR);
    }

    public Integer getApiPageSize() {
        return apiPageSize;
    }

    public void setApiPageSize(Integer apiPageSize) {
        this.apiPageSize = apiPageSize;
    }

    public Integer getIsSearchMode() {
        return isSearchMode;
    }

    /**
     * This Integer overload sets the isSearchMode flag, while the String overload below sets
     * searchMode, a different field; which one runs depends on the argument's static type.
     */
    public void setSearchMode(Integer searchMode) {
        isSearchMode = searchMode;
    }

    public int getMaxResultCount() {
        return maxResultCount;
    }

    public void setMaxResultCount(int maxResultCount) {
        this.maxResultCount = maxResultCount;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getType() {
        return type;
    }

    public ArrayList<MediaItem> getIgnoreMediaItems() {
        return ignoreMediaItems;
    }

    public String getParams() {
        return params;
    }

    public String getData() {
        return data;
    }

    public String getSearchQuery() {
        return searchQuery;
    }

    public String getRatio() {
        return ratio;
    }

    public String getSearchMode() {
        return searchMode;
    }

    public String getRecommendationRule() {
        return recommendationRule;
    }

    public String getRecommendationFilter() {
        return recommendationFilter;
    }

    public String getSource() {
        // A missing source reads as an empty string, so this getter never returns null.
        return source != null ? source : "";
    }

    public ArrayList<MediaItem> getEntries() {
        return entries;
    }

    public void setType(String type) {
        this.type = type;
        // Logs each type change at error level under the tag "Playlist".
        Log.e("Playlist", "Type: " + type);
    }

    public void setIgnoreMediaItems(ArrayList<MediaItem> ignoreMediaItems) {
        this.ignoreMediaItems = ignoreMediaItems;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setSearchQuery(String searchQuery) {
        this.searchQuery = searchQuery;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public void setSearchMode(String searchMode) {
        this.searchMode = searchMode;
    }

    public void setRecommendationRule(String recommendationRule) {
        this.recommendationRule = recommendationRule;
    }

    public void setRecommendationFilter(String recommendationFilter) {
        this.recommendationFilter = recommendationFilter;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Need to set curatedData as true while setting entries
     */
    public void setEntries(ArrayList<MediaItem> entries) {
        // Marks every item as curated before the list is stored, changing the passed-in items in
        // place; a null list throws NullPointerException here.
        for (MediaItem item : entries) {
            item.setCuratedData(true);
        }
        this.entries = entries;
    }


    public Map<String, String> getUrlParams() {
        // No params string gives null, not an empty map, so callers must check for it.
        if (params == null) return null;
        // Pairs may be separated by commas or by '&': the string is split on ',', then on '&',
        // then each piece on '='. Example: "a=1&b=2,c=3" gives a=1, b=2, c=3. A piece without '=',
        // or one like "k=", is dropped because split removes trailing empty strings. From "k=x=y"
        // only "x" is kept, and a later duplicate key replaces an earlier one.
        String[] urlParam = params.split(",");
        Map<String, String> requestParam = new HashMap<>();
        for (String param : urlParam) {
            String[] keyValue = param.split("&");
            for (String key : keyValue) {
                String keyInner[] = key.split("=");
                if (keyInner.length > 1) {
                    // A value containing {user_id} is replaced by the stored profile id, but only
                    // when MediaContentUtil reports a user id; otherwise the key is left out
                    // entirely.
                    if (keyInner[1] != null && keyInner[1].contains("{user_id}")) {
                        if (MediaContentUtil.Companion.getUserId() != null) {
                            requestParam.put(keyInner[0], new AppPreferences().getProfileId());
                        }
                    } else {
                        requestParam.put(keyInner[0], keyInner[1]);
                    }
                }
            }

        }
        return requestParam;
    }

    public String getDataUrl() {
        StringBuilder stringBuilder = null;
        if (identifier != null) {
            // Only identifiers starting with "filter" get a query string; any other identifier, or
            // null, is returned unchanged.
            if (identifier.startsWith("filter")) {
                stringBuilder = new StringBuilder(identifier);
                Map<String, String> params = getUrlParams();
                // No '?' is added when the map is empty, for example when every piece was dropped.
                if (params != null && params.size() > 0) {
                    Set<String> ketSize = params.keySet();
                    String keySetStr[] = ketSize.toArray(new String[0]);
                    if (keySetStr != null) {
                        stringBuilder.append("?");
                        // Keys come in HashMap order, not in their order in params, with '&'
                        // between pairs and none after the last. Example: identifier "filter/x"
                        // with params "a=1" gives "filter/x?a=1".
                        for (int index = 0; index < keySetStr.length; index++) {
                            String value = params.get(keySetStr[index]);
                            stringBuilder.append(keySetStr[index]);
                            stringBuilder.append("=");
                            stringBuilder.append(value);
                            if (index != keySetStr.length - 1) {
                                stringBuilder.append("&");
                            }
                        }
                    }
                }
            }
        }

        if (stringBuilder != null) {
            return stringBuilder.toString();
        } else {
            return identifier;
        }
    }

    /**
     * Same as getUrlParams, except that only '&' separates pairs and a comma stays inside a value,
     * so "a=1,b=2" maps a to "1,b".
     */
    public Map<String, String> getRelatedUrlParams() {
        if (params == null)
            return null;
        String[] urlParam = params.split("&");
        Map<String, String> requestParam = new HashMap<>();
        for (String param : urlParam) {
            // Splitting again on '&' yields the single piece, since the outer split already
            // removed every '&'.
            String[] keyValue = param.split("&");
            for (String key : keyValue) {
                String keyInner[] = key.split("=");
                if (keyInner.length > 1) {
                    if (keyInner[1] != null && keyInner[1].contains("{user_id}")) {
                        if (MediaContentUtil.Companion.getUserId() != null) {
                            requestParam.put(keyInner[0], new AppPreferences().getProfileId());
                        }
                    } else {
                        requestParam.put(keyInner[0], keyInner[1]);
                    }
                }
            }

        }
        return requestParam;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here is the parcel format, and Playlist(Parcel) must read in exactly
        // this order.
        dest.writeString(identifier);
        dest.writeString(type);
        dest.writeTypedList(ignoreMediaItems);
        dest.writeString(params);
        dest.writeString(data);
        dest.writeString(searchQuery);
        dest.writeString(ratio);
        dest.writeString(searchMode);
        // Null writes a 0 byte plus a placeholder int so the layout is the same either way; the
        // reader then skips that int.
        if (apiPageSize == null) {
            dest.writeByte((byte) 0);
            dest.writeInt(0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(apiPageSize);
        }
        dest.writeInt(maxResultCount);
        dest.writeString(recommendationRule);
        dest.writeString(recommendationFilter);
        dest.writeString(source);
        // Unboxes isSearchMode, so a null value here throws NullPointerException.
        dest.writeInt(isSearchMode);
        dest.writeTypedList(entries);
    }
}
