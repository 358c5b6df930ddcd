// Stand-in for Mux Data for media3 (com.mux.stats.sdk.muxstats:data-media3), which the registry does not serve:
// what the app tells about its player and viewer.
package com.mux.stats.sdk.core.model;

public class CustomerPlayerData extends BaseQueryData {

    public void setEnvironmentKey(String environmentKey) {
        put("env_key", environmentKey);
    }

    public String getEnvironmentKey() {
        return get("env_key");
    }

    public void setExperimentName(String experimentName) {
        put("experiment_name", experimentName);
    }

    public void setPageType(String pageType) {
        put("page_type", pageType);
    }

    public void setPlayerInitTime(Long playerInitTime) {
        putLong("player_init_time", playerInitTime);
    }

    public void setPlayerName(String playerName) {
        put("player_name", playerName);
    }

    public void setPlayerVersion(String playerVersion) {
        put("player_version", playerVersion);
    }

    public void setSubPropertyId(String subPropertyId) {
        put("sub_property_id", subPropertyId);
    }

    public void setViewerUserId(String viewerUserId) {
        put("viewer_user_id", viewerUserId);
    }
}
