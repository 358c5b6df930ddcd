/*
 * Holds one piece of browsable or playable content for the app's views, filled from a REST asset,
 * a continue-watching record, an EPG program or a local file through the constructors and setters.
 * It can be written to and rebuilt from an Android Parcel: writeToParcel and the Parcel
 * constructor walk the same fields in the same order, so any field added, removed or moved must
 * change in both places together. Several getters derive their result from the stored type and the
 * availability, start and end times compared against System.currentTimeMillis(), so the same item
 * can report different tags or availability as the clock moves. Equality uses a fixed set of
 * identity and display fields, and ordering uses the parsed episode number.
 */
package com.syrabex.create.mvvm.views.models.view;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrabex.create.mvvm.database.continuewatchdatabase.ContinueWatchItem;
import com.syrabex.create.mvvm.rest.models.Season;
import com.syrabex.create.mvvm.rest.models.contentful.ActionFlow;
import com.syrabex.create.mvvm.rest.models.contentful.TagStyle;
import com.syrabex.create.mvvm.rest.models.mpx.asset.Asset;
import com.syrabex.create.mvvm.rest.models.mpx.asset.ParentalControl;
import com.syrabex.create.mvvm.rest.models.mpx.asset.Person;
import com.syrabex.create.mvvm.rest.models.mpx.asset.Reel;
import com.syrabex.create.mvvm.rest.models.mpx.asset.Sports;
import com.syrabex.create.mvvm.rest.models.mpx.asset.Trailer;
import com.syrabex.create.mvvm.rest.models.mpx.hotspot.HotspotItem;
import com.syrabex.create.mvvm.util.TextUtil;
import com.syrabex.create.mvvm.util.bitmaps.ImageUtil;
import com.syrabex.create.rest.models.MediaItem2;
import com.syrabex.downloadmanager.constants.Download;
import com.syrabex.downloadmanager.utils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.epg.EpgData;
import app.epg.ProgramState;

public class MediaItem implements Parcelable, Serializable, Comparable<MediaItem> {
    /**
     * Android uses this to rebuild items from a Parcel; each item is read by the Parcel
     * constructor, which consumes exactly the slots writeToParcel produced.
     */
    public static final Creator<MediaItem> CREATOR = new Creator<MediaItem>() {
        @Override
        public MediaItem createFromParcel(Parcel in) {
            return new MediaItem(in);
        }

        @Override
        public MediaItem[] newArray(int size) {
            return new MediaItem[size];
        }
    };

    /**
     * Writes every parceled field in a fixed sequence that the Parcel constructor reads back slot
     * for slot; a Parcel has no field names, so one write out of order shifts every later read
     * onto the wrong value. Some fields are written more than once (purchase mode, start and end
     * dates, content rating, episode title), and the reader has a matching read for each of those
     * slots, so removing one on either side alone misaligns the rest.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The two legacy objects go first as nested Parcelables; the reader loads them with the
        // class loaders of MediaItem2 and Asset.
        dest.writeParcelable(legacyMedia, flags);
        dest.writeParcelable(mLegacyAsset, flags);
        dest.writeString(mId);
        dest.writeString(mPresentationType);
        dest.writeString(mSeriesUid);
        dest.writeString(mContentProviders);
        dest.writeString(mCompetitionName);
        dest.writeString(mUid);
        dest.writeString(mParentAssetId);
        dest.writeString(mParentAssetType);
        dest.writeString(mContentOfferId);
        dest.writeString(mTitle);
        dest.writeString(mOrigin);
        dest.writeString(subType);
        dest.writeString(mOriginalTitle);
        dest.writeString(mDisplayTitle);
        dest.writeString(mSport);
        dest.writeString(mDescription);
        dest.writeString(mTournament);
        // Android writes a null array or list as a length of -1, and the matching create calls in
        // the reader return null, so null collections stay null after a round trip.
        dest.writeStringArray(mOriginalLanguages);
        dest.writeStringArray(mAudioLanguages);
        dest.writeStringArray(mSubtitleLanguages);

        dest.writeTypedList(mDirectors);
        dest.writeTypedList(mCast);

        dest.writeStringList(mGenre);
        dest.writeStringList(mCategoryId);
        dest.writeStringList(mRatingTag);
        dest.writeStringList(mTags);

        // Times and durations are written as primitive longs; a zero mAvailableTill keeps its
        // meaning of no end date after rebuilding.
        dest.writeLong(mAvailableTill);
        dest.writeLong(mUpdated);
        dest.writeString(mReleaseYear);
        dest.writeLong(mDuration);
        dest.writeLong(mDisplayDuration);
        dest.writeString(mContentRating);

        dest.writeTypedList(mImages);
        dest.writeTypedList(mLogos);
        dest.writeParcelable(mMediaStream, flags);
        dest.writeString(mMediaUrl);
        dest.writeLong(mProgress);
        // Booleans have no direct slot here, so each is stored as one byte, 1 for true and 0 for
        // false, and read back as byte != 0.
        dest.writeByte(mIsRecentlyWatched ? (byte) 1 : 0);
        dest.writeString(mSubTitle);
        dest.writeString(mDate);

        // A nullable Long takes two slots: a presence byte and then the value, with 0 as a
        // placeholder when absent. The reader always consumes both slots, which keeps later fields
        // aligned whether the value is null or not.
        if (mBroadcastStartTime == null) {
            dest.writeByte((byte) 0);
            dest.writeLong(0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(mBroadcastStartTime);
        }

        dest.writeString(mAssociation);
        dest.writeString(mTournamentId);
        dest.writeLong(mStartDate);
        dest.writeLong(mEndDate);
        dest.writeString(mStage);
        // The type goes by its enum name, and a null type is written as DEFAULT, so the reader
        // never receives null from this writer.
        if (mType != null) {
            dest.writeString(mType.name());
        } else {
            dest.writeString(TYPE.DEFAULT.name());
        }
        // A null source type is written as the DEFAULT name; getSourceType reports DEFAULT for
        // null as well, so callers see the same value before and after a round trip.
        if (mSourceType != null) {
            dest.writeString(mSourceType.name());
        } else {
            dest.writeString(MediaItem.SOURCE_TYPE.DEFAULT.name());
        }

        dest.writeStringList(mCountries);
        dest.writeStringList(mCountryOfOrigin);
        dest.writeString(mParentalControl);
        dest.writeByte(mIsCcAvailable ? (byte) 1 : 0);
        dest.writeByte(mIsDownloadable ? (byte) 1 : 0);
        dest.writeInt(mEpisodeCount);
        dest.writeString(mEpisodeNumber);
        dest.writeByte(mIsEditModeEnabled ? (byte) 1 : 0);
        // Same presence-byte scheme as the broadcast start time: byte 0 plus a placeholder int for
        // null, byte 1 plus the value otherwise.
        if (mSeasonNumber == null) {
            dest.writeByte((byte) 0);
            dest.writeInt(0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(mSeasonNumber);
        }
        dest.writeTypedList(mTrailers);
        dest.writeTypedList(mReels);
        dest.writeTypedList(mSeasons);
        // The playback episode is itself a MediaItem, so this call runs writeToParcel again for
        // it, nesting one item inside another.
        dest.writeParcelable(mPlaybackEpisode, flags);

        dest.writeString(mSeriesTitle);
        dest.writeString(mEpisodeTitle);
        dest.writeString(mEpisodeOriginalTitle);

        dest.writeString(mChannelId);
        dest.writeInt(mDownloadProgress);
        dest.writeString(mDownloadProgressValue);

        dest.writeLong(mAvailableDays);
        // Stored by enum name; the reader turns a null string into Download.STATE.NONE.
        dest.writeString(mDownloadStatus.name());
        dest.writeString(mDownloadUrl);
        dest.writeString(mPurchaseMode);

        dest.writeString(mContentGuid);
        dest.writeString(mPid);
        dest.writeString(mMediaGuid);
        dest.writeString(mData);
        dest.writeString(mParams);
        dest.writeString(mCtaData);
        dest.writeString(mName);
        dest.writeString(mEntryPoint);
        dest.writeString(mGraphicsId);
        dest.writeString(mSeasonUid);

        // Second slot for the purchase mode; the reader reads it back into the same field at the
        // matching position.
        dest.writeString(mPurchaseMode);
        dest.writeString(mRecommId);
        dest.writeString(mCurrentProgramTitle);
        dest.writeLong(mCurrentProgramStartDuration);
        dest.writeLong(mCurrentProgramEndDuration);
        dest.writeString(mNextProgramTitle);
        dest.writeLong(mNextProgramStartDuration);
        dest.writeLong(mNextProgramEndDuration);

        dest.writeString(mMaxQualityAvailable);
        dest.writeString(mDisplayTag);
        dest.writeStringList(mStudio);
        // mStartDate and mEndDate are written again here after mAvailableOn; the reader reads
        // these second copies last, so they are the values the rebuilt item keeps.
        dest.writeLong(mAvailableOn);
        dest.writeLong(mStartDate);
        dest.writeLong(mEndDate);
        dest.writeString(mContentRating);
        dest.writeStringList(contentRatingTag);
        dest.writeString(mDurationString);
        dest.writeStringList(mSupportedCountries);
        // Nullable season count, using the same presence byte plus int layout as the season
        // number.
        if (mSeasonCount == null) {
            dest.writeByte((byte) 0);
            dest.writeInt(0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(mSeasonCount);
        }
        // Second copy of the episode title, matched by a second read in the reader that overwrites
        // the first.
        dest.writeString(mEpisodeTitle);
        dest.writeParcelable(mSports, flags);
        dest.writeByte(mIsFreeContentAvailable ? (byte) 1 : 0);
        dest.writeLong(mStartOfIntro);
        dest.writeLong(mEndOfRecap);
        dest.writeLong(mEndOfIntro);
        dest.writeLong(mStartOfRecap);
        dest.writeLong(mStartOfCredits);
        // Tag styles are the final slot, so the reader must read them last. The fields declared
        // from mChannelGuid onward (other than mPid), plus the top-ten and curated flags, are not
        // written, so an item rebuilt from a Parcel holds their declared defaults.
        dest.writeTypedList(mTagConfiguration());
    }

    /**
     * Looks through the provided person list and returns the equivalent string array list
     */
    private ArrayList<String> getPersonNameStringArray(List<Person> persons) {

        // Null or empty input gives null rather than an empty list, so getCast and getDirectors
        // return null when there are no people.
        if (persons == null || persons.isEmpty()) {
            return null;
        }

        // Copies names in list order; the result holds one entry per person, including duplicates.
        ArrayList<String> stringIds = new ArrayList<>();
        for (int i = 0; i < persons.size(); i++) {
            stringIds.add(persons.get(i).getName());
        }

        return stringIds;
    }

