/*
 * Starts an asynchronous cover-art load for the 5x1 widget on the UI thread. It cancels the
 * widget's previous Glide target, asks for a center-cropped thumbnail of the song at the widget's
 * square image size, and records the new target on the widget so the next run can cancel it. The
 * loader passes itself to the target, which gives the target a path back to the stored views,
 * service and widget ids.
 */
package com.media.music.pservices.appwidgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;

import com.media.music.data.models.Song;
import com.media.music.pservices.MusicService;
import com.media.music.pservices.imageloading.SongImageLoader;

class Widget5x1CoverLoader implements Runnable {
    final AppWidget_5x1 widget;
    final MusicService service;
    final Context context;
    final int[] ids;
    final Song song;
    final RemoteViews views;

    Widget5x1CoverLoader(AppWidget_5x1 widget,Context context, Song song, RemoteViews views, MusicService service, int[] ids){
        this.widget = widget;
        this.context = context;
        this.song = song;
        this.views = views;
        this.service = service;
        this.ids = ids;
    }

    @Override
    public void run() {
        // Drop the previous cover request before starting a new one
        if (widget.bitmapTarget != null) {
            Glide.clear(widget.bitmapTarget);
        }

        SongImageLoader.SongImageOptions options = SongImageLoader
                .SongImageOptions.of(Glide.with(context), song);
        options.setUseThumbnail(true);
        BitmapRequestBuilder<?, Bitmap> request = options.createBuilder().build();
        request.centerCrop();
        Widget5x1CoverTarget target = new Widget5x1CoverTarget(this,
                AppWidget_5x1.imageSize, AppWidget_5x1.imageSize);
        request.into(target);
        // Stored only after into(), so a later run clears this request rather than leaving two
        // loads pending on the same widget.
        widget.bitmapTarget = target;
    }
}
