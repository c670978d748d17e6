/*
 * Account login screen that prefills the saved user name and password, then sends a login request
 * to one randomly chosen server URL on confirm and waits on a handler for the reply. A successful
 * reply is parsed into the shared Utils.user_info, after which the hall opens and this screen
 * finishes. A failed parse or a network error re-enables the button and shows a toast.
 */
package com.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.info.User_info;
import com.garvelor.hallpoymj.R;
import com.thread.Thread_Login;
import com.utils.MyApplication;
import com.utils.Utils;

/**
 * 账号登录
 */
@SuppressLint("HandlerLeak")
public class Activity_Login extends Activity implements View.OnClickListener {

	private Handler handler;
	private EditText Login_User_ET, Login_Pwd_ET;
	private Button Login_OK_Btn, Login_Regist_Btn;
	private String name = "", pwd = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		MyApplication.getInstance().addActivity(this);

		Login_User_ET = (EditText) findViewById(R.id.Login_User_ET);
		Login_Pwd_ET = (EditText) findViewById(R.id.Login_Pwd_ET);
		Login_OK_Btn = (Button) findViewById(R.id.Login_OK_Btn);
		Login_Regist_Btn = (Button) findViewById(R.id.Login_Regist_Btn);

		// 大厅保存的账号密码
		SharedPreferences preference = getSharedPreferences("person", MODE_PRIVATE);
		Login_User_ET.setText(preference.getString("User", ""));
		Login_Pwd_ET.setText(preference.getString("Pwd", ""));

		Login_OK_Btn.setOnClickListener(this);
		Login_Regist_Btn.setOnClickListener(this);

		// The no-argument Handler binds to the looper of the thread running onCreate, which is the
		// main thread, so replies can update views directly.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 13545:
					Login_OK_Btn.setEnabled(true);
					User_info user_info = Utils.XMLtoUserinfo((String) msg.obj);
					if (user_info == null || user_info.id == null) {
						Utils.Toast(Activity_Login.this, "用户名或密码错误");
						break;
					}
					// The user object takes the name and password from the last click, and sp is
					// fixed at 16, overwriting whatever the reply held.
					user_info.uname = name;
					user_info.upwd = pwd;
					user_info.sp = 16;
					Utils.user_info = user_info;

					Intent intent = new Intent(Activity_Login.this, Activity_Hall.class);
					// Any gamepayError extra this screen was started with is passed on to the
					// hall.
					intent.putExtra("gamepayError", getIntent().getStringExtra("gamepayError"));
					startActivity(intent);
					finish();
					break;
				case 13612:// 网络错误
					Login_OK_Btn.setEnabled(true);
					Utils.Toast(Activity_Login.this, "网络错误");
					break;
				default:
					break;
				}
			}
		};
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.Login_OK_Btn) {
			name = Login_User_ET.getText().toString();
			pwd = Login_Pwd_ET.getText().toString();
			if (name.equals("")) {
				Utils.Toast(this, "用户名不能为空");
			} else if (pwd.equals("")) {
				Utils.Toast(this, "密码不能为空");
			} else {
				Login_OK_Btn.setEnabled(false);
				// Math.random is always below 1, so the index stays inside the array; with 3 URLs,
				// a random value of 0.7 gives 2.1, which truncates to 2.
				int num = (int) (Utils.USERINFOURL.length * Math.random());
				new Thread_Login(handler, Utils.USERINFOURL[num],
						Utils.userInfo_Map(this, name, pwd)).start();
			}
		} else if (id == R.id.Login_Regist_Btn) {
			startActivity(new Intent(Activity_Login.this, Activity_Regist.class));
			finish();
		}
	}
}
