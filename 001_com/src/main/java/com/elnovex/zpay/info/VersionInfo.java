/*
 * Update information filled by Update_XMLParser; every value is kept as an unparsed string.
 */
package com.elnovex.zpay.info;

/**
 * 功能   ：    版本更新信息
 */
public class VersionInfo {
	public String vercode;	// 最新版本号
	public String ver;		// 最新版本名
	public String url;		// 下载地址
	public String info;		// 更新说明
}
