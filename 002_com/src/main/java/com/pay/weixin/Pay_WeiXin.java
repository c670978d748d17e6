/*
 * Passes the activity, amount and product unchanged to the SDK's Pay_WeiXin constructor.
 */
package com.pay.weixin;

import android.app.Activity;

/**
 * @ClassName: Pay_WeiXin
 * @Description: 大厅微信支付(SDK微信支付)
 */
public class Pay_WeiXin extends com.elnovex.zpay.wx.Pay_WeiXin {

	public Pay_WeiXin(Activity activity, String amount, String product) {
		super(activity, amount, product);
	}
}
