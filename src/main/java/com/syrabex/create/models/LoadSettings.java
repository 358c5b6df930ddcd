/*
 * Holds paging and loading options whose flags and numbers fall back to fixed defaults until set.
 * It also holds an optional page and search, filter, sort and token strings, which stay null until
 * set.
 */
package com.syrabex.create.models;

import com.syrabex.create.mvvm.views.models.view.Page;

public class LoadSettings {

    /**
     * The null check guards the unboxing, so an unset Boolean reads as false instead of throwing.
     */
    public boolean isAutoLoadEnabled() {
        return autoLoadEnabled != null ? autoLoadEnabled : false; // Default value is false
    }

    public boolean isInfiniteScroll() {
        return infiniteScroll != null ? infiniteScroll : false; // Default value is false
    }

    /**
     * For example, a fresh instance returns 10 here and 25 after setPageSize(25).
     */
    public int getPageSize() {
        return pageSize != null ? pageSize : 10; // Default value is 10
    }

    public int getMaxItems() {
        return maxItems != null ? maxItems : 100; // Default value is 100
    }

    public int getPrefetchCount() {
        return prefetchCount != null ? prefetchCount : 5; // Default value is 5
    }

    public int getCacheSize() {
        return cacheSize != null ? cacheSize : 20; // Default value is 20
    }

    public int getRetryCount() {
        return retryCount != null ? retryCount : 3; // Default value is 3
    }

    /**
     * Has no default and returns null until setDefaultPage is called; the same holds for the four
     * string getters below.
     */
    public Page getDefaultPage() {
        return defaultPage;
    }

    public String getSearchTerm() {
        return searchTerm;
    }

    public String getFilterTag() {
        return filterTag;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public String getQueryToken() {
        return queryToken;
    }


    /**
     * Setters take primitives, so once a value is set the field cannot go back to null and its
     * default.
     */
    public void setAutoLoadEnabled(boolean autoLoadEnabled) {
        this.autoLoadEnabled = autoLoadEnabled;
    }

    public void setInfiniteScroll(boolean infiniteScroll) {
        this.infiniteScroll = infiniteScroll;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setMaxItems(int maxItems) {
        this.maxItems = maxItems;
    }

    public void setPrefetchCount(int prefetchCount) {
        this.prefetchCount = prefetchCount;
    }

    public void setCacheSize(int cacheSize) {
        this.cacheSize = cacheSize;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setDefaultPage(Page defaultPage) {
        this.defaultPage = defaultPage;
    }

    public void setSearchTerm(String searchTerm) {
        this.searchTerm = searchTerm;
    }

    public void setFilterTag(String filterTag) {
        this.filterTag = filterTag;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setQueryToken(String queryToken) {
        this.queryToken = queryToken;
    }

    /**
     * The fields are boxed so that null can mean not set; the getters above map null to their
     * defaults.
     */
    private Boolean autoLoadEnabled;
    private Boolean infiniteScroll;
    private Integer pageSize;
    private Integer maxItems;
    private Integer prefetchCount;
    private Integer cacheSize;
    private Integer retryCount;
    private Page defaultPage;
    private String searchTerm;
    private String filterTag;
    private String sortOrder;
    private String queryToken;
}
