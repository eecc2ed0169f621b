package com.media.music.pservices.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.core.app.i;

import c.c.a.h.b.g;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.BuildFlags;
import com.media.music.data.models.Song;
import com.media.music.pservices.timing.ServiceSettings;

/**
 * Receives the cover bitmap for one update and builds the playback notification from values
 * captured when the update was requested, so a late load still shows the song as it was then.
 */
class NotificationTarget extends g<Bitmap> {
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

    /**
     * A failed load still posts the notification, using the app icon in place of the cover.
     */
    @Override
    public void a(Exception e, Drawable errorDrawable) {
        buildNotification(null, 0);
    }

    /**
     * Both callbacks pass colour 0, so the colour step below only ever applies 0.
     */
    @Override
    public void a(Bitmap resource, c.c.a.h.a.c_2<? super Bitmap> transition) {
        buildNotification(resource, 0);
    }


    /**
     * A null bitmap is replaced by the app icon. Colour is only applied on API 21 through 26, and
     * only when ServiceSettings is enabled.
     */
    void buildNotification(Bitmap bitmap, int color) {
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(service.musicService.getResources(), R.drawable.icon_app_white);
        }

        i.a_2 action = new i.a_2(playPauseIcon,
                service.musicService.getString(R.string.action_play_pause),
                service.playPausePendingIntent());

        i.a_2 prevAction = new i.a_2(R.drawable.ic_skip_previous_white_30dp,
                service.musicService.getString(R.string.action_previous),
                service.previousPendingIntent());
        i.a_2 nextAction = new i.a_2(R.drawable.ic_skip_next_white_30dp,
                service.musicService.getString(R.string.action_next),
                service.nextPendingIntent());
        i.a_2 backNumAction = new i.a_2(R.drawable.ic_rewind_30dp,
                service.musicService.getString(R.string.action_previous),
                service.rewindPendingIntent());
        i.a_2 actionPause = new i.a_2(R.drawable.ic_close_black_24dp,
                service.musicService.getString(R.string.text_close),
                service.closePendingIntent());
        // Pro builds use their own status icon. The same id is set again in the settings branch
        // below.
        int iconNotiResource = BuildFlags.proBuild ? R.drawable.ic_stt_pro : R.drawable.icon_stt;

        i.b_2 builder;
        // Below API 21 the row holds five actions: rewind, previous, play/pause, next and close.
        // From API 21 it holds four, and the last slot uses the caller's icon and label but always
        // sends quitPendingIntent.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            builder = new i.b_2(service.musicService, "playing_notification");
            builder.c(iconNotiResource);
            builder.a(bitmap);
            builder.a(contentIntent);
            builder.c(song.title);
            builder.b(subtitle);
            builder.d(service.appName());
            builder.a(isPlaying);
            builder.b(false);
            builder.a(backNumAction);
            builder.a(prevAction);
            builder.a(action);
            builder.a(nextAction);
            builder.a(actionPause);
        } else {
            // closeIcon and closeTextRes give next while playing and close while paused. Either
            // way a tap sends the quit intent.
            i.a_2 actionClose = new i.a_2(closeIcon,
                    service.musicService.getString(closeTextRes),
                    service.quitPendingIntent());

            builder = new i.b_2(service.musicService, "playing_notification");
            builder.c(iconNotiResource);
            builder.a(bitmap);
            builder.a(contentIntent);
            builder.c(song.title);
            builder.b(subtitle);
            builder.d(service.appName());
            builder.a(isPlaying);
            builder.b(false);
            builder.a(backNumAction);
            builder.a(prevAction);
            builder.a(action);
            builder.a(actionClose);

        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            androidx.media.a.a_2 style = new androidx.media.a.a_2();
            style.a(service.musicService.mediaSession().a());
            // The indices count actions in the order they were added above: 1 is previous, 2 is
            // play/pause and 3 is the last action. Rewind, at 0, is left out.
            style.a(1, 2, 3);
            builder.a(style);
            builder.d(1);
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
                if (ServiceSettings.getInstance((Context) service.musicService).isEnabled()) {
                    builder.c(iconNotiResource);
                    builder.a(color);
                }
            }
        }

        // This check comes after building but before posting. A stop that arrives while the cover
        // was loading therefore never brings the notification back.
        if (service.stopped) {
            return;
        }

        final Notification notification = builder.a();
        service.notify(notification);
    }
}
