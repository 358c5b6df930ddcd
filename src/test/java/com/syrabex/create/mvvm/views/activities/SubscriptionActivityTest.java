package com.syrabex.create.mvvm.views.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanenia.dcn.Loops;
import com.quanenia.dcn.R;
import com.syrabex.create.models.Translations;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;

/**
 * The subscription page lists the plans the platform offers; a plan counts as held only once its
 * order is paid (a purchase stays unpaid unless the test pays it).
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionActivityTest {

    private static final String EMAIL = "lina@example.com";

    @Before
    public void setUp() {
        Syrabex.launch();
        Loops.nextStarted(Syrabex.signIn(EMAIL, "Secret123!"));
    }

    /** Opens the page as the account screen's subscription entry does; waits for both plans. */
    private static SubscriptionActivity open() {
        SubscriptionActivity screen = Syrabex.open(SubscriptionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SubscriptionActivity.class));
        assertTrue(Loops.until(() -> row(screen, "Premium Monthly") != null && row(screen, "Premium Yearly") != null));
        return screen;
    }

    /** The list row whose title is this plan's. */
    private static View row(SubscriptionActivity screen, String title) {
        ViewGroup list = screen.findViewById(R.id.subscription_list);
        if (list == null) return null;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.product_purchase_title);
            if (t != null && title.contentEquals(t.getText())) return list.getChildAt(i);
        }
        return null;
    }

    private static boolean held(View row) {
        return row.findViewById(R.id.product_status_layout).getVisibility() == View.VISIBLE;
    }

    @Test
    public void aPlanIsHeldOnlyOnceItsOrderIsPaid() {
        SubscriptionActivity screen = open();
        View monthly = row(screen, "Premium Monthly");
        assertEquals("All movies and series, one month.",
                ((TextView) monthly.findViewById(R.id.product_description)).getText().toString());
        assertTrue(!held(monthly) && !held(row(screen, "Premium Yearly")));

        String order = StubServer.start().order(EMAIL, "plan-monthly");
        assertNotNull(order);
        screen = open();
        assertTrue(!held(row(screen, "Premium Monthly")));

        assertTrue(StubServer.start().pay(order));
        screen = open();
        View paid = row(screen, "Premium Monthly");
        assertTrue(held(paid));
        assertEquals(Translations.translate("label_purchase_subscription_active"),
                ((TextView) paid.findViewById(R.id.product_status)).getText().toString());
        assertTrue(!held(row(screen, "Premium Yearly")));
    }
}
