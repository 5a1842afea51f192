/*
 * Handles a widget click broadcast, choosing what to launch from ApkHelper.isMainAppInstalled.
 * When it reports true, a service in another package is started by explicit package and class
 * name, with both lock-screen boolean extras set to true. Otherwise this app's MainActivity is
 * opened instead.
 */
package com.cytetra.icards.category.test.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cytetra.icards.category.test.ApkHelper;
import com.cytetra.icards.category.test.MainActivity;

public class WidgetClickReceiver extends BroadcastReceiver {

	public static final String EXTRA_SHOW_LOCK_SCREEN = "com.lockscreen.show_lock_screen";
	public static final String EXTRA_SCREEN_OFF = "com.lockscreen.screen_off";
	
	@Override
	public void onReceive(Context context, Intent intent1) {
		
		if (ApkHelper.isMainAppInstalled(context)) {
			Intent intent = new Intent();
			intent.setClassName("com.cytetra.icards3", "com.lockscreen.LockScreenService");
			intent.putExtra(EXTRA_SHOW_LOCK_SCREEN, true);
			intent.putExtra(EXTRA_SCREEN_OFF, true);
			intent.addFlags(Intent.FLAG_FROM_BACKGROUND);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startService(intent);
		} else {
			Intent i = new Intent(context, MainActivity.class);
			i.addFlags(Intent.FLAG_FROM_BACKGROUND);
			// NEW_TASK is required because startActivity is called from a receiver's context, not
			// an activity.
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		}
	}
}
