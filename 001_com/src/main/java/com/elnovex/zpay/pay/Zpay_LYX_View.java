/*
 * Shows a card payment dialog in which the user types a card number and password. On confirm, the
 * code posts these with the user id and amount to the card URL on a background thread. The reply
 * comes back to a main-looper handler created for each dialog; that handler closes the dialog and
 * reports success only when the reply is exactly "0".
 */
package com.elnovex.zpay.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.elnovex.InfoMation;
import com.elnovex.utils.Utils;
import com.elnovex.zoxunsdk.v2.R;
import com.elnovex.zpay.thread.Thread_Post;

import java.util.HashMap;

/**
 * 功能   ：    充值卡支付（卡号、密码），返回 "0" 为成功
 */
public class Zpay_LYX_View {

	@SuppressLint("HandlerLeak")
	public static void pay_LYX_Card(final Activity activity, final String money) {
		final Dialog dialog = new Dialog(activity,
				android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setContentView(R.layout.zpay_lyx_view);
		final EditText num = (EditText) dialog.findViewById(R.id.pay_card_num);
		final EditText info = (EditText) dialog.findViewById(R.id.pay_card_info);
		Button ok = (Button) dialog.findViewById(R.id.pay_card_ok);
		Button cancel = (Button) dialog.findViewById(R.id.pay_card_cancel);

		// The handler captures this dialog, so each call gets its own reply routing under code
		// 20501.
		final Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 20501) { // 充值卡支付返回
					String reply = ((String) msg.obj).trim();
					Utils.Log("LYX_Card", reply);
					dialog.dismiss();
					ZpayUtils.payDialog(activity, "0".equals(reply) ? 1 : 0);
				}
			}
		};

		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String cardno = num.getText().toString().trim();
				String cardpwd = info.getText().toString().trim();
				// Both fields are trimmed first, so input made only of spaces is rejected as
				// empty.
				if (cardno.length() == 0 || cardpwd.length() == 0) {
					Toast.makeText(activity, "请输入卡号和密码", Toast.LENGTH_SHORT).show();
					return;
				}
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("cardno", cardno);
				map.put("cardpwd", cardpwd);
				map.put("uid", Utils.user_info.getId());
				map.put("money", money);
				// This Thread_Post is given no error code, so on a network failure no message
				// arrives and the dialog stays open.
				new Thread_Post(handler, InfoMation.URL_CARD, map, 20501).start();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}
