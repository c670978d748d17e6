/*
 * Downloads one URL into a local file on a background thread and reports start, success and
 * failure to a Handler; the static download method does the blocking copy and can also be called
 * directly from a worker thread.
 */
package com.elnovex.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.content.Context;
import android.os.Handler;

/**
 * 功能   ：    后台下载文件
 * 开始：handler 收到 20606（obj = 下载地址）；完成：20604（obj = 文件路径）；失败：20605（obj = 下载地址）
 */
public class DownLoadFile {
	private String url;
	private String path;
	private Handler handler;

	public DownLoadFile(Context context, String url, String path, Handler handler) {
		this.url = url;
		this.path = path;
		this.handler = handler;
	}

	public void HoverDownLoad() {
		// The start message is posted on the calling thread before the worker exists, so the
		// handler always receives it before the result message.
		handler.obtainMessage(20606, url).sendToTarget();
		new Thread() {
			@Override
			public void run() {
				try {
					download(url, new File(path));
					Utils.Log("DownLoadFile", "ok " + path);
					handler.obtainMessage(20604, path).sendToTarget();
				} catch (Exception e) {
					Utils.Log("DownLoadFile", "error " + url + " " + e);
					handler.obtainMessage(20605, url).sendToTarget();
				}
			}
		}.start();
	}

	// 下载 url 到 file（在当前线程）
	public static void download(String url, File file) throws Exception {
		// A bare file name has no parent, so directory creation is skipped for it.
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		// Any status other than 200 fails with the code in the message, and HoverDownLoad turns
		// that into the failure message.
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			throw new Exception("HTTP " + conn.getResponseCode());
		}
		InputStream in = conn.getInputStream();
		FileOutputStream out = new FileOutputStream(file);
		byte[] b = new byte[1024];
		int len;
		while ((len = in.read(b)) != -1) {
			out.write(b, 0, len);
		}
		out.close();
		in.close();
		conn.disconnect();
	}
}
