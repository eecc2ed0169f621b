/*
 * Shows the currently playing song in a compact bar: title, artist, queue position, cover art and
 * a play/pause icon, all read from MusicPlayer. onCreate inflates and binds the layout,
 * registers with EventBus and fills the bar. After that, the PlaybackListener callbacks and the
 * cover-change event keep it current, mostly by calling setPlayingSongInfo again. Progress updates
 * come from a single PlayerProgressUpdater, posted on the shared handler each time a song is shown
 * or the play state changes. onDestroy unregisters from EventBus, so it must pair with onCreate.
 */
package com.media.music.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.data.models.Song;
import com.media.music.event.EventMessage;
import com.media.music.event.EventProvider;
import com.media.music.event.EventType;
import com.media.music.pservices.MusicPlayer;
import com.media.music.pservices.PlaybackEvents.PlaybackListener;
import com.media.music.ui.base.lifecycle.BaseCustomView;
import com.media.music.ui.player.PlayerActivity;
import com.media.music.utils.MusicUtils;
import com.utility.DebugLog;
import com.utility.UtilsLib;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayerSongView extends BaseCustomView implements PlaybackListener {
    @BindView(R.id.pb_playing_song)
    ProgressBar pbPlayingSong;

    @BindView(R.id.iv_cover_playing_song)
    ImageView ivCoverPlayingSong;

    @BindView(R.id.tv_playing_song_title)
    TextView tvPlayingSongTitle;

    @BindView(R.id.tv_playing_song_author)
    TextView tvPlayingSongAuthor;

    @BindView(R.id.tv_current_per_total)
    TextView tvCurrentPerTotal;

    @BindView(R.id.pb_progressbar)
    ProgressBar pbProgressbar;
    @BindView(R.id.iv_playing_play)
    AppCompatImageView ivPlayingPlay;

    @BindView(R.id.iv_playing_next)
    AppCompatImageView ivPlayingNext;

    @BindView(R.id.iv_playing_prev)
    AppCompatImageView ivPlayingPrev;
    @BindView(R.id.iv_queue_playing)
    AppCompatImageView iv_queue_playing;

    private View rootView;
    /**
     * Set in onCreate from getBaseActivity and null until then; the click handlers cast it to
     * Activity, and the image loaders and dp conversions use it.
     */
    private Context context;

    /**
     * Last song read by setPlayingSongInfo; the cover-change handler reuses it and does nothing
     * while it is null.
     */
    private Song playingSong;

    public PlayerSongView(Context context) {
        super(context);
    }

    /**
     * Created on the constructing thread's looper; scheduleProgressUpdate creates a new one if
     * this is ever null.
     */
    Handler handler = new Handler();

    /**
     * Puts the song progress bar at 0 of 100; onCreate does this once, before the first song is
     * shown.
     */
    private void resetProgressBar() {
        pbPlayingSong.setProgress(0);
        pbPlayingSong.setMax(100);
    }

    /**
     * Cleared to 0 on every refresh, and set to the song's duration only when a song whose file
     * exists is shown.
     */
    long playingDuration;

    /**
     * Rebuilds the bar from MusicPlayer's current state. With no song or an empty data path, the
     * bar is hidden only when the queue is also empty; otherwise it keeps its visibility and its
     * old text.
     */
    public void setPlayingSongInfo() {
        DebugLog.loge("setPlayingSongInfo - Playing queue: " + MusicPlayer.getQueue().size() );
        playingSong = MusicPlayer.getCurrentSong();
        playingDuration = 0;
        if (playingSong == null || playingSong.data == null || playingSong.data.isEmpty()) {
            if (MusicPlayer.getQueue() == null || MusicPlayer.getQueue().isEmpty()) {
                setVisibility(GONE);
            }
        } else {
            // Check if file exists
            try {
                // If the song's file path no longer exists, the bar is hidden, the player service
                // is stopped and the method returns early, which also skips the icon update at the
                // end. Exceptions thrown by the check are printed, and the song is then shown
                // anyway.
                File file = new File(playingSong.data);
                if (!file.exists()) {
                    setVisibility(GONE);
                    MusicPlayer.stopPlayback();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            playingDuration = playingSong.duration;
            setVisibility(VISIBLE);
            tvPlayingSongTitle.setText(playingSong.title);
            tvPlayingSongAuthor.setText(playingSong.getArtistName());

            // The position is zero-based, so the label adds one: position 2 in a queue of 10 gives
            // "3/10".
            String displayIndex = (MusicPlayer.getPosition() + 1) + "/" + MusicPlayer.getQueue().size();

            tvCurrentPerTotal.setText(displayIndex);

            updateQueueIcon();

            // getCphoto picks the art source: true loads the cached image for the song's cursor
            // id, false reads the art from the song's file path. Both fall back to the default
            // song drawable.
            if (playingSong.getCphoto()) {
                MusicUtils.loadSongArtWithPlaceholder(context, MusicUtils.getCachedImagePath(playingSong.getCursorId()),
                        R.drawable.ic_img_song_default, ivCoverPlayingSong);
            } else {
                MusicUtils.loadCustomSongArtWithPlaceholder(context, playingSong.data, R.drawable.ic_img_song_default, ivCoverPlayingSong);
            }
            // Restarts the progress loop for the song just shown.
            scheduleProgressUpdate();
        }

        // Runs on every path except the missing-file return, so the icon follows the play state
        // even when no song is shown.
        updatePlayPauseIcon();
    }

    /**
     * Made once and reused, so removeCallbacks in scheduleProgressUpdate can find and cancel the
     * pending post.
     */
    private Runnable progressRunnable = null;

    /**
     * Removes any pending updater before posting, so repeated calls leave exactly one update
     * queued 250 ms ahead instead of several stacked ones.
     */
    public void scheduleProgressUpdate() {
        if (handler == null) {
            handler = new Handler();
        }

        if (progressRunnable == null) {
            progressRunnable = new PlayerProgressUpdater(this);
        }

        handler.removeCallbacks(progressRunnable);
        handler.postDelayed(progressRunnable, 250);
    }

    @Override
    public void onCreate() {
        // Order matters: context must be set before inflating, and views must be bound before
        // resetProgressBar and setPlayingSongInfo touch them.
        context = getBaseActivity();
        rootView = LayoutInflater.from(context).inflate(R.layout.subview_home_player, null);
        addView(rootView);
        ButterKnife.bind(this, rootView);
        // MAIN thread mode delivers events on the UI thread, where the bound views can be changed;
        // onDestroy undoes this registration.
        EventBus.getDefault().register(this);
        resetProgressBar();
        setPlayingSongInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventProvider eventProvider) {
        eventProvider.getEvent();
        // Always ends in a NullPointerException
        throw null;
    }

    /**
     * Both the title/author area and the cover open the full player screen with request code 12.
     */
    @OnClick({R.id.iv_song_title_author, R.id.iv_cover_playing_song})
    void onOpenPlayerScreen() {
        Intent intent = new Intent(context, PlayerActivity.class);
        ((Activity) context).startActivityForResult(intent, 12);
    }

    @OnClick(R.id.ll_queue_list)
    void onOpenPlayerScreenQueuePage() {
        Intent intent = new Intent(context, PlayerActivity.class);
        // Opens the same screen as onOpenPlayerScreen, adding an extra keyed
        // "EXTRA_QUEUE_PAGE_KEY" with the value 0.
        intent.putExtra("EXTRA_QUEUE_PAGE_KEY", 0);
        ((Activity) context).startActivityForResult(intent, 12);
    }

    @OnClick(R.id.iv_playing_play)
    void onPlay() {
        if (MusicPlayer.isPlaying()) {
            MusicPlayer.pausePlayback();
        } else {
            MusicPlayer.resumePlayback();
        }
    }

    @OnClick(R.id.iv_playing_next)
    void onPlayNext() {
        MusicPlayer.playNext();
    }

    @OnClick(R.id.iv_playing_prev)
    void onPlayPrev() {
        MusicPlayer.playPrevious();
    }

    @Override
    public void onMediaStoreChanged() {
        DebugLog.logd("onMediaStoreChanged");
        setPlayingSongInfo();
    }

    @Override
    public void onServiceDisconnected() {
        DebugLog.logd("onServiceDisconnected");
    }

    @Override
    public void onQueueChanged() {
        DebugLog.logd("onQueueChanged");
        setPlayingSongInfo();
    }

    @Override
    public void onMetaChanged() {
        DebugLog.logd("onPlayingMetaChanged");
        setPlayingSongInfo();
    }

    @Override
    public void onServiceConnected() {
        DebugLog.logd("onServiceConnected");
        setPlayingSongInfo();
    }

    @Override
    public void onPlayStateChanged() {
        DebugLog.logd("onPlayStateChanged");
        // A play-state change only touches the icon and the progress loop, not the song text or
        // artwork.
        updatePlayPauseIcon();
        scheduleProgressUpdate();
    }

    @Override
    public void onRepeatModeChanged() {
        DebugLog.logd("onRepeatModeChanged");
    }

    @Override
    public void onShuffleModeChanged() {
        DebugLog.logd("onShuffleModeChanged");
        updateQueueIcon();
    }

    public void updateQueueIcon() {
        // Shows the shuffle drawable when MusicPlayer.getShuffleMode() returns exactly 1, and the
        // queue drawable for any other value.
        if (MusicPlayer.getShuffleMode() == 1) {
            iv_queue_playing.setImageResource(R.drawable.ic_play_shuffle);
        } else {
            iv_queue_playing.setImageResource(R.drawable.ic_play_queue);
        }
    }

    public void updatePlayPauseIcon() {
        // While playing the pause drawable shows; otherwise the play drawable.
        if (MusicPlayer.isPlaying()) {
            ivPlayingPlay.setImageResource(R.drawable.ic_pause_min);
        } else {
            ivPlayingPlay.setImageResource(R.drawable.ic_play_min);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape shrinks the cover and the play button to 32 dp and next/previous to 28 dp.
        // Portrait uses 42 dp for the cover and play button and lets next/previous size to their
        // content. Only the heights in the existing layout params change.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape mode

            ivCoverPlayingSong.getLayoutParams().height = UtilsLib.convertDPtoPixel(context, 32);
            ivPlayingPlay.getLayoutParams().height = UtilsLib.convertDPtoPixel(context, 32);

            ivPlayingNext.getLayoutParams().height = UtilsLib.convertDPtoPixel(context, 28);
            ivPlayingPrev.getLayoutParams().height = UtilsLib.convertDPtoPixel(context, 28);
        } else {
            ivCoverPlayingSong.getLayoutParams().height = UtilsLib.convertDPtoPixel(context, 42);
            ivPlayingPlay.getLayoutParams().height = UtilsLib.convertDPtoPixel(context, 42);

            // Portrait
            ivPlayingNext.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            ivPlayingPrev.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (handler != null && progressRunnable != null) {
            handler.removeCallbacks(progressRunnable);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage eventMessage) {
        // Only COVER_IMAGE_CHANGED is handled. The art is reloaded with the same source rule as
        // setPlayingSongInfo, and the event is ignored when no song has been shown yet.
        if (eventMessage.getType() == EventType.COVER_IMAGE_CHANGED && playingSong != null) {
            if (playingSong.getCphoto()) {
                MusicUtils.loadSongArtWithPlaceholder(context, MusicUtils.getCachedImagePath(playingSong.getCursorId()),
                        R.drawable.ic_img_song_default, ivCoverPlayingSong);
            } else {
                MusicUtils.loadCustomSongArtWithPlaceholder(context, playingSong.data, R.drawable.ic_img_song_default, ivCoverPlayingSong);
            }
        }
    }
}
