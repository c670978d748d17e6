/*
 * Lets each caller choose the success code while all share 13612 for network failure, so one
 * handler can tell several checks apart.
 */
package com.thread;

import android.os.Handler;

import com.elnovex.zpay.thread.Thread_Post;

import java.util.Map;

/**
 * 注册相关的检查（用户名、昵称、绑定手机）：what 返回结果, 13612 网络错误
 */
public class Thread_Regist extends Thread_Post {

	public Thread_Regist(Handler handler, String url, Map<String, String> map,
			int what) {
		super(handler, url, map, what, 13612);
	}
}
