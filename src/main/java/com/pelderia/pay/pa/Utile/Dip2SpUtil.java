package com.pelderia.pay.pa.Utile;

import android.content.Context;

/**
 * Unit conversion.
 */
public class Dip2SpUtil {

    private Dip2SpUtil() {
    }

    /**
     * dp to whole pixels, rounded: 36dp at density 2.0 gives 72.
     */
    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
