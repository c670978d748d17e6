/*
 * Robolectric tests that drive the game hall end to end. Each test logs in through the splash and
 * login screens via Host, lands on Activity_Hall, and checks one area: the top bar, the notice
 * ticker, online counts, game tabs and downloads, the exchange and events pages, the user-info and
 * phone-binding popups, the exit paths and the pay intent. Helpers find views in an Activity, a
 * Dialog or a View, wait for toasts and popups, and step the main looper. setUp restarts the
 * server and clears the static Utils fields the app reads, so every test starts with no user, no
 * counts and no downloads.
 */
package com.garvelor.hallpoymj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.activity.Activity_DuiHuan;
import com.activity.Activity_DuiHuan1;
import com.activity.Activity_DuiHuan2;
import com.activity.Activity_Hall;
import com.activity.Activity_HuoDong;
import com.activity.Activity_Login;
import com.activity.Activity_Pay;
import com.activity.Activity_TuiJian;
import com.activity.Activity_UpdateUserInfo;
import com.braberia.View_Update_Info;
import com.braberia.View_Web;
import com.utils.Utils;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(HttpClientRunner.class)
public class HallTest {
	/**
	 * The toast the tests expect from a hall feature that is switched off, either by its flag (dh
	 * or hd set to "0") or, in the friends test, at every tap.
	 */
	static final String NOT_OPEN = "此功能暂未开放";

	@Before
	public void setUp() throws Exception {
		// Starts the server and sets the phone's device id and SIM before any activity is built,
		// because login reads them.
		Host.start();
		Utils.user_info = null;
		Utils.gameUserNUM_Infos = null;
		Utils.downloading.clear();
		Utils.activity = null;
		// The exchange test asserts this becomes 1 and then returns to 0, so it must start at 0.
		Activity_DuiHuan2.DuiHuan2type = 0;
	}

	/**
	 * Types the user and password 123456 on the login screen and follows whatever login starts. If
	 * login starts another class, the implicit cast to Activity_Hall throws ClassCastException. If
	 * it starts nothing, Host.waitFor times out after 15 s.
	 */
	static Activity_Hall hall(String user) {
		Activity login = Host.launchApp();
		Host.type(login, R.id.Login_User_ET, user);
		Host.type(login, R.id.Login_Pwd_ET, "123456");
		Host.click(login, R.id.Login_OK_Btn);
		return Host.next(login);
	}

	static Activity_Hall hall() {
		// The default account, which exists on the server without seeding: its nick, balances and
		// id are asserted as 10001 values elsewhere.
		return hall("guest10001");
	}

	/** A fresh stand-in account (password 123456, girl 3) with this isreg. */
	static String seed(String uname, String isreg) {
		// The nickname is built from the last four characters, so seed("guest4101", "0") gets the
		// nick 游客4101. A name shorter than four characters throws StringIndexOutOfBoundsException.
		StandInServer.addAccount(uname, "123456", "游客" + uname.substring(uname.length() - 4), "2", "3", isreg);
		return uname;
	}

	/**
	 * Dispatches on the root's type. Anything that is neither an Activity nor a Dialog is cast to
	 * View, so any other object throws ClassCastException.
	 */
	static View find(Object root, int id) {
		return root instanceof Activity ? ((Activity) root).findViewById(id)
				: root instanceof Dialog ? ((Dialog) root).findViewById(id) : ((View) root).findViewById(id);
	}

	static String text(Object root, int id) {
		return ((TextView) find(root, id)).getText().toString();
	}

