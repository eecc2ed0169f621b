/*
 * Builds the standard media notification for the current song. update() reads the song and playing
 * state and works out the subtitle, button icons and click intent. Then, on the UI thread, it
 * starts a thumbnail load whose NotificationTarget posts the notification once the bitmap arrives
 * or the load fails.
 */
package com.media.music.pservices.notification;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;

import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.Glide;
import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.data.models.Song;
import com.media.music.pservices.MusicService;
import com.media.music.pservices.imageloading.SongImageLoader;
import com.media.music.ui.main.MainActivity;

public class PlaybackNotification extends NotificationBase {

    @Override
    public synchronized void update() {
        // Clears stopped so that NotificationTarget will post the result of this update.
        stopped = false;
        final Song song = musicService.getCurrentSong();
        final String albumName = song.albumName;
        final String artistName = song.artistName;
        final boolean isPlaying = musicService.isPlaying();

        // Example: artist "A" with album "B" gives "A - B"; an empty or null album leaves just
        // "A".
        String subtitle = artistName;
        if (!TextUtils.isEmpty(albumName)) {
            subtitle += " - " + albumName;
        }

        int playButtonResId = isPlaying ? R.drawable.ic_pause_white_30dp : R.drawable.ic_play_arrow_white_30dp;
        // While paused, the fourth slot becomes close, matching the quit intent NotificationTarget
        // attaches when not playing.
        int playNextResId = isPlaying ? R.drawable.ic_skip_next_white_30dp : R.drawable.ic_close_black_24dp;
        int playNextTextId = isPlaying ? R.string.action_next : R.string.text_close;


        final Intent nowPlayingIntent = new Intent(musicService, MainActivity.class);
        nowPlayingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Tapping the notification opens MainActivity; CLEAR_TOP closes any activities above an
        // existing MainActivity in its task.
        final PendingIntent clickIntent = PendingIntent.getActivity(musicService, 0, nowPlayingIntent, 0);

        final ComponentName serviceName = new ComponentName(musicService, MusicService.class);
        Intent intent = new Intent("com.jvemedia.audiomusic.mp3player.musicplayer.quitservice");
        intent.setComponent(serviceName);
        PendingIntent.getService(musicService, 0, intent, 0);


        // The same size is used for both the width and height of the requested image.
        final int imageSize = musicService.getResources().getDimensionPixelSize(R.dimen.notification_big_image_size);
        final int finalPlayButtonResId = playButtonResId;
        final String finalSubtitle = subtitle;
        final int finalPlayNextResId = playNextResId;
        final int finalPlayNextTextId = playNextTextId;
        musicService.runOnUiThread(() -> {
            SongImageLoader.SongImageOptions options = SongImageLoader.SongImageOptions.of(Glide.with(musicService), song);
            options.setUseThumbnail(true);
            GenericRequestBuilder req = options.createBuilder().build();

            NotificationTarget t = new NotificationTarget(PlaybackNotification.this, imageSize, imageSize, finalPlayButtonResId, clickIntent, song, finalSubtitle, isPlaying, finalPlayNextResId, finalPlayNextTextId);
            // Glide loads the thumbnail and calls back into the target, which builds and posts the
            // notification.
            req.into(t);
        });
    }
}
