/*
 * Holds one catalogue media item, filled from JSON through Gson's annotations and passed between
 * Android components as a Parcelable. Most members are plain accessors. Several getters substitute
 * fallbacks so callers need no null checks: an empty string, zero, a default source type, or the
 * first non-empty of four description fields. writeToParcel and the Parcel constructor share one
 * fixed field order, which is the whole contract of the parcel form. Fields left out of that
 * order, such as the catchup values or audioLanguages, are not carried across a parcel.
 */
package com.syrabex.create.mvvm.rest.models.mpx.asset;

import android.os.Parcel;
import android.os.Parcelable;

import com.syrabex.create.mvvm.rest.models.Season;
import com.syrabex.create.mvvm.rest.models.mpx.filter.Credit;
import com.syrabex.create.mvvm.rest.models.mpx.filter.Image;
import com.syrabex.create.mvvm.util.MediaContentUtil;
import com.syrabex.create.mvvm.views.models.view.MediaItem;
import com.syrabex.create.rest.models2.PlaybackProgress;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements both Serializable and Parcelable. The parcel path is written by hand below, while
 * Java serialization uses default handling of the non-transient fields.
 */
public class Asset implements Serializable, Parcelable {
    /**
     * Android finds this static field by name to rebuild instances. createFromParcel defers to the
     * Parcel constructor, so fields are read in exactly the order writeToParcel wrote them.
     */
    public static final Creator<Asset> CREATOR = new Creator<Asset>() {
        @Override
        public Asset createFromParcel(Parcel in) {
            return new Asset(in);
        }

        @Override
        public Asset[] newArray(int size) {
            // Returns an array of nulls of the requested size, which the framework fills when it
            // unparcels arrays of assets.
            return new Asset[size];
        }
    };
    @Expose
    @SerializedName("episodeTitle")
    private String episodeTitle;
    @Expose
    @SerializedName("contentProviders")
    private String contentProviders;
    /**
     * Declared as Object, so Gson stores whatever JSON shape arrives: a String, a Double for
     * numbers, or a map for objects. These three catchup values are settable but never parceled.
     */
    @Expose
    @SerializedName("catchupChannelUid")
    private Object catchupChannelUid;
    @Expose
    @SerializedName("catchupEventEndDate")
    private Object catchupEventEndDate;
    @Expose
    @SerializedName("catchupEventStartDate")
    private Object catchupEventStartDate;
    /**
     * A primitive long, so a missing key leaves 0 rather than null. The parcel layout does not
     * include it, so it comes back as 0 after a round trip.
     */
    @Expose
    @SerializedName("availableOn")
    private long availableOn;
    @Expose
    @SerializedName("episodeOriginalTitle")
    private String episodeOriginalTitle;
    @Expose
    @SerializedName("uid")
    private String uid;
    @Expose
    @SerializedName("parentAssetId")
    private String parentAssetId;
    @Expose
    @SerializedName("parentAssetType")
    private String parentAssetType;
    @Expose
    @SerializedName("seasonUid")
    private String seasonUid;
    @Expose
    @SerializedName("seriesUid")
    private String seriesUid;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("origin")
    private String origin;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("searchMode")
    private String searchMode;
    @Expose
    @SerializedName("searchKey")
    private String searchKey;
    /**
     * Filled from the JSON key subtitleLanguages, not a key named after the field. containsSubType
     * searches this list, and it is parceled as a string list.
     */
    @Expose
    @SerializedName("subtitleLanguages")
    private List<String> subtypes;
    @Expose
    @SerializedName("audioLanguages")
    private List<String> audioLanguages;
    @Expose
    @SerializedName("distributorId")
    private Object distributorId;
    @Expose
    @SerializedName("distributorName")
    private String distributorName;
    @Expose
    @SerializedName("seriesTitle")
    private String seriesTitle;
    @Expose
    @SerializedName("originalTitle")
    private String originalTitle;
    @Expose
    @SerializedName("seasonTitle")
    private String seasonTitle;
    @Expose
    @SerializedName("episodeUid")
    private String episodeUid;
    /**
     * A boxed Integer, so a missing value stays null instead of 0. The parcel writes a presence
     * byte for it and for releaseYear, length and episodeNumber.
     */
    @Expose
    @SerializedName("seasonNumber")
    private Integer seasonNumber;
    @Expose
    @SerializedName("releaseYear")
    private Integer releaseYear;
    @Expose
    @SerializedName("length")
    private Integer length;
    @Expose
    @SerializedName("episodeNumber")
    private Integer episodeNumber;
    /**
     * Starts as an empty list. Gson builds the object through the no-argument constructor, so this
     * initializer holds whenever the JSON omits the key. The same applies to the other list fields
     * initialized here.
     */
    @Expose
    @SerializedName("tags")
    private List<String> tags = new ArrayList<>();
    @Expose
    @SerializedName("parentalControl")
    private List<ParentalControl> parentalControl = new ArrayList<>();
    @Expose
    @SerializedName("customerGroups")
    private List<String> customerGroups = new ArrayList<>();
    /**
     * Left uninitialized, unlike the lists above, so it stays null when the key is absent.
     * getFirstGenre covers both the null and the empty case.
     */
    @Expose
    @SerializedName("genre")
    private List<String> genres;
    @Expose
    @SerializedName("categoryId")
    private List<String> categoryId;
    @Expose
    @SerializedName("countryOfOrigin")
    private List<String> countryOfOrigin;
    @Expose
    @SerializedName("supportedCountries")
    private List<String> supportedCountries = new ArrayList<>();
    @Expose
    @SerializedName("restrictionTags")
    private List<Object> restrictionTags = new ArrayList<>();
    @Expose
    @SerializedName("credits")
    private List<Credit> credits = new ArrayList<>();
    @Expose
    private String shortDescription;
    @Expose
    private String mediumDescription;
    @Expose
    private String longDescription;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("studio")
    private List<String> studio = new ArrayList<>();
    @Expose
    @SerializedName("details")
    private List<AssetDetail> details = new ArrayList<>();
    @Expose
    @SerializedName("images")
    private List<Image> images = new ArrayList<>();
    @Expose
    @SerializedName("logos")
    private List<Image> logos = new ArrayList<>();

