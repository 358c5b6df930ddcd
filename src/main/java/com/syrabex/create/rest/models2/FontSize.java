/*
 * Returns 15 when the app instance reports a tablet and 12 otherwise.
 */
package com.syrabex.create.rest.models2;

import com.syrabex.create.CreateApp;

public class FontSize {

    public int getFontSize(String fontSize) {
        return CreateApp.getInstance().isTablet() ? 15 : 12;
    }
}
