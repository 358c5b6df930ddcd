/*
 * Declares the typed holder for the video player screen layout. It holds sixteen final view
 * references: the player view and its time bar, text fields for title, subtitle, times, rating and
 * description, image buttons, a poster, a thumbnail and a circular avatar. Every static inflate
 * overload ends in ViewDataBinding.inflateInternal with ViewIds.videoPlayerLayout. The bind
 * overloads resolve an already inflated tree under that id, and the subclass finds the views and
 * passes them to the constructor.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.media3.ui.DefaultTimeBar;
import androidx.media3.ui.PlayerView;

import com.syrabex.reel.ViewIds;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class VideoPlayerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView shareButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView posterImage;

  @NonNull
  public final ImageView favoriteButton;

  @NonNull
  public final ImageView menuButton;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final PlayerView playerView;

  /**
   * Typed as CircleImageView rather than ImageView, so the subclass cast of its slot fails unless
   * the layout uses that view class.
   */
  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final ImageView castButton;

  @NonNull
  public final DefaultTimeBar progressBar;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView ratingText;

  @NonNull
  public final TextView descriptionText;

  /**
   * Arguments are assigned by position, so the subclass must pass them in this order. Two views of
   * the same type passed in swapped positions would still compile.
   */
  public VideoPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backButton, ImageView shareButton, TextView titleText, ImageView posterImage,
      ImageView favoriteButton, ImageView menuButton, TextView subtitleText,
      ImageView thumbnailImage, PlayerView playerView, CircleImageView avatarImage,
      TextView durationText, ImageView castButton, DefaultTimeBar progressBar, TextView timeText,
      TextView ratingText, TextView descriptionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.shareButton = shareButton;
    this.titleText = titleText;
    this.posterImage = posterImage;
    this.favoriteButton = favoriteButton;
    this.menuButton = menuButton;
    this.subtitleText = subtitleText;
    this.thumbnailImage = thumbnailImage;
    this.playerView = playerView;
    this.avatarImage = avatarImage;
    this.durationText = durationText;
    this.castButton = castButton;
    this.progressBar = progressBar;
    this.timeText = timeText;
    this.ratingText = ratingText;
    this.descriptionText = descriptionText;
  }

  @NonNull
  public static VideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the component overload, giving a tree with no parent that the caller must add
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the video player layout and returns the binding the library creates for it.
    return ViewDataBinding.inflateInternal(inflater, ViewIds.videoPlayerLayout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static VideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, ViewIds.videoPlayerLayout, null, false, component);
  }

  public static VideoPlayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VideoPlayerBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding looked up for the view under the video player layout id.
    return (VideoPlayerBinding)bind(component, view, ViewIds.videoPlayerLayout);
  }
}
