/*
 * Tests call start in setUp, then launchApp and next to walk from the splash screen through each
 * intent the app starts. click and deliverSms idle the main looper after acting, so the work they
 * post runs at once. waitFor mixes looper idling with real sleeps, so results that background
 * threads post back are picked up.
 */
package com.garvelor.hallpoymj;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.util.function.Supplier;

import standin.StandInServer;

/**
 * The host's part in the tests: the stand-in server, the phone (device id, SIM, permissions, SMS), launching the
 * activity that the app started, as Android would, and waiting for what background threads post.
 */
public final class Host {
	/** IMSI prefixes of the SIM: 46000 China Mobile, 46001 China Unicom, 46003 China Telecom. */
	public static final String CHINA_MOBILE = "460001234567890";

	private Host() {
	}

	/** Starts the server and sets up the phone with a China Mobile SIM. */
	public static void start() throws Exception {
		start(CHINA_MOBILE);
	}

	public static void start(String imsi) throws Exception {
		StandInServer.start();
		Application app = RuntimeEnvironment.getApplication();
		// Granted so the app may read the device id and subscriber id set below.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setDeviceId("860000000000001");
		shadowOf(tm).setSubscriberId(imsi);
	}

	/** Launches the app as the launcher does and follows it to the screen it lands on. */
	public static Activity launchApp() {
		// Builds the splash activity through its full lifecycle; next then follows the intent it
		// starts.
		Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
		return next(splash);
	}

	/** The activity that this one started, created and shown as Android would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from) {
		// The next activity may be started later, from a result a background thread posts, so this
		// polls. The cast is unchecked: a wrong type fails only where the caller uses it.
		Intent intent = waitFor(() -> shadowOf(from).getNextStartedActivity());
		try {
			Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(cls, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Runs the main looper until the value is there (not null, not false), for at most 15 s. */
	public static <T> T waitFor(Supplier<T> value) {
		// The 15 s deadline is measured in wall-clock time.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			// Each round runs whatever background threads have posted to the main looper so far.
			shadowOf(Looper.getMainLooper()).idle();
			T v = value.get();
			// Boolean.FALSE counts as not ready, so one waitFor serves both object and boolean
			// conditions; a true condition returns TRUE.
			if (v != null && !Boolean.FALSE.equals(v)) {
				return v;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	public static void type(View root, int id, String text) {
		((TextView) root.findViewById(id)).setText(text);
	}

	public static void type(Activity a, int id, String text) {
		type(a.getWindow().getDecorView(), id, text);
	}

	public static void click(View root, int id) {
		root.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void click(Activity a, int id) {
		click(a.getWindow().getDecorView(), id);
	}

	/** Delivers the SMS that the server last sent to this phone, as the phone delivers it to the app. */
	public static void deliverSms(String tel) {
		// Waits until the server has sent an SMS to this number.
		String text = waitFor(() -> StandInServer.lastSms(tel));
		Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
		sms.putExtra("pdus", new Object[] { deliverPdu("10690000", text) });
		sms.putExtra("format", "3gpp");
		RuntimeEnvironment.getApplication().sendBroadcast(sms);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A GSM SMS-DELIVER PDU with 7-bit text (letters, digits, space and ':' only). */
	static byte[] deliverPdu(String from, String text) {
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		pdu.write(0); // no SMSC
		pdu.write(0x04); // SMS-DELIVER
		pdu.write(from.length());
		pdu.write(0x81);
		// An odd-length number is padded with F so the last pair fills a byte. Each pair is
		// written low nibble first: "10690000" gives 0x01, 0x96, 0x00, 0x00.
		String digits = from.length() % 2 == 1 ? from + "F" : from;
		for (int i = 0; i < digits.length(); i += 2) {
			pdu.write(Character.digit(digits.charAt(i + 1), 16) << 4 | Character.digit(digits.charAt(i), 16));
		}
		pdu.write(0); // PID
		pdu.write(0); // DCS: 7-bit
		pdu.writeBytes(new byte[] { 0x62, 0x21, 0x51, 0x21, 0x00, 0x00, 0x23 }); // time stamp
		// The count of characters, which is the number of 7-bit septets; write keeps only its low
		// 8 bits.
		pdu.write(text.length());
		int acc = 0, bits = 0;
		for (char c : text.toCharArray()) {
			// Packs septets least significant bit first. For "ab", 0x61 fills 7 bits; 0x62 shifted
			// by 7 gives acc 0x3161, so 0x61 is written and 6 bits remain.
			acc |= (c & 0x7f) << bits;
			bits += 7;
			while (bits >= 8) {
				pdu.write(acc & 0xff);
				acc >>>= 8;
				bits -= 8;
			}
		}
		// Flushes the final partial byte, e.g. the 0x31 left over from "ab".
		if (bits > 0) {
			pdu.write(acc & 0xff);
		}
		return pdu.toByteArray();
	}
}
