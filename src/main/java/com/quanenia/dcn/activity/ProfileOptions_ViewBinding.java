/*
 * Copies the profile screen's views into the package-visible fields of ProfileOptions, and later
 * clears them. The one-argument constructor searches the activity's decor view; the two-argument
 * one searches any given root. Each lookup goes through findRequiredViewAsType, which fails when
 * an id is absent or has the wrong view type. unbind sets every bound field back to null.
 */
package com.quanenia.dcn.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanenia.dcn.R;
import de.hdodenhof.circleimageview.CircleImageView;

public class ProfileOptions_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind, then becomes null, which marks the bindings as cleared.
   */
  private ProfileOptions target;

  public ProfileOptions_ViewBinding(ProfileOptions target) {
    // The decor view is the window's top view, so it reaches every view inflated by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public ProfileOptions_ViewBinding(ProfileOptions target, View source) {
    this.target = target;

    target.text_hello = Utils.findRequiredViewAsType(source, R.id.text_hello, "field 'text_hello'", TextView.class);
    target.text_choose_mood = Utils.findRequiredViewAsType(source, R.id.text_choose_mood, "field 'text_choose_mood'", TextView.class);
    target.text_agreement = Utils.findRequiredViewAsType(source, R.id.text_agreement, "field 'text_agreement'", TextView.class);
    target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", TextView.class);
    target.img_go = Utils.findRequiredViewAsType(source, R.id.img_go, "field 'img_go'", Button.class);
    target.rl_pick_img = Utils.findRequiredViewAsType(source, R.id.rl_pick_img, "field 'rl_pick_img'", RelativeLayout.class);
    target.profile_img = Utils.findRequiredViewAsType(source, R.id.profile_img, "field 'profile_img'", CircleImageView.class);
    target.mood1 = Utils.findRequiredViewAsType(source, R.id.mood1, "field 'mood1'", ImageView.class);
    target.mood2 = Utils.findRequiredViewAsType(source, R.id.mood2, "field 'mood2'", ImageView.class);
    target.mood3 = Utils.findRequiredViewAsType(source, R.id.mood3, "field 'mood3'", ImageView.class);
    // Eleven fields are bound. The root layout and mood4 are not among them, because
    // ProfileOptions finds those by id itself.
    target.profile_back = Utils.findRequiredViewAsType(source, R.id.profile_back, "field 'profile_back'", ImageView.class);
  }

  @Override
  public void unbind() {
    ProfileOptions target = this.target;
    // A second unbind call throws here, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text_hello = null;
    target.text_choose_mood = null;
    target.text_agreement = null;
    target.user_name = null;
    target.img_go = null;
    target.rl_pick_img = null;
    target.profile_img = null;
    target.mood1 = null;
    target.mood2 = null;
    target.mood3 = null;
    target.profile_back = null;
  }
}
