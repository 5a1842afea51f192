package com.cytetra.icards.category.test;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Holds one lazily created tracker per process; every send goes through getDefaultTracker so hits
 * share it.
 */
public class AnaliticsHelper {

	private static Tracker mTracker;

	/**
	 * Gets the default {@link Tracker}, creating it on first use.
	 * 
	 * @return tracker, or null if no context was given before it was created
	 */
	synchronized public static Tracker getDefaultTracker(Context context) {
		if (mTracker == null && context != null) {
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
			mTracker = analytics.newTracker(context
					.getString(R.string.ga_analytics_id));
		}
		return mTracker;
	}

	/**
	 * Does nothing when no tracker exists yet and the context is null.
	 */
	public static void sendScreenName(Context context, String screenName) {
		Tracker tracker = getDefaultTracker(context);
		if (tracker != null) {
			tracker.setScreenName(screenName);
			tracker.send(new HitBuilders.ScreenViewBuilder().build());
		}
	}

	/**
	 * Event hits always use category "button" and repeat the event name as both action and label.
	 */
	public static void sendEvent(Context context, String event) {
		Tracker tracker = getDefaultTracker(context);
		if (tracker != null) {
			tracker.send(new HitBuilders.EventBuilder().setCategory("button")
					.setAction(event).setLabel(event).build());
		}
	}

}
