/*
 * Shows a dialog after login whose behaviour depends on the "showType" intent extra. With 0 it
 * shows a notice with two buttons. One passes the LoginResult from the intent to the login
 * callback from PPayCenter and closes. The other opens this app's system settings page, and the
 * same handover happens when that page returns with request code 10001. With 1 or 2 it shows a
 * guide built from the stored account's rule JSON and logs the stored account in again on every
 * resume; the dialog closes when the returned rule's play_game (type 1) or pay_game (type 2)
 * equals 2, and type 1 calls the callback first.
 */
package com.pelderia.pay.pa.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelderia.pay.R;
import com.pelderia.pay.callback.PPLoginCallBack;
import com.pelderia.pay.core.IntentUtil;
import com.pelderia.pay.core.JsonMapper;
import com.pelderia.pay.core.MetaUtils;
import com.pelderia.pay.core.NetWorkUtils;
import com.pelderia.pay.core.PrefUtil;
import com.pelderia.pay.core.StringUtils;
import com.pelderia.pay.pa.business.LoginResult;
import com.pelderia.pay.pa.business.PPayCenter;
import com.pelderia.pay.pa.business.StatFactory;
import com.pelderia.pay.pa.dto.AccountBean;
import com.pelderia.pay.pa.dto.AccountCommonResponse;
import com.pelderia.pay.pa.dto.AccountUtil;
import com.pelderia.pay.pa.dto.BuoyBean;
import com.pelderia.pay.pa.dto.LoginRequest;
import com.pelderia.pay.pa.dto.LoginResponse;
import com.pelderia.pay.pa.dto.LoginRuleBean;
import com.pelderia.pay.pa.dto.TouristLoginRequest;
import com.pelderia.pay.pa.dto.UserInfo;
import com.pelderia.pay.pa.http.HttpCallback;
import com.pelderia.pay.pa.http.RPCClient;

public class PANoticeDialogActivity extends Activity {
    /**
     * Set to this activity in onCreate; the anonymous listeners and network callbacks use it for
     * the utility singletons and preferences.
     */
    Context context;
    /**
     * 0 is the settings notice, 1 the play guide and 2 the pay guide; any non-zero value uses the
     * finish-dialog layout, but only 1 and 2 get rule handling.
     */
    private int showType = 0;

    /**
     * Left empty so the back key does nothing: the dialog closes only through its buttons, the
     * settings round-trip or a login whose rule allows it.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // A missing extra defaults to 0, the settings-notice mode.
        showType = getIntent().getIntExtra("showType", 0);
        if (showType == 0) {
            setContentView(R.layout.cc_net_papa_dialog_showpopnotice_dialog);
            // Read here, before any button can fire, since both buttons and onActivityResult hand
            // it to the callback.
            papaResult = (LoginResult) getIntent().getSerializableExtra("papaResult");
            callBack = PPayCenter.getLoginCallBack();
            Button hasSeting = findViewById(R.id.hasSetingBtn);
            Button setingBtn = findViewById(R.id.settingBtn);
            hasSeting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The finally block closes the dialog even if the callback throws.
                        callBack.onLoginFinish(papaResult);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        finish();
                    }

                }
            });
            setingBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatFactory.goSetting(v.getContext());
                    Uri packageURI = Uri.parse("package:" + getPackageName());
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                    // 10001 is the code onActivityResult checks; the dialog stays open until the
                    // settings screen returns.
                    startActivityForResult(intent, 10001);
                }
            });
        } else {
            setContentView(R.layout.cc_net_pay_finish_dialog);
            // Type 2 reads neither the result nor the callback; a successful login in that mode
            // only closes the dialog.
            if (showType == 1) {
                papaResult = (LoginResult) getIntent().getSerializableExtra("papaResult");
                callBack = PPayCenter.getLoginCallBack();
            }
        }

    }

    /**
     * Taken from the intent; a successful re-login overwrites its token, so the callback receives
     * the token from that login.
     */
    private LoginResult papaResult;

