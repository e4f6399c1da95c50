/*
 * Single-method callback that delivers a LogoutResult to its listener through onLoginOut.
 */
package com.pelderia.pay.callback;

import com.pelderia.pay.pa.dto.LogoutResult;

/**
 * Logout回调
 */
public interface PpaLogoutCallback {

	void onLoginOut(LogoutResult logoutResult);
}
