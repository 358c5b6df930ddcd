package com.quanenia.dcn;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BuildTest {
    @Test
    public void resourcesFromAaptReachTheApp() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("DCN", context.getString(R.string.app_name));
        assertEquals(androidx.appcompat.R.attr.colorPrimary, com.google.android.material.R.attr.colorPrimary);
    }
}
