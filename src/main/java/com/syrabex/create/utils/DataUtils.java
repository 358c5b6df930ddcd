/*
 * Utility methods that turn content models into what the listing and detail screens show. They
 * wrap asset and hotspot lists as listing items and pick image URLs by walking the format
 * preference arrays in IMAGE_QUALITY_ORDER. They also read titles, descriptions, ratings and
 * distributors from assets, and build or parse the string ids used for search, filter, hotspot and
 * recently-watched rows. Localized-text helpers choose between the current and default language
 * through LanguageHelper. The only shared state is the set of static tables, filled once in the
 * static block, and the app string cache, which getTitle(Map) writes to.
 */
package com.syrabex.create.utils;

import android.net.Uri;
import android.view.View;

import com.syrabex.create.CreateApp;
import com.syrabex.create.helpers.BirthDateHelper;
import com.syrabex.create.helpers.LanguageHelper;
import com.syrabex.create.models.ContentHolder;
import com.syrabex.create.models.MenuItem2;
import com.syrabex.create.mvvm.rest.models.mpx.asset.Asset;
import com.syrabex.create.mvvm.rest.models.mpx.filter.Image;
import com.syrabex.create.mvvm.rest.models.mpx.login.Profile;
import com.syrabex.create.rest.models.ConfigData;
import com.syrabex.create.rest.models.ContentSection;
import com.syrabex.create.rest.models.ContentItem;
import com.syrabex.create.rest.models.ImageInfo;
import com.syrabex.create.rest.models.LocalizedText;
import com.syrabex.create.rest.models.MediaItem2;
import com.syrabex.create.mvvm.rest.models.mpx.login.Account;
import com.syrabex.create.rest.models2.OrderHistoryItem;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import constants.CastFlags.FilterKeys;
import constants.CastFlags.ImageFormat;

import com.syrabex.create.presenters.ListingPresenter.AssetItem;
import com.syrabex.create.presenters.ListingPresenter.AssetListItem;
import com.syrabex.create.presenters.ListingPresenter.HotspotListItem;

public class DataUtils {
    /**
     * Each array lists format names from most to least preferred; the image pickers walk it front
     * to back and stop at the first acceptable match.
     */
    private static final String[] POSTER_ORDER = {"a-iPad-DVD-x2", "a-Web-DVD", "a-iPad-DVD", "original"};
    private static final String[] LANDSCAPE_ORDER = {"a-Web-Mov", "a-Web-Splash", "splash", "a-iPad-Mov", "a-iPad-Frm-x2", "a-Web-Tile", "a-iPad-Frm", "backend_large", "backend_small"};
    /**
     * Prefix of the pipe-delimited search id that createSearchData builds and isSearchData
     * recognizes.
     */
    private static final String SEARCH_HEAD = "search|";
    private static final String RECENTLY = "recently";
    private static final String[] SQUARE_ORDER = {"SQ_600", "SQ_1200"};

    /**
     * Maps an ImageFormat key to its preference array; filled once in the static block and only
     * read afterwards.
     */
    private static final Map<String, String[]> IMAGE_QUALITY_ORDER = new HashMap<>();

    /**
     * Because callers use matches(), the id must begin with one of the filter keys; group 1 is
     * that key and group 2 is everything after it, which getFilterDataUrlPart returns.
     */
    private static final Pattern FILTER_PATTERN = Pattern.compile("(" + FilterKeys.GENRE
            + "|" + FilterKeys.LANGUAGE + "|" + FilterKeys.RELEASE_YEAR + "|" + FilterKeys.RATING + "|" + FilterKeys.SORTING + "|"
            + FilterKeys.CAST + "|" + FilterKeys.SOURCE + ")(.*)");
    /**
     * Group 1 is the text after the hotspot key.
     */
    private static final Pattern HOTSPOT_PATTERN = Pattern.compile(FilterKeys.HOTSPOT + "(.*)");

