/*
 * One game element parsed by Utils.XMLtoGameCinfo; type is a bit mask that Activity_TuiJian ANDs
 * with its TYPE.
 */
package com.info;

/**
 * 大厅游戏列表 (assets/hall.xml)
 */
public class GameConfig_Info {
	public String id; // 游戏ID
	public String name; // 游戏名称
	public int type; // 1 推荐, 2 麻将, 4 扑克, 16 休闲
	public String packageName; // 包名
	public String packageActivity; // 启动Activity
	public String apkUrl; // 下载地址
}
