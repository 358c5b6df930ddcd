/*
 * Holds the settings for a maintenance message and a forced update, carried as an Item inside
 * BaseConfiguration. Plain getters and setters move each value in and out, except that the two
 * show flags are boxed Booleans whose getters fall back to false. Nothing here compares
 * minimumBuildNumber with the running build; that is left to callers.
 */
package com.syrabex.create.mvvm.rest.models.contentful;

import com.syrabex.create.mvvm.rest.models.contentful.theme.Filter;

/**
 * This class is used as MaintenanceConfig inside BaseConfiguration
 */
public class MaintenanceConfiguration extends Item {

    private Filter filter;
    private String forceUpdateMessage;
    private String forceUpdateUrl;
    private String maintenanceMessage;
    /**
     * Primitive int, so it reads 0 when never set.
     */
    private int minimumBuildNumber;
    private String name;
    private Boolean showForceUpdate;
    private Boolean showMaintenanceMessage;

    public Filter getFilter() {
        return filter;
    }

    public String getForceUpdateMessage() {
        return forceUpdateMessage;
    }

    public String getForceUpdateUrl() {
        return forceUpdateUrl;
    }

    public String getMaintenanceMessage() {
        return maintenanceMessage;
    }

    public int getMinimumBuildNumber() {
        return minimumBuildNumber;
    }

    public String getName() {
        return name;
    }

    public Boolean getShowForceUpdate() {
        // Null becomes false, so unboxing the result never meets null; an explicit true or false
        // passes through.
        return showForceUpdate == null ? false : showForceUpdate;
    }

    public Boolean getShowMaintenanceMessage() {
        // Same rule: an unset flag hides the maintenance message.
        return showMaintenanceMessage == null ? false : showMaintenanceMessage;
    }

    public void setFilter(Filter filter) {
        this.filter = filter;
    }

    public void setForceUpdateMessage(String forceUpdateMessage) {
        this.forceUpdateMessage = forceUpdateMessage;
    }

    public void setForceUpdateUrl(String forceUpdateUrl) {
        this.forceUpdateUrl = forceUpdateUrl;
    }

    public void setMaintenanceMessage(String maintenanceMessage) {
        this.maintenanceMessage = maintenanceMessage;
    }

    public void setMinimumBuildNumber(int minimumBuildNumber) {
        this.minimumBuildNumber = minimumBuildNumber;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Setting null restores the false fallback on the next read.
     */
    public void setShowForceUpdate(Boolean showForceUpdate) {
        this.showForceUpdate = showForceUpdate;
    }

    public void setShowMaintenanceMessage(Boolean showMaintenanceMessage) {
        this.showMaintenanceMessage = showMaintenanceMessage;
    }
}
