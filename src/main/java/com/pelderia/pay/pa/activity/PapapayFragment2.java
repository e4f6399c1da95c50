/*
 * Hosts a payment web page inside PaayActivity and gives that page a JavaScript bridge to read
 * coupon, wallet, account and device data and to report the user's payment choice. setCouponData
 * must come after onCreateView, since it uses the web view and context that onCreateView sets; it
 * stores the data and then either loads the ad's pay page in place or hands it to an outside
 * opener. The page calls papaPayInterface, which stores the choice in fields that getCardID,
 * getCouponPay and getPayType read back, and then tells the activity on the handler's thread.
 * MyWebViewClient keeps in the web view only the URLs that IntentUtil.isSdkPage accepts.
 */
package com.pelderia.pay.pa.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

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
import com.pelderia.pay.pa.business.PPayCenter;
import com.pelderia.pay.pa.dto.AccountBean;
import com.pelderia.pay.pa.dto.AccountUtil;
import com.pelderia.pay.pa.dto.AdInfo;
import com.pelderia.pay.pa.dto.CouponsData;
import com.pelderia.pay.pa.dto.ForumBean;
import com.pelderia.pay.pa.dto.SdkMainBean;
import com.pelderia.pay.pa.dto.WalletData;
import com.pelderia.pay.pa.http.RPCClient;
import com.pelderia.pay.widget.LJWebView;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PapapayFragment2 extends Fragment {
    LJWebView web;
    private Context context;
    private PaayActivity activity;
    private String cardID;
    /**
     * Set by setCouponData and serialized for the page by papaCouponsDatas; it stays null until
     * setCouponData runs.
     */
    private List<CouponsData> couponsDatas;//优惠券数据
    private WalletData walletData;//钱包数据
    private boolean isCoupon = false;
    /**
     * Written only by papaPayInterface and read back by the getters below; they stay null until
     * the page reports a choice.
     */
    private String couponIdsSub, payTypeSub;
    private boolean isCouponSub;
    private boolean isMixPay = false;//是否平拍币和乐点间支持混合充值
    private AdInfo ad;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The retained instance keeps fields such as the coupon data and the reported choice
        // across activity recreation, while the view and web view are still built again here.
        setRetainInstance(true);
        // The cast throws ClassCastException if the fragment is hosted by any activity other than
        // PaayActivity, and the bridge relies on this reference for pabipaySelected.
        activity = (PaayActivity) getActivity();
        context = getActivity();
        // The view is inflated without a parent; the fragment manager attaches the returned view
        // itself.
        View inflate = inflater.inflate(R.layout.cc_net_papapay_fragment2_layout, null);
        web = inflate.findViewById(R.id.web);
        web.setUseWideViewPort(true);
        web.setSupportZoom(false);                          // 不支持缩放
        web.setBuiltInZoomControls(false);                  // 不显示缩放控件
        web.setJavaScriptEnabled(true);
        // With no cache, each load of the pay page fetches it from the network instead of reusing
        // a stored copy.
        web.setCacheMode(WebSettings.LOAD_NO_CACHE);//取消缓存
        web.setWebViewClient(new MyWebViewClient());
        // Every public annotated method of the inner bridge class becomes callable from page
        // script after this registration.
        web.addJavascriptInterface(new PapaPayJavaScriptInterface());
        return inflate;
    }

    /**
     * 选中的优惠券ID
     */
    public String getCardID() {
        // Returns the coupon ID the page last sent through papaPayInterface, not the cardID field,
        // and null before any choice.
        return couponIdsSub;
    }

    public boolean getCouponPay() {
        return isCouponSub;
    }

    public String getPayType() {
        // An empty result means no method has been picked; the toast tells the user, and callers
        // must treat "" as no selection.
        if (TextUtils.isEmpty(payTypeSub)) {
            ToastUtils.getInstance(activity).showToastSystem("请选择支付方式");
            return "";
        }
        return payTypeSub;
    }

    /**
     * Requires onCreateView to have run first, because web and context are used here, and ad must
     * not be null since its pay_html is read straight away.
     */
    public void setCouponData(List<CouponsData> couponsData, WalletData walletData, boolean isMixPay, AdInfo ad) {
        this.ad = ad;
        this.couponsDatas = couponsData;
        this.walletData = walletData;
        this.isMixPay = isMixPay;
        // For example, a URL that isSdkPage accepts is loaded into this web view, and any other
        // URL is passed to openOutside and never shown here.
        if (IntentUtil.isSdkPage(context, ad.getPay_html())) {
            web.loadUrl(ad.getPay_html());
        } else {
            IntentUtil.openOutside(context, ad.getPay_html());
        }
    }

    private TextView pabiNumber, hongbaoNumber, noteText, getPabi, getHongbao;
    private TextView papa_copuon_select_message, papa_copuon_notice;
    private LinearLayout coupon;//选择优惠券布局
    private RelativeLayout pabiPay;//平拍币布局
    private RelativeLayout hongbaoPay;//红包布局
    CheckBox hongbaoCheckBox;
    CheckBox pabiCheckBox;

    /**
     * Created without a Looper argument, so it posts to the thread that built the fragment; bridge
     * calls arrive on a WebView background thread and use it for work that must run there.
     */
    private Handler mHandler = new Handler();

    /**
     * Methods here are invoked from page script on a WebView background thread, not the main
     * thread, so any that touch views or dialogs post through mHandler.
     */
    class PapaPayJavaScriptInterface {
        @JavascriptInterface
        public void startPapa(String data) {
            // An empty string is passed as the package, and the data string alone drives the
            // launch.
            IntentUtil.getInstance(context).intentPapa(context, "", data);
        }

        @JavascriptInterface
        public void startPapaFromData(String packages, String data) {
            // Empty package names are dropped silently, so the page gets no signal that nothing
            // happened.
            if (StringUtils.isNotEmpty(packages)) {
                IntentUtil.getInstance(context).intentPapa(context, packages, data);
            }
        }

        @JavascriptInterface
        public void startIntent(final String json, final String data) {
            // The launch is posted so it runs on the handler's thread rather than the bridge
            // thread.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    IntentUtil.getInstance(context).intentPapa(context, json, data);
                }
            });
        }

        @JavascriptInterface
        public void startIntent(final String json) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    IntentUtil.getInstance(context).intentPapa(context, json, "");
                }
            });
        }

        @JavascriptInterface
        public void intentQQ(final String qq) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The number is concatenated into the deep link as given; failures such as
                        // no installed app handling the scheme raise an exception that is caught
                        // and printed, so the page sees no error.
                        String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq + "&version=1";
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @JavascriptInterface
        public void toastText(final String content) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.getInstance(context).showToastSystem(content);
                }
            });
        }

        @JavascriptInterface
        public void tokenFailure() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The context is the hosting activity set in onCreateView, so the cast holds
                    // while the fragment is attached.
                    DialogUtils.createTokenFailedDialog((Activity) context).show();
                }
            });
        }

        @JavascriptInterface
        public void shareToOne(final int type, final String json) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    ShareBean shareBean = JsonMapper.getInstance().fromJson(json, ShareBean.class);
                    shareBean.setFrom(5);
                }
            });
        }

        @JavascriptInterface
        public void shareToOneImageOrText(final int channel, final String pic, final int type) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {

                }
            });

        }

        //优惠券数据，用于webview框架
        @JavascriptInterface
        public String papaCouponsDatas() {
            // The TypeToken keeps the List element type, which the generic erasure of couponsDatas
            // would otherwise lose during serialization.
            Type couponDatasType = new TypeToken<List<CouponsData>>() {
            }.getType();
            String couponsJson = JsonMapper.getInstance().toJson(couponsDatas, couponDatasType);
            // A null from the mapper becomes "", so the page always receives a string.
            return couponsJson != null ? couponsJson : "";
        }

        /**
         * 选择支付方式 js接口，用于webview框架
         *
         * @param type     支付方式
         * @param isCoupon 是否选中优惠券
         * @param couponId 选中的优惠券ID
         */
        @JavascriptInterface
        public void papaPayInterface(String type, boolean isCoupon, String couponId) {
            // The three fields are assigned before the post, so the runnable, and through it the
            // activity, reads the new values when pabipaySelected runs.
            payTypeSub = type;
            isCouponSub = isCoupon;
            couponIdsSub = couponId;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    activity.pabipaySelected();
                }
            });
        }

        /**
         * 钱包余额 js接口，用于webview框架
         */
        @JavascriptInterface
        public String papaWalletData() {
            // Same pattern as the coupon getter: the wallet is serialized as WalletData and a null
            // result becomes "".
            String walletJson = JsonMapper.getInstance().toJson(walletData, WalletData.class);
            return walletJson != null ? walletJson : "";
        }

        @JavascriptInterface
        public String getAndroidVersion() {
            return SystemInfoUtils.getInstance(context).getMobileSystenmVersion();
        }

        @JavascriptInterface
        public String getIMEI() {
            return MetaUtils.getIMEI(context);
        }

        @JavascriptInterface
        public String getVendor() {
            return SystemInfoUtils.getInstance(context).getVendor();
        }

        @JavascriptInterface
        public String getPhoneModle() {
            return SystemInfoUtils.getInstance(context).getMobileMODEL();
        }

        @JavascriptInterface
        public String getSdkVersion() {
            return RPCClient.VERSION;
        }

        @JavascriptInterface
        public int getSDKVersionCode() {
            return RPCClient.VERSIONCODE;
        }

        @JavascriptInterface
        public String getAppversionName() {
            return SystemInfoUtils.getInstance(context).getVersionName();
        }

        @JavascriptInterface
        public int getNowVersion() {
            return SystemInfoUtils.getInstance(context).getVersionCode();
        }

        // 当前账号，未登录时返回空账号
        @JavascriptInterface
        private AccountBean getAccountBean() {
            // Falls back to a blank AccountBean so that token() and uid() can call getters without
            // a null check when no one is logged in.
            AccountBean accountData = AccountUtil.getInstance(context).getAccountData();
            return accountData == null ? new AccountBean() : accountData;
        }

        @JavascriptInterface
        public String token() {
            // String concatenation turns a null token into the text "null", so a blank account
            // yields "null" rather than "".
            return getAccountBean().getToken() + "";
        }

        @JavascriptInterface
        public String uid() {
            return getAccountBean().getUid() + "";
        }

        @JavascriptInterface
        public String app_key() {
            return PPayCenter.getAppKey();
        }

        @JavascriptInterface
        public String device_id() {
            return RequestBeanUtil.getInstance(context).getImei();
        }

        @JavascriptInterface
        public void downloadFile(String url, String fileName) {
            ApkUtil.downFileFromWeb(context, url, fileName);
        }

        @JavascriptInterface
        public void goForumPost(final String pid) {
            if (StringUtils.isNotEmpty(pid)) {
                ForumBean.ForumPostsBean forumPostsBean = new ForumBean.ForumPostsBean();
                try {
                    // Non-numeric input such as "12a" makes parseInt throw; the exception is
                    // caught and printed, and the call returns normally.
                    forumPostsBean.setPid(Integer.parseInt(pid));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }

        @JavascriptInterface
        public void onRuleFinish(boolean isFinish, String rule) {
            Log.e("onRuleFinish", "onRuleFinish");
            // Nothing is stored when isFinish is false or when no account is saved.
            if (isFinish) {
                AccountBean accountData = AccountUtil.getInstance(context).getAccountData();
                if (accountData != null) {
                    accountData.setRule(rule);
                    AccountUtil.getInstance(context).saveAccountData(accountData);
                }
            }
        }

        @JavascriptInterface
        public void goBrowser(final String url) {
            if (StringUtils.isNotEmpty(url)) {
                // The URL is wrapped in an IntentDateBean because goShareWebActivity takes that
                // bean rather than a raw string.
                IntentDateBean intentDateBean = new IntentDateBean();
                intentDateBean.setLink_type_val(url);
                ForumUtil.goShareWebActivity(context, intentDateBean);
            }
        }

        @JavascriptInterface
        public void cleanHistory() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // clearHistory has to run on the web view's thread, which is why it is
                        // posted; any exception is caught and printed.
                        web.getWebView().clearHistory();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @JavascriptInterface
        public void shareFromJson(final String json) {
        }

        @JavascriptInterface
        public void refreshWhenResume(boolean isRefresh) {

        }

        @JavascriptInterface
        public void startAppByPackagename(String packagename) {
            ApkUtil.open(context, packagename);
        }

        @JavascriptInterface
        public void setActionBar(int isShow, String textColor) {

        }

        @JavascriptInterface
        public void setScreenLandOrPort(int isScreenLandOrPort) {

        }

        @JavascriptInterface
        public void setTitle(String title) {

        }

        @JavascriptInterface
        public void showTitle(boolean isShow) {

        }

        @JavascriptInterface
        public void showRefresh(boolean isShow) {

        }

        @JavascriptInterface
        public void goSysBrowser(final String url) {
            if (StringUtils.isNotEmpty(url)) {
                ForumUtil.goSysBrowser(context, url);
            }
        }

        @JavascriptInterface
        public void goMGMainTable(final String action) {
            // Defaults to the first tab; for tabs whose actions are "home" and "pay", action "pay"
            // gives index 1 and the extra "1", and an unknown action or null tab list gives "0".
            int index = 0;
            List<IntentUtil.MainTabBean> tabs = IntentUtil.getInstance(context).getMainTabs();
            for (int i = 0; tabs != null && i < tabs.size(); i++) {
                String tabAction = tabs.get(i).getAction();
                if (tabAction != null && tabAction.equals(action)) {
                    index = i;
                    break;
                }
            }
            Intent intent = new Intent(context, MGMainActivity.class);
            // setFlags replaces any other flags; CLEAR_TOP closes activities above an existing
            // MGMainActivity in the task and brings it forward.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("key", index + "");
            context.startActivity(intent);
        }

        @JavascriptInterface
        public void goIntentByPaurl(final String paUrl) {
            IntentUtil.getInstance(context).start(context, paUrl);
        }

        @JavascriptInterface
        public void setAccountJumpUrl(String json) {
            Type type = new TypeToken<List<SdkMainBean>>() {
            }.getType();
            // The JSON is expected to be an array of SdkMainBean objects, and the parsed list is
            // stored as given.
            List<SdkMainBean> list = JsonMapper.getInstance().fromJson(json, type);
            PrefUtil.getInstance(context).setSdkMain(list);
        }

        @JavascriptInterface
        public void showShareButn(String json) {
        }

        @JavascriptInterface
        public void goBackUrl(String url) {
        }

        @JavascriptInterface
        public void putCustomData(String key, String value) {
            // The page picks both key and value, so these entries share the PrefUtil store used
            // for the app's own settings.
            PrefUtil.getInstance(context).putString(key, value);
        }

        @JavascriptInterface
        public String getCustomData(String key, String defaultValue) {
            return PrefUtil.getInstance(context).getString(key, defaultValue);
        }

        @JavascriptInterface
        public void copyToClipboard(String value) {
            if (StringUtils.isNotEmpty(value)) {
                ForumUtil.copyToClickBoard(context, value);
            }
        }

        @JavascriptInterface
        public void papaInstall(String url) {
            IntentUtil.getInstance(context).intentPapa(context, "", url);
        }

        /**
         * 设置自动登录：1 开启，2 关闭
         */
        @JavascriptInterface
        public void auto_login(int open) {
            // Only 1 and 2 change the setting, and any other value leaves it as it was.
            if (open == 1) {
                PrefUtil.getInstance(context).setAutoLogin(true);
            } else if (open == 2) {
                PrefUtil.getInstance(context).setAutoLogin(false);
            }
        }

        @JavascriptInterface
        public int getAutoLogin() {
            // Maps the stored flag back to the same codes auto_login accepts: true gives 1 and
            // false gives 2.
            boolean autoLogin = PrefUtil.getInstance(context).getAutoLogin();
            if (autoLogin) {
                return 1;
            } else {
                return 2;
            }
        }

        @JavascriptInterface
        public int getAdId() {
            // The ID is parsed on each call, and a non-numeric value throws NumberFormatException
            // out of the bridge method, since nothing here catches it.
            return Integer.parseInt(PPayCenter.getAdId());
        }

        @JavascriptInterface
        public void setAdID(int adID) {
            // Writes the static field on PPayCenter directly, so the new ID applies to every later
            // reader of sk_id.
            PPayCenter.sk_id = adID;
        }

        //跳转登陆页面
        @JavascriptInterface
        public void logoutAccount() {
            // The saved account is cleared before the login screen opens, so the login page starts
            // with no current account.
            AccountUtil.getInstance(context).accountLoginOut(context);
            Intent intent = new Intent(context, PALoginActivity.class);
            context.startActivity(intent);
        }

        @JavascriptInterface
        public void buindPhoneSuccess(String mobile) {
            // Only the mobile field changes, and the rest of the saved account is written back
            // unchanged; nothing happens when no account is saved.
            AccountBean accountData = AccountUtil.getInstance(context).getAccountData();
            if (accountData != null) {
                accountData.setMobile(mobile);
                AccountUtil.getInstance(context).saveAccountData(accountData);
            }
        }

        @JavascriptInterface
        public void setUserInfo(String userName, String password, int uid) {
            // Turns guest entries, keyed by a name containing 游客, into the named account userName
            // with the given uid and password, in the history map and in each other stored copy
            // that still carries that marker.
            Map<String, AccountBean> sMap = PrefUtil.getInstance(context).getAllAccountHistory();
            if (sMap == null) {
                return;
            }
            // 遍历副本，循环中会修改 sMap
            for (String key : new ArrayList<>(sMap.keySet())) {
                if (key.contains("游客")) {
                    AccountBean accountBean = sMap.get(key);
                    accountBean.setAccount(userName);
                    accountBean.setUid(uid);
                    accountBean.setPass(password);
                    sMap.put(userName, accountBean);
                    sMap.remove(key);
                    // The history is saved right after each re-keying, before the other copies are
                    // updated.
                    PrefUtil.getInstance(context).setAllAccountHistory(sMap);
                    AccountBean userBean = AccountUtil.getInstance(context).getAccountData();
                    if (userBean != null) {
                        userBean.setAccount(userName);
                        userBean.setUserName(userName);
                        userBean.setUid(uid);
                        userBean.setPass(password);
                        AccountUtil.getInstance(context).saveAccountData(userBean);
                    }
                    AccountBean sdBean = AccountUtil.getInstance(context).getAccountFromeSdcard();
                    // The marker check means a copy already converted to a named account is left
                    // alone.
                    if (sdBean != null && sdBean.getAccount().contains("游客")) {
                        sdBean.setAccount(userName);
                        sdBean.setUserName(userName);
                        sdBean.setUid(uid);
                        sdBean.setPass(password);
                        AccountUtil.getInstance(context).setAccountToSdcard(sdBean);
                    }

                    // The last-used account record is converted only while its account name still
                    // contains the guest marker.
                    AccountBean lastBean = PrefUtil.getInstance(context).getLastAccount();
                    if (lastBean != null && lastBean.getAccount().contains("游客")) {
                        lastBean.setAccount(userName);
                        lastBean.setUserName(userName);
                        lastBean.setUid(uid);
                        lastBean.setPass(password);
                        PrefUtil.getInstance(context).setLastAccount(lastBean);
                    }
                    AccountBean sdcardBean = AccountUtil.getInstance(context).getAccountFromeSdcard();
                    if (sdcardBean != null && sdcardBean.getAccount().contains("游客")) {
                        sdcardBean.setAccount(userName);
                        sdcardBean.setUserName(userName);
                        sdcardBean.setUid(uid);
                        sdcardBean.setPass(password);
                        AccountUtil.getInstance(context).setAccountToSdcard(sdcardBean);
                    }

                }
            }
        }

        @JavascriptInterface
        public String getAccountJson() {
            AccountBean accountData = AccountUtil.getInstance(context).getAccountData();
            // Returns "" rather than JSON when nobody is logged in, so the page can test for an
            // empty string.
            if (accountData == null) {
                return "";
            } else {
                return JsonMapper.getInstance().toJson(accountData);
            }
        }

        @JavascriptInterface
        public boolean checkNetWork() {
            return NetWorkUtils.isNetworkConnected(context);
        }

        /**
         * Finishes the hosting activity, which closes this payment screen along with the fragment.
         */
        @JavascriptInterface
        public void go_game() {
            //  强转Activity
            ((Activity) context).finish();
        }

        @JavascriptInterface
        public void intentToPapaPayCenter() {
            // Opens the pay center with the flag false and no data, whereas intentToPayNowRecharge
            // passes true with the page's JSON.
            IntentUtil.getInstance(context).intentPapaAppPay(context, false, "");
        }

        @JavascriptInterface
        public void intentToPayNowRecharge(final String dataJson) {
            IntentUtil.getInstance(context).intentPapaAppPay(context, true, dataJson);
        }

        @JavascriptInterface
        public String checkAppInfo(String packagename) {
            // If the lookup throws, the null info is serialized, and the page gets whatever the
            // mapper produces for null.
            ApkUtil.APKInfo rAPKInfo = null;
            try {
                rAPKInfo = ApkUtil.getInstance().getInstallAPKInfo(context, packagename);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return JsonMapper.getInstance().toJson(rAPKInfo);
        }

        @JavascriptInterface
        public boolean checkAppHasInstall(String packagename) {
            try {
                boolean hasInstalled = false;
                PackageManager pm = context.getPackageManager();
                try {
                    // A package counts as installed only if it has at least one activity; a
                    // package with none can leave activities null, which the outer catch turns
                    // into false.
                    PackageInfo pi = pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
                    hasInstalled = pi != null && pi.activities.length > 0;
                } catch (PackageManager.NameNotFoundException e) {
                    hasInstalled = false;
                }
                return hasInstalled;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    }

    // H5 页面加载完成时调用
    class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets this web view load the URL itself; any other URL is opened
            // outside and true stops the in-view load.
            if (IntentUtil.isSdkPage(context, url)) {
                return false;
            }
            IntentUtil.openOutside(context, url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Network images are allowed again once the page has finished, so images the page uses
            // can load after the main content.
            view.getSettings().setBlockNetworkImage(false);
        }
    }

}
