/*
 * Turns an MM billing result into a success or failure dialog; the handler is bound to the main
 * looper, so the dialog is shown on the UI thread even when the message is sent from another
 * thread.
 */
package com.elnovex.zpay.mm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.elnovex.zpay.pay.ZpayUtils;

import mm.purchasesdk.Purchase;

/**
 * 功能   ：    移动MM计费结果：显示充值结果
 */
@SuppressLint("HandlerLeak")
public class IAPHandler extends Handler {
	// 计费完成（arg1 = 计费返回码）
	public static final int BILL_FINISH = 20502;

	private Context context;

	public IAPHandler(Context context) {
		super(context.getMainLooper());
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case BILL_FINISH:
			ZpayUtils.payDialog(context, msg.arg1 == Purchase.ORDER_OK ? 1 : 0);
			break;
		}
	}
}
