/*
 * Models one playable media entry: its metadata, the viewer's audio, subtitle, quality and font
 * choices, skip markers for intro, recap and credits, and links to the previous and next entries.
 * Instances come from a legacy Asset plus MediaItem2 pair, from a view-layer MediaItem, from a
 * download's JSON metadata, from a Trailer, by copying, or from a Parcel. fillFromAsset does the
 * merging: it fills only fields that are still null, asset values first, then MediaItem2 values,
 * and then derives mainMediaId and contentId. writeToParcel and the Parcel constructor must handle
 * the same fields in the same order.
 */
package app.media;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.syrabex.create.mvvm.rest.models.mpx.asset.Asset;
import com.syrabex.create.mvvm.rest.models.mpx.asset.Sports;
import com.syrabex.create.mvvm.rest.models.mpx.asset.Trailer;
import com.syrabex.create.mvvm.views.models.view.MediaImage;
import com.syrabex.create.mvvm.views.models.view.MediaItem;
import com.syrabex.create.mvvm.views.models.wrappers.ImageWrapper;
import com.syrabex.create.rest.models.MediaItem2;
import com.syrabex.create.rest.models.StreamSource;
import com.syrabex.create.utils.DataUtils;
import com.syrabex.downloadmanager.database.DownloadItem;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Implements Parcelable through three parts: the Parcel constructor, CREATOR and writeToParcel.
 * They must agree read for write, so a field added to one must be added to the other two at the
 * same position.
 */
public class MediaContent implements Parcelable {

    /**
     * getContentOfferId returns this in place of null, and fillFromAsset stores it when an asset
     * has no season number.
     */
    public static final String EMPTY = "";

    @Expose
    @SerializedName("mediaId")
    private String mediaId;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("subType")
    private String subType;
    @Expose
    @SerializedName("originalTitle")
    private String originalTitle;
    @Expose
    @SerializedName("episodeTitle")
    private String episodeTitle;
    @Expose
    @SerializedName("episodeOriginalTitle")
    private String episodeOriginalTitle;
    @Expose
    @SerializedName("subtitle")
    private String subtitle;
    @Expose
    @SerializedName("seriesTitle")
    private String seriesTitle;
    @Expose
    @SerializedName("contentId")
    private String contentId;
    @Expose
    @SerializedName("contentOfferId")
    private String contentOfferId;
    @Expose
    @SerializedName("mediaRating")
    private String mediaRating;
    @Expose
    @SerializedName("mainMediaId")
    private String mainMediaId;
    @Expose
    @SerializedName("distributors")
    private String distributors;
    @Expose
    @SerializedName("category")
    private String category;
    @Expose
    @SerializedName("genres")
    private String genres;
    @Expose
    @SerializedName("year")
    private String year;
    @Expose
    @SerializedName("seasonNumber")
    private String seasonNumber;
    @Expose
    @SerializedName("episodeNumber")
    private String episodeNumber;
    /**
     * Has no JSON annotations, so Gson uses the field name as its key. It is set by setTrailer,
     * setSeriesTrailer, the MediaItem constructor for TRAILER or BONUS types, and the Trailer
     * constructor.
     */
    private boolean isTrailer;
    @Expose
    @SerializedName("isSeriesTrailer")
    private boolean isSeriesTrailer;
    @Expose
    @SerializedName("isSeries")
    private boolean isSeries;
    @Expose
    @SerializedName("isRecentlyWatched")
    private boolean isRecentlyWatched;
    /**
     * The (Asset, MediaItem2) constructor sets this to -1 when it has no asset. setPreviousMedia
     * resets the neighbor's value to 0.
     */
    @Expose
    @SerializedName("progress")
    private long progress;
    @Expose
    @SerializedName("mediaUrl")
    private String mediaUrl;
    /**
     * fillFromAsset fills this only from the MediaItem2, never from the asset.
     */
    @Expose
    @SerializedName("stream")
    private StreamSource stream;
    @Expose
    @SerializedName("seriesId")
    private String seriesId;
    /**
     * Starts at 0 when there is no asset. The MediaItem constructor takes the item's duration only
     * while this is still 0.
     */
    @Expose
    @SerializedName("duration")
    private long duration;
    private String selectedAudio;
    /**
     * Starts as an empty string rather than null. The copy and Parcel constructors overwrite it,
     * possibly with null.
     */
    private String selectedSubtitle ="";
    private String selectedQuality;
    private String selectedFontSize;
    private String thumbnailUrl;
    private String displayTag;
    /**
     * writeToParcel writes each neighbor in full, including that neighbor's own links, so a chain
     * of links must end and must not loop back.
     */
    private MediaContent previousMedia;
    private MediaContent nextMedia;
    private boolean offlineMedia;
    /**
     * Parceled as the enum constant's name and restored with valueOf.
     */
    private MediaItem.TYPE mediaType;
    /**
     * The MediaItem constructor replaces this with the item's list. The copy constructor shares
     * the other instance's list reference.
     */
    private List<MediaImage> images;
    private String sourceLabel;
    @Expose
    @SerializedName("contentGuid")
    private String contentGuid;
    /**
     * The JSON key is "pId", not the field name, so stored metadata must use that key.
     */
    @Expose
    @SerializedName("pId")
    private String providerId;
    @Expose
    @SerializedName("mediaGuid")
    private String mediaGuid;
    @Expose
    @SerializedName("seasonUid")
    private String seasonUid;
    @Expose
    @SerializedName("displayTitle")
    private String displayTitle;
    @Expose
    @SerializedName("purchaseMode")
    private String purchaseMode;
    /**
     * fillFromAsset overwrites this on every call, even with null. The field is parceled through
     * Asset's own Parcelable.
     */
    private Asset asset;
    private String recommendId;
    @Expose
    @SerializedName("contentRating")
    private String contentRating;
    /**
     * The JSON key is the singular "contentRatingTag" even though the field holds a list.
     */
    @Expose
    @SerializedName("contentRatingTag")
    private List<String> contentRatingTags;
    private String entryPoint;
    @Expose
    @SerializedName("description")
    private String description;
    private String shortName;
    /**
     * isPodcast compares this object's type with the PODCAST enum name, which is upper case.
     */
    private SeriesData extraInfo;
    @Expose
    @SerializedName("sports")
    private Sports sports;
    private String programType;

