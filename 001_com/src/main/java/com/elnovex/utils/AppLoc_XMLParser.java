/*
 * Fills one AppLoc_XML from the apploc document as the SAX parser reports each closing tag; the
 * caller runs the parse with this handler and then reads the filled object through getAppLoc_XML.
 */
package com.elnovex.utils;

import com.elnovex.zpay.info.AppLoc_XML;

/**
 * 功能   ：    解析 assets/apploc.xml
 * <apploc><vercode/><providersid/><sp/><payflag/><gid/><imei/><wxid/></apploc>
 */
public class AppLoc_XMLParser extends TextXMLParser {
	private AppLoc_XML appLoc = new AppLoc_XML();

	public AppLoc_XML getAppLoc_XML() {
		return appLoc;
	}

	@Override
	protected void endElement(String qName, String value) {
		if ("vercode".equals(qName)) {
			// Empty or non-numeric text makes parseInt throw NumberFormatException, which ends the
			// whole parse; providersid and payflag behave the same way.
			appLoc.setVerCode(Integer.parseInt(value));
		} else if ("providersid".equals(qName)) {
			appLoc.setProvidersID(Integer.parseInt(value));
		} else if ("sp".equals(qName)) {
			appLoc.setSp(value);
		} else if ("payflag".equals(qName)) {
			appLoc.setPayFlag(Integer.parseInt(value));
		} else if ("gid".equals(qName)) {
			appLoc.setGid(value);
		} else if ("imei".equals(qName)) {
			appLoc.setIMEI(value);
		} else if ("wxid".equals(qName)) {
			appLoc.setWxID(value);
		}
	}
}
