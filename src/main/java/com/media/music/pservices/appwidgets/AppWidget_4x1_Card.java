/*
 * Builds the RemoteViews for the 4x1 card widget from the music service's playback state and the
 * saved current song. getInstance hands out one lazily created instance. Each update picks a
 * layout variant through screen checks and shows either playback controls or a no-song message. It
 * pushes the views through updateViews, and when a song exists it then passes the same views to
 * Card4x1CoverLoader on the UI thread to add the cover. Image size and corner radius are read once
 * into static fields that every call shares.
 */
package com.media.music.pservices.appwidgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.bumptech.glide.request.target.Target;
import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.data.models.Song;
import com.media.music.pservices.MusicService;
import com.media.music.pservices.appwidgets.base.AppWidgetBase;
import com.media.music.prefs.AppPreferences;
import com.utility.DebugLog;

public class AppWidget_4x1_Card extends AppWidgetBase {
    private static AppWidget_4x1_Card instance;

    /**
     * The method is synchronized so two threads racing on the first call cannot each create an
     * instance.
     */
    public synchronized static AppWidget_4x1_Card getInstance() {
        if (instance == null) {
            instance = new AppWidget_4x1_Card();
        }

        return instance;
    }

    @Override
    protected int[] getDimensions() {
        // These are the same values that Act_4x1_Card_DialogBlurActivity returns from
        // overrideEnterTransition.
        return new int[] {350, 80, 4};
    }

    @Override
    public int getLayoutId(Context context) {
        // The checks run in order and the first match wins. A device passing both fitsLargeHeight
        // and isLargeResolution gets the note8 layout, and if none match, the plain card layout is
        // used.
        if(fitsLargeHeight(context)) {
            return R.layout.app_widget_card_note8;
        } else if(isLargeResolution(context)) {
            return R.layout.app_widget_card_s8;
        }else if(fitsSmallHeight(context)) {
            return R.layout.app_widget_card_lager;
        }
        return R.layout.app_widget_card;
    }

    Target<Bitmap> target;
    /**
     * Zero means the dimension has not been read yet. After the first song update, the loaded
     * value is reused by every later call.
     */
    static int imageSize;
    static float cornerRadius;
    @Override
    public void onWidgetUpdate(final MusicService musicService, final int[] appWidgetIds) {
        DebugLog.loge("app_widget_4x1_card");
        // Without a service there is no package name or resources to build views from, so nothing
        // is pushed.
        if (musicService == null) {
            return;
        }
        // The ids this update targets are recorded in the inherited widgetIds field.
        this.widgetIds = appWidgetIds;

        // A fresh RemoteViews is built on every update and sized by the chosen layout.
        RemoteViews views = new RemoteViews(musicService.getPackageName(), getLayoutId(musicService));
        bindClickHandlers(musicService, views);

        final boolean isPlaying = musicService.isPlaying();
        Song song = AppPreferences.getCurrentSong(musicService);

        // A cursorId of -1 marks that no song is selected. That case shows only the message and
        // hides the controls.
        if(song.cursorId != -1) {
            views.setViewVisibility(R.id.msg_no_selected_song, View.GONE);
            views.setViewVisibility(R.id.rl_control_music, View.VISIBLE);
            // The title row is hidden only when both title and artist are empty; one non-empty
            // value keeps it visible.
            if (TextUtils.isEmpty(song.title) && TextUtils.isEmpty(song.artistName)) {
                views.setViewVisibility(R.id.media_titles, View.GONE);
            } else {
                views.setViewVisibility(R.id.media_titles, View.VISIBLE);
                views.setTextViewText(butterknife.R.id.title, song.title);
                views.setTextViewText(butterknife.R.id.text, getArtistAlbumText(song));
            }

            // Set correct drawable for pause state
            views.setImageViewResource(R.id.button_toggle_play_pause, isPlaying ? R.drawable.ic_pause_widget : R.drawable.ic_play_widget_active);
            views.setImageViewResource(R.id.button_next, R.drawable.ic_next_widget);
            views.setImageViewResource(R.id.button_prev, R.drawable.ic_previous_widget);

            // The views are pushed before the cover loads, so text and buttons show without
            // waiting for the image.
            updateViews(musicService, views, appWidgetIds);

            // Load the cover
            if (imageSize == 0)
                imageSize = musicService.getResources().getDimensionPixelSize(R.dimen.app_widget_card_image_size);

            // Same zero-means-unloaded rule as imageSize; the value is read once and then shared.
            if (cornerRadius == 0)
                cornerRadius = musicService.getResources().getDimension(R.dimen.app_widget_card_radius);

            final Context appContext = musicService.getApplicationContext();

            // The loader gets the application context, song, views and ids as arguments and runs
            // through runOnUiThread.
            musicService.runOnUiThread(new Card4x1CoverLoader(AppWidget_4x1_Card.this, appContext, song, views, musicService, appWidgetIds));

        }else {
            // With no song, the message view replaces the controls and no cover is loaded.
            views.setViewVisibility(R.id.msg_no_selected_song, View.VISIBLE);
            views.setViewVisibility(R.id.rl_control_music, View.GONE);

            updateViews(musicService, views, appWidgetIds);
        }
    }

    @Override
    public String getWidgetName() {
        return "app_widget_4x1_card";
    }

    @Override
    public int getRowCount() {
        return 1;
    }
}
