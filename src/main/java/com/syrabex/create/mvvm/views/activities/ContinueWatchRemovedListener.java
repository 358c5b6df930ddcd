/*
 * Forwards the continue-watch removal callback from RailLongPressMenu to
 * HomeActivity.triggerContinueWatchRefresh, passing the held activity and the removed flag through
 * unchanged.
 */
package com.syrabex.create.mvvm.views.activities;

import com.syrabex.create.mvvm.views.dialoges.RailLongPressMenu;

public final class ContinueWatchRemovedListener implements RailLongPressMenu.OnItemRemovedListener {
    public final HomeActivity activity;

    public ContinueWatchRemovedListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemRemovedFromContinueWatch(boolean removed) {
        HomeActivity.triggerContinueWatchRefresh(this.activity, removed);
    }
}
