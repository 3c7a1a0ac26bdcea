package com.umeng.update;

import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

/**
 * Stand-in for Umeng's update SDK, which no registry here serves. There is no update server, so
 * forceUpdate only tells the user that no version newer than the installed one is known.
 */
public class UmengUpdateAgent {

	public static void forceUpdate(Context context) {
		String version;
		try {
			version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			version = "?";
		}
		Toast.makeText(context, "当前版本 " + version + " 已是最新版本", Toast.LENGTH_SHORT).show();
	}
}
