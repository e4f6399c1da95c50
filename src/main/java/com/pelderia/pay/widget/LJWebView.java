package com.pelderia.pay.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.pelderia.pay.pa.Utile.Dip2SpUtil;

/**
 * A WebView with a thin progress bar over its top edge. The screens that host it (CommonWebFragment,
 * ShareWebBackDirectActivity, AdvertActivity, PapapayFragment2, WebAdDialog) set it up through the
 * setters below and hear about page events through {@link FindMethod}. A {@link ForumLoadingView} beside it
 * (CommonWebFragment's) is hidden once a page has loaded.
 */
public class LJWebView extends RelativeLayout {

    /**
     * The name under which the JS bridge object of {@link #addJavascriptInterface(Object)} is
     * registered: pages call e.g. {@code window.papa.uid()}.
     */
    public static final String JS_INTERFACE_NAME = "papa";

    /**
     * The page function the hosts call on back; when a page lacks it, {@link FindMethod#noMethod()}
     * runs instead.
     */
    static final String BACK_PAGE_UP = "javascript:papaBackPageUp()";

    /**
     * Request codes of the file chooser; the host passes the result back through
     * {@link #getmUploadMessage()} / {@link #getmUploadMessage5()} (CommonWebFragment.setOnactivityResult).
     */
    public static final int FILECHOOSER_RESULTCODE = 13421;
    public static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 13422;

    private ProgressBar progressBar;
    private BridgeWebView webView;
    private FindMethod methodListener;
    private Activity activity;
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadMessage5;

    public LJWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        webView = new BridgeWebView(context);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebChromeClient(new ChromeClient());
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setVisibility(View.GONE);
        LayoutParams barParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Dip2SpUtil.dip2px(context, 3));
        barParams.addRule(ALIGN_PARENT_TOP);
        addView(progressBar, barParams);
    }

    /**
     * @param height the progress bar height in pixels
     */
    public void setBarHeight(int height) {
        ViewGroup.LayoutParams params = progressBar.getLayoutParams();
        params.height = height;
        progressBar.setLayoutParams(params);
    }

    public void setUseWideViewPort(boolean use) {
        webView.getSettings().setUseWideViewPort(use);
        webView.getSettings().setLoadWithOverviewMode(use);
    }

    public void setSupportZoom(boolean support) {
        webView.getSettings().setSupportZoom(support);
    }

    public void setBuiltInZoomControls(boolean enabled) {
        webView.getSettings().setBuiltInZoomControls(enabled);
    }

    public void setJavaScriptEnabled(boolean enabled) {
        webView.getSettings().setJavaScriptEnabled(enabled);
    }

    /**
     * @param mode one of the WebSettings.LOAD_* constants
     */
    public void setCacheMode(int mode) {
        webView.getSettings().setCacheMode(mode);
    }

    public void setWebViewClient(WebViewClient client) {
        webView.setWebViewClient(client);
    }

    /**
     * The activity that starts the file chooser for pages with an upload field. Without one the
     * page's chooser request is refused.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Registers the host's bridge object under {@link #JS_INTERFACE_NAME}; a second call replaces
     * the first.
     */
    public void addJavascriptInterface(Object bridge) {
        webView.removeJavascriptInterface(JS_INTERFACE_NAME);
        webView.addJavascriptInterface(bridge, JS_INTERFACE_NAME);
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void setMethodListenter(FindMethod listener) {
        this.methodListener = listener;
    }

    public WebView getWebView() {
        return webView;
    }

    public ValueCallback<Uri> getmUploadMessage() {
        return mUploadMessage;
    }

    public void setmUploadMessage(ValueCallback<Uri> uploadMessage) {
        this.mUploadMessage = uploadMessage;
    }

    public ValueCallback<Uri[]> getmUploadMessage5() {
        return mUploadMessage5;
    }

    public void setmUploadMessage5(ValueCallback<Uri[]> uploadMessage5) {
        this.mUploadMessage5 = uploadMessage5;
    }

    /**
     * Page events for the host screen.
     */
    public interface FindMethod {
        /**
         * The page has no papaBackPageUp() function: the host goes back natively.
         */
        void noMethod();

        /**
         * The page finished loading (progress 100).
         */
        void showMainWebview();

        /**
         * The page asks for full screen (a video).
         */
        void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback, WebChromeClient chromeClient);

        void onHideCustomView();
    }

    /**
     * Routes the hosts' "javascript:papaBackPageUp()" through evaluateJavascript, so a page without
     * that function falls back to {@link FindMethod#noMethod()}.
     */
    class BridgeWebView extends WebView {

        BridgeWebView(Context context) {
            super(context);
        }

        @Override
        public void loadUrl(String url) {
            if (BACK_PAGE_UP.equals(url)) {
                String script = "(function(){if(typeof papaBackPageUp==='function'){papaBackPageUp();return true;}return false;})()";
                evaluateJavascript(script, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        if (!"true".equals(value) && methodListener != null) {
                            methodListener.noMethod();
                        }
                    }
                });
                return;
            }
            super.loadUrl(url);
        }
    }

    class ChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            progressBar.setProgress(newProgress);
            if (newProgress >= 100) {
                progressBar.setVisibility(View.GONE);
                // The page is there: a loading pane laid over it goes (the host shows its failure pane again).
                ViewGroup parent = (ViewGroup) getParent();
                for (int i = 0; i < parent.getChildCount(); i++) {
                    if (parent.getChildAt(i) instanceof ForumLoadingView) {
                        ((ForumLoadingView) parent.getChildAt(i)).change(2);
                    }
                }
                if (methodListener != null) {
                    methodListener.showMainWebview();
                }
            } else {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            if (methodListener != null) {
                methodListener.onShowCustomView(view, callback, this);
            } else {
                callback.onCustomViewHidden();
            }
        }

        @Override
        public void onHideCustomView() {
            if (methodListener != null) {
                methodListener.onHideCustomView();
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            if (activity == null) {
                return false;
            }
            if (mUploadMessage5 != null) {
                mUploadMessage5.onReceiveValue(null);
            }
            mUploadMessage5 = filePathCallback;
            try {
                Intent intent = fileChooserParams.createIntent();
                activity.startActivityForResult(intent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
            } catch (Exception e) {
                mUploadMessage5 = null;
                return false;
            }
            return true;
        }
    }
}
