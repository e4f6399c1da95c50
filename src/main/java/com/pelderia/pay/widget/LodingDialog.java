package com.pelderia.pay.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.pelderia.pay.R;

/**
 * A small spinner dialog ("加载中...") shown while a request runs; normally in the
 * R.style.MyprogressDialog theme.
 */
public class LodingDialog extends Dialog {

    public LodingDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.cc_net_f_loding_dialog);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Shows the dialog unless it is already showing.
     */
    public void showdialog() {
        TextView message = (TextView) findViewById(R.id.lodingDialogMessage);
        if (message != null) {
            message.setText(R.string.cc_net_f_loading);
        }
        if (!isShowing()) {
            show();
        }
    }
}
