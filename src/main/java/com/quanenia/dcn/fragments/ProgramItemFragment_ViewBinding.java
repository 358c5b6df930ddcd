/*
 * Binds the fragment's list and text fields from a root view when constructed, and sets both back
 * to null when unbind runs.
 */
package com.quanenia.dcn.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanenia.dcn.R;

public class ProgramItemFragment_ViewBinding implements Unbinder {
  private ProgramItemFragment target;

  /**
   * Both lookups are required, so a missing id or a view of the wrong type makes construction
   * fail.
   */
  public ProgramItemFragment_ViewBinding(ProgramItemFragment target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.tvs, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    ProgramItemFragment target = this.target;
    // A second unbind throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.textView = null;
  }
}
