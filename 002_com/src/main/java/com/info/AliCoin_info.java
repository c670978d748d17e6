/*
 * Holds the amount and product text that the hall's AlixPay passes to Utils.PAY_OBJECT.set_AliPay.
 */
package com.info;

/**
 * 支付宝充值信息
 */
public class AliCoin_info {
	public String rmb; // 金额(元)
	public String body; // 商品描述
	public String subject; // 商品名称
}
