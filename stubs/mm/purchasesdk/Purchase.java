// Stand-in for China Mobile's MM purchase SDK: billing is not rebuilt; it answers unpaid
// (onBillingFinish(BILL_CANCEL_FAIL, {Paycode})). It keeps the last order it got for a test to read.
package mm.purchasesdk;

import android.content.Context;

import java.util.HashMap;

public class Purchase {
	public static final int INIT_OK = 100;
	public static final int ORDER_OK = 102;
	public static final int BILL_CANCEL_FAIL = 401;

	// the last order received
	public static String lastPaycode;
	public static int lastCount;
	public static String lastCpparam;

	private static Purchase instance;

	public static Purchase getInstance() {
		if (instance == null) {
			instance = new Purchase();
		}
		return instance;
	}

	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish(INIT_OK);
	}

	public String order(Context context, String paycode, int count, String cpparam, boolean needInput,
			OnPurchaseListener listener) {
		lastPaycode = paycode;
		lastCount = count;
		lastCpparam = cpparam;
		HashMap<String, String> result = new HashMap<String, String>();
		result.put("Paycode", paycode);
		listener.onBillingFinish(BILL_CANCEL_FAIL, result);
		// The listener is called before order returns, and the return value is always null.
		return null;
	}
}
