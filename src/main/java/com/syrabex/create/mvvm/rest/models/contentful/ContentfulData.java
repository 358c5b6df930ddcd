package com.syrabex.create.mvvm.rest.models.contentful;

public class ContentfulData {
    private String contentLocale;
    public String getContentLocale() { return contentLocale; }
}
