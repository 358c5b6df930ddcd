package com.quanenia.dcn.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quanenia.dcn.Loops;
import com.quanenia.dcn.R;
import com.quanenia.dcn.activity.MainActivity;
import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.global.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;


@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

    private static String title(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void listsTheSettingsAndATappedRowFadesOut() {
        MainActivity activity = Accounts.open("HomeFragment");
        Utils.setPref(Constants.PREFERENCE_USER_NAME, "Rana", activity);
        Utils.pushFragment(activity, "SettingFragment", R.id.main_fragment, true, null);
        assertTrue(Loops.until(() -> DcnApp.shown(activity) instanceof SettingFragment));

        ListView list = activity.findViewById(R.id.listview);
        // Account (header, name, e-mail, phone), account settings (header, subscriptions), application
        // (header, language, version), support (header, e-mail) and sign-out.
        assertEquals(12, list.getAdapter().getCount());
        assertEquals("Rana", title(list, 1));
        assertEquals("Sign Out", title(list, 11));

        // Laid out as on screen, so that the tapped row is the list's own.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.performItemClick(list.getChildAt(7), 7, 7);
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(11, list.getAdapter().getCount());
        assertEquals("Version", title(list, 7));
    }
}
