/*
 * Shows and drives the now-playing controls: song title and artist, a progress bar, play, next and
 * previous, shuffle, repeat, favorite, add-to-playlist and fixed-step seek buttons. onCreate
 * inflates the layout, binds the views, registers with EventBus, fetches the database helper and
 * then fills the views. PlaybackListener callbacks re-read the current song from MusicPlayer and
 * refresh the icons, and button clicks forward to MusicPlayer. Progress refresh runs through
 * progressUpdater on a Handler. An optional banner ad is kept in a static field. onDestroy undoes
 * the EventBus registration and the pending callbacks.
 */
package com.media.music.ui.player;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdView;
import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.database.DatabaseManager;
import com.media.music.data.local.dao.GreenDAOHelper;
import com.media.music.data.models.Song;
import com.media.music.event.EventMessage;
import com.media.music.event.EventProvider;
import com.media.music.event.EventType;
import com.media.music.pservices.MusicPlayer;
import com.media.music.pservices.PlaybackEvents.PlaybackListener;
import com.media.music.ui.audiobook.AudioBookHelper;
import com.media.music.ui.base.lifecycle.BaseCustomView;
import com.media.music.ui.main.MainActivity;
import com.media.music.utils.AdUtils;
import com.media.music.utils.MusicUtils;
import com.utility.DebugLog;
import com.utility.UtilsLib;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayingPlayerView extends BaseCustomView implements PlaybackListener {

    @BindView(R.id.tv_song_title)
    TextView tvSongTitle;
    @BindView(R.id.ll_song_title)
    LinearLayout llSongTitle;
    @BindView(R.id.tv_song_artist)
    TextView tvSongArtist;
    @BindView(R.id.ll_song_artist)
    LinearLayout llSongArtist;
    @BindView(R.id.rl_song_info)
    LinearLayout rlSongInfo;

    @BindView(R.id.tv_position)
    TextView tvPosition;
    @BindView(R.id.sb_progress)
    SeekBar sbProgress;
    @BindView(R.id.tv_duration)
    TextView tvDuration;
    @BindView(R.id.rl_progress)
    RelativeLayout rlProgress;

    @BindView(R.id.ib_play)
    ImageButton ibPlay;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.ib_favorite)
    ImageView ibFavorite;
    @BindView(R.id.ib_shuffle)
    ImageView ibShuffle;
    @BindView(R.id.ib_repeat)
    ImageView ibRepeat;
    @BindView(R.id.ib_add_song_to_playlist)
    ImageView ivAddSongToPlaylist;
    @BindView(R.id.rl_control_music)
    RelativeLayout rlControlMusic;
    @BindView(R.id.ll_banner_bottom)
    LinearLayout llBannerBottom;
    @BindView(R.id.layout_seekTo)
    LinearLayout llSeekTo;

    /**
     * Built at field initialisation, so it uses the looper of the thread that constructs the view;
     * it is the only carrier of progressUpdater, and removing callbacks from it is how progress
     * refresh stops.
     */
    Handler handler = new Handler();
    private Context context;
    /**
     * Last song read from MusicPlayer; it may be null, so each user of it checks for null first.
     */
    private Song currentSong;
    private GreenDAOHelper daoHelper;
    int pendingProgress = 0;
    private View controlsView;

    /**
     * Static, so one ad is shared by every instance: each successful loadBannerAd overwrites it,
     * and any instance's onDestroy destroys and clears it.
     */
    public static AdView bannerAd = null;

    public PlayingPlayerView(Context context) {
        super(context);
    }

    /**
     * Tears down in three steps: destroys the shared banner, leaves the EventBus so no further
     * events reach a destroyed view, and cancels any pending progress update so the handler no
     * longer runs it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
        EventBus.getDefault().unregister(this);
        handler.removeCallbacks(progressUpdater);
    }

    /**
     * Must run after the views are bound and both context and daoHelper are set, because
     * loadCurrentSong reads the favorites through daoHelper; the seek bar range is fixed at 0 to
     * 100 here.
     */
    private void initViews() {
        progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.MULTIPLY);
        sbProgress.getThumb().setColorFilter(ContextCompat.getColor(context, R.color.green_common), PorterDuff.Mode.SRC_IN);
        sbProgress.setProgress(0);
        sbProgress.setMax(100);
        sbProgress.setOnSeekBarChangeListener(new PlayerSeekBarListener(this));
        loadCurrentSong();
        updateSeekToVisibility();
    }

    /**
     * When MusicPlayer has no current song, nothing is updated: the old title, duration and icons
     * stay on screen and no progress update is scheduled.
     */
    private void loadCurrentSong() {
        currentSong = MusicPlayer.getCurrentSong();
        if (currentSong != null) {
            songDuration = currentSong.duration;
            tvSongTitle.setText(currentSong.title);
            tvSongTitle.setSelected(true);
            tvSongArtist.setText(currentSong.artistName);
            tvDuration.setText(MusicUtils.formatDuration(songDuration));
            updateControls();
            scheduleProgressUpdate();
        }
    }

    /**
     * Repeat modes map 0 to off, 1 to all and 2 to one; any other value leaves the repeat icon as
     * it was. Shuffle counts as on only for mode 1.
     */
    private void updateControls() {
        if (currentSong != null && currentSong.getId() != null && daoHelper.isExistSongInFavorites(currentSong.getId())) {
            ibFavorite.setImageResource(R.drawable.ic_favorite_active);
        } else {
            ibFavorite.setImageResource(R.drawable.ic_favorite);
        }

        if (MusicPlayer.isPlaying()) ibPlay.setImageResource(R.drawable.ic_pause_max);
        else ibPlay.setImageResource(R.drawable.ic_play_max);
        if (MusicPlayer.getShuffleMode() == 1) {
            ibShuffle.setImageResource(R.drawable.ic_shuffter_sel);
        } else {
            ibShuffle.setImageResource(R.drawable.ic_no_shuffter);
        }
        int mode = MusicPlayer.getRepeatMode();
        if (mode == 0) {
            ibRepeat.setImageResource(R.drawable.ic_no_repeat);
        } else if (mode == 1) {
            ibRepeat.setImageResource(R.drawable.ic_repeat_all);
        } else if (mode == 2) {
            ibRepeat.setImageResource(R.drawable.ic_repeat_one);
        }
    }

    /**
     * Shows the seek-step row for audiobook songs or for songs of at least 600000 ms, that is 10
     * minutes; a 9 min 59 s song (599000 ms) hides it, and so does a null song.
     */
    private void updateSeekToVisibility() {
        if (currentSong != null && AudioBookHelper.isAudioBookSong(currentSong)) {
            llSeekTo.setVisibility(VISIBLE);
        } else {
            if (currentSong != null && currentSong.getDuration() >= 10 * 60 * 1000) {
                llSeekTo.setVisibility(VISIBLE);
            } else {
                llSeekTo.setVisibility(GONE);
            }
        }
    }

    /**
     * Runs after cycleRepeatMode, so it reports the new mode; mode 0 shows off, 2 shows one, and 1
     * or any other value shows all.
     */
    private void showRepeatToast() {
        int mode = MusicPlayer.getRepeatMode();
        if (mode == 0) {
            MusicUtils.showToastFromResource(context, R.string.reapeat_off_toast);
        } else if (mode == 2) {
            MusicUtils.showToastFromResource(context, R.string.reapeat_one_toast);
        } else {
            MusicUtils.showToastFromResource(context, R.string.reapeat_all_toast);
        }
    }

    /**
     * Mode 0 shows the off message; any other value is reported as on.
     */
    private void showShuffleToast() {
        if (MusicPlayer.getShuffleMode() == 0) {
            MusicUtils.showToastFromResource(context, R.string.shuffle_off_toast);
        } else {
            MusicUtils.showToastFromResource(context, R.string.shuffle_on_toast);
        }
    }

    private Runnable progressUpdater = new ProgressUpdater(this);

    /**
     * Removing before posting keeps at most one pending progressUpdater, so repeated reloads do
     * not stack updates; the first run comes 250 ms later.
     */
    public void scheduleProgressUpdate() {
        if (handler == null) {
            handler = new Handler();
        }
        handler.removeCallbacks(progressUpdater);
        handler.postDelayed(progressUpdater, 250);
    }

    @Override
    public void onServiceConnected() {
        DebugLog.logd("onServiceConnected");
        loadCurrentSong();
    }

    /**
     * Stops progress refresh while the service is gone; onServiceConnected restarts it through
     * loadCurrentSong.
     */
    @Override
    public void onServiceDisconnected() {
        DebugLog.logd("onServiceDisconnected");
        try {
            handler.removeCallbacks(progressUpdater);
        } catch (Exception ex) {
            DebugLog.loge(ex);
        }
    }

    @Override
    public void onQueueChanged() {
        DebugLog.logd("onQueueChanged");
        loadCurrentSong();
    }

    /**
     * Copied from the current song in loadCurrentSong and kept unchanged while no song is
     * available.
     */
    long songDuration;

    /**
     * A new song may differ in length or type, so the seek-step row is re-evaluated as well as the
     * texts and icons.
     */
    @Override
    public void onMetaChanged() {
        DebugLog.logd("onPlayingMetaChanged");
        loadCurrentSong();
        updateSeekToVisibility();
    }

    /**
     * The play and pause icon is refreshed as part of the full reload through updateControls.
     */
    @Override
    public void onPlayStateChanged() {
        DebugLog.logd("onPlayStateChanged");
        loadCurrentSong();
    }

    @Override
    public void onMediaStoreChanged() {

    }

    /**
     * Uses the same mode-to-icon mapping as updateControls, without reloading the song.
     */
    @Override
    public void onRepeatModeChanged() {
        DebugLog.logd("onRepeatModeChanged");
        int mode = MusicPlayer.getRepeatMode();
        if (mode == 0) {
            ibRepeat.setImageResource(R.drawable.ic_no_repeat);
        } else if (mode == 1) {
            ibRepeat.setImageResource(R.drawable.ic_repeat_all);
        } else if (mode == 2) {
            ibRepeat.setImageResource(R.drawable.ic_repeat_one);
        }
    }

    @Override
    public void onShuffleModeChanged() {
        DebugLog.logd("onShuffleModeChanged");
        boolean enable = MusicPlayer.getShuffleMode() == 1;
        if (enable) {
            ibShuffle.setImageResource(R.drawable.ic_shuffter_sel);
        } else {
            ibShuffle.setImageResource(R.drawable.ic_no_shuffer);
        }
    }

    /**
     * All eight seek-step handlers act only while playing, so clicks while paused do nothing; each
     * moves by its step in milliseconds from the current position, here 5000 back.
     */
    @OnClick(R.id.action_prev_5)
    void onPlayaction_prev_5() {
        if (MusicPlayer.isPlaying()) {
            MusicPlayer.seekTo(MusicPlayer.getCurrentPosition() - 5000);
        }
    }

    @OnClick(R.id.action_prev_10)
    void onPlayaction_prev_10() {
        if (MusicPlayer.isPlaying()) {
            MusicPlayer.seekTo(MusicPlayer.getCurrentPosition() - 10000);
        }
    }

    @OnClick(R.id.action_prev_30)
    void onPlayaction_prev_30() {
        if (MusicPlayer.isPlaying()) {
            MusicPlayer.seekTo(MusicPlayer.getCurrentPosition() - 30000);
        }
    }

    @OnClick(R.id.action_prev_60)
    void onPlayaction_prev_60() {
        if (MusicPlayer.isPlaying()) {
            MusicPlayer.seekTo(MusicPlayer.getCurrentPosition() - 60000);
        }
    }

    @OnClick(R.id.action_next_5)
    void onPlayaction_next_5() {
        if (MusicPlayer.isPlaying()) {
            MusicPlayer.seekTo(MusicPlayer.getCurrentPosition() + 5000);
        }
    }

    @OnClick(R.id.action_next_30)
    void onPlayaction_next_30() {
        if (MusicPlayer.isPlaying()) {
            MusicPlayer.seekTo(MusicPlayer.getCurrentPosition() + 30000);
        }
    }

    @OnClick(R.id.action_next_60)
    void onPlayaction_next_60() {
        if (MusicPlayer.isPlaying()) {
            MusicPlayer.seekTo(MusicPlayer.getCurrentPosition() + 60000);
        }
    }

    @OnClick(R.id.action_next_10)
    void onPlayaction_next_10() {
        if (MusicPlayer.isPlaying()) {
            MusicPlayer.seekTo(MusicPlayer.getCurrentPosition() + 10000);
        }
    }

    /**
     * Order matters: context must be set before inflating, views must be bound and daoHelper
     * fetched before initViews reads them, and the banner is loaded last into the bound container.
     */
    @Override
    public void onCreate() {
        context = getBaseActivity();

        controlsView = LayoutInflater.from(context).inflate(R.layout.subview_playing_player_controls, null);
        addView(controlsView);
        ButterKnife.bind(this, controlsView);
        EventBus.getDefault().register(this);
        daoHelper = DatabaseManager.getInstance().getDaoHelper();
        initViews();
        loadBannerAd(context.getString(R.string.banner_medium_id_player_page));
    }

    /**
     * Toggles on MusicPlayer's current state; the icon is not changed here but by updateControls
     * on the next reload.
     */
    @OnClick(R.id.ib_play)
    void onPlayCurrentSong() {
        if (MusicPlayer.isPlaying()) {
            MusicPlayer.pausePlayback();
        } else {
            MusicPlayer.resumePlayback();
        }
    }

    @OnClick(R.id.ib_next)
    void onPlayNextSong() {
        MusicPlayer.playNext();
    }

    @OnClick(R.id.ib_prev)
    void onPlayPrevSong() {
        MusicPlayer.playPrevious();
    }

    /**
     * The toast is shown after toggling so it reports the new shuffle state.
     */
    @OnClick(R.id.ib_shuffle)
    void onSetShuffleMode() {
        MusicPlayer.toggleShuffle();
        showShuffleToast();
    }

    @OnClick(R.id.ib_repeat)
    void onSetRepeatMode() {
        MusicPlayer.cycleRepeatMode();
        showRepeatToast();
    }

    /**
     * The icon is switched before the database change; removal shows a toast here, while adding is
     * handed to MusicPlayer.addToFavorites.
     */
    @OnClick(R.id.ib_favorite)
    void onFavoriteCurrentSong() {
        if (currentSong == null) return;
        if (daoHelper.isExistSongInFavorites(currentSong.getId())) {
            ibFavorite.setImageResource(R.drawable.ic_favorite);
            daoHelper.removeSongOutFavorite(currentSong.getId());
            MusicUtils.showToastFromResource(context, R.string.msg_removed_song_to_favorite);
        } else {
            ibFavorite.setImageResource(R.drawable.ic_favorite_active);
            MusicPlayer.addToFavorites(currentSong);
        }
    }

    /**
     * Does nothing unless the hosting activity is a PlayerActivity; the button view itself is
     * passed along.
     */
    @OnClick(R.id.ib_add_song_to_playlist)
    void onAddSongToPlaylist() {
        if (getBaseActivity() instanceof PlayerActivity) {
            ((PlayerActivity) getBaseActivity()).addToPlaylist(ivAddSongToPlaylist);
        }
    }

    /**
     * Creates an ad only when all three checks pass: a large screen, ads allowed for this context,
     * and a network connection. Otherwise bannerAd keeps whatever value it had.
     */
    protected void loadBannerAd(String adId) {
        if (!MainActivity.isLargeScreen) {
            return;
        }
        if (!AdUtils.canShowAds(context)) {
            return;
        }
        if (!UtilsLib.isNetworkConnect(context)) {
            return;
        }
        bannerAd = AdUtils.createBannerAdView(context, adId,
                new PlayingPlayerAdListener(this));
        AdUtils.addBannerToContainer(context, llBannerBottom, bannerAd);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicEvent(EventProvider provider) {
        provider.getEvent();
        // Every music event ends in a NullPointerException here.
        throw null;
    }

    /**
     * The two checks are independent ifs. A playlist change may add or remove the current song
     * from favorites, so only the favorite icon is refreshed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        if (event.getType() == EventType.PLAYLIST_CHANGED) {
            if (currentSong != null && daoHelper.isExistSongInFavorites(currentSong.getId())) {
                ibFavorite.setImageResource(R.drawable.ic_favorite_active);
            } else {
                ibFavorite.setImageResource(R.drawable.ic_favorite);
            }
        }
        // After a tag edit the song is re-read from MusicPlayer, but only the title view is
        // updated.
        if (event.getType() == EventType.EDIT_TAG_SUCCESS) {
            currentSong = MusicPlayer.getCurrentSong();
            tvSongTitle.setText(currentSong.title);
        }
    }
}
