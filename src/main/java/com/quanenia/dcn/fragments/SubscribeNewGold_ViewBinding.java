/*
 * Connects SubscribeNewGold's webView and progress_bar fields to the views webViewSNG and
 * progress_barSNG, throwing if either is missing or has another type. unbind drops the target and
 * nulls both fields, and calling it twice throws IllegalStateException.
 */
package com.quanenia.dcn.fragments;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanenia.dcn.R;

public class SubscribeNewGold_ViewBinding implements Unbinder {
  private SubscribeNewGold target;

  public SubscribeNewGold_ViewBinding(SubscribeNewGold target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webViewSNG, "field 'webView'", WebView.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_barSNG, "field 'progress_bar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    SubscribeNewGold target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.progress_bar = null;
  }
}
