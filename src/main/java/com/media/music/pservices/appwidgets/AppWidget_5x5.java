/*
 * Builds the five-row 5x5 widget: title, artist/album line, one-based queue position, progress
 * bar, and the shuffle, repeat and transport icons. It sets no elapsed or total time labels.
 * onWidgetUpdate rebuilds the views through the two-argument updateViews. It then swaps the
 * pending Widget5x5UpdateTask for a new one posted 250 ms later on the instance's handler.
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

public class AppWidget_5x5 extends AppWidgetBase {
    private static AppWidget_5x5 instance;
    /**
     * A handler bound to the Looper of the thread that first calls getInstance.
     */
    Handler handler = new Handler();
    Target<Bitmap> bitmapTarget;
    /**
     * Holds the last posted task so that a later update can cancel it.
     */
    private Runnable updateRunnable = null;

    public static synchronized AppWidget_5x5 getInstance() {
        if (instance == null) {
            instance = new AppWidget_5x5();
        }
        return instance;
    }

    @Override
    protected int[] getDimensions() {
        return new int[]{350, 550, 4};
    }

    /**
     * Update all active widget instances by pushing changes
     */
    final void updateViews(MusicService mService, final int[] appWidgetIds) {
        // Build the widget update
        RemoteViews views = new RemoteViews(mService.getPackageName(), getLayoutId(mService));

        // mService must be non-null, since the package-name lookup above already uses it;
        // onWidgetUpdate checks it first.
        bindClickHandlers(mService, views);

        final boolean isPlaying = mService.isPlaying();

        final Song song = AppPreferences.getCurrentSong(mService);
        // A cursorId of -1 marks no selected song, and only the message is then shown.
        if (song.cursorId != -1) {

            views.setViewVisibility(R.id.msg_no_selected_song, View.GONE);

            views.setViewVisibility(R.id.rl_control_music, View.VISIBLE);

            // When both fields are empty, title and text are hidden one by one. Position, bar and
            // mode icons are left as the layout has them.
            if (TextUtils.isEmpty(song.title) && TextUtils.isEmpty(song.artistName)) {
                views.setViewVisibility(R.id.title, View.GONE);
                views.setViewVisibility(R.id.text, View.GONE);
            } else {
                views.setViewVisibility(R.id.title, View.VISIBLE);
                views.setViewVisibility(R.id.text, View.VISIBLE);
                // Set title, artist name
                views.setTextViewText(R.id.title, song.title);

                final int currSongIndex = mService.getCurrentIndex();
                // For example, index 0 in a 5-song queue shows 1/5, and index -1 would show 0/5.
                views.setTextViewText(R.id.position, (1 + currSongIndex) + "/" + mService.getPlayingQueue().size());

                views.setTextViewText(R.id.text, getArtistAlbumText(song));

                // Here duration is the elapsed position from getCurrentPosition, used only for the
                // bar.
                final int duration = mService.getCurrentPosition();

                // A percentage of the song's stored duration against a maximum of 100; false keeps
                // the bar determinate.
                views.setProgressBar(R.id.pb_playing_song, 100, MusicUtils.calculatePercent(duration, song.duration), false);
                // check shuffle mode
                if (mService.getShuffleMode() == 1) {
                    views.setImageViewResource(R.id.ib_shuffle, R.drawable.ic_shuffle_widget_active);
                } else {
                    views.setImageViewResource(R.id.ib_shuffle, R.drawable.ic_shuffle_widget);
                }

                // check repeat mode
                int repeatMode = mService.getRepeatMode();
                // Repeat values other than 0, 1 and 2 set no icon.
                if (repeatMode == 0) {
                    views.setImageViewResource(R.id.ib_repeat, R.drawable.ic_repeat_widget);
                } else if (repeatMode == 1) {
                    views.setImageViewResource(R.id.ib_repeat, R.drawable.ic_repeatall_widget_active);
                } else if (repeatMode == 2) {
                    views.setImageViewResource(R.id.ib_repeat, R.drawable.ic_repeatone_widget_active);
                }
            }

            // Pause while playing, and the active play icon otherwise.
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
    public void onWidgetUpdate(final MusicService mService, final int[] appWidgetIds) {
        DebugLog.loge(getWidgetName());
        // Returns before widgetIds, the handler or the pending task are touched.
        if (mService == null) {
            return;
        }
        widgetIds = appWidgetIds;

        if (handler == null) {
            handler = new Handler();
        }

        // The rebuild happens first, so the view does not wait for the first delayed task.
        updateViews(mService, appWidgetIds);

        // The earlier refresh is cancelled before a new runnable replaces it, so only one
        // refresh chain runs.
        handler.removeCallbacks(updateRunnable);
        // Nothing is removed on the first call, when updateRunnable is still null. The task gets
        // this widget, the service and the ids.
        updateRunnable = new Widget5x5UpdateTask(this, mService, appWidgetIds);
        // The task runs on the handler's Looper thread, not necessarily the caller's thread.
        handler.postDelayed(updateRunnable, 250);
    }

    @Override
    public int getLayoutId(Context context) {
        // The same layout whatever the screen size.
        return R.layout.app_widget_5x5;
    }

    @Override
    public String getWidgetName() {
        return "app_widget_5x5";
    }

    @Override
    public int getRowCount() {
        return 5;
    }
}
