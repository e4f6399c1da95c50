package com.pelderia.pay.pa.dto;

/**
 校验用户登录状态

 - 字段名称  - 字段类型  - 说明  - 可空
 - is_success  boolean  是否成功 false
 - error_code  int  错误码 false
 - error_msg	string	错误描述	false
 - is_success	bool	校验是否成功	false
 - data	string	包含一些参数	true
 - uid	int	渠道登录用户id	true
 - token	string	渠道登录用户token	true
 - mobile	string	渠道登录手机号	true
 - info	struct	true
 - is_guest	struct	是否是游客	true
 - is_register	bool	是否是新注册账号	false





 */
public class CheckTokenResponse {


	public String getError_msg() {
		return error_msg;
	}

	/**
	 * is_success defaults to false, so a response without this field reads as a failure.
	 */
	public boolean isIs_success() {
		return is_success;
	}

	private String error_msg;

	/**
	 * user_info stays null when the response carries none, so callers must check it before use.
	 */
	public UserInfo getUser_info() {
		return user_info;
	}

	public void setError_msg(String error_msg) {
		this.error_msg = error_msg;
	}

	public void setIs_success(boolean is_success) {
		this.is_success = is_success;
	}

	public void setUser_info(UserInfo user_info) {
		this.user_info = user_info;
	}

	private boolean is_success;


	private UserInfo user_info;

}
