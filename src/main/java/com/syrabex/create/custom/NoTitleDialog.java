/*
 * Base dialog that removes the window title and makes the window background transparent in
 * onCreate; built with the flag set to true, it also stops touches outside the window from
 * cancelling it.
 */
package com.syrabex.create.custom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

public class NoTitleDialog extends Dialog {
    private boolean nonCancelable = false;

    public NoTitleDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The title feature has to be requested before any content is set, so it comes ahead of
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        if (nonCancelable) {
            setCanceledOnTouchOutside(false);
        }
    }

    public NoTitleDialog(Context context, boolean nonCancelable) {
        super(context);
        this.nonCancelable = nonCancelable;
    }

    public NoTitleDialog(Context context, int theme) {
        super(context, theme);
    }
}
