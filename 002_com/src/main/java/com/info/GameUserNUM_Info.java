/*
 * One id and count pair read by Utils.XMLtoUserNUMXML and looked up by game id in
 * Activity_TuiJian.
 */
package com.info;

/**
 * 游戏在线人数
 */
public class GameUserNUM_Info {
	public String id; // 游戏ID
	public String num; // 在线人数
}
