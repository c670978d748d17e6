/*
 * Base SAX handler for flat documents in which each element carries one text value; text chunks
 * are buffered and passed, trimmed, to the subclass at the closing tag.
 */
package com.elnovex.utils;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 功能   ：    SAX解析基类, 一个元素一个字段: 元素结束时把它的文字交给 endElement(qName, value)
 */
public abstract class TextXMLParser extends DefaultHandler {
	private StringBuilder text = new StringBuilder();

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		text.setLength(0);
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		// characters can be called several times for one element, so the chunks are appended
		// rather than replaced.
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		endElement(qName, text.toString().trim());
	}

	protected abstract void endElement(String qName, String value);
}
