/*
 * Sends SDK events to GDTAction and ActionUtils and logs each one through LogUtil_.logStatis. init
 * passes the app id, app name and qdCode to GDTAction. The other methods report login, activation,
 * start, registration, role creation and purchase; onResume only logs.
 */
package com.pelderia.pay.statistics;

import android.app.Application;
import android.content.Context;

import com.pelderia.pay.pa.Utile.LogUtil_;
import com.qq.gdt.action.ActionUtils;
import com.qq.gdt.action.GDTAction;

public class GdtStatistics extends BasePlatformStatistics {

    private String TAG = GdtStatistics.class.getName();

    @Override
    public void accountLogin(boolean success) {
        // Login and registration both use the fixed method name "default", and registration always
        // reports success.
        ActionUtils.onLogin("default", success);
        LogUtil_.logStatis(TAG, "accountLogin");
    }

    @Override
    public void activateApp() {
        GDTAction.logAction("app_activate");
        LogUtil_.logStatis(TAG, "activateApp");
    }

    @Override
    public void createRole(String roleId) {
        ActionUtils.onCreateRole(roleId);
        LogUtil_.logStatis(TAG, "createRole");
    }

    @Override
    public void init(String appId, String appName, String qdCode, Application application) {
        GDTAction.init(application, appId, appName, qdCode);
        LogUtil_.logStatis(TAG, "init");
    }

    @Override
    public void onResume(Context context) {
        LogUtil_.logStatis(TAG, "onResume");
    }

    @Override
    public void onStart() {
        GDTAction.logAction("START_APP");
        LogUtil_.logStatis(TAG, "onStart");
    }

    @Override
    public void register() {
        ActionUtils.onRegister("default", true);
        LogUtil_.logStatis(TAG, "register");

    }

    @Override
    public void submitPay(String extendInfo, String callbackUrlDomain, String cpOrderId, int role,
                          String orderId, String orderPriceStr, boolean success, int price) {

        try {
            // price is passed unchanged with currency "CNY" and the success flag, so failed
            // payments are reported too; 600 is sent as 600.
            ActionUtils.onPurchase(extendInfo, callbackUrlDomain, cpOrderId, role, orderId, "CNY", price, success);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil_.logStatis(TAG, "submitPay");
    }
}
