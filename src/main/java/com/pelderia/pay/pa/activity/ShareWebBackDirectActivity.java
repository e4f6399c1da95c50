/*
 * Hosts one web page in an LJWebView: it loads the link carried in the IntentDateBean extra, or
 * hands a non-SDK link to an outside app and closes. onCreate reads the extra, binds the views and
 * restores WebView state; afterview then adds a scheme if needed, loads the URL and draws the
 * action bar. WebViewClientXY switches between the web view and the failure panel as pages start,
 * finish or fail, and the isError flag carries a failure from onReceivedError to onPageFinished.
 * Page scripts drive the activity through WebJSPInterfaceMethedBean, whose view-changing calls are
 * posted to mHandler, and full-screen video goes through onShowCustomView and onHideCustomView.
 */
package com.pelderia.pay.pa.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelderia.pay.R;
import com.pelderia.pay.core.DialogUtils;
import com.pelderia.pay.core.ForumUtil;
import com.pelderia.pay.core.IntentDateBean;
import com.pelderia.pay.core.IntentUtil;
import com.pelderia.pay.core.MetaUtils;
import com.pelderia.pay.core.NetWorkUtils;
import com.pelderia.pay.core.PrefUtil;
import com.pelderia.pay.core.RequestBeanUtil;
import com.pelderia.pay.core.StringUtils;
import com.pelderia.pay.core.SystemInfoUtils;
import com.pelderia.pay.pa.business.PPayCenter;
import com.pelderia.pay.pa.dto.AccountBean;
import com.pelderia.pay.pa.dto.AccountUtil;
import com.pelderia.pay.pa.dto.ForumBean;
import com.pelderia.pay.widget.LJWebView;

import java.lang.reflect.InvocationTargetException;

/**
 * webView 打开界面
 */

public class ShareWebBackDirectActivity extends BaseFragmentActivity implements LJWebView.FindMethod {
    /**
     * Extra key under which callers put the Serializable IntentDateBean that getIntentData reads.
     */
    public static final String KEY_INTENTDATE = "key_intentdate";

    /**
     * Set once in onCreate; its link value is the start URL, and its object, when it is a String,
     * becomes the action bar title.
     */
    IntentDateBean intentdate;
    TextView failedMessage;
    LinearLayout layout_share;
    private ImageView back_image;
    private TextView layout_title;
    private ImageView backToGame;
    private TextView forum_title_center;
    RelativeLayout weblayout;
    private View actionBarLayout;
    LJWebView web;
    private Context context;
    LinearLayout loding_layout;
    LinearLayout loding_faile;
    /**
     * URL now shown. It changes when the client follows a link, and the retry and back handling
     * reuse it.
     */
    private String url;
    /**
     * Start link as received, before afterview adds any scheme; back handling compares url against
     * it.
     */
    private String urlFirst;
    /**
     * Set by onShowCustomView; onKeyDown calls its onHideCustomView to leave full-screen video.
     */
    private WebChromeClient chromeClient;
    private WebChromeClient.CustomViewCallback customViewCallback;
    String TAG = "ShareWebActivity";
    FrameLayout video;
    /**
     * Non-null while a full-screen custom view is shown; inCustomView tests this.
     */
    private View xCustomView;
    private AccountBean accountBean;
    /**
     * Built during field setup, which runs on the UI thread, so runnables posted from the
     * JavaScript bridge thread run on the UI thread.
     */
    private Handler mHandler = new Handler();
    private String shareJson = null;
    /**
     * Set by onReceivedError and cleared only by a retry in loding_faile, so until then every
     * onPageFinished shows the failure panel.
     */
    private boolean isError = false;
    private boolean startLogling = false;
    /**
     * 0 means sensor, 1 landscape and 2 portrait. setScreenLandOrPort sets it, and quitFullScreen
     * restores it after video.
     */
    private int defaultScreenState = 0;
    boolean refreshWhenResume = false;
    /**
     * 0 gives back-to-game with a centred title, 1 gives back arrow, back-to-game and left title,
     * and any other value gives back arrow with left title.
     */
    int actionBarType = -1;
    String actionBarTitle = "";
    /**
     * While true, a back key press requests finish, and the rest of onKeyDown still runs.
     */
    boolean backDirect = true;
    private long lastClick;

