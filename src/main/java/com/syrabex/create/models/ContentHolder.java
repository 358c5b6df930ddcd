/*
 * Groups a BaseUrlConfig with a MenuRepository and a PageRepository, each created on first read.
 */
package com.syrabex.create.models;

import com.syrabex.create.rest.models.SubtitleConfig;

import java.util.List;

/**
 * Getters create empty defaults on first access, so the URL config and repositories are never
 * returned as null.
 */
public class ContentHolder {

    private BaseUrlConfig urlConfig;

    private MenuRepository contentData;

    private PageRepository pages;

    public BaseUrlConfig getUrlConfig() {
        if (urlConfig == null) {
            urlConfig = new BaseUrlConfig();
        }
        return urlConfig;
    }


    public MenuRepository getContentData() {
        if (contentData == null) {
            contentData = new MenuRepository();
        }
        return contentData;
    }
    public PageRepository getPages() {
        if (pages == null) {
            pages = new PageRepository();
        }
        return pages;
    }

    /**
     * Creates the menu repository the same way getContentData does, so this works before any
     * setter call; the list itself comes straight from MenuRepository.
     */
    public List<MenuItem2> getContentItems() {
        if (contentData == null) {
            contentData = new MenuRepository();
        }
        return contentData.getMenuItems();
    }

    /**
     * Returns a new SubtitleConfig on every call; nothing is cached or stored.
     */
    public SubtitleConfig getRestConfig() {
        return new SubtitleConfig();
    }

    /**
     * Passing null is allowed; the next getter call replaces it with a fresh empty instance.
     */
    public void setUrlConfig(BaseUrlConfig urlConfig) {
        this.urlConfig = urlConfig;
    }

    public void setContentData(MenuRepository contentData) {
        this.contentData = contentData;
    }

}
