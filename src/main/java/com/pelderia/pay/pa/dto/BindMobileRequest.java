/*
 * Collects the fields for binding a mobile number and turns them into a signed parameter map;
 * callers fill it through the setters, then call getArgs to get the request arguments.
 */
package com.pelderia.pay.pa.dto;

import com.pelderia.pay.core.MD5Utils;
import com.pelderia.pay.pa.http.RPCClient;

import java.util.HashMap;
import java.util.Map;

//``mobile``   - 是   - int            - 手机号码
//``imei``     - 是   - string         - 设备码
//``code``     - 是   - string         - 验证码
//``uid``  		- 否   - string 		- 网站uid
//``token``    - 是   - string 		- 网站个人token
public class BindMobileRequest {

	private String ad_id;
	private String appKey;
	private String code;
	private String imei;
	private String mobile;
	private String sign;
	private String token;
	private String uid;

	public String getAd_id() {
		return ad_id;
	}

	public String getAppKey() {
		return appKey;
	}

	/**
	 * Wire keys are snake case, so appKey goes out as app_key; fields left unset are still put
	 * into the map, as null values.
	 */
	public Map<String,String> getArgs(){
		Map<String,String> map = new HashMap<>(0);

		map.put("app_key",appKey);
		map.put("ad_id",ad_id);
		map.put("uid",uid);
		map.put("mobile",mobile);
		map.put("imei",imei);
		map.put("code",code);
		map.put("token",token);
		map.put("version", RPCClient.VERSION);
		// The signature is computed over every entry added so far, version included, and only then
		// stored under sign, so it never covers itself; any key added after this line would be
		// left out of the signature.
		String sign= MD5Utils.getAccountSign(map);
		map.put("sign",sign);
		return map;
	}

	public String getCode() {
		return code;
	}

	public String getImei() {
		return imei;
	}

	public String getMobile() {
		return mobile;
	}

	public String getSign() {
		return sign;
	}

	public String getToken() {
		return token;
	}

	public String getUid() {
		return uid;
	}

	public void setAd_id(String ad_id) {
		this.ad_id = ad_id;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
