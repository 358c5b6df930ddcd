/*
 * Declares the view fields shared by bindings of the channel-list layout, and the static ways to
 * get one. The inflate overloads pass the epgChannelList layout id to
 * ViewDataBinding.inflateInternal, and the bind overloads obtain a binding for a view that is
 * already inflated. Overloads without a component fall back to
 * DataBindingUtil.getDefaultComponent. A subclass such as EpgScheduleBinding fills every final
 * field through the constructor, so each field is set once and never reassigned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.syrabex.epg.customview.ScrollRecyclerView;

public abstract class EpgChannelListBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final RecyclerView channelList;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ConstraintLayout footer;

  @NonNull
  public final ScrollRecyclerView scheduleList;

  @NonNull
  public final ConstraintLayout panel;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView statusText;

  /**
   * Stores the views exactly as passed; the caller decides which found view lands in which field,
   * so a field's name need not match the id of the view it holds.
   */
  public EpgChannelListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout container, ImageView logo, RecyclerView channelList, TextView title,
      ConstraintLayout toolbar, TextView subtitle, ImageView icon, ConstraintLayout footer,
      ScrollRecyclerView scheduleList, ConstraintLayout panel, ImageView thumbnail,
      TextView timeText, TextView durationText, TextView statusText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.logo = logo;
    this.channelList = channelList;
    this.title = title;
    this.toolbar = toolbar;
    this.subtitle = subtitle;
    this.icon = icon;
    this.footer = footer;
    this.scheduleList = scheduleList;
    this.panel = panel;
    this.thumbnail = thumbnail;
    this.timeText = timeText;
    this.durationText = durationText;
    this.statusText = statusText;
  }

  @NonNull
  public static EpgChannelListBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflation: it goes through the component overload, which inflates with a null
    // parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EpgChannelListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Same as the four-argument form, using the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EpgChannelListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both component overloads end in inflateInternal with the same layout id, so every inflate
    // path builds the same layout.
    return ViewDataBinding.inflateInternal(inflater, com.syrabex.epg.ResourceIdsSecondary.epgChannelList, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static EpgChannelListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, com.syrabex.epg.ResourceIdsSecondary.epgChannelList, null, false, component);
  }

  public static EpgChannelListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EpgChannelListBinding bind(@NonNull View view, @Nullable Object component) {
    return (EpgChannelListBinding)bind(component, view, com.syrabex.epg.ResourceIdsSecondary.epgChannelList);
  }

  // The names the TV guide details and the bottom sheet read these views by.
  @NonNull
  public ScrollRecyclerView getProgramsRv() {
    // Returns scheduleList, the ScrollRecyclerView field, not channelList.
    return scheduleList;
  }

  @NonNull
  public ConstraintLayout getRootLayoutCL() {
    // Returns panel, which EpgScheduleBinding fills with the layout's root view from slot 0.
    return panel;
  }
}
