/*
 * Shows two kinds of prompt dialog and decides what each one's right button does, based on an
 * event string read from the dialog's data bean. "crash" calls PPayCenter.exitGame(0).
 * "certification" (and "perfect" in the warm dialog) opens a PerfectAccountDialog built from the
 * bean's certification config. Other events forward to the caller's ConfirmDialogCall. Left clicks
 * always go straight to the caller's callback.
 */
package com.pelderia.pay.widget.dialog;

import android.content.Context;

import com.pelderia.pay.core.DialogUtils;
import com.pelderia.pay.pa.bean.PerfectWarmInfo;
import com.pelderia.pay.pa.bean.PrefectGuide;
import com.pelderia.pay.pa.business.PPayCenter;

public class PerfectDialogManger {

    /**
     * The callback is attached after show(), and the click listeners inside the dialog read it
     * when a click happens. That means both orders of show() and setCall() work.
     */
    public void showPerfectAccountDialog(Context mContext, PrefectGuide guide,
                                         DialogUtils.ConfirmDialogCall call) {
        PerfectAccountDialog dialog = DialogUtils.createPerfectAccountDialog(mContext, guide);
        dialog.show();
        dialog.setCall(new DialogUtils.ConfirmDialogCall() {
            @Override
            public void onLeftClick() {
                call.onLeftClick();
            }

            @Override
            public void onRightClick() {
                String btn_event = guide.getBtn_event();
                if (guide.getWelfare() != null) {
                    if ("crash".equals(btn_event)) {
                        PPayCenter.exitGame(0);
                    } else if ("close".equals(btn_event)) {
                        call.onRightClick();
                    } else {
                        dialog.dismiss();
                    }
                } else {
                    if ("crash".equals(btn_event)) {
                        PPayCenter.exitGame(0);
                    } else if ("certification".equals(btn_event)) {
                        // Recurses with the nested config, so the second dialog applies these same
                        // rules to its own button event. Its callbacks simply forward to the
                        // caller's callback.
                        showPerfectAccountDialog(mContext, guide.getCertification_config(), new DialogUtils.ConfirmDialogCall() {
                            @Override
                            public void onLeftClick() {
                                call.onLeftClick();
                            }

                            @Override
                            public void onRightClick() {
                                call.onRightClick();
                            }
                        });
                    } else {
                        call.onRightClick();
                    }
                    dialog.dismiss();
                }
            }
        });
    }

    public void showWarmDialog(Context context, PerfectWarmInfo dialogInfo, DialogUtils.ConfirmDialogCall call) {
        PerfectWarmDialog dialog = DialogUtils.createPerfectWarmDialog(context, dialogInfo);
        dialog.show();
        // The dialog's close button calls onLeftClick without dismissing when a callback is set.
        // This handler therefore dismisses the dialog itself after notifying the caller.
        dialog.setCallBack(new DialogUtils.ConfirmDialogCall() {
            @Override
            public void onLeftClick() {
                call.onLeftClick();
                dialog.dismiss();
            }

            @Override
            public void onRightClick() {

                // PerfectWarmDialog dismisses itself after every onRightClick. So in the "perfect"
                // case the warm dialog still closes, just after the account dialog has been shown.
                if ("crash".equals(dialogInfo.getButton_event())) {
                    PPayCenter.exitGame(0);
                } else if ("certification".equals(dialogInfo.getButton_event())) {
                    dialog.dismiss();
                    showPerfectAccountDialog(context, dialogInfo.getCertification_config(), call);
                } else if ("perfect".equals(dialogInfo.getButton_event())) {
                    showPerfectAccountDialog(context, dialogInfo.getCertification_config(), call);
                } else {
                    call.onRightClick();
                    dialog.dismiss();
                }
            }
        });
    }
}