    /**
     * Mapped from the JSON key streams and exposed through getSmilUrl.
     */
    @Expose
    @SerializedName("streams")
    private String smilUrl;

    @Expose
    @SerializedName("association")
    private String association;
    @Expose
    @SerializedName("sport")
    private String sport;
    @SerializedName("displayTag")
    private String displayTag;
    @Expose
    @SerializedName("stage")
    private String stage;
    @Expose
    @SerializedName("date")
    private String date;
    @Expose
    @SerializedName("subTitle")
    private String subTitle;

    @Expose
    @SerializedName("displayTitle")
    private String displayTitle;

    @Expose
    @SerializedName("episodeCount")
    private int episodeCount;
    @Expose
    @SerializedName("updated")
    private long updated;
    /**
     * Trailers, reels and seasons are parceled as typed lists, using each element type's CREATOR
     * on the read side.
     */
    @Expose
    @SerializedName("trailers")
    private List<Trailer> trailers;
    @Expose
    @SerializedName("reels")
    private List<Reel> reels;
    @Expose
    @SerializedName("seasons")
    private List<Season> seasons;

    @Expose
    @SerializedName("seasonsCount")
    private int seasonsCount;

    @Expose
    @SerializedName("broadcastStartTime")
    private long broadcastStartTime;
    @Expose
    @SerializedName("tournamentId")
    private String tournamentId;
    @Expose
    @SerializedName("tournament")
    private String tournament;
    /**
     * Parceled by enum constant name. getSourceType substitutes DEFAULT when this is null.
     */
    @Expose
    @SerializedName("sourceType")
    private MediaItem.SOURCE_TYPE sourceType;
    /**
     * Mapped from the JSON key actor and parceled as a typed list of Person.
     */
    @Expose
    @SerializedName("actor")
    private List<Person> cast;
    @Expose
    @SerializedName("director")
    private List<Person> director;
    /**
     * Mapped from the JSON key countries, which is separate from countryOfOrigin.
     */
    @Expose
    @SerializedName("countries")
    private List<String> country;
    @Expose
    @SerializedName("isCcAvailable")
    private boolean isCcAvailable;
    @Expose
    @SerializedName("isDownloadable")
    private boolean isDownloadable;
    @Expose
    @SerializedName("availableTill")
    private long availableTill;

    /**
     * A nested asset of the same type. getPlaybackEpisode converts it instead of returning it, and
     * writeParcelable writes it recursively into the parcel.
     */
    @Expose
    @SerializedName("playbackEpisode")
    private Asset playbackEpisode;

