/*
 * Shows a grid of recharge amounts for one payment channel and starts that channel's payment flow
 * when an amount is tapped. The constructor loads one price list per channel with
 * Utils.XMLtoPayinfoList. The paytype string picks which list feeds the grid and which click
 * listener is installed. Most listeners read the tapped cell's amount text and either launch an
 * activity for a result (request codes 10010, 10011, 10013) or call a payment object. The
 * YinLian_post_XML path is asynchronous: a background thread posts messages to the Handler, which
 * switches between the grid and a progress bar and starts UPPayAssistEx once an order number
 * arrives.
 */
package com.braberia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.activity.Activity_Pay;
import com.adapter.PayNum_Gridview_Adapter;
import com.estore.ui.CTEStoreSDKActivity;
import com.info.AliCoin_info;
import com.info.Mobile_Pay_Object;
import com.info.Pay_XML_info;
import com.linktech.PaymentActivity;
import com.pay.alipay.AlixPay;
import com.pay.weixin.Pay_WeiXin;
import com.shenzhoufu.android.mobilegamerechargetool.Property;
import com.garvelor.hallpoymj.R;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.thread.YinLian_post_XML;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;
import com.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * @ClassName: View_PayNumber
 * @Description: 支付页面
 */
@SuppressLint({ "ViewConstructor", "SimpleDateFormat" })
public class View_PayNumber extends LinearLayout {

	// Each click listener reassigns these from the tapped cell, so after a click they hold that
	// cell's views, not the view's own.
	private TextView rmb, body, song, subject;
	// 定义View.
	private LinearLayout view_paynum, center_YinLian_Bar;
	// Only one grid and one adapter are used, filled from the list the paytype branch chose.
	private GridView pay_gridView1;
	private PayNum_Gridview_Adapter pay_Gridview_Adapter;
	private Intent intent;
	private AlixPay alixPay;
	// Static, so every instance shares it, and each WeChat-branch click replaces it with a new
	// Pay_WeiXin for that amount.
	private static Pay_WeiXin payWeiXin = null;
	private Handler handler;
	// Every list is loaded in the constructor, even though one paytype uses at most one of them.
	private List<Pay_XML_info> cmcc, unicom, alipay, phone, yinlian, weixin,
			dianxin;
	// Holds the raw reply from the last 13605 message, kept even when parsing it fails.
	private String YinLianXML;
	// Order number from the second field of a good 13605 reply; stays empty until the first one
	// arrives.
	private String orderID = "";

