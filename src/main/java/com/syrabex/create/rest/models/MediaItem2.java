/*
 * Represents one media entry, such as a program, episode or video, as read by Gson. It also
 * derives display values from the raw fields: a language from tags, a label from kind and tags, a
 * duration, a provider name and a SMIL URL. As a Parcelable, it writes only a subset of its
 * fields, in a fixed order mirrored by the Parcel constructor. latestEpisode is nested
 * recursively. configMap is not read from JSON but rebuilt from configs.
 */
package com.syrabex.create.rest.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.syrabex.create.utils.SyrabexUtil;
import com.syrabex.create.utils.Logger;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import media.MediaAsset;

public class MediaItem2 implements Parcelable {

    /**
     * Compared against "series" and "episode" by isSeries and isEpisode.
     */
    @Expose
    @SerializedName("asset_type")
    private String assetType;

    /**
     * getContentLabel branches on the values "video" and "program".
     */
    @Expose
    String kind;

    @Expose
    private String category;
    @Expose
    @SerializedName("episodeTitle")
    private String episodeTitle;
    private String contentId;
    @SerializedName("external_id")
    private String externalId;
    @Expose
    private MediaMetadata2 metadata;
    @Expose
    private Map<String, String> descriptions = new HashMap<>();
    @Expose
    @SerializedName("medium_descriptions")
    private Map<String,String> mediumDescriptions = new HashMap<>();
    @Expose
    private Map<String, String> extras = new HashMap<>();
    @Expose
    private List<ConfigData> configs = new ArrayList<>();

    /**
     * Index of configs by ConfigData name. It is filled by setConfigs and by every getConfigMap
     * call.
     */
    private Map<String, ConfigData> configMap = new HashMap<>();
    @Expose
    @SerializedName("latest_episode")
    private MediaItem2 latestEpisode;
    @Expose
    @SerializedName("content_provider")
    private HashMap<String, String> contentProvider;
    @Expose
    private String smilUrl;
    private StreamSource streamSource;
    @Expose
    private List<String> tags = new ArrayList<>();
    private int count = 0;
    @Expose
    private String slug;
    /**
     * Starts at 404 until setStatusCode changes it. The value travels through a Parcel.
     */
    private int statusCode = 404;
    @Expose
    @SerializedName("watched_progress")
    private Integer watchedProgress;
    private String episodeId;
    @Expose
    private String seriesId;
    private String audioResolutions;

    private List<MediaAsset> assets;

