/*
 * Shows a full-screen promotional image, or an H5 page inside an LJWebView when a "message" URL
 * extra is given, and closes itself after a delay or when the user taps the close button, presses
 * back, or taps the image. onCreate reads the LoginAd or LoginAdBean extras and the display time;
 * init then picks the layout, binds the click listeners, sends stat events and loads the
 * orientation-specific image through isScreenChange. onConfigurationChanged runs init again. The
 * hasDestroy flag links the delayed close handler to the user's exit paths, so a close message
 * that arrives after the user has already left does nothing. Pages in the web view reach device
 * info, account data, preferences and navigation helpers through the WebJSPInterfaceMethedBean
 * bridge, and several bridge calls that touch views or dialogs are posted to mHandler.
 */
package com.pelderia.pay.pa.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.pelderia.pay.R;
import com.pelderia.pay.core.DialogUtils;
import com.pelderia.pay.core.ForumUtil;
import com.pelderia.pay.core.ImageLoader;
import com.pelderia.pay.core.IntentDateBean;
import com.pelderia.pay.core.IntentUtil;
import com.pelderia.pay.core.JsonMapper;
import com.pelderia.pay.core.MetaUtils;
import com.pelderia.pay.core.NetWorkUtils;
import com.pelderia.pay.core.PrefUtil;
import com.pelderia.pay.core.RequestBeanUtil;
import com.pelderia.pay.core.ShareBean;
import com.pelderia.pay.core.StringUtils;
import com.pelderia.pay.core.SystemInfoUtils;
import com.pelderia.pay.core.ToastUtils;
import com.pelderia.pay.pa.Utile.ApkUtil;
import com.pelderia.pay.pa.business.PPayCenter;
import com.pelderia.pay.pa.business.StatFactory;
import com.pelderia.pay.pa.dto.AccountBean;
import com.pelderia.pay.pa.dto.AccountUtil;
import com.pelderia.pay.pa.dto.ForumBean;
import com.pelderia.pay.pa.dto.LoginAd;
import com.pelderia.pay.pa.dto.LoginAdBean;
import com.pelderia.pay.pa.dto.SdkMainBean;
import com.pelderia.pay.pa.http.HttpCallback;
import com.pelderia.pay.pa.http.RPCClient;
import com.pelderia.pay.widget.LJWebView;
import com.google.gson.reflect.TypeToken;
import com.alteria.Event;
import com.alteria.StatMainBean;
import com.alteria.VistPage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @Description: 充值广告展示页面
 */
public class AdvertActivity extends Activity {

    /**
     * Ad from the "ad" extra. When it is non-null it wins over loginad in init and isScreenChange,
     * and only this path schedules the auto-close from onCreate.
     */
    private LoginAd ad;
    /**
     * Reward image bean from the "loginad" extra. It is used only when ad is null, and its
     * presence also makes onDestroy notify the account-change callback.
     */
    private LoginAdBean loginad;
    /**
     * URL from the "message" extra. A non-empty value selects the H5 layout and sends init into
     * showWebAd.
     */
    private String message;

    private ImageView img;
    private ImageView close;
    /**
     * Bound only in the H5 layout and otherwise stays null, so showWebAd and the bridge calls that
     * use it rely on message having been non-empty.
     */
    private LJWebView adWeb;

