/*
 * Wraps the system TelephonyManager to read the device identifier; the service is looked up once,
 * in the constructor.
 */
package com.elnovex.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 功能   ：    手机信息
 */
public class TelManager {
	private TelephonyManager tm;

	public TelManager(Context context) {
		tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	// 设备号（IMEI）
	public String getDeviceId() {
		return tm.getDeviceId();
	}
}
