/*
 * Maps the leading digits of the SIM subscriber id, read through TelephonyManager, to a carrier
 * name.
 */
package com.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 读取手机卡的运营商
 */
public class SIMCardInfo {

	private TelephonyManager telephonyManager;

	public SIMCardInfo(Context context) {
		telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/**
	 * IMSI 前5位：46000 46002 46007 中国移动，46001 中国联通，46003 中国电信
	 */
	public String getProvidersName() {
		String ProvidersName = "";
		// Needs the phone-state permission; a null id, for example with no SIM, returns the empty
		// string, as does any unlisted prefix.
		String IMSI = telephonyManager.getSubscriberId();
		if (IMSI == null) {
			return ProvidersName;
		}
		if (IMSI.startsWith("46000") || IMSI.startsWith("46002")
				|| IMSI.startsWith("46007")) {
			ProvidersName = "中国移动";
		} else if (IMSI.startsWith("46001")) {
			ProvidersName = "中国联通";
		} else if (IMSI.startsWith("46003")) {
			ProvidersName = "中国电信";
		}
		return ProvidersName;
	}
}
