/*
 * Small dialog-style player for an audio file opened from another app. It plays the intent's data
 * URI with its own MediaPlayer, separate from the music service, and closes with the dialog.
 */
package com.media.music.ui;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.gms.ads.AdView;
import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.utils.AdUtils;
import com.media.music.utils.MusicUtils;

public class FloatingPlayerActivity extends AppCompatActivity {

    @BindView(R.id.ivBackground)
    ImageView ivBackground;
    @BindView(R.id.progress_loading)
    FrameLayout mProgressLoading;
    @BindView(R.id.rlParent)
    View mainScreen;
    @BindView(R.id.ivAlbumArt)
    ImageView ivAlbumArt;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvArtist)
    TextView tvArtist;
    @BindView(R.id.play_play)
    ImageView play_play;
    @BindView(R.id.play_elapsed_time)
    TextView play_elapsed_time;
    @BindView(R.id.play_progress)
    AppCompatSeekBar play_progress;
    @BindView(R.id.play_total_time)
    TextView play_total_time;
    @BindView(R.id.cvImage)
    CardView cvImage;
    @BindView(R.id.ll_banner_bottom)
    LinearLayout llBannerBottom;

    /**
     * Container of the bottom banner; AdEventListener shows it once an ad has loaded.
     */
    ViewGroup adContainer;
    /**
     * 1 while a banner is loading, 0 once it has loaded or failed.
     */
    int adLoadStatus = 0;
    boolean adLeftApplication = false;
    /**
     * Duration of the opened file in ms, read once the player is prepared.
     */
    int totalDuration = 0;
    /**
     * Created with no looper argument, so it is bound to the thread that builds the activity, the
     * main thread. The progress updater therefore runs where it can touch views.
     */
    final Handler handler = new Handler();

    private Unbinder unbinder;
    private MediaPlayer mediaPlayer;
    /**
     * Set only in the prepared callback and cleared in onDestroy. The accessors below check it
     * before touching mediaPlayer, because the player's position, duration and state calls are not
     * valid before preparation finishes.
     */
    private boolean prepared = false;
    private AudioManager audioManager;
    private AudioFocusListener audioFocusListener;
    /**
     * Posted by startPlayback and removed in onDestroy.
     */
    private final Runnable progressUpdater = new ProgressUpdater(this);
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_floating_player);
        unbinder = ButterKnife.bind(this);
        // The bar holds a percentage. seekBy fills it with calculatePercent and the completion
        // callback sets it to 100.
        play_progress.setMax(100);
        play_progress.setOnSeekBarChangeListener(new SeekBarListener(this));

        Uri uri = getIntent().getData();
        // With no URI the activity closes before any player, focus listener or ad exists.
        // onDestroy still runs, and its null checks cover all three.
        if (uri == null) {
            finish();
            return;
        }
        showSongInfo(uri);
        preparePlayer(uri);
        loadBanner();
    }

    /**
     * Title and artist come from the file's tags; without a title the file name is shown.
     */
    private void showSongInfo(Uri uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        String title = null;
        String artist = null;
        try {
            // An unreadable URI throws here. title and artist then stay null and the fallbacks
            // below are used.
            retriever.setDataSource(this, uri);
            title = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
            artist = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
            byte[] art = retriever.getEmbeddedPicture();
            if (art != null) {
                ivAlbumArt.setImageBitmap(BitmapFactory.decodeByteArray(art, 0, art.length));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Runs even after a failure, so the retriever's native resources are freed.
                // release itself can throw, hence its own try.
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(title)) {
            // For example, a URI ending in "/media/42" shows "42" as the title.
            title = uri.getLastPathSegment();
        }
        tvTitle.setText(title);
        tvArtist.setText(TextUtils.isEmpty(artist) ? getString(R.string.unknown_artist) : artist);
    }

    /**
     * The loading overlay shows until the player is prepared; playback then starts at once with
     * audio focus requested. A file that cannot be played closes the dialog.
     */
    private void preparePlayer(Uri uri) {
        mProgressLoading.setVisibility(View.VISIBLE);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Runs once prepareAsync has finished, so playback begins without a tap on play.
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            mProgressLoading.setVisibility(View.GONE);
            totalDuration = mp.getDuration();
            play_total_time.setText(MusicUtils.formatDuration(totalDuration));
            play_elapsed_time.setText(R.string.default_position);
            startPlayback();
        });
        // The player stays prepared after completion. A later tap on play goes through
        // startPlayback, and MediaPlayer restarts a completed stream from the beginning.
        mediaPlayer.setOnCompletionListener(mp -> {
            play_play.setImageResource(R.drawable.ic_play_min);
            play_progress.setProgress(100);
        });
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            MusicUtils.showToastFromResource(this, R.string.msg_cannot_play_file);
            finish();
            return true;
        });
        try {
            mediaPlayer.setDataSource(this, uri);
            // Returns at once. The loading overlay shown above stays visible until the prepared
            // callback hides it.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            MusicUtils.showToastFromResource(this, R.string.msg_cannot_play_file);
            finish();
        }
    }

    private void startPlayback() {
        // The manager and focus listener are made on the first start and reused. The same listener
        // object must be passed to abandonAudioFocus in onDestroy.
        if (audioManager == null) {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audioFocusListener = new AudioFocusListener(this);
        }
        // Focus is requested again on every start, including resumes after onAudioFocusLost.
        audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        mediaPlayer.start();
        play_play.setImageResource(R.drawable.ic_pause_min);
        // Removing before posting keeps a single updater queued, however often play is tapped.
        handler.removeCallbacks(progressUpdater);
        handler.post(progressUpdater);
    }

    private void pausePlayback() {
        // pause is called only while playing, but the icon switches to play in every case.
        if (isPlaying()) {
            mediaPlayer.pause();
        }
        play_play.setImageResource(R.drawable.ic_play_min);
    }

    private void loadBanner() {
        adContainer = llBannerBottom;
        if (!AdUtils.canShowAds(this)) {
            adContainer.setVisibility(View.GONE);
            return;
        }
        // Set before the banner is made, so the listener can set it back to 0 when loading ends.
        adLoadStatus = 1;
        adView = AdUtils.createBannerAdView(this, getString(R.string.banner_id), new AdEventListener(this));
        AdUtils.addBannerToContainer(this, adContainer, adView);
    }

    /**
     * Only pauses. Playback resumes only when the user taps play, since startPlayback is private
     * and called only from here and the prepared callback.
     */
    void onAudioFocusLost() {
        pausePlayback();
    }

    @OnClick(R.id.play_play)
    void onPlay() {
        // Taps before preparation finishes are ignored.
        if (!prepared) {
            return;
        }
        if (isPlaying()) {
            pausePlayback();
        } else {
            startPlayback();
        }
    }

    @OnClick(R.id.play_close)
    void onPlayClose() {
        finish();
    }

    @OnClick(R.id.action_prev_10)
    void onPlayaction_prev_10() {
        seekBy(-10000);
    }

    @OnClick(R.id.action_prev_30)
    void onPlayaction_prev_30() {
        seekBy(-30000);
    }

    @OnClick(R.id.action_next_10)
    void onPlayaction_next_10() {
        seekBy(10000);
    }

    @OnClick(R.id.action_next_30)
    void onPlayaction_next_30() {
        seekBy(30000);
    }

    /**
     * Moves the position by offset ms, kept between the start and the end of the file.
     */
    private void seekBy(int offset) {
        if (!prepared) {
            return;
        }
        // For example, with duration 180000 and position 175000, +30000 gives 205000, which is
        // clamped to 180000. At position 4000, -10000 gives -6000, which becomes 0.
        int position = Math.max(0, Math.min(getDuration(), getCurrentPosition() + offset));
        seekTo(position);
        play_elapsed_time.setText(MusicUtils.formatDuration(position));
        // The bar is updated at once instead of waiting for the next progress update.
        play_progress.setProgress(MusicUtils.calculatePercent(position, getDuration()));
    }

    /**
     * Before preparation, or after release, the position reads 0.
     */
    int getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    int getDuration() {
        return prepared ? mediaPlayer.getDuration() : 0;
    }

    void seekTo(int position) {
        if (prepared) {
            mediaPlayer.seekTo(position);
        }
    }

    boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    @Override
    protected void onDestroy() {
        // Removed first so the updater cannot run against a released player.
        handler.removeCallbacks(progressUpdater);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Nulling the player and clearing prepared makes every accessor fall back to 0 or
            // false.
            mediaPlayer = null;
            prepared = false;
        }
        if (audioManager != null) {
            audioManager.abandonAudioFocus(audioFocusListener);
        }
        if (adView != null) {
            adView.destroy();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        // super is called last, after every resource the activity owns has been released.
        super.onDestroy();
    }
}
