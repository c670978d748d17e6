/*
 * Login user data filled by UserXMLParser; id stays null and gameid and sp stay 0 until their
 * elements are parsed, and the pay code reads id from this object.
 */
package com.elnovex.zpay.info;

/**
 * 功能   ：    登录返回的用户信息
 */
public class User_Info {
	private String id;
	private int gameid;
	private String uname;
	private int sp;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getGameid() {
		return gameid;
	}

	public void setGameid(int gameid) {
		this.gameid = gameid;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public int getSp() {
		return sp;
	}

	public void setSp(int sp) {
		this.sp = sp;
	}
}
