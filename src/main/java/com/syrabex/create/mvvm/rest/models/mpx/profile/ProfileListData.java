/*
 * Wraps a list of user profiles. The accessors are named getUserProfile and setUserProfile, but
 * Gson maps the field by its own name, "profiles".
 */
package com.syrabex.create.mvvm.rest.models.mpx.profile;

import com.syrabex.create.rest.models2.UserProfile;

import java.util.List;

public class ProfileListData {
    private List<UserProfile> profiles;

    public ProfileListData() {
    }

    public List<UserProfile> getUserProfile() {
        return profiles;
    }

    public void setUserProfile(List<UserProfile> profiles) {
        this.profiles = profiles;
    }
}
