/*
 * Holds typed references to the views of the fragment_details_view layout and to the
 * DetailsViewModel shown in it, built on the data binding library's ViewDataBinding. Callers get
 * an instance in one of two ways: the static inflate methods create a new view tree, and bind
 * attaches to a tree that already exists. Both paths go through ViewDataBinding, which returns a
 * concrete subclass that is then cast to this type. The view fields are final and set once in the
 * constructor. The view model is supplied later through setViewModel and read back with
 * getViewModel.
 */
package com.syrabex.createv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.syrabex.create.custom.CustomTextView;
import com.syrabex.create.mvvm.viewModel.DetailsViewModel;
import com.syrabex.create.mvvm.views.views.ThemableImageView;

/**
 * Abstract because setViewModel has no body here, so a concrete subclass must supply it; every
 * static factory below returns such a subclass cast to this type.
 */
public abstract class FragmentDetailsViewBinding extends ViewDataBinding {
   @NonNull
   public final ConstraintLayout constraintLayout1;

   @NonNull
   public final ConstraintLayout constraintLayout2;

   @NonNull
   public final CustomTextView textView1;

   @NonNull
   public final LinearLayout linearLayout1;

   @NonNull
   public final CustomTextView textView2;

   @NonNull
   public final View view1;

   @NonNull
   public final LinearLayout linearLayout2;

   @NonNull
   public final CustomTextView textView3;

   @NonNull
   public final CustomTextView textView4;

   @NonNull
   public final LinearLayout linearLayout3;

   @NonNull
   public final CustomTextView textView5;

   @NonNull
   public final CustomTextView textView6;

   @NonNull
   public final ConstraintLayout constraintLayout3;

   @NonNull
   public final ConstraintLayout constraintLayout4;

   @NonNull
   public final ConstraintLayout constraintLayout5;

   @NonNull
   public final CustomTextView textView7;

   @NonNull
   public final ThemableImageView imageView1;

   @NonNull
   public final CustomTextView textView8;

   @NonNull
   public final FrameLayout frameLayout1;

   @NonNull
   public final ThemableImageView imageView2;

   @NonNull
   public final CustomTextView textView9;

   @Nullable
   public final Guideline guideline1;

   @Nullable
   public final Guideline guideline2;

   @Nullable
   public final Guideline guideline3;

   @Nullable
   public final Guideline guideline4;

   @Nullable
   public final Guideline guideline5;

   @NonNull
   public final ThemableImageView imageView3;

   @NonNull
   public final CustomTextView textView10;

   @NonNull
   public final CustomTextView textView11;

   @Nullable
   public final View view2;

   /**
    * Typed as LottieAnimationView, so callers can drive the animation without a cast.
    */
   @NonNull
   public final LottieAnimationView animationView;

   @NonNull
   public final ThemableImageView imageView4;

   @Nullable
   public final CardView cardView1;

   @NonNull
   public final LinearLayout linearLayout4;

   @Nullable
   public final FrameLayout frameLayout2;

   @NonNull
   public final View view3;

   @NonNull
   public final CustomTextView textView12;

   @NonNull
   public final LinearLayout linearLayout5;

   @NonNull
   public final CustomTextView textView13;

   @NonNull
   public final LinearLayout linearLayout6;

   @NonNull
   public final ThemableImageView imageView5;

   @NonNull
   public final ThemableImageView imageView6;

   @Nullable
   public final CustomTextView textView14;

   @Nullable
   public final LinearLayout linearLayout7;

   @Nullable
   public final CustomTextView textView15;

   @NonNull
   public final ConstraintLayout constraintLayout6;

   @NonNull
   public final ThemableImageView imageView7;

   @NonNull
   public final CustomTextView textView16;

   @NonNull
   public final LinearLayout linearLayout8;

   @NonNull
   public final FrameLayout frameLayout3;

   @NonNull
   public final ThemableImageView imageView8;

   @NonNull
   public final CustomTextView textView17;

   @NonNull
   public final ConstraintLayout constraintLayout7;

   @NonNull
   public final CustomTextView textView18;

   @Nullable
   public final View view4;

   @NonNull
   public final ConstraintLayout constraintLayout8;

   @NonNull
   public final ConstraintLayout constraintLayout9;

   @NonNull
   public final ConstraintLayout constraintLayout10;

   @Nullable
   public final Guideline guideline6;

   @Nullable
   public final View view5;

