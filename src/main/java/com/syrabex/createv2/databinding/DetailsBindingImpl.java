/*
 * Binds a details-screen layout of 71 views to the fields of FragmentDetailsViewBinding and holds
 * a DetailsViewModel reference, with no expressions bound to any view. The public constructor has
 * mapBindings scan the root and fill an array using the slot numbers in sViewsWithIds. The private
 * constructor then casts each slot and hands it to the superclass in that class's parameter order,
 * passing null for fields this layout has no view for. Dirty flags kept under the instance lock
 * tie invalidateAll, hasPendingBindings and executeBindings together, while setting the view model
 * neither marks anything dirty nor triggers a rebind.
 */
package com.syrabex.createv2.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.syrabex.create.custom.CustomTextView;
import com.syrabex.create.mvvm.viewModel.DetailsViewModel;
import com.syrabex.create.mvvm.views.views.ThemableImageView;

/**
 * DetailsSideBindingImpl fills the same superclass fields from its own slot map, so the slot
 * numbers here are valid only for this class's constructor.
 */
public class DetailsBindingImpl extends FragmentDetailsViewBinding {

    /**
     * Set to null in the static block below: this layout has no included sub-layouts, so
     * mapBindings is given none to bind.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view resource id to its slot in the array mapBindings fills; slots 1 to 70 are
     * each used once, and slot 0 has no entry here.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Holds the slot-0 view, which the superclass constructor takes no argument for.
     */
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Bit set of pending rebinds: it starts at -1 (all bits), becomes 0x2 when the constructor
     * calls invalidateAll, and drops to 0 in executeBindings; after the field initializer, every
     * read and write happens inside synchronized (this).
     */
    private long mDirtyFlags = -1L;

