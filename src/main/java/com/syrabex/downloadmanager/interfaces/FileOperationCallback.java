/*
 * Reports a file operation's result: the File on success, nothing on failure.
 */
package com.syrabex.downloadmanager.interfaces;

import java.io.File;

public interface FileOperationCallback {
    void onSuccess(File file);

    void oFailure();
}
