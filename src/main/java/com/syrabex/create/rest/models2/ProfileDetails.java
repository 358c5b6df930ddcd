/*
 * Holds a profile's name and picture as read from JSON. The audio, language, personal and subtitle
 * preference accessors store nothing: their getters return the empty string and their setters drop
 * the value, so only name and picture round-trip.
 */
package com.syrabex.create.rest.models2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfileDetails {

    @Expose
    @SerializedName("profile_name")
    private String profileName;

    @Expose
    @SerializedName("profile_picture")
    private String profilePicture;

    public ProfileDetails() {
    }


    /**
     * Returns a constant, not a stored value; calling setAudioPreference beforehand has no effect
     * on it.
     */
    public String getAudioPreference() {
        return "";
    }

    public String getLanguagePreference() {
        return "";
    }

    public String getPersonalPreference() {
        return "";
    }

    public String getProfileName() {
        return profileName;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public String getSubtitlePreference() {
        return "";
    }

    public void setAudioPreference(String audioPreference) {
    }

    public void setLanguagePreference(String languagePreference) {
    }

    public void setPersonalPreference(String personalPreference) {
    }

    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }

    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }

    public void setSubtitlePreference(String subtitlePreference) {
    }
}