    /**
     * Captures what follows an "en:" prefix, so "en:Movies" yields "Movies"; used by
     * splitLocalizeLanguage through matchWith.
     */
    private static final Pattern ENGLISH_TITLE = Pattern.compile("en:(.*)");

    static {
        IMAGE_QUALITY_ORDER.put(ImageFormat.POSTER, POSTER_ORDER);
        IMAGE_QUALITY_ORDER.put(ImageFormat.LANDSCAPE, LANDSCAPE_ORDER);
        IMAGE_QUALITY_ORDER.put(ImageFormat.SQUARE, SQUARE_ORDER);
    }

    /**
     * Wraps each asset in an AssetItem and keeps the input order; an empty list gives an empty
     * result.
     */
    public static List<AssetListItem> convertAssetList(List<com.syrabex.create.mvvm.rest.models.mpx.asset.Asset> assetList) {
        List<AssetListItem> items = new ArrayList<>();

        for (Asset asset : assetList) {
            AssetItem item = new AssetItem(asset);
            items.add(item);
        }

        return items;
    }

    /**
     * Same as convertAssetList but with HotspotListItem, so hotspots and assets can share one
     * AssetListItem list.
     */
    public static List<AssetListItem> convertHotspotList(List<ContentItem> hotspots) {
        List<AssetListItem> items = new ArrayList<>();

        for (ContentItem hotspot : hotspots) {
            HotspotListItem item = new HotspotListItem(hotspot);
            items.add(item);
        }

        return items;
    }

    /**
     * Only the English name of the menu item is copied, under key "en"; other languages are not
     * carried over.
     */
    public static LocalizedText createPageTitle(MenuItem2 menuItem2) {
        LocalizedText localizedText = new LocalizedText();

        localizedText.put("en", menuItem2.getLocalizedName("en"));

        return localizedText;
    }

    /**
     * Encodes a search as "search|query|account", e.g. ("cats", "42") gives "search|cats|42";
     * getSearchQuery and getSearchProfile read the fields back by position.
     */
    public static String createSearchData(String query, String accountId) {
        return SEARCH_HEAD + query + "|" + accountId;
    }

    /**
     * Get the age out of a date
     */

    public static String getAge(String dateStr) {

        // A null date, or one that splits into fewer than three parts, gives null instead of an
        // age.
        if (dateStr == null) return null;

        String[] dateSplit = BirthDateHelper.splitDate(dateStr);
        if (dateSplit.length < 3) return null;

        // Only the third part of the split date is passed on to getAgeFromYear.
        String age = BirthDateHelper.getAgeFromYear(dateSplit[2]);

        return age;
    }

    /**
     * Returns the first tag starting with "partner_" with that text removed, e.g. "partner_acme"
     * gives "acme"; null for a null asset, missing tags or no match.
     */
    public static String getBrandKey(Asset asset) {
        if (asset == null || asset.getTags() == null || asset.getTags().isEmpty()) {
            return null;
        }

        for (String tag : asset.getTags()) {
            if (tag.startsWith("partner_")) {
                return tag.replace("partner_", "");
            }
        }

        return null;
    }

    private static String getCampaignId(OrderHistoryItem orderHistoryItem, boolean isCoupon) {
        return "-";
    }

    /**
     * Same scheme with the "ga_cat_" prefix; null entries in the list are skipped, and a null list
     * gives null.
     */
    public static String getContentCategory(List<String> tagList) {

        if (tagList == null) {
            return null;
        }

        for (String tag : tagList) {
            if (tag != null && tag.startsWith("ga_cat_")) {
                return tag.replace("ga_cat_", "");
            }
        }
        return null;
    }

    /**
     * The first non-null value wins, in this order: partner tag, the asset's distributor name, the
     * media item's provider name. The asset must not be null, since getDistributorName is called
     * on it whenever getBrandKey returns null.
     */
    public static String getContentDistributor(Asset asset, MediaItem2 mediaItem2) {
        String distributor = getBrandKey(asset);
        if (distributor == null) {
            distributor = asset.getDistributorName();
        }
        if (distributor == null && mediaItem2 != null) {
            distributor = mediaItem2.getProviderName();
        }
        return distributor;
    }

