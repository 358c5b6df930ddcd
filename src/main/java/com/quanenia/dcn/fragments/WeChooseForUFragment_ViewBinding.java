/*
 * Connects the fragment's fifteen annotated fields to views in its inflated layout and later
 * disconnects them. The constructor looks up each id in the source view, checks the view's type
 * and assigns it directly into the fragment's package-visible fields, which is why those fields
 * are not private. unbind clears the same fields and may run only once, because it throws on a
 * second call.
 */
package com.quanenia.dcn.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanenia.dcn.R;

public class WeChooseForUFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings have already been cleared.
   */
  private WeChooseForUFragment target;

  /**
   * Runs on the UI thread when the fragment calls ButterKnife.bind. Utils here is the binding
   * library's helper, not the app's; each lookup throws if the id is absent or the view has a
   * different type, and the quoted field name is used in that error message.
   */
  @UiThread
  public WeChooseForUFragment_ViewBinding(WeChooseForUFragment target, View source) {
    this.target = target;

    target.recyclerview_most_viewed = Utils.findRequiredViewAsType(source, R.id.recyclerview_most_viewed, "field 'recyclerview_most_viewed'", RecyclerView.class);
    target.recyclerview_bigger_completion_percent = Utils.findRequiredViewAsType(source, R.id.recyclerview_bigger_completion_percent, "field 'recyclerview_bigger_completion_percent'", RecyclerView.class);
    target.recyclerview_recent_favorited = Utils.findRequiredViewAsType(source, R.id.recyclerview_recent_favorited, "field 'recyclerview_recent_favorited'", RecyclerView.class);
    target.recyclerview_recent_viewed = Utils.findRequiredViewAsType(source, R.id.recyclerview_recent_viewed, "field 'recyclerview_recent_viewed'", RecyclerView.class);
    target.recyclerview_recent_liked = Utils.findRequiredViewAsType(source, R.id.recyclerview_recent_liked, "field 'recyclerview_recent_liked'", RecyclerView.class);
    target.lin_choose_bigger = Utils.findRequiredViewAsType(source, R.id.lin_choose_bigger, "field 'lin_choose_bigger'", LinearLayout.class);
    target.lin_choose_recent_favorited = Utils.findRequiredViewAsType(source, R.id.lin_choose_recent_favorited, "field 'lin_choose_recent_favorited'", LinearLayout.class);
    target.lin_choose_recent_viewed = Utils.findRequiredViewAsType(source, R.id.lin_choose_recent_viewed, "field 'lin_choose_recent_viewed'", LinearLayout.class);
    target.lin_choose_most_viewed = Utils.findRequiredViewAsType(source, R.id.lin_choose_most_viewed, "field 'lin_choose_most_viewed'", LinearLayout.class);
    target.lin_choose_recent_liked = Utils.findRequiredViewAsType(source, R.id.lin_choose_recent_liked, "field 'lin_choose_recent_liked'", LinearLayout.class);
    target.title_most_viewed = Utils.findRequiredViewAsType(source, R.id.title_most_viewed, "field 'title_most_viewed'", TextView.class);
    target.title_bigger_completion_percent = Utils.findRequiredViewAsType(source, R.id.title_bigger_completion_percent, "field 'title_bigger_completion_percent'", TextView.class);
    target.title_recent_favorited = Utils.findRequiredViewAsType(source, R.id.title_recent_favorited, "field 'title_recent_favorited'", TextView.class);
    target.title_recent_viewed = Utils.findRequiredViewAsType(source, R.id.title_recent_viewed, "field 'title_recent_viewed'", TextView.class);
    target.title_recent_liked = Utils.findRequiredViewAsType(source, R.id.title_recent_liked, "field 'title_recent_liked'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the field be cleared first, so a second call sees null and throws
    // instead of clearing the fields again.
    WeChooseForUFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling drops the fragment's references to the view hierarchy; any later access to these
    // fields gets null.
    target.recyclerview_most_viewed = null;
    target.recyclerview_bigger_completion_percent = null;
    target.recyclerview_recent_favorited = null;
    target.recyclerview_recent_viewed = null;
    target.recyclerview_recent_liked = null;
    target.lin_choose_bigger = null;
    target.lin_choose_recent_favorited = null;
    target.lin_choose_recent_viewed = null;
    target.lin_choose_most_viewed = null;
    target.lin_choose_recent_liked = null;
    target.title_most_viewed = null;
    target.title_bigger_completion_percent = null;
    target.title_recent_favorited = null;
    target.title_recent_viewed = null;
    target.title_recent_liked = null;
  }
}
