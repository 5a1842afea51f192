/*
 * Builds one card screen from a CardData passed in the fragment arguments under CARD_DATA.
 * onCreateView inflates the card layout and sets the background image. It fills up to three fixed
 * text views and adds a row of buttons inflated one per entry, then returns the root view. Any
 * section left null in the data keeps that part of the layout as inflated. Each button's click
 * runs its configured action, then reports the action name through AnaliticsHelper.
 */
package com.cytetra.icards.category.test.card;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.cytetra.icards.category.test.AnaliticsHelper;
import com.cytetra.icards.category.test.ApkHelper;
import com.cytetra.icards.category.test.R;
import com.cytetra.icards.category.test.card.button.ButtonData;
import com.cytetra.icards.category.test.card.button.ButtonsData;
import com.cytetra.icards.category.test.card.text.TextData;
import com.cytetra.icards.category.test.card.text.TextsData;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class CardFragment extends Fragment {

	public static final String CARD_DATA = "card_data";
	
	/**
	 * Count of text views in the layout; texts past this index are ignored and unused slots are
	 * hidden.
	 */
	public static final int MAX_TEXT_NUMBER = 3;
	
	ImageView mImageView;
	View mTexts;
	ViewGroup mButtons;
	TextView mText1, mText2, mText3;
	/**
	 * Holds text1, text2 and text3 in index order, so text entry i fills view i.
	 */
	List<TextView> mTextViewList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View mRootView = inflater.inflate(R.layout.fragment_card, container, false);
		mImageView = (ImageView) mRootView.findViewById(R.id.image);
		mTexts = mRootView.findViewById(R.id.texts);
		mButtons = (ViewGroup) mRootView.findViewById(R.id.buttons);
		
		mText1 = (TextView) mRootView.findViewById(R.id.text1);
		mText2 = (TextView) mRootView.findViewById(R.id.text2);
		mText3 = (TextView) mRootView.findViewById(R.id.text3);
		
		mTextViewList = new LinkedList<TextView>();
		mTextViewList.add(mText1);
		mTextViewList.add(mText2);
		mTextViewList.add(mText3);
		
		// Arguments must be set before the view is created, since the bundle is read without a
		// null check.
		Bundle bundle = getArguments();
		Serializable obj = bundle.getSerializable(CARD_DATA);
		
		// A missing or non-CardData value returns the layout with its default content untouched.
		if (obj == null || !(obj instanceof CardData)) {
			return mRootView;
		}
		
		CardData data = (CardData) obj;
		
		if (data.bg != null) {
			mImageView.setImageResource(data.bg);
		}
		
		TextsData textsData = data.textsData;
		if (textsData != null) {
			if (textsData.bg != null) {
				mTexts.setBackgroundResource(textsData.bg);
			}
			
			int length = textsData.texts.size();
			
			// i lives outside the loop so the hiding loop resumes at the first unfilled slot; e.g.
			// two texts fill text1 and text2, then text3 is hidden.
			int i = 0;
			for (; i < length && i < MAX_TEXT_NUMBER; i++) {
				TextData textData = textsData.texts.get(i);
				TextView tv = mTextViewList.get(i);
				// A text of 0 is TextData's unset default, shown as a visible warning instead of a
				// resource lookup.
				if (textData.text != 0) {
					tv.setText(textData.text);
				} else {
					tv.setText("Invalid text! Check cards_data.xml.");
				}
				
				// Size is applied in scaled pixels, so it follows the user's font-size setting.
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP , textData.size);
				tv.setTextColor(textData.color);
			}
			
			// Hide the text views that have no data
			for (; i < MAX_TEXT_NUMBER; i++) {
				TextView tv = mTextViewList.get(i);
				tv.setVisibility(View.GONE);
			}
		}
		
		ButtonsData buttonsData = data.buttonsData;
		if (buttonsData!= null && buttonsData.buttons != null) {
			int length = buttonsData.buttons.size();
			
			for (int i = 0; i < length; i++) {
				final ButtonData buttonData = buttonsData.buttons.get(i);
				
				// Inflated with no parent, so its layout params come from mButtons.addView, which
				// is why the weight is changed only after adding.
				Button button = (Button) inflater.inflate(R.layout.button_layout, null);
				
				// The default case keeps orange as the fallback background.
				switch (buttonData.color) {
				case orange:
					button.setBackgroundResource(R.drawable.button_orange_selector);
					break;

				case blue:
					button.setBackgroundResource(R.drawable.button_blue_selector);
					break;

				default:
					button.setBackgroundResource(R.drawable.button_orange_selector);
					break;
				}
				
				if (buttonData.text != 0) {
					button.setText(buttonData.text);
				} else {
					button.setText("ERROR");
				}
				
				button.setTextColor(buttonData.textColor);
				
				// buttonData is final so this listener can read it; each button captures its own
				// entry.
				button.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						switch (buttonData.action) {
						case load_sensation:
							ApkHelper.installAppFromMarket("com.cytetra.icards3", getActivity());
							break;
						case open_web_link:
							// An empty link opens nothing, but the event below is still sent.
							if (!TextUtils.isEmpty(buttonData.link)) {
								Intent i = new Intent(Intent.ACTION_VIEW);
								i.setData(Uri.parse(buttonData.link));
								getActivity().startActivity(i);
							}
						default:
							break;
						}
						
						// Sent after every click, whatever the action, using the enum constant's
						// name as the event.
						AnaliticsHelper.sendEvent(getActivity(), buttonData.action.name());
					}
				});
				mButtons.addView(button);
				
				// With more than one button, each gets weight 1 so they share the row's spare
				// space equally; the cast requires mButtons to be a LinearLayout.
				if (length > 1) {
					LinearLayout.LayoutParams lp = (LayoutParams) button.getLayoutParams();
					lp.weight = 1;
				}
			}
		}
		
		
		return mRootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

}
