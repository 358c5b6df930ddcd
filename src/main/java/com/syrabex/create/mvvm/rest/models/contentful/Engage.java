/*
 * Carries a project id and two switches on top of Item, and is Serializable like Item. Both
 * switches are primitive booleans, so they read false until set. They are read through
 * shouldShowCampaigns and shouldShutdown rather than get-style names.
 */
package com.syrabex.create.mvvm.rest.models.contentful;

import java.io.Serializable;

public class Engage extends Item implements Serializable {
    private String projectId;
    private boolean showCampaigns;
    private boolean shutdown;

    public Engage() {
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setShowCampaigns(boolean showCampaigns) {
        this.showCampaigns = showCampaigns;
    }

    public void setShutdown(boolean shutdown) {
        this.shutdown = shutdown;
    }

    public boolean shouldShowCampaigns() {
        return showCampaigns;
    }

    public boolean shouldShutdown() {
        return shutdown;
    }
}
