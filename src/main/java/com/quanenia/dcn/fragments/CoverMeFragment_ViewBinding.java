/*
 * Binds the views in CoverMeFragment's layout to its fields and clears them again, following
 * ButterKnife's Unbinder contract. The constructor must run on the inflated root view before the
 * fragment reads any of these fields. unbind can succeed only once, because it drops its own
 * target reference first.
 */
package com.quanenia.dcn.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanenia.dcn.R;

public class CoverMeFragment_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind; a null value marks the binding as already cleared.
   */
  private CoverMeFragment target;

  public CoverMeFragment_ViewBinding(CoverMeFragment target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given class. If an id is
    // missing, binding fails here, and the quoted field name appears in ButterKnife's error.
    target.lin_parent_cover = Utils.findRequiredViewAsType(source, R.id.lin_parent_cover, "field 'lin_parent_cover'", LinearLayout.class);
    target.et_cover_event = Utils.findRequiredViewAsType(source, R.id.et_cover_event, "field 'et_cover_event'", EditText.class);
    target.et_cover_name = Utils.findRequiredViewAsType(source, R.id.et_cover_name, "field 'et_cover_name'", EditText.class);
    target.et_cover_email = Utils.findRequiredViewAsType(source, R.id.et_cover_email, "field 'et_cover_email'", EditText.class);
    target.et_cover_phone = Utils.findRequiredViewAsType(source, R.id.et_cover_phone, "field 'et_cover_phone'", EditText.class);
    target.et_cover_description = Utils.findRequiredViewAsType(source, R.id.et_cover_description, "field 'et_cover_description'", EditText.class);
    target.tv_cover_place = Utils.findRequiredViewAsType(source, R.id.tv_cover_place, "field 'tv_cover_place'", TextView.class);
    target.tv_cover_date = Utils.findRequiredViewAsType(source, R.id.tv_cover_date, "field 'tv_cover_date'", TextView.class);
    target.img_cover_send = Utils.findRequiredViewAsType(source, R.id.img_cover_send, "field 'img_cover_send'", ImageView.class);
  }

  @Override
  public void unbind() {
    CoverMeFragment target = this.target;
    // A second unbind finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lin_parent_cover = null;
    target.et_cover_event = null;
    target.et_cover_name = null;
    target.et_cover_email = null;
    target.et_cover_phone = null;
    target.et_cover_description = null;
    target.tv_cover_place = null;
    target.tv_cover_date = null;
    target.img_cover_send = null;
  }
}
