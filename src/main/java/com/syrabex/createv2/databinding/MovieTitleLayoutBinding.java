/*
 * Wraps the movie_title_layout view tree: a root ConstraintLayout plus fourteen child views found
 * by id. inflate creates the tree from the layout resource and passes it to bind. bind looks up
 * each required child in a fixed order and builds an instance only when all fourteen are found;
 * otherwise it throws. Once built, the fields never change, and getRoot returns the view that was
 * bound.
 */
package com.syrabex.createv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrabex.create.custom.CustomTextView;
import com.syrabex.create.mvvm.views.views.ThemableImageView;
import com.quanenia.dcn.R;

public final class MovieTitleLayoutBinding implements ViewBinding {
   /**
    * Typed as ConstraintLayout because bind casts the incoming view to this type; binding a view
    * whose root is some other class throws ClassCastException.
    */
   @NonNull
   private final ConstraintLayout rootView;

   /**
    * This field is a LinearLayout, matching its cast in bind, whatever its name suggests.
    */
   @NonNull
   public final LinearLayout constraintLayout5;

   @NonNull
   public final ThemableImageView contentTypeIcon;

   @NonNull
   public final LinearLayout freeEpisodeLayout;

   @NonNull
   public final CustomTextView freeEpisodeText;

   @NonNull
   public final CustomTextView mediaDuration;

   /**
    * A plain TextView, unlike its CustomTextView siblings, so only TextView methods are available
    * on it without a cast.
    */
   @NonNull
   public final TextView mediaParentalGuidance;

   @NonNull
   public final LinearLayout mediaParentalGuidanceLayout;

   @NonNull
   public final CustomTextView mediaReleaseYear;

   @NonNull
   public final CustomTextView primaryTitle;

   @NonNull
   public final LinearLayout resolutionLayout;

   @NonNull
   public final CustomTextView resolutionTag;

   @NonNull
   public final ThemableImageView subtitle;

   @NonNull
   public final LinearLayout subtitleLayout;

   @NonNull
   public final ConstraintLayout titleDataHolder;

