/*
 * Filled by Utils.XMLtoinfo from the attributes of the info element; fields stay null or 0 when
 * that element is missing.
 */
package com.info;

/**
 * 大厅信息 (assets/hall.xml)
 */
public class AndroidHall_Info {
	public String loadimgURL; // 悬浮图片地址
	public String loadimgVER; // 悬浮图片版本
	public long time; // 公告滚动间隔(毫秒)
	public String dh; // 兑换开关 0 关闭
	public String hd; // 活动开关 0 关闭
}
