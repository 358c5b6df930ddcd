/*
 * Builds playback stream URLs and handles small URL tasks: splitting queries, choosing asset
 * formats and detecting the media type from the path. It also keeps a client session id in
 * AppPreferences. The id is created on demand, cleared by updateUUID, and recorded in a JSON
 * history of about five recent ids. constructStreamUrl ties these together: it strips the original
 * query, appends fixed parameters and the session id, then re-appends the original pairs.
 */
package com.syrabex.create.mvvm.util;

import android.net.Uri;
import android.text.TextUtils;

import com.syrabex.create.helpers.AppPreferences;
import com.syrabex.create.mvvm.views.player.models.PlayerControlConfig;
import com.syrabex.create.mvvm.views.player.models.PlayerSize;
import com.syrabex.create.utils.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;

public class UrlUtil {

    /**
     * "a?x=1&y=2" gives ["x=1","y=2"]. Only the text between the first and second "?" is used. No
     * query, or "a?", gives null. The returned list has a fixed size.
     */
    public static List<String> getQueryParams(String url) {
        if (url != null && url.contains("?")) {
            List<String> paramsList = Arrays.asList(url.split("\\?"));
            if (paramsList.size() > 1) {
                List<String> queryList = Arrays.asList(paramsList.get(1).split("&"));
                if (!queryList.isEmpty()) {
                    return queryList;
                }
                // When the query splits into nothing, as with "a?&", the split around "?" is
                // returned instead.
                return paramsList;
            }
        }
        return null;
    }

    /**
     * Maps each query name to its first value, decoded. The result is null when the URL has no
     * query. Being a HashMap, it does not keep the original parameter order.
     */
    private static Map<String, String> queryMap(String url) {
        Uri uri = Uri.parse(url);
        Map<String, String> queryPairs = null;
        if (uri != null) {
            Set<String> queryNames = uri.getQueryParameterNames();
            if (queryNames != null && !queryNames.isEmpty()) {
                queryPairs = new HashMap();
                for (String queryName : queryNames) {
                    queryPairs.put(queryName, uri.getQueryParameter(queryName));
                }
            }
        }
        return queryPairs;
    }

    /**
     * When connected, portrait and full screen both use the full-screen controls' format. Other
     * modes fall through to the fixed format list. Disconnected playback uses the cast
     * configuration's format. A null mode skips the fixed fallback.
     */
    public static String getFormats(PlayerSize.Mode screenMode, boolean urlMediaType, boolean disconnected) {
        if (screenMode != null) {
            if (!disconnected) {
                switch (screenMode) {
                    case PORTRAIT: {
                        return getAssetFormat(ContentfulUtil.Companion.getPlayerConfiguration().getFullScreenPlayerControls(false), urlMediaType);
                    }
                    case FULLSCREEN: {
                        return getAssetFormat(ContentfulUtil.Companion.getPlayerConfiguration().getFullScreenPlayerControls(false), urlMediaType);
                    }
                }
            } else {
                return getAssetFormat(ContentfulUtil.Companion.getPlayerConfiguration().getcastConfigControl(), urlMediaType);
            }
            return "mpeg-dash+widevine,mpeg-dash+none,m3u+none,mpeg4";
        } else {
            if (!disconnected) {
                return getAssetFormat(ContentfulUtil.Companion.getPlayerConfiguration().getFullScreenPlayerControls(false), urlMediaType);
            } else {
                return getAssetFormat(ContentfulUtil.Companion.getPlayerConfiguration().getcastConfigControl(), urlMediaType);
            }
        }
    }

    public static String getAssetFormat(PlayerControlConfig configControl, boolean urlMediaType) {
        if (urlMediaType) {
            // This constant is already percent-encoded, so it goes into the URL as is.
            return "M3U%2BNONE";
        } else {
            return configControl.getPlaybackAssetFormat();
        }
    }

