/*
 * Binds the views in EditProfileFragment's layout to the fragment's fields and clears them again
 * through ButterKnife's Unbinder contract. These views are the mail, phone and password
 * containers, the current-value labels, the new-value inputs, the save controls and a back image.
 * The constructor must run on the inflated root view before the fragment uses these fields. unbind
 * nulls every field and can succeed only once.
 */
package com.quanenia.dcn.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanenia.dcn.R;
import com.google.android.material.card.MaterialCardView;

public class EditProfileFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null value is how a repeated unbind is detected.
   */
  private EditProfileFragment target;

  public EditProfileFragment_ViewBinding(EditProfileFragment target, View source) {
    this.target = target;

    // Each view is found by id under source and cast to the stated class. A missing id fails at
    // binding time, and the quoted field name appears in the error message.
    target.ep_lin_mail = Utils.findRequiredViewAsType(source, R.id.ep_lin_mail, "field 'ep_lin_mail'", LinearLayout.class);
    target.ep_lin_pass = Utils.findRequiredViewAsType(source, R.id.ep_lin_pass, "field 'ep_lin_pass'", LinearLayout.class);
    target.ep_lin_phone = Utils.findRequiredViewAsType(source, R.id.ep_lin_phone, "field 'ep_lin_phone'", LinearLayout.class);
    target.ep_current_mail = Utils.findRequiredViewAsType(source, R.id.ep_current_mail, "field 'ep_current_mail'", TextView.class);
    target.ep_current_phone = Utils.findRequiredViewAsType(source, R.id.ep_current_phone, "field 'ep_current_phone'", TextView.class);
    target.ep_new_mail = Utils.findRequiredViewAsType(source, R.id.ep_new_mail, "field 'ep_new_mail'", EditText.class);
    target.ep_new_phone = Utils.findRequiredViewAsType(source, R.id.ep_new_phone, "field 'ep_new_phone'", EditText.class);
    target.ep_new_pass = Utils.findRequiredViewAsType(source, R.id.ep_new_pass, "field 'ep_new_pass'", EditText.class);
    target.ep_current_pass = Utils.findRequiredViewAsType(source, R.id.ep_current_pass, "field 'ep_current_pass'", EditText.class);
    target.ep_mail_save = Utils.findRequiredViewAsType(source, R.id.ep_mail_save, "field 'ep_mail_save'", Button.class);
    target.ep_phone_save = Utils.findRequiredViewAsType(source, R.id.ep_phone_save, "field 'ep_phone_save'", Button.class);
    // ep_pass_save is bound as a MaterialCardView while the other two save controls are Buttons,
    // so the layout must use those types for these ids.
    target.ep_pass_save = Utils.findRequiredViewAsType(source, R.id.ep_pass_save, "field 'ep_pass_save'", MaterialCardView.class);
    target.ep_back = Utils.findRequiredViewAsType(source, R.id.ep_back, "field 'ep_back'", ImageView.class);
    target.ep_confirm_new_pass = Utils.findRequiredViewAsType(source, R.id.ep_confirm_new_pass, "field 'ep_confirm_new_pass'", EditText.class);
  }

  @Override
  public void unbind() {
    EditProfileFragment target = this.target;
    // A second unbind throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field means the fragment holds no views after unbinding.
    target.ep_lin_mail = null;
    target.ep_lin_pass = null;
    target.ep_lin_phone = null;
    target.ep_current_mail = null;
    target.ep_current_phone = null;
    target.ep_new_mail = null;
    target.ep_new_phone = null;
    target.ep_new_pass = null;
    target.ep_current_pass = null;
    target.ep_mail_save = null;
    target.ep_phone_save = null;
    target.ep_pass_save = null;
    target.ep_back = null;
    target.ep_confirm_new_pass = null;
  }
}
