/*
 * A network-error dialog that labels its button with the translated retry text in upper case, or
 * with the offline retry string resource when no translation exists.
 */
package com.syrabex.create.mvvm.views.dialoges;

import android.app.Activity;

import com.syrabex.create.custom.ErrorDialog;
import com.syrabex.create.models.Translations;
import com.quanenia.dcn.R;

public class NetworkErrorDialog extends ErrorDialog {


    public NetworkErrorDialog(Activity activity) {
        super(activity);

        // A translation equal to its own key counts as missing, so the resource string is used.
        if (Translations.translate("button_retry").equals("button_retry")) {
            setButtonText(activity.getString(R.string.offline_error_retry));
        } else {
            setButtonText(Translations.translate("button_retry").toUpperCase());
        }
    }

}
