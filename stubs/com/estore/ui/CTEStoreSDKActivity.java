// Stand-in for China Telecom's e-store (天翼空间) billing screen: billing is not rebuilt; it finishes at once, cancelled (RESULT_CANCELED).
package com.estore.ui;

import android.app.Activity;
import android.os.Bundle;

public class CTEStoreSDKActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		finish();
	}
}
