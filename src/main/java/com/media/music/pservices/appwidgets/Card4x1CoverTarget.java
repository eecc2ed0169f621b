/*
 * Receives the loaded cover bitmap, or the failure, for the 4x1 card widget. It puts an image into
 * the loader's RemoteViews and then redraws the widgets in the loader's id array.
 */
package com.media.music.pservices.appwidgets;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jvemedia.audiomusic.mp3player.musicplayer.R;

class Card4x1CoverTarget extends SimpleTarget<Bitmap> {     final Card4x1CoverLoader loader;


    Card4x1CoverTarget(Card4x1CoverLoader loader, int width, int height) {
        super(width, height);
        this.loader = loader;
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
        // A failed load still updates the widget, falling back to the bundled default cover.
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
            // Success path: the bitmap is wrapped by the widget's cover drawable and redrawn at
            // imageSize square. cornerRadius goes to two of the corner arguments and 0 to the
            // other two; the default cover is not rounded.
            cover = AppWidget_4x1_Card.createRoundedBitmap(this.loader.widget.getCoverDrawable(this.loader.context.getResources(), cover), AppWidget_4x1_Card.imageSize, AppWidget_4x1_Card.imageSize, AppWidget_4x1_Card.cornerRadius, 0, AppWidget_4x1_Card.cornerRadius, 0);
            this.loader.views.setImageViewBitmap(com.utility.R.id.image, cover);
        }

        // Runs for both outcomes, so each delivered load ends in one widget redraw.
        this.loader.widget.updateViews(this.loader.service, this.loader.views, this.loader.appWidgetIds);
    }
}
