package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for epg_cell: one channel row of the TV guide with its current programme.
 */
public final class EpgCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View background;

  @NonNull
  public final TextView channelNumber;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView programTime;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final TextView upNextLabel;

  @NonNull
  public final TextView upNextTime;

  @NonNull
  public final FrameLayout descriptionHolder;

  @NonNull
  public final ImageView playingIcon;

  @NonNull
  public final View playingIndicator;

  private EpgCellBinding(@NonNull ConstraintLayout rootView, @NonNull View background, @NonNull TextView channelNumber, @NonNull ImageView thumbnail, @NonNull TextView title, @NonNull TextView subtitle, @NonNull TextView programTime, @NonNull ProgressBar progressBar, @NonNull ImageView playButton, @NonNull TextView upNextLabel, @NonNull TextView upNextTime, @NonNull FrameLayout descriptionHolder, @NonNull ImageView playingIcon, @NonNull View playingIndicator) {
    this.rootView = rootView;
    this.background = background;
    this.channelNumber = channelNumber;
    this.thumbnail = thumbnail;
    this.title = title;
    this.subtitle = subtitle;
    this.programTime = programTime;
    this.progressBar = progressBar;
    this.playButton = playButton;
    this.upNextLabel = upNextLabel;
    this.upNextTime = upNextTime;
    this.descriptionHolder = descriptionHolder;
    this.playingIcon = playingIcon;
    this.playingIndicator = playingIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EpgCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpgCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(com.quanenia.dcn.R.layout.epg_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpgCellBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = com.quanenia.dcn.R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = com.quanenia.dcn.R.id.channelNumber;
      TextView channelNumber = ViewBindings.findChildViewById(rootView, id);
      if (channelNumber == null) {
        break missingId;
      }

      id = com.quanenia.dcn.R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = com.quanenia.dcn.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = com.quanenia.dcn.R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = com.quanenia.dcn.R.id.programTime;
      TextView programTime = ViewBindings.findChildViewById(rootView, id);
      if (programTime == null) {
        break missingId;
      }

      id = com.quanenia.dcn.R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = com.quanenia.dcn.R.id.playButton;
      ImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = com.quanenia.dcn.R.id.upNextLabel;
      TextView upNextLabel = ViewBindings.findChildViewById(rootView, id);
      if (upNextLabel == null) {
        break missingId;
      }

      id = com.quanenia.dcn.R.id.upNextTime;
      TextView upNextTime = ViewBindings.findChildViewById(rootView, id);
      if (upNextTime == null) {
        break missingId;
      }

      id = com.quanenia.dcn.R.id.descriptionHolder;
      FrameLayout descriptionHolder = ViewBindings.findChildViewById(rootView, id);
      if (descriptionHolder == null) {
        break missingId;
      }

      id = com.quanenia.dcn.R.id.playingIcon;
      ImageView playingIcon = ViewBindings.findChildViewById(rootView, id);
      if (playingIcon == null) {
        break missingId;
      }

      id = com.quanenia.dcn.R.id.playingIndicator;
      View playingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (playingIndicator == null) {
        break missingId;
      }

      return new EpgCellBinding((ConstraintLayout) rootView, background, channelNumber, thumbnail, title, subtitle, programTime, progressBar, playButton, upNextLabel, upNextTime, descriptionHolder, playingIcon, playingIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
