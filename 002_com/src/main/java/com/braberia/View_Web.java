/*
 * Loads the page at Utils.WEB_URL into a full-screen WebView. The field is read once, in onCreate,
 * so it must be set before this activity starts.
 */
package com.braberia;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.garvelor.hallpoymj.R;
import com.utils.Utils;

/**
 * @ClassName: View_Web
 * @Description: 活动Web游戏
 */
public class View_Web extends Activity {

	private WebView web_WebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);

		web_WebView = (WebView) findViewById(R.id.web_WebView);
		web_WebView.loadUrl(Utils.WEB_URL);
	}
}
