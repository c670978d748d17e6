/*
 * Base for an ActivityGroup screen where checkable buttons switch which child activity fills a
 * container. initRadioBtns runs inside onCreate right after super.onCreate, and initRadioBtn looks
 * the buttons up with findViewById, so the layout must already be set by then. Subclasses react in
 * onCheckedChanged by calling setContainerView.
 */
package com.braberia;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

/**
 * 左侧单选按钮切换，中间容器显示子Activity
 */
@SuppressWarnings("deprecation")
public abstract class AbstractMyActivityGroup extends ActivityGroup implements
		CompoundButton.OnCheckedChangeListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initRadioBtns();
	}

	/** 初始化单选按钮 */
	protected abstract void initRadioBtns();

	/** 显示子Activity的容器 */
	protected abstract ViewGroup getContainer();

	/** 监听该单选按钮 */
	protected void initRadioBtn(int id) {
		// Throws if the id is not in the current layout, because the null result is dereferenced.
		CompoundButton btn = (CompoundButton) findViewById(id);
		btn.setOnCheckedChangeListener(this);
	}

	/** 在容器中显示子Activity，同一id同一类时复用 */
	public void setContainerView(String id, Class<?> activity) {
		ViewGroup container = getContainer();
		container.removeAllViews();
		Intent intent = new Intent(this, activity);
		// The child's decor view may still be attached from an earlier display; it is detached
		// first because a view can have only one parent.
		View view = getLocalActivityManager().startActivity(id, intent).getDecorView();
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		container.addView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/** 清空容器 */
	public void leftRemoveAllView() {
		getContainer().removeAllViews();
	}
}
