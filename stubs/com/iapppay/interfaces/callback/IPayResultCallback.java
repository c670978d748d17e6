// Stand-in for iAppPay's (爱贝) pay result callback: billing is not rebuilt.
package com.iapppay.interfaces.callback;

public interface IPayResultCallback {
	void onPayResult(int resultCode, String signvalue, String resultInfo);
}
