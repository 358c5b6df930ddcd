package com.syrabex.create.helpers;

/**
 * Profile values that the reel screens put on each reel, read from the preference store.
 */
public class AppHelper {

    /**
     * The current profile's avatar URL, which a reel shows as its face; null or empty when the
     * profile has none.
     */
    public String getDefaultAvatarUrl() {
        return new AppPreferences().getProfileAvatar();
    }

    /**
     * The current profile's maximum parental ratings, as the stream URLs and the guide's requests
     * carry them; empty for a guest, who has picked no profile.
     */
    public String loadMaxParentalRatings() {
        String ratings = new AppPreferences().getMaxParentalRatings();
        return ratings == null ? "" : ratings;
    }
}
