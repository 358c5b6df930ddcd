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

/**
 * Typed holder for the views of one programme card (item_programs). Subclasses find each view and
 * pass it in, and this class only stores them.
 */
public abstract class ItemProgramsBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView cardImage;

  @NonNull
  public final TextView detailsTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView actionIcon;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final ImageView indicatorIcon;

  @NonNull
  public final ConstraintLayout rootItemView;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final TextView statusText;

  public ItemProgramsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, ImageView cardImage, TextView detailsTitle, TextView title,
      ConstraintLayout toolbar, TextView nameText, ImageView actionIcon,
      ConstraintLayout contentLayout, TextView labelText, ImageView logoImage, TextView infoText,
      ImageView indicatorIcon, ConstraintLayout rootItemView, ConstraintLayout bottomLayout,
      TextView statusText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.cardImage = cardImage;
    this.detailsTitle = detailsTitle;
    this.title = title;
    this.toolbar = toolbar;
    this.nameText = nameText;
    this.actionIcon = actionIcon;
    this.contentLayout = contentLayout;
    this.labelText = labelText;
    this.logoImage = logoImage;
    this.infoText = infoText;
    this.indicatorIcon = indicatorIcon;
    this.rootItemView = rootItemView;
    this.bottomLayout = bottomLayout;
    this.statusText = statusText;
  }

  @NonNull
  public static ItemProgramsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, com.syrabex.epg.ResourceIdsSecondary.ITEM_PROGRAMS, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ItemProgramsBinding bind(@NonNull View view) {
    return (ItemProgramsBinding)bind(DataBindingUtil.getDefaultComponent(), view, com.syrabex.epg.ResourceIdsSecondary.ITEM_PROGRAMS);
  }
}
