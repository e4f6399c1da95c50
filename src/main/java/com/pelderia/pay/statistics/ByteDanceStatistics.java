/*
 * Reports SDK events through AppLog and GameReportHelper and logs each one via LogUtil_.logStatis.
 * init configures AppLog with the app id and the qdCode channel; the other methods send login,
 * registration, role creation, activation and purchase events. Unlike BaiduStatistics, failed
 * logins and failed payments are sent too, with the success flag passed along.
 */
package com.pelderia.pay.statistics;

import android.app.Application;
import android.content.Context;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.ILogger;
import com.bytedance.applog.InitConfig;
import com.pelderia.pay.pa.Utile.LogUtil_;
import com.pelderia.pay.pa.business.PPayCenter;

import org.json.JSONException;
import org.json.JSONObject;

public class ByteDanceStatistics extends BasePlatformStatistics {

    private String TAG = ByteDanceStatistics.class.getName();

    @Override
    public void accountLogin(boolean success) {
        GameReportHelper.onEventLogin("account_login", success);
        LogUtil_.logStatis(TAG, "accountLogin");
    }

    @Override
    public void activateApp() {
        JSONObject body = new JSONObject();
        try {
            // The activation event carries the current wall-clock time in milliseconds as its
            // "time" field.
            body.put("time", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLog.onEventV3("app_activate", body);
        LogUtil_.logStatis(TAG, "activateApp");
    }

    @Override
    public void createRole(String roleId) {
        // Reports the role id but, unlike the other events, writes no log line.
        GameReportHelper.onEventCreateGameRole(roleId);
    }

    @Override
    public void init(String appId, String appName, String qdCode, Application application) {

        InitConfig config = new InitConfig(appId, qdCode);
        config.setUriConfig(0);
        config.setEnablePlay(true);
        config.setAutoStart(true);
        // Routes the SDK's own log messages into LogUtil_.logStatis under this class's tag; the
        // Throwable is dropped.
        config.setLogger(new ILogger() {
            @Override
            public void log(String msg, Throwable e) {
                LogUtil_.logStatis(TAG, msg);
            }
        });
        AppLog.init(application, config);
        LogUtil_.logStatis(TAG, "init");

    }

    @Override
    public void onResume(Context context) {
        LogUtil_.logStatis(TAG, "onResume");
    }

    @Override
    public void onStart() {
        LogUtil_.logStatis(TAG, "onStart");
    }

    @Override
    public void register() {
        // The method string carries the ad id; a null id gives "adId:null".
        GameReportHelper.onEventRegister("adId:" + PPayCenter.getAdId(), true);
        LogUtil_.logStatis(TAG, "register");
    }

    @Override
    public void submitPay(String extendInfo, String callbackUrlDomain, String cpOrderId, int role,
                          String orderId, String orderPriceStr, boolean success, int price) {
        try {
            // price is divided by 100 before reporting, e.g. 600 becomes 6.
            GameReportHelper.onEventPurchase(extendInfo, callbackUrlDomain, cpOrderId, role, orderId, orderPriceStr, success, price / 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil_.logStatis(TAG, "submitPay");
    }
}
