// Stand-in for Mux Data for media3 (com.mux.stats.sdk.muxstats:data-media3), which the registry does not serve:
// what the app tells about one view.
package com.mux.stats.sdk.core.model;

public class CustomerViewData extends BaseQueryData {

    public void setViewSessionId(String viewSessionId) {
        put("view_session_id", viewSessionId);
    }
}
