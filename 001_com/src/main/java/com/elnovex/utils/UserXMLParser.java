package com.elnovex.utils;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import com.elnovex.zpay.info.User_Info;

/**
 * 功能   ：    解析登录返回的用户XML
 * <user><id/><gameid/><uname/>...<sp/></user>
 */
public class UserXMLParser extends DefaultHandler {
	private User_Info userInfo = new User_Info();
	private StringBuilder text = new StringBuilder();

	public User_Info getUserInfo() {
		return userInfo;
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
		if ("id".equals(qName)) {
			userInfo.setId(value);
		} else if ("gameid".equals(qName)) {
			userInfo.setGameid(Integer.parseInt(value));
		} else if ("uname".equals(qName)) {
			userInfo.setUname(value);
		} else if ("sp".equals(qName)) {
			userInfo.setSp(Integer.parseInt(value));
		}
	}
}
