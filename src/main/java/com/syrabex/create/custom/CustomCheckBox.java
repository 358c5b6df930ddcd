/*
 * A checkbox built from an inflated layout: a clickable box view whose selected flag holds the
 * checked state, and a tick image shown only while checked. Clicking the box flips the state,
 * swaps its background between a solid rounded drawable in checkedColor and a fixed drawable
 * resource, and reports the new state to the public listener. setChecked applies the same visuals
 * without calling the listener.
 */
package com.syrabex.create.custom;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanenia.dcn.R;

public class CustomCheckBox extends FrameLayout implements View.OnClickListener {

    public OnCheckChangeListener checkChangeListener;
    private View checkBoxView;
    private ImageView tickView;
    private int checkedColor;
    private int uncheckedColor;
    private float cornerFactor;
    private Boolean tickVisible;
    private GradientDrawable gradientDrawable;
    private StateListDrawable stateDrawable;

    public CustomCheckBox(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CustomCheckBox(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating with this view as root attaches the layout as children of the frame, and the
        // returned view is the frame itself.
        View mainView = LayoutInflater.from(getContext()).inflate(R.layout.view_custom_checkbox, this);
        if (mainView != null) {
            setViews(mainView);
            applyDefaults();
            bindClickListener();
        }
    }

    private void applyDefaults() {
        if (checkBoxView != null) {
            checkBoxView.setClickable(true);
            checkBoxView.setFocusable(true);
            checkBoxView.setSelected(false);
        }
        // Defaults are red when checked, white unchecked and a corner factor of 0.25.
        checkedColor = getResources().getColor(R.color.red);
        uncheckedColor = getResources().getColor(R.color.white);
        this.setColors(checkedColor, uncheckedColor, 0.25f);
        this.setTickVisibility(false);
    }

    private GradientDrawable createPillDrawable(int colour, Float cornerFactor) {
        // Three equal stops give a solid fill; the drawable is also kept in the gradientDrawable
        // field.
        gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{colour, colour, colour});
        // The radius is 50 pixels times the factor, so the default 0.25 gives 12.5 pixels.
        gradientDrawable.setCornerRadius(50 * cornerFactor);
        return gradientDrawable;
    }

    private void bindClickListener() {
        if (checkBoxView != null) {
            checkBoxView.setOnClickListener(this);
        }
    }

    private void setViews(View mainView) {
        checkBoxView = mainView.findViewById(R.id.checkboxNew);
        tickView = mainView.findViewById(R.id.tick);
    }

    public void performToggle() {
        if (checkBoxView != null) {
            // Going through performClick means the listener hears the change, unlike setChecked.
            checkBoxView.performClick();
        }
    }

    public Boolean isChecked() {
        // Without the box view the checkbox reads as unchecked.
        return checkBoxView != null ? checkBoxView.isSelected() : false;
    }

    /**
     * Only stores the values; the checked drawable is rebuilt from them the next time the box
     * becomes checked.
     */
    public void setColors(int checkedColor, int uncheckedColor, float cornerFactor) {
        this.checkedColor = checkedColor;
        this.uncheckedColor = uncheckedColor;
        this.cornerFactor = cornerFactor;

    }

    public Boolean getTickVisibility() {
        // A flag that was never set reads as false.
        return tickVisible != null ? tickVisible : false;
    }

    public void setTickVisibility(Boolean visible) {
        this.tickVisible = visible;
    }


    @Override
    public void onClick(View v) {
        // Only clicks on the box view are handled; any other id is ignored.
        switch (v.getId()) {
            case R.id.checkboxNew:
                // The old state decides the new one: selected goes to unchecked, anything else to
                // checked, and the listener is called before the tick visibility changes.
                if (checkBoxView.isSelected()) {
                    checkBoxView.setSelected(false);
                    checkBoxView.setBackgroundResource(R.drawable.play_trailer_rounded_corners);
                    if (checkChangeListener != null) {
                        checkChangeListener.onCheckChanged(false);
                    }
                    this.tickView.setVisibility(GONE);
                } else {
                    checkBoxView.setSelected(true);
                    checkBoxView.setBackground(createPillDrawable(checkedColor, cornerFactor));
                    if (checkChangeListener != null) {
                        checkChangeListener.onCheckChanged(true);
                    }
                    this.tickView.setVisibility(VISIBLE);
                }
                break;
        }
    }

    public void setChecked(boolean checked) {
        // Both views must have been found, otherwise nothing changes.
        if (checkBoxView != null && tickView != null) {
            if (checked) {
                checkBoxView.setSelected(true);
                checkBoxView.setBackground(createPillDrawable(checkedColor, cornerFactor));
                tickView.setVisibility(VISIBLE);
            } else {
                checkBoxView.setSelected(false);
                checkBoxView.setBackgroundResource(R.drawable.play_trailer_rounded_corners);
                tickView.setVisibility(GONE);
            }
        }

    }


    public interface OnCheckChangeListener {
        void onCheckChanged(Boolean isChecked);
    }
}
