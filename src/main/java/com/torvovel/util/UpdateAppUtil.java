/*
 * Reads the installed app's version code and version name from its own package info.
 */
package com.torvovel.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The installed app's version, from its package info.
 */
public class UpdateAppUtil {

	public static int getVerCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// -1 when the package cannot be found.
			return -1;
		}
	}

	public static String getVerName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// An empty name when the package cannot be found.
			return "";
		}
	}
}
