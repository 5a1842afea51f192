/*
 * Opens a package's store listing through a market: URI, and reports whether the main app's
 * package is installed.
 */
package com.cytetra.icards.category.test;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class ApkHelper {

	private static final String MAIN_APP_PACKAGE = "com.cytetra.icards3";

	/**
	 * Opens the store page of the given package.
	 */
	public static void installAppFromMarket(String packageName, Activity activity) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + packageName)));
	}

	public static boolean isMainAppInstalled(Context context) {
		try {
			// getPackageInfo signals a missing package only by NameNotFoundException, so catching
			// it gives the not-installed answer.
			context.getPackageManager().getPackageInfo(MAIN_APP_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
