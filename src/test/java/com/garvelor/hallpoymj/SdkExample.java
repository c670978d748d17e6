/*
 * Shows the least a caller of ZpayUtils must set before paying: app info read by
 * Utils.getAppLoc_XML, the current activity, a signed-in user from the login reply, and the MM
 * paycodes. pay_Show(1, activity, 2) then pays 2 yuan by method 1, and idling the main looper lets
 * the result dialog appear before it is printed.
 */
package com.garvelor.hallpoymj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.elnovex.utils.Utils;
import com.elnovex.zoxunsdk.v2.R;
import com.elnovex.zpay.pay.ZpayUtils;

import mm.purchasesdk.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** README: a caller of the pay SDK (signs in against the stand-in server, pays 2 yuan by China Mobile MM). */
@RunWith(HttpClientRunner.class)
public class SdkExample {
	@Test
	public void pay() throws Exception {
		Host.start();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Utils.AppInfo = Utils.getAppLoc_XML(activity);
		Utils.activity = activity;
		String reply = Utils.sendPost("https://www.game-portal.example/game/webtool/login/userinfo1.php",
				Utils.get_LoginMap("guest10001", "123456", Utils.AppInfo.getSp()));
		Utils.user_info = Utils.get_Userinfo(reply);
		System.out.println("signed in: id " + Utils.user_info.getId() + ", " + Utils.user_info.getUname());
		// C1 to C4 are the paycodes for the four MM amounts; pay_Show picks one by amount, 2 yuan
		// taking C1.
		Utils.mm_Info.C1 = "30000000000001";
		Utils.mm_Info.C2 = "30000000000002";
		Utils.mm_Info.C3 = "30000000000003";
		Utils.mm_Info.C4 = "30000000000004";
		ZpayUtils.pay_Show(1, activity, 2);
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("MM got paycode " + Purchase.lastPaycode + ", cpparam " + Purchase.lastCpparam);
		Dialog d = ShadowDialog.getLatestDialog();
		System.out.println("dialog: " + ((TextView) d.findViewById(R.id.dialog_pay_jin)).getText() + " / "
				+ ((TextView) d.findViewById(R.id.dialog_pay_info)).getText());
	}
}
