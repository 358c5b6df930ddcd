/*
 * Concrete binding for the movie-details dialog layout in which the title and close button take
 * the first slots after the root and the metadata scroll view sits at slot 12. A static table
 * assigns 38 view ids to slots 1 to 38 of the 39-entry array that mapBindings fills from the
 * inflated tree, with slot 0 for the root. The private constructor casts each slot into the
 * superclass field order. No variables or observable fields are bound, so the only state is a
 * dirty flag that construction sets and executeBindings clears.
 */
package com.syrabex.createv2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quanenia.dcn.R;

public class MovieDetailsDialogBindingImpl extends MovieDetailsDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Indices here must agree with the casts in the private constructor; for example
        // primary_title at 1 means bindings[1] is passed as primaryTitle, and meta_data_scrollview
        // at 12 means bindings[12] is cast to ScrollView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.primary_title, 1);
        sViewsWithIds.put(R.id.close_btn, 2);
        sViewsWithIds.put(R.id.constraintLayout5, 3);
        sViewsWithIds.put(R.id.media_duration, 4);
        sViewsWithIds.put(R.id.media_release_year, 5);
        sViewsWithIds.put(R.id.media_parental_guidance_layout, 6);
        sViewsWithIds.put(R.id.media_parental_guidance, 7);
        sViewsWithIds.put(R.id.subtitle_layout, 8);
        sViewsWithIds.put(R.id.subtitle, 9);
        sViewsWithIds.put(R.id.resolution_layout, 10);
        sViewsWithIds.put(R.id.resolution_tag, 11);
        // Unlike MovieDetailsDialogAltBindingImpl, the scroll view comes after resolution_tag at
        // 11, so primary_title through resolution_tag occupy slots 1 to 11 here.
        sViewsWithIds.put(R.id.meta_data_scrollview, 12);
        sViewsWithIds.put(R.id.meta_data_layout, 13);
        sViewsWithIds.put(R.id.detail_description, 14);
        sViewsWithIds.put(R.id.country_layout, 15);
        sViewsWithIds.put(R.id.country_label, 16);
        sViewsWithIds.put(R.id.country_textView, 17);
        sViewsWithIds.put(R.id.rating_layout, 18);
        sViewsWithIds.put(R.id.rating_label, 19);
        sViewsWithIds.put(R.id.rating_textView, 20);
        sViewsWithIds.put(R.id.genre_layout, 21);
        sViewsWithIds.put(R.id.genre_label, 22);
        sViewsWithIds.put(R.id.genre_textView, 23);
        sViewsWithIds.put(R.id.cast_layout, 24);
        sViewsWithIds.put(R.id.cast_label, 25);
        sViewsWithIds.put(R.id.cast_textView, 26);
        sViewsWithIds.put(R.id.director_layout, 27);
        sViewsWithIds.put(R.id.director_label, 28);
        sViewsWithIds.put(R.id.director_textView, 29);
        sViewsWithIds.put(R.id.original_language_layout, 30);
        sViewsWithIds.put(R.id.original_language_label, 31);
        sViewsWithIds.put(R.id.original_language_textview, 32);
        sViewsWithIds.put(R.id.audio_language_layout, 33);
        sViewsWithIds.put(R.id.audio_language_label, 34);
        sViewsWithIds.put(R.id.audio_language_textview, 35);
        sViewsWithIds.put(R.id.subtitle_language_layout, 36);
        sViewsWithIds.put(R.id.subtitle_language_label, 37);
        sViewsWithIds.put(R.id.subtitle_language_textview, 38);
    }

    public MovieDetailsDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 39 has to cover slot 0 and the highest index in the table, 38.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }
    private MovieDetailsDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's alphabetical parameter order, not slot order; for
        // example the audio language label, layout and text come from slots 34, 33 and 35, while
        // closeButton is bindings[2]. Swapping two arguments of the same type compiles but shows
        // data in the wrong view.
        super(bindingComponent, root, 0
            , (com.syrabex.create.custom.CustomTextView) bindings[34]
            , (android.widget.LinearLayout) bindings[33]
            , (com.syrabex.create.custom.CustomTextView) bindings[35]
            , (com.syrabex.create.custom.CustomTextView) bindings[25]
            , (android.widget.LinearLayout) bindings[24]
            , (com.syrabex.create.custom.CustomTextView) bindings[26]
            , (com.syrabex.create.mvvm.views.views.ThemableImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (com.syrabex.create.custom.CustomTextView) bindings[16]
            , (android.widget.LinearLayout) bindings[15]
            , (com.syrabex.create.custom.CustomTextView) bindings[17]
            , (com.syrabex.create.custom.CustomTextView) bindings[14]
            , (com.syrabex.create.custom.CustomTextView) bindings[28]
            , (android.widget.LinearLayout) bindings[27]
            , (com.syrabex.create.custom.CustomTextView) bindings[29]
            , (com.syrabex.create.custom.CustomTextView) bindings[22]
            , (android.widget.LinearLayout) bindings[21]
            , (com.syrabex.create.custom.CustomTextView) bindings[23]
            , (com.syrabex.create.custom.CustomTextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (com.syrabex.create.custom.CustomTextView) bindings[5]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.ScrollView) bindings[12]
            , (com.syrabex.create.custom.CustomTextView) bindings[31]
            , (android.widget.LinearLayout) bindings[30]
            , (com.syrabex.create.custom.CustomTextView) bindings[32]
            , (com.syrabex.create.custom.CustomTextView) bindings[1]
            , (com.syrabex.create.custom.CustomTextView) bindings[19]
            , (android.widget.LinearLayout) bindings[18]
            , (com.syrabex.create.custom.CustomTextView) bindings[20]
            , (android.widget.LinearLayout) bindings[10]
            , (com.syrabex.create.custom.CustomTextView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.syrabex.create.mvvm.views.views.ThemableImageView) bindings[9]
            , (com.syrabex.create.custom.CustomTextView) bindings[37]
            , (android.widget.LinearLayout) bindings[36]
            , (com.syrabex.create.custom.CustomTextView) bindings[38]
            , (android.widget.LinearLayout) bindings[8]
            );
        // rootLayout comes from slot 0; its plain tag is cleared, and then setRootTag records this
        // binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs after all fields are set; it replaces the all-ones initial flag with 1 and asks for
        // a rebind, so a new binding starts with pending work.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction or invalidateAll until executeBindings resets the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every id is reported as set, but the value is ignored and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so a field change never marks this binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole rebind; no view is written here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
