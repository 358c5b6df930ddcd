// Stand-in for Mux Data for media3 (com.mux.stats.sdk.muxstats:data-media3), which the registry does not serve:
// the custom dimensions of a view.
package com.mux.stats.sdk.core.model;

public class CustomData extends BaseQueryData {

    public void setCustomData1(String customData1) {
        put("custom_1", customData1);
    }

    public void setCustomData2(String customData2) {
        put("custom_2", customData2);
    }
}
