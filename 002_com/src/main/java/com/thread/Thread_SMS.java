/*
 * Fixes the codes at 10019 and 10020, the same pair Thread_SMS_YANZHENG uses, so a handler cannot
 * tell the two requests apart by code alone.
 */
package com.thread;

import android.os.Handler;

import com.elnovex.zpay.thread.Thread_Post;

import java.util.Map;

/**
 * 注册获取短信验证码：10019 返回结果, 10020 失败
 */
public class Thread_SMS extends Thread_Post {

	public Thread_SMS(Handler handler, String url, Map<String, String> map) {
		super(handler, url, map, 10019, 10020);
	}
}
