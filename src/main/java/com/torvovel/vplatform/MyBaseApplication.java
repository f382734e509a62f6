package com.torvovel.vplatform;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: it keeps the open BaseActivity screens so that exit() can finish them all.
 */
public class MyBaseApplication extends Application {

	private static MyBaseApplication instance;

	private List<Activity> activities = new ArrayList<>();

	public static MyBaseApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// getInstance() returns null until the system has run this onCreate.
		instance = this;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	// 退出时关闭所有界面
	public void exit() {
		// This iterates over a copy, so removeActivity can change the list during the loop without
		// a ConcurrentModificationException.
		for (Activity activity : new ArrayList<>(activities)) {
			activity.finish();
		}
		activities.clear();
	}
}
