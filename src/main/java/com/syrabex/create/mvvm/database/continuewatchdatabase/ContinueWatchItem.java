/*
 * Holds one continue-watch row stored by Room and keyed only by uid, with the asset, string list,
 * image list and source type written through type converters. Three constructors fill it from a
 * SeriesData plus MediaContent pair, from an Asset, or from a MediaContent alone, and each marks
 * the item RECENTLY_WATCHED. The no-argument one only starts an empty image list. Only the Asset
 * constructor stamps updatedTime, in seconds, and that is the column ContinueWatchDao sorts by,
 * newest first. Two getters substitute defaults for missing values, while the rest return stored
 * fields unchanged.
 */
package com.syrabex.create.mvvm.database.continuewatchdatabase;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.Entity;
import androidx.room.TypeConverters;

import com.syrabex.create.mvvm.database.typeconverter.AssetConverter;
import com.syrabex.create.mvvm.database.typeconverter.Converters;
import com.syrabex.create.mvvm.database.typeconverter.ImageConverter;
import com.syrabex.create.mvvm.database.typeconverter.SourceTypeConverter;
import com.syrabex.create.mvvm.rest.models.mpx.asset.Asset;
import com.syrabex.create.mvvm.views.models.view.MediaImage;
import com.syrabex.create.mvvm.views.models.view.MediaItem;
import com.syrabex.create.mvvm.views.models.wrappers.ImageWrapper;

import app.media.MediaContent;
import app.media.SeriesData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * SQLite matches table names without regard to case, so the DAO's lower-case queries reach this
 * table. Because uid is the only primary key, inserting an item whose uid is already stored
 * replaces that row under the DAO's REPLACE strategy.
 */
@Entity(tableName = "Continue_watch_table", primaryKeys = { "uid" })
public class ContinueWatchItem {

    @TypeConverters(AssetConverter.class)
    private Asset asset;
    private Long availableOn;
    private Long availableTill;
    @Nullable
    private String contentGuid;
    @Nullable
    private String contentOfferId;
    @Nullable
    private String contentRating;
    @TypeConverters(Converters.class)
    private List<String> contentRatingTag;
    // The MediaContent-based constructors fill this from the same duration value as duration,
    // converted to float. The Asset constructor reads a separate display duration instead.
    private float displayDuration;
    @Nullable
    private String displayTag;
    @Nullable
    private String displayTitle;
    private long duration;
    @Nullable
    private String episodeNumber;
    @Nullable
    private String episodeOriginalTitle;
    @Nullable
    private String episodeTitle;
    @TypeConverters(ImageConverter.class)
    private List<MediaImage> images;
    @Nullable
    private String mediaGuid;
    @Nullable
    private String originalTitle;
    // This is the playback position; ContinueWatchDao.update rewrites it together with updatedTime
    // for a matching uid.
    private long progress;
    // Null when the source had no usable season; the MediaContent-based constructors parse it from
    // text.
    @Nullable
    private Integer seasonNumber;
    @Nullable
    private String seasonUid;
    @Nullable
    private String seriesTitle;
    @Nullable
    private String seriesUid;
    @Nullable
    private String smilUrl;
    // Every constructor with arguments sets this to RECENTLY_WATCHED.
    @TypeConverters(SourceTypeConverter.class)
    private MediaItem.SOURCE_TYPE sourceType;
    @Nullable
    private String title;
    @Nullable
    private String type;
    // This is the sole primary key and the value every uid-based DAO lookup, update and delete
    // matches against.
    @NonNull
    private String uid = "";
    // Holds seconds since the epoch when stamped by the Asset constructor. The other constructors
    // leave it at 0, so their items sort after stamped ones in the DAO's descending lists until
    // update sets a time.
    private long updatedTime;

    public ContinueWatchItem() {
        images = new ArrayList<>();
    }

