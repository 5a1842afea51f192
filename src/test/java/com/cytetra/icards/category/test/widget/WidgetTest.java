/*
 * Robolectric tests of a widget tap: a widget is created through ShadowAppWidgetManager, its view
 * clicked and the looper drained, then the started activity or service shows which path
 * WidgetClickReceiver took, depending on whether the main app's package is installed.
 */
package com.cytetra.icards.category.test.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.cytetra.icards.category.test.MainActivity;
import com.cytetra.icards.category.test.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

	Application app = RuntimeEnvironment.getApplication();

	private void tapWidget() {
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		int id = widgets.createWidget(WidgetProvider.class, R.layout.widget);
		widgets.getViewFor(id).performClick();
		// The click sends a broadcast; idling the main looper delivers it to the receiver before
		// the checks run.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void tapOpensMainActivityWithoutTheMainApp() {
		tapWidget();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
		// Starting an activity from a context that is not an activity needs
		// FLAG_ACTIVITY_NEW_TASK, so the test checks it is set.
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void tapStartsTheLockScreenOfTheInstalledMainApp() {
		PackageInfo mainApp = new PackageInfo();
		mainApp.packageName = "com.cytetra.icards3";
		// Registering a PackageInfo under the main app's package makes
		// ApkHelper.isMainAppInstalled return true for the tap.
		shadowOf(app.getPackageManager()).installPackage(mainApp);

		tapWidget();
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals("com.cytetra.icards3", service.getComponent().getPackageName());
		assertEquals("com.lockscreen.LockScreenService", service.getComponent().getClassName());
		// Both extras must be present and true; a missing extra reads as the default false and
		// fails the test.
		assertTrue(service.getBooleanExtra(WidgetClickReceiver.EXTRA_SHOW_LOCK_SCREEN, false));
		assertTrue(service.getBooleanExtra(WidgetClickReceiver.EXTRA_SCREEN_OFF, false));
	}
}
