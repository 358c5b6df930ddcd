/*
 * Loads typefaces from the app's asset folder through the Context given at construction. Each
 * getter calls Typeface.createFromAsset anew, so every call creates a fresh Typeface object rather
 * than returning a cached one.
 */
package com.syrabex.create.utils;

import android.content.Context;
import android.graphics.Typeface;

public class AppFonts {

    private Context context;

    public AppFonts(Context context) {
        this.context = context;
    }

    /**
     * The Montserrat getters load the generic font asset files, not files named Montserrat; the
     * Light getter loads the secondary regular font.
     */
    public Typeface getMontserrat_Bold() {
        return Typeface.createFromAsset(context.getAssets(), "Generic_Font_Bold.otf");
    }

    public Typeface getMontserrat_Light() {
        return Typeface.createFromAsset(context.getAssets(), "Generic_Secondary_Font_Regular.otf");
    }

    public Typeface getMontserrat_Regular() {
        return Typeface.createFromAsset(context.getAssets(), "Generic_Font_Regular.otf");
    }

    public Typeface getMontserrat_SemiBold() {
        return Typeface.createFromAsset(context.getAssets(), "Generic_Font_SemiBold.otf");
    }

    public Typeface getRobotoBold() {
        return Typeface.createFromAsset(context.getAssets(), "Roboto_Bold.ttf");
    }

    public Typeface getRobotoMedium() {
        return Typeface.createFromAsset(context.getAssets(), "Roboto_Medium.ttf");
    }

    public Typeface getRobotoRegular() {
        return Typeface.createFromAsset(context.getAssets(), "Roboto_Regular.ttf");
    }


}
