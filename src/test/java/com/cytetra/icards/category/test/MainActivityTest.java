package com.cytetra.icards.category.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	MainActivity activity;
	ViewPager pager;
	ViewGroup paginator;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		pager = (ViewPager) activity.findViewById(R.id.view_pager);
		paginator = (ViewGroup) activity.findViewById(R.id.paginator);
	}

	private void assertCurrentIndicator(int page) {
		for (int i = 0; i < paginator.getChildCount(); i++) {
			assertEquals(i == page, paginator.getChildAt(i).isSelected());
		}
	}

	@Test
	public void showsOnePagePerCardWithTheFirstCurrent() {
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(3, paginator.getChildCount());
		assertCurrentIndicator(0);

		View page = pager.getChildAt(0);
		assertEquals(activity.getString(R.string.card1_title),
				((TextView) page.findViewById(R.id.text1)).getText().toString());
		ViewGroup buttons = (ViewGroup) page.findViewById(R.id.buttons);
		assertEquals(2, buttons.getChildCount());
		assertEquals(activity.getString(R.string.button_learn_more),
				((TextView) buttons.getChildAt(1)).getText().toString());
	}
}