    /**
     * Returns an empty string rather than null when there is no asset; getShortDescription falls
     * back to this method.
     */
    public static String getDescription(Asset asset) {
        if (asset != null) {
            return asset.getDescription();
        }

        return "";
    }

    /**
     * Returns the part of a filter id after its key, or null when the id does not start with a
     * filter key; the id must not be null.
     */
    public static String getFilterDataUrlPart(String id) {
        Matcher matcher = FILTER_PATTERN.matcher(id);
        if (matcher.matches()) {
            return matcher.group(2);
        }
        return null;
    }

    /**
     * Puts ", " only between items, e.g. ["Drama", "Comedy"] gives "Drama, Comedy"; an empty list
     * gives "" and a null list gives null.
     */
    public static String getGenresString(List<String> genres) {
        if (genres == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < genres.size(); i++) {
            builder.append(genres.get(i));
            if (i != genres.size() - 1) {
                builder.append(", ");
            }
        }

        return builder.toString();
    }

    public static int getMaximumLimit(ContentHolder contentHolder) {
        return 2;
    }

    public static int getMinimumLimit(ContentHolder contentHolder) {
        return 1;
    }

    /**
     * Returns the text after the hotspot key, or null when the id does not match.
     */
    public static String getHotspotDataUrlPart(String id) {
        Matcher matcher = HOTSPOT_PATTERN.matcher(id);
        if (matcher.matches()) {
            return matcher.group(1);
        }
        return null;
    }

    /**
     * The outer loop runs over the preference order and the inner loop over the images, so the
     * format ranking beats list position. A poster candidate must be taller than wide and any
     * other format wider than tall; a wrongly shaped candidate is skipped. E.g. POSTER with
     * [a-Web-DVD 300x450, a-iPad-DVD-x2 800x600]: x2 is checked first but is wider, so a-Web-DVD
     * is chosen. With no acceptable match the first image is returned; null only for a null or
     * empty list.
     */
    private static String getImageByFormat(List<Image> images, String format) {
        String[] qualityOrder = IMAGE_QUALITY_ORDER.get(format);
        if (qualityOrder != null && images != null) {
            for (String formatItem : qualityOrder) {
                for (Image imageItem : images) {
                    if (formatItem.equals(imageItem.getFormat())) {
                        if (ImageFormat.POSTER.equalsIgnoreCase(format)) {
                            if (imageItem.getWidth() < imageItem.getHeight())
                                return imageItem.getUrl();
                        } else if (imageItem.getWidth() > imageItem.getHeight()) {
                            return imageItem.getUrl();
                        }
                    }
                }
            }
        }
        if (images != null && images.size() > 0)
            return images.get(0).getUrl();
        return null;
    }

    /**
     * Ranks the ConfigData size map by the same preference array, without any shape check. If no
     * preferred key is present, the value of whatever entry the map's iterator yields first is
     * returned. Null when the config or its sizes are missing or empty.
     */
    private static String getImageByFormatFromMap(ConfigData configData, String format) {
        if (configData != null && configData.getSizes() != null && configData.getSizes().size() != 0) {

            String[] qualityOrder = IMAGE_QUALITY_ORDER.get(format);
            if (qualityOrder != null) {
                for (String formatItem : qualityOrder) {
                    if (configData.getSizes().get(formatItem) != null) {
                        return configData.getSizes().get(formatItem).getValue();
                    }
                }
            }
            return configData.getSizes().values().iterator().next().getValue();
        }
        return null;
    }

