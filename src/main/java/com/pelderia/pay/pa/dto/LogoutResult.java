/*
 * Reports why the logout callback fired: code names the case, message and openUid go with it, and
 * the three constants are the codes callers compare against. code is an unchecked int, so it can
 * hold other values, and a new instance holds 0.
 */
package com.pelderia.pay.pa.dto;

/**
 * 退出回调结果信息
 *
 */
public class LogoutResult {

    public static final int LOGOUT_CODE_OUT=1001;//1001标识注销或切换帐号
    public static final int LOGOUT_CODE_BBS=1002;//1002标识跳转到论坛
    public static final int LOGOUT_CODE_CANCLE=1003;//1003标识取消登录界面


	/**
	 * 1001标识注销或切换帐号
	 * 1002标示跳转到论坛
	 * 1003标识取消登录界面
	 */
	private int code;
	private String message;
	private String openUid;

	public int getCode() {
		return this.code;
	}

	public String getMessage() {
		return this.message;
	}

	public String getOpenUid() {
		return this.openUid;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setOpenUid(String openUid) {
		this.openUid = openUid;
	}

}
