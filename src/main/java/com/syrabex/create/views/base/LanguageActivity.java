package com.syrabex.create.views.base;

import android.content.Context;

import com.syrabex.create.helpers.LanguageHelper;

/**
 * Gives the screen the app language chosen in LanguageHelper, whatever the system locale.
 */
public abstract class LanguageActivity extends OrientationActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanguageHelper.wrapContext(newBase));
    }
}
