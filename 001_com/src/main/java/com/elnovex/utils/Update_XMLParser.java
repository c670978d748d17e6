package com.elnovex.utils;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import com.elnovex.zpay.info.VersionInfo;

/**
 * 功能   ：    解析版本更新XML
 * <version><vercode/><ver/><url/><info/></version>
 */
public class Update_XMLParser extends DefaultHandler {
	private VersionInfo vinfo = new VersionInfo();
	private StringBuilder text = new StringBuilder();

	public VersionInfo get_Vinfo() {
		return vinfo;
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
