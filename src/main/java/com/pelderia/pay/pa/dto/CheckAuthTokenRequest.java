package com.pelderia.pay.pa.dto;

import com.pelderia.pay.core.MD5Utils;
import com.pelderia.pay.pa.business.PPayCenter;
import com.pelderia.pay.pa.http.RPCClient;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * 校验用户登录状态（根据uid + token校验）
 *
 * 请求地址：
 * https://{api地址}/api/check_auth_token
 *
 * 请求方式：
 * GET or POST
 *
 * 请求参数：
 *
 * @字段名称     @是否必传  @字段类型                                                             @说明
 * ``app_key``			- 是   		- string      					- APP应用密钥
 * ``sign``     				- 是   		- string         					- 签名
 * ``token``    				- 是   		- string         					- 渠道登录用户token
 * ``uid``  					- 是   		- string 						- 渠道登录用户id
 * ``imei``					- 否    		- string						- 设备IMEI码
 */
public class CheckAuthTokenRequest {
	private String app_key;
	private String imei;
	private String sign;
	private String token;
	private int uid;

	public String getApp_key() {
		return app_key;
	}

	/**
	 * ad_id is read from PPayCenter.getAdId() each time this runs, not from a field of this
	 * object. The result reflects that value at call time.
	 */
	public Map<String,String> getArgs(){
		Map<String,String> map = new HashMap<>(0);
		map.put("app_key",app_key);
		map.put("token",token);
		map.put("ad_id", PPayCenter.getAdId());
		// uid is an int turned into text, so an unset uid is sent as "0".
		map.put("uid",uid + "");
		map.put("version", RPCClient.VERSION);
		// The signature covers app_key, token, ad_id, uid and version. sign is put only after it
		// is computed.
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