    /**
     * Same ranking as getImageByFormat, but it returns the Image itself and ignores width and
     * height, so the first format match wins whatever its shape.
     */
    public static Image getImageObjByFormat(List<Image> images, String format) {

        String[] qualityOrder = IMAGE_QUALITY_ORDER.get(format);
        if (qualityOrder != null && images != null) {
            for (String formatItem : qualityOrder) {
                for (Image imageItem : images) {
                    if (formatItem.equals(imageItem.getFormat())) {
                        return imageItem;
                    }
                }
            }
        }

        if (images != null && images.size() > 0)
            return images.get(0);
        return null;
    }

    /**
     * {@link Account} Extension
     */

    public static String getLanguageCode(Account account) {
        // A null account gives null; otherwise the Profile overload reads the
        // "language_preference" detail.
        if (account == null) {
            return null;
        }

        return getLanguageCode(account.getProfile());
    }

    // Get the text based on your default language settings
    public static String getLocalizedText(String localeText) {
        // Null and empty input both give ""; otherwise the result comes from the first '|'
        // segment, as handled by splitLocalizeLanguage.
        if (localeText == null) {
            return "";
        }
        if (localeText.isEmpty()) return "";
        return splitLocalizeLanguage(localeText);
    }

    /**
     * Poster pick, so the result is a portrait image of a preferred format or else the first image
     * in the list.
     */
    public static String getPosterImage(List<Image> images) {
        return getImageByFormat(images, ImageFormat.POSTER);
    }

    public static String getRating(Asset asset) {
        // Only the first parental-control entry is read, and its rating is upper-cased, e.g.
        // "pg-13" gives "PG-13".
        if (asset == null || asset.getParentalControl() == null || asset.getParentalControl().size() == 0 || asset.getParentalControl().get(0).getRating() == null) {
            return null;
        }

        return asset.getParentalControl().get(0).getRating().toUpperCase();
    }

    public static String getSearchProfile(String searchData) {
        // The pipe is escaped because split takes a regex; index 2 is the account part written by
        // createSearchData.
        String[] s = searchData.split("\\|");
        return s[2];
    }

    public static String getSearchQuery(String searchData) {
        // Index 1 is the query part written by createSearchData.
        String[] s = searchData.split("\\|");
        return s[1];
    }

    public static String getShortDescription(Asset asset) {
        // Tries the short, then the medium, then the full description. The asset must not be null,
        // because its getters are called before getDescription's null check.
        if (!Strings.isNullOrEmpty(asset.getShortDescription())) {
            return asset.getShortDescription();
        }
        if (!Strings.isNullOrEmpty(asset.getMediumDescription())) {
            return asset.getMediumDescription();
        }
        return getDescription(asset);
    }

    public static String getSubTitle(Asset asset) {
        String subTitle = null;
        if (asset != null) {
            // Falls back to the main title when there is no subtitle; a null asset gives null.
            if (asset.getSubTitle() != null) {
                subTitle = asset.getSubTitle();
            } else {
                subTitle = asset.getTitle();
            }
        }

        return subTitle;
    }

    /**
     * Landscape config is ranked through getImageByFormatFromMap; frame config is used only
     * through one fixed size key. Gives null for an empty map or when neither applies; the map
     * itself must not be null.
     */
    public static String getThumbImage(Map<String, ConfigData> display) {
        if (display.size() != 0) {
            if (display.get(ImageFormat.LANDSCAPE) != null) {
                return getImageByFormatFromMap(display.get(ImageFormat.LANDSCAPE), ImageFormat.LANDSCAPE);
            } else if (display.get(ImageFormat.FRAME) != null && display.get(ImageFormat.FRAME).getSizes() != null
                    && display.get(ImageFormat.FRAME).getSizes().size() > 0 && display.get(ImageFormat.FRAME).getSizes().get("a-iPad-Frm-x2") != null) {
                return display.get(ImageFormat.FRAME).getSizes().get("a-iPad-Frm-x2").getValue();
            }
        }
        return null;
    }

    public static String getTitle(MediaItem2 mediaItem2) {
        String title = null;

        return title;
    }

