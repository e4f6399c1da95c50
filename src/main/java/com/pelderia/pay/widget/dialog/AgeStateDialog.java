/*
 * Builds a BaseDialog from values given to the constructor and fills its layout in onCreate: the
 * two text views get the title and subtitle, and an empty container gets one TextView per entry of
 * lines, in list order. Both buttons first call dismiss, which through BaseDialog takes back the
 * dialog's count, and only then report to the ConfirmDialogCall.
 */
package com.pelderia.pay.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelderia.pay.R;
import com.pelderia.pay.core.DialogUtils;

import java.util.List;

/**
 * Tells an under-age player the limits that apply: a title (the age), a subtitle and one line per
 * limit. "确定" (left) accepts and reports onLeftClick, "重新填写" (right) reports onRightClick;
 * both close the dialog first. Back does not close it.
 */
public class AgeStateDialog extends BaseDialog {

    private final String title;
    private final String subTitle;
    /**
     * Read only in onCreate; it must not be null, as the for-each loop would throw, while an empty
     * list just adds no rows.
     */
    private final List<String> lines;
    /**
     * Both buttons call it without a null check, so it must be set.
     */
    private final DialogUtils.ConfirmDialogCall call;

    public AgeStateDialog(Context context, String title, String subTitle, List<String> lines,
                          DialogUtils.ConfirmDialogCall call) {
        super(context, R.style.MyDialog2);
        this.title = title;
        this.subTitle = subTitle;
        this.lines = lines;
        this.call = call;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_net_age_state_dialog);
        setCancelable(false);
        ((TextView) findViewById(R.id.tv_age_title)).setText(title);
        ((TextView) findViewById(R.id.tv_age_sub_title)).setText(subTitle);
        LinearLayout llLines = findViewById(R.id.ll_age_lines);
        for (String line : lines) {
            TextView tv = new TextView(getContext());
            tv.setText(line);
            tv.setTextSize(14);
            tv.setTextColor(0xFF333333);
            // setTextSize(14) is in sp, but setPadding takes raw pixels, so the 4 px gap above and
            // below each row does not scale with screen density.
            tv.setPadding(0, 4, 0, 4);
            llLines.addView(tv);
        }
        Button btnLeft = findViewById(R.id.btn_age_left);
        Button btnRight = findViewById(R.id.btn_age_right);
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                call.onLeftClick();
            }
        });
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                call.onRightClick();
            }
        });
    }
}
