/*
 * Static entry point of a game SDK that the host game calls for setup, login or account change,
 * payment, role reports and Activity lifecycle hooks. All session state lives in static fields
 * shared by these calls, so init must run first: it stores the Activity in mContext, reads the app
 * keys and device ids, rewrites the SDK's resource ids, restores cached server roots and schedules
 * a config fetch through sdkHandle. login checks that setup, shows a loading dialog and runs an
 * update check, then opens either an auto-login dialog or the login activity. The wrapper callback
 * it stores sets up the websocket, heartbeat and real-name fields around the game's own callback.
 * Payment validates the stored PaayArg, applies anti-addiction and minor rules, then opens either
 * an H5 pay page or the native pay activity depending on the cached pay route.
 */
package com.pelderia.pay.pa.business;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import pelderia.bither.util.MiitHelper;

import com.baidu.mobads.action.BaiduAction;
import com.baidulogcc.BaiduLog;
import com.bun.miitmdid.core.JLibrary;
import com.bytedance.hume.readapk.HumeSDK;
import com.pelderia.pay.R;
import com.pelderia.pay.callback.ChangeAccoutCallback;
import com.pelderia.pay.callback.CheckTokenCallback;
import com.pelderia.pay.callback.MyWebSocket;
import com.pelderia.pay.callback.PPChangeAccountCallBack;
import com.pelderia.pay.callback.PPLoginCallBack;
import com.pelderia.pay.callback.PPayCallback;
import com.pelderia.pay.callback.PpExitListener;
import com.pelderia.pay.callback.PpaLogoutCallback;
import com.pelderia.pay.core.DateUtils;
import com.pelderia.pay.core.DefaultExceptionHandler;
import com.pelderia.pay.core.DialogUtils;
import com.pelderia.pay.core.ImageLoader;
import com.pelderia.pay.core.IntentDateBean;
import com.pelderia.pay.core.IntentUtil;
import com.pelderia.pay.core.JsonMapper;
import com.pelderia.pay.core.Logger;
import com.pelderia.pay.core.MetaUtils;
import com.pelderia.pay.core.NetWorkUtils;
import com.pelderia.pay.core.PrefUtil;
import com.pelderia.pay.core.StringUtils;
import com.pelderia.pay.core.ToastUtils;
import com.pelderia.pay.pa.Utile.AdUtil;
import com.pelderia.pay.pa.Utile.ApkUtil;
import com.pelderia.pay.pa.Utile.LogUtil_;
import com.pelderia.pay.pa.Utile.SignUtils;
import com.pelderia.pay.pa.activity.AdvertActivity;
import com.pelderia.pay.pa.activity.MGMainActivity;
import com.pelderia.pay.pa.activity.PALoginActivity;
import com.pelderia.pay.pa.activity.PALoginDialog;
import com.pelderia.pay.pa.activity.PANoticeDialogActivity;
import com.pelderia.pay.pa.activity.PaayActivity;
import com.pelderia.pay.pa.activity.ShareWebActivity;
import com.pelderia.pay.pa.activity.UpdateDialog;
import com.pelderia.pay.pa.authentication.AuthenticationManager;
import com.pelderia.pay.pa.bean.AuthenticationListener;
import com.pelderia.pay.pa.bean.GameProcessManager;
import com.pelderia.pay.pa.bean.LoginWelfareInfo;
import com.pelderia.pay.pa.bean.PayRuleInfo;
import com.pelderia.pay.pa.bean.RealNameIdentificationListener;
import com.pelderia.pay.pa.bean.WelfareInfo;
import com.pelderia.pay.pa.dto.AccountBean;
import com.pelderia.pay.pa.dto.AccountCommonResponse;
import com.pelderia.pay.pa.dto.AccountUtil;
import com.pelderia.pay.pa.dto.AdverPerfectAccountRequest;
import com.pelderia.pay.pa.dto.AlipayH5Order;
import com.pelderia.pay.pa.dto.AppUpdateData;
import com.pelderia.pay.pa.dto.AuditStateBean;
import com.pelderia.pay.pa.dto.CheckAuthTokenRequest;
import com.pelderia.pay.pa.dto.CheckTokenResponse;
import com.pelderia.pay.pa.dto.CheckUpdateRequest;
import com.pelderia.pay.pa.dto.CommonResponse;
import com.pelderia.pay.pa.dto.CommonResponseIn;
import com.pelderia.pay.pa.dto.JverificationLoginStatusInfo;
import com.pelderia.pay.pa.dto.LocationInfo;
import com.pelderia.pay.pa.dto.LoginAdBean;
import com.pelderia.pay.pa.dto.LoginResponseData;
import com.pelderia.pay.pa.dto.LoginRuleBean;
import com.pelderia.pay.pa.dto.LogoutResult;
import com.pelderia.pay.pa.dto.NewBaseBean;
import com.pelderia.pay.pa.dto.NewRequestBody;
import com.pelderia.pay.pa.dto.PayTypeRequest;
import com.pelderia.pay.pa.dto.PayTypeResult;
import com.pelderia.pay.pa.dto.RealNameStatus;
import com.pelderia.pay.pa.dto.ResourceIconResponse;
import com.pelderia.pay.pa.dto.ResourceUrlResponse;
import com.pelderia.pay.pa.dto.RoleAddRequest;
import com.pelderia.pay.pa.dto.RoleDataAddRequest;
import com.pelderia.pay.pa.dto.SdkBaseRequest;
import com.pelderia.pay.pa.dto.SdkConfigResponce;
import com.pelderia.pay.pa.dto.UserInfo;
import com.pelderia.pay.pa.http.HttpCallback;
import com.pelderia.pay.pa.http.RPCClient;
import com.pelderia.pay.pa.interfaces.AppUpdateCallBack;
import com.pelderia.pay.pa.service.FloatWindowService;
import com.pelderia.pay.statistics.BaiduStatistics;
import com.pelderia.pay.statistics.StatisticsFactory;
import com.pelderia.pay.utils.IphoneUtils;
import com.pelderia.pay.utils.LocationUtils;
import com.pelderia.pay.widget.WebAdDialog;
import com.pelderia.pay.widget.dialog.AntiAddictionDialog;
import com.pelderia.pay.widget.dialog.PerfectDialogManger;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.snail.antifake.jni.EmulatorDetectUtil;
import com.alteria.Event;
import com.alteria.StatMainBean;
import com.alteria.VistPage;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * PPayCenter is making PA_GAME SDK work.
 */
public class PPayCenter {
    //sdk初始化是否加载完成标志位
    private static final int ON_ICONLOAD_FINISH = 0x00;
    /**
     * Message codes for sdkHandle. ON_ROOTURL_FINISH triggers loadRootConfig. ON_ICONLOAD_FINISH
     * is sent once a config response has been applied, and the handler takes no action for it.
     */
    private static final int ON_ROOTURL_FINISH = 0x01;
    /**
     * 日志tag
     */
    private static final String TAG = "PPayCenter";
    /**
     * 当前环境的context
     */
    public static Activity activity;
    /**
     * Filled by initPropty: appName becomes the app label when the package has a label resource,
     * otherwise it stays the package name.
     */
    public static String appName;
    public static String appVersion;
    public static int sk_id;
    /**
     * Set true by the login wrappers on LOGIN_CODE_SUCCESS and reset by init. onResume starts the
     * floating window service only while it is true.
     */
    public static boolean loginSuccess;

    public static PPChangeAccountCallBack changeAccountCallBack;
    /**
     * 不通过认证码
     */
    public static final int CODE_CERTIFICATION_FAIL = -1;
    // 防止快速点击
    private static long lastTime;
    /**
     * Milliseconds left on the perfect-account popup countdown. The Timer thread decrements it,
     * and the posted UI runnable reads it.
     */
    static int countDowmTime;

    /**
     * Starts as the text "null", and getMac maps an empty value back to that text.
     */
    private static String mac = "null";
    private static String channel = "";
    private static String name = "";
    private static String aid = "";
    private static String imei = "";
    private static String new_imei = "";

    /**
     * adId comes from MetaUtils.getQdCode in init and initKey, and is sent with role and pay-type
     * requests.
     */
    private static String adId;
    private static String androidId;
    /**
     * gameCallback is the host game's callback. loginCallback is the SDK wrapper handed to the
     * login screens (through checkUpdate, showUpdateDialog or getLoginCallBack); it forwards to
     * gameCallback after setting up the session.
     */
    private static PPLoginCallBack gameCallback;
    private static PPLoginCallBack loginCallback;
    private static ChangeAccoutCallback changeAccoutCallback;
    /**
     * Shown by login and dismissed on every exit from checkUpdate, whether it succeeds, fails or
     * throws.
     */
    private static Dialog lodingDialg;
    /**
     * sdk是否初始化成功
     */
    private static boolean isInited;
    /**
     * Read from the app metadata. init, initKey and login stop with a toast when either key is
     * empty, and payCheck reports 1012 for an empty appKey.
     */
    private static String appKey;
    private static String appPrivateKey;
    /**
     * The last PaayArg given to pay, payOld or payv2. payCheck validates this field rather than a
     * parameter, and getArgs exposes it.
     */
    private static PaayArg payArgs;
    /**
     * Set by doPay and payv2 before payCheck runs, because payCheck reports 1001 when it is null.
     * getCallBackListener exposes it.
     */
    private static PPayCallback mCallback;
    /**
     * Both dialogs are kept so that a request made while one is still showing is ignored, not
     * stacked.
     */
    private static Dialog antiAddictionDialog;
    private static Dialog certificationDialog;

    private static PpExitListener ppExitListener;
    /**
     * The Activity stored by init. Most methods here use it without a null check, so they need
     * init to have run.
     */
    static Activity mContext;

    /**
     * Built lazily by getUserInfo from the cached account, or replaced by setUserInfo. pay tests
     * this field directly, not through getUserInfo.
     */
    private static UserInfo userInfo;

