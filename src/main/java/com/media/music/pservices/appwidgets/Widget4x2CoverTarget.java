/*
 * Handles the result of a 4x2 cover load. It builds fresh RemoteViews for the widget's layout and
 * sets either a rounded cover or the default artwork. It then pushes them to the loader's widget
 * ids.
 */
package com.media.music.pservices.appwidgets;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.RemoteViews;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jvemedia.audiomusic.mp3player.musicplayer.R;

class Widget4x2CoverTarget extends SimpleTarget<Bitmap> {
    final Widget4x2CoverLoader loader;

    Widget4x2CoverTarget(Widget4x2CoverLoader loader, int width, int height) {
        super(width, height);
        this.loader = loader;
    }

    @Override
    public void onLoadFailed(Exception ex, Drawable placeholder) {
        super.onLoadFailed(ex, placeholder);
        setCover((Bitmap) null);
    }

    @Override
    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
        setCover(bitmap);
    }

    private void setCover(Bitmap cover) {
        // A new RemoteViews on each delivery, built from the service's package and the widget's
        // layout for that service.
        RemoteViews views = new RemoteViews(loader.service.getPackageName(), loader.widget.getLayoutId(loader.service));

        if (cover == null) {
            // On failure the bundled default cover is decoded and shown without rounding.
            Bitmap bm = BitmapFactory.decodeResource(loader.context.getResources(), R.drawable.ic_cover_widget);
            views.setImageViewBitmap(com.utility.R.id.image, bm);
        } else {
            // Only the first corner argument gets cornerRadius; the other three are 0.
            Bitmap bm = AppWidget_4x2.createRoundedBitmap(loader.widget.getCoverDrawable(loader.service.getResources(), cover), AppWidget_4x2.imageSize, AppWidget_4x2.imageSize, AppWidget_4x2.cornerRadius, 0, 0, 0);
            views.setImageViewBitmap(com.utility.R.id.image, bm);
        }
        // Reached on success and failure alike, so each finished load redraws the widgets.
        loader.widget.updateViews(loader.service, views, loader.appWidgetIds);
    }
}
