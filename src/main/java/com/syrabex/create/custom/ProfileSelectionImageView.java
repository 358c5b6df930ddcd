/*
 * A profile avatar shown as a circular image loaded through Glide, with two cards on top for the
 * selection state: a coloured background and a tick. Callers switch between three states:
 * background only, selected (background and tick) and no selection. setStrokeColor colours both
 * cards at once.
 */
package com.syrabex.create.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.quanenia.dcn.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfileSelectionImageView extends LinearLayout {

    private CircleImageView profileImage;
    private CardView selectionBackground;
    private CardView tickView;
    private CircleImageView selectionTick;
    private String image;

    public ProfileSelectionImageView(Context context) {
        super(context);
        initView();
    }

    public ProfileSelectionImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ProfileSelectionImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView() {
        View.inflate(getContext(), R.layout.single_user_profile_view, this);
        selectionBackground = findViewById(R.id.selection_bg);
        profileImage = findViewById(R.id.circleImageView);
        selectionTick = findViewById(R.id.selection_tick);
        tickView = findViewById(R.id.tick_view);
        // The tick icon is always drawn white, on top of whatever stroke colour its card gets.
        selectionTick.setColorFilter(Color.WHITE);
    }

    /**
     * The background card appears without the tick, a state distinct from both selected and
     * unselected.
     */
    public void showBackgroundOnly() {
        selectionBackground.setVisibility(VISIBLE);
        tickView.setVisibility(GONE);
    }

    public void showSelected() {
        selectionBackground.setVisibility(VISIBLE);
        tickView.setVisibility(VISIBLE);
    }

    public void hideSelection() {
        selectionBackground.setVisibility(GONE);
        tickView.setVisibility(GONE);
    }

    public String getImage() {
        return image;
    }

    /**
     * Only delegates to LinearLayout, as onMeasure below does.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * image must be non-null. An empty string loads the first entry of
     * getFeatureProfileManagement().getAvatars() instead, while getImage still returns the empty
     * string.
     */
    public void setImage(String image) {
        this.image = image;
        // Calls isEmpty on the argument, so null is not accepted.
        if(!image.isEmpty()){
            Glide.with(getContext()).load(image).into(profileImage);
        } else {
            Glide.with(getContext()).load(ContentfulUtil.Companion.getFeatureProfileManagement().getAvatars().get(0)).into(profileImage);
        }
    }

    public void setStrokeColor(String strokeColor) {
        try {
            // Both cards take the same colour. Color.parseColor throws on a string it cannot
            // parse; that happens before either card changes, so a bad value leaves both colours
            // as they were.
            tickView.setCardBackgroundColor(Color.parseColor(strokeColor));
            selectionBackground.setCardBackgroundColor(Color.parseColor(strokeColor));
        } catch (Exception e) {
        }
    }
}
