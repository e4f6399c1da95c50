package com.pelderia.pay.pa.dto;

/**
 * @description 发送手机验证码接口返回的内容
 *
 */
public class MobileResponse {

	private String error_msg;
	private boolean is_success;
	/**
	 * Null until set; it carries the mobile number and verify_code.
	 */
	private MobileBean user_info;

	public String getError_msg() {
		return this.error_msg;
	}

	public MobileBean getUser_info() {
		return this.user_info;
	}

	/**
	 * Primitive, so a response that never sets it reads false.
	 */
	public boolean isIs_success() {
		return this.is_success;
	}

	public void setError_msg(String paramString) {
		this.error_msg = paramString;
	}

	public void setIs_success(boolean paramBoolean) {
		this.is_success = paramBoolean;
	}

	public void setUser_info(MobileBean paramAdBean) {
		this.user_info = paramAdBean;
	}

	/**
	 * @description 返回验证码
	 *
	 */
	public static class MobileBean {
		/**
		 * Both fields stay null unless set; verify_code is written through setVerify_code only.
		 */
		private String mobile;
		private String verify_code;

		public String getMobile() {
			return this.mobile;
		}

		public String getVerify_code() {
			return this.verify_code;
		}

		public void setMobile(String paramString) {
			this.mobile = paramString;
		}

		public void setVerify_code(String paramAdId) {
			this.verify_code = paramAdId;
		}
	}
}
