/*
 * Gives pages a parallax effect. For pages within one page width of the centre, it shifts the
 * image, the text block, each text line and the button row sideways by different fractions of
 * position times page width, so these layers slide at different speeds. Pages further out only get
 * alpha reset to 1.
 */
package com.cytetra.icards.category.test;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

public class PageTransformer implements ViewPager.PageTransformer {
	@Override
	public void transformPage(View view, float position) {
		int pageWidth = view.getWidth();

		if (position < -1) { // [-Infinity,-1)
								// This page is way off-screen to the left.
			view.setAlpha(1);

		} else if (position <= 1) { // [-1,1]
			if (view instanceof ViewGroup) {

				ViewGroup container = (ViewGroup) view;

				View img = container.findViewById(R.id.image);
				if (img != null) {
					// With pageWidth 1000 and position 0.5, the page sits 500 to the right and the
					// image moves -250, so it shows at 250, half the page's travel.
					img.setTranslationX(-position * (pageWidth / 2.0f));
				}

				View text = container.findViewById(R.id.texts);
				text.setTranslationX(-position * (pageWidth / 2.0f));

				if (text != null) {
					View t = text.findViewById(R.id.text1);
					if (t != null) {
						t.setTranslationX((0.1f * pageWidth) * position);
					}
					t = text.findViewById(R.id.text2);
					if (t != null) {
						t.setTranslationX((0.25f * pageWidth) * position);
					}
					t = text.findViewById(R.id.text3);
					if (t != null) {
						t.setTranslationX((0.35f * pageWidth) * position);
					}
				}

				View buttons = container.findViewById(R.id.buttons);
				buttons.setTranslationX(-position * (pageWidth * 0.75f));

			}
		} else { // (1,+Infinity]
			view.setAlpha(1);
		}
	}
}
