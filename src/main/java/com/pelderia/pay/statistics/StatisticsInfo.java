/*
 * Base set of media-statistics hooks that only write their own name to the Android log.
 * onRegisterEvent also forwards to StatisticsFactory's platform statistics, and onStop does
 * nothing. StatisticsFactory.getInfo hands out one shared instance.
 */
package com.pelderia.pay.statistics;

import android.app.Application;
import android.content.Context;
import android.util.Log;

/**
 * 媒体的统计
 */
public class StatisticsInfo {

    Context context;
    protected String TAG = StatisticsInfo.class.getName();

    public void init(String appId, String versionName, String channel, Application application) {
        this.context = application;
        Log.d(TAG, "init");

    }

    public void onCreateRoleEvent() {
        Log.d(TAG, "onCreateRoleEvent");

    }

    public void onCustomEvent() {
        Log.d(TAG, "onCustomEvent");

    }

    public void onExitApp() {
        Log.d(TAG, "onExitApp");

    }

    public void onPayEvent(boolean success, String orderId, String payType, int amount) {
        Log.d(TAG, "onPayEvent");
    }

    public void onRegisterEvent() {
        Log.d(TAG, "onRegisterEvent");
        // Goes through the cached platform instance, so the channel that initFactory read decides
        // which SDK receives the registration.
        StatisticsFactory.getPlatformStatistics().register();
    }

    public void onResume(Context context) {
        Log.d(TAG, "onResume");
    }

    public void onStart() {
        Log.d(TAG, "onStart");
    }

    public void onStop(Context context) {


    }

}
