/*
 * Binds another details layout, of 60 views, to the same FragmentDetailsViewBinding fields that
 * DetailsBindingImpl fills, using its own id-to-slot map. mapBindings fills slots 0 to 59 from
 * sViewsWithIds, and the private constructor casts them into the superclass parameter order. It
 * passes null for fields whose views this layout lacks, such as the rating label, rating layout
 * and rating text view. Dirty flags kept under the instance lock link invalidateAll,
 * hasPendingBindings and executeBindings, and neither an expression nor an observed field is
 * bound.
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

public class DetailsSideBindingImpl extends FragmentDetailsViewBinding {

    /**
     * Set to null in the later static block, so mapBindings is given no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Uses slots 1 to 59, each once, and leaves 0 unmapped; the numbers differ from
     * DetailsBindingImpl's, for example media_image is 4 here but 56 there, so the two maps are
     * not interchangeable.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Holds the slot-0 view, which has no matching superclass parameter.
     */
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Pending-rebind bits: -1 at first, 0x2 after invalidateAll, 0 after executeBindings; outside
     * the initializer it is touched only inside synchronized (this).
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.quanenia.dcn.R.id.details_layout, 1);
        // guide_line_start and guide_line_end appear only in this map; the constructor passes slot
        // 3 and then slot 2 in two superclass positions that DetailsBindingImpl leaves null, and
        // passes null in the three positions DetailsBindingImpl uses for guideline,
        // guideline_image and guideline_more_layout.
        sViewsWithIds.put(com.quanenia.dcn.R.id.guide_line_start, 2);
        sViewsWithIds.put(com.quanenia.dcn.R.id.guide_line_end, 3);
        sViewsWithIds.put(com.quanenia.dcn.R.id.media_image, 4);
        sViewsWithIds.put(com.quanenia.dcn.R.id.bottom_shadow, 5);
        sViewsWithIds.put(com.quanenia.dcn.R.id.trailerPreviewLayout, 6);
        sViewsWithIds.put(com.quanenia.dcn.R.id.tag_layout, 7);
        sViewsWithIds.put(com.quanenia.dcn.R.id.tag_text, 8);
        sViewsWithIds.put(com.quanenia.dcn.R.id.provider_image, 9);
        sViewsWithIds.put(com.quanenia.dcn.R.id.title_data_holder, 10);
        sViewsWithIds.put(com.quanenia.dcn.R.id.leaving_soon_tv, 11);
        sViewsWithIds.put(com.quanenia.dcn.R.id.details_view, 12);
        sViewsWithIds.put(com.quanenia.dcn.R.id.button_layout, 13);
        sViewsWithIds.put(com.quanenia.dcn.R.id.action_play, 14);
        sViewsWithIds.put(com.quanenia.dcn.R.id.action_play_container, 15);
        sViewsWithIds.put(com.quanenia.dcn.R.id.icon_play, 16);
        sViewsWithIds.put(com.quanenia.dcn.R.id.icon_play_text, 17);
        sViewsWithIds.put(com.quanenia.dcn.R.id.season_button_layout, 18);
        sViewsWithIds.put(com.quanenia.dcn.R.id.season_text, 19);
        sViewsWithIds.put(com.quanenia.dcn.R.id.season_icon, 20);
        sViewsWithIds.put(com.quanenia.dcn.R.id.user_action_layout, 21);
        sViewsWithIds.put(com.quanenia.dcn.R.id.share_container, 22);
        sViewsWithIds.put(com.quanenia.dcn.R.id.share_icon, 23);
        sViewsWithIds.put(com.quanenia.dcn.R.id.favorite_container, 24);
        sViewsWithIds.put(com.quanenia.dcn.R.id.favorite_icon, 25);
        sViewsWithIds.put(com.quanenia.dcn.R.id.download_icon, 26);
        // rating_icon has a slot, but rating_layout, rating_label and rating_textView do not, so
        // those superclass fields receive null in this binding.
        sViewsWithIds.put(com.quanenia.dcn.R.id.rating_icon, 27);
        sViewsWithIds.put(com.quanenia.dcn.R.id.like_animation, 28);
        sViewsWithIds.put(com.quanenia.dcn.R.id.episode_download_progress, 29);
        sViewsWithIds.put(com.quanenia.dcn.R.id.meta_data_layout, 30);
        sViewsWithIds.put(com.quanenia.dcn.R.id.primary_meta_data_layout, 31);
        sViewsWithIds.put(com.quanenia.dcn.R.id.detail_description, 32);
        sViewsWithIds.put(com.quanenia.dcn.R.id.genre, 33);
        sViewsWithIds.put(com.quanenia.dcn.R.id.cast_label, 34);
        sViewsWithIds.put(com.quanenia.dcn.R.id.director, 35);
        sViewsWithIds.put(com.quanenia.dcn.R.id.secondary_meta_data_layout, 36);
        sViewsWithIds.put(com.quanenia.dcn.R.id.country_layout, 37);
        sViewsWithIds.put(com.quanenia.dcn.R.id.country_label, 38);
        sViewsWithIds.put(com.quanenia.dcn.R.id.country_textView, 39);
        sViewsWithIds.put(com.quanenia.dcn.R.id.original_language_layout, 40);
        sViewsWithIds.put(com.quanenia.dcn.R.id.original_language_label, 41);
        sViewsWithIds.put(com.quanenia.dcn.R.id.original_language_textview, 42);
        sViewsWithIds.put(com.quanenia.dcn.R.id.audio_language_layout, 43);
        sViewsWithIds.put(com.quanenia.dcn.R.id.audio_language_label, 44);
        sViewsWithIds.put(com.quanenia.dcn.R.id.audio_language_textview, 45);
        sViewsWithIds.put(com.quanenia.dcn.R.id.subtitle_language_layout, 46);
        sViewsWithIds.put(com.quanenia.dcn.R.id.subtitle_language_label, 47);
        sViewsWithIds.put(com.quanenia.dcn.R.id.subtitle_language_textview, 48);
        sViewsWithIds.put(com.quanenia.dcn.R.id.show_less_tv, 49);
        sViewsWithIds.put(com.quanenia.dcn.R.id.more_layout_shadow, 50);
        sViewsWithIds.put(com.quanenia.dcn.R.id.show_more_layout, 51);
        sViewsWithIds.put(com.quanenia.dcn.R.id.show_more_text_view, 52);
        sViewsWithIds.put(com.quanenia.dcn.R.id.skeleton_details_view, 53);
        sViewsWithIds.put(com.quanenia.dcn.R.id.skeleton_constraintLayout6, 54);
        sViewsWithIds.put(com.quanenia.dcn.R.id.skeleton_teritary_title, 55);
        sViewsWithIds.put(com.quanenia.dcn.R.id.skeleton_play_btn, 56);
        sViewsWithIds.put(com.quanenia.dcn.R.id.skeleton_constraintLayout4, 57);
        sViewsWithIds.put(com.quanenia.dcn.R.id.details_skeleton_layout, 58);
        sViewsWithIds.put(com.quanenia.dcn.R.id.skeleton_media_image, 59);
    }

    /**
     * mapBindings returns 60 slots here (0 to 59); the count must stay one more than the highest
     * number in sViewsWithIds.
     */
    public DetailsSideBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 60,
                DetailsSideBindingImpl.sIncludes, DetailsSideBindingImpl.sViewsWithIds));
    }
    static {
        sIncludes = null;
    }

    /**
     * Argument position picks the superclass field and the index picks the view, both tied to
     * sViewsWithIds. Views this layout lacks, such as left_shadow, media_image_container and the
     * skeleton shadows, are passed as null, so code reading those fields through this binding gets
     * null.
     */
    private DetailsSideBindingImpl(DataBindingComponent dataBindingComponent, @NonNull View root, Object[] sportsUiBindings) {
        // 0 observed local fields, matching onFieldChange always returning false.
        super(dataBindingComponent, root, 0
                , ((ConstraintLayout) sportsUiBindings[14])
                , ((ConstraintLayout) sportsUiBindings[15])
                , ((CustomTextView) sportsUiBindings[44])
                , ((LinearLayout) sportsUiBindings[43])
                , ((CustomTextView) sportsUiBindings[45])
                , ((View) sportsUiBindings[5])
                , ((LinearLayout) sportsUiBindings[13])
                , ((CustomTextView) sportsUiBindings[34])
                , ((CustomTextView) sportsUiBindings[38])
                , ((LinearLayout) sportsUiBindings[37])
                , ((CustomTextView) sportsUiBindings[39])
                , ((CustomTextView) sportsUiBindings[32])
                , ((ConstraintLayout) sportsUiBindings[1])
                , ((ConstraintLayout) sportsUiBindings[58])
                , ((ConstraintLayout) sportsUiBindings[12])
                , ((CustomTextView) sportsUiBindings[35])
                , ((ThemableImageView) sportsUiBindings[26])
                , ((CustomTextView) sportsUiBindings[29])
                , ((FrameLayout) sportsUiBindings[24])
                , ((ThemableImageView) sportsUiBindings[25])
                , ((CustomTextView) sportsUiBindings[33])
                , ((Guideline) sportsUiBindings[3])
                , ((Guideline) sportsUiBindings[2])
                , null
                , null
                , null
                , ((ThemableImageView) sportsUiBindings[16])
                , ((CustomTextView) sportsUiBindings[17])
                , ((CustomTextView) sportsUiBindings[11])
                , null
                , ((LottieAnimationView) sportsUiBindings[28])
                , ((ThemableImageView) sportsUiBindings[4])
                , null
                , ((LinearLayout) sportsUiBindings[30])
                , null
                , ((View) sportsUiBindings[50])
                , ((CustomTextView) sportsUiBindings[41])
                , ((LinearLayout) sportsUiBindings[40])
                , ((CustomTextView) sportsUiBindings[42])
                , ((LinearLayout) sportsUiBindings[31])
                , ((ThemableImageView) sportsUiBindings[9])
                , ((ThemableImageView) sportsUiBindings[27])
                , null
                , null
                , null
                , ((ConstraintLayout) sportsUiBindings[18])
                , ((ThemableImageView) sportsUiBindings[20])
                , ((CustomTextView) sportsUiBindings[19])
                , ((LinearLayout) sportsUiBindings[36])
                , ((FrameLayout) sportsUiBindings[22])
                , ((ThemableImageView) sportsUiBindings[23])
                , ((CustomTextView) sportsUiBindings[49])
                , ((ConstraintLayout) sportsUiBindings[51])
                , ((CustomTextView) sportsUiBindings[52])
                , null
                , ((ConstraintLayout) sportsUiBindings[57])
                , ((ConstraintLayout) sportsUiBindings[54])
                , ((ConstraintLayout) sportsUiBindings[53])
                , null
                , null
                , ((ThemableImageView) sportsUiBindings[59])
                , null
                , ((CustomTextView) sportsUiBindings[56])
                , ((CustomTextView) sportsUiBindings[55])
                , ((CustomTextView) sportsUiBindings[47])
                , ((LinearLayout) sportsUiBindings[46])
                , ((CustomTextView) sportsUiBindings[48])
                , ((CardView) sportsUiBindings[7])
                , ((CustomTextView) sportsUiBindings[8])
                , ((FrameLayout) sportsUiBindings[10])
                , ((FrameLayout) sportsUiBindings[6])
                , ((ConstraintLayout) sportsUiBindings[21])
        );
        // Slot 0 is filled without an entry in sViewsWithIds and is kept only in this field.
        this.mboundView0 = ((ConstraintLayout) sportsUiBindings[0]);
        // Clears the plain tag on the slot-0 view; the binding itself is stored on root by
        // setRootTag.
        this.mboundView0.setTag(null);

        // Lets the binding be retrieved from root later.
        setRootTag(root);
        // Sets the first dirty bit and schedules a rebind before the object is handed back.
        invalidateAll();
    }

  
    /**
     * There are no expressions to evaluate, so the only effect is clearing the dirty bits; the
     * view model is not read.
     */
    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
    /**
     * Only id 1 is accepted and yields true; a value of another type throws ClassCastException,
     * and null clears the stored view model.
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
     * Stores the reference only; nothing is marked dirty and no rebind is scheduled.
     */
    @Override
    public void setViewModel(@Nullable DetailsViewModel viewModel) {
        this.mViewModel = viewModel;
    }
    /**
     * Stays true from invalidateAll until executeBindings next runs.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }
    /**
     * Replaces the pending bits with 0x2, then schedules the rebind outside the lock.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }



    /**
     * No fields are observed, so there is never a change to act on.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
