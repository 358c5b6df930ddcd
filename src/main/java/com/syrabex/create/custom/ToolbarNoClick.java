/*
 * Toolbar whose own touch handling reports every event as unhandled, so touches on its background
 * go back up to parent views; its children still receive events through normal dispatch.
 */
package com.syrabex.create.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

public class ToolbarNoClick extends Toolbar {
    public ToolbarNoClick(Context context) {
        super(context);
    }

    public ToolbarNoClick(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ToolbarNoClick(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

}
