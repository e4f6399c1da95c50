/*
 * Each of the four login paths builds its request from the form plus the app key, device ids and
 * channel code, sets requesting and hands the call to a LoginReply; one-key only pre-fetches the
 * number and switches to the phone pane. A good reply runs storeAccount, then loadSdkMain, then
 * loginFinished, in that order, because the menu request needs the stored account's token and uid.
 * The requesting flag blocks new logins and code requests until an answer arrives, finished makes
 * sure the game gets at most one report from this screen, and codeTimer blocks a new code request
 * during its countdown.
 */
package com.pelderia.pay.pa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.pelderia.pay.R;
import com.pelderia.pay.callback.PPLoginCallBack;
import com.pelderia.pay.core.ImageLoader;
import com.pelderia.pay.core.IntentUtil;
import com.pelderia.pay.core.MetaUtils;
import com.pelderia.pay.core.NetWorkUtils;
import com.pelderia.pay.core.PrefUtil;
import com.pelderia.pay.core.StringUtils;
import com.pelderia.pay.core.ToastUtils;
import com.pelderia.pay.pa.business.LoginResult;
import com.pelderia.pay.pa.business.PPayCenter;
import com.pelderia.pay.pa.business.StatFactory;
import com.pelderia.pay.pa.dto.AccountBean;
import com.pelderia.pay.pa.dto.AccountCommonResponse;
import com.pelderia.pay.pa.dto.AccountUtil;
import com.pelderia.pay.pa.dto.BuoyBean;
import com.pelderia.pay.pa.dto.GetSdkMainRequest;
import com.pelderia.pay.pa.dto.GetSdkMainResponse;
import com.pelderia.pay.pa.dto.LoginRequest;
import com.pelderia.pay.pa.dto.LoginResponse;
import com.pelderia.pay.pa.dto.MobileLoginRequest;
import com.pelderia.pay.pa.dto.ResourceIconResponse;
import com.pelderia.pay.pa.dto.TouristLoginRequest;
import com.pelderia.pay.pa.dto.UserInfo;
import com.pelderia.pay.pa.dto.VerifyCodeRequest;
import com.pelderia.pay.pa.dto.VerifyCodeResponse;
import com.pelderia.pay.pa.http.HttpCallback;
import com.pelderia.pay.pa.http.RPCClient;
import com.pelderia.pay.pa.service.FloatWindowService;

import java.util.Map;

/**
 * The login screen: account and password, phone and verification code, tourist, and (only while
 * the config turns it on) the one-key button; the account history fills the form, the agreement
 * opens in the web page. A login stores the account as the auto-login dialog does, loads the
 * user-centre menu, then either opens the play gate (rule play_game 1, which reports the login
 * itself once play is allowed) or reports {@link LoginResult#LOGIN_CODE_SUCCESS} with uid and
 * token to {@link PPayCenter#getLoginCallBack()}, starts the float ball and shows the H5 message
 * and the login advert. Back reports {@link LoginResult#LOGIN_CODE_CANCEL}.
 */
