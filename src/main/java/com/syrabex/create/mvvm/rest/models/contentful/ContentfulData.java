package com.syrabex.create.mvvm.rest.models.contentful;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syrabex.create.models.MenuItem2;
import com.syrabex.create.mvvm.rest.models.MenuProperties;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.views.models.view.Dimensions;
import com.syrabex.create.mvvm.views.models.view.Page;
import com.syrabex.create.mvvm.views.models.view.PageComponent;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The app configuration as the configuration service sends it: every entry in items, the image
 * assets in includes, and the locale the content is in. An entry links to another by an object
 * that holds only the other's sys id; the getters here look those links up and turn entries into
 * the app's models (themes, graphics, pages, components and menus).
 * <p>
 * App-wide settings live on the application entry (the entry ContentfulUtil starts from).
 * Themes: an entry's fields hold its sections as links; getTheme inlines every link and reads the
 * result as a Theme, whose missing sections fall back to the parent theme it is given.
 */
public class ContentfulData {

    /** The application entry's id (the same entry ContentfulUtil.getApplication reads). */
    static final String APPLICATION_ID = "7kOKcw9FlPrcCzy7mkdxyc";
    private static final int MAX_LINK_DEPTH = 12;

    @Expose
    @SerializedName("items")
    private List<Item> items;

    @Expose
    @SerializedName("includes")
    private Includes includes;

    @Expose
    @SerializedName("contentLocale")
    private String contentLocale;

    @Expose
    @SerializedName("muxId")
    private String muxId;

    /** The media type a deep link asked for, held until the screen that handles it clears it. */
    private transient String mediaType;

    private transient Map<String, Item> itemsById;
    private transient Theme defaultPageTheme;
    private transient Gson gson;
    /** Ids of the pages whose navigation is being built, so a page that links back is built once. */
    private transient Set<String> pagesInProgress;

    // ---- plain values ----

    public String getContentLocale() {
        return contentLocale;
    }