    /**
     * Method used to get media type from the url
     */
    public static String getUrlMediaType(String playUrl) {
        // Only the URI path is tested, so a query string does not interfere, e.g.
        // ".../clip.m3u8?t=1" gives "m3u8". A path that merely contains "mpeg-dash" also counts as
        // "mpd". Anything unrecognized, or any exception (which is logged), gives "".
        try {
            String path = Uri.parse(playUrl).getPath();
            if (path != null) {
                if (path.endsWith(".mp4")) {
                    return "mp4";
                } else if (path.endsWith(".mpd")) {
                    return "mpd";
                } else if (path.endsWith(".m3u8")) {
                    return "m3u8";
                } else if (path.endsWith(".mp3")) {
                    return "mp3";
                } else if (path.contains("mpeg-dash")) {
                    return "mpd";
                }
            }
        } catch (Exception e) {
            Logger.e(e);
        }
        return "";
    }

    /**
     * Landscape pick, so the result is wider than tall or else the first image in the list.
     */
    public static String getVideoFrameImage(List<Image> images) {
        return getImageByFormat(images, ImageFormat.LANDSCAPE);
    }

    private static boolean hasOrdersExpired(List<OrderHistoryItem> ordersActual) {
        return true;
    }

    public static boolean isFilterData(String id) {
        // A whole-string match is needed, but the trailing wildcard lets anything follow the
        // filter key.
        Matcher matcher = FILTER_PATTERN.matcher(id);
        return matcher.matches();
    }

    public static boolean isHotspotData(String id) {
        Matcher matcher = HOTSPOT_PATTERN.matcher(id);
        return matcher.matches();
    }

    /**
     * Plain prefix checks; the id must not be null.
     */
    public static boolean isRecentlyWatched(String id) {
        return id.startsWith(RECENTLY);
    }

    public static boolean isSearchData(String id) {
        return id.startsWith(SEARCH_HEAD);
    }

    /**
     * Returns group 1 on a full match, otherwise the text unchanged, so strings without the prefix
     * pass through as they are.
     */
    private static String matchWith(Pattern pattern, String text) {
        Matcher matcher = pattern.matcher(text);
        if (matcher.matches()) {
            return matcher.group(1);
        }
        return text;
    }

