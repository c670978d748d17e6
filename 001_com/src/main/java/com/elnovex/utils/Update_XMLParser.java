/*
 * Collects the version element's children into one VersionInfo as trimmed strings; vercode is kept
 * unparsed, so any numeric comparison is left to the caller.
 */
package com.elnovex.utils;

import com.elnovex.zpay.info.VersionInfo;

/**
 * 功能   ：    解析版本更新XML
 * <version><vercode/><ver/><url/><info/></version>
 */
public class Update_XMLParser extends TextXMLParser {
	private VersionInfo vinfo = new VersionInfo();

	public VersionInfo get_Vinfo() {
		return vinfo;
	}

	@Override
	protected void endElement(String qName, String value) {
		if ("vercode".equals(qName)) {
			vinfo.vercode = value;
		} else if ("ver".equals(qName)) {
			vinfo.ver = value;
		} else if ("url".equals(qName)) {
			vinfo.url = value;
		} else if ("info".equals(qName)) {
			vinfo.info = value;
		}
	}
}
