/*
 * Shows the prize exchange layout and keeps a static flag at 1 while the screen exists, resetting
 * it to 0 in onDestroy.
 */
package com.activity;

import android.app.Activity;
import android.os.Bundle;

import com.garvelor.hallpoymj.R;

/**
 * @ClassName: Activity_DuiHuan2
 * @Description: 兑换奖品
 */
public class Activity_DuiHuan2 extends Activity {

	public static int DuiHuan2type = 0;// 1:界面打开中

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_duihuan2);
		DuiHuan2type = 1;
	}

	@Override
	protected void onDestroy() {
		DuiHuan2type = 0;
		super.onDestroy();
	}
}