    public String getMediaGuid() {
        return mediaGuid;
    }


    public void setContentGuid(String contentGuid) {
        this.contentGuid = contentGuid;
    }

    public void setStream(StreamSource streams) {
        stream = streams;
    }

    /**
     * Initializers run in declaration order, so this sets both resumePosition and bookmarkPosition
     * to 0L. bookmarkPosition is declared next without an initializer, so it keeps that 0L.
     * Neither field is parceled.
     */
    private Long resumePosition = bookmarkPosition = 0L;
    private Long bookmarkPosition;

    private String posterUrl;
    private String logoUrl;
    private String parentId;
    private String guid;
    private long startOfIntro;
    private long endOfRecap;
    private long endOfIntro;
    private long startOfRecap;
    private long startOfCredits;
    /**
     * isPodcast compares this with the lower-case string "podcast".
     */
    @Expose
    @SerializedName ("mainMediaType")
    private String mainMediaType;

    private String mediaCode;

    /**
     * Builds an entry from legacy data, where either argument may be null. Every field is still
     * null at this point, so fillFromAsset fills everything the two sources provide.
     */
    public MediaContent(Asset asset, MediaItem2 media) {
        // With no asset, progress becomes -1 and duration 0. Both are set before the merge, which
        // touches neither field.
        progress = (asset != null) ? asset.getProgress() : -1L;
        duration = (asset != null) ? asset.getDuration() : 0L;
        // fillFromAsset only takes media.getStreamSource() while stream is null, so stream must be
        // null going in.
        stream = null;
        fillFromAsset(asset, media);
        // The skip markers come only from the asset. Without one they keep their default of 0.
        if (asset != null) {
            startOfIntro = asset.getStartOfIntro();
            endOfRecap = asset.getEndOfRecap();
            endOfIntro = asset.getEndOfIntro();
            startOfRecap = asset.getStartOfRecap();
            startOfCredits = asset.getStartOfCredits();
        }
    }

    public String getMediaId() {
        return mediaId;
    }

