/*
 * Gathers device, user and app details once, in the constructor, into a base record that event
 * subclasses such as VistPage extend with their own fields. Values come from the passed Context,
 * Android Build constants and helper classes. The getters and setters let callers read or override
 * any field afterwards.
 */
package com.alteria;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.pelderia.pay.core.MetaUtils;
import com.pelderia.pay.core.SystemInfoUtils;
import com.pelderia.pay.pa.dto.AccountUtil;

public class StatbeanBase {

    private String deviceId;//手机IMEI
    private String ouid;//用户ID
    private String appVersion = "";//versionCode_versionName
    private String imei;//IMEI
    private String phoneModle;//手机型号
    private String mac;//MAC
    private String phoneBrand;//手机品牌
    private String adId;//渠道号
    private long clickTime;//事件触发时间戳
    private String deviceType;//手机类型

    /**
     * Every field except appVersion is assigned before the try block, so a failed package lookup
     * still leaves them filled.
     */
    public StatbeanBase(Context context) {
        imei = MetaUtils.getIMEI(context);
        ouid = "" + AccountUtil.getInstance(context).getUid();
        // deviceId and imei come from the same call, so both hold the same value unless a setter
        // later changes one.
        deviceId = MetaUtils.getIMEI(context);
        mac = SystemInfoUtils.getInstance(context).getMacAddress();
        phoneBrand = Build.BRAND;
        phoneModle = Build.MODEL;
        // The timestamp is taken when the bean is built, not when it is sent; call setClickTime to
        // record a later moment.
        clickTime = System.currentTimeMillis();
        deviceType = "android";

        adId = MetaUtils.getQdCode(context);
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // For example, versionCode 12 and versionName 1.3 give "12_1.3"; if getPackageInfo
            // throws, the field keeps its initial empty string.
            appVersion = pi.versionCode + "_" + pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getAdId() {
        return adId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public long getClickTime() {
        return clickTime;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getImei() {
        return imei;
    }

    public String getMac() {
        return mac;
    }

    public String getOuid() {
        return ouid;
    }

    public String getPhoneBrand() {
        return phoneBrand;
    }

    public String getPhoneModle() {
        return phoneModle;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setClickTime(long clickTime) {
        this.clickTime = clickTime;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setOuid(String ouid) {
        this.ouid = ouid;
    }

    public void setPhoneBrand(String phoneBrand) {
        this.phoneBrand = phoneBrand;
    }

    public void setPhoneModle(String phoneModle) {
        this.phoneModle = phoneModle;
    }
}
