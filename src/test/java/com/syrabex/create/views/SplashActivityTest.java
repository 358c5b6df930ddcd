package com.syrabex.create.views;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.quanenia.dcn.Loops;
import com.quanenia.dcn.activity.AwaanApplication;
import com.syrabex.create.CreateApp;
import com.syrabex.create.mvvm.views.activities.HomeActivity;
import com.syrabex.create.mvvm.views.activities.LoginActivity;
import com.syrabex.create.mvvm.views.activities.ProfileSelectionActivity;
import com.syrabex.create.mvvm.views.activities.SetPasswordActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.Arrays;
import java.util.List;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static final List<String> NEXT_SCREENS = Arrays.asList(HomeActivity.class.getName(),
            LoginActivity.class.getName(), ProfileSelectionActivity.class.getName(),
            SetPasswordActivity.class.getName());

    @Before
    public void setUp() {
        StubServer.start();
        // The device is on Wi-Fi.
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
        // The app's providers start with the app; Firebase's reads the app's own settings.
        Robolectric.setupContentProvider(com.google.firebase.provider.FirebaseInitProvider.class);
    }

    @Test
    public void launcherLoadsTheConfigurationAndOpensTheNextScreen() {
        // The manifest's Application is the one both front ends share.
        assertTrue(RuntimeEnvironment.getApplication() instanceof AwaanApplication);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();

        // The splash fetches the configuration from the stand-in, keeps it in the Application and
        // routes on to the screen its user-management and profile rules name.
        Intent[] next = new Intent[1];
        Loops.until(() -> {
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null && started.getComponent() != null
                    && NEXT_SCREENS.contains(started.getComponent().getClassName())) next[0] = started;
            return next[0] != null;
        });
        assertNotNull("the configuration never reached the Application", CreateApp.getInstance().getContentfulData());
        assertNotNull("the splash did not open its next screen", next[0]);
    }
}