    static {
        // Ids come from the app's R class; changing a slot number here must be matched by the
        // index the private constructor casts, or a view lands in the wrong field or the cast
        // fails.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.quanenia.dcn.R.id.details_layout, 1);
        sViewsWithIds.put(com.quanenia.dcn.R.id.guideline, 2);
        sViewsWithIds.put(com.quanenia.dcn.R.id.guideline_image, 3);
        sViewsWithIds.put(com.quanenia.dcn.R.id.tag_layout, 4);
        sViewsWithIds.put(com.quanenia.dcn.R.id.tag_text, 5);
        sViewsWithIds.put(com.quanenia.dcn.R.id.provider_image, 6);
        sViewsWithIds.put(com.quanenia.dcn.R.id.title_data_holder, 7);
        sViewsWithIds.put(com.quanenia.dcn.R.id.leaving_soon_tv, 8);
        sViewsWithIds.put(com.quanenia.dcn.R.id.details_view, 9);
        sViewsWithIds.put(com.quanenia.dcn.R.id.button_layout, 10);
        // Example: action_play gets slot 11, and sportsUiBindings[11] is the first view passed to
        // the superclass; DetailsSideBindingImpl maps the same id to 14 and passes slot 14 in that
        // same position.
        sViewsWithIds.put(com.quanenia.dcn.R.id.action_play, 11);
        sViewsWithIds.put(com.quanenia.dcn.R.id.action_play_container, 12);
        sViewsWithIds.put(com.quanenia.dcn.R.id.icon_play, 13);
        sViewsWithIds.put(com.quanenia.dcn.R.id.icon_play_text, 14);
        sViewsWithIds.put(com.quanenia.dcn.R.id.user_action_layout, 15);
        sViewsWithIds.put(com.quanenia.dcn.R.id.share_container, 16);
        sViewsWithIds.put(com.quanenia.dcn.R.id.share_icon, 17);
        sViewsWithIds.put(com.quanenia.dcn.R.id.favorite_container, 18);
        sViewsWithIds.put(com.quanenia.dcn.R.id.favorite_icon, 19);
        sViewsWithIds.put(com.quanenia.dcn.R.id.download_icon, 20);
        sViewsWithIds.put(com.quanenia.dcn.R.id.rating_icon, 21);
        sViewsWithIds.put(com.quanenia.dcn.R.id.like_animation, 22);
        sViewsWithIds.put(com.quanenia.dcn.R.id.episode_download_progress, 23);
        sViewsWithIds.put(com.quanenia.dcn.R.id.season_button_layout, 24);
        sViewsWithIds.put(com.quanenia.dcn.R.id.season_text, 25);
        sViewsWithIds.put(com.quanenia.dcn.R.id.season_icon, 26);
        sViewsWithIds.put(com.quanenia.dcn.R.id.meta_data_layout_parent, 27);
        sViewsWithIds.put(com.quanenia.dcn.R.id.meta_data_layout, 28);
        sViewsWithIds.put(com.quanenia.dcn.R.id.primary_meta_data_layout, 29);
        sViewsWithIds.put(com.quanenia.dcn.R.id.detail_description, 30);
        sViewsWithIds.put(com.quanenia.dcn.R.id.genre, 31);
        sViewsWithIds.put(com.quanenia.dcn.R.id.cast_label, 32);
        sViewsWithIds.put(com.quanenia.dcn.R.id.director, 33);
        sViewsWithIds.put(com.quanenia.dcn.R.id.secondary_meta_data_layout, 34);
        sViewsWithIds.put(com.quanenia.dcn.R.id.country_layout, 35);
        sViewsWithIds.put(com.quanenia.dcn.R.id.country_label, 36);
        sViewsWithIds.put(com.quanenia.dcn.R.id.country_textView, 37);
        sViewsWithIds.put(com.quanenia.dcn.R.id.rating_layout, 38);
        sViewsWithIds.put(com.quanenia.dcn.R.id.rating_label, 39);
        sViewsWithIds.put(com.quanenia.dcn.R.id.rating_textView, 40);
        sViewsWithIds.put(com.quanenia.dcn.R.id.original_language_layout, 41);
        sViewsWithIds.put(com.quanenia.dcn.R.id.original_language_label, 42);
        sViewsWithIds.put(com.quanenia.dcn.R.id.original_language_textview, 43);
        sViewsWithIds.put(com.quanenia.dcn.R.id.audio_language_layout, 44);
        sViewsWithIds.put(com.quanenia.dcn.R.id.audio_language_label, 45);
        sViewsWithIds.put(com.quanenia.dcn.R.id.audio_language_textview, 46);
        sViewsWithIds.put(com.quanenia.dcn.R.id.subtitle_language_layout, 47);
        sViewsWithIds.put(com.quanenia.dcn.R.id.subtitle_language_label, 48);
        sViewsWithIds.put(com.quanenia.dcn.R.id.subtitle_language_textview, 49);
        sViewsWithIds.put(com.quanenia.dcn.R.id.show_less_tv, 50);
        sViewsWithIds.put(com.quanenia.dcn.R.id.more_layout_shadow, 51);
        sViewsWithIds.put(com.quanenia.dcn.R.id.show_more_layout, 52);
        sViewsWithIds.put(com.quanenia.dcn.R.id.guideline_more_layout, 53);
        sViewsWithIds.put(com.quanenia.dcn.R.id.show_more_text_view, 54);
        sViewsWithIds.put(com.quanenia.dcn.R.id.media_image_container, 55);
        sViewsWithIds.put(com.quanenia.dcn.R.id.media_image, 56);
        sViewsWithIds.put(com.quanenia.dcn.R.id.bottom_shadow, 57);
        sViewsWithIds.put(com.quanenia.dcn.R.id.trailerPreviewLayout, 58);
        sViewsWithIds.put(com.quanenia.dcn.R.id.left_shadow, 59);
        sViewsWithIds.put(com.quanenia.dcn.R.id.details_skeleton_layout, 60);
        sViewsWithIds.put(com.quanenia.dcn.R.id.skeleton_guideline, 61);
        sViewsWithIds.put(com.quanenia.dcn.R.id.skeleton_media_image_container, 62);
        sViewsWithIds.put(com.quanenia.dcn.R.id.skeleton_media_image, 63);
        sViewsWithIds.put(com.quanenia.dcn.R.id.skeleton_bottom_shadow, 64);
        sViewsWithIds.put(com.quanenia.dcn.R.id.skeleton_left_shadow, 65);
        sViewsWithIds.put(com.quanenia.dcn.R.id.skeleton_details_view, 66);
        sViewsWithIds.put(com.quanenia.dcn.R.id.skeleton_constraintLayout6, 67);
        sViewsWithIds.put(com.quanenia.dcn.R.id.skeleton_teritary_title, 68);
        sViewsWithIds.put(com.quanenia.dcn.R.id.skeleton_play_btn, 69);
        sViewsWithIds.put(com.quanenia.dcn.R.id.skeleton_constraintLayout4, 70);
    }

