/*
 * Fills ForgottPassword's email field and reset button from the inflated layout by id, failing if
 * either view is missing or of another type, and nulls both again on unbind. Unbinding twice
 * throws, because the first unbind clears the stored target.
 */
package com.quanenia.dcn.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanenia.dcn.R;

public class ForgottPassword_ViewBinding implements Unbinder {
  private ForgottPassword target;

  public ForgottPassword_ViewBinding(ForgottPassword target, View source) {
    this.target = target;

    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
    target.resetPassword = Utils.findRequiredViewAsType(source, R.id.resetPassword, "field 'resetPassword'", Button.class);
  }

  @Override
  public void unbind() {
    ForgottPassword target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.email = null;
    target.resetPassword = null;
  }
}
