/*
 * Holds the app settings read by AppLoc_XMLParser; numeric fields stay 0 and string fields stay
 * null when their element is missing from the document.
 */
package com.elnovex.zpay.info;

/**
 * 功能   ：    应用配置（assets/apploc.xml）
 */
public class AppLoc_XML {
	private int verCode;
	private int providersID;
	private String sp;
	private int payFlag;
	private String gid;
	private String IMEI;
	private String wxID;

	public int getVerCode() {
		return verCode;
	}

	public void setVerCode(int verCode) {
		this.verCode = verCode;
	}

	public int getProvidersID() {
		return providersID;
	}

	public void setProvidersID(int providersID) {
		this.providersID = providersID;
	}

	public String getSp() {
		return sp;
	}

	public void setSp(String sp) {
		this.sp = sp;
	}

	public int getPayFlag() {
		return payFlag;
	}

	public void setPayFlag(int payFlag) {
		this.payFlag = payFlag;
	}

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getIMEI() {
		return IMEI;
	}

	/**
	 * Because the parameter is named iMEI, the assignment needs no this qualifier; it still writes
	 * the IMEI field.
	 */
	public void setIMEI(String iMEI) {
		IMEI = iMEI;
	}

	public String getWxID() {
		return wxID;
	}

	public void setWxID(String wxID) {
		this.wxID = wxID;
	}
}
