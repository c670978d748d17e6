// Stand-in for the Alipay client (支付宝): billing is not rebuilt; pay keeps the order string (lastOrder)
// and answers unpaid: resultStatus 6001 (cancelled by the user).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	public static String lastOrder;

	/**
	 * The activity is ignored here; the real Alipay PayTask uses it to open its payment screen.
	 */
	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo) {
		lastOrder = orderInfo;
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}
}
