/*
 * Collects the parameters for phone-number quick login and turns them into a signed request map.
 * The caller fills the fields through setters and then calls getArgs. That method adds the client
 * version and the device values read from PPayCenter, and last a sign from MD5Utils.getAccountSign
 * over the map built so far.
 */
package com.pelderia.pay.pa.dto;

import com.pelderia.pay.core.MD5Utils;
import com.pelderia.pay.pa.business.PPayCenter;
import com.pelderia.pay.pa.http.RPCClient;

import java.util.HashMap;
import java.util.Map;

/**
 * 手机号快速登录的参数
 *
 */
public class MobileLoginRequest {

	private String ad_id;
	private String appKey;
	private String deviceType;//设备类型
	private String imei;//手机识别码
	private String mac;//网卡识别码
	private String mobile;//手机号码
	private String networktype;//网络类型
	private String password;//密码
	private String regType;//注册类型
	private String sign;//接口签名

	public String getAd_id() {
		return ad_id;
	}

	public String getAppKey() {
		return appKey;
	}

	/**
	 * 得到请求接口参数
	 */
	public Map<String, String> getArgs() {
		// A new map is built on every call, so each call recomputes the sign from the current
		// fields and the current PPayCenter state.
		Map<String, String> args = new HashMap<>(0);
		// Fields that were never set go in as null values, which HashMap allows.
		args.put("app_key", appKey);
		args.put("ad_id", ad_id);
		args.put("device_type", deviceType);//设备类型
		args.put("network_type", networktype);//网络类型
		args.put("mobile", mobile);//手机号码
		args.put("password", password);//密码
		args.put("imei", imei);//手机识别码
		args.put("mac", mac);//网卡识别码
		args.put("reg_type", regType);//注册类型
		args.put("version", RPCClient.VERSION);
		args.put("oaid", PPayCenter.getOaId());
		// The isEmulator() result is turned into a string by concatenation, because the map holds
		// only strings.
		args.put("emu", PPayCenter.isEmulator()+"");
		args.put("androidId", PPayCenter.getAndroidId());
		// sign is put last, so the map passed to getAccountSign holds every other entry but no
		// sign key; any entry added after this line would not be in the map getAccountSign saw.
		args.put("sign", MD5Utils.getAccountSign(args));
		return args;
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

	public String getMobile() {
		return mobile;
	}

	public String getNetworktype() {
		return networktype;
	}

	public String getPassword() {
		return password;
	}

	public String getRegType() {
		return regType;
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

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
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

	public void setNetworktype(String networktype) {
		this.networktype = networktype;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setRegType(String regType) {
		this.regType = regType;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}
}
