/*
 * Tests the ZpayUtils and Utils library directly, without the hall screens. setUp starts the local
 * server, builds a bare Activity, loads app info, signs in as guest10001 over HTTP and fills the
 * static paycode tables for MM, Unicom and Telecom. Every test shares that static Utils state,
 * which is rebuilt before each test. Tests call ZpayUtils.pay_Show(method, activity, yuan) and
 * then read the pay classes' static fields or the next started Intent; dialogs that show later are
 * caught with shown. The last tests cover the XML parsers, request signing and game download.
 */
package com.garvelor.hallpoymj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.elnovex.utils.Utils;
import com.elnovex.zoxunsdk.v2.R;
import com.elnovex.zpay.info.ZPay_Object;
import com.elnovex.zpay.pay.ZpayUtils;
import com.iapppay.sdk.main.IAppPay;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.unionpay.UPPayAssistEx;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import mm.purchasesdk.Purchase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(HttpClientRunner.class)
public class SdkTest {
	static final String LOGIN = "https://www.game-portal.example/game/webtool/login/userinfo1.php";
	Activity a;
	String reply;

	@Before
	public void setUp() throws Exception {
		Host.start();
		a = Robolectric.buildActivity(Activity.class).setup().get();
		Utils.AppInfo = Utils.getAppLoc_XML(a);
		Utils.activity = a;
		reply = Utils.sendPost(LOGIN, Utils.get_LoginMap("guest10001", "123456", Utils.AppInfo.getSp()));
		Utils.user_info = Utils.get_Userinfo(reply);
		// Short markers make it visible which slot pay_Show picked for an amount.
		Utils.mm_Info.C1 = "MM1"; Utils.mm_Info.C2 = "MM2"; Utils.mm_Info.C3 = "MM3"; Utils.mm_Info.C4 = "MM4";
		Utils.un_Info.APPID = "UNID"; Utils.un_Info.APPKEY = "UNKEY"; Utils.un_Info.UNI_COMPANY = "CO"; Utils.un_Info.GAMENAME = "GN";
		Utils.dx_Info.C1 = "DX1"; Utils.dx_Info.C2 = "DX2"; Utils.dx_Info.C3 = "DX3"; Utils.dx_Info.CHANNELID = "CH";
	}

	static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	/**
	 * Polls until the latest dialog is a different object from not; pass null to accept any
	 * dialog, or the previous dialog to wait for the next one.
	 */
	static Dialog shown(Dialog not) {
		return Host.waitFor(() -> ShadowDialog.getLatestDialog() != not ? ShadowDialog.getLatestDialog() : null);
	}

	@Test
	public void mmOrdersByAmountElseAlipay() {
		// MM covers only 2, 5, 10 and 30 yuan, taken as C1 to C4 in that order.
		int[] yuan = { 2, 5, 10, 30 };
		for (int i = 0; i < 4; i++) {
			ZpayUtils.pay_Show(1, a, yuan[i]);
			assertEquals("MM" + (i + 1), Purchase.lastPaycode);
		}
		// Joins the user id 10001 and four further fields with k, unlike the hall app's cpparam.
		assertEquals("10001k0k0k1k1", Purchase.lastCpparam);
		Dialog d = shown(null);
		assertEquals("充值失败", text(d, R.id.dialog_pay_jin));
		// 6 yuan has no MM paycode, so pay_Show goes to Alipay instead, seen as total_fee "6" in
		// the order.
		ZpayUtils.pay_Show(1, a, 6);
		shown(d);
		assertTrue(PayTask.lastOrder.contains("&total_fee=\"6\""));
	}

	@Test
	public void alipayGetsTheOrderAndShowsUnpaid() {
		PayTask.lastOrder = null;
		ZpayUtils.pay_Show(3, a, 5);
		String order = Host.waitFor(() -> PayTask.lastOrder);
		// Here both subject and body carry the product name with the amount, 5 yuan.
		assertTrue(order, order.matches(".*out_trade_no=\"\\d{14}-10001\"&subject=\"同城乐5元乐豆\"&body=\"同城乐5元乐豆\"&total_fee=\"5\".*"));
		Dialog d = shown(null);
		assertEquals("充值失败", text(d, R.id.dialog_pay_jin));
		assertEquals("请重试.", text(d, R.id.dialog_pay_info));
	}

