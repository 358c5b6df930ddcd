/*
 * Compound LinearLayout that inflates user_profile_view and shows one profile tile with an avatar,
 * name, pin tick, placeholder label and edit buttons. setProfile stores the UserProfile and then
 * updates the tick, avatar and name from it; getProfileName and setDeleteEnabled read that stored
 * profile, so setProfile must run first. Each edit button, either of which may be absent from the
 * layout, reports the stored profile to the OnEditProfileListener. setProfileCreateView instead
 * turns the tile into an add-profile entry with a tinted icon, and colors given as strings go
 * through ThemeEngine.getColor.
 */
package com.syrabex.create.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.syrabex.create.models.ProfileSettings;
import com.syrabex.create.models.Translations;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.rest.models2.UserProfile;
import com.quanenia.dcn.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * View for user profile selection includes:
 * -name
 * -profile image
 * <p>
 * For displaying grid choice view with avatar and name
 */
public class ProfileSelectionView extends LinearLayout {

    /**
     * Read once per instance at construction; setImage takes its avatar list from here.
     */
    private ProfileSettings profileManager = ContentfulUtil.Companion.getFeatureProfileManagement();
    private UserProfile profile;

    private CardView editButton;
    private CardView editButtonTablet;
    private ConstraintLayout parentView;
    private CircleImageView selectionBackground;
    private TextView nameView;
    private TextView placeholderView;
    private CircleImageView profileImage;
    private CircleImageView selectionTick;
    private ImageView editIcon;
    private OnEditProfileListener onEditProfileListener;
    public boolean isCreateProfileView = false;
    /**
     * Cached avatar URLs, filled by the first setImage call that finds the list empty.
     */
    private ArrayList<String> images = new ArrayList<>();

    public ProfileSelectionView(Context context) {
        super(context);
        initViews();
    }

    public ProfileSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ProfileSelectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Reports the profile as it is at click time, which is null if setProfile has not run.
     */
    private void onEditClicked(View v) {
        if (onEditProfileListener != null) {
            onEditProfileListener.onEditProfileClicked(profile);
        }
    }

    private void onEditTabletClicked(View v) {
        if (onEditProfileListener != null) {
            onEditProfileListener.onEditProfileClicked(profile);
        }
    }

    /**
     * Shows the tick only for profiles with a pin and hides the placeholder, so showPlaceholder
     * only takes effect when it is called after setProfile.
     */
    private void refreshPinState() {
        selectionTick.setVisibility(profile.isHasProfilePin() ? VISIBLE : GONE);
        placeholderView.setVisibility(GONE);
    }

    /**
     * Runs from every constructor, after the field initializers. The edit buttons are null-checked
     * because findViewById returns null when an id is absent from the inflated layout.
     */
    public void initViews() {
        inflate(getContext(), R.layout.user_profile_view, this);
        editButton = findViewById(R.id.edit_btn);
        editButtonTablet = findViewById(R.id.edit_btn_tablet);
        parentView = findViewById(R.id.parent_view);
        selectionBackground = findViewById(R.id.selection_bg);
        nameView = findViewById(R.id.name_view);
        placeholderView = findViewById(R.id.kids_placeholder);
        profileImage = findViewById(R.id.circleImageView);
        selectionTick = findViewById(R.id.selection_tick);
        editIcon = findViewById(R.id.edit_view);
        if (null != editButton) {
            editButton.setOnClickListener(this::onEditClicked);
        }

        if (null != editButtonTablet) {
            editButtonTablet.setOnClickListener(this::onEditTabletClicked);
        }
    }

    public void showPlaceholder() {
        placeholderView.setVisibility(VISIBLE);
    }

    public UserProfile getProfile() {
        return profile;
    }

    public String getProfileName() {
        return profile.getName();
    }

    /**
     * Removes the selection ring and clears the tile background to transparent.
     */
    public void hideSelectionBackground() {
        selectionBackground.setVisibility(GONE);
        parentView.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
    }

