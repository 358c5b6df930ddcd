package com.syrabex.create.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.quanenia.dcn.Loops;
import com.quanenia.dcn.R;
import com.syrabex.create.custom.CustomTextInputLayout;
import com.syrabex.create.mvvm.views.activities.Syrabex;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Search, opened from the home screen's toolbar: a query that matches nothing shows the no-results screen. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void aSearchWithNoResultShowsTheNoResultsScreen() {
        Syrabex.launch();
        Activity home = Syrabex.fromLauncher();
        View search = home.findViewById(R.id.toolbar_search);
        assertTrue("the toolbar offers search", Loops.until(search::isShown));
        search.performClick();
        Activity screen = Syrabex.follow(home);
        assertEquals(SearchActivity.class, screen.getClass());

        CustomTextInputLayout input = screen.findViewById(R.id.activity_search_input);
        input.getEditText().setText("zzqx");
        input.getEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View noResults = screen.findViewById(R.id.errorLayout);
        assertTrue("the no-results screen shows", Loops.until(noResults::isShown));
    }
}
