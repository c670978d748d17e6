/*
 * Keeps a static main-looper handler that reacts to UnionPay order replies by starting the
 * UnionPay payment screen.
 */
package com.elnovex.zpay.pay;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.elnovex.utils.Utils;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

/**
 * 功能   ：    支付的消息处理
 * 20500：银联下单返回 "0_订单号"，启动银联支付
 */
@SuppressLint("HandlerLeak")
public class SZpay {
	public static Dialog dialog_Zpay = null;

	public static Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 20500: // 银联下单
				String reply = ((String) msg.obj).trim();
				Utils.Log("YinLian", reply);
				// A reply of "0_123456" splits into "0" and "123456", and payment starts with the
				// second part; any other status, or a reply with more or fewer underscores, is
				// silently ignored.
				String[] info = reply.split("_");
				if (info.length == 2 && "0".equals(info[0])) {
					// "00" 正式环境
					UPPayAssistEx.startPayByJAR(Utils.activity, PayActivity.class, null, null, info[1], "00");
				}
				break;
			}
		}
	};
}
