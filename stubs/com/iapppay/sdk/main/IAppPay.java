// Stand-in for iAppPay's (爱贝) SDK: billing is not rebuilt; startPay keeps the order (lastTransdata) and
// answers unpaid (resultCode 2, cancelled).
package com.iapppay.sdk.main;

import android.app.Activity;

import com.iapppay.interfaces.callback.IPayResultCallback;

public class IAppPay {
	public static String lastTransdata;

	public static void init(Activity activity, int screenType, String appid) {
	}

	public static void startPay(Activity activity, String transdata, IPayResultCallback callback) {
		lastTransdata = transdata;
		callback.onPayResult(2, null, "支付取消");
	}
}
