/*
 * Connects ResumeVideoFragment's five @BindView fields to their views in the inflated layout, and
 * clears them again on unbind.
 */
package com.quanenia.dcn.fragments;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanenia.dcn.R;

public class ResumeVideoFragment_ViewBinding implements Unbinder {
  private ResumeVideoFragment target;

  public ResumeVideoFragment_ViewBinding(ResumeVideoFragment target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type, naming the field in
    // the message.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recycleView'", RecyclerView.class);
    target.series = Utils.findRequiredViewAsType(source, R.id.series, "field 'series'", TextView.class);
    target.movies = Utils.findRequiredViewAsType(source, R.id.movies, "field 'movies'", TextView.class);
    target.shows = Utils.findRequiredViewAsType(source, R.id.shows, "field 'shows'", TextView.class);
    target.resume_top = Utils.findRequiredViewAsType(source, R.id.resume_top, "field 'resume_top'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ResumeVideoFragment target = this.target;
    // Calling unbind a second time throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's references to the views, so they are not held after the view goes away.
    target.recycleView = null;
    target.series = null;
    target.movies = null;
    target.shows = null;
    target.resume_top = null;
  }
}