    public MediaItem2() {
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setSmilUrl(String smilUrl) {
        this.smilUrl = smilUrl;
    }

    public void setStreamSource(StreamSource streamSource) {
        this.streamSource = streamSource;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setEpisodeId(String episodeId) {
        this.episodeId = episodeId;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setAssets(List<MediaAsset> assets) {
        this.assets = assets;
    }

    public HashMap<String, String> getContentProvider() {
        return contentProvider;
    }

    public Map<String, String> getDescriptions() {
        return descriptions;
    }

    public MediaMetadata2 getMetadata() {
        return metadata;
    }

    public String getEpisodeTitle() {
        return episodeTitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public String getSlug() {
        return slug;
    }

    /**
     * Re-runs setConfigs on the current list before returning, so the map reflects configs even
     * when Gson set the list directly. A null configs list throws NullPointerException.
     */
    public Map<String, ConfigData> getConfigMap() {
        setConfigs(configs);
        return configMap;
    }

    public List<ConfigData> getConfigs() {
        return configs;
    }

    /**
     * Takes the first tag containing "language" anywhere, removes "language-" and camel-cases the
     * rest. For example, "language-french" passes "french" to convertToCamelCase. Returns
     * "Unknown" when no tag matches.
     */
    public String getLanguage() {
        for (String currentTag : tags) {
            if (currentTag.contains("language")) {
                return SyrabexUtil.convertToCamelCase(currentTag.replace("language-", ""));
            }
        }
        return "Unknown";
    }

    public static final Creator<MediaItem2> CREATOR = new Creator<MediaItem2>() {
        @Override
        public MediaItem2 createFromParcel(Parcel in) {
            return new MediaItem2(in);
        }

        @Override
        public MediaItem2[] newArray(int size) {
            return new MediaItem2[size];
        }
    };

    /**
     * Parses the duration as a double and truncates it, so "125.7" gives 125. A missing duration,
     * or one that fails to parse (which is logged), gives 1, so the result is never null.
     */
    public Integer getDurationSeconds() {
        if (metadata != null && metadata.getDuration() != null) {
            try {
                return (int) Double.parseDouble(metadata.getDuration());
            } catch (Exception e) {
                Logger.e(e);
                return 1;
            }
        }
        return 1;
    }

    public StreamSource getStreamSource() {
        return streamSource;
    }

    public String getDefaultText() {
        return "";
    }

    private static String resolveName(MediaItem2 content) {
        return null;
    }

    public String getProviderName() {
        if (contentProvider != null && contentProvider.containsKey("name")) {
            return contentProvider.get("name");
        } else {
            // Falls back to the latest episode's provider name when this item has none.
            MediaItem2 episode = getLatestEpisode();
            if (episode != null && episode.getContentProvider() != null && episode.contentProvider.containsKey("name")) {
                return episode.contentProvider.get("name");
            }
        }
        return null;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getDisplayName() {
        // Tries a name for this item, then for its latest episode, and shows "-" when neither
        // yields one.
        String name = resolveName(this);
        if (name == null) {
            name = resolveName(getLatestEpisode());
        }
        return name == null ? "-" : name;
    }

    public String getContentId() {
        return contentId;
    }

    @Nullable
    public String getSmilUrl() {
        // Appends the SMIL query suffix to the stored field itself. The endsWith check stops
        // repeated calls from adding it twice. For example, "abc" becomes
        // "abc?format=SMIL&tracking=true". Null or empty values are returned unchanged.
        if (!TextUtils.isEmpty(smilUrl) && !smilUrl.endsWith("?format=SMIL&tracking=true")) {
            smilUrl += "?format=SMIL&tracking=true";
        }
        return smilUrl;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getEpisodeId() {
        return episodeId;
    }

    public String getCategory() {
        return category;
    }

    public String getContentLabel() {
        if (kind != null && kind.equals("video")) {
            if (tags != null && tags.size() > 0) {
                for (String tag : tags) {
                    // For a video, the first tag starting with "type-" gives the label with its
                    // first letter uppercased. For example, "type-movie" gives "Movie".
                    if (tag.startsWith("type-")) {
                        String filteredTag = tag.replace("type-", "");
                        return String.valueOf(filteredTag.charAt(0)).toUpperCase() + filteredTag.substring(1);
                    }
                }
                return "";
            }
            return "";
        } else if (kind != null && !TextUtils.isEmpty(kind) && kind.equals("program")) {
            // Programs are labelled "Show" whatever their tags.
            return "Show";
        } else {
            return "";
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        // Must stay in the exact order read by MediaItem2(Parcel). Fields not written here, such
        // as metadata, descriptions, configs, extras, contentProvider, seriesId and seasonNumber,
        // come back after unparceling as their initial values, either empty collections or null.
        dest.writeString(assetType);
        dest.writeString(kind);
        dest.writeString(episodeTitle);
        dest.writeString(contentId);
        dest.writeString(externalId);
        dest.writeParcelable(latestEpisode, i);
        dest.writeString(category);
        dest.writeString(smilUrl);
        dest.writeStringList(tags);
        dest.writeInt(count);
        dest.writeString(slug);
        // A 0 byte marks a null progress, and a 1 byte is followed by the int value. The reader
        // checks the same byte.
        if (watchedProgress == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(watchedProgress);
        }
        dest.writeString(episodeId);
        dest.writeTypedList(assets);
        dest.writeInt(statusCode);
        dest.writeParcelable(streamSource, i);
    }

    public List<MediaAsset> getAssets() {
        return assets;
    }

    private int getMetadataDuration() {
        if (getMetadata() == null) return 0;
        return Integer.parseInt(getMetadata().getDuration());
    }

    public boolean isSeries() {
        // Also true for any item whose contentId is set, whatever its asset type.
        return "series".equals(assetType) || getContentId() != null;
    }

    /** True for asset type "episode". */
    public boolean isEpisode() {
        return "episode".equals(assetType);
    }

    /** Kept from the item's stream reply (see RestFunctions.loadStreamWithFormats). */
    public void setAudioResolutions(String audioResolutions) {
        this.audioResolutions = audioResolutions;
    }

    /** The series an episode belongs to, when the reply names it. */
    public String getSeriesUid() {
        return seriesId;
    }

    /**
     * Indexes each config by name. When names repeat, the later entry replaces the earlier one. A
     * null list throws NullPointerException.
     */
    public void setConfigs(List<ConfigData> configs) {
        this.configs = configs;
        for (ConfigData configData : configs) {
            configMap.put(configData.getName(), configData);
        }
    }

    /**
     * Field initializers run before this body, so unparceled objects have empty descriptions,
     * extras and configs maps or lists, not null ones.
     */
    public MediaItem2(Parcel in) {
        assetType = in.readString();
        kind = in.readString();
        episodeTitle = in.readString();
        contentId = in.readString();
        externalId = in.readString();
        // Passes MediaItem2's class loader so the nested latest episode can be recreated through
        // CREATOR.
        latestEpisode = in.readParcelable(MediaItem2.class.getClassLoader());
        category = in.readString();
        smilUrl = in.readString();
        tags = in.createStringArrayList();
        count = in.readInt();
        slug = in.readString();
        if (in.readByte() == 0) {
            watchedProgress = null;
        } else {
            watchedProgress = in.readInt();
        }
        episodeId = in.readString();
        assets = in.createTypedArrayList(MediaAsset.CREATOR);
        statusCode = in.readInt();
        streamSource = in.readParcelable(StreamSource.class.getClassLoader());
    }


    private MediaItem2 getLatestEpisode() {
        return latestEpisode;
    }

    /**
     * Read by Gson from "season_number" like the fields declared above. It is not part of the
     * Parcel data.
     */
    @Expose
    @SerializedName("season_number")
    private String seasonNumber;

    public String getSeasonNumber() {
        return seasonNumber;
    }
}
