/*
 * Wraps the sports_title_layout view tree: a ConstraintLayout root, twelve child views looked up
 * by id, and a nested SportsTitleShimmerBinding built from the child with id shimmer_container.
 * inflate creates the tree and passes it to bind. bind resolves each child in a fixed order,
 * builds the nested binding from the shimmer child, and only then constructs this object. A
 * missing view stops the chain with an exception, and getRoot returns the bound root.
 */
package com.syrabex.createv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrabex.create.custom.CustomTextView;
import com.syrabex.create.mvvm.views.views.ThemableImageView;
import com.quanenia.dcn.R;

public final class SportsTitleLayoutBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final ThemableImageView awayLogo;

   @NonNull
   public final CustomTextView awayName;

   @NonNull
   public final ConstraintLayout constraintLayout6;

   @NonNull
   public final ConstraintLayout dataContainer;

   @NonNull
   public final CustomTextView duration;

   @NonNull
   public final CustomTextView ftBadge;

   @NonNull
   public final ThemableImageView homeLogo;

   @NonNull
   public final CustomTextView homeName;

   @NonNull
   public final ThemableImageView leagueLogo;

   @NonNull
   public final LinearLayout linearLayout4;

   @NonNull
   public final CustomTextView scoreAway;

   @NonNull
   public final CustomTextView scoreHome;

   /**
    * Holds a binding, not a view, so the shimmer child's own views are reached through this
    * object.
    */
   @NonNull
   public final SportsTitleShimmerBinding shimmerContainer;

   /**
    * Private, so the only way to get an instance is bind, after every lookup has succeeded.
    */
   private SportsTitleLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ThemableImageView awayLogo, @NonNull CustomTextView awayName, @NonNull ConstraintLayout constraintLayout6, @NonNull ConstraintLayout dataContainer, @NonNull CustomTextView duration, @NonNull CustomTextView ftBadge, @NonNull ThemableImageView homeLogo, @NonNull CustomTextView homeName, @NonNull ThemableImageView leagueLogo, @NonNull LinearLayout linearLayout4, @NonNull CustomTextView scoreAway, @NonNull CustomTextView scoreHome, @NonNull SportsTitleShimmerBinding shimmerContainer) {
      this.rootView = rootView;
      this.awayLogo = awayLogo;
      this.awayName = awayName;
      this.constraintLayout6 = constraintLayout6;
      this.dataContainer = dataContainer;
      this.duration = duration;
      this.ftBadge = ftBadge;
      this.homeLogo = homeLogo;
      this.homeName = homeName;
      this.leagueLogo = leagueLogo;
      this.linearLayout4 = linearLayout4;
      this.scoreAway = scoreAway;
      this.scoreHome = scoreHome;
      this.shimmerContainer = shimmerContainer;
   }

   /**
    * Each lookup reassigns id first, so the exception reports the first view not found. For
    * example, if ft_badge is missing, the first five lookups succeed, id holds R.id.ft_badge, and
    * no later lookup runs.
    */
   @NonNull
   public static SportsTitleLayoutBinding bind(@NonNull View rootView) {
      int id = R.id.away_logo;
      ThemableImageView awayLogo = (ThemableImageView)ViewBindings.findChildViewById(rootView, id);
      if (awayLogo != null) {
         id = R.id.away_name;
         CustomTextView awayName = (CustomTextView)ViewBindings.findChildViewById(rootView, id);
         if (awayName != null) {
            id = R.id.constraintLayout6;
            ConstraintLayout constraintLayout6 = (ConstraintLayout)ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout6 != null) {
               id = R.id.dataContainer;
               ConstraintLayout dataContainer = (ConstraintLayout)ViewBindings.findChildViewById(rootView, id);
               if (dataContainer != null) {
                  id = R.id.duration;
                  CustomTextView duration = (CustomTextView)ViewBindings.findChildViewById(rootView, id);
                  if (duration != null) {
                     id = R.id.ft_badge;
                     CustomTextView ftBadge = (CustomTextView)ViewBindings.findChildViewById(rootView, id);
                     if (ftBadge != null) {
                        id = R.id.home_logo;
                        ThemableImageView homeLogo = (ThemableImageView)ViewBindings.findChildViewById(rootView, id);
                        if (homeLogo != null) {
                           id = R.id.home_name;
                           CustomTextView homeName = (CustomTextView)ViewBindings.findChildViewById(rootView, id);
                           if (homeName != null) {
                              id = R.id.league_logo;
                              ThemableImageView leagueLogo = (ThemableImageView)ViewBindings.findChildViewById(rootView, id);
                              if (leagueLogo != null) {
                                 id = R.id.linearLayout4;
                                 LinearLayout linearLayout4 = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
                                 if (linearLayout4 != null) {
                                    id = R.id.score_away;
                                    CustomTextView scoreAway = (CustomTextView)ViewBindings.findChildViewById(rootView, id);
                                    if (scoreAway != null) {
                                       id = R.id.score_home;
                                       CustomTextView scoreHome = (CustomTextView)ViewBindings.findChildViewById(rootView, id);
                                       if (scoreHome != null) {
                                          id = R.id.shimmer_container;
                                          // Fetched as a plain View because its binding is built
                                          // separately below, not cast to a widget type.
                                          View shimmerContainer = ViewBindings.findChildViewById(rootView, id);
                                          if (shimmerContainer != null) {
                                             // Any exception thrown by this nested bind is not
                                             // caught here, so it propagates to the caller of this
                                             // bind.
                                             SportsTitleShimmerBinding shimmerBinding = SportsTitleShimmerBinding.bind(shimmerContainer);
                                             // Arguments must follow the constructor's parameter
                                             // order. Several share the CustomTextView or
                                             // ThemableImageView type, so a swap would compile and
                                             // bind the wrong view.
                                             return new SportsTitleLayoutBinding((ConstraintLayout)rootView, awayLogo, awayName, constraintLayout6, dataContainer, duration, ftBadge, homeLogo, homeName, leagueLogo, linearLayout4, scoreAway, scoreHome, shimmerBinding);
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

      // If the shimmer lookup itself fails, id is R.id.shimmer_container, so the message names the
      // container rather than a view inside it.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static SportsTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   @NonNull
   public static SportsTitleLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Same detached pattern as above: attach false, then addView when asked, so bind gets the
      // layout's root. attachToParent true with a null parent fails at addView.
      View root = inflater.inflate(R.layout.sports_title_layout, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return this.rootView;
   }
}
