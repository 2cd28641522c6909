/*
 * Answers whether the app is showing UI by asking ActivityManager for running tasks and comparing
 * their activities' package names with the context's package.
 */
package com.bw.gamecomb.app.utils;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;

import java.util.List;

/**
 * 功能说明: 应用运行状态工具类
 */
public class ActivityManagerUtil {

	/**
	 * 功能说明: 本应用是否有界面在运行(某个任务栈的栈底或栈顶是本应用的Activity)
	 */
	public static boolean isRunningApp(Context context) {
		String packageName = context.getPackageName();
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Looks at up to 100 tasks. A task counts when either its base or its top activity belongs
		// to this package; an empty list gives false.
		List<RunningTaskInfo> tasks = am.getRunningTasks(100);
		for (RunningTaskInfo task : tasks) {
			if ((task.baseActivity != null && packageName.equals(task.baseActivity.getPackageName()))
					|| (task.topActivity != null && packageName.equals(task.topActivity.getPackageName()))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 功能说明: 本应用的Activity是否在最前台
	 */
	public static boolean isTopActivity(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the first task returned is checked. No task, or a task without a top activity,
		// gives false.
		List<RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
			return false;
		}
		return context.getPackageName().equals(tasks.get(0).topActivity.getPackageName());
	}
}
