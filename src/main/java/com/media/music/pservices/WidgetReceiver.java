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
        // Only the named widget type is refreshed, and only if the user has placed at least one of
        // it. Unknown names are ignored.
        String widgetName = intent.getStringExtra("com.example.audiomusic.mp3player.musicplayerapp_widget_name");
        DebugLog.loge("command: " + widgetName);
        if ("app_widget_4x1_classic".equals(widgetName) && service.appWidgetClassic.hasInstances(context)) {
            // getIntArrayExtra returns null when the intent carries no widget ids. That null
            // reaches performUpdate as is.
            int[] appWidgetIds = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
            service.appWidgetClassic.performUpdate(service, appWidgetIds);
        } else if ("app_widget_small_4x2".equals(widgetName) && service.appWidgetSmall.hasInstances(context)) {
            int[] appWidgetIds = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
            service.appWidgetSmall.performUpdate(service, appWidgetIds);
        } else if ("app_widget_big_4x5".equals(widgetName) && service.appWidgetBig.hasInstances(context)) {
            int[] appWidgetIds = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
            service.appWidgetBig.performUpdate(service, appWidgetIds);
        } else if ("app_widget_4x1_card".equals(widgetName) && service.appWidgetCard.hasInstances(context)) {
            int[] appWidgetIds = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
            service.appWidgetCard.performUpdate(service, appWidgetIds);
        } else if ("app_widget_5x5".equals(widgetName) && service.appWidget5x5.hasInstances(context)) {
            int[] appWidgetIds = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
            service.appWidget5x5.performUpdate(service, appWidgetIds);
        } else if ("app_widget_5x2".equals(widgetName) && service.appWidget5x2.hasInstances(context)) {
            int[] appWidgetIds = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
            service.appWidget5x2.performUpdate(service, appWidgetIds);
        } else if ("app_widget_5x1_classic".equals(widgetName) && service.appWidget5x1Classic.hasInstances(context)) {
            int[] appWidgetIds = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
            service.appWidget5x1Classic.performUpdate(service, appWidgetIds);
        }
    }
}
