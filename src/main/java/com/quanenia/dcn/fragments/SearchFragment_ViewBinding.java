/*
 * Binds seventeen views of a SearchFragment's layout, including its tab host, result
 * RecyclerViews, progress bars and section layouts, to that fragment's fields when constructed.
 * unbind sets every one of those fields back to null. The constructor needs the inflated root view
 * as source, and unbind may run only once after it.
 */
package com.quanenia.dcn.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTabHost;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanenia.dcn.R;

public class SearchFragment_ViewBinding implements Unbinder {
  /**
   * This holds the fragment only until unbind; nulling it there is how a second unbind is
   * detected.
   */
  private SearchFragment target;

  public SearchFragment_ViewBinding(SearchFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from source or the view is of another class; the
    // quoted field name appears in that error, so the layout must hold all seventeen ids.
    target.search_query = Utils.findRequiredViewAsType(source, R.id.search_query, "field 'search_query'", EditText.class);
    // Unlike the other views, the tab host is looked up by the platform id android.R.id.tabhost,
    // so the layout must declare it with that framework id.
    target.mTabHost = Utils.findRequiredViewAsType(source, android.R.id.tabhost, "field 'mTabHost'", FragmentTabHost.class);
    target.search_lin_shows = Utils.findRequiredViewAsType(source, R.id.search_lin_shows, "field 'search_lin_shows'", LinearLayout.class);
    target.search_sv_shows = Utils.findRequiredViewAsType(source, R.id.search_sv_shows, "field 'search_sv_shows'", ScrollView.class);
    // This is SearchFragment's own recyclerview, separate from the views of the same id that the
    // episode and program fragments find in their own inflated layouts.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.explore = Utils.findRequiredViewAsType(source, R.id.explore, "field 'explore'", TextView.class);
    target.pb_search = Utils.findRequiredViewAsType(source, R.id.pb_search, "field 'pb_search'", ProgressBar.class);
    target.pb_top_search = Utils.findRequiredViewAsType(source, R.id.pb_top_search, "field 'pb_top_search'", ProgressBar.class);
    // The episode, movie and top-show result lists each get their own RecyclerView, paired with
    // the section layouts bound below.
    target.recyclerview_episodes = Utils.findRequiredViewAsType(source, R.id.recyclerview_episodes, "field 'recyclerview_episodes'", RecyclerView.class);
    target.recyclerview_movies = Utils.findRequiredViewAsType(source, R.id.recyclerview_movies, "field 'recyclerview_movies'", RecyclerView.class);
    target.recyclerview_top_shows = Utils.findRequiredViewAsType(source, R.id.recyclerview_top_shows, "field 'recyclerview_top_shows'", RecyclerView.class);
    target.search_layout_top_shows = Utils.findRequiredViewAsType(source, R.id.search_layout_top_shows, "field 'search_layout_top_shows'", LinearLayout.class);
    target.search_layout_shows = Utils.findRequiredViewAsType(source, R.id.search_layout_shows, "field 'search_layout_shows'", LinearLayout.class);
    target.search_layout_episode = Utils.findRequiredViewAsType(source, R.id.search_layout_episode, "field 'search_layout_episode'", LinearLayout.class);
    target.search_layout_movies = Utils.findRequiredViewAsType(source, R.id.search_layout_movies, "field 'search_layout_movies'", LinearLayout.class);
    target.search_constraint = Utils.findRequiredViewAsType(source, R.id.search_constraint, "field 'search_constraint'", ConstraintLayout.class);
    target.no_search_results_textview = Utils.findRequiredViewAsType(source, R.id.no_search_results_textview, "field 'no_search_results_textview'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchFragment target = this.target;
    // A repeated unbind fails here before any field is changed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared first, so the binding counts as spent from this point on.
    this.target = null;

    // Nulling each bound field stops the fragment from holding the old view tree after unbind.
    target.search_query = null;
    target.mTabHost = null;
    target.search_lin_shows = null;
    target.search_sv_shows = null;
    target.mRecyclerView = null;
    target.explore = null;
    target.pb_search = null;
    target.pb_top_search = null;
    target.recyclerview_episodes = null;
    target.recyclerview_movies = null;
    target.recyclerview_top_shows = null;
    target.search_layout_top_shows = null;
    target.search_layout_shows = null;
    target.search_layout_episode = null;
    target.search_layout_movies = null;
    target.search_constraint = null;
    target.no_search_results_textview = null;
  }
}
