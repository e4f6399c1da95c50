package com.pelderia.pay.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Backgrounds for the small tag chips of games and posts.
 */
public class TipViewUtil {

    /**
     * A chip colour used when the given colour cannot be parsed.
     */
    private static final int DEFAULT_COLOR = 0xff999999;

    /**
     * A rounded rectangle (2 dp corners) filled with color. The leading '#' may be left out, so
     * "ff6600" and "#ff6600" give the same drawable; an empty or bad value gives grey.
     */
    public static Drawable getDrawableUseColor(Context context, String color) {
        int fill = DEFAULT_COLOR;
        if (color != null) {
            String c = color.trim();
            if (c.length() > 0 && !c.startsWith("#")) {
                c = "#" + c;
            }
            try {
                fill = Color.parseColor(c);
            } catch (Exception e) {
                fill = DEFAULT_COLOR;
            }
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(fill);
        float density = context == null ? 1f : context.getResources().getDisplayMetrics().density;
        drawable.setCornerRadius(2 * density);
        return drawable;
    }
}