	@Test
	public void linktechPhoneCardAndTelecomStartTheirScreens() {
		// Method 2 starts PaymentActivity; money is 100 times the yuan amount (5 gives 500) and
		// softserver is "0|1".
		ZpayUtils.pay_Show(2, a, 5);
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals("com.linktech.PaymentActivity", i.getComponent().getClassName());
		assertEquals("UNID UNKEY CO 10001 同城乐5元乐豆 500 GN 0|1", extras(i, "softcode", "keys", "company", "customer", "softgood", "money", "gamename", "softserver"));
		// Method 4 starts the phone-card screen by action; privateField joins user id, name, sp,
		// amount times 100, 0 and 1 with bars.
		ZpayUtils.pay_Show(4, a, 5);
		i = shadowOf(a).getNextStartedActivity();
		assertEquals("com.shenzhoufu.android.mobilegamerechargemain.MobileGameRechargeMain", i.getAction());
		String order = i.getStringExtra("orderId");
		assertTrue(order, order.matches("\\d{8}-YOUR_SZF_MERID-\\d{9}"));
		assertEquals("YOUR_SZF_MERID 500 同城乐5元乐豆 10001 http://www.pay-callback.example/charge/szf/payback.html 10001|guest10001|16|500|0|1",
				extras(i, "merID", "payMoney", "productName", "gameAccount", "returnUrl", "privateField"));
		assertEquals("YOUR_SZF_MERID@" + order + "@500@同城乐5元乐豆@10001@http://www.pay-callback.example/charge/szf/payback.html@10001|guest10001|16|500|0|1@YOUR_SZF_PRIVATEKEY",
				i.getStringExtra("md5String"));
		// Pairs of amount and expected appcode: 1, 10 and 30 yuan take DX1, DX2 and DX3; requestId
		// ends with the amount times 100 and k1.
		String[] codes = { "1", "DX1", "10", "DX2", "30", "DX3" };
		for (int k = 0; k < 6; k += 2) {
			ZpayUtils.pay_Show(11, a, Integer.parseInt(codes[k]));
			i = shadowOf(a).getNextStartedActivity();
			assertEquals("com.estore.ui.CTEStoreSDKActivity", i.getComponent().getClassName());
			assertEquals(codes[k + 1] + " CH " + codes[k] + " 10001k0k" + codes[k] + "00k1", extras(i, "appcode", "channelId", "price", "requestId"));
		}
	}

	/**
	 * Joins the named extras with single spaces so several can be checked in one assertEquals; a
	 * missing key prints as null.
	 */
	static String extras(Intent i, String... keys) {
		StringBuilder sb = new StringBuilder();
		for (String k : keys) {
			sb.append(sb.length() > 0 ? " " : "").append(i.getExtras().get(k));
		}
		return sb.toString();
	}

	@Test
	public void cardDialogSendsTheCardAndShowsUnpaid() {
		// Method 5 opens a card dialog; with empty fields the OK button only toasts, and once both
		// are filled the dialog closes and a failure dialog follows.
		ZpayUtils.pay_Show(5, a, 10);
		Dialog card = ShadowDialog.getLatestDialog();
		Host.click(card.getWindow().getDecorView(), R.id.pay_card_ok);
		assertEquals("请输入卡号和密码", ShadowToast.getTextOfLatestToast());
		Host.type(card.getWindow().getDecorView(), R.id.pay_card_num, "1234567890");
		Host.type(card.getWindow().getDecorView(), R.id.pay_card_info, "secret");
		Host.click(card.getWindow().getDecorView(), R.id.pay_card_ok);
		assertEquals("充值失败", text(shown(card), R.id.dialog_pay_jin));
		assertFalse(card.isShowing());
	}

	@Test
	public void unionPayGetsTheServersOrderNumber() {
		UPPayAssistEx.lastTn = null;
		// The order number comes from the server, so it is polled; it must be 18 digits and reach
		// PayActivity with mode "00".
		ZpayUtils.pay_Show(7, a, 10);
		String tn = Host.waitFor(() -> UPPayAssistEx.lastTn);
		assertTrue(tn, tn.matches("\\d{18}"));
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals("com.unionpay.uppay.PayActivity " + tn + " 00", i.getComponent().getClassName() + " " + extras(i, "tn", "mode"));
	}

