/*
 * Collects the game element's child texts into one Game_Info as trimmed strings, without numeric
 * conversion; unknown elements are ignored and a repeated element overwrites the earlier value.
 */
package com.elnovex.utils;

import com.elnovex.zpay.info.Game_Info;

/**
 * 功能   ：    解析游戏信息XML
 * <game><gid/><name/><pname/><vercode/><url/></game>
 */
public class GameXMLParser extends TextXMLParser {
	private Game_Info game = new Game_Info();

	public Game_Info getGame() {
		return game;
	}

	@Override
	protected void endElement(String qName, String value) {
		if ("gid".equals(qName)) {
			game.gid = value;
		} else if ("name".equals(qName)) {
			game.name = value;
		} else if ("pname".equals(qName)) {
			game.pname = value;
		} else if ("vercode".equals(qName)) {
			game.vercode = value;
		} else if ("url".equals(qName)) {
			game.url = value;
		}
	}
}
