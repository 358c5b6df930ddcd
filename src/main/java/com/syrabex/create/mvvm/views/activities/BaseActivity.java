/*
 * Gives subclasses short toast messages and one shared progress dialog that closes only when every
 * caller that opened it has released it. The dialog is built lazily on the first showProgress
 * call, tinted from the popup theme, and cannot be cancelled by the user. Each caller shows it
 * with an id, and the ids are kept without duplicates. dismissProgress(id) closes the dialog once
 * the last id is removed, while the no-argument dismissProgress drops every id at once.
 */
package com.syrabex.create.mvvm.views.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.quanenia.dcn.R;

import java.util.ArrayList;

@SuppressLint("Registered")
public class BaseActivity extends FragmentActivity {

    /**
     * Ids of callers still waiting on the spinner. The dialog stays open while this list is
     * non-empty.
     */
    private ArrayList<String> progressIds = new ArrayList<>();
    private Dialog progressDialog;
    private ProgressBar progressBar;

    private void createProgress() {
        progressDialog = new Dialog(this);
        //***setting dialog properties***
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.dialog_progress);
        // This looks in the dialog's own view hierarchy, set from R.layout.dialog_progress above.
        progressBar = progressDialog.findViewById(R.id.progressBar);
        // Tints the spinner with the popup theme's primary body background colour. SRC_ATOP keeps
        // the drawable's own shape and replaces only its colour.
        progressBar.getIndeterminateDrawable().setColorFilter(ThemeEngine.getColor(ThemeEngine.getInstance().popUpTheme.getBody().getBackground().getPrimaryColor().getCode()), PorterDuff.Mode.SRC_ATOP);
        if (progressDialog.getWindow() != null) {
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }//***setting transparent background of progressDialog***
        progressDialog.setCanceledOnTouchOutside(false);
        // With both flags off, neither back nor an outside tap closes the dialog, so only the
        // dismissProgress methods can.
        progressDialog.setCancelable(false);
    }

    public void showMessage(String message) {
        // Concatenating with "" turns a null message into the text "null" instead of failing.
        Toast.makeText(this, "" + message, Toast.LENGTH_SHORT).show();
    }

    public void showProgress(String showId) {
        if (progressDialog == null) {
            createProgress();
        }
        Log.e("BaseActivity", "showProgress#" + showId + ", " + isProgressShowing() + ", " + progressIds.contains(showId));
        // A second caller's id does not show the dialog again if it is already visible.
        if (!isProgressShowing()) {
            progressDialog.show();
        }
        // Duplicate ids are stored once, so one dismiss per id is enough. Example: show("a"),
        // show("a") and show("b") give [a, b]. dismiss("a") leaves [b] and the dialog stays open,
        // then dismiss("b") empties the list and closes it.
        if (!progressIds.contains(showId)) {
            progressIds.add(showId);
        }
    }

    public boolean isProgressShowing() {
        return progressDialog != null && progressDialog.isShowing();
    }

    public void dismissProgress(String dismissId) {

        // Removing an id that is not present changes nothing. If the dialog was never created,
        // isProgressShowing returns false and nothing is dismissed.
        progressIds.remove(dismissId);
        progressIds.trimToSize();
        Log.e("BaseActivity", "dismissProgress#" + dismissId + ", " + progressIds.isEmpty() + ", " + progressIds.size());
        if (progressIds.isEmpty() && isProgressShowing()) {
            progressDialog.dismiss();
        }
    }

    public void dismissProgress() {
        Log.e("BaseActivity", "dismissAll#" + progressIds.isEmpty() + ", " + progressIds.size());
        // Drops every outstanding id, so later dismissProgress(id) calls from those callers have
        // no effect.
        progressIds.clear();
        progressIds.trimToSize();
        if (isProgressShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
