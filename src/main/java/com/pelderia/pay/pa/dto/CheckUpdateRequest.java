/*
 * Builds the unsigned argument map for an app update check from the app key and game version.
 */
package com.pelderia.pay.pa.dto;

import com.pelderia.pay.pa.business.PPayCenter;

import java.util.HashMap;
import java.util.Map;

public class CheckUpdateRequest {


	/**
	 **appKey**  是  string        APP应用密钥
	 **ad_id**  		是  string  		广告平台Id
	 **versionName**  	是  string  		游戏版本名
	 **versionCode**  	是  int  		游戏版本号
	 */
	private String appKey;
	private int versionCode;
	private String versionName;

	public String getAppKey() {
		return appKey;
	}

	/**
	 * No sign entry is made here, and keys keep camel case such as appKey and versionCode; ad_id
	 * is read from PPayCenter at call time rather than stored, and versionCode 7 is sent as "7".
	 */
	public Map<String,String> getArgs(){
		Map<String,String> map = new HashMap<>(0);
		map.put("appKey",appKey);
		map.put("versionCode",versionCode + "");
		map.put("ad_id", PPayCenter.getAdId());
		map.put("versionName",versionName);

		return map;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
}
