/*
 * Application subclass that tracks activities registered through addActivity, so exitA can finish
 * them all and exit can also end the process. onCreate stores the running instance. If getInstance
 * is called earlier, it creates a plain object whose base context is null; Utils.gameUserNUM_URL
 * checks for that case.
 */
package com.utils;

import android.app.Activity;
import android.app.Application;

import java.util.LinkedList;
import java.util.List;

/**
 * 大厅的 Application：记录打开的 Activity，退出时一起关闭
 */
public class MyApplication extends Application {

	private List<Activity> activityList = new LinkedList<Activity>();
	private static MyApplication instance;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static MyApplication getInstance() {
		if (null == instance) {
			instance = new MyApplication();
		}
		return instance;
	}

	// 添加Activity到容器中
	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	// 关闭所有Activity并结束程序
	public void exit() {
		exitA();
		// The process is killed right after the activities are told to finish.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	// 关闭所有Activity（切换账号）
	public void exitA() {
		for (Activity activity : activityList) {
			activity.finish();
		}
		// Clearing the list stops finished activities from being finished again or kept
		// referenced.
		activityList.clear();
	}
}
