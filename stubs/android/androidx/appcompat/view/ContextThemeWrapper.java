/*
 * Stand-in for androidx.appcompat's ContextThemeWrapper (appcompat is not among the served libraries). Glide names
 * it in its placeholder path (DrawableDecoderCompat, which falls back to the framework when appcompat is missing);
 * without the class a strict JVM verifier refuses that Glide class, so every placeholder load throws.
 */
package androidx.appcompat.view;

import android.content.Context;
import android.content.res.Resources;

public class ContextThemeWrapper extends android.view.ContextThemeWrapper {

    public ContextThemeWrapper(Context base, Resources.Theme theme) {
        super(base, theme);
    }
}
