/*
 * Runs an automatic login for the saved account as soon as the dialog is created, showing a small
 * top-left loading view that the user cannot cancel with the back key. startLogin chooses one
 * login request from the stored account's type (tourist, one-key, phone, Jverification or
 * password). Each successful request saves the returned account, then fetches the SDK main data,
 * then posts message 1 to the handler one second later. The handler builds the LoginResult, sets
 * the message-dot flag, picks a notice, advert or message screen or just dismisses, and runs
 * mLoginCallBac, which may show welfare or real-name dialogs before passing the result to the
 * caller. Failures, no network, the change-account button and an account that cannot auto-login
 * all end in message 2, which dismisses and opens PALoginActivity; the shared stop flag makes late
 * network callbacks and message 1 do nothing after that.
 */
package com.pelderia.pay.pa.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelderia.pay.R;
import com.pelderia.pay.callback.PPLoginCallBack;
import com.pelderia.pay.core.DialogUtils;
import com.pelderia.pay.core.ImageLoader;
import com.pelderia.pay.core.IntentUtil;
import com.pelderia.pay.core.MetaUtils;
import com.pelderia.pay.core.NetWorkUtils;
import com.pelderia.pay.core.PrefUtil;
import com.pelderia.pay.core.StringUtils;
import com.pelderia.pay.core.ToastUtils;
import com.pelderia.pay.pa.Utile.LogUtil_;
import com.pelderia.pay.pa.authentication.AuthenticationManager;
import com.pelderia.pay.pa.bean.AuthenticationListener;
import com.pelderia.pay.pa.bean.LoginWelfareInfo;
import com.pelderia.pay.pa.business.LoginResult;
import com.pelderia.pay.pa.business.PPayCenter;
import com.pelderia.pay.pa.business.StatFactory;
import com.pelderia.pay.pa.dto.AccountBean;
import com.pelderia.pay.pa.dto.AccountCommonResponse;
import com.pelderia.pay.pa.dto.AccountUtil;
import com.pelderia.pay.pa.dto.BuoyBean;
import com.pelderia.pay.pa.dto.GetSdkMainRequest;
import com.pelderia.pay.pa.dto.GetSdkMainResponse;
import com.pelderia.pay.pa.dto.JverificationLoginRequest;
import com.pelderia.pay.pa.dto.LoginRequest;
import com.pelderia.pay.pa.dto.LoginResponse;
import com.pelderia.pay.pa.dto.MobileLoginRequest;
import com.pelderia.pay.pa.dto.ResourceIconResponse;
import com.pelderia.pay.pa.dto.SdkMainBean;
import com.pelderia.pay.pa.dto.ShowMsgRequest;
import com.pelderia.pay.pa.dto.ShowMsgResponse;
import com.pelderia.pay.pa.dto.TouristLoginRequest;
import com.pelderia.pay.pa.dto.UserInfo;
import com.pelderia.pay.pa.http.HttpCallback;
import com.pelderia.pay.pa.http.RPCClient;
import com.pelderia.pay.pa.service.FloatWindowService;
import com.pelderia.pay.statistics.StatisticsFactory;
import com.pelderia.pay.widget.dialog.PerfectDialogManger;

/**自动登录dialog，统一弹出
*/
public class PALoginDialog extends Dialog {

    /**
     * Static array that this class only tests for being non-null and non-empty; when it is, a
     * successful auto login is also reported through the platform statistics.
     */
    public static String[] touTiaoParmes;
    /**
     * Kept for starting activities and the float window service and for preference access; the
     * real-name check in mLoginCallBac runs only when this is an Activity.
     */
    private Context context;

    /**
     * The caller's callback, set only by the themed constructor; the other two constructors leave
     * it null.
     */
    private PPLoginCallBack callBack;
    /**
     * UserInfo of the completed login, set by handler message 1 just before mLoginCallBac runs;
     * mLoginCallBac does nothing while it is null.
     */
    private UserInfo info;
    /**
     * Saved account read from AccountUtil by two constructors; each successful login response with
     * user info replaces it with the server's account, and message 2 hands it to PALoginActivity.
     * The protected constructor leaves it null, which sends startLogin to its fallback branch.
     */
    private AccountBean accountBean = null;
    private boolean timeFinish = false;
    /**
     * Set once auto login is abandoned (change-account button, or no usable saved account); every
     * network callback and message 1 return early when it is true, so a late response cannot
     * complete a login the user already left.
     */
    private boolean stop = false;
    private int showPoPO = 1;

    /**
     * Internal step between the handler and the caller's callback: stores the user info in
     * PPayCenter, then decides whether a warm dialog, a real-name check or nothing stands between
     * the login and callBack.onLoginFinish.
     */
    private PPLoginCallBack mLoginCallBac = new PPLoginCallBack() {

        @Override
        public void onLoginFinish(final LoginResult result) {
            // 登陆成功后保存账号信息,UID,TOKEN

            if (info != null) {
                PPayCenter.setUserInfo(info);
                // The welfare info travels with the user info and is given the uid (turned into a
                // String by concatenation) and token so later welfare screens can identify the
                // user.
                final LoginWelfareInfo welfareInfo = info.getCertification();
                if (welfareInfo != null) {
                    welfareInfo.setUid(info.getUid()+"");
                    welfareInfo.setToken(info.getToken());
                }
                // A pop window from the server takes priority: the warm dialog is shown and either
                // of its buttons forwards the same login result.
                if (welfareInfo != null && welfareInfo.getPop_window() != null) {
                    new PerfectDialogManger().showWarmDialog(getContext(), welfareInfo.getPop_window(), new DialogUtils.ConfirmDialogCall() {
                        @Override
                        public void onLeftClick() {
                            callBack.onLoginFinish(result);
                        }

                        @Override
                        public void onRightClick() {
                            callBack.onLoginFinish(result);
                        }
                    });
                }else if (welfareInfo != null && welfareInfo.getRealname_authentication().isLogin_certification()) {
                    // The anti-addiction query needs an Activity, so the context is cast only
                    // after this type check.
                    if (context instanceof Activity){
                        PPayCenter.queryAntiAddicionCertification((Activity) context, new AuthenticationListener() {
                            @Override
                            public void onResult(int resultCode, String idCard, String name) {

                                // A verified or still-under-review identity counts as passed, so
                                // the result goes straight to the caller and no welfare dialog is
                                // shown.
                                if (resultCode == AuthenticationListener.RESULT_CODE_SUCCESS || resultCode == AuthenticationListener.RESULT_CODE_REVIEWING) {
                                    callBack.onLoginFinish(result);
                                    return;
                                }

                                // The left button's handler is empty, so only the right button of
                                // the welfare dialog forwards the login result.
                                DialogUtils.ConfirmDialogCall confirmDialogCall = new DialogUtils.ConfirmDialogCall() {
                                    @Override
                                    public void onLeftClick() {
                                    }

                                    @Override
                                    public void onRightClick() {
                                        callBack.onLoginFinish(result);
                                    }
                                };

                                // The welfare dialog is shown only when AuthenticationManager
                                // holds welfare info, but its texts come from this login's
                                // welfareInfo; with no manager welfare info the result is
                                // forwarded at once.
                                if (AuthenticationManager.getInstance().getWelfareInfo() != null){
                                    DialogUtils.createWelfareDialog(context,welfareInfo.getRealname_authentication_welfare().getIcon_tag_copy(),welfareInfo.getRealname_authentication_welfare().getPopo_window_copy(), confirmDialogCall).show();
                                }else {
                                    callBack.onLoginFinish(result);
                                }

                            }

                            // Cancelling the identity query still completes the login with the
                            // original result.
                            @Override
                            public void onCancel() {
                                callBack .onLoginFinish(result);
                            }

                            // A failed identity query also completes the login, so the caller is
                            // not left waiting on the real-name service.
                            @Override
                            public void onFail() {
                                callBack .onLoginFinish(result);
                            }
                        });
                    }

                }else {
                    // No pop window and no certification requirement: forward the result
                    // unchanged.
                    callBack.onLoginFinish(result);
                }
            }

        }
    };

