/*
 * Wraps one ProgressLoaderDialog with a set of string guards. showProgressGuarded adds a guard and
 * shows the dialog, dismissProgressGuarded removes it, and the dialog only closes once no guards
 * remain. On pause the guards are cleared and the dialog is dismissed, and onDestroy dismisses it
 * again. onCreate must run first because it creates both the set and the dialog.
 */
package com.syrabex.create.views.base;

import android.os.Bundle;
import android.util.Log;

import com.syrabex.create.custom.ProgressLoaderDialog;

import java.util.HashSet;
import java.util.Set;

public abstract class ProgressActivity extends LanguageActivity {
    private ProgressLoaderDialog mProgressDialog;
    private Set<String> guards;

    private void initializeProgressDialog() {
        mProgressDialog = new ProgressLoaderDialog(this);
    }

    public void dismissProgress() {
        Log.e("progress", "dismiss: " + guards.toString());
        // Any guard still held keeps the dialog up, and nothing happens once the activity is
        // finishing or destroyed.
        if (!isDestroyed() && !isFinishing() && isProgressShowing() && guards.isEmpty()) {
            mProgressDialog.dismiss();
        }
    }

    public void dismissProgressGuarded(String guard) {
        Log.e("progress", "dismissGuard: " + guards.toString());
        // Removing an unknown guard does nothing, and a guard added twice is held once, so a
        // single removal releases it.
        guards.remove(guard);
        dismissProgress();
    }

    public boolean hasGuard(String guard) {
        return guards.contains(guard);
    }

    public boolean isProgressShowing() {
        return mProgressDialog != null && mProgressDialog.isShowing();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        guards = new HashSet<>();
        initializeProgressDialog();
    }

    @Override
    public void onDestroy() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing first lets dismissProgress close the dialog even when guarded work never
        // reported back.
        guards.clear();
        dismissProgress();
    }

    public void showCoveringProgress() {
        Log.e("progress", "show: " + guards.toString());
        if (!isDestroyed() && !isFinishing() && !isProgressShowing()) {
            mProgressDialog.showLoader(true);
        }
    }

    public void showProgress() {
        Log.e("progress", "show: " + guards.toString());
        if (!isDestroyed() && !isFinishing() && !isProgressShowing()) {
            mProgressDialog.showLoader(true);
        }
    }

    public void showProgressGuarded(String guard) {
        showProgressGuarded(guard, false);
    }

    public void showProgressGuarded(String guard, boolean covering) {
        Log.e("progress", "showG: " + guards.toString());
        guards.add(guard);
        if (covering) {
            showCoveringProgress();
        } else {
            showProgress();
        }
    }
}
