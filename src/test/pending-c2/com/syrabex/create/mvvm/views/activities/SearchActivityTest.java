package com.syrabex.create.mvvm.views.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.quanenia.dcn.Loops;
import com.syrabex.create.custom.CustomTextInputLayout;
import com.syrabex.create.views.SearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;

/** Search: a query sent from the search field lists the catalogue items that match it. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Before
    public void setUp() {
        Syrabex.launch();
    }

    private static boolean shows(SearchActivity screen, String text) {
        return Syrabex.find(screen.getWindow().getDecorView(), v -> v instanceof TextView
                && ((TextView) v).getText().toString().contains(text)) != null;
    }

    @Test
    public void aQueryListsTheMatchingItems() {
        int searches = StubServer.start().count("search");
        // opened as BaseActivity.startSearchActivity opens it
        SearchActivity screen = Syrabex.open(SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        CustomTextInputLayout input = screen.findViewById(com.quanenia.dcn.R.id.activity_search_input);
        input.getEditText().setText("road");
        input.getEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        assertTrue("the query reaches the platform", Loops.until(() -> StubServer.start().count("search") > searches));
        assertTrue("the matching movie is listed", Loops.until(() -> shows(screen, "The Long Road")));
        assertFalse("an item that does not match is not", shows(screen, "Night Market"));
    }
}
