/*
 * Drives the hall app's recharge flow end to end under Robolectric. open signs in as guest10001 on
 * a chosen SIM, taps the recharge tab and a pay method by its tag, and returns the view then shown
 * in the hall's centre container. Each test taps an amount in that view's grid through tap. It
 * then checks what reached the pay classes (static fields such as Purchase.lastPaycode or
 * PayTask.lastOrder) or the extras of the next activity the hall started. Work is posted to the
 * main looper, so steps idle it before reading, and late results are polled with Host.waitFor.
 */
package com.garvelor.hallpoymj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.activity.Activity_Hall;
import com.alipay.sdk.app.PayTask;
import com.braberia.View_PayCard;
import com.estore.ui.CTEStoreSDKActivity;
import com.linktech.PaymentActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;
import com.utils.Utils;

import mm.purchasesdk.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(HttpClientRunner.class)
public class PayTest {
	/**
	 * IMSIs handed to Host.start to pick the SIM's operator; the app decides from it which pay
	 * methods it accepts, as simOfAnotherOperatorRefused shows for UNICOM with method 1.
	 */
	static final String UNICOM = "460011234567890", TELECOM = "460031234567890";
	/**
	 * Set by open and read by every helper below, so open must run first in each test.
	 */
	Activity_Hall hall;

	/** Signs in with this SIM, taps 充值 and the pay method; returns what the hall's container shows. */
	private View open(String imsi, String type) throws Exception {
		Host.start(imsi);
		// Cleared so sign-in cannot reuse a user left in this static field by an earlier test.
		Utils.user_info = null;
		Activity login = Host.launchApp();
		Host.type(login, R.id.Login_User_ET, "guest10001");
		Host.type(login, R.id.Login_Pwd_ET, "123456");
		Host.click(login, R.id.Login_OK_Btn);
		hall = Host.next(login);
		// Sign-in may leave a dialog holding cancel_checkreg; it is closed only if present and
		// showing, so the recharge tab can be tapped.
		Dialog reg = ShadowDialog.getLatestDialog();
		if (reg != null && reg.isShowing()) {
			Host.click(reg.getWindow().getDecorView(), R.id.cancel_checkreg);
		}
		Host.click(hall, R.id.Center_Right_Pay_RB);
		// The recharge page is a child activity with id "pay" inside the hall's
		// LocalActivityManager; launching it under Robolectric relies on the two shadow classes in
		// this package.
		Activity pay = hall.getLocalActivityManager().getActivity("pay");
		// Pay methods are found by view tag, a numeric string such as "1" or "11", not by id.
		pay.findViewById(R.id.pay_type_Layout).findViewWithTag(type).performClick();
		// The click posts work to the main looper; idling runs it so the container holds the
		// method's view before child 0 is read.
		shadowOf(Looper.getMainLooper()).idle();
		return container().getChildAt(0);
	}

	private ViewGroup container() {
		return hall.findViewById(R.id.Hall_Center_Center_Layout);
	}

	private String text(int id) {
		return ((TextView) hall.findViewById(id)).getText().toString();
	}

