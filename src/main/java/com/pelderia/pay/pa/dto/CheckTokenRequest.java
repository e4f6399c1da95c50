/*
 * Builds the signed argument map that checks whether a uid and token pair is still a valid login,
 * sending the device imei along with it.
 */
package com.pelderia.pay.pa.dto;

import com.pelderia.pay.core.MD5Utils;
import com.pelderia.pay.pa.http.RPCClient;

import java.util.HashMap;
import java.util.Map;

/**
 * 校验用户登录状态
 * -> 请求地址 API_LOCATION/check_token
 */
public class CheckTokenRequest {
	private String ad_id;
	private String app_key;
	private String imei;
	private String sign;
	private String token;
	private int uid;

	public String getAd_id() {
		return ad_id;
	}

	public String getApp_key() {
		return app_key;
	}

	public Map<String,String> getArgs(){
		Map<String,String> map = new HashMap<>(0);

		map.put("app_key",app_key);
		map.put("ad_id",ad_id);
		// The int uid becomes text by concatenation, so an unset uid is sent as "0" and 12345 as
		// "12345".
		map.put("uid",uid+"");
		map.put("token",token);
		map.put("imei",imei);

		map.put("version", RPCClient.VERSION);
		// Signs every key placed above, version included, before sign itself is added.
		String sign= MD5Utils.getAccountSign(map);
		map.put("sign",sign);
		return map;
	}

	public String getImei() {
		return imei;
	}

	public String getSign() {
		return sign;
	}

	public String getToken() {
		return token;
	}

	public int getUid() {
		return uid;
	}

	public void setAd_id(String ad_id) {
		this.ad_id = ad_id;
	}

	public void setApp_key(String app_key) {
		this.app_key = app_key;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}
}
