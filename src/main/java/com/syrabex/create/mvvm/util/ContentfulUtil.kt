/*
 * Reads settings out of the loaded Contentful data on CreateApp.instance.contentfulData and turns
 * them into model objects for player, cast, search, catalog, downloads, intro, support, profiles,
 * ads, EPG, user management and base settings. Most getters go through getFeature, which starts at
 * one root application entry, narrows its feature links to a feature name and returns filtered
 * entries whose first element is copied field by field. Linked entries resolve by sys ID through
 * getItem, and themes through getTheme with a static ThemeEngine theme. A lazily loaded
 * account-details cache backs the audience checks, and the catalog and EPG getters clear
 * contentfulData.mediaType.
 */
package com.syrabex.create.mvvm.util

import com.syrabex.create.CreateApp
import com.syrabex.create.helpers.AppPreferences
import com.syrabex.create.models.AppConfig
import com.syrabex.create.models.AppSettings
import com.syrabex.create.models.FeatureEpg
import com.syrabex.create.models.FilterSection
import com.syrabex.create.models.LoadSettings
import com.syrabex.create.models.PageConfig
import com.syrabex.create.models.PageConfig2
import com.syrabex.create.models.ProfileSettings
import com.syrabex.create.models.ScreenConfig
import com.syrabex.create.models.ScreenConfig2
import com.syrabex.create.models.SectionGroup
import com.syrabex.create.models.TextBlock
import com.syrabex.create.mvvm.rest.models.contentful.ActionFlow
import com.syrabex.create.mvvm.rest.models.contentful.AuthConfiguration
import com.syrabex.create.mvvm.rest.models.contentful.BaseConfiguration
import com.syrabex.create.mvvm.rest.models.contentful.ErrorConfiguration
import com.syrabex.create.mvvm.rest.models.contentful.Item
import com.syrabex.create.mvvm.rest.models.contentful.MaintenanceConfiguration
import com.syrabex.create.mvvm.rest.models.contentful.ProfileConfiguration
import com.syrabex.create.mvvm.rest.models.contentful.TagStyle
import com.syrabex.create.mvvm.rest.models.contentful.theme.Color
import com.syrabex.create.mvvm.rest.models.contentful.theme.ColorGradient
import com.syrabex.create.mvvm.rest.models.contentful.theme.ColorPalette
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme
import com.syrabex.create.mvvm.rest.models.contentful.theme.ThemeSection
import com.syrabex.create.mvvm.rest.models.mpx.login.AccountDetailsResponse
import com.syrabex.create.mvvm.views.models.view.PageComponent
import com.syrabex.create.mvvm.views.player.models.PlayerConfiguration
import com.syrabex.create.mvvm.views.player.models.PlayerControlConfig
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import com.syrabex.create.rest.models2.Provider
import com.syrabex.create.utils.Logger

/**
 * All members live in the companion object, so callers use ContentfulUtil.name without creating an
 * instance, and the class itself carries no state.
 */
class ContentfulUtil {

