// Stand-in for Linktech's (联动) payment screen: billing is not rebuilt; it finishes at once, cancelled (RESULT_CANCELED).
package com.linktech;

import android.app.Activity;
import android.os.Bundle;

public class PaymentActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		finish();
	}
}