    @Expose
    @SerializedName("availableDays")
    private long availableDays;
    @Expose
    @SerializedName("downloadUrl")
    private String downloadUrl;
    @Expose
    @SerializedName("purchaseMode")
    private String purchaseMode;
    @Expose
    @SerializedName("contentGuid")
    private String contentGuid;
    /**
     * Mapped from the JSON key pId. getPid turns null into an empty string.
     */
    @Expose
    @SerializedName("pId")
    private String pid;
    /**
     * Has no JSON annotations, and in the shown code only setEntryPoint assigns it. It still
     * travels in the parcel between pid and mediaGuid.
     */
    private String entryPoint;
    @Expose
    @SerializedName("mediaGuid")
    private String mediaGuid;
    @Expose
    @SerializedName("contentOfferId")
    private String contentOfferId;

    @SerializedName("duration")
    private long duration;
    /**
     * Held as a float but exposed and parceled as a long, so the fraction is dropped. For example,
     * 12.9 becomes 12 through getDisplayDuration or after a parcel round trip.
     */
    @SerializedName("displayDuration")
    private float displayDuration;
    @SerializedName("progress")
    private long progress;

    @Expose
    @SerializedName("originalLanguages")
    private List<String> originalLanguages;
    @Expose
    @SerializedName("externalIds")
    private Object externalIds;
    /**
     * Mapped from the JSON key recommendationId.
     */
    @Expose
    @SerializedName("recommendationId")
    private String recommendId;
    @Expose
    @SerializedName("maxQualityAvailable")
    private String maxQualityAvailable;
    @Expose
    @SerializedName("startDate")
    private long startDate;
    @Expose
    @SerializedName("endDate")
    private long endDate;

    @Expose
    @SerializedName("competitionName")
    private String competitionName;

    @Expose
    @SerializedName("sports")
    private Sports sports;

    @Expose
    @SerializedName("isFreeContentAvailable")
    private boolean isFreeContentAvailable;

    @Expose
    @SerializedName("startOfIntro")
    private long startOfIntro;

    @Expose
    @SerializedName("endOfRecap")
    private long endOfRecap;

    @Expose
    @SerializedName("endOfIntro")
    private long endOfIntro;

    @Expose
    @SerializedName("startOfRecap")
    private long startOfRecap;

    @Expose
    @SerializedName("startOfCredits")
    private long startOfCredits;

    @Expose
    @SerializedName("playbackProgress")
    private List<PlaybackProgress> playbackProgresses;

    /**
     * Gson uses this no-argument constructor, which is why the list initializers above apply to
     * every asset it builds from JSON.
     */
    public Asset() {
    }

