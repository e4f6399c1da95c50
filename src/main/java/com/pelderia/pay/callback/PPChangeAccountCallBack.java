/*
 * Callback with one no-argument method, onChangeAccount, for listeners.
 */
package com.pelderia.pay.callback;

public interface PPChangeAccountCallBack {
	void onChangeAccount();
}
