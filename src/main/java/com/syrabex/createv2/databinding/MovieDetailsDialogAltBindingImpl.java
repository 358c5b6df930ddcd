/*
 * Concrete binding for the movie-details dialog layout, with the metadata scroll view at binding
 * slot 1, right after the root. A static table maps 38 view ids to slots 1 to 38 of a 39-slot
 * array that mapBindings fills from the inflated tree, with slot 0 for the root. The private
 * constructor casts each slot and passes it positionally to MovieDetailsDialogBinding's
 * constructor. No variables or observable fields are bound, so the only runtime state is the dirty
 * flag that construction sets and executeBindings clears.
 */
package com.syrabex.createv2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quanenia.dcn.R;

public class MovieDetailsDialogAltBindingImpl extends MovieDetailsDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each index must be unique, below the 39 given to mapBindings, and equal to the slot the
        // constructor casts for that view; for example close_btn is put at 3, and bindings[3] is
        // cast to ThemableImageView for closeButton.
        sViewsWithIds = new android.util.SparseIntArray();
        // With the scroll view at 1, primary_title through resolution_tag take slots 2 to 12,
        // whereas MovieDetailsDialogBindingImpl puts the scroll view at 12; from meta_data_layout
        // at 13 onward both tables agree.
        sViewsWithIds.put(R.id.meta_data_scrollview, 1);
        sViewsWithIds.put(R.id.primary_title, 2);
        sViewsWithIds.put(R.id.close_btn, 3);
        sViewsWithIds.put(R.id.constraintLayout5, 4);
        sViewsWithIds.put(R.id.media_duration, 5);
        sViewsWithIds.put(R.id.media_release_year, 6);
        sViewsWithIds.put(R.id.media_parental_guidance_layout, 7);
        sViewsWithIds.put(R.id.media_parental_guidance, 8);
        sViewsWithIds.put(R.id.subtitle_layout, 9);
        sViewsWithIds.put(R.id.subtitle, 10);
        sViewsWithIds.put(R.id.resolution_layout, 11);
        sViewsWithIds.put(R.id.resolution_tag, 12);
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

    public MovieDetailsDialogAltBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 39 is the array size: slot 0 for the root plus the 38 id-mapped slots, so it must cover
        // every index in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }
    private MovieDetailsDialogAltBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, which is alphabetical by field name
        // rather than by slot. Many neighbours share a type, so swapping two still compiles but
        // binds the wrong view; for example resolution_tag at 12 must land on resolutionText, and
        // the ThemableImageView at 10 must land on subtitle.
        super(bindingComponent, root, 0
            , (com.syrabex.create.custom.CustomTextView) bindings[34]
            , (android.widget.LinearLayout) bindings[33]
            , (com.syrabex.create.custom.CustomTextView) bindings[35]
            , (com.syrabex.create.custom.CustomTextView) bindings[25]
            , (android.widget.LinearLayout) bindings[24]
            , (com.syrabex.create.custom.CustomTextView) bindings[26]
            , (com.syrabex.create.mvvm.views.views.ThemableImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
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
            , (com.syrabex.create.custom.CustomTextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (com.syrabex.create.custom.CustomTextView) bindings[6]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.ScrollView) bindings[1]
            , (com.syrabex.create.custom.CustomTextView) bindings[31]
            , (android.widget.LinearLayout) bindings[30]
            , (com.syrabex.create.custom.CustomTextView) bindings[32]
            , (com.syrabex.create.custom.CustomTextView) bindings[2]
            , (com.syrabex.create.custom.CustomTextView) bindings[19]
            , (android.widget.LinearLayout) bindings[18]
            , (com.syrabex.create.custom.CustomTextView) bindings[20]
            , (android.widget.LinearLayout) bindings[11]
            , (com.syrabex.create.custom.CustomTextView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.syrabex.create.mvvm.views.views.ThemableImageView) bindings[10]
            , (com.syrabex.create.custom.CustomTextView) bindings[37]
            , (android.widget.LinearLayout) bindings[36]
            , (com.syrabex.create.custom.CustomTextView) bindings[38]
            , (android.widget.LinearLayout) bindings[9]
            );
        // rootLayout comes from slot 0; its plain tag is cleared before setRootTag records this
        // binding on the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called last, once every view field exists; it overwrites the all-ones initial flag with
        // 1 and requests a rebind.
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
            // Non-zero means a rebind was requested and executeBindings has not yet run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts every variable id without storing it, so setting a variable never changes what
        // is shown.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero local fields were passed to the superclass, so nothing is observed and no change
        // marks this binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only clears the flag; no view property is written, so the views keep what the layout
            // and calling code set.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
