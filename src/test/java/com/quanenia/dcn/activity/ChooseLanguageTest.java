package com.quanenia.dcn.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.quanenia.dcn.R;
import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.global.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChooseLanguageTest {

    @Test
    public void theChosenLanguageIsKeptAndSignInFollows() {
        ChooseLanguage activity = Robolectric.buildActivity(ChooseLanguage.class).setup().get();
        activity.findViewById(R.id.lang_ar).performClick();
        assertEquals(Constants.PREF_AR, Utils.getPref(Constants.PREF_LANG, activity));
        assertEquals("ar", activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
