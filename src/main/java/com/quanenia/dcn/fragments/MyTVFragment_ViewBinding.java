/*
 * Fills MyTVFragment's three bound view fields from an inflated layout and clears them again. The
 * constructor looks up each view by id and checks its type, and ButterKnife throws if a view is
 * absent.
 */
package com.quanenia.dcn.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanenia.dcn.R;

public class MyTVFragment_ViewBinding implements Unbinder {
  private MyTVFragment target;

  public MyTVFragment_ViewBinding(MyTVFragment target, View source) {
    this.target = target;

    target.my_settings = Utils.findRequiredViewAsType(source, R.id.my_settings, "field 'my_settings'", TextView.class);
    target.my_profile = Utils.findRequiredViewAsType(source, R.id.my_profile, "field 'my_profile'", TextView.class);
    target.my_lin_profile = Utils.findRequiredViewAsType(source, R.id.my_lin_profile, "field 'my_lin_profile'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyTVFragment target = this.target;
    // A second unbind call throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.my_settings = null;
    target.my_profile = null;
    target.my_lin_profile = null;
  }
}
