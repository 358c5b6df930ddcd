/*
 * Models a top-level theme: header, body and footer ThemeSections, a CompositeStyle, a list of
 * button styles, a list of graphics items and an id. The header, body, footer and composite style
 * fall back to the parent theme when unset, reading the parent field directly with no null check.
 * A theme that leaves one of them unset therefore needs a parent chain in which some ancestor sets
 * it.
 */
package com.syrabex.create.mvvm.rest.models.contentful.theme;

import com.syrabex.create.mvvm.rest.models.contentful.Item;

import java.util.List;

public class Theme extends Item {
    private ThemeSection body;
    private List<ButtonStyle> buttonStyle;
    private CompositeStyle compositeStyle;
    private ThemeSection footer;
    private List<Item> graphics;
    private ThemeSection header;
    private String id;
    /**
     * Parent theme for the inheriting getters, set only through setParent.
     */
    private Theme parent;

    /**
     * For example, a child that sets only a header returns its own header from getHeader. Its
     * getBody and getFooter come from the parent, or from an ancestor further up.
     */
    public ThemeSection getBody() {
        if (body != null) {
            return body;
        } else {
            return parent.getBody();
        }
    }

    public CompositeStyle getCompositeStyle() {
        if (compositeStyle != null) {
            return compositeStyle;
        } else {
            return parent.getCompositeStyle();
        }
    }

    public ThemeSection getFooter() {
        if (footer != null) {
            return footer;
        } else {
            return parent.getFooter();
        }
    }

    /**
     * The graphics and id are returned as stored and never taken from the parent.
     */
    public List<Item> getGraphics() {
        return graphics;
    }

    public ThemeSection getHeader() {
        if (header != null) {
            return header;
        } else {
            return parent.getHeader();
        }
    }

    public String getId() {
        return id;
    }

    public Theme getParent() {
        return parent;
    }

    public void setBody(ThemeSection body) {
        this.body = body;
    }

    public void setButtonStyle(List<ButtonStyle> buttonStyle) {
        this.buttonStyle = buttonStyle;
    }

    public void setCompositeStyle(CompositeStyle compositeStyle) {
        this.compositeStyle = compositeStyle;
    }

    public void setFooter(ThemeSection footer) {
        this.footer = footer;
    }

    public void setGraphics(List<Item> graphics) {
        this.graphics = graphics;
    }

    public void setHeader(ThemeSection header) {
        this.header = header;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setParent(Theme parent) {
        this.parent = parent;
    }
}
