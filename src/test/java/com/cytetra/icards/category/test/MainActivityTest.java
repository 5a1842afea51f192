package com.cytetra.icards.category.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.analytics.Tracker;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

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

		List<ShadowLog.LogItem> hits = ShadowLog.getLogsForTag(Tracker.TAG);
		assertEquals(1, hits.size());
		assertTrue(hits.get(0).msg.contains("&t=screenview"));
		assertTrue(hits.get(0).msg.contains("&cd=MainActivity"));
	}

	@Test
	public void pageTransitions() throws Exception {
		Field scroller = ViewPager.class.getDeclaredField("mScroller");
		scroller.setAccessible(true);
		assertTrue(scroller.get(pager) instanceof FixedSpeedScroller);

		View page = activity.getLayoutInflater().inflate(R.layout.fragment_card, null);
		page.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(600, MeasureSpec.EXACTLY));
		page.layout(0, 0, 400, 600);
		new PageTransformer().transformPage(page, 0.5f);
		assertEquals(-100f, page.findViewById(R.id.image).getTranslationX(), 0.01f);
		assertEquals(-150f, page.findViewById(R.id.buttons).getTranslationX(), 0.01f);
	}
}
