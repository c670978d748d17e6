/*
 * Routes an in-game currency top-up to one of several payment channels, selected by an integer
 * flag, and builds each channel's order data from the shared user and app records in Utils.
 * pay_Show is the entry point. Some channels launch an SDK activity with a fixed request code,
 * others hand off to helper objects or a background POST. The MM billing path keeps static state
 * that is created on first use and reused afterwards. The Shenzhoufu path must call text before
 * MobileCard reads Property.TRADENUMBER.
 */
package com.elnovex.zpay.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.estore.ui.CTEStoreSDKActivity;
import com.iapppay.interfaces.callback.IPayResultCallback;
import com.iapppay.sdk.main.IAppPay;
import com.iapppay.sdk.main.IAppPayOrderUtils;
import com.linktech.PaymentActivity;
import com.shenzhoufu.android.mobilegamerechargetool.Property;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.elnovex.InfoMation;
import com.elnovex.utils.Utils;
import com.elnovex.zoxunsdk.v2.R;
import com.elnovex.zpay.alipay.AlixPay;
import com.elnovex.zpay.info.ZPay_Object;
import com.elnovex.zpay.mm.IAPHandler;
import com.elnovex.zpay.mm.IAPListener;
import com.elnovex.zpay.thread.Thread_Post;
import com.elnovex.zpay.wx.Pay_WeiXin;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

/**
 * All members are static, so every caller shares one set of payment objects for the life of the
 * process.
 */
@SuppressLint("HandlerLeak")
/**
 * 功能   ：    支付工具类   
 *         
 */
public class ZpayUtils {
	static Pay_WeiXin payWeiXin=null;
	static AlixPay alixPay = null;
	/**
	 * The MM fields are created together on the first MM payment and never replaced, so later
	 * calls reuse the listener and handler built with the first activity passed in.
	 */
	static IAPListener iapListener;
	/**
	 * Set only after Purchase.init has been called. order depends on purchase being non-null, so
	 * it must not run before an MM payment has initialised it.
	 */
	static boolean isInit = false;
	static IAPHandler iapHandler;
	static Purchase purchase;

