/*
 * Delivers a 5x1 cover load into the loader's RemoteViews, using a rounded cover on success or the
 * default artwork on failure. It then redraws the widgets listed in the loader's ids.
 */
package com.media.music.pservices.appwidgets;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jvemedia.audiomusic.mp3player.musicplayer.R;

class Widget5x1CoverTarget extends SimpleTarget<Bitmap> {     final Widget5x1CoverLoader loader;


    Widget5x1CoverTarget(Widget5x1CoverLoader loader, int width, int height) {
        super(width, height);
        this.loader = loader;
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
        // Failure becomes a null cover, which makes setCover choose the fallback image.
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
            // The cover drawable is rendered at imageSize square, with cornerRadius for two corner
            // arguments and 0 for the other two.
            cover = AppWidget_5x1.createRoundedBitmap(this.loader.widget.getCoverDrawable(this.loader.service.getResources(), cover), AppWidget_5x1.imageSize, AppWidget_5x1.imageSize, AppWidget_5x1.cornerRadius, 0, AppWidget_5x1.cornerRadius, 0);
            this.loader.views.setImageViewBitmap(com.utility.R.id.image, cover);
        }

        // Runs after either branch, so each delivered load refreshes the widget once.
        this.loader.widget.updateViews(this.loader.service, this.loader.views, this.loader.ids);
    }
}
