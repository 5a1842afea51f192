/*
 * Resolves this app's MAIN/LAUNCHER activity from the manifest, drives it through Robolectric's
 * lifecycle, then reads text off the pager's current page and draws the decor view into a bitmap
 * written as PNG; nothing is asserted, so only an exception fails it.
 */
package com.cytetra.icards.category.test;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as the launcher does, prints the card on screen and saves a screenshot of the
 * window to target/screenshot.png. Run with: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		// setPackage keeps resolution inside this app; if nothing resolves, resolveActivity
		// returns null and the chain throws.
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		Intent intent = new Intent(launch).setComponent(RuntimeEnvironment.getApplication()
				.getPackageManager().resolveActivity(launch, 0).getComponentInfo().getComponentName());
		// The class is loaded by name, so the test follows whatever activity the manifest declares
		// as launcher.
		Activity activity = Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
				.setup().get();
		// Runs tasks posted to the main looper during startup, so the pager holds its pages before
		// they are read.
		shadowOf(android.os.Looper.getMainLooper()).idle();

		ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
		// getChildAt takes a child index, so this relies on child order matching page order.
		View page = pager.getChildAt(pager.getCurrentItem());
		System.out.println("Page " + (pager.getCurrentItem() + 1) + " of " + pager.getAdapter().getCount());
		print((ViewGroup) page.findViewById(R.id.texts), "Text: ");
		print((ViewGroup) page.findViewById(R.id.buttons), "Button: ");

		View window = activity.getWindow().getDecorView();
		// NATIVE graphics mode draws real pixels; the decor view's size comes from setup, and a
		// zero width or height makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(bitmap));
		File file = new File("target/screenshot.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + file.getAbsolutePath());
	}

	private static void print(ViewGroup group, String label) {
		for (int i = 0; i < group.getChildCount(); i++) {
			// Each child is cast to TextView, so a non-text child throws; GONE or INVISIBLE
			// children are skipped.
			TextView view = (TextView) group.getChildAt(i);
			if (view.getVisibility() == View.VISIBLE) {
				System.out.println(label + view.getText());
			}
		}
	}
}
