/*
 * Shows activity_main and sends a screen-view hit named MainActivity on every resume, so each
 * return to the foreground counts, not only creation.
 */
package com.cytetra.icards.category.test;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * The launcher activity; its layout holds MainActivityFragment.
 */
public class MainActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnaliticsHelper.sendScreenName(this, "MainActivity");
	}
}
