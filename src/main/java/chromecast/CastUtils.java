/*
 * Static helpers for the Chromecast integration: Gson conversions between JSON and cast model
 * classes, access to the shared Cast context, and small selectors over track, image and subtitle
 * lists. Each parse method creates a new Gson instance per call, so calls share no state.
 */
package chromecast;

import android.content.Context;
import android.net.Uri;

import com.syrabex.create.mvvm.rest.models.CastBingeView;
import com.syrabex.create.mvvm.rest.models.mpx.filter.Image;
import com.syrabex.create.player.chromecast.CastPlaybackState;
import com.syrabex.create.player.chromecast.models.CastStreamSettings;
import com.syrabex.create.player.chromecast.models.CastTrack;
import com.syrabex.create.player.chromecast.models.CastTracksResponse;
import com.syrabex.create.rest.models2.SubtitleFont;
import com.syrabex.create.utils.DataUtils;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.images.WebImage;
import com.google.gson.Gson;

import constants.CastFlags;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CastUtils {

    public static CastBingeView parseBingeView(String jsonData) {
        return new Gson().fromJson(jsonData, CastBingeView.class);
    }

    private static boolean isPlayServicesAvailable(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    /**
     * Returns null both when Google Play services is unavailable and when
     * CastContext.getSharedInstance throws, so callers must null-check the result.
     */
    public static CastContext getCastContext(Context context) {
        WeakReference<Context> contextRef = new WeakReference<>(context);
        if (isPlayServicesAvailable(contextRef.get())) {
            try {
                return CastContext.getSharedInstance(contextRef.get());
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Serialises the JSONObject back to a string so Gson can bind it to CastPlaybackState.
     */
    public static CastPlaybackState parseCastSession(JSONObject jsonObject) {
        return new Gson().fromJson(jsonObject.toString(), CastPlaybackState.class);
    }

    public static String toJsonPayload(CastStreamSettings requestData) {
        return new Gson().toJson(requestData);
    }

    private static Image findImageByFormat(List<Image> sourceList, String format) {
        return DataUtils.getImageObjByFormat(sourceList, format);
    }

    /**
     * Produces exactly two single-entry maps from type to format, in fixed order: the HD_POS image
     * first, then the S_POS image, each looked up through DataUtils.getImageObjByFormat.
     */
    public static List<Map<String, String>> buildImageTypeMaps(List<Image> sourceList) {
        List<Map<String, String>> resultList = new ArrayList<>();

        Image hdposImage = findImageByFormat(sourceList, CastFlags.ImageFormat.HD_POS);
        Map<String, String> hdposMap = new HashMap<>();
        hdposMap.put(hdposImage.getType(), hdposImage.getFormat());
        resultList.add(hdposMap);

        Image sposImage = findImageByFormat(sourceList, CastFlags.ImageFormat.S_POS);
        Map<String, String> sposMap = new HashMap<>();
        sposMap.put(sposImage.getType(), sposImage.getFormat());
        resultList.add(sposMap);

        return resultList;
    }

    /**
     * Collects the ids of tracks whose language matches case-insensitively, keeping list order,
     * e.g. language "EN" matches tracks tagged "en"; a null list or no match yields an empty list.
     */
    public static List<String> getTrackIdsByLanguage(List<CastTrack> trackList, String language) {
        List<String> trackIds = new ArrayList<>();
        if (trackList != null) {
            for (int index = 0; index < trackList.size(); index++) {
                CastTrack track = trackList.get(index);
                if (track.getLanguage().equalsIgnoreCase(language)) {
                    trackIds.add(track.getId());
                }
            }
        }
        return trackIds;
    }

    /**
     * A null or empty list gives null and a single image serves either orientation. With two or
     * more images, portrait takes index 0 and landscape index 1, e.g. three images with isPortrait
     * false return the second image's URL.
     */
    public static Uri getWebImageUrl(List<WebImage> images, boolean isPortrait) {
        if (images == null || images.size() < 1) {
            return null;
        }
        if (images.size() == 1) {
            return images.get(0).getUrl();
        } else {
            int indexToUse = isPortrait ? 0 : 1;
            return images.get(indexToUse).getUrl();
        }
    }

    public static CastTracksResponse parseMediaInfo(String jsonData) {
        return new Gson().fromJson(jsonData, CastTracksResponse.class);
    }

    /**
     * Maps each subtitle font to its title in order; the list must not be null because it is
     * iterated directly.
     */
    public static List<String> getSubtitleTitles(List<SubtitleFont> subtitleFonts) {
        List<String> trackTitles = new ArrayList<>();
        for (SubtitleFont subtitleFont : subtitleFonts) {
            trackTitles.add(subtitleFont.getTitle());
        }
        return trackTitles;
    }
}
