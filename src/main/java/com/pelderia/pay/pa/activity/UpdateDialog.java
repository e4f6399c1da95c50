/*
 * Fills the update dialog from AppUpdateData, keeping the layout's own text wherever a field is
 * empty, and wires two buttons: one starts a download and leaves the dialog up, the other
 * dismisses it and hands control back through the callback. The flag loginStarted lets the
 * callback fire at most once for this dialog.
 */
package com.pelderia.pay.pa.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelderia.pay.R;
import com.pelderia.pay.core.StringUtils;
import com.pelderia.pay.core.ToastUtils;
import com.pelderia.pay.pa.Utile.ApkUtil;
import com.pelderia.pay.pa.dto.AppUpdateData;
import com.pelderia.pay.pa.interfaces.AppUpdateCallBack;

/**
 * Offers the update the check-update answer describes: its title, text, prompt and button. The
 * button downloads the package through ApkUtil and leaves the dialog up; closing it goes on to
 * the login through {@link AppUpdateCallBack#startLogin()}, once. Back does not close it.
 */
public class UpdateDialog extends Dialog {

    private final Context context;
    private final AppUpdateData data;
    private final AppUpdateCallBack callBack;
    /**
     * Set by startLogin, so repeated taps on close before the dismiss takes effect still call
     * callBack.startLogin only once.
     */
    private boolean loginStarted = false;

    public UpdateDialog(Context context, AppUpdateData data, AppUpdateCallBack callBack) {
        super(context, R.style.MyDialog2);
        this.context = context;
        this.data = data;
        this.callBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_net_update_dialog);
        // With cancel off, the close button is the only way out of the dialog, so every exit goes
        // through startLogin.
        setCancelable(false);
        TextView tvTitle = findViewById(R.id.tv_update_title);
        TextView tvContent = findViewById(R.id.tv_update_content);
        TextView tvPrompt = findViewById(R.id.tv_update_prompt);
        Button btnUpdate = findViewById(R.id.btn_update);
        Button btnClose = findViewById(R.id.btn_update_close);

        if (StringUtils.isNotEmpty(data.getUpgrade_title())) {
            tvTitle.setText(data.getUpgrade_title());
        }
        if (StringUtils.isNotEmpty(data.getUpgrade_content())) {
            tvContent.setText(data.getUpgrade_content());
        }
        // Unlike the title and content, an empty prompt hides its view rather than leaving the
        // layout's default text.
        if (StringUtils.isNotEmpty(data.getUpgrade_prompt())) {
            tvPrompt.setText(data.getUpgrade_prompt());
        } else {
            tvPrompt.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(data.getUpgrade_but())) {
            btnUpdate.setText(data.getUpgrade_but());
        }
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = data.getUpgrade_url();
                // An empty address only shows a toast; the dialog stays open and nothing is
                // downloaded.
                if (StringUtils.isEmpty(url)) {
                    ToastUtils.getInstance(context).showToastSystem("下载地址无效");
                    return;
                }
                String name = StringUtils.getFileName(url);
                // When no file name can be taken from the address, the download is saved as
                // "update.apk".
                if (StringUtils.isEmpty(name)) {
                    name = "update.apk";
                }
                // The dialog is not dismissed here, so after starting the download the user can
                // still close it to go on to the login.
                ApkUtil.downFileFromWeb(context, url, name);
                ToastUtils.getInstance(context).showToastSystem("开始下载更新");
            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                startLogin();
            }
        });
    }

    private void startLogin() {
        if (loginStarted) {
            return;
        }
        loginStarted = true;
        callBack.startLogin();
    }
}
