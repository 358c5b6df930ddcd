package com.syrabex.create.mvvm.views.player.models;

/**
 * Answer of the platform's checkAccess call for one stream.
 */
public class CheckAccess {

    private boolean hasAccess;

    public boolean getHasAccess() {
        return hasAccess;
    }
}
