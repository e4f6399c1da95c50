package com.pelderia.pay.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An ImageSpan centred on the text line. The extra space a line spacing multiplier above 1 adds
 * below each line is left out of the centring, so the image sits with the glyphs, not between
 * the lines.
 */
public class VerticalImageSpan extends ImageSpan {

    private final float lineSpacingMultiplier;

    public VerticalImageSpan(Drawable drawable, float lineSpacingMultiplier) {
        super(drawable);
        this.lineSpacingMultiplier = lineSpacingMultiplier <= 0 ? 1f : lineSpacingMultiplier;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Rect rect = getDrawable().getBounds();
        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            int fontHeight = pfm.descent - pfm.ascent;
            int imageHeight = rect.height();
            // Grow the line only when the image is taller than the text.
            if (imageHeight > fontHeight) {
                int centre = pfm.ascent + fontHeight / 2;
                fm.ascent = centre - imageHeight / 2;
                fm.descent = fm.ascent + imageHeight;
            } else {
                fm.ascent = pfm.ascent;
                fm.descent = pfm.descent;
            }
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        int lineHeight = bottom - top;
        // The part of the line the glyphs use, without the added spacing.
        int textHeight = (int) (lineHeight / lineSpacingMultiplier);
        int transY = top + (textHeight - drawable.getBounds().height()) / 2;
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
