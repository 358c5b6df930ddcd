/*
 * ButterKnife binding for CartoonFragment that assigns the RecyclerView with id recycleViewCartoon
 * to the target's field, and nulls it on unbind.
 */
package com.quanenia.dcn.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanenia.dcn.R;

public class CartoonFragment_ViewBinding implements Unbinder {
  private CartoonFragment target;

  public CartoonFragment_ViewBinding(CartoonFragment target, View source) {
    this.target = target;

    target.recycleViewCartoon = Utils.findRequiredViewAsType(source, R.id.recycleViewCartoon, "field 'recycleViewCartoon'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CartoonFragment target = this.target;
    // unbind may run only once; after the first call the target is null and the next call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleViewCartoon = null;
  }
}