    /**
     * The cache and preferences helper below exist once per process and are shared by every caller
     * of these functions.
     */
    companion object {
        // cached account details, loaded from preferences on first access
        private var accountDetailsResponse: AccountDetailsResponse? = null
            get() {
                // While the cached value is null, each read asks preferences again, so a null from
                // preferences is not stored and a later read retries; once non-null, it is
                // returned without touching preferences until clearAccountDetailsResponse sets it
                // back to null.
                if (field == null) {
                    field = preferencesHelper.accountDetails
                }
                return field
            }
        /**
         * Only the getter above uses this helper; hasUserSourceInList and hasUserTypeInList create
         * their own AppPreferences and so read preferences directly instead of the cache.
         */
        private val preferencesHelper = AppPreferences()

        /**
         * get application item from contentful
         */
        private fun getApplication(): Item? {
            // Looks up the root entry by a fixed entry ID; the safe-call chain yields null if the
            // app instance, its Contentful data or that entry is absent, and every getFeature
            // lookup starts here.
            return CreateApp.instance?.contentfulData?.getItem("7kOKcw9FlPrcCzy7mkdxyc")
        }

        /**
         * Two-stage lookup: the root entry's features links are filtered, getItems then picks out
         * those matching the feature name, and that result is filtered again before it is
         * returned. Null comes back when the root entry or its features are missing, when the
         * first filtering yields null or an empty list, or when contentfulData is null; the second
         * filtering's result is returned as it is.
         */
        private fun getFeature(feature: String): MutableList<Item>? {
            // The let only tests that features exists; its argument is ignored and getApplication
            // is called again to read the same links.
            getApplication()?.fields?.features?.let { _ ->
                CreateApp.instance?.contentfulData?.getFilteredItems(getApplication()?.fields?.features)
                    ?.let {
                        if (it.isNotEmpty()) {
                            // The feature name, such as featurePlayer, and the filtered feature
                            // entries go to getItems together; which entries match is decided
                            // inside contentfulData.
                            val items = CreateApp.instance?.contentfulData?.getItems(feature, it)
                            CreateApp.instance?.contentfulData?.let { contentfulData ->
                                return contentfulData.getFilteredItems(items)
                            }
                        }
                    }
            }
            return null
        }

        /**
         * Any non-null list counts, so a feature whose filtered list is empty is still reported as
         * available, while most getters below treat that same case as absent.
         */
        fun isFeatureAvailable(feature: String): Boolean {
            return getFeature(feature) != null
        }

        /**
         * Always returns a PlayerConfiguration; when featurePlayer is missing or empty it keeps
         * every constructor default, and only the first entry is ever read. Values guarded by a
         * null check below keep their defaults when absent, whereas the casting and pip flags and
         * debugModeEnabled are assigned on every pass and become null when fields is null.
         */
        fun getPlayerConfiguration(): PlayerConfiguration {
            val playerConfiguration = PlayerConfiguration()
            getFeature("featurePlayer")?.let {
                if (it.isNotEmpty()) {

                    // maxConcurrentPlayback, playFromLastPosition, maxResumePercent and abrMode
                    // each overwrite the default only when the Contentful value is non-null.
                    if (it[0].fields?.maxConcurrentPlayback != null) {
                        playerConfiguration.maxConcurrentPlayback =
                            it[0].fields?.maxConcurrentPlayback
                    }
                    if (it[0].fields?.playFromLastPosition != null) {
                        playerConfiguration.playFromLastPosition =
                            it[0].fields?.playFromLastPosition
                    }
                    if (it[0].fields?.maxResumePercent != null) {
                        playerConfiguration.maxResumePercent = it[0].fields?.maxResumePercent
                    }

                    if (it[0].fields?.abrMode != null) {
                        playerConfiguration.abrMode = it[0].fields?.abrMode
                    }

                    // abrStartingProfile must also be non-empty, so an empty value in Contentful
                    // leaves the default starting profile in place.
                    if (it[0].fields?.abrStartingProfile != null) {
                        if (it[0].fields?.abrStartingProfile!!.isNotEmpty()) {
                            playerConfiguration.abrStartingProfile =
                                it[0].fields?.abrStartingProfile
                        }
                    }

                    if (it[0].fields?.qualityMappingMode != null) {
                        playerConfiguration.qualityMappingMode =
                            it[0].fields?.qualityMappingMode
                    }

                    if (it[0].fields?.qualityMapping != null) {
                        if (it[0].fields?.qualityMapping!!.isNotEmpty()) {
                            // Each filtered qualityMapping link is resolved again by ID and
                            // contributes its key and value as one map entry; links that don't
                            // resolve are skipped, and a repeated key keeps the later value, e.g.
                            // entries (k1, a) then (k1, b) give {k1=b}. The default mapping is
                            // replaced whenever the filtered list has at least one entry, so if
                            // none of them resolve an empty map is set.
                            CreateApp.instance?.contentfulData?.getFilteredItems(it[0].fields.qualityMapping)
                                ?.let { items ->
                                    if (items.isNotEmpty()) {
                                        val map = HashMap<String, String>()
                                        for (item in items) {
                                            val qualityMapping =
                                                CreateApp.instance?.contentfulData?.getItem(item.sys.id)
                                            if (qualityMapping != null) {
                                                map[qualityMapping.fields.key] =
                                                    qualityMapping.fields.value
                                            }
                                        }
                                        playerConfiguration.qualityMapping = map
                                    }
                                }
                        }
                    }

                    // These four flags come from the fields' has... helpers; what those helpers
                    // return for missing values is decided in the fields model.
                    playerConfiguration.setAllowCasting(it[0].fields?.hasAllowCasting())
                    playerConfiguration.portraitPlayerEnabled = it[0].fields?.hasPortraitPlayerEnabled()
                    playerConfiguration.pipPlayerEnabled = it[0].fields?.hasPipPlayerEnabled()
                    playerConfiguration.allowOutsidePip = it[0].fields?.hasAllowOutsidePip()

                    // Fullscreen controls use the first entry after getFilteredItems; the setter
                    // runs only when getPlayerControlConfigs could resolve that entry's ID.
                    val fullScreenItems =
                        CreateApp.instance?.contentfulData?.getFilteredItems(it[0].fields.fullScreenPlayerControls)
                    if (fullScreenItems != null) {
                        if (fullScreenItems.isNotEmpty()) {
                            val playerControlConfig =
                                getPlayerControlConfigs(fullScreenItems[0].sys.id)
                            if (playerControlConfig != null) {
                                playerConfiguration.setFullScreenPlayerControls(playerControlConfig)
                            }
                        }
                    }

                    // Portrait controls, unlike fullscreen, take the first raw link without
                    // passing it through getFilteredItems.
                    if (it[0].fields?.portraitPlayerControls != null) {
                        if (it[0].fields.portraitPlayerControls.size > 0) {
                            val playerControlConfig =
                                getPlayerControlConfigs(it[0].fields?.portraitPlayerControls?.get(0)!!.sys.id)
                            if (playerControlConfig != null) {
                                playerConfiguration.setPortraitPlayerControls(playerControlConfig)
                            }
                        }
                    }

                    // Linear controls also take the first raw link, and additionally require that
                    // link to carry a non-null ID before the control config is built.
                    if (it[0].fields?.linearPlayerControls != null) {
                        if (it[0].fields.linearPlayerControls.size > 0) {
                            if (it[0].fields?.linearPlayerControls?.get(0)!!.sys.id != null) {
                                val playerControlConfig =
                                    getPlayerControlConfigs(it[0].fields?.linearPlayerControls?.get(
                                        0
                                    )!!.sys.id)
                                if (playerControlConfig != null) {
                                    playerConfiguration.setLinearPlayerControls(playerControlConfig)
                                }
                            }
                        }
                    }

                    // The related rail is the first filtered relatedComponent entry, fetched again
                    // by ID and turned into a PageComponent with the static default_component
                    // theme; nothing is set when any step yields null or an empty list.
                    if (it[0].fields?.relatedComponent != null) {
                        if (it[0].fields.relatedComponent.size > 0) {
                            val items =
                                CreateApp.instance?.contentfulData?.getFilteredItems(it[0].fields.relatedComponent)
                            if (items != null) {
                                if (items.isNotEmpty()) {
                                    val item = CreateApp.instance?.contentfulData?.getItem(items[0].sys?.id)
                                    if (item != null) {
                                        playerConfiguration.setmRelatedRailComponent(
                                            CreateApp.instance?.contentfulData?.getPageComponent(item, ThemeEngine.getInstance().getStaticPageTheme("default_component")))
                                    }
                                }
                            }
                        }
                    }

                    // Assigned unconditionally like the casting and pip flags, so a null fields
                    // object leaves null here.
                    playerConfiguration.debugModeEnabled = it[0].fields?.hasDebugModeEnabled()
                }
            }
            return playerConfiguration
        }

        /**
         * Returns null only when featureRevenue is missing or empty; otherwise a PageConfig2 comes
         * back even if the redirection chain below resolves nothing, carrying just the keywords
         * and selector type.
         */
        fun getFeatureRevenue(): PageConfig2? {
            val itemList = getFeature("featureRevenue")
            if (itemList?.isNotEmpty() == true) {
                val item = itemList.first()
                val fields = item.fields
                val contentfulData = CreateApp.instance.contentfulData
                val pageConfig2 = PageConfig2()
                // revenueMode is stored as the keywords, and playbackEntitlementCheck is turned
                // into a SelectorType by findByValue, which decides what an unknown value maps to.
                pageConfig2.setKeywords(fields.revenueMode)
                pageConfig2.setSelectorType(
                    PageConfig2.SelectorType.findByValue(fields.playbackEntitlementCheck))
                // Only the first purchaseRedirectionPage link is followed, from its ID to the item
                // and then to the page built from it; that page becomes the secondary page, and a
                // null at any step skips both it and the URL set.
                with(fields.purchaseRedirectionPage) {
                    this?.firstOrNull()?.let { redirection ->
                        redirection.sys?.id?.let { id ->
                            contentfulData.getItem(id)?.let { item ->
                                contentfulData.getPage(item)?.let { pageConfig ->
                                    pageConfig2.setSecondaryPage(pageConfig)
                                    // Walks the page's first component, that component's first
                                    // content entry and that entry's first curatedData link; a
                                    // missing level leaves instaPassDetails null.
                                    val curatedData =
                                        pageConfig.pageComponents?.firstOrNull()?.content?.firstOrNull()?.fields?.curatedData?.firstOrNull()
                                    val instaPassDetails =
                                        curatedData?.sys?.id?.let { id ->
                                            contentfulData.getItem(
                                                id
                                            )
                                        }
                                    // The URL set is filled from that entry's generic text fields
                                    // in a fixed order: title → apiUrl, subtitle → logoUrl,
                                    // description → streamUrl, data → shareUrl, primaryCtaLabel →
                                    // posterUrl. With no entry every URL is null, but the set is
                                    // still attached as long as the page resolved.
                                    val urlSet = PageConfig2.UrlSet()
                                    urlSet.apiUrl = instaPassDetails?.fields?.title
                                    urlSet.logoUrl = instaPassDetails?.fields?.subtitle
                                    urlSet.streamUrl = instaPassDetails?.fields?.description
                                    urlSet.shareUrl = instaPassDetails?.fields?.data
                                    urlSet.posterUrl = instaPassDetails?.fields?.primaryCtaLabel
                                    // trailerUrl falls back to ctaData only when secondaryCtaLabel
                                    // is null; an empty label string is kept as it is.
                                    urlSet.trailerUrl =
                                        instaPassDetails?.fields?.secondaryCtaLabel
                                            ?: instaPassDetails?.fields?.ctaData
                                    pageConfig2.setUrlConfig(urlSet)
                                }
                            }

                        }
                    }
                }
                return pageConfig2
            } else {
                return null
            }
        }

        /**
         * Always returns LoadSettings; when featureSearch is missing or empty it keeps its
         * defaults, and only the first entry is read.
         */
        fun getFeatureSearch(): LoadSettings {
            val loadSettings = LoadSettings()
            getFeature("featureSearch")?.let {
                if (it.isNotEmpty()) {
                    // The search page is the first raw searchPage link, resolved to an item and
                    // then to a page; a null or empty link list, or an unresolved ID, leaves
                    // defaultPage unset.
                    if (it[0].fields.searchPage != null) {
                        if (it[0].fields.searchPage.isNotEmpty()) {
                            val item = CreateApp.instance.contentfulData.getItem(it[0].fields.searchPage[0].sys.id)
                            if (item != null) {
                                loadSettings.defaultPage = CreateApp.instance.contentfulData.getPage(item)
                            }
                        }
                    }

                    // The search fields land in differently named LoadSettings properties:
                    // enableSearchHistory → isAutoLoadEnabled, enableSearchSuggestions →
                    // isInfiniteScroll, maxSearchHistoryCount → pageSize, maxSearchResultsCount →
                    // maxItems, maxSearchSuggestionCount → prefetchCount, minimumSearchQueryLength
                    // → retryCount, maximumSearchQueryLength → cacheSize. Code that reads
                    // LoadSettings for search has to use these pairings.
                    loadSettings.isAutoLoadEnabled = it[0].fields.enableSearchHistory
                    loadSettings.isInfiniteScroll = it[0].fields.enableSearchSuggestions
                    loadSettings.pageSize = it[0].fields.maxSearchHistoryCount
                    loadSettings.maxItems = it[0].fields.maxSearchResultsCount
                    loadSettings.prefetchCount = it[0].fields.maxSearchSuggestionCount
                    loadSettings.retryCount = it[0].fields.minimumSearchQueryLength
                    loadSettings.cacheSize = it[0].fields.maximumSearchQueryLength
                    // The two ratio fields and the two filters go into sortOrder, searchTerm,
                    // filterTag and queryToken in that order, and are copied even when null.
                    loadSettings.sortOrder = it[0].fields?.searchSuggestionTypeRatio
                    loadSettings.searchTerm = it[0].fields?.searchResultTypeRatio
                    loadSettings.filterTag = it[0].fields?.searchResultsFilter
                    loadSettings.queryToken = it[0].fields?.searchSuggestionsFilter
                }
            }

            return loadSettings
        }

        /**
         * Always returns a ScreenConfig built from the first featureCatalog entry, or a default
         * one when the feature is missing or empty. Linked pages, components and themes are each
         * resolved from the first link of their list, and tag styles depend on the theme resolved
         * just before them. The call ends by clearing contentfulData.mediaType whether or not the
         * feature was found.
         */
        fun getFeatureCatalog(): ScreenConfig {
            val screenConfig = ScreenConfig()
            getFeature("featureCatalog")?.let {
                if (it.isNotEmpty()) {
                    val fields = it[0].fields
                    // Catalog flags map onto ScreenConfig properties by position rather than by
                    // name, e.g. allowDownloading → isCollapsed, showTrailers → isLoading,
                    // allowFavoriting → refreshable, allowRating → isScrollable, allowSharing →
                    // isSticky, showPlayAction → isVisible; readers of ScreenConfig have to use
                    // the same pairings.
                    screenConfig.isCollapsed = fields.allowDownloading
                    screenConfig.isLoading = fields.showTrailers
                    screenConfig.setRefreshable(fields.allowFavoriting)
                    screenConfig.isScrollable = fields.allowRating
                    screenConfig.isSticky = fields.allowSharing
                    screenConfig.isVisible = fields.showPlayAction
                    screenConfig.isSelectable = fields.collapseDescription
                    screenConfig.subtitle = fields.shareURL
                    screenConfig.setRenderName(fields.cache)
                    // maxCollapsedLines is stored as columnCount, and showItemTopLabel as
                    // isFullWidth.
                    screenConfig.columnCount = fields.maxCollapsedLines
                    screenConfig.isFullWidth = fields.showItemTopLabel
                    // sportsVodMetadata goes to genres, seriesMetadata to tags and movieMetadata
                    // to categories.
                    screenConfig.genres = fields.sportsVodMetadata
                    screenConfig.tags = fields.seriesMetadata
                    screenConfig.categories = fields.movieMetadata
                    screenConfig.categories = fields.movieMetadata
                    screenConfig.isExpandable = fields.isShowCatalogActions
                    screenConfig.label = fields.contentFilter
                    screenConfig.genreByLabel = fields.isGenreByLabel

                    // Tabs come from getDetailsMenu applied to the raw tabs links, and a null
                    // result is stored as it is.
                    val items =
                        CreateApp.instance?.contentfulData?.getDetailsMenu(fields.tabs)
                    screenConfig.items = items
                    // metadataLinkPage resolves to nextPage and, below, peopleLinkPage to
                    // landingPage, each through the first filtered link, the item by ID and then
                    // getPage; a gap anywhere leaves that property unset.
                    val metaDataPages =
                        CreateApp.instance?.contentfulData?.getFilteredItems(fields.metadataLinkPage)
                    if (metaDataPages != null) {
                        if (metaDataPages.isNotEmpty()) {
                            val item = CreateApp.instance?.contentfulData?.getItem(metaDataPages[0].sys?.id)
                            if (item != null) {
                                screenConfig.nextPage = CreateApp.instance.contentfulData.getPage(item)
                            }
                        }
                    }

                    val peopleLinkPage =
                        CreateApp.instance?.contentfulData?.getFilteredItems(fields.peopleLinkPage)
                    if (peopleLinkPage != null) {
                        if (peopleLinkPage.isNotEmpty()) {
                            val item = CreateApp.instance?.contentfulData?.getItem(peopleLinkPage[0].sys?.id)
                            if (item != null) {
                                screenConfig.landingPage = CreateApp.instance.contentfulData.getPage(item)
                            }
                        }
                    }

                    // The four component links below share one pattern of first filtered link,
                    // item by ID, then a PageComponent themed with default_component:
                    // promoComponent → footerComponent, relatedMediaComponent → headerComponent,
                    // episodeListingComponent → bodyComponent, productListingComponent →
                    // sidebarComponent.
                    val promoComponentList =
                        CreateApp.instance?.contentfulData?.getFilteredItems(fields.promoComponent)
                    if (promoComponentList != null) {
                        if (promoComponentList.isNotEmpty()) {
                            val item = CreateApp.instance?.contentfulData?.getItem(promoComponentList[0].sys?.id)
                            if (item != null) {
                                screenConfig.footerComponent = CreateApp.instance?.contentfulData?.getPageComponent(item, ThemeEngine.getInstance().getStaticPageTheme("default_component"))
                            }
                        }
                    }

                    val relatedPageComponent =
                        CreateApp.instance?.contentfulData?.getFilteredItems(fields.relatedMediaComponent)
                    if (relatedPageComponent != null) {
                        if (relatedPageComponent.isNotEmpty()) {
                            val item = CreateApp.instance?.contentfulData?.getItem(relatedPageComponent[0].sys?.id)
                            if (item != null) {
                                screenConfig.headerComponent = CreateApp.instance?.contentfulData?.getPageComponent(item, ThemeEngine.getInstance().getStaticPageTheme("default_component"))
                            }
                        }
                    }

                    val episodeComponentList =
                        CreateApp.instance?.contentfulData?.getFilteredItems(fields.episodeListingComponent)
                    if (episodeComponentList != null) {
                        if (episodeComponentList.isNotEmpty()) {
                            val item = CreateApp.instance?.contentfulData?.getItem(episodeComponentList[0].sys?.id)
                            if (item != null) {
                                screenConfig.setBodyComponent(CreateApp.instance?.contentfulData?.getPageComponent(item, ThemeEngine.getInstance().getStaticPageTheme("default_component")))
                            }
                        }
                    }

                    val productComponent =
                        CreateApp.instance?.contentfulData?.getFilteredItems(fields.productListingComponent)
                    if (productComponent != null) {
                        if (productComponent.isNotEmpty()) {
                            val item = CreateApp.instance?.contentfulData?.getItem(productComponent[0].sys?.id)
                            if (item != null) {
                                screenConfig.sidebarComponent = CreateApp.instance?.contentfulData?.getPageComponent(item,
                                    ThemeEngine.getInstance().getStaticPageTheme("default_component"))
                            }
                        }
                    }

                    // The theme link is stored as darkTheme and metaTheme as theme; getTheme
                    // receives the ID, which is null when the link is missing, together with the
                    // static default_page theme.
                    val darkThemeList =
                        CreateApp.instance?.contentfulData?.getFilteredItem(fields?.theme)
                    val darkTheme = CreateApp.instance?.contentfulData?.getTheme(darkThemeList?.sys?.id, ThemeEngine.getInstance().getStaticPageTheme("default_page"))
                    screenConfig.darkTheme = darkTheme

                    val metaTheme =
                        CreateApp.instance?.contentfulData?.getFilteredItem(fields?.metaTheme)
                    val theme = CreateApp.instance?.contentfulData?.getTheme(metaTheme?.sys?.id, ThemeEngine.getInstance().getStaticPageTheme("default_page"))
                    // The theme assigned here has to be resolved before the tag-style loop,
                    // because each tag section is built on top of its body.
                    screenConfig.theme = theme

                    val tagStylesList =
                        CreateApp.instance?.contentfulData?.getFilteredItems(fields.tagConfiguration)
                    val tagStyles = ArrayList<TagStyle>()

                    if (tagStylesList != null) {
                        if (tagStylesList.isNotEmpty()) {
                            // Every filtered tagConfiguration entry becomes one TagStyle in list
                            // order; each optional field is copied only when non-null, so absent
                            // ones keep the TagStyle defaults.
                            for (item in tagStylesList) {
                                val tagStyle = TagStyle()

                                if (item.fields.tagId != null) {
                                    tagStyle.tagId = item.fields.tagId
                                }

                                if (item.fields.label != null) {
                                    tagStyle.label = item.fields.label
                                }

                                val themeSection = ArrayList<ThemeSection>()

                                // Each tagStyle link becomes a ThemeSection derived from the
                                // catalog theme's body, and a null theme or body produces no
                                // sections. An exception anywhere in this block is logged and the
                                // TagStyle is still added, but without any of its sections, since
                                // the list is attached only after the loop.
                                try {
                                    if (item.fields.tagStyle != null) {
                                        for (tagStyleItem in item.fields.tagStyle) {
                                            val styleItem = CreateApp.instance?.contentfulData?.getItem(tagStyleItem.sys.id)
                                            theme?.body?.let { body ->
                                                val themeSectionData = getThemeSection(styleItem, body)
                                                themeSection.add(themeSectionData)
                                            }
                                        }
                                        // An empty section list leaves tagStyle.tagStyle at its
                                        // default instead of setting an empty list.
                                        if (themeSection.isNotEmpty()) {
                                            tagStyle.tagStyle = themeSection
                                        }
                                    }
                                } catch (e: Exception) {
                                    Logger.e(e)
                                }

                                if (item.fields.filter != null) {
                                    tagStyle.filter = item.fields.filter
                                }

                                if (item.fields.images != null) {
                                    tagStyle.images = item.fields.images
                                }

                                if (item.fields.anchor != null) {
                                    tagStyle.anchor = item.fields.anchor
                                }

                                if (item.fields.placement != null) {
                                    tagStyle.placement = item.fields.placement
                                }

                                tagStyles.add(tagStyle)
                            }
                        }
                    }

                    // Assigned only when at least one TagStyle was built, so a feature without tag
                    // configuration keeps the ScreenConfig default.
                    if (tagStyles.isNotEmpty()) {
                        screenConfig.tagStyles = tagStyles
                    }

                    // Providers come from the raw contentProvider links, and a null link list
                    // gives null providers, as getProviders shows.
                    screenConfig.providers = getProviders(fields.contentProvider)
                }
            }
            // Runs after the feature branch on every call, including when the feature is absent,
            // so the mediaType value held on contentfulData is gone for all later readers.
            CreateApp.instance?.contentfulData?.mediaType = null
            return screenConfig
        }
        
        /**
         * Copies one action-flow entry into a new ActionFlow; a null item or null fields leave
         * data, action and trigger null. The title is set only when it is non-null and non-empty,
         * so an empty title keeps whatever ActionFlow starts with.
         */
        private fun getActionFlow(item: Item?): ActionFlow {
            val actionFlow = ActionFlow()
            actionFlow.data = item?.fields?.data
            actionFlow.action = item?.fields?.action
            if (item?.fields?.title != null && item.fields.title.isNotEmpty()) {
                actionFlow.title = item.fields?.title
            }
            actionFlow.trigger = item?.fields?.trigger
            actionFlow.action = item?.fields?.action
            return actionFlow
        }

        /**
         * Returns the filtered FAQ entries, or null when the input is null or filtering yields
         * null or an empty list, so callers never receive an empty list from here.
         */
        private fun getFIlteredFaq(items: MutableList<Item>?): MutableList<Item>? {
            if (items != null) {
                getApplication()?.fields?.faqItem
                CreateApp.instance?.contentfulData?.getFilteredItems(items)?.let { filteredItems ->
                    if (filteredItems.isNotEmpty()) {
                        return filteredItems
                    }
                }
            }
            return null
        }

        /**
         * Maps each error entry to an ErrorConfiguration in input order, so the result has exactly
         * one element per input. The object is added to the list before its action flows are set,
         * which works because the list holds the same instance that is changed afterwards.
         */
        private fun getErrorConfigurations(filteredErrorConfigurations: MutableList<Item>): MutableList<ErrorConfiguration> {
            val errorConfigurations = ArrayList<ErrorConfiguration>()
            for (item in filteredErrorConfigurations) {
                val errorConfiguration = ErrorConfiguration()
                errorConfiguration.id = item.sys?.id
                errorConfiguration.name = item.fields.name
                errorConfiguration.code = item.fields.code
                errorConfiguration.title = item.fields.title
                errorConfiguration.type = item.fields.type
                errorConfiguration.description = item.fields.description
                errorConfiguration.uiType = item.fields.uiType
                errorConfiguration.primaryActionType = item.fields.primaryActionType
                errorConfiguration.secondaryActionType = item.fields.secondaryActionType
                errorConfiguration.primaryActionLabel = item.fields.primaryActionLabel
                errorConfiguration.secondaryActionLabel = item.fields.secondaryActionLabel
                errorConfiguration.secondaryActionDescription = item.fields.secondaryActionDescription
                errorConfiguration.faqDescription = item.fields.faqDescription
                errorConfiguration.faqLabel = item.fields.faqLabel
                errorConfiguration.showSessionId = item.fields.showSessionId

                // The theme lookup uses the error entry's own ID with the static default_popup
                // theme, not a separate theme link.
                errorConfiguration.theme = CreateApp.instance?.contentfulData?.getTheme(
                    item.sys?.id,
                    ThemeEngine.getInstance().getStaticPageTheme("default_popup")
                )

                // Faq is null rather than an empty list when no FAQ entries survive filtering.
                errorConfiguration.Faq = getFIlteredFaq(item.fields.faqItem)
                errorConfigurations.add(errorConfiguration)

                // Only the first filtered primary flow is used; if its ID doesn't resolve,
                // getActionFlow still builds an ActionFlow with null fields, so primaryActionFlow
                // is set whenever the filtered list is non-empty.
                val primaryActionFlows =
                    CreateApp.instance?.contentfulData?.getFilteredItems(item.fields.primaryActionFlows)
                if (!primaryActionFlows.isNullOrEmpty()) {
                    val primaryActionFlow =
                        CreateApp.instance?.contentfulData?.getItem(primaryActionFlows[0].sys?.id)
                    errorConfiguration.primaryActionFlow = getActionFlow(primaryActionFlow)
                }

                // The secondary flow follows the same rule, with its own first filtered link.
                val secondaryActionFlows =
                    CreateApp.instance?.contentfulData?.getFilteredItems(item.fields.secondaryActionFlows)
                if (!secondaryActionFlows.isNullOrEmpty()) {
                    val secondaryActionFlow =
                        CreateApp.instance?.contentfulData?.getItem(secondaryActionFlows[0].sys?.id)
                    errorConfiguration.secondaryActionFlow =
                        getActionFlow(secondaryActionFlow)
                }
            }
            return errorConfigurations
        }

        /**
         * Builds one AuthConfiguration per entry in input order. this@apply names the list being
         * built by apply, because within with the bare this is the new configuration.
         */
        private fun getAuthConfigurations(filteredAuthConfigurations: MutableList<Item>) = ArrayList<AuthConfiguration>().apply {
            for (item in filteredAuthConfigurations) {
                with(AuthConfiguration()) {
                    identityProvider = item.fields.identityProvider
                    authorizeUrl = item.fields.authorizeUrl
                    redirectUri = item.fields.redirectUri
                    authClientId = item.fields.authClientId
                    logoutExtendPeriod = item.fields.logoutExtendPeriod
                    accessTokenRefreshInterval = item.fields.accessTokenRefreshInterval
                    registrationUri = item.fields.registrationUri
                    additionalConfiguration = item.fields.additionalConfiguration
                    logoutRedirectUri = item.fields.logoutRedirectUri
                    this@apply.add(this)
                }
            }
        }

        /**
         * One ProfileConfiguration per entry in the same order; an empty input gives an empty
         * list, and no lookups are made, so only each entry's own fields are read.
         */
        private fun getProfileConfig(profileConfigurations: MutableList<Item>): MutableList<ProfileConfiguration> {
            val profileConfig = ArrayList<ProfileConfiguration>()
            for (item in profileConfigurations) {
                val config = ProfileConfiguration()
                config.name = item.fields.name
                config.mandatoryPin = item.fields.mandatoryPin
                config.playbackPin = item.fields.playbackPin
                config.maxAge = item.fields.maxAge
                config.ratingId = item.fields.ratingId
                config.ratingLabel = item.fields.ratingLabel
                config.ratingDescription = item.fields.ratingDescription
                config.showAgeConfirmationDeclaration = item.fields.showAgeConfirmationDeclaration
                config.requirePasswordConfirmation = item.fields.requirePasswordConfirmation
                profileConfig.add(config)
            }
            return profileConfig
        }

        /**
         * Returns null for a null input; otherwise each link is resolved by ID, and mapNotNull
         * drops links with no ID or no matching item, so the result can be shorter than the input
         * and may be empty.
         */
        private fun getProviders(providerItems: MutableList<Item>?): MutableList<Provider>? {
            val contentfulData = CreateApp.instance.contentfulData
            if (providerItems != null) {
                return providerItems
                    .mapNotNull { providerItem ->
                        providerItem.sys?.id?.let { contentfulData.getItem(it) }?.let { item ->
                            Provider().apply {
                                providerId = item.fields?.providerId
                                buttonRedirectionUrl = item.fields?.buttonRedirectionUrl
                                // The play button text is the value field of the entry behind the
                                // first listData link; a missing link or entry gives null.
                                playButtonText = item.fields?.listData?.firstOrNull()?.sys?.id?.let {
                                    contentfulData.getItem(
                                        it
                                    )
                                }?.fields?.value
                                // The logo takes two lookups: the first providerLogo link resolves
                                // to an entry, whose id field is then handed to getGraphics.
                                providerLogo = item.fields?.providerLogo?.firstOrNull()
                                    ?.sys?.id?.let {
                                        contentfulData.getGraphics(contentfulData.getItem(it)?.fields?.id)
                                    }
                            }
                        }
                    }
                    .toMutableList()
            }
            return null
        }

        /**
         * common function to get color item from contentful
         */
        private fun checkColorOrGradient(item: Item?, parentColorPalette: ColorPalette): ColorPalette {
            // Starts from ColorPalette(parentColorPalette) and overwrites only the slots the item
            // links. A linked slot becomes a gradient when its entry has any of startColor,
            // centerColor or endColor, otherwise a flat colour when it has a code, and otherwise
            // stays as the constructor left it. A null item returns the palette built from the
            // parent unchanged.
            val themeColorPalette = ColorPalette(parentColorPalette)
            item?.fields?.primary?.let {
                val primary = CreateApp.instance?.contentfulData?.getItem(item.fields?.primary?.sys!!.id)
                if (primary?.fields?.startColor != null || primary?.fields?.centerColor != null || primary?.fields?.endColor != null) {
                    // In the gradient branch only primary is replaced; primaryColor keeps the
                    // value it had from the parent palette.
                    val gradient = getColorGradient(primary)
                    themeColorPalette.primary = ColorGradient()
                    themeColorPalette.primary = gradient
                } else if (primary?.fields?.code != null) {
                    val gradient = ColorGradient()
                    val color = Color()
                    color.code = primary.fields?.code
                    themeColorPalette.primaryColor = Color()
                    themeColorPalette.primaryColor = color
                    gradient.startColor = color
                    gradient.centerColor = color
                    gradient.endColor = color
                    themeColorPalette.primary = ColorGradient()
                    themeColorPalette.primary = gradient
                }
            }

            // secondary, tertiary, disabled and error repeat the primary rule, each writing its
            // own gradient slot and, for flat codes, its matching Color slot.
            item?.fields?.secondary?.let {
                val secondary = CreateApp.instance?.contentfulData?.getItem(item.fields?.secondary?.sys!!.id)
                if (secondary?.fields?.startColor != null || secondary?.fields?.centerColor != null || secondary?.fields?.endColor != null) {
                    val gradient = getColorGradient(secondary)
                    themeColorPalette.secondary = ColorGradient()
                    themeColorPalette.secondary = gradient
                } else if (secondary?.fields?.code != null) {
                    val gradient = ColorGradient()
                    val color = Color()
                    color.code = secondary.fields?.code
                    themeColorPalette.secondaryColor = Color()
                    themeColorPalette.secondaryColor = color
                    gradient.startColor = color
                    gradient.centerColor = color
                    gradient.endColor = color
                    themeColorPalette.secondary = ColorGradient()
                    themeColorPalette.secondary = gradient
                }
            }

            item?.fields?.tertiary?.let {
                val tertiary = CreateApp.instance?.contentfulData?.getItem(item.fields?.tertiary?.sys!!.id)
                if (tertiary?.fields?.startColor != null || tertiary?.fields?.centerColor != null || tertiary?.fields?.endColor != null) {
                    val gradient = getColorGradient(tertiary)
                    themeColorPalette.tertiary = ColorGradient()
                    themeColorPalette.tertiary = gradient
                } else if (tertiary?.fields?.code != null) {
                    val gradient = ColorGradient()
                    val color = Color()
                    color.code = tertiary.fields?.code
                    themeColorPalette.tertiaryColor = Color()
                    themeColorPalette.tertiaryColor = color
                    gradient.startColor = color
                    gradient.centerColor = color
                    gradient.endColor = color
                    themeColorPalette.tertiary = ColorGradient()
                    themeColorPalette.tertiary = gradient
                }
            }
            item?.fields?.disabled?.let {
                val disabled = CreateApp.instance?.contentfulData?.getItem(item.fields?.disabled?.sys!!.id)
                if (disabled?.fields?.startColor != null || disabled?.fields?.centerColor != null || disabled?.fields?.endColor != null) {
                    val gradient = getColorGradient(disabled)
                    themeColorPalette.disabled = ColorGradient()
                    themeColorPalette.disabled = gradient
                } else if (disabled?.fields?.code != null) {
                    val gradient = ColorGradient()
                    val color = Color()
                    color.code = disabled.fields?.code
                    themeColorPalette.disabledColor = Color()
                    themeColorPalette.disabledColor = color
                    gradient.startColor = color
                    gradient.centerColor = color
                    gradient.endColor = color
                    themeColorPalette.disabled = ColorGradient()
                    themeColorPalette.disabled = gradient
                }
            }
            item?.fields?.error?.let {
                val error = CreateApp.instance?.contentfulData?.getItem(item.fields?.error?.sys!!.id)
                if (error?.fields?.startColor != null || error?.fields?.centerColor != null || error?.fields?.endColor != null) {
                    val gradient = getColorGradient(error)
                    themeColorPalette.error = ColorGradient()
                    themeColorPalette.error = gradient
                } else if (error?.fields?.code != null) {
                    val gradient = ColorGradient()
                    val color = Color()
                    color.code = error.fields?.code
                    themeColorPalette.errorColor = Color()
                    themeColorPalette.errorColor = color
                    gradient.startColor = color
                    gradient.centerColor = color
                    gradient.endColor = color
                    themeColorPalette.error = ColorGradient()
                    themeColorPalette.error = gradient
                }
            }
            return themeColorPalette
        }

        /**
         * function to get color gradient
         */
        private fun getColorGradient(item: Item?): ColorGradient {
            // Each colour stop link is resolved by ID into a new Color holding only the code; a
            // stop whose entry cannot be resolved still becomes a Color with a null code rather
            // than being left out. centerX, centerY, angle and type are copied when present, so
            // absent ones keep the ColorGradient defaults.
            val gradient = ColorGradient()

            item?.fields?.startColor?.let {
                val startColorItem = CreateApp.instance?.contentfulData?.getItem(item.fields?.startColor?.sys!!.id)
                val startColor = Color()
                startColor.code = startColorItem?.fields?.code
                gradient.startColor = startColor
            }

            item?.fields?.centerColor?.let {
                val centerColorItem = CreateApp.instance?.contentfulData?.getItem(item.fields?.centerColor?.sys!!.id)
                val centerColor = Color()
                centerColor.code = centerColorItem?.fields?.code
                gradient.centerColor = centerColor
            }

            item?.fields?.endColor?.let {
                val endColorItem = CreateApp.instance?.contentfulData?.getItem(item.fields?.endColor?.sys!!.id)
                val endColor = Color()
                endColor.code = endColorItem?.fields?.code
                gradient.endColor = endColor
            }

            item?.fields?.centerX?.let {
                gradient.centerX = item.fields?.centerX
            }

            item?.fields?.centerY?.let {
                gradient.centerY = item.fields?.centerY
            }

            item?.fields?.angle?.let {
                gradient.angle = item.fields?.angle
            }

            item?.fields?.type?.let {
                gradient.type = item.fields?.type
            }
            return gradient
        }

        /**
         * function to build a theme section from a contentful item, falling back to the parent section
         */
        private fun getThemeSection(item: Item?, parentThemeSection: ThemeSection): ThemeSection {
            // Accent, background and text each go through checkColorOrGradient with the parent
            // section's matching palette, so a linked palette replaces only the slots it names.
            // Example: an item linking only background, whose primary entry has code C1, yields
            // accent and text as ThemeSection(parentThemeSection) set them, and a background built
            // from the parent's background with primary (C1, C1, C1) and primaryColor C1.
            val themeSection = ThemeSection(parentThemeSection)

            item?.fields?.accent?.let {
                val accent = CreateApp.instance?.contentfulData?.getItem(item.fields?.accent?.sys!!.id)
                themeSection.accent = checkColorOrGradient(accent, parentThemeSection.accent)
            }

            item?.fields?.background?.let {
                val background = CreateApp.instance?.contentfulData?.getItem(item.fields?.background?.sys!!.id)
                themeSection.background = checkColorOrGradient(background, parentThemeSection.background)
            }

            item?.fields?.text?.let {
                val text = CreateApp.instance?.contentfulData?.getItem(item.fields?.text?.sys!!.id)
                themeSection.text = checkColorOrGradient(text, parentThemeSection.text)
            }

            // curvedEdges is copied only when the entry has it.
            item?.fields?.curvedEdges?.let {
                themeSection.isCurvedEdges = item.fields?.curvedEdges!!
            }
            return themeSection
        }

        /**
         * Returns null when contentfulData is null or the ID doesn't resolve. The return of the
         * filled config sits inside inline apply lambdas, so it returns from this function
         * directly. Inside those blocks getItem and getTheme are called on contentfulData, and
         * fields means the resolved item's fields.
         */
        private fun getPlayerControlConfigs(itemId: String): PlayerControlConfig? {
            val playerControlConfig = PlayerControlConfig()
            CreateApp.instance.contentfulData?.apply {
                getItem(itemId)?.apply {
                    // The selector, navigation, time and seek settings below are copied
                    // unconditionally, so a value absent in Contentful reaches the config as
                    // whatever the fields model returns for it.
                    playerControlConfig.showTitleView = fields.hasTitleView()
                    playerControlConfig.showBreadCrumbView = fields.hasBreadCrumbView()
                    playerControlConfig.showBackButton = fields.hasBackButton()
                    playerControlConfig.showAudioSelector = fields.hasAudioSelector()
                    playerControlConfig.showQualitySelector = fields.hasQualitySelector()
                    playerControlConfig.showSubtitleSelector = fields.hasSubtitleSelector()
                    playerControlConfig.enableAutoPlay = fields.hasAutoPlay()
                    playerControlConfig.showFontSizeSelector = fields.hasFontSizeSelector()
                    playerControlConfig.showNextButton = fields.hasNextButton()
                    playerControlConfig.showPrevButton = fields.hasPrevButton()
                    playerControlConfig.showSeekPreview = fields.seekPreview
                    playerControlConfig.seekPreviewWidth = fields.seekPreviewWidth
                    playerControlConfig.seekPreviewHeight = fields.seekPreviewHeight

                    playerControlConfig.showPlayPauseButton = fields.hasPlayPauseButton()
                    playerControlConfig.showFwdButton = fields.hasFwdButton()
                    playerControlConfig.showRewButton = fields.hasRewButton()
                    playerControlConfig.showMuteButton = fields.hasMuteButton()
                    playerControlConfig.showTotalDuration = fields.hasTotalDuration()
                    playerControlConfig.showRemainingTime = fields.hasRemainingTime()
                    playerControlConfig.showElapsedTime = fields.hasElapsedTime()

                    playerControlConfig.showOrientationSwitch = fields.hasOrientationSwitch()
                    playerControlConfig.enableAutoRotate = fields.hasAutoRotate()
                    playerControlConfig.showSeekBar = fields.hasSeekBar()
                    playerControlConfig.enableBingeWatching = fields.hasBingeWatching()
                    playerControlConfig.playbackAssetFormat = fields.playbackAssetFormat
                    playerControlConfig.previewAssetFormat = fields.previewAssetFormat
                    playerControlConfig.progressSaveInterval = fields.progressSaveInterval

                    playerControlConfig.backToLive = fields.backToLive
                    playerControlConfig.contentRating = fields.contentRating
                    playerControlConfig.contentRatingDisplayDuration = fields.contentRatingDisplayDuration
                    playerControlConfig.pipButton = fields.pipButton
                    playerControlConfig.watchFromStart = fields.watchFromStart
                    playerControlConfig.showVolumeSlider = fields.showVolumeSlider
                    playerControlConfig.showBrightnessSlider = fields.showBrightnessSlider
                    // The version goes through setConfigVersion rather than a property assignment.
                    playerControlConfig.setConfigVersion(fields.configVersion)

                    // From here on values are copied only when non-null, so missing durations and
                    // intro-skip settings keep the PlayerControlConfig defaults.
                    if (fields?.fwdDuration != null) {
                        playerControlConfig.fwdDurations = fields.fwdDuration
                    }
                    if (fields?.rewDuration != null) {
                        playerControlConfig.rewDurations = fields.rewDuration
                    }
                    if (fields?.bingeCountdownDuration != null) {
                        playerControlConfig.bingeCountdownDurations = fields.bingeCountdownDuration
                    }
                    if (fields?.skipIntroDisplayDuration != null) {
                        playerControlConfig.skipIntroDisplayDuration = fields.skipIntroDisplayDuration
                    }

                    if (fields?.introSkipEnabled != null) {
                        playerControlConfig.introSkipEnabled = fields.introSkipEnabled
                    }
                    if (fields?.introSkipMode != null) {
                        playerControlConfig.introSkipMode = fields.introSkipMode
                    }

                    // Each theme kind uses only its first link, paired with the static
                    // default_page theme; a null or empty list leaves the default.
                    if (fields?.theme != null && fields.theme.size > 0) {
                        playerControlConfig.theme =
                            getTheme(fields.theme[0].sys.id,
                                ThemeEngine.getInstance().getStaticPageTheme("default_page"))
                    }

                    if (fields?.selectorTheme != null && fields.selectorTheme.size > 0) {
                        playerControlConfig.selectorTheme =
                            getTheme(fields.selectorTheme[0].sys.id,
                                ThemeEngine.getInstance().getStaticPageTheme("default_page"))
                    }
                    if (fields?.controllerTheme != null && fields.controllerTheme.size > 0) {
                        playerControlConfig.controllerTheme =
                            getTheme(fields.controllerTheme[0].sys.id,
                                ThemeEngine.getInstance().getStaticPageTheme("default_page"))
                    }

                    playerControlConfig.additionalConfiguration = fields.additionalConfiguration

                    // With no advertisement feature the static default_page theme is used;
                    // otherwise it is the advertisement PageConfig's theme, which can itself be
                    // null when no ad player theme is linked. getFeatureAdvertisement rebuilds
                    // that PageConfig on each call.
                    playerControlConfig.adTheme = if (getFeatureAdvertisement() != null) {
                        getFeatureAdvertisement()?.theme
                    } else {
                        ThemeEngine.getInstance().getStaticPageTheme("default_page")
                    }
                    return playerControlConfig
                }
            }

            return null
        }

        /**
         * function to get cast player config from contentful
         */
        fun getCastConfiguration(): PlayerConfiguration {
            // Reads the same first featurePlayer entry as getPlayerConfiguration but only the
            // concurrency limit, the casting and pip flags and the first castConfigControls link.
            // Always returns a PlayerConfiguration, with defaults when the feature is missing or
            // empty.
            val playerConfiguration = PlayerConfiguration()
            getFeature("featurePlayer")?.let {
                if (it.isNotEmpty()) {
                    val fields = it[0].fields
                    if (fields?.maxConcurrentPlayback != null) {
                        playerConfiguration.maxConcurrentPlayback =
                            it[0].fields.maxConcurrentPlayback
                    }
                    playerConfiguration.setAllowCasting(it[0].fields?.hasAllowCasting()!!)
                    playerConfiguration.portraitPlayerEnabled = it[0].fields?.hasPortraitPlayerEnabled()!!
                    playerConfiguration.pipPlayerEnabled = it[0].fields?.hasPipPlayerEnabled()!!
                    playerConfiguration.allowOutsidePip = it[0].fields?.hasAllowOutsidePip()!!

                    // Cast controls take the first raw link, without getFilteredItems, and are set
                    // only when that link resolves.
                    if (it[0].fields?.castConfigControls != null && it[0].fields.castConfigControls.size > 0) {
                        val playerControlConfig =
                            getPlayerControlConfigs(it[0].fields?.castConfigControls?.get(
                                0)!!.sys.id)
                        if (playerControlConfig != null) {
                            playerConfiguration.setcastConfigControl(playerControlConfig)
                        }
                    }
                }
            }
            return playerConfiguration
        }

        /**
         * Returns null unless featureDownloads has an entry, and only the first one is read.
         */
        fun getDownloadConfiguration(): ScreenConfig2? {
            getFeature("featureDownloads")?.let {
                if (it.isNotEmpty()) {
                    val screenConfig = ScreenConfig2()
                    // Download settings land in generically named ScreenConfig2 slots:
                    // maxDownloadValidity → width, maxDownloadExpiredVisibility → height,
                    // maxDownloads → count, maxConcurrentDownloads → limit, and the storage,
                    // video, audio and subtitle selection flags → enableBack, enableNext,
                    // enableSort, enableSearch.
                    screenConfig.width = it[0].fields?.maxDownloadValidity!!
                    screenConfig.height = it[0].fields?.maxDownloadExpiredVisibility
                    screenConfig.count = it[0].fields?.maxDownloads!!
                    screenConfig.limit = it[0].fields?.maxConcurrentDownloads!!
                    screenConfig.enableBack = it[0].fields?.allowStorageSelection!!
                    screenConfig.enableNext = it[0].fields?.allowVideoTrackSelection!!
                    screenConfig.enableSort = it[0].fields?.allowAudioTrackSelection!!
                    screenConfig.enableSearch = it[0].fields?.allowSubtitleTrackSelection
                    // The bitrate limits, the selection mode and the list filter go to label, key,
                    // title and subtitle in that order.
                    screenConfig.label = it[0].fields?.maxDownloadBitrate
                    screenConfig.key = it[0].fields?.minDownloadBitrate
                    screenConfig.title = it[0].fields?.bitrateSelectionMode
                    screenConfig.subtitle = it[0].fields?.downloadListFilter

                    // Only the first theme link is resolved, paired with the static default_page
                    // theme.
                    val firstFilteredItem = CreateApp.instance?.contentfulData?.getFilteredItem(it[0].fields?.theme)

                    val theme =
                        CreateApp.instance?.contentfulData?.getTheme(firstFilteredItem?.sys?.id, ThemeEngine.getInstance().getStaticPageTheme("default_page"))
                    screenConfig.theme = theme

                    return screenConfig
                }
            }
            return null
        }

        /**
         * A computed property: each read rebuilds the FilterSection from featureIntro and returns
         * null when the feature is missing or empty, so two reads never return the same instance.
         */
        val featureIntro: FilterSection? get() {
            val filterSection = FilterSection()
            getFeature("featureIntro")?.let {
                if (it.isNotEmpty()) {
                    val fields = it[0].fields
                    filterSection.name = fields.name
                    filterSection.filter = fields.filter
                    // introContent items are stored as getFilteredItems returns them, without
                    // resolving each one again by ID.
                    filterSection.items =
                        CreateApp.instance?.contentfulData?.getFilteredItems(fields.introContent)
                    // allowSkip → collapsed, allowBackNavigation → visible, showProgressIndicator
                    // → loading, showStrategy → tags, and, further down, showIntro → searchQuery.
                    filterSection.collapsed = fields.allowSkip
                    filterSection.visible = fields.allowBackNavigation
                    filterSection.loading = fields.showProgressIndicator
                    filterSection.tags = fields.showStrategy

                    val firstFilteredItem =
                        CreateApp.instance?.contentfulData?.getFilteredItem(fields?.theme)
                    filterSection.theme = CreateApp.instance?.contentfulData?.getTheme(
                        firstFilteredItem?.sys?.id,
                        ThemeEngine.getInstance().getStaticPageTheme("default_page")
                    )
                    filterSection.searchQuery = fields.showIntro
                    return filterSection
                }
            }
            return null
        }

        /**
         * Always returns AppSettings; error configurations are set only when the filtered list is
         * non-empty, and the theme comes from the first theme link with default_page.
         */
        fun getFeatureSupport(): AppSettings {
            val appSettings = AppSettings()
            getFeature("featureSupport")?.let {
                if (it.isNotEmpty()) {
                    val fields = it[0].fields
                    CreateApp.instance?.contentfulData?.getFilteredItems(fields.errorConfiguration)
                        ?.let { filteredErrorConfigurations ->
                            if (filteredErrorConfigurations.isNotEmpty()) {
                                appSettings.errorConfigurations =
                                    getErrorConfigurations(filteredErrorConfigurations)
                            }
                        }

                    val filteredItem =
                        CreateApp.instance?.contentfulData?.getFilteredItem(fields?.theme)

                    val theme =
                        CreateApp.instance?.contentfulData?.getTheme(filteredItem?.sys?.id, ThemeEngine.getInstance().getStaticPageTheme("default_page"))
                    appSettings.theme = theme

                    // logLevel is stored as supportedLanguages, and faqLink as version.
                    appSettings.supportedLanguages = fields.logLevel
                    appSettings.version = fields.faqLink
                }
            }
            return appSettings
        }

        /**
         * Always returns ProfileSettings, keeping defaults when featureProfileManagement is
         * missing or empty; only the first entry is read.
         */
        fun getFeatureProfileManagement(): ProfileSettings {
            val profileSettings = ProfileSettings()
            getFeature("featureProfileManagement")?.let {
                if (it.isNotEmpty()) {
                    val fields = it[0].fields
                    profileSettings.maximumProfiles = fields?.maximumProfiles
                    profileSettings.requireKidsPin = fields?.requireKidsPin
                    profileSettings.requireLoginToResetPin = fields?.requireLoginToResetPin
                    profileSettings.setAvatars(fields?.avatars)
                    profileSettings.profileNameMaxChars = fields?.profileNameMaxChars
                    profileSettings.profileNameMinChars = fields?.profileNameMinChars
                    profileSettings.profileNameRegex = fields?.profileNameValidationRegex
                    profileSettings.enableKidsMode = fields?.enableKidsMode
                    profileSettings.enablePushNotification = fields?.enablePushNotification
                    profileSettings.inCorrectPinRetryCount = fields?.inCorrectPinRetryCount
                    profileSettings.showSelectionOnStart = fields?.showSelectionOnStart

                    // Profile configurations are set only when the filtered list has entries; the
                    // lambda parameter holds those filtered profile entries.
                    CreateApp.instance?.contentfulData?.getFilteredItems(fields?.profileConfig)
                        ?.let { filteredErrorConfigurations ->
                            if (filteredErrorConfigurations.isNotEmpty()) {
                                profileSettings.profileConfig =
                                    getProfileConfig(filteredErrorConfigurations)
                            }

                        }

                    // Each theme uses the first link of its list: themeProfileList →
                    // profileListTheme and themeProfileDetails → primaryTheme with default_page,
                    // themProfilePopup → accentTheme with default_popup.
                    profileSettings.profileListTheme =
                        CreateApp.instance?.contentfulData?.getTheme(fields?.themeProfileList?.get(0)?.sys?.id,
                            ThemeEngine.getInstance().getStaticPageTheme("default_page"))

                    profileSettings.accentTheme =
                        CreateApp.instance?.contentfulData?.getTheme(fields?.themProfilePopup?.get(0)?.sys?.id,
                            ThemeEngine.getInstance().getStaticPageTheme("default_popup"))

                    profileSettings.primaryTheme =
                        CreateApp.instance?.contentfulData?.getTheme(fields?.themeProfileDetails?.get(0)?.sys?.id,
                            ThemeEngine.getInstance().getStaticPageTheme("default_page"))
                }
            }
            return profileSettings
        }

        /**
         * True when any of enableKidsMode, avatars or maximumProfiles ended up non-null; each call
         * builds a full ProfileSettings, theme lookups included, to read these three values.
         */
        fun isFeatureProfileManagementAvailable(): Boolean {
            val featureProfileManagement = getFeatureProfileManagement()

            return featureProfileManagement.enableKidsMode != null ||
                featureProfileManagement.avatars != null ||
                featureProfileManagement.maximumProfiles != null
        }

        /**
         * Always returns a SectionGroup: name becomes heading and analyticsIntegrations becomes
         * sections, or defaults remain when the feature is missing or empty.
         */
        fun getFeatureAnalytics(): SectionGroup {
            val sectionGroup = SectionGroup()
            getFeature("featureAnalytics")?.let {
                if (it.isNotEmpty()) {
                    val fields = it[0].fields
                    sectionGroup.heading = fields.name
                    sectionGroup.sections = fields.analyticsIntegrations
                }
            }

            return sectionGroup
        }

        /**
         * Returns null when featureAdvertisement is missing or empty; otherwise a PageConfig is
         * built from the first entry, with name as title and supportedAdTypes as pageId.
         */
        fun getFeatureAdvertisement(): PageConfig? {
            val featureAdvertisement = getFeature(
                "featureAdvertisement") ?: return null
            featureAdvertisement.firstOrNull()?.let { feature ->
                val pageConfig = PageConfig()
                pageConfig.title = feature.fields?.name
                val items = feature.fields?.overrideAdUrls
                if (items != null) {
                    // Each overrideAdUrls link is resolved by ID; the branch yields the item or
                    // null, and mapNotNull drops the nulls, so items can be shorter than the
                    // links, e.g. three links with an unknown middle one give two items. A missing
                    // link list sets items to null rather than an empty list.
                    val mutableList = items.mapNotNull { item ->
                        val currentItem = CreateApp.instance?.contentfulData?.getItem(item.sys.id)
                        if (currentItem != null) {
                            return@mapNotNull currentItem
                        } else {
                            return@mapNotNull null
                        }
                    }.toCollection(ArrayList())
                    pageConfig.items = mutableList
                } else {
                    pageConfig.items = null
                }
                pageConfig.pageId = feature.fields?.supportedAdTypes
                val advertisementData = feature.fields?.advertisementData
                // The advertisement data's filtered entry fills a TextBlock: baseUrl → subtitle,
                // networkId → caption, customerId → description, adParams → title. A missing
                // advertisementData leaves labels null, while an unresolved entry still gives a
                // TextBlock with null fields.
                val textBlock = advertisementData?.let { advertisementDataEntry ->
                    val filteredItem = CreateApp.instance?.contentfulData?.getFilteredItem(advertisementDataEntry)
                    val textBlock = TextBlock()
                    textBlock.subtitle = filteredItem?.fields?.baseUrl
                    textBlock.caption = filteredItem?.fields?.networkId
                    textBlock.description = filteredItem?.fields?.customerId
                    textBlock.title = filteredItem?.fields?.adParams
                    textBlock
                }
                pageConfig.labels = textBlock
                // themeModel stays null unless adPlayerTheme is set; its filtered ID can still be
                // null, in which case getTheme gets null together with the default_page theme.
                var themeModel: Theme? = null
                feature.fields?.adPlayerTheme?.let { adPlayerTheme ->
                    val filteredItem = CreateApp.instance?.contentfulData?.getFilteredItem(adPlayerTheme)
                    themeModel = CreateApp.instance?.contentfulData?.getTheme(filteredItem?.sys?.id, ThemeEngine.getInstance().getStaticPageTheme("default_page"))
                }
                pageConfig.theme = themeModel
                return pageConfig
            }
            return null
        }

        /**
         * Always returns FeatureEpg from the first featureEpg entry, or defaults when it is
         * missing or empty; like the catalog getter, it ends by clearing contentfulData.mediaType
         * on every call.
         */
        fun getFeatureEpg(): FeatureEpg {
            val featureEpg = FeatureEpg()
            getFeature("featureEpg")?.let {
                if (it.isNotEmpty()) {
                    val fields = it[0].fields
                    featureEpg.autoPlayback = fields.autoPlayback
                    featureEpg.prefetchData = fields.prefetchData
                    featureEpg.showGuideButton = fields.showGuideButton
                    // Day counts, hour windows and intervals are copied as they are, nulls
                    // included.
                    featureEpg.numberOfUpNextDay = fields.numberOfUpNextDay
                    featureEpg.numberOfPreviousDay = fields.numberOfPreviousDay
                    featureEpg.upNextHours = fields.upNextHours
                    featureEpg.previousHours = fields.previousHours
                    featureEpg.channelRefreshInterval = fields.channelRefreshInterval
                    featureEpg.geoBlockInterval = fields.geoBlockInterval
                    featureEpg.channelSectionExpanded = fields.channelSectionExpanded
                    featureEpg.showNoContentError = fields.isShowNoContentError
                    featureEpg.noContentErrorBuffer = fields.noContentErrorBuffer

                    // Tabs come from getDetailsMenu, and the theme from the first theme link with
                    // default_page.
                    val detailsMenu = CreateApp.instance?.contentfulData?.getDetailsMenu(fields.tabs)
                    featureEpg.tabs = detailsMenu

                    val filteredItem = CreateApp.instance?.contentfulData?.getFilteredItem(fields?.theme)

                    val theme = CreateApp.instance?.contentfulData?.getTheme(filteredItem?.sys?.id, ThemeEngine.getInstance().getStaticPageTheme("default_page"))
                    featureEpg.theme = theme
                }
            }
            CreateApp.instance?.contentfulData?.mediaType = null
            return featureEpg
        }

        /**
         * function to get channel guid from page id
         */
        fun getChannelGuidFromPageId(pageExtId: String?): String? {
            // Gets the page's first component through getListingComponent and returns its
            // playlist's dataUrl, or null at any missing step.
            val pageComponent = getListingComponent(pageExtId)
            return pageComponent?.playlist?.dataUrl
        }

        /**
         * function to get listing component
         */
        fun getListingComponent(pageExtId: String?): PageComponent? {
            // Looks up the page by its ID string and returns the first component; a null ID, a
            // missing page or an empty component list gives null.
            if (pageExtId != null) {
                val page = CreateApp.instance?.contentfulData?.getPage(pageExtId)
                if (page?.pageComponents != null && page.pageComponents?.size!! > 0) {
                    return page.pageComponents!![0]
                }
            }
            return null
        }

        /**
         * Looks up featureSubscription through getItems directly, not through getFeature or the
         * root application entry. The result is svod when the list is null or empty, and also when
         * the first entry exists but its subscriptionMode is null, because the let then yields
         * null and the elvis supplies svod. Otherwise the stored mode is returned as it is.
         */
        fun getAppSubscriptionMode(): String {
            return CreateApp.instance?.contentfulData?.getItems("featureSubscription")?.let {
                if (it.isNotEmpty()) it[0].fields?.subscriptionMode else "svod"
            }
                ?: "svod"
        }

        /**
         * function to check if current subscription mode is anonymous mode
         */
        fun isAnonymousSubscriptionApp(): Boolean =
            getAppSubscriptionMode() == "anonymous"

        /**
         * function to clear local account details response
         */
        fun clearAccountDetailsResponse() {
            // Only the in-memory cache is cleared, so the next read of accountDetailsResponse
            // loads it from preferences again; hasSubscriptionTypeInList is the only reader of
            // this cache.
            accountDetailsResponse = null
        }

        /**
         * function to check if current user subscription source is in the given list
         * @param userSource List<String> ( list of allowed sources )
         */
        fun hasUserSourceInList(userSource: List<String?>): Boolean {
            // Reads account details through a new AppPreferences, not the cached field, and
            // returns false at once for a null or empty source. Otherwise entries are compared
            // ignoring case, and a null entry never matches a non-null source; e.g. source web
            // with list [null, Web] returns true on the second entry.
            val accountDetails = AppPreferences().accountDetails
            val userSourceValue = accountDetails?.subscription?.source
            Logger.e("userSourceValue from local$userSourceValue")
            if (userSourceValue == null || userSourceValue == "") {
                return false
            } else {
                for (i in userSource.indices) {
                    if (userSource[i].equals(userSourceValue, ignoreCase = true)) {
                        return true
                    }
                }
            }
            return false
        }

        /**
         * function is use to check current account details response age value in age list or not
         * @param age Int ( current age of user)
         * @param ageList List<String> ( list of age in string format like for all=> (all , 0-100) , for specific age (0-10,24-45) or (0,45) etc )
         */
        fun hasAgeInList(age: Int, ageList: List<String>): Boolean {
            // Entries are checked in order, and the first hit returns true, with all in any case
            // always matching. Other entries are split on '-', and the first two parts form an
            // inclusive range, so 0-10-20 checks 0 to 10. A part that isn't a plain integer, as
            // with spaces or a leading minus, throws and the entry is skipped; an entry without
            // '-', such as 45 or 0,45, is skipped too. Example: age 30 with [0-10, 24-45] matches
            // the second entry. An empty list returns false.
            ageList.forEach {
                if (("all".equals(it, ignoreCase = true))) {
                    return true
                } else {
                    try {
                        val ageRange = it.split("-")
                        if (ageRange.size > 1) {
                            val startAge = ageRange[0].toInt()
                            val endAge = ageRange[1].toInt()
                            if (startAge <= age && age <= endAge)
                                return true
                        }
                    } catch (e: Exception) {
                        // do nothing
                    }
                }
            }

            return false
        }

        /**
         * function is use to check current account details response subscription type value in subscription type list or not
         * @param subscriptionTypeList List<String> ( list of allowed subscription types )
         */
        fun hasSubscriptionTypeInList(subscriptionTypeList: List<String?>): Boolean {
            // Uses the cached accountDetailsResponse, whose subscriptionType counts only if it
            // isn't blank. A null or blank value falls back to subscribed when data collection is
            // allowed and the user is logged in, registered when the user is only logged in, and
            // anonymous otherwise. The takeIf tests the trimmed value but keeps the original, so a
            // padded type is compared with its spaces.
            val accountDetails = accountDetailsResponse
            val subscriptionType: String =
                accountDetails?.subscription?.subscriptionType.takeIf { it?.trim()?.isEmpty() == false }
                    ?: if (CreateApp.isDataCollectionAllowed && CreateApp.isLoggedIn()) {
                        "subscribed"
                    } else if (CreateApp.isLoggedIn()) {
                        "registered"
                    } else {
                        "anonymous"
                    }
            Logger.e("subscription type from local" + subscriptionType)
            if (subscriptionType == "") {
                return false
            } else {
                // Logged-in users need a case-insensitive match on the type, while logged-out
                // users match only when the list holds anonymous, whatever the type above.
                // Example: logged out with [registered, ANONYMOUS] returns true on the second
                // entry; logged in with stored type Premium and [premium] returns true.
                for (i in subscriptionTypeList.indices) {
                    if (CreateApp.isLoggedIn()) {
                        if (subscriptionTypeList[i].equals(subscriptionType, ignoreCase = true)) {
                            return true
                        }
                    } else {
                        if (subscriptionTypeList[i].equals("anonymous", ignoreCase = true)) {
                            return true
                        }
                    }
                }
            }
            return false
        }

        /**
         * function is use to check current account details customer type value in user type list or not
         * @param userTypeList List<String> ( list of allowed customer types )
         */
        fun hasUserTypeInList(userTypeList: List<String?>): Boolean {
            // Same shape as hasUserSourceInList but on customerType: a fresh preferences read,
            // false for null or empty, then a case-insensitive match in which null entries never
            // match.
            val accountDetails = AppPreferences().accountDetails
            val userType = accountDetails?.subscription?.customerType
            Logger.e("user type from local$userType")
            if (userType == null || userType == "") {
                return false
            } else {
                for (i in userTypeList.indices) {
                    if (userTypeList[i].equals(userType, ignoreCase = true)) {
                        return true
                    }
                }
            }
            return false
        }

        /**
         * Scans every featureUserManagement entry whose loginMethods contains method; entries with
         * null loginMethods are skipped, because the safe call yields null, not true. All matches
         * are collected, but each match overwrites filteredAuthConfigurations, so auth
         * configurations come from the last match while every other field comes from the first.
         * Nothing is copied unless some entry matched and the last match's filtered auth list is
         * non-empty, and the AppConfig otherwise keeps its defaults.
         */
        fun getFeatureUserManagementWithMethod(method: String?): AppConfig {
            val appConfig = AppConfig()
            val featureUserManagement = getFeature("featureUserManagement")
            // Starts as an empty list so that, with no match, the check below fails and no fields
            // are copied.
            var filteredAuthConfigurations: MutableList<Item>? = mutableListOf()
            val filterAppConfig = mutableListOf<Item>()
            if (featureUserManagement != null) {
                for (appConfigItem in featureUserManagement) {
                    if (appConfigItem.fields.loginMethods?.contains(method) == true) {
                        filterAppConfig.add(appConfigItem)
                        filteredAuthConfigurations = CreateApp.instance?.contentfulData?.getFilteredItems(appConfigItem.fields.authConfigurations)
                    }
                }
            }

            if (filteredAuthConfigurations != null && filteredAuthConfigurations.isNotEmpty() && filterAppConfig.isNotEmpty()) {
                if (filteredAuthConfigurations.isNotEmpty()) {
                    appConfig.authConfigurations = getAuthConfigurations(filteredAuthConfigurations)
                }
                // Compared with getFeatureUserManagement, this path leaves autoLogin,
                // premiumAccess, menuIndex, userType and all themes unset.
                appConfig.authProviders = filterAppConfig[0].fields.registrationMethods
                appConfig.expiryPolicy = filterAppConfig[0].fields.showLoginPopup
                appConfig.socialProviders = filterAppConfig[0].fields.loginMethods
                appConfig.maxUsernameLength = filterAppConfig[0].fields.firstNameMaxChars
                appConfig.minUsernameLength = filterAppConfig[0].fields.firstNameMinChars
                appConfig.maxPasswordLength = filterAppConfig[0].fields.lastNameMaxChars
                appConfig.minDigitCount = filterAppConfig[0].fields.lastNameMinChars
                appConfig.minPasswordLength = filterAppConfig[0].fields.minPasswordChars
                appConfig.maxNameLength = filterAppConfig[0].fields.maxPasswordChars
                appConfig.pageSize = filterAppConfig[0].fields.ageMinimumYears
                appConfig.maxAge = filterAppConfig[0].fields.ageMaxYears
                appConfig.minBirthDate = filterAppConfig[0].fields.dobPickerMinimumDate
                appConfig.maxBirthDate = filterAppConfig[0].fields.dobPickerMaxDate
                appConfig.dateFormat = filterAppConfig[0].fields.dobDisplayFormat
                appConfig.usernamePattern = filterAppConfig[0].fields.firstNameValidationRegex
                appConfig.displayNamePattern = filterAppConfig[0].fields.lastNameValidationRegex
                appConfig.emailPattern = filterAppConfig[0].fields.emailValidationRegex
                appConfig.passwordPattern = filterAppConfig[0].fields.passwordRegex
                appConfig.genders = filterAppConfig[0].fields.genderList
                appConfig.guestAllowed = filterAppConfig[0].fields.allowRegistrationWithoutTosAgreement
                appConfig.socialLoginEnabled = filterAppConfig[0].fields.allowRegistrationWithoutPrivacyAgreement
                appConfig.mpxEnabled = filterAppConfig[0].fields.allowProfileInfoSkipping
                appConfig.baseUrl = filterAppConfig[0].fields.resetPasswordHost
                appConfig.cognitoEnabled = filterAppConfig[0].fields.allowPasswordReveal
            }

            return appConfig
        }

        /**
         * Reads only the first featureUserManagement entry, regardless of login method, and always
         * returns an AppConfig, with defaults when the feature is missing or empty.
         */
        fun getFeatureUserManagement(): AppConfig {
            val appConfig = AppConfig()
            getFeature("featureUserManagement")?.let {
                if (it.isNotEmpty()) {
                    val fields = it[0].fields
                    CreateApp.instance?.contentfulData?.getFilteredItems(fields.authConfigurations)
                        ?.let { filteredAuthConfigurations ->
                            if (filteredAuthConfigurations.isNotEmpty()) {
                                appConfig.authConfigurations = getAuthConfigurations(filteredAuthConfigurations)
                            }
                        }
                    // Registration and validation fields map onto AppConfig names that differ from
                    // theirs, e.g. lastNameMaxChars → maxPasswordLength, lastNameMinChars →
                    // minDigitCount, maxPasswordChars → maxNameLength, ageMinimumYears → pageSize;
                    // getFeatureUserManagementWithMethod uses the same pairings.
                    appConfig.authProviders = fields.registrationMethods
                    appConfig.expiryPolicy = fields.showLoginPopup
                    appConfig.socialProviders = fields.loginMethods
                    appConfig.maxUsernameLength = fields.firstNameMaxChars
                    appConfig.minUsernameLength = fields.firstNameMinChars
                    appConfig.maxPasswordLength = fields.lastNameMaxChars
                    appConfig.minDigitCount = fields.lastNameMinChars
                    appConfig.minPasswordLength = fields.minPasswordChars
                    appConfig.maxNameLength = fields.maxPasswordChars
                    appConfig.pageSize = fields.ageMinimumYears
                    appConfig.maxAge = fields.ageMaxYears
                    appConfig.minBirthDate = fields.dobPickerMinimumDate
                    appConfig.maxBirthDate = fields.dobPickerMaxDate
                    appConfig.dateFormat = fields.dobDisplayFormat
                    // emailVerification → autoLogin is set only by this method.
                    appConfig.autoLogin = fields.emailVerification
                    appConfig.usernamePattern = fields.firstNameValidationRegex
                    appConfig.displayNamePattern = fields.lastNameValidationRegex
                    appConfig.emailPattern = fields.emailValidationRegex
                    appConfig.passwordPattern = fields.passwordRegex
                    appConfig.genders = fields.genderList
                    appConfig.guestAllowed = fields.allowRegistrationWithoutTosAgreement
                    appConfig.socialLoginEnabled = fields.allowRegistrationWithoutPrivacyAgreement
                    appConfig.mpxEnabled = fields.allowProfileInfoSkipping
                    appConfig.baseUrl = fields.resetPasswordHost
                    appConfig.cognitoEnabled = fields.allowPasswordReveal
                    // These three are also set only here: showDeleteAccountButton → premiumAccess,
                    // accountDeletePeriod → menuIndex, userStatus → userType.
                    appConfig.premiumAccess = fields.showDeleteAccountButton
                    appConfig.menuIndex = fields.accountDeletePeriod
                    appConfig.userType = fields.userStatus

                    // Five theme links are each resolved from their first filtered entry with
                    // default_page: loginTheme → headerTheme, profileTheme → footerTheme,
                    // registrationTheme → lightTheme, resetPasswordTheme → darkTheme, theme →
                    // theme.
                    val loginTheme =
                        CreateApp.instance?.contentfulData?.getFilteredItem(fields?.loginTheme)

                    val theme =
                        CreateApp.instance?.contentfulData?.getTheme(loginTheme?.sys?.id, ThemeEngine.getInstance().getStaticPageTheme("default_page"))
                    appConfig.headerTheme = theme

                    val profileTheme =
                        CreateApp.instance?.contentfulData?.getFilteredItem(fields?.profileTheme)

                    val resolvedProfileTheme =
                        CreateApp.instance?.contentfulData?.getTheme(profileTheme?.sys?.id, ThemeEngine.getInstance().getStaticPageTheme("default_page"))
                    appConfig.footerTheme = resolvedProfileTheme

                    val registrationTheme =
                        CreateApp.instance?.contentfulData?.getFilteredItem(fields?.registrationTheme)

                    val resolvedRegistrationTheme =
                        CreateApp.instance?.contentfulData?.getTheme(registrationTheme?.sys?.id, ThemeEngine.getInstance().getStaticPageTheme("default_page"))
                    appConfig.lightTheme = resolvedRegistrationTheme

                    val resetPasswordTheme =
                        CreateApp.instance?.contentfulData?.getFilteredItem(fields?.resetPasswordTheme)

                    val resolvedResetPasswordTheme =
                        CreateApp.instance?.contentfulData?.getTheme(resetPasswordTheme?.sys?.id, ThemeEngine.getInstance().getStaticPageTheme("default_page"))
                    appConfig.darkTheme = resolvedResetPasswordTheme

                    val pageTheme =
                        CreateApp.instance?.contentfulData?.getFilteredItem(fields?.theme)
                    appConfig.theme =
                        CreateApp.instance?.contentfulData?.getTheme(pageTheme?.sys?.id, ThemeEngine.getInstance().getStaticPageTheme("default_page"))
                }
            }

            return appConfig
        }

        /**
         * Returns null unless the root entry links a base configuration that filters to at least
         * one entry, and only the first is read. The BaseConfiguration is created up front but
         * returned only from inside the let, by a non-local return.
         */
        fun getBaseConfiguration(): BaseConfiguration? {
            val baseConfiguration = BaseConfiguration()
            getApplication()?.fields?.baseConfiguration?.let { _ ->
                CreateApp.instance?.contentfulData?.getFilteredItems(getApplication()?.fields?.baseConfiguration)
                    ?.let {
                        if (it.isNotEmpty()) {
                            baseConfiguration.name = it[0].fields?.name
                            baseConfiguration.baseApiUrl = it[0].fields?.baseApiUrl
                            // maintenanceConfig is passed as the raw field, and
                            // getMaintenanceConfig does the filtering.
                            baseConfiguration.maintenanceConfig = getMaintenanceConfig(it[0].fields.maintenanceConfig)
                            baseConfiguration.allowedTimeDifference = it[0].fields?.allowedTimeDifference
                            baseConfiguration.configUpdateAppBackgroundDuration = it[0].fields?.configUpdateAppBackgroundDuration
                            baseConfiguration.baseArticleUrl = it[0].fields?.baseArticleUrl
                            baseConfiguration.appDomainUrl = it[0].fields?.appDomainUrl
                            baseConfiguration.sessionInactivityDuration = it[0].fields?.sessionInactivityDuration
                            return baseConfiguration
                        }
                    }
            }

            return null
        }

        /**
         * Always returns a MaintenanceConfiguration; only the single entry from getFilteredItem is
         * used, and when that is null every field keeps its default.
         */
        private fun getMaintenanceConfig(items: MutableList<Item>): MaintenanceConfiguration {
            val it = CreateApp.instance?.contentfulData?.getFilteredItem(items)
            return MaintenanceConfiguration().apply {
                if (it != null) {
                    name = it.fields?.name
                    showForceUpdate = it.fields?.showForceUpdate
                    minimumBuildNumber = it.fields?.minimumBuildNumber!!
                    forceUpdateMessage = it.fields?.forceUpdateMessage
                    forceUpdateUrl = it.fields?.forceUpdateUrl
                    showMaintenanceMessage = it.fields?.showMaintenanceMessage
                    maintenanceMessage = it.fields?.maintenanceMessage
                }
            }
        }

        /**
         * Returns the isGenreByLabel value of the first featureCatalog entry as copied by
         * getFeatureCatalog, or the ScreenConfig default when the feature is missing or empty.
         */
        fun isLabelGenreEnable(): Boolean {
            // Each call builds the whole catalog config, and so also clears mediaType.
            return getFeatureCatalog().genreByLabel
        }
    }
}
