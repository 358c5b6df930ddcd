/*
 * Singleton that resolves themes for pages and app chrome and converts theme color strings and
 * angles into Android values. Page themes come from the app's Contentful data once it is loaded,
 * and some of them are cached in fields after the first non-null lookup. Without that data, a
 * theme parsed by Gson from the bundled theme.json asset is used and kept in localTheme. getColor
 * and getOrientation are the conversions ThemeDrawable relies on. Cached themes live in this
 * single instance, so every caller of getInstance sees the same ones.
 */
package com.syrabex.create.mvvm.views.theme;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable.Orientation;

import com.syrabex.create.CreateApp;
import com.syrabex.create.mvvm.rest.models.contentful.ContentfulData;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.views.models.view.Page;
import com.syrabex.create.mvvm.views.models.view.PageComponent;
import com.syrabex.create.utils.Logger;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class ThemeEngine {

    public static final int STATE_SELECTED = 1;
    public static final int STATE_NORMAL = 0;
    private static volatile ThemeEngine sInstance;
    /**
     * Caches for getStaticPageTheme, filled on first lookup and returned on later calls.
     */
    public Theme appMenu = null;
    public Theme popUpTheme = null;
    public Theme localTheme = null;
    public Theme settingsTheme = null;
    public Theme searchTheme = null;
    /**
     * Starts as an empty Theme, so getDefaultPageTheme falls back to the local theme only after
     * setDefaultPageTheme(null).
     */
    private Theme defaultPageTheme = new Theme();
    /**
     * Shared by the DEFAULT_PAGE_COMPONENT cache in getStaticPageTheme and by the setter below, so
     * whichever writes first wins until it is overwritten.
     */
    private Theme defaultComponentTheme = null;
    private Theme defaulPopupTheme = null;

    public static int getColor(String colorcode) {
        // Any string of four characters or fewer is treated as "#rgb" shorthand, with each
        // character after the first doubled: "#1a3" becomes "#11aa33".
        if (colorcode != null && colorcode.length() <= 4) {
            // Expand shorthand "#rgb" into "#rrggbb"
            StringBuilder colorReplica = new StringBuilder("#");
            for (int i = 1; i < colorcode.length(); i++) {
                colorReplica.append(String.valueOf(colorcode.charAt(i)));
                colorReplica.append(String.valueOf(colorcode.charAt(i)));
            }
            colorcode = colorReplica.toString();
            return Color.parseColor(colorcode);
        } else if (colorcode != null && colorcode.contains("00000000")) {
            return 0;
        } else if (colorcode == null) {
            return 0;
        }
        // Color.parseColor throws IllegalArgumentException for formats it does not recognise.
        return Color.parseColor(colorcode);
    }


    public static ThemeEngine getInstance() {
        // Double-checked locking: the volatile field ensures that a thread seeing a non-null
        // instance sees it fully constructed, and the second check stops two threads from both
        // creating one.
        if (sInstance == null) {
            synchronized (ThemeEngine.class) {
                if (sInstance == null) {
                    sInstance = new ThemeEngine();
                }
            }
        }
        return sInstance;
    }

    private Theme fetchLocalTheme() {
        try {
            final Gson gson = new GsonBuilder().create();
            // A null JSON string from loadJSONFromAsset makes Gson return null, so the method
            // returns null. Parse errors are logged and also give null.
            final Theme theme = gson.fromJson(loadJSONFromAsset(), Theme.class);
            if (theme != null) {
                localTheme = theme;
                return theme;
            }
        } catch (Exception e) {
            Logger.e(e);
        }
        return null;
    }

    private String loadJSONFromAsset() {
        try (InputStream inputStream = CreateApp.getInstance().getAssets().open("theme.json")) {
            // available() is taken as the full asset length. If read returns fewer bytes, the
            // mismatch is logged and the whole buffer is still decoded as UTF-8.
            final int size = inputStream.available();
            final byte[] bytes = new byte[size];
            final int nbytes = inputStream.read(bytes);
            if (nbytes != size) {
                Logger.e("Incomplete read: expected " + size + " bytes, but got " + nbytes);
            }
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (IOException e) {
            Logger.e(e);
        }
        return null;
    }

    public PageComponent getComponentFromIdExt(String extId) {
        ContentfulData contentfulData = CreateApp.getInstance().getContentfulData();
        // Returns null when Contentful data has not been loaded yet.
        return contentfulData != null ? contentfulData.getComponentFromExt(extId) : null;
    }

    public Page getPageFromIdExt(String extId) {
        ContentfulData contentfulData = CreateApp.getInstance().getContentfulData();
        return contentfulData != null ? contentfulData.getPage(extId) : null;
    }

    /**
     * pageExt must be non-null because it is switched on. With Contentful data, each id maps to
     * its theme, and ids without a case here, such as LISTING_PAGE, get the default page theme.
     * Settings, search, default component, default popup, app menu and app popup are cached after
     * the first lookup. A null result is not cached and is looked up again next time. Without
     * Contentful data, every id gets the local theme.
     */
    public Theme getStaticPageTheme(String pageExt) {
        ContentfulData contentfulData = CreateApp.getInstance().getContentfulData();
        if (contentfulData != null) {
            switch (pageExt) {
                case PageId.SETTINGS_PAGE:
                    if (settingsTheme == null) {
                        settingsTheme = contentfulData.getSettingsPageTheme();
                    }
                    return settingsTheme;
                case PageId.DEFAULT_PAGE:
                    return contentfulData.getDefaultPageTheme();
                case PageId.LOGIN:
                    return contentfulData.getLoginTheme();
                case PageId.PASSWORD_RESET:
                    return contentfulData.getResetPasswordTheme();
                case PageId.MY_ACCOUNT:
                    return contentfulData.getMyAccountTheme();
                case PageId.SEARCH_PAGE:
                    if (searchTheme == null) {
                        searchTheme = contentfulData.getSearchTheme();
                    }
                    return searchTheme;
                case PageId.REGISTER:
                    return contentfulData.getRegisterTheme();
                case PageId.DEFAULT_PAGE_COMPONENT:
                    if (defaultComponentTheme == null) {
                        defaultComponentTheme = contentfulData.getDefaultComponentTheme();
                    }
                    return defaultComponentTheme;
                case PageId.DEFAULT_POPUP:
                    if (defaulPopupTheme == null) {
                        defaulPopupTheme = contentfulData.getDefaultPopupTheme();
                    }
                    return defaulPopupTheme;
                case PageId.APP_MENU:
                    if (appMenu == null) {
                        appMenu = contentfulData.getAppMenu();
                    }
                    return appMenu;
                case PageId.APP_POPUP:
                    if (popUpTheme == null) {
                        popUpTheme = contentfulData.getPopUpTheme();
                    }
                    return popUpTheme;
                case PageId.DOWNLOAD:
                    return contentfulData.getDownloadsTheme();
                default:
                    return contentfulData.getDefaultPageTheme();
            }
        } else {
            return getLocalTheme();
        }
    }

    public Theme getLocalTheme() {
        // Loads the asset theme at most once while loading succeeds. A failed load leaves
        // localTheme null, so the next call tries again.
        return localTheme != null ? localTheme : (localTheme = fetchLocalTheme());
    }

    public Orientation getOrientation(float angle) {
        // The angle is rounded, and only exact multiples of 45 from 0 to 315 have a case. 0 is
        // left to right, and angles turn counter-clockwise, so 90 is bottom to top. For example,
        // 89.6 rounds to 90, while 30 and 360 fall through to BOTTOM_TOP.
        switch (Math.round(angle)) {
            case 0:
                return Orientation.LEFT_RIGHT;
            case 180:
                return Orientation.RIGHT_LEFT;
            case 90:
                return Orientation.BOTTOM_TOP;
            case 270:
                return Orientation.TOP_BOTTOM;
            case 135:
                return Orientation.BR_TL;
            case 315:
                return Orientation.TL_BR;
            case 45:
                return Orientation.BL_TR;
            case 225:
                return Orientation.TR_BL;
        }
        return Orientation.BOTTOM_TOP;
    }


    public Theme getDefaultPageTheme() {
        // Lazy fallback to the asset theme once the default page theme has been cleared.
        if (defaultPageTheme == null) {
            defaultPageTheme = getLocalTheme();
        }
        return defaultPageTheme;
    }

    public void setDefaultPageTheme(Theme defaultPageTheme) {
        this.defaultPageTheme = defaultPageTheme;
    }

    public void setDefaultComponentTheme(Theme defaultComponentTheme) {
        this.defaultComponentTheme = defaultComponentTheme;
    }

    public Theme getDefaultComponentTheme() {
        return defaultComponentTheme;
    }


    public static class ComponentId {
        public static final String SEARCH = "component_search";

        public static final String LISTING_SPORT = "component_listing_sport";

        public static final String LISTING_EVENT_SPORT = "component_listing_live_sports";

        public static final String TOURNAMENT_LISTING = "component_listing_tournament";

        public static final String STAGE_LISTING = "component_listing_stage";

        public static final String MATCH_LISTING = "component_listing_match";

        public static final String RELATED_MOVIES = "component_related_movies";

        public static final String RELATED_SERIES = "component_related_series";

        public static final String RELATED_SPORTS_EVENT = "component_related_sports_event";

        public static final String RELATED_SPORTS = "component_related_sports";

        public static final String DETAILS_PAGE_RELATED = "details_page_related";
    }

    /**
     * Page identifiers matched exactly, and case-sensitively, against pageExt in
     * getStaticPageTheme.
     */
    public static class PageId {

        public static final String DEFAULT_PAGE = "default_page";

        public static final String LISTING_PAGE = "page_listing";

        public static final String DOWNLOAD = "downloads";
        public static final String APP_MENU = "app_menu";

        public static final String FAVORITES_PAGE = "favorites";

        public static final String SETTINGS_PAGE = "appsetting";
        public static final String APP_POPUP = "app_popup";

        public static final String META_THEME = "metaTheme";

        public static final String MY_ACCOUNT = "myaccount";
        public static final String DETAILS_PAGE = "page_media_details";
        public static final String SEARCH_PAGE = "page_search";
        public static final String PASSWORD_RESET = "page_reset_password";

        public static final String LOGIN = "page_login";

        public static final String REGISTER = "page_register";

        public static final String PP_PAGE = "pp_page";

        public static final String CONTACT_US_PAGE = "contact_page";

        public static final String LEGAL_PAGE = "legal_notice_page";

        public static final String TOS_PAGE = "tos_page";
        public static final String DEFAULT_PAGE_COMPONENT = "default_component";
        public static final String DEFAULT_POPUP = "default_popup";

        public static final String SUBSCRIPTION_PAGES = "page_subscription";

        public static final String TV_GUIDE = "Tv_guide";

    }
}
