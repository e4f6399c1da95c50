package com.pelderia.pay.widget.dialog;

import android.app.Dialog;
import android.content.Context;

import com.pelderia.pay.pa.bean.GameProcessManager;

/**
 * Base of the SDK's prompt dialogs. While one of them is up, the game-process poll sends no
 * request: show() adds one to GameProcessManager's dialog count and dismiss() takes it off again.
 * Each dialog counts once, however often show() or dismiss() is called.
 */
public class BaseDialog extends Dialog {

    /**
     * True between a counted show() and the dismiss() that takes the count back.
     */
    private boolean counted = false;

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void show() {
        super.show();
        if (!counted && isShowing()) {
            counted = true;
            GameProcessManager.getInstance().setDialogCount(1);
        }
    }

    @Override
    public void dismiss() {
        if (counted) {
            counted = false;
            GameProcessManager.getInstance().setDialogCount(-1);
        }
        super.dismiss();
    }
}
