// Stand-in for Shenzhoufu's (神州付) phone-card recharge tool: only the order number fields the app fills in.
package com.shenzhoufu.android.mobilegamerechargetool;

public class Property {
	public static String TRADENUMBER = "";
	public static String RADOMNUMBER = "";
	public static String RADOMTIME = "";
}
