/*
 * ButterKnife binding for AppSettings: the constructor finds each bound view by id in source and
 * assigns it, with its type cast, to the target's fields. unbind nulls those fields and drops the
 * target reference.
 */
package com.quanenia.dcn.fragments;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanenia.dcn.R;

public class AppSettings_ViewBinding implements Unbinder {
  private AppSettings target;

  public AppSettings_ViewBinding(AppSettings target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has a different type; the quoted field name is used
    // in that error.
    target.sett_gmt = Utils.findRequiredViewAsType(source, R.id.sett_gmt, "field 'sett_gmt'", TextView.class);
    target.sett_uae = Utils.findRequiredViewAsType(source, R.id.sett_uae, "field 'sett_uae'", TextView.class);
    target.autoPlaySwitch = Utils.findRequiredViewAsType(source, R.id.switch1, "field 'autoPlaySwitch'", Switch.class);
  }

  @Override
  public void unbind() {
    AppSettings target = this.target;
    // A second unbind call fails here because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sett_gmt = null;
    target.sett_uae = null;
    target.autoPlaySwitch = null;
  }
}
