package com.quanenia.dcn.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quanenia.dcn.Loops;
import com.quanenia.dcn.R;
import com.quanenia.dcn.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
// The JDK's TLS (the stand-in server's and the app's) needs EC curves that Conscrypt lacks.
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CoverMeFragmentTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start();
    }

    private static void fill(AppCompatActivity activity, String email) {
        ((EditText) activity.findViewById(R.id.et_cover_name)).setText("Mona");
        ((EditText) activity.findViewById(R.id.et_cover_email)).setText(email);
        ((EditText) activity.findViewById(R.id.et_cover_event)).setText("Book fair");
        ((EditText) activity.findViewById(R.id.et_cover_phone)).setText("0501234567");
        ((EditText) activity.findViewById(R.id.et_cover_description)).setText("Opening day");
        ((TextView) activity.findViewById(R.id.tv_cover_place)).setText("Expo hall");
        ((TextView) activity.findViewById(R.id.tv_cover_date)).setText("2026-12-20");
    }

    @Test
    public void sendsTheCoverageRequestAndGoesBack() {
        MainActivity activity = DcnApp.home();
        activity.findViewById(R.id.hap_layout).performClick();
        assertTrue(Loops.until(() -> DcnApp.shown(activity) instanceof HappinessFragment));
        DcnApp.menu(activity, R.id.more_cover);
        assertTrue(Loops.until(() -> DcnApp.shown(activity) instanceof CoverMeFragment));
        int before = server.count("cover_me");
        fill(activity, "mona@example.com");

        activity.findViewById(R.id.img_cover_send).performClick();

        assertTrue(Loops.until(() -> server.count("cover_me") == before + 1 && DcnApp.shown(activity) instanceof HappinessFragment));
        assertTrue(server.requests().stream().anyMatch(r -> r.contains("api/cover_me_email")));
    }

    @Test
    public void aBadEmailOrAMissingFieldSendsNothing() {
        MainActivity activity = DcnApp.home();
        DcnApp.menu(activity, R.id.more_cover);
        assertTrue(Loops.until(() -> DcnApp.shown(activity) instanceof CoverMeFragment));
        int before = server.count("cover_me");
        fill(activity, "not-an-email");
        activity.findViewById(R.id.img_cover_send).performClick();
        assertEquals(activity.getString(R.string.plz_enter_valid_email),
                ((EditText) activity.findViewById(R.id.et_cover_email)).getError().toString());

        fill(activity, "mona@example.com");
        ((EditText) activity.findViewById(R.id.et_cover_event)).setText("");
        activity.findViewById(R.id.img_cover_send).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(before, server.count("cover_me"));
        assertTrue(DcnApp.shown(activity) instanceof CoverMeFragment);
    }
}
