/*
 * Does the same cover-load step for the 5x2 widget, but reaches the widget through its update
 * task. It reads the widget's current target from the task, cancels that load, requests a
 * center-cropped thumbnail at the shared square image size, and stores the new target back on the
 * widget.
 */
package com.media.music.pservices.appwidgets;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;

import com.media.music.data.models.Song;
import com.media.music.pservices.imageloading.SongImageLoader;

class Widget5x2CoverLoader implements Runnable {
    final Context context;
    final Song song;
    final Widget5x2UpdateTask updateTask;

    Widget5x2CoverLoader(Widget5x2UpdateTask updateTask,Context context, Song song){
        this.updateTask = updateTask;
        this.context = context;
        this.song = song;
    }

    @Override
    public void run() {
        // Drop the previous cover request before starting a new one
        if (updateTask.widget.bitmapTarget != null) {
            Glide.clear(updateTask.widget.bitmapTarget);
        }

        SongImageLoader.SongImageOptions options = SongImageLoader
                .SongImageOptions.of(Glide.with(context), song);
        options.setUseThumbnail(true);
        BitmapRequestBuilder<?, Bitmap> request = options.createBuilder().build();
        request.centerCrop();
        // The size comes from static fields that the update task fills before it posts this
        // loader, so they are set by the time this runs.
        Widget5x2CoverTarget target = new Widget5x2CoverTarget(this,
                AppWidget_5x2.imageSize, AppWidget_5x2.imageSize);
        request.into(target);
        updateTask.widget.bitmapTarget = target;
    }
}
