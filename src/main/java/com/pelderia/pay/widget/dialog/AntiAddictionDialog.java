package com.pelderia.pay.widget.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.pelderia.pay.R;
import com.pelderia.pay.callback.PpaLogoutCallback;
import com.pelderia.pay.pa.dto.LogoutResult;

/**
 * Time is up for today under the anti-addiction rules. Neither back nor a touch outside closes
 * it; its single button closes it and reports a {@link LogoutResult} with
 * {@link LogoutResult#LOGOUT_CODE_OUT}, on which the SDK ends the game.
 */
public class AntiAddictionDialog extends BaseDialog {

    private final PpaLogoutCallback callback;

    public AntiAddictionDialog(Activity activity, PpaLogoutCallback callback) {
        super(activity, R.style.MyDialog2);
        this.callback = callback;
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_net_anti_addiction_dialog);
        Button btnExit = findViewById(R.id.btn_anti_exit);
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                LogoutResult result = new LogoutResult();
                result.setCode(LogoutResult.LOGOUT_CODE_OUT);
                callback.onLoginOut(result);
            }
        });
    }
}
