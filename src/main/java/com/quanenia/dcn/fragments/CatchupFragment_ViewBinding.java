/*
 * Connects fourteen views of an inflated catch-up layout to fields of CatchupFragment, then later
 * releases them. The constructor looks up each view by its resource id inside source and writes
 * it, cast to the expected widget type, straight into the fragment's field. unbind nulls the same
 * fields and may run only once per binding. The constructor must run after the layout is inflated
 * and before the fragment reads any of these fields, which stay null until then.
 */
package com.quanenia.dcn.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanenia.dcn.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public class CatchupFragment_ViewBinding implements Unbinder {
 /**
  * Kept so unbind can reach the fragment's fields. Set to null on the first unbind, which is how a
  * second call is detected.
  */
 private CatchupFragment target;

 public CatchupFragment_ViewBinding(CatchupFragment target, View source) {
   this.target = target;

   // findRequiredViewAsType throws IllegalStateException, naming the quoted field, when the id is
   // absent from source or the view is not of the requested class. A layout lacking any of these
   // ids therefore fails here, not later with a null field.
   target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_catchup, "field 'viewPager'", ViewPager.class);
   target.tabsbar_layout = Utils.findRequiredViewAsType(source, R.id.tabsbar_layout_catchup, "field 'tabsbar_layout'", AppBarLayout.class);
   target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs_catchup, "field 'tabLayout'", TabLayout.class);
   target.catch_top_RecycleView = Utils.findRequiredViewAsType(source, R.id.catch_top_RecycleView, "field 'catch_top_RecycleView'", RecyclerView.class);
   target.recyclerview_today = Utils.findRequiredViewAsType(source, R.id.recyclerview_today, "field 'recyclerview_today'", RecyclerView.class);
   target.recyclerview_yesterday = Utils.findRequiredViewAsType(source, R.id.recyclerview_yesterday, "field 'recyclerview_yesterday'", RecyclerView.class);
   target.recyclerview_b4 = Utils.findRequiredViewAsType(source, R.id.recyclerview_b4, "field 'recyclerview_b4'", RecyclerView.class);
   target.lin_catch_today = Utils.findRequiredViewAsType(source, R.id.lin_catch_today, "field 'lin_catch_today'", LinearLayout.class);
   target.lin_catch_yesterday = Utils.findRequiredViewAsType(source, R.id.lin_catch_yesterday, "field 'lin_catch_yesterday'", LinearLayout.class);
   target.lin_catch_b4 = Utils.findRequiredViewAsType(source, R.id.lin_catch_b4, "field 'lin_catch_b4'", LinearLayout.class);
   target.tv_catch_today = Utils.findRequiredViewAsType(source, R.id.tv_catch_today, "field 'tv_catch_today'", TextView.class);
   target.tv_catch_yesterday = Utils.findRequiredViewAsType(source, R.id.tv_catch_yesterday, "field 'tv_catch_yesterday'", TextView.class);
   target.tv_catch_b4 = Utils.findRequiredViewAsType(source, R.id.tv_catch_b4, "field 'tv_catch_b4'", TextView.class);
   target.layout_top_catch = Utils.findRequiredViewAsType(source, R.id.layout_top_catch, "field 'layout_top_catch'", LinearLayout.class);
 }

 @Override
 public void unbind() {
   CatchupFragment target = this.target;
   if (target == null) throw new IllegalStateException("Bindings already cleared.");
   // Cleared before the fields, so a repeated unbind finds null and throws instead of nulling the
   // fields again.
   this.target = null;

   // Nulling each view field drops the fragment's references to the old layout's views while the
   // fragment instance itself lives on.
   target.viewPager = null;
   target.tabsbar_layout = null;
   target.tabLayout = null;
   target.catch_top_RecycleView = null;
   target.recyclerview_today = null;
   target.recyclerview_yesterday = null;
   target.recyclerview_b4 = null;
   target.lin_catch_today = null;
   target.lin_catch_yesterday = null;
   target.lin_catch_b4 = null;
   target.tv_catch_today = null;
   target.tv_catch_yesterday = null;
   target.tv_catch_b4 = null;
   target.layout_top_catch = null;
 }
}
