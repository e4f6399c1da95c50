/*
 * Carries the result of sending a phone verification code: is_success and error_msg give the
 * outcome, and user_info, a nested MobileBean, gives the mobile number and the returned verify
 * code.
 */
package com.pelderia.pay.pa.dto;

/**
 * @description 发送手机验证码接口返回的内容
 *
 */
public class MobileResponse {

	private String error_msg;
	private boolean is_success;
	private MobileBean user_info;

	public String getError_msg() {
		return this.error_msg;
	}

	public MobileBean getUser_info() {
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

	public void setUser_info(MobileBean user_info) {
		this.user_info = user_info;
	}

	/**
	 * @description 返回验证码
	 *
	 */
	public static class MobileBean {
		/**
		 * MobileBean keeps both values as strings, so a code with leading zeros keeps them.
		 */
		private String mobile;
		private String verify_code;

		public String getMobile() {
			return this.mobile;
		}

		public String getVerify_code() {
			return this.verify_code;
		}

		public void setMobile(String mobile) {
			this.mobile = mobile;
		}

		public void setVerify_code(String verify_code) {
			this.verify_code = verify_code;
		}
	}
}
