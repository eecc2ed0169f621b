/*
 * Renders a one-row classic widget from the service's playback state and the song saved in
 * AppPreferences. onWidgetUpdate builds a fresh RemoteViews and binds click handlers. It fills in
 * titles and icons or the no-song message, then hands the views to the inherited updateViews. For
 * a selected song it then caches the image size and corner radius. It also queues a
 * Widget5x1CoverLoader with the same views and ids through the service's runOnUiThread.
 */
package com.media.music.pservices.appwidgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.bumptech.glide.request.target.Target;
import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.prefs.AppPreferences;
import com.media.music.data.models.Song;
import com.media.music.pservices.MusicService;
import com.media.music.pservices.appwidgets.base.AppWidgetBase;
import com.utility.DebugLog;

/**
 * Simple widget to show currently playing album art along
 * with play/pause and next controls.
 */
public class AppWidget_5x1 extends AppWidgetBase {
    /**
     * The shared instance, created on first use by the synchronized getInstance.
     */
    private static AppWidget_5x1 instance;
    /**
     * Separate from the 4x1 class's cache, although it is filled from the same
     * app_widget_classic_image_size dimension.
     */
    static int imageSize = 0;
    static float cornerRadius = 0f;

    Target<Bitmap> bitmapTarget;
    public static synchronized AppWidget_5x1 getInstance() {
        if (instance == null) {
            instance = new AppWidget_5x1();
        }
        return instance;
    }

    @Override
    protected int[] getDimensions() {
        // A fresh array is built on each call, so a caller's changes do not carry over.
        return new int[]{350, 80, 4};
    }

    @Override
    public int getLayoutId(Context context) {
        // The result is app_widget_classic_5x1 whichever way the size checks come out.
        return (fitsSmallHeight(context) || isLargeResolution(context) || fitsLargeHeight(context))? R.layout.app_widget_classic_5x1:
                R.layout.app_widget_classic_5x1;
    }

    @Override
    public void onWidgetUpdate(final MusicService mService, final int[] appWidgetIds) {
        DebugLog.loge(getWidgetName());

        if (mService == null) {
            return;
        }
        // Only the latest ids are kept on the shared instance.
        widgetIds = appWidgetIds;
        // Build the widget update
        RemoteViews views = new RemoteViews(mService.getPackageName(), getLayoutId(mService));

        bindClickHandlers(mService, views);

        final boolean isPlaying = mService.isPlaying();

        final Song song = AppPreferences.getCurrentSong(mService);

        // A cursorId of -1 means no song is selected, so the else branch shows the message and
        // hides the controls.
        if (song.cursorId != -1) {

            views.setViewVisibility(R.id.msg_no_selected_song, View.GONE);
            views.setViewVisibility(R.id.rl_control_music, View.VISIBLE);

            // When both fields are empty, the titles are hidden and the shuffle and repeat icons
            // are skipped, so they keep the layout's images.
            if (TextUtils.isEmpty(song.title) && TextUtils.isEmpty(song.artistName)) {
                views.setViewVisibility(R.id.media_titles, View.GONE);
            } else {
                views.setViewVisibility(R.id.media_titles, View.VISIBLE);
                // Set title, artist name
                views.setTextViewText(R.id.title, song.title);

                views.setTextViewText(R.id.text, getArtistAlbumText(song));

                // check shuffle mode
                if (mService.getShuffleMode() == 1) {
                    // Only shuffle mode 1 counts as active.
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

            // Pause is shown while playing, and the active play icon otherwise.
            views.setImageViewResource(R.id.button_toggle_play_pause, isPlaying
                    ? R.drawable.ic_pause_widget
                    : R.drawable.ic_play_widget_active);
            views.setImageViewResource(R.id.button_next, R.drawable.ic_next_widget);
            views.setImageViewResource(R.id.button_prev, R.drawable.ic_previous_widget);
            // The text and controls are passed on before the cover loader is queued, so they do
            // not depend on it.
            updateViews(mService, views, appWidgetIds);

            if (imageSize == 0) {
                imageSize = mService.getResources().getDimensionPixelSize(R.dimen.app_widget_classic_image_size);
            }

            // Cached only while zero, so it is normally read once per process.
            if (cornerRadius == 0) {
                cornerRadius = mService.getResources().getDimension(R.dimen.app_widget_card_radius);
            }

            final Context appContext = mService.getApplicationContext();
            // The loader receives the application context, not the service, along with this
            // widget, the song, the views and the ids.
            mService.runOnUiThread(new Widget5x1CoverLoader(this, appContext, song, views, mService, appWidgetIds));
        } else {
            views.setViewVisibility(R.id.msg_no_selected_song, View.VISIBLE);
            views.setViewVisibility(R.id.rl_control_music, View.GONE);

            updateViews(mService, views, appWidgetIds);
        }
    }

    @Override
    public String getWidgetName() {
        return "app_widget_5x1_classic";
    }

    @Override
    public int getRowCount() {
        return 1;
    }
}
