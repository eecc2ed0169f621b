package com.media.music.pservices.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.pservices.MusicService;

/**
 * The playback notification: subclasses build it in update, this class posts it, in the
 * foreground while playing, and takes it down in stop.
 */
public abstract class NotificationBase {
    private static final int NOTIFICATION_ID = 1;
    private static final String CHANNEL_ID = "playing_notification";
    /**
     * Sent by the notification's rewind button; MusicService seeks 10 seconds back.
     */
    public static final String ACTION_REWIND_10S = "com.jvemedia.audiomusic.mp3player.musicplayer.rewind10s";

    private static final int NOTIFY_MODE_NONE = 0;
    private static final int NOTIFY_MODE_FOREGROUND = 1;
    private static final int NOTIFY_MODE_BACKGROUND = 2;

    MusicService musicService;
    /**
     * Set by stop. A build that finishes after it posts nothing.
     */
    boolean stopped;
    private int notifyMode = NOTIFY_MODE_NONE;
    private NotificationManager notificationManager;

    public synchronized void init(MusicService service) {
        this.musicService = service;
        notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    service.getString(R.string.playing_notification_name), NotificationManager.IMPORTANCE_LOW);
            channel.setDescription(service.getString(R.string.playing_notification_description));
            channel.enableLights(false);
            channel.enableVibration(false);
            notificationManager.createNotificationChannel(channel);
        }
    }

    public abstract void update();

    public synchronized void stop() {
        stopped = true;
        musicService.stopForeground(true);
        notificationManager.cancel(NOTIFICATION_ID);
        notifyMode = NOTIFY_MODE_NONE;
    }

    public boolean isShowing() {
        return notifyMode != NOTIFY_MODE_NONE;
    }

    /**
     * While playing the notification keeps the service in the foreground; once paused it stays
     * posted but can be swiped away.
     */
    void notify(Notification notification) {
        int newNotifyMode = musicService.isPlaying() ? NOTIFY_MODE_FOREGROUND : NOTIFY_MODE_BACKGROUND;
        if (notifyMode != newNotifyMode && newNotifyMode == NOTIFY_MODE_BACKGROUND) {
            musicService.stopForeground(false);
        }
        if (newNotifyMode == NOTIFY_MODE_FOREGROUND) {
            musicService.startForeground(NOTIFICATION_ID, notification);
        } else {
            notificationManager.notify(NOTIFICATION_ID, notification);
        }
        notifyMode = newNotifyMode;
    }

    String appName() {
        return musicService.getString(R.string.app_name);
    }

    PendingIntent playPausePendingIntent() {
        return servicePendingIntent(MusicService.ACTION_TOGGLE_PAUSE);
    }

    PendingIntent previousPendingIntent() {
        return servicePendingIntent(MusicService.ACTION_REWIND);
    }

    PendingIntent nextPendingIntent() {
        return servicePendingIntent(MusicService.ACTION_SKIP);
    }

    PendingIntent rewindPendingIntent() {
        return servicePendingIntent(ACTION_REWIND_10S);
    }

    PendingIntent closePendingIntent() {
        return servicePendingIntent(MusicService.ACTION_STOP);
    }

    PendingIntent quitPendingIntent() {
        return servicePendingIntent(MusicService.ACTION_QUIT);
    }

    /**
     * Each action gives its own PendingIntent, as intents that differ in action are not equal.
     */
    private PendingIntent servicePendingIntent(String action) {
        Intent intent = new Intent(action);
        intent.setComponent(new ComponentName(musicService, MusicService.class));
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0;
        return PendingIntent.getService(musicService, 0, intent, flags);
    }
}
