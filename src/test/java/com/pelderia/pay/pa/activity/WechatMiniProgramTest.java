package com.pelderia.pay.pa.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.pelderia.pay.R;
import com.pelderia.pay.pa.business.PPayCenter;
import com.pelderia.pay.widget.LJWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

/**
 * The WeChat mini-program jump, from the SDK call and from the web page's bridge, through the served WeChat SDK. No
 * WeChat app is installed here, so the SDK declines to send after building the request for the app id given.
 */
@RunWith(RobolectricTestRunner.class)
public class WechatMiniProgramTest {

    @Test
    public void theSdkCallAndThePageBridgeSendTheRequestForTheAppIdGiven() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PPayCenter.startWechatApp(activity, "wx5e9c1001", "gh_0f1e2d3c", "pages/gift?id=7");
        assertEquals(1, sdkLogs("<init>, appId = wx5e9c1001,").size());
        assertEquals(1, sdkLogs("sendReq failed").size());

        CommonWebFragment page = new CommonWebFragment();
        Bundle args = new Bundle();
        args.putCharSequence(CommonWebFragment.KEY_FIRST_URL, "http://127.0.0.1/h5/gift");
        page.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        WebView web = ((LJWebView) page.getView().findViewById(R.id.web)).getWebView();
        ((CommonWebFragment.MyJavaScriptInterface) shadowOf(web).getJavascriptInterface(LJWebView.JS_INTERFACE_NAME))
                .startWechatApp("wx5e9c1001", "gh_0f1e2d3c", "pages/gift?id=7");
        assertEquals(2, sdkLogs("<init>, appId = wx5e9c1001,").size());
        assertEquals(2, sdkLogs("sendReq failed").size());
    }

    /** The WeChat SDK's log lines (tags MicroMsg.*) that contain the text. */
    private static List<String> sdkLogs(String text) {
        return ShadowLog.getLogs().stream().filter(log -> log.tag.startsWith("MicroMsg.") && log.msg.contains(text))
                .map(log -> log.msg).collect(Collectors.toList());
    }
}
