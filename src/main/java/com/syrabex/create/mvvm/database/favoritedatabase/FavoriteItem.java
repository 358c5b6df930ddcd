/*
 * Room entity holding one favorite in favorite_table, keyed by uid. getFavoriteAsset fills an
 * instance from a MediaItem and stamps updatedTime with the current time. FavoriteItemDao_Impl
 * reads every field through the getters to bind an insert. It writes each column back through the
 * matching setter when it loads rows, so every stored column needs both a getter and a setter.
 */
package com.syrabex.create.mvvm.database.favoritedatabase;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.Entity;
import androidx.room.TypeConverters;

import com.syrabex.create.mvvm.database.typeconverter.AssetConverter;
import com.syrabex.create.mvvm.database.typeconverter.ImageConverter;
import com.syrabex.create.mvvm.rest.models.mpx.asset.Asset;
import com.syrabex.create.mvvm.views.models.view.MediaImage;
import com.syrabex.create.mvvm.views.models.view.MediaItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * uid is the only primary key, so with the DAO's REPLACE inserts, saving a second item with the
 * same uid overwrites the first row instead of adding another.
 */
@Entity(tableName = "favorite_table", primaryKeys = {"uid"})
public class FavoriteItem {
    @NonNull
    private String uid;
    @Nullable
    private String episodeTitle;
    @Nullable
    private String seasonUid;
    @Nullable
    private String seriesUid;
    @Nullable
    private String title;
    private String originalTitle;
    @Nullable
    private String type;
    @Nullable
    private String displayTag;
    // Kept in one text column produced by ImageConverter; starts as an empty list until
    // getFavoriteAsset or setImages replaces it.
    @TypeConverters(ImageConverter.class)
    private List<MediaImage> images = new ArrayList<>();
    // Kept in one text column produced by AssetConverter.
    @TypeConverters(AssetConverter.class)
    private Asset asset;
    @Nullable
    private Long availableOn;
    private Long availableTill;

    // Seconds since the epoch when the item was last filled from a MediaItem; getAllFavoriteItems
    // sorts on it, newest first.
    private long updatedTime;

    public Asset getAsset() {
        return asset;
    }

    public Long getAvailableOn() {
        return availableOn;
    }

    // A null availableTill reads back as 0, so callers and the insert binding never get null from
    // this getter; an unset value is stored as 0.
    public Long getAvailableTill() {
        return availableTill != null ? availableTill : 0;
    }

    public String getDisplayTag() {
        return displayTag;
    }

    public String getEpisodeTitle() {
        return episodeTitle;
    }

    // Copies the MediaItem's fields onto this instance and returns this, so new
    // FavoriteItem().getFavoriteAsset(item) yields a row ready to insert; seasonUid is not set
    // here and keeps whatever it held.
    public FavoriteItem getFavoriteAsset(MediaItem mediaItem) {
        this.uid = mediaItem.getUid();
        // episodeTitle takes the item's series title.
        this.episodeTitle = mediaItem.getSeriesTitle();
        this.images = mediaItem.getImages();
        this.asset = mediaItem.getLegacyAsset();
        this.seriesUid = mediaItem.getSeriesUid();
        this.title = mediaItem.getTitle();
        this.originalTitle = mediaItem.getOriginalTitle();
        this.type = mediaItem.getStringType();
        this.displayTag = mediaItem.getDisplayTag();
        // The conversion truncates: 5,999 ms becomes 5 seconds, so two saves in the same second
        // get equal updatedTime, and the query's ORDER BY does not fix their relative order.
        this.updatedTime = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        this.availableOn = mediaItem.getAvailableOn();
        this.availableTill = mediaItem.getAvailableTill();
        return this;
    }

    public List<MediaImage> getImages() {
        return images;
    }

    public String getOriginalTitle() {
        return originalTitle;
    }

    public String getSeasonUid() {
        return seasonUid;
    }

    public String getSeriesUid() {
        return seriesUid;
    }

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

    public void setDisplayTag(String displayTag) {
        this.displayTag = displayTag;
    }

    public void setEpisodeTitle(String episodeTitle) {
        this.episodeTitle = episodeTitle;
    }

    public void setImages(List<MediaImage> images) {
        this.images = images;
    }

    public void setOriginalTitle(String originalTitle) {
        this.originalTitle = originalTitle;
    }

    public void setSeasonUid(String seasonUid) {
        this.seasonUid = seasonUid;
    }

    public void setSeriesUid(String seriesUid) {
        this.seriesUid = seriesUid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUid(@NonNull String uid) {
        this.uid = uid;
    }

    public void setUpdatedTime(long updatedTime) {
        this.updatedTime = updatedTime;
    }
}
