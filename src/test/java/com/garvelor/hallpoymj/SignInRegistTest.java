/*
 * Drives sign-in and registration through the real screens against the local server that
 * Host.start brings up. regist opens the register form from the login screen. send fills it, asks
 * for an SMS code that Host.deliverSms delivers and the app copies into the code field, then
 * submits; register follows send through the success screen into the hall. setUp clears
 * Utils.user_info, and each test uses its own phone number, since a registered number is refused.
 */
package com.garvelor.hallpoymj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.activity.Activity_Hall;
import com.activity.Activity_Regist;
import com.utils.Utils;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(HttpClientRunner.class)
public class SignInRegistTest {

	@Before
	public void setUp() throws Exception {
		Host.start();
		Utils.user_info = null;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void toast(String text) {
		// Polls, since the toast may come after the click returns.
		Host.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	static Activity_Regist regist() {
		Activity login = Host.launchApp();
		Host.click(login, R.id.Login_Regist_Btn);
		Activity_Regist r = Host.next(login);
		Host.click(r, R.id.Regist_visible_Text);
		return r;
	}

	/** Asks a code for tel, the SMS fills the field; then the form is filled and sent. */
	static Activity_Regist send(String tel, String code, String nick) {
		Activity_Regist r = regist();
		((Gallery) r.findViewById(R.id.Regist_Img)).setSelection(3);
		shadowOf(Looper.getMainLooper()).idle();
		Host.type(r, R.id.Register_Phone_ET, tel);
		Host.click(r, R.id.yanzhengma_btn);
		Host.deliverSms(tel);
		// Waits until the progress toast has been replaced, i.e. the code request has finished.
		Host.waitFor(() -> !"正在获取验证码".equals(ShadowToast.getTextOfLatestToast()));
		String sms = StandInServer.lastSms(tel);
		// The app fills the code field with the last six characters of the SMS.
		assertEquals(sms.substring(sms.length() - 6), text(r, R.id.Phone_Regist_yanzheng));
		// null keeps the code from the SMS; any other value overrides it, as the wrong-code test
		// does with 000000.
		if (code != null) {
			Host.type(r, R.id.Phone_Regist_yanzheng, code);
		}
		Host.click(r, R.id.cb_isgetAuthcode);
		Host.type(r, R.id.Register_Pwd_ET, "abc123");
		Host.type(r, R.id.Phone_Regist_nick, nick);
		Host.click(r, R.id.Regist_OK_Btn);
		return r;
	}

	static Activity_Hall register(String tel, String nick) {
		Activity ok = Host.next(send(tel, null, nick));
		assertEquals("账号 : " + tel, text(ok, R.id.RegistOK_Name_TV));
		assertEquals("昵称 : " + nick, text(ok, R.id.RegistOK_Nick_TV));
		Host.click(ok, R.id.RegistOK_Enter_Btn);
		return Host.next(ok);
	}

	@Test
	public void newPhoneGetsCodeRegistersWithCharacterAndEntersHall() {
		Activity_Hall hall = register("13800003001", "新人3001");
		assertEquals("新人3001", text(hall, R.id.Loginin_Nick_TV));
		assertEquals("1", Utils.user_info.sex);
		assertEquals(2, Utils.user_info.head);
		ImageView avatar = hall.findViewById(R.id.Loginin_TouXiang_IV);
		assertSame(Utils.cache.getBitmap(R.drawable.part_boy2_s, hall), ((BitmapDrawable) avatar.getDrawable()).getBitmap());
	}

	@Test
	public void accountSignsInAgainWrongPasswordRefused() {
		register("13800003002", "新人3002");
		Utils.user_info = null;
		Activity login = Host.launchApp();
		// The login screen remembers the last registered name.
		assertEquals("13800003002", text(login, R.id.Login_User_ET));
		Host.type(login, R.id.Login_Pwd_ET, "wrong1");
		Host.click(login, R.id.Login_OK_Btn);
		toast("用户名或密码错误");
		// No activity may start after a refused sign-in.
		assertNull(shadowOf(login).peekNextStartedActivity());
		Host.type(login, R.id.Login_Pwd_ET, "abc123");
		Host.click(login, R.id.Login_OK_Btn);
		Activity hall = Host.next(login);
		assertEquals("新人3002", text(hall, R.id.Loginin_Nick_TV));
		assertEquals("13800003002", Utils.user_info.uname);
	}

	@Test
	public void registInputChecksShowToasts() {
		Activity_Regist r = regist();
		// Each row is phone, password, nick and the expected toast: empty name, bad phone,
		// password under 6 characters, empty nick.
		String[][] cases = { { "", "", "", "用户名不能为空" }, { "12345", "abc123", "n", "请输入正确的手机号码!" },
				{ "13800003003", "abc", "n", "密码必须6位以上" }, { "13800003003", "abc123", "", "昵称不能为空" } };
		for (String[] c : cases) {
			Host.type(r, R.id.Register_Phone_ET, c[0]);
			Host.type(r, R.id.Register_Pwd_ET, c[1]);
			Host.type(r, R.id.Phone_Regist_nick, c[2]);
			Host.click(r, R.id.Regist_OK_Btn);
			assertEquals(c[3], ShadowToast.getTextOfLatestToast());
		}
		assertNull(shadowOf(r).peekNextStartedActivity());
	}

	@Test
	public void registeredPhoneAndWrongCodeRefused() {
		register("13800003004", "新人3004");
		Activity_Regist r = regist();
		Host.type(r, R.id.Register_Phone_ET, "13800003004");
		Host.click(r, R.id.yanzhengma_btn);
		toast("手机号已注册");
		r = send("13800003005", "000000", "新人3005");
		toast("数据异常");
		assertNull(shadowOf(r).peekNextStartedActivity());
	}

	@Test
	public void networkErrorShowsToast() {
		HttpClient hc = Utils.hc;
		// Sends the shared client through a proxy on port 1 so the login request fails; finally
		// puts the old client back for later tests.
		Utils.hc = new DefaultHttpClient();
		Utils.hc.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost("127.0.0.1", 1));
		try {
			Activity login = Host.launchApp();
			Host.type(login, R.id.Login_User_ET, "guest10001");
			Host.type(login, R.id.Login_Pwd_ET, "123456");
			Host.click(login, R.id.Login_OK_Btn);
			toast("网络错误");
			// The sign-in button must be usable again after the failure.
			assertTrue(login.findViewById(R.id.Login_OK_Btn).isEnabled());
		} finally {
			Utils.hc = hc;
		}
	}
}
