// Stand-in for China UnionPay's payment plug-in launcher: UnionPay is not rebuilt. It starts the given
// Activity (extras "tn", "mode") for a result and keeps the last order number (lastTn, lastMode).
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {
	public static String lastTn;
	public static String lastMode;

	public static void startPayByJAR(Activity activity, Class<?> payActivity, String spId, String sysProvider,
			String tn, String mode) {
		lastTn = tn;
		lastMode = mode;
		Intent intent = new Intent(activity, payActivity);
		intent.putExtra("tn", tn);
		intent.putExtra("mode", mode);
		// Request code 10 is fixed here.
		activity.startActivityForResult(intent, 10);
	}
}
