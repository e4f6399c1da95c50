/*
 * Carries the outcome of a login call: is_success and error_msg report the result, and user_info
 * holds the returned LoginAdBean; the boolean getter is named isIs_success after the is_success
 * field.
 */
package com.pelderia.pay.pa.dto;

/**
 * 登录接口返回数据
 *
 */
public class LoginResponseData {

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

	public void setError_msg(String error_msg) {
		this.error_msg = error_msg;
	}

	public void setIs_success(boolean is_success) {
		this.is_success = is_success;
	}

	public void setUser_info(LoginAdBean user_info) {
		this.user_info = user_info;
	}

}
