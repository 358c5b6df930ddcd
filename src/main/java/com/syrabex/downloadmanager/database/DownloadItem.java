/*
 * Room entity for one row of download_table, keyed by user and asset together, with the download's
 * state, timing, storage, DRM, URI and playback metadata. The constructor derives exoDownloadId
 * from the two key parts through IdUtil. bytesDownloaded, exception, progress and token are
 * @Ignore, so they exist only in memory and reset after a reload. Several getters replace null
 * with a default: some write it back into the field and others only return it. What comes out can
 * therefore differ from what is stored.
 */
package com.syrabex.downloadmanager.database;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.TypeConverters;

import com.syrabex.downloadmanager.constants.Download;
import com.syrabex.downloadmanager.database.typeconverter.DownloadErrorConverter;
import com.syrabex.downloadmanager.database.typeconverter.DownloadListConverter;
import com.syrabex.downloadmanager.database.typeconverter.DownloadStateConverter;
import com.syrabex.downloadmanager.utils.IdUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The composite key means insert() with REPLACE overwrites any existing row for the same user and
 * asset. update() and delete() also find their row by these two values.
 */
@Entity(tableName = "download_table", primaryKeys = {"userId", "assetId"})
public class DownloadItem {

    @NonNull
    private String userId;
    @NonNull
    private String assetId;
    @NonNull
    private String exoDownloadId;
    @Nullable
    private Long addedTime;
    @Nullable
    private Long completedTime;

    // Starts at 0 and is never stored, so an item read back from the database reports 0 until a
    // setter runs. Setting it to null makes the getter report -1.
    @Nullable
    @Ignore
    private Long bytesDownloaded = 0L;

    // Metadata
    //flag to check if it is a storyboard
    private boolean isStoryBoard;
    @NonNull
    private boolean isSdcard;
    // trickplay
    @Nullable
    private String trickPlayLocalUri;
    @Nullable
    private String trickPlayRemoteUri;

    // Kept only in memory; a reloaded item has no exception even if its state was saved as an
    // error.
    @Nullable
    @Ignore
    private Exception exception;

    // Download meta info

    @Nullable
    @Ignore
    private Integer progress = 0;

    // Stored through DownloadStateConverter; the same converter is also registered on the whole
    // database, where DAO queries use it to bind state parameters.
    @TypeConverters(DownloadStateConverter.class)
    private Download.STATE currentDownloadState;
    @TypeConverters(DownloadStateConverter.class)
    private Download.STATE previousDownloadState;
    @TypeConverters(DownloadErrorConverter.class)
    private Download.ERROR errorReason;

    //flag to check if downloading will be allowed on mobile network.
    private boolean downloadOnMobileNetwork;

    // additional metadata
    @Nullable
    private String metadata;
    @Nullable
    private String thumbnailRemoteUri;
    @Nullable
    private String thumbnailLocalUri;
    //playback metadata
    @Nullable
    private String streamUri;
    @Nullable
    private String smilUri;
    @Nullable
    private String licenseUri;
    // Deliberately not stored, so the token must be set again on each item loaded from the
    // database.
    @Nullable
    @Ignore
    private String token;
    private boolean isDrmProtected;
    // A byte array is stored by Room as a BLOB; the getter returns the same array, not a copy.
    private byte[] keysetId;
    // Starts as an empty list, but the setter accepts anything, including null, and the getter
    // returns the list itself, so callers share and can change it.
    @TypeConverters(DownloadListConverter.class)
    private List<String> profileList = new ArrayList<>();
    @TypeConverters(DownloadListConverter.class)
    private List<String> supportedCountries = new ArrayList<>();

    private int maxExpiredValidity;
    @Nullable
    private String mediaRating;
    @Nullable
    private Long maxValidity;

    @Nullable
    private Long playbackProgress;
    @Nullable
    private Long playbackProgressUpdateTime;
    //release pid for the asset
    @Nullable
    private String releasePid;
    //flag to assess if the kid type profile downloaded the asset
    private boolean isKidType;
    @Nullable
    private Integer bitrateEstimate;
    private float bitrateFraction = 0.0f;

    // Room builds loaded rows through this constructor and then sets the remaining fields. A
    // stored exoDownloadId therefore overwrites the derived one. Only new items created in code
    // keep the value computed here.
    public DownloadItem(@NonNull String userId, @NonNull String assetId) {
        this.userId = userId;
        this.assetId = assetId;
        this.exoDownloadId = IdUtil.getUniqueId(userId, assetId);
    }

