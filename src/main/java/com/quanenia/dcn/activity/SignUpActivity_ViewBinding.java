/*
 * Copies ten sign-up screen views into SignUpActivity's fields, among them the name, password,
 * confirmation, user and mobile inputs, a country-code picker and a Facebook login button. The
 * one-argument constructor searches the activity's decor view; the two-argument one searches a
 * given root. Each lookup goes through findRequiredViewAsType, which fails when an id is absent or
 * has the wrong view type. unbind nulls every field.
 */
package com.quanenia.dcn.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanenia.dcn.R;
import com.facebook.login.widget.LoginButton;
import com.hbb20.CountryCodePicker;

public class SignUpActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind, then becomes null, which marks the bindings as cleared.
   */
  private SignUpActivity target;

  public SignUpActivity_ViewBinding(SignUpActivity target) {
    // Binding through the decor view covers the whole content set by the activity.
    this(target, target.getWindow().getDecorView());
  }

  public SignUpActivity_ViewBinding(SignUpActivity target, View source) {
    this.target = target;

    target.et_signUp_name = Utils.findRequiredViewAsType(source, R.id.et_signUp_name, "field 'et_signUp_name'", EditText.class);
    target.et_signUp_pass = Utils.findRequiredViewAsType(source, R.id.et_signUp_pass, "field 'et_signUp_pass'", EditText.class);
    target.et_signUp_pass_confirm = Utils.findRequiredViewAsType(source, R.id.et_signUp_pass_confirm, "field 'et_signUp_pass_confirm'", EditText.class);
    target.et_signUp_user = Utils.findRequiredViewAsType(source, R.id.et_signUp_user, "field 'et_signUp_user'", EditText.class);
    target.et_signUp_mobile = Utils.findRequiredViewAsType(source, R.id.et_signUp_mobile, "field 'et_signUp_mobile'", EditText.class);
    target.layout_sign_up = Utils.findRequiredViewAsType(source, R.id.layout_sign_up, "field 'layout_sign_up'", LinearLayout.class);
    target.spinner_code = Utils.findRequiredViewAsType(source, R.id.spinner_code, "field 'spinner_code'", CountryCodePicker.class);
    target.login_button = Utils.findRequiredViewAsType(source, R.id.login_button, "field 'login_button'", LoginButton.class);
    target.linear_social = Utils.findRequiredViewAsType(source, R.id.linear_social, "field 'linear_social'", LinearLayout.class);
    // Every field the activity uses is set by the end of this constructor, so code running after
    // it can read them without null checks.
    target.google_login_linear = Utils.findRequiredViewAsType(source, R.id.google_login_linear, "field 'google_login_linear'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SignUpActivity target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_signUp_name = null;
    target.et_signUp_pass = null;
    target.et_signUp_pass_confirm = null;
    target.et_signUp_user = null;
    target.et_signUp_mobile = null;
    target.layout_sign_up = null;
    target.spinner_code = null;
    target.login_button = null;
    target.linear_social = null;
    // Clearing the fields releases the views and stops the activity from keeping references to
    // them.
    target.google_login_linear = null;
  }
}
