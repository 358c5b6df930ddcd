package com.syrabex.create.views.Callbacks;

/**
 * Shows or hides the screen's progress loader, optionally with a message.
 */
public interface GuardedProgressCallback {
    void showProgress(boolean show);

    void showProgress(boolean show, String message);
}
