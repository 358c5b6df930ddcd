/*
 * Gson model of profile settings. Each field is filled from the JSON key in its SerializedName, or
 * from its own name for primaryTheme and accentTheme. Several getters replace a missing value with
 * a fixed default, while others return null when the key was absent. Avatars arrive as a JSON
 * string that getAvatars parses on each call.
 */
package com.syrabex.create.models;

import com.syrabex.create.mvvm.rest.models.contentful.ProfileConfiguration;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ProfileSettings {

    @SerializedName("themeProfileList")
    @Expose
    private Theme profileListTheme;

    @SerializedName("maximumProfiles")
    @Expose
    private Integer maximumProfiles;
    @SerializedName("profileConfig")
    @Expose
    private List<ProfileConfiguration> profileConfig = null;
    @SerializedName("avatars")
    @Expose
    private String avatars;

    @SerializedName("profileNameMinChars")
    @Expose
    private Integer profileNameMinChars;
    @SerializedName("profileNameMaxChars")
    @Expose
    private Integer profileNameMaxChars;
    /**
     * The JSON key must match profiletNameValidationRegex exactly as spelled here, or the field
     * stays null.
     */
    @SerializedName("profiletNameValidationRegex")
    @Expose
    private String profileNameRegex;

    @SerializedName("enableKidsMode")
    @Expose
    private Boolean enableKidsMode;
    @SerializedName("requireKidsPin")
    @Expose
    private Boolean requireKidsPin;

    @SerializedName("enablePushNotification")
    @Expose
    private Boolean enablePushNotification;
    @SerializedName("requireLoginToResetPin")
    @Expose
    private Boolean requireLoginToResetPin;
    @SerializedName("showSelectionOnStart")
    @Expose
    private Boolean showSelectionOnStart;
    @SerializedName("inCorrectPinRetryCount")
    @Expose
    private Integer inCorrectPinRetryCount;

    /**
     * Has no SerializedName, so Gson reads the key primaryTheme; the same applies to accentTheme
     * below.
     */
    @Expose
    private Theme primaryTheme;

    @Expose
    private Theme accentTheme;


    public void setRequireLoginToResetPin(Boolean requireLoginToResetPin) {
        this.requireLoginToResetPin = requireLoginToResetPin;
    }

    public void setShowSelectionOnStart(Boolean showSelectionOnStart) {
        this.showSelectionOnStart = showSelectionOnStart;
    }

    public void setPrimaryTheme(Theme primaryTheme) {
        this.primaryTheme = primaryTheme;
    }

    public void setProfileListTheme(Theme profileListTheme) {
        this.profileListTheme = profileListTheme;
    }

    public void setAccentTheme(Theme accentTheme) {
        this.accentTheme = accentTheme;
    }

    /**
     * Parses the stored string with a new Gson on every call, so edits to a returned list are not
     * kept. For example, {"avatars":["a.png","b.png"]} gives a two-item list, a null string gives
     * null, and malformed JSON throws a JsonSyntaxException.
     */
    public ArrayList<String> getAvatars(){
        AvatarList list = new Gson().fromJson(this.avatars, AvatarList.class);
        return list == null ? null : list.avatars;

    }
    /**
     * Wrapper matching the object inside the avatars string; getAvatars reads its field directly.
     */
    public static class AvatarList{
        @SerializedName("avatars")
        ArrayList<String> avatars;

    }
    /**
     * Defaults when a key is missing: kids mode false, push notifications true, PIN retries 5,
     * name maximum 30 characters, kids PIN false, and selection on start false.
     */
    public Boolean getEnableKidsMode() {
        return enableKidsMode == null ? false : enableKidsMode;
    }

    public Boolean getEnablePushNotification() {
        return enablePushNotification == null ? true : enablePushNotification;
    }

    public Integer getInCorrectPinRetryCount() {
        return inCorrectPinRetryCount == null ? 5 : inCorrectPinRetryCount;
    }

    /**
     * maximumProfiles, profileConfig, profileNameMinChars, profileNameRegex and
     * requireLoginToResetPin have no default and return null when absent, so callers must handle
     * null before unboxing.
     */
    public Integer getMaximumProfiles() {
        return maximumProfiles;
    }

    public List<ProfileConfiguration> getProfileConfig() {
        return profileConfig;
    }

    public Integer getProfileNameMaxChars() {
        return profileNameMaxChars == null ? 30 : profileNameMaxChars;
    }

    public Integer getProfileNameMinChars() {
        return profileNameMinChars;
    }

    public String getProfileNameRegex() {
        return profileNameRegex;
    }

    public Boolean getRequireKidsPin() {
        return requireKidsPin == null ? false : requireKidsPin;
    }

    public Boolean getRequireLoginToResetPin() {
        return requireLoginToResetPin;
    }

    public Boolean getShowSelectionOnStart() {
        return showSelectionOnStart == null ? false : showSelectionOnStart;
    }

    public Theme getPrimaryTheme() {
        return primaryTheme;
    }

    public Theme getProfileListTheme() {
        return profileListTheme;
    }

    public Theme getAccentTheme() {
        return accentTheme;
    }



    /**
     * setAvatars and setAvatarsData both store the raw JSON string unchanged; getAvatars parses it
     * later.
     */
    public void setAvatars(String avatars){
        this.avatars = avatars;

    }

    public void setAvatarsData(String avatars){
        this.avatars = avatars;

    }


    public void setEnableKidsMode(Boolean enableKidsMode) {
        this.enableKidsMode = enableKidsMode;
    }

    public void setEnablePushNotification(Boolean enablePushNotification) {
        this.enablePushNotification = enablePushNotification;
    }

    public void setInCorrectPinRetryCount(Integer inCorrectPinRetryCount) {
        this.inCorrectPinRetryCount = inCorrectPinRetryCount;
    }

    public void setMaximumProfiles(Integer maximumProfiles) {
        this.maximumProfiles = maximumProfiles;
    }

    public void setProfileConfig(List<ProfileConfiguration> profileConfig) {
        this.profileConfig = profileConfig;
    }

    public void setProfileNameMaxChars(Integer profileNameMaxChars) {
        this.profileNameMaxChars = profileNameMaxChars;
    }

    public void setProfileNameMinChars(Integer profileNameMinChars) {
        this.profileNameMinChars = profileNameMinChars;
    }

    public void setProfileNameRegex(String profileNameRegex) {
        this.profileNameRegex = profileNameRegex;
    }

    public void setRequireKidsPin(Boolean requireKidsPin) {
        this.requireKidsPin = requireKidsPin;
    }


}
