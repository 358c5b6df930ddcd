/*
 * Supplies the media router with a CastControllerDialog that has volume control enabled.
 */
package com.syrabex.create.player.chromecast.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.mediarouter.app.MediaRouteControllerDialogFragment;

public class CastControllerDialogFragment extends MediaRouteControllerDialogFragment {

    @NonNull
    @Override
    public CastControllerDialog onCreateControllerDialog(
            @NonNull Context context, Bundle savedInstanceState) {
        CastControllerDialog dialog = new CastControllerDialog(context);
        dialog.setVolumeControlEnabled(true);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Routes generic dialog creation through onCreateControllerDialog, so both paths return
        // the same customized dialog.
        return onCreateControllerDialog(requireContext(), savedInstanceState);
    }

}
