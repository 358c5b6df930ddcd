package com.syrabex.create.player.chromecast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.quanenia.dcn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The cast controllers as the served Cast framework reaches them: it reads the options provider
 * the manifest names, whose options open the expanded controller (from the media notification and
 * from the mini controller).
 */
@RunWith(RobolectricTestRunner.class)
public class CastControllersTest {

    @Test
    public void theManifestsOptionsProviderOpensTheExpandedController() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
        String providerName = info.metaData.getString("com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME");
        assertNotNull("the Cast framework finds its options provider in the manifest", providerName);

        OptionsProvider provider = (OptionsProvider) Class.forName(providerName).getDeclaredConstructor().newInstance();
        CastOptions options = provider.getCastOptions(app);

        assertEquals(app.getString(R.string.chromecast_app_id_prod), options.getReceiverApplicationId());
        assertEquals(CustomExpandedControllerActivity.class.getName(),
                options.getCastMediaOptions().getExpandedControllerActivityClassName());
        assertEquals(CustomExpandedControllerActivity.class.getName(),
                options.getCastMediaOptions().getNotificationOptions().getTargetActivityClassName());
        assertNotNull("the expanded controller is registered",
                app.getPackageManager().getActivityInfo(new android.content.ComponentName(app, CustomExpandedControllerActivity.class), 0));
    }
}
