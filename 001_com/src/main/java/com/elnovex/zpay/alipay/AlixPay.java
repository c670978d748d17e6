/*
 * Builds an Alipay order string from the merchant constants, an AlixPay_Info and a user id. It
 * hands the string to the Alipay PayTask on a worker thread and, when that call returns, shows a
 * success or failure dialog on the UI thread.
 */
package com.elnovex.zpay.alipay;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.elnovex.utils.Utils;
import com.elnovex.zpay.info.ZPay_Object;
import com.elnovex.zpay.pay.ZpayUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 功能   ：    支付宝支付：生成订单，交给支付宝客户端，显示结果
 */
public class AlixPay {
	// 商户信息（签约支付宝后获得）
	static final String PARTNER = "YOUR_ALIPAY_PARTNER";
	static final String SELLER = "YOUR_ALIPAY_SELLER";
	static final String NOTIFY_URL = "http://www.pay-callback.example/charge/alipay/payback.html";

	Activity activity;
	ZPay_Object.AlixPay_Info info;
	String userId;

	public AlixPay(Activity activity, ZPay_Object.AlixPay_Info info) {
		// The user id is read once, at construction time, from the shared Utils.user_info.
		this(activity, info, Utils.user_info.getId());
	}

	protected AlixPay(Activity activity, ZPay_Object.AlixPay_Info info, String userId) {
		this.activity = activity;
		this.info = info;
		this.userId = userId;
	}

	public void pay() {
		final String orderInfo = getOrderInfo();
		Utils.Log("AlixPay", orderInfo);
		new Thread() {
			@Override
			public void run() {
				// PayTask.pay blocks until the Alipay flow finishes, which is why it runs off the
				// UI thread.
				String result = new PayTask(activity).pay(orderInfo);
				Utils.Log("AlixPay", "result:" + result);
				// resultStatus 9000 为支付成功
				final boolean paid = result != null && result.contains("resultStatus={9000}");
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ZpayUtils.payDialog(activity, paid ? 1 : 0);
					}
				});
			}
		}.start();
	}

	// 订单号：时间-用户ID
	@SuppressLint("SimpleDateFormat")
	String getOrderInfo() {
		// The trade number is the fourteen-digit local time to the second, then a hyphen and the
		// user id; for example, user id 42 gives a number ending in -42.
		String tradeNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + "-" + userId;
		return "partner=\"" + PARTNER + "\""
				+ "&seller_id=\"" + SELLER + "\""
				+ "&out_trade_no=\"" + tradeNo + "\""
				+ "&subject=\"" + info.subject + "\""
				+ "&body=\"" + info.body + "\""
				+ "&total_fee=\"" + info.money + "\""
				+ "&notify_url=\"" + NOTIFY_URL + "\""
				+ "&service=\"mobile.securitypay.pay\""
				+ "&payment_type=\"1\""
				+ "&_input_charset=\"utf-8\"";
	}
}