   @NonNull
   public final ThemableImageView imageView9;

   @Nullable
   public final CardView cardView2;

   @NonNull
   public final CustomTextView textView19;

   @NonNull
   public final CustomTextView textView20;

   @NonNull
   public final CustomTextView textView21;

   @NonNull
   public final LinearLayout linearLayout9;

   @NonNull
   public final CustomTextView textView22;

   /**
    * Unlike cardView1 and cardView2, this card is declared non-null and needs no null check.
    */
   @NonNull
   public final CardView cardView3;

   @NonNull
   public final CustomTextView textView23;

   @NonNull
   public final FrameLayout frameLayout4;

   @NonNull
   public final FrameLayout frameLayout5;

   @NonNull
   public final ConstraintLayout constraintLayout11;

   @Bindable
   protected DetailsViewModel mViewModel;

   /**
    * _bindingComponent, _root and _localFieldCount pass to ViewDataBinding unchanged. The
    * remaining arguments map by position onto the fields of the same name, so the caller's
    * argument order must match this list exactly. Many neighbouring parameters share a type, so a
    * swapped pair would still compile and would bind the wrong view without any error.
    */
   public FragmentDetailsViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
           ConstraintLayout constraintLayout1, ConstraintLayout constraintLayout2, CustomTextView textView1,
           LinearLayout linearLayout1, CustomTextView textView2, View view1, LinearLayout linearLayout2,
           CustomTextView textView3, CustomTextView textView4, LinearLayout linearLayout3, CustomTextView textView5,
           CustomTextView textView6, ConstraintLayout constraintLayout3, ConstraintLayout constraintLayout4,
           ConstraintLayout constraintLayout5, CustomTextView textView7, ThemableImageView imageView1,
           CustomTextView textView8, FrameLayout frameLayout1, ThemableImageView imageView2, CustomTextView textView9,
           Guideline guideline1, Guideline guideline2, Guideline guideline3, Guideline guideline4,
           Guideline guideline5, ThemableImageView imageView3, CustomTextView textView10, CustomTextView textView11,
           View view2, LottieAnimationView animationView, ThemableImageView imageView4, CardView cardView1,
           LinearLayout linearLayout4, FrameLayout frameLayout2, View view3, CustomTextView textView12,
           LinearLayout linearLayout5, CustomTextView textView13, LinearLayout linearLayout6,
           ThemableImageView imageView5, ThemableImageView imageView6, CustomTextView textView14,
           LinearLayout linearLayout7, CustomTextView textView15, ConstraintLayout constraintLayout6,
           ThemableImageView imageView7, CustomTextView textView16, LinearLayout linearLayout8,
           FrameLayout frameLayout3, ThemableImageView imageView8, CustomTextView textView17,
           ConstraintLayout constraintLayout7, CustomTextView textView18, View view4,
           ConstraintLayout constraintLayout8, ConstraintLayout constraintLayout9, ConstraintLayout constraintLayout10,
           Guideline guideline6, View view5, ThemableImageView imageView9, CardView cardView2,
           CustomTextView textView19, CustomTextView textView20, CustomTextView textView21,
           LinearLayout linearLayout9, CustomTextView textView22, CardView cardView3, CustomTextView textView23,
           FrameLayout frameLayout4, FrameLayout frameLayout5, ConstraintLayout constraintLayout11) {
      // Java requires this call to come first; it hands the root view and the count of observed
      // local fields to ViewDataBinding before any view field is assigned.
      super(_bindingComponent, _root, _localFieldCount);
      this.constraintLayout1 = constraintLayout1;
      this.constraintLayout2 = constraintLayout2;
      this.textView1 = textView1;
      this.linearLayout1 = linearLayout1;
      this.textView2 = textView2;
      this.view1 = view1;
      this.linearLayout2 = linearLayout2;
      this.textView3 = textView3;
      this.textView4 = textView4;
      this.linearLayout3 = linearLayout3;
      this.textView5 = textView5;
      this.textView6 = textView6;
      this.constraintLayout3 = constraintLayout3;
      this.constraintLayout4 = constraintLayout4;
      this.constraintLayout5 = constraintLayout5;
      this.textView7 = textView7;
      this.imageView1 = imageView1;
      this.textView8 = textView8;
      this.frameLayout1 = frameLayout1;
      this.imageView2 = imageView2;
      this.textView9 = textView9;
      this.guideline1 = guideline1;
      this.guideline2 = guideline2;
      this.guideline3 = guideline3;
      this.guideline4 = guideline4;
      this.guideline5 = guideline5;
      this.imageView3 = imageView3;
      this.textView10 = textView10;
      this.textView11 = textView11;
      this.view2 = view2;
      this.animationView = animationView;
      this.imageView4 = imageView4;
      this.cardView1 = cardView1;
      this.linearLayout4 = linearLayout4;
      this.frameLayout2 = frameLayout2;
      this.view3 = view3;
      this.textView12 = textView12;
      this.linearLayout5 = linearLayout5;
      this.textView13 = textView13;
      this.linearLayout6 = linearLayout6;
      this.imageView5 = imageView5;
      this.imageView6 = imageView6;
      this.textView14 = textView14;
      this.linearLayout7 = linearLayout7;
      this.textView15 = textView15;
      this.constraintLayout6 = constraintLayout6;
      this.imageView7 = imageView7;
      this.textView16 = textView16;
      this.linearLayout8 = linearLayout8;
      this.frameLayout3 = frameLayout3;
      this.imageView8 = imageView8;
      this.textView17 = textView17;
      this.constraintLayout7 = constraintLayout7;
      this.textView18 = textView18;
      this.view4 = view4;
      this.constraintLayout8 = constraintLayout8;
      this.constraintLayout9 = constraintLayout9;
      this.constraintLayout10 = constraintLayout10;
      this.guideline6 = guideline6;
      this.view5 = view5;
      this.imageView9 = imageView9;
      this.cardView2 = cardView2;
      this.textView19 = textView19;
      this.textView20 = textView20;
      this.textView21 = textView21;
      this.linearLayout9 = linearLayout9;
      this.textView22 = textView22;
      this.cardView3 = cardView3;
      this.textView23 = textView23;
      this.frameLayout4 = frameLayout4;
      this.frameLayout5 = frameLayout5;
      this.constraintLayout11 = constraintLayout11;
   }

   /**
    * Inflates a fresh, detached copy of the layout with DataBindingUtil's default component. The
    * result has no parent, so the caller must add getRoot() to a container itself.
    */
   @NonNull
   public static FragmentDetailsViewBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, DataBindingUtil.getDefaultComponent());
   }

   @Deprecated
   @NonNull
   public static FragmentDetailsViewBinding inflate(@NonNull LayoutInflater inflater,
           @Nullable Object component) {
      return (FragmentDetailsViewBinding)ViewDataBinding.inflateInternal(inflater, com.quanenia.dcn.R.layout.fragment_details_view, null, false, component);
   }

   /**
    * Uses the default component. When root is non-null, its layout params are applied to the
    * inflated root, and attachToRoot decides whether the root is also added to it.
    */
   @NonNull
   public static FragmentDetailsViewBinding inflate(@NonNull LayoutInflater inflater,
           @Nullable ViewGroup root, boolean attachToRoot) {
      return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
   }

   @Deprecated
   @NonNull
   public static FragmentDetailsViewBinding inflate(@NonNull LayoutInflater inflater,
           @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
      // The cast assumes that the binding produced for fragment_details_view is a subclass of this
      // type.
      return (FragmentDetailsViewBinding)ViewDataBinding.inflateInternal(inflater, com.quanenia.dcn.R.layout.fragment_details_view, root, attachToRoot, component);
   }

   /**
    * Binds an already inflated view instead of creating one, using the default component. The view
    * should be the root of fragment_details_view.
    */
   public static FragmentDetailsViewBinding bind(@NonNull View view) {
      return bind(view, DataBindingUtil.getDefaultComponent());
   }

   @Deprecated
   public static FragmentDetailsViewBinding bind(@NonNull View view, @Nullable Object component) {
      // The layout id tells the data binding library which binding to build for this view.
      return (FragmentDetailsViewBinding)ViewDataBinding.bind(component, view, com.quanenia.dcn.R.layout.fragment_details_view);
   }

   /**
    * Returns whatever mViewModel currently holds, which is null until it has been assigned.
    */
   @Nullable
   public DetailsViewModel getViewModel() {
      return mViewModel;
   }

   /**
    * Left to the concrete subclass; getViewModel reflects vm only if that implementation assigns
    * mViewModel. The annotation allows null.
    */
   public abstract void setViewModel(@Nullable DetailsViewModel vm);
}
