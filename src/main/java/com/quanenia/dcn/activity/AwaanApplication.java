package com.quanenia.dcn.activity;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.quanenia.dcn.R;
import com.syrabex.create.CreateApp;

/**
 * The one Application of the app. The dcn front end's fragments cast getApplication() to this
 * class for their analytics tracker; extending CreateApp gives the syrabex front end its
 * Application too.
 */
public class AwaanApplication extends CreateApp {

    private Tracker mTracker;

    /**
     * The tracker the dcn screens send their screen views to, made on first use.
     */
    synchronized public Tracker getDefaultTracker() {
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(this).newTracker(getString(R.string.ga_tracking_id));
        }
        return mTracker;
    }
}
