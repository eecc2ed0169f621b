/*
 * Receives a song's cover bitmap from a Glide request and turns it into the media playback
 * notification. Its fields hold the song, subtitle, playing state, content intent and icon choices
 * worked out when the request began. Both Glide callbacks call buildNotification with color 0.
 * buildNotification makes the buttons from the owning PlaybackNotification's pending intents and
 * picks a layout by platform level. It then posts the result through that owner unless the owner's
 * stopped flag is set.
 */
package com.media.music.pservices.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.BuildFlags;
import com.media.music.data.models.Song;
import com.media.music.pservices.timing.ServiceSettings;

class NotificationTarget extends SimpleTarget<Bitmap> {
    final PlaybackNotification service;
    final int playPauseIcon;
    final PendingIntent contentIntent;
    final Song song;
    final String subtitle;
    final boolean isPlaying;
    final int closeIcon;
    final int closeTextRes;


    NotificationTarget(PlaybackNotification service, int width, int height, int playPauseIcon,
                       PendingIntent contentIntent, Song song, final String subtitle,
                       boolean isPlaying, int closeIcon, int closeTextRes) {
        // Width and height are the bitmap size Glide is asked to deliver; PlaybackNotification
        // passes one dimension for both.
        super(width, height);
        this.service = service;
        this.playPauseIcon = playPauseIcon;
        this.contentIntent = contentIntent;
        this.song = song;
        this.subtitle = subtitle;
        this.isPlaying = isPlaying;
        this.closeIcon = closeIcon;
        this.closeTextRes = closeTextRes;
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        // A failed load still shows the notification, with the app icon in place of the cover.
        buildNotification(null, 0);
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
        buildNotification(resource, 0);
    }


    void buildNotification(Bitmap bitmap, int color) {
        if (bitmap == null) {
            // Fallback large icon, used when no cover bitmap arrived.
            bitmap = BitmapFactory.decodeResource(service.musicService.getResources(), R.drawable.icon_app_white);
        }

        NotificationCompat.Action action = new NotificationCompat.Action(playPauseIcon,
                service.musicService.getString(R.string.action_play_pause),
                service.playPausePendingIntent());

        NotificationCompat.Action prevAction = new NotificationCompat.Action(R.drawable.ic_skip_previous_white_30dp,
                service.musicService.getString(R.string.action_previous),
                service.previousPendingIntent());
        NotificationCompat.Action nextAction = new NotificationCompat.Action(R.drawable.ic_skip_next_white_30dp,
                service.musicService.getString(R.string.action_next),
                service.nextPendingIntent());
        NotificationCompat.Action backNumAction = new NotificationCompat.Action(R.drawable.ic_rewind_30dp,
                service.musicService.getString(R.string.action_previous),
                service.rewindPendingIntent());
        NotificationCompat.Action actionPause = new NotificationCompat.Action(R.drawable.ic_close_black_24dp,
                service.musicService.getString(R.string.text_close),
                service.closePendingIntent());
        // The small status bar icon depends on BuildFlags.proBuild.
        int iconNotiResource = BuildFlags.proBuild ? R.drawable.ic_stt_pro : R.drawable.icon_stt;

        NotificationCompat.Builder builder;
        // Below Lollipop no MediaStyle is applied, and five actions are added in this order:
        // rewind, previous, play/pause, next and a fixed close button.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            builder = new NotificationCompat.Builder(service.musicService, "playing_notification");
            builder.setSmallIcon(iconNotiResource);
            builder.setLargeIcon(bitmap);
            builder.setContentIntent(contentIntent);
            builder.setContentTitle(song.title);
            builder.setContentText(subtitle);
            builder.setSubText(service.appName());
            builder.setOngoing(isPlaying);
            builder.setShowWhen(false);
            builder.addAction(backNumAction);
            builder.addAction(prevAction);
            builder.addAction(action);
            builder.addAction(nextAction);
            builder.addAction(actionPause);
        } else {
            // closeIcon and closeTextRes give next while playing and close while paused; a tap
            // skips or quits as shown.
            NotificationCompat.Action actionClose = new NotificationCompat.Action(closeIcon,
                    service.musicService.getString(closeTextRes),
                    isPlaying ? service.nextPendingIntent() : service.quitPendingIntent());

            // Four actions are added here, in order: rewind, previous, play/pause, then the
            // next-or-close action. The compact view below picks actions by this order.
            builder = new NotificationCompat.Builder(service.musicService, "playing_notification");
            builder.setSmallIcon(iconNotiResource);
            builder.setLargeIcon(bitmap);
            builder.setContentIntent(contentIntent);
            builder.setContentTitle(song.title);
            builder.setContentText(subtitle);
            builder.setSubText(service.appName());
            builder.setOngoing(isPlaying);
            builder.setShowWhen(false);
            builder.addAction(backNumAction);
            builder.addAction(prevAction);
            builder.addAction(action);
            builder.addAction(actionClose);

        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            androidx.media.app.NotificationCompat.MediaStyle style = new androidx.media.app.NotificationCompat.MediaStyle();
            style.setMediaSession(service.musicService.mediaSession().getSessionToken());
            // Indexes count actions in the order they were added: 1 is previous, 2 is play/pause
            // and 3 is next-or-close, so rewind at 0 stays out of the compact view.
            style.setShowActionsInCompactView(1, 2, 3);
            builder.setStyle(style);
            // The value 1 is NotificationCompat.VISIBILITY_PUBLIC, so the full notification can
            // show on the lock screen.
            builder.setVisibility(1);
            // The color is set only on versions up to O and only when ServiceSettings reports
            // enabled; both callbacks pass 0.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
                if (ServiceSettings.getInstance((Context) service.musicService).isEnabled()) {
                    builder.setSmallIcon(iconNotiResource);
                    builder.setColor(color);
                }
            }
        }

        // The image arrives asynchronously, so the owner may have stopped in the meantime.
        // update() clears stopped; when it is set again, the built notification is dropped.
        if (service.stopped) {
            return;
        }

        final Notification notification = builder.build();
        service.notify(notification);
    }
}
