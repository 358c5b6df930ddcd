/*
 * Plain holder for a screen's layout flags, components, themes and content lists, with no logic
 * beyond the render-name fallback in getRenderMethod. Several boolean getters return a different
 * field from the one their like-named setter writes, so each getter must be matched to the field
 * it reads, not to its name.
 */
package com.syrabex.create.models;

import com.syrabex.create.mvvm.rest.models.contentful.TagStyle;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.views.models.view.Page;
import com.syrabex.create.mvvm.views.models.view.PageComponent;
import com.syrabex.create.rest.models2.Provider;

import java.util.List;

public class ScreenConfig {

    public boolean isVisible() {
        return visible;
    }
    public boolean isLoading() {
        return loading;
    }    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
    }

    public void setRefreshable(boolean refreshable) {
        this.refreshable = refreshable;
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public void setSticky(boolean sticky) {
        this.sticky = sticky;
    }

    public void setRenderName(String renderName) {
        this.renderName = renderName;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * bodyComponent is read back only through isRefreshable, which returns this PageComponent.
     */
    public void setBodyComponent(PageComponent bodyComponent) {
        this.bodyComponent = bodyComponent;
    }

    /**
     * Takes a Boolean, so null is accepted, and getReady then returns null.
     */
    public void setReady(Boolean ready) {
        this.ready = ready;
    }

    /**
     * columnCount is 0 until set, and nothing here checks for zero or negative values.
     */
    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public void setTheme(Theme theme) {
        this.theme = theme;
    }

    public void setNextPage(Page nextPage) {
        this.nextPage = nextPage;
    }

    /**
     * Lists are stored and returned as the same reference, so changes a caller makes show through
     * the getters.
     */
    public void setCategories(List<String> categories) {
        this.categories = categories;
    }

    public void setLandingPage(Page landingPage) {
        this.landingPage = landingPage;
    }

    public void setSidebarComponent(PageComponent sidebarComponent) {
        this.sidebarComponent = sidebarComponent;
    }

    public void setFooterComponent(PageComponent footerComponent) {
        this.footerComponent = footerComponent;
    }

    public void setProviders(List<Provider> providers) {
        this.providers = providers;
    }

    public void setHeaderComponent(PageComponent headerComponent) {
        this.headerComponent = headerComponent;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setExpandable(boolean expandable) {
        this.expandable = expandable;
    }

    public void setFullWidth(boolean fullWidth) {
        this.fullWidth = fullWidth;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Reads renderName. It falls back to "onRender" when no render
     * name has been set.
     */
    public String getRenderMethod() {

        return renderName!=null?renderName:"onRender";
    }

    public void setGenres(List<String> genres) {
        this.genres = genres;
    }

    public String getLabel() {
        return label;
    }

    public void setItems(List<MenuItem2> items) {
        this.items = items;
    }

    /**
     * Returns bodyComponent as set by setBodyComponent, not a boolean.
     */
    public PageComponent isRefreshable() {
        return bodyComponent;
    }

    public void setTagStyles(List<TagStyle> tagStyles) {
        this.tagStyles = tagStyles;
    }

    public Boolean getReady() {
        return ready;
    }

    public void setDarkTheme(Theme darkTheme) {
        // darkTheme is stored apart from theme, and nothing here chooses between them.
        this.darkTheme = darkTheme;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public Theme getTheme() {
        return theme;
    }

    public Page getNextPage() {
        return nextPage;
    }

    public List<String> getCategories() {
        return categories;
    }

    public Page getLandingPage() {
        return landingPage;
    }

    public PageComponent getSidebarComponent() {
        return sidebarComponent;
    }

    public PageComponent getFooterComponent() {
        return footerComponent;
    }

    public List<Provider> getProviders() {
        return providers;
    }

    public PageComponent getHeaderComponent() {
        return headerComponent;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public boolean isFullWidth() {
        return fullWidth;
    }

    public List<String> getGenres() {
        return genres;
    }

    public List<MenuItem2> getItems() {
        return items;
    }

    public List<TagStyle> getTagStyles() {
        return tagStyles;
    }

    public Theme getDarkTheme() {
        return darkTheme;
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    /**
     * Returns the value stored by setRefreshable.
     */
    public boolean isScrollable() {
        return refreshable;
    }

    /**
     * Returns the value stored by setScrollable.
     */
    public boolean isSticky() {
        return scrollable;
    }

    /**
     * Returns the value stored by setSticky.
     */
    public boolean isSelectable() {
        return sticky;
    }

    /**
     * Returns the value stored by setSelectable.
     */
    public boolean isExpandable() {
        return selectable;
    }

    /**
     * Returns the value stored by setExpandable; isFullWidth above is the getter that reads
     * fullWidth.
     */
    public boolean isFullWidthFlag() {
        return expandable;
    }

    /**
     * Primitive flags start false and columnCount starts at 0; ready, the components, themes,
     * pages, strings and lists start null.
     */
    private boolean visible;
    private boolean refreshable;
    private Boolean ready;
    private PageComponent headerComponent;
    private PageComponent footerComponent;
    private PageComponent sidebarComponent;
    private PageComponent bodyComponent;
    private List<String> categories;
    private List<String> genres;
    private int columnCount;
    private Page landingPage;
    private String subtitle;
    private List<Provider> providers;
    private boolean collapsed;
    private String renderName;
    private Page nextPage;
    private boolean fullWidth;
    private boolean selectable;
    private List<String> tags;
    private String label;
    private boolean expandable;
    private boolean scrollable;
    private boolean sticky;
    private Theme darkTheme;
    private Theme theme;
    private List<MenuItem2> items;
    private boolean loading;
    private List<TagStyle> tagStyles;
    private boolean genreByLabel;

    public boolean getGenreByLabel() {
        return genreByLabel;
    }

    public void setGenreByLabel(boolean genreByLabel) {
        this.genreByLabel = genreByLabel;
    }

}