    // Combines series-level data (images, availability window, series and season uids, type and
    // asset) with episode-level playback data from mediaContent. A null episode title falls back
    // to the display-or-series title, and a null episode original title falls back to the original
    // title. Content rating, rating tags and display tag are not set here, and updatedTime stays
    // 0.
    public ContinueWatchItem(SeriesData seriesData, MediaContent mediaContent) {
        this.title = mediaContent.getSeriesTitle();
        this.episodeTitle = mediaContent.getEpisodeTitle() != null ? mediaContent.getEpisodeTitle() : mediaContent.getDisplayTitleOrSeriesTitle();
        this.originalTitle = mediaContent.getOriginalTitle();

        this.sourceType = MediaItem.SOURCE_TYPE.RECENTLY_WATCHED;
        this.images = seriesData.getImages();
        this.displayDuration = mediaContent.getDuration();
        this.progress = mediaContent.getProgress();
        this.duration = mediaContent.getDuration();
        this.displayTitle = mediaContent.getDisplayTitle();
        this.uid = mediaContent.getMediaId();
        this.smilUrl = mediaContent.getMediaUrl();
        this.availableOn = seriesData.getAvailableOn();
        this.availableTill = seriesData.getAvailableTill();
        this.mediaGuid = mediaContent.getMediaGuid();
        this.contentGuid = mediaContent.getContentGuid();
        this.contentOfferId = mediaContent.getContentOfferId();
        this.seriesTitle = mediaContent.getSeriesTitle();
        this.episodeTitle = mediaContent.getEpisodeTitle() != null ? mediaContent.getEpisodeTitle() : mediaContent.getDisplayTitleOrSeriesTitle();
        this.episodeOriginalTitle = mediaContent.getEpisodeOriginalTitle() != null ? mediaContent.getEpisodeOriginalTitle() : mediaContent.getOriginalTitle();
        // Season text that is null, empty or the word null in any case gives no season. Any other
        // text goes through Integer.valueOf, so "3" becomes 3 while "S3" throws
        // NumberFormatException.
        if (mediaContent.getSeasonNumber() == null || mediaContent.getSeasonNumber().isEmpty()
                || mediaContent.getSeasonNumber().equalsIgnoreCase("null")) {
            this.seasonNumber = null;
        } else {
            this.seasonNumber = Integer.valueOf(mediaContent.getSeasonNumber());
        }
        this.episodeNumber = mediaContent.getEpisodeNumber();
        // Intro, recap and credit markers from mediaContent are written onto the asset from
        // getLegacyAsset before it is stored. A null asset is stored as null without markers.
        Asset asset = seriesData.getLegacyAsset();
        if (asset != null) {
            asset.setStartOfIntro(mediaContent.getStartOfIntro());
            asset.setEndOfIntro(mediaContent.getEndOfIntro());
            asset.setStartOfRecap(mediaContent.getStartOfRecap());
            asset.setEndOfRecap(mediaContent.getEndOfRecap());
            asset.setStartOfCredits(mediaContent.getStartOfCredits());
        }
        this.setAsset(asset);
        this.setSeriesUid(seriesData.getSeriesUid());
        // Type comes from seriesData, but only when mediaContent reports a media type; otherwise
        // it stays null.
        if (mediaContent.getMediaType() != null) {
            this.setType(seriesData.getType());
        }
        this.setSeasonUid(seriesData.getSeasonUid());
    }

