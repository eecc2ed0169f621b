/*
 * Shows the current song on a two-row widget with elapsed and total time and a progress bar,
 * refreshed on a timer. onWidgetUpdate first rebuilds the views through the two-argument
 * updateViews. It then caches the image size and corner radius and queues a Widget4x2CoverLoader
 * on the service's UI thread. Finally it swaps any pending Widget4x2UpdateTask for a new one
 * posted 250 ms later on the instance's handler.
 */
package com.media.music.pservices.appwidgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.bumptech.glide.request.target.Target;
import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.prefs.AppPreferences;
import com.media.music.data.models.Song;
import com.media.music.pservices.MusicService;
import com.media.music.pservices.appwidgets.base.AppWidgetBase;
import com.media.music.utils.MusicUtils;
import com.utility.DebugLog;

/**
 * Simple widget to show currently playing album art along with play/pause and
 * next controls.
 */
public class AppWidget_4x2 extends AppWidgetBase {
    private static AppWidget_4x2 instance;
    static int imageSize = 0;
    static float cornerRadius = 0;
    Target<Bitmap> bitmapTarget;
    /**
     * The no-argument Handler binds to the Looper of the thread that first runs getInstance, and
     * every delayed task runs there.
     */
    Handler handler = new Handler();
    /**
     * The pending task, kept so the next onWidgetUpdate can cancel it; null before the first
     * update.
     */
    private Runnable updateRunnable = null;

    public static synchronized AppWidget_4x2 getInstance() {
        if (instance == null) {
            instance = new AppWidget_4x2();
        }
        return instance;
    }

    @Override
    protected int[] getDimensions() {
        return new int[]{250, 200, 4};
    }

    /**
     * Update all active widget instances by pushing changes
     */
    final void updateViews(MusicService mService, final int[] appWidgetIds) {

        DebugLog.loge(getWidgetName());

        // Overloads the inherited three-argument updateViews. A null service returns before
        // widgetIds is touched.
        if (mService == null) {
            return;
        }
        this.widgetIds = appWidgetIds;

        // Build the widget update
        RemoteViews views = new RemoteViews(mService.getPackageName(), getLayoutId(mService));

        bindClickHandlers(mService, views);

        Song song = AppPreferences.getCurrentSong(mService);

        final boolean isPlaying = mService.isPlaying();

        // A cursorId of -1 marks no selected song, and the controls area is then hidden behind the
        // message.
        if (song.cursorId != -1) {

            views.setViewVisibility(R.id.msg_no_selected_song, View.GONE);
            views.setViewVisibility(R.id.rl_control_music, View.VISIBLE);

            // When title and artist are both empty, the times, progress bar, shuffle and repeat
            // icons are left as the layout defines them.
            if (TextUtils.isEmpty(song.title) && TextUtils.isEmpty(song.artistName)) {
                views.setViewVisibility(R.id.media_titles, View.GONE);
            } else {
                views.setViewVisibility(R.id.media_titles, View.VISIBLE);
                // Set title, artist name
                views.setTextViewText(R.id.title, song.title);

                // Only the artist name is shown here, not the artist/album text that the classic
                // widgets build with getArtistAlbumText.
                views.setTextViewText(R.id.text, song.artistName);

                // check shuffle mode
                if (mService.getShuffleMode() == 1) {
                    views.setImageViewResource(R.id.ib_shuffle, R.drawable.ic_shuffle_widget_active);
                } else {
                    views.setImageViewResource(R.id.ib_shuffle, R.drawable.ic_shuffle_widget);
                }

                // check repeat mode
                int repeatMode = mService.getRepeatMode();
                if (repeatMode == 0) {
                    views.setImageViewResource(R.id.ib_repeat, R.drawable.ic_repeat_widget);
                } else if (repeatMode == 1) {
                    views.setImageViewResource(R.id.ib_repeat, R.drawable.ic_repeatall_widget_active);
                } else if (repeatMode == 2) {
                    views.setImageViewResource(R.id.ib_repeat, R.drawable.ic_repeatone_widget_active);
                }

                // The current playback position is shown as the start time.
                final int position = mService.getCurrentPosition();

                // The end label uses the stored song's duration, while the bar below divides by
                // the service's getDuration.
                views.setTextViewText(R.id.endTime, MusicUtils.formatDuration(song.duration));
                views.setTextViewText(R.id.startTime, MusicUtils.formatDuration(position));

                // With a maximum of 100, the bar treats calculatePercent's result as a percentage.
                // The final false keeps the bar determinate.
                views.setProgressBar(R.id.pb_playing_song, 100, MusicUtils.calculatePercent(position, mService.getDuration()), false);
            }

            views.setImageViewResource(R.id.button_toggle_play_pause, isPlaying
                    ? R.drawable.ic_pause_widget
                    : R.drawable.ic_play_widget_active);
            views.setImageViewResource(R.id.button_next, R.drawable.ic_next_widget);
            views.setImageViewResource(R.id.button_prev, R.drawable.ic_previous_widget);
            updateViews(mService, views, appWidgetIds);
        } else {
            views.setViewVisibility(R.id.msg_no_selected_song, View.VISIBLE);
            views.setViewVisibility(R.id.rl_control_music, View.GONE);
            updateViews(mService, views, appWidgetIds);
        }
    }

    @Override
    public int getLayoutId(Context context) {
        return (fitsSmallHeight(context) || isLargeResolution(context) || fitsLargeHeight(context))? R.layout.app_widget_small_large :
                R.layout.app_widget_small;
    }

    /**
     * Update all active widget instances by pushing changes
     */
    @Override
    public void onWidgetUpdate(final MusicService mService, final int[] appWidgetIds) {
        if (mService == null) {
            return;
        }
        widgetIds = appWidgetIds;

        if (handler == null) {
            handler = new Handler();
        }

        updateViews(mService, appWidgetIds);

        final Song song = AppPreferences.getCurrentSong(mService);

        // Read only while the cached value is still zero, so normally once per process.
        if (imageSize == 0) {
            imageSize = mService.getResources().getDimensionPixelSize(R.dimen.app_widget_small_image_size);
        }

        if (cornerRadius == 0) {
            cornerRadius = mService.getResources().getDimension(R.dimen.app_widget_card_radius);
        }

        final Context appContext = mService.getApplicationContext();

        // Queued whether or not a song is selected, since the cursorId check lives only in
        // updateViews. The loader gets the song but not the views.
        mService.runOnUiThread(new Widget4x2CoverLoader(this, appContext, song, mService, appWidgetIds));

        // The earlier refresh is cancelled before a new runnable replaces it, so only one
        // refresh chain runs.
        handler.removeCallbacks(updateRunnable);
        // On the first call updateRunnable is null, so removeCallbacks removes nothing. The new
        // task gets this widget, the service and the ids.
        updateRunnable = new Widget4x2UpdateTask(this, mService, appWidgetIds);
        // The task runs on the handler's Looper thread, which need not be the caller's thread.
        handler.postDelayed(updateRunnable, 250);
    }

    @Override
    public String getWidgetName() {
        return "app_widget_small_4x2";
    }

    @Override
    public int getRowCount() {
        return 2;
    }
}
