/*
 * Holds general app configuration as an Item, combining URLs and durations with nested Filter,
 * LocalizationConfig and MaintenanceConfiguration objects. Durations are boxed Long values so that
 * an absent setting can stay null. Only the allowed time difference gets a fallback, and its
 * getter applies it rather than storing it.
 */
package com.syrabex.create.mvvm.rest.models.contentful;

import com.syrabex.create.mvvm.rest.models.contentful.theme.Filter;

/**
 * Class to retrieve the configuration settings.
 */
public class BaseConfiguration extends Item {
    /**
     * Null means unset; the getter supplies the default, not this field.
     */
    private Long allowedTimeDifference;
    private String appDomainUrl;
    private String baseApiUrl;
    private String baseArticleUrl;
    /**
     * Like sessionInactivityDuration, its getter returns null when unset, so unboxing the result
     * to long without a null check throws NullPointerException.
     */
    private Long configUpdateAppBackgroundDuration;
    private Filter filter;
    private LocalizationConfig localizationConfig;
    /**
     * A nested MaintenanceConfiguration, which applies its own false fallbacks to its show flags.
     */
    private MaintenanceConfiguration maintenanceConfig;
    private String name;
    private Long sessionInactivityDuration;

    public Long getAllowedTimeDifference() {
        // 60 * 60L is 3600, computed as a long. Only null triggers the fallback, so a stored 0 is
        // returned as 0.
        return allowedTimeDifference == null ? 60 * 60L : allowedTimeDifference;
    }

    public String getAppDomainUrl() {
        return appDomainUrl;
    }

    public String getBaseApiUrl() {
        return baseApiUrl;
    }

    public String getBaseArticleUrl() {
        return baseArticleUrl;
    }

    public Long getConfigUpdateAppBackgroundDuration() {
        return configUpdateAppBackgroundDuration;
    }

    public Filter getFilter() {
        return filter;
    }

    public LocalizationConfig getLocalizationConfig() {
        return localizationConfig;
    }

    public MaintenanceConfiguration getMaintenanceConfig() {
        return maintenanceConfig;
    }

    public String getName() {
        return name;
    }

    public Long getSessionInactivityDuration() {
        return sessionInactivityDuration;
    }

    /**
     * Passing null here brings back the 3600 fallback on the next read.
     */
    public void setAllowedTimeDifference(Long allowedTimeDifference) {
        this.allowedTimeDifference = allowedTimeDifference;
    }

    public void setAppDomainUrl(String appDomainUrl) {
        this.appDomainUrl = appDomainUrl;
    }

    public void setBaseApiUrl(String baseApiUrl) {
        this.baseApiUrl = baseApiUrl;
    }

    public void setBaseArticleUrl(String baseArticleUrl) {
        this.baseArticleUrl = baseArticleUrl;
    }

    public void setConfigUpdateAppBackgroundDuration(Long configUpdateAppBackgroundDuration) {
        this.configUpdateAppBackgroundDuration = configUpdateAppBackgroundDuration;
    }

    public void setFilter(Filter filter) {
        this.filter = filter;
    }

    public void setLocalizationConfig(LocalizationConfig localizationConfig) {
        this.localizationConfig = localizationConfig;
    }

    public void setMaintenanceConfig(MaintenanceConfiguration maintenanceConfig) {
        this.maintenanceConfig = maintenanceConfig;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSessionInactivityDuration(Long sessionInactivityDuration) {
        this.sessionInactivityDuration = sessionInactivityDuration;
    }
}
