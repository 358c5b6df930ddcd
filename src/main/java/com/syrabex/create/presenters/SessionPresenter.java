/*
 * Wraps session state (login and profile-selection flags, notification setting and a saved token)
 * in getters and setters that delegate to one AppPreferences instance created in the constructor.
 */
package com.syrabex.create.presenters;

import android.content.Context;

import com.syrabex.create.helpers.AppPreferences;

public class SessionPresenter extends BasePresenter {

    /**
     * Shared by every accessor below; each one forwards to the AppPreferences method called in its
     * body.
     */
    private AppPreferences prefs;

    public SessionPresenter(Context context) {
        super(context);
        prefs = new AppPreferences();
    }

    public boolean isLoggedIn() {
        return prefs.isDownloadHd();
    }

    public boolean isProfileSelected(){
        return prefs.isMobileDownloadAllowed();
    }

    public boolean isNotificationsEnabled() {
        return prefs.isProfileNotification();
    }

    public String getSavedToken() {
        return prefs.getLanguage();
    }

    public void setLoggedIn(boolean isLoggedIn) {
        prefs.setDownloadHd(isLoggedIn);
    }

    public void setProfileSelected(boolean isProfileSelected) {
        prefs.setDownloadUseMobile(isProfileSelected);
    }

    public void setSavedToken(String token) {
        prefs.setLanguage(token);
    }

    public void setNotificationsEnabled(boolean isNotificationEnabled) {
        prefs.setProfileNotification(isNotificationEnabled);
    }
}
