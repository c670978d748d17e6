// Stand-in for China Mobile's analytics agent: analytics is not rebuilt; every call does nothing.
package com.chinaMobile;

import android.content.Context;

public class MobileAgent {
	public static void init(Context context, String appId, String channelId) {
	}

	public static void onEvent(Context context, String event) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
