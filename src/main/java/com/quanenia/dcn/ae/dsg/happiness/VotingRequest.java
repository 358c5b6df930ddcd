package com.quanenia.dcn.ae.dsg.happiness;

import com.syrabex.create.mvvm.views.views.happiness.Application;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One happiness vote request: a header, the voter, and either a transaction or an application.
 */
public class VotingRequest {
    private Header header;
    private User user;
    private Transaction transaction;
    private Application application;

    public void setHeader(Header header) {
        this.header = header;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setTransaction(Transaction transaction) {
        this.transaction = transaction;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    /**
     * The request as the voting service reads it. Parts that were never set are left out.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        if (header != null)
            json.put("header", header.toJson());
        if (user != null)
            json.put("user", user.toJson());
        if (transaction != null)
            json.put("transaction", transaction.toJson());
        if (application != null)
            json.put("application", application.jsonObject());
        return json;
    }

    Header getHeader() {
        return header;
    }
}
