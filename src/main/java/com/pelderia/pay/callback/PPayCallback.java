package com.pelderia.pay.callback;

public interface PPayCallback {
	/**
	 * 支付回调
	 * @param payResult
	 */
	void onPayFinished(int payResult);
}
