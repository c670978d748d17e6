/*
 * The version is stored only after download returns without throwing, so a failed download leaves
 * the stored version unchanged.
 */
package com.thread;

import android.content.Context;
import android.content.SharedPreferences;

import com.elnovex.utils.DownLoadFile;

import java.io.File;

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
			DownLoadFile.download(url, new File(context.getFilesDir(), FILE_NAME));
			SharedPreferences loadimg = context.getSharedPreferences(
					"loadimg", Context.MODE_PRIVATE);
			// commit writes synchronously, which is acceptable here because run already executes
			// off the main thread.
			loadimg.edit().putString("imgver", ver).commit();
		} catch (Exception e) {
			// Any exception is only printed, and the caller is not told about the failure.
			e.printStackTrace();
		}
	}
}
