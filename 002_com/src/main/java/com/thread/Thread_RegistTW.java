/*
 * run sends 13610 on the worker thread before the post; super.run then performs the post and
 * delivers 13558 or 13612.
 */
package com.thread;

import android.os.Handler;

import com.elnovex.zpay.thread.Thread_Post;

import java.util.Map;

/**
 * 注册：13610 开始注册, 13558 返回结果, 13612 网络错误
 */
public class Thread_RegistTW extends Thread_Post {

	private Handler handler;

	public Thread_RegistTW(Handler handler, String url, Map<String, String> map) {
		super(handler, url, map, 13558, 13612);
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.obtainMessage(13610).sendToTarget();
		super.run();
	}
}