	@SuppressLint("HandlerLeak")
	public View_PayNumber(Context context, AttributeSet attrs, String paytype) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.view_paynumber, this,
				true);

		// The numeric argument picks which channel's price list is read; these same lists back the
		// paytype branches below.
		cmcc = Utils.XMLtoPayinfoList(context, 1);
		unicom = Utils.XMLtoPayinfoList(context, 2);
		alipay = Utils.XMLtoPayinfoList(context, 3);
		phone = Utils.XMLtoPayinfoList(context, 4);
		yinlian = Utils.XMLtoPayinfoList(context, 7);
		dianxin = Utils.XMLtoPayinfoList(context, 11);
		weixin = Utils.XMLtoPayinfoList(context, 9);

		// Runs on the thread that built the view, so YinLian_post_XML, which runs on its own
		// thread, changes widgets only by sending these messages. The views it touches are looked
		// up below, before any message can arrive.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {

				// 13604 hides the grid behind the progress bar, and 13606 or 13607 bring the grid
				// back; 13607 also shows a toast saying the network connection failed.
				case 13604:
					pay_gridView1.setVisibility(View.GONE);
					center_YinLian_Bar.setVisibility(View.VISIBLE);
					break;
				case 13605: // 银联 接收回来的交易流水号
					YinLianXML = (String) msg.obj;
					try {
						// A reply such as "0_ABC" splits into code "0" and order "ABC". A reply
						// with no underscore, or with more than one, fails the length check and is
						// only logged.
						String[] info = msg.obj.toString().split("\\_");
						if (info.length == 2) {
							String code = info[0];
							orderID = info[1];
							// Only code "0" starts the payment; any other code is printed and
							// nothing else happens.
							if (code.equals("0")) { // success
								UPPayAssistEx.startPayByJAR((Activity) context,
										PayActivity.class, null, null, orderID,
										"00");
							} else {
								System.out
										.println("YinLianXML==(code!=0)_msg=="
												+ YinLianXML);
							}
						} else {
							System.out
									.println("YinLianXML==(info.length!=2)_msg=="
											+ YinLianXML);
						}

					} catch (Exception e) {
						// Any error while parsing, such as a null msg.obj, is swallowed and
						// printed, and the grid stays as it was.
						System.out.println("YinLianXML==接收数据tn错误");

					}
					break;
				case 13606:
					pay_gridView1.setVisibility(View.VISIBLE);
					center_YinLian_Bar.setVisibility(View.GONE);
					break;
				case 13607:
					pay_gridView1.setVisibility(View.VISIBLE);
					center_YinLian_Bar.setVisibility(View.GONE);
					Utils.Toast(context, "网络连接失败");
					break;
					
				}
			}
		};

		// Found after the Handler is built, but before any message can reach it, since messages
		// are only sent after a grid click.
		center_YinLian_Bar = (LinearLayout) findViewById(R.id.center_YinLian_Bar);
		view_paynum = (LinearLayout) findViewById(R.id.view_paynum);
		pay_gridView1 = (GridView) findViewById(R.id.window_Center_GridView);

		// Each paytype gets its own adapter and listener; a value that matches no branch leaves
		// the grid without an adapter, so it shows nothing.
		if (paytype.equals("1")) {// 1.移动
			pay_Gridview_Adapter = new PayNum_Gridview_Adapter(cmcc, context);
			pay_gridView1.setAdapter(pay_Gridview_Adapter);
			pay_gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					rmb = (TextView) view.findViewById(R.id.pay_gridview_item_Rmb);
					// The displayed amount picks the billing code: "2", "5", "10" and "30" map to
					// C1 through C4, and any other amount does nothing.
					if (rmb.getText().equals("2")) {
						Utils.Log("计费点代码1", Utils.mm_Collection.C1);
						Activity_Pay.order(context, Utils.mm_Collection.C1);
					} else if (rmb.getText().equals("5")) {
						Utils.Log("计费点代码2", Utils.mm_Collection.C2);
						Activity_Pay.order(context, Utils.mm_Collection.C2);
					} else if (rmb.getText().equals("10")) {
						Utils.Log("计费点代码3", Utils.mm_Collection.C3);
						Activity_Pay.order(context, Utils.mm_Collection.C3);
					} else if (rmb.getText().equals("30")) {
						Utils.Log("计费点代码4", Utils.mm_Collection.C4);
						Activity_Pay.order(context, Utils.mm_Collection.C4);
					}

				}
			});
		} else if (paytype.equals("2")) {// 2.联通
			pay_Gridview_Adapter = new PayNum_Gridview_Adapter(unicom, context);
			pay_gridView1.setAdapter(pay_Gridview_Adapter);
			pay_gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				@SuppressLint("CutPasteId")
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					rmb = (TextView) view.findViewById(R.id.pay_gridview_item_Rmb);
					body = (TextView) view.findViewById(R.id.pay_gridview_item_Info);
					song = (TextView) view.findViewById(R.id.pay_gridview_item_gv);
					subject = (TextView) view.findViewById(R.id.pay_gridview_item_Info);

					// Forces gameid to 0 before it is sent as "softserver", which also changes the
					// shared user_info for later flows.
					if (Utils.user_info.gameid != 0) {
						Utils.user_info.gameid = 0;
					}
					Intent intent = new Intent(context, PaymentActivity.class);
					Bundle bundle = new Bundle();

					bundle.putCharSequence("softcode",
							Utils.un_Collection.gamecode);// 游戏代码
					bundle.putCharSequence("keys", Utils.un_Collection.keys);// 支付秘钥
					bundle.putCharSequence("company",
							Utils.un_Collection.company);// 开发者公司名称
					bundle.putCharSequence("customer", Utils.user_info.id);// 玩家在游戏中的id
					bundle.putCharSequence("softgood", "同城乐"
							+ rmb.getText().toString() + "元乐豆");// 产品名称。
					// Appending "00" turns yuan into fen, so "30" becomes "3000".
					bundle.putCharSequence("money", rmb.getText().toString()
							+"00");// 单位为分
					bundle.putCharSequence("gamename",
							Utils.un_Collection.gamename);// 游戏名称
					bundle.putCharSequence("softserver",
							String.valueOf(Utils.user_info.gameid));// 支付服务器玩家区
					bundle.putCharSequence("playername", "");// 角色名称
					intent.putExtras(bundle);
					((Activity) getContext()).startActivityForResult(intent,
							10010);
				}
			});
		} else if (paytype.equals("3")) {// 3.支付宝
			pay_Gridview_Adapter = new PayNum_Gridview_Adapter(alipay, context);
			pay_gridView1.setAdapter(pay_Gridview_Adapter);
			pay_gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Alipay uses the cell's coin field as body and its info field as subject.
					rmb = (TextView) view.findViewById(R.id.pay_gridview_item_Rmb);
					body = (TextView) view.findViewById(R.id.pay_gridview_item_coin);
					song = (TextView) view.findViewById(R.id.pay_gridview_item_gv);
					subject = (TextView) view.findViewById(R.id.pay_gridview_item_Info);

					// A new AlixPay is built for every click, from the amount and texts of the
					// tapped cell.
					AliCoin_info aliCoin_info = new AliCoin_info();
					aliCoin_info.rmb = rmb.getText().toString();
					aliCoin_info.body = body.getText().toString();
					aliCoin_info.subject = subject.getText().toString();
					alixPay = new AlixPay((Activity) context, aliCoin_info,
							Utils.user_info);
					alixPay.pay();
				}
			});
		} else if (paytype.equals("4")) {// 4.手机充值卡
			pay_Gridview_Adapter = new PayNum_Gridview_Adapter(phone, context);
			pay_gridView1.setAdapter(pay_Gridview_Adapter);
			pay_gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Builds the order from the tapped cell's amount and name. The other fields
					// MobileCard reads are not set here.
					Mobile_Pay_Object.SZF_Collection_Info szf_Collection_Info = new Mobile_Pay_Object.SZF_Collection_Info();
					rmb = (TextView) view.findViewById(R.id.pay_gridview_item_Rmb);
					body = (TextView) view.findViewById(R.id.pay_gridview_item_Info);
					szf_Collection_Info.payMoney = rmb.getText().toString() +"00";
					// Joins id, uname, sp, amount in fen and gameid with "|"; for example
					// "u7|tom|sp1|1000|0".
					szf_Collection_Info.privateField = Utils.user_info.id + "|"
							+ Utils.user_info.uname + "|" + Utils.user_info.sp
							+ "|" + szf_Collection_Info.payMoney + "|"
							+ Utils.user_info.gameid;
					szf_Collection_Info.productName = body.getText().toString();
					szf_Collection_Info.gameAccount = Utils.user_info.id;
					MobileCard(szf_Collection_Info);
				}
			});
		} else if (paytype.equals("5")) {// 5.通知大厅
			// This paytype shows no grid; it only broadcasts action "gameHall" with type "13568"
			// once, while the view is being built.
			Intent intentToHall = new Intent("gameHall");
			intentToHall.putExtra("type", "13568");
			getContext().sendBroadcast(intentToHall);
		} else if (paytype.equals("7")) {// 7.银联支付
			pay_Gridview_Adapter = new PayNum_Gridview_Adapter(yinlian, context);
			pay_gridView1.setAdapter(pay_Gridview_Adapter);
			pay_gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					rmb = (TextView) view.findViewById(R.id.pay_gridview_item_Rmb);
					body = (TextView) view.findViewById(R.id.pay_gridview_item_coin);
					song = (TextView) view.findViewById(R.id.pay_gridview_item_gv);
					subject = (TextView) view.findViewById(R.id.pay_gridview_item_Info);

					// 下单
					HashMap<String, String> values = new HashMap<String, String>();
					values.put("uid", Utils.user_info.id);
					// Amount in fen, as in the other branches. gameid and ctype are always sent as
					// "0".
					values.put("chargeValue", rmb.getText().toString() + "00");// 单位为分
					values.put("gameid", "0");// 游戏ID
					values.put("ctype", "0");// 计费类型
					// Returns at once; the reply comes back later through the handler messages
					// 13604 to 13607.
					new YinLian_post_XML(handler, values).start();
				}
			});
		} else if (paytype.equals("11")) {  //11.电信
			// Maps the tapped amount to a billing code in SendDianXin, which launches the SDK
			// activity.
			pay_Gridview_Adapter = new PayNum_Gridview_Adapter(dianxin,(Activity)context);
			pay_gridView1.setAdapter(pay_Gridview_Adapter);
			pay_gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					rmb = (TextView) view.findViewById(R.id.pay_gridview_item_Rmb);
					subject = (TextView) view.findViewById(R.id.pay_gridview_item_Info);
					SendDianXin(context,rmb.getText().toString(),subject.getText().toString());
				}
			});
		} else if (paytype.equals("9")) {   //9.微信支付
			pay_Gridview_Adapter = new PayNum_Gridview_Adapter(weixin,context);
			pay_gridView1.setAdapter(pay_Gridview_Adapter);
			pay_gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					rmb = (TextView) view.findViewById(R.id.pay_gridview_item_Rmb);
					body = (TextView) view.findViewById(R.id.pay_gridview_item_coin);
					song = (TextView) view.findViewById(R.id.pay_gridview_item_gv);
					subject = (TextView) view.findViewById(R.id.pay_gridview_item_Info);
					
					// A fresh API object is created and registered on every click and is stored in
					// the shared Utils.msgApi.
					Utils.msgApi = WXAPIFactory.createWXAPI(context, null);
					// 将该app注册到微信
					Utils.msgApi.registerApp("YOUR_WECHAT_APP_ID");
					// Amount in fen, and the product name repeats the yuan amount, so "10" gives
					// "1000" and "同城乐10元乐豆".
					String amount = rmb.getText().toString() +"00";
					String produceName ="同城乐"+ rmb.getText().toString()+"元乐豆";
					payWeiXin = new Pay_WeiXin((Activity) context, amount,produceName);
					payWeiXin.StartPay();	
				}
			});
		}
		
	}

	// 神州付手机充值卡支付
	public void MobileCard(Mobile_Pay_Object.SZF_Collection_Info szf_Collection_Info) {
		// Must run first: text sets Property.TRADENUMBER, which the bundle and md5String below
		// both read.
		text(szf_Collection_Info);
		intent = new Intent();
		intent.setAction("com.shenzhoufu.android.mobilegamerechargemain.MobileGameRechargeMain");
		Bundle bundle = new Bundle();
		bundle.putString("merID", szf_Collection_Info.merId);
		// orderId and md5String must use the same TRADENUMBER, so it is read before the reset at
		// the end of this method.
		bundle.putString("orderId", Property.TRADENUMBER);
		bundle.putString("payMoney", szf_Collection_Info.payMoney);
		bundle.putString("productName", szf_Collection_Info.productName);
		bundle.putString("gameAccount", szf_Collection_Info.gameAccount);
		bundle.putString("returnUrl", szf_Collection_Info.returnUrl);
		bundle.putString("privateField", szf_Collection_Info.privateField);
		// Joins merID, order number, amount, product name, account, return URL, private field and
		// privateKey with "@", in that order.
		bundle.putString("md5String", szf_Collection_Info.merId + "@"
				+ Property.TRADENUMBER + "@" + szf_Collection_Info.payMoney
				+ "@" + szf_Collection_Info.productName + "@"
				+ szf_Collection_Info.gameAccount + "@"
				+ szf_Collection_Info.returnUrl + "@"
				+ szf_Collection_Info.privateField + "@"
				+ szf_Collection_Info.privateKey);

		intent.putExtras(bundle);
		((Activity) getContext()).startActivityForResult(intent,
				10013);
		// Cleared once the activity is launched, so each call needs a new number from text.
		Property.TRADENUMBER = "";
	}

	// Builds a new trade number and stores it, with its parts, in the static fields of Property,
	// overwriting the previous ones.
	public void text(Mobile_Pay_Object.SZF_Collection_Info szf_Collection_Info) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
		Date curDate = new Date(System.currentTimeMillis());
		Property.RADOMTIME = formatter.format(curDate);
		Property.RADOMNUMBER = "";
		Random r = new Random();
		// nextInt gives 0 to 999999998. Smaller values are raised by 100000000, so the number
		// always has nine digits; for example 42 becomes 100000042.
		int radom = r.nextInt(999999999);
		if (radom < 100000000)
			radom = radom + 100000000;
		Property.RADOMNUMBER = radom + "";
		// Formats as date-merId-random, for example "20240101-M1-100000042" when merId is "M1".
		Property.TRADENUMBER = Property.RADOMTIME + "-"
				+ szf_Collection_Info.merId + "-" + Property.RADOMNUMBER;// 交易订单号
	}

	//调取电信计费接口
	public static void SendDianXin(Context context, String money,
			String priceName) {
		Intent intent = new Intent();
		intent.setClass(context, CTEStoreSDKActivity.class);
		String appCode = "";
		// "1" maps to C1 and "10" to C2; "20" and every other amount fall back to C3.
		if (money.equals("1")) {
			appCode = Utils.dx_Collection.C1;
		} else if (money.equals("10")) {
			appCode = Utils.dx_Collection.C2;
		} else if (money.equals("20")) {
			appCode = Utils.dx_Collection.C3;
		} else {
			appCode = Utils.dx_Collection.C3;
		}
		Bundle bundle = new Bundle();
		bundle.putString("appcode", appCode);
		bundle.putString("channelId", Utils.dx_Collection.CHANNELID);
		bundle.putBoolean("ScreenHorizontal", false); // 竖屏
		bundle.putString("chargeName", priceName);
		bundle.putInt("priceType", 0); // 资费类型
		bundle.putString("price", money); // 资费
		// Joins user id, gameid and the amount in fen with "k"; for example user "u7", gameid 0
		// and money "10" give "u7k0k1000".
		bundle.putString("requestId",Utils.user_info.id+"k"+Utils.user_info.gameid+"k"+ money+"00"); // 用户透传信息
		intent.putExtras(bundle);
		((Activity) context).startActivityForResult(intent, 10011);
	}
}
