/*
 * A repeating refresh for the 4x2 widget. Each run redraws the given widget ids from the service,
 * then reschedules itself on the widget's handler.
 */
package com.media.music.pservices.appwidgets;

import com.media.music.pservices.MusicService;

class Widget4x2UpdateTask implements Runnable {

    final AppWidget_4x2 widget;
    final MusicService service;
    final int[] appWidgetIds;

    Widget4x2UpdateTask(AppWidget_4x2 appWidget4x2, MusicService service, int[] appWidgetIds) {
        this.widget = appWidget4x2;
        this.service = service;
        this.appWidgetIds = appWidgetIds;
    }

    @Override
    public void run() {
        if (this.service == null) {
            return;
        }

        widget.updateViews(this.service, appWidgetIds);
        if (service.isPlaying()) {
            // Repeats every 250 ms while playing. Once playback pauses, the chain stops until the
            // task is posted again.
            widget.handler.postDelayed(this, 250);
        }
    }
}