    public void clearSelectionBackground() {
        selectionBackground.setVisibility(GONE);
        parentView.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setBackground(String backgroundColor) {
        parentView.setBackgroundColor(ThemeEngine.getColor(backgroundColor));
    }

    /**
     * Writes through to the stored profile, so it throws if no profile has been set.
     */
    public void setDeleteEnabled(Boolean isDeleteEnabled) {
        profile.setDeleteEnabled(isDeleteEnabled);
    }

    /**
     * Passes "#FFFFFF" as the fallback to ObjectDefaults.firstNonNull for the tint color; nothing
     * happens when the layout has no edit icon.
     */
    public void setEditImageTint(String color) {
        if (editIcon != null) {
            editIcon.setColorFilter(ThemeEngine.getColor(ObjectDefaults.firstNonNull(color, "#FFFFFF")));
        }
    }

    /**
     * Shows or hides whichever edit buttons the layout contains; GONE also releases their space in
     * the layout.
     */
    public void setEditable(boolean isEdiable) {
        if (isEdiable) {
            if (null != editButton) {
                editButton.setVisibility(VISIBLE);
            }
            if (null != editButtonTablet) {
                editButtonTablet.setVisibility(VISIBLE);
            }
        } else {
            if (null != editButton) {
                editButton.setVisibility(GONE);
            }
            if (null != editButtonTablet) {
                editButtonTablet.setVisibility(GONE);
            }
        }
    }

    public void setEditableListener(OnEditProfileListener onEditProfileListener) {
        this.onEditProfileListener = onEditProfileListener;
    }

    /**
     * Loads the first cached avatar URL that contains imagePath as a substring, so "cat" matches
     * ".../cat.png" but also ".../bobcat.png", whichever comes first. A null, empty or unmatched
     * path, or an empty avatar list, falls back to the first avatar of the feature's list, whose
     * get(0) needs at least one entry.
     */
    public void setImage(String imagePath) {
        if (images.size() == 0) {
            images = profileManager.getAvatars();
        }

        if (images.size() > 0 && imagePath != null && !imagePath.isEmpty()) {
            for (String path : images) {
                if (path.contains(imagePath)) {
                    Glide.with(getContext())
                            .load(path)
                            .into(profileImage);
                    return;
                }
            }

            Glide.with(getContext())
                    .load(ContentfulUtil.Companion.getFeatureProfileManagement().getAvatars().get(0))
                    .into(profileImage);

        } else {
            Glide.with(getContext())
                    .load(ContentfulUtil.Companion.getFeatureProfileManagement().getAvatars().get(0))
                    .into(profileImage);
        }

    }

    /**
     * An empty name keeps the previous text; a null name throws.
     */
    public void setName(String name) {
        if (!name.isEmpty()) {
            nameView.setText(name);
        }
    }

    public void setPlaceholderText(String placeholderText) {
        placeholderView.setText(placeholderText);
    }

    public void setPlaceholderTextColor(String backGroundColor) {
        placeholderView.setTextColor(ThemeEngine.getColor(backGroundColor));
    }

    /**
     * Order matters here: the profile is stored before refreshPinState reads it.
     */
    public void setProfile(UserProfile profile) {
        this.profile = profile;
        refreshPinState();
        setImage(profile.getProfilePictureUrl());
        setName(profile.getName());
    }

    /**
     * Hides the tick and the selection ring, labels the tile with the translated add-profile text
     * and replaces the avatar with ic_create_profile_icon tinted with primary_color via SRC_ATOP,
     * which recolors the icon's opaque pixels while keeping its shape.
     */
    public void setProfileCreateView(boolean create) {
        this.isCreateProfileView = create;
        selectionTick.setVisibility(GONE);
        setName(Translations.translate("label_profile_creation_add_profile"));
        hideSelectionBackground();
        profileImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_create_profile_icon));
        profileImage.setColorFilter(ContextCompat.getColor(getContext(), R.color.primary_color), PorterDuff.Mode.SRC_ATOP);

    }

    /**
     * Assumes the selection ring's background is a GradientDrawable, otherwise the cast throws;
     * the stroke width of 7 is in pixels.
     */
    public void setStrokeColor(String color) {
        GradientDrawable drawable = (GradientDrawable) selectionBackground.getBackground();
        drawable.setStroke(7, ThemeEngine.getColor(color));
    }

    public void setTextColor(String color) {
        nameView.setTextColor(ThemeEngine.getColor(color));
    }

    public void setTickColor(String color) {

    }

    public interface OnEditProfileListener {
        void onEditProfileClicked(UserProfile profile);
    }


}
