/*
 * On each update, attaches one click PendingIntent to every given widget instance through a shared
 * RemoteViews layout.
 */
package com.cytetra.icards.category.test.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.cytetra.icards.category.test.R;

/**
 * The home-screen widget; a tap on it broadcasts to WidgetClickReceiver.
 */
public class WidgetProvider extends AppWidgetProvider {

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		// An explicit receiver class and request code 0 give the same PendingIntent on every
		// update; FLAG_IMMUTABLE stops others filling in its fields.
		PendingIntent click = PendingIntent.getBroadcast(context, 0,
				new Intent(context, WidgetClickReceiver.class), PendingIntent.FLAG_IMMUTABLE);
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget);
		views.setOnClickPendingIntent(R.id.widget, click);
		appWidgetManager.updateAppWidget(appWidgetIds, views);
	}
}
