package com.quanenia.dcn.data;

/**
 * One tab of a season strip: the season's name and whether it is the chosen one.
 */
public class SeasonTab {
    private String name;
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
