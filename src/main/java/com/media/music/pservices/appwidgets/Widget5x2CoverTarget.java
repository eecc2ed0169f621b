/*
 * Receives the 5x2 cover bitmap from Glide and pushes it to every widget instance. Both success
 * and failure go through applyBitmap. It builds fresh RemoteViews for the widget layout, sets the
 * image, and hands the views to the widget's three-argument updateViews along with the task's
 * service and ids. In the base class, that method also repaints each instance's background.
 */
package com.media.music.pservices.appwidgets;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.RemoteViews;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;

class Widget5x2CoverTarget extends SimpleTarget<Bitmap> {
    final Widget5x2CoverLoader loader;

    Widget5x2CoverTarget(Widget5x2CoverLoader loader,int width, int height) {
        super(width, height);
        this.loader = loader;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {
        applyBitmap(bitmap);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);

        applyBitmap(null);
    }

    private void applyBitmap(Bitmap bitmap) {
        RemoteViews views = new RemoteViews(loader.updateTask.service.getPackageName(), loader.updateTask.widget.getLayoutId(loader.context));
        // On failure the bundled widget cover is decoded and shown without rounding.
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(loader.context.getResources(), R.drawable.ic_cover_widget);
            views.setImageViewBitmap(com.utility.R.id.image, bitmap);
        } else {
            // A loaded cover is redrawn as an imageSize square with only the top-left corner
            // rounded by cornerRadius. The other three radii are zero, so those corners stay
            // square.
            bitmap = loader.updateTask.widget.createRoundedBitmap(loader.updateTask.widget.getCoverDrawable(loader.updateTask.service.getResources(), bitmap),
                    loader.updateTask.widget.imageSize, loader.updateTask.widget.imageSize, loader.updateTask.widget.cornerRadius, 0, 0, 0);
            views.setImageViewBitmap(com.utility.R.id.image, bitmap);
        }
        loader.updateTask.widget.updateViews(loader.updateTask.service, views, loader.updateTask.ids);
    }

}
