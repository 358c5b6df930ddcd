/*
 * Looks up menu items and pages from the content held by the CreateApp singleton, preferring the
 * list from ContentfulStaticUtil.getMenuItem when that is non-null. getMenuItems stores the last
 * list it resolved in a field; findPage reads through it, while hasSeparator resolves the list
 * itself and leaves the field alone.
 */
package com.syrabex.create.models;

import com.syrabex.create.CreateApp;
import com.syrabex.create.mvvm.views.models.view.Page;
import com.syrabex.create.utils.ContentfulStaticUtil;

import java.util.List;

public class MenuRepository {
    public static final String LEFT_SLIDER_MENU = "LeftSliderMenu";
    public static final String RIGHT_SLIDER_MENU = "RightSliderMenu";
    public static final String BOTTOM_TABS = "BottomTabs";
    public static final String OVERFLOW_MENU = "OverflowMenu";

    private List<MenuItem2> menuItems;

    public List<MenuItem2> getMenuItems() {

        // With no content data loaded, this returns the list cached by an earlier call, or null if
        // none has succeeded yet.
        if (CreateApp.getInstance().getContentfulData() != null) {
            menuItems = ContentfulStaticUtil.getMenuItem() != null ? ContentfulStaticUtil.getMenuItem()
                    : CreateApp.getInstance().getContentfulData().getMenu();
        }
        return menuItems;
    }

    public Page findPage(String titleExt) {
        List<MenuItem2> pageContentArrayList = getMenuItems();
        if (pageContentArrayList != null && !pageContentArrayList.isEmpty()) {
            for (MenuItem2 content : pageContentArrayList) {
                if (content.getPage() != null && content.getPage().getIdentifierExt() != null) {
                    // Matching ignores case and the first match wins. titleExt must be non-null
                    // whenever some page has an identifierExt, or this throws.
                    if (titleExt.equalsIgnoreCase(content.getPage().getIdentifierExt())) {
                        return content.getPage();
                    }
                }
            }
        }
        return null;
    }

    public boolean hasSeparator() {
        if (CreateApp.getInstance().getContentfulData() != null) {

            // Resolves the list the same way getMenuItems does, but does not update the cached
            // field.
            List<MenuItem2> items = ContentfulStaticUtil.getMenuItem() != null ? ContentfulStaticUtil.getMenuItem()
                    : CreateApp.getInstance().getContentfulData().getMenu();
            for (MenuItem2 item : items) {
                // Since isSeparator returns false for every item, the loop always runs to the end
                // and the method returns false.
                if (item.isSeparator())
                    return true;
            }
        }
        return false;
    }
}
