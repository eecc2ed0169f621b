/*
 * Turns the result of a classic 4x1 cover load into the widget image. Either the rounded cover or,
 * on failure, the default artwork is placed into the loader's RemoteViews, and the widget is then
 * redrawn for the loader's ids.
 */
package com.media.music.pservices.appwidgets;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jvemedia.audiomusic.mp3player.musicplayer.R;

class Classic4x1CoverTarget extends SimpleTarget<Bitmap> {     final Classic4x1CoverLoader loader;


    Classic4x1CoverTarget(Classic4x1CoverLoader loader, int width, int height) {
        super(width, height);
        this.loader = loader;
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
        // Failure is passed on as a null cover so that setCover picks the fallback image.
        this.setCover((Bitmap) null);
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> animation) {
        this.setCover(resource);
    }

    private void setCover(Bitmap cover) {
        if (cover == null) {
            cover = BitmapFactory.decodeResource(this.loader.context.getResources(), R.drawable.ic_cover_widget);
            this.loader.views.setImageViewBitmap(com.utility.R.id.image, cover);
        } else {
            // Success path: the cover drawable is rendered at imageSize square, with cornerRadius
            // in two corner positions and 0 in the other two. The fallback image is shown
            // unrounded.
            cover = AppWidget_4x1_Classic.createRoundedBitmap(this.loader.widget.getCoverDrawable(this.loader.context.getResources(), cover), AppWidget_4x1_Classic.imageSize, AppWidget_4x1_Classic.imageSize, AppWidget_4x1_Classic.cornerRadius, 0, AppWidget_4x1_Classic.cornerRadius, 0);
            this.loader.views.setImageViewBitmap(com.utility.R.id.image, cover);
        }

        // Called after either branch, so a failed load still refreshes the widget, just with the
        // default cover.
        this.loader.widget.updateViews(this.loader.service, this.loader.views, this.loader.appWidgetIds);
    }
}
