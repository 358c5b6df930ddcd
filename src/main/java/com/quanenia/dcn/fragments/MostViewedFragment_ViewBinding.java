/*
 * Links MostViewedFragment's recycleView_most_viewed to the recycleView_more view in the inflated
 * layout, and clears the link on unbind. Unbind is allowed once, after construction.
 */
package com.quanenia.dcn.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanenia.dcn.R;

public class MostViewedFragment_ViewBinding implements Unbinder {
  private MostViewedFragment target;

  @UiThread
  public MostViewedFragment_ViewBinding(MostViewedFragment target, View source) {
    this.target = target;

    target.recycleView_most_viewed = Utils.findRequiredViewAsType(source, R.id.recycleView_more, "field 'recycleView_most_viewed'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MostViewedFragment target = this.target;
    // target is nulled before the field is cleared, so a second unbind fails right here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView_most_viewed = null;
  }
}
