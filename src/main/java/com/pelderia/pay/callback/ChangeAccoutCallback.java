/*
 * Single-method callback that hands its listener one int, recLen.
 */
package com.pelderia.pay.callback;

public interface ChangeAccoutCallback {
	void onShowPoPo(int recLen);
}
