/*
 * Robolectric tests of the card screen: a real MainActivity built before each test serves the
 * pager, paginator, navigation and analytics checks, while parse cases host an XmlFragment in a
 * bare FragmentActivity and feed it inline XML strings.
 */
package com.cytetra.icards.category.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytetra.icards.category.test.card.CardData;
import com.cytetra.icards.category.test.card.button.ButtonAction;
import com.cytetra.icards.category.test.card.button.ButtonColor;
import com.cytetra.icards.category.test.card.button.ButtonData;
import com.cytetra.icards.category.test.card.text.TextData;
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

	/** Reads the given XML in place of res/raw/cards_data.xml. */
	public static class XmlFragment extends MainActivityFragment {
		/**
		 * Must be set before the fragment is committed; by the time commitNow returns the fragment
		 * has already parsed it, as showXml relies on.
		 */
		String xml;

		@Override
		public String readCardsDataFile() {
			return xml;
		}
	}

	MainActivity activity;
	ViewPager pager;
	ViewGroup paginator;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Drains main-looper work queued during setup, so the pager and paginator hold their pages
		// before the tests read them.
		shadowOf(Looper.getMainLooper()).idle();
		pager = (ViewPager) activity.findViewById(R.id.view_pager);
		paginator = (ViewGroup) activity.findViewById(R.id.paginator);
	}

	/**
	 * Checks what PaginatorWrapper.setCurPage keeps: the indicator at page is selected and every
	 * other one is not.
	 */
	private void assertCurrentIndicator(int page) {
		for (int i = 0; i < paginator.getChildCount(); i++) {
			assertEquals(i == page, paginator.getChildAt(i).isSelected());
		}
	}

	@Test
	public void showsOnePagePerCardWithTheFirstCurrent() {
		// Three pages and three indicators come from the bundled cards_data.xml; its first card
		// has two buttons, the second labelled button_learn_more.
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

		// Tracker logs each hit under Tracker.TAG; exactly one screen view after setup shows
		// onResume sent once, and &cd carries the screen name set before sending.
		List<ShadowLog.LogItem> hits = ShadowLog.getLogsForTag(Tracker.TAG);
		assertEquals(1, hits.size());
		assertTrue(hits.get(0).msg.contains("&t=screenview"));
		assertTrue(hits.get(0).msg.contains("&cd=MainActivity"));
	}

	@Test
	public void pageTransitions() throws Exception {
		// mScroller is private in ViewPager, so reflection is used to see that FixedSpeedScroller
		// was installed.
		Field scroller = ViewPager.class.getDeclaredField("mScroller");
		scroller.setAccessible(true);
		assertTrue(scroller.get(pager) instanceof FixedSpeedScroller);

		View page = activity.getLayoutInflater().inflate(R.layout.fragment_card, null);
		// An inflated view has zero size until measured and laid out, so this gives the
		// transformer a 400 by 600 page to work from.
		page.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(600, MeasureSpec.EXACTLY));
		page.layout(0, 0, 400, 600);
		// At position 0.5 on a 400 px page the test expects the image shifted by -100 (a quarter
		// of the width) and the buttons by -150 (three eighths).
		new PageTransformer().transformPage(page, 0.5f);
		assertEquals(-100f, page.findViewById(R.id.image).getTranslationX(), 0.01f);
		assertEquals(-150f, page.findViewById(R.id.buttons).getTranslationX(), 0.01f);
	}

	@Test
	public void nextAndBackStopAtTheEndsAndThePaginatorFollows() {
		View next = activity.findViewById(R.id.next);
		View back = activity.findViewById(R.id.back);
		// Back on page 0 and three Next clicks over three pages check that both ends clamp: the
		// pager stays at 0, then stops at 2.
		back.performClick();
		assertEquals(0, pager.getCurrentItem());
		for (int i = 0; i < 3; i++) {
			next.performClick();
		}
		assertEquals(2, pager.getCurrentItem());
		assertCurrentIndicator(2);
		back.performClick();
		assertEquals(1, pager.getCurrentItem());
		assertCurrentIndicator(1);
		// Moving the pager directly, not through the buttons, must still update the indicators.
		pager.setCurrentItem(0);
		assertCurrentIndicator(0);
	}

	private XmlFragment showXml(String xml) {
		XmlFragment fragment = new XmlFragment();
		fragment.xml = xml;
		// A bare host keeps MainActivity's own fragment and bundled data out of the way; commitNow
		// runs the fragment's creation synchronously.
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, fragment).commitNow();
		return fragment;
	}

	@Test
	public void badCardValuesKeepTheDefaults() {
		// Every attribute names something that doesn't exist or can't be parsed, so the asserts
		// below read the fallbacks: no background, string id 0, size 10, white text, orange
		// button, load_sensation and white button text.
		CardData card = showXml("<cards><card bg='no_such_drawable'><texts>"
				+ "<text text='no_such_string' size='big' color='nocolor'/></texts><buttons>"
				+ "<button color='purple' action='fly' text_color='bad'/></buttons></card></cards>")
				.getCardData().get(0);
		assertNull(card.bg);
		TextData text = card.textsData.texts.get(0);
		assertEquals(0, (int) text.text);
		assertEquals(10f, text.size, 0f);
		assertEquals(Color.WHITE, text.color);
		ButtonData button = card.buttonsData.buttons.get(0);
		assertEquals(ButtonColor.orange, button.color);
		assertEquals(ButtonAction.load_sensation, button.action);
		assertEquals(Color.WHITE, button.textColor);
	}

	@Test
	public void xmlThatDoesNotParseShowsNoPages() {
		// Unclosed tags make parsing fail; the fragment then keeps null card data and builds an
		// empty pager and paginator instead of crashing.
		XmlFragment fragment = showXml("<cards><card>");
		assertNull(fragment.getCardData());
		assertEquals(0, ((ViewPager) fragment.getView().findViewById(R.id.view_pager)).getAdapter().getCount());
		assertEquals(0, ((ViewGroup) fragment.getView().findViewById(R.id.paginator)).getChildCount());
	}

	@Test
	public void appTypeIsTheBuildsTypeFlavour() {
		// The test build is expected to report home_card as its app type.
		assertEquals("home_card", AppType.getAppType());
	}
}
