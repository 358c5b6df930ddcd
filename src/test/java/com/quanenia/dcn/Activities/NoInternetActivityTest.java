package com.quanenia.dcn.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.quanenia.dcn.R;
import com.quanenia.dcn.activity.MainActivity;
import com.quanenia.dcn.global.Parameters;
import com.quanenia.dcn.global.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoInternetActivityTest {

    private static void offline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    @Test
    public void myVideosOpensTheDownloadsInTheHomeScreen() {
        NoInternetActivity activity = Robolectric.buildActivity(NoInternetActivity.class).setup().get();
        activity.findViewById(R.id.downloads_material_card).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("MyVideosFragment", next.getStringExtra("Fragment"));
        assertEquals("true", Utils.getPref(Parameters.go_to_downloads, activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void retryStaysWhileOfflineAndClosesOnceOnline() {
        NoInternetActivity activity = Robolectric.buildActivity(NoInternetActivity.class).setup().get();
        offline(activity);
        activity.findViewById(R.id.retry_material_card).performClick();
        assertFalse(activity.isFinishing());

        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                        android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                        android.net.NetworkInfo.State.CONNECTED));
        activity.findViewById(R.id.retry_material_card).performClick();
        assertTrue(activity.isFinishing());
        assertEquals("true", Utils.getPref(Parameters.show_bars, activity));
    }
}