	/**
	 * 
	 * @param payFlag 支付方式
	 * @param activity 当前的活动上下文
	 * @param money 当前的金额（单位：元）
	 */
	public static void pay_Show(int payFlag, Activity activity, int money) {

		// For example, money 5 gives "同城乐5元乐豆".
		String goodsName="同城乐"+money+"元"+"乐豆";

		switch (payFlag) {		
		
		// 移动MM支付
		case 1:
			if (!isInit) { // 初始化移动MM计费
				iapHandler = new IAPHandler(activity);
				iapListener = new IAPListener(activity, iapHandler);
				purchase = Purchase.getInstance();
				purchase.init(activity, iapListener);
				isInit = true;
			}
			// Only 2, 5, 10 and 30 have MM pay codes. Any other amount falls through to the
			// AlixPay flow instead.
			switch (money) {
			case 2:
				order(activity, Utils.mm_Info.C1, iapListener);
				break;
			case 5:
				order(activity, Utils.mm_Info.C2, iapListener);
				break;
			case 10:
				order(activity, Utils.mm_Info.C3, iapListener);
				break;
			case 30:
				Utils.Log("YDMM", Utils.mm_Info.C4);
				order(activity, Utils.mm_Info.C4, iapListener);
				break;
			default:
				ZPay_Object.AlixPay_Info AliPayInfo = Utils.PAY_OBJECT.set_AliPay(
						money + "", goodsName, goodsName);
				alixPay = new AlixPay(activity, AliPayInfo);
				alixPay.pay();
				break;
			}

			break;
		case 2:// 联动快付
			Intent payIntent = new Intent(activity, PaymentActivity.class);
			Bundle goodBundle = new Bundle();
			goodBundle.putCharSequence("softcode", Utils.un_Info.APPID); // 联动APP代码
			goodBundle.putCharSequence("keys", Utils.un_Info.APPKEY); // 联动密钥
			goodBundle.putCharSequence("company", Utils.un_Info.UNI_COMPANY); // 公司名称
			goodBundle.putCharSequence("customer", Utils.user_info.getId()); // 用户帐号
			goodBundle.putCharSequence("softgood", goodsName);
			// Appending "00" converts yuan to fen as text, so money 5 is sent as "500".
			goodBundle.putCharSequence("money", money + "00");// 分为单位
			goodBundle.putCharSequence("gamename", Utils.un_Info.GAMENAME); // 游戏名
			goodBundle.putCharSequence("softserver", Utils.user_info.getGameid()
					+ "|" + Utils.AppInfo.getPayFlag()); // 游戏ID和渠道标记
			goodBundle.putCharSequence("playername", "");
			payIntent.putExtras(goodBundle);
			// The result comes back through the calling activity's onActivityResult with request
			// code 20102.
			activity.startActivityForResult(payIntent, 20102);

			break;
		case 3: // 支付宝
			ZPay_Object.AlixPay_Info aliPayInfo = Utils.PAY_OBJECT.set_AliPay(
					money + "", goodsName, goodsName);
			alixPay = new AlixPay(activity, aliPayInfo);
			alixPay.pay();
			break;

		case 4: // 神州付
			String UserNumber = Utils.user_info.getId();
			// Fields are joined with "|". For example, id "u7", name "a", sp "b", money 5, game 3
			// and flag 2 give "u7|a|b|500|3|2".
			String privateField = Utils.user_info.getId() + "|"
					+ Utils.user_info.getUname() + "|" + Utils.user_info.getSp()
					+ "|" + money + "00" + "|" + Utils.user_info.getGameid()
					+ "|" + Utils.AppInfo.getPayFlag();
			ZPay_Object.SZF_Info szf_Info = Utils.PAY_OBJECT.set_SZF(money
					+ "00", privateField, goodsName, UserNumber);
			MobileCard(activity, szf_Info);

			break;

		case 5: // LYX充值卡
			Zpay_LYX_View.pay_LYX_Card(activity, "");
			break;
		// Java allows the default label anywhere in a switch. Cases 7, 8, 11 and 12 below are
		// still matched first, and default only catches the remaining values.
		default:
			break;

		case 7: // 银联

			HashMap<String, String> includePostParams = new HashMap<String, String>();
			includePostParams.put("uid", Utils.user_info.getId()); // 用户ID
			includePostParams.put("chargeValue", money + "00"); // 支付金额
			includePostParams.put("gameid", Utils.user_info.getGameid() + ""); // 游戏id
			includePostParams.put("ctype", "0"); // 打0就可以
			includePostParams.put("payflag", Utils.AppInfo.getPayFlag() + ""); // 渠道标志

			// The POST runs on its own thread and is given SZpay.handler and 20500, so nothing
			// here waits for the response.
			Thread_Post post = new Thread_Post(SZpay.handler,
					InfoMation.URL_YINLIAN, includePostParams,
					20500);
			post.start();

			break;
		case 8: {
			Random random=new Random();
			// nextInt(8999) returns 0–8998, so adding 1000 always gives a four-digit value from
			// 1000 to 9998.
			String randomstr=String.valueOf(random.nextInt(8999)+1000);
			SimpleDateFormat sdf= new SimpleDateFormat("yyyyMMddHHmmss");
			int waresid=1;
			//尽量不要超过50字节。
			String aibeiorderid="shop_"+sdf.format(new Date())+randomstr+"-"+Utils.user_info.getId()+"-"+"2";
			//cp私有信息。尽量不要超过50字节
			String cpprivateinfo=""+Utils.user_info.getId()+"-"+Utils.AppInfo.getGid()+"-"+"2";
			// The int money is widened to float by getTransdata. The callback reports to
			// Utils.activity rather than the activity argument.
			IAppPay.startPay(Utils.activity,
			getTransdata(Utils.user_info.getId(),cpprivateinfo,waresid,money,aibeiorderid),new IPayResultCallback(){
				@Override
				public void onPayResult(int requestCode, String signvalue,String resultInfo) {
				switch(requestCode){
				// Code 0 shows the success toast only if signvalue verifies against the public
				// key. A failed check shows nothing.
				case 0:
				//支付成功后，请保存好支付数据和签名数据signvalue。以备查询或者验证支付结果的正确性。
				boolean payState = IAppPayOrderUtils.checkPayResult(signvalue,Utils.AiBeiPubKEY);
				if(payState)
					Toast.makeText(Utils.activity,"支付成功", Toast.LENGTH_LONG).show();
				break;
				case 4:
				Toast.makeText(Utils.activity,"成功下单",Toast.LENGTH_LONG).show();
				break;
				default:
					Toast.makeText(Utils.activity, resultInfo,Toast.LENGTH_LONG).show();
				break;
				}
				Log.d("GoodsActivity","requestCode:"+requestCode+",signvalue:"+signvalue+",resultInfo:"+resultInfo);
				}
				});			
		}
			break;
		case 11: {// 电信
			SendDianXin(activity, money + "", goodsName, Utils.AppInfo.getPayFlag());
		}
			break;
		case 12: { // 微信
			
		        /*
			      * 微信客户端API
			      */
			
			Utils.msgApi = WXAPIFactory.createWXAPI(activity, null);
			Utils.Log("微信ID", Utils.AppInfo.getWxID());
			// The app id is registered again on every WeChat payment, just before Pay_WeiXin
			// starts, which gets the amount in fen.
			Utils.msgApi.registerApp(Utils.AppInfo.getWxID());
				
			String amount=money+"00";		
			String product="同城乐"+money+"元乐豆";
			payWeiXin = new Pay_WeiXin(activity, amount,product);
			payWeiXin.StartPay();
		}
			break;

		}
		
	}

