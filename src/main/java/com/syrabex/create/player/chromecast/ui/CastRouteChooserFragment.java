/*
 * Dialog fragment that shows CastRouteChooserDialog and keeps its route selector in the fragment
 * arguments under "selector", so the selector is restored when the fragment is recreated.
 * onCreateDialog builds the dialog with the custom MediaRouter style and passes it the selector.
 * setRouteSelector updates both the arguments and any existing dialog. Configuration changes
 * recompute the dialog width.
 */
package com.syrabex.create.player.chromecast.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.mediarouter.app.MediaRouteChooserDialogFragment;
import androidx.mediarouter.media.MediaRouteSelector;

import com.quanenia.dcn.R;

public class CastRouteChooserFragment extends MediaRouteChooserDialogFragment {
    private CastRouteChooserDialog dialog;
    private MediaRouteSelector routeSelector;
    private final String selectorArgKey = "selector";

    public CastRouteChooserFragment() {
        // The dialog can be cancelled, for example with Back.
        this.setCancelable(true);
    }

    /**
     * Reads the selector from the arguments on first use and falls back to EMPTY when none is
     * found, so getRouteSelector returns non-null.
     */
    private void ensureRouteSelector() {
        if (this.routeSelector == null) {
            Bundle args = this.getArguments();
            if (args != null) {
                this.routeSelector = MediaRouteSelector.fromBundle(args.getBundle(selectorArgKey));
            }

            if (this.routeSelector == null) {
                this.routeSelector = MediaRouteSelector.EMPTY;
            }
        }

    }

    @Override
    @NonNull
    public CastRouteChooserDialog onCreateChooserDialog(@NonNull Context context, Bundle savedInstanceState) {
        return new CastRouteChooserDialog(context, R.style.Theme_MediaRouter_Custom);
    }

    @Override
    @NonNull
    public MediaRouteSelector getRouteSelector() {
        this.ensureRouteSelector();
        return this.routeSelector;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (dialog != null) {
            // Recompute the dialog width after configuration changes such as rotation
            dialog.updateWindowLayout();
        }
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Kept so that onConfigurationChanged can resize the dialog.
        this.dialog = this.onCreateChooserDialog(this.requireContext(), savedInstanceState);
        this.dialog.setRouteSelector(this.getRouteSelector());
        return this.dialog;
    }

    @Override
    public void setRouteSelector(@NonNull MediaRouteSelector selector) {
        this.ensureRouteSelector();
        // An equal selector changes nothing. Otherwise the selector is saved into the existing or
        // a new arguments bundle so it survives recreation, and is then pushed to the current
        // dialog.
        if (!this.routeSelector.equals(selector)) {
            this.routeSelector = selector;
            Bundle args = this.getArguments();
            if (args == null) {
                args = new Bundle();
            }

            args.putBundle(selectorArgKey, selector.asBundle());
            this.setArguments(args);
            // The cast holds because onCreateDialog creates this type.
            CastRouteChooserDialog oldDialog = (CastRouteChooserDialog) this.getDialog();
            if (oldDialog != null) {
                oldDialog.setRouteSelector(selector);
            }

        }
    }
}
