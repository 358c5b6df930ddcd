/*
 * Declares a final, non-null field for each of the 39 views of the movie-details dialog layout,
 * together with the static factories that create or attach a binding for
 * R.layout.movie_details_dialog. The fields are set once, in the constructor, from views that a
 * subclass extracts from the inflated tree and passes positionally. The inflate overloads go
 * through ViewDataBinding.inflateInternal and bind goes through the inherited lookup, using the
 * default component unless one is given. Most metadata rows, such as country, rating, genre, cast,
 * director and the three language rows, appear as a label, a text view and a LinearLayout.
 */
package com.syrabex.createv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrabex.create.custom.CustomTextView;
import com.syrabex.create.mvvm.views.views.ThemableImageView;
import com.quanenia.dcn.R;

public abstract class MovieDetailsDialogBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView audioLanguageLabel;

  @NonNull
  public final LinearLayout audioLanguageLayout;

  @NonNull
  public final CustomTextView audioLanguageText;

  @NonNull
  public final CustomTextView castLabel;

  @NonNull
  public final LinearLayout castLayout;

  @NonNull
  public final CustomTextView castText;

  /**
   * An image view, not a text view; subclasses fill it from the view with id close_btn.
   */
  @NonNull
  public final ThemableImageView closeButton;

  /**
   * Filled from the view with id constraintLayout5.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final CustomTextView countryLabel;

  @NonNull
  public final LinearLayout countryLayout;

  /**
   * Filled from id country_textView; the other label-and-text rows map their text field from the
   * matching _textView or _textview id in the same way.
   */
  @NonNull
  public final CustomTextView countryText;

  @NonNull
  public final CustomTextView detailDescription;

  @NonNull
  public final CustomTextView directorLabel;

  @NonNull
  public final LinearLayout directorLayout;

  @NonNull
  public final CustomTextView directorText;

  @NonNull
  public final CustomTextView genreLabel;

  @NonNull
  public final LinearLayout genreLayout;

  @NonNull
  public final CustomTextView genreText;

  @NonNull
  public final CustomTextView mediaDuration;

  /**
   * A plain TextView, unlike the other text fields, which are CustomTextView; a subclass must cast
   * its slot to TextView or a supertype of it.
   */
  @NonNull
  public final TextView mediaParentalGuidance;

  @NonNull
  public final LinearLayout mediaParentalGuidanceLayout;

  @NonNull
  public final CustomTextView mediaReleaseYear;

  @NonNull
  public final LinearLayout metaDataLayout;

  /**
   * Filled from id meta_data_scrollview, at slot 1 in MovieDetailsDialogAltBindingImpl and slot 12
   * in MovieDetailsDialogBindingImpl.
   */
  @NonNull
  public final ScrollView metaDataScrollView;

  @NonNull
  public final CustomTextView originalLanguageLabel;

  @NonNull
  public final LinearLayout originalLanguageLayout;

  @NonNull
  public final CustomTextView originalLanguageText;

  @NonNull
  public final CustomTextView primaryTitle;

  @NonNull
  public final CustomTextView ratingLabel;

  @NonNull
  public final LinearLayout ratingLayout;

  @NonNull
  public final CustomTextView ratingText;

  @NonNull
  public final LinearLayout resolutionLayout;

  /**
   * Filled from the view with id resolution_tag.
   */
  @NonNull
  public final CustomTextView resolutionText;

  /**
   * Both subclasses fill this from slot 0 of the mapped array and clear its plain tag before
   * recording the binding on the root.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * A ThemableImageView filled from id subtitle; the subtitle language text is held in
   * subtitleLanguageText instead.
   */
  @NonNull
  public final ThemableImageView subtitle;

  @NonNull
  public final CustomTextView subtitleLanguageLabel;

  @NonNull
  public final LinearLayout subtitleLanguageLayout;

  @NonNull
  public final CustomTextView subtitleLanguageText;

  @NonNull
  public final LinearLayout subtitleLayout;

  /**
   * Takes the views in field-name order, and each argument must sit at its matching position.
   * Because neighbouring parameters often share a type, a misplaced argument compiles but binds
   * the wrong view. _localFieldCount is the number of observed fields a subclass tracks; both
   * subclasses pass 0.
   */
  public MovieDetailsDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView audioLanguageLabel, LinearLayout audioLanguageLayout,
      CustomTextView audioLanguageText, CustomTextView castLabel, LinearLayout castLayout,
      CustomTextView castText, ThemableImageView closeButton, ConstraintLayout contentLayout,
      CustomTextView countryLabel, LinearLayout countryLayout, CustomTextView countryText,
      CustomTextView detailDescription, CustomTextView directorLabel, LinearLayout directorLayout,
      CustomTextView directorText, CustomTextView genreLabel, LinearLayout genreLayout,
      CustomTextView genreText, CustomTextView mediaDuration, TextView mediaParentalGuidance,
      LinearLayout mediaParentalGuidanceLayout, CustomTextView mediaReleaseYear,
      LinearLayout metaDataLayout, ScrollView metaDataScrollView,
      CustomTextView originalLanguageLabel, LinearLayout originalLanguageLayout,
      CustomTextView originalLanguageText, CustomTextView primaryTitle, CustomTextView ratingLabel,
      LinearLayout ratingLayout, CustomTextView ratingText, LinearLayout resolutionLayout,
      CustomTextView resolutionText, ConstraintLayout rootLayout, ThemableImageView subtitle,
      CustomTextView subtitleLanguageLabel, LinearLayout subtitleLanguageLayout,
      CustomTextView subtitleLanguageText, LinearLayout subtitleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.audioLanguageLabel = audioLanguageLabel;
    this.audioLanguageLayout = audioLanguageLayout;
    this.audioLanguageText = audioLanguageText;
    this.castLabel = castLabel;
    this.castLayout = castLayout;
    this.castText = castText;
    this.closeButton = closeButton;
    this.contentLayout = contentLayout;
    this.countryLabel = countryLabel;
    this.countryLayout = countryLayout;
    this.countryText = countryText;
    this.detailDescription = detailDescription;
    this.directorLabel = directorLabel;
    this.directorLayout = directorLayout;
    this.directorText = directorText;
    this.genreLabel = genreLabel;
    this.genreLayout = genreLayout;
    this.genreText = genreText;
    this.mediaDuration = mediaDuration;
    this.mediaParentalGuidance = mediaParentalGuidance;
    this.mediaParentalGuidanceLayout = mediaParentalGuidanceLayout;
    this.mediaReleaseYear = mediaReleaseYear;
    this.metaDataLayout = metaDataLayout;
    this.metaDataScrollView = metaDataScrollView;
    this.originalLanguageLabel = originalLanguageLabel;
    this.originalLanguageLayout = originalLanguageLayout;
    this.originalLanguageText = originalLanguageText;
    this.primaryTitle = primaryTitle;
    this.ratingLabel = ratingLabel;
    this.ratingLayout = ratingLayout;
    this.ratingText = ratingText;
    this.resolutionLayout = resolutionLayout;
    this.resolutionText = resolutionText;
    this.rootLayout = rootLayout;
    this.subtitle = subtitle;
    this.subtitleLanguageLabel = subtitleLanguageLabel;
    this.subtitleLanguageLayout = subtitleLanguageLayout;
    this.subtitleLanguageText = subtitleLanguageText;
    this.subtitleLayout = subtitleLayout;
  }

  @NonNull
  public static MovieDetailsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MovieDetailsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null parent with attach false returns a tree that is not yet in any hierarchy.
    return (MovieDetailsDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.movie_details_dialog, null, false, bindingComponent);
  }

  @NonNull
  public static MovieDetailsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MovieDetailsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // root supplies layout params for the inflated view and receives the view only when
    // attachToRoot is true.
    return (MovieDetailsDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.movie_details_dialog, root, attachToRoot, bindingComponent);
  }

  public static MovieDetailsDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MovieDetailsDialogBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The result is cast, so the binding produced for this layout id must extend this class;
    // MovieDetailsDialogBindingImpl and MovieDetailsDialogAltBindingImpl both do.
    return (MovieDetailsDialogBinding)bind(bindingComponent, view, R.layout.movie_details_dialog);
  }
}
