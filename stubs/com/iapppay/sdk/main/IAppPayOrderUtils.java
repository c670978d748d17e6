// Stand-in for iAppPay's (爱贝) order helper: it joins the order fields (not signed); checkPayResult
// refuses every answer (false).
package com.iapppay.sdk.main;

public class IAppPayOrderUtils {
	private String appid;
	private int waresid;
	private String cporderid;
	private String appuserid;
	private float price;
	private String waresname;
	private String cpprivateinfo;
	private String notifyurl;

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public void setWaresid(int waresid) {
		this.waresid = waresid;
	}

	public void setCporderid(String cporderid) {
		this.cporderid = cporderid;
	}

	public void setAppuserid(String appuserid) {
		this.appuserid = appuserid;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public void setWaresname(String waresname) {
		this.waresname = waresname;
	}

	public void setCpprivateinfo(String cpprivateinfo) {
		this.cpprivateinfo = cpprivateinfo;
	}

	public void setNotifyurl(String notifyurl) {
		this.notifyurl = notifyurl;
	}

	/**
	 * privateKey is ignored here, so the string is only the joined fields; the iAppPay helper
	 * signs the order data with that key.
	 */
	public String getTransdata(String privateKey) {
		return "appid=" + appid + "&waresid=" + waresid + "&cporderid=" + cporderid + "&appuserid=" + appuserid
				+ "&price=" + price + "&waresname=" + waresname + "&cpprivateinfo=" + cpprivateinfo
				+ "&notifyurl=" + notifyurl;
	}

	public static boolean checkPayResult(String signvalue, String publicKey) {
		return false;
	}
}