   /**
    * Private, so instances come only from bind, which passes every argument only after checking it
    * is non-null.
    */
   private MovieTitleLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout constraintLayout5, @NonNull ThemableImageView contentTypeIcon, @NonNull LinearLayout freeEpisodeLayout, @NonNull CustomTextView freeEpisodeText, @NonNull CustomTextView mediaDuration, @NonNull TextView mediaParentalGuidance, @NonNull LinearLayout mediaParentalGuidanceLayout, @NonNull CustomTextView mediaReleaseYear, @NonNull CustomTextView primaryTitle, @NonNull LinearLayout resolutionLayout, @NonNull CustomTextView resolutionTag, @NonNull ThemableImageView subtitle, @NonNull LinearLayout subtitleLayout, @NonNull ConstraintLayout titleDataHolder) {
      this.rootView = rootView;
      this.constraintLayout5 = constraintLayout5;
      this.contentTypeIcon = contentTypeIcon;
      this.freeEpisodeLayout = freeEpisodeLayout;
      this.freeEpisodeText = freeEpisodeText;
      this.mediaDuration = mediaDuration;
      this.mediaParentalGuidance = mediaParentalGuidance;
      this.mediaParentalGuidanceLayout = mediaParentalGuidanceLayout;
      this.mediaReleaseYear = mediaReleaseYear;
      this.primaryTitle = primaryTitle;
      this.resolutionLayout = resolutionLayout;
      this.resolutionTag = resolutionTag;
      this.subtitle = subtitle;
      this.subtitleLayout = subtitleLayout;
      this.titleDataHolder = titleDataHolder;
   }

   /**
    * Each child is looked up with ViewBindings.findChildViewById, with one nested null check per
    * view. id is reassigned before every lookup, so when one fails the nested ifs fall through
    * with id still holding the missing view's id. For example, if primary_title is absent, the
    * first eight lookups succeed, id holds R.id.primary_title, and the exception names that
    * resource. No lookup after the first missing view is made.
    */
   @NonNull
   public static MovieTitleLayoutBinding bind(@NonNull View rootView) {
      int id = R.id.constraintLayout5;
      LinearLayout constraintLayout5 = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout5 != null) {
         id = R.id.contentTypeIcon;
         ThemableImageView contentTypeIcon = (ThemableImageView)ViewBindings.findChildViewById(rootView, id);
         if (contentTypeIcon != null) {
            id = R.id.freeEpisodeLayout;
            LinearLayout freeEpisodeLayout = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
            if (freeEpisodeLayout != null) {
               id = R.id.freeEpisodeText;
               CustomTextView freeEpisodeText = (CustomTextView)ViewBindings.findChildViewById(rootView, id);
               if (freeEpisodeText != null) {
                  id = R.id.media_duration;
                  CustomTextView mediaDuration = (CustomTextView)ViewBindings.findChildViewById(rootView, id);
                  if (mediaDuration != null) {
                     id = R.id.media_parental_guidance;
                     TextView mediaParentalGuidance = (TextView)ViewBindings.findChildViewById(rootView, id);
                     if (mediaParentalGuidance != null) {
                        id = R.id.media_parental_guidance_layout;
                        LinearLayout mediaParentalGuidanceLayout = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
                        if (mediaParentalGuidanceLayout != null) {
                           id = R.id.media_release_year;
                           CustomTextView mediaReleaseYear = (CustomTextView)ViewBindings.findChildViewById(rootView, id);
                           if (mediaReleaseYear != null) {
                              id = R.id.primary_title;
                              CustomTextView primaryTitle = (CustomTextView)ViewBindings.findChildViewById(rootView, id);
                              if (primaryTitle != null) {
                                 id = R.id.resolution_layout;
                                 LinearLayout resolutionLayout = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
                                 if (resolutionLayout != null) {
                                    id = R.id.resolution_tag;
                                    CustomTextView resolutionTag = (CustomTextView)ViewBindings.findChildViewById(rootView, id);
                                    if (resolutionTag != null) {
                                       id = R.id.subtitle;
                                       ThemableImageView subtitle = (ThemableImageView)ViewBindings.findChildViewById(rootView, id);
                                       if (subtitle != null) {
                                          id = R.id.subtitle_layout;
                                          LinearLayout subtitleLayout = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
                                          if (subtitleLayout != null) {
                                             id = R.id.title_data_holder;
                                             ConstraintLayout titleDataHolder = (ConstraintLayout)ViewBindings.findChildViewById(rootView, id);
                                             if (titleDataHolder != null) {
                                                // Reached only when all fourteen lookups returned
                                                // non-null; the root itself is cast, not looked up.
                                                return new MovieTitleLayoutBinding((ConstraintLayout)rootView, constraintLayout5, contentTypeIcon, freeEpisodeLayout, freeEpisodeText, mediaDuration, mediaParentalGuidance, mediaParentalGuidanceLayout, mediaReleaseYear, primaryTitle, resolutionLayout, resolutionTag, subtitle, subtitleLayout, titleDataHolder);
                                             }
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // getResourceName turns the numeric id into its full resource name, so the
      // NullPointerException message says which required view the layout lacks.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   /**
    * Inflates without a parent, so the root has no container layout params until the caller adds
    * it somewhere.
    */
   @NonNull
   public static MovieTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   @NonNull
   public static MovieTitleLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Passes parent but always sets attach to false. The parent's layout params are still
      // applied to root, while adding the view is done separately below. This ensures bind
      // receives the layout's own root; attaching during inflate would return parent instead.
      View root = inflater.inflate(R.layout.movie_title_layout, parent, false);
      // parent must be non-null when attachToParent is true; otherwise addView throws
      // NullPointerException.
      if (attachToParent) {
         parent.addView(root);
      }

      // A freshly inflated tree goes through the same checks as a view bound directly.
      return bind(root);
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return this.rootView;
   }
}
