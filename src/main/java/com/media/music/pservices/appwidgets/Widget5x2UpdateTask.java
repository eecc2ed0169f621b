/*
 * Refreshes the 5x2 widget on a repeating schedule. Each run repaints the widget, makes sure the
 * image size and corner radius are loaded, and posts a cover loader to the UI thread. While the
 * service reports playback, the task reposts itself on the widget's handler every 250 ms, so
 * updates stop by themselves once playback stops.
 */
package com.media.music.pservices.appwidgets;

import android.content.Context;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.data.models.Song;
import com.media.music.pservices.MusicService;
import com.media.music.prefs.AppPreferences;

class Widget5x2UpdateTask implements Runnable {
    final AppWidget_5x2 widget;
    final MusicService service;
    final int[] ids;

    Widget5x2UpdateTask(AppWidget_5x2 widget, MusicService service, int[] ids) {
        this.widget = widget;
        this.service = service;
        this.ids = ids;
    }

    @Override
    public void run() {
        // With no service there is nothing to draw, and the task is not rescheduled.
        if (service == null) {
            return;
        }
        widget.updateViews(service, ids);
        final Song song = AppPreferences.getCurrentSong(service);
        // Sizes are resolved once and cached in the widget's static fields
        if (widget.imageSize == 0) {
            // Loaded before the cover loader is posted, because the loader and its target read
            // this size.
            widget.imageSize = service.getResources().getDimensionPixelSize(R.dimen.app_widget_small_image_size);
        }
        if (widget.cornerRadius == 0.0f) {
            widget.cornerRadius = service.getResources().getDimension(R.dimen.app_widget_card_radius);
        }

        final Context context = service.getApplicationContext();
        service.runOnUiThread(new Widget5x2CoverLoader(this,context, song));
        if (service.isPlaying()) {
            widget.handler.postDelayed(this, 250);
        }
    }

}