    /**
     * Returns the same list as getTagConfiguration; writeToParcel is the only caller.
     */
    private List<TagStyle> mTagConfiguration() {
        return tagConfiguration;
    }

    /**
     * Converts EPG images into view images by copying URL, width and height in order; the input
     * must not be null, which the EPG constructor checks before calling.
     */
    private List<MediaImage> getProgramImages(List<EpgData.MediaImage> mediaImage) {
        List<MediaImage> mediaImages = new ArrayList<>();
        for (int i = 0; i < mediaImage.size(); i++)
            mediaImages.add(new MediaImage(mediaImage.get(i).getUrlValue(),
                    mediaImage.get(i).getWidth(), mediaImage.get(i).getHeight()));
        return mediaImages;
    }

    /**
     * Describe the kinds of special objects contained in this Parcelable instance's marshaled
     * representation. For example, if the object will include a file descriptor in the output
     * of {@link #writeToParcel(Parcel, int)}, the return value of this method must include the
     * CONTENTS_FILE_DESCRIPTOR bit.
     *
     * @return a bitmask indicating the set of special object types marshalled by the Parcelable.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getAssociation() {
        return mAssociation;
    }

    public String[] getAudioLanguages() {
        return mAudioLanguages;
    }

    /**
     * Number of days available on the device.
     */
    public long getAvailableDays() {
        return mAvailableDays;
    }

    /**
     * Boxes the primitive field, so the result is never null and is 0 when no availability start
     * was set.
     */
    public Long getAvailableOn() {
        return mAvailableOn;
    }

    public long getAvailableTill() {
        return mAvailableTill;
    }

    public Long getBroadcastStartTime() {
        return mBroadcastStartTime;
    }

    /**
     * Built fresh on each call from mCast, so editing the returned list does not change the item.
     */
    public ArrayList<String> getCast() {
        return getPersonNameStringArray(mCast);
    }

    /**
     * Matches names ignoring case and returns the id of the first person that matches; null when
     * the name, the cast or a match is missing.
     */
    public String getCastId(String castName) {
        if (castName != null && mCast != null) {
            for (Person person : mCast) {
                if (person.getName().equalsIgnoreCase(castName)) {
                    return person.getId();
                }
            }

        }
        return null;
    }

    public List<Person> getCastPersonList() {
        return mCast;
    }

    public List<String> getCategoryId() {
        return mCategoryId;
    }

    /**
     * Gives the empty string for a null or empty list, otherwise the ids joined by TextUtil with
     * commas.
     */
    public String getCategoryIdString() {
        return (getCategoryId() == null || getCategoryId().isEmpty()) ?
                "" : TextUtil.getCommaSeparatedString(getCategoryId());
    }

    public String getChannelGuid() {
        return mChannelGuid;
    }

    public String getChannelId() {
        return mChannelId;
    }

    public String getChannelImage() {
        return mChannelImage;
    }

    public String getChannelNumber() {
        return mChannelNumber;
    }

    public String getCompetitionName() {
        return mCompetitionName;
    }

    public String getContentGuid() {
        return mContentGuid;
    }

    public String getContentOfferId() {
        return mContentOfferId;
    }

    public String getContentProviders() {
        return mContentProviders;
    }

    public String getContentRating() {
        return mContentRating;
    }

    public List<String> getCountries() {
        return mCountries;
    }

    public List<String> getCountryOfOrigin() {
        return mCountryOfOrigin;
    }

    public String getCtaData() {
        return mCtaData;
    }

    public Boolean getCuratedData() {
        return mIsCuratedData;
    }

    /**
     * For MATCH and GAME items with both availability bounds set, computes the tag from
     * mAvailableOn and mAvailableTill and stores it in mDisplayTag, so the result also shows up in
     * getDisplayTag and in the Parcel. Example: availableOn 2,000, availableTill 5,000 and a clock
     * of 3,000 stores "live".
     */
    public String getCuratedDataDisplayTag() {
        long currentTime = System.currentTimeMillis();
        // Zero in either bound means no window, and the stored tag is returned unchanged.
        if ((mType == TYPE.MATCH || mType == TYPE.GAME) && mAvailableOn != 0 && mAvailableTill != 0) {
            if (currentTime < mAvailableOn) {
                // Once the clock passes mAvailableTill, neither branch runs, so a "live" stored by
                // an earlier call stays in mDisplayTag.
                mDisplayTag = "upcoming";
            } else if (currentTime >= mAvailableOn && currentTime < mAvailableTill) {
                mDisplayTag = "live";
            }
        }
        return mDisplayTag;
    }

    public Long getCurrentProgramEndDuration() {
        return mCurrentProgramEndDuration;
    }

    public Long getCurrentProgramStartDuration() {
        return mCurrentProgramStartDuration;
    }

    public String getCurrentProgramTitle() {
        return mCurrentProgramTitle;
    }

    public String getData() {
        return mData;
    }

