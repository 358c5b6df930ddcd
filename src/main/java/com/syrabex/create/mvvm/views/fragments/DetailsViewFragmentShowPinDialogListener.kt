/*
 * Supplies ConfirmKidsPinUtil a forget-password listener whose onResetDialog takes no action on
 * either dialog.
 */
package com.syrabex.create.mvvm.views.fragments

import android.app.Dialog
import com.syrabex.create.mvvm.util.ConfirmKidsPinUtil

class DetailsViewFragmentShowPinDialogListener : ConfirmKidsPinUtil.OnForgetPasswordListener {
    override fun onResetDialog(dialog: Dialog?, oldDialog: Dialog) {
    }
}
