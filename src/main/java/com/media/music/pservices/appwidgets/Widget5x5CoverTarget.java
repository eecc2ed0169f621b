/*
 * Delivers the 5x5 cover bitmap, or its absence, to the widget. Each callback builds new
 * RemoteViews for the widget layout, sets the image, and calls the widget's updateViews with the
 * owner task's service and ids.
 */
package com.media.music.pservices.appwidgets;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.RemoteViews;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;

class Widget5x5CoverTarget extends SimpleTarget<Bitmap> {
    final Widget5x5CoverLoader loader;

    Widget5x5CoverTarget(Widget5x5CoverLoader loader,int width, int height) {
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
        RemoteViews views = new RemoteViews(loader.owner.service.getPackageName(), loader.owner.widget.getLayoutId(loader.context));
        // A failed load leaves the bitmap null, so the bundled widget cover is decoded instead. A
        // loaded bitmap is set as it is, without the corner rounding that the 5x2 target applies.
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(loader.context.getResources(), R.drawable.ic_cover_widget);
            views.setImageViewBitmap(com.utility.R.id.image, bitmap);
        } else {
            views.setImageViewBitmap(com.utility.R.id.image, bitmap);
        }
        loader.owner.widget.updateViews(loader.owner.service, views, loader.owner.ids);
    }

}
