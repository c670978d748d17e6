package com.elnovex.utils;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import com.elnovex.zpay.info.AppLoc_XML;

/**
 * 功能   ：    解析 assets/apploc.xml
 * <apploc><vercode/><providersid/><sp/><payflag/><gid/><imei/><wxid/></apploc>
 */
public class AppLoc_XMLParser extends DefaultHandler {
	private AppLoc_XML appLoc = new AppLoc_XML();
	private StringBuilder text = new StringBuilder();

	public AppLoc_XML getAppLoc_XML() {
		return appLoc;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		text.setLength(0);
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		String value = text.toString().trim();
		if ("vercode".equals(qName)) {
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
