package com.quanenia.dcn.Activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.quanenia.dcn.R;
import com.quanenia.dcn.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpdateActivityTest {

    private static UpdateActivity open(boolean dismiss) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateActivity.class).putExtra("dismiss", dismiss);
        return Robolectric.buildActivity(UpdateActivity.class, intent).setup().get();
    }

    @Test
    public void aForcedUpdateOffersOnlyTheStore() {
        UpdateActivity activity = open(false);
        assertEquals(View.GONE, activity.findViewById(R.id.later_button).getVisibility());
        activity.findViewById(R.id.update_button).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("com.quanenia.dcn", store.getData().getQueryParameter("id"));
    }

    @Test
    public void aDismissableUpdateGoesOnToTheHomeScreen() {
        UpdateActivity activity = open(true);
        activity.findViewById(R.id.later_button).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
