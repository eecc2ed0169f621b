/*
 * Builds and posts one custom-layout playback notification for a song. run clears the cover
 * request still held in the shared notification's target, then starts a Glide load of the song's
 * cover as an imageSize square. The load's callbacks call buildNotification with the bitmap, or
 * with null on failure. buildNotification fills a small and an expanded RemoteViews, lets
 * RemoteNotification attach the button intents, and hands the result to notify.
 */
package com.media.music.pservices.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.BuildFlags;
import com.media.music.data.models.Song;
import com.media.music.pservices.imageloading.SongImageLoader;

/**
 * Builds the RemoteViews notification for one update with the values captured in
 * RemoteNotification.update. The cover is loaded first; a failed load posts the notification with
 * the default cover.
 */
class RemoteNotificationTask implements Runnable {
    /**
     * All fields are fixed at construction, so the notification shows the state of the moment the
     * task was made even if playback changes before the cover arrives.
     */
    final RemoteNotification notification;
    final Song song;
    final int imageSize;
    final boolean isPlaying;
    final PendingIntent clickIntent;

    RemoteNotificationTask(RemoteNotification notification, Song song, int imageSize, boolean isPlaying, PendingIntent clickIntent) {
        this.notification = notification;
        this.song = song;
        this.imageSize = imageSize;
        this.isPlaying = isPlaying;
        this.clickIntent = clickIntent;
    }

    @Override
    public void run() {
        // Drops the pending cover request so only the latest song's notification is posted.
        if (notification.target != null) {
            Glide.clear(notification.target);
        }
        SongImageLoader.SongImageOptions options = SongImageLoader.SongImageOptions.of(Glide.with(notification.musicService), song);
        options.setUseThumbnail(true);
        // The target is stored on the shared notification so that the next task's run can clear
        // this request.
        notification.target = options.createBuilder().build().into(new SimpleTarget<Bitmap>(imageSize, imageSize) {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                buildNotification(resource);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                buildNotification(null);
            }
        });
    }

    void buildNotification(Bitmap cover) {
        RemoteViews normalView = new RemoteViews(notification.musicService.getPackageName(), R.layout.notification_remote);
        RemoteViews expandedView = new RemoteViews(notification.musicService.getPackageName(), R.layout.notification_remote_big);

        // The text block is hidden only when both title and artist are empty.
        if (TextUtils.isEmpty(song.title) && TextUtils.isEmpty(song.artistName)) {
            // INVISIBLE rather than GONE, so the text block keeps its space in the layout.
            normalView.setViewVisibility(R.id.media_titles, View.INVISIBLE);
            expandedView.setViewVisibility(R.id.media_titles, View.INVISIBLE);
        } else {
            normalView.setViewVisibility(R.id.media_titles, View.VISIBLE);
            normalView.setTextViewText(R.id.title, song.title);
            normalView.setTextViewText(R.id.text, song.artistName);
            expandedView.setViewVisibility(R.id.media_titles, View.VISIBLE);
            expandedView.setTextViewText(R.id.title, song.title);
            expandedView.setTextViewText(R.id.text, song.artistName);
            // The album line exists only in the expanded layout.
            expandedView.setTextViewText(R.id.text2, song.albumName);
        }

        if (cover != null) {
            normalView.setImageViewBitmap(R.id.image, cover);
            expandedView.setImageViewBitmap(R.id.image, cover);
        } else {
            // Without a cover, both views fall back to the default song image.
            normalView.setImageViewResource(R.id.image, R.drawable.ic_img_song_default);
            expandedView.setImageViewResource(R.id.image, R.drawable.ic_img_song_default);
        }

        // Icons go in as bitmaps at their own size, as RemoteViews cannot inflate every drawable.
        Bitmap playPause = RemoteNotification.drawableToBitmap(ContextCompat.getDrawable(notification.musicService,
                isPlaying ? R.drawable.ic_pause_white_30dp : R.drawable.ic_play_arrow_white_30dp), 1f);
        // Each icon bitmap is made once and set on both views.
        Bitmap prev = RemoteNotification.drawableToBitmap(ContextCompat.getDrawable(notification.musicService,
                R.drawable.ic_skip_previous_white_30dp), 1f);
        Bitmap next = RemoteNotification.drawableToBitmap(ContextCompat.getDrawable(notification.musicService,
                R.drawable.ic_skip_next_white_30dp), 1f);
        Bitmap close = RemoteNotification.drawableToBitmap(ContextCompat.getDrawable(notification.musicService,
                R.drawable.ic_close_black_24dp), 1f);
        normalView.setImageViewBitmap(R.id.action_play_pause, playPause);
        normalView.setImageViewBitmap(R.id.action_prev, prev);
        normalView.setImageViewBitmap(R.id.action_next, next);
        normalView.setImageViewBitmap(R.id.action_close, close);
        expandedView.setImageViewBitmap(R.id.action_play_pause, playPause);
        expandedView.setImageViewBitmap(R.id.action_prev, prev);
        expandedView.setImageViewBitmap(R.id.action_next, next);
        expandedView.setImageViewBitmap(R.id.action_close, close);
        // The 10-second rewind button appears only in the expanded view.
        expandedView.setImageViewBitmap(R.id.action_pre_10s, RemoteNotification.drawableToBitmap(
                ContextCompat.getDrawable(notification.musicService, R.drawable.ic_rewind_30dp), 1f));

        // Attaches the button PendingIntents to both views.
        notification.bindClickIntents(normalView, expandedView);

        // The channel id matches the one NotificationBase.init creates on Android O and later; a
        // notification on a channel that does not exist is not shown there.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(notification.musicService, "playing_notification");
        builder.setSmallIcon(BuildFlags.proBuild ? R.drawable.ic_stt_pro : R.drawable.icon_stt);
        builder.setContentIntent(clickIntent);
        builder.setCategory(NotificationCompat.CATEGORY_SERVICE);
        builder.setPriority(NotificationCompat.PRIORITY_MAX);
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        builder.setContent(normalView);
        builder.setCustomBigContentView(expandedView);
        // While playing, the notification cannot be swiped away; once paused, it can.
        builder.setOngoing(isPlaying);
        builder.setShowWhen(false);

        // A stop that arrived while the cover was loading keeps the notification down.
        if (notification.stopped) {
            return;
        }
        // The notification is built only after the stopped check, so a stopped task does no
        // further work.
        Notification built = builder.build();
        // notify chooses foreground or background from musicService.isPlaying at this moment, not
        // from the isPlaying captured in this task.
        notification.notify(built);
    }
}
