package com.pelderia.pay.widget.video;

import android.content.Context;

/**
 * The play controls of the in-list video player.
 */
public class MediaController extends android.widget.MediaController {

    private boolean ignoreTimeout = false;

    public MediaController(Context context) {
        super(context);
    }

    /**
     * From now on the controls ignore the auto-hide timeout they are shown with: once shown they
     * stay until hide(), so the owner alone decides when they go.
     */
    public void ignoreFrom() {
        ignoreTimeout = true;
    }

    @Override
    public void show(int timeout) {
        super.show(ignoreTimeout ? 0 : timeout);
    }
}
