package com.syrabex.create.views.Callbacks;

/**
 * Told when the app language has changed.
 */
public interface MainLanguageCallback {
    void languageChanged();
}
