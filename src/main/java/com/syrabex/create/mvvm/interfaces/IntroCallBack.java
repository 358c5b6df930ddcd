package com.syrabex.create.mvvm.interfaces;

/**
 * The buttons of the intro screens: Get Started and Skip.
 */
public interface IntroCallBack {
    void onGetStartClicked();

    void onSkipClicked();
}
