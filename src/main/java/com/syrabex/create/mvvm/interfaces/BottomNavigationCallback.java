/*
 * Callback for a bottom navigation tap. It reports the item, the menu type it belongs to and a
 * flag saying whether an event caused the click.
 */
package com.syrabex.create.mvvm.interfaces;

import com.syrabex.create.models.MenuItem2;
import com.syrabex.create.mvvm.views.views.BottomNavigationView;

public interface BottomNavigationCallback {
    void onBottomNavigationItemClicked(MenuItem2 item, BottomNavigationView.MENU_TYPE parentMenuType,Boolean isClickDueToEvent);
}
