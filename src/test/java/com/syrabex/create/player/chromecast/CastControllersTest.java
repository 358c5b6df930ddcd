package com.syrabex.create.player.chromecast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.quanenia.dcn.Loops;
import com.quanenia.dcn.R;
import com.syrabex.create.mvvm.views.activities.Syrabex;
import com.syrabex.create.helpers.NavigationHelper;
import com.syrabex.create.mvvm.views.activities.DetailsViewActivity;
import com.syrabex.create.player.chromecast.ui.CustomMiniControllerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The cast controllers as the served Cast framework reaches them: it reads the options provider
 * the manifest names, whose options open the expanded controller (from the media notification and
 * from the mini controller); the screens that keep a place for the mini controller hold it.
 *
 * <p>The Cast framework itself does not start here: CastContext.getSharedInstance loads its
 * implementation from Google Play services' dynamite module com.google.android.gms.cast.framework.dynamite,
 * which lives in the Play services app, not in the client library; Robolectric's device has no
 * com.google.android.gms package (GoogleApiAvailability answers SERVICE_INVALID), so the module has
 * local and remote version 0 and the framework throws ModuleUnavailableException. CastUtils.getCastContext
 * then gives null, as on a device without Play services: no cast session can exist.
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

    @Test
    public void theDetailsPageHoldsTheMiniControllerHiddenWithoutACastSession() {
        Syrabex.launch();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NavigationHelper.openMediaDetails(host, "2002", "movie", null, null);
        Intent intent = Loops.nextStarted(host);
        DetailsViewActivity details = Robolectric.buildActivity(DetailsViewActivity.class, intent).setup().get();

        Fragment mini = details.getSupportFragmentManager().findFragmentById(R.id.miniControllerWrapper);
        assertTrue("the page's mini controller place holds the mini controller", mini instanceof CustomMiniControllerFragment);
        assertEquals("it shows only while a media session exists", View.GONE, mini.getView().getVisibility());
    }
}
