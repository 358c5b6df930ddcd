// Stand-in for Mux Data for media3 (com.mux.stats.sdk.muxstats:data-media3), which the registry does not serve:
// all that the app tells about a view.
package com.mux.stats.sdk.core.model;

public class CustomerData {

    private final CustomerPlayerData customerPlayerData;
    private final CustomerVideoData customerVideoData;
    private final CustomerViewData customerViewData;
    private CustomData customData;

    public CustomerData(CustomerPlayerData customerPlayerData, CustomerVideoData customerVideoData,
                        CustomerViewData customerViewData) {
        this.customerPlayerData = customerPlayerData;
        this.customerVideoData = customerVideoData;
        this.customerViewData = customerViewData;
    }

    public CustomerPlayerData getCustomerPlayerData() {
        return customerPlayerData;
    }

    public void setCustomData(CustomData customData) {
        this.customData = customData;
    }

    @Override
    public String toString() {
        return "CustomerData{" + customerPlayerData + ", " + customerVideoData + ", " + customerViewData + ", "
                + customData + "}";
    }
}