    public String getDate() {
        return mDate;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getDirectorId(String directorName) {
        if (directorName != null && mDirectors != null) {
            for (Person person : mDirectors) {
                if (person.getName().equalsIgnoreCase(directorName)) {
                    return person.getId();
                }
            }
        }
        return null;
    }

    public ArrayList<String> getDirectors() {
        return getPersonNameStringArray(mDirectors);
    }

    public List<Person> getDirectorsPersonList() {
        return mDirectors;
    }

    public long getDisplayDuration() {
        return mDisplayDuration;
    }

    /**
     * Computes a tag from type and dates on every call without storing it, falling back to the
     * stored mDisplayTag when no rule applies.
     */
    public String getDisplayTag() {
        long currentTime = System.currentTimeMillis();
        // Items made available within the last 10 days (864000000 ms) count as new
        long thresholdTime = currentTime - 864000000L;
        // GAME items use the start and end dates rather than the availability dates, and only when
        // both are set; outside the window the stored tag is returned.
        if (mType == TYPE.GAME) {
            if (mStartDate != 0 && mEndDate != 0) {
                if (currentTime < mStartDate) {
                    return "upcoming";
                } else if (currentTime >= mStartDate && currentTime < mEndDate) {
                    return "live";
                }
            }
        } else {
            // A movie whose availability starts in the future is "coming_soon" even when a stored
            // tag exists.
            if (mType == MediaItem.TYPE.MOVIE && mAvailableOn > currentTime) {
                return "coming_soon";
            } else if (mAvailableOn > thresholdTime && (mDisplayTag == null || mDisplayTag.isEmpty())) {
                return "new";
            }
            // Reached only when the item is not new; leaving-soon is checked the same way,
            // applying only when no tag is stored.
            if (isLeavingSoonAsset() && (mDisplayTag == null || mDisplayTag.isEmpty())) {
                return "leaving_soon";
            }
        }
        // For every non-GAME type, including MATCH, a stored tag takes over whenever the rules
        // above did not return.
        return mDisplayTag;
    }

    public String getDisplayTitle() {
        return mDisplayTitle;
    }

    public int getDownloadProgress() {
        return mDownloadProgress;
    }

    public String getDownloadProgressValue() {
        return mDownloadProgressValue;
    }

    public Download.STATE getDownloadStatus() {
        return mDownloadStatus;
    }

    public String getDownloadUrl() {
        return mDownloadUrl;
    }

    public long getDuration() {
        return mDuration;
    }

    public String getDurationString() {
        return mDurationString;
    }

    public long getEndDate() {
        return mEndDate;
    }

    public long getEndOfIntro() {
        return mEndOfIntro;
    }

    public long getEndOfRecap() {
        return mEndOfRecap;
    }

    public String getEntryPoint() {
        return mEntryPoint;
    }

    public int getEpisodeCount() {
        return mEpisodeCount;
    }

    public String getEpisodeNumber() {
        return mEpisodeNumber;
    }

    /**
     * A null or non-numeric episode number makes Integer.parseInt throw NumberFormatException,
     * which is turned into 0, so this method returns 0 rather than null for those cases.
     */
    public Integer getEpisodeNumberInt() {
        try {
            return Integer.parseInt(mEpisodeNumber);
        } catch (NumberFormatException nfe) {
            return 0;
        }
    }

    public String getEpisodeOriginalTitle() {
        return mEpisodeOriginalTitle;
    }

    public String getEpisodeTitle() {
        return mEpisodeTitle;
    }

    /**
     * Returns the empty string instead of null when there are no genres.
     */
    public String getFirstGenre() {
        if (mGenre != null && !mGenre.isEmpty()) {
            return mGenre.get(0);
        }
        return "";
    }

    public List<ActionFlow> getFlows() {
        return flows;
    }

    public List<String> getGenre() {
        return mGenre;
    }

    public String getGraphicsId() {
        return mGraphicsId;
    }

    public HotspotItem getHotspotItem() {
        return mHotspotItem;
    }

    public String getId() {
        return mId;
    }

    /**
     * Chooses from mImages through ImageUtil with the logo flag set to false; mLogos is not
     * consulted.
     */
    public MediaImage getImage(float minWidth, float minHeight, float aspectRatio) {
        return ImageUtil.getMediaImage(mImages, minWidth, minHeight, aspectRatio,
                false);
    }

    public List<MediaImage> getImages() {
        return mImages;
    }

    public boolean getIsFreeContentAvailable() {
        return mIsFreeContentAvailable;
    }

    public Boolean getIsTopTenItem() {
        return mIsTopTenItem;
    }

    public Asset getLegacyAsset() {
        return mLegacyAsset;
    }

    public MediaItem2 getLegacyMedia() {
        return legacyMedia;
    }

    public List<MediaImage> getLogos() {
        return mLogos;
    }

    public String getMainMediaType() {
        return mMainMediaType;
    }

    public String getMaxQualityAvailable() {
        return mMaxQualityAvailable;
    }

    public String getMediaGuid() {
        return mMediaGuid;
    }

    public MediaStream getMediaStream() {
        return mMediaStream;
    }

    public String getMediaUrl() {
        return mMediaUrl;
    }

    public String getName() {
        return mName;
    }

    public Long getNextProgramEndDuration() {
        return mNextProgramEndDuration;
    }

    public Long getNextProgramStartDuration() {
        return mNextProgramStartDuration;
    }

    public String getNextProgramTitle() {
        return mNextProgramTitle;
    }

    public String getOrigin() {
        return mOrigin;
    }

    public String[] getOriginalLanguages() {
        return mOriginalLanguages;

    }

    public String getOriginalTitle() {
        return mOriginalTitle;

    }

    public String getPageId() {
        return mPageId;
    }

    public String getParams() {
        return mParams;

    }

    public String getParentAssetId() {
        return mParentAssetId;

    }

    public String getParentAssetType() {
        return mParentAssetType;
    }

    public String getParentalControl() {
        return mParentalControl;
    }

    public List<ParentalControl> getParentalControlList() {
        return mParentalControlList;
    }

    public String getPid() {
        return mPid;
    }

    public MediaItem getPlaybackEpisode() {
        return mPlaybackEpisode;
    }

    public String getPresentationType() {
        return mPresentationType;
    }

    public String getPrimaryCtaLabel() {
        return mPrimaryCtaLabel;
    }

    public String getProgramType() {
        return mProgramType;
    }

    public long getProgress() {
        return mProgress;

    }

    public String getPurchaseMode() {
        return mPurchaseMode;
    }

    public List<String> getRatingTag() {
        return mRatingTag;

    }

    public String getRecommId() {
        return mRecommId;
    }

    /**
     * Creates and stores an empty list when none is set, so callers never get null and items they
     * add stay attached to this object.
     */
    public List<Reel> getReels() {
        if (mReels == null) {
            mReels = new ArrayList<>();
        }
        return mReels;

    }

    public String getReleaseYear() {
        return mReleaseYear;
    }

    public String getSearchKey() {
        return mSearchKey;

    }

    public String getSearchMode() {
        return mSearchMode;
    }

    public Integer getSeasonNumber() {
        return mSeasonNumber;
    }

    public String getSeasonUid() {
        return mSeasonUid;
    }

    public List<Season> getSeasons() {
        return mSeasons;
    }

    public Integer getSeasonsCount() {
        return mSeasonCount;
    }

    public String getSecondaryCtaLabel() {
        return mSecondaryCtaLabel;
    }

    public String getSeriesTitle() {
        return mSeriesTitle;
    }

    public String getSeriesUid() {
        return mSeriesUid;
    }

    /**
     * Returns the share link code for a Movie/Series/Podcast/Reel item, or null for other types
     */
    public String getShareLinkType() {
        // Maps the type to a one-letter code; SERIES and EPISODE share "s", and every other type,
        // or a null type, gives null.
        if (mType == null) {
            return null;
        } else if (mType.equals(TYPE.MOVIE)) {
            return "m";
        } else if (mType.equals(TYPE.SERIES) || mType.equals(TYPE.EPISODE)) {
            return "s";
        } else if (mType.equals(TYPE.PODCAST)) {
            return "p";
        } else if (mType.equals(TYPE.REEL)) {
            return "r";
        }
        return null;
    }

    /**
     * Appends the code from getShareLinkType; for types without a code, string concatenation
     * renders null as the text "null" in the label.
     */
    public String getShareLinkLabel() {
        return "label_type_" + getShareLinkType();
    }

    /**
     * Null is reported as DEFAULT, matching what writeToParcel stores for a null source type.
     */
    public SOURCE_TYPE getSourceType() {
        return (mSourceType == null) ? SOURCE_TYPE.DEFAULT : mSourceType;
    }

    public String getSport() {
        return mSport;
    }

    public Sports getSports() {
        return mSports;
    }

    public String getStage() {
        return mStage;
    }

    public long getStartDate() {
        return mStartDate;
    }

    public long getStartOfCredits() {
        return mStartOfCredits;
    }

    public long getStartOfIntro() {
        return mStartOfIntro;
    }

    public long getStartOfRecap() {
        return mStartOfRecap;
    }

    /**
     * Turns the type into the string form accepted by setType(String); CATCHUP and any type not
     * listed here, such as DEFAULT, VIDEO or TYPE_LIVECHANNEL, give "movie".
     */
    public String getStringType() {
        if (mType.equals(TYPE.GAME)) {
            return "game";
        } else if (mType.equals(TYPE.MATCH)) {
            return "match";
        } else if (mType.equals(TYPE.TOURNAMENT)) {
            return "tournament";
        } else if (mType.equals(TYPE.SPORTING_EVENT)) {
            return "liveEvent";
        } else if (mType.equals(TYPE.CHANNEL)) {
            return "channel";
        } else if (mType.equals(TYPE.SERIES)) {
            return "series";
        } else if (mType.equals(TYPE.EPISODE)) {
            return "episode";
        } else if (mType.equals(TYPE.MOVIE)) {
            return "movie";
        } else if (mType.equals(TYPE.PREVIEW)) {
            return "preview";
        } else if (mType.equals(TYPE.TRAILER)) {
            return "trailer";
        } else if (mType.equals(TYPE.BONUS)) {
            return "bonus";
        } else if (mType.equals(TYPE.PRODUCT)) {
            return "product";
        } else if (mType.equals(TYPE.EXTERNAL_URI)) {
            return "externalUri";
        } else if (mType.equals(TYPE.LISTING)) {
            return "listing";
        } else if (mType.equals(TYPE.PAGE)) {
            return "page";
        } else if (mType.equals(TYPE.PODCAST)) {
            return "podcast";
        } else if (mType.equals(TYPE.CATCHUP)) {
            return "movie";
        } else if (mType.equals(TYPE.REEL)) {
            return "reel";
        }
        return "movie";
    }

    public List<String> getStudios() {
        return mStudio;

    }

    public String getSubTitle() {
        return mSubTitle;

    }

    public String getSubType() {
        return subType;
    }

    public String[] getSubtitleLanguages() {
        return mSubtitleLanguages;

    }

    public List<String> getSupportedCountries() {
        return mSupportedCountries;
    }

    public List<TagStyle> getTagConfiguration() {
        return tagConfiguration;
    }

    public List<String> getTags() {
        return mTags;

    }

    public String getTitle() {
        return mTitle;

    }

    public String getTournament() {
        return mTournament;

    }

    public String getTournamentId() {
        return mTournamentId;
    }

    /**
     * Like getReels, stores and returns an empty list when none is set, so the result is never
     * null.
     */
    public List<Trailer> getTrailers() {
        if (mTrailers == null) {
            mTrailers = new ArrayList<>();
        }
        return mTrailers;
    }

    /**
     * Returns the type of media object.
     */
    public TYPE getType() {
        // A null type reads as VIDEO here, while getStringType and the Parcel writer use mType
        // directly.
        return mType == null ? TYPE.VIDEO : mType;
    }

    public String getUid() {
        return mUid;
    }

    public long getUpdated() {
        return mUpdated;
    }

    /**
     * Hashes a subset of the fields compared in equals (equals also checks mPid), so equal items
     * always produce equal hashes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(mId, mTitle, mContentGuid, mParams, mGraphicsId, mSeasonUid, mPurchaseMode, mMediaGuid, mDisplayTitle, mImages);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // mId is compared through Objects.equals, so two null ids match. If any comparison throws,
        // equality falls back to mId alone. Any other kind of object goes to Object.equals and so
        // is never equal.
        if (obj instanceof MediaItem) {
            // Each field is compared with Objects.equals, so two null values count as equal;
            // mImages is compared as a whole list, element by element.
            MediaItem item = (MediaItem) obj;
            try {
                return (Objects.equals(mId, item.mId)
                        && Objects.equals(mTitle, item.mTitle)
                        && Objects.equals(mContentGuid, item.mContentGuid)
                        && Objects.equals(mPid, item.mPid)
                        && Objects.equals(mParams, item.mParams)
                        && Objects.equals(mGraphicsId, item.mGraphicsId)
                        && Objects.equals(mSeasonUid, item.mSeasonUid)
                        && Objects.equals(mPurchaseMode, item.mPurchaseMode)
                        && Objects.equals(mMediaGuid, item.mMediaGuid)
                        && Objects.equals(mDisplayTitle, item.mDisplayTitle)
                        && Objects.equals(mImages, item.mImages));
            } catch (Exception e) {
                return (Objects.equals(mId, item.mId));
            }
        }
        return super.equals(obj);
    }

    public boolean isCcAvailable() {
        return mIsCcAvailable;
    }

    /**
     * Points to true if the media can be downloaded
     */
    public boolean isDownloadable() {
        // Needs the downloadable flag and, when an end date is set, a clock before that end.
        // Example: flag true and mAvailableTill 0 gives true; flag true and mAvailableTill one
        // hour ago gives false.
        if (mIsDownloadable) {
            if (mAvailableTill > 0L) {
                long currentTime = System.currentTimeMillis();
                return currentTime < mAvailableTill;
            }
            return true;
        } else {
            return false;
        }
    }

    public boolean isEditModeEnabled() {
        return mIsEditModeEnabled;
    }

    /**
     * Date now > endDate
     */
    public boolean isExpiredAsset() {
        // An end date of 0 means no end, so such items never count as expired.
        long currentTime = System.currentTimeMillis();
        long endDate = getAvailableTill();
        return endDate > 0 && endDate < currentTime;
    }

    /**
     * Checks if this asset ends in the next 10 days
     */
    public boolean isLeavingSoonAsset() {
        // The window is 10 × 86,400,000 = 864,000,000 ms. With a clock of 1,000,000,000,000, an
        // end of 1,000,500,000,000 is leaving soon; an end of 999,000,000,000 is already expired
        // and an end of 0 has no limit, so both give false.
        long currentTime = System.currentTimeMillis();
        long leavingSoonConfig = 10L * 86400000L;
        long leavingSoonThresHold = currentTime + leavingSoonConfig;
        long endDateMillis = getAvailableTill();
        return (!isExpiredAsset() && endDateMillis > 0 && endDateMillis < leavingSoonThresHold);
    }

    public boolean isRecentlyWatched() {
        return mIsRecentlyWatched;
    }

    /**
     * An availability start of 0 is never after the current time, so items without a start date
     * are not upcoming.
     */
    public boolean isUpcomingAsset() {
        // Upcoming Date > Today Date
        long currentTime = System.currentTimeMillis();
        long upcomingDate = getAvailableOn();
        return upcomingDate > currentTime;
    }

    public void setAssociation(String association) {
        mAssociation = association;
    }

    public void setAudioLanguages(String[] audioLanguages) {
        mAudioLanguages = audioLanguages;
    }

    public void setAvailableDays(long availableDays) {
        mAvailableDays = availableDays;
    }

    public void setAvailableOn(long availableOn) {
        mAvailableOn = availableOn;
    }

    public void setAvailableTill(long availableTill) {
        mAvailableTill = availableTill;
    }

    /**
     * Takes a primitive long, so this setter cannot clear the broadcast time;
     * setBroadcastStartTime accepts null for that.
     */
    public void setBroadcastStartDate(long startDate) {
        this.mBroadcastStartTime = startDate;
    }

    public void setBroadcastStartTime(Long broadcastStartTime) {
        mBroadcastStartTime = broadcastStartTime;
    }

    public void setCast(List<Person> cast) {
        mCast = cast;
    }

    public void setCcAvailable(boolean ccAvailable) {
        mIsCcAvailable = ccAvailable;
    }

    public void setCategoryId(List<String> categoryId) {
        mCategoryId = categoryId;
    }

    public void setChannelGuid(String channelGuid) {
        mChannelGuid = channelGuid;
    }

    public void setChannelId(String channelId) {
        mChannelId = channelId;
    }

    public void setChannelImage(String channelImage) {
        mChannelImage = channelImage;
    }

    public void setChannelNumber(String channelNumber) {
        this.mChannelNumber = channelNumber;
    }

    public void setCompetitionName(String competitionName) {
        mCompetitionName = competitionName;
    }

    public void setContentGuid(String contentGuid) {
        mContentGuid = contentGuid;
    }

    public void setContentOfferId(String contentOfferId) {
        this.mContentOfferId = contentOfferId;
    }

    public void setContentProviders(String contentProviders) {
        mContentProviders = contentProviders;
    }

    public void setContentRating(String contentRating) {
        mContentRating = contentRating;
    }

    public List<String> getContentRatingTag() {
        return contentRatingTag;
    }

    public void setContentRatingTag(List<String> contentRating) {
        this.contentRatingTag = contentRating;
    }

    public void setCountries(List<String> countries) {
        mCountries = countries;
    }

    public void setCountryOfOrigin(List<String> countryOfOrigin) {
        mCountryOfOrigin = countryOfOrigin;
    }

    public void setCtaData(String ctaData) {
        mCtaData = ctaData;
    }

    public void setCuratedData(Boolean curatedData) {
        mIsCuratedData = curatedData;
    }

    public void setCurrentProgramEndDuration(Long currentProgramEndDuration) {
        mCurrentProgramEndDuration = currentProgramEndDuration;
    }

    public void setCurrentProgramStartDuration(Long currentProgramStartDuration) {
        mCurrentProgramStartDuration = currentProgramStartDuration;
    }

    public void setCurrentProgramTitle(String title) {
        mCurrentProgramTitle = title;
    }

    public void setData(String data) {
        mData = data;
    }

    public void setDate(String date) {
        mDate = date;

    }

    public void setDescription(String description) {
        mDescription = description;

    }

    public void setDirectors(List<Person> persons) {
        mDirectors = persons;
    }

    public void setDisplayDuration(long displayDuration) {
        this.mDisplayDuration = displayDuration;

    }

    /**
     * The stored tag is what getDisplayTag and getCuratedDataDisplayTag return when their date
     * rules do not produce a tag of their own.
     */
    public void setDisplayTag(String mDisplayTag) {
        this.mDisplayTag = mDisplayTag;
    }

    public void setDisplayTitle(String title) {
        mDisplayTitle = title;

    }

    public void setDownloadProgress(int progress) {
        this.mDownloadProgress = progress;
    }

    public void setDownloadProgressValue(String progressValue) {
        mDownloadProgressValue = progressValue;
    }

    public void setDownloadStatus(Download.STATE downloadStatus) {
        this.mDownloadStatus = downloadStatus;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.mDownloadUrl = downloadUrl;
    }

    public void setDownloadable(boolean downloadable) {
        mIsDownloadable = downloadable;
    }

    public void setDuration(long duration) {
        mDuration = duration;

    }

    public void setDurationString(String durationString) {
        this.mDurationString = durationString;
    }

    public void setEditModeEnabled(boolean isEditModeEnabled) {
        this.mIsEditModeEnabled = isEditModeEnabled;
    }

    public void setEndDate(long endDate) {
        mEndDate = endDate;
    }

    public void setEndOfIntro(long endOfIntro) {
        this.mEndOfIntro = endOfIntro;
    }

    public void setEndOfRecap(long endOfRecap) {
        this.mEndOfRecap = endOfRecap;
    }

    public void setEntryPoint(String entryPoint) {
        mEntryPoint = entryPoint;
    }

    public void setEpisodeCount(int episodeCount) {
        mEpisodeCount = episodeCount;
    }

    public void setEpisodeNumber(String episodeNumber) {
        mEpisodeNumber = episodeNumber;

    }

    public void setEpisodeOriginalTitle(String episodeOriginalTitle) {
        mEpisodeOriginalTitle = episodeOriginalTitle;
    }

    public void setEpisodeTitle(String mEpisodeTitle) {
        this.mEpisodeTitle = mEpisodeTitle;

    }

    public void setFlows(List<ActionFlow> flows) {
        this.flows = flows;
    }

    public void setGenre(List<String> genre) {
        mGenre = genre;
    }

    public void setGraphicsId(String graphicsId) {
        mGraphicsId = graphicsId;
    }

    public void setHotspotItem(HotspotItem hotspotItem) {
        mHotspotItem = hotspotItem;
    }

    public void setId(String id) {
        mId = id;
    }

    /**
     * Clears and refills the current list in place, so a list earlier handed to setImages is
     * changed too; a new list is created only when none exists.
     */
    public void setImage(MediaImage mainImage) {
        if (mImages == null) {
            mImages = new ArrayList<>(1);
        }
        mImages.clear();
        mImages.add(mainImage);
    }

    /**
     * Stores the caller's list itself, so later changes through setImage or by the caller are
     * shared.
     */
    public void setImages(List<MediaImage> images) {
        mImages = images;
    }

    public void setIsFreeContentAvailable(boolean isFreeContentAvailable) {
        mIsFreeContentAvailable = isFreeContentAvailable;
    }

    public void setIsTopTenItem(Boolean topTenItem) {
        mIsTopTenItem = topTenItem;
    }

    public void setLegacyAsset(Asset legacyAsset) {
        mLegacyAsset = legacyAsset;
    }

    public void setLogos(List<MediaImage> logos) {
        mLogos = logos;

    }

    public void setMainMediaType(String mainMediaType) {
        this.mMainMediaType = mainMediaType;
    }

    public void setMaxQualityAvailable(String maxQualityAvailable) {
        mMaxQualityAvailable = maxQualityAvailable;
    }

    public void setMediaGuid(String mediaGuid) {
        mMediaGuid = mediaGuid;
    }

    public void setMediaStream(MediaStream mediaStream) {
        mMediaStream = mediaStream;
    }

    public void setMediaUrl(String mediaUrl) {
        mMediaUrl = mediaUrl;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public void setNextProgramEndDuration(Long nextProgramEndDuration) {
        mNextProgramEndDuration = nextProgramEndDuration;
    }

    public void setNextProgramStartDuration(Long nextProgramStartDuration) {
        mNextProgramStartDuration = nextProgramStartDuration;
    }

    public void setNextProgramTitle(String title) {
        mNextProgramTitle = title;
    }

    public void setOrigin(String origin) {
        mOrigin = origin;
    }

    public void setOriginalLanguages(String[] originalLanguages) {
        mOriginalLanguages = originalLanguages;

    }

    public void setOriginalTitle(String originalTitle) {
        mOriginalTitle = originalTitle;

    }

    public void setPageId(String pageId) {
        this.mPageId = pageId;
    }

    public void setParams(String params) {
        mParams = params;

    }

    public void setParentAssetId(String parentAssetId) {
        mParentAssetId = parentAssetId;

    }

    public void setParentAssetType(String parentAssetType) {
        this.mParentAssetType = parentAssetType;
    }

    public void setParentalControl(String parentalControl) {
        mParentalControl = parentalControl;
    }

    public void setParentalControlList(List<ParentalControl> parentalControlList) {
        mParentalControlList = parentalControlList;
    }

    public void setPid(String pid) {
        mPid = pid;
    }

    /**
     * The episode is parceled along with this item, so a long chain of nested episodes makes the
     * Parcel larger.
     */
    public void setPlaybackEpisode(MediaItem episode) {
        mPlaybackEpisode = episode;
    }

    public void setPresentationType(String presentationType) {
        mPresentationType = presentationType;
    }

    public void setPrimaryCtaLabel(String primaryCtaLabel) {
        this.mPrimaryCtaLabel = primaryCtaLabel;
    }

    public void setProgramType(String mProgramType) {
        this.mProgramType = mProgramType;
    }

    public void setProgress(long progress) {
        mProgress = progress;
    }

    public void setPurchaseMode(String purchaseMode) {
        mPurchaseMode = purchaseMode;
    }

    public void setRatingTag(List<String> ratingTag) {
        mRatingTag = ratingTag;
    }

    public void setRecommId(String recommId) {
        mRecommId = recommId;
    }

    public void setReels(List<Reel> reels) {
        mReels = reels;
    }

    public void setReleaseYear(String releaseYear) {
        mReleaseYear = releaseYear;

    }

    public void setSearchKey(String searchKey) {
        mSearchKey = searchKey;

    }

    public void setSearchMode(String searchMode) {
        mSearchMode = searchMode;
    }

    public void setSeasonNumber(Integer seasonNumber) {
        this.mSeasonNumber = seasonNumber;
    }

    public void setSeasonUid(String seasonUid) {
        mSeasonUid = seasonUid;
    }

    public void setSeasons(List<Season> items) {
        mSeasons = items;
    }

    public void setSeasonsCount(Integer seasonsCount) {
        mSeasonCount = seasonsCount;
    }

    public void setSecondaryCtaLabel(String secondaryCtaLabel) {
        this.mSecondaryCtaLabel = secondaryCtaLabel;
    }

    public void setSeriesTitle(String title) {
        mSeriesTitle = title;

    }

    public void setSeriesUid(String seriesUid) {
        mSeriesUid = seriesUid;
    }

    /**
     * Null is allowed; getSourceType and writeToParcel both treat it as DEFAULT.
     */
    public void setSourceType(SOURCE_TYPE sourceType) {
        mSourceType = sourceType;
    }

    public void setSport(String sport) {
        mSport = sport;
    }

    public void setSports(Sports sports) {
        mSports = sports;

    }

    public void setStage(String stage) {
        mStage = stage;
    }

    public void setStartDate(long startDate) {
        mStartDate = startDate;
    }

    public void setStartOfCredits(long startOfCredits) {
        this.mStartOfCredits = startOfCredits;
    }

    public void setStartOfIntro(long startOfIntro) {
        this.mStartOfIntro = startOfIntro;
    }

    public void setStartOfRecap(long startOfRecap) {
        this.mStartOfRecap = startOfRecap;

    }

    public void setStudios(List<String> studios) {
        mStudio = studios;

    }

    public void setSubTitle(String subTitle) {
        mSubTitle = subTitle;

    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public void setSubtitleLanguages(String[] subtitleLanguages) {
        mSubtitleLanguages = subtitleLanguages;

    }

    public void setSupportedCountries(List<String> supportedCountries) {
        mSupportedCountries = supportedCountries;

    }

    public void setTagConfiguration(List<TagStyle> tags) {
        tagConfiguration = tags;
    }

    public void setTags(List<String> tags) {
        mTags = tags;
    }

    public void setTitle(String title) {
        mTitle = title;

    }

    public void setTournament(String tournament) {
        mTournament = tournament;

    }

    public void setTournamentId(String tournamentId) {
        mTournamentId = tournamentId;
    }

    public void setTrailers(List<Trailer> trailers) {
        mTrailers = trailers;
    }

    /**
     * Null is allowed and reads as VIDEO in getType, but getStringType uses the field directly.
     */
    public void setType(TYPE type) {
        mType = type;

    }

    public void setUid(String uid) {
        mUid = uid;
    }

    public void setUpdated(long updated) {
        mUpdated = updated;

    }

    @Override
    @NonNull
    public String toString() {
        // Multi-line summary with the id, type, tournament id, sport and media URL; every other
        // field is left out.
        return "MediaItem: " + mId + "\n" + mType + "\n" + mTournamentId + "\n" + mSport + "\n" + mMediaUrl;
    }

    /**
     * These fields take part in parceling; mImages and mLogos hold the lists searched by getImage
     * and set by setImage and setLogos.
     */
    private String mChannelId;
    private String mDate;
    private String mDescription;
    private List<Person> mDirectors;
    private String mEntryPoint;
    private String mId;
    private List<MediaImage> mImages;
    private List<MediaImage> mLogos;
    private MediaStream mMediaStream;
    private String mMediaUrl;
    private String mName;
    private long mProgress;
    private List<String> mRatingTag;
    private String mSubTitle;
    private String mTitle;
    /**
     * Null until a constructor or setter assigns a type; the Parcel constructor never leaves it
     * null.
     */
    private TYPE mType;

    /**
     * Rebuilds an item by reading the slots in exactly the order writeToParcel wrote them; every
     * read here pairs with one write there, including the repeated and placeholder slots.
     */
    public MediaItem(Parcel in) {
        // Each nested Parcelable is read with its own class's loader so Android can find its
        // CREATOR.
        legacyMedia = in.readParcelable(MediaItem2.class.getClassLoader());
        mLegacyAsset = in.readParcelable(Asset.class.getClassLoader());
        mId = in.readString();
        mPresentationType = in.readString();
        mSeriesUid = in.readString();
        mContentProviders = in.readString();
        mCompetitionName = in.readString();
        mUid = in.readString();
        mParentAssetId = in.readString();
        mParentAssetType = in.readString();
        mContentOfferId = in.readString();
        mTitle = in.readString();
        mOrigin = in.readString();
        subType = in.readString();
        mOriginalTitle = in.readString();
        mDisplayTitle = in.readString();
        mSport = in.readString();
        mDescription = in.readString();
        mTournament = in.readString();
        mOriginalLanguages = in.createStringArray();
        mAudioLanguages = in.createStringArray();
        mSubtitleLanguages = in.createStringArray();

        mDirectors = in.createTypedArrayList(Person.CREATOR);

        mCast = in.createTypedArrayList(Person.CREATOR);

        mGenre = in.createStringArrayList();
        mCategoryId = in.createStringArrayList();
        mRatingTag = in.createStringArrayList();
        mTags = in.createStringArrayList();

        mAvailableTill = in.readLong();

        mUpdated = in.readLong();
        mReleaseYear = in.readString();
        mDuration = in.readLong();
        mDisplayDuration = in.readLong();
        mContentRating = in.readString();

        mImages = in.createTypedArrayList(MediaImage.CREATOR);

        mLogos = in.createTypedArrayList(MediaImage.CREATOR);

        mMediaStream = in.readParcelable(MediaStream.class.getClassLoader());

        mMediaUrl = in.readString();
        mProgress = in.readLong();
        mIsRecentlyWatched = in.readByte() != 0;
        mSubTitle = in.readString();
        mDate = in.readString();

        // Presence byte 0 means the writer stored null; the following placeholder long must still
        // be consumed to keep later reads aligned.
        if (in.readByte() == 0) {
            mBroadcastStartTime = null;
            in.readLong(); // Read and ignore this value; value cannot be null.
        } else {
            mBroadcastStartTime = in.readLong();
        }
        mAssociation = in.readString();

        mTournamentId = in.readString();
        mStartDate = in.readLong();
        mEndDate = in.readLong();
        mStage = in.readString();
        // valueOf matches the exact constant name, so renaming a TYPE constant changes which
        // stored names can be read back; a name with no match makes valueOf throw
        // IllegalArgumentException.
        String readType = in.readString();
        if (readType != null) {
            mType = TYPE.valueOf(readType);
        } else {
            mType = TYPE.DEFAULT;
        }
        // A null string leaves mSourceType null, which getSourceType reports as DEFAULT.
        String sourceType = in.readString();
        if (sourceType != null) {
            mSourceType = SOURCE_TYPE.valueOf(sourceType);
        }
        mCountries = in.createStringArrayList();
        mCountryOfOrigin = in.createStringArrayList();
        mParentalControl = in.readString();
        mIsCcAvailable = in.readByte() != 0;
        mIsDownloadable = in.readByte() != 0;
        mEpisodeCount = in.readInt();
        mEpisodeNumber = in.readString();
        mIsEditModeEnabled = in.readByte() != 0;
        if (in.readByte() == 0) {
            mSeasonNumber = null;
            in.readInt(); // Read and ignore this value; value cannot be null.
        } else {
            mSeasonNumber = in.readInt();
        }
        mTrailers = in.createTypedArrayList(Trailer.CREATOR);
        mReels = in.createTypedArrayList(Reel.CREATOR);
        mSeasons = in.createTypedArrayList(Season.CREATOR);
        // Reads the nested episode written by writeToParcel; a null episode stays null.
        mPlaybackEpisode = in.readParcelable(MediaItem.class.getClassLoader());

        mSeriesTitle = in.readString();
        mEpisodeTitle = in.readString();
        mEpisodeOriginalTitle = in.readString();

        mChannelId = in.readString();
        mDownloadProgress = in.readInt();
        mDownloadProgressValue = in.readString();
        mAvailableDays = in.readLong();
        // Null falls back to NONE, the same default the field declaration uses.
        String status = in.readString();
        if (status != null) {
            mDownloadStatus = Download.STATE.valueOf(status);
        } else {
            mDownloadStatus = Download.STATE.NONE;
        }
        mDownloadUrl = in.readString();
        mPurchaseMode = in.readString();

        mContentGuid = in.readString();
        mPid = in.readString();
        mMediaGuid = in.readString();
        mData = in.readString();
        mParams = in.readString();
        mCtaData = in.readString();
        mName = in.readString();
        mEntryPoint = in.readString();
        mGraphicsId = in.readString();
        mSeasonUid = in.readString();
        // Second read into mPurchaseMode, pairing with the writer's second purchase-mode slot; the
        // value read here is the one kept.
        mPurchaseMode = in.readString();
        mRecommId = in.readString();
        mCurrentProgramTitle = in.readString();
        mCurrentProgramStartDuration = in.readLong();
        mCurrentProgramEndDuration = in.readLong();
        mNextProgramTitle = in.readString();
        mNextProgramStartDuration = in.readLong();
        mNextProgramEndDuration = in.readLong();
        mMaxQualityAvailable = in.readString();
        // The display tag stored by setDisplayTag or getCuratedDataDisplayTag comes back here, so
        // a computed "live" survives the round trip.
        mDisplayTag = in.readString();
        mStudio = in.createStringArrayList();

        // These second reads of mStartDate and mEndDate overwrite the first ones, pairing with the
        // writer's second copies.
        mAvailableOn = in.readLong();
        mStartDate = in.readLong();
        mEndDate = in.readLong();
        mContentRating = in.readString();
        contentRatingTag = in.createStringArrayList();
        mDurationString = in.readString();
        mSupportedCountries = in.createStringArrayList();

        // Same presence byte plus placeholder int layout as the season number.
        if (in.readByte() == 0) {
            mSeasonCount = null;
            in.readInt(); // Read and ignore this value; value cannot be null.
        } else {
            mSeasonCount = in.readInt();
        }
        // Second episode-title read, pairing with the writer's second copy and overwriting the
        // first.
        mEpisodeTitle = in.readString();
        mSports = in.readParcelable(Sports.class.getClassLoader());

        mIsFreeContentAvailable = in.readByte() != 0;

        mStartOfIntro = in.readLong();
        mEndOfRecap = in.readLong();
        mEndOfIntro = in.readLong();
        mStartOfRecap = in.readLong();
        mStartOfCredits = in.readLong();
        // Final slot; nothing may be read after it unless writeToParcel writes a matching value
        // after the tag styles.
        tagConfiguration = in.createTypedArrayList(TagStyle.CREATOR);
    }

    /**
     * Stored by name in the Parcel, so constants can be reordered safely, but a rename changes
     * which stored names valueOf accepts.
     */
    public enum SOURCE_TYPE {
        RELATED,
        LIST,
        SEARCH,
        CHANNEL,
        RECOMMENDED,
        FILTER_CONTENT,
        FAVORITE,
        RECENTLY_WATCHED,
        DEFAULT,
        SERIES,
        MOVIE,
        PREVIEW,
        TRAILER
    }

    /**
     * Also parceled by name; setType(String) and getStringType translate a subset of these
     * constants to and from strings.
     */
    public enum TYPE {
        DEFAULT,
        VIDEO,
        SERIES,
        EPISODE,
        APPLICATION,
        LINK_URL,
        SECTION,
        MATCH,
        TOURNAMENT,
        SPORTING_EVENT,
        CHANNEL,
        RADIO,
        SEASON,
        MOVIE,
        GAME,
        PREVIEW,
        TRAILER,
        BONUS,
        PRODUCT,
        LISTING,
        EXTERNAL_URI,
        TYPE_LIVECHANNEL,
        PAGE,
        PODCAST,
        CATCHUP,
        REEL
    }

    /**
     * Together with mLegacyAsset, the first values written to the Parcel.
     */
    private MediaItem2 legacyMedia;

    private Asset mLegacyAsset;
    private String mPresentationType;
    private String mSeriesUid;
    private String mContentProviders;
    private String mUid;
    private String mParentAssetId;
    private String mParentAssetType;
    private String mContentOfferId;
    private String mOrigin;
    private String subType = null;
    private String mOriginalTitle;
    private String mDisplayTitle;
    private String mSport;
    private String mTournament;
    private String[] mOriginalLanguages;
    private String[] mAudioLanguages;
    private String[] mSubtitleLanguages;
    private List<Person> mCast;
    private List<String> mGenre;
    private List<String> mCategoryId;
    private List<String> mTags;
    /**
     * 0 means no end date: isDownloadable, isExpiredAsset and isLeavingSoonAsset all require a
     * positive value before comparing with the clock.
     */
    private long mAvailableTill = 0;
    private long mUpdated;
    private String mReleaseYear;
    private long mDisplayDuration;
    private long mDuration;
    private String mContentRating;
    private boolean mIsRecentlyWatched;
    private Long mBroadcastStartTime;
    private String mAssociation;
    private String mStage;
    /**
     * 0 means unset; getDisplayTag uses the GAME window only when both dates are non-zero.
     */
    private long mStartDate = 0;
    private long mEndDate = 0;
    private SOURCE_TYPE mSourceType;
    private List<String> mCountries;
    private List<String> mCountryOfOrigin;
    private String mParentalControl;
    private boolean mIsCcAvailable;
    private boolean mIsDownloadable;
    private int mEpisodeCount;
    private String mEpisodeNumber;
    private List<Trailer> mTrailers;
    private List<Reel> mReels;
    private List<Season> mSeasons;
    private boolean mIsEditModeEnabled;
    private Integer mSeasonNumber;
    private MediaItem mPlaybackEpisode;
    private String mSeriesTitle;
    private String mEpisodeOriginalTitle;
    private int mDownloadProgress = 0;
    private String mDownloadProgressValue;
    private long mAvailableDays;
    private String mDownloadUrl;
    private String mPurchaseMode;
    private String mContentGuid;
    private String mMediaGuid;
    private String mData;
    private String mParams;
    private String mCtaData;
    private String mGraphicsId;
    private String mSeasonUid;
    private String mRecommId;
    private String mTournamentId;
    /**
     * Defaults to NONE, matching what the Parcel constructor picks for a missing status.
     */
    private Download.STATE mDownloadStatus = Download.STATE.NONE;
    private String mCompetitionName;
    private String mCurrentProgramTitle;
    private String mNextProgramTitle;
    private String mMaxQualityAvailable;
    private String mDisplayTag;
    private List<String> mStudio;
    private List<String> contentRatingTag;
    /**
     * Boxed, but start at 0 and are written with writeLong, which unboxes them.
     */
    private Long mCurrentProgramStartDuration = 0L;
    private Long mCurrentProgramEndDuration = 0L;
    private Long mNextProgramStartDuration = 0L;
    private Long mNextProgramEndDuration = 0L;
    /**
     * 0 means no start; getDisplayTag compares it against both the current time and the 10-day
     * threshold.
     */
    private long mAvailableOn = 0;
    /**
     * Neither this flag nor mIsCuratedData is parceled, so both read as false on an item rebuilt
     * from a Parcel.
     */
    private Boolean mIsTopTenItem = Boolean.FALSE;
    private Boolean mIsCuratedData = Boolean.FALSE;
    private String mDurationString;
    private List<String> mSupportedCountries;
    private Integer mSeasonCount;
    private Sports mSports;
    private String mEpisodeTitle;
    private boolean mIsFreeContentAvailable;
    private long mStartOfIntro;
    private long mEndOfRecap;
    private long mEndOfIntro;
    private long mStartOfRecap;
    private long mStartOfCredits;
    private List<TagStyle> tagConfiguration;

    /**
     * The fields from here on are not written to the Parcel, except mPid.
     */
    private String mChannelGuid;
    private String mChannelImage;
    private String mChannelNumber;
    /**
     * Set through setPid in the EPG constructor and parceled by writeToParcel.
     */
    private String mPid = null;
    private String mMainMediaType;
    private List<ActionFlow> flows;
    private HotspotItem mHotspotItem;
    private String mPageId;
    private List<ParentalControl> mParentalControlList;
    private String mPrimaryCtaLabel;
    private String mSecondaryCtaLabel;
    private String mProgramType;
    private String mSearchKey;
    private String mSearchMode;

    /**
     * The argument is stored through setId as the item id, not in mContentGuid.
     */
    public MediaItem(@Nullable String contentGuid) {
        this();
        setId(contentGuid);
    }

    /**
     * Leaves every field at its declared default; mType stays null, so getType reports VIDEO.
     */
    public MediaItem() {
    }

    /**
     * Builds a local-file item: the file path becomes the media URL and the title is used for both
     * title and display title.
     */
    public MediaItem(String contentGuid, String title, List<MediaImage> images, String filePath, String
            type, String description) {
        setContentGuid(contentGuid);
        setTitle(title);
        setDisplayTitle(title);
        setImages(images);
        setMediaUrl(filePath);
        setPid(mPid);
        setDescription(description);
        // The type string is compared case-sensitively, unlike setType(String): only "reel" also
        // copies the guid into id and uid, "trailer" gives TRAILER, and anything else gives BONUS.
        if (type.equals("trailer")) {
            setType(TYPE.TRAILER);
        } else if (type.equals("reel")) {
            setId(contentGuid);
            setUid(contentGuid);
            setType(TYPE.REEL);
        } else {
            setType(TYPE.BONUS);
        }
    }

    /**
     * Passes false for isEpisode, so the item takes the record's main title.
     */
    public MediaItem(String contentGuid, ContinueWatchItem item) {
        this(contentGuid, item, false);
    }

    /**
     * Copies a continue-watching record into a new item; later setters overwrite earlier ones, so
     * the order of calls decides which source wins for repeated fields.
     */
    public MediaItem(String contentGuid, @NonNull ContinueWatchItem item, Boolean isEpisode) {
        this();
        mId = contentGuid;
        // Episodes take the record's episode title as their title; other items take the record's
        // own title.
        setTitle(isEpisode ? item.getEpisodeTitle() : item.getTitle());
        setOriginalTitle(item.getOriginalTitle());
        setSeriesTitle(item.getSeriesTitle());
        setEpisodeTitle(item.getEpisodeTitle());
        setEpisodeOriginalTitle(item.getEpisodeOriginalTitle());
        setMediaUrl(item.getSmilUrl());
        setAvailableOn(item.getAvailableOn());
        setAvailableTill(item.getAvailableTill());
        setDisplayTitle(item.getDisplayTitle());
        setUid(item.getUid());
        setMediaGuid(item.getMediaGuid());
        setSourceType(item.getSourceType());
        setDuration(item.getDuration());
        setProgress(item.getProgress());
        setDisplayDuration((long) item.getDisplayDuration());
        setContentGuid(item.getContentGuid());
        // Overwrites the series title set a few lines above, falling back to the record's title
        // when it has no series title.
        setSeriesTitle(item.getSeriesTitle() != null ? item.getSeriesTitle() : item.getTitle());
        setContentOfferId(item.getContentOfferId());
        setLegacyAsset(item.getAsset());
        // The legacy asset object is shared with the record, so setting its title here also
        // changes the record's asset.
        getLegacyAsset().setTitle(item.getTitle());
        if (isEpisode) {
            getLegacyAsset().setOriginalTitle(item.getOriginalTitle());
            getLegacyAsset().setSeriesTitle(item.getSeriesTitle() != null ? item.getSeriesTitle() : item.getTitle());
        }
        // A non-numeric episode number throws during parsing, and the exception is swallowed,
        // leaving the asset's episode number as it was.
        try {
            if (item.getEpisodeNumber() != null) {
                getLegacyAsset().setEpisodeNumber(Integer.parseInt(item.getEpisodeNumber()));
            }
        } catch (Exception ignored) {
        }
        setImages(item.getImages());
        setDisplayTag(item.getDisplayTag());
        setSeasonNumber(item.getSeasonNumber());
        setEpisodeNumber(item.getEpisodeNumber());
        setImages(item.getImages());
        setSeriesUid(item.getSeriesUid() != null ? item.getSeriesUid() : item.getUid());
        // A null type leaves mType null rather than clearing it, so getType reports VIDEO for such
        // records.
        if (item.getType() != null) {
            setType(item.getType());
        }
        setSeasonUid(item.getSeasonUid());
        setProgress(item.getProgress());
        setDuration(item.getDuration());
        setRecommId(null);
        setContentRating(item.getContentRating());
        setContentRatingTag(item.getContentRatingTag());
        // Values from the asset override the record's episode titles copied earlier and add the
        // playback markers for intro, recap and credits.
        if (item.getAsset() != null) {
            setPurchaseMode(item.getAsset().getPurchaseMode());
            setIsFreeContentAvailable(item.getAsset().getIsFreeContentAvailable());
            setStartDate(item.getAsset().getStartDate());
            setEndDate(item.getAsset().getEndDate());
            setEpisodeTitle(item.getAsset().getEpisodeTitle());
            setEpisodeOriginalTitle(item.getAsset().getEpisodeOriginalTitle());
            setStartOfIntro(item.getAsset().getStartOfIntro());
            setEndOfRecap(item.getAsset().getEndOfRecap());
            setEndOfIntro(item.getAsset().getEndOfIntro());
            setStartOfRecap(item.getAsset().getStartOfRecap());
            setStartOfCredits(item.getAsset().getStartOfCredits());
        }
    }

    /**
     * Builds an item from an EPG program, using the program's id text as id, uid, media guid and
     * content guid; the first parameter is not read.
     */
    public MediaItem(String id, EpgData.Program channel) {
        this();
        this.mId = channel.getIdText();
        this.mChannelImage = channel.getChannelImage();
        setTitle(channel.getTitleText());
        setOriginalTitle(channel.getOriginalTitle());
        setPid(channel.getPId());
        setProgramType(channel.getProgramType());
        setSeriesTitle(channel.getTitleText());
        setDisplayTitle(channel.getTitleText());
        setUid(channel.getIdText());
        if (channel.getImagesValue() != null) {
            setImages(getProgramImages(channel.getImagesValue()));
        }
        setMediaGuid(channel.getIdText());
        // Duration is the program's end minus its start; for example a program from 3,600,000 to
        // 7,200,000 gets 3,600,000 for both duration and display duration.
        setDuration(channel.getEndTime() - channel.getStartTimeValue());
        setDisplayDuration(channel.getEndTime() - channel.getStartTimeValue());
        setContentGuid(channel.getIdText());
        setGenre(channel.getGenre());
        setDescription(channel.getDescription());
        // A missing parental rating becomes "PG" and a missing content rating becomes "14+".
        setParentalControl(channel.getParentalRating() == null ? "PG" : channel.getParentalRating());
        setContentRating(channel.getContentRating() == null ? "14+" : channel.getContentRating());
        // This choice of URL is replaced by the airing-now branch below, which sets the media URL
        // in both of its cases.
        if ((channel.getProgramType() != null)
                && (Objects.equals(channel.getProgramType(),
                ProgramState.CATCH_UP.name()))) {
            setMediaUrl(channel.getCatchUpUrl());
        } else {
            setMediaUrl(channel.getLiveUrl());
        }
        // A missing channel id becomes the empty string rather than null.
        this.mChannelId = channel.getChannelId() != null ? channel.getChannelId() : "";
        this.mChannelGuid = channel.getChannelGuid();
        setRecommId(null);
        // Live and radio programs play from the channel; others use the catch-up stream
        if (channel.isAiringNow() || "radio".equalsIgnoreCase(channel.getChannelType())) {
            setMediaUrl(channel.getLiveUrl());
            // When the program has a channel value, the pid, original title and program type come
            // from it instead of from the program.
            if (channel.getChannelValue() !=null) {
                setPid(channel.getChannelValue().getPId());
                setOriginalTitle(channel.getChannelValue().getOriginalTitle());
                setProgramType(channel.getChannelValue().getProgramType());
            }
        } else {
            setMediaUrl(channel.getCatchUpUrl());
            setPid(channel.getPId());
            setOriginalTitle(channel.getOriginalTitle());
            setProgramType(channel.getProgramType());
        }
    }

    /**
     * Orders items by numeric episode number, so "2" comes before "10" even though string order
     * would put "10" first. Numbers that are missing or not numeric count as 0, and a null
     * argument compares as equal.
     */
    @Override
    public int compareTo(MediaItem another) {
        if (another != null && another.getEpisodeNumberInt() != null && getEpisodeNumberInt() != null) {
            return getEpisodeNumberInt().compareTo(another.getEpisodeNumberInt());

        } else {
            return 0;
        }
    }

    /**
     * Same selection as getImage(float, float, float) but lets the caller pass the logo flag; both
     * search mImages only.
     */
    public MediaImage getImage(float minWidth, float minHeight, float aspectRatio, boolean isLogo) {
        return ImageUtil.getMediaImage(mImages, minWidth, minHeight, aspectRatio,
                isLogo);
    }

    /**
     * Replaces the logo list contents with a single logo, clearing the existing list in place when
     * one is present.
     */
    public void setLogos(MediaImage logo) {
        if (mLogos == null) {
            mLogos = new ArrayList<>(1);
        }
        mLogos.clear();
        mLogos.add(logo);
    }

    /**
     * Create and set a TYPE value
     */
    public void setType(String type) {
        // Maps a type string to TYPE ignoring case, so "LIVEEVENT" gives SPORTING_EVENT and
        // "liveChannel" gives TYPE_LIVECHANNEL. When StringUtil.isEmpty reports the string empty,
        // mType is left unchanged.
        if (!StringUtil.isEmpty(type)) {
            if (type.equalsIgnoreCase("match")) {
                mType = TYPE.MATCH;
            } else if (type.equalsIgnoreCase("game")) {
                mType = TYPE.GAME;
            } else if (type.equalsIgnoreCase("tournament")) {
                mType = TYPE.TOURNAMENT;
            } else if (type.equalsIgnoreCase("liveEvent")) {
                mType = TYPE.SPORTING_EVENT;
            } else if (type.equalsIgnoreCase("channel")) {
                mType = TYPE.CHANNEL;
            } else if (type.equalsIgnoreCase("series")) {
                mType = TYPE.SERIES;
            } else if (type.equalsIgnoreCase("episode")) {
                mType = TYPE.EPISODE;
            } else if (type.equalsIgnoreCase("movie")) {
                mType = TYPE.MOVIE;
            } else if (type.equalsIgnoreCase("preview")) {
                mType = TYPE.PREVIEW;
            } else if (type.equalsIgnoreCase("product")) {
                mType = TYPE.PRODUCT;
            } else if (type.equalsIgnoreCase("externalUri")) {
                mType = TYPE.EXTERNAL_URI;
            } else if (type.equalsIgnoreCase("liveChannel")) {
                mType = TYPE.TYPE_LIVECHANNEL;
            } else if (type.equalsIgnoreCase("podcast")) {
                mType = TYPE.PODCAST;
            } else if (type.equalsIgnoreCase("reel")) {
                mType = TYPE.REEL;
            } else {
                // Any string not listed, including "trailer", "bonus", "listing" and "page" from
                // getStringType, becomes MOVIE.
                mType = TYPE.MOVIE;
            }
        }
    }

}
