package com.syrabex.create.mvvm.views.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import com.quanenia.dcn.R;
import com.syrabex.create.custom.ProfileSelectionImageView;
import com.syrabex.create.mvvm.util.ContentfulUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

/** Avatar choice for a new profile: the configured avatars, the tapped one handed back; nothing without a tap. */
@RunWith(RobolectricTestRunner.class)
public class SelectAvatarActivityTest {

    private List<String> avatars;

    @Before
    public void setUp() {
        Syrabex.launch();
        avatars = ContentfulUtil.Companion.getFeatureProfileManagement().getAvatars();
    }

    /** Opened as the profile form's avatar tick opens it for a new profile with its current avatar. */
    private SelectAvatarActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectAvatarActivity.class)
                .putExtra("isNewProfile", true).putExtra("avatar_url", avatars.get(0));
        return Syrabex.open(SelectAvatarActivity.class, intent);
    }

    @Test
    public void theTappedAvatarIsHandedBack() {
        SelectAvatarActivity screen = open();
        ViewGroup grid = screen.findViewById(R.id.avatar_container_view);
        assertEquals(avatars.size(), grid.getChildCount());
        ProfileSelectionImageView second = (ProfileSelectionImageView) grid.getChildAt(1);
        second.performClick();
        screen.findViewById(R.id.done_btn).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(SelectAvatarActivity.AVATAR_RESULT_CODE, Shadows.shadowOf(screen).getResultCode());
        assertEquals(second.getImage(), Shadows.shadowOf(screen).getResultIntent().getStringExtra(SelectAvatarActivity.AVATAR_EXTRA));
    }

    @Test
    public void doneWithoutATapHandsNothingBack() {
        SelectAvatarActivity screen = open();
        screen.findViewById(R.id.done_btn).performClick();
        assertFalse(screen.isFinishing());
    }
}
