package com.syrabex.create.views.Callbacks;

import com.syrabex.create.views.base.MainFragment;

/**
 * Told by a MainFragment when it comes to the front, and when it needs its page loaded again
 * because the app language changed while it was away.
 */
public interface MainFragmentChangedCallback {
    void onFragmentChanged(int index, String title);

    void requestRefresh(MainFragment fragment);
}
