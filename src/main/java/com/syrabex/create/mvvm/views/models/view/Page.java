/*
 * Holds one screen's description: its title, type, external identifier, title display flags,
 * themes, the ordered PageComponent entries it shows, and its navigation menu items. Gson fills
 * the title and components from the JSON keys "title" and "components". The no-argument
 * constructor sets the defaults a page starts with. The object can be passed between Android
 * components as a Parcelable, where writeToParcel and the Parcel constructor must keep the same
 * field order, and it is also Serializable.
 */
package com.syrabex.create.mvvm.views.models.view;

import android.os.Parcel;
import android.os.Parcelable;

import com.syrabex.create.models.MenuItem2;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Page implements Serializable, Parcelable {
    /**
     * Android looks up this static field to rebuild pages, and arrays of pages, from a parcel;
     * each rebuild goes through the Parcel constructor.
     */
    public static final Creator<Page> CREATOR = new Creator<Page>() {
        @Override
        public Page createFromParcel(Parcel in) {
            return new Page(in);
        }

        @Override
        public Page[] newArray(int size) {
            return new Page[size];
        }
    };
    @SerializedName("title")
    @Expose
    private String title;
    private String type;
    private String identifierExt;

    private boolean showTitle;

    private String titleAlignment;

    private Theme theme;
    private Theme popupTheme;
    private boolean showAppLogo;

    @SerializedName("components")
    @Expose
    private ArrayList<PageComponent> pageComponents;

    private ArrayList<MenuItem2> navigation;

    /**
     * Leaves themes, components and navigation null and showTitle false, unlike the no-argument
     * constructor; getTitleAlignment still reports "left" because of its null fallback.
     */
    public Page(String title, String type, String identifierExt) {
        this.title = title;
        this.type = type;
        this.identifierExt = identifierExt;
    }

    /**
     * Defaults are type "page", both themes fetched from ThemeEngine by their static names, a
     * left-aligned title that is shown, and a hidden app logo.
     */
    public Page() {
        type = "page";
        this.theme = ThemeEngine.getInstance().getStaticPageTheme("default_page");
        this.popupTheme = ThemeEngine.getInstance().getStaticPageTheme("default_popup");
        titleAlignment = "left";
        showTitle = true;
        showAppLogo = false;
    }

    /**
     * Shallow copy: the component list, the navigation list and both themes are the same objects
     * as in otherPage, so editing a list through either page shows in both.
     */
    public Page(Page otherPage) {
        this.title = otherPage.title;
        this.type = otherPage.type;
        this.identifierExt = otherPage.identifierExt;
        this.titleAlignment = otherPage.titleAlignment;
        this.pageComponents = otherPage.pageComponents;
        this.showTitle = otherPage.showTitle;
        this.showAppLogo = otherPage.showAppLogo;
        this.theme = otherPage.theme;
        this.popupTheme = otherPage.popupTheme;
        this.navigation = otherPage.navigation;
    }

    /**
     * Reads in exactly the order writeToParcel writes. Themes and navigation are not in the
     * parcel, so a page rebuilt here has them null, and callers that need them must set them
     * again.
     */
    public Page(Parcel in) {
        title = in.readString();
        type = in.readString();
        identifierExt = in.readString();
        titleAlignment = in.readString();
        pageComponents = in.createTypedArrayList(PageComponent.CREATOR);
        showTitle = in.readByte() != 0;
        showAppLogo = in.readByte() != 0;
    }

    public String getIdentifierExt() {
        return identifierExt;
    }

    public void setIdentifierExt(String identifierExt) {
        this.identifierExt = identifierExt;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public String getTitleAlignment() {
        // A null alignment reads as "left", for example after the three-argument constructor or a
        // parcel that carried no alignment.
        return titleAlignment != null ? titleAlignment : "left";
    }

    public void setTitleAlignment(String titleAlignment) {
        this.titleAlignment = titleAlignment;
    }

    public ArrayList<PageComponent> getPageComponents() {
        return pageComponents;
    }

    public void setPageComponents(ArrayList<PageComponent> pageComponents) {
        this.pageComponents = pageComponents;
    }

    public Theme getTheme() {
        return theme;
    }

    public void setTheme(Theme theme) {
        this.theme = theme;
    }

    public Theme getPopupTheme() {
        return popupTheme;
    }

    public void setPopupTheme(Theme popupTheme) {
        this.popupTheme = popupTheme;
    }

    public ArrayList<MenuItem2> getNavigation() {
        return navigation;
    }

    public void setNavigation(ArrayList<MenuItem2> navigation) {
        this.navigation = navigation;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Example: title "Home" and type "page" give "Home [page]"; a null title prints as "null".
        return title + " [" + type + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isShowAppLogo() {
        return showAppLogo;
    }

    public void setShowAppLogo(boolean showAppLogo) {
        this.showAppLogo = showAppLogo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here is the parcel format, and any change must be mirrored in
        // Page(Parcel); booleans travel as one byte, 1 or 0.
        dest.writeString(title);
        dest.writeString(type);
        dest.writeString(identifierExt);
        dest.writeString(titleAlignment);
        // A null list is accepted here, and createTypedArrayList on the reading side then gives
        // null back.
        dest.writeTypedList(pageComponents);
        dest.writeByte((byte) (showTitle ? 1 : 0));
        dest.writeByte((byte) (showAppLogo ? 1 : 0));
    }
}
