/*
 * Shows the latest activities page from Utils.WEB_URL in a WebView and offers two buttons that
 * send gameHall broadcasts, one for the web game and one for the exchange.
 */
package com.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.Button;

import com.garvelor.hallpoymj.R;
import com.utils.Utils;

/**
 * @ClassName: Activity_HuoDong
 * @Description: 最新活动
 */
public class Activity_HuoDong extends Activity implements OnClickListener {

	private WebView huodong_WebView;
	private Button huodong_web_BTN, huodong_duihuan_BTN;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_huodong);

		huodong_WebView = (WebView) findViewById(R.id.huodong_WebView);
		huodong_web_BTN = (Button) findViewById(R.id.huodong_web_BTN);
		huodong_duihuan_BTN = (Button) findViewById(R.id.huodong_duihuan_BTN);
		huodong_web_BTN.setOnClickListener(this);
		huodong_duihuan_BTN.setOnClickListener(this);

		// The page starts loading as soon as the screen is created.
		huodong_WebView.loadUrl(Utils.WEB_URL);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent("gameHall");
		// Any view other than the web button sends type 13552.
		if (v.getId() == R.id.huodong_web_BTN) {// 活动Web游戏
			intent.putExtra("type", "13551");
		} else {// 活动兑换
			intent.putExtra("type", "13552");
		}
		sendBroadcast(intent);
	}
}
