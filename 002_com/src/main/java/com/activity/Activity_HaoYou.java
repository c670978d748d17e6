/*
 * Shows the friends layout only; the activity adds nothing beyond setting its content view.
 */
package com.activity;

import android.app.Activity;
import android.os.Bundle;

import com.garvelor.hallpoymj.R;

/**
 * @ClassName: Activity_HaoYou
 * @Description: 好友
 */
public class Activity_HaoYou extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_haoyou);
	}
}
