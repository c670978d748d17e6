/*
 * One paytype entry from the pay document, filled by PayXMLParser.
 */
package com.elnovex.zpay.info;

/**
 * 功能   ：    支付方式（payXML.xml 的 paytype）
 */
public class Pay_SUPER {
	public String type;	// 支付方式
	public String name;	// 名称
}
