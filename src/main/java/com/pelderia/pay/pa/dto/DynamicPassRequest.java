/*
 * Builds the signed argument map for a request keyed on a mobile number, sending the device mac
 * and imei with it.
 */
package com.pelderia.pay.pa.dto;

import com.pelderia.pay.core.MD5Utils;
import com.pelderia.pay.pa.http.RPCClient;

import java.util.HashMap;
import java.util.Map;

public class DynamicPassRequest {

	private String ad_id;
	private String appKey;
	private String imei;
	private String mac;
	private String mobile;
	private String sign;

	public String getAd_id() {
		return ad_id;
	}

	public String getAppKey() {
		return appKey;
	}

	/**
	 * The map holds app_key, ad_id, mobile, mac, imei and version; the signature is computed over
	 * exactly these and appended as sign, so it does not sign itself.
	 */
	public Map<String,String> getArgs(){
		Map<String,String> map = new HashMap<>(0);

		map.put("app_key",appKey);
		map.put("ad_id",ad_id);
		map.put("mobile",mobile);
		map.put("mac",mac);
		map.put("imei",imei);

		map.put("version", RPCClient.VERSION);
		String sign= MD5Utils.getAccountSign(map);
		map.put("sign",sign);
		return map;
	}

	public String getImei() {
		return imei;
	}

	public String getMac() {
		return mac;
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

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}
}