    /**
     * mapBindings looks up the ids in sViewsWithIds under root and returns an array of 71 slots (0
     * to 70); that count must stay one more than the largest slot number.
     */
    public DetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 71,
                DetailsBindingImpl.sIncludes, DetailsBindingImpl.sViewsWithIds));
    }

    static {
        sIncludes = null;
    }

    /**
     * Each cast reads a fixed slot, and the argument's position decides which superclass field it
     * fills, so slots and positions must agree with sViewsWithIds. A view absent from the inflated
     * layout leaves its slot null and so its field null, and a view of another type throws
     * ClassCastException here.
     */
    private DetailsBindingImpl(DataBindingComponent dataBindingComponent, @NonNull View root, Object[] sportsUiBindings) {
        // The 0 is the number of observed local fields, which is why onFieldChange has nothing to
        // handle.
        super(dataBindingComponent, root, 0
                , ((ConstraintLayout) sportsUiBindings[11])
                , ((ConstraintLayout) sportsUiBindings[12])
                , ((CustomTextView) sportsUiBindings[45])
                , ((LinearLayout) sportsUiBindings[44])
                , ((CustomTextView) sportsUiBindings[46])
                , ((View) sportsUiBindings[57])
                , ((LinearLayout) sportsUiBindings[10])
                , ((CustomTextView) sportsUiBindings[32])
                , ((CustomTextView) sportsUiBindings[36])
                , ((LinearLayout) sportsUiBindings[35])
                , ((CustomTextView) sportsUiBindings[37])
                , ((CustomTextView) sportsUiBindings[30])
                , ((ConstraintLayout) sportsUiBindings[1])
                , ((ConstraintLayout) sportsUiBindings[60])
                , ((ConstraintLayout) sportsUiBindings[9])
                , ((CustomTextView) sportsUiBindings[33])
                , ((ThemableImageView) sportsUiBindings[20])
                , ((CustomTextView) sportsUiBindings[23])
                , ((FrameLayout) sportsUiBindings[18])
                , ((ThemableImageView) sportsUiBindings[19])
                , ((CustomTextView) sportsUiBindings[31])
                , null
                , null
                , ((Guideline) sportsUiBindings[2])
                , ((Guideline) sportsUiBindings[3])
                , ((Guideline) sportsUiBindings[53])
                , ((ThemableImageView) sportsUiBindings[13])
                , ((CustomTextView) sportsUiBindings[14])
                , ((CustomTextView) sportsUiBindings[8])
                , ((View) sportsUiBindings[59])
                , ((LottieAnimationView) sportsUiBindings[22])
                , ((ThemableImageView) sportsUiBindings[56])
                , ((CardView) sportsUiBindings[55])
                , ((LinearLayout) sportsUiBindings[28])
                , ((FrameLayout) sportsUiBindings[27])
                , ((View) sportsUiBindings[51])
                , ((CustomTextView) sportsUiBindings[42])
                , ((LinearLayout) sportsUiBindings[41])
                , ((CustomTextView) sportsUiBindings[43])
                , ((LinearLayout) sportsUiBindings[29])
                , ((ThemableImageView) sportsUiBindings[6])
                , ((ThemableImageView) sportsUiBindings[21])
                , ((CustomTextView) sportsUiBindings[39])
                , ((LinearLayout) sportsUiBindings[38])
                , ((CustomTextView) sportsUiBindings[40])
                , ((ConstraintLayout) sportsUiBindings[24])
                , ((ThemableImageView) sportsUiBindings[26])
                , ((CustomTextView) sportsUiBindings[25])
                , ((LinearLayout) sportsUiBindings[34])
                , ((FrameLayout) sportsUiBindings[16])
                , ((ThemableImageView) sportsUiBindings[17])
                , ((CustomTextView) sportsUiBindings[50])
                , ((ConstraintLayout) sportsUiBindings[52])
                , ((CustomTextView) sportsUiBindings[54])
                , ((View) sportsUiBindings[64])
                , ((ConstraintLayout) sportsUiBindings[70])
                , ((ConstraintLayout) sportsUiBindings[67])
                , ((ConstraintLayout) sportsUiBindings[66])
                , ((Guideline) sportsUiBindings[61])
                , ((View) sportsUiBindings[65])
                , ((ThemableImageView) sportsUiBindings[63])
                , ((CardView) sportsUiBindings[62])
                , ((CustomTextView) sportsUiBindings[69])
                , ((CustomTextView) sportsUiBindings[68])
                , ((CustomTextView) sportsUiBindings[48])
                , ((LinearLayout) sportsUiBindings[47])
                , ((CustomTextView) sportsUiBindings[49])
                , ((CardView) sportsUiBindings[4])
                , ((CustomTextView) sportsUiBindings[5])
                , ((FrameLayout) sportsUiBindings[7])
                , ((FrameLayout) sportsUiBindings[58])
                , ((ConstraintLayout) sportsUiBindings[15])
        );
        // Slot 0 has no entry in sViewsWithIds; its view is kept only here and not exposed through
        // a superclass field.
        this.mboundView0 = ((ConstraintLayout) sportsUiBindings[0]);
        // Clears the view's plain tag; the binding is attached to root separately by setRootTag.
        this.mboundView0.setTag(null);

        // Stores this binding on root so it can be looked up from that view later.
        setRootTag(root);
        // Marks the binding dirty and schedules the first rebind, so hasPendingBindings reports
        // true until executeBindings runs.
        invalidateAll();
    }


    /**
     * With no expressions to evaluate, a rebind only resets mDirtyFlags; mViewModel is not read
     * and no view is updated from it.
     */
    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    /**
     * Returns true only for id 1; any other id is ignored and reported as false. For id 1, a
     * non-null value that is not a DetailsViewModel throws ClassCastException, while null is
     * accepted and clears the view model.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // variable id 1 is the view model
        if (1 == variableId) {
            setViewModel((DetailsViewModel) variable);
        } else
            variableSet = false;
        return variableSet;
    }

    /**
     * Only stores the reference in the superclass field: it sets no dirty bit and requests no
     * rebind, and executeBindings does not read it.
     */
    @Override
    public void setViewModel(@Nullable DetailsViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    /**
     * True from construction or invalidateAll until the next executeBindings, since no other
     * method sets a bit.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Overwrites any pending bits with 0x2 instead of OR-ing into them; requestRebind is called
     * after the lock is released.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }


    /**
     * Because the superclass was told there are 0 observed fields, every change report is declined
     * with false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
