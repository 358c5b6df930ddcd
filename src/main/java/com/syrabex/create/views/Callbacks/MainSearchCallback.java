package com.syrabex.create.views.Callbacks;

/**
 * Marks the screen that hosts the main search.
 */
public interface MainSearchCallback {
}
