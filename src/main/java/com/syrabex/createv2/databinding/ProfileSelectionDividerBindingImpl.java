/*
 * Concrete form of ActivityProfileSelectionBinding for the profile selection layout that has a
 * divider under the select-profile label. The public constructor has ViewDataBinding gather the
 * root and 15 tagged views into a 16-slot array. The private constructor casts each slot into the
 * parent's fields and wraps the toolbar slot in a ToolbarBinding. The profile selection view model
 * arrives through setVariable or its setter and is stored, while executeBindings only clears the
 * dirty flag.
 */
package com.syrabex.createv2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ProfileSelectionDividerBindingImpl extends ActivityProfileSelectionBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.quanenia.dcn.R.id.toolbar_layout, 1);
        sViewsWithIds.put(com.quanenia.dcn.R.id.select_profile_label, 2);
        // Putting the divider at slot 3 shifts every later id up by one compared with
        // ProfileSelectionBindingImpl; for example, profile_listing is slot 4 here and slot 3
        // there, and the casts below use these shifted indices.
        sViewsWithIds.put(com.quanenia.dcn.R.id.select_profile_label_divider, 3);
        sViewsWithIds.put(com.quanenia.dcn.R.id.profile_listing, 4);
        sViewsWithIds.put(com.quanenia.dcn.R.id.create_profile_btn, 5);
        sViewsWithIds.put(com.quanenia.dcn.R.id.edit_profile_btn, 6);
        sViewsWithIds.put(com.quanenia.dcn.R.id.edit_profile_icon, 7);
        sViewsWithIds.put(com.quanenia.dcn.R.id.edit_profile_txt, 8);
        sViewsWithIds.put(com.quanenia.dcn.R.id.btn_logout, 9);
        sViewsWithIds.put(com.quanenia.dcn.R.id.update_kids_pin_btn, 10);
        sViewsWithIds.put(com.quanenia.dcn.R.id.profile_progress_view, 11);
        sViewsWithIds.put(com.quanenia.dcn.R.id.progressParent, 12);
        sViewsWithIds.put(com.quanenia.dcn.R.id.splash_animation_view, 13);
        sViewsWithIds.put(com.quanenia.dcn.R.id.profile_text, 14);
        sViewsWithIds.put(com.quanenia.dcn.R.id.errorToast, 15);
    }

    public ProfileSelectionDividerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 16 is the root slot plus 15 ids, the last being errorToast at 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ProfileSelectionDividerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Parameter order follows the parent constructor. The divider view from slot 3 fills the
        // position that ProfileSelectionBindingImpl leaves null. Slot 1 becomes a ToolbarBinding
        // only when the toolbar view was found, and that bind throws if any toolbar child is
        // absent.
        super(bindingComponent, root, 0
            , (com.syrabex.create.custom.CustomTextView) bindings[9]
            , (com.syrabex.create.custom.CustomButton) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (com.syrabex.create.mvvm.views.views.ThemableImageView) bindings[7]
            , (com.syrabex.create.custom.CustomTextView) bindings[8]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[11]
            , (com.syrabex.create.custom.CustomTextView) bindings[14]
            , (android.view.View) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.syrabex.create.custom.CustomTextView) bindings[2]
            , (android.view.View) bindings[3]
            , (com.airbnb.lottie.LottieAnimationView) bindings[13]
            , bindings[1] != null ? ToolbarBinding.bind((android.view.View) bindings[1]) : null
            , (android.widget.TextView) bindings[10]
            );
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called last so the initial dirty state is set once all fields exist; requestRebind then
        // schedules executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x2, which is enough for hasPendingBindings to report true until
                // executeBindings zeroes the flags.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            // Only id 1 is accepted. The cast throws ClassCastException for an object of another
            // type but lets null through, and other ids report false.
            if (1 == variableId) {
                setProfileSelectionViewModel((com.syrabex.create.mvvm.viewModel.ProfileSelectionViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setProfileSelectionViewModel(@Nullable com.syrabex.create.mvvm.viewModel.ProfileSelectionViewModel ProfileSelectionViewModel) {
        // Stores the model without touching mDirtyFlags or scheduling a rebind.
        this.profileSelectionViewModel = ProfileSelectionViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
