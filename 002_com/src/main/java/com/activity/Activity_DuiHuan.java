/*
 * Exchange screen with two buttons; each tap sends a gameHall broadcast with type 13576 and a
 * types extra that tells which button was pressed.
 */
package com.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.garvelor.hallpoymj.R;

/**
 * @ClassName: Activity_DuiHuan
 * @Description: 兑换
 */
public class Activity_DuiHuan extends Activity implements OnClickListener {

	private Button duihuan_one_BTN, duihuan_two_BTN;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_duihuan);

		duihuan_one_BTN = (Button) findViewById(R.id.duihuan_one_BTN);
		duihuan_two_BTN = (Button) findViewById(R.id.duihuan_two_BTN);
		duihuan_one_BTN.setOnClickListener(this);
		duihuan_two_BTN.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent("gameHall");
		intent.putExtra("type", "13576");
		// Both buttons share this listener, and any clicked view other than the first button sends
		// types 2.
		if (v.getId() == R.id.duihuan_one_BTN) {
			intent.putExtra("types", "1");
		} else {
			intent.putExtra("types", "2");
		}
		sendBroadcast(intent);
	}
}
