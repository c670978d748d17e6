/*
 * Plain holder for one game's text fields, filled by GameXMLParser.
 */
package com.elnovex.zpay.info;

/**
 * 功能   ：    游戏信息
 */
public class Game_Info {
	public String gid;		// 游戏ID
	public String name;		// 游戏名
	public String pname;	// 包名
	public String vercode;	// 版本号
	public String url;		// 下载地址
}
