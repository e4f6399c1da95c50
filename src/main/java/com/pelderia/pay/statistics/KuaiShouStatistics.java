/*
 * Reports events to TurboAgent and logs each one through LogUtil_.logStatis. init builds a
 * TurboConfig with the app id, app name, qdCode channel and an OAID callback. After that,
 * activation, page resume, registration, role creation and successful payments are forwarded,
 * while accountLogin only logs.
 */
package com.pelderia.pay.statistics;

import android.app.Application;
import android.content.Context;

import com.pelderia.pay.pa.Utile.LogUtil_;
import com.pelderia.pay.pa.business.PPayCenter;
import com.kwai.monitor.log.OAIDProxy;
import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;

public class KuaiShouStatistics extends BasePlatformStatistics {

    private String TAG = KuaiShouStatistics.class.getName();

    @Override
    public void accountLogin(boolean success) {
        LogUtil_.logStatis(TAG, "accountLogin");
    }

    @Override
    public void activateApp() {
        TurboAgent.onAppActive();
        LogUtil_.logStatis(TAG, "activateApp");
    }

    @Override
    public void createRole(String roleId) {
        TurboAgent.onGameCreateRole(roleId);
        LogUtil_.logStatis(TAG, "createRole");
    }

    @Override
    public void init(String appId, String appName, String qdCode, Application application) {

        TurboAgent.init(TurboConfig.TurboConfigBuilder.create(application)
                .setAppId(appId)
                .setAppName(appName)
                .setAppChannel(qdCode)
                .setOAIDProxy(
                        new OAIDProxy() {
                            @Override
                            public String getOAID() {
                                // The OAID is read from PPayCenter each time the SDK calls
                                // getOAID, not captured once at init.
                                return PPayCenter.getOaId();
                            }
                        }
                )
                .setEnableDebug(true)
                .build());
        LogUtil_.logStatis(TAG, "init");
    }

    @Override
    public void onResume(Context context) {
        TurboAgent.onPageResume();
        LogUtil_.logStatis(TAG, "onResume");

    }

    @Override
    public void onStart() {
        // This is the same call as in activateApp, so invoking both activateApp and onStart
        // reports app activity twice.
        TurboAgent.onAppActive();
        LogUtil_.logStatis(TAG, "onStart");
    }

    @Override
    public void register() {
        TurboAgent.onRegister();
        LogUtil_.logStatis(TAG, "register");
    }

    @Override
    public void submitPay(String extendInfo, String callbackUrlDomain, String cpOrderId, int role,
                          String orderId, String orderPriceStr, boolean success, int price) {

        // Only successful payments are sent.
        if(success){
            try {
                // Dividing by 100.0 keeps the cents, so 650 becomes 6.5, unlike
                // ByteDanceStatistics' integer division; the same amount goes to both onOrderPayed
                // and onPay.
                double amount = price / 100.0;
                TurboAgent.onOrderPayed(amount);
                TurboAgent.onPay(amount);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        LogUtil_.logStatis(TAG, "submitPay");
    }
}
