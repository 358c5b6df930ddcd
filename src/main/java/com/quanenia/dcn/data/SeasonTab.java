package com.quanenia.dcn.data;

/**
 * One tab of a show's season bar: the season's name and whether it is the chosen one.
 */
public class SeasonTab {
    private final String name;
    private boolean selected;

    public SeasonTab(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
