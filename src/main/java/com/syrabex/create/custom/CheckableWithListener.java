/*
 * Checkable contract that also registers a ViewStateListener for check changes.
 */
package com.syrabex.create.custom;

import android.widget.Checkable;

public interface CheckableWithListener extends Checkable {

    void setOnCheckedChangeListener(ViewStateListener viewStateListener);
}