    /**
     * Scans the subtitleLanguages list case-insensitively and skips null entries. For example, a
     * list ["EN", null] with the argument "en" returns true. A null list returns false, and so
     * does a null argument, because equalsIgnoreCase(null) is false.
     */
    public boolean containsSubType(String subtype) {
        if (subtypes != null) {
            for (String st : subtypes) {
                if (st != null && st.equalsIgnoreCase(subtype)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Uses List.contains, so the match is exact and case-sensitive, unlike containsSubType. A null
     * tags list gives false instead of throwing.
     */
    public boolean hasTag(String tag) {
        return tags != null && tags.contains(tag);
    }

    public String getEpisodeTitle() {
        return episodeTitle;
    }

    public String getEpisodeOriginalTitle() {
        return episodeOriginalTitle;
    }

    public String getUid() {
        return uid;
    }

    public String getParentAssetId() {
        return parentAssetId;
    }

    public String getParentAssetType() {
        return parentAssetType;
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

    public String getOrigin() {
        return origin;
    }

    public String getType() {
        return type;
    }

    public String getSearchMode() {
        return searchMode;
    }

    public List<String> getSubtypes() {
        return subtypes;
    }


    public String getDistributorName() {
        return distributorName;
    }

    public String getSeriesTitle() {
        return seriesTitle;
    }

    public String getOriginalTitle() {
        return originalTitle;
    }

    public String getSeasonTitle() {
        return seasonTitle;
    }

    public String getEpisodeUid() {
        return episodeUid;
    }

    public Integer getSeasonNumber() {
        return seasonNumber;
    }

    public List<String> getTags() {
        return tags;
    }

    public Integer getReleaseYear() {
        return releaseYear;
    }

    /**
     * Maps a missing length to 0. A caller that unboxes the result into an int would otherwise get
     * a NullPointerException. A stored 0 and an absent value look the same here.
     */
    public Integer getLength() {
        return length == null ? 0 : length;
    }

    public Integer getEpisodeNumber() {
        return episodeNumber;
    }

    public List<String> getCustomerGroups() {
        return customerGroups;
    }

    public List<String> getGenres() {
        return genres;
    }

    public List<String> getCategoryId() {
        return categoryId;
    }

    public List<String> getCountryOfOrigin() {
        return countryOfOrigin;
    }

    public List<String> getSupportedCountries() {
        return supportedCountries;
    }

    public List<Object> getRestrictionTags() {
        return restrictionTags;
    }

    public List<Credit> getCredits() {
        return credits;
    }

    public List<ParentalControl> getParentalControl() {
        return parentalControl;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public String getMediumDescription() {
        return mediumDescription;
    }

    public String getLongDescription() {
        return longDescription;
    }

    /**
     * Returns the first non-null, non-empty value in the order description, longDescription,
     * mediumDescription, shortDescription. For example, description "" and longDescription "Full
     * text" returns "Full text". shortDescription is returned without any check, so the result can
     * still be null or empty when all four are unset.
     */
    public String getDescription() {
        if (description != null && !description.isEmpty()) {
            return description;
        } else if (longDescription != null && !longDescription.isEmpty()) {
            return longDescription;
        } else if (mediumDescription != null && !mediumDescription.isEmpty()) {
            return mediumDescription;
        }
        return shortDescription;
    }

    public long getAvailableTill() {
        return availableTill;
    }

    public List<String> getStudio() {
        return studio;
    }

    /**
     * Builds a new empty list on every call. No field feeds it, so callers can change the result
     * without affecting this asset.
     */
    public List<String> getAudioDetails() {
        return new ArrayList<>();
    }

    public List<AssetDetail> getDetails() {
        return details;
    }

    public List<Image> getImages() {
        return images;
    }

    public List<Image> getLogos() {
        return logos;
    }

    public String getAssociation() {
        return association;
    }

    public String getSport() {
        return sport;
    }

    public String getDisplayTag() {
        return displayTag;
    }

    public String getStage() {
        return stage;
    }

    public String getDate() {
        return date;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public long getBroadcastStartTime() {
        return broadcastStartTime;
    }

    public String getTournamentId() {
        return tournamentId;
    }

    public String getTournament() {
        return tournament;
    }

    public String getEntryPoint() {
        return entryPoint;
    }

    public String getSmilUrl() {
        return smilUrl;
    }


    /**
     * Returns the first genre, or an empty string when the list is null or empty. For example,
     * ["Drama","Crime"] gives "Drama".
     */
    public String getFirstGenre() {
        if (genres != null && !genres.isEmpty()) {
            return genres.get(0);
        } else
            return "";

    }

    public int getEpisodeCount() {
        return episodeCount;
    }

    public List<Trailer> getTrailers() {
        return trailers;
    }

    public List<Reel> getReels() {
        return reels;
    }

    public long getUpdated() {
        return updated;
    }

    /**
     * Substitutes MediaItem.SOURCE_TYPE.DEFAULT for a null field, so callers never see null. The
     * field itself stays null and is parceled as a null string.
     */
    public MediaItem.SOURCE_TYPE getSourceType() {
        return sourceType == null ? MediaItem.SOURCE_TYPE.DEFAULT : sourceType;
    }

    public List<Person> getCast() {
        return cast;
    }

    public List<String> getCountry() {
        return country;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * Casts the float field to long, which truncates toward zero. For example, 59.99 becomes 59.
     */
    public long getDisplayDuration() {
        return (long) displayDuration;
    }

    public List<Person> getDirector() {
        return director;
    }

    public boolean isCcAvailable() {
        return isCcAvailable;
    }

    public boolean isDownloadable() {
        return isDownloadable;
    }

    public List<Season> getSeasons() {
        return seasons;
    }

    public int getSeasonsCount() {
        return seasonsCount;
    }

    /**
     * Passes the nested asset to MediaContentUtil to get a MediaItem. The raw nested Asset is
     * never handed out by this class.
     */
    public MediaItem getPlaybackEpisode() {
        return MediaContentUtil.Companion.getMediaItem(playbackEpisode);
    }

    public long getAvailableDays() {
        return availableDays;
    }

    public long getAvailableOn() {
        return availableOn;
    }

    public Object getDistributorId() {
        return distributorId;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getPurchaseMode() {
        return purchaseMode;
    }

    /**
     * Returns "" in place of a null guid. setContentGuid can still store null, and only this
     * getter's output changes.
     */
    public String getContentGuid() {
        return contentGuid != null ? contentGuid : "";
    }

    /**
     * Applies the same null-to-empty rule as getContentGuid. getMediaGuid and getContentOfferId
     * follow it too.
     */
    public String getPid() {
        return pid != null ? pid : "";

    }

    public String getMediaGuid() {
        return mediaGuid != null ? mediaGuid : "";
    }

    public Object getCatchupChannelUid() {
        return catchupChannelUid;
    }

    public void setCatchupChannelUid(Object catchupChannelUid) {
        this.catchupChannelUid = catchupChannelUid;
    }

    public Object getCatchupEventEndDate() {
        return catchupEventEndDate;
    }

    public Object getCatchupEventStartDate() {
        return catchupEventStartDate;
    }

    public void setCatchupEventEndDate(Object catchupEventEndDate) {
        this.catchupEventEndDate = catchupEventEndDate;
    }

    public void setCatchupEventStartDate(Object catchupEventStartDate) {
        this.catchupEventStartDate = catchupEventStartDate;
    }

    public void setMediaGuid(String mediaGuid) {
        this.mediaGuid = mediaGuid;
    }

    public String getContentOfferId() {
        return contentOfferId != null ? contentOfferId : "";
    }

    public void setContentOfferId(String contentOfferId) {
        this.contentOfferId = contentOfferId;
    }

    public List<String> getAudioLanguages() {
        return audioLanguages;
    }

    public long getProgress() {
        return progress;
    }

    public List<String> getOriginalLanguages() {
        return originalLanguages;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public Object getExternalIds() {
        return externalIds;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setEpisodeUid(String episodeUid) {
        this.episodeUid = episodeUid;
    }

    public void setDistributorId(Object distributorId) {
        this.distributorId = distributorId;
    }

    public void setAudioLanguages(List<String> audioLanguages) {
        this.audioLanguages = audioLanguages;
    }

    public void setSearchMode(String searchMode) {
        this.searchMode = searchMode;
    }

    public void setSubtypes(List<String> subtypes) {
        this.subtypes = subtypes;
    }

    public void setDistributorName(String distributorName) {
        this.distributorName = distributorName;
    }

    public void setSeriesTitle(String seriesTitle) {
        this.seriesTitle = seriesTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRecommendId() {
        return recommendId;
    }

    public void setRecommendId(String recommendId) {
        this.recommendId = recommendId;
    }

    public String getMaxQualityAvailable() {
        return maxQualityAvailable;
    }

    public void setContentGuid(String contentGuid) {
        this.contentGuid = contentGuid;
    }

    public long getEndDate() {
        return endDate;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public void setAvailableDays(long availableDays) {
        this.availableDays = availableDays;
    }

    public String getContentProviders() {
        return contentProviders;
    }

    /**
     * Stores the value that getContentProviders returns, which is parceled after endDate.
     */
    public void setC(String contentProviders) {
        this.contentProviders = contentProviders;
    }

    public String getCompetitionName() {
        return competitionName;
    }

    public void setCompetitionName(String competitionName) {
        this.competitionName = competitionName;
    }

    public boolean getIsFreeContentAvailable() {
        return isFreeContentAvailable;
    }

    public void setIsFreeContentAvailable(boolean freeContentAvailable) {
        isFreeContentAvailable = freeContentAvailable;
    }

    public long getStartOfIntro() {
        return startOfIntro;
    }

    public long getEndOfRecap() {
        return endOfRecap;
    }

    public long getEndOfIntro() {
        return endOfIntro;
    }

    public long getStartOfRecap() {
        return startOfRecap;
    }

    public long getStartOfCredits() {
        return startOfCredits;
    }

    public Sports getSports() {
        return sports;
    }

    public String getDisplayTitle() {
        return displayTitle;
    }

    public void setAvailableOn(long availableOn) {
        this.availableOn = availableOn;
    }

    public void setAvailableTill(long availableTill) {
        this.availableTill = availableTill;
    }

    public void setCategoryId(List<String> categoryId) {
        this.categoryId = categoryId;
    }

    public void setCredits(List<Credit> credits) {
        this.credits = credits;
    }

    public void setCustomerGroups(List<String> customerGroups) {
        this.customerGroups = customerGroups;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDetails(List<AssetDetail> details) {
        this.details = details;
    }

    public void setDisplayTag(String displayTag) {
        this.displayTag = displayTag;
    }

    public void setDisplayTitle(String displayTitle) {
        this.displayTitle = displayTitle;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setEndOfIntro(long endOfIntro) {
        this.endOfIntro = endOfIntro;
    }

    public void setEndOfRecap(long endOfRecap) {
        this.endOfRecap = endOfRecap;
    }

    public void setEpisodeNumber(Integer episodeNumber) {
        this.episodeNumber = episodeNumber;
    }

    public void setExternalIds(Object externalIds) {
        this.externalIds = externalIds;
    }

    public void setGenres(List<String> genres) {
        this.genres = genres;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }

    public void setLength(Integer length) {
        this.length = length;
    }

    public void setLogos(List<Image> logos) {
        this.logos = logos;
    }

    public void setMaxQualityAvailable(String maxQualityAvailable) {
        this.maxQualityAvailable = maxQualityAvailable;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setOriginalLanguages(List<String> originalLanguages) {
        this.originalLanguages = originalLanguages;
    }

    public void setOriginalTitle(String originalTitle) {
        this.originalTitle = originalTitle;
    }

    public void setParentAssetId(String parentAssetId) {
        this.parentAssetId = parentAssetId;
    }

    public void setParentAssetType(String parentAssetType) {
        this.parentAssetType = parentAssetType;
    }

    public void setParentalControl(List<ParentalControl> parentalControl) {
        this.parentalControl = parentalControl;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public void setPurchaseMode(String purchaseMode) {
        this.purchaseMode = purchaseMode;
    }

    public void setReels(List<Reel> reels) {
        this.reels = reels;
    }

    public void setReleaseYear(Integer releaseYear) {
        this.releaseYear = releaseYear;
    }

    public void setRestrictionTags(List<Object> restrictionTags) {
        this.restrictionTags = restrictionTags;
    }

    public void setSeasonNumber(Integer seasonNumber) {
        this.seasonNumber = seasonNumber;
    }

    public void setSeasonTitle(String seasonTitle) {
        this.seasonTitle = seasonTitle;
    }

    public void setSeasonUid(String seasonUid) {
        this.seasonUid = seasonUid;
    }

    public void setSeriesUid(String seriesUid) {
        this.seriesUid = seriesUid;
    }

    public void setSourceType(MediaItem.SOURCE_TYPE sourceType) {
        this.sourceType = sourceType;
    }

    public void setSport(String sport) {
        this.sport = sport;
    }

    public void setStartOfCredits(long startOfCredits) {
        this.startOfCredits = startOfCredits;
    }

    public void setStartOfIntro(long startOfIntro) {
        this.startOfIntro = startOfIntro;
    }

    public void setStartOfRecap(long startOfRecap) {
        this.startOfRecap = startOfRecap;
    }

    public void setStudio(List<String> studio) {
        this.studio = studio;
    }

    public void setSupportedCountries(List<String> supportedCountries) {
        this.supportedCountries = supportedCountries;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setTournament(String tournament) {
        this.tournament = tournament;
    }

    public void setTrailers(List<Trailer> trailers) {
        this.trailers = trailers;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdated(long updated) {
        this.updated = updated;
    }

    /**
     * Returns 0 because the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in a fixed order that the Parcel constructor reads back one for one.
     * Adding, removing or reordering a write without the matching read shifts every later field. A
     * type mismatch, such as writeInt against readLong, corrupts everything after it. Parcel
     * writes null strings and null lists with null markers and reads them back as null, while an
     * empty list stays empty.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.episodeTitle);
        dest.writeString(this.episodeOriginalTitle);
        dest.writeString(this.uid);
        dest.writeString(this.parentAssetId);
        dest.writeString(this.parentAssetType);
        dest.writeString(this.seasonUid);
        dest.writeString(this.seriesUid);
        dest.writeString(this.title);
        dest.writeString(this.origin);
        dest.writeString(this.type);
        dest.writeString(this.searchMode);
        // writeStringList pairs with createStringArrayList on the read side. The list's elements
        // are copied into the parcel, not referenced.
        dest.writeStringList(this.subtypes);
        dest.writeString(this.distributorName);
        dest.writeString(this.seriesTitle);
        dest.writeString(this.originalTitle);
        dest.writeString(this.seasonTitle);
        dest.writeString(this.episodeUid);

        // A nullable Integer is written as a presence byte followed by an int that is always
        // written, 0 when the value is absent. For example, null gives byte 0 then int 0, and 3
        // gives byte 1 then int 3. The same layout is used for releaseYear, length and
        // episodeNumber below.
        if (this.seasonNumber == null) {
            dest.writeByte((byte) 0);
            dest.writeInt(0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.seasonNumber);
        }
        dest.writeStringList(this.tags);
        if (this.releaseYear == null) {
            dest.writeByte((byte) 0);
            dest.writeInt(0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.releaseYear);
        }
        if (this.length == null) {
            dest.writeByte((byte) 0);
            dest.writeInt(0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.length);
        }
        if (this.episodeNumber == null) {
            dest.writeByte((byte) 0);
            dest.writeInt(0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.episodeNumber);
        }
        dest.writeStringList(this.customerGroups);
        dest.writeStringList(this.genres);
        dest.writeStringList(this.categoryId);
        // writeTypedList needs Parcelable elements, and the reader must use the matching CREATOR,
        // here Credit.CREATOR. The same pairing holds for images, logos, cast, director, trailers,
        // reels, seasons and parentalControl.
        dest.writeTypedList(this.credits);
        dest.writeString(this.shortDescription);
        dest.writeString(this.mediumDescription);
        dest.writeString(this.longDescription);
        dest.writeString(this.description);

        dest.writeTypedList(this.images);
        dest.writeTypedList(this.logos);

        dest.writeString(this.smilUrl);

        dest.writeString(this.association);
        dest.writeString(this.sport);
        dest.writeString(this.displayTag);
        dest.writeString(this.stage);
        dest.writeString(this.date);
        dest.writeString(this.subTitle);

        dest.writeLong(broadcastStartTime);
        dest.writeString(tournamentId);
        dest.writeString(tournament);
        // Writes the enum constant's name rather than its ordinal, so reordering the enum stays
        // compatible. Renaming a constant breaks reading of any parcel written before the rename.
        if (this.sourceType != null) {
            dest.writeString(this.sourceType.name());
        } else {
            dest.writeString(null);
        }
        dest.writeTypedList(this.cast);
        dest.writeTypedList(this.director);
        dest.writeStringList(this.country);
        // Each boolean takes one byte, 1 for true and 0 for false. The reader treats any non-zero
        // byte as true.
        dest.writeByte((byte) (this.isCcAvailable ? 1 : 0));
        dest.writeByte((byte) (this.isDownloadable ? 1 : 0));
        dest.writeLong(this.availableTill);
        dest.writeInt(this.episodeCount);
        dest.writeLong(this.duration);
        dest.writeLong(this.updated);
        // The float is truncated to a long before writing. The reader widens it back into the
        // float, so a fraction never survives.
        dest.writeLong((long) displayDuration);
        dest.writeLong(this.progress);
        dest.writeTypedList(this.trailers);
        dest.writeTypedList(this.reels);
        dest.writeTypedList(this.seasons);
        dest.writeInt(this.seasonsCount);
        // writeParcelable stores the runtime class name and then the object. A nested
        // playbackEpisode is written recursively through this same method, and a null is written
        // as a null marker.
        dest.writeParcelable(this.playbackEpisode, flags);
        dest.writeLong(this.availableDays);
        dest.writeString(this.downloadUrl);
        // purchaseMode is written again further down. The reader consumes both copies, so removing
        // either write without its matching read shifts every field after it.
        dest.writeString(this.purchaseMode);
        dest.writeString(this.contentGuid);
        dest.writeString(this.pid);
        dest.writeString(this.entryPoint);
        dest.writeString(this.mediaGuid);
        dest.writeString(this.contentOfferId);
        dest.writeString(this.displayTitle);
        dest.writeString(this.purchaseMode);
        dest.writeString(this.recommendId);
        dest.writeString(this.maxQualityAvailable);
        dest.writeTypedList(this.parentalControl);
        dest.writeLong(this.startDate);
        dest.writeLong(this.endDate);
        dest.writeString(this.contentProviders);
        dest.writeString(this.competitionName);
        // Sports is written through writeParcelable, and the reader resolves it with Sports' class
        // loader.
        dest.writeParcelable(this.sports, flags);
        dest.writeByte((byte) (this.isFreeContentAvailable ? 1 : 0));
        dest.writeLong(this.startOfIntro);
        dest.writeLong(this.endOfRecap);
        dest.writeLong(this.endOfIntro);
        dest.writeLong(this.startOfRecap);
        dest.writeLong(this.startOfCredits);

    }

    /**
     * Mirrors writeToParcel step by step. Field initializers run before these reads, so fields not
     * read here keep their initial values. supportedCountries, restrictionTags, studio and details
     * come back as empty lists, and the other unread fields come back as null, 0 or false.
     */
    public Asset(Parcel in) {
        this.episodeTitle = in.readString();
        this.episodeOriginalTitle = in.readString();
        this.uid = in.readString();
        this.parentAssetId = in.readString();
        this.parentAssetType = in.readString();
        this.seasonUid = in.readString();
        this.seriesUid = in.readString();
        this.title = in.readString();
        this.origin = in.readString();
        this.type = in.readString();
        this.searchMode = in.readString();
        // Returns null when a null list was written, or a new ArrayList holding the strings
        // otherwise.
        this.subtypes = in.createStringArrayList();
        this.distributorName = in.readString();
        this.seriesTitle = in.readString();
        this.originalTitle = in.readString();
        this.seasonTitle = in.readString();
        this.episodeUid = in.readString();
        // The int is consumed even when the byte marks the value as absent, because the writer
        // always puts one. Skipping it would shift every later read by four bytes.
        if (in.readByte() == 0) {
            this.seasonNumber = null;
            in.readInt();
        } else {
            this.seasonNumber = in.readInt();
        }
        this.tags = in.createStringArrayList();
        if (in.readByte() == 0) {
            this.releaseYear = null;
            in.readInt();
        } else {
            this.releaseYear = in.readInt();
        }
        if (in.readByte() == 0) {
            this.length = null;
            in.readInt();
        } else {
            this.length = in.readInt();
        }
        if (in.readByte() == 0) {
            this.episodeNumber = null;
            in.readInt();
        } else {
            this.episodeNumber = in.readInt();
        }
        this.customerGroups = in.createStringArrayList();
        this.genres = in.createStringArrayList();
        this.categoryId = in.createStringArrayList();
        // The CREATOR passed here must match the element type written by writeTypedList. Otherwise
        // the elements are misread.
        this.credits = in.createTypedArrayList(Credit.CREATOR);
        this.shortDescription = in.readString();
        this.mediumDescription = in.readString();
        this.longDescription = in.readString();
        this.description = in.readString();
        this.images = in.createTypedArrayList(Image.CREATOR);
        this.logos = in.createTypedArrayList(Image.CREATOR);
        this.smilUrl = in.readString();
        this.association = in.readString();
        this.sport = in.readString();
        this.displayTag = in.readString();
        this.stage = in.readString();
        this.date = in.readString();
        this.subTitle = in.readString();
        broadcastStartTime = in.readLong();
        tournamentId = in.readString();
        tournament = in.readString();
        // A null name leaves sourceType null, and getSourceType then reports DEFAULT. valueOf
        // throws IllegalArgumentException for a name that has no constant in the current enum.
        String sourceStr = in.readString();
        if (sourceStr != null) {
            this.sourceType = MediaItem.SOURCE_TYPE.valueOf(sourceStr);
        }
        this.cast = in.createTypedArrayList(Person.CREATOR);
        this.director = in.createTypedArrayList(Person.CREATOR);
        this.country = in.createStringArrayList();
        this.isCcAvailable = in.readByte() != 0;
        this.isDownloadable = in.readByte() != 0;
        this.availableTill = in.readLong();
        this.episodeCount = in.readInt();
        this.duration = in.readLong();
        this.updated = in.readLong();
        // readLong widens into the float field, so the value is always whole after unparceling.
        this.displayDuration = in.readLong();
        this.progress = in.readLong();
        this.trailers = in.createTypedArrayList(Trailer.CREATOR);
        this.reels = in.createTypedArrayList(Reel.CREATOR);
        this.seasons = in.createTypedArrayList(Season.CREATOR);
        this.seasonsCount = in.readInt();
        // Asset's class loader resolves the nested asset's class name written by writeParcelable.
        // A null written there comes back as null.
        this.playbackEpisode = in.readParcelable(Asset.class.getClassLoader());
        this.availableDays = in.readLong();
        this.downloadUrl = in.readString();
        this.purchaseMode = in.readString();
        this.contentGuid = in.readString();
        this.pid = in.readString();
        this.entryPoint = in.readString();
        this.mediaGuid = in.readString();
        this.contentOfferId = in.readString();
        this.displayTitle = in.readString();
        // This second read takes the second purchaseMode write and replaces the value from the
        // first read, which came from the same field.
        this.purchaseMode = in.readString();
        this.recommendId = in.readString();
        this.maxQualityAvailable = in.readString();
        this.parentalControl = in.createTypedArrayList(ParentalControl.CREATOR);
        this.startDate = in.readLong();
        this.endDate = in.readLong();
        this.contentProviders = in.readString();
        this.competitionName = in.readString();
        // Sports' class loader must be able to load the class written at this position. Otherwise
        // readParcelable fails.
        this.sports = in.readParcelable(Sports.class.getClassLoader());
        this.isFreeContentAvailable = in.readByte() != 0;
        this.startOfIntro = in.readLong();
        this.endOfRecap = in.readLong();
        this.endOfIntro = in.readLong();
        this.startOfRecap = in.readLong();
        this.startOfCredits = in.readLong();
    }

    /**
     * The only setter in the shown code for entryPoint, a field that JSON parsing does not fill
     * through an annotation.
     */
    public void setEntryPoint(String entryPoint) {
        this.entryPoint = entryPoint;
    }
}
