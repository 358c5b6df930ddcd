package com.quanenia.dcn.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.quanenia.dcn.Loops;
import com.quanenia.dcn.R;
import com.quanenia.dcn.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SubscribeNewGoldTest {

    @Test
    public void aBannersLinkOpensInTheSubscriptionPage() {
        Bundle banner = new Bundle();
        banner.putString("bannerURL", "https://www.media-portal.example/subscribe?device_id=1");
        MainActivity activity = DcnApp.main("SubscribeNewGold", banner);
        assertTrue(DcnApp.shown(activity) instanceof SubscribeNewGold);
        WebView page = activity.findViewById(R.id.webViewSNG);
        assertEquals("https://www.media-portal.example/subscribe?device_id=1", shadowOf(page).getLastLoadedUrl());
    }

    private static void gold(MainActivity activity) {
        activity.findViewById(R.id.icon_menu).performClick();
        PopupWindow menu = shadowOf(activity.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.awaan_gold).performClick();
    }

    @Test
    public void theMenusGoldEntryOffersTheSubscriptionUntilTheUserHasPaid() {
        android.content.Intent launched = Accounts.launch();
        String email = Accounts.register("Hind");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                Accounts.signIn(launched, email, "Passw0rd!")).setup().get();

        gold(activity);
        String offered = activity.getResources().getString(R.string.subscription_msg);
        assertTrue("no subscription offer", Loops.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && offered.equals(String.valueOf(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText()))));
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(!(DcnApp.shown(activity) instanceof CatchUpFragment));
        offer.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        StubServer server = StubServer.start();
        assertTrue(server.pay(server.order(email, "plan-monthly")));
        gold(activity);
        assertTrue("catch-up did not open", Loops.until(() -> DcnApp.shown(activity) instanceof CatchUpFragment));
    }
}
