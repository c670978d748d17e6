package com.thread;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载大厅悬浮图片到 files/loadimg.png，成功后在 SharedPreferences "loadimg" 中记下版本 "imgver"
 */
public class DownLoadIMG extends Thread {

	public static final String FILE_NAME = "loadimg.png";

	private String url;
	private String ver;
	private Context context;

	public DownLoadIMG(String url, String ver, Context context) {
		this.url = url;
		this.ver = ver;
		this.context = context;
	}

	@Override
	public void run() {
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
				SharedPreferences loadimg = context.getSharedPreferences(
						"loadimg", Context.MODE_PRIVATE);
				loadimg.edit().putString("imgver", ver).commit();
			}
			conn.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
