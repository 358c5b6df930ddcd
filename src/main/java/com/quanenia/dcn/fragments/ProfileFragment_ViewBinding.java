/*
 * Binds the three profile text views of a ProfileFragment from its root view by id. On unbind it
 * drops the fragment and nulls those fields, and a repeated unbind throws IllegalStateException.
 */
package com.quanenia.dcn.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanenia.dcn.R;

public class ProfileFragment_ViewBinding implements Unbinder {
  private ProfileFragment target;

  public ProfileFragment_ViewBinding(ProfileFragment target, View source) {
    this.target = target;

    // Throws an exception naming the field when the id is missing or the view is not a TextView.
    target.profile_mail = Utils.findRequiredViewAsType(source, R.id.profile_mail, "field 'profile_mail'", TextView.class);
    target.profile_password = Utils.findRequiredViewAsType(source, R.id.profile_password, "field 'profile_password'", TextView.class);
    target.profile_phone = Utils.findRequiredViewAsType(source, R.id.profile_phone, "field 'profile_phone'", TextView.class);
  }

  @Override
  public void unbind() {
    ProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profile_mail = null;
    target.profile_password = null;
    target.profile_phone = null;
  }
}
