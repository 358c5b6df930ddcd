/*
 * Declares the typed view holder for the player overlay layout. It holds thirteen final references
 * to that layout's views, from the player view and time bar to the text and button views. It also
 * offers static factories that create or attach a binding. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with ViewIds.playerOverlayLayout, and both bind overloads
 * resolve an existing view tree under the same id. The concrete subclass finds the views and
 * supplies them.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.media3.ui.DefaultTimeBar;
import androidx.media3.ui.PlayerView;

import com.syrabex.reel.ViewIds;

public abstract class PlayerOverlayBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final LinearLayout controlsLayout;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final TextView elapsedText;

  @NonNull
  public final TextView remainingText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView nextButton;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final DefaultTimeBar seekBar;

  /**
   * The subclass calls this once the views are found. The references are stored as given and,
   * being final, are never reassigned, so they stay tied to the view tree passed as _root.
   */
  public PlayerOverlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView closeButton, LinearLayout controlsLayout, TextView captionText,
      LinearLayout topLayout, TextView elapsedText, TextView remainingText, ImageView iconImage,
      PlayerView playerView, TextView titleText, TextView subtitleText, ImageView nextButton,
      LinearLayout bottomLayout, DefaultTimeBar seekBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.controlsLayout = controlsLayout;
    this.captionText = captionText;
    this.topLayout = topLayout;
    this.elapsedText = elapsedText;
    this.remainingText = remainingText;
    this.iconImage = iconImage;
    this.playerView = playerView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.nextButton = nextButton;
    this.bottomLayout = bottomLayout;
    this.seekBar = seekBar;
  }

  @NonNull
  public static PlayerOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the component overload below, so the result is a tree with no parent that is
    // not attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PlayerOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A null root with attachToRoot false gives an unattached tree. With a root and true, the
    // inflated tree is added to that root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlayerOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, ViewIds.playerOverlayLayout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PlayerOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, ViewIds.playerOverlayLayout, null, false, component);
  }

  public static PlayerOverlayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayerOverlayBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for an already inflated view under the overlay layout id and casts it
    // to this type.
    return (PlayerOverlayBinding)bind(component, view, ViewIds.playerOverlayLayout);
  }
}
