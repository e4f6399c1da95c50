package com.pelderia.pay.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelderia.pay.R;
import com.pelderia.pay.callback.MyWebSocket;
import com.pelderia.pay.callback.PpaLogoutCallback;
import com.pelderia.pay.pa.activity.PALoginActivity;
import com.pelderia.pay.pa.activity.UpdateDialog;
import com.pelderia.pay.pa.authentication.AuthenticationInfo;
import com.pelderia.pay.pa.bean.AgeBean;
import com.pelderia.pay.pa.bean.AuthenticationListener;
import com.pelderia.pay.pa.bean.GameProcessManager;
import com.pelderia.pay.pa.bean.LoginWelfareInfo;
import com.pelderia.pay.pa.bean.PerfectWarmInfo;
import com.pelderia.pay.pa.bean.PrefectGuide;
import com.pelderia.pay.pa.business.PPayCenter;
import com.pelderia.pay.pa.dto.AccountUtil;
import com.pelderia.pay.pa.dto.AppUpdateData;
import com.pelderia.pay.pa.dto.AuditStateBean;
import com.pelderia.pay.pa.dto.CouponsData;
import com.pelderia.pay.pa.dto.LogoutResult;
import com.pelderia.pay.pa.dto.NewBaseBean;
import com.pelderia.pay.pa.dto.NewRequestBody;
import com.pelderia.pay.pa.http.HttpCallback;
import com.pelderia.pay.pa.http.RPCClient;
import com.pelderia.pay.pa.interfaces.AppUpdateCallBack;
import com.pelderia.pay.pa.interfaces.CardIDNumber;
import com.pelderia.pay.pa.service.FloatWindowService;
import com.pelderia.pay.widget.dialog.BaseDialog;
import com.pelderia.pay.widget.dialog.PerfectAccountDialog;
import com.pelderia.pay.widget.dialog.PerfectWarmDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Builds the SDK's dialogs: loading, logout, token expired, update, real-name form and its reward
 * popup, the perfect-account and warm dialogs, and the coupon picker of the pay screen. Every
 * method returns the dialog unshown, except where the caller gets nothing else to show.
 */
public class DialogUtils {

    /**
     * Two-button answer of a prompt. Left is the close or confirm side, right the action side; each
     * dialog says which of its buttons maps to which.
     */
    public interface ConfirmDialogCall {
        void onLeftClick();

        void onRightClick();
    }

    /**
     * Text of a two-button prompt. A null button text hides that button.
     */
    public static class ConfirmDialgContent {
        public String content;
        public String leftButtonTxt;
        public String rightButtonTxt;
    }

