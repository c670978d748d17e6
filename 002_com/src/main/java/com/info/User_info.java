/*
 * Filled by Utils.XMLtoUserinfo from the login reply. Fields whose tags are absent keep null or 0,
 * and that parser never sets objectName, funName, upwd or type.
 */
package com.info;

/**
 * 大厅用户信息（登录返回的 XML）
 */
public class User_info {
	public String id; // 用户ID
	public int gameid; // 游戏ID
	public String objectName; // 游戏类名
	public String funName; // 游戏函数名
	public String uname; // 用户账号
	public String upwd; // 用户密码
	public int sp; // 渠道
	public String type; // 当前充值类型
	public String isreg; // 是否绑定手机 0,1 未绑定 2 已绑定
	public String dhk; // 券
	public String coin1; // 金
	public String coin2; // 豆
	public String nick; // 昵称
	public String sex; // 性别 1 男 其他 女
	public int head; // 头像
	public String money; // 保险箱
	public long credit; // 积分(VIP等级)
}
