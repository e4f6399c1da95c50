/*
 * Collects either a name and ID card number or a phone number and SMS code, depending on the
 * guide's show_type, and runs the matching network flow when the submit button is pressed. In
 * certification mode, confirmRealNameAuth checks the age first and submitRealNameAuth stores the
 * result. In bind mode, startGetPhonePass sends the code and startFinishBind binds the phone and
 * rewrites the saved account history. Both success paths dismiss the dialog and hand off to
 * onSuccessGiveGift, which reports back through the shared `call`, so setCall must run before the
 * user can submit. canSend and countDownTime are shared between the click handler and the timers
 * that relabel the send-code view.
 */
package com.pelderia.pay.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelderia.pay.R;
import com.pelderia.pay.adapter.GiftItemAdapter;
import com.pelderia.pay.core.DialogUtils;
import com.pelderia.pay.core.ImageLoader;
import com.pelderia.pay.core.MetaUtils;
import com.pelderia.pay.core.PrefUtil;
import com.pelderia.pay.core.StringUtils;
import com.pelderia.pay.core.ToastUtils;
import com.pelderia.pay.pa.bean.AgeBean;
import com.pelderia.pay.pa.bean.PrefectGuide;
import com.pelderia.pay.pa.bean.WelfareInfo;
import com.pelderia.pay.pa.business.PPayCenter;
import com.pelderia.pay.pa.dto.AccountBean;
import com.pelderia.pay.pa.dto.AccountCommonResponse;
import com.pelderia.pay.pa.dto.AccountUtil;
import com.pelderia.pay.pa.dto.AuditStateBean;
import com.pelderia.pay.pa.dto.AutienticationResponse;
import com.pelderia.pay.pa.dto.BindMobileRequest;
import com.pelderia.pay.pa.dto.CommonResponse;
import com.pelderia.pay.pa.dto.CommonResponseIn;
import com.pelderia.pay.pa.dto.LoginRuleBean;
import com.pelderia.pay.pa.dto.NewBaseBean;
import com.pelderia.pay.pa.dto.NewRequestBody;
import com.pelderia.pay.pa.dto.RealnameAuthRequest;
import com.pelderia.pay.pa.dto.UserInfo;
import com.pelderia.pay.pa.dto.VerifyCodeRequest;
import com.pelderia.pay.pa.dto.VerifyCodeResponse;
import com.pelderia.pay.pa.http.HttpCallback;
import com.pelderia.pay.pa.http.RPCClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class PerfectAccountDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Outer callback. The close icon and commitRealName's failure branch invoke its left action,
     * and onSuccessGiveGift invokes it directly or through the welfare dialog. Only the close icon
     * checks it for null.
     */
    DialogUtils.ConfirmDialogCall call;
    TextView tv_send_code;
    Button btn_comit;
    /**
     * Single-thread scheduler used only by countDown. countDown shuts it down at the end of a run,
     * after which it accepts no new tasks for this dialog instance.
     */
    private ScheduledExecutorService scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
    /**
     * Gate for the send-code view. Both MyCountDown and updateButtonType write it, and onClick
     * returns early while it is false.
     */
    boolean canSend = true;
    /**
     * Seconds left in the countDown run. It is decremented on the executor thread and read inside
     * updateButtonType's posted runnable.
     */
    int countDownTime = 0;
    private EditText et_phone;
    private EditText et_code;
    /**
     * Server-supplied guide. It drives the texts, the close-icon visibility, the mode (show_type),
     * the token and the welfare section.
     */
    private PrefectGuide info;
    private TextView lv_content;
    private TextView lv_title;
    private TextView tv_num, tv_name;
    WelfareInfo welfareInfo;
    /**
     * Container that receives the inflated gift or coupon view. It is hidden when neither welfare
     * type applies.
     */
    private LinearLayout giftView;

    /**
     * Dereferences prefectGuide immediately, so it must not be null. welfareInfo is captured here
     * and onCreate relies on it.
     */
    public PerfectAccountDialog(Context context, PrefectGuide prefectGuide) {
        super(context, R.style.MyDialog2);
        this.info = prefectGuide;
        welfareInfo = info.getWelfare();
        // Returning true for the back key when the repeat count is 0 consumes both its down and up
        // events. A single back press therefore never reaches the dialog's own handling.
        this.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
            }
        });
        // Together with the key listener, this means only the close icon or a successful
        // submission dismisses the dialog.
        this.setCancelable(false);

    }


    /**
     * First real-name request. Its result decides whether the restriction dialog is shown before
     * commitRealName repeats the same request with the final flag set to true.
     */
    private void checkRealName(final String uName, final String uCode) {
        RealnameAuthRequest request = new RealnameAuthRequest();
        // The uid is set only when a user is logged in in PPayCenter. Otherwise the request goes
        // out without it.
        if (PPayCenter.getUserInfo() != null) {
            request.setUid(PPayCenter.getUserInfo().getUid() + "");
        }
        request.setToken(info.getToken());
        request.setReal_name(uName);
        request.setId_card(uCode);

        RPCClient.realnameAuth(request, new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                CommonResponse response = (CommonResponse) data;
                if (response == null) {
                    ToastUtils.getInstance(getContext()).showToastSystem("发送失败");
                    return;
                }
                CommonResponseIn loginState = response.getData();
                if (loginState == null) {
                    ToastUtils.getInstance(getContext()).showToastSystem("请求失败");
                    return;
                }

                if (loginState.isIs_success()) {
                    AutienticationResponse r = (AutienticationResponse) loginState.getInfo();
                    // Audit state 2 shows the restriction dialog first. Only its left action
                    // continues to commitRealName. The right action does nothing, which leaves this
                    // form open for editing.
                    if (r.getAduit() == 2) {   //审核不通过的
                        showUnAduit(getContext(), r.getAge(), r, new DialogUtils.ConfirmDialogCall() {
                            @Override
                            public void onRightClick() {

                            }

                            @Override
                            public void onLeftClick() {
                                commitRealName(uName, uCode);

                            }
                        });

                    } else {   //审核通过的
                        commitRealName(uName, uCode);
                    }
                } else {
                    // A server-side refusal only shows the server's message. The form stays open
                    // and `call` is not invoked.
                    ToastUtils.getInstance(getContext()).showToastSystem(loginState.getError_msg());
                }
            }

            @Override
            public void onFailed(Exception e) {

            }
        }, false);

    }


    /**
     * Sends the same uid, token, name and ID number as checkRealName, but with the final flag set
     * to true. On success it dismisses the dialog, records the returned audit state as the rule's
     * autonym, and starts the reward hand-off.
     */
    private void commitRealName(final String uName, final String uCode) {
        RealnameAuthRequest request = new RealnameAuthRequest();
        if (PPayCenter.getUserInfo() != null) {
            request.setUid(PPayCenter.getUserInfo().getUid() + "");
        }
        request.setToken(info.getToken());
        request.setReal_name(uName);
        request.setId_card(uCode);
        RPCClient.realnameAuth(request, new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                CommonResponse response = (CommonResponse) data;
                if (response == null) {
                    ToastUtils.getInstance(getContext()).showToastSystem("服务器连接失败");
                    return;
                }
                CommonResponseIn loginState = response.getData();
                if (loginState == null) {
                    ToastUtils.getInstance(getContext()).showToastSystem("服务器连接失败");
                    return;
                }

                if (loginState.isIs_success()) {
                    AutienticationResponse r = (AutienticationResponse) loginState.getInfo();
                    PerfectAccountDialog.this.dismiss();
                    // Unlike submitRealNameAuth, this line assumes the user info and its rule
                    // already exist.
                    PPayCenter.getUserInfo().getRule().setAutonym(r.getAduit());
                    onSuccessGiveGift(call);
                    ToastUtils.getInstance(getContext()).showToastSystem(loginState.getError_msg());
                } else {
                    // On a refusal, the caller's left action runs before the server message is
                    // shown, and the dialog itself is not dismissed here.
                    call.onLeftClick();
                    ToastUtils.getInstance(getContext()).showToastSystem(loginState.getError_msg());
                }
            }

            @Override
            public void onFailed(Exception e) {
            }
        }, true);
    }

    /**
     * Certification-mode entry point. The server reports the age for the given ID number, and that
     * age decides whether the minor-restriction dialog must be accepted before submitRealNameAuth
     * sends the same body.
     */
    private void confirmRealNameAuth(String name, String idCard) {
        NewRequestBody body = new NewRequestBody();
        body.setName(name);
        body.setIdCard(idCard);
        RPCClient.confirmRealNameAuth(body, new HttpCallback() {
            @Override
            public void onFailed(final Exception e) {
                ToastUtils.getInstance(getContext()).showToastSystem("发送失败");
            }

            @Override
            public void onSuccess(Object data) {
                if (data == null) {
                    ToastUtils.getInstance(getContext()).showToastSystem("发送失败");
                    return;
                }
                NewBaseBean obj = (NewBaseBean) data;
                if (obj.isSuccess() && obj.getData() != null) {
                    AgeBean ageBean = (AgeBean) obj.getData();
                    int age = ageBean.getAge();
                    // Example: an age of 16 shows the restriction dialog, and only its left button
                    // submits. An age of 18 submits straight away.
                    if (age < 18) {
                        showUnderAgeDialog(age, body);
                    } else {
                        submitRealNameAuth(body);
                    }
                } else {
                    ToastUtils.getInstance(getContext()).showToastSystem(obj.getErrorMsg());
                }
            }
        });
    }


    /**
     * Counts from 60 to -1, one step per second after a one-second delay. Each step relabels
     * `view` through updateButtonType. At step 60 the count reaches 0, so the label returns to its
     * idle text and canSend becomes true. At step 61 it reaches -1 and the executor is shut down.
     */
    private void countDown(final TextView view) {

        this.countDownTime = 60;
        scheduledExecutorService.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                countDownTime--;
                // This runs on the scheduler thread, which is why updateButtonType posts the text
                // change to the view instead of setting it here.
                updateButtonType(view);
                if (countDownTime < 0) {
                    scheduledExecutorService.shutdown();
                }
            }
        }, 1000, 1000, TimeUnit.MILLISECONDS);

    }

    /**
     * Coupon variant of the welfare section. It inflates one coupon view into giftView and fills
     * in the coupon's text and money amount from welfareInfo.
     */
    private void loadCoupon() {

        View v = LayoutInflater.from(this.getContext()).inflate(R.layout.cc_net_coupon_view, null);
        // The view is inflated with a null parent, so it has no layout params of its own. This
        // line gives it full-width, full-height params inside the LinearLayout.
        v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        giftView.addView(v);
        tv_num = v.findViewById(R.id.tv_num);
        tv_name = v.findViewById(R.id.tv_name);
        TextView tvTips = v.findViewById(R.id.tv_tips);
        tv_name.setText(welfareInfo.getCoupon().getText());
        tv_num.setText(welfareInfo.getCoupon().getMoney());

    }

    /***
     *
     * 加载礼包  当用礼包的时候..默认只加载一个礼包进来
     */
    private void loadGift() {

        // Gift variant of the welfare section. It adds one gift view showing the gift's icon and
        // name, then fills a horizontal list with the gift's item list.
        View v = LayoutInflater.from(this.getContext()).inflate(R.layout.cc_net_gift_view, null);
        giftView.addView(v);
        v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        ImageView gift_icon = v.findViewById(R.id.gift_icon);
        TextView gift_name = v.findViewById(R.id.gift_name);
        ImageLoader.load(gift_icon, welfareInfo.getGift().getIcon());
        gift_name.setText(welfareInfo.getGift().getName());

        // Looked up on the dialog rather than on the inflated view `v`, so it is found anywhere in
        // the dialog's hierarchy, including `v` once it is attached.
        RecyclerView recyclerView = findViewById(R.id.recylerView_gift);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(new GiftItemAdapter(getContext(), welfareInfo.getGift().getList()));

    }


    /**
     * Final step of every success path. Without welfare, it reports completion at once through the
     * right action. Otherwise it shows the welfare dialog with the welfare's tag and popup copy,
     * and that dialog's buttons forward to the same actions on `call`.
     */
    private void onSuccessGiveGift(final DialogUtils.ConfirmDialogCall call) {
        if (this.info.getWelfare() == null) {
            call.onRightClick();
            return;
        }

        DialogUtils.createWelfareDialog(this.getContext(), this.info.getWelfare().getIcon_tag_copy(), this.info.getWelfare().getPopo_window_copy(), new DialogUtils.ConfirmDialogCall() {
            @Override
            public void onRightClick() {
                call.onRightClick();
            }

            @Override
            public void onLeftClick() {
                call.onLeftClick();
            }
        }).show();
    }

    /**
     * Certification mode only: asks the server for an existing certification. When a response with
     * code 0 carries auth state 2, the stored name and ID number are shown and the button is
     * relabelled. onClick compares against that label and blocks resubmission.
     */
    private void queryCertification() {

        RPCClient.queryCertification(new NewRequestBody(), new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                NewBaseBean<AuditStateBean> obj = (NewBaseBean<AuditStateBean>) data;
                if(obj.getCode() == 0){
                    if(obj.getData() != null){
                        AuditStateBean bean = obj.getData();
                        if(bean.getAuthState() == 2) {
                            et_phone.setText(bean.getName());
                            et_code.setText(bean.getIdCard());
                            // This label is also the marker that onClick tests before any submit,
                            // so both strings must stay identical.
                            btn_comit.setText("实名认证中");
                        }
                    }

                }
            }

            @Override
            public void onFailed(Exception e) {

            }
        });
    }


    /**
     * Static helper that builds the minor-restriction dialog for a given age and passes the
     * caller's callback to AgeStateDialog. The content field set on `content` is not read
     * afterwards in this method.
     */
    public static void showUnAduit(Context context, int age, AutienticationResponse data, DialogUtils.ConfirmDialogCall defaultDialogCall) {

        DialogUtils.ConfirmDialgContent content = new DialogUtils.ConfirmDialgContent();
        content.content = data.getContent();
        content.leftButtonTxt = "确定";
        content.rightButtonTxt = "重新填写";
        List<String> contents = new ArrayList<>();
        String title = String.format("您当前身份证年龄为%d岁", age);
        // Age bands: under 8, 8 to 14, and 15 to 17 each get their own rule lines. For example, an
        // age of 12 skips the first branch and gets four lines. An age of 18 or more matches no
        // branch and leaves the list empty.
        if (age < 8) {
            contents.add("1. 非法定节假日每日可玩1.5小时");
            contents.add("2. 节假日每日可玩3小时");
            contents.add("3. 禁止充值");
        } else if (age < 15) {
            contents.add("1. 非法定节假日每日可玩1.5小时");
            contents.add("2. 节假日每日可玩3小时");
            contents.add("3. 单笔充值不能超过50元");
            contents.add("4. 每月累计充值不能超过100元");

        } else if (age < 18) {
            contents.add("1. 非法定节假日每日可玩1.5小时");
            contents.add("2. 节假日每日可玩3小时");
            contents.add("3. 单笔充值不能超过100元");
            contents.add("4. 每月累计充值不能超过400元");
        }

        AgeStateDialog dialog = new AgeStateDialog(context, title, "根据国家规定您将受到以下限制", contents, defaultDialogCall);
        dialog.show();
    }

    /**
     * Wraps the static overload for certification mode. Only the left button continues to
     * submitRealNameAuth with the body built in confirmRealNameAuth, and the right button leaves
     * the form open for correction.
     */
    private void showUnderAgeDialog(final int age, final NewRequestBody body) {
        showUnderAgeDialog(getContext(), age, new DialogUtils.ConfirmDialogCall() {
            @Override
            public void onRightClick() {
            }

            @Override
            public void onLeftClick() {
                submitRealNameAuth(body);
            }
        });
    }


    /**
     * Same age banding and title as showUnAduit, without attaching server content.
     */
    public static void showUnderAgeDialog(Context context, int age, DialogUtils.ConfirmDialogCall defaultDialogCall) {

        DialogUtils.ConfirmDialgContent content = new DialogUtils.ConfirmDialgContent();
        content.leftButtonTxt = "确定";
        content.rightButtonTxt = "重新填写";
        List<String> contents = new ArrayList<>();
        String title = String.format("您当前身份证年龄为%d岁", age);
        if (age < 8) {
            contents.add("1. 非法定节假日每日可玩1.5小时");
            contents.add("2. 节假日每日可玩3小时");
            contents.add("3. 禁止充值");
        } else if (age < 15) {
            contents.add("1. 非法定节假日每日可玩1.5小时");
            contents.add("2. 节假日每日可玩3小时");
            contents.add("3. 单笔充值不能超过50元");
            contents.add("4. 每月累计充值不能超过100元");

        } else if (age < 18) {
            contents.add("1. 非法定节假日每日可玩1.5小时");
            contents.add("2. 节假日每日可玩3小时");
            contents.add("3. 单笔充值不能超过100元");
            contents.add("4. 每月累计充值不能超过400元");
        }

        AgeStateDialog dialog = new AgeStateDialog(context, title, "根据国家规定您将受到以下限制", contents, defaultDialogCall);
        dialog.show();

    }

    /**
     * Binds the phone using the token and uid of the locally saved account, not of PPayCenter's
     * user. On a successful reply it starts the reward hand-off, dismisses the dialog, and
     * replaces the current account's history entry with the returned account.
     */
    private void startFinishBind(final String phone, final String code, final AccountBean accountData) {
        BindMobileRequest request = new BindMobileRequest();
        request.setMobile(phone);
        request.setCode(code);
        request.setImei(PPayCenter.getImei());
        request.setAppKey(PPayCenter.getAppKey());
        request.setToken(accountData.getToken());
        request.setUid(accountData.getUid() + "");
        request.setAd_id(MetaUtils.getQdCode(getContext()));

        RPCClient.bindMobile(request, new HttpCallback() {

            @Override
            public void onSuccess(Object data) {
                try {
                    AccountCommonResponse response = (AccountCommonResponse) data;
                    // When the response is null or carries a non-zero error, nothing is shown and
                    // the dialog stays open.
                    if (response != null && response.getError() == 0) {
                        VerifyCodeResponse reply = (VerifyCodeResponse) response.getData();
                        if (reply.isIs_success()) {
                            // The welfare dialog is created from this dialog's context before the
                            // dismiss on the next line runs.
                            onSuccessGiveGift(call);
                            PerfectAccountDialog.this.dismiss();
                            UserInfo userInfo = PPayCenter.getUserInfo();
                            // A null history is treated as empty, so the first bind still creates
                            // the map that is saved below.
                            Map<String, AccountBean> allAccounts = PrefUtil.getInstance(getContext()).getAllAccountHistory();
                            if (allAccounts == null) {
                                allAccounts = new HashMap<>();
                            }
                            // The entry is removed under the old account name and the new bean is
                            // stored under its own account. If the two names differ, the old key
                            // does not survive.
                            if (allAccounts.containsKey(userInfo.getAccount())) {
                                allAccounts.remove(userInfo.getAccount());
                            }
                            AccountBean bean = reply.getUser_info().getAccountBean();
                            // Marks the saved account as phone-based and keeps the code and mobile
                            // alongside it. The same bean becomes both the last account and the
                            // current account data.
                            bean.setFromPhone(true);
                            bean.setPhoneCode(code);
                            bean.setMobile(phone);
                            allAccounts.put(bean.getAccount(), bean);
                            PrefUtil.getInstance(getContext()).setAllAccountHistory(allAccounts);
                            PrefUtil.getInstance(getContext()).setLastAccount(bean);
                            AccountUtil.getInstance(getContext()).saveAccountData(bean);
                        } else {
                            ToastUtils.getInstance(getContext()).showToastSystem(reply.getError_msg());
                        }

                    }

                } catch (Exception e) {
                    // Any exception while reading the reply, such as a cast failure or a missing
                    // field, ends up in this single message.
                    ToastUtils.getInstance(getContext()).showToastSystem("连接服务器失败");
                }
            }

            @Override
            public void onFailed(Exception e) {
                ToastUtils.getInstance(getContext()).showToastSystem("绑定失败");
            }
        });
    }


    /**
     * Requests an SMS code for `phone` under the current user's uid. Only a successful reply
     * starts the 60-second MyCountDown, which disables resending.
     */
    private void startGetPhonePass(final TextView tv, String phone) {
        VerifyCodeRequest request = new VerifyCodeRequest();
        request.setMobile(phone);
        request.setAppKey(PPayCenter.getAppKey());
        request.setImei(PPayCenter.getImei());
        request.setType("4");
        request.setUid(PPayCenter.getUserInfo().getUid());
        request.setAd_id(MetaUtils.getQdCode(getContext()));

        request.setAd_id(MetaUtils.getQdCode(getContext()));
        RPCClient.getVerifyCode(request, new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                try {
                    AccountCommonResponse response = (AccountCommonResponse) data;
                    if (response.getError() == 0) {
                        VerifyCodeResponse reply = (VerifyCodeResponse) response.getData();
                        if (reply.isIs_success()) {
                            ToastUtils.getInstance(getContext()).showToastSystem("发送成功");
                            // Counts 60000 ms in 1000 ms ticks. canSend stays true until the first
                            // tick runs.
                            new MyCountDown(1000 * 60, 1000, tv).start();
                        } else {
                            ToastUtils.getInstance(getContext()).showToastSystem(reply.getError_msg());
                        }

                    } else {
                        // A non-zero error still expects a VerifyCodeResponse in the data. If the
                        // data is missing or of another type, the catch below shows the generic
                        // message instead.
                        ToastUtils.getInstance(getContext()).showToastSystem(((VerifyCodeResponse) response.getData()).getError_msg());
                    }
                } catch (Exception e) {
                    ToastUtils.getInstance(getContext()).showToastSystem("连接服务器失败");
                }
            }

            public void onFailed(Exception e) {
                ToastUtils.getInstance(getContext()).showToastSystem("连接服务器失败");
            }
        });

    }

    /**
     * Stores the certification. It requires both the outer response and the inner AuditStateBean
     * to report success, and only then dismisses the dialog, saves the returned autonym and starts
     * the reward hand-off.
     */
    private void submitRealNameAuth(NewRequestBody body) {
        RPCClient.submitRealNameAuth(body, new HttpCallback() {
            @Override
            public void onFailed(final Exception e) {
                ToastUtils.getInstance(getContext()).showToastSystem("提交失败");
            }

            @Override
            public void onSuccess(Object data) {
                if (data == null) {
                    ToastUtils.getInstance(getContext()).showToastSystem("提交失败");
                    return;
                }
                NewBaseBean<AuditStateBean> obj = (NewBaseBean<AuditStateBean>) data;
                if (obj.isSuccess() && obj.getData() != null && obj.getData().isSuccess()) {
                    PerfectAccountDialog.this.dismiss();
                    if (PPayCenter.getUserInfo() != null) {
                        // Creates an empty rule when none exists, so the autonym has somewhere to
                        // be stored. This step is skipped entirely when no user is logged in.
                        if (PPayCenter.getUserInfo().getRule() == null) {
                            PPayCenter.getUserInfo().setRule(new LoginRuleBean());
                        }
                        PPayCenter.getUserInfo().getRule().setAutonym(obj.getData().getAutonym());
                    }

                    onSuccessGiveGift(call);
                } else {
                    ToastUtils.getInstance(getContext()).showToastSystem(obj.getErrorMsg());
                }
            }


        });
    }

    /**
     * Only delegates to the base class. Because the key listener consumes back presses, this is
     * not reached from a single back key press.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Dispatches by view id. The close icon reports through `call` and dismisses. The submit
     * button validates the input and picks the certification or bind flow. The send-code view
     * requests an SMS code.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_close) {
            if (call != null) {
                call.onLeftClick();
            }
            // Dismisses even when `call` is null, so closing never depends on the caller having
            // set a callback.
            this.dismiss();

        } else if (id == R.id.btn_comit) {
            String phone = et_phone.getText().toString();
            String code = et_code.getText().toString();
            // The pending label set by queryCertification blocks any resubmission while an audit
            // is under way.
            if("实名认证中".equals(btn_comit.getText().toString())){
                return;
            }
            // In certification mode, et_phone holds the name and et_code holds the ID number, as
            // set up in onCreate.
            if ("certification".equals(this.info.getShow_type())) {

                if (StringUtils.isEmpty(phone) || StringUtils.isEmpty(code)) {
                    Toast.makeText(getContext(), "请填写正确的身份信息", Toast.LENGTH_LONG).show();
                    return;
                }
                confirmRealNameAuth(phone, code);
            } else {
                if (StringUtils.isEmpty(phone) || StringUtils.isEmpty(code)) {
                    ToastUtils.getInstance(this.getContext()).showToastSystem("手机号码验证码不能为空");
                    return;
                }

                // Binding uses the account saved by AccountUtil, whose token and uid go into the
                // bind request.
                AccountBean data = AccountUtil.getInstance(getContext()).getAccountData();
                startFinishBind(phone, code, data);
            }


        } else if (id == R.id.tv_send_code) {
            // canSend is false while either countdown is running, so taps during that time are
            // ignored.
            if (!canSend) {
                return;
            }
            if (StringUtils.isEmpty(et_phone.getText().toString())) {
                ToastUtils.getInstance(this.getContext()).showToastSystem("手机号码不能为空");
                return;
            }
            startGetPhonePass(tv_send_code, et_phone.getText().toString());
        }
    }


    /**
     * Must run before any click handling, because it resolves every view field used by the other
     * methods. It also applies the guide's texts and either switches to certification mode or
     * leaves the phone form in place.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cc_net_perfect_account_dialog);
        ImageView view = this.findViewById(R.id.iv_close);
        this.tv_send_code = this.findViewById(R.id.tv_send_code);
        this.btn_comit = this.findViewById(R.id.btn_comit);
        view.setOnClickListener(this);
        btn_comit.setOnClickListener(this);
        this.tv_send_code.setOnClickListener(this);

        et_phone = findViewById(R.id.et_phone);
        et_code = findViewById(R.id.et_code);

        this.lv_title = findViewById(R.id.lv_title);
        this.lv_content = findViewById(R.id.lv_content);
        this.giftView = findViewById(R.id.gift_view);
        lv_title.setText(info.getText());
        lv_content.setText(info.getSub_text());
        btn_comit.setText(info.getBtn_text());
        // Certification mode hides the send-code view, reuses both inputs for name and ID number,
        // and immediately checks for an audit already in progress.
        if ("certification".equals(this.info.getShow_type())) {
            tv_send_code.setVisibility(View.GONE);
            et_phone.setHint("姓名");
            et_code.setHint("身份证号");
            queryCertification();
        }

        // INVISIBLE rather than GONE, so the icon keeps its space in the layout.
        if (!this.info.isClose_btn()) {
            view.setVisibility(View.INVISIBLE);
        }

        // Only the welfare types gift and coupon show content, and any other type or a null
        // welfare hides the whole section.
        if (welfareInfo != null && "gift".equals(welfareInfo.getType())) {
            loadGift();

        } else if (welfareInfo != null && "coupon".equals(welfareInfo.getType())) {
            loadCoupon();

        } else {
            this.giftView.setVisibility(View.GONE);
        }
    }


    /**
     * Call this before show. The success paths and commitRealName's failure branch invoke the
     * callback without checking for null.
     */
    public void setCall(DialogUtils.ConfirmDialogCall call) {
        this.call = call;
    }

    /**
     * Android CountDownTimer that shows the remaining whole seconds on the send-code view and
     * keeps canSend false until it finishes.
     */
    class MyCountDown extends CountDownTimer {
        TextView tvGetCode;

        /**
         * @param millisInFuture    总时长,单位为ms
         * @param countDownInterval 间隔时长，单位为ms
         */
        public MyCountDown(long millisInFuture, long countDownInterval, TextView tvGetCode) {
            super(millisInFuture, countDownInterval);
            this.tvGetCode = tvGetCode;
        }

        @Override
        public void onFinish() {
            // Restores the idle label and reopens sending once the full duration has passed.
            tvGetCode.setText("获取验证码");
            canSend = true;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, so for example 42500 ms left shows 42. Each
            // tick also re-asserts canSend as false.
            tvGetCode.setText("重新获取: (" + (millisUntilFinished / 1000) + ")");
            canSend = false;
        }
    }

    /**
     * Runs the relabel on the view's thread because countDown calls this from the scheduler
     * thread. A positive count shows the seconds and blocks sending, while zero or less restores
     * the idle text and allows sending.
     */
    private void updateButtonType(final TextView view) {


        view.post(new Runnable() {
            @Override
            public void run() {
                String text = null;
                if (countDownTime > 0) {
                    text = "重新发送（" + countDownTime + ")";
                    canSend = false;
                } else {
                    canSend = true;
                    text = "发送验证码";
                }
                view.setText(text);
            }
        });

    }

    /**
     * Only delegates to the base class. onCreate builds the content the first time the dialog is
     * shown.
     */
    @Override
    public void show() {
        super.show();
    }
}
