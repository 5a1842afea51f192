/*
 * Robolectric tests for CardFragment: each test builds CardData in code with card() and button(),
 * passes it as a serializable argument, adds the fragment to a FragmentActivity and checks the
 * inflated views for text slots, button looks, button clicks and analytics hits.
 */
package com.cytetra.icards.category.test.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytetra.icards.category.test.R;
import com.cytetra.icards.category.test.card.button.ButtonAction;
import com.cytetra.icards.category.test.card.button.ButtonColor;
import com.cytetra.icards.category.test.card.button.ButtonData;
import com.cytetra.icards.category.test.card.button.ButtonsData;
import com.cytetra.icards.category.test.card.text.TextData;
import com.cytetra.icards.category.test.card.text.TextsData;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CardFragmentTest {

	/**
	 * JUnit makes a new instance per test, so each test gets a fresh host; several show calls in
	 * one test stack their fragments in the same container, and each check reads only its own
	 * fragment's view.
	 */
	FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

	private View show(CardData data) {
		CardFragment fragment = new CardFragment();
		Bundle bundle = new Bundle();
		// CardFragment reads its card from this key, so the arguments must be set before the
		// transaction commits.
		bundle.putSerializable(CardFragment.CARD_DATA, data);
		fragment.setArguments(bundle);
		// commitNow creates the view synchronously, so getView is not null on return.
		activity.getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, fragment).commitNow();
		return fragment.getView();
	}

	/**
	 * Every text gets size 20 and yellow so the test can tell the card's values from layout
	 * defaults; buttons keep the order given.
	 */
	private static CardData card(int[] texts, ButtonData... buttons) {
		CardData data = new CardData();
		data.textsData = new TextsData();
		data.textsData.texts = new ArrayList<TextData>();
		for (int text : texts) {
			TextData textData = new TextData();
			textData.text = text;
			textData.size = 20f;
			textData.color = Color.YELLOW;
			data.textsData.texts.add(textData);
		}
		data.buttonsData = new ButtonsData();
		// Arrays.asList gives a fixed-size list backed by the varargs array.
		data.buttonsData.buttons = Arrays.asList(buttons);
		return data;
	}

	private static ButtonData button(ButtonColor color, ButtonAction action, String link) {
		ButtonData button = new ButtonData();
		button.color = color;
		button.action = action;
		button.link = link;
		// A valid string by default; a test sets text to 0 to get the error label.
		button.text = R.string.button_got_it;
		return button;
	}

	private TextView text(View card, int id) {
		return (TextView) card.findViewById(id);
	}

	@Test
	public void showsAtMostThreeTexts() {
		int t = R.string.card1_title;
		// Four texts for three slots: text3 must show the third entry, card3_title, so the fourth
		// is dropped rather than shifted in.
		View card = show(card(new int[] { t, t, R.string.card3_title, t }));
		assertEquals(View.VISIBLE, text(card, R.id.text3).getVisibility());
		assertEquals(activity.getString(R.string.card3_title), text(card, R.id.text3).getText().toString());
	}

	@Test
	public void hidesUnusedTextsAndMarksTextsWithNoString() {
		// The second text is id 0, meaning no string; there is no third entry.
		View card = show(card(new int[] { R.string.card1_title, 0 }));
		TextView text1 = text(card, R.id.text1);
		assertEquals(activity.getString(R.string.card1_title), text1.getText().toString());
		// Size 20 is applied as sp, so the expected pixel size follows the display's scaled
		// density.
		assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20f,
				activity.getResources().getDisplayMetrics()), text1.getTextSize(), 0.01f);
		assertEquals(Color.YELLOW, text1.getCurrentTextColor());
		// Id 0 shows a fixed warning text, and the missing third entry hides text3 with GONE so it
		// takes no space.
		assertEquals("Invalid text! Check cards_data.xml.", text(card, R.id.text2).getText().toString());
		assertEquals(View.GONE, text(card, R.id.text3).getVisibility());
	}

	@Test
	public void buttonsTakeTheirColorTextAndShareOfTheRow() {
		// do_nothing with an empty link keeps clicks inert; text 0 makes this button fall back to
		// the ERROR label.
		ButtonData noText = button(ButtonColor.orange, ButtonAction.do_nothing, "");
		noText.text = 0;
		ViewGroup row = (ViewGroup) show(card(new int[0], noText,
				button(ButtonColor.blue, ButtonAction.do_nothing, ""))).findViewById(R.id.buttons);
		Button orange = (Button) row.getChildAt(0);
		Button blue = (Button) row.getChildAt(1);
		assertEquals("ERROR", orange.getText().toString());
		// getCreatedFromResId tells which selector drawable each ButtonColor maps to.
		assertEquals(R.drawable.button_orange_selector, shadowOf(orange.getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.button_blue_selector, shadowOf(blue.getBackground()).getCreatedFromResId());
		// With two buttons each gets weight 1, an equal share of the row; the lone button below
		// gets weight 0 and keeps its own width.
		assertEquals(1f, ((LinearLayout.LayoutParams) blue.getLayoutParams()).weight, 0f);

		row = (ViewGroup) show(card(new int[0], button(ButtonColor.blue, ButtonAction.do_nothing, "")))
				.findViewById(R.id.buttons);
		assertEquals(0f, ((LinearLayout.LayoutParams) row.getChildAt(0).getLayoutParams()).weight, 0f);
	}

	@Test
	public void buttonActionsOpenTheirPageAndSendAnEvent() {
		// One button per case: load_sensation opens the main app's store page, open_web_link opens
		// its link, an empty link opens nothing, and do_nothing ignores its link.
		ViewGroup row = (ViewGroup) show(card(new int[0],
				button(ButtonColor.orange, ButtonAction.load_sensation, ""),
				button(ButtonColor.blue, ButtonAction.open_web_link, "https://example.com/"),
				button(ButtonColor.blue, ButtonAction.open_web_link, ""),
				button(ButtonColor.blue, ButtonAction.do_nothing, "https://example.com/")))
				.findViewById(R.id.buttons);
		String[] actions = { "load_sensation", "open_web_link", "open_web_link", "do_nothing" };
		String[] opened = { "market://details?id=com.cytetra.icards3", "https://example.com/", null, null };
		for (int i = 0; i < actions.length; i++) {
			// Clearing the log makes get(0) below the hit from this click alone.
			ShadowLog.clear();
			row.getChildAt(i).performClick();
			// getNextStartedActivity removes what it returns, so each click is checked on its own;
			// null means nothing was started.
			Intent intent = shadowOf(activity).getNextStartedActivity();
			if (opened[i] == null) {
				assertNull(intent);
			} else {
				assertEquals(Intent.ACTION_VIEW, intent.getAction());
				assertEquals(opened[i], intent.getDataString());
			}
			String hit = ShadowLog.getLogsForTag(Tracker.TAG).get(0).msg;
			// Even a click that opens nothing sends an event in category button; the logged hit is
			// a TreeMap's toString, and &ea always has &ec after it, so the trailing comma pins
			// the action to exactly the name.
			assertTrue(hit, hit.contains("&t=event") && hit.contains("&ec=button")
					&& hit.contains("&ea=" + actions[i] + ","));
		}
	}
}
