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
                "movieMetadata", new String[]{"title", "description", "duration", "year", "genre", "parentalRating"},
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
