/*
 * Single-method callback that hands its listener one int value, recLen.
 */
package com.pelderia.pay.callback;

public interface LoginCallback {
	void onLogin(int recLen);
}
