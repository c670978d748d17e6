/*
 * Receives MM SDK callbacks; init is only logged, and a billing result is forwarded as a
 * BILL_FINISH message with the result code in arg1 and the result map as obj, so that IAPHandler
 * handles it on its own looper.
 */
package com.elnovex.zpay.mm;

import android.content.Context;

import com.elnovex.utils.Utils;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;

/**
 * 功能   ：    移动MM计费回调：把结果交给 IAPHandler
 */
public class IAPListener implements OnPurchaseListener {
	private IAPHandler iapHandler;

	public IAPListener(Context context, IAPHandler iapHandler) {
		this.iapHandler = iapHandler;
	}

	@Override
	public void onInitFinish(int code) {
		Utils.Log("IAPListener", "onInitFinish:" + code);
	}

	@Override
	public void onBillingFinish(int code, HashMap result) {
		Utils.Log("IAPListener", "onBillingFinish:" + code + " " + result);
		iapHandler.obtainMessage(IAPHandler.BILL_FINISH, code, 0, result).sendToTarget();
	}
}