    /**
     * A small "please wait" dialog that back does not close: the caller dismisses it.
     */
    public static Dialog createLoadingDialog(Context context, String message) {
        Dialog dialog = new Dialog(context, R.style.loginLodingDialog);
        dialog.setContentView(R.layout.cc_net_loading_dialog);
        TextView tvMessage = (TextView) dialog.findViewById(R.id.tv_loading_message);
        if (StringUtils.isNotEmpty(message)) {
            tvMessage.setText(message);
        }
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * Asks whether to log out. Confirming clears the stored account, stops the float ball, the
     * socket and the game-process poll, and reports {@link LogoutResult#LOGOUT_CODE_OUT} with the
     * uid that was logged in; cancelling (button or back) reports
     * {@link LogoutResult#LOGOUT_CODE_CANCLE}. finalType has no meaning in the tree and is only
     * logged.
     */
    public static Dialog doLogout(final Activity activity, final PpaLogoutCallback callback, int finalType) {
        Logger.d("doLogout finalType=" + finalType);
        ConfirmDialgContent content = new ConfirmDialgContent();
        content.content = "确定要注销当前账号吗？";
        content.leftButtonTxt = "取消";
        content.rightButtonTxt = "确定";
        return createConfirmDialog(activity, "注销账号", content, true, new ConfirmDialogCall() {
            @Override
            public void onLeftClick() {
                LogoutResult result = new LogoutResult();
                result.setCode(LogoutResult.LOGOUT_CODE_CANCLE);
                result.setMessage("取消注销");
                if (callback != null) {
                    callback.onLoginOut(result);
                }
            }

            @Override
            public void onRightClick() {
                String uid = AccountUtil.getInstance(activity).getUid();
                logoutAccount(activity);
                LogoutResult result = new LogoutResult();
                result.setCode(LogoutResult.LOGOUT_CODE_OUT);
                result.setMessage("注销成功");
                result.setOpenUid(uid);
                if (callback != null) {
                    callback.onLoginOut(result);
                }
            }
        });
    }

    /**
     * Ends the local login: the stored account, the float ball, the socket and the poll.
     */
    private static void logoutAccount(Context context) {
        AccountUtil.getInstance(context).accountLoginOut(context);
        PPayCenter.loginSuccess = false;
        GameProcessManager.getInstance().pause(true);
        MyWebSocket.close();
        context.stopService(new Intent(context, FloatWindowService.class));
    }

    /**
     * Tells the player the login has expired. Its only button drops the stored account and opens
     * the login screen; back does nothing.
     */
    public static Dialog createTokenFailedDialog(final Activity activity) {
        ConfirmDialgContent content = new ConfirmDialgContent();
        content.content = "登录已失效，请重新登录";
        content.rightButtonTxt = "重新登录";
        return createConfirmDialog(activity, "提示", content, false, new ConfirmDialogCall() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
                logoutAccount(activity);
                activity.startActivity(new Intent(activity, PALoginActivity.class));
            }
        });
    }

    public static UpdateDialog createUpdateDialog(Context context, AppUpdateData data, AppUpdateCallBack callBack) {
        return new UpdateDialog(context, data, callBack);
    }

    /**
     * The reward popup after a real-name check or a bind: the welfare's tag as title, its copy as
     * text. Left is "close" (also back), right is "ok"; both close the popup first.
     */
    public static Dialog createWelfareDialog(Context context, String iconTagCopy, String popoWindowCopy,
                                             ConfirmDialogCall call) {
        ConfirmDialgContent content = new ConfirmDialgContent();
        content.content = popoWindowCopy;
        content.leftButtonTxt = "关闭";
        content.rightButtonTxt = "确定";
        return createConfirmDialog(context, iconTagCopy, content, true, call);
    }

    /**
     * The real-name form (name and id card). Submitting first checks the age: under 18 shows the
     * age dialog, whose confirm submits; 18 or over submits at once. A good submit closes the form
     * and reports onResult(authState, idCard, name), with the states of
     * {@link AuditStateBean#getAuthState()}. The cancel button and back, offered unless
     * the config's realname_authentication says it cannot be closed, report onCancel.
     */
    public static Dialog createAuthenticationDialog(final Activity activity, LoginWelfareInfo info,
                                                    final AuthenticationListener listener) {
        final BaseDialog dialog = new BaseDialog(activity, R.style.MyDialog2);
        dialog.setContentView(R.layout.cc_net_authentication_dialog);
        final EditText etName = (EditText) dialog.findViewById(R.id.et_real_name);
        final EditText etIdCard = (EditText) dialog.findViewById(R.id.et_id_card);
        Button btnCancel = (Button) dialog.findViewById(R.id.btn_auth_cancel);
        Button btnSubmit = (Button) dialog.findViewById(R.id.btn_auth_submit);

        AuthenticationInfo authInfo = info == null ? null : info.getRealname_authentication();
        boolean closable = authInfo == null || authInfo.isClose();
        dialog.setCancelable(closable);
        dialog.setCanceledOnTouchOutside(false);
        btnCancel.setVisibility(closable ? View.VISIBLE : View.GONE);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = etName.getText().toString().trim();
                String idCard = etIdCard.getText().toString().trim();
                if (StringUtils.isEmpty(name) || StringUtils.isEmpty(idCard)) {
                    ToastUtils.getInstance(activity).showToastSystem("请填写正确的身份信息");
                    return;
                }
                NewRequestBody body = new NewRequestBody();
                body.setName(name);
                body.setIdCard(idCard);
                checkRealNameAge(activity, dialog, body, listener);
            }
        });
        return dialog;
    }

    /**
     * First step of the form: the age check.
     */
    private static void checkRealNameAge(final Activity activity, final Dialog form, final NewRequestBody body,
                                         final AuthenticationListener listener) {
        RPCClient.confirmRealNameAuth(body, new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                if (data == null) {
                    ToastUtils.getInstance(activity).showToastSystem("发送失败");
                    return;
                }
                NewBaseBean obj = (NewBaseBean) data;
                if (obj.isSuccess() && obj.getData() != null) {
                    int age = ((AgeBean) obj.getData()).getAge();
                    if (age < 18) {
                        PerfectAccountDialog.showUnderAgeDialog(activity, age, new ConfirmDialogCall() {
                            @Override
                            public void onLeftClick() {
                                submitRealName(activity, form, body, listener);
                            }

                            @Override
                            public void onRightClick() {
                                // "重新填写": the form stays open for editing.
                            }
                        });
                    } else {
                        submitRealName(activity, form, body, listener);
                    }
                } else {
                    ToastUtils.getInstance(activity).showToastSystem(obj.getErrorMsg());
                }
            }

            @Override
            public void onFailed(Exception e) {
                ToastUtils.getInstance(activity).showToastSystem("发送失败");
            }
        });
    }

    /**
     * Second step of the form: the submit.
     */
    private static void submitRealName(final Activity activity, final Dialog form, final NewRequestBody body,
                                       final AuthenticationListener listener) {
        RPCClient.submitRealNameAuth(body, new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                if (data == null) {
                    ToastUtils.getInstance(activity).showToastSystem("提交失败");
                    return;
                }
                NewBaseBean<AuditStateBean> obj = (NewBaseBean<AuditStateBean>) data;
                if (obj.isSuccess() && obj.getData() != null && obj.getData().isSuccess()) {
                    AuditStateBean bean = obj.getData();
                    form.dismiss();
                    if (listener != null) {
                        listener.onResult(bean.getAuthState(), bean.getIdCard(), bean.getName());
                    }
                } else {
                    ToastUtils.getInstance(activity).showToastSystem(obj.getErrorMsg());
                }
            }

            @Override
            public void onFailed(Exception e) {
                ToastUtils.getInstance(activity).showToastSystem("提交失败");
            }
        });
    }

    public static PerfectAccountDialog createPerfectAccountDialog(Context context, PrefectGuide guide) {
        return new PerfectAccountDialog(context, guide);
    }

    public static PerfectWarmDialog createPerfectWarmDialog(Context context, PerfectWarmInfo info) {
        return new PerfectWarmDialog(context, info);
    }

    /**
     * The pay screen's coupon picker: several coupons may be ticked. Once the ticked coupons cover
     * payMoney (cents) no further one can be added. "确定" with at least one coupon hands the
     * choice, keyed by coupon id, to cardIDNumber and closes; with none it just closes.
     */
    public static Dialog createCouponDialog(final Context context, final List<CouponsData> coupons,
                                            final CardIDNumber cardIDNumber, final int payMoney, boolean isMixPay) {
        final BaseDialog dialog = new BaseDialog(context, R.style.MyDialog2);
        dialog.setContentView(R.layout.cc_net_coupon_dialog);
        final TextView tvTips = (TextView) dialog.findViewById(R.id.tv_coupon_tips);
        final ListView lvCoupon = (ListView) dialog.findViewById(R.id.lv_coupon);
        Button btnCancel = (Button) dialog.findViewById(R.id.btn_coupon_cancel);
        Button btnOk = (Button) dialog.findViewById(R.id.btn_coupon_ok);

        final List<CouponsData> items = coupons == null ? new ArrayList<CouponsData>() : coupons;
        List<String> labels = new ArrayList<>();
        for (CouponsData coupon : items) {
            labels.add(String.format(Locale.CHINA, "%.2f元代金券", coupon.getMoney() / 100.0));
        }
        lvCoupon.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        lvCoupon.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_multiple_choice, labels));
        final String mixText = isMixPay ? "不足部分可用余额支付" : "代金券不可与余额同时使用";
        tvTips.setText(couponTips(0, payMoney, mixText));
        lvCoupon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (lvCoupon.isItemChecked(position)) {
                    int others = chosenMoney(lvCoupon, items) - items.get(position).getMoney();
                    if (others >= payMoney) {
                        lvCoupon.setItemChecked(position, false);
                        ToastUtils.getInstance(context).showToastSystem("所选代金券已足够支付");
                    }
                }
                tvTips.setText(couponTips(chosenMoney(lvCoupon, items), payMoney, mixText));
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, CouponsData> chosen = new LinkedHashMap<>();
                for (int i = 0; i < items.size(); i++) {
                    if (lvCoupon.isItemChecked(i)) {
                        chosen.put(String.valueOf(items.get(i).getId()), items.get(i));
                    }
                }
                dialog.dismiss();
                if (!chosen.isEmpty() && cardIDNumber != null) {
                    cardIDNumber.getCardIdNUmbers(chosen);
                }
            }
        });
        return dialog;
    }

    private static int chosenMoney(ListView listView, List<CouponsData> items) {
        int sum = 0;
        for (int i = 0; i < items.size(); i++) {
            if (listView.isItemChecked(i)) {
                sum += items.get(i).getMoney();
            }
        }
        return sum;
    }

    private static String couponTips(int chosen, int payMoney, String mixText) {
        return String.format(Locale.CHINA, "已选%.2f元 / 应付%.2f元，%s", chosen / 100.0, payMoney / 100.0, mixText);
    }

    /**
     * A title, a text and up to two buttons (a null text hides a button). Each button closes the
     * dialog and then calls its side of call. When cancelable, back counts as the left button.
     */
    private static Dialog createConfirmDialog(Context context, String title, ConfirmDialgContent content,
                                              boolean cancelable, final ConfirmDialogCall call) {
        final BaseDialog dialog = new BaseDialog(context, R.style.MyDialog2);
        dialog.setContentView(R.layout.cc_net_confirm_dialog);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_confirm_title);
        TextView tvContent = (TextView) dialog.findViewById(R.id.tv_confirm_content);
        Button btnLeft = (Button) dialog.findViewById(R.id.btn_confirm_left);
        Button btnRight = (Button) dialog.findViewById(R.id.btn_confirm_right);
        tvTitle.setText(title);
        tvContent.setText(content.content);
        bindConfirmButton(dialog, btnLeft, content.leftButtonTxt, call, true);
        bindConfirmButton(dialog, btnRight, content.rightButtonTxt, call, false);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        if (cancelable) {
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface d) {
                    call.onLeftClick();
                }
            });
        }
        return dialog;
    }

    private static void bindConfirmButton(final Dialog dialog, Button button, String text,
                                          final ConfirmDialogCall call, final boolean left) {
        if (text == null) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (left) {
                    call.onLeftClick();
                } else {
                    call.onRightClick();
                }
            }
        });
    }
}
