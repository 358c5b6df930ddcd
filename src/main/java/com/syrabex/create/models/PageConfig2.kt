/*
 * Holds the configuration of one page: a selector type, a main and a secondary page, keywords and
 * a set of URLs. Each field is private and is read and written only through its get/set pair, and
 * every field may be null. The nested SelectorType enum converts between the selector string and
 * an enum constant.
 */
package com.syrabex.create.models

import com.syrabex.create.mvvm.views.models.view.Page

class PageConfig2 {
    private var selectorType: SelectorType? = null
    private var mainPage: Page? = null
    private var secondaryPage: Page? = null
    private var keywords: List<String>? = null
    private var urlConfig: UrlSet? = null
    enum class SelectorType(val value: String) {
        SELECTOR_URL("selectorUrl");
        companion object {

            /** Looks up the selector type by its value */
            fun findByValue(value: String?): SelectorType? {
                // Matching is exact and case-sensitive: "selectorUrl" returns SELECTOR_URL, while
                // "SelectorUrl", any unknown text or null returns null.
                for (type in entries) {
                    if (type.value == value) {
                        return type
                    }
                }
                return null
            }
        }
    }

    fun getSelectorType(): SelectorType? {
        return selectorType
    }

    fun setSelectorType(selectorType: SelectorType?) {
        this.selectorType = selectorType
    }

    fun getMainPage(): Page? {
        return mainPage
    }

    fun setMainPage(mainPage: Page?) {
        this.mainPage = mainPage
    }

    fun getSecondaryPage(): Page? {
        return secondaryPage
    }

    fun setSecondaryPage(secondaryPage: Page?) {
        this.secondaryPage = secondaryPage
    }

    fun getKeywords(): List<String>? {
        return keywords
    }

    fun setKeywords(keywords: List<String>?) {
        this.keywords = keywords
    }

    fun getUrlConfig(): UrlSet? {
        return urlConfig
    }

    fun setUrlConfig(urlConfig: UrlSet?) {
        this.urlConfig = urlConfig
    }

    /**
     * A plain holder of optional URL strings for the page, and each one defaults to null.
     */
    class UrlSet {
        var shareUrl: String? = null
        var streamUrl: String? = null
        var posterUrl: String? = null
        var trailerUrl: String? = null
        var apiUrl: String? = null
        var imageUrl: String? = null
        var logoUrl: String? = null
    }
}
