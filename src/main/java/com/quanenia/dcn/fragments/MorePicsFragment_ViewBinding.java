/*
 * Attaches MorePicsFragment's recycleView_top to the RecyclerView with id recycleView_more, and
 * detaches it on unbind, which may run only once after construction.
 */
package com.quanenia.dcn.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanenia.dcn.R;

public class MorePicsFragment_ViewBinding implements Unbinder {
  private MorePicsFragment target;

  @UiThread
  public MorePicsFragment_ViewBinding(MorePicsFragment target, View source) {
    this.target = target;

    // Throws, naming the field, if the layout lacks that id or the view there is not a
    // RecyclerView.
    target.recycleView_top = Utils.findRequiredViewAsType(source, R.id.recycleView_more, "field 'recycleView_top'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MorePicsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView_top = null;
  }
}
