/*
 * Shows an indefinite snackbar at the top saying there is no connection, and checks network
 * availability every 500 ms through a Handler, finishing once a connection appears. onCreate
 * builds the snackbar, creates the handler and starts the loop. Each run reposts itself even after
 * finish, so only onDestroy, by removing pending callbacks, stops the polling. A back press closes
 * the screen whether or not a network is present.
 */
package com.quanenia.dcn.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.androidadvance.topsnackbar.TSnackbar;
import com.quanenia.dcn.R;
import com.quanenia.dcn.global.Utils;

public class NoInternetConnectionActivity extends Activity {

    private Handler mHandler;
    private TSnackbar snackbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        noInternetConnection();

        // The handler must be created before startRepeatingTask, because the first run's finally
        // block posts through it; swapping these lines would throw NullPointerException.
        mHandler = new Handler();
        startRepeatingTask();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopRepeatingTask();
    }


    /**
     * The finally block reposts the check whether the network test succeeds, throws or has just
     * called finish, so polling continues until onDestroy removes the callback.
     */
    Runnable mStatusChecker = new Runnable() {
        @Override
        public void run() {
            try {
                if (Utils.isNetworkAvailable(NoInternetConnectionActivity.this)) {
                    Log.e("detectInternet", "DOne");
                    if (snackbar != null && snackbar.isShown()) {
                        snackbar.dismiss();
                    }
                    finish();
                }

            } finally {
                mHandler.postDelayed(mStatusChecker, 500);
            }
        }
    };

    void startRepeatingTask() {
        // Runs the first check at once on the calling thread; every later check arrives through
        // the handler 500 ms after the previous one.
        mStatusChecker.run();
    }

    void stopRepeatingTask() {
        mHandler.removeCallbacks(mStatusChecker);
    }
    private void noInternetConnection() {
        // Anchored on the window's content view; because no layout is set, the snackbar sits over
        // an otherwise empty content area.
        snackbar = TSnackbar.make(findViewById(android.R.id.content), R.string.no_internet_connection, TSnackbar.LENGTH_INDEFINITE);
        snackbar.setActionTextColor(Color.WHITE);
        snackbar.setMaxWidth(800);

        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(ContextCompat.getColor(this, R.color.blue_light));
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) snackbarView.getLayoutParams();
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        // The top margin places the bar below the top-bar height; getDimension returns pixels as a
        // float, and the int cast truncates the fraction.
        layoutParams.setMargins(0, (int) getResources().getDimension(R.dimen.topbar_height), 0, 0);
        snackbarView.setLayoutParams(layoutParams);

        TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);

        snackbar.show();
    }

    @Override
    public void onBackPressed() {
        // With a network, a visible snackbar is dismissed and finish is called, and then
        // super.onBackPressed runs as well; without a network, any visible snackbar is dismissed
        // and the activity finishes.
        if (Utils.isNetworkAvailable(this)) {
            if (snackbar != null && snackbar.isShown()) {
                snackbar.dismiss();
                finish();
            }
            super.onBackPressed();
        } else {
            if (snackbar != null && snackbar.isShown()) {
                snackbar.dismiss();
            }
            finish();
        }
    }

    @Override
    protected void onResume() {
        // Utils.checkLanguage runs before super.onResume on every resume, not only the first.
        Utils.checkLanguage(this);
        super.onResume();
    }
}
