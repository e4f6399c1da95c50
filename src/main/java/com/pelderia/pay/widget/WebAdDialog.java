/*
 * Shows a dismissible dialog holding a page from the account server and lets that page call back
 * into the app through a JavaScript bridge. onCreate inflates the layout, sets up the LJWebView
 * wrapper, installs WebViewClientXY to decide which links stay in the view, registers
 * WebJSPInterfaceMethedBean and loads the pay transfer page. Bridge calls arrive on a WebView
 * background thread rather than the UI thread, so several of them post their work through
 * mHandler, while reads of account, device and preference data return directly. The dialog's
 * context and the adWeb reference set in onCreate are the state the bridge shares.
 */
package com.pelderia.pay.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.pelderia.pay.R;
import com.pelderia.pay.core.DialogUtils;
import com.pelderia.pay.core.ForumUtil;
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
import com.pelderia.pay.pa.activity.MGMainActivity;
import com.pelderia.pay.pa.activity.PALoginActivity;
import com.pelderia.pay.pa.business.PPayCenter;
import com.pelderia.pay.pa.dto.AccountBean;
import com.pelderia.pay.pa.dto.AccountUtil;
import com.pelderia.pay.pa.dto.ForumBean;
import com.pelderia.pay.pa.dto.SdkMainBean;
import com.pelderia.pay.pa.http.RPCClient;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 广告弹窗
 */
public class WebAdDialog extends android.app.Dialog {

    /**
     * Kept for every later use: inflating the layout in onCreate, the client's network checks and
     * each bridge call that reaches account, preference or intent helpers.
     */
    private Context context;

    /**
     * Uses the default dialog theme; the context must outlive the dialog because the bridge keeps
     * using it after the page loads.
     */
    public WebAdDialog(Context context) {
        super(context);
        this.context = context;
    }