public class PALoginActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Whether the float ball shows the unread-message dot; set by the logins and the web pages.
     */
    public static boolean showMsgPoint = false;
    /**
     * Forum id of the logged-in user, from the login answer.
     */
    public static String bbs_id;

    /**
     * Type of the code request for a phone login ("4" is the bind-phone code of the perfect
     * account dialog).
     */
    private static final String VERIFY_TYPE_LOGIN = "1";
    /**
     * The one-key SDK's success code of its phone-number pre-fetch.
     */
    private static final int SHANYAN_SUCCESS = 1022;

    /**
     * The two tab labels and their panes; showAccountPane and showPhonePane show one pane and
     * colour its tab.
     */
    private TextView tvTabAccount;
    private TextView tvTabPhone;
    private LinearLayout llAccountPane;
    private LinearLayout llPhonePane;
    private EditText etAccount;
    private EditText etPassword;
    private LinearLayout llHistory;
    private EditText etPhone;
    private EditText etCode;
    private TextView tvGetCode;

    /**
     * The account handed over by the auto-login dialog (failed auto-login or "change account").
     */
    private AccountBean autoLoginBean;
    /**
     * True while a login or code request is under way, so taps do not send it twice.
     */
    private boolean requesting = false;
    /**
     * True once the login was reported or handed to the play gate; back then reports nothing.
     */
    private boolean finished = false;
    /**
     * Non-null only while the countdown runs: sendVerifyCode ignores taps while it is set,
     * onFinish sets it back to null and onDestroy cancels it.
     */
    private CountDownTimer codeTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_net_login_activity);
        tvTabAccount = findViewById(R.id.tv_tab_account);
        tvTabPhone = findViewById(R.id.tv_tab_phone);
        llAccountPane = findViewById(R.id.ll_account_pane);
        llPhonePane = findViewById(R.id.ll_phone_pane);
        etAccount = findViewById(R.id.et_account);
        etPassword = findViewById(R.id.et_password);
        llHistory = findViewById(R.id.ll_history);
        etPhone = findViewById(R.id.et_login_phone);
        etCode = findViewById(R.id.et_login_code);
        tvGetCode = findViewById(R.id.tv_get_code);
        Button btnOneKey = findViewById(R.id.btn_one_key);

        tvTabAccount.setOnClickListener(this);
        tvTabPhone.setOnClickListener(this);
        findViewById(R.id.tv_history).setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.btn_phone_login).setOnClickListener(this);
        findViewById(R.id.btn_tourist).setOnClickListener(this);
        findViewById(R.id.tv_agreement).setOnClickListener(this);
        findViewById(R.id.tv_login_close).setOnClickListener(this);
        tvGetCode.setOnClickListener(this);
        btnOneKey.setOnClickListener(this);
        // The one-key flag is read once, when the screen is created.
        btnOneKey.setVisibility(RPCClient.isShanYanOpen ? View.VISIBLE : View.GONE);

        ImageView ivLogo = findViewById(R.id.iv_login_logo);
        // The layout's own logo stays unless the icon response has a non-empty login_logo; the
        // notice icon is the placeholder while that image loads.
        ResourceIconResponse icons = RPCClient.getIconResponce(this);
        if (icons != null && StringUtils.isNotEmpty(icons.getLogin_logo())) {
            ImageLoader.load(ivLogo, R.drawable.cc_net_papa_notice_icon, icons.getLogin_logo());
        }

        // A missing extra gives null. An extra of another type throws in the cast, and the catch
        // leaves autoLoginBean null, so the screen opens on an empty account pane.
        try {
            autoLoginBean = (AccountBean) getIntent().getSerializableExtra("autoLoginBean");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The history rows are built before the form is filled, and fillFrom only sets the fields
        // and the pane.
        fillHistory();
        if (autoLoginBean != null) {
            fillFrom(autoLoginBean);
        } else {
            showAccountPane();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_tab_account) {
            showAccountPane();
        } else if (id == R.id.tv_tab_phone) {
            StatFactory.clickMobileIcon(this);
            showPhonePane();
        } else if (id == R.id.tv_history) {
            // The history toggle shows and hides the list of stored accounts.
            llHistory.setVisibility(llHistory.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else if (id == R.id.btn_login) {
            accountLogin();
        } else if (id == R.id.tv_get_code) {
            sendVerifyCode();
        } else if (id == R.id.btn_phone_login) {
            phoneLogin();
        } else if (id == R.id.btn_tourist) {
            touristLogin();
        } else if (id == R.id.btn_one_key) {
            oneKeyLogin();
        } else if (id == R.id.tv_agreement) {
            // With no agreement address the link does nothing.
            if (StringUtils.isNotEmpty(RPCClient.HTML_AGREEMENT)) {
                IntentUtil.getInstance(this).goShareWebActivity(this, RPCClient.HTML_AGREEMENT);
            }
        } else if (id == R.id.tv_login_close) {
            // Close goes through onBackPressed, so it reports a cancel exactly as the back key
            // does.
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // finished is set on the first back press too, so a cancel is reported once. It is not
        // reported after loginFinished has run.
        if (!finished) {
            finished = true;
            LoginResult result = new LoginResult();
            result.setCode(LoginResult.LOGIN_CODE_CANCEL);
            result.setMessage("取消登录");
            PPLoginCallBack callBack = PPayCenter.getLoginCallBack();
            if (callBack != null) {
                callBack.onLoginFinish(result);
            }
        }
        // The base class closes the screen whether or not a cancel was reported.
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick from writing to the label of a destroyed screen.
        if (codeTimer != null) {
            codeTimer.cancel();
        }
        super.onDestroy();
    }

    private void showAccountPane() {
        llAccountPane.setVisibility(View.VISIBLE);
        llPhonePane.setVisibility(View.GONE);
        // The chosen tab takes 0xFF2B7BE4 and the other takes 0xFF888888; showPhonePane swaps the
        // two.
        tvTabAccount.setTextColor(0xFF2B7BE4);
        tvTabPhone.setTextColor(0xFF888888);
    }

    private void showPhonePane() {
        llAccountPane.setVisibility(View.GONE);
        llPhonePane.setVisibility(View.VISIBLE);
        tvTabAccount.setTextColor(0xFF888888);
        tvTabPhone.setTextColor(0xFF2B7BE4);
    }

    /**
     * Puts a stored account into the form: a phone account into the phone pane (the code must be
     * asked for again), any other into the account pane.
     */
    private void fillFrom(AccountBean bean) {
        // A phone account needs both the flag and a non-empty mobile. One flagged as phone but
        // without a number goes to the account pane with its account name and stored password.
        if (bean.isFromPhone() && StringUtils.isNotEmpty(bean.getMobile())) {
            etPhone.setText(bean.getMobile());
            showPhonePane();
        } else {
            etAccount.setText(bean.getAccount());
            etPassword.setText(bean.getPass());
            showAccountPane();
        }
    }

    /**
     * One row per stored account; a tap fills the form with it.
     */
    private void fillHistory() {
        // Clearing first keeps the rows from doubling if the list is built again.
        llHistory.removeAllViews();
        Map<String, AccountBean> history = PrefUtil.getInstance(this).getAllAccountHistory();
        // With no stored accounts the history toggle is hidden as well.
        if (history.isEmpty()) {
            findViewById(R.id.tv_history).setVisibility(View.GONE);
            return;
        }
        findViewById(R.id.tv_history).setVisibility(View.VISIBLE);
        // Rows follow the iteration order of the map PrefUtil returns; null entries get no row.
        for (final AccountBean bean : history.values()) {
            if (bean == null) {
                continue;
            }
            TextView row = new TextView(this);
            // A row shows the mobile for a phone account and the account name otherwise, as
            // fillFrom chooses its pane.
            row.setText(bean.isFromPhone() && StringUtils.isNotEmpty(bean.getMobile()) ? bean.getMobile() : bean.getAccount());
            row.setTextSize(15);
            row.setTextColor(0xFF333333);
            // The padding is in raw pixels, not dp.
            row.setPadding(24, 18, 24, 18);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fillFrom(bean);
                    llHistory.setVisibility(View.GONE);
                }
            });
            llHistory.addView(row);
        }
    }

    private boolean checkNetwork() {
        if (!NetWorkUtils.isNetworkConnected(this)) {
            ToastUtils.getInstance(this).showToastSystem("没有网络，请检查网络设置");
            return false;
        }
        return true;
    }

    private void accountLogin() {
        final String account = etAccount.getText().toString().trim();
        // Only the account is trimmed; spaces in the password are sent as typed.
        final String password = etPassword.getText().toString();
        if (StringUtils.isEmpty(account) || StringUtils.isEmpty(password)) {
            ToastUtils.getInstance(this).showToastSystem("请输入账号和密码");
            return;
        }
        // The empty-field toast comes first. A tap while a request is under way is dropped without
        // a message, and checkNetwork toasts when offline.
        if (requesting || !checkNetwork()) {
            return;
        }
        LoginRequest request = new LoginRequest();
        request.setAccount(account);
        request.setAd_id(MetaUtils.getQdCode(this));
        request.setPassword(password);
        request.setAppKey(PPayCenter.getAppKey());
        request.setImei(PPayCenter.getImei());
        request.setMac(PPayCenter.getMac());
        // The flag is set just before the call; LoginReply or loadSdkMain clears it on each path
        // of the answer.
        requesting = true;
        // The typed password goes into LoginReply so the stored account keeps it; phone and code
        // are null, which marks this as a non-phone login.
        RPCClient.login(request, new LoginReply(password, null, null));
    }

    private void sendVerifyCode() {
        final String phone = etPhone.getText().toString().trim();
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.getInstance(this).showToastSystem("手机号码不能为空");
            return;
        }
        // A running countdown, a request under way or no network ends the tap here; only the last
        // of these shows a toast.
        if (codeTimer != null || requesting || !checkNetwork()) {
            return;
        }
        StatFactory.clickGetVerifyCodeIcon(this);
        VerifyCodeRequest request = new VerifyCodeRequest();
        request.setMobile(phone);
        request.setAppKey(PPayCenter.getAppKey());
        request.setImei(PPayCenter.getImei());
        request.setType(VERIFY_TYPE_LOGIN);
        request.setAd_id(MetaUtils.getQdCode(this));
        requesting = true;
        RPCClient.getVerifyCode(request, new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                // The flag is cleared before the reply is read, so every path, the exception path
                // included, frees the form.
                requesting = false;
                try {
                    AccountCommonResponse response = (AccountCommonResponse) data;
                    VerifyCodeResponse reply = response == null ? null : (VerifyCodeResponse) response.getData();
                    // A send counts only with error 0, a data part and is_success all present.
                    // Otherwise the server's error_msg is shown when it is non-empty, else the
                    // fallback text.
                    if (response != null && response.getError() == 0 && reply != null && reply.isIs_success()) {
                        ToastUtils.getInstance(PALoginActivity.this).showToastSystem("发送成功");
                        // The countdown starts only after a good send, so a failed send can be
                        // retried at once.
                        startCodeTimer();
                    } else {
                        showError(reply == null ? null : reply.getError_msg(), "验证码发送失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showError(null, "验证码发送失败");
                }
            }

            @Override
            public void onFailed(Exception e) {
                requesting = false;
                showError(null, "连接服务器失败");
            }
        });
    }

    /**
     * 60 s during which no new code can be asked for.
     */
    private void startCodeTimer() {
        // The timer runs 60000 ms and ticks every 1000 ms. The label shows whole seconds,
        // truncated: 42500 ms left shows (42).
        codeTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvGetCode.setText("重新获取(" + (millisUntilFinished / 1000) + ")");
            }

            @Override
            public void onFinish() {
                tvGetCode.setText("获取验证码");
                // Clearing the field opens sendVerifyCode again.
                codeTimer = null;
            }
        };
        codeTimer.start();
    }

    private void phoneLogin() {
        final String phone = etPhone.getText().toString().trim();
        final String code = etCode.getText().toString().trim();
        if (StringUtils.isEmpty(phone) || StringUtils.isEmpty(code)) {
            ToastUtils.getInstance(this).showToastSystem("手机号码验证码不能为空");
            return;
        }
        if (requesting || !checkNetwork()) {
            return;
        }
        StatFactory.clickEnterGameForMobile(this);
        MobileLoginRequest request = new MobileLoginRequest();
        request.setMobile(phone);
        // The verification code travels in the request's password field.
        request.setPassword(code);
        request.setImei(PPayCenter.getImei());
        request.setDeviceType(PPayCenter.getVendor());
        // Appending "" turns the network type into the text the request takes.
        request.setNetworktype(PPayCenter.getCurrentNetType(this) + "");
        request.setAppKey(PPayCenter.getAppKey());
        request.setMac(PPayCenter.getMac());
        // The tourist request sends the same reg type "4".
        request.setRegType("4");
        request.setAd_id(MetaUtils.getQdCode(this));
        requesting = true;
        // The empty password keeps the server's password on the user info. The non-null phone
        // marks the stored account as a phone account with its number and code.
        RPCClient.mobileRegisterLogin(request, new LoginReply("", phone, code));
    }

    /**
     * Logs in the device's tourist account if one is known (its password comes from the handed
     * over account, the stored one, the history or the SD-card copy), else lets the server make
     * one (empty password).
     */
    private void touristLogin() {
        if (requesting || !checkNetwork()) {
            return;
        }
        StatFactory.clickFastGameIcon(this);
        String password = "";
        AccountBean tourist = findTouristAccount();
        // A tourist account with a null password counts as none, so the server is asked to make a
        // new one.
        if (tourist != null && tourist.getPass() != null) {
            password = tourist.getPass();
        }
        TouristLoginRequest request = new TouristLoginRequest();
        request.setApp_key(PPayCenter.getAppKey());
        request.setAd_id(MetaUtils.getQdCode(this));
        request.setDevice_type(PPayCenter.getVendor());
        request.setNetwork_type(PPayCenter.getCurrentNetType(this) + "");
        request.setPassword(password);
        request.setReg_type("4");
        request.setMac(PPayCenter.getMac());
        request.setImei(PPayCenter.getImei());
        // The request carries both getImei and MetaUtils.getIDFinal.
        request.setNew_imei(MetaUtils.getIDFinal());
        requesting = true;
        RPCClient.touristLogin(request, new LoginReply(password, null, null));
    }

    /**
     * An account is a tourist when its account_type is 2 or its name contains "游客"; null is never
     * a tourist.
     */
    public static boolean isTourist(AccountBean bean) {
        return bean != null && (bean.getAccount_type() == 2
                || (bean.getAccount() != null && bean.getAccount().contains("游客")));
    }

    /**
     * The first match wins, in this order: handed-over account, stored account, history, then the
     * SD-card copy. A tourist handed over by the dialog is used even when another tourist is
     * stored.
     */
    private AccountBean findTouristAccount() {
        if (isTourist(autoLoginBean)) {
            return autoLoginBean;
        }
        AccountBean stored = AccountUtil.getInstance(this).getAccountData();
        if (isTourist(stored)) {
            return stored;
        }
        for (AccountBean bean : PrefUtil.getInstance(this).getAllAccountHistory().values()) {
            if (isTourist(bean)) {
                return bean;
            }
        }
        AccountBean sdcard = AccountUtil.getInstance(this).getAccountFromeSdcard();
        if (isTourist(sdcard)) {
            return sdcard;
        }
        return null;
    }

    /**
     * The one-key SDK pre-fetches the number; this build has no one-key login page, so either way
     * the player goes on with the phone and code pane.
     */
    private void oneKeyLogin() {
        // There is no requesting or network check on this path. Nothing here assumes the
        // listener's thread: runOnUiThread puts the toast and the pane switch on the main thread.
        OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
            @Override
            public void getPhoneInfoStatus(final int code, final String result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only code 1022 gets the first text; any other code or failure gets the
                        // "not available" text. Both lead to the phone pane.
                        ToastUtils.getInstance(PALoginActivity.this).showToastSystem(code == SHANYAN_SUCCESS
                                ? "请使用手机验证码登录" : "一键登录暂不可用，请使用手机验证码登录");
                        showPhonePane();
                    }
                });
            }
        });
    }

    private void showError(String serverMessage, String fallback) {
        // The server's text wins when it is non-empty; null or "" shows the fallback.
        ToastUtils.getInstance(this).showToastSystem(StringUtils.isNotEmpty(serverMessage) ? serverMessage : fallback);
    }

    /**
     * Answer of the three login calls. A refused login shows the server's message and keeps the
     * screen; a good one stores the account like the auto-login dialog and goes on with the menu.
     */
    private class LoginReply implements HttpCallback {
        private final String password;
        private final String phone;
        private final String code;

        /**
         * phone and code are set for a phone login only.
         */
        LoginReply(String password, String phone, String code) {
            this.password = password;
            this.phone = phone;
            this.code = code;
        }

        @Override
        public void onSuccess(Object data) {
            try {
                AccountCommonResponse response = (AccountCommonResponse) data;
                LoginResponse reply = response == null ? null : (LoginResponse) response.getData();
                // Any missing part counts as a refused login. On success the flag stays set until
                // loadSdkMain's answer, so no second login can start in between.
                if (response == null || response.getError() != 0 || reply == null || !reply.isIs_success()
                        || reply.getUser_info() == null) {
                    requesting = false;
                    showError(reply == null ? null : reply.getError_msg(), "登录失败");
                    return;
                }
                UserInfo userInfo = reply.getUser_info();
                // A new tourist's password comes from the server.
                if (StringUtils.isNotEmpty(password)) {
                    userInfo.setPassword(password);
                }
                // Only a phone login passes a phone, so only it is flagged with its number and
                // code.
                if (phone != null) {
                    userInfo.setFromPhone(true);
                    userInfo.setPhoneCode(code);
                    userInfo.setMobile(phone);
                }
                // Storing comes first because loadSdkMain reads the token and uid from the
                // returned bean.
                AccountBean accountBean = storeAccount(userInfo);
                loadSdkMain(userInfo, accountBean);
            } catch (Exception e) {
                e.printStackTrace();
                requesting = false;
                showError(null, "登录失败");
            }
        }

        @Override
        public void onFailed(Exception e) {
            requesting = false;
            showError(null, "登录失败，请检查网络");
        }
    }

    /**
     * The same storing as the auto-login dialog's, plus the account history the form offers.
     */
    private AccountBean storeAccount(UserInfo userInfo) {
        // This runs after LoginReply has set the password and the phone fields on userInfo.
        AccountBean accountBean = userInfo.getAccountBean();
        AccountUtil.getInstance(this).saveAccountData(accountBean);
        BuoyBean buoy = userInfo.getBuoy();
        if (buoy != null) {
            // Badge counts are replaced only when the reply has them; otherwise the earlier counts
            // stay.
            PrefUtil.getInstance(this).setBuoy(buoy);
        }
        PrefUtil.getInstance(this).setLastAccount(accountBean);
        AccountUtil.getInstance(this).setAccountToSdcard(accountBean);
        // History is keyed by account name, so a second login with the same account replaces its
        // entry instead of adding one.
        Map<String, AccountBean> history = PrefUtil.getInstance(this).getAllAccountHistory();
        history.put(accountBean.getAccount(), accountBean);
        PrefUtil.getInstance(this).setAllAccountHistory(history);
        // An empty forum id in the reply leaves the earlier bbs_id in place.
        if (!TextUtils.isEmpty(userInfo.getBbs_id())) {
            bbs_id = userInfo.getBbs_id();
        }
        return accountBean;
    }

    /**
     * Loads the user-centre menu; as in the auto-login dialog, a failure here fails the login.
     */
    private void loadSdkMain(final UserInfo userInfo, final AccountBean accountBean) {
        GetSdkMainRequest request = new GetSdkMainRequest();
        request.setAppKey(PPayCenter.getAppKey());
        request.setAdId(MetaUtils.getQdCode(this));
        request.setToken(accountBean.getToken());
        request.setUid(accountBean.getUid() + "");
        request.setImei(PPayCenter.getImei());
        RPCClient.getSdkMain(request, new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                // Either answer of the menu request ends the login attempt, so the form is freed
                // here.
                requesting = false;
                try {
                    AccountCommonResponse response = (AccountCommonResponse) data;
                    GetSdkMainResponse reply = response == null ? null : (GetSdkMainResponse) response.getData();
                    // As with the login reply, error 0, a data part and is_success are all needed
                    // before the menu is saved and the login finishes.
                    if (response != null && response.getError() == 0 && reply != null && reply.isIs_success()) {
                        PrefUtil.getInstance(PALoginActivity.this).setSdkMain(reply.getUser_info());
                        loginFinished(userInfo, accountBean);
                    } else {
                        showError(reply == null ? null : reply.getError_msg(), "登录失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showError(null, "登录失败");
                }
            }

            @Override
            public void onFailed(Exception e) {
                requesting = false;
                showError(null, "登录失败，请检查网络");
            }
        });
    }

    /**
     * The tail of the auto-login dialog's success: user info and message dot, then the play gate
     * or the report to the game, the float ball, the H5 message and the login advert.
     */
    private void loginFinished(UserInfo info, AccountBean accountBean) {
        // finished is set before anything else, so a back press during the later steps reports no
        // cancel.
        finished = true;
        PPayCenter.setUserInfo(info);
        // The unread count is stored only when the reply carries one.
        if (info.getMsg() != null && info.getMsg().getUnread_count() != null) {
            PrefUtil.setUnread_count(this, info.getMsg().getUnread_count());
        }
        showMsgPoint = PrefUtil.getInstance(this).isShowUnreadIcon(info.getBuoy());

        LoginResult result = new LoginResult();
        result.setCode(LoginResult.LOGIN_CODE_SUCCESS);
        result.setMessage("登录成功");
        result.setOpenUid(accountBean.getUid());
        result.setToken(accountBean.getToken());

        // The gate path returns without calling the game's callback, starting the ball, or showing
        // the message or the advert.
        if (info.getRule() != null && info.getRule().getPlay_game() == 1) {
            // The gate logs in again on each resume and reports the login once play is allowed.
            Intent intent = new Intent(this, PANoticeDialogActivity.class);
            intent.putExtra("papaResult", result);
            intent.putExtra("showType", 1);
            startActivity(intent);
            finish();
            return;
        }

        PPLoginCallBack callBack = PPayCenter.getLoginCallBack();
        if (callBack != null) {
            callBack.onLoginFinish(result);
        }
        // The float ball is started only after the game has had its success report.
        startService(new Intent(this, FloatWindowService.class));
        showH5Message(info);
        PALoginDialog.processAd(this, info);
        finish();
    }

    private void showH5Message(UserInfo info) {
        if (info.getMsg() == null || info.getMsg().getMessage() == null) {
            return;
        }
        com.pelderia.pay.pa.dto.Message message = info.getMsg().getMessage();
        // Only a message with show_type 2 and a non-empty h5_url opens the advert screen.
        if (message.getShow_type() == 2 && StringUtils.isNotEmpty(message.getH5_url())) {
            Intent intent = new Intent(this, AdvertActivity.class);
            intent.putExtra("message", message.getH5_url());
            // The display time is the login advert's show_millisecond; with no login advert it is
            // 3000 ms.
            intent.putExtra("show_time", info.getLogin_ad() != null ? info.getLogin_ad().getShow_millisecond() : 3000);
            startActivity(intent);
        }
    }
}
