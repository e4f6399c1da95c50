package com.pelderia.pay.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Base of the forum popups: focusable, closed by a tap outside or the back key. Subclasses set
 * their content view.
 */
public class ForumPopupWindow extends PopupWindow {

    protected Context mContext;

    public ForumPopupWindow(Context context) {
        super(context);
        initWithContext(context);
    }

    public ForumPopupWindow(Context context, View contentView, int width, int height) {
        super(contentView, width, height);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        mContext = context;
        setFocusable(true);
        setOutsideTouchable(true);
        // A background is needed for outside taps and the back key to close the popup.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }
}
