/*
 * Stand-in server part: stands in for the app configuration service (ContentfulApi's
 * https://config.example/config/v2/entries) and the AppConfigRest configuration file. It answers
 * in the content-delivery shape the configuration models read: {"items": [entries], "includes":
 * {"Entry": [], "Asset": [...]}}, each entry {"sys": {"id", "contentType": {"sys": {"id"}}},
 * "fields": {...}}, entries joined by links {"sys": {"type": "Link", "linkType": "Entry", "id"}}.
 * The entries are the application item (its fixed id), its base configuration (whose baseApiUrl
 * is the platform API that MpxApi, PlayerApi and RestFunctions use), the features, pages and their
 * components, menu, graphics, languages and translated messages for the requested locale.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

import static stubs.server.StubServer.GSON;
import static stubs.server.StubServer.object;

final class ConfigApi {
    /** The platform API base the configuration hands out (MpxApi, PlayerApi, RestFunctions). */
    static final String PLATFORM_BASE = "https://mpx-api.example/v1/";
    static final String APPLICATION_ID = "7kOKcw9FlPrcCzy7mkdxyc";

    private final StubServer server;

    ConfigApi(StubServer server) {
        this.server = server;
    }

    StubServer.Response handle(StubServer.Request r) {
        String path = r.path.replaceAll("/+$", "");
        if (path.matches("/config(/v\\d+)?/entries")) {
            server.count("config", 1);
            if (!"android".equalsIgnoreCase(r.param("platform", "android"))) {
                return StubServer.Response.json(400, object("error", "unsupported platform"));
            }
            return StubServer.Response.json(entries(r.param("locale", "en-US"), r.param("deviceCategory", "mobile")));
        }
        if (path.matches("/config(/v\\d+)?/app(\\.json)?")) {
            return StubServer.Response.json(appConfig());
        }
        return null;
    }

    /** AppConfigRest's untyped configuration file. */
    private JsonObject appConfig() {
        return object("baseUrl", PLATFORM_BASE, "guestAllowed", true, "mpxEnabled", true, "cognitoEnabled", false,
                "socialLoginEnabled", false, "pageSize", 20, "minPasswordLength", 6, "maxPasswordLength", 32,
                "authProviders", new String[]{"mpx"}, "genders", GSON.toJsonTree(new Object[]{
                        object("key", "male", "value", "Male"), object("key", "female", "value", "Female")}));
    }

    private JsonObject entries(String locale, String deviceCategory) {
        boolean arabic = locale.toLowerCase(Locale.ROOT).startsWith("ar");
        String contentLocale = arabic ? "ar" : "en-US";
        JsonArray items = new JsonArray();
        JsonArray assets = new JsonArray();

        items.add(entry(APPLICATION_ID, "application", "name", "Stand-in app", "baseUrl", PLATFORM_BASE,
                "features", links("fUserManagement", "fProfiles", "fCatalog", "fPlayer", "fSearch", "fEpg",
                        "fSupport", "fAnalytics", "fSubscription", "fAdvertisement", "fDownloads", "fRevenue"),
                "baseConfiguration", links("baseConfig"),
                "menu", links("menuMain"),
                "pages", links("pageHome", "pageMovies", "pageSeries", "pageLive", "pageSearch", "pageFavorites",
                        "pageSettings", "pageAccount", "pageLogin", "pageReels"),
                "graphics", links("gSplash", "gLogo"),
                "languages", languages(),
                "messages", messages(arabic)));
        items.add(entry("baseConfig", "baseConfiguration", "name", "base", "baseApiUrl", PLATFORM_BASE,
                "maintenanceConfig", links("maintenance"), "allowedTimeDifference", 300,
                "configUpdateAppBackgroundDuration", 3600, "baseArticleUrl", "https://www.media-portal.example/articles",
                "appDomainUrl", "https://www.media-portal.example", "sessionInactivityDuration", 1800));
        items.add(entry("maintenance", "maintenanceConfiguration", "name", "maintenance", "showForceUpdate", false,
                "minimumBuildNumber", 1, "forceUpdateMessage", "", "forceUpdateUrl", "https://play.google.com/store/apps",
                "showMaintenanceMessage", false, "maintenanceMessage", ""));

        items.add(entry("fUserManagement", "featureUserManagement", "name", "user management",
                "authConfigurations", links("authMpx"), "loginMethods", new String[]{"mpx"},
                "registrationMethods", new String[]{"mpx"}, "showLoginPopup", "false", "userType", new String[]{"registered"}, "userStatus", "registered",
                "loginMode", "OnDemand", "firstNameMinChars", 1, "firstNameMaxChars", 30, "lastNameMinChars", 1,
                "lastNameMaxChars", 30, "minPasswordChars", 6, "maxPasswordChars", 32, "ageMinimumYears", 13,
                "ageMaxYears", 100, "dobDisplayFormat", "dd/MM/yyyy", "emailValidationRegex", "[^@\\s]+@[^@\\s]+\\.[^@\\s]+",
                "passwordRegex", ".{6,32}", "firstNameValidationRegex", "[\\p{L} ]+", "lastNameValidationRegex", "[\\p{L} ]*",
                "allowPasswordReveal", true, "allowProfileInfoSkipping", true, "showDeleteAccountButton", true,
                "accountDeletePeriod", 30, "emailVerification", false, "resetPasswordHost", "https://www.media-portal.example/reset"));
        items.add(entry("authMpx", "authConfiguration", "identityProvider", "mpx", "accessTokenRefreshInterval", 3600,
                "logoutExtendPeriod", 2_592_000, "authorizeUrl", PLATFORM_BASE + "oauth/authorize", "authClientId", "stand-in-app",
                "redirectUri", "https://www.media-portal.example/auth/callback"));
        items.add(entry("fProfiles", "featureProfileManagement", "name", "profiles", "maximumProfiles", 5,
                "requireKidsPin", true, "requireLoginToResetPin", true, "profileNameMinChars", 1, "profileNameMaxChars", 20,
                "profiletNameValidationRegex", "[\\p{L}0-9 ]+", "enableKidsMode", true, "enablePushNotification", false,
                "inCorrectPinRetryCount", 3, "showSelectionOnStart", true, "alwaysShowProfileSelection", false,
                "avatars", "{\"avatars\":[\"" + image("avatar1") + "\",\"" + image("avatar2") + "\",\"" + image("avatar3") + "\"]}", "profileConfig", links("profileKids", "profileAdult")));
        for (int i = 1; i <= 3; i++) {
            items.add(entry("avatar" + i, "graphics", "preloadImage", false, "id", "avatar-" + i, "imageUrl", image("avatar-" + i), "width", 200, "height", 200));
        }
        items.add(entry("profileKids", "profileConfiguration", "name", "kids", "mandatoryPin", true, "playbackPin", false,
                "maxAge", 12, "ratingId", "G", "ratingLabel", "Kids", "ratingDescription", "For children"));
        items.add(entry("profileAdult", "profileConfiguration", "name", "adult", "mandatoryPin", false, "playbackPin", false,
                "maxAge", 99, "ratingId", "R", "ratingLabel", "Adults", "ratingDescription", "All content"));
        items.add(entry("fCatalog", "featureCatalog", "allowDownloading", true, "showTrailers", false, "allowFavoriting", true,
                "allowRating", true, "allowSharing", true, "showPlayAction", true, "collapseDescription", true,
                "shareURL", "https://www.media-portal.example/watch/", "maxCollapsedLines", 3, "showItemTopLabel", true,
                "movieMetadata", new String[]{"title", "description", "duration", "year", "genre", "parentalRating", "qualityIndicator"},
                "seriesMetadata", new String[]{"title", "description", "year", "genre", "episodeCount"},
                "tab", links("tabCommentary", "tabStandings", "tabHeadToHead", "tabLineup", "tabStats")));
        // the details page's tabs: the match centre, shown on a match's page (tabType: the media types a tab is for)
        for (String[] t : new String[][]{{"tabCommentary", "commentary_details_tab", "Commentary", "التعليق"},
                {"tabStandings", "standings_details_tab", "Standings", "الترتيب"},
                {"tabHeadToHead", "head_to_head_details_tab", "Head to head", "المواجهات"},
                {"tabLineup", "lineup_details_tab", "Lineup", "التشكيلة"},
                {"tabStats", "stats_details_tab", "Match stats", "إحصائيات المباراة"}}) {
            items.add(entry(t[0], "menuItem", "title", arabic ? t[3] : t[2], "name", t[1], "identifierExt", t[1],
                    "tabType", new String[]{"match"}, "page", links("pageMatchCentre")));
        }
        page(items, "pageMatchCentre", "match_centre", arabic ? "مركز المباراة" : "Match centre");
        items.add(entry("fPlayer", "featurePlayer", "maxConcurrentPlayback", 2, "playFromLastPosition", true,
                "maxResumePercent", 95, "abrMode", "auto", "allowCasting", true));
        items.add(entry("fSearch", "featureSearch", "searchPage", links("pageSearch"), "enableSearchHistory", true,
                "enableSearchSuggestions", true, "maxSearchHistoryCount", 10, "maxSearchResultsCount", 50,
                "maxSearchSuggestionCount", 5, "minimumSearchQueryLength", 2, "maximumSearchQueryLength", 50,
                "searchResultTypeRatio", "16x9", "searchSuggestionTypeRatio", "16x9"));
        items.add(entry("fEpg", "featureEpg", "autoPlayback", false, "prefetchData", 1, "showGuideButton", true,
                "numberOfUpNextDay", 2, "numberOfPreviousDay", 2, "upNextHours", 24, "previousHours", 24,
                "channelRefreshInterval", 300, "geoBlockInterval", 600, "channelSectionExpanded", true,
                "tab", links("epgTabUpcoming", "epgTabCatchUp")));
        // the guide's details tabs: the programmes to come and those that can be watched again
        items.add(entry("epgTabUpcoming", "menuItem", "title", arabic ? "القادم" : "Upcoming", "identifierExt", "up_coming"));
        items.add(entry("epgTabCatchUp", "menuItem", "title", arabic ? "شاهد مجددا" : "Catch-up", "identifierExt", "catch_up"));
        items.add(entry("fSupport", "featureSupport", "logLevel", new String[]{"error"}, "faqLink", "https://qa.example/faq",
                "errorConfiguration", links("errGeneric", "errEntitlement", "errSignUpToWatch", "errAccessDownload")));
        // what a viewer with no paid plan sees on the menu's downloads entry (the button closes it)
        items.add(entry("errAccessDownload", "errorConfiguration", "name", "access_download", "type", "AccessDownload",
                "code", "ACCESS_DOWNLOAD", "title", arabic ? "التنزيلات لأصحاب الاشتراك" : "Downloads come with a plan",
                "description", arabic ? "اشترك لتنزيل العناوين ومشاهدتها دون اتصال." : "Subscribe to download titles and watch them offline.",
                "primaryActionLabel", arabic ? "حسنا" : "OK", "primaryActionType", "cancel"));
        // what a guest sees when a page offers something only a signed-in viewer can watch
        items.add(entry("errSignUpToWatch", "errorConfiguration", "name", "sign_up_to_watch", "type", "SignUpToWatch",
                "code", "SIGN_UP_TO_WATCH", "title", arabic ? "سجل الدخول للمشاهدة" : "Sign in to watch",
                "description", arabic ? "سجل الدخول أو أنشئ حسابا لمشاهدة هذا البرنامج." : "Sign in or create an account to watch this programme.",
                "primaryActionLabel", arabic ? "ليس الآن" : "Not now", "secondaryActionLabel", arabic ? "تسجيل الدخول" : "Sign in"));
        items.add(entry("errGeneric", "errorConfiguration", "name", "server_error", "type", "ServerError", "code", "SERVER_ERROR",
                "title", arabic ? "حدث خطأ" : "Something went wrong", "description",
                arabic ? "حاول مرة أخرى" : "Please try again."));
        items.add(entry("errEntitlement", "errorConfiguration", "name", "playback_entitlement", "type", "PlaybackEntitlement",
                "code", "403", "title", arabic ? "غير متاح" : "Not included in your plan", "description",
                arabic ? "اشترك لمشاهدة هذا العنوان" : "Subscribe to watch this title."));
        items.add(entry("fAnalytics", "featureAnalytics", "name", "analytics", "enabled", true));
        // advertisement: FreeWheel ad tags through IMA (the tag's service is not rebuilt: no ads play)
        items.add(entry("fAdvertisement", "featureAdvertisement", "name", "advertisement", "supportedadtypes", "FREE_WHEEL_ADS",
                "advertisementData", links("adFreeWheel")));
        items.add(entry("adFreeWheel", "advertisementData", "baseUrl", "https://ads.example/ad/g/1", "networkId", "42",
                "customerId", "stubs", "adParams", "{\"globalParams\":[{\"params\":[\"nw={network_id}\",\"caid={CONTENT_ID}\","
                        + "\"csid={cs_id}\",\"prof={prof_id}\"]}],\"keyValues\":[\"lang={profile_language}\"],"
                        + "\"profile_name\":[{\"csid\":\"stubs_android\",\"prof_value\":\"{network_id}:stubs_android\"}],"
                        + "\"slots\":[{\"params\":[\"slid=pre\",\"tpcl=PREROLL\"]}]}"));
        items.add(entry("fSubscription", "featureSubscription", "name", "subscription", "products", new String[]{"plan-monthly", "plan-yearly"}));
        // revenue: subscriptions (svod), so My Account lists the viewer's subscription and payment history
        items.add(entry("fRevenue", "featureRevenue", "name", "revenue", "revenueMode", new String[]{"svod"}));

        // pages and their components; each component's playlist names what the platform API lists
        page(items, "pageHome", "home", arabic ? "الرئيسية" : "Home",
                component(items, "cHero", "hero", "Featured", "listingParams", "type=series,movie"),
                component(items, "cContinue", "rail", arabic ? "تابع المشاهدة" : "Continue watching", "recentlyWatched", null),
                component(items, "cSeries", "rail", arabic ? "مسلسلات" : "Series", "listingParams", "type=series"),
                component(items, "cMovies", "rail", arabic ? "أفلام" : "Movies", "listingParams", "type=movie"),
                component(items, "cChannels", "rail", arabic ? "البث المباشر" : "Live", "listingParams", "type=channel"),
                component(items, "cReels", "rail", "Reels", "listingParams", "type=reel"),
                component(items, "cMatches", "rail", arabic ? "مباريات" : "Matches", "listingParams", "type=match"));
        page(items, "pageMovies", "movies", arabic ? "أفلام" : "Movies",
                component(items, "cMovieGrid", "grid", "Movies", "listingParams", "type=movie"));
        page(items, "pageSeries", "series", arabic ? "مسلسلات" : "Series",
                component(items, "cSeriesGrid", "grid", "Series", "listingParams", "type=series"));
        page(items, "pageLive", "epg", arabic ? "البث المباشر" : "Live",
                component(items, "cEpg", "epg", "Guide", "channels", null));
        page(items, "pageSearch", "search", arabic ? "بحث" : "Search",
                component(items, "component_search", "grid", "Results", "search", null),
                component(items, "component_search_suggestion", "rail", "Suggestions", "searchSuggestions", null),
                component(items, "component_search_history", "rail", "Recent searches", "recentSearch", null));
        page(items, "pageFavorites", "favorites", arabic ? "المفضلة" : "Favourites",
                component(items, "cFavourites", "grid", "Favourites", "favourites", null));
        // the reels page the reel screen opens (ReelScreenActivity looks the application's pages up by "reels")
        page(items, "pageReels", "reels", "Reels",
                component(items, "cReelsFeed", "reels", "Reels", "listingParams", "type=reel"));
        page(items, "pageSettings", "appsetting", arabic ? "الإعدادات" : "Settings");
        page(items, "pageAccount", "myaccount", arabic ? "حسابي" : "My account");
        page(items, "pageLogin", "login", arabic ? "تسجيل الدخول" : "Sign in");
        // the terms page the sign-up form links (a web page: its one component's playlist names the address)
        page(items, "pageTos", "tos_page", arabic ? "شروط الاستخدام" : "Terms of use",
                component(items, "cTos", "webview", "Terms of use", "https://www.media-portal.example/terms", null));

        // downloads: the feature's limits (validity in hours, expired visibility, counts) and the menu entry that opens the list
        items.add(entry("fDownloads", "featureDownloads", "name", "downloads", "maxDownloadValidity", 720,
                "maxDownloadExpiredVisibility", 168, "maxDownloads", 25, "maxConcurrentDownloads", 2,
                "allowStorageSelection", false, "allowVideoTrackSelection", false, "allowAudioTrackSelection", false,
                "allowSubtitleTrackSelection", false, "bitrateSelectionMode", "relative", "maxDownloadBitrate", "1", "minDownloadBitrate", "0.5"));
        page(items, "pageDownloads", "downloads", arabic ? "التنزيلات" : "Downloads");
        items.add(entry("menuDownloads", "menuItem", "title", arabic ? "التنزيلات" : "Downloads", "identifierExt", "downloads",
                "page", links("pageDownloads")));

        // the application's menu: bottom tabs for the first pages (the home screen's pager holds the first
        // four pages, in the menu's order), the rest behind the overflow item ("more"); an entry's
        // identifierExt names the case HomeActivity's menu handles (MenuPresenter.onMenuItemClick). The
        // entries come after the pages, so a page is still the first entry found under its identifierExt.
        menuItem(items, "menuHome", arabic ? "الرئيسية" : "Home", "menu_home", "pageHome");
        menuItem(items, "menuMovies", arabic ? "أفلام" : "Movies", "menu_movies", "pageMovies");
        menuItem(items, "menuSeries", arabic ? "مسلسلات" : "Series", "menu_series", "pageSeries");
        menuItem(items, "menuLive", arabic ? "البث المباشر" : "Live", "menu_live", "pageLive");
        menuItem(items, "menuTvGuide", arabic ? "دليل البرامج" : "TV guide", "page_tv_guide", "pageLive");
        menuItem(items, "menuSearch", arabic ? "بحث" : "Search", "search", "pageSearch");
        menuItem(items, "menuFavourites", arabic ? "المفضلة" : "Favourites", "favorites", "pageFavorites");
        menuItem(items, "menuAccount", arabic ? "حسابي" : "My account", "myaccount", "pageAccount");
        menuItem(items, "menuSettings", arabic ? "الإعدادات" : "Settings", "appsetting", "pageSettings");
        // a guest signs in through the "login" entry (the bottom tabs lock the side menu and its sign-in button)
        menuItem(items, "menuLogin", arabic ? "تسجيل الدخول" : "Sign in", "login", null);
        menuItem(items, "menuLogout", arabic ? "تسجيل الخروج" : "Sign out", "logout", null);
        menuItem(items, "menuMore", arabic ? "المزيد" : "More", "more", null);
        items.add(entry("menuMain", "menu", "name", "main", "menuStyle", "BottomTabs", "maxVisibleItems", 5,
                "overflowItem", ((JsonArray) links("menuMore")).get(0),
                "menuItems", links("menuHome", "menuMovies", "menuSeries", "menuLive", "menuLogin", "menuTvGuide", "menuSearch",
                        "menuFavourites", "menuDownloads", "menuAccount", "menuSettings", "menuLogout")));

        items.add(entry("gSplash", "graphics", "preloadImage", true, "id", "app_splash", "imageUrl", image("app_splash"), "width", 1080, "height", 1920));
        items.add(entry("gLogo", "graphics", "preloadImage", true, "id", "app_header_logo", "anchor", "center", "imageUrl", image("app_header_logo"), "width", 300, "height", 90));
        items.add(entry("langEn", "language", "locale", new String[]{"en-US"}, "name", "English", "code", "en"));
        items.add(entry("langAr", "language", "locale", new String[]{"ar"}, "name", "العربية", "code", "ar"));
        for (String id : new String[]{"app_splash", "app_header_logo"}) {
            assets.add(object("sys", object("id", "asset-" + id, "type", "Asset"),
                    "fields", object("title", id, "file", object("url", image(id), "contentType", "image/png",
                            "details", object("image", object("width", 512, "height", 512))))));
        }

        JsonObject out = object("sys", object("type", "Array"), "total", items.size(), "skip", 0, "limit", 1000,
                "contentLocale", contentLocale, "baseUrl", PLATFORM_BASE, "deviceCategory", deviceCategory);
        out.add("items", items);
        out.add("includes", object("Entry", new JsonArray(), "Asset", assets));
        return out;
    }

    private static String image(String name) {
        return "https://images.ctfassets.net/stubs/" + name + ".png";
    }

    private static void page(JsonArray items, String id, String identifier, String title, String... components) {
        items.add(entry(id, "page", "title", title, "identifierExt", identifier, "type", identifier, "showTitle", true,
                "showAppLogo", identifier.equals("home"), "components", links(components)));
    }

    private static void menuItem(JsonArray items, String id, String title, String identifier, String page) {
        items.add(page == null ? entry(id, "menuItem", "title", title, "identifierExt", identifier)
                : entry(id, "menuItem", "title", title, "identifierExt", identifier, "page", links(page)));
    }

    private static String component(JsonArray items, String id, String type, String title, String playlistType, String params) {
        items.add(entry(id + "List", "playlist", "type", playlistType, "params", params, "data", params, "apiPageSize", 20,
                "ratio", "16x9"));
        // the component's look: its layout, item size and kind (the hero row is the hero slider)
        items.add(entry(id + "Style", "componentStyle", "layoutType", type.equals("grid") ? "grid" : "horizontal_list",
                "itemSize", type.equals("hero") ? "fill_width" : "medium", "subType", type.equals("hero") ? "heroSlider" : playlistType,
                "showViewAll", type.equals("rail")));
        items.add(entry(id, "pageComponent", "title", title, "type", type, "identifierExt", id, "maxItems", 20,
                "playlist", ((JsonArray) links(id + "List")).get(0), "componentStyle", links(id + "Style")));
        return id;
    }

    private JsonArray messages(boolean arabic) {
        String[][] table = {
                {"label_favourites", "Favourites", "المفضلة"},
                {"error_no_internet", "No internet connection.", "لا يوجد اتصال بالإنترنت."},
                {"label_details_show_less", "Show less", "عرض أقل"},
                // the form of an asset's "date" that the details page reads (a match's kick-off), and its label
                {"details_api_date_format", "yyyy-MM-dd'T'HH:mm:ssX", "yyyy-MM-dd'T'HH:mm:ssX"},
                {"details_date", "Date", "التاريخ"},
                {"label_profile_save_button", "Save", "حفظ"},
                {"label_sign_in", "Sign in", "تسجيل الدخول"},
                {"label_sign_up", "Sign up", "إنشاء حساب"},
                {"label_logged_in_error", "Wrong e-mail or password.", "البريد الإلكتروني أو كلمة المرور غير صحيحة."},
                {"label_sign_up_error_enter_valid_email", "Enter a valid e-mail.", "أدخل بريدا إلكترونيا صحيحا."},
                {"label_search", "Search", "بحث"},
                {"label_continue_watching", "Continue watching", "تابع المشاهدة"},
                {"label_play", "Play", "تشغيل"},
                {"label_resume", "Resume", "استئناف"},
                {"label_who_is_watching", "Who is watching?", "من يشاهد؟"},
                {"label_subscribe", "Subscribe", "اشترك"},
                {"label_payment_pending", "Payment pending", "الدفع قيد الانتظار"},
                {"label_live", "Live", "مباشر"},
                {"label_settings", "Settings", "الإعدادات"},
                {"label_logout", "Sign out", "تسجيل الخروج"},
                {"label_signup_already_sent", "We sent a link to {email.}", "أرسلنا رابطا إلى {email.}"},
                // the texts the home, details, search, settings and account screens look up
                {"label_component_view_all", "View all", "عرض الكل"},
                {"label_player_component_view_all", "View all", "عرض الكل"},
                {"label_details_available_for", "Available for", "متاح لمدة"},
                {"label_details_cast", "Cast", "طاقم التمثيل"},
                {"label_details_cc", "CC", "ترجمة"},
                {"label_details_country", "Country", "البلد"},
                {"label_details_director", "Director", "المخرج"},
                {"label_details_episode", "Episode", "الحلقة"},
                {"label_details_episode_prefix", "E", "ح"},
                {"label_details_episodes", "Episodes", "الحلقات"},
                {"label_details_genre", "Genre", "النوع"},
                {"label_details_hd", "HD", "HD"},
                {"label_details_more_info", "More info", "مزيد من المعلومات"},
                {"label_details_play", "Play", "تشغيل"},
                {"label_details_play_trailer", "Trailer", "الإعلان"},
                {"label_details_resume", "Resume", "استئناف"},
                {"label_details_season", "Season", "الموسم"},
                {"label_details_season_prefix", "S", "م"},
                {"label_details_seasons", "Seasons", "المواسم"},
                {"label_details_show_more", "Show more", "عرض المزيد"},
                {"label_details_studio", "Studio", "الاستوديو"},
                {"label_details_subtitle_prefix", "Subtitles", "الترجمة"},
                {"details_days", "days", "أيام"},
                {"media_label_on_now", "On now", "يعرض الآن"},
                {"label_catalog_share_title", "Share", "مشاركة"},
                {"label_recently_watched_e", "E", "ح"},
                {"label_recently_watched_s", "S", "م"},
                {"label_recently_watched_hr", "h", "س"},
                {"label_recently_watched_min", "min", "د"},
                {"label_recently_watched_sec", "s", "ث"},
                {"label_recently_watched_left", "left", "متبقية"},
                {"label_favourites_edit", "Edit", "تعديل"},
                {"label_log_in_sign_up", "Sign up", "إنشاء حساب"},
                {"label_login_or", "or", "أو"},
                {"label_profile_redirection_button", "Switch profile", "تبديل الملف الشخصي"},
                {"label_search_hint", "Search titles", "ابحث عن العناوين"},
                {"search_clear_all", "Clear all", "مسح الكل"},
                {"search_more_results", "More results", "مزيد من النتائج"},
                {"search_no_results", "No results", "لا توجد نتائج"},
                {"search_recent_search", "Recent searches", "عمليات البحث الأخيرة"},
                {"search_result_title", "Results", "النتائج"},
                {"search_suggestion", "Suggestions", "اقتراحات"},
                {"settings_app_language", "App language", "لغة التطبيق"},
                {"label_settings_autoplay_next_episode", "Play the next episode", "تشغيل الحلقة التالية"},
                {"label_settings_download_mobile_data", "Download on mobile data", "التنزيل عبر بيانات الجوال"},
                {"label_settings_download_quality", "Download quality", "جودة التنزيل"},
                {"label_settings_download_storage", "Download storage", "مكان التنزيلات"},
                {"label_settings_hd", "HD", "HD"},
                {"label_settings_sd", "SD", "SD"},
                {"label_settings_internal", "Internal storage", "الذاكرة الداخلية"},
                {"label_settings_sd_card", "SD card", "بطاقة الذاكرة"},
                {"label_settings_notifications_disable", "Turn notifications off", "إيقاف الإشعارات"},
                {"label_settings_notifications_enable", "Turn notifications on", "تشغيل الإشعارات"},
                {"label_settings_notifications_manage", "Notifications", "الإشعارات"},
                {"label_settings_stream_mobile_data", "Stream on mobile data", "المشاهدة عبر بيانات الجوال"},
                {"label_settings_stream_quality", "Streaming quality", "جودة البث"},
                {"label_settings_version", "Version", "الإصدار"},
                {"label_account_password", "Password", "كلمة المرور"},
                {"label_change_password_text", "Change your password", "غير كلمة المرور"},
                {"label_account_change", "Change", "تغيير"},
                {"label_account_edit_profile", "Edit", "تعديل"},
                {"label_account_subscription_page", "Subscription", "الاشتراك"},
                {"label_account_subscription_page_view", "View", "عرض"},
                {"label_select_subscription_button", "Subscribe", "اشترك"},
                {"error_code", "Error code", "رمز الخطأ"},
                {"label_purchase_subscription_active", "Active", "فعال"},
                {"label_product_cancel_subscription", "Cancel subscription", "إلغاء الاشتراك"},
                {"label_account_purchase_history", "Purchase history", "سجل المشتريات"},
                {"label_account_view", "View", "عرض"},
                {"label_account_delete_title", "Delete account", "حذف الحساب"},
                {"label_account_delete_description", "Your account and its data are removed.", "يحذف حسابك وبياناته."},
                {"label_account_delete_button", "Delete", "حذف"},
                {"logout_popup_title", "Sign out?", "تسجيل الخروج؟"},
                {"logout_popup_description", "You can sign in again at any time.", "يمكنك تسجيل الدخول مرة أخرى في أي وقت."},
                {"label_logout_cancel_button", "Cancel", "إلغاء"},
                {"logout_popup_ok", "Sign out", "تسجيل الخروج"},
                // the texts the downloads screen and its list look up
                {"label_download_downloading", "Downloading", "جار التنزيل"},
                {"label_download_paused", "Paused", "متوقف مؤقتا"},
                {"error_download_list_pause_data_restriction", "Paused until Wi-Fi", "متوقف حتى الاتصال بشبكة Wi-Fi"},
                {"label_download_queued", "Queued", "في الانتظار"},
                {"label_download_preparing", "Preparing", "جار التحضير"},
                {"label_download_expired", "Expired", "انتهت صلاحيته"},
                {"label_download_failed", "Download failed", "فشل التنزيل"},
                {"error_download_list_fetch", "The title could not be fetched.", "تعذر جلب العنوان."},
                {"error_download_list_parse", "The title could not be read.", "تعذرت قراءة العنوان."},
                {"error_download_list_format", "This format cannot be downloaded.", "لا يمكن تنزيل هذه الصيغة."},
                {"error_download_list_drm", "The title's licence was refused.", "رفض ترخيص العنوان."},
                {"error_download_list_concurrency", "Too many downloads at once.", "تنزيلات كثيرة في وقت واحد."},
                {"error_download_list_geo_blocked", "Not available in your region.", "غير متاح في منطقتك."},
                {"error_download_list_entitlement", "Not included in your plan.", "غير مشمول في اشتراكك."},
                {"error_download_list_preparing", "The download could not be prepared.", "تعذر تحضير التنزيل."},
                {"error_download_list_low_space_external", "Not enough space on the SD card.", "لا توجد مساحة كافية على بطاقة الذاكرة."},
                {"error_download_list_low_space_internal", "Not enough space on the device.", "لا توجد مساحة كافية على الجهاز."},
                {"error_download_list_storage", "The download could not be saved.", "تعذر حفظ التنزيل."},
                {"error_download_list_network", "The connection was lost.", "انقطع الاتصال."},
                {"error_download_list_missing_files", "The downloaded files are missing.", "الملفات المنزلة مفقودة."},
                {"label_download_internal", "Internal storage", "الذاكرة الداخلية"},
                {"label_download_sd_card", "SD card", "بطاقة الذاكرة"},
                {"label_download_expiry_title", "Expires in", "تنتهي صلاحيته خلال"},
                {"label_download_season", "S", "م"},
                {"label_download_episode", "E", "ح"},
                {"label_download_kb", "KB", "ك.ب"},
                {"label_download_mb", "MB", "م.ب"},
                {"label_download_gb", "GB", "ج.ب"},
                {"label_download_edit_download", "Edit downloads", "تعديل التنزيلات"},
                {"label_download_total_storage_used", "Storage used:", "المساحة المستخدمة:"},
                {"label_download_no_play_sd_card", "Insert the SD card to play this download.", "أدخل بطاقة الذاكرة لتشغيل هذا التنزيل."},
                {"label_profile_admin_popup_title", "Enter the PIN", "أدخل الرمز السري"},
                {"label_profile_admin_popup_description", "Enter the account's PIN to play this title.", "أدخل الرمز السري للحساب لتشغيل هذا العنوان."},
                {"download_cast_error_tittle", "Play on the TV?", "التشغيل على التلفاز؟"},
                {"download_cast_error_description", "The title streams to the TV instead of playing the download.", "يبث العنوان إلى التلفاز بدلا من تشغيل التنزيل."},
                {"download_cast_ok_button", "Play", "تشغيل"},
                {"download_cast_cancel_button", "Cancel", "إلغاء"},
                {"details_date_st", "st", ""},
                {"details_date_nd", "nd", ""},
                {"details_date_rd", "rd", ""},
                {"details_date_th", "th", ""},
                {"label_reels_share", "Share", "مشاركة"},
                {"label_reels_more_info", "More info", "مزيد من المعلومات"},
                // the texts the sign-in, sign-up and forgotten-password pages (their hints, buttons, links, errors and the mail-sent page) look up
                {"label_log_in", "Log in", "تسجيل الدخول"},
                {"label_log_in_forgot_password", "Forgot your password?", "نسيت كلمة المرور؟"},
                {"label_sign_up_email", "E-mail", "البريد الإلكتروني"},
                {"label_sign_up_password", "Password", "كلمة المرور"},
                {"label_sign_up_confirm_password", "Confirm password", "تأكيد كلمة المرور"},
                {"label_login_incorrect_password", "Incorrect password.", "كلمة المرور غير صحيحة."},
                {"label_sign_up_page_header", "Create your account", "أنشئ حسابك"},
                {"label_sign_up_page_description", "Sign up with your e-mail.", "سجل باستخدام بريدك الإلكتروني."},
                {"label_sign_up_sign_up_with_facebook", "Sign up with Facebook", "التسجيل عبر فيسبوك"},
                {"label_sign_up_sign_up_with_apple", "Sign up with Apple", "التسجيل عبر آبل"},
                {"label_sign_up_sign_up_with_google", "Sign up with Google", "التسجيل عبر جوجل"},
                {"label_sign_up_or", "or", "أو"},
                {"label_sign_up_receive_promotional_messages", "Send me news and offers", "أرسل لي الأخبار والعروض"},
                {"label_button_sign_up", "Sign up", "إنشاء حساب"},
                {"label_sign_up_already_account", "Already have an account?", "لديك حساب بالفعل؟"},
                {"label_forgot_password_log_in", "Log in", "تسجيل الدخول"},
                {"label_sign_up_agree_terms_of_use_and_privacy_policy", "I agree to the ", "أوافق على "},
                {"customer_care_terms_term_of_use", "Terms of use", "شروط الاستخدام"},
                {"customer_care_privacy_title", "Privacy policy", "سياسة الخصوصية"},
                {"label_sign_up_please_enter_email", "Please enter your e-mail.", "يرجى إدخال بريدك الإلكتروني."},
                {"label_sign_up_please_enter_password", "Please enter your password.", "يرجى إدخال كلمة المرور."},
                {"label_sign_up_please_enter_date_of_birth", "Please enter your date of birth.", "يرجى إدخال تاريخ ميلادك."},
                {"label_sign_up_enter_valid_date_of_birth", "Enter a valid date of birth.", "أدخل تاريخ ميلاد صحيحا."},
                {"label_sign_up_enter_first_name", "Enter your first name.", "أدخل اسمك الأول."},
                {"label_sign_up_enter_last_name", "Enter your last name.", "أدخل اسم العائلة."},
                {"label_account_info_first_name", "First name", "الاسم الأول"},
                {"label_account_info_last_name", "Last name", "اسم العائلة"},
                {"label_account_info_first_name_invalid", "Enter a valid first name.", "أدخل اسما أول صحيحا."},
                {"label_account_info_last_name_invalid", "Enter a valid last name.", "أدخل اسم عائلة صحيحا."},
                {"label_sign_up_error_minimum_first_name_character", "First name, characters at least: ", "الاسم الأول، عدد الأحرف على الأقل: "},
                {"label_sign_up_error_maximum_first_name_character", "First name, characters at most: ", "الاسم الأول، عدد الأحرف على الأكثر: "},
                {"label_sign_up_error_minimum_last_name_character", "Last name, characters at least: ", "اسم العائلة، عدد الأحرف على الأقل: "},
                {"label_sign_up_error_maximum_last_name_character", "Last name, characters at most: ", "اسم العائلة، عدد الأحرف على الأكثر: "},
                {"label_sign_up_error_minimum_password_character", "Password, characters at least:", "كلمة المرور، عدد الأحرف على الأقل:"},
                {"label_sign_up_error_maximum_password_character", "Password, characters at most:", "كلمة المرور، عدد الأحرف على الأكثر:"},
                {"label_sign_up_enter_valid_password", "Enter a valid password.", "أدخل كلمة مرور صحيحة."},
                {"label_sign_up_error_password_missmatch_confirm_password", "The passwords do not match.", "كلمتا المرور غير متطابقتين."},
                {"label_sign_up_error_email_too_long", "The e-mail is too long.", "البريد الإلكتروني طويل جدا."},
                {"label_sign_up_error_email_already_registered", "This e-mail is already registered.", "هذا البريد الإلكتروني مسجل بالفعل."},
                {"label_signup_failed_user_exist", "An account with this e-mail exists.", "يوجد حساب بهذا البريد الإلكتروني."},
                {"label_error_registration", "The account could not be created.", "تعذر إنشاء الحساب."},
                {"app_popup_response_error_message", "Something went wrong. Try again.", "حدث خطأ. حاول مرة أخرى."},
                {"label_signup_verify_title", "Confirm your e-mail", "أكد بريدك الإلكتروني"},
                {"label_signup_resend_title", "Didn't get the e-mail?", "لم يصلك البريد؟"},
                {"label_signup_resend_button", "Resend", "إعادة الإرسال"},
                {"label_signup_verify_resend_button", "Resend", "إعادة الإرسال"},
                {"label_signup_resend_time", "Resend in {second} s", "إعادة الإرسال خلال {second} ث"},
                {"label_signup_link_error", "The link has expired", "انتهت صلاحية الرابط"},
                {"label_signup_link_description", "Ask for a new link.", "اطلب رابطا جديدا."},
                {"label_signup_error_subtitle", "Still a problem?", "ما زالت هناك مشكلة؟"},
                {"label_reset_migrated_title", "Set a new password", "عين كلمة مرور جديدة"},
                {"label_reset_migrated_description", "We sent you a link to set a new password.", "أرسلنا إليك رابطا لتعيين كلمة مرور جديدة."},
                {"label_forgot_password_it_is_alright", "It's alright", "لا بأس"},
                {"label_forgot_password_email", "Enter your e-mail and we'll send you a link to reset your password.", "أدخل بريدك الإلكتروني وسنرسل إليك رابطا لإعادة تعيين كلمة المرور."},
                {"label_forgot_password_send_email", "Send e-mail", "إرسال البريد"},
                {"label_forgot_password_remember_now", "Need help?", "تحتاج إلى مساعدة؟"},
                {"customer_care_contact_us_title", "Contact us", "تواصل معنا"},
                {"label_forgot_password_email_not_registered", "This e-mail is not registered.", "هذا البريد الإلكتروني غير مسجل."},
                {"label_password_reset_user_not_exist", "No account has this e-mail.", "لا يوجد حساب بهذا البريد الإلكتروني."},
                {"label_forgot_password_check_your_email", "Check your e-mail", "تحقق من بريدك الإلكتروني"},
                {"label_forgot_password_recover_email", "We sent a link to {email.}", "أرسلنا رابطا إلى {email.}"},
                {"label_forgot_password_recover_email_secondary", "Open it to reset your password.", "افتحه لإعادة تعيين كلمة المرور."},
                {"label_forgot_password_contact", "Still nothing? {contact us}", "لم يصلك شيء؟ {contact us}"},
                {"customer_care_terms_contact_us", "Contact us", "تواصل معنا"},
                {"label_forgot_password_didnot_get_email", "Didn't get the e-mail?", "لم يصلك البريد؟"},
                {"label_forgot_password_resend_email", "Resend e-mail", "إعادة إرسال البريد"},
                {"label_footer_redirection_error", "No app can open this link.", "لا يوجد تطبيق يفتح هذا الرابط."},
                // the texts the password pages: the check before a profile change, change password (My account), set and reset password look up
                {"label_validate_password_title", "Enter your password", "أدخل كلمة المرور"},
                {"label_validate_password_description", "Enter your account's password to go on.", "أدخل كلمة مرور حسابك للمتابعة."},
                {"label_validate_password_button", "Continue", "متابعة"},
                {"label_account_change_password", "Change password", "تغيير كلمة المرور"},
                {"label_account_current_password", "Current password", "كلمة المرور الحالية"},
                {"label_account_change_primary_placeholder", "New password", "كلمة المرور الجديدة"},
                {"label_change_password_secondary_placeholder", "Confirm new password", "تأكيد كلمة المرور الجديدة"},
                {"label_signup_save_changes", "Save changes", "حفظ التغييرات"},
                {"label_profile_edit_accounts_cancel", "Cancel", "إلغاء"},
                {"label_password_updated_description", "Your password was changed.", "تم تغيير كلمة المرور."},
                {"label_signup_password_reset_title", "Set your password", "عين كلمة المرور"},
                {"label_signup_password_title", "Set your password", "عين كلمة المرور"},
                {"label_signup_password_description", "Choose a password for your account.", "اختر كلمة مرور لحسابك."},
                {"label_signup_password_toast", "Your password is set.", "تم تعيين كلمة المرور."},
                {"label_signup_password_error", "The password could not be set.", "تعذر تعيين كلمة المرور."},
                {"label_signup_save_button", "Save", "حفظ"},
                {"label_account_new_password", "New password", "كلمة مرور جديدة"},
                {"label_account_recovery_new_password", "Choose a new password for your account.", "اختر كلمة مرور جديدة لحسابك."},
                {"label_account_recovery_button", "Reset password", "إعادة تعيين كلمة المرور"},
                {"label_account_recovery_primary_placeholder", "New password", "كلمة المرور الجديدة"},
                {"label_account_recovery_secondary_placeholder", "Confirm new password", "تأكيد كلمة المرور الجديدة"},
                {"label_sign_up_complete", "Your account is ready.", "حسابك جاهز."},
                {"label_contact_us_redirection_button", "Contact us", "تواصل معنا"},
                {"label_home_redirection", "Go to the home page", "الذهاب إلى الصفحة الرئيسية"},
                {"label_error_reset_password_code_mismatch", "The code does not match.", "الرمز غير مطابق."},
                {"label_error_reset_password_rate_limit", "Too many attempts. Try again later.", "محاولات كثيرة. حاول لاحقا."},
                {"label_error_reset_password_user_not_exist", "No account has this e-mail.", "لا يوجد حساب بهذا البريد الإلكتروني."},
                {"label_missing_params", "Some details are missing.", "بعض البيانات ناقصة."},
                {"error_something_wrong", "Something went wrong.", "حدث خطأ ما."},
                {"error_no_network_desc", "Check your connection and try again.", "تحقق من الاتصال وحاول مرة أخرى."},
                // the texts profile selection, the profile form, the avatars and the PIN pop-ups look up
                {"label_profile_selection_title", "Who is watching?", "من يشاهد؟"},
                {"label_profile_manage_description", "Choose a profile", "اختر ملفا شخصيا"},
                {"label_profile_logout", "Sign out", "تسجيل الخروج"},
                {"label_profile_new_profile", "New profile", "ملف شخصي جديد"},
                {"label_profile_creation_add_profile", "Add profile", "إضافة ملف شخصي"},
                {"label_profile_kids_avatar_label", "Kids", "أطفال"},
                {"label_profile_popup_title_edit_profile", "Edit profiles", "تعديل الملفات الشخصية"},
                {"label_profile_popup_max_profiles_popup_title", "No more profiles", "لا مزيد من الملفات الشخصية"},
                {"label_profile_popup_max_profiles_popup_description", "This account has all the profiles it can hold.", "يضم هذا الحساب أقصى عدد من الملفات الشخصية."},
                {"label_profile_popup_max_profiles_popup_button_ok", "OK", "حسنا"},
                {"label_profile_pin_popup_title", "Enter the PIN", "أدخل الرمز السري"},
                {"label_profile_popup_exit_kids_popup_description", "Enter the PIN to leave the kids profile.", "أدخل الرمز السري للخروج من ملف الأطفال."},
                {"label_profile_create_profile_create_profile", "Create profile", "إنشاء ملف شخصي"},
                {"label_profile_create_profile_profile_name", "Profile name", "اسم الملف الشخصي"},
                {"label_profile_create_profile_button_create_profile", "Create", "إنشاء"},
                {"label_profile_create_profile_button_cancel", "Cancel", "إلغاء"},
                {"label_profile_create_profile_avatar_kids", "Kids", "أطفال"},
                {"label_profile_create_profile_kids_profile", "Kids profile", "ملف الأطفال"},
                {"label_profile_create_profile_kids_profile_description", "Only titles for children show.", "تظهر العناوين المناسبة للأطفال فقط."},
                {"label_profile_create_profile_require_pin_profile_exit", "PIN to leave", "رمز سري للخروج"},
                {"label_profile_create_profile_require_pin_profile_exit_description", "Ask for the PIN to leave this profile.", "اطلب الرمز السري للخروج من هذا الملف."},
                {"label_profile_gender_selector_title", "Gender", "الجنس"},
                {"label_profile_gender_selector_placeholder", "Choose", "اختر"},
                {"male", "Male", "ذكر"},
                {"female", "Female", "أنثى"},
                {"label_profile_age_restriction_title", "Age rating", "التصنيف العمري"},
                {"label_profile_age_confirmation_dialogue", "I confirm my age", "أؤكد عمري"},
                {"label_rating_setting_rating_toggle_title", "Age restriction", "قيود العمر"},
                {"label_rating_setting_rating_toggle_description", "Hide titles above the chosen rating.", "إخفاء العناوين فوق التصنيف المختار."},
                {"label_pin_setting_profile_pin_toggle_title", "Profile PIN", "الرمز السري للملف"},
                {"label_pin_setting_profile_pin_toggle_description", "Ask for a PIN to open this profile.", "اطلب رمزا سريا لفتح هذا الملف."},
                {"label_edit_profile_pin_update_title", "PIN", "الرمز السري"},
                {"label_edit_profile_pin_update_button", "Change PIN", "تغيير الرمز السري"},
                {"label_edit_profile_delete_profile", "Delete profile", "حذف الملف الشخصي"},
                {"label_profiles_save_changes", "Save changes", "حفظ التغييرات"},
                {"label_profile_Username_value", "The name needs at least", "يحتاج الاسم إلى"},
                {"label_profile_characters", "characters", "أحرف على الأقل"},
                {"label_profile_enter_valid_username", "Enter a valid name.", "أدخل اسما صحيحا."},
                {"label_profile_enter_same_username_error", "Another profile has this name.", "يحمل ملف شخصي آخر هذا الاسم."},
                {"label_profile_max_character_description", "The name is too long.", "الاسم طويل جدا."},
                {"label_profile_min_character_description", "The name is too short.", "الاسم قصير جدا."},
                {"label_profile_select_avatar", "Choose an avatar", "اختر صورة رمزية"},
                {"label_profile_tap_avatars_create", "Tap an avatar to choose it.", "اضغط على صورة رمزية لاختيارها."},
                {"label_profile_cancel", "Cancel", "إلغاء"},
                {"label_pin_setting_set_pin_title", "Set a PIN", "عين رمزا سريا"},
                {"label_pin_setting_set_pin_description", "Enter four digits.", "أدخل أربعة أرقام."},
                {"label_pin_setting_confirm_pin_title", "Enter the PIN again", "أدخل الرمز السري مرة أخرى"},
                {"label_profile_popup_create_kids_pin_popup_title", "Set a PIN", "عين رمزا سريا"},
                {"label_profile_popup_create_kids_pin_popup_description", "Enter four digits.", "أدخل أربعة أرقام."},
                {"label_profile_popup_new_kids_pin_confirm_popup_title", "Confirm the PIN", "أكد الرمز السري"},
                {"label_profile_popup_new_kids_pin_confirm_popup_description", "Enter the PIN again.", "أدخل الرمز السري مرة أخرى."},
                {"label_profile_popup_new_pin_created_popup_title", "PIN set", "تم تعيين الرمز السري"},
                {"label_profile_popup_new_pin_created_popup_description", "The profile asks for this PIN.", "يطلب الملف هذا الرمز السري."},
                {"label_profile_popup_create_kids_pin_popup_button_next", "Next", "التالي"},
                {"label_profile_popup_new_kids_pin_confirm_popup_button_done", "Done", "تم"},
                {"label_profile_admin_popup_secondary_button", "Cancel", "إلغاء"},
                {"label_profile_popup_forgot_pin", "Forgot the PIN?", "نسيت الرمز السري؟"},
                {"label_profile_popup_wrong_pin", "Wrong PIN.", "رمز سري خاطئ."},
                // the texts the details page's more-info pop-up, the match page's count-down, subscriptions, listings and the sign-in pop-up look up
                {"label_details_rating", "Rating", "التصنيف"},
                {"label_details_original_language", "Original language", "اللغة الأصلية"},
                {"label_details_audio_language", "Audio", "الصوت"},
                {"label_details_subtitle_language", "Subtitles", "الترجمة"},
                {"label_details_starts_in", "Starts in", "يبدأ خلال"},
                {"details_day", "day", "يوم"},
                {"details_hour", "hour", "ساعة"},
                {"details_hours", "hours", "ساعات"},
                {"details_minute", "minute", "دقيقة"},
                {"details_minutes", "minutes", "دقائق"},
                {"details_second", "second", "ثانية"},
                {"details_seconds", "seconds", "ثوان"},
                {"label_product_expired_date", "Expires on", "ينتهي في"},
                {"label_product_reactivate_subscription", "Reactivate", "إعادة التفعيل"},
                {"listing_empty_page", "Nothing here yet.", "لا يوجد شيء هنا بعد."},
                {"login_poup_title", "Sign in to watch", "سجل الدخول للمشاهدة"},
                {"login_popup_description", "Sign in or create an account to watch this title.", "سجل الدخول أو أنشئ حسابا لمشاهدة هذا العنوان."},
                {"login_login", "Sign in", "تسجيل الدخول"},
                {"login_register", "Sign up", "إنشاء حساب"},
                {"label_reels_watchlist", "Watchlist", "قائمة المشاهدة"},
                {"label_download_manager", "Downloads", "التنزيلات"},
                {"label_provider_empty", "none", "none"},
                {"label_sid", "Session", "الجلسة"},
                // the texts the player: its controls, quality, audio and subtitle selectors, ads, next-episode card and the cast bar look up
                {"player_quality_selector", "Quality", "الجودة"},
                {"label_player_auto", "Auto", "تلقائي"},
                {"label_player_off", "Off", "إيقاف"},
                {"label_player_audio", "Audio", "الصوت"},
                {"label_player_subtitles", "Subtitles", "الترجمة"},
                {"label_player_language_options", "Language", "اللغة"},
                {"audio_un", "Unknown", "غير معروف"},
                {"subtitle_un", "Unknown", "غير معروف"},
                {"label_player_season_no", "Season", "الموسم"},
                {"label_player_episode_no", "Episode", "الحلقة"},
                {"label_rating_title", "Rated", "التصنيف"},
                {"label_watch_from_start", "Watch from the start", "المشاهدة من البداية"},
                {"button_intro_next", "Next", "التالي"},
                {"label_watch_intro_button", "Skip intro", "تخطي المقدمة"},
                {"label_watch_recap", "Skip recap", "تخطي الملخص"},
                {"label_watch_credits", "Watch credits", "مشاهدة الشارة"},
                {"label_back_to_live", "Back to live", "العودة إلى البث المباشر"},
                {"label_epg_up_next", "Up next", "التالي"},
                {"label_ad_text", "Ad", "إعلان"},
                {"label_ad_skip_in", "Skip in", "التخطي خلال"},
                {"label_skip_ad_button", "Skip ad", "تخطي الإعلان"},
                {"advertisement_skip", "Skip", "تخطي"},
                {"advertisement_cta_link_label", "Learn more", "اعرف المزيد"},
                {"label_binge_up_next", "Up next", "التالي"},
                {"label_binge_up_next_on", "Up next on", "التالي على"},
                {"label_binge_starting_in", "Starting in", "يبدأ خلال"},
                {"label_binge_seconds", "s", "ث"},
                {"binge_starting_now", "Starting now", "يبدأ الآن"},
                {"label_chromecast_start_cast", "Connecting to", "جار الاتصال بـ"},
                {"label_chromecast_casting_to", "Casting to", "يبث إلى"},
        };
        JsonArray out = new JsonArray();
        for (String[] row : table) out.add(object("key", row[0], "value", arabic ? row[2] : row[1]));
        return out;
    }

    static JsonObject entry(String id, String contentType, Object... fields) {
        return object("sys", object("id", id, "type", "Entry", "updatedAt", "2024-01-01T00:00:00Z",
                "contentType", object("sys", object("id", contentType, "type", "Link", "linkType", "ContentType"))),
                "fields", object(fields));
    }

    static JsonElement links(String... ids) {
        JsonArray out = new JsonArray();
        for (String id : ids) out.add(object("sys", object("type", "Link", "linkType", "Entry", "id", id)));
        return out;
    }

    /** The application's languages, inline as the app's model (Fields.languages: Language) reads them. */
    private static JsonArray languages() {
        JsonArray out = new JsonArray();
        out.add(object("locale", new String[]{"en-US"}, "name", "English", "code", "en"));
        out.add(object("locale", new String[]{"ar"}, "name", "العربية", "code", "ar"));
        return out;
    }
}
