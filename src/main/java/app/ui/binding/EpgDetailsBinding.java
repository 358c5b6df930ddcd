/*
 * Declares the view fields of the TV guide details layout, including a nested ShimmerBinding for
 * its loading placeholder. It also offers static inflate and bind entry points that pass the
 * epgDetails layout id to ViewDataBinding. EpgDetailsFullBinding maps the inflated tree and
 * supplies every field through the constructor. The getters at the end expose some fields under a
 * second set of names; since the fields are final, both names of each pair always return the same
 * object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.syrabex.epg.customview.EpgDetailsView;
import com.syrabex.epg.customview.ScrollRecyclerView;

public abstract class EpgDetailsBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView title;

  @NonNull
  public final ScrollRecyclerView scheduleList;

  @NonNull
  public final ConstraintLayout panel;

  @NonNull
  public final RecyclerView channelList;

  @NonNull
  public final EpgDetailsView detailsView;

  @NonNull
  public final View divider;

  @NonNull
  public final CardView card;

  @NonNull
  public final ImageView poster;

  @NonNull
  public final ConstraintLayout infoPanel;

  @NonNull
  public final ConstraintLayout actionPanel;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView banner;

  /**
   * This is a ViewBinding wrapping the shimmer view, not a data-binding view; the subclass passes
   * null here when that view is absent from the inflated tree.
   */
  @NonNull
  public final ShimmerBinding shimmer;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final TextView ratingText;

  /**
   * Each argument is stored unchanged in the field of the same name; the subclass chooses which
   * mapped view goes to which field.
   */
  public EpgDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout container, ImageView logo, TextView title, ScrollRecyclerView scheduleList,
      ConstraintLayout panel, RecyclerView channelList, EpgDetailsView detailsView, View divider,
      CardView card, ImageView poster, ConstraintLayout infoPanel,
      ConstraintLayout actionPanel, TextView description, ImageView banner,
      ShimmerBinding shimmer, ImageView badge, TextView ratingText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.logo = logo;
    this.title = title;
    this.scheduleList = scheduleList;
    this.panel = panel;
    this.channelList = channelList;
    this.detailsView = detailsView;
    this.divider = divider;
    this.card = card;
    this.poster = poster;
    this.infoPanel = infoPanel;
    this.actionPanel = actionPanel;
    this.description = description;
    this.banner = banner;
    this.shimmer = shimmer;
    this.badge = badge;
    this.ratingText = ratingText;
  }

  @NonNull
  public static EpgDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Defaults to no parent and no attachment, through the component overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EpgDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EpgDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The four-argument and component overloads both end in inflateInternal with the epgDetails
    // layout id, so every inflate path builds the same layout.
    return ViewDataBinding.inflateInternal(inflater, com.syrabex.epg.ResourceIdsSecondary.epgDetails, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static EpgDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, com.syrabex.epg.ResourceIdsSecondary.epgDetails, null, false, component);
  }

  public static EpgDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EpgDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    return (EpgDetailsBinding)bind(component, view, com.syrabex.epg.ResourceIdsSecondary.epgDetails);
  }

  // The names the TV guide view reads these views by.
  @NonNull
  public ImageView getToggleIcon() {
    // The toggle icon is the badge field; the subclass fills it from the view with the badge id.
    return badge;
  }

  @NonNull
  public ScrollRecyclerView getChannelRv() {
    // Returns scheduleList, the ScrollRecyclerView; channelList stays a plain RecyclerView and has
    // no getter here.
    return scheduleList;
  }

  @NonNull
  public ImageView getChannelLogo() {
    return logo;
  }

  @NonNull
  public TextView getChannelTitle() {
    return title;
  }

  @NonNull
  public ConstraintLayout getContentContainer() {
    return container;
  }

  /**
   * Returns the nested shimmer binding, which is null when the layout held no shimmer view.
   */
  public ShimmerBinding getLoaderLayout() {
    return shimmer;
  }
}