	@Test
	public void iAppPayAndWeChatGetTheOrder() {
		// Method 8 passes IAppPay an order id made of shop_, 18 digits, the user id and 2, with
		// price 10.0, and ends with a cancel toast; method 12 registers and sends the WeChat app
		// id and puts 100 times the amount with the product in extData.
		ZpayUtils.pay_Show(8, a, 10);
		assertTrue(IAppPay.lastTransdata, IAppPay.lastTransdata.matches(
				".*cporderid=shop_\\d{18}-10001-2&appuserid=10001&price=10.0&.*&cpprivateinfo=10001-0-2&.*"));
		assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
		ZpayUtils.pay_Show(12, a, 10);
		PayReq req = (PayReq) IWXAPI.lastReq;
		assertEquals("YOUR_WECHAT_APP_ID YOUR_WECHAT_APP_ID 1000|同城乐10元乐豆", IWXAPI.lastAppId + " " + req.appId + " " + req.extData);
	}

	@Test
	public void payDialogShowsTheResultAndCloses() {
		// A result of 1 gives the success texts and 0 the failure title; either button closes the
		// dialog.
		Dialog d = ZpayUtils.payDialog(a, 1);
		assertEquals("恭喜,充值成功! 恭喜您充值成功. 确定 取消", text(d, R.id.dialog_pay_jin) + " " + text(d, R.id.dialog_pay_info)
				+ " " + text(d, R.id.dialog_pay_button_cancel) + " " + text(d, R.id.dialog_pay_button_ok));
		Host.click(d.getWindow().getDecorView(), R.id.dialog_pay_button_ok);
		assertFalse(d.isShowing());
		d = ZpayUtils.payDialog(a, 0);
		assertEquals("充值失败", text(d, R.id.dialog_pay_jin));
		Host.click(d.getWindow().getDecorView(), R.id.dialog_pay_button_cancel);
		assertFalse(d.isShowing());
	}

	@Test
	public void parsersReturnWhatTheirXmlHolds() throws Exception {
		// AppInfo fields read from the app's XML, and user fields parsed from the login reply in
		// setUp.
		assertEquals("1 0 16 1 0 0 YOUR_WECHAT_APP_ID", Utils.AppInfo.getVerCode() + " " + Utils.AppInfo.getProvidersID() + " " + Utils.AppInfo.getSp()
				+ " " + Utils.AppInfo.getPayFlag() + " " + Utils.AppInfo.getGid() + " " + Utils.AppInfo.getIMEI() + " " + Utils.AppInfo.getWxID());
		assertEquals("10001 0 guest10001 16", Utils.user_info.getId() + " " + Utils.user_info.getGameid() + " " + Utils.user_info.getUname() + " " + Utils.user_info.getSp());
		String v = "<version><vercode>3</vercode><ver>1.2</ver><url>http://x/g.apk</url><info>修复</info></version>";
		// Both version parsers must give the same fields from the same XML.
		for (com.elnovex.zpay.info.VersionInfo vi : new com.elnovex.zpay.info.VersionInfo[] { Utils.get_VersionInfo(v), Utils.XMLtoVersionInfo(v) }) {
			assertEquals("3 1.2 http://x/g.apk 修复", vi.vercode + " " + vi.ver + " " + vi.url + " " + vi.info);
		}
		// 1023 one-byte characters put the first 3-byte character across the 1024-byte mark, so a
		// decoder that split the bytes there would garble it.
		String wide = "a".repeat(1023) + "修复";
		assertEquals(wide, Utils.readInputStream(new java.io.ByteArrayInputStream(wide.getBytes("utf-8"))));
		com.elnovex.zpay.info.Game_Info g = Utils.get_GameInfo("<game><gid>7</gid><name>麻将</name><pname>com.x.mj</pname><vercode>2</vercode><url>u</url></game>");
		assertEquals("7 麻将 com.x.mj 2 u", g.gid + " " + g.name + " " + g.pname + " " + g.vercode + " " + g.url);
		// The pay XML is stored by writeFile2Pag and each getter reads it back; psi 1, 2 and 11
		// pick the yd, lt and dx sections, as 2Y2, 5L5 and 10D10 show.
		new Utils().writeFile2Pag(a, "<pay><yd><money>2</money><code>Y2</code></yd><lt><money>5</money><code>L5</code></lt><dx><money>10</money><code>D10</code></dx>"
				+ "<keyid><type>3</type><id>AID</id><key>AKEY</key></keyid><paymoney><type>1</type><rmb>2</rmb><coin>200</coin><info>200乐豆</info></paymoney>"
				+ "<paytype><type>1</type><name>移动</name></paytype></pay>");
		StringBuilder sb = new StringBuilder();
		for (int psi : new int[] { 1, 2, 11 }) {
			ZPay_Object.Code_Info c = Utils.get_List_PayCode(a, psi).get(0);
			sb.append(c.money).append(c.code).append(' ');
		}
		ZPay_Object.KeyID_Info k = Utils.get_List_PayKEY(a).get(0);
		com.elnovex.zpay.info.Pay_Money_Info m = Utils.get_List_Pay_Money(a).get(0);
		com.elnovex.zpay.info.Pay_SUPER s = Utils.get_Slist_Pay(a).get(0);
		// type, rmb and coin are appended without separators, so 1, 2 and 200 read as "12200".
		sb.append(k.type + k.id + k.key + " " + m.type + m.rmb + m.coin + " " + m.info + " " + s.type + s.name);
		assertEquals("2Y2 5L5 10D10 3AIDAKEY 12200 200乐豆 1移动", sb.toString());
	}

