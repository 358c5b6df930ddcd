/*
 * Models one navigation menu entry: its labels, an icon, a linked Page, visibility and ordering,
 * plus a list of string flags and a list of Tag objects. Flags are used in two ways. Plain markers
 * are tested by exact match, as for login-required and bottom-nav items, while "key:value" pairs
 * are read through lookupFlag, which is how getPageType and isWebview work. Items sort by
 * sortOrder through compareTo, but equality and hashing use the identifier alone, so sorting and
 * set or map membership rely on different keys.
 */
package com.syrabex.create.models;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.syrabex.create.mvvm.rest.models.contentful.theme.ButtonStyle;
import com.syrabex.create.mvvm.views.models.view.Page;
import com.syrabex.create.mvvm.views.views.BottomNavigationView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MenuItem2 implements Comparable<MenuItem2> {

    private static final String PAGE_TYPE_KEY = "pageType";
    private static final String PAGE_SLUG_KEY = "page-slug";

    public static final String KIDS_SECTION_TAG = "kids-section";
    public static final String SEPARATOR_TAG = "separator";
    public static final String LOGIN_REQUIRED_TAG = "login-required";
    private static final String WEBVIEW_TAG = "webview";
    private static final String BOTTOM_NAV_ITEM_TAG = "bottom-nav-item";
    public static final String PRIMARY_TAG = "primary";
    public static final String SECONDARY_TAG = "secondary";

    private String displayName;
    private String title;
    private String identifier;
    private String slug;
    /**
     * Starts as the immutable empty list, so calling add on it directly would throw
     * UnsupportedOperationException; addFlag copies the list first.
     */
    private List<String> flags = Collections.emptyList();
    /**
     * Also starts immutable and empty, so it can be read safely before setTags is called.
     */
    private List<Tag> tags = Collections.emptyList();
    private Drawable icon;
    private String category;
    private Page page;
    private String badgeText;
    private Boolean visible;
    private ButtonStyle buttonStyle;
    private BottomNavigationView.MENU_TYPE menuType;
    private String subtitle;
    private int sortOrder;
    private boolean active;
    private String name;
    private List<String> extras;

    // Flags may be "key:value" pairs; returns the value of the first flag whose key matches.
    private String lookupFlag(String flagName) {
        // flags must be non-null here; after setFlags(null) this line throws NullPointerException.
        int count = flags.size();
        for (int index = 0; index < count; index++) {
            // Splitting "pageType:webview" gives [pageType, webview]. A value that contains more
            // colons is cut at the second one, and a flag with no colon gives a single token and
            // is skipped.
            String[] tokens = flags.get(index).split("\\:");
            if (tokens.length >= 2) {
                String pageTypePrefix = tokens[0];
                // The key is compared ignoring case, so "PageType:webview" also matches.
                if (flagName.equalsIgnoreCase(pageTypePrefix)) {
                    return tokens[1];
                }
            }
        }
        return null;
    }

    public MenuItem2() {
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the value of the first pageType pair, or null when there is none.
     */
    public String getPageType() {
        return lookupFlag(PAGE_TYPE_KEY);
    }

    public String getFirstTagValue() {
        // Returns null for null or empty tags, whereas getTagValueOrEmpty returns "" in those
        // cases.
        if (tags == null || tags.size() == 0) {
            return null;
        }
        return tags.get(0).getValue();
    }

    /**
     * An unset visibility counts as hidden.
     */
    public boolean isVisible() {
        if (visible != null) return visible;
        return false;
    }

    public boolean isBottomNavItem() {
        // Matches the whole flag exactly and with case, so a "bottom-nav-item:x" pair or
        // "Bottom-Nav-Item" does not count.
        return flags.contains(BOTTOM_NAV_ITEM_TAG);
    }

    /**
     * Returns false whatever the flags hold, so MenuRepository.hasSeparator finds no separator.
     */
    public boolean isSeparator() {
        return false;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isLoginRequired() {
        return flags.contains(LOGIN_REQUIRED_TAG);
    }

    public static class Tag {
        private String value;
        private String name;
        private String label;
        private Integer count;
        private Integer position;

        /**
         * Reads the field directly and throws NullPointerException for a null tag.
         */
        public static String extractValue(Tag tag) {
            return tag.value;
        }

        public String getLabel() {
            return label;
        }

        public Integer getCount() {
            return count;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public Integer getPosition() {
            return position;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setCount(Integer count) {
            this.count = count;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setPosition(Integer position) {
            this.position = position;
        }
    }

    public boolean isWebview() {
        if (getPageType() != null) {
            // Calls getPageType twice, and each call scans the flag list again; the value
            // comparison ignores case.
            return getPageType().equalsIgnoreCase(WEBVIEW_TAG);
        }
        return false;
    }

    public void setButtonStyle(ButtonStyle buttonStyle) {
        this.buttonStyle = buttonStyle;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setName(String title) {
        this.name = title;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setBadgeText(String badgeText) {
        this.badgeText = badgeText;
    }

    public void setMenuType(BottomNavigationView.MENU_TYPE menuType) {
        this.menuType = menuType;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setVisible(Boolean visible) {
        this.visible = visible;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setExtras(List<String> extras) {
        this.extras = extras;
    }

    public void addFlag(String flag) {
        // Copies into a fresh ArrayList before adding, because the current list may be the
        // immutable default or a list shared with another item through the copy constructor or
        // setFlags; the add then changes only this item's list. The null branch covers items after
        // setFlags(null).
        if (flags == null) {
            flags = new ArrayList<>();
        } else {
            flags = new ArrayList<>(flags);
        }
        flags.add(flag);
    }

    public void setFlags(List<String> flags) {
        this.flags = flags;
    }

    @Override
    public int compareTo(@NonNull MenuItem2 menuItem) {
        // Orders items ascending, so sortOrder 2 against 5 gives -3. The subtraction gives the
        // correct sign only while the difference fits in an int, and equal sortOrders compare as 0
        // even when the identifiers differ.
        return sortOrder - menuItem.sortOrder;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public ButtonStyle getButtonStyle() {
        return buttonStyle;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTagValueOrEmpty() {
        if (tags != null && tags.size() > 0) {
            return Tag.extractValue(tags.get(0));
        }
        return "";
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MenuItem2 item = (MenuItem2) o;

        // Two items that both have a null identifier count as equal.
        if (identifier != null) {
            return identifier.equals(item.identifier);
        }
        return item.identifier == null;

    }

    @Override
    public int hashCode() {
        // Uses the same single key as equals, so equal items always hash alike.
        return identifier != null ? identifier.hashCode() : 0;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public List<Tag> getTags() {
        return tags;
    }

    /**
     * The country argument is ignored, and the result is always displayName.
     */
    public String getLocalizedName(String country) {
        return displayName;
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public String getBadgeText() {
        return badgeText;
    }

    public BottomNavigationView.MENU_TYPE getMenuType() {
        return menuType;
    }

    public Page getPage() {
        return page;
    }

    /**
     * Alias for getIdentifier, so the key is the same value that equals compares.
     */
    public String getKey() {
        return getIdentifier();
    }

    @Override
    public String toString() {
        // flags must be non-null here, or toString throws.
        return "Item: \n" + displayName + "\n" + identifier + "\n" + slug + "\n" + flags.toString();
    }

    public String getSlug() {
        return slug;
    }

    public Boolean getVisible() {
        // Same result as isVisible, but boxed; it is never null.
        if (visible != null) return visible;
        return false;
    }

    public String getIdentifier() {
        return identifier;
    }

    public List<String> getExtras() {
        return extras;
    }

    public List<String> getFlags() {
        return flags;
    }

    /**
     * The new item shares the source's flag list, tag list and icon, while page is passed through
     * Page's own constructor instead of being shared by reference. title, name and extras are not
     * set here, so they stay null in the copy.
     */
    public MenuItem2(MenuItem2 n) {
        displayName = n.displayName;
        identifier = n.identifier;
        slug = n.slug;
        flags = n.flags;
        tags = n.tags;
        icon = n.icon;
        category = n.category;
        page = new Page(n.page);
        badgeText = n.badgeText;
        visible = n.visible;
        buttonStyle = n.buttonStyle;
        menuType = n.menuType;
        subtitle = n.subtitle;
        sortOrder = n.sortOrder;
        active = n.active;
    }
}
