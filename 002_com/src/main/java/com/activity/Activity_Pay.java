/*
 * Lists the pay types from Utils.XMLtoPayTypeList as buttons, and a tap broadcasts the chosen type
 * and name to gameHall. The static order method starts an MM purchase for a pay code and
 * initializes the shared Purchase only once.
 */
package com.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elnovex.zpay.mm.IAPHandler;
import com.elnovex.zpay.mm.IAPListener;
import com.garvelor.hallpoymj.R;
import com.info.Pay_XML_info;
import com.utils.Utils;

import java.util.List;

import mm.purchasesdk.Purchase;

/**
 * @ClassName: Activity_Pay
 * @Description: 充值方式
 */
public class Activity_Pay extends Activity {

	private LinearLayout pay_type_Layout;
	private List<Pay_XML_info> payTypes;
	private static Purchase purchase;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay);

		pay_type_Layout = (LinearLayout) findViewById(R.id.pay_type_Layout);
		payTypes = Utils.XMLtoPayTypeList(this);
		for (final Pay_XML_info payType : payTypes) {
			Button btn = new Button(this);
			btn.setText(payType.name);
			btn.setTag(payType.type);
			btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// 通知大厅显示充值金额
					Intent intent = new Intent("gameHall");
					intent.putExtra("type", "13549");
					intent.putExtra("payType", payType.type);
					intent.putExtra("payName", payType.name);
					sendBroadcast(intent);
				}
			});
			pay_type_Layout.addView(btn);
		}
	}

	// 移动MM计费
	public static void order(Context context, String paycode) {
		// init runs only on the first order; after that, the Purchase stays in the static field
		// and is reused.
		if (purchase == null) {
			purchase = Purchase.getInstance();
			purchase.init(context, new IAPListener(context, new IAPHandler(context)));
		}
		// The custom parameter joins user id, gameid and sp with k; for example, id 123, gameid 5
		// and sp 16 give 123k5k16.
		String cpparam = Utils.user_info.id + "k" + Utils.user_info.gameid
				+ "k" + Utils.user_info.sp;
		// Each order gets a fresh listener and a fresh main-looper handler for its result.
		purchase.order(context, paycode, 1, cpparam, false, new IAPListener(
				context, new IAPHandler(context)));
	}
}
