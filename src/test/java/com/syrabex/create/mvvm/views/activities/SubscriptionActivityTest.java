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

    @Test
    public void theAccountsSubscriptionEntryShowsThePlansUnderThePageTitle() {
        HomeActivity home = Syrabex.signedInHome(EMAIL, "Secret123!");
        Syrabex.tapMenu(home, "My account");
        MyAccountActivity account = (MyAccountActivity) Syrabex.follow(home);
        SubscriptionActivity screen = subscriptionFrom(account);
        assertTrue(Loops.until(() -> row(screen, "Premium Yearly") != null));

        // the page's title, and the first plan's title, description, price and its button (with its word), on screen
        View yearly = row(screen, "Premium Yearly");
        TextView subscribe = yearly.findViewById(R.id.subscription_button);
        assertTrue(Loops.until(() -> Syrabex.onScreen(yearly.findViewById(R.id.product_purchase_title))
                && Syrabex.onScreen(yearly.findViewById(R.id.product_description)) && Syrabex.onScreen(yearly.findViewById(R.id.product_price_value))
                && Syrabex.onScreen(subscribe) && Syrabex.onScreen(screen.findViewById(R.id.toolbar_title))));
        assertEquals("Subscribe", subscribe.getText().toString());

        // the toolbar's back arrow, touched, closes the page
        View arrow = screen.findViewById(R.id.navigation_icon);
        assertTrue(Syrabex.onScreen(arrow));
        Syrabex.touch(arrow);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void leavingThePageBeforeItsPlansArriveKeepsTheAppRunning() {
        HomeActivity home = Syrabex.signedInHome(EMAIL, "Secret123!");
        Syrabex.tapMenu(home, "My account");
        MyAccountActivity account = (MyAccountActivity) Syrabex.follow(home);
        SubscriptionActivity screen = subscriptionFrom(account);

        // back at once: the page asks for its plans a second after it shows, and the answer comes to a closed page
        Syrabex.back(screen, account);
        Loops.until(() -> false);
        assertTrue(screen.isDestroyed() && !account.isFinishing());
    }

    /** Taps the account page's "Subscription" entry and follows it to the subscription page. */
    private static SubscriptionActivity subscriptionFrom(MyAccountActivity account) {
        View[] entry = new View[1];
        assertTrue(Loops.until(() -> (entry[0] = Syrabex.find(account.getWindow().getDecorView(), v -> v instanceof TextView
                && v.isShown() && "Subscription".contentEquals(((TextView) v).getText()))) != null));
        while (entry[0].findViewById(R.id.action_text) == null) entry[0] = (View) entry[0].getParent();
        entry[0].findViewById(R.id.action_text).performClick();
        return (SubscriptionActivity) Syrabex.follow(account);
    }
}
