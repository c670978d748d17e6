/*
 * Entry screen: loads the app configuration into Utils.AppInfo so later code can read it, opens
 * Activity_Login with any gamepayError extra passed on, and finishes so Back does not return here.
 */
package com.garvelor.hallpoymj;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.activity.Activity_Login;
import com.utils.Utils;

/**
 * 启动页：读取应用配置，进入登录
 */
public class Splash extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 读取 assets/apploc.xml 的应用配置
		Utils.AppInfo = Utils.getAppLoc_XML(this);

		Intent intent = new Intent(Splash.this, Activity_Login.class);
		intent.putExtra("gamepayError", getIntent().getStringExtra("gamepayError"));
		startActivity(intent);
		finish();
	}
}
