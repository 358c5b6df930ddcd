/*
 * Fills MyVideos' nine bound view fields from an inflated layout and nulls them again on unbind.
 * The constructor looks up each view by id, and ButterKnife throws if an id is missing or if a
 * typed view has the wrong class. The target reference is kept only until unbind, so the same
 * binding cannot clear its fields twice.
 */
package com.quanenia.dcn.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanenia.dcn.R;

public class MyVideos_ViewBinding implements Unbinder {
  private MyVideos target;

  /**
   * The target field is set first, so unbind can later reach the fragment whose fields were
   * filled.
   */
  public MyVideos_ViewBinding(MyVideos target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.my_videos_list, "field 'listView'", LinearLayout.class);
    target.tv_download_video = Utils.findRequiredViewAsType(source, R.id.tv_download_video, "field 'tv_download_video'", TextView.class);
    target.tv_my_video = Utils.findRequiredViewAsType(source, R.id.tv_my_video, "field 'tv_my_video'", TextView.class);
    // The two indicator views are plain Views, so they are looked up without a type check.
    target.download_v = Utils.findRequiredView(source, R.id.download_v, "field 'download_v'");
    target.video_v = Utils.findRequiredView(source, R.id.video_v, "field 'video_v'");
    target.tv_download_title = Utils.findRequiredViewAsType(source, R.id.tv_download_title, "field 'tv_download_title'", TextView.class);
    target.tv_download_status = Utils.findRequiredViewAsType(source, R.id.tv_download_status, "field 'tv_download_status'", TextView.class);
    target.progressBar_status = Utils.findRequiredViewAsType(source, R.id.progressBar_status, "field 'progressBar_status'", ProgressBar.class);
    target.my_downloading_list = Utils.findRequiredViewAsType(source, R.id.my_downloading_list, "field 'my_downloading_list'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyVideos target = this.target;
    // Calling unbind a second time throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // fragment.
    this.target = null;

    target.listView = null;
    target.tv_download_video = null;
    target.tv_my_video = null;
    target.download_v = null;
    target.video_v = null;
    target.tv_download_title = null;
    target.tv_download_status = null;
    target.progressBar_status = null;
    target.my_downloading_list = null;
  }
}
