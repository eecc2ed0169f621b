/*
 * Starts the cover load for the 4x2 widget. run cancels the request still held by the widget's
 * previous bitmapTarget. It then builds a center-cropped thumbnail request at imageSize by
 * imageSize and sends it to a Widget4x2CoverTarget. Unlike the 4x1 loaders, no RemoteViews is
 * passed along; the target builds its own.
 */
package com.media.music.pservices.appwidgets;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.BitmapRequestBuilder;

import com.bumptech.glide.Glide;
import com.media.music.data.models.Song;
import com.media.music.pservices.MusicService;
import com.media.music.pservices.imageloading.SongImageLoader;

class Widget4x2CoverLoader implements Runnable {
    final AppWidget_4x2 widget;
    final Context context;
    final Song song;
    final MusicService service;
    final int[] appWidgetIds;

    Widget4x2CoverLoader(AppWidget_4x2 widget, Context context, Song song, MusicService service, int[] appWidgetIds) {
        this.widget = widget;
        this.context = context;
        this.song = song;
        this.service = service;
        this.appWidgetIds = appWidgetIds;
    }

    @Override
    public void run() {
        // Clearing first keeps an older load from finishing later and overwriting the newer cover.
        if (this.widget.bitmapTarget != null) {
            Glide.clear(this.widget.bitmapTarget);
        }

        AppWidget_4x2 appWidget = this.widget;
        SongImageLoader.SongImageOptions options = SongImageLoader.SongImageOptions.of(Glide.with(this.context), this.song);
        options.setUseThumbnail(true);

        BitmapRequestBuilder<?, Bitmap> request = options.createBuilder().build();

        request.centerCrop();

        Widget4x2CoverTarget target = new Widget4x2CoverTarget(this, AppWidget_4x2.imageSize, AppWidget_4x2.imageSize);
        request.into(target);
        // Saved so that the next run can cancel this request.
        appWidget.bitmapTarget = target;
    }
}
