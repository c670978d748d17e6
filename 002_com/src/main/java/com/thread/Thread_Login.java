/*
 * Fixes the result codes, so every login caller's handler switches on the same two values.
 */
package com.thread;

import android.os.Handler;

import com.elnovex.zpay.thread.Thread_Post;

import java.util.Map;

/**
 * 登录：13545 返回用户信息, 13612 网络错误
 */
public class Thread_Login extends Thread_Post {

	public Thread_Login(Handler handler, String url, Map<String, String> map) {
		super(handler, url, map, 13545, 13612);
	}
}
