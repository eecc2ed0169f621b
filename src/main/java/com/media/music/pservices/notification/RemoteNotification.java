/*
 * A playback notification variant built around RemoteViews layouts. update() clears the stopped
 * flag, reads the current song and playing state, and prepares a click intent that opens
 * MainActivity. It then hands these, with the image size, to a RemoteNotificationTask run on the
 * UI thread. bindClickIntents wires the owner's pending intents to buttons in both the normal and
 * expanded views, and drawableToBitmap turns a drawable into a bitmap at a given scale.
 */
package com.media.music.pservices.notification;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.RemoteViews;

import com.bumptech.glide.request.target.Target;
import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.data.models.Song;
import com.media.music.pservices.MusicService;
import com.media.music.ui.main.MainActivity;

public class RemoteNotification extends NotificationBase {

    Target<Bitmap> target;

    @Override
    public synchronized void update() {
        stopped = false;
        final Song song = musicService.getCurrentSong();
        final boolean isPlaying = musicService.isPlaying();
        final Intent nowPlayingIntent = new Intent(musicService, MainActivity.class);
        nowPlayingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        final PendingIntent clickIntent = PendingIntent.getActivity(musicService, 0, nowPlayingIntent, 0);
        serviceIntent(musicService, "com.jvemedia.audiomusic.mp3player.musicplayer.quitservice", null);
        final int imageSize = musicService.getResources().getDimensionPixelSize(R.dimen.notification_big_image_size);
        musicService.runOnUiThread(new RemoteNotificationTask(this, song, imageSize, isPlaying, clickIntent));
    }

    /**
     * The size is the intrinsic size times scale, truncated to int. For example, a 24 by 24
     * drawable at scale 1.5 gives a 36 by 36 ARGB_8888 bitmap, and the drawable is stretched to
     * fill it.
     */
    static Bitmap drawableToBitmap(Drawable drawable, float scale) {
        Bitmap bitmap = Bitmap.createBitmap((int) (((float) drawable.getIntrinsicWidth()) * scale), (int) (((float) drawable.getIntrinsicHeight()) * scale), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Both views share the previous, play/pause, next and close intents; only the expanded view
     * gets the rewind intent, on action_pre_10s.
     */
    void bindClickIntents(RemoteViews normalView, RemoteViews expandedView) {
        final ComponentName serviceName = new ComponentName(musicService, MusicService.class);
        PendingIntent pendingIntent = previousPendingIntent();
        normalView.setOnClickPendingIntent(R.id.action_prev, pendingIntent);
        expandedView.setOnClickPendingIntent(R.id.action_prev, pendingIntent);
        pendingIntent = playPausePendingIntent();
        normalView.setOnClickPendingIntent(R.id.action_play_pause, pendingIntent);
        expandedView.setOnClickPendingIntent(R.id.action_play_pause, pendingIntent);
        pendingIntent = nextPendingIntent();
        normalView.setOnClickPendingIntent(R.id.action_next, pendingIntent);
        expandedView.setOnClickPendingIntent(R.id.action_next, pendingIntent);
        pendingIntent = closePendingIntent();
        normalView.setOnClickPendingIntent(R.id.action_close, pendingIntent);
        expandedView.setOnClickPendingIntent(R.id.action_close, pendingIntent);
        pendingIntent = rewindPendingIntent();
        expandedView.setOnClickPendingIntent(R.id.action_pre_10s, pendingIntent);
    }

    /**
     * With a null component, the intent is matched by its action alone; the request code and flags
     * are both 0.
     */
    private PendingIntent serviceIntent(Context context, String action, ComponentName ser) {
        Intent intent = new Intent(action);
        intent.setComponent(ser);
        return PendingIntent.getService(context, 0, intent, 0);
    }
}
