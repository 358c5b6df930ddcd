/*
 * Holds Contentful-derived app data in mutable static fields so any view model can read it.
 * setData nulls the fields at once, then refills them from the given ContentfulData inside a
 * GlobalScope coroutine. Code that reads right after setData may therefore still see null until
 * that coroutine has run.
 */
package com.syrabex.create.utils

import com.syrabex.create.models.MenuItem2
import com.syrabex.create.mvvm.rest.models.MenuProperties
import com.syrabex.create.mvvm.rest.models.contentful.ContentfulData
import com.syrabex.create.mvvm.rest.models.contentful.Graphics
import com.syrabex.create.mvvm.rest.models.contentful.Item
import com.syrabex.create.mvvm.rest.models.contentful.Language
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme
import com.syrabex.create.mvvm.views.models.view.Page

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/*
    This is a utility class to get data from contentful which will be useful for all the view models
*/
object ContentfulStaticUtil {
    @JvmStatic
    var menuItem: List<MenuItem2>? = null
    @JvmStatic
    var languageList: ArrayList<Language>? = null
    @JvmStatic
    var menuProperties: MenuProperties? = null
    @JvmStatic
    var defaultTheme: Theme? = null
    @JvmStatic
    var appPages: List<Page>? = null
    @JvmStatic
    var allGraphics: List<Graphics>? = null
    @JvmStatic
    var menuList: List<Item>? = null

    /**
     * Call this with each new ContentfulData; the previous values are cleared before the new ones
     * are set.
     */
    fun setData(contentfulData: ContentfulData) {
        clearStaticData()
        try {
            GlobalScope.launch {
                menuItem = contentfulData.menu
                languageList = contentfulData.languages
                menuProperties = contentfulData.menuProperties
                // The theme comes from a method on ContentfulData, not from a plain field like the
                // others.
                defaultTheme = contentfulData.fetchDefaultPageTheme()
                appPages = contentfulData.appPages
                allGraphics = contentfulData.allGraphics
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun clearStaticData() {
        menuItem = null
        languageList = null
        menuProperties = null
        defaultTheme = null
        appPages = null
        allGraphics = null
    }
}
