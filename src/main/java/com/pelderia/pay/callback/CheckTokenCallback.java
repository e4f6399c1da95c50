/*
 * Single-method callback that reports a token check as a boolean.
 */
package com.pelderia.pay.callback;

public interface CheckTokenCallback {
	void onCheckToken(boolean result);
}
