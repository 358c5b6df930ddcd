package com.syrabex.create.models;

import com.syrabex.create.CreateApp;
import com.syrabex.create.mvvm.rest.models.contentful.ContentfulData;
import com.syrabex.create.mvvm.views.models.view.Page;

/**
 * Finds pages among all the pages of the app's Contentful data, whether a menu links them or not
 * (the terms and privacy pages are in no menu).
 */
public class PageRepository {

    /**
     * The page whose identifierExt is this value, ignoring case; null when there is none or no
     * Contentful data is loaded.
     */
    public Page getPageById(String identifierExt) {
        ContentfulData data = CreateApp.getInstance().getContentfulData();
        return data != null ? data.getPage(identifierExt) : null;
    }
}