    /**
     * Milliseconds before the activity closes itself. Every place that sets it raises values below
     * 3000 up to 3000.
     */
    private int show_time;
    private Context context;
    /**
     * Finishes the activity for any message it receives, ignoring the what value, unless an exit
     * path has already set hasDestroy.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (!hasDestroy) {
                finish();
            }
        }
    };
    /**
     * Set by the close and image clicks, back press and onDestroy, so that a close message still
     * queued in handler does not finish the activity a second time.
     */
    private boolean hasDestroy = false;
    /**
     * Created on the main thread at field initialisation. JavascriptInterface methods are called
     * on a WebView background thread, so posting here moves UI work onto the main thread.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        // Extras are read inside the try block, so a wrong extra type stops the reads at that
        // point and leaves the remaining fields at their defaults instead of crashing. For
        // example, a show_time of 1500 becomes 3000, while 5000 is kept.
        try {
            ad = (LoginAd) getIntent().getSerializableExtra("ad");
            loginad = (LoginAdBean) getIntent().getSerializableExtra("loginad");
            show_time = getIntent().getIntExtra("show_time", 3000);
            if (show_time < 3000) {
                show_time = 3000;
            }
            // Records the impression and stores the ad's id in the static PPayCenter.sk_id. The
            // image click stores the same id again.
            if (ad != null) {
                StatFactory.showLoginBigImag(this, ad.getSk_id());
                PPayCenter.sk_id = ad.getSk_id();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        message = getIntent().getStringExtra("message");
        init();
        // Only the ad path schedules the close here. The loginad path schedules it inside init,
        // and only when delayed_close is positive, so a loginad with delayed_close 0 stays open
        // until the user closes it.
        if(ad != null){
            handler.sendEmptyMessageDelayed(1, show_time);
        }
    }

    /**
     * Chooses the layout from message and binds the views. Because it calls setContentView again
     * on every configuration change, all lookups and listeners are redone. For loginad, each rerun
     * also sends another visit stat and, when a delay is set, queues another close message.
     */
    private void init(){
        if(StringUtils.isEmpty(message)){
            setContentView(R.layout.cc_net_papasdk_advert_layout);
        }else{
            setContentView(R.layout.cc_net_message_h5);
            adWeb = findViewById(R.id.adWeb);
        }
        // Both layouts must contain the img and close ids, because these lookups run whichever
        // layout was chosen.
        img = findViewById(R.id.img);
        close = findViewById(R.id.close);
        if (ad != null) {

            // Passes the bundled close drawable together with the ad's close-image URL.
            ImageLoader.load(close, R.drawable.cc_net_ad_close, ad.getClose_img());
            // Records the click, opens the ad's jump URL through IntentUtil and finishes the
            // activity. It then sets hasDestroy so that the pending auto-close message is ignored.
            img.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    StatFactory.clickLoginBigImag(AdvertActivity.this, ad.getSk_id());
                    PPayCenter.sk_id = ad.getSk_id();
                    IntentUtil.getInstance(AdvertActivity.this).start(AdvertActivity.this, ad.getJump_url());
                    finish();
                    hasDestroy = true;
                }
            });
            isScreenChange();
        } else if (loginad != null) {
            try {
                // The delay comes from the bean and is cast to int, with the same 3000 floor: 1200
                // becomes 3000, and 8000 stays 8000.
                if (loginad.getDelayed_close() > 0) {
                    show_time = (int) loginad.getDelayed_close();
                    if (show_time < 3000) {
                        show_time = 3000;
                    }
                    handler.sendEmptyMessageDelayed(1, show_time);
                }
                VistPage vistPage = new VistPage(context);
                // An award_type of 1 labels the page as the account-completion reward image; any
                // other value labels it as the recharge reward image.
                if (loginad.getAward_type() == 1) {
                    vistPage.setGroupName("accountBigImageAd");
                    vistPage.setPageName("完善账号奖励大图");
                } else {
                    vistPage.setGroupName("accountBigImagePay");
                    vistPage.setPageName("充值奖励大图");
                }
                StatMainBean mainBean = new StatMainBean();
                mainBean.setData(vistPage);
                mainBean.setEvent(Event.sdkVistPage.name());
                // Sends the stat without waiting for a result; both callbacks are empty, and the
                // device IMEI goes along with the JSON payload.
                RPCClient.sendPoint(JsonMapper.getInstance().toJson(mainBean), MetaUtils.getIMEI(context), new HttpCallback() {
                    @Override
                    public void onSuccess(Object result) {

                    }

                    @Override
                    public void onFailed(Exception e) {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Uses the bean's big_close_img URL with the same bundled close drawable.
            ImageLoader.load(close, R.drawable.cc_net_ad_close, loginad.getBig_close_img());
            img.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {

                        // Uses the same group and page names as the visit stat above, but with the
                        // sdkClickPage event.
                        VistPage vistPage = new VistPage(context);
                        if (loginad.getAward_type() == 1) {
                            vistPage.setGroupName("accountBigImageAd");
                            vistPage.setPageName("完善账号奖励大图");
                        } else {
                            vistPage.setGroupName("accountBigImagePay");
                            vistPage.setPageName("充值奖励大图");
                        }
                        StatMainBean mainBean = new StatMainBean();
                        mainBean.setData(vistPage);
                        mainBean.setEvent(Event.sdkClickPage.name());
                        RPCClient.sendPoint(JsonMapper.getInstance().toJson(mainBean), MetaUtils.getIMEI(context), new HttpCallback() {
                            @Override
                            public void onSuccess(Object result) {

                            }

                            @Override
                            public void onFailed(Exception e) {

                            }
                        });
                        // Opens the bean's jump URL and finishes the activity. An exception in
                        // this block is caught, and hasDestroy is still set after the try.
                        IntentUtil.getInstance(AdvertActivity.this).start(AdvertActivity.this, loginad.getBmg_jump_url());
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    hasDestroy = true;
                }
            });
            // Loads the landscape or portrait reward image to match the current orientation.
            isScreenChange();
        }
        // Bound in both layouts, so the close button also dismisses the H5 page.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                hasDestroy = true;
            }
        });

        // Runs after the listeners are bound, so the close button already works while the page
        // loads.
        if(StringUtils.isNotEmpty(message)){
            showWebAd(message);
        }
    }

    /**
     * Hides the image, shows the web view, and sets up JavaScript, the no-cache mode, the client
     * and the bridge. The bar height is 3 dp converted to pixels, so a density of 2.0 gives 6 px.
     * A URL that IntentUtil does not treat as an SDK page is opened outside the app, and the
     * activity finishes without loading it.
     */
    private void showWebAd(String url){
        adWeb.setVisibility(View.VISIBLE);
        img.setVisibility(View.GONE);
        float density = context.getApplicationContext().getResources().getDisplayMetrics().density;
        adWeb.setBarHeight((int)(3*density));
        adWeb.setClickable(true);
        adWeb.setUseWideViewPort(true);
        adWeb.setSupportZoom(false);
        adWeb.setBuiltInZoomControls(false);
        adWeb.setJavaScriptEnabled(true);
        adWeb.setCacheMode(WebSettings.LOAD_NO_CACHE);
        adWeb.setWebViewClient(new WebViewClientXY(context));
        adWeb.addJavascriptInterface(new WebJSPInterfaceMethedBean());
        if (IntentUtil.isSdkPage(context, url)) {
            adWeb.loadUrl(url);
        } else {
            IntentUtil.openOutside(context, url);
            finish();
        }
    }

    /**
     * Loads the horizontal image in landscape and the vertical image in portrait, taking the ad's
     * URLs before loginad's. It returns true only for landscape. Any other orientation loads
     * nothing and returns false. The -1 passed in the placeholder slot stands in place of a
     * drawable resource.
     */
    public boolean isScreenChange() {
        Configuration mConfiguration = this.getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            if (ad != null) {
                ImageLoader.load(img, -1, ad.getHorizontal_img());
            } else if (loginad != null) {
                ImageLoader.load(img, -1, loginad.getBig_landscape_img());
            }
            return true;
        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
            if (ad != null) {
                ImageLoader.load(img, -1, ad.getVertical_img());
            } else if (loginad != null) {
                ImageLoader.load(img, -1, loginad.getBig_portrait_img());
            }
            return false;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // The activity is finishing because of the back press, so the flag keeps any queued close
        // message from acting.
        super.onBackPressed();
        hasDestroy = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hasDestroy = true;
        // Tells the account-change callback to show its popup with 1, only when this activity was
        // opened for a loginad.
        if (loginad != null) {
            PPayCenter.getChangeAccoutCallback().onShowPoPo(1);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the layout so that the image for the new orientation is loaded.
        init();
    }

    /**
     * Keeps SDK pages inside the web view and sends every other link to an ACTION_VIEW intent. Its
     * methods use the activity's context field.
     */
    private class WebViewClientXY extends WebViewClient {
        public WebViewClientXY(Context context) {

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // When offline, it shows a toast and returns true, so the web view does not try the
            // load. When online, a non-SDK link goes to an external handler; if no app can take
            // it, the exception is caught and true is still returned.
            if(NetWorkUtils.isNetworkConnected(context)) {
                if (IntentUtil.isSdkPage(context, url)) {
                    return super.shouldOverrideUrlLoading(view, url);
                }
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }else{
                ToastUtils.getInstance(context).showToastSystem(getString(R.string.net_connect_failed));
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // For this data URL it returns early; for any other finished page it turns off network
            // image blocking.
            if(url.equals("data:text/html,chromewebdata")){
                return;
            }
            view.getSettings().setBlockNetworkImage(false);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Replaces the failed page with empty HTML, so the WebView's default error page is not
            // shown.
            view.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        }

    }

    /**
     * 给H5 提供的接口
     */
    public class WebJSPInterfaceMethedBean{
        /**
         * H5跳转方法
         * @param paUrl
         */
        @JavascriptInterface
        public void goIntentByPaurl(String paUrl) {
            // Called on the bridge thread and passed straight to IntentUtil with the activity as
            // context.
            IntentUtil.getInstance(context).start(context,paUrl);
        }

        /**
         * 跳转 获取sdk包版本号（头版本号）
         * @return
         */
        @JavascriptInterface
        public int getSDKVersionCode() {
            // Returns the version constants held by RPCClient.
            return RPCClient.VERSIONCODE;
        }

        /**
         * 跳转 获取sdk包版本号
         * @return
         */
        @JavascriptInterface
        public String getSdkVersion() {
            return RPCClient.VERSION;
        }

        /**
         * 检查网络设置 true 网络连接 否则断网
         * @return
         */
        @JavascriptInterface
        public boolean checkNetWork() {
            return NetWorkUtils.isNetworkConnected(context);
        }

        /**
         * 页面恢复时是否刷新，当前不做处理
         * @param refresh
         */
        @JavascriptInterface
        public void refreshWhenResume (boolean refresh){
        }


        /**
         * token失效时弹出提示对话框
         */
        @JavascriptInterface
        public void tokenFailure() {
            // The dialog must be built on the main thread, so it is posted. The cast works because
            // context holds this activity.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.createTokenFailedDialog((Activity) context).show();
                }
            });
        }

        /**
         * 获取手机终端型号 如三星等
         * @return
         */
        @JavascriptInterface
        public String getPhoneModle() {
            // getInstance is called first to set up the singleton before the static getMobileMODEL
            // call reads from it.
            SystemInfoUtils.getInstance(context);
            return SystemInfoUtils.getMobileMODEL();
        }


        /**
         * 获取设备唯一编号
         *
         * @return
         */
        @JavascriptInterface
        public String getIMEI() {
            return MetaUtils.getIMEI(context);
        }

        /**
         * 获取Android 系统版本号 如 2.3
         * @return
         */
        @JavascriptInterface
        public String getAndroidVersion() {
            return SystemInfoUtils.getInstance(context).getMobileSystenmVersion();
        }

        /**
         * 获取版本名称
         *
         * @return
         */
        @JavascriptInterface
        public String getAppversionName() {
            return SystemInfoUtils.getInstance(context).getVersionName();
        }

        /**
         * 获取版本号
         * @return
         */
        @JavascriptInterface
        public int getNowVersion(){
            return SystemInfoUtils.getInstance(context).getVersionCode();
        }

        /**
         * demo中的渠道
         * @return
         */
        @JavascriptInterface
        public String getVendor(){
            return  SystemInfoUtils.getInstance(context).getVendor();
        }



        /**
         * 获取账号和登录状态字符串
         *
         * @return
         */
        @JavascriptInterface
        public String getAccountJson() {
            AccountBean bean = AccountUtil.getInstance(context).getAccountData();
            // Returns an empty string when no account is saved, so the page gets "" and never a
            // JSON null.
            return bean == null ? "" : JsonMapper.getInstance().toJson(bean);
        }

        /**
         * 获取uid
         *
         * @return
         */
        @JavascriptInterface
        public String uid() {
            // getAccountBean never returns null, so this works without a saved account. The
            // concatenation turns the getter's value into text.
            AccountBean bean = getAccountBean();
            return bean.getUid() + "";
        }

        /**
         * 获取token
         *
         * @return
         */
        @JavascriptInterface
        public String token() {
            AccountBean bean = getAccountBean();
            return bean.getToken() + "";
        }

        /**
         * 获取APPKEY
         *
         * @return
         */
        @JavascriptInterface
        public String app_key() {
            return PPayCenter.getAppKey();
        }

        /**
         * 获取设备id
         *
         * @return
         */
        @JavascriptInterface
        public String device_id() {
            // Sets up the RequestBeanUtil singleton before its static getImei call.
            RequestBeanUtil.getInstance(context);
            return RequestBeanUtil.getImei();
        }

        /**
         * 根据pid构建论坛帖子对象
         *
         * @param pid
         */
        @JavascriptInterface
        public void goForumPost(String pid) {
            ForumBean.ForumPostsBean bean = new ForumBean.ForumPostsBean();
            if (StringUtils.isNotEmpty(pid)) {
                try {
                    bean.setPid(Integer.parseInt(pid));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * 跳转论坛地址，直接跳转
         *
         * @param link
         */
        @JavascriptInterface
        public void goBrowser(String link) {
            // Wraps the link in an IntentDateBean as link_type_val, which is the form
            // ForumUtil.goShareWebActivity takes. Empty links are ignored.
            if (StringUtils.isNotEmpty(link)) {
                IntentDateBean mIntentDateBean = new IntentDateBean();
                mIntentDateBean.setLink_type_val(link);
                ForumUtil.goShareWebActivity(context, mIntentDateBean);
            }

        }

        /**
         * 跳转支付中心
         */
        @JavascriptInterface
        public void intentToPapaPayCenter() {
            // Opens the pay center in its plain mode (false, no data). intentToPayNowRecharge
            // below passes true together with the page's data for immediate recharge.
            IntentUtil.getInstance(context).intentPapaAppPay(context, false, "");
        }

        /**
         * 跳转立即充值
         */
        @JavascriptInterface
        public void intentToPayNowRecharge(String data) {
            IntentUtil.getInstance(context).intentPapaAppPay(context, true, data);
        }


        /**
         * 获取自定义数据
         *
         * @param key
         * @return
         */
        @JavascriptInterface
        public String getCustomData(String key, String des) {
            return PrefUtil.getInstance(context).getString(key, des);
        }

        /**
         * 添加自定义数据
         *
         * @param key
         * @param value
         */
        @JavascriptInterface
        public void putCustomData(String key, String value) {
            PrefUtil.getInstance(context).putString(key, value);
        }

        /**
         * 获取最新的account信息，方法同上
         *
         * @return
         */
        @JavascriptInterface
        private AccountBean getAccountBean() {
            // Falls back to a new, empty AccountBean, so callers never receive null.
            AccountBean bean = AccountUtil.getInstance(context).getAccountData();
            if (bean == null) {
                bean = new AccountBean();
            }
            return bean;
        }


        /**
         * 退出登录并跳转登录页
         */
        @JavascriptInterface
        public void logoutAccount() {
            // Logs the account out, then opens the login screen. A NEW_TASK flag is not needed
            // because context is an activity.
            AccountUtil.getInstance(context).accountLoginOut(context);
            Intent intent = new Intent(context, PALoginActivity.class);
            context.startActivity(intent);
        }

        /**
         * 保存账号跳转配置（SdkMainBean 列表的 JSON）
         *
         * @param json
         */
        @JavascriptInterface
        public void setAccountJumpUrl(String json) {
            // The anonymous TypeToken keeps the generic List<SdkMainBean> type, so Gson can build
            // the list from the JSON array. The list is then stored as a whole in preferences.
            List<SdkMainBean> list = JsonMapper.getInstance().fromJson(json,
                    new TypeToken<List<SdkMainBean>>() {}.getType());
            PrefUtil.getInstance(context).setSdkMain(list);
        }

        @JavascriptInterface
        public void auto_login(int autoLogin) {
            // 1 turns auto-login on and 2 turns it off; any other value leaves the setting as it
            // is. This matches the codes that getAutoLogin returns.
            if (autoLogin == 1) {
                PrefUtil.getInstance(context).setAutoLogin(true);
            } else if (autoLogin == 2) {
                PrefUtil.getInstance(context).setAutoLogin(false);
            }
        }

        /**
         * 绑定手机成功后保存手机号
         *
         * @param mobile
         */
        @JavascriptInterface
        public void buindPhoneSuccess(String mobile) {
            // Updates the mobile number only when an account is saved; with no account, the call
            // does nothing.
            AccountBean bean = AccountUtil.getInstance(context).getAccountData();
            if (bean != null) {
                bean.setMobile(mobile);
                AccountUtil.getInstance(context).saveAccountData(bean);
            }
        }

        /**
         * 判断当前app是否安装
         *
         * @return true安装，false 没安装
         */
        @JavascriptInterface
        public boolean checkAppHasInstall(String packageName) {
            // A package counts as installed only if it is found and declares at least one
            // activity. NameNotFoundException gives false. A package whose activities array is
            // null throws in the length check, reaches the outer catch, and also returns false.
            try {
                PackageManager pm = context.getPackageManager();
                boolean installed = false;
                try {
                    PackageInfo packageInfo = pm.getPackageInfo(packageName,
                            PackageManager.GET_ACTIVITIES);
                    if (packageInfo != null && packageInfo.activities.length > 0) {
                        installed = true;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    installed = false;
                }
                return installed;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return false;

        }

        /**
         * 检查app信息
         *
         * @param pagename
         */
        @JavascriptInterface
        public String checkAppInfo(String pagename) {
            // info stays null if the lookup throws, and is serialised as it is.
            ApkUtil.APKInfo info = null;
            try {
                info = ApkUtil.getInstance().getInstallAPKInfo(context, pagename);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return JsonMapper.getInstance().toJson(info);
        }

        /**
         * 打开app
         *
         * @param pagename
         */
        @JavascriptInterface
        public void startAppByPackagename(String pagename) {
            ApkUtil.open(context, pagename);
        }


        /**
         * 下载文件
         *
         * @param url
         * @param filename
         */
        @JavascriptInterface
        public void downloadFile(String url, String filename) {
            ApkUtil.downFileFromWeb(context, url, filename);
        }


        /**
         * 跳转安装app
         */
        @JavascriptInterface
        public void papaInstall(String filename) {
            // Passes an empty JSON string to intentPapa with the given file name; startPapa below
            // does the same.
            IntentUtil.getInstance(context).intentPapa(context, "", filename);
        }

        /**
         * 清除历史记录
         */
        @JavascriptInterface
        public void cleanHistory() {
            // WebView history must be cleared on the UI thread. If adWeb is null because the image
            // layout is in use, the exception is caught.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        adWeb.getWebView().clearHistory();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        /**
         * 跳转启动app
         *
         * @param filename
         */
        @JavascriptInterface
        public void startPapa(String filename) {
            IntentUtil.getInstance(context).intentPapa(context, "", filename);
        }

        /**
         * 跳转普通app Intent
         *
         * @param json
         * @param filename
         */
        @JavascriptInterface
        public void startIntent(final String json, final String filename) {
            // This version is posted to the main thread. startPapaFromData below calls intentPapa
            // directly, and only when the JSON is non-empty.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    IntentUtil.getInstance(context).intentPapa(context, json, filename);
                }
            });

        }

        /**
         * 跳转普通app Intent
         *
         * @param json
         * @param filename 可以为空
         */
        @JavascriptInterface
        public void startPapaFromData(String json, String filename) {
            if (StringUtils.isNotEmpty(json)) {
                IntentUtil.getInstance(context).intentPapa(context, json, filename);
            }
        }

        /**
         * 跳转caidan
         *
         * @param json
         */
        @JavascriptInterface
        public void startIntent(final String json) {
            // Single-argument form: posts intentPapa with the given JSON and an empty file name.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    IntentUtil.getInstance(context).intentPapa(context, json, "");
                }
            });

        }

        /**
         * 跳转系统浏览器
         *
         * @param url
         */
        @JavascriptInterface
        public void goSysBrowser(String url) {
            if (StringUtils.isNotEmpty(url)) {
                ForumUtil.goSysBrowser(context, url);
            }
        }

        /**
         * 复制到剪切板上
         */
        @JavascriptInterface
        public void copyToClipboard(String text) {
            if (StringUtils.isNotEmpty(text)) {
                ForumUtil.copyToClickBoard(context, text);
            }
        }

        /**
         * 返回游戏
         */
        @JavascriptInterface
        public void go_game() {
            ((Activity) context).finish();
        }

        /**
         * 获取自动登录状态 1 打开 2 关闭
         */
        @JavascriptInterface
        public int getAutoLogin() {
            // Converts the stored flag to the 1 (on) / 2 (off) codes that auto_login accepts.
            if (PrefUtil.getInstance(context).getAutoLogin()) {
                return 1;
            } else {
                return 2;
            }
        }

        /**
         * 跳转url
         */
        @JavascriptInterface
        public void goBackUrl(final String url) {
            // Runs on the main thread. An empty string finishes the activity; any other value,
            // including null, is loaded into adWeb.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if ("".equals(url)) {
                        finish();
                    } else {
                        adWeb.loadUrl(url);
                    }
                }
            });

        }


        /**
         * H5让跳转到马上开 没有提供对应H5参数
         *
         * @param action
         */
        @JavascriptInterface
        public void goMGMainTable(String action) {

            // Finds the first main tab whose action equals the one asked for, defaulting to 0 when
            // nothing matches or the list is null. For example, with tab actions a, b, c and
            // action "b", the key extra is "1". CLEAR_TOP reuses an existing MGMainActivity.
            int postion = 0;
            List<IntentUtil.MainTabBean> list = IntentUtil.getInstance(context).getMainTabs();
            for (int i = 0; list != null && i < list.size(); i++) {
                String act = list.get(i).getAction();
                if (act != null && act.equals(action)) {
                    postion = i;
                    break;
                }
            }
            Intent intent = new Intent(context, MGMainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("key", postion + "");
            context.startActivity(intent);
        }

        /**
         * 提供给网页qq会话 传入QQ number
         *
         * @param qqnum
         */
        @JavascriptInterface
        public void intentQQ(final String qqnum) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        String qqFirst = "mqqwpa://im/chat?chat_type=wpa&uin=";
                        String paUrl = qqFirst + qqnum + "&version=1";
                        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(paUrl));
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }

        /**
         * 设置页面来源ID
         */
        @JavascriptInterface
        public void setAdID(int adId) {
            // Overwrites the static source id that onCreate and the image click also set.
            PPayCenter.sk_id = adId;
        }

        /**
         * 将游客账号更新为正式账号信息
         */
        @JavascriptInterface
        public void setUserInfo(String account, String pwd, int uid) {
            // Every saved account key containing the guest marker 游客 is re-keyed to the new
            // account name, with the new uid and password, and the map is saved again. On each
            // such match, the current account is also updated unconditionally, and the SD-card
            // copy and the last-used account are updated when their account name still contains
            // the marker. If several guest keys exist, each is moved under the same new key, and
            // the last one processed replaces the earlier ones in the map.
            Map<String, AccountBean> maps = PrefUtil.getInstance(context).getAllAccountHistory();
            if (maps != null) {
                // 遍历副本，循环中会修改 maps
                for (String key : new ArrayList<String>(maps.keySet())) {
                    if (!key.contains("游客")) {
                        continue;
                    }
                    AccountBean bean = maps.get(key);
                    bean.setAccount(account);
                    bean.setUid(uid);
                    bean.setPass(pwd);
                    maps.put(account, bean);
                    maps.remove(key);
                    PrefUtil.getInstance(context).setAllAccountHistory(maps);
                    AccountBean userBean = AccountUtil.getInstance(context).getAccountData();
                    if (userBean != null) {
                        userBean.setAccount(account);
                        userBean.setUserName(account);
                        userBean.setUid(uid);
                        userBean.setPass(pwd);
                        AccountUtil.getInstance(context).saveAccountData(userBean);
                    }
                    AccountBean sdBean = AccountUtil.getInstance(context).getAccountFromeSdcard();
                    if (sdBean != null && sdBean.getAccount().contains("游客")) {
                        sdBean.setAccount(account);
                        sdBean.setUserName(account);
                        sdBean.setUid(uid);
                        sdBean.setPass(pwd);
                        AccountUtil.getInstance(context).setAccountToSdcard(sdBean);
                    }
                    AccountBean lastBean = PrefUtil.getInstance(context).getLastAccount();
                    if (lastBean != null) {
                        if (lastBean.getAccount().contains("游客")) {
                            lastBean.setAccount(account);
                            lastBean.setUserName(account);
                            lastBean.setUid(uid);
                            lastBean.setPass(pwd);
                            PrefUtil.getInstance(context).setLastAccount(lastBean);
                        }
                    }
                    AccountBean sdcardBean = AccountUtil.getInstance(context).getAccountFromeSdcard();
                    if (sdcardBean != null) {
                        if (sdcardBean.getAccount().contains("游客")) {
                            sdcardBean.setAccount(account);
                            sdcardBean.setUserName(account);
                            sdcardBean.setUid(uid);
                            sdcardBean.setPass(pwd);
                            AccountUtil.getInstance(context).setAccountToSdcard(sdcardBean);
                        }
                    }
                }
            }

        }

        /**
         * 分享
         */
        @JavascriptInterface
        public void shareFromJson(String json) {
            mHandler.post(new Runnable() {

                @Override
                public void run() {

                }

            });

        }


        @JavascriptInterface
        public void setActionBar(int titleId, String rightname) {
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                }

            });

        }

        @JavascriptInterface
        public void toastText(final String message) {
            // Shows the page's text as a system toast, posted because toasts are created on the
            // main thread.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.getInstance(context).showToastSystem(message);
                }
            });

        }

        @JavascriptInterface
        public void shareToOne(final int type, final String data) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    ShareBean bean = JsonMapper.getInstance().fromJson(data, ShareBean.class);
                    bean.setFrom(5);
                }
            });

        }

        @JavascriptInterface
        public void shareToOneImageOrText(final int type, final String data, final int localImageid) {
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                }
            });
        }

        @JavascriptInterface
        public void onRuleFinish(boolean isSucess, final String ruleString) {
            // Ignores unsuccessful results and calls made when no account is saved. Otherwise it
            // stores the rule string on the current account and saves it.
            Log.e("onRuleFinish", "onRuleFinish");
            if (isSucess == false) {
                return;
            }
            AccountBean bean = AccountUtil.getInstance(context).getAccountData();
            if (bean == null) {
                return;
            }
            bean.setRule(ruleString);
            AccountUtil.getInstance(context).saveAccountData(bean);
        }
    }
}
