/*
 * Binds six views of a ScheduleFragment's inflated layout to that fragment's fields when
 * constructed, and unbind sets the same six fields back to null. The binding is spent after the
 * first unbind, and a second call fails.
 */
package com.quanenia.dcn.fragments;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableRow;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanenia.dcn.R;

public class ScheduleFragment_ViewBinding implements Unbinder {
  /**
   * This is non-null from construction until unbind; unbind clears it to mark the binding as
   * spent.
   */
  private ScheduleFragment target;

  public ScheduleFragment_ViewBinding(ScheduleFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.lv_schedule_channels = Utils.findRequiredViewAsType(source, R.id.lv_schedule_channels, "field 'lv_schedule_channels'", ListView.class);
    target.dates = Utils.findRequiredViewAsType(source, R.id.dates, "field 'dates'", Spinner.class);
    target.channels = Utils.findRequiredViewAsType(source, R.id.channels, "field 'channels'", Spinner.class);
    target.spinners_layout = Utils.findRequiredViewAsType(source, R.id.spinners_layout, "field 'spinners_layout'", TableRow.class);
    target.hsv_schedule = Utils.findRequiredViewAsType(source, R.id.hsv_schedule, "field 'hsv_schedule'", HorizontalScrollView.class);
    target.layout_timings = Utils.findRequiredViewAsType(source, R.id.layout_timings, "field 'layout_timings'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ScheduleFragment target = this.target;
    // A repeated unbind fails here before touching any field, because the first call already
    // nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This is cleared before the fields so the binding is marked spent even if a later step fails.
    this.target = null;

    target.lv_schedule_channels = null;
    target.dates = null;
    target.channels = null;
    target.spinners_layout = null;
    target.hsv_schedule = null;
    target.layout_timings = null;
  }
}
