/*
 * Builds six lists from the pay document: three lists of billing codes, one for each of the yd, lt
 * and dx blocks, plus lists of key entries, money options and pay types. An object is created and
 * appended to its list as soon as its block opens, and it stays the current target until the block
 * closes. Child elements that end in between are written into whichever target is current. A
 * shared child name such as type therefore lands in a key, money or pay type entry depending on
 * the enclosing block. Entries appear in each list in document order.
 */
package com.elnovex.utils;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

import com.elnovex.zpay.info.Pay_Money_Info;
import com.elnovex.zpay.info.Pay_SUPER;
import com.elnovex.zpay.info.ZPay_Object;

/**
 * 功能   ：    解析 payXML.xml
 * <pay>
 *   <yd><money/><code/></yd>  <lt>..</lt>  <dx>..</dx>        计费代码（移动/联通/电信）
 *   <keyid><type/><id/><key/></keyid>                         支付ID和密钥
 *   <paymoney><type/><rmb/><coin/><info/></paymoney>          金额
 *   <paytype><type/><name/></paytype>                         支付方式
 * </pay>
 */
public class PayXMLParser extends TextXMLParser {
	private List<ZPay_Object.Code_Info> ydCode = new ArrayList<ZPay_Object.Code_Info>();
	private List<ZPay_Object.Code_Info> ltCode = new ArrayList<ZPay_Object.Code_Info>();
	private List<ZPay_Object.Code_Info> dxCode = new ArrayList<ZPay_Object.Code_Info>();
	private List<ZPay_Object.KeyID_Info> keyIDs = new ArrayList<ZPay_Object.KeyID_Info>();
	private List<Pay_Money_Info> lists = new ArrayList<Pay_Money_Info>();
	private List<Pay_SUPER> slists = new ArrayList<Pay_SUPER>();

	private ZPay_Object.Code_Info code;
	private ZPay_Object.KeyID_Info keyID;
	private Pay_Money_Info money;
	private Pay_SUPER paytype;

	public List<ZPay_Object.Code_Info> getYDCode() {
		return ydCode;
	}

	public List<ZPay_Object.Code_Info> getLTCode() {
		return ltCode;
	}

	public List<ZPay_Object.Code_Info> getDXCode() {
		return dxCode;
	}

	public List<ZPay_Object.KeyID_Info> getKeyIDs() {
		return keyIDs;
	}

	public List<Pay_Money_Info> getLists() {
		return lists;
	}

	public List<Pay_SUPER> getSlists() {
		return slists;
	}

	/**
	 * The super call must come first, because it clears the shared text buffer so that the new
	 * element's text starts empty.
	 */
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		super.startElement(uri, localName, qName, attributes);
		if ("yd".equals(qName)) {
			code = new ZPay_Object.Code_Info();
			ydCode.add(code);
		} else if ("lt".equals(qName)) {
			code = new ZPay_Object.Code_Info();
			ltCode.add(code);
		} else if ("dx".equals(qName)) {
			code = new ZPay_Object.Code_Info();
			dxCode.add(code);
		} else if ("keyid".equals(qName)) {
			keyID = new ZPay_Object.KeyID_Info();
			keyIDs.add(keyID);
		} else if ("paymoney".equals(qName)) {
			money = new Pay_Money_Info();
			lists.add(money);
		} else if ("paytype".equals(qName)) {
			paytype = new Pay_SUPER();
			slists.add(paytype);
		}
	}

	@Override
	protected void endElement(String qName, String value) {
		// Closing a block drops the current target, so a child element outside any block matches
		// no branch and is ignored.
		if ("yd".equals(qName) || "lt".equals(qName) || "dx".equals(qName)) {
			code = null;
		} else if ("keyid".equals(qName)) {
			keyID = null;
		} else if ("paymoney".equals(qName)) {
			money = null;
		} else if ("paytype".equals(qName)) {
			paytype = null;
		} else if (code != null) {
			if ("money".equals(qName)) {
				code.money = value;
			} else if ("code".equals(qName)) {
				code.code = value;
			}
		} else if (keyID != null) {
			if ("type".equals(qName)) {
				keyID.type = value;
			} else if ("id".equals(qName)) {
				keyID.id = value;
			} else if ("key".equals(qName)) {
				keyID.key = value;
			}
		} else if (money != null) {
			if ("type".equals(qName)) {
				money.type = value;
			} else if ("rmb".equals(qName)) {
				money.rmb = value;
			} else if ("coin".equals(qName)) {
				money.coin = value;
			} else if ("info".equals(qName)) {
				money.info = value;
			}
		} else if (paytype != null) {
			if ("type".equals(qName)) {
				paytype.type = value;
			} else if ("name".equals(qName)) {
				paytype.name = value;
			}
		}
	}
}
