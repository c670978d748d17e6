/*
 * XMLtoPayTypeList fills only type and name; XMLtoPayinfoList fills all six fields.
 */
package com.info;

/**
 * 充值方式 / 充值金额 (assets/hall.xml)
 */
public class Pay_XML_info {
	public String type; // 充值方式
	public String name; // 充值方式名称
	public String rmb; // 金额(元)
	public String coin; // 得到的乐豆
	public String gv; // 赠送
	public String info; // 说明
}