	/**
	 * Places an MM order for one unit of Paycode and closes the selection dialog on success.
	 * Exceptions from the order call are only printed.
	 */
	public static void order(Context context, String Paycode,
			OnPurchaseListener iapListener) {
		// Fields are joined with "k". The string is built before the null check on the id, and a
		// null id would become "null", but in that case it is never sent.
		String Cpparam = Utils.user_info.getId() + "k" + Utils.user_info.getGameid() + "k"
				+  Utils.AppInfo.getIMEI() + "k" +Utils.AppInfo.getVerCode() +"k" + Utils.AppInfo.getPayFlag() ;
		if (Utils.user_info.getId() != null) {		
			try {
				purchase.order(context, Paycode, 1, Cpparam, false, iapListener);
				if (SZpay.dialog_Zpay != null) {
					Utils.CancelDialog(SZpay.dialog_Zpay);
				}
			} catch (Exception e) {		
				e.printStackTrace();			
			}
		} else {
			Toast.makeText(context, "账号获取失败,请检查", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Calls text first to generate Property.TRADENUMBER, then signs eight '@'-joined fields ending
	 * with the private key. It launches the recharge app by intent action with request code 20105.
	 */
	public static void MobileCard(Context zpay, ZPay_Object.SZF_Info SZF) {
		text(SZF);
		String md5string = SZF.merId + "@" + Property.TRADENUMBER + "@" + SZF.payMoney
				+ "@" + SZF.productName + "@" + SZF.gameAccount + "@"
				+ SZF.returnUrl + "@" + SZF.privateField + "@" + SZF.privateKey;
		Intent intent = new Intent();
		intent.setAction("com.shenzhoufu.android.mobilegamerechargemain.MobileGameRechargeMain");
		Bundle dataBundle = new Bundle();
		dataBundle.putString("merID", SZF.merId); // 商户代码
		dataBundle.putString("orderId", Property.TRADENUMBER);
		// orderId由：日期（8位）+’-’+商户代码+’-’+随机数
		// 日期格式yyyyMMdd 商户代码，即merId
		dataBundle.putString("payMoney", SZF.payMoney);// 游戏充值金额
		dataBundle.putString("productName", SZF.productName);// 充值的产品名称
		dataBundle.putString("gameAccount", SZF.gameAccount);// 用户的账号
		dataBundle.putString("returnUrl", SZF.returnUrl);// 用户返回地址
		dataBundle.putString("privateField", SZF.privateField);// 透传参数
		dataBundle.putString("md5String", md5string);// 密文

		intent.putExtras(dataBundle);
		((Activity) zpay).startActivityForResult(intent, 20105);
		// TRADENUMBER is cleared right after launch, so each MobileCard call consumes exactly one
		// generated order number.
		Property.TRADENUMBER = "";
	}

	@SuppressLint("SimpleDateFormat")
	public static void text(ZPay_Object.SZF_Info SZF) {
		// 日期+‘-’+商户代码+’-’+随机数
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String str = formatter.format(curDate);
		Property.RADOMTIME = str; // 日期（8位）
		Property.RADOMNUMBER = "";
		Random random = new Random();// 此处直接实例化Random
		// nextInt returns 0–999999998. Values below 100000000 are raised by that amount, so 42
		// becomes 100000042 and the result always has nine digits.
		int intCount = random.nextInt(999999999); // 9位随机数
		if (intCount < 100000000) {
			intCount = intCount + 100000000;
		}
		Property.RADOMNUMBER = String.valueOf(intCount);
		Property.TRADENUMBER = Property.RADOMTIME + "-" + SZF.merId + "-" + Property.RADOMNUMBER;

	}

	/**
	 * Launches the telecom billing activity with request code 20103 and then dismisses the payment
	 * dialog if it is showing.
	 */
	public static void SendDianXin(Context activity,String price_Int,String goodsName,int payFlag) {
		Intent intent = new Intent();
		intent.setClass(activity, CTEStoreSDKActivity.class);
		Bundle bundle = new Bundle();
		String appcode = "";
		// Only "1" and "10" get their own codes. "20" and every other price map to C3.
		if (price_Int.equals("1")) {
			appcode = Utils.dx_Info.C1;
		} else if (price_Int.equals("10")) {
			appcode = Utils.dx_Info.C2;
		} else if (price_Int.equals("20")) {
			appcode = Utils.dx_Info.C3;
		} else {
			appcode = Utils.dx_Info.C3;
		}
		// 编号：用户存储的透传参数
		String cpparamStr = Utils.user_info.getId() + "k"+ Utils.user_info.getGameid() + "k" + price_Int+"00" + "k" + payFlag;
		bundle.putString("appcode", appcode); // APP收费代码，由天翼空间接入提供
		bundle.putString("channelId", Utils.dx_Info.CHANNELID); // 推广渠道号，
		bundle.putBoolean("ScreenHorizontal", false); // true -横屏。false -竖屏。
		bundle.putString("chargeName", goodsName); // 应用名称，收费扣款明细中显示的内容，考虑计费短信报盘的规则，这里请注意长度，请勿带入特殊字符。
		bundle.putInt("priceType", 0); // 0-直接收费pritce。1-输入金额。2-选择金额。
		bundle.putString("price", price_Int);// 默认产品价格。单位：元
		bundle.putString("requestId", cpparamStr);
		intent.putExtras(bundle);
		((Activity)activity).startActivityForResult(intent, 20103);
		if (SZpay.dialog_Zpay != null) {
			Utils.CancelDialog(SZpay.dialog_Zpay);
		}
	}
	
	/**
	 * Shows a translucent result dialog for res 0 (failure) or 1 (success). Any other res leaves
	 * both texts null. Both buttons only dismiss the dialog.
	 */
	public static Dialog payDialog(Context context, int res) {
		String sms1 = null;
		String sms2 = null;
		switch (res) {
		case 0:
			sms1 = "充值失败";
			sms2 = "请重试.";
			break;
		case 1:
			sms1 = "恭喜,充值成功!";
			sms2 = "恭喜您充值成功.";
			break;
		default:
			break;
		}
		final Dialog dialog = new Dialog(context,
				android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setContentView(R.layout.dialog_pay);
		TextView jin = (TextView) dialog.findViewById(R.id.dialog_pay_jin);
		jin.setText(sms1);
		TextView info = (TextView) dialog.findViewById(R.id.dialog_pay_info);
		info.setText(sms2);
		Button ok = (Button) dialog.findViewById(R.id.dialog_pay_button_cancel);
		ok.setText("确定");
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		Button cancel = (Button) dialog.findViewById(R.id.dialog_pay_button_ok);
		cancel.setText("取消");
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
		return dialog;
	}

	/*
	 * payType--支付方式，当前总是返回0
	 */
	public static int payBack(Context context, int payType, int res) {
		return 0;

	}
	
	 /**
	  * Builds the signed order payload for IAppPay.startPay. The ware name embeds the float price,
	  * so 5 appears as "同城乐5.0元乐豆充值".
	  */
	 private static String getTransdata(String appuserid,String cpprivateinfo,int waresid,float price,String cporderid){
	  	 IAppPayOrderUtils orderUtils = new IAppPayOrderUtils();
	     orderUtils.setAppid(Utils.AiBeiID);
	     orderUtils.setWaresid(waresid);
	     orderUtils.setCporderid(cporderid);
	     orderUtils.setAppuserid(appuserid);
	     orderUtils.setPrice(price);
	     orderUtils.setWaresname("同城乐"+ price +"元乐豆充值");
	     orderUtils.setCpprivateinfo(cpprivateinfo);
	     orderUtils.setNotifyurl("http://pay.example/charge/ab/payback.html");
	     
	     // The payload is signed with Utils.AiBeiPriKEY, and the result callback checks it against
	     // Utils.AiBeiPubKEY.
	     return orderUtils.getTransdata(Utils.AiBeiPriKEY);
	}
	 /**
	  * Produces the same "shop_" id format as case 8 of pay_Show, for example "shop_" plus a
	  * 14-digit timestamp, four random digits, "-", the user id and "-2".
	  */
	 private String genAiBeiOrderID(){
		 String randomstr=String.valueOf(new Random().nextInt(8999)+1000);
		 SimpleDateFormat sdf= new SimpleDateFormat("yyyyMMddHHmmss");
		 //尽量不要超过50字节。
	     return "shop_"+sdf.format(new Date())+randomstr+"-"+Utils.user_info.getId()+"-"+"2";
	}
}