    // Builds an item from an asset: it converts the images through ImageWrapper, stores the asset
    // itself and stamps updatedTime with the current time.
    public ContinueWatchItem(Asset asset) {
        images = new ArrayList<>();
        setTitle(asset.getTitle());
        setOriginalTitle(asset.getOriginalTitle());
        setSeriesTitle(asset.getSeriesTitle());
        setEpisodeTitle(asset.getEpisodeTitle());
        setEpisodeOriginalTitle(asset.getEpisodeOriginalTitle());
        setAvailableOn(asset.getAvailableOn());
        setAvailableTill(asset.getAvailableTill());
        setSourceType(MediaItem.SOURCE_TYPE.RECENTLY_WATCHED);
        setImages(ImageWrapper.getImages(asset.getImages()));
        setDisplayDuration(asset.getDisplayDuration());
        setProgress(asset.getProgress());
        setDuration(asset.getDuration());
        setDisplayTitle(asset.getDisplayTitle());
        // An episode uid identifies the row when present; otherwise the asset's own uid does.
        setUid(asset.getEpisodeUid() != null ? asset.getEpisodeUid() : asset.getUid());
        setSmilUrl(asset.getSmilUrl());
        setMediaGuid(asset.getMediaGuid());
        setContentGuid(asset.getContentGuid());
        setContentOfferId(asset.getContentOfferId());
        setAsset(asset);
        setSeriesTitle(asset.getSeriesTitle());
        setDisplayTag(asset.getDisplayTag());
        // With no series uid, the asset's uid is used instead. An asset with neither episode nor
        // series uid therefore has the same value in uid and seriesUid, and either DAO lookup
        // finds it.
        setSeriesUid(asset.getSeriesUid() != null ? asset.getSeriesUid() : asset.getUid());
        // Milliseconds are truncated to whole seconds; for example, 90,500 ms becomes 90.
        setUpdatedTime(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
        if (asset.getType() != null) {
            this.setType(asset.getType());
        }
        this.setSeasonUid(asset.getSeasonUid());
        // A missing episode number is stored as an empty string rather than null. The
        // MediaContent-based constructors instead copy the value as given.
        this.setEpisodeNumber(asset.getEpisodeNumber() != null ? asset.getEpisodeNumber().toString() : "");
        this.setSeasonNumber(asset.getSeasonNumber());
        // Rating and rating tag come from the first parental-control entry only; that entry must
        // be a ParentalControl or reading it throws ClassCastException.
        if (contentRating == null && asset.getParentalControl() != null && asset.getParentalControl().size() > 0) {
            contentRating = asset.getParentalControl().get(0).getRating();
        }

        // Both rating fields are still null here, since nothing earlier in this constructor sets
        // them, so these checks depend only on the parental-control list. The tag list is taken
        // even if it is null or empty.
        if (contentRatingTag == null && asset.getParentalControl() != null && asset.getParentalControl().size() > 0) {
            contentRatingTag = asset.getParentalControl().get(0).getRatingTag();
        }
    }

    // Builds an item from a single MediaContent. The title uses the display-or-series title, while
    // episode title and episode original title are both set to the series title.
    public ContinueWatchItem(MediaContent mediaContent) {
        this.title = mediaContent.getDisplayTitleOrSeriesTitle();
        this.setOriginalTitle(mediaContent.getOriginalTitle());
        this.setSeriesTitle(mediaContent.getSeriesTitle());
        this.setEpisodeTitle(mediaContent.getSeriesTitle());
        this.setEpisodeOriginalTitle(mediaContent.getSeriesTitle());
        this.sourceType = MediaItem.SOURCE_TYPE.RECENTLY_WATCHED;
        this.images = mediaContent.getImages();
        this.displayDuration = mediaContent.getDuration();
        this.progress = mediaContent.getProgress();
        this.duration = mediaContent.getDuration();
        this.displayTitle = mediaContent.getDisplayTitle();
        // Availability dates are read from mediaContent.getAsset(), so that asset must be non-null
        // when this constructor runs.
        this.availableOn = mediaContent.getAsset().getAvailableOn();
        this.availableTill = mediaContent.getAsset().getAvailableTill();
        this.uid = mediaContent.getMediaId();
        this.smilUrl = mediaContent.getMediaUrl();
        this.mediaGuid = mediaContent.getMediaGuid();
        this.contentGuid = mediaContent.getContentGuid();
        this.contentOfferId = mediaContent.getContentOfferId();
        this.seriesTitle = mediaContent.getSeriesTitle();
        if (mediaContent.getSeasonNumber() == null || mediaContent.getSeasonNumber().isEmpty()
                || mediaContent.getSeasonNumber().equalsIgnoreCase("null")) {
            this.seasonNumber = null;
        } else {
            this.seasonNumber = Integer.valueOf(mediaContent.getSeasonNumber());
        }
        this.episodeNumber = mediaContent.getEpisodeNumber();
        this.setAsset(mediaContent.getAsset());
        this.setSeriesUid(mediaContent.getSeriesId());
        if (mediaContent.getMediaType() != null) {
            this.setType(mediaContent.getTypeName());
        }
        this.setSeasonUid(mediaContent.getSeasonUid());
        // Rating is copied when present, and the tag list only when it has at least one entry, so
        // an empty list leaves the field null.
        if (contentRating == null && mediaContent.getContentRating() != null) {
            contentRating = mediaContent.getContentRating();
        }
        if (contentRatingTag == null && mediaContent.getContentRatingTags() != null && mediaContent.getContentRatingTags().size() > 0) {
            contentRatingTag = mediaContent.getContentRatingTags();
        }
        if (mediaContent.getDisplayTag() != null) {
            this.setDisplayTag(mediaContent.getDisplayTag());
        }
    }

    public Asset getAsset() {
        return asset;
    }

    public Long getAvailableOn() {
        return availableOn;
    }

    // Never returns null: a missing end time becomes 0, whereas getAvailableOn returns null as
    // stored.
    public Long getAvailableTill() {
        return availableTill != null ? availableTill : 0;
    }

    public String getContentGuid() {
        return contentGuid;
    }

    public String getContentOfferId() {
        return contentOfferId;
    }

    public String getContentRating() {
        return contentRating;
    }

    public List<String> getContentRatingTag() {
        return contentRatingTag;
    }

    public float getDisplayDuration() {
        return displayDuration;
    }

    public String getDisplayTag() {
        return displayTag;
    }

    public String getDisplayTitle() {
        return displayTitle;
    }

    public long getDuration() {
        return duration;
    }

    public String getEpisodeNumber() {
        return episodeNumber;
    }

    @Nullable
    public String getEpisodeOriginalTitle() {
        return episodeOriginalTitle;
    }

    @Nullable
    public String getEpisodeTitle() {
        return episodeTitle;
    }

    // Returns the stored list itself, so changes made by the caller alter this item.
    public List<MediaImage> getImages() {
        return images;
    }

    public String getMediaGuid() {
        return mediaGuid;
    }

    @Nullable
    public String getOriginalTitle() {
        return originalTitle;
    }

    public long getProgress() {
        return progress;
    }

    public Integer getSeasonNumber() {
        return seasonNumber;
    }

    @Nullable
    public String getSeasonUid() {
        return seasonUid;
    }

    public String getSeriesTitle() {
        return seriesTitle;
    }

    @Nullable
    public String getSeriesUid() {
        return seriesUid;
    }

    public String getSmilUrl() {
        return smilUrl;
    }

    // A stored null source type is reported as DEFAULT rather than null.
    public MediaItem.SOURCE_TYPE getSourceType() {
        return sourceType != null ? sourceType : MediaItem.SOURCE_TYPE.DEFAULT;
    }

    @Nullable
    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    @NonNull
    public String getUid() {
        return uid;
    }

    public long getUpdatedTime() {
        return updatedTime;
    }

    public void setAsset(Asset asset) {
        this.asset = asset;
    }

    public void setAvailableOn(Long availableOn) {
        this.availableOn = availableOn;
    }

    public void setAvailableTill(Long availableTill) {
        this.availableTill = availableTill;
    }

    public void setContentGuid(String contentGuid) {
        this.contentGuid = contentGuid;
    }

    public void setContentOfferId(String contentOfferId) {
        this.contentOfferId = contentOfferId;
    }

    public void setContentRating(String contentRating) {
        this.contentRating = contentRating;
    }

    public void setContentRatingTag(List<String> contentRatingTag) {
        this.contentRatingTag = contentRatingTag;
    }

    public void setDisplayDuration(float displayDuration) {
        this.displayDuration = displayDuration;
    }

    public void setDisplayTag(String displayTag) {
        this.displayTag = displayTag;
    }

    public void setDisplayTitle(String displayTitle) {
        this.displayTitle = displayTitle;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setEpisodeNumber(String episodeNumber) {
        this.episodeNumber = episodeNumber;
    }

    public void setEpisodeOriginalTitle(@Nullable String episodeOriginalTitle) {
        this.episodeOriginalTitle = episodeOriginalTitle;
    }

    public void setEpisodeTitle(@Nullable String episodeTitle) {
        this.episodeTitle = episodeTitle;
    }

    public void setImages(List<MediaImage> images) {
        this.images = images;
    }

    public void setMediaGuid(String mediaGuid) {
        this.mediaGuid = mediaGuid;
    }

    public void setOriginalTitle(@Nullable String originalTitle) {
        this.originalTitle = originalTitle;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public void setSeasonNumber(Integer seasonNumber) {
        this.seasonNumber = seasonNumber;
    }

    public void setSeasonUid(@Nullable String seasonUid) {
        this.seasonUid = seasonUid;
    }

    public void setSeriesTitle(String seriesTitle) {
        this.seriesTitle = seriesTitle;
    }

    public void setSeriesUid(@Nullable String seriesUid) {
        this.seriesUid = seriesUid;
    }

    public void setSmilUrl(String smilUrl) {
        this.smilUrl = smilUrl;
    }

    public void setSourceType(MediaItem.SOURCE_TYPE sourceType) {
        this.sourceType = sourceType;
    }

    public void setTitle(@Nullable String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    // Changing uid after an insert makes a later insert create a new row instead of replacing the
    // old one, because uid is the primary key.
    public void setUid(@NonNull String uid) {
        this.uid = uid;
    }

    // Expects seconds, the unit the Asset constructor stamps, so that the DAO's newest-first
    // ordering compares values in one unit.
    public void setUpdatedTime(long updatedTime) {
        this.updatedTime = updatedTime;
    }
}