    public String getMuxId() {
        return muxId;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    private Fields applicationFields() {
        Item application = getItem(APPLICATION_ID);
        return application != null ? application.getFields() : null;
    }

    public String getBaseUrl() {
        Fields fields = applicationFields();
        return fields != null ? fields.getBaseUrl() : null;
    }

    /**
     * The base URL without its trailing version path, e.g. "https://api.example/v2/" gives
     * "https://api.example".
     */
    public String getBaseUrlWithoutVersioning() {
        String baseUrl = getBaseUrl();
        if (baseUrl == null) return null;
        return baseUrl.replaceFirst("/v[0-9]+/?$", "").replaceFirst("/$", "");
    }

    public String getProjectType() {
        Fields fields = applicationFields();
        return fields != null ? fields.getType() : null;
    }

    public List<Message> getMessages() {
        Fields fields = applicationFields();
        return fields != null && fields.getMessages() != null ? fields.getMessages() : Collections.<Message>emptyList();
    }

    public ArrayList<Language> getLanguages() {
        Fields fields = applicationFields();
        return fields != null && fields.getLanguages() != null ? new ArrayList<>(fields.getLanguages()) : new ArrayList<Language>();
    }

    // ---- entries ----

    private Map<String, Item> index() {
        if (itemsById == null) {
            Map<String, Item> map = new HashMap<>();
            if (includes != null && includes.getItems() != null) {
                for (Item item : includes.getItems()) put(map, item);
            }
            if (items != null) {
                for (Item item : items) put(map, item);
            }
            itemsById = map;
        }
        return itemsById;
    }

    private static void put(Map<String, Item> map, Item item) {
        if (item != null && item.getSys() != null && item.getSys().getId() != null) {
            map.put(item.getSys().getId(), item);
        }
    }

    /** The entry or asset with this id, or null. */
    public Item getItem(String id) {
        if (id == null) return null;
        // the side menu opens a page by its identifierExt (MenuPresenter -> openDefaultPageActivity)
        Item item = index().get(id);
        return item != null ? item : getItemFromExt(id);
    }

    /** The entry whose identifierExt is this value, or null. */
    public Item getItemFromExt(String identifierExt) {
        if (identifierExt == null || items == null) return null;
        for (Item item : items) {
            if (item.getFields() != null && identifierExt.equalsIgnoreCase(item.getFields().getIdentifierExt())) {
                return item;
            }
        }
        return null;
    }

    /** The entries the links point to, in order; links to missing entries are left out. */
    public ArrayList<Item> getFilteredItems(List<? extends Item> links) {
        if (links == null) return null;
        ArrayList<Item> result = new ArrayList<>();
        for (Item link : links) {
            Item item = link != null && link.getSys() != null ? getItem(link.getSys().getId()) : null;
            if (item != null) result.add(item);
        }
        return result;
    }

    /** The entry the first resolvable link points to, or null. */
    public Item getFilteredItem(List<? extends Item> links) {
        List<Item> resolved = getFilteredItems(links);
        return resolved == null || resolved.isEmpty() ? null : resolved.get(0);
    }

    /** The entry the link points to, or null. */
    public Item getFilteredItem(Item link) {
        return link == null || link.getSys() == null ? null : getItem(link.getSys().getId());
    }

    /** The content type id of an entry, e.g. "page" or "pageComponent". */
    public String getContentType(Item item) {
        if (item == null || item.getSys() == null) return null;
        ContentType contentType = item.getSys().getContentType();
        return contentType != null && contentType.getSys() != null ? contentType.getSys().getId() : null;
    }

    /** All entries of a content type. */
    public List<Item> getItems(String contentType) {
        return getItems(contentType, items);
    }

    /** The entries of a content type among the given ones. */
    public List<Item> getItems(String contentType, List<Item> from) {
        List<Item> result = new ArrayList<>();
        if (from == null || contentType == null) return result;
        for (Item item : from) {
            if (contentType.equalsIgnoreCase(getContentType(item))) result.add(item);
        }
        return result;
    }

    // ---- resolving links into models ----

    private Gson gson() {
        if (gson == null) gson = new Gson();
        return gson;
    }

    /**
     * The entry as one JSON object: its fields, with every link replaced by the linked entry in
     * the same form, and its sys.
     */
    private JsonElement resolvedTree(Item item) {
        return inline(gson().toJsonTree(item), new HashSet<String>(), 0);
    }

    private JsonElement inline(JsonElement element, Set<String> path, int depth) {
        if (element == null || element.isJsonNull() || element.isJsonPrimitive()) return element;
        if (element.isJsonArray()) {
            JsonArray array = new JsonArray();
            for (JsonElement child : element.getAsJsonArray()) array.add(inline(child, path, depth));
            return array;
        }
        JsonObject object = element.getAsJsonObject();
        JsonObject sys = object.has("sys") && object.get("sys").isJsonObject() ? object.getAsJsonObject("sys") : null;
        String id = sys != null && sys.has("id") && !sys.get("id").isJsonNull() ? sys.get("id").getAsString() : null;
        JsonObject source = object;
        if (id != null && !object.has("fields")) {
            Item linked = getItem(id);
            if (linked == null || path.contains(id) || depth >= MAX_LINK_DEPTH) return object;
            source = gson().toJsonTree(linked).getAsJsonObject();
        }
        Set<String> childPath = path;
        if (id != null) {
            childPath = new HashSet<>(path);
            childPath.add(id);
        }
        JsonObject result = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : source.entrySet()) {
            if (!"fields".equals(entry.getKey())) result.add(entry.getKey(), entry.getValue());
        }
        if (source.has("fields") && source.get("fields").isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : source.getAsJsonObject("fields").entrySet()) {
                result.add(entry.getKey(), inline(entry.getValue(), childPath, depth + 1));
            }
        }
        return result;
    }

    private <T> T resolve(Item item, Class<T> type) {
        return item == null ? null : gson().fromJson(resolvedTree(item), type);
    }

    /**
     * The theme entry with this id, its missing sections taken from parentTheme. Without such an
     * entry the parent itself is returned.
     */
    public Theme getTheme(String id, Theme parentTheme) {
        Theme theme = resolve(getItem(id), Theme.class);
        if (theme == null) return parentTheme;
        theme.setParent(parentTheme);
        return theme;
    }

    private Theme themeOf(List<? extends Item> links, Theme parentTheme) {
        Item item = getFilteredItem(links);
        return getTheme(item != null ? item.getSys().getId() : null, parentTheme);
    }

    /** The theme of the page whose identifierExt is pageExt, over the default page theme. */
    private Theme pageTheme(String pageExt) {
        Item page = getItemFromExt(pageExt);
        Theme parent = getDefaultPageTheme();
        return page != null && page.getFields() != null ? themeOf(page.getFields().getTheme(), parent) : parent;
    }

    /** The application's default page theme, over the theme that ships with the app. */
    public Theme fetchDefaultPageTheme() {
        Fields fields = applicationFields();
        Theme local = ThemeEngine.getInstance().getLocalTheme();
        return fields != null ? themeOf(fields.getDefaultPageThemes(), local) : local;
    }

    public Theme getDefaultPageTheme() {
        if (defaultPageTheme == null) defaultPageTheme = fetchDefaultPageTheme();
        return defaultPageTheme;
    }

    public Theme getDefaultComponentTheme() {
        Fields fields = applicationFields();
        return fields != null ? themeOf(fields.getDefaultComponentTheme(), getDefaultPageTheme()) : getDefaultPageTheme();
    }

    public Theme getDefaultPopupTheme() {
        Fields fields = applicationFields();
        return fields != null ? themeOf(fields.getDefaultPopupTheme(), getDefaultPageTheme()) : getDefaultPageTheme();
    }

    public Theme getPopUpTheme() {
        Fields fields = applicationFields();
        return fields != null ? themeOf(fields.getPopupTheme(), getDefaultPopupTheme()) : getDefaultPopupTheme();
    }

    public Theme getLoginTheme() {
        Fields fields = applicationFields();
        return fields != null ? themeOf(fields.getLoginTheme(), getDefaultPageTheme()) : getDefaultPageTheme();
    }

    public Theme getRegisterTheme() {
        Fields fields = applicationFields();
        return fields != null ? themeOf(fields.getRegistrationTheme(), getDefaultPageTheme()) : getDefaultPageTheme();
    }

    public Theme getResetPasswordTheme() {
        Fields fields = applicationFields();
        return fields != null ? themeOf(fields.getResetPasswordTheme(), getDefaultPageTheme()) : getDefaultPageTheme();
    }

    public Theme getSettingsPageTheme() {
        return pageTheme(ThemeEngine.PageId.SETTINGS_PAGE);
    }

    public Theme getMyAccountTheme() {
        return pageTheme(ThemeEngine.PageId.MY_ACCOUNT);
    }

    public Theme getSearchTheme() {
        return pageTheme(ThemeEngine.PageId.SEARCH_PAGE);
    }

    public Theme getDownloadsTheme() {
        return pageTheme(ThemeEngine.PageId.DOWNLOAD);
    }

    public Theme getAppMenu() {
        return pageTheme(ThemeEngine.PageId.APP_MENU);
    }

    // ---- graphics ----

    /** Every graphics entry. */
    public List<Graphics> getAllGraphics() {
        List<Graphics> result = new ArrayList<>();
        for (Item item : getItems("graphics")) {
            // The entry's update time is the graphic's version (the image cache is keyed by it).
            Graphics graphics = resolve(item, Graphics.class);
            if (graphics.getUpdatedAt() == null && item.getSys() != null) graphics.setUpdatedAt(item.getSys().getUpdatedAt());
            result.add(graphics);
        }
        return result;
    }

    /** The graphics entry whose id is this key (e.g. "app_splash"), or null. */
    public Graphics getGraphics(String key) {
        if (key == null) return null;
        for (Graphics graphics : getAllGraphics()) {
            if (key.equalsIgnoreCase(graphics.getId())) return graphics;
        }
        return null;
    }

    /** The graphics the links point to. */
    public List<Graphics> getGraphicsList(List<? extends Item> links) {
        List<Graphics> result = new ArrayList<>();
        List<Item> resolved = getFilteredItems(links);
        if (resolved != null) {
            for (Item item : resolved) result.add(resolve(item, Graphics.class));
        }
        return result;
    }

    // ---- pages, components, menus ----

    /** The page entry as a page with its components, theme and navigation. */
    public Page getPage(Item item) {
        if (item == null || item.getFields() == null) return null;
        Fields fields = item.getFields();
        Page page = new Page(fields.getTitle(), "page", fields.getIdentifierExt());
        Theme theme = themeOf(fields.getTheme(), getDefaultPageTheme());
        page.setTheme(theme);
        page.setPopupTheme(getDefaultPopupTheme());
        if (fields.getShowTitle() != null) page.setShowTitle(fields.getShowTitle());
        page.setTitleAlignment(fields.getTitleAlignment());
        if (fields.getShowAppLogo() != null) page.setShowAppLogo(fields.getShowAppLogo());
        ArrayList<PageComponent> components = new ArrayList<>();
        List<Item> resolved = getFilteredItems(fields.getComponents());
        if (resolved != null) {
            for (Item component : resolved) components.add(getPageComponent(component, getDefaultComponentTheme()));
        }
        page.setPageComponents(components);
        if (pagesInProgress == null) pagesInProgress = new HashSet<>();
        String pageId = item.getSys() != null ? item.getSys().getId() : null;
        if (pageId == null || pagesInProgress.add(pageId)) {
            try {
                page.setNavigation(getDetailsMenu(fields.getNavigation()));
            } finally {
                if (pageId != null) pagesInProgress.remove(pageId);
            }
        }
        return page;
    }

    /** The page whose identifierExt is this value, or null. */
    public Page getPage(String identifierExt) {
        Item item = getItemFromExt(identifierExt);
        return "page".equalsIgnoreCase(getContentType(item)) ? getPage(item) : null;
    }

    /** The pages the application lists. */
    public List<Page> getAppPages() {
        List<Page> pages = new ArrayList<>();
        Fields fields = applicationFields();
        List<Item> resolved = fields != null ? getFilteredItems(fields.getPages()) : null;
        if (resolved != null) {
            for (Item item : resolved) {
                Page page = getPage(item);
                if (page != null) pages.add(page);
            }
        }
        return pages;
    }

    public PageComponent getPageComponent(Item item) {
        return getPageComponent(item, getDefaultComponentTheme());
    }

    /** The component entry as a page component, its theme over the given one. */
    public PageComponent getPageComponent(Item item, Theme parentTheme) {
        if (item == null || item.getFields() == null) return null;
        Fields fields = item.getFields();
        PageComponent component = new PageComponent(item.getSys() != null ? item.getSys().getId() : null);
        component.setIdentifierExt(fields.getIdentifierExt());
        component.setTitle(fields.getTitle());
        component.setTrackId(fields.getTrackId());
        component.setType(fields.getType());
        component.setMaxItems(fields.getMaxItems());
        component.setTheme(themeOf(fields.getTheme(), parentTheme));
        Item list = getFilteredItem(fields.getPlaylist());
        if (list != null && list.getFields() != null) {
            Fields listFields = list.getFields();
            com.syrabex.create.mvvm.views.models.view.Playlist playlist = new com.syrabex.create.mvvm.views.models.view.Playlist(listFields.getType());
            playlist.setType(listFields.getType());
            playlist.setParams(listFields.getParams());
            playlist.setData(listFields.getData());
            playlist.setApiPageSize(listFields.getApiPageSize());
            playlist.setSource(listFields.getSource());
            playlist.setRecommendationRule(listFields.getRecommendationRule());
            playlist.setRecommendationFilter(listFields.getRecommendationFilter());
            component.setPlaylist(playlist);
        }
        Item style = getFilteredItem(fields.getComponentStyles());
        if (style != null && style.getFields() != null) {
            Fields styleFields = style.getFields();
            Dimensions dimensions = new Dimensions(styleFields.getLayoutType(), null, styleFields.getItemSize());
            dimensions.setSubType(styleFields.getSubType());
            dimensions.setAutoScrollEnabled(styleFields.getAutoScrollEnabled());
            dimensions.setAutoscrollDelay(styleFields.getAutoscrollDelay());
            dimensions.setAutoscrollDuration(styleFields.getAutoscrollDuration());
            dimensions.setAutoscrollDelayAfterInteraction(styleFields.getAutoscrollDurationAfterInteraction());
            dimensions.setShowItemCountIndicator(styleFields.getShowItemCountIndicator());
            dimensions.setShowItemTitle(styleFields.getShowItemTitle());
            dimensions.setShowComponentTitle(styleFields.getShowComponentTitle());
            dimensions.setShowViewAll(styleFields.getShowViewAll());
            component.setDimensions(dimensions);
        }
        return component;
    }

    /** The component whose identifierExt is this value, or null. */
    public PageComponent getComponentFromExt(String identifierExt) {
        return getPageComponent(getItemFromExt(identifierExt));
    }

    /**
     * The menu entries the links point to, as menu items, in order; an entry's tabType (the media
     * types a details tab is for) becomes its extras.
     */
    public ArrayList<MenuItem2> getDetailsMenu(List<? extends Item> links) {
        ArrayList<MenuItem2> menu = new ArrayList<>();
        List<Item> resolved = getFilteredItems(links);
        if (resolved == null) return menu;
        int order = 0;
        for (Item item : resolved) {
            Fields fields = item.getFields();
            if (fields == null) continue;
            MenuItem2 menuItem = new MenuItem2();
            menuItem.setTitle(fields.getTitle());
            menuItem.setDisplayName(fields.getTitle());
            menuItem.setName(fields.getName());
            menuItem.setIdentifier(fields.getIdentifierExt());
            menuItem.setSlug(fields.getIdentifierExt());
            menuItem.setSubtitle(fields.getSubtitle());
            menuItem.setSortOrder(order++);
            menuItem.setExtras(fields.getTabType());
            Item page = getFilteredItem(fields.getPage());
            if (page != null) menuItem.setPage(getPage(page));
            menu.add(menuItem);
        }
        return menu;
    }

    /** The application's menu entry (the first menu it links), or null. */
    private Item appMenu() {
        Fields fields = applicationFields();
        Item menu = fields != null ? getFilteredItem(fields.getMenu()) : null;
        return menu != null && menu.getFields() != null ? menu : null;
    }

    /** The application's menu: the items of its menu entry, one per entry, in order. */
    public List<MenuItem2> getMenu() {
        Item menu = appMenu();
        return menu != null ? getDetailsMenu(menu.getFields().getMenuItems()) : new ArrayList<MenuItem2>();
    }

    /** The title of the menu entry with this slug, or null. */
    public String getTitleForMenuSlug(String slug) {
        if (slug == null) return null;
        for (MenuItem2 item : getMenu()) {
            if (slug.equalsIgnoreCase(item.getSlug())) return item.getTitle();
        }
        return null;
    }

    /**
     * The menu's look: its style, the items the bottom bar holds and its overflow item, from the
     * application's menu entry; its theme and overflow theme from the application menu page.
     */
    public MenuProperties getMenuProperties() {
        MenuProperties properties = new MenuProperties();
        Item menu = appMenu();
        if (menu != null) {
            Fields fields = menu.getFields();
            properties.setMenuStyle(fields.getMenuStyle());
            properties.setMaxVisibleItems(fields.getMaxVisibleItems());
            properties.setNavigationCategory(fields.getNavigationCategory());
            List<MenuItem2> overflow = fields.getOverflowItem() != null
                    ? getDetailsMenu(Collections.singletonList(fields.getOverflowItem())) : null;
            if (overflow != null && !overflow.isEmpty()) properties.setOverflowItem(overflow.get(0));
        }
        properties.setTheme(getAppMenu());
        properties.setOverFlowTheme(getAppMenu());
        return properties;
    }

    /**
     * The analytic event entry that the service reports for this event name and action, or null
     * when the service does not report it.
     */
    public Item getAllAnalyticEvents(String service, String eventName, String action) {
        for (Item item : getItems("analyticEvent")) {
            Fields fields = item.getFields();
            if (fields == null) continue;
            if (service.equalsIgnoreCase(fields.getAnalyticsService())
                    && eventName.equalsIgnoreCase(fields.getEventName())
                    && (fields.getAction() == null || fields.getAction().equalsIgnoreCase(action))) {
                return item;
            }
        }
        return null;
    }
}
