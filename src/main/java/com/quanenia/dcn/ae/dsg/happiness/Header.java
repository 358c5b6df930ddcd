package com.quanenia.dcn.ae.dsg.happiness;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Who sends a vote request and when, and how the voting page is themed.
 */
public class Header {
    private String timeStamp;
    private String serviceProvider;
    private String themeColor;
    private String microApp;
    private String microAppDisplay;

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setServiceProvider(String serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    public void setThemeColor(String themeColor) {
        this.themeColor = themeColor;
    }

    public void setMicroApp(String microApp) {
        this.microApp = microApp;
    }

    public void setMicroAppDisplay(String microAppDisplay) {
        this.microAppDisplay = microAppDisplay;
    }

    JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("timestamp", timeStamp);
        json.put("service_provider", serviceProvider);
        json.put("theme_color", themeColor);
        // Micro-app fields are sent only when set.
        if (microApp != null) {
            json.put("microapp", microApp);
            json.put("microapp_display", microAppDisplay);
        }
        return json;
    }

    String getServiceProvider() {
        return serviceProvider;
    }
}
