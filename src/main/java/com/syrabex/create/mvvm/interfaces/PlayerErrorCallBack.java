package com.syrabex.create.mvvm.interfaces;

/**
 * The buttons of the player's error view: OK, and play (to retry).
 */
public interface PlayerErrorCallBack {
    void onErrorOkButtonClicked();

    void onPlayClicked();
}
