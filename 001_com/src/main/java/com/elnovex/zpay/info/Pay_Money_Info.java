/*
 * One paymoney entry from the pay document; every value stays an unparsed string.
 */
package com.elnovex.zpay.info;

/**
 * 功能   ：    支付金额（payXML.xml 的 paymoney）
 */
public class Pay_Money_Info {
	public String type;	// 支付方式
	public String rmb;	// 金额（元）
	public String coin;	// 乐豆
	public String info;	// 说明
}
