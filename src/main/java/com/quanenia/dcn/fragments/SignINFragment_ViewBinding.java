/*
 * Connects the sign-in layout's views to the matching fields of SignINFragment by view id, and
 * clears those fields again when unbound. The constructor fills every field at once, so all nine
 * views must be present in the layout.
 */
package com.quanenia.dcn.fragments;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanenia.dcn.R;

public class SignINFragment_ViewBinding implements Unbinder {
  private SignINFragment target;

  /**
   * Each lookup fails if its id is missing from source or is not of the expected type, so a layout
   * change that drops one of these views stops the binding.
   */
  public SignINFragment_ViewBinding(SignINFragment target, View source) {
    this.target = target;

    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    target.login = Utils.findRequiredViewAsType(source, R.id.login, "field 'login'", RelativeLayout.class);
    target.webViewButton = Utils.findRequiredViewAsType(source, R.id.webViewButton, "field 'webViewButton'", RelativeLayout.class);
    target.facebook = Utils.findRequiredViewAsType(source, R.id.facebook, "field 'facebook'", RelativeLayout.class);
    target.register = Utils.findRequiredViewAsType(source, R.id.register, "field 'register'", RelativeLayout.class);
    target.forgotton_passworrd = Utils.findRequiredViewAsType(source, R.id.forgotton_passworrd, "field 'forgotton_passworrd'", RelativeLayout.class);
    target.rememberme = Utils.findRequiredViewAsType(source, R.id.rememberme, "field 'rememberme'", CheckBox.class);
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.login_images_downloads, "field 'parentLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SignINFragment target = this.target;
    // unbind works only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so the binding no longer holds the
    // fragment.
    this.target = null;

    target.userName = null;
    target.password = null;
    target.login = null;
    target.webViewButton = null;
    target.facebook = null;
    target.register = null;
    target.forgotton_passworrd = null;
    target.rememberme = null;
    target.parentLayout = null;
  }
}
