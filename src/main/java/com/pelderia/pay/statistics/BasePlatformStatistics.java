/*
 * Default statistics implementation, which StatisticsFactory picks when the channel matches no
 * known value. Every method only writes its event name to LogUtil_.logStatis under this class's
 * name. Subclasses override methods to call an analytics SDK. A method they leave alone still logs
 * here; for example, ByteDanceStatistics, GdtStatistics and KuaiShouStatistics do not override
 * onExitApp.
 */
package com.pelderia.pay.statistics;

import android.app.Application;
import android.content.Context;

import com.pelderia.pay.pa.Utile.LogUtil_;

public class BasePlatformStatistics {
    /**
     * Set only by this init. BaiduStatistics, ByteDanceStatistics, GdtStatistics and
     * KuaiShouStatistics override init without calling super, so it stays null in those classes.
     */
    Context context;
    private String TAG = BasePlatformStatistics.class.getName();

    /**
     * 登录统计
     *
     * @param success true:登录成功统计  false:登录失败统计
     */
    public void accountLogin(boolean success) {
        LogUtil_.logStatis(TAG, "accountLogin");
    }

    /**
     * 激活应用
     */
    public void activateApp() {
        LogUtil_.logStatis(TAG, "activateApp");
    }

    /**
     * 创建角色
     */
    public void createRole(String roleId) {
        LogUtil_.logStatis(TAG, "createRole");
    }

    /**
     * 初始化统计 sdk
     */
    public void init(String appId, String appName, String qdCode, Application application) {
        this.context = application;
        LogUtil_.logStatis(TAG, "init");

    }

    /**
     * exitapp
     */
    public void onExitApp() {
        LogUtil_.logStatis(TAG, "onExitApp");
    }


    public void onResume(Context context) {
        LogUtil_.logStatis(TAG, "onResume");
    }

    public void onStart() {
        LogUtil_.logStatis(TAG, "onStart");
    }

    public void register() {
        LogUtil_.logStatis(TAG, "register");
    }

    /**
     * 支付统计
     */
    public void submitPay(String extendInfo, String callbackUrlDomain, String cpOrderId,
                          int role, String orderId, String orderPriceStr, boolean success, int price) {
        LogUtil_.logStatis(TAG, "submitPay");
    }
}
