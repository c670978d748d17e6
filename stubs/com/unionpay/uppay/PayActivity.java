// Stand-in for China UnionPay's payment screen: billing is not rebuilt; it finishes at once, cancelled (RESULT_CANCELED).
package com.unionpay.uppay;

import android.app.Activity;
import android.os.Bundle;

public class PayActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		finish();
	}
}
