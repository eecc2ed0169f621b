/*
 * Loads the current song's cover for the 4x1 classic widget. run cancels whatever request the
 * widget's last bitmapTarget still holds. It then asks for a center-cropped thumbnail at imageSize
 * by imageSize and delivers it to a Classic4x1CoverTarget, which fills the RemoteViews passed in
 * here and pushes them to appWidgetIds.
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

class Classic4x1CoverLoader implements Runnable {
    final AppWidget_4x1_Classic widget;
    final Context context;
    final Song song;
    final RemoteViews views;
    final MusicService service;
    final int[] appWidgetIds;

    Classic4x1CoverLoader(AppWidget_4x1_Classic widget, Context context, Song song, RemoteViews views, MusicService service, int[] appWidgetIds) {
        this.widget = widget;
        this.context = context;
        this.song = song;
        this.views = views;
        this.service = service;
        this.appWidgetIds = appWidgetIds;
    }

    @Override
    public void run() {
        // Without this clear, an older, slower load could finish later and replace the newer
        // cover.
        if (this.widget.bitmapTarget != null) {
            Glide.clear(this.widget.bitmapTarget);
        }

        AppWidget_4x1_Classic appWidget = this.widget;
        SongImageLoader.SongImageOptions options = SongImageLoader.SongImageOptions.of(Glide.with(this.context), this.song);
        options.setUseThumbnail(true);

        BitmapRequestBuilder<?, Bitmap> request = options.createBuilder().build();
        request.centerCrop();
        Classic4x1CoverTarget target = new Classic4x1CoverTarget(this, AppWidget_4x1_Classic.imageSize, AppWidget_4x1_Classic.imageSize);
        request.into(target);
        // Remembered so that the following run can cancel this request before starting its own.
        appWidget.bitmapTarget = target;
    }
}
