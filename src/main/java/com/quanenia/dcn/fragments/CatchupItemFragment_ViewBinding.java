/*
 * The constructor fills both fields. unbind sets them back to null and may run only once; a second
 * call throws IllegalStateException.
 */
package com.quanenia.dcn.fragments;

import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanenia.dcn.R;

/**
 * Binds the date spinner and the list of CatchupItemFragment. A missing or mistyped view throws
 * in the constructor.
 */
public class CatchupItemFragment_ViewBinding implements Unbinder {
 private CatchupItemFragment target;

 public CatchupItemFragment_ViewBinding(CatchupItemFragment target, View source) {
   this.target = target;

   target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", Spinner.class);
   target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
 }

 @Override
 public void unbind() {
   CatchupItemFragment target = this.target;
   if (target == null) throw new IllegalStateException("Bindings already cleared.");
   // Cleared before the fields are nulled, which marks this binding as spent.
   this.target = null;

   target.date = null;
   target.recycleView = null;
 }
}
