/*
 * Exit listener that receives an int code; TIME_OVER, equal to 1, is one such code.
 */
package com.pelderia.pay.callback;

public interface PpExitListener {

	public int TIME_OVER = 1;

	void onExit(int what);
}