    public static void setViewGone(View view, boolean isGone) {
        // A null view is ignored; false means VISIBLE and this method never sets INVISIBLE.
        if (view == null) {
            return;
        }

        if (isGone) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sorts the given list in place; every season number must be non-null, since compareTo is
     * called on it. Swapping the operands gives descending order.
     */
    public static void sortSeasons(List<com.syrabex.create.mvvm.rest.models.mpx.asset.Asset> seasons, boolean isAsc) {
        Collections.sort(seasons, (s1, s2) -> {
            if (isAsc) {
                return s1.getSeasonNumber().compareTo(s2.getSeasonNumber());
            } else {
                return s2.getSeasonNumber().compareTo(s1.getSeasonNumber());
            }
        });
    }

    /**
     * Only the first '|' segment is used. With the default language active, an "en:" prefix is
     * stripped, e.g. "en:Home|fr:Accueil" gives "Home"; otherwise the segment is returned as is,
     * prefix included.
     */
    private static String splitLocalizeLanguage(String localeText) {
        String[] localizeLangArr = localeText.split("\\|");
        if (LanguageHelper.isDefaultLanguage()) {
            return matchWith(ENGLISH_TITLE, localizeLangArr[0]);
        } else {
            return localizeLangArr[0];
        }
    }


    /**
     * Every occurrence of the three prefixes is removed, e.g. "series-123" gives "123"; null gives
     * "".
     */
    public static String stripId(String id) {
        if (id == null) {
            return "";
        }
        id = id.replace("media-", "")
                .replace("series-", "")
                .replace("season-", "");
        return id;
    }

    /**
     * Shows two-digit fields, with hours only when there is at least one full hour: 3725 gives
     * "01:02:05", 125 gives "02:05", and null or 0 gives "00:00". Locale.ENGLISH keeps ASCII
     * digits.
     */
    public static String timeInSecondsToString(Integer seconds) {
        String timestring = null;
        if (seconds == null || seconds == 0) seconds = 0;
        int hourInFirst = seconds / 3600;
        if (hourInFirst > 0) {
            int minutesInFirst = (seconds % 3600) / 60;
            int secondsInHourFirst = seconds % 60;
            timestring = String.format(Locale.ENGLISH, "%02d:%02d:%02d", hourInFirst, minutesInFirst, secondsInHourFirst);
        } else {
            int minutesInFirst = (seconds % 3600) / 60;
            int secondsInHourFirst = seconds % 60;
            timestring = String.format(Locale.ENGLISH, "%02d:%02d", minutesInFirst, secondsInHourFirst);
        }
        return timestring;
    }


    /**
     * A null profile or null details give null; otherwise the "language_preference" entry, which
     * may itself be null.
     */
    public static String getLanguageCode(Profile profile) {
        if (profile == null) {
            return null;
        }

        if (profile.getDetails() == null) {
            return null;
        }

        return profile.getDetails().get("language_preference");
    }

    public static String getTitle(ContentSection section) {
        return null;
    }

    /**
     * {@link ContentItem} Extensions
     */

    public static String getDescription(ContentItem item) {
        // Returns the localized name for the current language tag, which is null if that tag has
        // no entry; a missing item or name map gives "".
        if (null != item && null != item.getLocalizedNames()) {
            return item.getLocalizedNames().get(LanguageHelper.getCurrentLanguageTag());
        }

        return "";
    }

    /**
     * {@link Asset} Extensions
     */

    public static String getTitle(Asset asset) {
        // The episode title is preferred over the main title; a null asset gives null.
        String title = null;

        if (asset != null) {
            if (asset.getEpisodeTitle() != null) {
                title = asset.getEpisodeTitle();
            } else {
                title = asset.getTitle();
            }
        }
        return title;
    }

    /**
     * Looks up the current language first. When it differs from the default, a missing or empty
     * entry is replaced by the default-language name, and the cache gets an entry mapping the
     * shown title to the default-language name. E.g. current "fr" with {fr:"", en:"Home"} gives
     * "Home" and caches Home→Home. When current equals default, nothing is cached and the entry is
     * returned as found, possibly null or empty.
     */
    public static String getTitle(Map<String, String> localizedNames) {
        if (localizedNames == null) return null;
        String title = localizedNames.get(LanguageHelper.getCurrentLanguageTag());
        if (!LanguageHelper.getDefaultLanguage().equalsIgnoreCase(LanguageHelper.getCurrentLanguageTag())) {
            if (title != null) {
                if (title.isEmpty()) {
                    title = localizedNames.get(LanguageHelper.getDefaultLanguage());
                }
                CreateApp.getStringCache()
                        .put(title, localizedNames.get(LanguageHelper.getDefaultLanguage()));
            } else {
                title = localizedNames.get(LanguageHelper.getDefaultLanguage());
                CreateApp.getStringCache().put(title,
                        localizedNames.get(LanguageHelper.getDefaultLanguage()));
            }
        }
        return title;
    }

    /**
     * Returns the first image whose URL contains "square" in any letter case. Otherwise it returns
     * the first image's URL if that entry is non-null, else null.
     */
    public static String getThumbImage(ContentItem item) {

        String imageUrl = null;

        if (item != null && item.getImages() != null && item.getImages().size() > 0) {

            for (ImageInfo imageInfo : item.getImages()) {
                if (imageInfo != null && imageInfo.getUrl() != null && imageInfo.getUrl().toLowerCase().contains("square")) {
                    return imageInfo.getUrl();
                }
            }
            if (item.getImages().get(0) != null) {
                return item.getImages().get(0).getUrl();
            }
        }

        return imageUrl;
    }

    public static String getTitle(ContentItem item) {

        return "";

    }
}
