/*
 * Fills one User_Info from the login reply, keeping id and uname as text and parsing gameid and sp
 * as integers.
 */
package com.elnovex.utils;

import com.elnovex.zpay.info.User_Info;

/**
 * 功能   ：    解析登录返回的用户XML
 * <user><id/><gameid/><uname/>...<sp/></user>
 */
public class UserXMLParser extends TextXMLParser {
	private User_Info userInfo = new User_Info();

	public User_Info getUserInfo() {
		return userInfo;
	}

	@Override
	protected void endElement(String qName, String value) {
		if ("id".equals(qName)) {
			userInfo.setId(value);
		} else if ("gameid".equals(qName)) {
			// Empty or non-numeric text here or in sp throws NumberFormatException and ends the
			// parse.
			userInfo.setGameid(Integer.parseInt(value));
		} else if ("uname".equals(qName)) {
			userInfo.setUname(value);
		} else if ("sp".equals(qName)) {
			userInfo.setSp(Integer.parseInt(value));
		}
	}
}
