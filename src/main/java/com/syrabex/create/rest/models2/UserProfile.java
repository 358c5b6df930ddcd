/*
 * Holds one user profile as read from JSON by Gson and passes it between Android components as a
 * Parcelable. Gson fills the annotated fields by key, while the Parcel constructor and
 * writeToParcel copy a fixed subset of fields in one shared order, so the two must change
 * together. Getters and setters expose each field directly; only getProfilePictureUrl adds logic,
 * falling back to a configured avatar when no picture is set.
 */
package com.syrabex.create.rest.models2;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RequiresApi;

import com.syrabex.create.mvvm.rest.models.mpx.profile.UserPreference;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserProfile extends BaseResponse implements Parcelable {
    @Expose
    @SerializedName("profileImage")
    private String profilePictureUrl = "";
    @Expose
    @SerializedName("isMaturityRating")
    private boolean isMaturityRating = false;
    /**
     * The JSON key "profileName" fills the field name, and the key "name" fills the field
     * profileName below, so getName and getProfileName return the values of the opposite keys.
     */
    @Expose
    @SerializedName("profileName")
    private String name = "";
    @Expose
    @SerializedName("name")
    private String profileName = "";
    @Expose
    @SerializedName("preferredLanguage")
    private String preferredLanguage = "";
    /**
     * Starts as null rather than an empty list, so callers of getMaxParentalRatings must handle
     * null until JSON, a setter or a Parcel supplies a list.
     */
    @Expose
    @SerializedName("maxParentalRatings")
    private List<String> maxParentalRatings = null;
    @Expose
    @SerializedName("profilePin")
    private String profilePin = "";
    @Expose
    @SerializedName("recommendationUserId")
    private String recommendationUserId = "";
    @Expose
    @SerializedName("gender")
    private String gender = "";
    @Expose
    @SerializedName("requireExitPin")
    private boolean requireExitPin = false;
    /**
     * These three fields carry no Gson annotations; they are copied through the Parcel and
     * setters, and whether Gson reads them from JSON depends on how the Gson instance is
     * configured.
     */
    private boolean isDeleteEnabled = false;
    private String userId = "";
    private String maxRestrictions = "";
    /**
     * Not written to or read from the Parcel, so a profile rebuilt by the Parcel constructor keeps
     * this initializer's fresh UserPreference.
     */
    @Expose
    @SerializedName("preferences")
    private UserPreference userPreference = new UserPreference();
    @Expose
    @SerializedName("profileId")
    private String profileId = "";
    @Expose
    @SerializedName("isAdmin")
    private boolean isAdmin = false;
    @Expose
    @SerializedName("hasProfilePin")
    private boolean hasProfilePin = false;
    @Expose
    @SerializedName("isDefault")
    private boolean isDefaultProfile = false;

    /**
     * Rebuilds profiles through the Parcel constructor; newArray only allocates an array of nulls
     * of the given size.
     */
    public static final Creator<UserProfile> CREATOR = new Creator<UserProfile>() {
        @RequiresApi(api = Build.VERSION_CODES.Q)
        @Override
        public UserProfile createFromParcel(Parcel source) {
            return new UserProfile(source);
        }

        @Override
        public UserProfile[] newArray(int size) {
            return new UserProfile[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel writes them, with booleans stored as ints
     * where any non-zero value means true; reordering either side shifts every later field onto
     * the wrong value.
     */
    public UserProfile(Parcel parcel) {
        profilePictureUrl = parcel.readString();
        recommendationUserId = parcel.readString();
        gender = parcel.readString();
        isMaturityRating = parcel.readInt() != 0;
        name = parcel.readString();
        preferredLanguage = parcel.readString();
        profilePin = parcel.readString();
        hasProfilePin = parcel.readInt() != 0;
        requireExitPin = parcel.readInt() != 0;
        // Returns null when writeStringList was given a null list, so a null maxParentalRatings
        // survives the round trip as null.
        maxParentalRatings = parcel.createStringArrayList();
        isDeleteEnabled = parcel.readInt() != 0;
        userId = parcel.readString();
        maxRestrictions = parcel.readString();
        profileId = parcel.readString();
        isAdmin = parcel.readInt() != 0;
        isDefaultProfile = parcel.readInt() != 0;
        profileName = parcel.readString();
    }

    public static Creator<UserProfile> getCREATOR() {
        return CREATOR;
    }

    /**
     * Returns 0 because none of the written fields are file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getGender() {
        return gender;
    }

    /**
     * Boxes the primitive field, so this never returns null.
     */
    public Boolean getMaturityRating() {
        return isMaturityRating;
    }

    public List<String> getMaxParentalRatings() {
        return maxParentalRatings;
    }

    public String getMaxRestrictions() {
        return maxRestrictions;
    }

    public String getName() {
        return name;
    }

    public String getPreferredLanguage() {
        return preferredLanguage;
    }

    public String getProfileId() {
        return profileId;
    }

    public String getProfileName() {
        return profileName;
    }

    /**
     * Only a null value triggers the fallback; an empty string, the field's default, is returned
     * as is. The fallback takes the first avatar of the profile-management feature from
     * ContentfulUtil.
     */
    public String getProfilePictureUrl() {
        if(profilePictureUrl!=null)
            return profilePictureUrl;
        else {
            return (String)ContentfulUtil.Companion.getFeatureProfileManagement().getAvatars().get(0);
        }
    }

    public String getProfilePin() {
        return profilePin;
    }

    public String getRecommendationUserId() {
        return recommendationUserId;
    }

    /**
     * getRequireExitPin and isRequireExitPin both return the same field.
     */
    public boolean getRequireExitPin() {
        return requireExitPin;
    }

    public String getUserId() {
        return userId;
    }

    public UserPreference getUserPreference() {
        return userPreference;
    }

    public boolean isAdmin() {
        return isAdmin;
    }

    public boolean isDefaultProfile() {
        return isDefaultProfile;
    }

    public boolean isDeleteEnabled() {
        return isDeleteEnabled;
    }

    public boolean isHasProfilePin() {
        return hasProfilePin;
    }

    public boolean isRequireExitPin() {
        return requireExitPin;
    }

    public void setAdmin(boolean admin) {
        isAdmin = admin;
    }

    public void setDefaultProfile(boolean defaultProfile) {
        isDefaultProfile = defaultProfile;
    }

    public void setDeleteEnabled(boolean deleteEnabled) {
        isDeleteEnabled = deleteEnabled;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setHasProfilePin(boolean hasProfilePin) {
        this.hasProfilePin = hasProfilePin;
    }

    /**
     * Unboxes the argument, so passing null throws a NullPointerException.
     */
    public void setMaturityRating(Boolean maturityRating) {
        isMaturityRating = maturityRating;
    }

    public void setMaxParentalRatings(List<String> maxParentalRatings) {
        this.maxParentalRatings = maxParentalRatings;
    }

    public void setMaxRestrictions(String maxRestrictions) {
        this.maxRestrictions = maxRestrictions;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPreferredLanguage(String preferredLanguage) {
        this.preferredLanguage = preferredLanguage;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }

    /**
     * Storing null here makes getProfilePictureUrl return the fallback avatar instead.
     */
    public void setProfilePictureUrl(String profilePictureUrl) {
        this.profilePictureUrl = profilePictureUrl;
    }

    public void setProfilePin(String profilePin) {
        this.profilePin = profilePin;
    }

    public void setRecommendationUserId(String recommendationUserId) {
        this.recommendationUserId = recommendationUserId;
    }

    public void setRequireExitPin(boolean requireExitPin) {
        this.requireExitPin = requireExitPin;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserPreference(UserPreference userPreference) {
        this.userPreference = userPreference;
    }

    /**
     * Writes booleans as 1 or 0 and the list with writeStringList, which accepts null; the order
     * here is the contract the Parcel constructor reads back.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(profilePictureUrl);
        parcel.writeString(recommendationUserId);
        parcel.writeString(gender);
        parcel.writeInt(isMaturityRating ? 1 : 0);
        parcel.writeString(name);
        parcel.writeString(preferredLanguage);
        parcel.writeString(profilePin);
        parcel.writeInt(hasProfilePin ? 1 : 0);
        parcel.writeInt(requireExitPin ? 1 : 0);
        parcel.writeStringList(maxParentalRatings);
        parcel.writeInt(isDeleteEnabled ? 1 : 0);
        parcel.writeString(userId);
        parcel.writeString(maxRestrictions);
        parcel.writeString(profileId);
        parcel.writeInt(isAdmin ? 1 : 0);
        parcel.writeInt(isDefaultProfile ? 1 : 0);
        parcel.writeString(profileName);
    }
}
