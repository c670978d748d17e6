/*
 * Groups the per-channel merchant parameter holders as static nested classes. Utils keeps one
 * shared instance of each of the three billing-code holders, and XMLtoPayinfoList overwrites them
 * from hall.xml.
 */
package com.info;

/**
 * 大厅各支付方式的商户参数
 */
public class Mobile_Pay_Object {

	// 神州付手机充值卡
	public static class SZF_Collection_Info {
		/**
		 * Defaults are set when the object is built; payMoney, productName, gameAccount and
		 * privateField stay null until the caller fills them.
		 */
		public String merId = "YOUR_SZF_MERID"; // 商户号
		public String payMoney; // 金额(分)
		public String productName; // 商品名称
		public String gameAccount; // 游戏账号
		public String returnUrl = "http://www.pay-callback.example/charge/szf/payback.html"; // 回调地址
		public String privateField; // 商户私有数据
		public String privateKey = "YOUR_SZF_PRIVATEKEY"; // 商户密钥
	}

	// 中国移动 MM 计费点 (2, 5, 10, 30 元)
	public static class MM_Collection_Info {
		/**
		 * Filled from the C1 to C4 attributes of the codes element under pay type 1.
		 */
		public String C1;
		public String C2;
		public String C3;
		public String C4;
	}

	// 中国联通
	public static class UN_Collection_Info {
		public String gamecode; // 游戏代码
		public String keys; // 支付秘钥
		public String company; // 开发者公司名称
		public String gamename; // 游戏名称
	}

	// 中国电信 计费点 (1, 10, 20 元)
	public static class DX_Collection_Info {
		/**
		 * Filled by Utils.XMLtoPayinfoList from the codes element under pay type 11.
		 */
		public String C1;
		public String C2;
		public String C3;
		public String CHANNELID;
	}
}
