// Stand-in for Squint's DiagonalView (com.github.IntruderShanky:Squint), which the registry does not serve.
// An ImageView whose left or right edge is cut at an angle (degrees from the vertical; 0 leaves the image
// whole). TOP_TO_BOTTOM cuts the corner at the top of that side, BOTTOM_TO_TOP the one at the bottom.
package com.intrusoft.squint;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

public class DiagonalView extends ImageView {

    private final Path clip = new Path();
    private float angle;
    private Squint.DIRECTION direction = Squint.DIRECTION.TOP_TO_BOTTOM;
    private Squint.Gravity gravity = Squint.Gravity.LEFT;

    public DiagonalView(Context context) {
        super(context);
    }

    public DiagonalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DiagonalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAngle(float angle) {
        this.angle = angle;
        invalidate();
    }

    public void setDiagonalDirection(Squint.DIRECTION direction) {
        this.direction = direction;
        invalidate();
    }

    public void setDiagonalGravity(Squint.Gravity gravity) {
        this.gravity = gravity;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        float offset = (float) Math.min(width, Math.abs(height * Math.tan(Math.toRadians(angle))));
        if (offset <= 0f) {
            super.onDraw(canvas);
            return;
        }
        boolean top = direction == Squint.DIRECTION.TOP_TO_BOTTOM;
        clip.reset();
        if (gravity == Squint.Gravity.LEFT) {
            clip.moveTo(top ? offset : 0f, 0f);
            clip.lineTo(width, 0f);
            clip.lineTo(width, height);
            clip.lineTo(top ? 0f : offset, height);
        } else {
            clip.moveTo(0f, 0f);
            clip.lineTo(top ? width - offset : width, 0f);
            clip.lineTo(top ? width : width - offset, height);
            clip.lineTo(0f, height);
        }
        clip.close();
        int save = canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
