/*
 * Hosts an H5 page in an LJWebView and bridges it to the native pay SDK. onCreate reads the
 * fragment arguments and appends appkey, uid and token to the first URL. onCreateView then binds
 * the views, draws the action bar and loads that URL; URLs that IntentUtil does not treat as SDK
 * pages are opened outside instead. MyWebViewClient keeps the url and failUrl fields current, and
 * goBack, refreshActionBar and showMainWebview compare them with urlFirst to tell whether the
 * first page is showing. MyJavaScriptInterface exposes account, preference, navigation and sharing
 * calls to page scripts and posts UI work to mHandler, while the host activity has to forward key
 * presses to onKeydown and activity results to setOnactivityResult.
 */
package com.pelderia.pay.pa.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pelderia.pay.R;
import com.pelderia.pay.callback.CommonWebCallback;
import com.pelderia.pay.core.DialogUtils;
import com.pelderia.pay.core.ForumUtil;
import com.pelderia.pay.core.IntentDateBean;
import com.pelderia.pay.core.IntentUtil;
import com.pelderia.pay.core.JsonMapper;
import com.pelderia.pay.core.Logger;
import com.pelderia.pay.core.NetWorkUtils;
import com.pelderia.pay.core.PrefUtil;
import com.pelderia.pay.core.RequestBeanUtil;
import com.pelderia.pay.core.ShareBean;
import com.pelderia.pay.core.StringUtils;
import com.pelderia.pay.core.ToastUtils;
import com.pelderia.pay.pa.Utile.ApkUtil;
import com.pelderia.pay.pa.Utile.LogUtil_;
import com.pelderia.pay.pa.business.PPayCenter;
import com.pelderia.pay.pa.dto.AccountBean;
import com.pelderia.pay.pa.dto.AccountCommonResponse;
import com.pelderia.pay.pa.dto.AccountUtil;
import com.pelderia.pay.pa.dto.BuoyBean;
import com.pelderia.pay.pa.dto.ForumBean;
import com.pelderia.pay.pa.dto.GetSdkMainResponse;
import com.pelderia.pay.pa.dto.RoleDataAddRequest;
import com.pelderia.pay.pa.http.RPCClient;
import com.pelderia.pay.widget.ForumLoadingView;
import com.pelderia.pay.widget.LJWebView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import gdut.bsx.share2.FileUtil;
import gdut.bsx.share2.Share2;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * afterview registers this fragment with the LJWebView through setMethodListenter, which is how
 * noMethod and the callback overrides below can be reached from the view.
 */
public class CommonWebFragment extends Fragment implements LJWebView.FindMethod, CommonWebCallback{

    /**
     * Argument keys read by getExtraData: an int for the action-bar type, and CharSequence values
     * for the title and first URL that are cast to String when read.
     */
    public static final String KEY_ACTION_BAR_TYPE = "key_action_bar_type";
    public static final String KEY_ACTION_BAR_TITLE = "key_action_bar_title";
    public static final String KEY_FIRST_URL = "key_first_url";

    private TextView layout_title;
    private TextView forum_title_center;
    private LJWebView web;
    private ForumLoadingView loadingView;
    private ImageView backToGame, back_image,refresh;
    private FrameLayout video_view;
    private LinearLayout layout_share;
    private Activity context;
    String TAG = "CommonWebFragment";
    /**
     * urlFirst is the first page with its query added, and url tracks the page currently shown;
     * when the two are equal, goBack, noPapaPageUpMethod and refreshActionBar treat the view as
     * being on the first page.
     */
    String urlFirst = "";
    String url = "";
    /**
     * Holds the URL of the last main-page load error that hit the current url; showMainWebview
     * shows the failure view while url still equals it.
     */
    String failUrl = "";
    /**
     * Set by the page through the bridge; onResume reloads url while it is true.
     */
    boolean refreshWhenResume = false;
    RelativeLayout forumMoreFunc;
    private PopupWindow mPopWindow = null;
    /**
     * Built on the looper of the thread that constructs the fragment; bridge calls arrive on a
     * WebView background thread, so any bridge method that touches views or starts activities
     * posts its work here.
     */
    private Handler mHandler =  new Handler();

    /**
     * On pages other than the first, actionBarType 0 shows a centred title and 1 shows a back
     * button with a left title. actionBarLeftType 0 adds the more-functions menu; its default of 1
     * keeps the menu hidden until the page calls setActionLeft, which also supplies actionBarUrl
     * for that menu.
     */
    int actionBarType = 0;
    int actionBarLeftType = 1;
    String actionBarTitle = "";
    String actionBarUrl = "";

    /**
     * Request codes that setOnactivityResult matches to choose between the single-Uri and the
     * Lollipop Uri-array file-chooser callbacks held by the LJWebView.
     */
    private int FILECHOOSER_RESULTCODE = 13421;
    private int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 13422;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every later method reads context, so it has to be set before getExtraData reads the
        // stored account.
        this.context = getActivity();

        //创建app缓存目录
        File appCacheDir = new File(context.getApplicationContext().getDir("cacheH5", Context.MODE_PRIVATE).getPath());
        // getDir creates the private directory if it is absent; its path is only logged here.
        Log.e(TAG, "appCacheDir path=" + appCacheDir.getAbsolutePath());

