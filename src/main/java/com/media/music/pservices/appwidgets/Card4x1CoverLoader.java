/*
 * Starts loading the current song's cover for the 4x1 card widget. run first clears any request
 * still tied to the widget's previous target. It then builds a center-cropped thumbnail request
 * sized imageSize square and hands it to a Card4x1CoverTarget. That target writes the result into
 * the shared RemoteViews and pushes the update.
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

class Card4x1CoverLoader implements Runnable {
    final AppWidget_4x1_Card widget;
    final Context context;
    final Song song;
    final RemoteViews views;
    final MusicService service;
    final int[] appWidgetIds;

    Card4x1CoverLoader(AppWidget_4x1_Card widget, Context context, Song song, RemoteViews views, MusicService service, int[] appWidgetIds) {
        this.widget = widget;
        this.context = context;
        this.song = song;
        this.views = views;
        this.service = service;
        this.appWidgetIds = appWidgetIds;
    }

    @Override
    public void run() {
        // Cancels the earlier load so that a slow previous cover cannot arrive after this one and
        // overwrite it.
        if (this.widget.target != null) {
            Glide.clear(this.widget.target);
        }

        AppWidget_4x1_Card appWidget = this.widget;
        SongImageLoader.SongImageOptions options = SongImageLoader.SongImageOptions.of(Glide.with(this.context), this.song);
        options.setUseThumbnail(true);

        BitmapRequestBuilder<?, Bitmap> request = options.createBuilder().build();
        request.centerCrop();
        Card4x1CoverTarget target = new Card4x1CoverTarget(this, AppWidget_4x1_Card.imageSize, AppWidget_4x1_Card.imageSize);
        request.into(target);
        // Stored on the widget so that the next run can clear this request first.
        appWidget.target = target;
    }
}
