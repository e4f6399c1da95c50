/*
 * Holds process-wide statistics state. initFactory reads the channel, app id and app name from the
 * application's manifest meta-data, picks a BasePlatformStatistics subclass for that channel and
 * initialises it. The choice is made once and cached, so initFactory has to run before any other
 * call to getPlatformStatistics. An earlier call finds the empty channel and caches the base
 * class, which initFactory would then initialise instead. getInfo lazily creates one shared
 * StatisticsInfo.
 */
package com.pelderia.pay.statistics;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.pelderia.pay.core.MetaUtils;
import com.pelderia.pay.pa.Utile.LogUtil_;

public class StatisticsFactory {

    private static StatisticsInfo info;
    private static BasePlatformStatistics platformStatistics;
    //2=广点通，1=头条,4=快手,5=uc 6=百度 3=微信
    private final static String CHANNEL_GDT = "2";
    private final static String CHANNEL_WECHAT ="3" ;
    private final static String CHANNEL_TOUTIAO = "1";
    private final static String CHANNEL_KUAISHOU = "4";
    private final static String CHANNEL_UC = "5";
    private final static String CHANNEL_BAIDU = "6";
    private static String channel = "";
    private static String appId;
    private static String appName = "";
    private static String TAG = StatisticsFactory.class.getName();
    public static Application application;

    private StatisticsFactory() {

    }

    public static StatisticsInfo getInfo() {
        if (info != null) return info;
        info = new StatisticsInfo();
        return info;
    }

    public static BasePlatformStatistics getPlatformStatistics() {

        if (platformStatistics != null) return platformStatistics;
        if (CHANNEL_GDT.equals(channel)) {
            platformStatistics = new GdtStatistics();
        } else if (CHANNEL_TOUTIAO.equals(channel)) {
            platformStatistics = new ByteDanceStatistics();
        }
        else if(CHANNEL_KUAISHOU.equals(channel)){
            platformStatistics = new KuaiShouStatistics();
        }
        else if(CHANNEL_UC.equals(channel)){
            platformStatistics = new UcStatistics();
        }
        else if(CHANNEL_BAIDU.equals(channel)){
            platformStatistics = new BaiduStatistics();
        }
        else {
            platformStatistics = new BasePlatformStatistics();
        }
        return platformStatistics;
    }

    public static void initFactory(Application application) {
        Log.d(TAG, "initFactory");
        StatisticsFactory.application = application;
        // An exception here, such as metaData being null when the manifest declares no meta-data,
        // leaves channel "", appId null and appName "".
        try {
            ApplicationInfo appInfo = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(),
                            PackageManager.GET_META_DATA);
            // Concatenating with "" turns numeric meta-data, which Android stores as Integer, into
            // text such as "2", and turns a missing key into "null".
            channel = appInfo.metaData.get("PA_MEDIA_CHANNEL") + "";
            appId = appInfo.metaData.get("PA_MEDIA_APPID") + "";
            appName = appInfo.metaData.get("PA_MEDIA_APPNAME") + "";
            LogUtil_.logStatis("StatisticsFactory", "channel:" + channel + "  appId:"
                    + appId + "  appName:" + appName);
        } catch (Exception e) {
        }
        // If meta-data cannot be read, the defaults stay in place.
        getPlatformStatistics().init(appId, appName, MetaUtils.getQdCode(application), application);

    }
}