    public MediaContent setContentId(String contentId) {
        this.contentId = contentId;
        return this;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getMediaRating() {
        return mediaRating;
    }

    public void setContentOfferId(String contentOfferId) {
        this.contentOfferId = contentOfferId;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setContentRating(String contentRating) {
        this.contentRating = contentRating;
    }

    public void setThumbnailUrl(String url) {
        thumbnailUrl = url;
    }

    public MediaContent getPreviousMedia() {
        return previousMedia;
    }

    public void setContentRatingTags(List<String> contentRatingTags) {
        this.contentRatingTags = contentRatingTags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Sets isTrailer and isSeriesTrailer to the same value, clears mainMediaId only when trailer
     * is true, and then keeps isSeriesTrailer only if isSeries is already set. Example: on an
     * entry with isSeries false, setTrailer(true) gives isTrailer true and isSeriesTrailer false.
     * So setSeries or a non-null setSeriesId must come first for a series trailer.
     */
    public MediaContent setTrailer(boolean trailer) {
        isSeriesTrailer = isTrailer = trailer;
        if (isTrailer) {
            mainMediaId = null;
        }
        // Bitwise AND on booleans. isSeriesTrailer stays true only when both it and isSeries are
        // true.
        isSeriesTrailer &= isSeries;
        return this;
    }

    public Long getResumePosition() {
        return resumePosition;
    }

    public Long getBookmarkPosition() {
        return bookmarkPosition;
    }

    public void setDisplayTag(String tag) {
        displayTag = tag;
    }

    public void setSourceLabel(String sourceLabel) {
        this.sourceLabel = sourceLabel;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setDisplayTitle(String displayTitle) {
        this.displayTitle = displayTitle;
    }

    public void setMediaType(MediaItem.TYPE mediaType) {
        this.mediaType = mediaType;
    }

    public MediaContent setDistributors(String distributors) {
        this.distributors = distributors;
        return this;
    }

    public MediaContent setYear(String year) {
        this.year = year;
        return this;
    }

    public String getOriginalTitle() {
        return originalTitle;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Each assignment is guarded by a null check, so values already present win and a repeat call
     * only fills gaps. Asset fields are tried before media fields. mainMediaId, contentId and the
     * two rating fields are derived afterwards from whatever resulted.
     */
    public MediaContent fillFromAsset(Asset asset, MediaItem2 media) {
        this.asset = asset;
        // This branch runs first, so where both sources offer a value (mediaId, title, mediaUrl,
        // seasonNumber) the asset's value is kept.
        if (asset != null) {
            if (mediaId == null) {
                mediaId = asset.getUid();
            }
            if (title == null) {
                title = DataUtils.getTitle(asset);
            }
            if (subtitle == null) {
                subtitle = DataUtils.getSubTitle(asset);
            }
            if (mediaRating == null) {
                mediaRating = DataUtils.getRating(asset);
            }
            if (year == null) {
                year = String.valueOf(asset.getReleaseYear());
            }
            if (distributors == null) {
                distributors = DataUtils.getContentDistributor(asset, media);
            }
            if (category == null) {
                category = DataUtils.getContentCategory(asset.getTags());
            }
            if (genres == null) {
                genres = DataUtils.getGenresString(asset.getGenres());
            }
            if (seriesTitle == null) {
                seriesTitle = asset.getSeriesTitle();
            }
            if (seasonNumber == null) {
                // A null season number becomes EMPTY rather than null. So whenever an asset is
                // present, seasonNumber is non-null after this line and the media branch's
                // seasonNumber below never applies.
                seasonNumber = (asset.getSeasonNumber() == null) ? EMPTY : String.valueOf(asset.getSeasonNumber());
            }
            if (episodeNumber == null) {
                episodeNumber = String.valueOf(asset.getEpisodeNumber());
            }
            if (seriesId == null) {
                seriesId = asset.getSeriesUid();
            }
            if (mediaUrl == null) {
                mediaUrl = asset.getSmilUrl();
            }
            if (images == null) {
                images = ImageWrapper.getImages(asset.getImages());
            }
            if (contentGuid == null) {
                contentGuid = asset.getContentGuid();
            }
            if (providerId == null) {
                providerId = asset.getPid();
            }
            if (mediaGuid == null) {
                mediaGuid = asset.getMediaGuid();
            }
            if (contentOfferId == null) {
                contentOfferId = asset.getContentOfferId();
            }
            if (seasonUid == null) {
                seasonUid = asset.getSeasonUid();
            }
            if (displayTitle == null) {
                displayTitle = asset.getDisplayTitle();
            }
            if (purchaseMode == null) {
                purchaseMode = asset.getPurchaseMode();
            }
            if (recommendId == null) {
                recommendId = asset.getRecommendId();
            }
            if (description == null) {
                description = asset.getDescription();
            }
        }
        // The media only fills what the asset left null. Its numeric content id is turned into
        // mediaId with String.valueOf.
        if (media != null) {
            if (mediaId == null) {
                mediaId = String.valueOf(media.getContentId());
            }
            if (mediaUrl == null) {
                mediaUrl = media.getSmilUrl();
            }
            if (title == null) {
                // Prefers the episode title and falls back to the display name when the episode
                // title is null.
                title = (media.getEpisodeTitle() == null) ? media.getDisplayName() : media.getEpisodeTitle();
            }
            if (seasonNumber == null) {
                seasonNumber = media.getSeasonNumber();
            }
            if (stream == null) {
                stream = media.getStreamSource();
            }
        }

        // By default the main media is the entry itself. setTrailer(true) clears this, but a later
        // fillFromAsset call restores it from mediaId.
        if (mainMediaId == null) {
            mainMediaId = mediaId;
        }
        // Runs after both sources have had a chance to set mediaId, so contentId is
        // DataUtils.stripId applied to the final mediaId.
        if (contentId == null) {
            contentId = DataUtils.stripId(mediaId);
        }
        // Only the first parental-control entry is read. A null or empty list leaves the rating,
        // and the tags below, unchanged.
        if (contentRating == null && asset != null && asset.getParentalControl() != null && asset.getParentalControl().size() > 0) {
            contentRating = asset.getParentalControl().get(0).getRating();
        }
        if (contentRatingTags == null && asset != null && asset.getParentalControl() != null && asset.getParentalControl().size() > 0) {
            contentRatingTags = asset.getParentalControl().get(0).getRatingTag();
        }
        return this;
    }

    public String getProviderId() {
        return providerId;
    }

    public void setEndOfIntro(long endOfIntro) {
        this.endOfIntro = endOfIntro;
    }

    public String getShortName() {
        return shortName;
    }

    public void setEndOfRecap(long endOfRecap) {
        this.endOfRecap = endOfRecap;
    }

    public MediaContent getNextMedia() {
        return nextMedia;
    }

    public void setEntryPoint(String entryPoint) {
        this.entryPoint = entryPoint;
    }

    public String getProgramType() {
        return programType;
    }

    public MediaContent setEpisodeNumber(String episodeNumber) {
        this.episodeNumber = episodeNumber;
        return this;
    }

    public long getProgress() {
        return progress;
    }

    public void setEpisodeOriginalTitle(String episodeOriginalTitle) {
        this.episodeOriginalTitle = episodeOriginalTitle;
    }

    public String getPurchaseMode() {
        return purchaseMode;
    }

    public void setEpisodeTitle(String episodeTitle) {
        this.episodeTitle = episodeTitle;
    }

    public String getRecommendId() {
        return recommendId;
    }

    public MediaContent setGenres(String genres) {
        this.genres = genres;
        return this;
    }

    public MediaContent setMainMediaId(String mainMediaId) {
        this.mainMediaId = mainMediaId;
        return this;
    }

    /**
     * Returns "-" only for null. An EMPTY value stored by fillFromAsset is returned as it is.
     */
    public String getSeasonNumber() {
        return (seasonNumber == null) ? "-" : seasonNumber;
    }

    public String getSeasonUid() {
        return seasonUid;
    }

    public void setMainMediaType(String mainMediaType) {
        this.mainMediaType = mainMediaType;
    }

    public void setMediaGuid(String mediaGuid) {
        this.mediaGuid = mediaGuid;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getSelectedAudio() {
        return selectedAudio;
    }

    public String getSelectedFontSize() {
        return selectedFontSize;
    }

    public String getSelectedQuality() {
        return selectedQuality;
    }

    public String getSelectedSubtitle() {
        return selectedSubtitle;
    }

    public MediaContent setMediaRating(String mediaRating) {
        this.mediaRating = mediaRating;
        return this;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public SeriesData getExtraInfo() {
        return extraInfo;
    }

    /**
     * Changes the object passed in, so media must not be null. Its progress is reset to 0, and it
     * inherits this entry's seriesId if it has none. Going through setSeriesId also marks it as a
     * series when that id is non-null.
     */
    public void setPreviousMedia(MediaContent media) {
        media.setProgress(0L);
        previousMedia = media;
        if (previousMedia.getSeriesId() == null) {
            previousMedia.setSeriesId(seriesId);
        }
    }

    public String getSeriesId() {
        return seriesId;
    }

    public void setResumePosition(Long resumePosition) {
        this.resumePosition = resumePosition;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Falls back to title when there is no series title.
     */
    public String getSeriesTitle() {
        if (seriesTitle != null) {
            return seriesTitle;
        }
        return title;
    }

    public void setBookmarkPosition(Long bookmarkPosition) {
        this.bookmarkPosition = bookmarkPosition;
    }

    public Asset getAsset() {
        return asset;
    }

    public Sports getSports() {
        return sports;
    }
    
    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getCategory() {
        return category;
    }

    public MediaContent setOfflineMedia(boolean offlineMedia) {
        this.offlineMedia = offlineMedia;
        return this;
    }

    public String getMediaCode() {
        return mediaCode;
    }

    public long getStartOfCredits() {
        return startOfCredits;
    }

    public void setOriginalTitle(String originalTitle) {
        this.originalTitle = originalTitle;
    }

    public String getGuid() {
        return guid;
    }

    public long getStartOfIntro() {
        return startOfIntro;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public long getStartOfRecap() {
        return startOfRecap;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getParentId() {
        return parentId;
    }

    public StreamSource getStream() {
        return stream;
    }

    /**
     * Accepts null. Unlike setPreviousMedia, it leaves the neighbor's progress alone and only
     * passes down seriesId when the neighbor has none.
     */
    public void setNextMedia(MediaContent nextMedia) {
        this.nextMedia = nextMedia;
        if (nextMedia != null) {
            if (nextMedia.getSeriesId() == null) {
                this.nextMedia.setSeriesId(seriesId);
            }
        }
    }

    public String getContentGuid() {
        return contentGuid;
    }

    /**
     * Maps the media type to a lower-case label, for example SPORTING_EVENT to "liveEvent". A null
     * type, GAME, or any type not listed here returns null.
     */
    public String getTypeName() {
        if (mediaType != null) {
            if (mediaType.equals(MediaItem.TYPE.MATCH)) {
                return "match";
            } else if (mediaType.equals(MediaItem.TYPE.TOURNAMENT)) {
                return "tournament";
            } else if (mediaType.equals(MediaItem.TYPE.SPORTING_EVENT)) {
                return "liveEvent";
            } else if (mediaType.equals(MediaItem.TYPE.CHANNEL)) {
                return "channel";
            } else if (mediaType.equals(MediaItem.TYPE.SERIES)) {
                return "series";
            } else if (mediaType.equals(MediaItem.TYPE.EPISODE)) {
                return "episode";
            } else if (mediaType.equals(MediaItem.TYPE.MOVIE)) {
                return "movie";
            } else if (mediaType.equals(MediaItem.TYPE.PREVIEW)) {
                return "preview";
            } else if (mediaType.equals(MediaItem.TYPE.TRAILER)) {
                return "trailer";
            } else if (mediaType.equals(MediaItem.TYPE.BONUS)) {
                return "bonus";
            } else if (mediaType.equals(MediaItem.TYPE.PODCAST)) {
                return "podcast";
            } else if (mediaType.equals(MediaItem.TYPE.REEL)) {
                return "reel";
            }
        }
        return null;
    }

    public void setProgramType(String programType) {
        this.programType = programType;
    }

    public String getContentId() {
        return contentId;
    }

    /**
     * Falls back to title when subtitle is null.
     */
    public String getDisplaySubtitle() {
        return (subtitle == null) ? title : subtitle;
    }

    public MediaContent setProgress(long progress) {
        this.progress = progress;
        return this;
    }

    /**
     * Never returns null. A missing offer id comes back as EMPTY.
     */
    public String getContentOfferId() {
        return (contentOfferId != null) ? contentOfferId : EMPTY;
    }

    public String getSubType() {
        return subType;
    }

    public void setPurchaseMode(String purchaseMode) {
        this.purchaseMode = purchaseMode;
    }

    public String getContentRating() {
        return contentRating;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public MediaContent setRecentlyWatched(boolean recentlyWatched) {
        isRecentlyWatched = recentlyWatched;
        return this;
    }

    public List<String> getContentRatingTags() {
        return contentRatingTags;
    }

    /**
     * Tries title first and seriesTitle second, the reverse of getSeriesTitle.
     */
    public String getDisplayTitleOrSeriesTitle() {
        return (title == null) ? seriesTitle : title;
    }

    public void setRecommendId(String recommendId) {
        this.recommendId = recommendId;
    }

    public String getDescription() {
        return description;
    }

    public String getSourceLabel() {
        return sourceLabel;
    }

    public MediaContent setSeasonNumber(String seasonNumber) {
        this.seasonNumber = seasonNumber;
        return this;
    }

    public String getDisplayTag() {
        return displayTag;
    }

    public MediaItem.TYPE getMediaType() {
        return mediaType;
    }

    public void setSeasonUid(String seasonUid) {
        this.seasonUid = seasonUid;
    }

    public String getDisplayTitle() {
        return displayTitle;
    }

    public String getYear() {
        return year;
    }

    public void setSelectedAudio(String selectedAudio) {
        this.selectedAudio = selectedAudio;
    }

    public String getDistributors() {
        return distributors;
    }

    /**
     * Only SPORTING_EVENT and CHANNEL count as live. MATCH, TOURNAMENT and the other types do not.
     */
    public boolean isLiveType() {
        return mediaType == MediaItem.TYPE.SPORTING_EVENT
                || mediaType == MediaItem.TYPE.CHANNEL;
    }

    public void setSelectedFontSize(String selectedFontSize) {
        this.selectedFontSize = selectedFontSize;
    }

    public long getDuration() {
        return duration;
    }

    public boolean isOfflineMedia() {
        return offlineMedia;
    }

    public void setSelectedQuality(String selectedQuality) {
        this.selectedQuality = selectedQuality;
    }

    public long getEndOfIntro() {
        return endOfIntro;
    }

    /**
     * Checks two sources with different case rules: the series data's type against the upper-case
     * enum name "PODCAST", or mainMediaType against lower-case "podcast". Either match is enough,
     * and null values on either side just fail that check.
     */
    public boolean isPodcast() {
        return (extraInfo != null && (MediaItem.TYPE.PODCAST.name().equals(extraInfo.getType())))
                || (mainMediaType != null && mainMediaType.equals("podcast"));
    }

    public void setSelectedSubtitle(String selectedSubtitle) {
        this.selectedSubtitle = selectedSubtitle;
    }

    public long getEndOfRecap() {
        return endOfRecap;
    }

    public boolean isRecentlyWatched() {
        return isRecentlyWatched;
    }

    /**
     * setSeriesId also sets this flag when given a non-null id, and setTrailer reads it, so call
     * this before setTrailer.
     */
    public MediaContent setSeries(boolean series) {
        isSeries = series;
        return this;
    }

    public String getEntryPoint() {
        return entryPoint;
    }

    public boolean isSeries() {
        return isSeries;
    }

    public void setExtraInfo(SeriesData extraInfo) {
        this.extraInfo = extraInfo;
    }

    /**
     * Returns "-" only when episodeNumber is null.
     */
    public String getEpisodeNumber() {
        return (episodeNumber == null) ? "-" : episodeNumber;
    }

    public boolean isSeriesTrailer() {
        return isSeriesTrailer;
    }

    /**
     * A non-null id also marks the entry as a series, but null never clears the flag. Example:
     * setSeriesId("s1") followed by setSeriesId(null) leaves isSeries true.
     */
    public MediaContent setSeriesId(String seriesId) {
        this.seriesId = seriesId;
        if (seriesId != null) {
            isSeries = true;
        }
        return this;
    }

    public String getEpisodeOriginalTitle() {
        return episodeOriginalTitle;
    }

    public boolean isTrailer() {
        return isTrailer;
    }

    public MediaContent setSeriesTitle(String seriesTitle) {
        this.seriesTitle = seriesTitle;
        return this;
    }

    public String getEpisodeTitle() {
        return episodeTitle;
    }

    public MediaContent setCategory(String category) {
        this.category = category;
        return this;
    }

    /**
     * Unlike setTrailer, this always sets isTrailer to true, leaves mainMediaId alone and does not
     * check isSeries.
     */
    public MediaContent setSeriesTrailer(boolean seriesTrailer) {
        isSeriesTrailer = seriesTrailer;
        isTrailer = true;
        return this;
    }

    public String getGenres() {
        return genres;
    }

    public void setMediaCode(String mediaCode) {
        this.mediaCode = mediaCode;
    }

    public void setSports(Sports sports) {
        this.sports = sports;
    }

    public List<MediaImage> getImages() {
        return images;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setStartOfCredits(long startOfCredits) {
        this.startOfCredits = startOfCredits;
    }

    public String getMainMediaId() {
        return mainMediaId;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public void setStartOfIntro(long startOfIntro) {
        this.startOfIntro = startOfIntro;
    }

    public String getMainMediaType() {
        return mainMediaType;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setStartOfRecap(long startOfRecap) {
        this.startOfRecap = startOfRecap;
    }

    /**
     * Starts from the item's legacy asset and media through the merge constructor, then overwrites
     * or fills fields from the item itself. Assignments without a null check replace what the
     * legacy data gave.
     */
    public MediaContent(@NonNull MediaItem item) {
        this(item.getLegacyAsset(), item.getLegacyMedia());
        // mainMediaId and contentId were already derived from the legacy id inside the delegated
        // constructor, so changing mediaId here does not recompute them.
        mediaId = item.getId();
        purchaseMode = item.getPurchaseMode();
        providerId = item.getPid();
        // The item's URL and season uid are used only when the legacy data gave none.
        if (mediaUrl == null) {
            mediaUrl = item.getMediaUrl();
        }
        if (seasonUid == null) {
            seasonUid = item.getSeasonUid();
        }
        description = item.getDescription();
        mediaType = item.getType();
        entryPoint = String.valueOf(item.getEntryPoint());
        // Goes through setSeriesId so that isSeries also becomes true.
        if (getSeriesId() == null && item.getSeriesUid() != null) {
            setSeriesId(item.getSeriesUid());
        }
        if (item.getImages() != null && !item.getImages().isEmpty()) {
            images = item.getImages();
        }
        // The item's duration is used only when the legacy data left duration at 0 and the item's
        // value is positive.
        if (duration == 0L && item.getDuration() > 0L) {
            setDuration(item.getDuration());
        }
        if (item.getMainMediaType() != null) {
            mainMediaType = item.getMainMediaType();
        }
        // Sports data is copied only for GAME items.
        if (item.getType() == MediaItem.TYPE.GAME) {
            sports = item.getSports();
        }
        // title, images and subType are replaced unconditionally. images ends up as the item's
        // list even if that list is null or empty.
        title = item.getTitle();
        images = item.getImages();
        subType = item.getSubType();
        if (item.getOriginalTitle() != null) {
            originalTitle = item.getOriginalTitle();
        }
        if (item.getEpisodeTitle() != null) {
            episodeTitle = item.getEpisodeTitle();
        }
        if (item.getEpisodeOriginalTitle() != null) {
            episodeOriginalTitle = item.getEpisodeOriginalTitle();
        }
        if (item.getDescription() != null) {
            description = item.getDescription();
        }
        if (item.getProgramType() != null) {
            programType = item.getProgramType();
        }
        // TRAILER and BONUS items take their URL, content guid, rating and first genre straight
        // from the item. This sets isTrailer directly, not through setTrailer, so mainMediaId is
        // kept and isSeriesTrailer is left unchanged.
        if (item.getType() == MediaItem.TYPE.TRAILER || item.getType() == MediaItem.TYPE.BONUS) {
            isTrailer = true;
            mediaUrl = item.getMediaUrl();
            // Falls back to the content guid only when item.getId() gave null.
            if (mediaId == null) {
                mediaId = item.getContentGuid();
            }
            contentGuid = item.getContentGuid();
            contentRating = item.getContentRating();
            genres = item.getFirstGenre();
        }
        if (item.getDisplayTag() != null) {
            displayTag = item.getDisplayTag();
        }
        // The item's skip markers replace any taken from the legacy asset.
        startOfIntro = item.getStartOfIntro();
        endOfRecap = item.getEndOfRecap();
        endOfIntro = item.getEndOfIntro();
        startOfRecap = item.getStartOfRecap();
        startOfCredits = item.getStartOfCredits();
    }

    /**
     * Rebuilds an entry from a download's stored JSON metadata, then marks it offline and takes
     * the thumbnail and content id from the download record.
     */
    public MediaContent(DownloadItem item) {
        // Gson fills every field whose key appears in the metadata, and the result is passed to
        // the copy constructor. If parsing yields null, the copy constructor returns at once and
        // every field keeps its default.
        this(new Gson().fromJson(item.getMetadata(), MediaContent.class));
        offlineMedia = true;
        setThumbnailUrl(item.getTrickPlayRemoteUri());
        // Replaces the contentId that the copy carried over or derived.
        setContentId(item.getAssetId());

    }

    /**
     * A null trailer leaves every field at its default. Every entry built here gets the same fixed
     * mediaId, so mediaId cannot tell two such entries apart.
     */
    public MediaContent(Trailer trailer) {
        if (trailer != null) {
            isTrailer = true;
            mediaType = MediaItem.TYPE.TRAILER;
            mediaUrl = trailer.getStreams();
            mediaId = "trailer_media";
        }
    }

    /**
     * A shallow copy: stream, asset, images and the neighbor links are shared references, not
     * duplicates. Only fields assigned here are carried over; others, such as thumbnailUrl and
     * displayTag, keep their declared defaults. A null argument returns with every field at its
     * default.
     */
    public MediaContent(MediaContent other) {
        if (other == null) return;
        mediaId = other.mediaId;
        title = other.title;
        subType = other.subType;
        originalTitle = other.originalTitle;
        subtitle = other.subtitle;
        seriesTitle = other.seriesTitle;
        contentId = other.contentId;
        contentOfferId = other.contentOfferId;
        mediaRating = other.mediaRating;
        mainMediaId = other.mainMediaId;
        distributors = other.distributors;

        category = other.category;
        genres = other.genres;
        year = other.year;

        seasonNumber = other.seasonNumber;
        episodeNumber = other.episodeNumber;
        isTrailer = other.isTrailer;
        isSeriesTrailer = other.isSeriesTrailer;
        isSeries = other.isSeries;
        isRecentlyWatched = other.isRecentlyWatched;

        progress = other.progress;

        mediaUrl = other.mediaUrl;
        stream = other.stream;
        seriesId = other.seriesId;
        duration = other.duration;

        selectedAudio = other.selectedAudio;
        selectedSubtitle = other.selectedSubtitle;
        selectedQuality = other.selectedQuality;
        selectedFontSize = other.selectedFontSize;

        previousMedia = other.previousMedia;
        nextMedia = other.nextMedia;
        offlineMedia = other.offlineMedia;
        asset = other.asset;
        images = other.images;
        mediaType = other.mediaType;
        contentGuid = other.contentGuid;
        providerId = other.providerId;
        mediaGuid = other.mediaGuid;
        seasonUid = other.seasonUid;
        displayTitle = other.displayTitle;
        purchaseMode = other.purchaseMode;
        // Runs with the copied asset and fills only fields still null. recommendId, contentRating,
        // contentRatingTags and description are copied after this call, so the other instance's
        // values, even null, replace whatever the asset supplied. With no asset, it still derives
        // mainMediaId and contentId from mediaId when they are null.
        fillFromAsset(asset, null);
        recommendId = other.recommendId;

        contentRating = other.contentRating;
        contentRatingTags = other.contentRatingTags;
        description = other.description;
        startOfIntro = other.startOfIntro;
        endOfRecap = other.endOfRecap;
        endOfIntro = other.endOfIntro;
        startOfRecap = other.startOfRecap;
        startOfCredits = other.startOfCredits;
        hasDVR = other.hasDVR;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Any mismatch shifts every later
     * read onto the wrong data.
     */
    public MediaContent(Parcel in) {
        mediaId = in.readString();
        title = in.readString();
        subType = in.readString();
        originalTitle = in.readString();
        episodeTitle = in.readString();
        episodeOriginalTitle = in.readString();
        subtitle = in.readString();
        seriesTitle = in.readString();
        contentId = in.readString();
        contentOfferId = in.readString();
        mediaRating = in.readString();
        mainMediaId = in.readString();
        distributors = in.readString();
        category = in.readString();
        genres = in.readString();
        year = in.readString();
        seasonNumber = in.readString();
        episodeNumber = in.readString();
        // Booleans arrive as bytes, and any non-zero byte means true.
        isTrailer = in.readByte() != 0;
        isSeriesTrailer = in.readByte() != 0;
        isSeries = in.readByte() != 0;
        isRecentlyWatched = in.readByte() != 0;
        progress = in.readLong();
        mediaUrl = in.readString();
        stream = in.readParcelable(StreamSource.class.getClassLoader());
        seriesId = in.readString();
        duration = in.readLong();
        selectedAudio = in.readString();
        selectedSubtitle = in.readString();
        selectedQuality = in.readString();
        selectedFontSize = in.readString();
        thumbnailUrl = in.readString();
        displayTag = in.readString();
        // Each neighbor is rebuilt through this same constructor, recursively, until a null link
        // is reached.
        previousMedia = in.readParcelable(MediaContent.class.getClassLoader());
        nextMedia = in.readParcelable(MediaContent.class.getClassLoader());
        offlineMedia = in.readByte() != 0;
        // A null name leaves mediaType null. valueOf throws IllegalArgumentException for a name
        // that is not a constant of the enum.
        String readType = in.readString();
        if (readType != null) {
            mediaType = MediaItem.TYPE.valueOf(readType);
        }
        // A list written as null comes back as null, not as an empty list. The same holds for
        // contentRatingTags below.
        images = in.createTypedArrayList(MediaImage.CREATOR);
        sourceLabel = in.readString();
        contentGuid = in.readString();
        providerId = in.readString();
        mediaGuid = in.readString();
        seasonUid = in.readString();
        displayTitle = in.readString();
        purchaseMode = in.readString();
        asset = in.readParcelable(Asset.class.getClassLoader());
        recommendId = in.readString();
        contentRating = in.readString();
        contentRatingTags = in.createStringArrayList();
        entryPoint = in.readString();
        description = in.readString();
        shortName = in.readString();
        extraInfo = in.readParcelable(SeriesData.class.getClassLoader());
        sports = in.readParcelable(Sports.class.getClassLoader());
        startOfIntro = in.readLong();
        endOfRecap = in.readLong();
        endOfIntro = in.readLong();
        startOfRecap = in.readLong();
        startOfCredits = in.readLong();
        // Read last because writeToParcel writes it last.
        hasDVR = in.readByte() != 0;
    }

    /**
     * Android uses this through Parcelable to rebuild instances and arrays of them.
     */
    public static final Creator<MediaContent> CREATOR = new Creator<MediaContent>() {
        @Override
        public MediaContent createFromParcel(Parcel in) {
            return new MediaContent(in);
        }

        @Override
        public MediaContent[] newArray(int size) {
            return new MediaContent[size];
        }
    };

    @NonNull
    @Override
    public String toString() {
        return
                "\nmedia: " + mediaId +
                        "\ntitle: " + title +
                        "\ntitle: " + subType +
                        "\nsubTitle: " + subtitle +
                        "\nseriesTitle: " + seriesTitle +
                        "\ncontentId: " + contentId +
                        "\nmediaRating: " + mediaRating +
                        "\nmainMediaId: " + mainMediaId +
                        "\ndistributors: " + distributors +
                        "\ncategory: " + category +
                        "\ngenres: " + genres +
                        "\nyear: " + year +
                        "\nseasonNumber: " + seasonNumber +
                        "\nepisodeNumber: " + episodeNumber +
                        "\nisTrailer: " + isTrailer +
                        "\nisSeriesTrailer: " + isSeriesTrailer +
                        "\nisSeries: " + isSeries +
                        "\nisRecentlyWatched: " + isRecentlyWatched +
                        "\nprogress: " + progress +
                        "\nseriesId: " + seriesId +
                        "\nduration: " + duration +
                        "\nselectedAudio: " + selectedAudio +
                        "\nselectedSubtitle: " + selectedSubtitle +
                        "\nselectedQuality: " + selectedQuality +
                        "\nselectedFontSize: " + selectedFontSize +
                        "\nstream: " + stream +
                        "\nthumbnailUrl: " + thumbnailUrl +
                        "\ndisplayTag: " + displayTag +
                        "\nisOfflineMedia: " + offlineMedia +
                        "\nmediaUrl: " + mediaUrl +
                        "\nasset: " + (asset== null ? null : asset.hashCode()) +
                        "\nstartOfIntro: " + startOfIntro +
                        "\nendOfRecap: " + endOfRecap +
                        "\nendOfIntro: " + endOfIntro +
                        "\nstartOfRecap: " + startOfRecap +
                        "\nstartOfCredits: " + startOfCredits;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written values carries a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mediaId);
        dest.writeString(title);
        dest.writeString(subType);
        dest.writeString(originalTitle);
        dest.writeString(episodeTitle);
        dest.writeString(episodeOriginalTitle);
        dest.writeString(subtitle);
        dest.writeString(seriesTitle);
        dest.writeString(contentId);
        dest.writeString(contentOfferId);
        dest.writeString(mediaRating);
        dest.writeString(mainMediaId);
        dest.writeString(distributors);
        dest.writeString(category);
        dest.writeString(genres);
        dest.writeString(year);
        dest.writeString(seasonNumber);
        dest.writeString(episodeNumber);
        // Each boolean is written as a 1 or 0 byte.
        dest.writeByte((byte) (isTrailer ? 1 : 0));
        dest.writeByte((byte) (isSeriesTrailer ? 1 : 0));
        dest.writeByte((byte) (isSeries ? 1 : 0));
        dest.writeByte((byte) (isRecentlyWatched ? 1 : 0));
        dest.writeLong(progress);
        dest.writeString(mediaUrl);
        // writeParcelable accepts null and records it, so a missing stream reads back as null.
        dest.writeParcelable(stream, flags);
        dest.writeString(seriesId);
        dest.writeLong(duration);
        dest.writeString(selectedAudio);
        dest.writeString(selectedSubtitle);
        dest.writeString(selectedQuality);
        dest.writeString(selectedFontSize);
        dest.writeString(thumbnailUrl);
        dest.writeString(displayTag);
        // Writes each neighbor in full, which includes that neighbor's own links.
        dest.writeParcelable(previousMedia, flags);
        dest.writeParcelable(nextMedia, flags);
        dest.writeByte((byte) (offlineMedia ? 1 : 0));
        // always written so the reader stays aligned; null when no type is set
        dest.writeString(mediaType != null ? mediaType.name() : null);
        dest.writeTypedList(images);
        dest.writeString(sourceLabel);
        dest.writeString(contentGuid);
        dest.writeString(providerId);
        dest.writeString(mediaGuid);
        dest.writeString(seasonUid);
        dest.writeString(displayTitle);
        dest.writeString(purchaseMode);
        dest.writeParcelable(asset, flags);
        dest.writeString(recommendId);
        dest.writeString(contentRating);
        dest.writeStringList(contentRatingTags);
        dest.writeString(entryPoint);
        dest.writeString(description);
        dest.writeString(shortName);
        dest.writeParcelable(extraInfo, flags);
        dest.writeParcelable(sports, flags);
        dest.writeLong(startOfIntro);
        dest.writeLong(endOfRecap);
        dest.writeLong(endOfIntro);
        dest.writeLong(startOfRecap);
        dest.writeLong(startOfCredits);
        // Must stay the final write to match the final read in the Parcel constructor.
        dest.writeByte((byte) (hasDVR ? 1 : 0));
    }

    /** Whether the live stream keeps a seekable (DVR) window behind the live edge. */
    @SerializedName("hasDVR")
    private boolean hasDVR;

    /**
     * Set only by Gson from the "hasDVR" key, by the Parcel constructor or by the copy
     * constructor; otherwise it stays false.
     */
    public boolean getHasDVR() {
        return hasDVR;
    }

}
