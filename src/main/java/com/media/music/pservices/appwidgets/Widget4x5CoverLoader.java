/*
 * Loads the cover for the 4x5 widget at a square size given by its update task. run clears the
 * previous bitmapTarget, requests a thumbnail without cropping and delivers it to a
 * Widget4x5CoverTarget. It stores that target on the widget so that the next tick can cancel it.
 */
package com.media.music.pservices.appwidgets;

import android.content.Context;

import com.bumptech.glide.GenericRequestBuilder;

import com.bumptech.glide.Glide;
import com.media.music.data.models.Song;
import com.media.music.pservices.imageloading.SongImageLoader;

class Widget4x5CoverLoader implements Runnable {     final Widget4x5UpdateTask task;
    final Context context;
    final Song song;
    final int size;

    Widget4x5CoverLoader(Widget4x5UpdateTask task, Context context, Song song, int size) {
        this.task = task;
        this.context = context;
        this.song = song;
        this.size = size;
    }

    @Override
    public void run() {
        // Needed because the update task starts a load on every tick; this cancels the one before.
        if (this.task.widget.bitmapTarget != null) {
            Glide.clear(this.task.widget.bitmapTarget);
        }

        AppWidget_4x5 appWidget = this.task.widget;
        SongImageLoader.SongImageOptions options = SongImageLoader.SongImageOptions.of(Glide.with(this.context), this.song);
        options.setUseThumbnail(true);
        GenericRequestBuilder request = options.createBuilder().build();
        // Width and height are both the task's size, the shorter screen side.
        Widget4x5CoverTarget target = new Widget4x5CoverTarget(this, this.size, this.size);
        request.into(target);
        appWidget.bitmapTarget = target;
    }

}