    private static int sdkInt;//系统版本

    /**
     * Pay route. It is 1 by default, and setPayType loads it first from the cached PayTypeResult
     * and then from the server. Only payType 2 with a non-empty payUrl goes to goH5Pay; every
     * other combination opens PaayActivity.
     */
    private static int payType = 1;
    private static String payUrl = "";
    /**
     * Set once in init; an exception during detection leaves it false. It is sent as is_simulator
     * in H5 orders.
     */
    private static boolean emulator;
    /**
     * Filled asynchronously by the MiitHelper callback in init, so it stays null until that
     * callback fires.
     */
    private static String oaId;
    private static String ttChannelId;

    /**
     * Built with the no-argument Handler constructor, so it uses the Looper of the thread that
     * initializes this class. initSdkUrl posts to it from a worker thread, so loadRootConfig runs
     * on this Looper rather than inside init.
     */
    private static Handler sdkHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==ON_ROOTURL_FINISH) {
                loadRootConfig();
            }else if(msg.what==ON_ICONLOAD_FINISH){

            }
        }
    };

    /**
     * 游戏是否横屏
     */
    public static int screenType = 0;

    /**
     * Runs after login when no ad page or banner is chosen, and from changeAccoutCallback. It
     * reads the cached account name, so it needs cached account data.
     */
    public static void ToastAccount2() {
        String account = AccountUtil.getInstance(mContext).getAccountData().getAccount();
        account.contains("游客");
    }

    /**
     * 显示完善账户提示条广告
     */
    public static void showAccountNoticeAd(LoginAdBean adBean) {
        // The banner shares mPopWindow with the perfect-account popup: one of them at a time.
        if (mPopWindow != null) {
            return;
        }
        // The page-visit point is sent before the banner is built. Any exception while sending it
        // is printed and does not stop the banner.
        try {
            VistPage accountNoticeTitleAd = new VistPage(mContext);
            accountNoticeTitleAd.setGroupName("accountNoticeTitleAd");
            accountNoticeTitleAd.setPageName("完善账户提示条广告");
            StatMainBean statBean = new StatMainBean<>();
            statBean.setData(accountNoticeTitleAd);
            statBean.setEvent(Event.sdkVistPage.name());
            String json = JsonMapper.getInstance().toJson(statBean);
            String imei = MetaUtils.getIMEI(mContext);
            RPCClient.sendPoint(json, imei, new HttpCallback() {
                @Override
                public void onSuccess(Object data) {

                }

                @Override
                public void onFailed(Exception e) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        View bannerView;
        final ImageView ivImage;
        final TextView tv_message;
        // The layout is inflated with no parent. The popup is full width and a fixed 200 px high,
        // at the top of the screen.
        bannerView = LayoutInflater.from(mContext).inflate(R.layout.cc_net_login_loding_layout_ad, null);
        // Focusable is passed as true and then turned off, so the game keeps input focus while the
        // banner shows.
        mPopWindow = new PopupWindow(bannerView, ViewGroup.LayoutParams.MATCH_PARENT, 200, true);
        mPopWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mPopWindow.setOutsideTouchable(false);
        mPopWindow.setFocusable(false);
        //设置位置
        mPopWindow.showAtLocation(bannerView, Gravity.TOP, 0, 0);
        ivImage = bannerView.findViewById(R.id.adview);
        tv_message = bannerView.findViewById(R.id.loginMessage);
        tv_message.setText(adBean.getTitle_copywriting());
        final LinearLayout ll_show = bannerView.findViewById(R.id.ll_show);
        ImageLoader.load(ivImage,adBean.getTitle_icon());
        //5秒后关闭
        new Handler().postDelayed(new Runnable() {
            // Closes automatically 5000 ms after showing. The null check covers a window that is
            // already cleared, and resetting the field lets the next banner or popup show.
            public void run() {
                if (mPopWindow != null) {
                    mPopWindow.dismiss();
                    mPopWindow = null;
                }
            }
        }, 5000);

        ImageView btn = bannerView.findViewById(R.id.changeAccount);
        ImageLoader.load(btn,adBean.getTitle_btn_icon());
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click hides the inner layout at once and opens the ad's jump URL 500 ms later.
                // The popup itself stays until the 5-second close. A click point with the
                // sdkClickPage event is sent, matching the visit point sent on show.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        IntentUtil.getInstance(mContext).start(mContext,adBean.getTitle_jump_url());
                    }
                }, 500);
                ll_show.setVisibility(View.GONE);
                try {
                    VistPage accountNoticeTitleAd = new VistPage(mContext);
                    accountNoticeTitleAd.setGroupName("accountNoticeTitleAd");
                    accountNoticeTitleAd.setPageName("完善账户提示条广告");
                    StatMainBean statBean = new StatMainBean<>();
                    statBean.setData(accountNoticeTitleAd);
                    statBean.setEvent(Event.sdkClickPage.name());
                    String json = JsonMapper.getInstance().toJson(statBean);
                    String imei = MetaUtils.getIMEI(mContext);
                    RPCClient.sendPoint(json, imei, new HttpCallback() {
                        @Override
                        public void onSuccess(Object data) {

                        }

                        @Override
                        public void onFailed(Exception e) {

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * One-at-a-time guard shared by showAccountNoticeAd and showPerfectAccountPopup: non-null
     * means a popup is showing or waiting to close. The two dismiss helper classes dismiss it
     * without clearing it.
     */
    static PopupWindow mPopWindow = null;

    /**
     * 显示完善账户提示弹窗，倒计时结束后自动关闭
     */
    public static synchronized void showPerfectAccountPopup(String message, String btnMesg, int countDowmTime,
                                                            DialogUtils.ConfirmDialogCall dialogCall) {
        // Only one popup of this kind or login banner at a time. The field goes back to null when
        // the countdown runs out or after the button's delayed action.
        if (mPopWindow != null) {
            return;
        }
        View popupView;
        final TextView tvContent;
        popupView = LayoutInflater.from(mContext).inflate(R.layout.cc_net_perfect_popu_dialog, null);
        mPopWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, 200, true);
        mPopWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mPopWindow.setOutsideTouchable(false);
        mPopWindow.setFocusable(false);
        //设置位置
        mPopWindow.showAtLocation(popupView, Gravity.TOP, 0, 0);

        tvContent = popupView.findViewById(R.id.iv_content);
        final TextView iv_count_time = popupView.findViewById(R.id.iv_count_time);
        // The countdown defaults to 5000 ms, and a non-zero argument, also in milliseconds,
        // replaces it. The first label has no parentheses ("5s"), while the tick labels do
        // ("(4s)").
        PPayCenter.countDowmTime = 5 * 1000;
        if (countDowmTime != 0) {
            PPayCenter.countDowmTime = countDowmTime;
        }
        iv_count_time.setText(String.format("%ds", (PPayCenter.countDowmTime / 1000)));
        if (StringUtils.isNotEmpty(message)) {
            tvContent.setText(message);
        }
        //设置定时关闭
        final Timer timer = new Timer();
        // Ticks every 1000 ms after a 1000 ms delay on a Timer thread, and each tick posts its
        // label update and close check to the view's UI thread. With 5000 ms the posted values run
        // 4, 3, 2, 1, 0, -1, so the popup closes on the sixth tick. With 2500 they run 1, 0, 0,
        // -1, because integer division truncates toward zero.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                PPayCenter.countDowmTime = PPayCenter.countDowmTime - 1000;
                iv_count_time.post(new Runnable() {
                    @Override
                    public void run() {
                        int value = PPayCenter.countDowmTime / 1000;
                        if (value < 0) {
                            mPopWindow.dismiss();
                            mPopWindow = null;
                            timer.cancel();
                        }
                        iv_count_time.setText(String.format("(%ds)", value));
                    }
                });
            }
        }, 1000, 1000);

        Button btn = popupView.findViewById(R.id.btn_perfect);
        if (StringUtils.isNotEmpty(btnMesg)) {
            btn.setText(btnMesg);
        }
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 弹窗由点击关闭，停止倒计时
                timer.cancel();
                // The confirm callback runs 500 ms after the click, before the popup is dismissed
                // and the field cleared. Until then a new popup is still refused.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        dialogCall.onRightClick();
                        if (mPopWindow != null) {
                            mPopWindow.dismiss();
                            mPopWindow = null;
                        }
                    }
                }, 500);

            }
        });
    }



    /**
     * Needs init (mContext). It replaces both stored callbacks, so the latest caller's
     * gameCallback receives the result. It skips login's checks, loading dialog and update check:
     * it opens the login activity directly and stops the floating window service.
     */
    public static void changeAccount(PPLoginCallBack callBack) {
        if (mContext == null) {
            Log.e(TAG, "please invoke method " + TAG + ".init.");
            return;
        }
        gameCallback = callBack;
        loginCallback = new PPLoginCallBack() {
            @Override
            public void onLoginFinish(LoginResult loginResult) {
                StatisticsFactory.getInfo().onRegisterEvent();
                // As in login, the game is called after the real-name fields, the socket and the
                // heartbeat are set.
                if (loginResult.getCode() == LoginResult.LOGIN_CODE_SUCCESS) {
                    token = loginResult.getToken();
                    RealNameStatus realNameStatus = getAccountRealNameV2(loginResult.getOpenUid());
                    loginResult.setBirthday(realNameStatus.getBirthday());
                    loginResult.setRealNameStatus(realNameStatus.getRealNameStatus());

                    //启动websocket连接
                    try {
                        // The uid comes from getUserInfo, not from loginResult. A parse failure or
                        // socket error is printed, and the login continues.
                        MyWebSocket.getWebSocket(Integer.parseInt(getUserInfo().getUid()), token, MetaUtils.getGameId(mContext) + "", imei);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Removing message 1 first keeps a single heartbeat chain even after repeated
                    // logins. The chain resends every heartDelay while a socket instance exists.
                    heartHandler.removeMessages(1);
                    heartHandler.sendEmptyMessageDelayed(1, heartDelay);
                    if (loginResult.getCode() == LoginResult.LOGIN_CODE_SUCCESS) {
                        loginSuccess = true;
                        AuthenticationManager.getInstance().getAuthenticationInfo().isLogin_certification();
                    }
                }
                // Called for every result code. Unlike login's wrapper, this one neither starts
                // GameProcessManager nor requests the account-completion prompt.
                gameCallback.onLoginFinish(loginResult);
            }
        };
        Intent intent = new Intent(mContext, PALoginActivity.class);
        mContext.startActivity(intent);
        mContext.stopService(new Intent(mContext, FloatWindowService.class));
    }

    /**
     * Reports true only when the server answers that the token is valid (is_success); a refusal
     * or a failed request reports false.
     */
    public static void checkToken(int uid, String token, final CheckTokenCallback callback) {
        CheckAuthTokenRequest requestBody = new CheckAuthTokenRequest();
        requestBody.setUid(uid);
        requestBody.setApp_key(appKey);
        requestBody.setToken(token);
        RPCClient.authCheckToken(requestBody, new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                AccountCommonResponse<CheckTokenResponse> response = (AccountCommonResponse<CheckTokenResponse>) data;
                callback.onCheckToken(response.getError() == 0 && null != response.getData() && response.getData().isIs_success());
            }

            @Override
            public void onFailed(Exception e) {
                callback.onCheckToken(false);
            }
        });
    }

    /**
     * Runs between login's loading dialog and the login screen. It either shows the update dialog,
     * whose startLogin continues through startLoginAfterUpdate, or goes straight to
     * startLoginAfterUpdate. A non-zero error, missing data, a failed request or any exception all
     * fall through to login.
     */
    private static void checkUpdate(final Context context, final PPLoginCallBack callBack) {
        try {
            CheckUpdateRequest requestBody = new CheckUpdateRequest();
            requestBody.setAppKey(appKey);
            requestBody.setVersionCode(RPCClient.VERSIONCODE);
            requestBody.setVersionName(RPCClient.VERSION);
            RPCClient.checkUpdate(requestBody, new HttpCallback() {
                @Override
                public void onSuccess(Object data) {
                    try {
                        if (null != lodingDialg) {
                            lodingDialg.dismiss();
                        }
                        AccountCommonResponse<AppUpdateData> commonResponse = (AccountCommonResponse<AppUpdateData>) data;
                        if (null != commonResponse && commonResponse.getError() == 0) {
                            AppUpdateData appUpdateData = commonResponse.getData();
                            if (null != appUpdateData) {
                                //更新SDK版本
                                int game_upgrade_type = appUpdateData.getGame_upgrade_type();
                                String sdk_package = appUpdateData.getSdk_package();
                                int sdkVersion = 0;
                                try {
                                    sdkVersion = Integer.parseInt(appUpdateData.getSdk_version());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                ApkUtil.APKInfo sdkApkInfo = ApkUtil.getInstance().getInstallAPKInfo(context, sdk_package);
                                int installCode = sdkApkInfo.getVersionCode();
                                // Type 1 always shows the update dialog. Type 2 shows it only when
                                // the package named by sdk_package is not installed or its version
                                // code is below sdk_version. For example, installed 5 with
                                // sdk_version "7" shows it, while an unparsable sdk_version
                                // becomes 0 and never does for an installed package. Other types
                                // continue to login.
                                if (game_upgrade_type == 1) {
                                    int code = RPCClient.VERSIONCODE;
                                    PPayCenter.showUpdateDialog(context, appUpdateData);
                                    return;
                                } else if (game_upgrade_type == 2) {
                                    if (null == sdkApkInfo || StringUtils.isEmpty(sdkApkInfo.getPackageName())) {
                                        PPayCenter.showUpdateDialog(context, appUpdateData);
                                        return;
                                    } else {
                                        if (installCode < sdkVersion) {
                                            PPayCenter.showUpdateDialog(context, appUpdateData);
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    PPayCenter.startLoginAfterUpdate(context, callBack);
                }

                @Override
                public void onFailed(Exception e) {
                    if (null != lodingDialg) {
                        lodingDialg.dismiss();
                    }
                    PPayCenter.startLoginAfterUpdate(context, callBack);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (null != lodingDialg) {
                lodingDialg.dismiss();
            }
            startLoginAfterUpdate(context, callBack);
        }
    }

    /**
     * Reports role creation to several sinks with district fixed at 1: the active statistic with
     * type 4, a role-add request sent with a null callback, and the two statistics channels.
     */
    public static void createRole(final String roleName, final String server) {
        RPCClient.statisticActive(mContext, 4, roleName, 1, server);
        RoleAddRequest req = new RoleAddRequest();
        req.setAppKey(getAppKey());
        req.setAdId(adId);
        req.setImei(imei);
        req.setRoleName(roleName);
        req.setDistrict(1);
        req.setServer(server);
        req.setToken(AccountUtil.getInstance(mContext).getToken());
        req.setUid(AccountUtil.getInstance(mContext).getUid());
        RPCClient.getRoleAdd(req, null);
        StatisticsFactory.getInfo().onCreateRoleEvent();
        StatisticsFactory.getPlatformStatistics().createRole(roleName);
    }

    /**
     * Clears isInited, so login refuses until init runs again. It closes the websocket and stops
     * the floating window service, and also reports app exit to both statistics channels, which
     * destroy(Context) does not.
     */
    public static void destroy() {
        StatisticsFactory.getInfo().onExitApp();
        StatisticsFactory.getPlatformStatistics().onExitApp();
        Logger.d(" destroy() called.");
        isInited = false;
        MyWebSocket.close();
        if (null != mContext) {
            mContext.stopService(new Intent(mContext, FloatWindowService.class));
        }
    }

    /**
     * Context variant for callers without the stored Activity: clears isInited, closes the
     * websocket and stops the floating window service, but sends no exit statistics.
     */
    public static void destroy(Context context) {
        Logger.d("method destroy() called.");
        isInited = false;
        MyWebSocket.close();
        if (null != context) {
            context.stopService(new Intent(context, FloatWindowService.class));
        }
    }

    /**
     * When the host package differs from a fixed package name, each static field of the listed R
     * inner classes is overwritten by reflection with the id the host's Resources report for the
     * same name and type. For example, R$layout.foo becomes getIdentifier("foo", "layout",
     * hostPackage). A name the host lacks gets 0, and fields that refuse the int value, such as
     * the arrays in R$styleable, are skipped by the inner catch.
     */
    public static void disposeResourctID(Context context) {
        String packageName = context.getPackageName();
        if (!TextUtils.equals(packageName, "com.papa91.pay")) {
            Resources resources = context.getResources();
            try {
                String[] classNames = new String[]{"com.pelderia.pay.R$id", "com.pelderia.pay.R$layout",
                        "com.pelderia.pay.R$string", "com.pelderia.pay.R$drawable", "com.pelderia.pay.R$style",
                        "com.pelderia.pay.R$anim", "com.pelderia.pay.R$color", "com.pelderia.pay.R$styleable",
                        "com.pelderia.pay.R$attr"};

                for (String className : classNames) {
                    try {
                        Class cls = Class.forName(className);
                        Field[] fields = cls.getDeclaredFields();
                        String classSimpleName = cls.getSimpleName();
                        if (classSimpleName.indexOf("$") != -1) {
                            classSimpleName = classSimpleName.split("\\$")[1];
                        }

                        for (int i = 0; i < fields.length; ++i) {
                            try {
                                Field field = fields[i];
                                String fieldName = field.getName();
                                int newId = resources.getIdentifier(fieldName, classSimpleName, packageName);
                                field.setAccessible(true);
                                field.set(cls, newId);
                            } catch (Exception e) {
                                // 数据处理异常
                            }
                        }
                    } catch (Exception e) {
                        // 数据处理异常
                    }
                }
            } catch (Exception e) {
                // 数据处理异常
            }
        }
    }

    /**
     * Shared tail of pay and payOld. A rule that forbids paying reports 1015 before anything is
     * stored. After payCheck passes, a cached login rule with pay_game 1 opens the notice activity
     * with showType 2 and reports 1013. Otherwise the route follows payType and payUrl, and the
     * opened screen is left to report through getCallBackListener.
     */
    private static void doPay(final PaayArg arg, final PPayCallback callback, PayRuleInfo ruleInfo) {
        // 充值规则不允许支付时直接返回
        if (null != ruleInfo && !ruleInfo.isAllow_pay()) {
            callback.onPayFinished(1015);
            return;
        }
        mCallback = callback;

        PayArgsCheckResult result = payCheck();

        if (callback != null) {
            if (result.getCode() != 0) {
                callback.onPayFinished(result.getCode());
                return;
            }
            // 充值前判断是否为未成年登录，并且提示弹框
            try {
                AccountBean accountData = AccountUtil.getInstance(mContext).getAccountData();
                if (null != accountData && StringUtils.isNotEmpty(accountData.getRule())) {
                    LoginRuleBean loginRuleBean = JsonMapper.getInstance().fromJson(accountData.getRule(), LoginRuleBean.class);
                    if (null != loginRuleBean) {
                        if (loginRuleBean.getPay_game() == 1) {
                            Intent intent = new Intent(mContext, PANoticeDialogActivity.class);
                            intent.putExtra("showType", 2);
                            mContext.startActivity(intent);
                            callback.onPayFinished(1013);
                            return;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The H5 route needs both conditions. If the server returned an empty pay_html, the
            // native PaayActivity opens even when payType is 2.
            if (payType == 2 && StringUtils.isNotEmpty(payUrl)) {
                goH5Pay(arg, payUrl, callback);
            } else {
                Intent intent = new Intent(mContext, PaayActivity.class);
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * Sends only the active statistic with type 3. The public enterGame calls it first.
     */
    @Deprecated
    private static void enterGame(String roleName, String server) {
        RPCClient.statisticActive(mContext, 3, roleName, 1, server);
    }

    /**
     * Saves the role twice in preferences, then sends it. The first copy is a JSONObject with keys
     * roleName, gameServer, roleId and rolePower; the second is the serialized RoleDataAddRequest.
     * The request result is not used. Each part has its own try, so a missing cached account skips
     * only the second copy and the request.
     */
    public static void enterGame(final String roleName, final String server, String roleId, String rolePower) {
        enterGame(roleName, server);
        // 保存角色信息
        try {
            JSONObject json = new JSONObject();
            json.put("roleName", roleName);
            json.put("gameServer", server);
            json.put("roleId", roleId);
            json.put("rolePower", rolePower);
            PrefUtil.getInstance(getmContext()).setUserRoleInfo(json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // 请求数据接口
            RoleDataAddRequest requestBody = new RoleDataAddRequest();
            requestBody.setRoleName(roleName);
            requestBody.setDistrict(1);
            requestBody.setServer(server);
            requestBody.setRoleId(roleId);
            requestBody.setRolePower(rolePower);
            requestBody.setUid(AccountUtil.getInstance(mContext).getAccountData().getUid());
            String json = JsonMapper.getInstance().toJson(requestBody);
            PrefUtil.getInstance(mContext).putRoleInfo(json);
            RPCClient.roleDataAdd(requestBody, new HttpCallback() {
                @Override
                public void onSuccess(Object data) {
                }

                @Override
                public void onFailed(Exception e) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the process with status 0 whatever code is passed.
     */
    public static void exitGame(int code) {
        System.exit(0);
    }

    /**
     * Older lookup that returns only the autonym value from the cached rule, or 2 when the uid
     * does not match or no rule parses.
     */
    private static int getAccountRealName(int openUID) {
        AccountBean accountData = AccountUtil.getInstance(mContext).getAccountData();
        if (null != accountData && openUID == accountData.getUid()) {
            String rule = accountData.getRule();
            if (StringUtils.isNotEmpty(rule)) {
                LoginRuleBean loginRuleBean = JsonMapper.getInstance().fromJson(rule, LoginRuleBean.class);
                if (null != loginRuleBean) {
                    int autonym = loginRuleBean.getAutonym();
                    return autonym;
                }
            }
        }
        return 2;
    }


    /**
     * Never returns null. On a uid mismatch or a missing rule, the status is 2 and the birthday is
     * today's date (longToStrTimeYYYMM takes seconds).
     */
    public static RealNameStatus getAccountRealNameV2(int openUID) {
        AccountBean accountData = AccountUtil.getInstance(mContext).getAccountData();
        RealNameStatus realNameStatus = null;
        if (null != accountData && openUID == accountData.getUid()) {
            String rule = accountData.getRule();
            if (StringUtils.isNotEmpty(rule)) {
                LoginRuleBean loginRuleBean = JsonMapper.getInstance().fromJson(rule, LoginRuleBean.class);
                if (null != loginRuleBean) {
                    realNameStatus = new RealNameStatus();
                    realNameStatus.setBirthday(loginRuleBean.getBirthday());
                    realNameStatus.setRealNameStatus(loginRuleBean.getAutonym());
                    return realNameStatus;
                }
            }
        }
        realNameStatus = new RealNameStatus();
        realNameStatus.setBirthday(DateUtils.longToStrTimeYYYMM(System.currentTimeMillis() / 1000));
        realNameStatus.setRealNameStatus(2);
        return realNameStatus;
    }

    public static Activity getActivity() {
        return activity;
    }

    public static String getAdId() {
        return adId;
    }

    public static String getAndroidId() {
        return androidId;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getAppPrivateKey() {
        return appPrivateKey;
    }

    public static PaayArg getArgs() {
        return payArgs;
    }

    public static PPayCallback getCallBackListener() {
        return mCallback;
    }

    public static ChangeAccoutCallback getChangeAccoutCallback() {
        return changeAccoutCallback;
    }

    /**
     * 返回网络类型：1 wifi，2 4G，3 3G，其余 4
     */
    public static int getCurrentNetType(Context context) {
        // Mobile subtypes other than LTE and the five listed 3G ones, for example EDGE, stay 4, as
        // does having no active network.
        int netType = 4;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            return netType;
        }
        int nType = networkInfo.getType();
        if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = 1;
        } else if (nType == ConnectivityManager.TYPE_MOBILE) {
            int nSubType = networkInfo.getSubtype();
            if (nSubType == TelephonyManager.NETWORK_TYPE_LTE) {
                netType = 2;
            } else if (nSubType == TelephonyManager.NETWORK_TYPE_UMTS
                    || nSubType == TelephonyManager.NETWORK_TYPE_HSDPA
                    || nSubType == TelephonyManager.NETWORK_TYPE_EVDO_0
                    || nSubType == TelephonyManager.NETWORK_TYPE_EVDO_A
                    || nSubType == TelephonyManager.NETWORK_TYPE_EVDO_B) {
                netType = 3;
            }
        }
        return netType;
    }

    /**
     * Re-reads the IMEI on each call and stores it in the shared field used by later requests.
     */
    public static String getImei() {
        imei = MetaUtils.getIMEI(mContext);
        return imei;
    }

    /**
     * Restores the root URLs that setUrl last saved, so requests made before loadRootConfig
     * answers use the last known roots. It appends appKey to the current HTML_AGREEMENT, which
     * loadRootConfig later replaces whole. The socket and point URLs change only when the cached
     * value is non-empty. The forum and anti-addiction roots are not restored here.
     */
    private static void getLocalRootResourceDate() {
        try {
            RPCClient.HTML_AGREEMENT = RPCClient.HTML_AGREEMENT + getAppKey();
            String resourceUrl = PrefUtil.getInstance(mContext).getResourceUrl();
            ResourceUrlResponse resourceUrlResponse = JsonMapper.getInstance().fromJson(resourceUrl, ResourceUrlResponse.class);
            if (resourceUrlResponse != null && !resourceUrlResponse.equals("")) {
                RPCClient.PAPA_ACCOUNTROOT = resourceUrlResponse.getSdk_function_url();
                RPCClient.PAPA_SDK_ROOT = resourceUrlResponse.getData_function_url();
                RPCClient.PAPAPAYROOT = resourceUrlResponse.getWufan_pay_function_url();
                RPCClient.PAPA_ROOT_URL_LB = resourceUrlResponse.getLb_data_function_url();
                if (StringUtils.isNotEmpty(resourceUrlResponse.getCp_role_info_url())) {
                    RPCClient.PAPA_POINT_ROOT = resourceUrlResponse.getCp_role_info_url();

                }
                if (StringUtils.isNotEmpty(resourceUrlResponse.getMsg_function_url())) {
                    RPCClient.PAPA_SOCKET_URL = resourceUrlResponse.getMsg_function_url();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static PPLoginCallBack getLoginCallBack() {
        return loginCallback;
    }

    public static String getMac() {
        if (TextUtils.isEmpty(mac)) {
            return "null";
        } else {
            return mac;
        }
    }

    public static String getOaId() {
        return oaId;
    }

    /**
     * Prefetches phone info from the one-key login manager. The result code is only logged.
     */
    private static void getOneKeyPhoneInfo() {
        OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
            @Override
            public void getPhoneInfoStatus(int code, String result) {
                Log.e("VVV", "预取号： code==" + code + "   result==" + result);
            }
        });
    }

    /**
     * 获取系统版本
     * */
    public static int getSdkInt() {
        return sdkInt;
    }

    public static String getTtChannelId() {
        return ttChannelId;
    }

    /**
     * Built once from the cached account and reused until setUserInfo replaces it. With no cached
     * account it is a UserInfo with nothing set. init reaches this method through setPayType, so
     * the field is normally non-null after init.
     */
    public static UserInfo getUserInfo() {
        if (userInfo == null) {
            AccountBean accountData = AccountUtil.getInstance(mContext).getAccountData();
            userInfo = new UserInfo();
            if (null != accountData) {
                userInfo.setUid(accountData.getUid() + "");
                userInfo.setToken(accountData.getToken());
            }
        }
        return userInfo;
    }

    /**
     * The device brand, sent as device_type in pay-type requests.
     */
    public static String getVendor() {
        return Build.BRAND;
    }

    public static Context getmContext() {
        return mContext;
    }

    /**
     * Builds an order from the cached account and the PaayArg and signs it with SignUtils. It then
     * opens ShareWebActivity with link type 3 pointing at payUrl and the signed JSON in
     * crc_link_type_val. No cached account reports 5001.
     */
    private static void goH5Pay(PaayArg paayArg, String payUrl, PPayCallback callback) {
        final AccountBean accountBean = AccountUtil.getInstance(mContext).getAccountData();
        if (accountBean == null) {
            callback.onPayFinished(5001);
            return;
        }
        IntentDateBean dateBean = new IntentDateBean();
        dateBean.setLink_type(3);
        dateBean.setLink_type_val(payUrl);

        AlipayH5Order order = new AlipayH5Order();
        order.setToken(accountBean.getToken());
        order.setApp_callback_url(paayArg.NOTIFY_URI);
        order.setApp_extra1(paayArg.APP_EXT1);
        order.setApp_extra2(paayArg.APP_EXT2);
        order.setApp_key(appKey);
        order.setApp_name(paayArg.APP_NAME);
        order.setApp_order_id(paayArg.APP_ORDER_ID);
        order.setApp_user_name(paayArg.APP_USER_NAME);
        order.setImei(imei);
        order.setOpenuid(accountBean.getUid());
        order.setIs_simulator(emulator ? 1 : 0);

        // The amount is reformatted to two decimals: "6" becomes "6.00", and "9.999" becomes
        // "10.00". A non-number shows a toast and returns without calling the callback.
        String moneyAmount = paayArg.MONEY_AMOUNT;
        try {
            float money = Float.parseFloat(moneyAmount);
            DecimalFormat df = new DecimalFormat("##0.00");
            order.setPay_rmb(df.format(money));
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.getInstance(mContext).showToastSystem("充值金额不合法");
            return;
        }

        order.setProduct_id(paayArg.PRODUCT_ID);
        order.setResource_id("1228139");
        order.setSid(0);
        order.setGame_server(paayArg.GAME_SERVER);
        order.setProduct_name(paayArg.PRODUCT_NAME);
        order.setUid(paayArg.APP_USER_ID);
        String json = SignUtils.signAlipayH5Order(order);
        dateBean.setCrc_link_type_val(json);
        Intent intent = new Intent(mContext, ShareWebActivity.class);
        intent.putExtra("key_intentdate", dateBean);
        mContext.startActivity(intent);
    }

    /**
     * Order matters. mContext and appKey are set before the cached roots are restored, and
     * resource ids are rewritten before anything is inflated. Device ids are read before the key
     * checks, so missing keys still leave those fields set but skip the URL, config, pay-route and
     * statistics setup. isInited is true even on that early return. onRequestPermissionsResult
     * re-reads the ids through initKey once permissions are answered.
     */
    public static void init(Activity context) {
        isInited = true;
        mContext = context;
        appKey = MetaUtils.getAppKey(context);

        try {
            emulator = EmulatorDetectUtil.isEmulator(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        getLocalRootResourceDate();
        GameProcessManager.getInstance().init(mContext);
        loginSuccess = false;
        disposeResourctID(context);
        // Installs a process-wide handler; it hands each crash on to the default handler it replaces.
        Thread.setDefaultUncaughtExceptionHandler(new DefaultExceptionHandler(context.getApplicationContext()));
        activity = context;
        requestPermiss(context);
        imei = MetaUtils.getIMEI(context);
        new_imei = MetaUtils.getIDFinal();
        appPrivateKey = MetaUtils.getAppPrivateKey(context);
        androidId = MetaUtils.getAndroidId(context);
        mac=IphoneUtils.getMac(mContext);
        adId = MetaUtils.getQdCode(context);
        sdkInt = Build.VERSION.SDK_INT;
        if (StringUtils.isEmpty(appKey)) {
            Toast.makeText(context, "AndroidManifest.xml中未配置 PA_APP_KEY", Toast.LENGTH_LONG).show();
            return;
        }
        if (StringUtils.isEmpty(appPrivateKey)) {
            Toast.makeText(context, "AndroidManifest.xml中未配置 PA_APP_PRIVATE_KEY", Toast.LENGTH_LONG).show();
            return;
        }
        initSdkUrl();
        initSdk(context);
        initPropty(context);
        getOneKeyPhoneInfo();

        // The OAID arrives through a callback. It is forwarded to the ad-action SDK only when it
        // is non-empty and the platform statistics object is a BaiduStatistics.
        MiitHelper miitHelper = new MiitHelper(new MiitHelper.AppIdsUpdater() {
            @Override
            public void OnIdsAvalid(String ids) {
                oaId = ids;
                if (!TextUtils.isEmpty(oaId) && StatisticsFactory.getPlatformStatistics() instanceof BaiduStatistics) {
                    BaiduAction.setOaid(oaId);
                }
            }
        });
        try {
            miitHelper.getDeviceIds(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void initChangAccountCallback(PPChangeAccountCallBack callback) {
        changeAccountCallBack = callback;
    }

    /**
     * Takes the Application and sets up the device-id library and the statistics factory. It sends
     * activation once per install, then starts one-key login with an app id taken from the
     * Base64-encoded JSON in the CCWL_EXT metadata. Finally it reads the channel id. Decoding or
     * parse failures leave the app id empty, and one-key login still starts with it.
     */
    public static void initConfig(Application application) {
        try {
            JLibrary.InitEntry(application);
        } catch (Exception e) {
            e.printStackTrace();
        }

        StatisticsFactory.initFactory(application);
        // 激活上报是否成功
        if (!PrefUtil.getInstance(application).isSubmitActivate()) {
            // The flag is saved as soon as activateApp returns, so activation is attempted at most
            // once per install.
            StatisticsFactory.getPlatformStatistics().activateApp();
            PrefUtil.getInstance(application).setSubmitActivate(true);
        }
        try {
            ApplicationInfo applicationInfo = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            String chuanglanAppId = "";
            String ccwlExt = applicationInfo.metaData.get("CCWL_EXT") + "";
            try {
                if (!TextUtils.isEmpty(ccwlExt)) {
                    String result = new String(Base64.decode(ccwlExt.getBytes(), Base64.DEFAULT));
                    JSONObject jsonObject = new JSONObject(result);
                    chuanglanAppId = jsonObject.optString("shanyan_appid");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            LogUtil_.logStatis(TAG, "chuanglanAppId:"+chuanglanAppId);
            OneKeyLoginManager.getInstance().init(application.getApplicationContext(), chuanglanAppId, new InitListener() {
                @Override
                public void getInitStatus(int code, String result) {
                    Log.e("VVV", "初始化： code==" + code + "   result==" + result);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

        // 获取穿山甲渠道号
        ttChannelId = HumeSDK.getChannel(application);
        String version = HumeSDK.getVersion();
        LogUtil_.logStatis(TAG, "channel:"+ttChannelId+" version:"+version);
    }


    /**
     * Sends the start statistic and the active statistic with type 1, then loads the pay route. On
     * the first run with install code 1 it calls firstStartInstallApp and clears the preference
     * flag, so this happens once.
     */
    private static void initData(Context context) {
        AdUtil.requestData(context);
        RPCClient.statisticStartApp(context);
        RPCClient.statisticActive(context, 1, "", 0, "0");
        setPayType(context);
        boolean papaFirstInit = PrefUtil.getInstance(context).getPapaFirstInit();
        int code = MetaUtils.getInstallCode(context);
        if (papaFirstInit && code == 1) {
            IntentUtil.firstStartInstallApp(context);
            PrefUtil.getInstance(context).setPapaFirstInit(false);
        }
    }

    private static void initJiGuagnLoginType(JverificationLoginStatusInfo jverification) {
    }

    /**
     * Refreshes device ids and keys without the rest of init, with the same toasts for missing
     * keys. It starts no requests.
     */
    public static void initKey(Activity context) {
        imei = MetaUtils.getIMEI(context);
        new_imei = MetaUtils.getIDFinal();
        appKey = MetaUtils.getAppKey(context);
        appPrivateKey = MetaUtils.getAppPrivateKey(context);
        mac=IphoneUtils.getMac(mContext);
        adId = MetaUtils.getQdCode(context);
        if (StringUtils.isEmpty(appKey)) {
            Toast.makeText(context, "AndroidManifest.xml中未配置 PA_APP_KEY", Toast.LENGTH_LONG).show();
            return;
        }
        if (StringUtils.isEmpty(appPrivateKey)) {
            Toast.makeText(context, "AndroidManifest.xml中未配置 PA_APP_PRIVATE_KEY", Toast.LENGTH_LONG).show();
            return;
        }
    }

    public static synchronized void initPropty(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            appVersion = packageInfo.versionName;
            appName = packageInfo.packageName;
            int resId = packageInfo.applicationInfo.labelRes;
            if (resId > 0) {
                appName = context.getResources().getString(resId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * initData gets mContext, which init has already set to this same Activity. The launch log is
     * sent only when a count id is configured.
     */
    private static void initSdk(Activity context) {

        initData(mContext);
        String countID = MetaUtils.getBaiduCountID(context);
        if (countID != null && !countID.isEmpty()) {
            new BaiduLog(countID).sendLog(context.getApplicationContext(), BaiduLog.BaiduMobAdTrackActEventTypeActive);
        }
        name = MetaUtils.getAppName(context);
    }

    /**
     * Posts ON_ROOTURL_FINISH from a new thread, so the config request starts after init returns,
     * on sdkHandle's Looper.
     */
    private static void initSdkUrl() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                sdkHandle.sendEmptyMessage(ON_ROOTURL_FINISH);
            }
        }).start();
    }

    public static boolean isEmulator() {
        return emulator;
    }

    //加载公告弹窗
    public static void loadNotice(LoginResult loginResult) {
        Intent intent = new Intent(mContext, PANoticeDialogActivity.class);
        intent.putExtra("papaResult",loginResult);
        mContext.startActivity(intent);
    }

    /**
     * 加载应用配置设置信息地址
     */
    private static void loadRootConfig() {
        // Applies the server config only when error is 0 and data is present. It sets the
        // agreement URL and the root URLs, which setUrl saves for the next start, plus icons,
        // welfare, real-name and location settings, the isShanYanOpen switch and an optional
        // environment toast. A failed request leaves the cached roots from
        // getLocalRootResourceDate in place.
        SdkBaseRequest req = new SdkBaseRequest();
        req.setNetwork_type(NetWorkUtils.isWifiConnected(mContext, null));
        RPCClient.getConfig(req, new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                CommonResponse<SdkConfigResponce> response = (CommonResponse<SdkConfigResponce>) data;
                if (response != null && response.getError() == 0) {
                    CommonResponseIn<SdkConfigResponce> in = response.getData();
                    if (in != null) {
                        SdkConfigResponce info = in.getInfo();
                        RPCClient.HTML_AGREEMENT = info.getUser_agreement();
                        setUrl(info.getResource_url());
                        setResourceIcon(info.getIcon());
                        JverificationLoginStatusInfo jverification = info.getFlash_login();
                        WelfareInfo login_welfare = info.getLogin_welfare();
                        AuthenticationManager.getInstance().setWelfareInfo(login_welfare);
                        initJiGuagnLoginType(jverification);
                        AuthenticationManager.getInstance().setAuthenticationInfo(info.getRealname_authentication());
                        /** 定位配置 */
                        LocationInfo locationInfo = info.getPosition_data();
                        AuthenticationManager.getInstance().setLocationInfo(locationInfo);

                        /** 闪验登录开关 */
                        if (null != info.getShanyan() && info.getShanyan().getEnabled() > 0) {
                            // The switch is on only when the entry exists and enabled is above 0.
                            // A missing entry turns it off.
                            RPCClient.isShanYanOpen = true;
                        } else {
                            RPCClient.isShanYanOpen = false;
                        }
                        /** 环境信息 */
                        if (null != info.getEnv() && info.getEnv().isDisplay()) {
                            Toast.makeText(mContext, "ip:" + info.getEnv().getIp() + "\nlabel:" + info.getEnv().getLabel(),
                                    Toast.LENGTH_LONG).show();
                        }
                        sdkHandle.sendEmptyMessage(ON_ICONLOAD_FINISH);
                    }
                }
            }

            @Override
            public void onFailed(Exception e) {
            }
        });
    }

    /**
     * Steps in order: refresh the IMEI, then reject a null callback, a missing init, missing keys
     * and repeat calls. Each rejection except the repeat check shows a toast. It then builds the
     * wrapper callback and replaces changeAccoutCallback and gameCallback. Finally it stops the
     * floating window, shows the loading dialog and starts checkUpdate, which leads to the login
     * screen.
     */
    public static void login(final Context context, final PPLoginCallBack callBack) {
        imei = MetaUtils.getIMEI(context);
        new_imei = MetaUtils.getIDFinal();
        Log.d(TAG, "method login() called.");
        if (callBack == null) {
            Toast.makeText(context, "callBack为空", Toast.LENGTH_LONG).show();
            return;
        }

        if (mContext == null || !isInited) {
            Toast.makeText(context, "未初始化SDK,请调用PPayCenter.init()方法", Toast.LENGTH_LONG)
                    .show();
            return;
        }

        if (!(mContext instanceof Activity)) {
            Toast.makeText(context, "PPayCenter.init()方法中的context不是一个activity",
                    Toast.LENGTH_LONG).show();
            return;
        }

        if (StringUtils.isEmpty(appKey)) {
            Toast.makeText(context, "AndroidManifest.xml中未配置 PA_APP_KEY", Toast.LENGTH_LONG).show();
            return;
        }

        if (StringUtils.isEmpty(appPrivateKey)) {
            Toast.makeText(context, "AndroidManifest.xml中未配置 PA_APP_PRIVATE_KEY", Toast.LENGTH_LONG)
                    .show();
            return;
        }

        // Debounce. Calls at t=1000 and t=1300 ms: the second returns silently because 300 < 500.
        // A call at t=1600 proceeds. lastTime moves only on an accepted call.
        long current = System.currentTimeMillis();
        if (current - lastTime < 500) {
            return;
        }
        lastTime = current;

        // Unlike changeAccount's wrapper, this one sets the socket, real-name fields and heartbeat
        // for every result code. It calls the game before marking success and starting the process
        // tracker. It then asks the server which account-completion prompt to show.
        loginCallback = new PPLoginCallBack() {

            @Override
            public void onLoginFinish(LoginResult loginResult) {
                StatisticsFactory.getInfo().onRegisterEvent();
                token = loginResult.getToken();
                //启动websocket连接
                try {
                    MyWebSocket.getWebSocket(Integer.parseInt(getUserInfo().getUid()), token, MetaUtils.getGameId(context) + "", imei);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                RealNameStatus realNameStatus = getAccountRealNameV2(loginResult.getOpenUid());
                loginResult.setBirthday(realNameStatus.getBirthday());
                loginResult.setRealNameStatus(realNameStatus.getRealNameStatus());
                heartHandler.removeMessages(1);
                heartHandler.sendEmptyMessageDelayed(1, heartDelay);
                // Reads the static field when the result arrives, so it reaches whichever game
                // callback login or changeAccount set last.
                gameCallback.onLoginFinish(loginResult);
                //只有登录成功的时候才会启动进程 防止sdk未登录情况下的游戏进程
                if (loginResult.getCode() == LoginResult.LOGIN_CODE_SUCCESS) {
                    loginSuccess = true;
                    GameProcessManager.getInstance().startProcess();
                }

                //广告位提示条
                try {
                    AdverPerfectAccountRequest adverPerfectAccountRequest = new AdverPerfectAccountRequest();
                    adverPerfectAccountRequest.setUid(loginResult.getOpenUid() + "");
                    adverPerfectAccountRequest.setToken(AccountUtil.getInstance(context).getToken());
                    // If no account is cached, the exception is caught here and no prompt request
                    // is sent.
                    adverPerfectAccountRequest.setAccount_type(AccountUtil.getInstance(context).getAccountData().getAccount_type());
                    RPCClient.adverPerfectAccount(adverPerfectAccountRequest, new HttpCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            try {
                                AccountCommonResponse<LoginResponseData> response = (AccountCommonResponse<LoginResponseData>) data;
                                if (null != response && response.getError() == 0 && null != response.getData()) {
                                    if (response.getData().isIs_success() && null != response.getData().getUser_info()) {
                                        LoginAdBean user_info = response.getData().getUser_info();
                                        // show_type 1 opens AdvertActivity and 2 shows the top
                                        // banner. Type 3, a refused or empty answer and a failed
                                        // request fall back to ToastAccount2. Any other show type
                                        // does nothing.
                                        if (user_info.getShow_type()==1) {
                                            Intent intent = new Intent(mContext, AdvertActivity.class);
                                            intent.putExtra("loginad", user_info);
                                            mContext.startActivity(intent);
                                        } else if (user_info.getShow_type()==2) {
                                            showAccountNoticeAd(user_info);
                                        }else if (user_info.getShow_type()==3) {
                                            ToastAccount2();
                                        }
                                    } else {
                                        ToastAccount2();
                                    }
                                } else {
                                    ToastAccount2();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailed(Exception e) {
                            ToastAccount2();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // onShowPoPo does not use accountId.
        changeAccoutCallback = new ChangeAccoutCallback() {
            @Override
            public void onShowPoPo(int accountId) {
                //弹窗展示
                ToastAccount2();
            }
        };

        gameCallback = callBack;

        // The floating window is stopped while the login flow runs. onResume starts it again only
        // after a successful login.
        context.stopService(new Intent(context, FloatWindowService.class));

        lodingDialg = DialogUtils.createLoadingDialog(context, "加载请稍后");
        if (null != lodingDialg) {
            lodingDialg.show();
        }
        // checkUpdate gets loginCallback, the same object the update dialog later reads from the
        // static field.
        checkUpdate(context, loginCallback);

    }

    public static void loginFinish(Context context) {
        RPCClient.statisticLoginFinish(context);
    }

    /**
     * Shows the logout dialog that DialogUtils builds for finalType. The result goes to
     * logoutCallback.
     */
    public static void loginOut(Activity context, int finalType, PpaLogoutCallback logoutCallback) {
        DialogUtils.doLogout(context, logoutCallback, finalType).show();
    }

    public static void onLauncher() {
        StatisticsFactory.getPlatformStatistics().onStart();
    }

    /**
     * onPause and onStop pause GameProcessManager. onPause also stops the floating window service.
     */
    public static void onPause(Context context) {
        GameProcessManager.getInstance().pause(true);
        if (null != context) {
            context.stopService(new Intent(context, FloatWindowService.class));
        }
    }

    /**
     * Re-reads ids and keys through initKey on any result, using the Activity stored by init. It
     * forwards to the ad-action SDK only when READ_PHONE_STATE is among the permissions and the
     * platform statistics object is a BaiduStatistics. It forwards once and stops scanning.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        initKey(activity);
        if (null == permissions || permissions.length <= 0) {
            return;
        }
        for (int i = 0; i < permissions.length; ++i) {
            if (Manifest.permission.READ_PHONE_STATE.equals(permissions[i]) && StatisticsFactory.getPlatformStatistics() instanceof BaiduStatistics) {
                BaiduAction.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
            }
        }
    }

    /**
     * Restarts the floating window only after a successful login, and resumes GameProcessManager
     * on every call.
     */
    public static void onResume(Context context) {
        StatisticsFactory.getInfo().onResume(context);
        if (loginSuccess) {
            if (null != context) {
                context.startService(new Intent(context, FloatWindowService.class));
            }
        }

        GameProcessManager.getInstance().pause(false);
    }

    public static void onStop(Context context) {
        StatisticsFactory.getInfo().onStop(context);
        GameProcessManager.getInstance().pause(true);
    }

    /**
     * Reports 1006 when no user is cached and 1002 when there is no amount. Otherwise only an
     * anti-addiction result of type 1 proceeds to doPay; cancel, fail (also a failed query
     * request) and other types report 1015.
     */
    public static void pay(final PaayArg paayArg, final PPayCallback callback) {
        // Stored before the checks, because payCheck inside doPay validates this field.
        payArgs = paayArg;
        // Since init fills userInfo through setPayType, 1006 here mostly means init has not run or
        // stopped early on missing keys.
        if (userInfo == null) {
            callback.onPayFinished(1006);
            return;
        }

        if (payArgs == null || StringUtils.isEmpty(payArgs.MONEY_AMOUNT)) {
            callback.onPayFinished(1002);
            return;
        } else {
            // The query gets a null activity, so an uncertified user sees the certification dialog
            // on the Activity stored by init.
            queryAntiAddicionCertification(null, new AuthenticationListener() {
                @Override
                public void onResult(int type, String cardId, String userName) {
                    if (type == 1) {
                        doPay(paayArg, callback, null);
                    } else {
                        callback.onPayFinished(1015);
                    }
                }

                @Override
                public void onCancel() {
                    callback.onPayFinished(1015);
                }

                @Override
                public void onFail() {
                    callback.onPayFinished(1015);
                }
            });
        }
    }

    /**
     * Checks run in a fixed order, and only the first failure is returned. The order is: callback
     * 1001, init 8888, amount 1002, order id 1005, app name 1004, user id 1006, user name 1007,
     * notify URI 1008, open uid 1009, product id 1010, product name 1011, app key 1012, server
     * 1014. An amount of "0" fails but "0.00" passes. Only the 1001 case shows a toast. payArgs
     * must be non-null once the first two checks pass.
     */
    private static PayArgsCheckResult payCheck() {
        PayArgsCheckResult result = new PayArgsCheckResult();
        result.setCode(0);
        result.setMessage("正常");
        if (mCallback == null) {
            result.setCode(1001);
            result.setMessage("参数错误:回调函数未配置");
            if (PPayCenter.mContext != null) {
                Toast.makeText(mContext, "参数错误:回调函数未配置", Toast.LENGTH_LONG).show();
            }
        } else if (PPayCenter.mContext == null) {
            result.setCode(8888);
            result.setMessage("未初始化SDK,请在主Activity中调用PPayCenter.init方法");
        } else if (StringUtils.isEmpty(payArgs.MONEY_AMOUNT)
                || "0".equals(payArgs.MONEY_AMOUNT)) {
            result.setCode(1002);
            result.setMessage("参数错误:金额无效");
        } else if (StringUtils.isEmpty(payArgs.APP_ORDER_ID)) {
            result.setCode(1005);
            result.setMessage("参数错误:APP_APP_ORDER_ID无效");
        } else if (StringUtils.isEmpty(payArgs.APP_NAME)) {
            result.setCode(1004);
            result.setMessage("参数错误:游戏名称无效");
        } else if (StringUtils.isEmpty(payArgs.APP_USER_ID)) {
            result.setCode(1006);
            result.setMessage("参数错误:APP_USER_ID无效");
        } else if (StringUtils.isEmpty(payArgs.APP_USER_NAME)) {
            result.setCode(1007);
            result.setMessage("参数错误:APP_USER_NAME无效");
        } else if (StringUtils.isEmpty(payArgs.NOTIFY_URI)) {
            result.setCode(1008);
            result.setMessage("参数错误:NOTIFY_URI无效");
        } else if (payArgs.PA_OPEN_UID == 0) {
            result.setCode(1009);
            result.setMessage("参数错误:OPEN_UID无效");
        } else if (StringUtils.isEmpty(payArgs.PRODUCT_ID)) {
            result.setCode(1010);
            result.setMessage("参数错误:PRODUCT_ID无效");
        } else if (StringUtils.isEmpty(payArgs.PRODUCT_NAME)) {
            result.setCode(1011);
            result.setMessage("参数错误:PRODUCT_NAME无效");
        } else if (StringUtils.isEmpty(appKey)) {
            result.setCode(1012);
            result.setMessage("参数错误:APP_KEY无效");
        } else if (StringUtils.isEmpty(payArgs.GAME_SERVER)) {
            result.setCode(1014);
            result.setMessage("参数错误:区服 GAME_SERVER 不能为空");
        }
        return result;
    }

    /**
     * Older flow that fetches the pay rule from the server. If the rule has a perfect-guide or
     * pop-window entry, a dialog's buttons decide between doPay and 1015; otherwise it goes
     * straight to doPay. A failed request or non-zero error reports nothing.
     */
    @Deprecated
    private static void payOld(final PaayArg paayArg, final PPayCallback callback) {
        payArgs = paayArg;
        if (userInfo == null) {
            callback.onPayFinished(1006);
            return;
        }

        if (payArgs == null || StringUtils.isEmpty(payArgs.MONEY_AMOUNT)) {
            callback.onPayFinished(1002);
            return;
        } else {
            PayTypeRequest requestBody = new PayTypeRequest();
            requestBody.setAd_id(adId);
            requestBody.setApp_key(appKey);
            requestBody.setDevice_type(getVendor());
            requestBody.setImei(imei);
            requestBody.setMac(mac);
            requestBody.setNetwork_type("wifi");
            requestBody.setVersion(RPCClient.VERSIONCODE);
            requestBody.setUid(getUserInfo().getUid());
            requestBody.setPay_amount(paayArg.MONEY_AMOUNT);

            RPCClient.loadPayTypeCertification(requestBody, new HttpCallback<CommonResponse<PayTypeResult>>() {
                @Override
                public void onSuccess(CommonResponse<PayTypeResult> response) {
                    if (response != null && response.getError() == 0) {
                        CommonResponseIn<PayTypeResult> data = response.getData();
                        if (data != null) {
                            PayRuleInfo ruleInfo = data.getInfo().getPay_rule();
                            if (ruleInfo != null && ruleInfo.getPerfect_guide() != null) {
                                PerfectDialogManger dialogManger = new PerfectDialogManger();
                                dialogManger.showPerfectAccountDialog(PPayCenter.getmContext(),
                                        ruleInfo.getPerfect_guide(), new DialogUtils.ConfirmDialogCall() {
                                            @Override
                                            public void onLeftClick() {
                                                // The close button pays only when close_btn_event is
                                                // not "killpay" and allow_pay is true.
                                                if (!"killpay".equals(ruleInfo.getPerfect_guide().getClose_btn_event()) && ruleInfo.isAllow_pay()) {
                                                    doPay(paayArg, callback, ruleInfo);
                                                } else {
                                                    callback.onPayFinished(1015);
                                                }
                                            }

                                            @Override
                                            public void onRightClick() {
                                                // Only a "killpay" btn_event refuses here. Any other
                                                // value still goes through doPay, which reports 1015
                                                // when allow_pay is false.
                                                if ("killpay".equals(ruleInfo.getPerfect_guide().getBtn_event())) {
                                                    callback.onPayFinished(1015);
                                                } else {
                                                    doPay(paayArg, callback, ruleInfo);
                                                }
                                            }
                                        });
                            } else if (ruleInfo != null && ruleInfo.getPop_window() != null) {
                                ruleInfo.getPop_window().setComit(ruleInfo.isAllow_pay());
                                PerfectDialogManger dialogManger = new PerfectDialogManger();
                                dialogManger.showWarmDialog(PPayCenter.mContext,
                                        ruleInfo.getPop_window(), new DialogUtils.ConfirmDialogCall() {

                                            @Override
                                            public void onLeftClick() {
                                                if ("killpay".equals(ruleInfo.getPop_window().getClose_btn_event())) {
                                                    callback.onPayFinished(1015);
                                                } else {
                                                    doPay(paayArg, callback, ruleInfo);
                                                }
                                            }

                                            @Override
                                            public void onRightClick() {
                                                // doPay refuses whenever allow_pay is false, so this
                                                // button reaches payment only when allow_pay is
                                                // true, whatever button_event says.
                                                if (ruleInfo.isAllow_pay() || !"killpay".equals(ruleInfo.getPop_window().getButton_event())) {
                                                    doPay(paayArg, callback, ruleInfo);
                                                } else {
                                                    callback.onPayFinished(1015);
                                                }
                                            }
                                        });
                            } else {
                                // No dialog entry: doPay alone applies allow_pay.
                                doPay(paayArg, callback, ruleInfo);
                            }
                        }
                    }
                }

                @Override
                public void onFailed(Exception e) {
                }
            });

        }
    }

    /**
     * Same checks and routing as doPay, but without the anti-addiction query or a pay rule. It
     * uses the given context instead of mContext for the account lookup and activity starts.
     * mCallback and payArgs are stored first because payCheck reads them.
     */
    public static void payv2(Context context, PaayArg args, PPayCallback callback) {
        mCallback = callback;
        payArgs = args;
        PayArgsCheckResult result = payCheck();

        if (callback != null) {
            if (result.getCode() != 0) {
                callback.onPayFinished(result.getCode());
                Log.e("payCheck ", result.getCode() + "    " + result.getMessage());
                return;
            }
            // 充值前判断是否为未成年登录，并且提示弹框
            try {
                AccountBean accountData = AccountUtil.getInstance(context).getAccountData();
                if (null != accountData && StringUtils.isNotEmpty(accountData.getRule())) {
                    LoginRuleBean loginRuleBean = JsonMapper.getInstance().fromJson(accountData.getRule(), LoginRuleBean.class);
                    if (null != loginRuleBean) {
                        if (loginRuleBean.getPay_game() == 1) {
                            Intent intent = new Intent(context, PANoticeDialogActivity.class);
                            intent.putExtra("showType", 2);
                            context.startActivity(intent);
                            callback.onPayFinished(1013);
                            return;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (payType == 2 && StringUtils.isNotEmpty(payUrl)) {
                goH5Pay(args, payUrl, callback);
            } else {
                Intent intent = new Intent(context, PaayActivity.class);
                context.startActivity(intent);
            }
        }
    }

    /**
     * authState 1 and 2 go to onResult with that type, and 3 shows the certification dialog. Other
     * states report nothing. A non-zero code, missing data or a failed request calls onFail.
     */
    public static void queryAntiAddicionCertification(final Activity activity, final AuthenticationListener authenticationListener) {
        NewRequestBody requestBody = new NewRequestBody();
        RPCClient.queryCertification(requestBody, new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                NewBaseBean<AuditStateBean> baseBean = (NewBaseBean<AuditStateBean>) data;
                if (baseBean.getCode() == 0 && null != baseBean.getData()) {
                    AuditStateBean auditBean = baseBean.getData();
                    int authState = auditBean.getAuthState();
                    switch (authState) {
                        case 1:
                            //防沉迷验证通过
                            if (null != authenticationListener) {
                                authenticationListener.onResult(1, auditBean.getIdCard(),auditBean.getName());
                            }
                            break;
                        case 2:
                            //防沉迷不通过
                            if (null != authenticationListener) {
                                authenticationListener.onResult(2, auditBean.getIdCard(),auditBean.getName());
                            }
                            break;
                        // State 3 hands the listener to the certification dialog. If no activity,
                        // user or certification data is available, the dialog is skipped and the
                        // listener gets no answer.
                        case 3:
                            //防沉迷未认证
                            showCertificationDialog(activity, authenticationListener);
                            break;
                        default:
                            break;
                    }
                } else {
                    if (null != authenticationListener) {
                        authenticationListener.onFail();
                    }
                }
            }

            @Override
            public void onFailed(Exception e) {
                if (null != authenticationListener) {
                    authenticationListener.onFail();
                }
            }
        });
    }

    /**
     * Passes on only RESULT_CODE_SUCCESS results, as onSuccess. Other types, cancel and fail are
     * dropped.
     */
    public static void queryAntiAddicionCertification(final Activity activity, final RealNameIdentificationListener authenticationListener){
        queryAntiAddicionCertification(activity, new AuthenticationListener() {
            @Override
            public void onResult(int type, String cardId, String userName) {
                if (type == AuthenticationListener.RESULT_CODE_SUCCESS){
                   authenticationListener.onSuccess(cardId, userName);
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * On API 23 and above it requests phone state, storage and location extra commands together
     * with request code 1001, whenever either of the first two is missing. The rationale check
     * only adds a toast before that same request.
     */
    private static void requestPermiss(Activity activity) {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Toast.makeText(activity, "请开通相关权限！", Toast.LENGTH_SHORT).show();
                }
                ActivityCompat.requestPermissions(activity, new String[]{
                                Manifest.permission.READ_PHONE_STATE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
                        },
                        1001);
            }
        }
    }

    public static void setImei(String imei) {
        PPayCenter.imei = imei;
    }

    /**
     * Two stages. The cached PayTypeResult sets the route at once, and an empty cached pay_html
     * keeps the previous payUrl. The server answer then overwrites both fields and is saved for
     * the next start. A failed request keeps the cached values, so payments made before the answer
     * use the cached route.
     */
    private static void setPayType(Context context) {
        String payTypeStr = PrefUtil.getInstance(context).getPayType();
        try {
            if (StringUtils.isNotEmpty(payTypeStr)) {
                PayTypeResult payTypeResult = JsonMapper.getInstance().fromJson(payTypeStr, PayTypeResult.class);
                payType = payTypeResult.getPay_interface();
                String payHtml = payTypeResult.getPay_html();
                if (StringUtils.isNotEmpty(payHtml)) {
                    payUrl = payHtml;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        PayTypeRequest requestBody = new PayTypeRequest();
        requestBody.setAd_id(adId);
        requestBody.setApp_key(appKey);
        requestBody.setDevice_type(getVendor());
        requestBody.setImei(imei);
        requestBody.setMac(mac);
        requestBody.setNetwork_type("wifi");
        requestBody.setVersion(RPCClient.VERSIONCODE);
        // This getUserInfo call is what builds userInfo during init.
        requestBody.setUid(getUserInfo().getUid());
        RPCClient.loadPayType(requestBody, new HttpCallback<CommonResponse<PayTypeResult>>() {
            @Override
            public void onSuccess(CommonResponse<PayTypeResult> response) {
                if (response != null && response.getError() == 0) {
                    CommonResponseIn<PayTypeResult> data = response.getData();
                    if (data != null) {
                        PayTypeResult info = data.getInfo();
                        PrefUtil.getInstance(context).putPayType(JsonMapper.getInstance().toJson(info));
                        payType = info.getPay_interface();
                        payUrl = info.getPay_html();
                    }
                }
            }

            @Override
            public void onFailed(Exception e) {
            }
        });
    }

    public static void setPpExitListener(PpExitListener exitListener) {
        ppExitListener = exitListener;
    }

    /**
     * Saves the icon set to preferences and keeps it in RPCClient.response. A null response
     * changes nothing.
     */
    private static void setResourceIcon(ResourceIconResponse response) {
        if (response != null) {
            String icon = JsonMapper.getInstance().toJson(response);
            PrefUtil.getInstance(mContext).putResourceIcon(icon);
            RPCClient.response = response;
        }
    }

    /**
     * true gives 1 and false gives 2. screenType stays 0 until this is called.
     */
    public static void setScreenType(boolean type) {
        screenType = type ? 1 : 2;
    }

    /**
     * Unlike getLocalRootResourceDate, this overwrites the socket and point URLs even when they
     * are empty, and also sets the forum and anti-addiction roots. The whole object is saved so
     * the next init can restore it.
     */
    private static void setUrl(ResourceUrlResponse resourceUrlResponse) {
        if (resourceUrlResponse != null) {
            RPCClient.PAPA_ACCOUNTROOT = resourceUrlResponse.getSdk_function_url();
            RPCClient.PAPA_SDK_ROOT = resourceUrlResponse.getData_function_url();
            RPCClient.PAPA_FORUM_ROOT_ROOT = resourceUrlResponse.getForum_function_url();
            RPCClient.PAPAPAYROOT = resourceUrlResponse.getWufan_pay_function_url();
            RPCClient.PAPA_ROOT_URL_LB = resourceUrlResponse.getLb_data_function_url();
            RPCClient.PAPA_SOCKET_URL = resourceUrlResponse.getMsg_function_url();
            RPCClient.PAPA_POINT_ROOT = resourceUrlResponse.getCp_role_info_url();
            RPCClient.SDK_ANTI_ADDICTION_URL = resourceUrlResponse.getAnti_addiction_url();

            String url = JsonMapper.getInstance().toJson(resourceUrlResponse);
            PrefUtil.getInstance(mContext).putResourceUrl(url);
        }
    }

    /**
     * Replaces the cached user that pay and the login wrappers read, then sends the device
     * location.
     */
    public static void setUserInfo(UserInfo info) {
        userInfo = info;
        LocationUtils.sendLocation(mContext);
    }

    /**
     * Does nothing when init has not stored an Activity. It runs on that Activity's UI thread and
     * ignores a call while a dialog is showing. Logging out from the dialog sends TIME_OVER to the
     * exit listener, if one is set.
     */
    public static void showAntiAddictionDialog() {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (antiAddictionDialog != null && antiAddictionDialog.isShowing()) {
                        return;
                    }
                    antiAddictionDialog = new AntiAddictionDialog(activity, new PpaLogoutCallback() {
                        @Override
                        public void onLoginOut(LogoutResult logoutResult) {
                            if (ppExitListener != null) {
                                ppExitListener.onExit(PpExitListener.TIME_OVER);
                            }
                        }
                    });
                    antiAddictionDialog.show();
                }
            });
        }
    }

    /**
     * Falls back to the Activity stored by init. It returns silently when no Activity, user or
     * certification data exists, and ignores a call while a certification dialog is showing.
     */
    private static void showCertificationDialog(Activity activity, final AuthenticationListener authenticationListener) {
        if (null == activity) {
            activity = PPayCenter.activity;
        }
        if (null == activity || null == PPayCenter.getUserInfo() || null == PPayCenter.getUserInfo().getCertification()) {
            return;
        }
        final Activity finalActivity = activity;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (certificationDialog != null && certificationDialog.isShowing()) {
                    return;
                }
                LoginWelfareInfo certification = PPayCenter.getUserInfo().getCertification();
                certificationDialog = DialogUtils.createAuthenticationDialog(finalActivity, certification, authenticationListener);
                certificationDialog.show();
            }
        });
    }

    /**
     * startLogin continues with the static loginCallback, not a callback passed into checkUpdate.
     * Both are the same object when reached from login.
     */
    private static void showUpdateDialog(final Context context, AppUpdateData appUpdateData) {
        UpdateDialog updateDialog = DialogUtils.createUpdateDialog(context, appUpdateData
                , new AppUpdateCallBack() {
                    @Override
                    public void startLogin() {
                        PPayCenter.startLoginAfterUpdate(context, loginCallback);
                    }
                });
        if (null != updateDialog) {
            updateDialog.show();
        }
    }

    public static void showWebAdDialog(Context context) {
        WebAdDialog dialog = new WebAdDialog(context, R.style.MyDialog);
        dialog.show();
    }

    /**
     * The auto-login dialog appears only when an account is cached and auto-login is enabled in
     * preferences. If showing it throws, the error is printed and nothing else opens. Otherwise
     * the login activity starts with no extras; the callback stays reachable through
     * getLoginCallBack.
     */
    private static void startLoginAfterUpdate(Context context, PPLoginCallBack callBack) {
        AccountBean accountData = AccountUtil.getInstance(mContext).getAccountData();
        boolean autoLogin = PrefUtil.getInstance(context).getAutoLogin();
        if (null != accountData && autoLogin) {
            PALoginDialog dialog = new PALoginDialog(mContext, R.style.loginLodingDialog, callBack);
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Intent intent = new Intent(mContext, PALoginActivity.class);
            mContext.startActivity(intent);
        }
    }

    /**
     * Registers the app id, then launches the release build of the mini program with the given
     * original id and optional path.
     */
    public static void startWechatApp(Context context, final String appid, String originId, String path) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, appid);
        api.registerApp(appid);

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = originId; // 填小程序原始id
        req.path = path;                  // 拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开开发版，体验版和正式版
        api.sendReq(req);
    }


    /**
     * Opens MGMainActivity in a new task with extra key "2" and stops the floating window service.
     */
    public static void userCenter(Context context) {
        Intent intent = new Intent(context, MGMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("key", "2");
        context.startActivity(intent);
        context.stopService(new Intent(context, FloatWindowService.class));
    }

    //每20秒发送心跳
    private static long heartDelay = 20 * 1000;
    /**
     * Each message sends one heartbeat and schedules the next after heartDelay (20000 ms). The
     * chain stops once no socket instance exists, and the next login restarts it. Like sdkHandle,
     * it uses the Looper of the thread that initializes this class.
     */
    private static Handler heartHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (MyWebSocket.getInstance() != null) {
                MyWebSocket.getInstance().sendHeart();
                heartHandler.sendEmptyMessageDelayed(1, heartDelay);
            }
        }
    };

    /**
     * Set by the login wrappers (login, changeAccount) from each login result.
     */
    private static String token = null;
}
