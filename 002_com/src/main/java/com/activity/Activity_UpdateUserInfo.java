/*
 * Fills the whole screen with View_Update_Info, building it with attributes read from the compiled
 * view_updateuserinfo layout.
 */
package com.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Xml;

import com.braberia.View_Update_Info;
import com.garvelor.hallpoymj.R;

/**
 * @ClassName: Activity_UpdateUserInfo
 * @Description: 绑定手机/修改信息
 */
public class Activity_UpdateUserInfo extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Xml.asAttributeSet turns the layout's parsed attributes into the AttributeSet that the
		// custom view's two-argument constructor takes.
		setContentView(new View_Update_Info(this, Xml.asAttributeSet(getResources()
				.getXml(R.layout.view_updateuserinfo))));
	}
}
