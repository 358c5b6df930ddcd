package com.syrabex.create.mvvm.views.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.quanenia.dcn.Loops;
import com.syrabex.create.custom.ProfileSelectionView;
import com.syrabex.create.helpers.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Profile selection after sign-in: the account's profiles are listed and picking one opens home as that profile. */
@RunWith(RobolectricTestRunner.class)
public class ProfileSelectionActivityTest {

    @Before
    public void setUp() {
        Syrabex.launch();
        Loops.nextStarted(Syrabex.signIn(Syrabex.EMAIL, Syrabex.PASSWORD));
    }

    private static ProfileSelectionView profileNamed(ProfileSelectionActivity screen, String name) {
        View root = screen.getWindow().getDecorView();
        return (ProfileSelectionView) Syrabex.find(root, v -> v instanceof ProfileSelectionView
                && ((ProfileSelectionView) v).getProfile() != null
                && name.equals(((ProfileSelectionView) v).getProfile().getName()));
    }

    @Test
    public void pickingAProfileOpensHomeAsThatProfile() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileSelectionActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ProfileSelectionActivity screen = Syrabex.open(ProfileSelectionActivity.class, intent);
        assertTrue("the account's profiles are listed",
                Loops.until(() -> profileNamed(screen, "Sam") != null && profileNamed(screen, "Kids") != null));

        profileNamed(screen, "Sam").performClick();
        Intent home = Loops.nextStarted(screen);
        assertNotNull(home);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("Sam", home.getStringExtra(HomeActivity.IS_PROFILE_CHANGED));
        AppPreferences preferences = new AppPreferences();
        assertEquals("p1", preferences.getProfileId());
        assertTrue(preferences.isDidSelectProfile());
    }
}
