package com.quanenia.dcn.ae.dsg.happiness;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The service transaction a happiness vote is about.
 */
public class Transaction {
    private String gessEnabled;
    private String notes;
    private String serviceDescription;
    private String channel;
    private String serviceCode;
    private String transactionID;

    public void setGessEnabled(String gessEnabled) {
        this.gessEnabled = gessEnabled;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setServiceDescription(String serviceDescription) {
        this.serviceDescription = serviceDescription;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public void setTransactionID(String transactionID) {
        this.transactionID = transactionID;
    }

    JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("gess_enabled", gessEnabled);
        json.put("notes", notes);
        json.put("service_description", serviceDescription);
        json.put("channel", channel);
        json.put("service_code", serviceCode);
        json.put("transaction_id", transactionID);
        return json;
    }
}