    public WebAdDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * The cancelable flag passed here does not last, because onCreate later calls
     * setCancelable(true) whatever was given.
     */
    protected WebAdDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated with a null parent, so the root's own layout params are not
        // applied until setContentView attaches it to the dialog window.
        final View mView = LayoutInflater.from(context).inflate(R.layout.cc_net_web_ad_dialog, null);
        setContentView(mView);
        // Only density is copied into this fresh DisplayMetrics; it is used once to turn a 3 dp
        // progress bar height into pixels.
        final DisplayMetrics dm = new DisplayMetrics();
        dm.density = context.getApplicationContext().getResources().getDisplayMetrics().density;
        ljWebView = mView.findViewById(R.id.webView);
        LinearLayout mainAd= mView.findViewById(R.id.mainAd);
        // Tapping the mainAd container closes the dialog, which together with cancel on outside
        // touch gives the page no way to stay on screen against a tap outside the web content.
        mainAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebAdDialog.this.dismiss();
            }
        });
        // adWeb must be set here before the page loads, because cleanHistory and goBackUrl act on
        // it from posted runnables.
        adWeb = ljWebView.getWebView();
        // The cast truncates, so density 2.0 gives 6 px and density 2.75 gives 8.25, stored as 8
        // px.
        ljWebView.setBarHeight((int) (dm.density * 3));

        adWeb.setClickable(true);
        ljWebView.setUseWideViewPort(true);
        ljWebView.setSupportZoom(false);
        ljWebView.setBuiltInZoomControls(false);
        ljWebView.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes every load of the transfer page and its resources go to the network,
        // so the page always reflects current server state.
        ljWebView.setCacheMode(WebSettings.LOAD_NO_CACHE);
        ljWebView.setWebViewClient(new WebViewClientXY(context));
        // Only public methods marked @JavascriptInterface on this object are reachable from page
        // script.
        ljWebView.addJavascriptInterface(new WebJSPInterfaceMethedBean());
        ljWebView.loadUrl(RPCClient.PAPA_ACCOUNTROOT + "/pay/pay_transfer");
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }


    private WebView adWeb;
    private LJWebView ljWebView;
    /**
     * Created during construction, so it posts to the Looper of the thread that builds the dialog,
     * normally the main thread; bridge calls that touch views or show UI go through it.
     */
    private Handler mHandler = new Handler();

    /**
     * 内置浏览器配置
     */
    private class WebViewClientXY extends WebViewClient {


        /**
         * The argument is not stored; the callbacks use the dialog's own context field.
         */
        public WebViewClientXY(Context context) {
            super();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Returns early for that one data URL, so network image loading is only re-enabled on
            // real pages.
            if (url.equals("data:text/html,chromewebdata")) return;
            view.getSettings().setBlockNetworkImage(false);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Loading an empty document with a null base URL replaces the WebView's built-in error
            // page with a blank one.
            view.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true here cancels the navigation without any message, so while offline a
            // tapped link simply does nothing.
            if (!NetWorkUtils.isNetworkConnected(context))
                return true;
            // Pages recognised by IntentUtil.isSdkPage fall through to the default handling and
            // load in this WebView; any other URL is handed to IntentUtil.openOutside and the
            // WebView load is cancelled.
            if (IntentUtil.isSdkPage(context, url)) {
                return super.shouldOverrideUrlLoading(view, url);
            } else {
                IntentUtil.openOutside(context, url);
                return true;
            }

        }

    }

    /**
     * Registered once in onCreate; its methods are called by page script on a WebView background
     * thread, which is why view changes and toasts are posted to mHandler.
     */
    public class WebJSPInterfaceMethedBean {

        @JavascriptInterface
        private AccountBean getAccountBean() {
            AccountBean bean = AccountUtil.getInstance(context).getAccountData();
            if (bean == null) {
                bean = new AccountBean();
            }
            return bean;
        }


        /**
         * 用户ID
         */
        @JavascriptInterface
        public String uid() {
            // String concatenation turns a missing uid into text, so an empty bean yields the
            // string "null" rather than a Java null.
            return getAccountBean().getUid() + "";
        }

        /**
         * 渠道ID
         */

        @JavascriptInterface
        public int getAdId() {
            // Integer.parseInt throws NumberFormatException if the stored ad id is null or not
            // numeric, which surfaces as an error in the calling script.
            return Integer.parseInt(PPayCenter.getAdId());
        }

        /**
         * 登录验证token
         */
        @JavascriptInterface
        public String token() {
            // Like uid, a missing token comes back as the text "null".
            return getAccountBean().getToken() + "";

        }


        /**
         * 应用APPKEY
         */
        @JavascriptInterface
        public String app_key() {
            return PPayCenter.getAppKey();
        }

        @JavascriptInterface
        public String getSdkVersion() {
            return RPCClient.VERSION;
        }

        @JavascriptInterface
        public String getAndroidVersion() {
            return SystemInfoUtils.getInstance(context)
                    .getMobileSystenmVersion();
        }

        @JavascriptInterface
        public void intentQQ(final String number) {
            // Posted so the activity start happens on the handler's thread; failures such as no
            // app handling the chat URI are caught and only printed.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The number from the page is inserted into the URI unchanged.
                        String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + number
                                + "&version=1";
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                .parse(url)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @JavascriptInterface
        public String device_id() {
            // Comes from RequestBeanUtil, a separate source from getIMEI, which reads MetaUtils.
            return RequestBeanUtil.getInstance(context).getImei();
        }

        /**
         * 直接加载的链接问题
         */
        @JavascriptInterface
        public void startPapaFromData(String data, String extDate) {
            // An empty or null data string does nothing; otherwise the intent is started directly
            // on the bridge thread, unlike startIntent which posts.
            if (StringUtils.isNotEmpty(data)) {
                IntentUtil.getInstance(context).intentPapa(context, data, extDate);
            }
        }

        /**
         * 进入游戏
         */
        @JavascriptInterface
        public void go_game() {
            // Called straight from the bridge thread; Dialog.dismiss may be called from any
            // thread.
            dismiss();
        }

        @JavascriptInterface
        public void cleanHistory() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Clearing history only affects back navigation inside this WebView, so a
                        // later goBack cannot return to earlier pages.
                        adWeb.clearHistory();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        /**
         * 关闭网页的动作
         */
        @JavascriptInterface
        public void goBackUrl(final String url) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // An empty URL closes the dialog and any other value loads in place, so a page
                    // can choose between closing and navigating.
                    if ("".equals(url)) {
                        dismiss();
                    } else {
                        adWeb.loadUrl(url);
                    }
                }
            });
        }

        /**
         * 设置广告ID
         */
        @JavascriptInterface
        public void setAdID(int id) {
            // Writes a static field on PPayCenter, so the value is shared with any other code
            // reading it for the rest of the process.
            PPayCenter.sk_id = id;
        }

        /**
         * 复制文本的调用
         *
         * @param content
         */
        @JavascriptInterface
        public void copyToClipboard(String content) {
            // 字符串不为空
            if (StringUtils.isNotEmpty(content)) {
                // Only non-empty text reaches the clipboard helper.
                ForumUtil.copyToClickBoard(context, content);
            }
        }

        /**
         * Toast显示
         */
        @JavascriptInterface
        public void toastText(final String text) {
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    // Posted because showing a toast needs a thread with a Looper, which the
                    // bridge thread lacks.
                    ToastUtils.getInstance(context).showToastSystem(text);
                }
            });

        }

        /**
         * 分享
         */
        @JavascriptInterface
        public void shareToOneImageOrText(final int imgid, final String type, int from) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        /**
         * 分享（适用于分享专区，需要各类信息）
         *
         * @param jsonStrBean
         */
        @JavascriptInterface
        public void shareToOne(final int type, final String jsonStrBean) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    JsonMapper.getInstance().fromJson(jsonStrBean, ShareBean.class).setFrom(5);
                }
            });
        }


        /**
         * 分享（现在需要，网页必须分享后才能领取礼包）
         *
         * @param jsonStrBean
         */
        @JavascriptInterface
        public void shareFromJson(final String jsonStrBean) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                }
            });
        }


        /**
         * 保存自定义数据
         */
        @JavascriptInterface
        public void putCustomData(String key, String value) {
            // Stores any key and value the page chooses in the shared preference store used by
            // PrefUtil; getCustomData reads back from the same store.
            PrefUtil.getInstance(context).putString(key, value);
        }

        @JavascriptInterface
        public String getCustomData(String key, String defaultValue) {
            // Returns defaultValue when the key has never been saved.
            return PrefUtil.getInstance(context).getString(key, defaultValue);
        }

        /**
         * 开启或调用papa应用的方法
         *
         * @jsonStrBean 进入页面 的参数
         * @extParams 额外参数
         */
        @JavascriptInterface
        public void startIntent(final String jsonStrBean, final String extParams) {
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    // Posted to the handler thread before starting the intent, unlike
                    // startPapaFromData and startPapa which start directly on the bridge thread.
                    IntentUtil.getInstance(context).intentPapa(context,
                            jsonStrBean, extParams);
                }
            });
        }

        /**
         * 开启或调用papa应用的方法
         *
         * @jsonStrBean papa应用的参数
         */
        @JavascriptInterface
        public void startIntent(final String jsonStrBean) {
            // One-argument overload for scripts with no extra parameters; it passes an empty
            // string as extParams.
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    IntentUtil.getInstance(context).intentPapa(context,
                            jsonStrBean, "");
                }
            });
        }

        /**
         * 构造帖子数据
         *
         * @param postId
         */
        @JavascriptInterface
        public void goForumPost(String postId) {
            if (StringUtils.isNotEmpty(postId)) {
                ForumBean.ForumPostsBean bean = new ForumBean.ForumPostsBean();
                try {
                    int pid = Integer.parseInt(postId);
                    bean.setPid(pid);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * 获取帐号json
         */
        @JavascriptInterface
        public String getAccountJson() {
            // An empty string rather than JSON null tells the page that no account is logged in.
            AccountBean bean = AccountUtil.getInstance(context).getAccountData();
            if (bean == null) {
                return "";
            } else {
                return JsonMapper.getInstance().toJson(bean);
            }
        }

        /**
         * 帐号登出接口
         */
        @JavascriptInterface
        public void logoutAccount() {
            // The stored login is cleared before the login screen starts, so that screen opens
            // with no current account.
            AccountUtil.getInstance(context).accountLoginOut(context);
            Intent intent = new Intent(context, PALoginActivity.class);
            context.startActivity(intent);
        }

        /**
         * 获取该平台当前版本号
         */
        @JavascriptInterface
        public int getNowVersion() {

            return SystemInfoUtils.getInstance(context).getVersionCode();
        }

        /**
         * 获取该平台当前版本号name
         */
        @JavascriptInterface
        public String getAppversionName() {

            return SystemInfoUtils.getInstance(context).getVersionName();
        }

        /**
         * @return 当前SDK Version Code
         */
        @JavascriptInterface
        public int getSDKVersionCode() {
            return RPCClient.VERSIONCODE;
        }

        /**
         * 开启papa
         */
        @JavascriptInterface
        public void startPapa(final String extParams) {
            // An empty data string asks IntentUtil.intentPapa to open the app without a target
            // page; papaInstall does the same.
            IntentUtil.getInstance(context).intentPapa(context, "", extParams);
        }

        /**
         * 获取IMEI
         */
        @JavascriptInterface
        public String getIMEI() {
            return MetaUtils.getIMEI(context);
        }

        /**
         * 获取手机型号
         */
        @JavascriptInterface
        public String getPhoneModle() {
            return SystemInfoUtils.getInstance(context).getMobileMODEL();
        }

        /**
         * @return 获取设备厂商
         */
        @JavascriptInterface
        public String getVendor() {
            return SystemInfoUtils.getInstance(context).getVendor();
        }


        /**
         * 检测是否安装了该游戏
         */
        @JavascriptInterface
        public boolean checkAppHasInstall(String packegName) {
            // 判断是否安装了该游戏包
            try {
                // Stays false both for an unknown package and for an installed one with no
                // activities.
                boolean isAppInstalled = false; //是否安装
                PackageManager pm = context.getPackageManager();
                try {
                    // GET_ACTIVITIES fills the activities array; a package without activities
                    // leaves it null, the length check then throws and the outer catch returns
                    // false.
                    PackageInfo packageInfo = pm.getPackageInfo(packegName, PackageManager.GET_ACTIVITIES);
                    if (packageInfo == null) {
                    } else {
                        if (packageInfo.activities.length > 0) isAppInstalled = true;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                }
                return isAppInstalled;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

        }

        /**
         * 获取游戏的相关信息
         */
        @JavascriptInterface
        public String checkAppInfo(String packegName) {
            ApkUtil.APKInfo apkInfo = null;
            try {
                // If the lookup throws, apkInfo stays null and that null is what gets serialized.
                apkInfo = ApkUtil.getInstance().getInstallAPKInfo(context, packegName);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return JsonMapper.getInstance().toJson(apkInfo);
        }

        /**
         * 设置是否需要主动刷新
         *
         * @param isFlush
         */
        @JavascriptInterface
        public void refreshWhenResume(boolean isFlush) {
        }


        /**
         * 调用papa系统浏览器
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
         * 调用papa应用浏览器
         *
         * @param linkTypeValJson
         */
        @JavascriptInterface
        public void goBrowser(String linkTypeValJson) {
            if (StringUtils.isNotEmpty(linkTypeValJson)) {
                // The page's JSON is passed unparsed as link_type_val for
                // ForumUtil.goShareWebActivity to interpret.
                IntentDateBean dateBean = new IntentDateBean();
                dateBean.setLink_type_val(linkTypeValJson);
                ForumUtil.goShareWebActivity(context, dateBean);

            }
        }


        @JavascriptInterface
        public void goIntentByPaurl(String paUrl) {

            IntentUtil.getInstance(context).start(context, paUrl);
        }

        /**
         * 跳转papa支付中心
         */
        @JavascriptInterface
        public void intentToPapaPayCenter() {
            // false with empty data opens the pay center; intentToPayNowRecharge passes true with
            // the page's data to go straight to recharging.
            IntentUtil.getInstance(context).intentPapaAppPay(context, false, "");
        }

        /**
         * 跳转papa立即充值
         */
        @JavascriptInterface
        public void intentToPayNowRecharge(String data) {
            IntentUtil.getInstance(context).intentPapaAppPay(context, true, data);
        }

        /**
         * 跳转主界面对应的标签页
         *
         * @param action
         */
        @JavascriptInterface
        public void goMGMainTable(String action) {
            // Takes the first tab whose action equals the argument; with no match, a null list or
            // a null action it falls back to tab 0. For tabs with actions a, b, c and action "b"
            // the index is 1, sent as the string "1".
            List<IntentUtil.MainTabBean> list = IntentUtil.getInstance(context).getMainTabs();
            int index = 0;
            for (int i = 0; list != null && i < list.size(); i++) {
                String tabAction = list.get(i).getAction();
                if (tabAction != null && tabAction.equals(action)) {
                    index = i;
                    break;
                }
            }
            Intent intent = new Intent(context, MGMainActivity.class);
            // CLEAR_TOP finishes the activities above an existing MGMainActivity so the requested
            // tab opens on the current main screen rather than a copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("key", index + "");
            context.startActivity(intent);
        }

        /**
         * 自动登录数据的获取
         */
        @JavascriptInterface
        public int getAutoLogin() {
            // Encodes the flag for the page as 1 for on and 2 for off; auto_login uses the same
            // codes.
            boolean autoLogin = PrefUtil.getInstance(context).getAutoLogin();
            if (autoLogin) {
                return 1;
            } else {
                return 2;
            }
        }

        /**
         * 自动登录数据的设置
         */
        @JavascriptInterface
        public void auto_login(int autoLogin) {
            // Values other than 1 and 2, such as 0, leave the stored setting unchanged.
            if (autoLogin == 1) {
                PrefUtil.getInstance(context).setAutoLogin(true);
            } else if (autoLogin == 2) {
                PrefUtil.getInstance(context).setAutoLogin(false);
            }
        }

        /**
         * 按包名启动应用
         */
        @JavascriptInterface
        public void startAppByPackagename(String packageName) {
            ApkUtil.open(context, packageName);
        }

        /**
         * 平台登录失效的检测
         */
        @JavascriptInterface
        public void tokenFailure() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Posted because the dialog must be built on the handler thread; the cast
                    // means this only works when the dialog was created with an Activity context.
                    DialogUtils.createTokenFailedDialog((Activity) context).show();
                }
            });
        }

        /**
         * 规则动态检测的处理
         *
         * @param flag
         */
        @JavascriptInterface
        public void onRuleFinish(boolean flag, String data) {
            Log.e("onRuleFinish", "onRuleFinish");
            // The rule data is saved only when the check succeeded and an account is stored;
            // either condition failing ignores the call.
            if (!flag)
                return;
            AccountBean bean = AccountUtil.getInstance(context).getAccountData();
            if (bean == null)
                return;
            bean.setRule(data);
            AccountUtil.getInstance(context).saveAccountData(bean);
        }

        /**
         * 设置严苛的跳转包名及是否可跳转的私事
         *
         * @param data
         */
        @JavascriptInterface
        public void setAccountJumpUrl(String data) {
            // The anonymous TypeToken subclass keeps the generic List<SdkMainBean> type so the
            // JSON array is read into SdkMainBean elements.
            Type type = new TypeToken<List<SdkMainBean>>() {
            }.getType();
            List<SdkMainBean> all = JsonMapper.getInstance().fromJson(data, type);
            // Replaces the whole stored list with what the page sent rather than merging.
            PrefUtil.getInstance(context).setSdkMain(all);
        }

        /**
         * 开启papa应用
         *
         * @param extParams
         */
        @JavascriptInterface
        public void papaInstall(String extParams) {
            IntentUtil.getInstance(context).intentPapa(context, "", extParams);
        }

        /**
         * 关闭网页自带的actionbar
         *
         * @param type
         * @param title
         */
        @JavascriptInterface
        public void setActionBar(final int type, final String title) {
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                }
            });
        }


        /**
         * app绑定了手机号码，及时更新
         *
         * @param mobile
         */
        @JavascriptInterface
        public void buindPhoneSuccess(String mobile) {
            AccountBean bean = AccountUtil.getInstance(context).getAccountData();
            // With no stored account the new mobile number is dropped.
            if (bean != null) {
                bean.setMobile(mobile);
                AccountUtil.getInstance(context).saveAccountData(bean);
            }
        }

        /**
         * 修改所有分支，当客户修改昵称以后，需要手动做出更改
         *
         * @param userName
         * @param pass
         * @param uid
         */
        @JavascriptInterface
        public void setUserInfo(String userName, String pass, int uid) {
            //替换account数据及其相关的有用信息
            Map<String, AccountBean> all = PrefUtil.getInstance(context).getAllAccountHistory();
            if (all != null) {
                // 遍历键的副本，循环中会修改map
                for (String key : new ArrayList<String>(all.keySet())) {
                    // Each history entry whose key contains 游客 is renamed to userName with the new
                    // uid and password. If two such keys exist, both are written under userName
                    // and the second overwrites the first, leaving one entry.
                    if (key.contains("游客")) {
                        //说明要修改值
                        AccountBean mBean = all.get(key);
                        mBean.setAccount(userName);
                        mBean.setUid(uid);
                        mBean.setPass(pass);
                        //移除游客信息
                        all.put(userName, mBean);
                        all.remove(key);
                        //保存到内存和sdcard中
                        PrefUtil.getInstance(context).setAllAccountHistory(all);
                        AccountBean bean = AccountUtil.getInstance(context).getAccountData();
                        if (bean != null) {
                            bean.setAccount(userName);
                            bean.setUserName(userName);
                            bean.setUid(uid);
                            bean.setPass(pass);
                            AccountUtil.getInstance(context).saveAccountData(bean);
                        }
                        AccountBean sdBean = AccountUtil.getInstance(context).getAccountFromeSdcard();
                        // The sd card and last-account copies are changed only while their account
                        // name still contains 游客, so a copy already renamed is left as it is.
                        if (sdBean != null && sdBean.getAccount().contains("游客")) {
                            sdBean.setAccount(userName);
                            sdBean.setUserName(userName);
                            sdBean.setUid(uid);
                            sdBean.setPass(pass);
                            AccountUtil.getInstance(context).setAccountToSdcard(sdBean);
                        }
                        AccountBean lastBean = PrefUtil.getInstance(context).getLastAccount();
                        if (lastBean != null && lastBean.getAccount().contains("游客")) {
                            lastBean.setAccount(userName);
                            lastBean.setUserName(userName);
                            lastBean.setUid(uid);
                            lastBean.setPass(pass);
                            PrefUtil.getInstance(context).setLastAccount(lastBean);
                        }
                        AccountBean sdcardBean = AccountUtil.getInstance(context).getAccountFromeSdcard();
                        if (sdcardBean != null && sdcardBean.getAccount().contains("游客")) {
                            sdcardBean.setAccount(userName);
                            sdcardBean.setUserName(userName);
                            sdcardBean.setUid(uid);
                            sdcardBean.setPass(pass);
                            AccountUtil.getInstance(context).setAccountToSdcard(sdcardBean);
                        }
                    }
                }
            }
        }

    }
}
