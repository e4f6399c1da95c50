package com.pelderia.pay.pa.dto;

/**
 * 登录接口返回数据
 *
 */
public class LoginResponseData {

	/**
	 * A new instance reports is_success as false and user_info as null until the setters are
	 * called.
	 */
	private String error_msg;
	private boolean is_success;
	private LoginAdBean user_info;

	public String getError_msg() {
		return this.error_msg;
	}

	public LoginAdBean getUser_info() {
		return this.user_info;
	}

	public boolean isIs_success() {
		return this.is_success;
	}

	public void setError_msg(String paramString) {
		this.error_msg = paramString;
	}

	public void setIs_success(boolean paramBoolean) {
		this.is_success = paramBoolean;
	}

	public void setUser_info(LoginAdBean paramAdBean) {
		this.user_info = paramAdBean;
	}

}
