/*
 * Builds a swipeable deck of cards from the raw XML resource cards_data. readCardsDataFile loads
 * the file as text, and getCardData parses each card element into a CardData tree through
 * parseCardData, parseTextsData, parseText, parseButtonsData and parseButton. onCreateView then
 * turns each CardData into a CardFragment page. The pager, the paginator and the next and back
 * buttons share the fragment's view fields, and onPageSelected keeps the paginator in step with
 * the shown page. All pages are added to the adapter before the adapter is given to the pager.
 */
package com.cytetra.icards.category.test;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.cytetra.icards.category.test.card.CardData;
import com.cytetra.icards.category.test.card.CardFragment;
import com.cytetra.icards.category.test.card.button.ButtonAction;
import com.cytetra.icards.category.test.card.button.ButtonColor;
import com.cytetra.icards.category.test.card.button.ButtonData;
import com.cytetra.icards.category.test.card.button.ButtonsData;
import com.cytetra.icards.category.test.card.text.TextData;
import com.cytetra.icards.category.test.card.text.TextsData;
import com.cytetra.icards.category.test.paginator.PaginatorWrapper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class MainActivityFragment extends Fragment {

	ViewPager mViewPager;

	ViewPagerAdapter mViewPagerAdapter;

	/**
	 * Created only when card data was parsed; it stays null otherwise.
	 */
	PaginatorWrapper mPaginatorWrapper;

	ViewGroup mPaginatorView;

	View mNext;
	View mBack;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mRootView = inflater.inflate(R.layout.fragment_main, container,
				false);

		mViewPager = (ViewPager) mRootView.findViewById(R.id.view_pager);

		mPaginatorView = (ViewGroup) mRootView.findViewById(R.id.paginator);

		mViewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());

		// Null when the file cannot be read or parsed; then the pager gets no pages and no
		// paginator is built.
		List<CardData> cardDataList = getCardData();
		if (cardDataList != null) {
			for (CardData cardData : cardDataList) {
				CardFragment cardFragment = new CardFragment();
				Bundle bundle = new Bundle();
				// Each page gets its own CardData through its arguments.
				bundle.putSerializable(CardFragment.CARD_DATA, cardData);
				cardFragment.setArguments(bundle);
				mViewPagerAdapter.addFragment(cardFragment);
			}

			// Sized to the card count and set to page 0, the pager's first item.
			mPaginatorWrapper = new PaginatorWrapper(mPaginatorView,
					cardDataList.size());
			mPaginatorWrapper.setCurPage(0);

		}

		mNext = mRootView.findViewById(R.id.next);
		mBack = mRootView.findViewById(R.id.back);

		mNext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int curPage = mViewPager.getCurrentItem();
				// Bounds check: with 3 pages and the pager on index 2, 2+1 is not below 3, so the
				// click does nothing.
				if (curPage + 1 < mViewPagerAdapter.getCount()) {
					mViewPager.setCurrentItem(curPage + 1, true);
				}
			}
		});
		mBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int curPage = mViewPager.getCurrentItem();
				// Stops at the first page, so a click on index 0 is ignored.
				if (curPage - 1 >= 0) {
					mViewPager.setCurrentItem(curPage - 1, true);
				}
			}
		});

		// The adapter already holds every page here, so the pager's first layout sees the full
		// count.
		mViewPager.setAdapter(mViewPagerAdapter);

		// setAlpha and setTranslationX, which the transformer calls, exist only from API 11, so
		// older devices get plain sliding pages.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			mViewPager.setPageTransformer(false, new PageTransformer());
		}

		// Replace the pager's private scroller to control the page scroll speed
		try {
			Field mScroller; 
			// Looks up the pager's private field by name; if no such field exists,
			// NoSuchFieldException is printed and the pager keeps its default scroller.
			mScroller = ViewPager.class.getDeclaredField("mScroller");
			mScroller.setAccessible(true); 
			FixedSpeedScroller scroller = new FixedSpeedScroller(getActivity(),
					new DecelerateInterpolator());
		
			// Smooth scrolls started by setCurrentItem(..., true) in the next and back handlers
			// run through this scroller.
			mScroller.set(mViewPager, scroller);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} 

		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Swipes and button clicks both change the selected page, so both update the
				// paginator through this one callback.
				mPaginatorWrapper.setCurPage(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		return mRootView;
	}

	/**
	 * Returns cards in document order, or null when the file text is null or the XML fails to
	 * parse; a parsed document with no card elements gives an empty list.
	 */
	public List<CardData> getCardData() {
		List<CardData> cardDataList = null;
		String xml = readCardsDataFile();
		if (xml != null) {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

			// Merges CDATA sections into neighbouring text nodes, so the child lists walked below
			// hold fewer text nodes to skip.
			dbf.setCoalescing(true);
			DocumentBuilder db;
			try {
				db = dbf.newDocumentBuilder();
				InputSource is = new InputSource();
				is.setCharacterStream(new StringReader(xml));

				Document doc = db.parse(is);
				// Matches card elements at any depth, not only direct children of the root.
				NodeList nodeList = doc.getElementsByTagName("card");
				int cardsCount = nodeList.getLength();
				cardDataList = new LinkedList<CardData>();

				for (int i = 0; i < cardsCount; i++) {
					Node nodeCard = nodeList.item(i);
					cardDataList.add(parseCardData(nodeCard));

				}
			} catch (ParserConfigurationException | SAXException
					| IOException e) {
				Log.e("MainActivityFragment", "Cannot parse the cards file", e);
			}
		}
		return cardDataList;
	}

	/**
	 * Unknown attributes and child elements are ignored; if a card has several texts or buttons
	 * children, the last one read replaces the earlier ones.
	 */
	private CardData parseCardData(Node nodeCard) {
		CardData cardData = new CardData();
		NamedNodeMap cardAttributesMap = nodeCard.getAttributes();
		Node n = cardAttributesMap.getNamedItem("bg");
		if (n != null) {
			String stringBg = n.getNodeValue();
			if (!TextUtils.isEmpty(stringBg)) {
				// Resolves the attribute as a drawable name; for bg="card_one" it returns the id
				// of drawable card_one in this package, and an unknown name returns 0, leaving bg
				// at its default.
				int resourceId = getResources().getIdentifier(stringBg,
						"drawable", getActivity().getPackageName());
				if (resourceId != 0) {
					cardData.bg = resourceId;
				}
			}
		}

		NodeList cardNodes = nodeCard.getChildNodes();
		int cardNodesCount = cardNodes.getLength();
		for (int j = 0; j < cardNodesCount; j++) {
			Node child = cardNodes.item(j);
			// Whitespace between elements arrives as #text nodes and matches neither name.
			if (child.getNodeName().equals("texts")) {
				cardData.textsData = parseTextsData(child);
			}
			if (child.getNodeName().equals("buttons")) {
				cardData.buttonsData = parseButtonsData(child);
			}
		}

		return cardData;
	}

	private ButtonsData parseButtonsData(Node nodeButtons) {
		ButtonsData buttonsData = new ButtonsData();
		NodeList buttonsNodes = nodeButtons.getChildNodes();
		int buttonsNodesCount = buttonsNodes.getLength();
		// The list is created before the loop, so a buttons element always yields a non-null list,
		// empty when it has no button children.
		buttonsData.buttons = new LinkedList<ButtonData>();
		for (int i = 0; i < buttonsNodesCount; i++) {
			Node node = buttonsNodes.item(i);
			if (node.getNodeName().equals("button")) {

				buttonsData.buttons.add(parseButton(node));
			}
		} 
		return buttonsData;
	}

	private ButtonData parseButton(Node nodeButton) {
		ButtonData buttonData = new ButtonData();
		NamedNodeMap buttonAttributesMap = nodeButton.getAttributes();
		Node n = buttonAttributesMap.getNamedItem("text");
		if (n != null) {
			String stringText = n.getNodeValue();
			if (!TextUtils.isEmpty(stringText)) {
				// The text attribute names a string resource rather than holding literal text; a
				// name with no matching resource leaves text at its default.
				int resourceId = getResources().getIdentifier(stringText,
						"string", getActivity().getPackageName());
				if (resourceId != 0) {
					buttonData.text = resourceId;
				} 
			}
		}

		n = buttonAttributesMap.getNamedItem("link");
		if (n != null) {
			buttonData.link = n.getNodeValue();
		}

		n = buttonAttributesMap.getNamedItem("color");
		if (n != null) {
			String colorString = n.getNodeValue();
			if (!TextUtils.isEmpty(colorString)) {
				try {
					// Enum valueOf needs the exact, case-sensitive constant name; any other value
					// throws, is printed, and leaves color unset.
					buttonData.color = ButtonColor.valueOf(colorString);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

		}
		
		n = buttonAttributesMap.getNamedItem("action");
		if (n != null) {
			String actionString = n.getNodeValue();
			if (!TextUtils.isEmpty(actionString)) {
				try {
					buttonData.action = ButtonAction.valueOf(actionString);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

		}
		
		n = buttonAttributesMap.getNamedItem("text_color");
		if (n != null) {
			String colorString = n.getNodeValue();
			if (!TextUtils.isEmpty(colorString)) {
				try {
					// parseColor accepts forms such as #RRGGBB or #AARRGGBB; for example, #FF0000
					// gives 0xFFFF0000, and values it cannot parse are printed and skipped.
					buttonData.textColor = Color.parseColor(colorString);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

		}
		return buttonData;
	}

	private TextsData parseTextsData(Node nodeTexts) {
		TextsData textsData = new TextsData();
		NamedNodeMap textsAttributesMap = nodeTexts.getAttributes();
		Node n = textsAttributesMap.getNamedItem("bg");
		if (n != null) {
			String stringBg = n.getNodeValue();
			if (!TextUtils.isEmpty(stringBg)) {
				int resourceId = getResources().getIdentifier(stringBg,
						"drawable", getActivity().getPackageName());
				if (resourceId != 0) {
					textsData.bg = resourceId;
				}
			}
		}
		NodeList textsNodes = nodeTexts.getChildNodes();
		int textsNodesCount = textsNodes.getLength();
		// Created before the loop, so it is empty rather than null when there are no text
		// children.
		textsData.texts = new LinkedList<TextData>();
		for (int i = 0; i < textsNodesCount; i++) {
			Node node = textsNodes.item(i);
			if (node.getNodeName().equals("text")) {

				textsData.texts.add(parseText(node));
			}
		}
		return textsData;
	}

	private TextData parseText(Node nodeText) {
		TextData textData = new TextData();
		NamedNodeMap textAttributesMap = nodeText.getAttributes();
		Node n = textAttributesMap.getNamedItem("text");
		if (n != null) {
			String stringText = n.getNodeValue();
			if (!TextUtils.isEmpty(stringText)) {
				int resourceId = getResources().getIdentifier(stringText,
						"string", getActivity().getPackageName());
				if (resourceId != 0) {
					textData.text = resourceId;
				}

			}
		}
		n = textAttributesMap.getNamedItem("size");
		if (n != null) {
			String stringSize = n.getNodeValue();
			if (!TextUtils.isEmpty(stringSize)) {
				try {
					// Parsed as a plain float: "18" gives 18.0, while "18sp" throws
					// NumberFormatException and leaves size unset.
					textData.size = Float.parseFloat(stringSize);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

		}
		n = textAttributesMap.getNamedItem("color");
		if (n != null) {
			String colorString = n.getNodeValue();
			if (!TextUtils.isEmpty(colorString)) {
				try {
					textData.color = Color.parseColor(colorString);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

		}

		return textData;
	}

	/**
	 * Returns the whole resource as text with every line ended by '\n', including the last one, or
	 * null if reading fails partway.
	 */
	public String readCardsDataFile() {
		String data = null;
		InputStream inputStream = getResources().openRawResource(
				R.raw.cards_data);

		// Decodes with the platform default charset.
		InputStreamReader inputreader = new InputStreamReader(inputStream);
		BufferedReader buffreader = new BufferedReader(inputreader);
		String line;
		StringBuilder text = new StringBuilder();
		try {
			while ((line = buffreader.readLine()) != null) {
				text.append(line);
				text.append('\n');
			}
			data = text.toString();
		} catch (IOException e) {
		} finally {
			try {
				// Closing the buffered reader also closes the wrapped reader and the resource
				// stream.
				buffreader.close();
			} catch (IOException e) {
			}
		}
		return data;
	}
}
