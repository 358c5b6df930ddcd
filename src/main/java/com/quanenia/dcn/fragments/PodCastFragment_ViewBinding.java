/*
 * Connects a PodCastFragment to the views in its inflated layout. The constructor looks up eight
 * views by id in the given root and stores each one, cast to its declared type, in the matching
 * fragment field. unbind later nulls those same fields. The binding holds the fragment only
 * between the two calls, so unbind works once.
 */
package com.quanenia.dcn.fragments;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanenia.dcn.R;

public class PodCastFragment_ViewBinding implements Unbinder {
  private PodCastFragment target;

  public PodCastFragment_ViewBinding(PodCastFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is absent from source or
    // the view has another type, so the layout must contain all eight views.
    target.recycleViewPod = Utils.findRequiredViewAsType(source, R.id.recycleViewPod, "field 'recycleViewPod'", RecyclerView.class);
    target.shows = Utils.findRequiredViewAsType(source, R.id.shows, "field 'shows'", Spinner.class);
    // The field name spinners_layout and the id spinner_layout differ; only the id is searched.
    target.spinners_layout = Utils.findRequiredViewAsType(source, R.id.spinner_layout, "field 'spinners_layout'", TableRow.class);
    target.tvPod = Utils.findRequiredViewAsType(source, R.id.tvPod, "field 'tvPod'", TextView.class);
    target.pod_top_RecycleView = Utils.findRequiredViewAsType(source, R.id.pod_top_RecycleView, "field 'pod_top_RecycleView'", RecyclerView.class);
    target.hsv_layout_pod = Utils.findRequiredViewAsType(source, R.id.hsv_layout_pod, "field 'hsv_layout_pod'", LinearLayout.class);
    target.hsv_pod = Utils.findRequiredViewAsType(source, R.id.hsv_pod, "field 'hsv_pod'", HorizontalScrollView.class);
    target.title_podcasts = Utils.findRequiredViewAsType(source, R.id.title_podcasts, "field 'title_podcasts'", TextView.class);
  }

  @Override
  public void unbind() {
    PodCastFragment target = this.target;
    // Reading and clearing target before touching the fields makes a second unbind fail loudly
    // instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleViewPod = null;
    target.shows = null;
    target.spinners_layout = null;
    target.tvPod = null;
    target.pod_top_RecycleView = null;
    target.hsv_layout_pod = null;
    target.hsv_pod = null;
    target.title_podcasts = null;
  }
}