    /**
     * Inflates the layout and binds the views; afterview and the load and show helpers use these
     * fields, so this must run first. One listener routes the retry, back and network-settings
     * taps by view id.
     */
    private void findViews() {
        setContentView(R.layout.cc_net_share_activity_layout);
        actionBarLayout = findViewById(R.id.actionbarLayout);
        video = findViewById(R.id.video_view);
        back_image = findViewById(R.id.back_image);
        forum_title_center = findViewById(R.id.forum_title_center);
        layout_title = findViewById(R.id.layout_title);
        backToGame = findViewById(R.id.backToGame);
        layout_share = findViewById(R.id.layout_share);
        weblayout = findViewById(R.id.weblayout);
        web = findViewById(R.id.web);
        loding_layout = findViewById(R.id.loding_layout);
        loding_faile = findViewById(R.id.loding_faile);
        failedMessage = findViewById(R.id.failedMessage);
        View setNetwork = findViewById(R.id.setNetwork);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int viewId = v.getId();
                if (viewId == R.id.loding_faile) {//网络失败
                    loding_faile();
                } else if (viewId == R.id.back_image) {//返回
                    back_imag();
                } else if (viewId == R.id.setNetwork) {//设置网络
                    setNetwork();
                }
            }
        };
        loding_faile.setOnClickListener(listener);
        back_image.setOnClickListener(listener);
        setNetwork.setOnClickListener(listener);
        // Shown or hidden by refreshActionBar; the tap is handed to ForumUtil.
        backToGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ForumUtil.backToGame();
            }
        });
    }

    private void getIntentData() {
        // getSerializableExtra gives null when the extra is absent.
        intentdate = (IntentDateBean) getIntent().getSerializableExtra(KEY_INTENTDATE);
    }

    void afterview() {
        Log.d(TAG, "afterView() called.");
        url = intentdate.getLink_type_val();
        urlFirst = intentdate.getLink_type_val();
        if (!url.contains("http://") && !url.contains("https://") && !url.contains("file://")) {
            url = "http://" + url;
        }
        lodeWebView(url);
        if (intentdate != null) {
            if (intentdate.getObject() instanceof String) {
                actionBarTitle = (String) intentdate.getObject();
            }
        }

        // Runs synchronously in onCreate before any posted bridge call, so actionBarType is still
        // -1 here: back arrow and left title.
        refreshActionBar();
        failedMessage.setText("网页加载失败，再试试吧~");
        // Registers this activity as LJWebView's FindMethod listener.
        web.setMethodListenter(this);
    }

    /**
     * Links that IntentUtil.isSdkPage rejects are opened outside and the activity finishes.
     * Otherwise, with a network, the web view is set up again on each call, including retries, and
     * the URL is loaded. Without a network only the failure panel shows.
     */
    private void lodeWebView(String url) {
        Log.d(TAG, "lodeWebView() called.");
        if (!IntentUtil.isSdkPage(context, url)) {
            IntentUtil.openOutside(context, url);
            finish();
            return;
        }
        if (NetWorkUtils.isNetworkConnected(ShareWebBackDirectActivity.this)) {
            web.setVisibility(View.VISIBLE);
            web.setBarHeight(6);
            web.setClickable(true);
            web.setUseWideViewPort(true);
            web.setSupportZoom(false);
            web.setBuiltInZoomControls(false);
            web.setJavaScriptEnabled(true);
            // With no cache, each load and retry fetches from the network.
            web.setCacheMode(WebSettings.LOAD_NO_CACHE);
            web.setWebViewClient(new WebViewClientXY(context));
            // Exposes the bridge methods below to page scripts; no name is passed here, so
            // LJWebView supplies it.
            web.addJavascriptInterface(new WebJSPInterfaceMethedBean());
            web.loadUrl(url);

        } else {
            showLodingFailed();
        }
    }

    /**
     * Follows page loads to switch between the web view and the failure panel, and sends non-SDK
     * links out of this activity.
     */
    private class WebViewClientXY extends WebViewClient {
        public WebViewClientXY(Context context) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.d(TAG, "onPageFinished() called." + url);
            // A page whose URL is data:text/html,chromewebdata counts as failed, as does any
            // finish after isError was set.
            if (url.equals("data:text/html,chromewebdata") || isError) {
                showLodingFailed();
            } else {
                // Turns off image blocking on the settings once a page finishes without error.
                view.getSettings().setBlockNetworkImage(false);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.d(TAG, "onPageStarted() called." + url);
            // Each page start hides both panels and shows the web view, so a retry removes the
            // failure panel at once.
            showLoding();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d(TAG, "shouldOverrideUrlLoading() called.");
            if (!IntentUtil.isSdkPage(context, url)) {
                IntentUtil.openOutside(context, url);
                return true;
            }
            view.loadUrl(url);
            ShareWebBackDirectActivity.this.url = url;
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            Log.d(TAG, "onReceivedError() called." + failingUrl);
            isError = true;
            // Replaces the error content with an empty document. Its onPageFinished sees isError
            // still set and keeps the failure panel.
            view.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            showLodingFailed();
        }

    }

    /**
     * Retry tap: isError is cleared before reloading url so the next finished page can show. With
     * no network, lodeWebView just shows the panel again.
     */
    void loding_faile() {
        Log.d(TAG, "loding_faile() called.");
        if (web != null) {
            isError = false;
            lodeWebView(url);
        }

    }

    /**
     * Back arrow: finish is requested when url still equals urlFirst. Online, the page's
     * papaBackPageUp JavaScript function is called to go back; offline, the activity finishes.
     */
    void back_imag() {
        Log.d(TAG, "back_imag() called.");
        if (urlFirst.equals(url)) {
            this.finish();
        }
        WebView webView = web.getWebView();
        if (webView != null && NetWorkUtils.isNetworkConnected(ShareWebBackDirectActivity.this)) {
            webView.loadUrl("javascript:papaBackPageUp()");
        } else {
            this.finish();
        }
    }


    /**
     * Opens the general system Settings screen so the user can turn on a connection before tapping
     * retry.
     */
    void setNetwork() {
        Log.d(TAG, "setNetwork() called.");
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        context.startActivity(intent);
    }


    /**
     * Hides the loading and failure panels and shows the web view; WebViewClientXY calls it on
     * every page start.
     */
    void showLoding() {
        Log.d(TAG, "showLoding() called.");
        loding_layout.setVisibility(View.GONE);
        loding_faile.setVisibility(View.GONE);
        if (web != null)
            web.setVisibility(View.VISIBLE);
    }

    /**
     * Shows only the retry panel, hiding the web view so its content does not show with it.
     */
    void showLodingFailed() {
        Log.d(TAG, "showLodingFailed() called.");
        loding_faile.setVisibility(View.VISIBLE);
        loding_layout.setVisibility(View.GONE);
        if (web != null)
            web.setVisibility(View.GONE);
    }

    /**
     * Gives the same visibility as showLoding; it is reached through showMainWebview.
     */
    void showMain() {
        Log.d(TAG, "showMain() called.");
        loding_faile.setVisibility(View.GONE);
        loding_layout.setVisibility(View.GONE);
        if (web != null)
            web.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMainWebview() {
        if (web.getVisibility() != View.VISIBLE) {
            showMain();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = ShareWebBackDirectActivity.this;
        ForumUtil.putBackToGame(context);
        getIntentData();
        findViews();
        if (savedInstanceState != null) {
            try {
                // Restores WebView history after recreation; a failure is only logged, and
                // afterview still loads the start URL.
                web.getWebView().restoreState(savedInstanceState);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        afterview();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        web.loadUrl("");
        web.getWebView().destroy();
    }

    @Override
    protected void onPause() {
        if (web != null) {
            try {
                web.getWebView().getClass().getMethod("onPause").invoke(web.getWebView(), (Object[]) null);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        web.getWebView().saveState(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d(TAG, "onKeyDown() called.");
        if (keyCode == KeyEvent.KEYCODE_BACK && backDirect) {
            this.finish();
        }
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            if (inCustomView()) {
                chromeClient.onHideCustomView();
                return true;
            }
            if (urlFirst.equals(url)) {
                this.finish();
            }
            WebView webView = web.getWebView();
            if (webView != null && NetWorkUtils.isNetworkConnected(ShareWebBackDirectActivity.this)) {
                webView.loadUrl("javascript:papaBackPageUp()");
                return true;
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onShowCustomView(View view,
            WebChromeClient.CustomViewCallback callback, WebChromeClient client) {
        xCustomView = view;
        if (xCustomView == null)
            return;
        // A null callback keeps the one stored earlier.
        if (callback != null)
            customViewCallback = callback;
        chromeClient = client;
        weblayout.setVisibility(View.GONE);
        actionBarLayout.setVisibility(View.GONE);
        video.removeAllViews();
        video.setVisibility(View.VISIBLE);
        video.addView(xCustomView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setFullScreen();
    }

    /**
     * True from an onShowCustomView with a view until onHideCustomView.
     */
    public boolean inCustomView() {
        return (xCustomView != null);
    }

    @Override
    public void onHideCustomView() {
        xCustomView = null;
        quitFullScreen();
    }

    /**
     * Reverses setFullScreen and restores the orientation the page last chose. For example, after
     * setScreenLandOrPort(2), leaving video gives portrait instead of the forced landscape.
     */
    private void quitFullScreen() {
        video.setVisibility(View.GONE);
        weblayout.setVisibility(View.VISIBLE);
        actionBarLayout.setVisibility(View.VISIBLE);
        if (defaultScreenState == 0) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else if (defaultScreenState == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (defaultScreenState == 2) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        final WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // Clears only the fullscreen bit in the window attributes and writes them back.
        attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    private void setFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * LJWebView callback: steps back one page in WebView history when possible, otherwise closes.
     */
    @Override
    public void noMethod() {
        WebView webView = web.getWebView();
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    /**
     * Hides all four bar views, then shows those for actionBarType. For example, setActionBar(0,
     * 'T') shows back-to-game and a centred 'T', while -1 or 7 gives back arrow and left title.
     */
    void refreshActionBar() {
        backToGame.setVisibility(View.GONE);
        back_image.setVisibility(View.GONE);
        layout_title.setVisibility(View.GONE);
        forum_title_center.setVisibility(View.GONE);
        if (actionBarType == 0) {
            backToGame.setVisibility(View.VISIBLE);
            forum_title_center.setVisibility(View.VISIBLE);
            forum_title_center.setText(actionBarTitle);
        } else if (actionBarType == 1) {
            backToGame.setVisibility(View.VISIBLE);
            back_image.setVisibility(View.VISIBLE);
            layout_title.setVisibility(View.VISIBLE);
            layout_title.setText(actionBarTitle);
        } else {
            back_image.setVisibility(View.VISIBLE);
            layout_title.setVisibility(View.VISIBLE);
            layout_title.setText(actionBarTitle);
        }
    }

    /**
     * Methods that page scripts call. WebView runs them off the UI thread, so those touching
     * views, dialogs or orientation post to mHandler, and the rest read or write preferences and
     * device data directly.
     */
    public class WebJSPInterfaceMethedBean {
        @JavascriptInterface
        public String token() {
            // String concatenation turns the value, null included, into text.
            return "" + getAccountBean().getToken();
        }

        @JavascriptInterface
        public String uid() {
            return "" + getAccountBean().getUid();
        }

        @JavascriptInterface
        public AccountBean getAccountBean() {
            AccountBean accountData = AccountUtil.getInstance(context).getAccountData();
            return accountData == null ? new AccountBean() : accountData;
        }

        @JavascriptInterface
        public String app_key() {
            return PPayCenter.getAppKey();
        }

        @JavascriptInterface
        public String device_id() {
            return RequestBeanUtil.getImei();
        }

        @JavascriptInterface
        public int getAdId() {
            return Integer.parseInt(PPayCenter.getAdId());
        }

        @JavascriptInterface
        public void goForumPost(String pid) {
            if (StringUtils.isNotEmpty(pid)) {
                ForumBean.ForumPostsBean postsBean = new ForumBean.ForumPostsBean();
                try {
                    postsBean.setPid(Integer.parseInt(pid));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }

        @JavascriptInterface
        public void auto_login(int autoLogin) {
            if (autoLogin == 1) {
                PrefUtil.getInstance(context).setAutoLogin(true);
            } else if (autoLogin == 2) {
                PrefUtil.getInstance(context).setAutoLogin(false);
            }

        }

        @JavascriptInterface
        public int getAutoLogin() {
            return PrefUtil.getInstance(context).getAutoLogin() ? 1 : 2;
        }

        @JavascriptInterface
        public void onRuleFinish(boolean finished, String rule) {
            Log.e("onRuleFinish", "onRuleFinish");
            if (!finished) return;
            AccountBean accountBean = AccountUtil.getInstance(context).getAccountData();
            if (accountBean == null) return;
            accountBean.setRule(rule);
            AccountUtil.getInstance(context).saveAccountData(accountBean);
        }

        @JavascriptInterface
        public void setTitle(final String title) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    actionBarType = -1;
                    actionBarTitle = title;
                    refreshActionBar();
                }
            });
        }

        @JavascriptInterface
        public void copyToClipboard(String text) {
            if (StringUtils.isNotEmpty(text)) {
                ForumUtil.copyToClickBoard(context, text);
            }
        }

        @JavascriptInterface
        public void putCustomData(String key, String value) {
            PrefUtil.getInstance(context).putString(key, value);
        }

        @JavascriptInterface
        public String getCustomData(String key, String defaultValue) {
            return PrefUtil.getInstance(context).getString(key, defaultValue);
        }

        @JavascriptInterface
        public void showTitle(final boolean showOrHide) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (showOrHide) {
                        layout_title.setVisibility(View.VISIBLE);
                    } else {
                        layout_title.setVisibility(View.GONE);
                    }
                }
            });
        }

        @JavascriptInterface
        public void setScreenLandOrPort(final int mode) {
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    if (mode == 0) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        defaultScreenState = 0;
                    } else if (mode == 1) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        defaultScreenState = 1;
                    } else if (mode == 2) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        defaultScreenState = 2;
                    }
                }
            });
        }

        @JavascriptInterface
        public void refreshWhenResume(boolean refresh) {
            refreshWhenResume = refresh;
        }

        @JavascriptInterface
        public void setActionBar(final int mode, final String title) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    actionBarType = mode;
                    actionBarTitle = title;
                    refreshActionBar();
                }
            });
        }

        @JavascriptInterface
        public void goBrowser(String link) {
            if (StringUtils.isNotEmpty(link)) {
                IntentDateBean dateBean = new IntentDateBean();
                dateBean.setLink_type_val(link);
                ForumUtil.goShareWebActivity(context, dateBean);
            }
        }

        @JavascriptInterface
        public void goSysBrowser(String url) {
            if (StringUtils.isNotEmpty(url)) {
                ForumUtil.goSysBrowser(context, url);
            }
        }

        @JavascriptInterface
        public void go_game() {
            ((Activity) context).finish();
        }

        @JavascriptInterface
        public void tokenFailure() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.createTokenFailedDialog((Activity) context).show();
                }
            });
        }

        @JavascriptInterface
        public void shareToOne(final int type, final String extra) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                }

            });

        }

        @JavascriptInterface
        public void shareFromJson(final String shareOut) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                }

            });

        }

        @JavascriptInterface
        public void goBackUrl(final String url) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if ("".equals(url))
                        ShareWebBackDirectActivity.this.finish();
                    else
                        web.loadUrl(url);
                }
            });
        }



        @JavascriptInterface
        public void showShareButn(final String json) {
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                }
            });

        }

        @JavascriptInterface
        public int getNowVersion() {
            return SystemInfoUtils.getInstance(context).getVersionCode();
        }

        @JavascriptInterface
        public String getIMEI() {
            return MetaUtils.getIMEI(context);
        }

        @JavascriptInterface
        public String getPhoneModle() {
            SystemInfoUtils.getInstance(context);
            return SystemInfoUtils.getMobileMODEL();
        }

        @JavascriptInterface
        public String getAndroidVersion() {
            return SystemInfoUtils.getInstance(context).getMobileSystenmVersion();
        }

        @JavascriptInterface
        public String getAppversionName() {
            return SystemInfoUtils.getInstance(context).getVersionName();
        }

        @JavascriptInterface
        public String getVendor() {
            return SystemInfoUtils.getInstance(context).getVendor();
        }


    }

}
