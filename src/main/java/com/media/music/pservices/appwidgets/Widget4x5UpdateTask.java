/*
 * A periodic refresh for the 4x5 widget that also reloads the cover. Each run redraws the widget
 * ids, reads the current song from preferences and queues a Widget4x5CoverLoader on the service's
 * UI thread.
 */
package com.media.music.pservices.appwidgets;

import android.content.Context;
import android.graphics.Point;

import com.media.music.data.models.Song;
import com.media.music.pservices.MusicService;
import com.media.music.pservices.timing.DisplayUtils;
import com.media.music.prefs.AppPreferences;

/**
 * Update the given widget instances by pushing changes
 */
class Widget4x5UpdateTask implements Runnable {

    final AppWidget_4x5 widget;
    final MusicService service;
    final int[] appWidgetIds;

    Widget4x5UpdateTask(AppWidget_4x5 appWidget4x5, MusicService service, int[] appWidgetIds) {
        this.widget = appWidget4x5;
        this.service = service;
        this.appWidgetIds = appWidgetIds;
    }

    @Override
    public void run() {
        if (this.service == null) {
            return;
        }

        widget.updateViews(service, appWidgetIds);

        Song sg = AppPreferences.getCurrentSong(service);

        Point x = DisplayUtils.getScreenSize(service);
        // The cover size is the screen's shorter side, for example 1080 for a 1080 by 1920 screen,
        // used as both width and height.
        int mSize = Math.min(x.x, x.y);

        Context context = service.getApplicationContext();
        // Glide starts requests on the UI thread, and the loader clears the previous target, so
        // repeated ticks replace loads rather than stack them.
        service.runOnUiThread(new Widget4x5CoverLoader(this, context, sg, mSize));

        if (service.isPlaying()) {
            // While playing, this repeats every 250 ms, and each tick starts a new cover load.
            widget.handler.postDelayed(this, 250);
        }
    }
}
