/*
 * Binds the views of SettingsFragment's layout to that fragment's fields, following Butter Knife's
 * Unbinder pattern. The constructor looks up each view by id in source, checks its type and
 * assigns it to the matching field on target. unbind() then sets the same fields back to null. The
 * binding keeps the target between these two calls, and unbind works only once.
 */
package com.quanenia.dcn.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanenia.dcn.R;
import com.google.android.material.card.MaterialCardView;

public class SettingsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as already cleared.
   */
  private SettingsFragment target;

  /**
   * source must be the root of a layout that holds every id listed below, since every lookup is
   * required.
   */
  public SettingsFragment_ViewBinding(SettingsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException that names the field from this
    // description when the id is missing, and it also fails when the view is not of the given
    // class.
    target.layout_sett = Utils.findRequiredViewAsType(source, R.id.layout_sett, "field 'layout_sett'", LinearLayout.class);
    target.layout_support = Utils.findRequiredViewAsType(source, R.id.layout_support, "field 'layout_support'", LinearLayout.class);
    // Several TextViews follow; a mismatch between the layout's widget type and the class named
    // here fails at bind time, not later.
    target.sett_logout = Utils.findRequiredViewAsType(source, R.id.sett_logout, "field 'sett_logout'", TextView.class);
    target.sett_user = Utils.findRequiredViewAsType(source, R.id.sett_user, "field 'sett_user'", TextView.class);
    target.sett_email = Utils.findRequiredViewAsType(source, R.id.sett_email, "field 'sett_email'", TextView.class);
    target.sett_lang = Utils.findRequiredViewAsType(source, R.id.sett_lang, "field 'sett_lang'", TextView.class);
    target.sett_version = Utils.findRequiredViewAsType(source, R.id.sett_version, "field 'sett_version'", TextView.class);
    // The ConstraintLayout and LinearLayout fields are containers; the cast class must match the
    // layout XML exactly or binding fails.
    target.privacy_constraint = Utils.findRequiredViewAsType(source, R.id.privacy_constraint, "field 'privacy_constraint'", ConstraintLayout.class);
    target.service_constraint = Utils.findRequiredViewAsType(source, R.id.service_constraint, "field 'service_constraint'", ConstraintLayout.class);
    target.constraint_logout = Utils.findRequiredViewAsType(source, R.id.constraint_logout, "field 'constraint_logout'", ConstraintLayout.class);
    target.opinion = Utils.findRequiredViewAsType(source, R.id.opinion, "field 'opinion'", TextView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
    // The three social entries are bound as MaterialCardView, so the layout must use that Material
    // Components class for these ids.
    target.twitter_social = Utils.findRequiredViewAsType(source, R.id.twitter_social, "field 'twitter_social'", MaterialCardView.class);
    target.facebook_social = Utils.findRequiredViewAsType(source, R.id.facebook_social, "field 'facebook_social'", MaterialCardView.class);
    target.instagram_social = Utils.findRequiredViewAsType(source, R.id.instagram_social, "field 'instagram_social'", MaterialCardView.class);
    target.constraint_delete = Utils.findRequiredViewAsType(source, R.id.constraint_delete, "field 'constraint_delete'", ConstraintLayout.class);
    target.logout_info = Utils.findRequiredViewAsType(source, R.id.logout_info, "field 'logout_info'", LinearLayout.class);
    target.login_linear = Utils.findRequiredViewAsType(source, R.id.login_linear, "field 'login_linear'", LinearLayout.class);
    target.constraint_register = Utils.findRequiredViewAsType(source, R.id.constraint_register, "field 'constraint_register'", ConstraintLayout.class);
    target.constraint_login = Utils.findRequiredViewAsType(source, R.id.constraint_login, "field 'constraint_login'", ConstraintLayout.class);
    target.login_info = Utils.findRequiredViewAsType(source, R.id.login_info, "field 'login_info'", LinearLayout.class);
    target.main_linear = Utils.findRequiredViewAsType(source, R.id.main_linear, "field 'main_linear'", LinearLayout.class);
    target.sett_mail = Utils.findRequiredViewAsType(source, R.id.sett_mail, "field 'sett_mail'", TextView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", TextView.class);
    target.email_contact = Utils.findRequiredViewAsType(source, R.id.email_contact, "field 'email_contact'", TextView.class);
    target.constraint_contact = Utils.findRequiredViewAsType(source, R.id.constraint_contact, "field 'constraint_contact'", ConstraintLayout.class);
    target.opinion_constraint = Utils.findRequiredViewAsType(source, R.id.opinion_constraint, "field 'opinion_constraint'", ConstraintLayout.class);
    target.complaint_constraint = Utils.findRequiredViewAsType(source, R.id.complaint_constraint, "field 'complaint_constraint'", ConstraintLayout.class);
    target.constraint_account = Utils.findRequiredViewAsType(source, R.id.constraint_account, "field 'constraint_account'", ConstraintLayout.class);
    // The ImageView fields start here; each must also exist in the layout, or construction throws.
    target.lang_image = Utils.findRequiredViewAsType(source, R.id.lang_image, "field 'lang_image'", ImageView.class);
    target.logout_image = Utils.findRequiredViewAsType(source, R.id.logout_image, "field 'logout_image'", ImageView.class);
    target.register_image = Utils.findRequiredViewAsType(source, R.id.register_image, "field 'register_image'", ImageView.class);
    target.image_opinion = Utils.findRequiredViewAsType(source, R.id.image_opinion, "field 'image_opinion'", ImageView.class);
    target.image_complaint = Utils.findRequiredViewAsType(source, R.id.image_complaint, "field 'image_complaint'", ImageView.class);
    target.image_service = Utils.findRequiredViewAsType(source, R.id.image_service, "field 'image_service'", ImageView.class);
    target.image_privacy = Utils.findRequiredViewAsType(source, R.id.image_privacy, "field 'image_privacy'", ImageView.class);
    target.out_image = Utils.findRequiredViewAsType(source, R.id.out_image, "field 'out_image'", ImageView.class);
  }

  @Override
  public void unbind() {
    // A local copy lets the fields be cleared after this.target has been reset.
    SettingsFragment target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so later calls see the bindings as already gone even if clearing stops part
    // way.
    this.target = null;

    // Nulling each field drops the fragment's references to the destroyed view hierarchy so those
    // views can be garbage collected while the fragment lives on; the list matches the
    // constructor's assignments.
    target.layout_sett = null;
    target.layout_support = null;
    target.sett_logout = null;
    target.sett_user = null;
    target.sett_email = null;
    target.sett_lang = null;
    target.sett_version = null;
    target.privacy_constraint = null;
    target.service_constraint = null;
    target.constraint_logout = null;
    target.opinion = null;
    target.number = null;
    target.twitter_social = null;
    target.facebook_social = null;
    target.instagram_social = null;
    target.constraint_delete = null;
    target.logout_info = null;
    target.login_linear = null;
    target.constraint_register = null;
    target.constraint_login = null;
    target.login_info = null;
    target.main_linear = null;
    target.sett_mail = null;
    target.location = null;
    target.email_contact = null;
    target.constraint_contact = null;
    target.opinion_constraint = null;
    target.complaint_constraint = null;
    target.constraint_account = null;
    target.lang_image = null;
    target.logout_image = null;
    target.register_image = null;
    target.image_opinion = null;
    target.image_complaint = null;
    target.image_service = null;
    target.image_privacy = null;
    target.out_image = null;
  }
}
