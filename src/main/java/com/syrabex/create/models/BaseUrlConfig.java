/*
 * Gives the content base URL, read from CreateApp's contentful data when that is loaded or a fixed
 * default otherwise, and the stored account id.
 */
package com.syrabex.create.models;

import com.syrabex.create.CreateApp;
import com.syrabex.create.helpers.ProgramInfo;

public class BaseUrlConfig {
    private String baseUrl;

    public static String resolveBaseUrl(String baseUrl)
    {
        if(baseUrl!=null)
            return baseUrl;
        return "https://content.example";
    }

    public String getBaseUrl() {
        // Each call overwrites the field, so a value from setBaseUrl is replaced on the next read.
        if(CreateApp.getInstance().getContentfulData()!=null)baseUrl=CreateApp.getInstance().getContentfulData().getBaseUrl();
        else baseUrl=resolveBaseUrl(null);
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /** The signed-in account's id, as stored at login. */
    public String getAccountId() {
        return new ProgramInfo().getAccountId();
    }
}
