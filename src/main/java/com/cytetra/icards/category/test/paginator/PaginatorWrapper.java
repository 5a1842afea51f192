/*
 * Adds one square indicator view per page to a group at construction; setCurPage then sets the
 * selected state of every child by index.
 */
package com.cytetra.icards.category.test.paginator;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cytetra.icards.category.test.R;

/**
 * Fills a view group with one indicator per page; the current page's indicator is selected.
 */
public class PaginatorWrapper {

	private final ViewGroup mPaginatorView;

	public PaginatorWrapper(ViewGroup paginatorView, int pagesCount) {
		mPaginatorView = paginatorView;
		// 8 dp in pixels: at density 2.0 size is 16, so each dot is 16 px square with 8 px margins
		// on both sides.
		int size = Math.round(8 * paginatorView.getResources().getDisplayMetrics().density);
		for (int i = 0; i < pagesCount; i++) {
			View indicator = new View(paginatorView.getContext());
			indicator.setBackgroundResource(R.drawable.paginator_indicator);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
			lp.setMargins(size / 2, 0, size / 2, 0);
			paginatorView.addView(indicator, lp);
		}
	}

	public void setCurPage(int page) {
		// A page outside 0 to childCount-1 leaves no child selected.
		for (int i = 0; i < mPaginatorView.getChildCount(); i++) {
			mPaginatorView.getChildAt(i).setSelected(i == page);
		}
	}
}
