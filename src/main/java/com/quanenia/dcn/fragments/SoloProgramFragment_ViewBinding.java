/*
 * Connects SoloProgramFragment's recycleView and textView fields to the views with ids recycleView
 * and tvs, throwing if either is missing or has another type. unbind clears both fields and the
 * stored target, and a second call throws IllegalStateException.
 */
package com.quanenia.dcn.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanenia.dcn.R;

public class SoloProgramFragment_ViewBinding implements Unbinder {
  private SoloProgramFragment target;

  public SoloProgramFragment_ViewBinding(SoloProgramFragment target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.tvs, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    SoloProgramFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.textView = null;
  }
}
