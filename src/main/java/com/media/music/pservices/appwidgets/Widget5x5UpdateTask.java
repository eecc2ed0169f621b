/*
 * Refreshes the 5x5 widget on a repeating schedule. It repaints the widget, posts a cover loader
 * sized to the screen to the UI thread, and reposts itself every 250 ms on the widget's handler
 * while the service is playing.
 */
package com.media.music.pservices.appwidgets;

import android.content.Context;
import android.graphics.Point;

import com.media.music.data.models.Song;
import com.media.music.pservices.MusicService;
import com.media.music.pservices.timing.DisplayUtils;
import com.media.music.prefs.AppPreferences;

class Widget5x5UpdateTask implements Runnable {
    final AppWidget_5x5 widget;
    final MusicService service;
    final int[] ids;

    Widget5x5UpdateTask(AppWidget_5x5 widget, MusicService service, int[] ids) {
        this.widget = widget;
        this.service = service;
        this.ids = ids;
    }

    @Override
    public void run() {
        if (service == null) {
            return;
        }

        widget.updateViews(service, ids);

        final Song song = AppPreferences.getCurrentSong(service);
        // Cover is loaded at the shorter side of the screen
        final Point screenSize = DisplayUtils.getScreenSize(service);
        // Example: a screen reported as 1080 by 2340 gives 1080, so the cover request is 1080
        // square.
        final int dimen = Math.min(screenSize.x, screenSize.y);
        final Context context = service.getApplicationContext();
        service.runOnUiThread(new Widget5x5CoverLoader(this,context, song, dimen));
        if (service.isPlaying()) {
            widget.handler.postDelayed(this, 250);
        }
    }

}
