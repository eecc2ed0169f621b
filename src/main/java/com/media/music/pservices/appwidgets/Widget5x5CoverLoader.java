/*
 * Starts the cover load for the 5x5 widget on the UI thread. Unlike the smaller widgets, it takes
 * the request size from the caller and applies no center crop. It keeps the returned target on the
 * owner's widget so the next run can clear it.
 */
package com.media.music.pservices.appwidgets;

import android.content.Context;

import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.Glide;

import com.media.music.data.models.Song;
import com.media.music.pservices.imageloading.SongImageLoader;

class Widget5x5CoverLoader implements Runnable {
    final Context context;
    final int size;
    final Song song;
    final Widget5x5UpdateTask owner;

    Widget5x5CoverLoader(Widget5x5UpdateTask owner,Context context, Song song, int size){
        this.owner = owner;
        this.context = context;
        this.song = song;
        this.size = size;
    }

    @Override
    public void run() {
        // Drop the previous cover request before starting a new one
        if (owner.widget.bitmapTarget != null) {
            Glide.clear(owner.widget.bitmapTarget);
        }

        SongImageLoader.SongImageOptions options = SongImageLoader
                .SongImageOptions.of(Glide.with(context), song);
        options.setUseThumbnail(true);
        GenericRequestBuilder request = options.createBuilder().build();
        // The target is square, size by size, using the value the update task worked out from the
        // screen.
        Widget5x5CoverTarget target = new Widget5x5CoverTarget(this,
                size, size);
        request.into(target);
        owner.widget.bitmapTarget = target;
    }
}