	/** Taps the amount at this position of the View_PayNumber grid. */
	private void tap(View amounts, int position) {
		// The grid builds its children on layout, so the looper is idled first or getChildAt could
		// return null; performItemClick then fires the item listener as a tap would, and the
		// second idle runs what that listener posts.
		GridView grid = amounts.findViewById(R.id.window_Center_GridView);
		shadowOf(Looper.getMainLooper()).idle();
		View item = grid.getChildAt(position);
		grid.performItemClick(item, position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Bundle started(Class<?> cls) {
		// Each call consumes one started intent, so calls must follow the order in which the hall
		// started activities.
		Intent i = shadowOf(hall).getNextStartedActivity();
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return i.getExtras();
	}

	private void unpaidShown() {
		// Polls until the newest dialog is a showing result dialog, one holding dialog_pay_jin;
		// the flows tested here all end with it reporting failure.
		Dialog d = Host.waitFor(() -> {
			Dialog l = ShadowDialog.getLatestDialog();
			return l != null && l.isShowing() && l.findViewById(R.id.dialog_pay_jin) != null ? l : null;
		});
		assertEquals("充值失败", ((TextView) d.findViewById(R.id.dialog_pay_jin)).getText().toString());
	}

	@Test
	public void chinaMobileOrdersMmPaycodeByAmount() throws Exception {
		View v = open(Host.CHINA_MOBILE, "1");
		assertEquals("中国移动", text(R.id.pay_top_type));
		// Grid positions 0 to 3 are 2, 5, 10 and 30 yuan, and each tap must pick that amount's MM
		// paycode.
		String[] rmb = { "2", "5", "10", "30" };
		for (int i = 0; i < 4; i++) {
			tap(v, i);
			assertEquals("YOUR_MM_PAYCODE_" + rmb[i], Purchase.lastPaycode);
		}
		// Checked once after the loop, so only the last order's cpparam is compared; it joins the
		// user id 10001 and further account fields with k.
		assertEquals("10001k0k16", Purchase.lastCpparam);
		unpaidShown();
	}

	@Test
	public void chinaUnicomStartsPaymentWithExtras() throws Exception {
		// Position 2 of the Unicom list is 10 yuan; money carries 100 times the yuan amount, so
		// "1000".
		tap(open(UNICOM, "2"), 2);
		Bundle b = started(PaymentActivity.class);
		assertEquals("YOUR_UNICOM_GAMECODE", b.getString("softcode"));
		assertEquals("YOUR_UNICOM_KEYS", b.getString("keys"));
		assertEquals("YOUR_UNICOM_COMPANY", b.getString("company"));
		assertEquals("YOUR_UNICOM_GAMENAME", b.getString("gamename"));
		assertEquals("10001", b.getString("customer"));
		assertEquals("同城乐10元乐豆", b.getString("softgood"));
		assertEquals("1000", b.getString("money"));
		assertEquals("0", b.getString("softserver"));
	}

	@Test
	public void alipayOrderReachesPayTask() throws Exception {
		PayTask.lastOrder = null;
		// Position 1 of the Alipay list is 30 yuan, not 5 as in the MM list, so each method has
		// its own amount list.
		tap(open(Host.CHINA_MOBILE, "3"), 1);
		// Polled, since the order may reach PayTask after the tap returns.
		String order = Host.waitFor(() -> PayTask.lastOrder);
		// out_trade_no is a 14-digit number, a dash and the user id 10001.
		assertTrue(order, order.matches(".*out_trade_no=\"\\d{14}-10001\".*"));
		assertTrue(order, order.contains("&subject=\"30元3000乐豆\"&body=\"3000\"&total_fee=\"30\""));
		unpaidShown();
	}

	@Test
	public void phoneCardStartsShenzhoufu() throws Exception {
		// Position 1 of the phone-card list is 20 yuan, giving payMoney "2000".
		tap(open(Host.CHINA_MOBILE, "4"), 1);
		Intent i = shadowOf(hall).getNextStartedActivity();
		assertEquals("com.shenzhoufu.android.mobilegamerechargemain.MobileGameRechargeMain", i.getAction());
		Bundle b = i.getExtras();
		String order = b.getString("orderId");
		assertTrue(order, order.matches("\\d{8}-YOUR_SZF_MERID-\\d{9}"));
		assertEquals("2000", b.getString("payMoney"));
		assertEquals("20元2000乐豆", b.getString("productName"));
		assertEquals("10001", b.getString("gameAccount"));
		assertEquals("10001|guest10001|16|2000|0", b.getString("privateField"));
		// md5String is the text before hashing: merchant id, order id, amount, product, account,
		// callback and private field joined by @, ending with the private key.
		assertEquals("YOUR_SZF_MERID@" + order + "@2000@20元2000乐豆@10001@http://www.pay-callback.example/charge/szf/payback.html"
				+ "@10001|guest10001|16|2000|0@YOUR_SZF_PRIVATEKEY", b.getString("md5String"));
	}

	@Test
	public void cardFormSendsCardAndShowsUnpaidEmptyGetsToast() throws Exception {
		// Method 5 puts a card form in the container instead of a grid; with empty fields
		// submitting only toasts, with all three filled it submits and ends unpaid.
		View card = open(Host.CHINA_MOBILE, "5");
		assertTrue(card instanceof View_PayCard);
		Host.click(card, R.id.paycard_ok_BTN);
		assertEquals("请输入卡号、密码和面额", ShadowToast.getTextOfLatestToast());
		Host.type(card, R.id.paycard_num_ET, "1234567890");
		Host.type(card, R.id.paycard_pwd_ET, "9876");
		Host.type(card, R.id.paycard_money_ET, "50");
		Host.click(card, R.id.paycard_ok_BTN);
		unpaidShown();
	}

	@Test
	public void unionPayOrderNumberReachesPlugin() throws Exception {
		View v = open(Host.CHINA_MOBILE, "7");
		// Reset after open so a value from an earlier test cannot satisfy the loop below.
		UPPayAssistEx.lastTn = null;
		GridView g = v.findViewById(R.id.window_Center_GridView);
		g.performItemClick(g.getChildAt(0), 0, 0);
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		// Runs posted tasks one at a time instead of idling the whole queue, so it can stop while
		// the plugin is being started and check the waiting state; gives up after 15 seconds, and
		// the asserts then fail.
		long end = System.currentTimeMillis() + 15000;
		while (UPPayAssistEx.lastTn == null && System.currentTimeMillis() < end) {
			if (main.isIdle()) {
				Thread.sleep(10);
			} else {
				main.runOneTask();
			}
		}
		View bar = v.findViewById(R.id.center_YinLian_Bar), grid = v.findViewById(R.id.window_Center_GridView);
		// While the order number is being fetched the progress bar shows and the amount grid is
		// hidden.
		assertEquals(View.VISIBLE, bar.getVisibility());
		assertEquals(View.GONE, grid.getVisibility());
		assertTrue(UPPayAssistEx.lastTn, UPPayAssistEx.lastTn.matches("\\d{18}"));
		assertEquals("00", UPPayAssistEx.lastMode);
		// The tn given to UPPayAssistEx is the one in PayActivity's extras.
		assertEquals(UPPayAssistEx.lastTn, started(PayActivity.class).getString("tn"));
		// Running the rest of the queue must put the grid back and hide the bar.
		main.idle();
		assertEquals(View.GONE, bar.getVisibility());
		assertEquals(View.VISIBLE, grid.getVisibility());
	}

	@Test
	public void weChatGetsAmountAndProduct() throws Exception {
		IWXAPI.lastAppId = null;
		IWXAPI.lastReq = null;
		// Position 3 is 100 yuan; extData joins 100 times the amount with the product name.
		tap(open(Host.CHINA_MOBILE, "9"), 3);
		assertEquals("YOUR_WECHAT_APP_ID", IWXAPI.lastAppId);
		assertEquals("10000|同城乐100元乐豆", ((PayReq) IWXAPI.lastReq).extData);
	}

	@Test
	public void chinaTelecomStartsEStoreWithAppcodeByAmount() throws Exception {
		View v = open(TELECOM, "11");
		// The Telecom list is 1, 10 and 20 yuan; requestId is the user id, k0k and the amount
		// times 100, so 10 yuan gives 10001k0k1000.
		String[] rmb = { "1", "10", "20" };
		for (int i = 0; i < 3; i++) {
			tap(v, i);
			Bundle b = started(CTEStoreSDKActivity.class);
			assertEquals("YOUR_DX_PAYCODE_" + rmb[i], b.getString("appcode"));
			assertEquals(rmb[i], b.getString("price"));
			assertEquals("10001k0k" + rmb[i] + "00", b.getString("requestId"));
		}
	}

	@Test
	public void simOfAnotherOperatorRefused() throws Exception {
		// With a Unicom SIM, method 1 only toasts and sets the title to the refusal text; the
		// container keeps showing the methods page.
		View methods = open(UNICOM, "1");
		assertEquals("暂不支持您手机支付", ShadowToast.getTextOfLatestToast());
		assertEquals("暂不支持您手机支付", text(R.id.pay_top_type));
		assertSame(hall.getLocalActivityManager().getActivity("pay").getWindow().getDecorView(), methods);
		// Reset so the next check sees only the toast from tag 11, which is refused as well.
		ShadowToast.reset();
		hall.getLocalActivityManager().getActivity("pay").findViewById(R.id.pay_type_Layout).findViewWithTag("11").performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("暂不支持您手机支付", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void payTopReturnGoesToMethodsThenList() throws Exception {
		open(Host.CHINA_MOBILE, "9");
		// Each tap on the top return goes back one level: first to the methods page, then out of
		// recharge to the hall's top bar and the tuijian page.
		Host.click(hall, R.id.Hall_Top_Pay_return);
		assertEquals("充值方式", text(R.id.pay_top_type));
		assertSame(hall.getLocalActivityManager().getActivity("pay").getWindow().getDecorView(), container().getChildAt(0));
		Host.click(hall, R.id.Hall_Top_Pay_return);
		assertEquals(View.VISIBLE, hall.findViewById(R.id.hall_Top).getVisibility());
		assertEquals(View.GONE, hall.findViewById(R.id.hall_Top_Pay).getVisibility());
		assertSame(hall.getLocalActivityManager().getActivity("tuijian").getWindow().getDecorView(), container().getChildAt(0));
	}
}
