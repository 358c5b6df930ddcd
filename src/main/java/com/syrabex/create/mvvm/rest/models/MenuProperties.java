/*
 * Holds a menu's display settings (style, overflow item, main and overflow themes, a visible-item
 * cap and a navigation category), with Lombok generating every getter and setter.
 */
package com.syrabex.create.mvvm.rest.models;

import com.syrabex.create.models.MenuItem2;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;

import lombok.Getter;
import lombok.Setter;

public class MenuProperties {
    @Getter
    @Setter
    private String menuStyle;
    @Getter
    @Setter
    private MenuItem2 overflowItem;

    @Getter
    @Setter
    private Theme theme;
    @Getter
    @Setter
    private Theme overFlowTheme;

    /**
     * Boxed, so it stays null when never set.
     */
    @Getter
    @Setter
    private Integer maxVisibleItems;

    @Getter
    @Setter
    private String navigationCategory;
}
