package com.thread;

import android.content.Context;
import android.os.Handler;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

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
		while (!isInterrupted()) {
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(url)
						.openConnection();
				conn.setConnectTimeout(10000);
				conn.setReadTimeout(10000);
				if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					InputStream in = conn.getInputStream();
					FileOutputStream out = context.openFileOutput(FILE_NAME,
							Context.MODE_PRIVATE);
					byte[] b = new byte[1024];
					int len;
					while ((len = in.read(b)) != -1) {
						out.write(b, 0, len);
					}
					out.close();
					in.close();
					handler.obtainMessage(13594).sendToTarget();
				}
				conn.disconnect();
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
