/*
 * Builds a non-cancelable notice dialog from a PerfectWarmInfo. It fills a message, an optional
 * red line and a button caption, and shows the close button only when isClose_btn() is true. The
 * close button reports onLeftClick and the confirm button reports onRightClick to the callback set
 * through setCallBack. After that callback, the confirm button always dismisses the dialog.
 */
package com.pelderia.pay.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelderia.pay.R;
import com.pelderia.pay.core.DialogUtils;
import com.pelderia.pay.core.StringUtils;
import com.pelderia.pay.pa.bean.PerfectWarmInfo;

public class PerfectWarmDialog extends BaseDialog {

    /**
     * May be null. onCreate then stops after finding the views, so no text is set and no click
     * listeners are attached.
     */
    PerfectWarmInfo warmInfo;

    TextView tv_warm;
    TextView btn_comit;
    TextView tv_time;

    DialogUtils.ConfirmDialogCall confirmDialogCall;

    public PerfectWarmDialog(Context context, PerfectWarmInfo warmInfo) {
        super(context, R.style.MyDialog2);
        this.warmInfo = warmInfo;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // Consumes the back key's non-repeated events. Together with setCancelable(false),
                // this keeps the back key from closing the dialog.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {//是否触发按键为back键
                    return true;
                } else {
                    return false;
                }
            }
        });
        setCancelable(false);
        this.setContentView(R.layout.cc_net_perfect_warm_dialog);
        tv_warm = findViewById(R.id.tv_warm);
        tv_time = findViewById(R.id.tv_time);
        btn_comit = findViewById(R.id.btn_comit);
        if (warmInfo == null) {
            return;
        }
        Button btn_close = findViewById(R.id.btn_close);
        btn_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With a callback, closing is left to it (PerfectDialogManger dismisses in
                // onLeftClick). Without a callback, the dialog dismisses itself.
                if (confirmDialogCall != null) {
                    confirmDialogCall.onLeftClick();
                } else {
                    PerfectWarmDialog.this.dismiss();
                }
            }
        });
        if (!warmInfo.isClose_btn()) {
            btn_close.setVisibility(View.GONE);
        }

        // Messages over 50 characters switch to 26sp text (setTextSize(float) uses sp). Shorter
        // ones keep the layout's size.
        if (warmInfo.getMsg().length() > 50) {
            tv_warm.setTextSize(26);
        }

        tv_warm.setText(warmInfo.getMsg());

        // An empty red message hides tv_time entirely, so it takes no space. Otherwise tv_time is
        // shown with that text.
        if (StringUtils.isEmpty(warmInfo.getRed_msg())) {
            tv_time.setVisibility(View.GONE);
        } else {
            tv_time.setVisibility(View.VISIBLE);
            tv_time.setText(warmInfo.getRed_msg());
        }
        btn_comit.setText(warmInfo.getButton_text());
        btn_comit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmDialogCall != null) {
                    confirmDialogCall.onRightClick();
                }
                // Runs after the callback, so a callback that opens another dialog sees this one
                // close after it returns.
                PerfectWarmDialog.this.dismiss();
            }


        });
    }

    public void setCallBack(DialogUtils.ConfirmDialogCall confirmDialogCall) {
        this.confirmDialogCall = confirmDialogCall;
    }

    @Override
    public void show() {
        super.show();
    }
}
