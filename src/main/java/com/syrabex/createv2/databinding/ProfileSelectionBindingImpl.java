/*
 * Concrete form of ActivityProfileSelectionBinding for the profile selection layout without a
 * label divider. The public constructor has ViewDataBinding collect the root and 14 tagged views
 * into a 15-slot array. The private constructor casts each slot to the parent's field type and
 * wraps the toolbar slot in its own ToolbarBinding. A profile selection view model can be attached
 * through setVariable or its setter, but executeBindings pushes nothing into the views, so the
 * model is only held.
 */
package com.syrabex.createv2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ProfileSelectionBindingImpl extends ActivityProfileSelectionBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids take slots 1 to 14 because slot 0 is the root; the casts in the private constructor
        // use exactly these indices.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.quanenia.dcn.R.id.toolbar_layout, 1);
        sViewsWithIds.put(com.quanenia.dcn.R.id.select_profile_label, 2);
        sViewsWithIds.put(com.quanenia.dcn.R.id.profile_listing, 3);
        sViewsWithIds.put(com.quanenia.dcn.R.id.create_profile_btn, 4);
        sViewsWithIds.put(com.quanenia.dcn.R.id.edit_profile_btn, 5);
        sViewsWithIds.put(com.quanenia.dcn.R.id.edit_profile_icon, 6);
        sViewsWithIds.put(com.quanenia.dcn.R.id.edit_profile_txt, 7);
        sViewsWithIds.put(com.quanenia.dcn.R.id.btn_logout, 8);
        sViewsWithIds.put(com.quanenia.dcn.R.id.update_kids_pin_btn, 9);
        sViewsWithIds.put(com.quanenia.dcn.R.id.profile_progress_view, 10);
        sViewsWithIds.put(com.quanenia.dcn.R.id.progressParent, 11);
        sViewsWithIds.put(com.quanenia.dcn.R.id.splash_animation_view, 12);
        sViewsWithIds.put(com.quanenia.dcn.R.id.profile_text, 13);
        sViewsWithIds.put(com.quanenia.dcn.R.id.errorToast, 14);
    }

    public ProfileSelectionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 15 is one root slot plus 14 ids, matching the highest index, 14 for
        // errorToast.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ProfileSelectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not slot order: btn_logout from slot 8
        // comes first and the root ConstraintLayout from slot 0 is eleventh. Null fills the
        // position that the divider variant fills with select_profile_label_divider. The toolbar
        // slot becomes a ToolbarBinding, or null when that view was not found, and
        // ToolbarBinding.bind itself throws if any toolbar child is absent.
        super(bindingComponent, root, 0
            , (com.syrabex.create.custom.CustomTextView) bindings[8]
            , (com.syrabex.create.custom.CustomButton) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (com.syrabex.create.mvvm.views.views.ThemableImageView) bindings[6]
            , (com.syrabex.create.custom.CustomTextView) bindings[7]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[10]
            , (com.syrabex.create.custom.CustomTextView) bindings[13]
            , (android.view.View) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.syrabex.create.custom.CustomTextView) bindings[2]
            , null
            , (com.airbnb.lottie.LottieAnimationView) bindings[12]
            , bindings[1] != null ? ToolbarBinding.bind((android.view.View) bindings[1]) : null
            , (android.widget.TextView) bindings[9]
            );
        // Clears the root's layout tag after mapping, then setRootTag links the root view back to
        // this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x2; executeBindings does not inspect which bits are set and
                // simply clears them.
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
            // Variable id 1 is routed to the view model setter. A value of another type fails the
            // cast with ClassCastException, while null passes through. Any other id returns false
            // so the caller knows it was not handled.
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
        // Only stores the reference; it neither changes mDirtyFlags nor requests a rebind.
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
