// Stand-in for the WeChat SDK's API object: WeChat is not rebuilt; a request is kept (lastReq) and not
// carried out: sendReq answers false (no payment, as cancelled).
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class IWXAPI {
	// what the app handed in last
	public static String lastAppId;
	public static BaseReq lastReq;

	/**
	 * The appId is only recorded and true is always returned.
	 */
	public boolean registerApp(String appId) {
		lastAppId = appId;
		return true;
	}

	public boolean sendReq(BaseReq req) {
		lastReq = req;
		return false;
	}
}
