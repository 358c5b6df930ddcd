package com.quanenia.dcn.ae.dsg.happiness;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The application a happiness vote is about, used when no single transaction is rated.
 */
public class Application {
    private final String applicationID;
    private final String url;
    private final String type;
    private final String platform;
    private String notes;

    public Application(String applicationID, String url, String type, String platform) {
        this.applicationID = applicationID;
        this.url = url;
        this.type = type;
        this.platform = platform;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("application_id", applicationID);
        json.put("url", url);
        json.put("type", type);
        json.put("platform", platform);
        json.put("notes", notes);
        return json;
    }
}
