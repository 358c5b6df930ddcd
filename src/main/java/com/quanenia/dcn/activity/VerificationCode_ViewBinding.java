/*
 * Butter Knife binding for VerificationCode: the constructors find the three annotated views under
 * a root view and store them in the activity's fields, and unbind clears those fields again.
 */
package com.quanenia.dcn.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanenia.dcn.R;

public class VerificationCode_ViewBinding implements Unbinder {
  private VerificationCode target;

  public VerificationCode_ViewBinding(VerificationCode target) {
    // Without an explicit root, the whole window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public VerificationCode_ViewBinding(VerificationCode target, View source) {
    this.target = target;

    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.et_code_pass = Utils.findRequiredViewAsType(source, R.id.et_code_pass, "field 'et_code_pass'", EditText.class);
    target.layout_code = Utils.findRequiredViewAsType(source, R.id.layout_code, "field 'layout_code'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VerificationCode target = this.target;
    // A second unbind throws instead of doing nothing, because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_code = null;
    target.et_code_pass = null;
    target.layout_code = null;
  }
}
