package com.quanenia.dcn.Activities;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.VideoView;

import com.quanenia.dcn.Loops;
import com.quanenia.dcn.R;
import com.quanenia.dcn.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() {
        StubServer.start();
        // The app's providers start with the app; Firebase's reads the app's own settings.
        Robolectric.setupContentProvider(com.google.firebase.provider.FirebaseInitProvider.class);
    }

    @Test
    public void launcherRunsTheSplashToTheHomeScreen() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();

        // The security checks pass, then the splash video plays; its end starts the routing.
        VideoView video = activity.findViewById(R.id.videoView);
        assertNotNull("the splash video never started",
                Loops.until(() -> shadowOf(video).getOnCompletionListener() != null) ? video : null);
        shadowOf(video).getOnCompletionListener().onCompletion(null);

        // The settings reply of the stand-in leads a guest with no deep link to the home screen.
        Intent[] home = new Intent[1];
        Loops.until(() -> {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && next.getComponent().getClassName().equals(MainActivity.class.getName())) home[0] = next;
            return home[0] != null;
        });
        assertNotNull("the splash did not open the home screen", home[0]);
    }
}
