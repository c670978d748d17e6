/*
 * Builds a WeChat PayReq from the configured app id, the merchant constant, a generated nonce and
 * a timestamp, then sends it through the shared Utils.msgApi.
 */
package com.elnovex.zpay.wx;

import android.app.Activity;

import com.elnovex.utils.Utils;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.Random;

/**
 * 功能   ：    微信支付：把支付请求交给 Utils.msgApi
 */
public class Pay_WeiXin {
	// 商户号（签约微信支付后获得）
	static final String PARTNER_ID = "YOUR_WECHAT_PARTNER_ID";

	protected String amount;	// 金额（分）
	protected String product;	// 商品名

	public Pay_WeiXin(Activity activity, String amount, String product) {
		this.amount = amount;
		this.product = product;
	}

	public void StartPay() {
		PayReq req = new PayReq();
		req.appId = Utils.AppInfo.getWxID();
		req.partnerId = PARTNER_ID;
		req.nonceStr = Utils.getMD5(String.valueOf(new Random().nextInt(10000)));
		req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
		req.packageValue = "Sign=WXPay";
		// extData joins amount and product with a bar; for example, 100 and coins give 100|coins.
		req.extData = amount + "|" + product;
		Utils.Log("Pay_WeiXin", req.extData);
		Utils.msgApi.sendReq(req);
	}
}
