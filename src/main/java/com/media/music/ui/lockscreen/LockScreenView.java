/*
 * Runs a lock-screen view that shows the current song and forwards taps on its buttons to
 * MusicPlayer. The constructor binds to the playback service half a second later. onCreate
 * inflates and binds the layout, shows a loading state and registers a broadcast receiver. Both
 * the service connection and each broadcast then rerun updateSongInfo or one of the icon updates.
 * ProgressUpdater reposts itself on the shared handler to refresh position and progress. onDestroy
 * unbinds the views, releases the service token, stops the progress callback and unregisters the
 * receiver, in that order.
 */
package com.media.music.ui.lockscreen;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.data.models.Song;
import com.media.music.pservices.MusicPlayer;
import com.media.music.prefs.AppPreferences;
import com.media.music.ui.base.lifecycle.BaseCustomView;
import com.media.music.ui.main.MainActivity;
import com.media.music.ui.player.fragments.playing.PlayingAdapter;
import com.media.music.ui.settings.AlphabetSettings;
import com.media.music.utils.MusicUtils;
import com.utility.DebugLog;

public class LockScreenView extends BaseCustomView implements ServiceConnection {
    @BindView(R.id.fr_lock_screen)
    FrameLayout frLockScreen;
    @BindView(R.id.msg_no_song)
    TextView msgNoSong;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tv_song_title)
    TextView tvSongTitle;
    @BindView(R.id.tv_author)
    TextView tvSongArtist;
    @BindView(R.id.startTime)
    TextView tvPosition;
    @BindView(R.id.pb_playing_song)
    ProgressBar pbPlayingSong;
    @BindView(R.id.tvMessage)
    TextView tvMessage;
    @BindView(R.id.endTime)
    TextView tvDuration;
    @BindView(R.id.rv_list_song)
    RecyclerView rvListSong;
    @BindView(R.id.iv_shuffle)
    AppCompatImageView ivShuffle;
    @BindView(R.id.iv_play)
    AppCompatImageView ivPlay;
    @BindView(R.id.iv_repeat)
    AppCompatImageView ivRepeat;
    @BindView(R.id.sb_volume)
    SeekBar sbVolume;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.ll_control_music)
    LinearLayout llControlMusic;
    private View rootView;
    /**
     * Shared with ProgressUpdater, which reposts itself on this handler. scheduleProgressUpdate
     * recreates the handler if it is null, and onDestroy and onServiceDisconnected remove the
     * progress callback from it.
     */
    Handler handler = new Handler();
    /**
     * Set only when the delayed bind in the constructor runs, and handed back through
     * MusicPlayer.onBindingDone in onDestroy. If the view is destroyed within 500 ms of
     * construction, it is still null at that point.
     */
    private MusicPlayer.ServiceBinding serviceToken;
    private Runnable bindRunnable;
    private Context context;
    /**
     * Assigned in onCreate. updateSongInfo and updateEmptyState treat a non-null value as the sign
     * that the bound view fields exist.
     */
    private Unbinder unbinder;
    private PlayingAdapter playingAdapter;
    private MusicReceiver receiver;
    /**
     * Keeps registerReceiver from registering a second receiver, and keeps onDestroy from
     * unregistering one that was never registered.
     */
    private boolean receiverRegistered;
    private String defaultText = "";
    /**
     * Holds this view so ProgressUpdater can read tvPosition, pbPlayingSong, songDuration and
     * handler directly.
     */
    private Runnable progressRunnable = new ProgressUpdater(this);
    /**
     * Kept apart from handler so that removeCallbacksAndMessages(null) on the message label cannot
     * drop the pending progress callback.
     */
    private Handler messageHandler = new Handler();

    private Song currentSong;
    /**
     * Copied from the current song in updateSongInfo. ProgressUpdater uses it as the 100 percent
     * mark for pbPlayingSong.
     */
    long songDuration;
    private UnlockListener unlockListener;

    public LockScreenView(Context context, UnlockListener unlockListener) {
        super(context);
        this.unlockListener = unlockListener;
        // The lambda uses the constructor's context argument, not the field, because the field is
        // only set in onCreate. The song info is first filled when onServiceConnected fires after
        // this bind.
        bindRunnable = () -> serviceToken = MusicPlayer.bindToService(context, LockScreenView.this);
        handler.postDelayed(bindRunnable, 500);
    }

    /**
     * Views are filled only when a current song is stored in AppPreferences, views are bound and
     * the service queue is non-empty. Any exception is caught and printed, so a broadcast arriving
     * at a bad moment leaves the views as they were.
     */
    private void updateSongInfo() {
        try {
            currentSong = AppPreferences.getCurrentSong(context);
            if (currentSong != null) {
                if (unbinder != null && MusicPlayer.getQueue() != null && !MusicPlayer.getQueue().isEmpty()) {
                    songDuration = currentSong.duration;

                    tvSongTitle.setText(currentSong.title);
                    tvSongTitle.setSelected(true);
                    tvSongArtist.setText(currentSong.artistName);
                    tvDuration.setText(MusicUtils.formatDuration(songDuration));
                    // When getCphoto() is true, the cover comes from the cached image path for the
                    // song's cursor id. Otherwise it is loaded from the song's data path. Both use
                    // the default song image as placeholder.
                    if (currentSong.getCphoto()) {
                        MusicUtils.loadSongArtWithPlaceholder(context,
                                MusicUtils.getCachedImagePath(currentSong.getCursorId()),
                                R.drawable.ic_img_song_default,
                                ivCover);
                    } else {
                        MusicUtils.loadImage(context,
                                currentSong.data,
                                R.drawable.ic_img_song_default,
                                ivCover);
                    }
                    if (playingAdapter != null) {
                        playingAdapter.notifyDataSetChanged();
                    }
                    // Control icons are refreshed and the progress loop is started before the
                    // spinner is hidden and the control row is shown.
                    updatePlaybackControls();
                    scheduleProgressUpdate();
                    progressBar.setVisibility(View.GONE);
                    msgNoSong.setVisibility(View.GONE);
                    llControlMusic.setVisibility(View.VISIBLE);
                }
            }
            // This runs even without a stored song, so while something is playing the spinner is
            // hidden and the no-song message or control row is chosen from the queue.
            if (MusicPlayer.isPlayingNow()) {
                updateEmptyState();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps MusicPlayer.getRepeatMode() to an icon: 0 gives repeat_off, 1 gives repeat and 2 gives
     * repeat_once. Any other value leaves the current icon unchanged.
     */
    private void updateRepeatIcon() {
        int repeatMode = MusicPlayer.getRepeatMode();
        if (repeatMode == 0) {
            ivRepeat.setImageResource(R.drawable.repeat_off);
        } else if (repeatMode == 1) {
            ivRepeat.setImageResource(R.drawable.repeat);
        } else if (repeatMode == 2) {
            ivRepeat.setImageResource(R.drawable.repeat_once);
        }
    }

    /**
     * Only a value of 1 from MusicPlayer.getShuffleMode() shows shuffle_active; every other value
     * shows the plain shuffle icon.
     */
    private void updateShuffleIcon() {
        int state = MusicPlayer.getShuffleMode();
        if (state == 1) {
            ivShuffle.setImageResource(R.drawable.shuffle_active);
        } else {
            ivShuffle.setImageResource(R.drawable.shuffle);
        }
    }

    private void updatePlaybackControls() {
        // Set the play and pause image
        if (MusicPlayer.isPlaying()) {
            ivPlay.setImageResource(R.drawable.pause);
        } else {
            ivPlay.setImageResource(R.drawable.play);
        }
        updateShuffleIcon();
        updateRepeatIcon();
    }

    /**
     * Does nothing before onCreate has bound the views. Otherwise it always hides the spinner and
     * shows either the no-song message or the control row, depending on whether the queue is null
     * or empty.
     */
    public void updateEmptyState() {
        if (unbinder != null) {
            progressBar.setVisibility(View.GONE);
            if (MusicPlayer.getQueue() == null || MusicPlayer.getQueue().isEmpty()) {
                msgNoSong.setVisibility(View.VISIBLE);
                llControlMusic.setVisibility(View.GONE);
            } else {
                msgNoSong.setVisibility(View.GONE);
                llControlMusic.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Resets pbPlayingSong to 0 of 100 and shows only the spinner. The following updateSongInfo
     * replaces the spinner with the controls as soon as a song and a non-empty queue are
     * available.
     */
    public void showLoadingState() {
        DebugLog.loge("");
        progressBar.setVisibility(View.VISIBLE);
        msgNoSong.setVisibility(View.GONE);
        llControlMusic.setVisibility(View.GONE);
        pbPlayingSong.setProgress(0);
        pbPlayingSong.setMax(100);
        updateSongInfo();
    }

    @Override
    public void onCreate() {
        // Every later use of the context field, including registerReceiver and the unlock intent,
        // depends on this assignment, so onCreate must run before them.
        context = getContext();
        AlphabetSettings.wrapContext(context);
        // Inflated without a parent and then attached with addView, so the layout becomes a child
        // of this view.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_lock_screen, null, false);
        unbinder = ButterKnife.bind(LockScreenView.this, rootView);
        addView(rootView);

        showLoadingState();
        // Registered after binding, because every handled broadcast writes to the bound views.
        registerReceiver();
    }

    @OnClick(R.id.iv_play)
    void onPlay() {
        if (MusicPlayer.isPlaying()) {
            MusicPlayer.pausePlayback();
        } else {
            MusicPlayer.resumePlayback();
        }
    }

    @OnClick(R.id.iv_next)
    void onPlayNextSong() {
        // On the last track with repeat off, msg_last_song is shown for 4 seconds instead of
        // calling playNext.
        if (MusicPlayer.isLastTrack() && MusicPlayer.getRepeatMode() == 0) {
            // Clears any pending hide, so a second tap restarts the full 4-second window instead
            // of being cut short by the earlier one.
            messageHandler.removeCallbacksAndMessages(null);
            tvMessage.setText(R.string.msg_last_song);
            tvMessage.setVisibility(View.VISIBLE);
            messageHandler.postDelayed(() -> {
                // The binding sets tvMessage to null on unbind, and this hide can still run up to
                // 4 seconds later.
                if (tvMessage != null) {
                    tvMessage.setVisibility(View.INVISIBLE);
                }
            }, 4000);
            return;
        }
        MusicPlayer.playNext();
    }

    @OnClick(R.id.iv_prev)
    void onPlayPrevSong() {
        // Same pattern as the next button: on the first track with repeat off, msg_first_song is
        // shown for 4 seconds and playPrevious is not called.
        if (MusicPlayer.isFirstTrack() && MusicPlayer.getRepeatMode() == 0) {
            messageHandler.removeCallbacksAndMessages(null);
            tvMessage.setText(R.string.msg_first_song);
            tvMessage.setVisibility(View.VISIBLE);
            messageHandler.postDelayed(() -> {
                if (tvMessage != null) {
                    tvMessage.setVisibility(View.INVISIBLE);
                }
            }, 4000);
            return;
        }
        MusicPlayer.playPrevious();
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // The first real fill of song info happens here, because at onCreate the service may not
        // be bound yet.
        updateSongInfo();
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        // Stops the progress loop while no service is connected. A later updateSongInfo restarts
        // it through scheduleProgressUpdate.
        if (handler != null)
            handler.removeCallbacks(progressRunnable);
    }

    @OnClick(R.id.iv_repeat)
    void onSetRepeatMode() {
        MusicPlayer.cycleRepeatMode();
    }

    @OnClick(R.id.iv_shuffle)
    void onSetShuffleMode() {
        MusicPlayer.toggleShuffle();
    }

    @OnClick(R.id.fr_lock_screen)
    void onUnlockAndOpenApp() {
        // The listener is notified right away, and MainActivity is started 250 ms later on a new
        // handler.
        if (unlockListener != null) {
            unlockListener.onUnlock();
        }

        // Open the main screen after a short delay
        new Handler().postDelayed(() -> {
            Intent intent = new Intent(context, MainActivity.class);
            // NEW_TASK allows startActivity from a context that is not an Activity, and SINGLE_TOP
            // reuses MainActivity if it is already on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
        }, 250);
    }

    private class MusicReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "com.jvemedia.audiomusic.mp3player.musicplayer.metachanged":
                    updateSongInfo();
                    break;
                // A queue change also recomputes the empty state, because updateSongInfo only
                // changes those views when the queue is non-empty or playback is running.
                case "com.jvemedia.audiomusic.mp3player.musicplayer.queuechanged":
                    updateSongInfo();
                    updateEmptyState();
                    break;
                case "com.jvemedia.audiomusic.mp3player.musicplayer.playstatechanged":
                    updateSongInfo();
                    break;
                case "com.jvemedia.audiomusic.mp3player.musicplayer.repeatmodechanged":
                    updateRepeatIcon();
                    break;
                case "com.jvemedia.audiomusic.mp3player.musicplayer.shufflemodechanged":
                    updateShuffleIcon();
                    break;
            }
        }
    }

    /**
     * Calls after the first are ignored until onDestroy clears the flag. Requires onCreate to have
     * set the context field.
     */
    public void registerReceiver() {
        if (!receiverRegistered) {
            receiver = new MusicReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.jvemedia.audiomusic.mp3player.musicplayer.playstatechanged");
            filter.addAction("com.jvemedia.audiomusic.mp3player.musicplayer.shufflemodechanged");
            filter.addAction("com.jvemedia.audiomusic.mp3player.musicplayer.repeatmodechanged");
            filter.addAction("com.jvemedia.audiomusic.mp3player.musicplayer.metachanged");
            filter.addAction("com.jvemedia.audiomusic.mp3player.musicplayer.queuechanged");
            filter.addAction("com.jvemedia.audiomusic.mp3player.musicplayer.mediastorechanged");
            context.registerReceiver(receiver, filter);
            receiverRegistered = true;
        }
    }

    /**
     * Removing the callback before posting keeps at most one progress callback pending, however
     * often this is called. The first tick runs 250 ms later.
     */
    public void scheduleProgressUpdate() {
        if (handler == null) {
            handler = new Handler();
        }
        handler.removeCallbacks(progressRunnable);
        handler.postDelayed(progressRunnable, 250);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The binding throws IllegalStateException on a second unbind, so this method must run
        // only once per onCreate.
        unbinder.unbind();
        MusicPlayer.onBindingDone(serviceToken);
        if (handler != null) {
            handler.removeCallbacks(progressRunnable);
            handler.removeCallbacks(bindRunnable);
        }
        if (receiverRegistered) {
            context.unregisterReceiver(receiver);
            receiverRegistered = false;
        }
    }
}
