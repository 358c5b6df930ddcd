package com.quanenia.dcn.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanenia.dcn.R;

/**
 * Binds the settings list of SettingFragment. A missing or mistyped view throws in the
 * constructor.
 */
public class SettingFragment_ViewBinding implements Unbinder {
 private SettingFragment target;

 public SettingFragment_ViewBinding(SettingFragment target, View source) {
   this.target = target;

   target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
 }

 @Override
 public void unbind() {
   SettingFragment target = this.target;
   if (target == null) throw new IllegalStateException("Bindings already cleared.");
   this.target = null;

   target.listview = null;
 }
}
