package com.elnovex.utils;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import com.elnovex.zpay.info.Game_Info;

/**
 * 功能   ：    解析游戏信息XML
 * <game><gid/><name/><pname/><vercode/><url/></game>
 */
public class GameXMLParser extends DefaultHandler {
	private Game_Info game = new Game_Info();
	private StringBuilder text = new StringBuilder();

	public Game_Info getGame() {
		return game;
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
