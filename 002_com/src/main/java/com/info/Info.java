/*
 * The field names must match the JSON keys exactly, because Gson maps fields by name.
 */
package com.info;

/**
 * 游戏调起大厅充值时传来的信息（Gson 由 JSON 读入）
 */
public class Info {
	public String id; // 用户ID
	public String objectName; // 游戏类名
	public String funName; // 游戏函数名
	public String uname; // 用户账号
	public String packageName; // 游戏包名
	public String packageActivity; // 游戏启动Activity
}
