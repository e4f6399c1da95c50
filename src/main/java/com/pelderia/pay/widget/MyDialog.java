package com.pelderia.pay.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * A plain dialog in the given theme (normally R.style.MyDialog: no title, transparent window).
 * The caller sets the content view.
 */
public class MyDialog extends Dialog {

    public MyDialog(Context context, int theme) {
        super(context, theme);
        setCanceledOnTouchOutside(true);
    }
}
