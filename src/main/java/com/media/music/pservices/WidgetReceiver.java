/*
 * Routes widget update broadcasts to the matching widget provider held by MusicService. The widget
 * name extra picks the provider, and only when that provider reports placed widgets are the
 * intent's widget IDs passed to its onWidgetUpdate together with the service. Unknown names, and
 * names whose provider has no widgets, do nothing.
 */
package com.media.music.pservices;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.utility.DebugLog;

class WidgetReceiver extends BroadcastReceiver {

    final MusicService service;

    WidgetReceiver(MusicService musicService) {
        this.service = musicService;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The name is compared against fixed constants; a missing extra gives null, which equals
        // never matches, so nothing is updated.
        String widgetName = intent.getStringExtra("com.jvemedia.audiomusic.mp3player.musicplayerapp_widget_name");
        DebugLog.loge("command: " + widgetName);
        // Checking hasWidgets first skips update work for widget types with none placed; the first
        // matching name wins.
        if ("app_widget_4x1_classic".equals(widgetName) && service.appWidgetClassic.hasWidgets(context)) {
            // The ID array is null when the sender left out EXTRA_APPWIDGET_IDS, and it is passed
            // on as is.
            int[] appWidgetIds = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
            service.appWidgetClassic.onWidgetUpdate(service, appWidgetIds);
        } else if ("app_widget_small_4x2".equals(widgetName) && service.appWidgetSmall.hasWidgets(context)) {
            int[] appWidgetIds = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
            service.appWidgetSmall.onWidgetUpdate(service, appWidgetIds);
        } else if ("app_widget_big_4x5".equals(widgetName) && service.appWidgetBig.hasWidgets(context)) {
            int[] appWidgetIds = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
            service.appWidgetBig.onWidgetUpdate(service, appWidgetIds);
        } else if ("app_widget_4x1_card".equals(widgetName) && service.appWidgetCard.hasWidgets(context)) {
            int[] appWidgetIds = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
            service.appWidgetCard.onWidgetUpdate(service, appWidgetIds);
        } else if ("app_widget_5x5".equals(widgetName) && service.appWidget5x5.hasWidgets(context)) {
            int[] appWidgetIds = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
            service.appWidget5x5.onWidgetUpdate(service, appWidgetIds);
        } else if ("app_widget_5x2".equals(widgetName) && service.appWidget5x2.hasWidgets(context)) {
            int[] appWidgetIds = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
            service.appWidget5x2.onWidgetUpdate(service, appWidgetIds);
        } else if ("app_widget_5x1_classic".equals(widgetName) && service.appWidget5x1Classic.hasWidgets(context)) {
            int[] appWidgetIds = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
            service.appWidget5x1Classic.onWidgetUpdate(service, appWidgetIds);
        }
    }
}