	static void toast(String text) {
		// Polls the latest toast until its text matches, for up to 15 s.
		Host.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	static void tapAndToast(Object root, int id, String text) {
		// Clears earlier toasts first, so an older toast with the same text cannot satisfy the
		// wait.
		ShadowToast.reset();
		find(root, id).performClick();
		// Runs the handlers the click posted before the wait starts.
		shadowOf(Looper.getMainLooper()).idle();
		toast(text);
	}

	static void idle(long ms) {
		// Advances the main looper's clock by ms and runs every delayed task that falls due in
		// that span; the ticker test steps time this way.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** The child of the hall's group under this id, shown in the centre container. */
	static <T extends Activity> T shown(Activity_Hall h, String id, Class<T> cls) {
		// Proves two things: the group holds an activity of that class under the id, and its decor
		// view is the first child of the centre layout, so it is the page currently displayed.
		Activity c = h.getLocalActivityManager().getActivity(id);
		assertTrue(id, cls.isInstance(c));
		assertSame(c.getWindow().getDecorView(), ((ViewGroup) h.findViewById(R.id.Hall_Center_Center_Layout)).getChildAt(0));
		return cls.cast(c);
	}

	static String rows(Activity_TuiJian t) {
		ListView lv = t.findViewById(R.id.tuijian_ListView);
		// Makes the ListView lay out its adapter's rows as child views; without this the child
		// count could be 0.
		shadowOf(lv).populateItems();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < lv.getChildCount(); i++) {
			// Joins rows as "name num" with "|" between them, e.g. two games give "A x|B y".
			sb.append(i > 0 ? "|" : "").append(text(lv.getChildAt(i), R.id.tuijian_item_name)).append(" ")
					.append(text(lv.getChildAt(i), R.id.tuijian_item_num));
		}
		return sb.toString();
	}

	static String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()), "utf-8");
	}

	static String counts() {
		// Returns the first game's count string once the list is non-empty. Null keeps waitFor
		// polling, so a test must null the list first if it wants to wait for a fresh fetch.
		return Host.waitFor(() -> Utils.gameUserNUM_Infos == null || Utils.gameUserNUM_Infos.isEmpty() ? null
				: Utils.gameUserNUM_Infos.get(0).num);
	}

	static View popup() {
		// The latest popup in the whole application; it must still be showing.
		PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(p.isShowing());
		return p.getContentView();
	}

	static boolean popupShowing() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing();
	}

	static void assertImage(int res, ImageView v) {
		// assertSame holds only if the view's bitmap is the very instance Utils.cache returns for
		// that resource, so the view must have been filled from the cache.
		assertSame(Utils.cache.getBitmap(res, v.getContext()), ((BitmapDrawable) v.getDrawable()).getBitmap());
	}

	static void assertRunApk(String pkg) {
		// The next started activity must be the package's MainActivity, with the logged-in user
		// name and the password 123456 as the userid and pwd extras.
		Intent run = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(new ComponentName(pkg, pkg + ".MainActivity"), run.getComponent());
		assertEquals(Utils.user_info.uname, run.getStringExtra("userid"));
		assertEquals("123456", run.getStringExtra("pwd"));
	}

	/** What should end the app: System.exit stopped by the test's security manager. */
	static void ends(Runnable r) {
		// The SecurityException comes from the test's checkExit. The process must also have been
		// killed first. The reset makes the next ends call start from "not killed".
		assertThrows(SecurityException.class, r::run);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		ShadowProcess.reset();
	}

	static void back(Activity a) {
		// Only ACTION_DOWN is dispatched; the hall's back handling responds to it alone here.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void topBarShowsAccountAndSavesIt() {
		Activity_Hall h = hall();
		// Top bar fields joined as nick|dou|jin|quan. The login's user and password must also be
		// saved in the "person" preferences.
		assertEquals("游客10001|5000|100|20", text(h, R.id.Loginin_Nick_TV) + "|" + text(h, R.id.Loginin_Dou_TV) + "|"
				+ text(h, R.id.Loginin_Jin_TV) + "|" + text(h, R.id.Loginin_Quan_TV));
		assertImage(R.drawable.part_boy1_s, h.findViewById(R.id.Loginin_TouXiang_IV));
		SharedPreferences person = h.getSharedPreferences("person", 0);
		assertEquals("guest10001/123456", person.getString("User", null) + "/" + person.getString("Pwd", null));
	}

	@Test
	public void tickerShowsEachNoticeInTurn() {
		Activity_Hall h = hall();
		assertEquals(3000, Utils.androidhall_Info.time);
		assertEquals(3, Utils.gonggaolist.size());
		assertEquals("欢迎来到游戏大厅，祝您游戏愉快！", Utils.gonggaolist.get(0));
		for (int t = 0; t < 40 && text(h, R.id.Hall_gonggao_TextView).isEmpty(); t++) {
			idle(100);
		}
		for (int k = 0; k < 4; k++) {
			assertEquals(Utils.gonggaolist.get(k % 3), text(h, R.id.Hall_gonggao_TextView));
			idle(2900);
			assertEquals(Utils.gonggaolist.get(k % 3), text(h, R.id.Hall_gonggao_TextView));
			idle(100);
		}
	}

	@Test
	public void floatingImageFetchedOncePerVersion() throws Exception {
		Activity_Hall h = hall();
		SharedPreferences loadimg = h.getSharedPreferences("loadimg", 0);
		Host.waitFor(() -> "1".equals(loadimg.getString("imgver", null)));
		File img = h.getFileStreamPath("loadimg.png");
		assertEquals(64, BitmapFactory.decodeFile(img.getPath()).getWidth());
		assertTrue(img.delete());
		// Nulling the list makes counts() wait for the new hall's fetch instead of returning the
		// old list.
		Utils.gameUserNUM_Infos = null;
		hall();
		counts();
		Thread.sleep(300);
		assertFalse(img.exists());
		loadimg.edit().putString("imgver", "0").commit();
		hall();
		Host.waitFor(() -> "1".equals(loadimg.getString("imgver", null)));
		assertTrue(img.exists());
	}

	@Test
	public void onlineCountsFetchedIntoFileAndShownInList() throws Exception {
		Activity_Hall h = hall();
		Activity_TuiJian t = shown(h, "tuijian", Activity_TuiJian.class);
		int n = Integer.parseInt(counts());
		String xml = read(h.getFileStreamPath("usernum.xml"));
		assertTrue(xml, xml.contains("<game><id>1601</id><num>" + n + "</num></game>"));
		assertEquals(7, Utils.gameUserNUM_Infos.size());
		assertEquals("血战麻将 在线人数:" + n + "|斗地主 在线人数:" + n, rows(t));
		Utils.gameUserNUM_Infos = null;
		hall(seed("guest4106", "2"));
		assertEquals(String.valueOf(n + 1), counts());
		assertEquals("血战麻将 在线人数:" + (n + 1) + "|斗地主 在线人数:" + (n + 1), rows(t));
	}

	@Test
	public void tabsListGamesRunInstalledAndDownloadMissing() throws Exception {
		Activity_Hall h = hall();
		Activity_TuiJian t = shown(h, "tuijian", Activity_TuiJian.class);
		String n = " 在线人数:" + counts();
		int[] tabs = { R.id.Center_Left_MaJiang_RB, R.id.Center_Left_PuKe_RB, R.id.Center_Left_XiuXian_RB };
		String[] lists = { "广东麻将" + n + "|二人麻将" + n, "跑得快" + n + "|炸金花" + n, "捕鱼达人" + n };
		for (int i = 0; i < tabs.length; i++) {
			Host.click(h, tabs[i]);
			assertSame(t, shown(h, "tuijian", Activity_TuiJian.class));
			assertEquals(lists[i], rows(t));
		}
		PackageInfo buyu = new PackageInfo();
		buyu.packageName = "com.gameportal.buyu";
		buyu.applicationInfo = new ApplicationInfo();
		buyu.applicationInfo.packageName = buyu.packageName;
		shadowOf(h.getPackageManager()).installPackage(buyu);
		ListView lv = t.findViewById(R.id.tuijian_ListView);
		shadowOf(lv).clickFirstItemContainingText("捕鱼达人");
		assertRunApk("com.gameportal.buyu");

		Host.click(h, R.id.Center_Left_MaJiang_RB);
		shadowOf(lv).clickFirstItemContainingText("二人麻将");
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("二人麻将", shadowOf(d).getTitle().toString());
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		// Runs queued tasks one at a time until the download is registered, so the second click
		// lands while the game is still downloading rather than after it finished.
		while (Utils.downloading.isEmpty() && !main.isIdle()) {
			main.runOneTask();
		}
		shadowOf(lv).clickFirstItemContainingText("二人麻将");
		assertEquals("二人麻将正在下载中", ShadowToast.getTextOfLatestToast());
		Intent install = Host.waitFor(() -> shadowOf(h).getNextStartedActivity());
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("stand-in game package errenmajiang.apk",
				read(new File(install.getData().getPath())));
		// The download's entry is removed once the install intent has been started.
		assertTrue(Utils.downloading.isEmpty());
	}

	@Test
	public void cancelledOrOfflineDownloadOffersTheGameAgain() {
		Activity_Hall h = hall();
		ListView lv = shown(h, "tuijian", Activity_TuiJian.class).findViewById(R.id.tuijian_ListView);
		Host.click(h, R.id.Center_Left_XiuXian_RB);
		for (int i = 0; i < 2; i++) {
			shadowOf(lv).clickFirstItemContainingText("捕鱼达人");
			shadowOf(Looper.getMainLooper()).idle();
			AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
			assertTrue(d.isShowing());
			d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
		ConnectivityManager cm = h.getSystemService(ConnectivityManager.class);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		Host.click(h, R.id.Center_Left_PuKe_RB);
		for (int i = 0; i < 2; i++) {
			ShadowToast.reset();
			shadowOf(lv).clickFirstItemContainingText("炸金花");
			assertEquals("无法连接到网络", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void exchangeOffersTwoKindsClosedIsNotOpen() {
		Activity_Hall h = hall();
		Host.click(h, R.id.Center_Right_DuiHuan_RB);
		Activity_DuiHuan d = shown(h, "duihuan", Activity_DuiHuan.class);
		Host.click(d, R.id.duihuan_one_BTN);
		shown(h, "duihuan1", Activity_DuiHuan1.class);
		Host.click(h, R.id.Center_Right_DuiHuan_RB);
		assertSame(d, shown(h, "duihuan", Activity_DuiHuan.class));
		Host.click(d, R.id.duihuan_two_BTN);
		shown(h, "duihuan2", Activity_DuiHuan2.class);
		assertEquals(1, Activity_DuiHuan2.DuiHuan2type);
		Utils.androidhall_Info.dh = "0";
		tapAndToast(h, R.id.Center_Right_DuiHuan_RB, NOT_OPEN);
		assertNull(h.getLocalActivityManager().getActivity("duihuan2"));
		assertEquals(0, Activity_DuiHuan2.DuiHuan2type);
	}

	@Test
	public void eventsShowPageWebGameAndExchangeTickerOpensEvents() {
		Activity_Hall h = hall();
		Host.click(h, R.id.Center_Right_HuoDong_RB);
		Activity_HuoDong e = shown(h, "huodong", Activity_HuoDong.class);
		assertEquals(Utils.WEB_HUODONG, shadowOf((WebView) e.findViewById(R.id.huodong_WebView)).getLastLoadedUrl());
		Host.click(e, R.id.huodong_web_BTN);
		View_Web w = shown(h, "web", View_Web.class);
		assertEquals(Utils.WEB_HUODONG, shadowOf((WebView) w.findViewById(R.id.web_WebView)).getLastLoadedUrl());
		Host.click(e, R.id.huodong_duihuan_BTN);
		shown(h, "duihuan", Activity_DuiHuan.class);
		Host.click(h, R.id.Hall_gonggao_TextView);
		assertSame(e, shown(h, "huodong", Activity_HuoDong.class));
		Utils.androidhall_Info.hd = "0";
		tapAndToast(h, R.id.Hall_gonggao_TextView, NOT_OPEN);
		tapAndToast(h, R.id.Center_Right_HuoDong_RB, NOT_OPEN);
	}

	@Test
	public void friendsNotOpenUpdateInfoPageShowsBindView() {
		Activity_Hall h = hall();
		tapAndToast(h, R.id.Center_Right_Friends_RB, NOT_OPEN);
		h.setActivity("updateUserInfo");
		Activity u = shown(h, "updateUserInfo", Activity_UpdateUserInfo.class);
		assertTrue(((ViewGroup) u.findViewById(android.R.id.content)).getChildAt(0) instanceof View_Update_Info);
	}

	@Test
	public void avatarShowsUserInfoReloadUpdatesTopBarReturnCloses() {
		Activity_Hall h = hall();
		Host.click(h, R.id.Loginin_TouXiang_IV);
		View v = popup();
		assertEquals("游客10001|10001|100|5000|20|0", text(v, R.id.userinfo_nick) + "|" + text(v, R.id.userinfo_id) + "|"
				+ text(v, R.id.userinfo_jin) + "|" + text(v, R.id.userinfo_dou) + "|" + text(v, R.id.userinfo_quan) + "|"
				+ text(v, R.id.userinfo_baoxian));
		assertImage(R.drawable.part_boy1, v.findViewById(R.id.userinfo_img));
		assertImage(R.drawable.lv_chu, v.findViewById(R.id.userinfo_clv));
		assertEquals(2, stars(v));
		Utils.user_info.coin2 = "0";
		Host.type(h, R.id.Loginin_Dou_TV, "0");
		v.findViewById(R.id.userinfo_reload).performClick();
		assertFalse(v.findViewById(R.id.userinfo_reload).isEnabled());
		Host.waitFor(() -> v.findViewById(R.id.userinfo_reload).isEnabled());
		assertEquals("5000|5000", text(v, R.id.userinfo_dou) + "|" + text(h, R.id.Loginin_Dou_TV));
		Host.click(v, R.id.userinfo_return);
		assertFalse(popupShowing());
		Utils.user_info = null;
		Host.click(h, R.id.Loginin_TouXiang_IV);
		tapAndToast(popup(), R.id.userinfo_reload, "请保持游戏大厅开启");
	}

	static int stars(View v) {
		// Counts which of the five star views are visible.
		int n = 0;
		for (int id : new int[] { R.id.userinfo_clv_x1, R.id.userinfo_clv_x2, R.id.userinfo_clv_x3, R.id.userinfo_clv_x4,
				R.id.userinfo_clv_x5 }) {
			n += v.findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0;
		}
		return n;
	}

	@Test
	public void vipBadgeAndStarsFollowCredit() {
		Activity_Hall h = hall();
		long[] credit = { 0, 2000, 10000, 1000000000000L };
		int[] badge = { R.drawable.lv_chu, R.drawable.lv_chu, R.drawable.lv_zhongji, R.drawable.lv_zuanshi };
		int[] stars = { 1, 3, 1, 5 };
		for (int i = 0; i < credit.length; i++) {
			Utils.user_info.credit = credit[i];
			Host.click(h, R.id.Loginin_TouXiang_IV);
			View v = popup();
			assertImage(badge[i], v.findViewById(R.id.userinfo_clv));
			assertEquals("credit " + credit[i], stars[i], stars(v));
			Host.click(v, R.id.userinfo_return);
		}
	}

	@Test
	public void bindPhoneWithSmsCodeThenSignsInWithPhone() throws Exception {
		String tel = "13800004101";
		Activity_Hall h = hall(seed("guest4101", "0"));
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("您未绑定手机号", text(d, R.id.dialog_title_checkreg));
		d.findViewById(R.id.ok_checkreg).performClick();
		assertFalse(d.isShowing());
		View v = popup();
		Host.type(v, R.id.isreg_et_inputaccount, tel);
		Host.click(v, R.id.isreg_btn_getauthcode);
		Host.deliverSms(tel);
		String sms = StandInServer.lastSms(tel);
		assertEquals(sms.substring(sms.length() - 6), text(v, R.id.isreg_et_input_authcode));
		Host.type(v, R.id.isreg_et_inputnick, "绑定手机4101");
		Host.type(v, R.id.isreg_et_input_password, "abc123");
		Host.click(v, R.id.isreg_btn_regok);
		toast("绑定成功");
		Host.waitFor(() -> "绑定手机4101".equals(text(h, R.id.Loginin_Nick_TV)));
		assertEquals(tel + "/abc123/2", Utils.user_info.uname + "/" + Utils.user_info.upwd + "/" + Utils.user_info.isreg);
		SharedPreferences person = h.getSharedPreferences("person", 0);
		assertEquals(tel + "/abc123", person.getString("User", null) + "/" + person.getString("Pwd", null));
		assertFalse(popupShowing());
	}

	@Test
	public void bindViewChecksInputAndServerAnswersReturnCloses() throws Exception {
		String used = seed("13800004103", "2");
		hall(seed("guest4102", "0"));
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_checkreg).performClick();
		View v = popup();
		String[][] cases = { { "", "", "", "", "请输入正确的手机号码!" }, { "12345", "", "", "", "请输入正确的手机号码!" },
				{ used, "", "", "", "手机号码已经被使用" }, { "", "", "", "", "请输入手机号码!" },
				{ "13800004102", "", "", "", "请输入密码!" }, { "13800004102", "abc123", "", "", "请输入验证码!" },
				{ "13800004102", "abc123", "123456", "绑定41", "昵称长度不符" },
				{ "13800004102", "abc123", "000000", "绑定手机4102", "短信验证码错误" } };
		for (int i = 0; i < cases.length; i++) {
			String[] c = cases[i];
			Host.type(v, R.id.isreg_et_inputaccount, c[0]);
			Host.type(v, R.id.isreg_et_input_password, c[1]);
			Host.type(v, R.id.isreg_et_input_authcode, c[2]);
			Host.type(v, R.id.isreg_et_inputnick, c[3]);
			tapAndToast(v, i < 3 ? R.id.isreg_btn_getauthcode : R.id.isreg_btn_regok, c[4]);
		}
		assertEquals("重新发送", text(v, R.id.isreg_btn_getauthcode));
		Host.click(v, R.id.isreg_return);
		assertFalse(popupShowing());
		assertTrue(shadowOf(RuntimeEnvironment.getApplication())
				.getReceiversForIntent(new Intent("android.provider.Telephony.SMS_RECEIVED")).isEmpty());
	}

	@Test
	public void boundAccountIsNotAskedUnboundIs() throws Exception {
		hall(seed("guest4104", "2"));
		assertNull(ShadowDialog.getLatestDialog());
		hall(seed("guest4105", "1"));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void exitDialogCancelsOrSwitchesAccount() {
		Activity_Hall h = hall();
		Host.click(h, R.id.Hall_Top_Exit_ImageView);
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("你确定要退出游戏吗？", text(d, R.id.dialog_message_back));
		d.findViewById(R.id.cancel_back).performClick();
		assertFalse(d.isShowing());
		assertFalse(h.isFinishing());
		Host.click(h, R.id.Hall_Top_Exit_ImageView);
		assertTrue(d.isShowing());
		d.findViewById(R.id.back_back).performClick();
		assertTrue(Host.next(h) instanceof Activity_Login);
		assertTrue(h.isFinishing());
	}

	@Test
	public void quitEndsAppFromDialogOrBackTwice() throws Exception {
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			Activity_Hall h = hall();
			Host.click(h, R.id.Hall_Top_Exit_ImageView);
			ends(() -> ShadowDialog.getLatestDialog().findViewById(R.id.ok_back).performClick());
			assertTrue(h.isFinishing());
			Activity_Hall h2 = hall();
			back(h2);
			assertEquals("再按一次结束程序", ShadowToast.getTextOfLatestToast());
			Thread.sleep(2600);
			ShadowToast.reset();
			back(h2);
			assertEquals("再按一次结束程序", ShadowToast.getTextOfLatestToast());
			assertFalse(h2.isFinishing());
			ends(() -> back(h2));
			assertTrue(h2.isFinishing());
		} finally {
			// Removes the manager so it does not outlive this test.
			System.setSecurityManager(null);
		}
	}

	@Test
	public void gameOpensPayInHallAndReturnLinkRunsGame() {
		hall();
		Intent i = new Intent(RuntimeEnvironment.getApplication(), Activity_Hall.class).putExtra("type", "pay").putExtra(
				"info", "{\"id\":\"10001\",\"objectName\":\"GameMain\",\"funName\":\"onPay\",\"uname\":\"guest10001\","
						+ "\"packageName\":\"com.gameportal.xuezhan\",\"packageActivity\":\"com.gameportal.xuezhan.MainActivity\"}");
		Activity_Hall g = Robolectric.buildActivity(Activity_Hall.class, i).setup().get();
		assertEquals("GameMain/onPay/guest10001/16", Utils.user_info.objectName + "/" + Utils.user_info.funName + "/"
				+ Utils.user_info.uname + "/" + Utils.user_info.sp);
		shown(g, "pay", Activity_Pay.class);
		assertEquals(View.VISIBLE, g.findViewById(R.id.hall_Top_Pay).getVisibility());
		assertEquals("返回游戏", text(g, R.id.Hall_Top_Pay_return_txt));
		Host.click(g, R.id.Hall_Top_Pay_return_txt);
		assertRunApk("com.gameportal.xuezhan");
		assertEquals(View.INVISIBLE, g.findViewById(R.id.Hall_Top_Pay_return_txt).getVisibility());
	}
}
