/*
 * Forwards SDK events to BaiduAction and logs each one through LogUtil_.logStatis under this
 * class's name. Login and purchase are sent only on success; register and role creation are always
 * sent. activateApp, onResume and onStart only log. onExitApp overrides the base with an empty
 * body, so nothing is logged on exit.
 */
package com.pelderia.pay.statistics;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import com.baidu.mobads.action.BaiduAction;
import com.pelderia.pay.pa.Utile.LogUtil_;

import org.json.JSONObject;

public class BaiduStatistics extends BasePlatformStatistics {

    private String TAG = BaiduStatistics.class.getName();

    @Override
    public void accountLogin(boolean success) {
        if (success) {
            BaiduAction.logAction("LOGIN");
        }
        LogUtil_.logStatis(TAG, "accountLogin");
    }

    @Override
    public void activateApp() {
        LogUtil_.logStatis(TAG, "activateApp");
    }

    @Override
    public void createRole(String roleId) {
        BaiduAction.logAction("CREATE_ROLE");
        LogUtil_.logStatis(TAG, "createRole");
    }

    @Override
    public void init(String appId, String appName, String qdCode, Application application) {
        // A missing or non-numeric appId leaves this at 0, so BaiduAction.init still runs, with
        // app id 0.
        long bAppId = 0L;
        try {
            bAppId = Long.parseLong(appId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // super.init is not called, so the inherited context field is never set for this class.
        BaiduAction.init(application, bAppId, appName);
        BaiduAction.setActivateInterval(application, 7);
        BaiduAction.setPrintLog(true);
        BaiduAction.setPrivacyStatus(1);
        LogUtil_.logStatis(TAG, "init");
        // Report the phone-state permission to the SDK as granted
        BaiduAction.onRequestPermissionsResult(1024, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_GRANTED});
    }

    @Override
    public void onExitApp() {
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
        BaiduAction.logAction("REGISTER");
        LogUtil_.logStatis(TAG, "register");
    }

    @Override
    public void submitPay(String extendInfo, String callbackUrlDomain, String cpOrderId, int role, String orderId, String orderPriceStr, boolean success, int price) {
        if (success) {
            try {
                JSONObject eventValue = new JSONObject();
                // price is passed unconverted: 600 is reported as purchase_money 600, unlike the
                // division by 100 in ByteDanceStatistics.
                eventValue.put("purchase_money", price);
                BaiduAction.logAction("PURCHASE", eventValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        LogUtil_.logStatis(TAG, "submitPay");
    }
}
