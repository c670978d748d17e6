/*
 * Card top-up form: it checks that the card number, password and amount are all filled, then posts
 * them with the hall user's id on a Thread_Post worker thread. The worker reports to this view's
 * Handler with 13573 for a server reply or 13574 for a network failure. The reply decides which
 * result dialog ZpayUtils shows.
 */
package com.braberia;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.elnovex.InfoMation;
import com.elnovex.zpay.pay.ZpayUtils;
import com.elnovex.zpay.thread.Thread_Post;
import com.garvelor.hallpoymj.R;
import com.utils.Utils;

import java.util.HashMap;

/**
 * @ClassName: View_PayCard
 * @Description: 卡类充值
 */
@SuppressLint("HandlerLeak")
public class View_PayCard extends LinearLayout {

	private EditText paycard_num_ET, paycard_pwd_ET, paycard_money_ET;
	private Button paycard_ok_BTN;
	private Handler handler;

	public View_PayCard(final Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.view_paycard, this, true);

		// Created on the thread that runs the constructor, normally the UI thread, so results from
		// the worker thread are handled where dialogs and toasts can be shown.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 13573:// 充值结果
					// A reply that trims to exactly "0" is passed to payDialog as 1, and any other
					// reply as 0. For example, " 0\n" gives 1 and "-1" gives 0.
					String reply = ((String) msg.obj).trim();
					ZpayUtils.payDialog(context, "0".equals(reply) ? 1 : 0);
					break;
				case 13574:
					Utils.Toast(context, "网络连接失败");
					break;
				}
			}
		};

		paycard_num_ET = (EditText) findViewById(R.id.paycard_num_ET);
		paycard_pwd_ET = (EditText) findViewById(R.id.paycard_pwd_ET);
		paycard_money_ET = (EditText) findViewById(R.id.paycard_money_ET);
		paycard_ok_BTN = (Button) findViewById(R.id.paycard_ok_BTN);

		paycard_ok_BTN.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String cardno = paycard_num_ET.getText().toString().trim();
				String cardpwd = paycard_pwd_ET.getText().toString().trim();
				String money = paycard_money_ET.getText().toString().trim();
				// The inputs are trimmed first, so a field holding only spaces counts as empty.
				if (cardno.equals("") || cardpwd.equals("") || money.equals("")) {
					Utils.Toast(context, "请输入卡号、密码和面额");
				} else {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("cardno", cardno);
					map.put("cardpwd", cardpwd);
					// Utils.user_info must be set by login before this button is used; otherwise
					// this line throws.
					map.put("uid", Utils.user_info.id);
					map.put("money", money);
					// The two message codes passed here are the ones the Handler above switches
					// on.
					new Thread_Post(handler, InfoMation.URL_CARD, map, 13573, 13574)
							.start();
				}
			}
		});
	}
}