    /**
     * Re-authenticates the stored account with the server. An account whose name contains 游客 goes
     * through the guest endpoint with device data and registration type "4"; any other account
     * uses account/password login. Nothing is sent without a network connection, and a failed
     * request leaves the dialog as it is, so the next onResume acts as the retry.
     */
    private void login(final AccountBean ac) {
        if (ac.getAccount().contains("游客")) {
            TouristLoginRequest loginRequest = new TouristLoginRequest();
            loginRequest.setApp_key(PPayCenter.getAppKey());
            loginRequest.setAd_id(MetaUtils.getQdCode(context));
            loginRequest.setDevice_type(PPayCenter.getVendor());
            loginRequest.setNetwork_type(PPayCenter.getCurrentNetType(context) + "");
            loginRequest.setPassword(ac.getPass());
            loginRequest.setReg_type("4");
            loginRequest.setMac(PPayCenter.getMac());
            loginRequest.setImei(PPayCenter.getImei());
            if (NetWorkUtils.isNetworkConnected(context)) {
                StringUtils.printLog(RPCClient.isDebug, "xx", "time8  " + System.currentTimeMillis());
                RPCClient.touristLogin(loginRequest, new HttpCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        StringUtils.printLog(RPCClient.isDebug, "xx", "time7  " + System.currentTimeMillis());
                        try {
                            // The body is used only when error is 0 and is_success is true; any
                            // cast or null problem in between is caught and logged, and the dialog
                            // stays open.
                            AccountCommonResponse<LoginResponse> mdata = (AccountCommonResponse<LoginResponse>) data;
                            if (mdata.getError() == 0) {
                                if (mdata.getData().isIs_success()) {
                                    //登录成功
                                    UserInfo userInfo = mdata.getData().getUser_info();
                                    if (userInfo != null) {
                                        // The password is put back onto the user info before
                                        // saving, so the stored AccountBean keeps the credential
                                        // that the next re-login will send.
                                        userInfo.setPassword(ac.getPass());
                                        AccountUtil.getInstance(context).saveAccountData(userInfo.getAccountBean());
                                        if (papaResult != null) papaResult.setToken(userInfo.getToken());
                                        //获取浮标配置
                                        BuoyBean buoyBean = userInfo.getBuoy();
                                        if (buoyBean != null) {
                                            //保存登录之后的bouy配置参数
                                            PrefUtil.getInstance(context).setBuoy(buoyBean);
                                        }
                                        //返回登录成功
                                        LoginRuleBean loginRuleBean = userInfo.getRule();
                                        if (loginRuleBean != null) {
                                            // Type 1 closes only when play_game is 2, after
                                            // handing the result to the callback; type 2 closes
                                            // when pay_game is 2 without calling it. Any other
                                            // value keeps the dialog up.
                                            if (showType == 1) {
                                                if (loginRuleBean.getPlay_game() == 2) {
                                                    callBack.onLoginFinish(papaResult);
                                                    finish();
                                                }
                                            } else if (showType == 2) {
                                                if (loginRuleBean.getPay_game() == 2) {
                                                    finish();
                                                }
                                            }

                                        }
                                    }
                                    // Saved whenever is_success is true, even when user_info is
                                    // null.
                                    PrefUtil.getInstance(context).setLastAccount(ac);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(Exception e) {

                    }
                });


            }
        } else {
            LoginRequest loginRequest = new LoginRequest();
            loginRequest.setAccount(ac.getAccount());
            loginRequest.setAd_id(MetaUtils.getQdCode(context));
            loginRequest.setPassword(ac.getPass());
            loginRequest.setAppKey(PPayCenter.getAppKey());
            loginRequest.setImei(PPayCenter.getImei());
            loginRequest.setMac(PPayCenter.getMac());

            if (NetWorkUtils.isNetworkConnected(context)) {


                RPCClient.login(loginRequest, new HttpCallback() {

                    @Override
                    public void onSuccess(Object data) {
                        try {
                            AccountCommonResponse<LoginResponse> mdata = (AccountCommonResponse<LoginResponse>) data;
                            if (mdata.getError() == 0) {
                                if (mdata.getData().isIs_success()) {
                                    //登录成功
                                    UserInfo userInfo = mdata.getData().getUser_info();
                                    if (userInfo != null) {
                                        userInfo.setPassword(ac.getPass());
                                        AccountUtil.getInstance(context).saveAccountData(userInfo.getAccountBean());
                                        if (papaResult != null) papaResult.setToken(userInfo.getToken());
                                        LoginRuleBean loginRuleBean = userInfo.getRule();
                                        if (loginRuleBean != null) {

                                            if (showType == 1) {
                                                if (loginRuleBean.getPlay_game() == 2) {
                                                    callBack.onLoginFinish(papaResult);
                                                    finish();
                                                }
                                            } else if (showType == 2) {
                                                if (loginRuleBean.getPay_game() == 2) {
                                                    finish();

                                                }
                                            }
                                        }
                                    }
                                    PrefUtil.getInstance(context).setLastAccount(ac);
                                    // Unlike the guest path, this path also copies the account to
                                    // external storage and publishes a non-empty bbs_id through
                                    // PALoginActivity's static field.
                                    AccountUtil.getInstance(context).setAccountToSdcard(ac);
                                    if (mdata.getData().getUser_info() != null && !TextUtils.isEmpty(mdata.getData().getUser_info().getBbs_id())) {
                                        PALoginActivity.bbs_id = mdata.getData().getUser_info().getBbs_id();
                                    }
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(Exception e) {

                    }
                });


            }
        }
    }

    /**
     * Fills the finish-dialog layout from the rule JSON stored with the current account. Without
     * an account or rule text, or when the JSON does not parse, the layout keeps its defaults. The
     * phone-binding notice row is hidden in every case.
     */
    private void updateUI() {
        LinearLayout linearLayout = findViewById(R.id.noPhoneNotice);
        linearLayout.setVisibility(View.GONE);
        TextView message = findViewById(R.id.message);
        TextView title = findViewById(R.id.title);
        Button ok = findViewById(R.id.bindPhone);
        Button cancel = findViewById(R.id.backGame);
        final AccountUtil accountUtil = AccountUtil.getInstance(this);
        AccountBean accountBean = accountUtil.getAccountData();
        if (accountBean != null) {
            if (StringUtils.isNotEmpty(accountBean.getRule())) {
                final LoginRuleBean loginRuleBean = JsonMapper.getInstance().fromJson(accountBean.getRule(), LoginRuleBean.class);
                if (loginRuleBean != null) {
                    // Type 1 shows a single button, which opens the play guide URL without
                    // closing; the dialog stays until a later resume logs in again and the rule
                    // allows closing.
                    if (showType == 1) {
                        ok.setVisibility(View.GONE);
                        cancel.setText(loginRuleBean.getPlay_guide_btn_copywriting());
                        message.setText(loginRuleBean.getPlay_guide_content());
                        title.setText(loginRuleBean.getPlay_guide_title());
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                IntentUtil.getInstance(context).start(context, loginRuleBean.getPlay_guide_url());
                            }
                        });
                    } else if (showType == 2) {
                        // Type 2: the first button just closes the dialog, and the second opens
                        // the pay guide URL and then closes.
                        ok.setText("返回游戏");
                        ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                        Log.e("papsdk_url", loginRuleBean.getPay_guide_url());
                        cancel.setText(loginRuleBean.getPay_guide_btn_copywriting());
                        message.setText(loginRuleBean.getPay_guide_content());
                        title.setText(loginRuleBean.getPay_guide_title());
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                IntentUtil.getInstance(context).start(context, loginRuleBean.getPay_guide_url());
                                finish();
                            }
                        });
                    }

                }
            }
        }
    }

    /**
     * Obtained from PPayCenter in onCreate, for types 0 and 1 only.
     */
    private PPLoginCallBack callBack;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the settings-notice mode reacts, and only to its own request code. The callback
        // runs whatever resultCode is, and finish sits in finally so the dialog closes.
        if (showType == 0) {
            if (requestCode == 10001) {
                try {
                    callBack.onLoginFinish(papaResult);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    finish();
                }

            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and on every return to the foreground, for example after a guide
        // page, so the rule is fetched again each time. login starts first but finishes
        // asynchronously, while updateUI reads the rule already stored.
        if (showType != 0) {
            login(AccountUtil.getInstance(context).getAccountData());
            updateUI();
        }
    }
}
