/*
 * Shows the result of a 4x5 cover load. It builds fresh RemoteViews for the widget's layout and
 * sets the loaded bitmap as is, or the default artwork on failure. It then pushes the views to the
 * task's widget ids.
 */
package com.media.music.pservices.appwidgets;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.RemoteViews;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jvemedia.audiomusic.mp3player.musicplayer.R;

class Widget4x5CoverTarget extends SimpleTarget<Bitmap> {     final Widget4x5CoverLoader loader;

    Widget4x5CoverTarget(Widget4x5CoverLoader loader, int width, int height) {
        super(width, height);
        this.loader = loader;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> animation) {
        this.setCover(resource);
    }

    @Override
    public void onLoadFailed(Exception ex, Drawable placeholder) {
        super.onLoadFailed(ex, placeholder);
        setCover((Bitmap) null);
    }

    private void setCover(Bitmap cover) {
        // The service, widget and ids are reached through the loader's update task.
        RemoteViews views = new RemoteViews(this.loader.task.service.getPackageName(), this.loader.task.widget.getLayoutId(this.loader.task.service));
        if (cover == null) {
            Bitmap defaultCover = BitmapFactory.decodeResource(this.loader.context.getResources(), R.drawable.ic_cover_widget);
            views.setImageViewBitmap(com.utility.R.id.image, defaultCover);
        } else {
            // Unlike the other widgets, the cover is set without rounding or redrawing.
            views.setImageViewBitmap(com.utility.R.id.image, cover);
        }

        // Called for both outcomes, so a failed load still updates the widget with the default
        // image.
        this.loader.task.widget.updateViews(this.loader.task.service, views, this.loader.task.appWidgetIds);
    }

}
