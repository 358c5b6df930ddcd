/*
 * Holds one profile or rating configuration as an Item: PIN flags, a maximum age, a rating id,
 * label and description, and confirmation flags. Each field carries @Expose and a @SerializedName
 * equal to its own name, so renaming a Java field keeps its JSON key. Getters and setters copy
 * values with no checks.
 */
package com.syrabex.create.mvvm.rest.models.contentful;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Class to retrieve profile related configuration settings.
 */
public class ProfileConfiguration extends Item {

    @Expose
    @SerializedName("mandatoryPin")
    private boolean mandatoryPin;

    /**
     * maxAge is a primitive int, so a missing value reads 0, and nothing here enforces a range.
     */
    @Expose
    @SerializedName("maxAge")
    private int maxAge;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("playbackPin")
    private boolean playbackPin;

    @Expose
    @SerializedName("ratingDescription")
    private String ratingDescription;

    @Expose
    @SerializedName("ratingId")
    private String ratingId;

    @Expose
    @SerializedName("ratingLabel")
    private String ratingLabel;

    /**
     * Like the other boolean fields here, this one is primitive and reads false when the data
     * omits it.
     */
    @Expose
    @SerializedName("requirePasswordConfirmation")
    private boolean requirePasswordConfirmation;

    @Expose
    @SerializedName("showAgeConfirmationDeclaration")
    private boolean showAgeConfirmationDeclaration;

    /**
     * Boolean getters here use get-style names, not is-style ones.
     */
    public boolean getMandatoryPin() {
        return mandatoryPin;
    }

    public int getMaxAge() {
        return maxAge;
    }

    public String getName() {
        return name;
    }

    public boolean getPlaybackPin() {
        return playbackPin;
    }

    public String getRatingDescription() {
        return ratingDescription;
    }

    public String getRatingId() {
        return ratingId;
    }

    public String getRatingLabel() {
        return ratingLabel;
    }

    public boolean getRequirePasswordConfirmation() {
        return requirePasswordConfirmation;
    }

    public boolean getShowAgeConfirmationDeclaration() {
        return showAgeConfirmationDeclaration;
    }

    public void setMandatoryPin(boolean mandatoryPin) {
        this.mandatoryPin = mandatoryPin;
    }

    public void setMaxAge(int maxAge) {
        this.maxAge = maxAge;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlaybackPin(boolean playbackPin) {
        this.playbackPin = playbackPin;
    }

    public void setRatingDescription(String ratingDescription) {
        this.ratingDescription = ratingDescription;
    }

    public void setRatingId(String ratingId) {
        this.ratingId = ratingId;
    }

    public void setRatingLabel(String ratingLabel) {
        this.ratingLabel = ratingLabel;
    }

    public void setRequirePasswordConfirmation(boolean requirePasswordConfirmation) {
        this.requirePasswordConfirmation = requirePasswordConfirmation;
    }

    public void setShowAgeConfirmationDeclaration(boolean showAgeConfirmationDeclaration) {
        this.showAgeConfirmationDeclaration = showAgeConfirmationDeclaration;
    }
}
