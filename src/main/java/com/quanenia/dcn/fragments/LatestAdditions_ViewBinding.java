/*
 * Connects LatestAdditions's grid field to the latest_additions_grid view of its layout, throwing
 * if that view is missing or is not a GridView, and nulls the field again on unbind.
 */
package com.quanenia.dcn.fragments;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanenia.dcn.R;

@SuppressWarnings("UnusedParameters")
public class LatestAdditions_ViewBinding implements Unbinder {
  private LatestAdditions target;

  public LatestAdditions_ViewBinding(LatestAdditions target, View source) {
    this.target = target;

    target.latest_additions_grid = Utils.findRequiredViewAsType(source, R.id.latest_additions_grid, "field 'latest_additions_grid'", GridView.class);
  }

  @Override
  public void unbind() {
    LatestAdditions target = this.target;
    // A second unbind throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.latest_additions_grid = null;
  }
}