    /**
     * Handler built without an explicit Looper, so it binds to the looper of the thread that
     * creates the dialog. Message 1 means login finished with the UserInfo in obj; message 2 means
     * give up and show the full login screen.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 1) {
                // The change-account button may have been pressed during the one-second delay
                // before this message; stop then discards the login.
                if (stop) {
                    return;
                }
                // The result is filled from accountBean, which the login callback has already
                // replaced with the server's account when user info came back, so uid and token
                // are the fresh ones.
                LoginResult result = new LoginResult();
                result.setOpenUid(accountBean.getUid());
                result.setCode(LoginResult.LOGIN_CODE_SUCCESS);
                result.setMessage("登录成功1:" + accountBean.getAccount());
                result.setToken(accountBean.getToken());
                if (touTiaoParmes != null && touTiaoParmes.length != 0) {
                    StatisticsFactory.getPlatformStatistics().accountLogin(true);
                }

                // obj is the UserInfo captured by the login callback that posted this message.
                info = (UserInfo) msg.obj;
                // When message data is present the user info is stored and the unread count saved;
                // a null or "0" count clears the dot, any other value such as "3" sets it.
                if (null != info.getMsg()) {
                    PPayCenter.setUserInfo(info);
                    String unread_count = info.getMsg().getUnread_count();
                    PrefUtil.setUnread_count(context, unread_count);
                    if (unread_count == null || unread_count.equals("0")) {
                        PALoginActivity.showMsgPoint = false;
                    } else {
                        PALoginActivity.showMsgPoint = true;
                    }
                }
                // This runs after the unread-count check and sets the final value of the flag:
                // true only when a buoy exists and PrefUtil reports that its unread icon should
                // show, false otherwise.
                if (null != info.getBuoy() && PrefUtil.getInstance(context).isShowUnreadIcon(info.getBuoy())) {
                    PALoginActivity.showMsgPoint = true;
                } else {
                    PALoginActivity.showMsgPoint = false;
                }
                // Rule play_game == 1 sends the login to PANoticeDialogActivity with its own
                // LoginResult in the "papaResult" extra and showType 1, then returns;
                // mLoginCallBac, the float window service and processAd are skipped on this path.
                if ((info.getRule() != null && info.getRule().getPlay_game() == 1)) {
                    LoginResult rt = new LoginResult();
                    rt.setCode(LoginResult.LOGIN_CODE_SUCCESS);
                    rt.setMessage("登录成功");
                    if (StringUtils.isNotEmpty(info.getUid())) {
                        // The uid is a String in UserInfo but an int in LoginResult, so it is
                        // parsed only when non-empty; "12345" becomes 12345.
                        rt.setOpenUid(Integer.parseInt(info.getUid()));
                    }
                    rt.setToken(info.getToken());
                    android.content.Intent intent = new android.content.Intent(context, PANoticeDialogActivity.class);
                    intent.putExtra("papaResult", rt);
                    intent.putExtra("showType", 1);
                    context.startActivity(intent);
                    dismiss();
                    return;
                } else if ((null != info) && (null != info.getMsg()) && (info.getMsg().getMessage() != null) && (info.getMsg().getMessage().getShow_type() == 2) && (StringUtils.isNotEmpty(info.getMsg().getMessage().getH5_url()))) {
                    String message = info.getMsg().getMessage().getH5_url();
                    android.content.Intent intent = new android.content.Intent(context, AdvertActivity.class);
                    intent.putExtra("show_time", info.getLogin_ad() != null ? info.getLogin_ad().getShow_millisecond() : 3000);
                    intent.putExtra("message", message);
                    context.startActivity(intent);
                    dismiss();
                } else if ((null != info) && info.getMsg() != null && info.getMsg().getMessage() != null && TextUtils.isEmpty(info.getMsg().getMessage().getTitle())) {
                    dismiss();
                } else if ((null != info) && (null != info.getMsg()) && (null != info.getMsg().getMessage())
                        && (null != info.getMsg().getMessage().getIs_test()) && info.getMsg().getMessage().getIs_test().equals("2")) {
                    if (null != info.getMsg().getUnread_count() && info.getMsg().getUnread_count().equals("1")) {// 该消息是最后一条未读消息，告知APP需要更新
                        // Broadcast with the "com.papa91.android.sdk.change" action so the app can
                        // refresh after its last unread message is read.
                        android.content.Intent intent = new android.content.Intent("com.papa91.android.sdk.change");
                        context.sendBroadcast(intent);
                        PALoginActivity.showMsgPoint = false;
                    }
                    // Marks this message as shown on the server; the response's unread count
                    // updates the dot flag again, and a failed request is ignored.
                    ShowMsgRequest requestLogin = new ShowMsgRequest();
                    requestLogin.setAppKey(PPayCenter.getAppKey());
                    requestLogin.setAd_id(MetaUtils.getQdCode(context));
                    requestLogin.setId(info.getMsg().getMessage().getId() + "");
                    requestLogin.setImei(PPayCenter.getImei());
                    requestLogin.setUid(info.getUid());
                    RPCClient.showMsg(requestLogin, new HttpCallback() {
                        @Override
                        public void onFailed(Exception e) {

                        }

                        @Override
                        public void onSuccess(Object object) {
                            try {

                                AccountCommonResponse response = (AccountCommonResponse) object;
                                // The dot is touched only on an error-free, successful response;
                                // any cast or null problem in the response is caught and logged.
                                if (response.getError() == 0 && ((ShowMsgResponse) response.getData()).isIs_success()) {
                                    // Unread count "0" hides the message dot, any other value
                                    // shows it.
                                    if (((ShowMsgResponse) response.getData()).getUserInfo().getUnread_count().equals("0")) {//未读消息为0时，不显示消息点
                                        PALoginActivity.showMsgPoint = false;
                                    }
                                    else {
                                        PALoginActivity.showMsgPoint = true;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    //回调显示消息
                    StatFactory.mandatoryMsgShow(context);
                    // Both display statistics are sent before the view is built, so they count the
                    // message even if layout setup throws.
                    StatFactory.showMsg(context, info.getMsg().getMessage().getSk_id());

                    // The dialog's content switches from the loading layout to the message layout;
                    // the dialog stays open until one of its buttons dismisses it.
                    setContentView(R.layout.cc_net_login_final_tip);

                    TextView title = findViewById(R.id.titleText);
                    title.setText(info.getMsg().getMessage().getTitle());
                    TextView message = findViewById(R.id.txt_1);
                    String rich_text = info.getMsg().getMessage().getRich_text();
                    // Rich text is rendered as HTML in a spannable buffer; a null value leaves the
                    // view's layout text as it is.
                    if (rich_text != null) message.setText(Html.fromHtml(rich_text), TextView.BufferType.SPANNABLE);

                    // The first button only closes the message.
                    Button btn_1 = findViewById(R.id.btn_1);
                    btn_1.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dismiss();
                        }
                    });
                    // The second button takes its label from rbtn_copywriting when non-empty and
                    // is hidden when the message has no URL; exceptions while reading these are
                    // swallowed so the listener below is still attached.
                    final Button btn_2 = findViewById(R.id.btn_2);
                    try {
                        String rbtn_copywriting = info.getMsg().getMessage().getRbtn_copywriting();
                        if (StringUtils.isNotEmpty(rbtn_copywriting)) {
                            btn_2.setText(rbtn_copywriting);
                        }
                        String url = info.getMsg().getMessage().getUrl_v23();
                        if (StringUtils.isEmpty(url)) {
                            btn_2.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    btn_2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clicking records two statistics, stores the message's sk_id in
                            // PPayCenter for later use, opens the URL through IntentUtil and
                            // closes the dialog.
                            StatFactory.clickMandatoryMsgToSee(context);
                            StatFactory.clickMsg(context, info.getMsg().getMessage().getSk_id());
                            PPayCenter.sk_id = info.getMsg().getMessage().getSk_id();

                            IntentUtil.getInstance(context).start(context, info.getMsg().getMessage().getUrl_v23());
                            dismiss();
                        }
                    });
                } else {
                    // Any other combination of message data simply closes the loading dialog.
                    dismiss();
                }
                // Every branch that did not return reaches here, including the message view which
                // may still be on screen, so the caller's callback, the float window service and
                // the login advert all start right after the choice above.
                mLoginCallBac.onLoginFinish(result);
                context.startService(new Intent(context, FloatWindowService.class));
                processAd(context, info);
            } else if (msg.what == 2) {
                dismiss();
                if (alowIntent) {
                    alowIntent = false;
                    Intent intent = new Intent(context, PALoginActivity.class);

                    intent.putExtra("autoLoginBean", accountBean);
                    context.startActivity(intent);
                }
            }
        }
    };
    /**
     * Gate for opening PALoginActivity on message 2: every failure path sets it to true before
     * scheduling that message, and the handler clears it when the activity is launched.
     */
    private boolean alowIntent = false;
    /**
     * Used only by the tourist path: counts SDK main entries before the first one whose icon is
     * "account"; for icons [pay, gift, account] it ends at 2, and with no "account" entry it
     * equals the list size.
     */
    int accountIndex = 0;

