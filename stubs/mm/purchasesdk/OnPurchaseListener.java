// Stand-in for China Mobile's MM purchase SDK (the listener it answers): billing is not rebuilt.
package mm.purchasesdk;

import java.util.HashMap;

public interface OnPurchaseListener {
	void onInitFinish(int code);

	void onBillingFinish(int code, HashMap result);
}
