/*
 * Clips the picture to a rounded rectangle the size of the view, rebuilding the path on every draw
 * from the current width, height and radius.
 */
package com.pelderia.pay.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.pelderia.pay.core.ForumUtil;

/**
 * An ImageView whose picture is clipped to rounded corners of ForumUtil.FORUM_ICON_ROUND dp.
 */
public class RoundedImageView extends ImageView {

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is in dp, so it is scaled by the screen density to pixels; at density 2 each
        // dp becomes 2 pixels.
        float radius = ForumUtil.FORUM_ICON_ROUND * getResources().getDisplayMetrics().density;
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // Restoring to the saved count removes the clip again, so it does not carry over to what
        // is drawn after onDraw.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
