package com.pelderia.pay.callback;

import com.pelderia.pay.pa.business.LoginResult;

/**
 * 登录回调
 */
public interface PPLoginCallBack {
	/**
	 * 登录回调
	 * @param loginResult
	 */
	void onLoginFinish(LoginResult loginResult);

}
