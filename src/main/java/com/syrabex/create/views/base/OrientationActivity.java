package com.syrabex.create.views.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.quanenia.dcn.R;

/**
 * Locks orientation in onCreate: portrait on phones, landscape on tablets, chosen by the is_tablet
 * resource flag.
 */
public abstract class OrientationActivity extends AppCompatActivity {
    private boolean isOrientationCorrect;

    /**
     * return the orientation constant which is used for the phones
     */
    public int getPhoneOrientation() {
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    /**
     * return the orientation constant which is used for the tablet
     */
    public int getTabletOrientation() {
        return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    /**
     * Indicates whether the current orientation is expected/requested orientation or not.
     *
     * @return always true
     */
    public boolean isOrientationCorrect() {
        return true;
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses returning false keep whatever orientation the manifest or system gives.
        if (!performOrientationEnforcement()) {
            return;
        }
        int reqOrientation;
        if (getResources().getBoolean(R.bool.is_tablet)) {
            reqOrientation = getTabletOrientation();
        } else {
            reqOrientation = getPhoneOrientation();
        }
        // Records whether the activity already requested the target orientation, before it is set
        // below.
        isOrientationCorrect = (getRequestedOrientation() == reqOrientation);

        // Any value other than portrait maps to landscape, so overriding getPhoneOrientation or
        // getTabletOrientation with another constant, such as a sensor mode, still yields
        // landscape.
        if(reqOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public void onNewIntent(@NonNull Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * called from onCreate(). this method will enforce the orientation specified in the
     * getPhoneOrientation() and getTabletOrientation() if this method returns true
     *
     * @return true if the orientation should be enforced. else false. override this accordingly
     */
    public boolean performOrientationEnforcement() {
        return true;
    }
}
