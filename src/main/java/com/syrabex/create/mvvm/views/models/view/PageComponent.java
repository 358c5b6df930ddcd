/*
 * Describes one block placed on a page: its kind, how many items it may show, its size, the
 * Playlist that supplies its media, tag styles, cache mode, theme and inline content. Getters fill
 * gaps with defaults (20 items, "onRender" cache, an empty playlist, a default theme, a lazily
 * created Dimensions), so callers get values even when the configuration left fields out. Copy
 * constructors build a new component that gets its own Dimensions and Playlist objects. The Parcel
 * methods carry a component between Android components in a fixed field order.
 */
package com.syrabex.create.mvvm.views.models.view;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.syrabex.create.mvvm.rest.models.contentful.Content;
import com.syrabex.create.mvvm.rest.models.contentful.TagStyle;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;

import java.util.List;

public class PageComponent implements Parcelable {

    /**
     * Android uses this static field to rebuild components from a parcel, including the typed list
     * written by Page.
     */
    public static final Creator<PageComponent> CREATOR = new Creator<PageComponent>() {
        @Override
        public PageComponent createFromParcel(Parcel in) {
            return new PageComponent(in);
        }

        @Override
        public PageComponent[] newArray(int size) {
            return new PageComponent[size];
        }
    };
    private String id;
    private String identifierExt;
    private String title;
    private String trackId;
    /**
     * Boxed so the parcel can carry three states; getList folds null into false.
     */
    private Boolean isList = false;
    private String type;
    /**
     * Null means not configured; getMaxItems then answers 20.
     */
    private Integer maxItems;
    private List<TagStyle> tagConfiguration;
    private Dimensions dimensions;
    private Dimensions overflowComponentDimensions;

    private Playlist playlist;
    private String cache;

    private String mediaItems;

    private String pageName;

    private String configType;
    private Theme theme;
    private List<Content> content;

    /**
     * Starts with the ThemeEngine theme named "default_component"; every other field stays null
     * except isList, which is false.
     */
    public PageComponent(String id) {
        this.id = id;
        setTheme(ThemeEngine.getInstance().getStaticPageTheme("default_component"));
    }

    /**
     * Same copy as the one-argument constructor, except that isList comes from the caller, so one
     * component's settings can be reused as list and non-list variants. A null source leaves every
     * field at its default and theme null, which getTheme covers.
     */
    public PageComponent(PageComponent otherPageComponent, boolean isList) {
        if (otherPageComponent != null) {
            this.id = otherPageComponent.id;
            this.identifierExt = otherPageComponent.identifierExt;
            this.title = otherPageComponent.title;
            this.trackId = otherPageComponent.trackId;
            this.type = otherPageComponent.type;
            this.maxItems = otherPageComponent.maxItems;
            this.theme = otherPageComponent.theme;
            // Dimensions and Playlist are rebuilt rather than shared, so a new object backs the
            // copy; theme, content, tag configuration and overflow dimensions stay the same
            // objects as in the source.
            this.dimensions = new Dimensions(otherPageComponent.dimensions);
            this.overflowComponentDimensions = otherPageComponent.overflowComponentDimensions != null ? otherPageComponent.overflowComponentDimensions : null;
            // If the source has no playlist, Playlist(null) gives an empty one with maxResultCount
            // 100 and isSearchMode 0, so the copy never holds a null playlist.
            this.playlist = new Playlist(otherPageComponent.playlist);
            this.cache = otherPageComponent.cache;
            this.content = otherPageComponent.content;
            this.isList = isList;
            this.tagConfiguration = otherPageComponent.tagConfiguration;
            this.pageName = otherPageComponent.pageName;
        }
    }

    /**
     * mediaItems and configType are not taken from the source, so they stay null in the copy.
     */
    public PageComponent(PageComponent otherPageComponent) {
        if (otherPageComponent != null) {
            this.id = otherPageComponent.id;
            this.identifierExt = otherPageComponent.identifierExt;
            this.title = otherPageComponent.title;
            this.trackId = otherPageComponent.trackId;
            this.type = otherPageComponent.type;
            this.maxItems = otherPageComponent.maxItems;
            this.theme = otherPageComponent.theme;
            this.dimensions = new Dimensions(otherPageComponent.dimensions);
            this.overflowComponentDimensions = otherPageComponent.overflowComponentDimensions != null ? otherPageComponent.overflowComponentDimensions : null;
            this.playlist = new Playlist(otherPageComponent.playlist);
            this.cache = otherPageComponent.cache;
            this.content = otherPageComponent.content;
            this.isList = otherPageComponent.isList;
            this.tagConfiguration = otherPageComponent.tagConfiguration;
            this.pageName = otherPageComponent.pageName;
        }
    }