	@Test
	public void requestsAreSignedAsTheServerChecks() throws Exception {
		String k = Utils.KEY_REGIST, tel = "13800006601";
		Map<String, String> reg = Utils.Check_regist_Map(a, tel, "16", "pw6601", 1, 2, "玩家6601", "");
		// Registering a new number returns 0, and the map carries the device IMEI.
		assertEquals("0 860000000000001", Utils.sendPost("https://www.game-portal.example/game/webtool/gamereg/reg_07.php", reg) + " " + reg.get("imei"));
		Map<String, String> login = Utils.get_LoginMap(tel, "pw6601", "16");
		assertTrue(Utils.sendPost(LOGIN, login).contains("<uname>" + tel + "</uname>"));
		// An upper-case name still signs in as the lower-case account.
		assertTrue(Utils.sendPost(LOGIN, Utils.get_LoginMap("GUEST10001", "123456", "16")).contains("<uname>guest10001</uname>"));
		// ckey is the MD5 of the name, "0", the MD5 of password plus key, "111" and the key, in
		// that order.
		assertEquals(Utils.getMD5(tel + "0" + Utils.getMD5("pw6601" + k) + "111" + k), login.get("ckey"));
		assertEquals(Utils.getMD5(tel + "16" + "1" + k), Utils.sms_Map(a, tel, "1").get("skey"));
		String json = Utils.madePay_JSON(a, "7", "16", "2");
		// madePay_JSON writes JSON-like text with single quotes, holding the IMEI and version
		// code.
		assertTrue(json, json.startsWith("{'") && json.endsWith("'}") && json.contains("'imei':'860000000000001'") && json.contains("'vcode':'1'"));
		File f = new File(a.getFilesDir(), "g35");
		Files.write(f.toPath(), "g35".getBytes());
		// For the same bytes getMD5 and getFileMD5 give the same lower-case hex, with leading
		// zeros kept.
		assertEquals("00a6b9d2285f83f00a1fef0205a60067 00a6b9d2285f83f00a1fef0205a60067 ",
				Utils.getMD5("g35") + " " + Utils.getFileMD5(f) + " " + Utils.getMD5(""));
	}

	@Test
	public void downGameDownloadsTheFileAndTellsTheHandler() throws Exception {
		StringBuilder got = new StringBuilder();
		// Records what and obj of each message; the callback returns true, so each message counts
		// as handled.
		Handler h = new Handler(Looper.getMainLooper(), m -> got.append(m.what + " " + m.obj + "|") != null);
		File f = new File(a.getFilesDir(), "games/mj.apk");
		// downGame first asks in an AlertDialog titled with the file name; the positive button
		// starts the download, and the handler gets 20606 with the URL, then 20604 with the saved
		// path.
		Utils.downGame(a, a.getWindow().getDecorView(), h, f.getPath(), "mj.apk", "http://www.game-portal.example/game/apk/mj.apk", "下载麻将?", "下载");
		AlertDialog d = Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("mj.apk 下载麻将?", shadowOf(d).getTitle() + " " + shadowOf(d).getMessage());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.waitFor(() -> got.indexOf("20604") >= 0);
		assertEquals("20606 http://www.game-portal.example/game/apk/mj.apk|20604 " + f.getPath() + "|", got.toString());
		assertEquals("stand-in game package mj.apk", new String(Files.readAllBytes(f.toPath())));
		ConnectivityManager cm = a.getSystemService(ConnectivityManager.class);
		// With neither Wi-Fi nor mobile network info, downGame shows a network-error toast at
		// once.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		Utils.downGame(a, a.getWindow().getDecorView(), h, f.getPath(), "mj.apk", "u", "t", "b");
		assertEquals("无法连接到网络", ShadowToast.getTextOfLatestToast());
	}
}
