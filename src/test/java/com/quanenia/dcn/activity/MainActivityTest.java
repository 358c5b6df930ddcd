package com.quanenia.dcn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.quanenia.dcn.Loops;
import com.quanenia.dcn.R;
import com.quanenia.dcn.fragments.Accounts;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        // The stand-in server first: a host looked up or a TLS context made before it writes its hosts file and
        // certificate stays wrong for the rest of the test run.
        StubServer.start();
        // The app's providers start with the app: Firebase's reads the app's own settings, Picasso learns its context.
        Robolectric.setupContentProvider(com.google.firebase.provider.FirebaseInitProvider.class);
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
    }

    @Test
    public void opensTheScreenItIsAskedFor() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("Fragment", "CoverMeFragment");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
        assertNotNull(shown);
        assertEquals("CoverMeFragment", shown.getClass().getSimpleName());
    }

    /** The top menu's sign-in/sign-out entry, the menu opened anew. */
    private static TextView menuLogin(MainActivity activity) {
        activity.findViewById(R.id.icon_menu).performClick();
        return shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.login);
    }

    @Test
    public void theMenusSignOutSignsTheUserOut() {
        Intent home = Accounts.signIn(Accounts.launch(), Accounts.register("Noura"), "Passw0rd!");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        TextView login = menuLogin(activity);
        assertEquals(activity.getString(R.string.signout_text), login.getText().toString());

        login.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.signin_text), menuLogin(activity).getText().toString());
    }

    private static long shakeSuggestions() {
        return ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && d.findViewById(R.id.pop_up_view) != null).count();
    }

    @Test
    public void aShakeHeldBeforeTheReplyShowsOneSuggestion() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, Accounts.launch()).setup().get();
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        SensorEvent shake = SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[]{0, 9.81f, 30}).setTimestamp(1).build();
        // Two shakes more than half a second apart, both before the server's suggestion arrives.
        shadowOf(sensors).sendSensorEventToListeners(shake);
        Thread.sleep(600);
        shadowOf(sensors).sendSensorEventToListeners(shake);
        assertTrue("no suggestion shown", Loops.until(() -> shakeSuggestions() > 0));
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper();
        assertEquals(1, shakeSuggestions());
    }
}
