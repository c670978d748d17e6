/*
 * Runs one POST through Utils.sendPost on its own thread and sends the reply string to the handler
 * as obj, under the given what.
 */
package com.elnovex.zpay.thread;

import android.os.Handler;

import com.elnovex.utils.Utils;

import java.util.Map;

/**
 * 功能   ：    POST请求线程, 结果以 what 发回 handler
 */
public class Thread_Post extends Thread {
	private Handler handler;
	private String url;
	private Map<String, String> map;
	private int what;
	/**
	 * The value -1 means no error message, so the four-argument constructor reports nothing when
	 * the request fails.
	 */
	private int errorWhat = -1; // 网络失败时发送的消息, -1 不发送

	public Thread_Post(Handler handler, String url, Map<String, String> map, int what) {
		this.handler = handler;
		this.url = url;
		this.map = map;
		this.what = what;
	}

	public Thread_Post(Handler handler, String url, Map<String, String> map, int what, int errorWhat) {
		this(handler, url, map, what);
		this.errorWhat = errorWhat;
	}

	@Override
	public void run() {
		try {
			String result = Utils.sendPost(url, map);
			Utils.Log("Thread_Post", url + " -> " + result);
			handler.obtainMessage(what, result).sendToTarget();
		} catch (Exception e) {
			e.printStackTrace();
			// The error message carries only its code, with no object attached.
			if (errorWhat != -1) {
				handler.sendEmptyMessage(errorWhat);
			}
		}
	}
}