    /**
     * Label on the loading layout, filled by startLogin with the account name and login text.
     */
    TextView loginMessage = null;

    /**
     * Loads the saved account but sets no caller callback.
     */
    public PALoginDialog(Context context) {
        super(context);
        this.context = context;
        accountBean = AccountUtil.getInstance(context).getAccountData();
    }

    /**
     * Wraps the supplied callback in another callback that forwards each result to it, so callBack
     * is never the caller's object itself.
     */
    public PALoginDialog(Context context, int theme,
                         final PPLoginCallBack _callBack) {
        super(context, theme);
        this.context = context;
        this.callBack = new PPLoginCallBack() {

            @Override
            public void onLoginFinish(LoginResult result) {
                _callBack.onLoginFinish(result);
            }
        };
        accountBean = AccountUtil.getInstance(context).getAccountData();
    }

    /**
     * Does not load the saved account, so startLogin finds accountBean null and falls back to
     * opening PALoginActivity.
     */
    protected PALoginDialog(Context context, boolean cancelable,
                            DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    /**
     * Schedules message 2 after 500 ms so the toast shown by the caller can appear before the
     * dialog closes; callers set alowIntent first, otherwise the message only dismisses.
     */
    private void intent() {

        handler.sendEmptyMessageDelayed(2, 500);
    }

    private PopupWindow mPopWindow = null;

    /**
     * Login for account type 5: sends the stored token and mobile instead of a password. It builds
     * the request first and checks the network only afterwards, so offline it just shows a toast
     * and falls back to the login screen.
     */
    private void jverificationLogin() {
        JverificationLoginRequest request = new JverificationLoginRequest();
        request.setAd_id(MetaUtils.getQdCode(context));
        request.setApp_key(PPayCenter.getAppKey());
        request.setImei(PPayCenter.getImei());
        request.setMac(PPayCenter.getMac());
        request.setToken(accountBean.getToken());
        request.setMobile(accountBean.getMobile());
        request.setUid(accountBean.getUid());
        request.setDevice_type(PPayCenter.getVendor());
        // Network type is an int from PPayCenter, sent as its decimal String.
        request.setNetwork_type(PPayCenter.getCurrentNetType(context) + "");

        Log.d("loginFromJverit", request.getArgs().toString());
        if (!NetWorkUtils.isNetworkConnected(context)) {
            alowIntent = true;
            intent();
            ToastUtils.getInstance(context).showToastSystem("没有网络，请检查网络设置");
            return;
        }
        // Paired with the "time7" log in the callback to time the login request in debug builds.
        StringUtils.printLog(RPCClient.isDebug, "xx", "time8  " + System.currentTimeMillis());
        RPCClient.jverificationMobileTokenLogin(request, new HttpCallback() {

            @Override
            public void onSuccess(Object object) {
                StringUtils.printLog(RPCClient.isDebug, "xx", "time7  " + System.currentTimeMillis());
                if (stop) {
                    return;
                }
                try {
                    AccountCommonResponse response = (AccountCommonResponse) object;
                    // Success needs both error code 0 and is_success in the LoginResponse; a wrong
                    // data type throws ClassCastException, which the catch below turns into the
                    // same failure path.
                    if (response.getError() == 0 && ((LoginResponse) response.getData()).isIs_success()) {
                        final UserInfo userinfo = ((LoginResponse) response.getData()).getUser_info();
                        if (userinfo != null) {
                            // The stored password is copied onto the returned user info before it
                            // becomes the new AccountBean, so the account saved next still carries
                            // it.
                            userinfo.setPassword(accountBean.getPass());
                            // When the server returns no user info the old accountBean is kept and
                            // is still saved as the last account below.
                            accountBean = userinfo.getAccountBean();
                            AccountUtil.getInstance(context).saveAccountData(accountBean);
                            BuoyBean buoy = userinfo.getBuoy();
                            if (buoy != null) {
                                PrefUtil.getInstance(context).setBuoy(buoy);
                            }
                        }
                        // 保存上次登陆的用户
                        PrefUtil.getInstance(context).setLastAccount(accountBean);
                        // Writes the account through AccountUtil's sdcard storage in addition to
                        // the preference copy above.
                        AccountUtil.getInstance(context).setAccountToSdcard(accountBean);
                        // bbs_id is kept in a static of PALoginActivity only when the server sent
                        // a non-empty one; otherwise the previous value stays.
                        if (((LoginResponse) response.getData()).getUser_info() != null && !TextUtils.isEmpty(((LoginResponse) response.getData()).getUser_info().getBbs_id())) {
                            PALoginActivity.bbs_id = ((LoginResponse) response.getData()).getUser_info().getBbs_id();
                        }

                        // The SDK main request uses the uid and token of the account just saved,
                        // so it must follow the accountBean replacement above.
                        GetSdkMainRequest request = new GetSdkMainRequest();
                        request.setAppKey(PPayCenter.getAppKey());
                        request.setAdId(MetaUtils.getQdCode(context));
                        request.setToken(accountBean.getToken());
                        request.setUid(accountBean.getUid() + "");
                        request.setImei(PPayCenter.getImei());
                        RPCClient.getSdkMain(request, new HttpCallback() {

                            @Override
                            public void onSuccess(Object object) {
                                if (stop) {
                                    return;
                                }
                                try {
                                    AccountCommonResponse response = (AccountCommonResponse) object;
                                    if (response.getError() == 0 && ((GetSdkMainResponse) response.getData()).isIs_success()) {

                                        // A new Handler is created on the callback's thread, which
                                        // therefore needs a Looper; it waits one second, then
                                        // posts message 1 carrying this login's user info to the
                                        // dialog's handler.
                                        new android.os.Handler().postDelayed(new Runnable() {
                                            public void run() {
                                                Message msg = new Message();
                                                msg.what = 1;
                                                msg.obj = userinfo;
                                                handler.sendMessageDelayed(msg, 0);
                                            }
                                        }, 1000);

                                        // The SDK main data is stored at once, before the delayed
                                        // message 1 runs.
                                        PrefUtil.getInstance(context).setSdkMain(((GetSdkMainResponse) response.getData()).getUser_info());
                                    } else {
                                        // An unsuccessful SDK main response fails the whole auto
                                        // login even though the login itself succeeded and the
                                        // account was already saved.
                                        alowIntent = true;
                                        ToastUtils.getInstance(context).showToastSystem("自动登录失败");
                                        intent();
                                    }
                                } catch (Exception e) {
                                    // Exceptions from casting or reading the response take the
                                    // same failure path: toast, then message 2 after 500 ms.
                                    e.printStackTrace();
                                    alowIntent = true;
                                    ToastUtils.getInstance(context).showToastSystem("自动登录失败");
                                    intent();
                                }
                            }

                            @Override
                            public void onFailed(Exception e) {
                                if (stop) {
                                    return;
                                }
                                alowIntent = true;
                                ToastUtils.getInstance(context).showToastSystem("自动登录失败");
                                intent();
                            }
                        });
                    } else {
                        alowIntent = true;
                        ToastUtils.getInstance(context).showToastSystem("自动登录失败");
                        intent();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    alowIntent = true;
                    ToastUtils.getInstance(context).showToastSystem("自动登录失败");
                    intent();
                }
            }

            @Override
            public void onFailed(Exception e) {
                // Network failure of the login call: ignored after stop, otherwise toast and fall
                // back to the login screen.
                if (stop) {
                    return;
                }
                ToastUtils.getInstance(context).showToastSystem("自动登录失败");
                alowIntent = true;
                intent();
            }
        });

    }

    /**
     * Shows the login advert, limited per user and advert. The preference key is uid + sk_id
     * concatenated ("100" and "7" give "1007"), and the value is "show_num/last show time in
     * ms/times shown". The first time it shows and saves count 1; later a gap of one day or more
     * shows and resets the count to 1, and a shorter gap shows only while the saved count is below
     * the saved show_num.
     */
    static void processAd(Context context, UserInfo info) {
        LogUtil_.logVerbos("info-----------" + info.getLogin_ad());
        if (info.getLogin_ad() != null) {
            // Without a login ad nothing is shown or stored.
            String sp_name = info.getUid() + info.getLogin_ad().getSk_id();
            String value = PrefUtil.getInstance(context).getString(sp_name, "");
            if (TextUtils.isEmpty(value)) {
                android.content.Intent intent = new android.content.Intent(context, AdvertActivity.class);
                intent.putExtra("ad", info.getLogin_ad());
                intent.putExtra("show_time", info.getLogin_ad().getShow_millisecond());
                context.startActivity(intent);

                // save result
                String spValue = info.getLogin_ad().getShow_num() + "/" + System.currentTimeMillis() + "/" + 1;
                PrefUtil.getInstance(context).putString(sp_name, spValue);
            } else {
                // The saved value is split on "/" into the limit, the time of the last show and
                // the number of shows so far; a value without three numeric parts throws here.
                String[] arr = value.split("/");

                int show_num = Integer.parseInt(arr[0]);
                long pre_time = Long.parseLong(arr[1]);
                int showed_num = Integer.parseInt(arr[2]);
                // Elapsed milliseconds divided by 86,400,000 with integer division: 23 hours gives
                // 0 and stays in the count branch, 25 hours gives 1 and resets the count.
                if (((System.currentTimeMillis() - pre_time) / (24 * 60 * 60 * 1000)) >= 1) {

                    android.content.Intent intent = new android.content.Intent(context, AdvertActivity.class);
                    intent.putExtra("ad", info.getLogin_ad());
                    intent.putExtra("show_time", info.getLogin_ad().getShow_millisecond());
                    context.startActivity(intent);

                    // save result
                    String spValue = info.getLogin_ad().getShow_num() + "/" + System.currentTimeMillis() + "/" + 1;
                    PrefUtil.getInstance(context).putString(sp_name, spValue);
                } else {

                    // The limit used here is the one saved earlier, not the current server value.
                    // Each show also saves the current time, so with a limit of 3 and shows at
                    // hours 0, 1 and 2, the next show needs one day after hour 2.
                    if (showed_num < show_num) {
                        android.content.Intent intent = new android.content.Intent(context, AdvertActivity.class);
                        intent.putExtra("ad", info.getLogin_ad());
                        intent.putExtra("show_time", info.getLogin_ad().getShow_millisecond());
                        info.getLogin_ad().getShow_millisecond();
                        context.startActivity(intent);

                        // save result
                        String spValue = info.getLogin_ad().getShow_num() + "/" + System.currentTimeMillis() + "/" + (showed_num + 1);
                        PrefUtil.getInstance(context).putString(sp_name, spValue);
                    }

                }
            }
        }
    }

    /**
     * Dialog.onCreate runs once when the dialog is first created, so the automatic login starts
     * with the first show().
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        startLogin();
    }

    /**
     * Sets up the loading view and window, wires the change-account button, then starts exactly
     * one login path or falls back to the login screen.
     */
    private void startLogin() {
        RPCClient.statisticStartSDK(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.cc_net_login_loding_layout, null);
        loginMessage = view.findViewById(R.id.loginMessage);
        setContentView(view);

        ImageView adView = view.findViewById(R.id.adview);

        // Uses the cached icon response when there is one, loading its full logo with the bundled
        // notice icon as the placeholder; otherwise the bundled icon is set directly.
        ResourceIconResponse iconResponse = RPCClient.getIconResponce(context);
        if (iconResponse == null) {
            adView.setImageDrawable(context.getResources().getDrawable(R.drawable.cc_net_papa_notice_icon));
        } else {
            ImageLoader.loadAsBitmap(adView, R.drawable.cc_net_papa_notice_icon, iconResponse.getFull_logo());
        }

        // The window is not dimmed behind, is anchored top-left with an offset of 150 by 50, and
        // is sized to the display's full width and height.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialogWindow.setGravity(Gravity.TOP | Gravity.LEFT);
        lp.x = 150; // 新位置X坐标
        lp.y = 50; // 新位置Y坐标
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();

        lp.width = width; // 宽度
        lp.height = height; // 高度

        dialogWindow.setAttributes(lp);
        // The back key cannot close the dialog; it ends only through the handler's dismiss calls.
        setCancelable(false);

        showPoPO = 1;
        // Change account sends message 2 at once, with no 500 ms delay, and sets stop so any login
        // response still in flight is ignored. A second press after stop does nothing.
        Button btnChangeAccount = view.findViewById(R.id.changeAccount);
        btnChangeAccount.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (stop) {
                    return;
                }
                alowIntent = true;
                showPoPO = 2;
                handler.sendEmptyMessage(2);
                stop = true;
            }
        });
        // Auto login needs a saved account, the auto-login preference and something to log in
        // with: a stored password, a phone code, or account type 5, which uses a token. A type 5
        // account with empty password and code still qualifies.
        boolean autoLogin = PrefUtil.getInstance(context).getAutoLogin();
        if (accountBean != null && autoLogin && (!StringUtils.isEmpty(accountBean.getPass()) || !StringUtils.isEmpty(accountBean.getPhoneCode()) || accountBean.getAccount_type() == 5)) {
            // Shows the account name followed by the login_dsc string while the request runs.
            loginMessage.setText(accountBean.getAccount() + " " + getContext().getString(R.string.login_dsc));
            // Account type 2 uses the tourist login with the stored password, registration type
            // "4" and the device ids.
            if (accountBean.getAccount_type() == 2) {
                TouristLoginRequest request = new TouristLoginRequest();
                request.setApp_key(PPayCenter.getAppKey());
                request.setAd_id(MetaUtils.getQdCode(context));
                request.setDevice_type(PPayCenter.getVendor());
                request.setNetwork_type(PPayCenter.getCurrentNetType(context) + "");
                request.setPassword(accountBean.getPass());
                request.setReg_type("4");
                request.setMac(PPayCenter.getMac());
                request.setImei(PPayCenter.getImei());
                request.setNew_imei(MetaUtils.getIDFinal());
                // The network check comes after the request is built; offline the dialog falls
                // back to the login screen and shows a toast.
                if (!NetWorkUtils.isNetworkConnected(context)) {
                    alowIntent = true;
                    intent();
                    ToastUtils.getInstance(context).showToastSystem("没有网络，请检查网络设置");
                    return;
                }
                StringUtils.printLog(RPCClient.isDebug, "xx", "time8  " + System.currentTimeMillis());

                RPCClient.touristLogin(request, new HttpCallback() {

                    @Override
                    public void onSuccess(Object object) {
                        StringUtils.printLog(RPCClient.isDebug, "xx", "time7  " + System.currentTimeMillis());
                        if (stop) {
                            return;
                        }
                        try {
                            AccountCommonResponse response = (AccountCommonResponse) object;
                            // This path checks for a null response, a non-zero error, null data
                            // and an unsuccessful result before using the data, all leading to the
                            // same failure handling.
                            if (response == null || response.getError() != 0 || response.getData() == null || !((LoginResponse) response.getData()).isIs_success()) {
                                alowIntent = true;
                                ToastUtils.getInstance(context).showToastSystem("自动登录失败");
                                intent();
                                return;
                            }

                            final UserInfo userinfo = ((LoginResponse) response.getData()).getUser_info();
                            if (userinfo != null) {
                                userinfo.setPassword(accountBean.getPass());
                                accountBean = userinfo.getAccountBean();
                                AccountUtil.getInstance(context).saveAccountData(accountBean);
                                BuoyBean buoy = userinfo.getBuoy();
                                if (buoy != null) {
                                    PrefUtil.getInstance(context).setBuoy(buoy);
                                }
                            }
                            // 保存上次登陆的用户
                            PrefUtil.getInstance(context).setLastAccount(accountBean);
                            if (((LoginResponse) response.getData()).getUser_info() != null && !TextUtils.isEmpty(((LoginResponse) response.getData()).getUser_info().getBbs_id())) {
                                PALoginActivity.bbs_id = ((LoginResponse) response.getData()).getUser_info().getBbs_id();
                            }
                            GetSdkMainRequest request = new GetSdkMainRequest();
                            request.setAppKey(PPayCenter.getAppKey());
                            request.setAdId(MetaUtils.getQdCode(context));
                            request.setToken(accountBean.getToken());
                            request.setUid(accountBean.getUid() + "");
                            request.setImei(PPayCenter.getImei());
                            RPCClient.getSdkMain(request, new HttpCallback() {

                                @Override
                                public void onSuccess(Object object) {
                                    if (stop) {
                                        return;
                                    }
                                    try {
                                        AccountCommonResponse response = (AccountCommonResponse) object;
                                        if (response.getError() == 0 && ((GetSdkMainResponse) response.getData()).isIs_success()) {
                                            // Walks the SDK main entries until the first "account"
                                            // icon, counting the entries before it into
                                            // accountIndex.
                                            for (int i = 0; i < ((GetSdkMainResponse) response.getData()).getUser_info().size(); i++) {
                                                if (((SdkMainBean) ((GetSdkMainResponse) response.getData()).getUser_info().get(i)).getIcon().equals("account")) {
                                                    break;
                                                }
                                                accountIndex++;
                                            }

                                            new android.os.Handler().postDelayed(new Runnable() {
                                                public void run() {
                                                    Message msg = new Message();
                                                    msg.what = 1;
                                                    msg.obj = userinfo;
                                                    handler.sendMessageDelayed(msg, 0);
                                                }
                                            }, 1000);
                                            PrefUtil.getInstance(context).setSdkMain(((GetSdkMainResponse) response.getData()).getUser_info());
                                        } else {
                                            alowIntent = true;
                                            ToastUtils.getInstance(context).showToastSystem("自动登录失败");
                                            intent();
                                        }
                                    } catch (Exception e) {
                                        alowIntent = true;
                                        ToastUtils.getInstance(context).showToastSystem("自动登录失败");
                                        intent();
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFailed(Exception e) {
                                    if (stop) {
                                        return;
                                    }
                                    alowIntent = true;
                                    ToastUtils.getInstance(context).showToastSystem("自动登录失败");
                                    intent();
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            alowIntent = true;
                            ToastUtils.getInstance(context).showToastSystem("自动登录失败");
                            intent();
                        }
                    }

                    @Override
                    public void onFailed(Exception e) {
                        if (stop) {
                            return;
                        }
                        ToastUtils.getInstance(context).showToastSystem("自动登录失败");
                        alowIntent = true;
                        intent();
                    }
                });


            } else if (accountBean.getAccount_type() == 6) {

                startOneKeyLoginRegin(accountBean.getMobile(), accountBean.getPhoneCode());

            } else if (accountBean.isFromPhone()) {

                startPhoneLoginRegin(loginMessage, accountBean.getMobile(), accountBean.getPhoneCode());

            } else if (accountBean.getAccount_type() == 5) {//极光一键登录

                // Jverification one-key login using the stored token.
                jverificationLogin();

            } else {

                // Any remaining account type uses the plain account and password login.
                LoginRequest request = new LoginRequest();
                request.setAccount(accountBean.getAccount());
                request.setAd_id(MetaUtils.getQdCode(context));
                request.setPassword(accountBean.getPass());
                request.setAppKey(PPayCenter.getAppKey());
                request.setImei(PPayCenter.getImei());
                request.setMac(PPayCenter.getMac());

                if (!NetWorkUtils.isNetworkConnected(context)) {
                    alowIntent = true;
                    intent();
                    ToastUtils.getInstance(context).showToastSystem("没有网络，请检查网络设置");
                    return;
                }
                StringUtils.printLog(RPCClient.isDebug, "xx", "time8  " + System.currentTimeMillis());

                RPCClient.login(request, new HttpCallback() {

                    @Override
                    public void onSuccess(Object object) {

                        StringUtils.printLog(RPCClient.isDebug, "xx", "time7  " + System.currentTimeMillis());
                        if (stop) {
                            return;
                        }
                        try {
                            AccountCommonResponse response = (AccountCommonResponse) object;
                            if (response.getError() == 0 && ((LoginResponse) response.getData()).isIs_success()) {
                                final UserInfo userinfo = ((LoginResponse) response.getData()).getUser_info();
                                if (userinfo != null) {
                                    userinfo.setPassword(accountBean.getPass());
                                    accountBean = userinfo.getAccountBean();
                                    AccountUtil.getInstance(context).saveAccountData(accountBean);
                                    BuoyBean buoy = userinfo.getBuoy();
                                    if (buoy != null) {
                                        PrefUtil.getInstance(context).setBuoy(buoy);
                                    }
                                }
                                // 保存上次登陆的用户
                                PrefUtil.getInstance(context).setLastAccount(accountBean);
                                AccountUtil.getInstance(context).setAccountToSdcard(accountBean);
                                if (((LoginResponse) response.getData()).getUser_info() != null && !TextUtils.isEmpty(((LoginResponse) response.getData()).getUser_info().getBbs_id())) {
                                    PALoginActivity.bbs_id = ((LoginResponse) response.getData()).getUser_info().getBbs_id();
                                }
                                GetSdkMainRequest request = new GetSdkMainRequest();
                                request.setAppKey(PPayCenter.getAppKey());
                                request.setAdId(MetaUtils.getQdCode(context));
                                request.setToken(accountBean.getToken());
                                request.setUid(accountBean.getUid() + "");
                                request.setImei(PPayCenter.getImei());
                                RPCClient.getSdkMain(request, new HttpCallback() {

                                    @Override
                                    public void onSuccess(Object object) {
                                        if (stop) {
                                            return;
                                        }
                                        try {
                                            AccountCommonResponse response = (AccountCommonResponse) object;
                                            if (response.getError() == 0 && ((GetSdkMainResponse) response.getData()).isIs_success()) {

                                                new android.os.Handler().postDelayed(new Runnable() {
                                                    public void run() {
                                                        Message msg = new Message();
                                                        msg.what = 1;
                                                        msg.obj = userinfo;
                                                        handler.sendMessageDelayed(msg, 0);
                                                    }
                                                }, 1000);

                                                PrefUtil.getInstance(context).setSdkMain(((GetSdkMainResponse) response.getData()).getUser_info());
                                            } else {
                                                alowIntent = true;
                                                ToastUtils.getInstance(context).showToastSystem("自动登录失败");
                                                intent();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            alowIntent = true;
                                            ToastUtils.getInstance(context).showToastSystem("自动登录失败");
                                            intent();
                                        }
                                    }

                                    @Override
                                    public void onFailed(Exception e) {
                                        if (stop) {
                                            return;
                                        }
                                        alowIntent = true;
                                        ToastUtils.getInstance(context).showToastSystem("自动登录失败");
                                        intent();
                                    }
                                });
                            } else {
                                alowIntent = true;
                                ToastUtils.getInstance(context).showToastSystem("自动登录失败");
                                intent();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            alowIntent = true;
                            ToastUtils.getInstance(context).showToastSystem("自动登录失败");
                            intent();
                        }
                    }

                    @Override
                    public void onFailed(Exception e) {
                        if (stop) {
                            return;
                        }
                        ToastUtils.getInstance(context).showToastSystem("自动登录失败");
                        alowIntent = true;
                        intent();
                    }
                });
            }

        } else {
            // No usable saved account or auto login turned off: open the login screen after 500 ms
            // and set stop so the change-account button and any later messages do nothing more.
            alowIntent = true;
            intent();
            stop = true;
        }
    }

    /**
     * 一键登录
     *
     * @param phoneNum
     * @param code
     */
    private void startOneKeyLoginRegin(final String phoneNum, final String code) {
        // Sends the mobile with the stored phone code as the password to the one-key
        // register-login call; unlike the other paths it does not check the network first, so
        // offline it relies on the request's failure callback.
        MobileLoginRequest request = new MobileLoginRequest();
        request.setMobile(phoneNum);
        request.setPassword(code);
        request.setImei(PPayCenter.getImei());
        request.setDeviceType(PPayCenter.getVendor());
        request.setNetworktype(PPayCenter.getCurrentNetType(context) + "");
        request.setAppKey(PPayCenter.getAppKey());
        request.setMac(PPayCenter.getMac());
        request.setRegType("4");
        request.setAd_id(MetaUtils.getQdCode(context));
        RPCClient.oneKeyRegisterLogin(request, new HttpCallback() {
            @Override
            public void onSuccess(Object object) {
                if (stop) {
                    return;
                }
                try {
                    AccountCommonResponse response = (AccountCommonResponse) object;
                    // Same success test as the other login paths; casting problems fall into the
                    // catch and fail the auto login.
                    if (response.getError() == 0 && ((LoginResponse) response.getData()).isIs_success()) {
                        final UserInfo userinfo = ((LoginResponse) response.getData()).getUser_info();
                        if (userinfo != null) {
                            // The returned user info is marked as from phone and given the code
                            // and mobile used, so the account saved next keeps what a later auto
                            // login reuses.
                            userinfo.setFromPhone(true);
                            userinfo.setPhoneCode(code);
                            userinfo.setMobile(phoneNum);
                            userinfo.setPassword(accountBean.getPass());
                            accountBean = userinfo.getAccountBean();
                            AccountUtil.getInstance(context).saveAccountData(accountBean);
                            BuoyBean buoy = userinfo.getBuoy();
                            if (buoy != null) {
                                PrefUtil.getInstance(context).setBuoy(buoy);
                            }
                        }
                        // 保存上次登陆的用户
                        PrefUtil.getInstance(context).setLastAccount(accountBean);
                        AccountUtil.getInstance(context).setAccountToSdcard(accountBean);
                        if (((LoginResponse) response.getData()).getUser_info() != null && !TextUtils.isEmpty(((LoginResponse) response.getData()).getUser_info().getBbs_id())) {
                            PALoginActivity.bbs_id = ((LoginResponse) response.getData()).getUser_info().getBbs_id();
                        }
                        // The SDK main request must use the token and uid of the account saved
                        // just above.
                        GetSdkMainRequest request = new GetSdkMainRequest();
                        request.setAppKey(PPayCenter.getAppKey());
                        request.setAdId(MetaUtils.getQdCode(context));
                        request.setToken(accountBean.getToken());
                        request.setUid(accountBean.getUid() + "");
                        request.setImei(PPayCenter.getImei());
                        RPCClient.getSdkMain(request, new HttpCallback() {

                            @Override
                            public void onSuccess(Object object) {
                                if (stop) {
                                    return;
                                }
                                try {
                                    AccountCommonResponse response = (AccountCommonResponse) object;
                                    // Logs the whole SDK main response before checking it.
                                    Log.e("data:3", response.toString());
                                    if (response.getError() == 0 && ((GetSdkMainResponse) response.getData()).isIs_success()) {

                                        // Waits one second on a Handler made on this callback's
                                        // thread, then posts message 1 with this login's user
                                        // info.
                                        new android.os.Handler().postDelayed(new Runnable() {
                                            public void run() {
                                                Message msg = new Message();
                                                msg.what = 1;
                                                msg.obj = userinfo;
                                                handler.sendMessageDelayed(msg, 0);
                                            }
                                        }, 1000);

                                        PrefUtil.getInstance(context).setSdkMain(((GetSdkMainResponse) response.getData()).getUser_info());
                                    } else {
                                        // An unsuccessful SDK main response fails the auto login
                                        // even though the account was already saved.
                                        alowIntent = true;
                                        ToastUtils.getInstance(context).showToastSystem("自动登录失败");
                                        intent();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    alowIntent = true;
                                    ToastUtils.getInstance(context).showToastSystem("自动登录失败");
                                    intent();
                                }
                            }

                            @Override
                            public void onFailed(Exception e) {
                                if (stop) {
                                    return;
                                }
                                alowIntent = true;
                                ToastUtils.getInstance(context).showToastSystem("自动登录失败");
                                intent();
                            }
                        });
                    } else {
                        alowIntent = true;
                        ToastUtils.getInstance(context).showToastSystem("自动登录失败");
                        intent();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    alowIntent = true;
                    ToastUtils.getInstance(context).showToastSystem("自动登录失败");
                    intent();
                }
            }

            @Override
            public void onFailed(Exception e) {
                // A failed request after stop is ignored; otherwise the toast is shown and the
                // login screen opens after 500 ms.
                if (stop) {
                    return;
                }
                ToastUtils.getInstance(context).showToastSystem("自动登录失败");
                alowIntent = true;
                intent();

            }
        });
    }

    /**
     * 手机登录
     *
     * @param phoneNum
     * @param code
     */
    private void startPhoneLoginRegin(final TextView loginMessage, final String phoneNum, final String code) {
        // Same flow as the one-key method but through the mobile register-login call; the phone
        // code is sent as the password and registration type "4" is used.
        MobileLoginRequest request = new MobileLoginRequest();
        request.setMobile(phoneNum);
        request.setPassword(code);
        request.setImei(PPayCenter.getImei());
        request.setDeviceType(PPayCenter.getVendor());
        request.setNetworktype(PPayCenter.getCurrentNetType(context) + "");
        request.setAppKey(PPayCenter.getAppKey());
        request.setMac(PPayCenter.getMac());
        request.setRegType("4");
        request.setAd_id(MetaUtils.getQdCode(context));
        RPCClient.mobileRegisterLogin(request, new HttpCallback() {
            @Override
            public void onSuccess(Object object) {
                // Paired with a "time8" log from the caller paths for timing in debug builds.
                StringUtils.printLog(RPCClient.isDebug, "xx", "time7  " + System.currentTimeMillis());
                if (stop) {
                    return;
                }
                try {
                    AccountCommonResponse response = (AccountCommonResponse) object;
                    if (response.getError() == 0 && ((LoginResponse) response.getData()).isIs_success()) {
                        final UserInfo userinfo = ((LoginResponse) response.getData()).getUser_info();
                        if (userinfo != null) {
                            // Marks the returned user info as a phone login and stores the code
                            // and mobile, so the saved account takes the phone path again on the
                            // next auto login.
                            userinfo.setFromPhone(true);
                            userinfo.setPhoneCode(code);
                            userinfo.setMobile(phoneNum);
                            userinfo.setPassword(accountBean.getPass());
                            accountBean = userinfo.getAccountBean();
                            AccountUtil.getInstance(context).saveAccountData(accountBean);
                            BuoyBean buoy = userinfo.getBuoy();
                            if (buoy != null) {
                                PrefUtil.getInstance(context).setBuoy(buoy);
                            }
                        }
                        // 保存上次登陆的用户
                        PrefUtil.getInstance(context).setLastAccount(accountBean);
                        // The account is saved to preferences as the last account and through
                        // AccountUtil's sdcard storage.
                        AccountUtil.getInstance(context).setAccountToSdcard(accountBean);
                        if (((LoginResponse) response.getData()).getUser_info() != null && !TextUtils.isEmpty(((LoginResponse) response.getData()).getUser_info().getBbs_id())) {
                            PALoginActivity.bbs_id = ((LoginResponse) response.getData()).getUser_info().getBbs_id();
                        }
                        // The SDK main request is built from the refreshed accountBean, so it has
                        // to come after the replacement above.
                        GetSdkMainRequest request = new GetSdkMainRequest();
                        request.setAppKey(PPayCenter.getAppKey());
                        request.setAdId(MetaUtils.getQdCode(context));
                        request.setToken(accountBean.getToken());
                        request.setUid(accountBean.getUid() + "");
                        request.setImei(PPayCenter.getImei());
                        RPCClient.getSdkMain(request, new HttpCallback() {

                            @Override
                            public void onSuccess(Object object) {
                                if (stop) {
                                    return;
                                }
                                try {
                                    AccountCommonResponse response = (AccountCommonResponse) object;
                                    Log.e("data:3", response.toString());
                                    if (response.getError() == 0 && ((GetSdkMainResponse) response.getData()).isIs_success()) {

                                        // Delays message 1 by one second on a Handler created on
                                        // this callback's thread, which needs a Looper for this to
                                        // work.
                                        new android.os.Handler().postDelayed(new Runnable() {
                                            public void run() {
                                                Message msg = new Message();
                                                msg.what = 1;
                                                msg.obj = userinfo;
                                                handler.sendMessageDelayed(msg, 0);
                                            }
                                        }, 1000);

                                        // The SDK main data is saved right away; message 1 follows
                                        // one second later.
                                        PrefUtil.getInstance(context).setSdkMain(((GetSdkMainResponse) response.getData()).getUser_info());
                                    } else {
                                        // An unsuccessful SDK main response takes the standard
                                        // failure path: toast, then message 2 after 500 ms.
                                        alowIntent = true;
                                        ToastUtils.getInstance(context).showToastSystem("自动登录失败");
                                        intent();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    alowIntent = true;
                                    ToastUtils.getInstance(context).showToastSystem("自动登录失败");
                                    intent();
                                }
                            }

                            @Override
                            public void onFailed(Exception e) {
                                if (stop) {
                                    return;
                                }
                                alowIntent = true;
                                ToastUtils.getInstance(context).showToastSystem("自动登录失败");
                                intent();
                            }
                        });
                    } else {
                        alowIntent = true;
                        ToastUtils.getInstance(context).showToastSystem("自动登录失败");
                        intent();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    alowIntent = true;
                    ToastUtils.getInstance(context).showToastSystem("自动登录失败");
                    intent();
                }
            }

            @Override
            public void onFailed(Exception e) {
                // After stop a failed request changes nothing; otherwise it falls back to the
                // login screen with a toast.
                if (stop) {
                    return;
                }
                ToastUtils.getInstance(context).showToastSystem("自动登录失败");
                alowIntent = true;
                intent();

            }
        });
    }

}
