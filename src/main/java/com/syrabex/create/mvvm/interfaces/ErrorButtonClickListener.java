package com.syrabex.create.mvvm.interfaces;

/**
 * Told which button of an error message the user pressed, with the error's type.
 */
public interface ErrorButtonClickListener {
    void onPrimaryOuterClickListener(String errorType);

    void onSecondaryOuterClickListener(String errorType);
}
