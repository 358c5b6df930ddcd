/*
 * Attaches CommentsFragment's view fields to views in its inflated layout and detaches them again.
 * The constructor looks up each id in the source view and casts it to the field's type; a missing
 * or wrongly typed view throws, and the message names the field. unbind drops the fragment
 * reference and nulls every bound field, so it can run only once per binding.
 */
package com.quanenia.dcn.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanenia.dcn.R;

public class CommentsFragment_ViewBinding implements Unbinder {
  private CommentsFragment target;

  /**
   * Every lookup is required, so the layout must contain all ten ids or construction fails.
   */
  public CommentsFragment_ViewBinding(CommentsFragment target, View source) {
    this.target = target;

    target.img_drop_comment = Utils.findRequiredViewAsType(source, R.id.img_drop_comment, "field 'img_drop_comment'", ImageView.class);
    target.img_post_comment = Utils.findRequiredViewAsType(source, R.id.img_post_comment, "field 'img_post_comment'", ImageView.class);
    target.tv_com_likes = Utils.findRequiredViewAsType(source, R.id.tv_com_likes, "field 'tv_com_likes'", TextView.class);
    target.tv_com_oldest = Utils.findRequiredViewAsType(source, R.id.tv_com_oldest, "field 'tv_com_oldest'", TextView.class);
    target.tv_com_latest = Utils.findRequiredViewAsType(source, R.id.tv_com_latest, "field 'tv_com_latest'", TextView.class);
    target.img_add_comment = Utils.findRequiredViewAsType(source, R.id.img_add_comment, "field 'img_add_comment'", ImageView.class);
    target.et_add_comment = Utils.findRequiredViewAsType(source, R.id.et_add_comment, "field 'et_add_comment'", EditText.class);
    target.add_com_lin = Utils.findRequiredViewAsType(source, R.id.add_com_lin, "field 'add_com_lin'", LinearLayout.class);
    target.tv_comment_login = Utils.findRequiredViewAsType(source, R.id.tv_comment_login, "field 'tv_comment_login'", TextView.class);
    target.comments_lv = Utils.findRequiredViewAsType(source, R.id.comments_lv, "field 'comments_lv'", ListView.class);
  }

  @Override
  public void unbind() {
    CommentsFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_drop_comment = null;
    target.img_post_comment = null;
    target.tv_com_likes = null;
    target.tv_com_oldest = null;
    target.tv_com_latest = null;
    target.img_add_comment = null;
    target.et_add_comment = null;
    target.add_com_lin = null;
    target.tv_comment_login = null;
    target.comments_lv = null;
  }
}
