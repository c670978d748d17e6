/*
 * Uses the same post and result codes as Thread_SMS; only the URL and map given by the caller
 * differ.
 */
package com.thread;

import android.os.Handler;

import com.elnovex.zpay.thread.Thread_Post;

import java.util.Map;

/**
 * 绑定手机获取验证码：10019 返回结果(0 已发送,1,2,3), 10020 失败
 */
public class Thread_SMS_YANZHENG extends Thread_Post {

	public Thread_SMS_YANZHENG(Handler handler, String url,
			Map<String, String> map) {
		super(handler, url, map, 10019, 10020);
	}
}