    // Writes 0 into the field when it is null, so after one call the item holds 0 and a later save
    // stores 0 instead of null. completedTime does not behave this way.
    public Long getAddedTime() {
        if (addedTime == null) {
            addedTime = 0L;
        }
        return addedTime;
    }

    public void setAddedTime(Long addedTime) {
        this.addedTime = addedTime;
    }

    @NonNull
    public String getAssetId() {
        return assetId;
    }

    // Changing either key part leaves exoDownloadId as computed from the old pair, and a later
    // update() targets the row with the new key.
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void setAssetId(@NonNull String assetId) {
        this.assetId = assetId;
    }

    // Marked @Nullable, but it never returns null: an unset estimate reads as 2000000 and is not
    // stored.
    @Nullable
    public Integer getBitrateEstimate() {
        if (bitrateEstimate == null) {
            return 2000000;
        }
        return bitrateEstimate;
    }

    public void setBitrateEstimate(@Nullable Integer bitrateEstimate) {
        this.bitrateEstimate = bitrateEstimate;
    }

    public float getBitrateFraction() {
        return bitrateFraction;
    }

    public void setBitrateFraction(float bitrateFraction) {
        this.bitrateFraction = bitrateFraction;
    }

    // Returns -1 only after an explicit null set, which keeps "unknown" apart from the initial 0.
    @Nullable
    public Long getBytesDownloaded() {
        if (bytesDownloaded == null) {
            return -1L;
        }
        return bytesDownloaded;
    }

    public void setBytesDownloaded(@Nullable Long bytesDownloaded) {
        this.bytesDownloaded = bytesDownloaded;
    }

    // An unset completion time reads as -1 without changing the field, so the stored value stays
    // null.
    public Long getCompletedTime() {
        if (completedTime == null) {
            return -1L;
        }
        return completedTime;
    }

    public void setCompletedTime(Long completedTime) {
        this.completedTime = completedTime;
    }

    // Never returns null: a null state becomes NONE and is written into the field, so it is also
    // saved as NONE on the next write.
    public Download.STATE getCurrentDownloadState() {
        if (currentDownloadState == null) {
            currentDownloadState = Download.STATE.NONE;
        }
        return currentDownloadState;
    }

    public void setCurrentDownloadState(Download.STATE currentDownloadState) {
        this.currentDownloadState = currentDownloadState;
    }

    @Nullable
    public Boolean getDrmProtected() {
        return isDrmProtected;
    }

    // The argument is unboxed into a primitive field, so passing null throws NullPointerException;
    // setSdcard behaves the same way.
    public void setDrmProtected(@Nullable Boolean drmProtected) {
        isDrmProtected = drmProtected;
    }

    public boolean isDownloadOnMobileNetwork() {
        return downloadOnMobileNetwork;
    }

    public void setDownloadOnMobileNetwork(boolean downloadOnMobileNetwork) {
        this.downloadOnMobileNetwork = downloadOnMobileNetwork;
    }

    public Download.ERROR getErrorReason() {
        return errorReason;
    }

    public void setErrorReason(Download.ERROR errorReason) {
        this.errorReason = errorReason;
    }

    public Exception getException() {
        return exception;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }

    @NonNull
    public String getExoDownloadId() {
        return exoDownloadId;
    }

    public void setExoDownloadId(@NonNull String exoDownloadId) {
        this.exoDownloadId = exoDownloadId;
    }

    public boolean getIsKidType() {
        return isKidType;
    }

    public void setIsKidType(boolean isKidType) {
        this.isKidType = isKidType;
    }

    public byte[] getKeysetId() {
        return keysetId;
    }

    public void setKeysetId(byte[] keysetId) {
        this.keysetId = keysetId;
    }

    public String getLicenseUri() {
        return licenseUri;
    }

    public void setLicenseUri(String licenseUri) {
        this.licenseUri = licenseUri;
    }

    public int getMaxExpiredValidity() {
        return maxExpiredValidity;
    }

    public void setMaxExpiredValidity(int maxExpiredValidity) {
        this.maxExpiredValidity = maxExpiredValidity;
    }

    // An unset value reads as the fixed 2592000000 without being stored; getRemainingDays() relies
    // on this fallback.
    @Nullable
    public Long getMaxValidity() {
        if (maxValidity == null) {
            return 2592000000L;
        }
        return maxValidity;
    }

    public void setMaxValidity(@Nullable Long maxValidity) {
        this.maxValidity = maxValidity;
    }

    public String getMediaRating() {
        return mediaRating;
    }

    public void setMediaRating(String mediaRating) {
        this.mediaRating = mediaRating;
    }

