package com.quanenia.dcn.fragments;

import android.os.Bundle;

/**
 * A show's page, opened from the home, category, centered-shows and search pages: VideoFragment's
 * page for the show (cat_id) and, when given, one of its seasons (season_id).
 */
public class ShowFragment extends VideoFragment {

    public ShowFragment() {
    }

    public ShowFragment(String show_id, String season_id) {
        Bundle bundle = new Bundle();
        bundle.putString("cat_id", show_id);
        if (season_id != null && !season_id.isEmpty())
            bundle.putString("season_id", season_id);
        setArguments(bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The show links open this page by name with the show's id as "show_id"; the page reads cat_id.
        Bundle arguments = getArguments();
        if (arguments != null && arguments.getString("cat_id") == null && arguments.getString("show_id") != null)
            arguments.putString("cat_id", arguments.getString("show_id"));
        super.onCreate(savedInstanceState);
    }
}
