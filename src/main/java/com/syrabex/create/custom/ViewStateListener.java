/*
 * Callback that receives a view and its new selected state.
 */
package com.syrabex.create.custom;

import android.view.View;

public interface ViewStateListener {
    void onStateChanged(View v, boolean isSelected);
}
