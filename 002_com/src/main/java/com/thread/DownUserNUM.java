/*
 * Polling thread that downloads the online-count XML again and again to a fixed private file and
 * messages the handler after each save. Utils.XMLtoUserNUMXML reads the file named by FILE_NAME,
 * so the two must agree.
 */
package com.thread;

import android.content.Context;
import android.os.Handler;

import com.elnovex.utils.DownLoadFile;

import java.io.File;

/**
 * 定时下载游戏在线人数，保存到 files/usernum.xml 后发送 13594
 */
public class DownUserNUM extends Thread {

	public static final String FILE_NAME = "usernum.xml";

	private Handler handler;
	private String url;
	private int seconds;
	private Context context;

	public DownUserNUM(Handler handler, String url, int seconds, Context context) {
		this.handler = handler;
		this.url = url;
		this.seconds = seconds;
		this.context = context;
	}

	@Override
	public void run() {
		// Stops when interrupted: during sleep the InterruptedException ends run, and otherwise
		// the flag is seen at this check. A failed download skips the message but still waits the
		// full interval; for example, seconds = 30 waits 30000 ms.
		while (!isInterrupted()) {
			try {
				DownLoadFile.download(url, new File(context.getFilesDir(), FILE_NAME));
				handler.obtainMessage(13594).sendToTarget();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				Thread.sleep(seconds * 1000L);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
