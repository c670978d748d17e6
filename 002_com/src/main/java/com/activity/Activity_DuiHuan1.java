/*
 * Shows the coin exchange layout only; the class adds no logic of its own.
 */
package com.activity;

import android.app.Activity;
import android.os.Bundle;

import com.garvelor.hallpoymj.R;

/**
 * @ClassName: Activity_DuiHuan1
 * @Description: 兑换乐豆
 */
public class Activity_DuiHuan1 extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_duihuan1);
	}
}
