package com.elnovex;

/**
 * 功能   ：    SDK的常量（日志开关、支付服务器地址）
 */
public class InfoMation {
	// 日志开关
	public static boolean LOG_TYPE = true;
	// 银联下单地址
	public static final String URL_YINLIAN = "http://pay.example/charge/yl/order.php";
	// 充值卡支付地址
	public static final String URL_CARD = "http://pay.example/charge/card/pay.php";
}