    /**
     * Only the path suffix is checked, so query text is ignored: "/v/a.m3u8?t=1" gives "m3u8". A
     * path containing "mpeg-dash" also counts as "mpd". Anything else, or a parse error, gives "".
     */
    public static String getUrlMediaType(String url) {
        try {
            Uri uri = Uri.parse(url);
            String path = uri.getPath();
            if (path != null) {
                if (path.endsWith(".mp4")) {
                    return "mp4";
                } else if (path.endsWith(".mpd")) {
                    return "mpd";
                } else if (path.endsWith(".mp3")) {
                    return "mp3";
                } else if (path.endsWith(".m3u8")) {
                    return "m3u8";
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
     * Reuses the stored session id. A new UUID is made and added to the history only when none is
     * stored or the stored one is empty.
     */
    public static String generateRandomUuid() {
        if (new AppPreferences().getSessionId() == null || new AppPreferences().getSessionId().isEmpty()) {
            String uuid = UUID.randomUUID().toString();
            new AppPreferences().setSessionId(uuid);
            saveSessionHistory(uuid);
        }
        return new AppPreferences().getSessionId();
    }

    /**
     * Clearing the id makes the next generateRandomUuid call create and record a fresh one.
     */
    public static void updateUUID() {
        new AppPreferences().setSessionId(null);
    }

    /**
     * Reads the stored JSON array of ids. If parsing fails, the method returns the ids read so
     * far, or an empty list if none were read.
     */
    public static List<String> getSessionHistory() {
        String history = new AppPreferences().getSessionHistory();
        List<String> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(history);
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (Exception e) {
        }
        return list;
    }

    public static void saveSessionHistory(String sId) {
        List<String> history = getSessionHistory();
        // When the history holds exactly five ids, the oldest is removed before the new one is
        // appended, so a full history stays at five.
        if (history.size() == 5) {
            history.remove(0);
        }
        history.add(sId);
        new AppPreferences().setSessionHistory(history);
    }

    /**
     * Rebuilds the URL in this order: the base without its query, the SMIL and tracking flags,
     * auth, client, user, locale, language, platform, formats, region, then the original query
     * pairs last. For example, a/b?x=1 ends with "&region=...&x=1".
     */
    public static String constructStreamUrl(PlayerSize.Mode screenMode, String mediaUrl, String sStreamId, boolean disconnected, boolean urlMediaType) {
        // A null media URL passes through and is returned as null.
        String url = mediaUrl;
        if (mediaUrl != null) {
            Map<String, String> queryMap = queryMap(url);
            Logger.e("UrlUtil queryMap " + queryMap);
            // The original query is stripped here so its pairs can be re-appended after the fixed
            // parameters. Those values come back decoded and are re-encoded when appended.
            if (queryMap != null && !queryMap.isEmpty() && url.contains("?")) {
                Logger.e("UrlUtil mediaUrl has query ");
                List<String> querySplit = Arrays.asList(url.split("[?]"));
                if (!querySplit.isEmpty()) {
                    url = querySplit.get(0);
                }
            }
            Logger.e("UrlUtil mediaUrl after split " + url);
            // When the URL is empty, no "?" is added, so the parameters that follow all begin with
            // "&".
            if (!TextUtils.isEmpty(url) && !url.endsWith("?format=SMIL&tracking=true")) {
                url += "?format=SMIL&tracking=true";
            }
            url = url + "";
            if (sStreamId != null && !sStreamId.isEmpty()) {
                url = url + "&auth=" + sStreamId;
            }
            // Building the URL can create and persist a new session id as a side effect.
            url = url + "&clientId=" + generateRandomUuid();
            url = url + "&userId=" + new AppPreferences().getUserId();
            url = url + "&locale=" + new AppPreferences().getLanguage();
            url = url + "&language=" + new AppPreferences().getLanguage();
            url = url + "&platform=android";
            if (screenMode != null) {
                // The formats parameter is left out entirely when no screen mode is given.
                url = url + "&formats=" + getFormats(screenMode, urlMediaType, disconnected);
            }
            url = url + "&region=" + new AppPreferences().getLocation();
            if (queryMap != null && !queryMap.isEmpty()) {
                StringBuilder urlBuilder = new StringBuilder();
                Set<String> queryKeys = queryMap.keySet();
                // Because queryMap is a HashMap, the re-appended pairs may come out in a different
                // order from the original URL.
                for (String qKey : queryKeys) {
                    urlBuilder.append("&").append(Uri.encode(qKey))
                            .append("=").append(Uri.encode(queryMap.get(qKey)));
                }
                url += urlBuilder;
            }
        }
        // The auth token is masked before logging
        Logger.e("UrlUtil mediaUrl after split "
                + (url != null && sStreamId != null && !sStreamId.isEmpty() ? url.replace(sStreamId, "***") : url));
        return url;
    }
}