    public String getMetadata() {
        return metadata;
    }

    public void setMetadata(String metadata) {
        this.metadata = metadata;
    }

    @Nullable
    public Long getPlaybackProgress() {
        return playbackProgress;
    }

    public void setPlaybackProgress(@Nullable Long playbackProgress) {
        this.playbackProgress = playbackProgress;
    }

    @Nullable
    public Long getPlaybackProgressUpdateTime() {
        return playbackProgressUpdateTime;
    }

    public void setPlaybackProgressUpdateTime(@Nullable Long playbackProgressUpdateTime) {
        this.playbackProgressUpdateTime = playbackProgressUpdateTime;
    }

    public Download.STATE getPreviousDownloadState() {
        if (previousDownloadState == null) {
            previousDownloadState = Download.STATE.NONE;
        }
        return previousDownloadState;
    }

    public void setPreviousDownloadState(Download.STATE previousDownloadState) {
        this.previousDownloadState = previousDownloadState;
    }

    // Returns the live list, not a copy; edits go straight into the item and are saved with it.
    public List<String> getProfileList() {
        return profileList;
    }

    public void setProfileList(List<String> profileList) {
        this.profileList = profileList;
    }

    public Integer getProgress() {
        if(progress == null){
            return 0;
        }
        return progress;
    }

    public void setProgress(Integer progress) {
        this.progress = progress;
    }

    public String getReleasePid() {
        return releasePid;
    }

    public void setReleasePid(String releasePid) {
        this.releasePid = releasePid;
    }

    // Reads getMaxValidity() and treats it as an absolute time in milliseconds, so a missing
    // maxValidity takes the getter's default, as a saved item would. Partial days round up and
    // past times clamp to 0: 36 hours left gives 1.5, reported as 2.
    public int getRemainingDays(){
        int remainingDays = (int)Math.ceil(1.0f * (getMaxValidity() - System.currentTimeMillis()) / (24F*60F*60F*1000F));
        return Math.max(0,remainingDays);
    }

    public Boolean getSdcard() {
        return isSdcard;
    }

    public void setSdcard(@NonNull Boolean sdcard) {
        isSdcard = sdcard;
    }

    public String getSmilUri() {
        return smilUri;
    }

    public void setSmilUri(String smilUri) {
        this.smilUri = smilUri;
    }

    public boolean isStoryBoard() {
        return isStoryBoard;
    }

    public void setStoryBoard(boolean storyBoard) {
        isStoryBoard = storyBoard;
    }

    public String getStreamUri() {
        return streamUri;
    }

    public void setStreamUri(String streamUri) {
        this.streamUri = streamUri;
    }

    public List<String> getSupportedCountries() {
        return supportedCountries;
    }

    public void setSupportedCountries(List<String> supportedCountries) {
        this.supportedCountries = supportedCountries;
    }

    public String getThumbnailLocalUri() {
        return thumbnailLocalUri;
    }

    public void setThumbnailLocalUri(String thumbnailLocalUri) {
        this.thumbnailLocalUri = thumbnailLocalUri;
    }

    public String getThumbnailRemoteUri() {
        return thumbnailRemoteUri;
    }

    public void setThumbnailRemoteUri(String thumbnailRemoteUri) {
        this.thumbnailRemoteUri = thumbnailRemoteUri;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTrickPlayLocalUri() {
        return trickPlayLocalUri;
    }

    public void setTrickPlayLocalUri(String trickPlayLocalUri) {
        this.trickPlayLocalUri = trickPlayLocalUri;
    }

    public String getTrickPlayRemoteUri() {
        return trickPlayRemoteUri;
    }

    public void setTrickPlayRemoteUri(String trickPlayRemoteUri) {
        this.trickPlayRemoteUri = trickPlayRemoteUri;
    }

    @NonNull
    public String getUserId() {
        return userId;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void setUserId(@NonNull String userId) {
        this.userId = userId;
    }


    @NonNull
    @Override
    public String toString() {
        // Reads the fields directly rather than through the getters, so an unset state prints as
        // "null" here while getCurrentDownloadState() would report NONE.
        return "[\n" +
                "asset: " + assetId + "\n" +
                "sd: " + isSdcard + "\n" +
                "currState: " + currentDownloadState + "\n" +
                "prevState: " + previousDownloadState + "\n" +
                "error: " + errorReason + "\n" +
                "trickL: " + trickPlayLocalUri + "\n" +
                "trickRe: " + trickPlayRemoteUri + "\n" +
                "playProgress: " + playbackProgress +
                "]";
    }
}
