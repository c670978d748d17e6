/*
 * Always posts to InfoMation.URL_YINLIAN. run sends 13604 first and 13606 after super.run returns
 * normally, so 13606 follows the success or failure message alike.
 */
package com.thread;

import android.os.Handler;

import com.elnovex.InfoMation;
import com.elnovex.zpay.thread.Thread_Post;

import java.util.HashMap;

/**
 * 银联下单：13604 开始, 13605 返回 "0_订单号", 13606 结束, 13607 网络失败
 */
public class YinLian_post_XML extends Thread_Post {

	private Handler handler;

	public YinLian_post_XML(Handler handler, HashMap<String, String> values) {
		super(handler, InfoMation.URL_YINLIAN, values, 13605, 13607);
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.obtainMessage(13604).sendToTarget();
		super.run();
		handler.obtainMessage(13606).sendToTarget();
	}
}
