/*
 * Groups the parameter holders for each payment channel as static nested classes. Two factory
 * methods fill the Alipay and SZF holders from their arguments. The factories are instance
 * methods, so a ZPay_Object must exist to call them, even though they use no instance state.
 */
package com.elnovex.zpay.info;

/**
 * 功能   ：    各支付方式的参数
 */
public class ZPay_Object {

	// 移动MM计费点
	public static class MM_Info {
		public String C1;
		public String C2;
		public String C3;
		public String C4;
	}

	// 联动
	public static class UN_Info {
		public String APPID;
		public String APPKEY;
		public String UNI_COMPANY;
		public String GAMENAME;
	}

	// 电信
	public static class DX_Info {
		public String C1;
		public String C2;
		public String C3;
		public String CHANNELID;
	}

	// 支付宝
	public static class AlixPay_Info {
		public String money;
		public String subject;
		public String body;
	}

	// 神州付
	public static class SZF_Info {
		/**
		 * merId, returnUrl and privateKey start preset, and set_SZF leaves them unchanged.
		 */
		public String merId = "YOUR_SZF_MERID";
		public String payMoney;
		public String productName;
		public String gameAccount;
		public String returnUrl = "http://www.pay-callback.example/charge/szf/payback.html";
		public String privateField;
		public String privateKey = "YOUR_SZF_PRIVATEKEY";
	}

	// 计费代码（payXML.xml 的 yd / lt / dx）
	public static class Code_Info {
		public String money;
		public String code;
	}

	// 支付ID和密钥（payXML.xml 的 keyid）
	public static class KeyID_Info {
		public String type;
		public String id;
		public String key;
	}

	public AlixPay_Info set_AliPay(String money, String subject, String body) {
		AlixPay_Info info = new AlixPay_Info();
		info.money = money;
		info.subject = subject;
		info.body = body;
		return info;
	}

	/**
	 * Mind the argument order: privateField comes second, before productName and gameAccount.
	 */
	public SZF_Info set_SZF(String payMoney, String privateField, String productName, String gameAccount) {
		SZF_Info info = new SZF_Info();
		info.payMoney = payMoney;
		info.privateField = privateField;
		info.productName = productName;
		info.gameAccount = gameAccount;
		return info;
	}
}