    /**
     * Mirrors writeToParcel field by field. Theme and content are not in the parcel, so on a
     * rebuilt component getTheme falls back to the default theme and getContent returns null.
     */
    public PageComponent(Parcel in) {
        id = in.readString();
        identifierExt = in.readString();
        title = in.readString();
        trackId = in.readString();
        byte tmpIsList = in.readByte();
        // Decodes the three-state byte: 0 gives null, 1 gives true, and 2 (or any other value)
        // gives false.
        isList = tmpIsList == 0 ? null : tmpIsList == 1;
        type = in.readString();
        // A 0 byte means no number follows; any other byte means an int follows.
        if (in.readByte() == 0) {
            maxItems = null;
        } else {
            maxItems = in.readInt();
        }
        tagConfiguration = in.createTypedArrayList(TagStyle.CREATOR);
        // Matches writeParcelable in writeToParcel, which also carries a null value through.
        dimensions = in.readParcelable(Dimensions.class.getClassLoader());
        if (in.readByte() == 0) {
            overflowComponentDimensions = null;
        } else {
            overflowComponentDimensions = in.readParcelable(Dimensions.class.getClassLoader());
        }
        playlist = in.readParcelable(Playlist.class.getClassLoader());
        cache = in.readString();
        mediaItems = in.readString();
        pageName = in.readString();
        configType = in.readString();
    }

    public String getMediaItems() {
        return mediaItems;
    }

    public void setMediaItems(String mediaItems) {
        this.mediaItems = mediaItems;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHashString() {
        // Example: id "c1", title "Top" and no dimensions give "c1_Top_0"; when dimensions are
        // present, the third part is their hashCode.
        return id + "_" + title + "_" + (dimensions != null ? dimensions.hashCode() : 0);
    }

    public String getIdentifierExt() {
        return identifierExt;
    }

    public void setIdentifierExt(String identifierExt) {
        this.identifierExt = identifierExt;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTrackId() {
        return trackId;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    /**
     * Null and false both read as false.
     */
    public Boolean getList() {
        return isList != null && isList;
    }

    public void setList(Boolean list) {
        isList = list;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getMaxItems() {
        // Example: a null maxItems returns 20, and maxItems 5 returns 5. The field itself keeps
        // null, so writeToParcel still sends the absent marker.
        return maxItems == null ? 20 : maxItems;
    }

    public void setMaxItems(Integer maxItems) {
        this.maxItems = maxItems;
    }

    public List<TagStyle> getTagConfiguration() {
        return tagConfiguration;
    }

    public void setTagConfiguration(List<TagStyle> tagConfiguration) {
        this.tagConfiguration = tagConfiguration;
    }

    public Dimensions getDimensions() {
        // Creates and stores an empty Dimensions on the first call, so later calls and the parcel
        // see that same object.
        if (dimensions == null) {
            dimensions = new Dimensions();
        }
        return dimensions;
    }

    public void setDimensions(Dimensions dimensions) {
        this.dimensions = dimensions;
    }

    public Dimensions getOverflowComponentDimensions() {
        return overflowComponentDimensions;
    }

    public void setOverflowComponentDimensions(Dimensions overflowComponentDimensions) {
        this.overflowComponentDimensions = overflowComponentDimensions;
    }

    public Playlist getPlaylist() {
        // A missing playlist gives a new Playlist with an empty identifier on every call; it is
        // not stored, so changes made to it are lost.
        return playlist == null ? new Playlist("") : playlist;
    }

    public void setPlaylist(Playlist playlist) {
        this.playlist = playlist;
    }

    public String getCache() {
        // An unset cache mode reads as "onRender"; the field itself stays null.
        return cache == null ? "onRender" : cache;
    }

    /**
     * Returns the value just set, so the call can be used as an expression.
     */
    public String setCache(String cache) {
        this.cache = cache;
        return cache;
    }

    public Theme getTheme() {
        // The fallback theme is looked up on each call and not stored, so the field stays null.
        if (theme != null) {
            return theme;
        } else {
            // default theme
            return ThemeEngine.getInstance().getStaticPageTheme("default_component");
        }
    }

    public void setTheme(Theme theme) {
        this.theme = theme;
    }

    public List<Content> getContent() {
        return content;
    }

    public void setContent(List<Content> content) {
        this.content = content;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getConfigType() {
        return configType;
    }

    public void setConfigType(String configType) {
        this.configType = configType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(identifierExt);
        dest.writeString(title);
        dest.writeString(trackId);
        // Three-state encoding read back by the Parcel constructor: null is 0, true is 1, false is
        // 2. Example: isList false writes 2, which reads back as false because it is not 1.
        dest.writeByte((byte) (isList == null ? 0 : isList ? 1 : 2));
        dest.writeString(type);
        // A presence byte comes before the value, so null survives the round trip instead of
        // becoming 0.
        if (maxItems == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(maxItems);
        }
        dest.writeTypedList(tagConfiguration);
        dest.writeParcelable(dimensions, flags);
        if (overflowComponentDimensions == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeParcelable(overflowComponentDimensions, flags);
        }
        dest.writeParcelable(playlist, flags);
        dest.writeString(cache);
        dest.writeString(mediaItems);
        dest.writeString(pageName);
        dest.writeString(configType);
    }

    /**
     * Does the same as setType but returns this, so calls can be chained while a component is
     * built.
     */
    public PageComponent setComponentType(String type) {
        this.type = type;
        return this;
    }
}