        // Runs before onCreateView, so url and urlFirst are ready when findViews draws the action
        // bar and afterview starts the load.
        getExtraData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated without a parent, so the root element's layout attributes are not resolved
        // against the container.
        View root = inflater.inflate(R.layout.cc_net_f_gift_fragment,null);

        // findViews has to run first, because afterview and changeLoadingState use the views it
        // binds.
        findViews(root);
        afterview();

        return root;
    }

    /**
     * backToGame finishes the host activity outright, while back_image goes through goBack so the
     * page gets a chance to handle back before native history is used.
     */
    private void findViews(View rootView) {
        forumMoreFunc = rootView.findViewById(R.id.forumMoreFunc);
        back_image =  rootView.findViewById(R.id.back_image);
        refresh =  rootView.findViewById(R.id.refreshImageTitle);

        forum_title_center  =  rootView.findViewById(R.id.forum_title_center);
        layout_title =  rootView.findViewById(R.id.layout_title);
        web =  rootView.findViewById(R.id.web);
        loadingView =  rootView.findViewById(R.id.loadingView);
        video_view =  rootView.findViewById(R.id.video_view);
        backToGame =  rootView.findViewById(R.id.backToGame);
        layout_share =  rootView.findViewById(R.id.layout_share);

        backToGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.finish();
            }
        });

        back_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        // The first action-bar draw, which relies on url and urlFirst having already been filled
        // in by getExtraData.
        refreshActionBar();
    }

    /**
     * Static helper that removes all cookies from the process-wide CookieManager, not only cookies
     * set by this fragment.
     */
    public static void clearCookies(Context context) {
        CookieSyncManager cookieSyncMngr = CookieSyncManager
                .createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
    }

    private void getExtraData() {
        Bundle bun = getArguments();

        if (bun != null){

            actionBarType = bun.getInt(KEY_ACTION_BAR_TYPE, 0);
            actionBarTitle = (String) bun.getCharSequence(KEY_ACTION_BAR_TITLE, "");
            urlFirst = (String) bun.getCharSequence(KEY_FIRST_URL, "");

            Uri.Builder builder = Uri.parse(urlFirst).buildUpon();

            builder.appendQueryParameter("appkey", PPayCenter.getAppKey());

            AccountBean accountBean = AccountUtil.getInstance(context).getAccountData();

            if (accountBean != null){

                // The +"" concatenation turns whatever getUid and getToken return into text, so a
                // null value is appended as the word null.
                builder.appendQueryParameter("uid", accountBean.getUid()+"");
                builder.appendQueryParameter("token", accountBean.getToken()+"");

            }else{

                builder.appendQueryParameter("uid", "");
                builder.appendQueryParameter("token", "");
            }

            // url starts out equal to urlFirst, and that equality is what marks the first page.
            urlFirst = builder.toString();
            url = urlFirst;

        }
    }

    //加载webview
    private void loadWebView(String url) {
        // Pages that IntentUtil does not treat as SDK pages are handed to openOutside, and the
        // WebView is left untouched. When offline, state 9 shows the network-failure view, whose
        // reload button calls back into this method with the current url field.
        Logger.d(TAG, "loadWebView() called.");

        if (!IntentUtil.isSdkPage(context, url)) {
            IntentUtil.openOutside(context, url);
            return;
        }

        if(NetWorkUtils.isNetworkConnected(context)) {

            web.setVisibility(View.VISIBLE);
            DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
            float density = dm.density;
            // Progress bar height of 3 dp in pixels; density 2.0 gives 6, and density 1.5 gives 4
            // because the cast truncates 4.5.
            int defaultW = (int) (3 * density);
            web.setBarHeight(defaultW);
            web.setClickable(true);
            web.setUseWideViewPort(true);
            web.setSupportZoom(false);
            web.setBuiltInZoomControls(false);
            web.setJavaScriptEnabled(true);
            // With caching off, every load goes to the network; the connectivity check above is
            // what keeps an offline load from starting.
            web.setCacheMode(WebSettings.LOAD_NO_CACHE);
            // Each call reinstalls the client and the bridge object, so reloads from the loading
            // view or from onResume run with the same setup.
            web.setWebViewClient(new MyWebViewClient(context));
            web.setActivity(getActivity());
            web.addJavascriptInterface(new MyJavaScriptInterface());
            web.loadUrl(url);
        }else{
            changeLoadingState(9);
            ToastUtils.getInstance(context).showToastSystem(getString(R.string.net_connect_failed));
        }
    }

    /**
     * Also reused by the popup menu to load actionBarUrl after it has been copied into url.
     */
    void afterview() {

        if (!url.contains("http://") && !url.contains("https://") && !url.contains("file://"))
            url = "http://" + url;

        loadingView.reset();
        // State 1 is shown at the start of every load, and onPageStarted sets it again for each
        // navigation.
        this.changeLoadingState(1);

        loadWebView(url);

        // Lets the LJWebView call noMethod on this fragment.
        web.setMethodListenter(this);
    }

    /**
     * Maps the codes to loadingView.change: 1, 2 and 4 pass straight through, 9 passes 9 with a
     * network-settings listener, and 16 passes 10 with a retry listener and swapped images. Any
     * other value only sets the two image resources below.
     */
    void changeLoadingState(int state) {

        // Default images applied for every state; the 16 branch replaces them afterwards.
        loadingView.setFailedReloadingRes(R.drawable.cc_net_reload_butn_selector);
        loadingView.setFailedImgRes(R.drawable.cc_net_set_net_butn);

        if (state == 9) {
            // In the 9 view, onEvent opens the wireless settings and onReloading retries
            // loadWebView with the current url.
            loadingView.setListener(new ForumLoadingView.ForumLoadingStateListener() {

                public void onEvent(View v) {
                    super.onEvent(v);
                    ForumUtil.goWirelessSettings(v.getContext());
                }

                @Override
                public void onReloading() {
                    loadWebView(url);
                }
            });
            loadingView.change(9);

        } else if (state == 4)
            loadingView.change(4);
        else if (state == 16) {
            loadingView.change(10);
            loadingView.setFailedMsg("加载失败，再试试吧~");
            // In the 16 view, only a click on the setNetwork view retries the load; onReloading
            // keeps the base listener's behaviour.
            loadingView.setListener(new ForumLoadingView.ForumLoadingStateListener() {

                public void onEvent(View view) {
                    if (view.getId() == R.id.setNetwork)
                        loadWebView(url);
                }

                @Override
                public void onReloading() {
                    super.onReloading();
                }
            });
            loadingView.setReloadingVisibility(View.VISIBLE);
            loadingView.setFailedImgVisibility(View.VISIBLE);
            loadingView.setFailedImgRes(R.drawable.cc_net_btn_refresh);
            loadingView.setFailedReloadingRes(R.drawable.cc_net_icon_no_rec);
        } else if (state == 1) {
            loadingView.change(1);
        } else if (state == 2) {
            loadingView.change(2);
        }
    }

    /**
     * Clears only the back/forward history, so canGoBack becomes false and goBack stops taking
     * back presses afterwards.
     */
    public void clearWebViewCache() {
        WebView view = web.getWebView();
        view.clearHistory();
    }

    /**
     * Children are deleted first because File.delete fails on a non-empty directory. The final
     * delete then removes the emptied directory; for a plain file it is a second call on a file
     * that is already gone.
     */
    public void deleteFile(File file) {

        Log.i(TAG, "delete file path=" + file.getAbsolutePath());

        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    this.deleteFile(files[i]);
                }
            }
            file.delete();
        } else {
            Log.e(TAG, "delete file no exists " + file.getAbsolutePath());
        }
    }

    //手动控制回退功能
    boolean goBack(){

        // Returns true when the back press is taken, which needs url to differ from urlFirst and
        // history to exist. In that case the page's papaBackPageUp function decides how to go
        // back; when offline only a toast shows, but the press is still consumed. On the first
        // page the result is false even if history exists, and exceptions also give false.
        boolean flag = false;

        try {
            WebView view = web.getWebView();
            if (!url.equals(urlFirst) && view.canGoBack()) {

                if (NetWorkUtils.isNetworkConnected(context)) {
                    view.loadUrl("javascript:papaBackPageUp()");
                }else{
                    ToastUtils.getInstance(context).showToastSystem(getString(R.string.net_connect_failed));
                }
                flag = true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return flag;
    }

    /**
     * Falls back to native WebView history under the same first-page and canGoBack conditions that
     * goBack uses.
     */
    public void noMethod() {
        noPapaPageUpMethod();
    }

    //native修改webview返回的时候的控制
    void noPapaPageUpMethod(){
        try {
            WebView view = web.getWebView();
            if (!url.equals(urlFirst) && view.canGoBack()) {
                view.goBack();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Records navigation into the fragment's url and failUrl fields and drives the loading states.
     */
    class MyWebViewClient extends WebViewClient {

        private final Context mContext;

        public MyWebViewClient(Context context) {
            this.mContext = context;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.d(TAG, "onPageStarted() called." + url);
            changeLoadingState(1);
            // The parameter url shadows the field, so the field is read through
            // CommonWebFragment.this.
            String lastUrl = CommonWebFragment.this.url;

            // Restarting the very URL that failed clears failUrl and keeps url unchanged. Any
            // other start makes the starting URL the current url when online; when offline, url
            // keeps its old value and a toast is shown.
            if((failUrl != null && failUrl.equals(lastUrl)) && url.equals(lastUrl))
                failUrl = "";
            else {
                if(NetWorkUtils.isNetworkConnected(context))
                    CommonWebFragment.this.url = url;
                else {
                    ToastUtils.getInstance(context).showToastSystem(getString(R.string.net_connect_failed));
                }
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.d(TAG, "onPageFinished() called." + url);
            // This is the URL the WebView reports when it shows its own error page, so it maps to
            // the failure state 16; any other page re-enables network images.
            if (url.equals("data:text/html,chromewebdata")) {
                changeLoadingState(16);
            } else {
                view.getSettings().setBlockNetworkImage(false);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            Logger.log(TAG, "onReceivedError() called." + failingUrl);

            // Here url is the fragment field, since the parameter is named failingUrl; only errors
            // on the page being tracked are recorded, and errors for other URLs leave failUrl as
            // it was.
            if (failingUrl != null && failingUrl.equals(url)) {
                failUrl = failingUrl;
            }

            // Replaces the built-in error page with an empty document.
            view.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String request) {

            // Always returns true, so the WebView never navigates on its own. SDK pages are loaded
            // explicitly and become the fragment's url, because url here is the field. Other links
            // go to an ACTION_VIEW intent, and a failure such as no handler is caught. When
            // offline, nothing is loaded at all.
            Log.d(TAG, "shouldOverrideUrlLoading() called.");

            if (NetWorkUtils.isNetworkConnected(context)) {
                if (IntentUtil.isSdkPage(context, request)) {
                    webView.loadUrl(request);
                    url = request;
                } else {
                    try {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(request));
                        startActivity(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                ToastUtils.getInstance(context).showToastSystem(getString(R.string.net_connect_failed));
            }
            return true;
        }
    }

    /**
     * Methods here run on a WebView background thread. Those that touch views, dialogs or activity
     * starts post to mHandler, while preference and account reads and writes happen directly on
     * the calling thread.
     */
    class MyJavaScriptInterface {

        @JavascriptInterface
        public void setMenu(String menu){
            // Malformed JSON is swallowed and leaves response null, so nothing is saved; user_info
            // is stored only when error is 0 and is_success is true.
            Gson gson = new Gson();
            Type type =  new TypeToken<AccountCommonResponse<GetSdkMainResponse>>(){}.getType();
            AccountCommonResponse<GetSdkMainResponse> response = null;
            try{
                response = gson.fromJson(menu, type);
            }catch (Exception e){

            }
            if(response != null  && response.getError() ==0  && response.getData().isIs_success()){
                    PrefUtil.getInstance(context).setSdkMain(response.getData().getUser_info());
            }
        }

        @JavascriptInterface
        private AccountBean getAccountBean(){
            // Falls back to an empty AccountBean, so uid and token never dereference a null
            // account; they then return whatever an empty bean holds.
            AccountBean accountBean = AccountUtil.getInstance(context).getAccountData();

            if (accountBean == null )
                accountBean =new AccountBean();
            return accountBean;
        }

        @JavascriptInterface
        public String uid() {
            return ""+getAccountBean().getUid();
        }

        @JavascriptInterface
        public String app_key() {
            return PPayCenter.getAppKey();
        }

        @JavascriptInterface
        public String token() {
            return ""+getAccountBean().getToken();
        }

        @JavascriptInterface
        public void copyToClipboard(String data) {
            // Null or empty data is ignored.
            if (StringUtils.isNotEmpty(data)) {
                ForumUtil.copyToClickBoard(context, data);
            }
        }

        @JavascriptInterface
        public void intentToPapaPayCenter(){
            // Opens the pay screen with false and an empty extra, whereas intentToPayNowRecharge
            // passes true and the page's JSON.
            IntentUtil.getInstance(context).intentPapaAppPay(context,false,"");
        }

        @JavascriptInterface
        public void intentToPayNowRecharge(String jsonStr){
            IntentUtil.getInstance(context).intentPapaAppPay(context,true,jsonStr);
        }


        @JavascriptInterface
        public void updateUnreadMsg(String notice_msg, int num){
            // Counts are stored per key. An unrecognised but non-empty key still saves the buoy
            // unchanged and triggers the refresh, while a null buoy or an empty key does nothing.
            BuoyBean buoy = PrefUtil.getInstance(context).getBuoy();
            if( buoy != null && notice_msg != null && !notice_msg.equals("") ) {
                if(notice_msg.equals("message")) {
                    buoy.setMessage(num);
                }else if(notice_msg.equals("account")) {
                    buoy.setAccount(num);
                }else if(notice_msg.equals("gift")) {
                    buoy.setGift(num);
                }else if(notice_msg.equals("forum")) {
                    buoy.setForum(num);
                }else if(notice_msg.equals("customer")){
                    buoy.setCustomer(num);
                }
                PrefUtil.getInstance(context).setBuoy(buoy);

                // The red-dot refresh touches views, so it runs on the main thread, with the host
                // cast to MGMainActivity.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ((MGMainActivity)context).refreshRedDot();
                    }
                });
            }

        }

        @JavascriptInterface
        public void buindPhoneSuccess(String mobile){
            AccountBean accountBean = AccountUtil.getInstance(context).getAccountData();
            // The mobile number is saved only when an account exists.
            if( accountBean != null ){
                accountBean.setMobile(mobile);
                AccountUtil.getInstance(context).saveAccountData(accountBean);
            }
        }

        @JavascriptInterface
        public void startAppByPackagename(String packageName){
            ApkUtil.open(context,packageName);
        }

        @JavascriptInterface
        public void downloadFile(String url,String packageName){
            ApkUtil.downFileFromWeb(context,url,packageName);
        }

        @JavascriptInterface
        public void setActionBar(int type, String title){

            // Both fields are written inside the posted task, on the same thread where
            // refreshActionBar reads them.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    actionBarType = type;
                    actionBarTitle = title;
                    refreshActionBar();
                }
            });
        }

        @JavascriptInterface
        public void cleanHistory() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // WebView methods must run on the UI thread, which is why the history
                        // clear is posted.
                        clearWebViewCache();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            });
        }

        @JavascriptInterface
        public void startIntent(String json) {
            // This one-argument form passes an empty extra to intentPapa.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    IntentUtil.getInstance(context).intentPapa(context,json,"");
                }
            });
        }

        @JavascriptInterface
        public void startIntent(String json , String extra) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    IntentUtil.getInstance(context).intentPapa(context,json,extra);
                }
            });
        }

        @JavascriptInterface
        public void tokenFailure() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.createTokenFailedDialog(context).show();
                }
            });
        }

        @JavascriptInterface
        public void changeAccount() {
            // Without a registered callback the call does nothing; otherwise the host activity
            // finishes before the callback runs.
            if (PPayCenter.changeAccountCallBack != null){
                context.finish();
                PPayCenter.changeAccountCallBack.onChangeAccount();
            }
        }

        //浮标主按钮红点的显示与隐藏
        @JavascriptInterface
        public void cleanRedDot(final boolean isStart){
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // true sets the static showMsgPoint flag and shows bigCenterRound, and
                        // false clears the flag and hides it. The view is only touched when the
                        // host is an MGMainActivity and the view exists, and errors are only
                        // logged.
                        if( isStart ){
                            PALoginActivity.showMsgPoint = true;
                            if( getActivity() instanceof MGMainActivity ){
                                if( MGMainActivity.bigCenterRound != null ){
                                    MGMainActivity.bigCenterRound.setVisibility( View.VISIBLE );
                                }
                            }
                        }else {
                            PALoginActivity.showMsgPoint = false;
                            if( getActivity() instanceof MGMainActivity ){
                                if( MGMainActivity.bigCenterRound != null ){
                                    MGMainActivity.bigCenterRound.setVisibility( View.GONE );
                                }
                            }
                        }
                    }catch (Exception e) {
                        LogUtil_.logVerbos("e-----------"+e);
                    }

                }
            });
        }
        @JavascriptInterface
        public void startPapa(String data){
            // startPapa and papaInstall both pass empty json with data as the extra, whereas
            // startPapaFromData requires non-empty json.
            IntentUtil.getInstance(context).intentPapa(context,"",data);
        }

        @JavascriptInterface
        public void startPapaFromData(String json, String data){
            if( StringUtils.isNotEmpty(json) ){
                IntentUtil.getInstance(context).intentPapa(context,json,data);
            }
        }



        @JavascriptInterface
        public void papaInstall(String data){
            IntentUtil.getInstance(context).intentPapa(context,"",data);
        }

        @JavascriptInterface
        public String device_id() {
            // RequestBeanUtil.getInstance is called first and its result dropped; getImei is then
            // read statically.
            RequestBeanUtil.getInstance(context);
            return RequestBeanUtil.getImei();
        }

        @JavascriptInterface
        public void intentQQ(final String numberQQ) {

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try{
                        // The number is placed in the uin parameter of a chat deep link, and
                        // failures such as no app handling the link are caught.
                        String url = "mqqwpa://im/chat?chat_type=wpa&uin="+numberQQ+"&version=1";
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            });

        }

        @JavascriptInterface
        public void goMGMainTable(String key) {
            // Finds the index of the first tab whose action equals key, defaulting to 0 when
            // nothing matches or there are no tabs. For example, actions [home, gift, forum] with
            // key "forum" put the String extra "2". CLEAR_TOP reuses an existing MGMainActivity in
            // the task by clearing the activities above it.
            List<IntentUtil.MainTabBean> mainTabs = IntentUtil.getInstance(context).getMainTabs();
            int i = 0 ;
            for(int j = 0; mainTabs !=null && j < mainTabs.size(); j++){
                String action = mainTabs.get(j).getAction();
                if(action != null && action.equals(key)){
                    i = j;
                    break;
                }
            }
            Intent toIntent = new Intent(context, MGMainActivity.class);

            toIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            toIntent.putExtra("key", "" + i);
            context.startActivity(toIntent);
        }

        @JavascriptInterface
        public void onRuleFinish(boolean isFinish,String ruleCode){
            Log.e("onRuleFinish" ,"onRuleFinish");
                // ruleCode is saved only when isFinish is true and an account exists.
                if(!isFinish){
                    return;
                }
                AccountBean accountBean = AccountUtil.getInstance(context).getAccountData();
                if(accountBean == null){
                    return;
                }
                accountBean.setRule(ruleCode);
                AccountUtil.getInstance(context).saveAccountData(accountBean);
        }

        @JavascriptInterface
        public String getLoginRoleData(){
            // Returns the stored role JSON only when its uid matches the current account's uid;
            // with no role data, no account or a different uid, the result is "".
            String str = PrefUtil.getInstance(context).getRoleInfo();
            if( StringUtils.isNotEmpty(str) ){
                RoleDataAddRequest roleDataReq = JsonMapper.getInstance().fromJson(str, RoleDataAddRequest.class);
                AccountBean accountBean = AccountUtil.getInstance(context).getAccountData();
                if( roleDataReq != null && accountBean != null ){
                    if( roleDataReq.getUid() == accountBean.getUid() ){//已经登录的情况下
                        return str;
                    }
                }
            }
            return "";
        }

        @JavascriptInterface
        public String getAccountJson(){
            // Returns "" when there is no account, otherwise the account serialized by JsonMapper.
            AccountBean accountBean = AccountUtil.getInstance(context).getAccountData();
            if( accountBean == null ){
                return "";
            }
            return JsonMapper.getInstance().toJson(accountBean);
        }

        @JavascriptInterface
        public void shareFromJson(final String json){
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                }
            });
        }


        @JavascriptInterface
        public void shareToOneImageOrText(final int type , final String data, final int style){
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                }
            });

        }

        @JavascriptInterface
        public void shareToOne(final int type , final String json){
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    JsonMapper.getInstance().fromJson(json, ShareBean.class).setFrom(5);

                }
            });

        }

        @JavascriptInterface
        public void showRefresh(final boolean show){
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Visibility is changed on the main thread through the posted task.
                    if( show ){
                        refresh.setVisibility(View.VISIBLE);
                    }else{
                        refresh.setVisibility(View.GONE);
                    }
                }
            });
        }

        @JavascriptInterface
        public void showShareButn(final String data){
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                        if( data != null && ! data.equals("") ){
                            layout_share.setVisibility(View.VISIBLE);
                            layout_share.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                        }
                }
            });
        }

        @JavascriptInterface
        public int getAdId(){
            // A non-numeric or null ad id makes parseInt throw NumberFormatException out of the
            // bridge call.
            return Integer.parseInt(PPayCenter.getAdId());
        }

        @JavascriptInterface
        public String getCustomData(String key,String defValue){
            // Arbitrary key/value storage for the page, read and written through PrefUtil.
            return PrefUtil.getInstance(context).getString(key, defValue);
        }

        @JavascriptInterface
        public void putCustomData(String key,String value){
            PrefUtil.getInstance(context).putString(key, value );
        }

        @JavascriptInterface
        public int getAutoLogin(){
            // Returns 1 for on and 2 for off, the same values auto_login accepts.
            return PrefUtil.getInstance(context).getAutoLogin() ? 1 : 2;
        }

        @JavascriptInterface
        public void setActionLeft(final int type,final  String value){
            // The action bar is not redrawn here; the new values take effect on the next
            // refreshActionBar, for example after setActionBar.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    actionBarUrl = value;
                    actionBarLeftType = type;
                }
            });
        }

        @JavascriptInterface
        public boolean checkNetWork(){

            return NetWorkUtils.isNetworkConnected(context);
        }

        @JavascriptInterface
        public void goForumPost(String value){
            if( StringUtils.isNotEmpty(value) ){
                ForumBean.ForumPostsBean dateBean = new ForumBean.ForumPostsBean();
                try {
                    dateBean.setPid(Integer.parseInt(value));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }

        @JavascriptInterface
        public  void shareByAndroidNative(int type,String contentStr){
            // Type 1 shares text through the system chooser. Type 2 loads an image from
            // contentStr, saves it as a bitmap named shareImg and shares its Uri. Any other type
            // is ignored.
            if( type == 1 ){
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        new Share2.Builder(context)
                                .setContentType("text/plain")
                                .setTextContent(contentStr)
                                .setTitle("分享")
                                .build()
                                .shareBySystem();
                    }
                });
            }else if( type == 2 ){
                // 获取图片文件的Uri
                final Uri imageUri = FileUtil.getFileUri(context,"image/*", FileUtil.saveBitmap(FileUtil.getImageInputStream(contentStr),"shareImg"));
                // The image load and save run on the bridge thread before anything is posted, and
                // a null Uri ends the call without sharing.
                if( imageUri == null ){
                    return ;
                }

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        new Share2.Builder(context)
                                .setContentType("image/*")
                                .setShareFileUri(imageUri)
                                .setTitle("分享")
                                .build()
                                .shareBySystem();
                    }
                });
            }
        }

        @JavascriptInterface
        public String getSdkVersion() {
            // Both version values come straight from RPCClient constants.
            return RPCClient.VERSION;
        }

        @JavascriptInterface
        public int getSDKVersionCode(){
            return RPCClient.VERSIONCODE;
        }

        @JavascriptInterface
        public void toastText(String text){
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.getInstance(context).showToastSystem( text );
                }
            });
        }


        @JavascriptInterface
        public void auto_login(int isLogin){
            // Only 1 and 2 change the stored flag; any other value is ignored.
            if( isLogin == 1){
                PrefUtil.getInstance(context).setAutoLogin(true);
            }else if( isLogin == 2){
                PrefUtil.getInstance(context).setAutoLogin(false);
            }
        }

        @JavascriptInterface
        public void goBrowser(String value){
            if( StringUtils.isNotEmpty(value) ){

                // The value is wrapped as link_type_val and handed to
                // ForumUtil.goShareWebActivity.
                IntentDateBean dateBean = new IntentDateBean();
                dateBean.setLink_type_val(value);
                ForumUtil.goShareWebActivity(context,dateBean);
            }
        }

        @JavascriptInterface
        public void goIntentByPaurl(String value){
            LogUtil_.logError("xxxx", "" + value);
            // The value is logged, then passed unchanged to IntentUtil.start.
            IntentUtil.getInstance(context).start(context, value);
        }

        @JavascriptInterface
        public boolean checkAppHasInstall(String packageName){
            // Returns true only when the package is found and lists at least one activity. A
            // missing package gives false through the inner catch, and any other exception,
            // including a null activities array for a package with none, returns false through the
            // outer catch.
            try {
                PackageManager packageManager = context.getPackageManager();
                PackageInfo packageInfo = null;
                boolean isInstalled = false;
                try {
                    packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                    if(packageInfo == null || (packageInfo!=null && packageInfo.activities.length <= 0)){
                        isInstalled =  false;
                    }else{
                        isInstalled =  true;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                }

                return isInstalled;
            }catch (Exception e){
                e.printStackTrace();
                return false;
            }
        }

        @JavascriptInterface
        public String checkAppInfo(String packageName){

            // A failed lookup leaves appInfo null, and that null is what gets serialized.
            ApkUtil.APKInfo appInfo = null;
            try {
                appInfo = ApkUtil.getInstance().getInstallAPKInfo(context,packageName);
            }catch (Exception e){
                e.printStackTrace();
            }
            return JsonMapper.getInstance().toJson(appInfo);
        }

        @JavascriptInterface
        public void goSysBrowser(String url){
            if( StringUtils.isNotEmpty(url) ){
                ForumUtil.goSysBrowser(context,url);
            }
        }

        @JavascriptInterface
        public void refreshWhenResume(boolean refresh){
            // Read by onResume to decide whether to reload.
            refreshWhenResume = refresh;
        }

        @JavascriptInterface
        public void logoutAccount(){
            // The account is logged out, the float-window flag is cleared and the host is
            // finished, then the login screen is started from the finished host's context.
            AccountUtil.getInstance(context).accountLoginOut(context);
            MGMainActivity.showFloatWindow = false;
            context.finish();
            Intent intent = new Intent(context, PALoginActivity.class);
            context.startActivity(intent);
        }

        @JavascriptInterface
        public void go_game(){
            context.finish();
        }

        @JavascriptInterface
        public void startWechatApp(String appId, String userName, String path){
            // Registers the app id with the WeChat open SDK and then sends a mini-program launch
            // request; miniprogramType 0 is that SDK's release type.
            IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
            api.registerApp(appId);
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = userName;
            req.path = path;
            req.miniprogramType = 0;
            api.sendReq(req);
        }

        @JavascriptInterface
        public void setUserInfo(final String name, final String userPass, final String token,final int uid){
            // Returns at once when there is no history map. The loop iterates over a copy of the
            // keys because it puts and removes entries as it goes. Only keys containing 游客 are
            // rewritten: key "游客7" with name "player1" ends up as a bean under "player1" carrying
            // the new uid, pass and token, with "游客7" removed and the map saved. account_type
            // becomes 1 only when the new name lacks 游客.
            Map<String, AccountBean> allAccount = PrefUtil.getInstance(context).getAllAccountHistory();
            if( allAccount == null  ){
                return;
            }
            for (String key : new ArrayList<String>(allAccount.keySet())) {
                // 存在修改账号名的情况
                if( !key.contains("游客") ){//如果key不是游客 则不修改
                    continue;
                }

                AccountBean saveBean = allAccount.get(key);
                saveBean.setAccount(name);
                saveBean.setUid(uid);
                saveBean.setPass(userPass);
                saveBean.setToken(token);
                if(!name.contains("游客")){
                    saveBean.setAccount_type(1);
                }
                allAccount.put(name, saveBean);
                allAccount.remove(key);
                PrefUtil.getInstance(context).setAllAccountHistory(allAccount);

                // The current account is updated whenever it exists, once for each matching
                // history key.
                AccountBean accountSave = AccountUtil.getInstance(context).getAccountData();
                if( accountSave != null ){
                    accountSave.setAccount(name);
                    accountSave.setUserName(name);
                    accountSave.setUid(uid);
                    accountSave.setPass(userPass);
                    if(!name.contains("游客")){
                        accountSave.setAccount_type(1);
                    }
                    accountSave.setToken(token);
                    AccountUtil.getInstance(context).saveAccountData(accountSave);
                }
                // The last account and the sdcard copy are updated only while their account name
                // still contains 游客.
                AccountBean accountSaveLast = PrefUtil.getInstance(context).getLastAccount();
                if( accountSaveLast != null && accountSaveLast.getAccount().contains("游客") ){//如果不是游客 则不修改
                    accountSaveLast.setAccount(name);
                    accountSaveLast.setUserName(name);
                    accountSaveLast.setUid(uid);
                    if(!name.contains("游客")){
                        accountSaveLast.setAccount_type(1);
                    }
                    accountSaveLast.setToken(token);
                    accountSaveLast.setPass(userPass);
                    PrefUtil.getInstance(context).setLastAccount(accountSaveLast);
                }

                AccountBean accountSDcard = AccountUtil.getInstance(context).getAccountFromeSdcard();

                if( accountSDcard != null && accountSDcard.getAccount().contains("游客") ){//如果不是游客 则不修改
                    accountSDcard.setAccount(name);
                    accountSDcard.setUserName(name);
                    accountSDcard.setUid(uid);
                    accountSDcard.setToken(token);
                    if(!name.contains("游客")){
                        accountSDcard.setAccount_type(1);
                    }
                    accountSDcard.setPass(userPass);
                    AccountUtil.getInstance(context).setAccountToSdcard(accountSDcard);
                }

            }
        }
    }

    /**
     * Shows a focusable 260 by 100 pixel popup below forumMoreFunc, offset by 20 and 10. The
     * transparent background drawable lets outside touches dismiss it. A click loads actionBarUrl
     * through afterview, which adds a scheme and resets the loading view, then dismisses the
     * popup, hides the menu button and shows the back button.
     */
    void showpopoWindon() {
        View contentView = LayoutInflater.from(context)
                .inflate(R.layout.cc_net_item, null);
        mPopWindow = new PopupWindow(contentView, 260, 100, true);
        TextView tv_content = contentView.findViewById(R.id.tv_content);
        mPopWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setFocusable(true);
        mPopWindow.showAsDropDown(forumMoreFunc, 20, 10);
        tv_content.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                url = actionBarUrl;
                afterview();
                mPopWindow.dismiss();
                forumMoreFunc.setVisibility(View.GONE);
                back_image.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Not a Fragment callback, so the host has to call it; keyCode and event are ignored, and true
     * means goBack consumed the press.
     */
    public boolean onKeydown(int keyCode, KeyEvent event) {
        return goBack();
    }


    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback, WebChromeClient chromeClient) {

	}

	@Override
	public void onHideCustomView() {

	}

	@Override
	public void onResume() {
		super.onResume();

        // Notifies the page on every resume by calling its papaActivityOnResume function.
        web.loadUrl("javascript:papaActivityOnResume()");

        if( refreshWhenResume ){
            loadWebView(url);
        }

	}

    /**
     * First resets the bar so that only backToGame is visible. On the first page it shows the
     * centred title, plus the more menu when actionBarLeftType is 0. On other pages, type 0 does
     * the same, type 1 shows back_image and the left title, and any other type leaves only
     * backToGame. The first-page check comes first, so type 1 still gives a centred title on the
     * first page.
     */
    void refreshActionBar(){
        Log.e("TAG", "actionBarType:" + actionBarType + ",actionBarLeftType:" + actionBarLeftType + ",actionBarUrl" + actionBarUrl);
        backToGame.setVisibility(View.VISIBLE);
        back_image.setVisibility(View.GONE);
        forumMoreFunc.setVisibility(View.GONE);
        layout_title.setVisibility(View.GONE);
        forum_title_center.setVisibility(View.GONE);

        if( url.equals(urlFirst) ){ //是否是首页

            forum_title_center.setVisibility(View.VISIBLE);
            forum_title_center.setText(actionBarTitle);

            if (actionBarLeftType == 0 ){// 主界面
                forumMoreFunc.setVisibility(View.VISIBLE);
                forumMoreFunc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showpopoWindon();
                    }
                });
            }

        }else{

            if (actionBarType == 0 ){//header

                forum_title_center.setVisibility(View.VISIBLE);
                forum_title_center.setText(actionBarTitle);

                if (actionBarLeftType == 0 ){// 主界面
                    forumMoreFunc.setVisibility(View.VISIBLE);

                    forumMoreFunc.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showpopoWindon();
                        }
                    });
                }
            }else if (actionBarType == 1 ){// title
                back_image.setVisibility(View.VISIBLE);
                layout_title.setVisibility(View.VISIBLE);
                layout_title.setText(actionBarTitle);
            }
        }
    }

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Writes the WebView's back/forward state into the saved bundle.
		WebView view = web.getWebView();
		view.saveState(outState);
	}

	/**
	 * The legacy callback gets null when the result is cancelled or carries no intent. On Lollipop
	 * and later, parseResult turns the result into a Uri array; below Lollipop that second
	 * callback is cleared without receiving a value. Each callback is cleared after delivery so
	 * the next chooser request can start.
	 */
	public void setOnactivityResult(int requestCode,
			int resultCode, Intent intent) {
		if( requestCode==FILECHOOSER_RESULTCODE ){
            if ( null == web.getmUploadMessage())
                return;
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
            web.getmUploadMessage().onReceiveValue(result);
            web.setmUploadMessage(null);
        }else if( requestCode==FILECHOOSER_RESULTCODE_FOR_ANDROID_5 ){
            if ( null == web.getmUploadMessage5())
                return;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                web.getmUploadMessage5().onReceiveValue(
                        WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
            }
            web.setmUploadMessage5(null);
        }
	}

    @Override
    public void showMainWebview() {

        // When the current url is the one that failed, the loading view is reset to failure state
        // 16; otherwise state 2 is shown only while the WebView is not yet visible.
        if((failUrl != null && failUrl.equals(url))){
            loadingView.reset();
            changeLoadingState(16);
            return ;
        }

        if (web.getVisibility() != View.VISIBLE) {
            changeLoadingState(2);
        }
    }
}
