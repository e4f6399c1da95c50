/*
 * Packs a mobile number, device code and verification code into a signed parameter map for an
 * identity check; unlike the bind request it carries no uid or token.
 */
package com.pelderia.pay.pa.dto;

import com.pelderia.pay.core.MD5Utils;
import com.pelderia.pay.pa.http.RPCClient;

import java.util.HashMap;
import java.util.Map;

/**
 *
 *{"is_success":false,"error_code":-58,"error_msg":"\u7f3a\u5c11\u9a8c\u8bc1\u7801\u53c2\u6570"}
	{"is_success":false,"error_code":-18,"error_msg":"\u9a8c\u8bc1\u7801\u9519\u8bef"}
	{"is_success":true,"error_code":0,"error_msg":"\u7cfb\u7edf\u9519\u8bef","info":{"token":"<token>"}}
 ``mobile``   - 是   - int            - 手机号码
 ``imei``     - 是   - string         - 设备码
 ``code``     - 是   - string         - 验证码
 */
public class CheckIdentityRequest {


	private String ad_id;
	private String appKey;
	private String code;
	private String imei;
	private String mobile;
	private String sign;

	public String getAd_id() {
		return ad_id;
	}

	public String getAppKey() {
		return appKey;
	}

	/**
	 * Each call builds a fresh map from the current field values and recomputes the signature, so
	 * changing a setter between calls changes both the arguments and the sign.
	 */
	public Map<String,String> getArgs(){
		Map<String,String> map = new HashMap<>(0);

		map.put("app_key",appKey);
		map.put("ad_id",ad_id);
		map.put("mobile",mobile);
		map.put("imei",imei);
		map.put("code",code);
		map.put("version", RPCClient.VERSION);
		// Sign is derived from app_key, ad_id, mobile, imei, code and version and is added last,
		// so it is not part of its own input.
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
}
