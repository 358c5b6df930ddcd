/*
 * Connects SignUPFragment's bound fields to the views in its inflated layout and later clears
 * them. The constructor looks up each of the twelve views by id as its expected type. unbind sets
 * the same twelve fields to null, after which the binder no longer holds the fragment.
 */
package com.quanenia.dcn.fragments;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanenia.dcn.R;

public class SignUPFragment_ViewBinding implements Unbinder {
  private SignUPFragment target;

  public SignUPFragment_ViewBinding(SignUPFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, when the id is
    // missing or the view has another type, so a layout mismatch fails at bind time.
    target.lastname = Utils.findRequiredViewAsType(source, R.id.last_name, "field 'lastname'", EditText.class);
    target.firstname = Utils.findRequiredViewAsType(source, R.id.first_name, "field 'firstname'", EditText.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'username'", EditText.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", EditText.class);
    target.gender = Utils.findRequiredViewAsType(source, R.id.gender, "field 'gender'", Spinner.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", EditText.class);
    target.country = Utils.findRequiredViewAsType(source, R.id.country, "field 'country'", EditText.class);
    target.birth_day = Utils.findRequiredViewAsType(source, R.id.birth_day, "field 'birth_day'", TextView.class);
    target.register = Utils.findRequiredViewAsType(source, R.id.register, "field 'register'", RelativeLayout.class);
    target.check_agreement = Utils.findRequiredViewAsType(source, R.id.check_agreement, "field 'check_agreement'", CheckBox.class);
  }

  @Override
  public void unbind() {
    SignUPFragment target = this.target;
    // A second unbind fails at once instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so the binder keeps nothing
    // pointing at the fragment.
    this.target = null;

    target.lastname = null;
    target.firstname = null;
    target.username = null;
    target.email = null;
    target.password = null;
    target.mobile = null;
    target.gender = null;
    target.city = null;
    target.country = null;
    target.birth_day = null;
    target.register = null;
    target.check_agreement = null;
  }
}
