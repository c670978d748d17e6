/*
 * Shows the new account name from Activity_Regist and, when Utils.user_info is set, its nickname;
 * the enter button opens the hall and closes this screen.
 */
package com.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garvelor.hallpoymj.R;
import com.utils.MyApplication;
import com.utils.Utils;

/**
 * 注册成功，显示账号并进入大厅
 */
public class Activity_Regist_OK extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist_ok);
		MyApplication.getInstance().addActivity(this);

		TextView name_TV = (TextView) findViewById(R.id.RegistOK_Name_TV);
		TextView nick_TV = (TextView) findViewById(R.id.RegistOK_Nick_TV);
		name_TV.setText("账号 : " + Activity_Regist.name);
		// When no user is stored, the nickname line is left unset instead of failing on a null
		// user.
		if (Utils.user_info != null) {
			nick_TV.setText("昵称 : " + Utils.user_info.nick);
		}

		Button enter = (Button) findViewById(R.id.RegistOK_Enter_Btn);
		enter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Activity_Regist_OK.this, Activity_Hall.class));
				finish();
			}
		});
	}
}
