/*
 * Connects the SDK's AlixPay to the hall: it passes the result of Utils.PAY_OBJECT.set_AliPay,
 * built from the amount, subject and body, together with the hall user's id.
 */
package com.pay.alipay;

import android.app.Activity;

import com.info.AliCoin_info;
import com.info.User_info;
import com.utils.Utils;

/**
 * @ClassName: AlixPay
 * @Description: 大厅支付宝充值(SDK支付宝支付,大厅用户)
 */
public class AlixPay extends com.elnovex.zpay.alipay.AlixPay {

	public AlixPay(Activity activity, AliCoin_info aliCoin_info, User_info user) {
		super(activity, Utils.PAY_OBJECT.set_AliPay(aliCoin_info.rmb,
				aliCoin_info.subject, aliCoin_info.body), user.id);
	}
}
