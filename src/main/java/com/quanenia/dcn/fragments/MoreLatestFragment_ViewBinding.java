/*
 * Connects a MoreLatestFragment to its inflated layout. The constructor fills the fragment's grid
 * field from the view tree, and unbind later clears it, so the constructor must come first and
 * unbind may run only once.
 */
package com.quanenia.dcn.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanenia.dcn.R;

public class MoreLatestFragment_ViewBinding implements Unbinder {
  private MoreLatestFragment target;

  @UiThread
  public MoreLatestFragment_ViewBinding(MoreLatestFragment target, View source) {
    this.target = target;

    target.recycleView_latest = Utils.findRequiredViewAsType(source, R.id.recycleView_more, "field 'recycleView_latest'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreLatestFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView_latest = null;
  }
}
