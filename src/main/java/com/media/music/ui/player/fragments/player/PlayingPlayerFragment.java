/*
 * Shows the playing song's cover and lyrics inside PlayerActivity. Depending on a preference, the
 * cover sits in a circular view that rotates during playback or in a square view. Lyrics load on a
 * background AsyncTask into a panel that replaces the cover when opened. The fragment is a
 * playback listener of PlayerActivity between onResume and onPause, and an EventBus subscriber
 * between onCreateView and onDestroyView. Playback and bus events reload the cover, the rotation
 * and the lyrics. ButterKnife binds the views, and the unbinder releases them in onDestroyView.
 */
package com.media.music.ui.player.fragments.player;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.gms.ads.AdView;
import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.data.models.Song;
import com.media.music.database.DatabaseManager;
import com.media.music.prefs.AppPreferences;
import com.media.music.event.EventMessage;
import com.media.music.event.EventProvider;
import com.media.music.event.EventType;
import com.media.music.pservices.PlaybackEvents;
import com.media.music.pservices.MusicPlayer;
import com.media.music.ui.base.BaseFragment;
import com.media.music.ui.custom.CircleImageView;
import com.media.music.ui.player.PlayerActivity;
import com.media.music.ui.player.PlayingPlayerView;
import com.media.music.ui.tageditor.EditLyricsActivity;
import com.media.music.utils.MusicUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class PlayingPlayerFragment extends BaseFragment implements PlaybackEvents.PlaybackListener {

    private Unbinder unbinder;

    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.iv_song_avatar)
    CircleImageView ivSongAvatar;
    @BindView(R.id.iv_song_avatar_square)
    ImageView ivSongAvatarSquare;
    @BindView(R.id.rlAdContainer)
    RelativeLayout rlAdContainer;
    @BindView(R.id.flAdContainer)
    LinearLayout flAdContainer;
    AdView adView;
    @BindView(R.id.rl_cover_img)
    RelativeLayout rlCoverImage;
    @BindView(R.id.tv_lyrics)
    TextView tvLyrics;
    @BindView(R.id.tv_lyrics_detail)
    TextView tvLyricsDetail;
    @BindView(R.id.sv_lyrics)
    View svLyrics;
    @BindView(R.id.tvAddLyrics)
    TextView tvAddLyrics;
    @BindView(R.id.tvSearchLyrics)
    TextView tvSearchLyrics;

    /**
     * Rebuilt on every layout change of the root view, and used by each delayed spin start.
     */
    private RotateAnimation rotateAnimation;


    boolean lyricsShown = false;
    String lyricsText = "";
    int currentPosition = 0;
    /**
     * Captured in onCreate. onPause and onResume cast it to PlayerActivity, so the host must be
     * that activity.
     */
    private Context context;

    /**
     * execute uses AsyncTask's serial executor, so overlapping loads finish in call order and the
     * last one's text stays.
     */
    private void loadLyrics(Song song) {
        new LoadLyricsTask().execute(song);
    }

    @OnClick({R.id.tv_lyrics})
    void onlyrics() {
        rlCoverImage.setVisibility(View.GONE);
        tvLyrics.setVisibility(View.GONE);
        svLyrics.setVisibility(View.VISIBLE);
        if (PlayingPlayerView.bannerAd != null) {
            PlayingPlayerView.bannerAd.setVisibility(View.GONE);
        }
    }
    @OnClick({R.id.close_lyrics})
    void onCloseLyrics() {
        rlCoverImage.setVisibility(View.VISIBLE);
        tvLyrics.setVisibility(View.VISIBLE);
        svLyrics.setVisibility(View.GONE);
        if (PlayingPlayerView.bannerAd != null){
            PlayingPlayerView.bannerAd.setVisibility(View.VISIBLE);
        }
    }
    private class LoadLyricsTask extends AsyncTask<Song, Void, String> {

        @Override
        protected String doInBackground(Song... songs) {
            // Runs off the main thread; a null result means the song has no lyrics.
            return EditLyricsActivity.readLyrics(songs[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            // isAdded prevents getResources on a detached fragment. The catch absorbs any failure,
            // such as tvLyricsDetail being null after unbind, and leaves the old text in place.
            if (isAdded()) {
                try {
                    if (result == null) {
                        result = getResources().getString(R.string.no_lyrics_included);
                    }
                    tvLyricsDetail.setText(result);
                } catch (Exception ex) {

                }
            }
        }
    }

    /**
     * The arguments bundle is empty; the fragment reads all of its state from MusicPlayer.
     */
    public static PlayingPlayerFragment newInstance() {

        Bundle args = new Bundle();

        PlayingPlayerFragment fragment = new PlayingPlayerFragment();
        fragment.setArguments(args);
        return fragment;
    }


    private void initRotateAnimation() {
        // One full turn about the view's centre every 30 seconds, repeated forever at a constant
        // speed.
        rotateAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotateAnimation.setDuration(30000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());

    }

    /**
     * Any running rotation is cleared at once. A start waits 200 ms on a Handler of the calling
     * thread, then checks again for playback, a bound view and visibility, so a pause, an unbind
     * or a switch to square mode during the wait leaves the cover still.
     */
    public void setAvatarSpinning(final boolean spin) {
        if (ivSongAvatar != null) {
            ivSongAvatar.clearAnimation();
            if (spin) {
                new Handler().postDelayed(() -> {
                    if (MusicPlayer.isPlaying() &&
                            ivSongAvatar != null &&
                            ivSongAvatar.getVisibility() == View.VISIBLE) {
                        ivSongAvatar.startAnimation(rotateAnimation);
                    }
                }, 200);
            }
        }
    }

    @Override
    public void onServiceDisconnected() {
        setAvatarSpinning(false);
    }

    protected void updatePortraitLayout() {
    }

    @Override
    public void onServiceConnected() {
        // Draws the current song's cover once the service connection is up.
        updateAvatar(MusicPlayer.getCurrentSong());
    }

    @Override
    public void onMetaChanged() {
        // A new track needs both its cover and its lyrics.
        updateAvatar(MusicPlayer.getCurrentSong());
        loadLyrics(MusicPlayer.getCurrentSong());
    }

    @Override
    public void onPlayStateChanged() {
        updateAvatarSpin();
    }

    @Override
    public void onMediaStoreChanged() {

    }

    @Override
    public void onRepeatModeChanged() {

    }

    @Override
    public void onShuffleModeChanged() {

    }

    @Override
    public void onQueueChanged() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored for preference reads, image loads and the cast to PlayerActivity.
        context = getContext();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_playing_player, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Paired with unregister in onDestroyView. EventBus throws when the same subscriber
        // registers twice, so this pairing has to stay.
        EventBus.getDefault().register(this);

        // Each layout change recreates the rotation and decides again whether to spin, matching
        // the current size and play state.
        view.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            initRotateAnimation();
            updateAvatarSpin();
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        // The ad is destroyed first, then the views are unbound, then the subscription ends;
        // unbinding twice would throw from the binding.
        super.onDestroyView();
        if (adView != null) {
            adView.destroy();
        }
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.tvAddLyrics)
    void onEditLyrics() {
        // Does nothing when no song is playing or its id is -1. Otherwise it starts
        // EditLyricsActivity with the id under LONG_SONG_ID_KEY, but only if DatabaseManager
        // returns a song for that id.
        Song song = MusicPlayer.getCurrentSong();
        if (song != null && song.getId() != -1) {
            final Intent intent = new Intent(getContext(), EditLyricsActivity.class);
            intent.putExtra("LONG_SONG_ID_KEY", song.getId());

            Song realSong = DatabaseManager.getInstance().getDaoHelper().getSong(song.getId());
            if (realSong != null) {
                context.startActivity(intent);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventProvider eventProvider) {
        eventProvider.getEvent();
        // no handling exists for this event type; delivery always ends in a NullPointerException
        throw null;
    }

    /**
     * Removing the listener here and adding it in onResume limits playback callbacks to the time
     * the fragment is resumed.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
        ((PlayerActivity) context).removeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        ((PlayerActivity) context).addListener(this);
        // Callbacks were not delivered while paused, so the cover and lyrics are reloaded on
        // return.
        updateAvatar(MusicPlayer.getCurrentSong());
        loadLyrics(MusicPlayer.getCurrentSong());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateAvatar(MusicPlayer.getCurrentSong());
        // Outside landscape the portrait hook runs; in this class it does nothing.
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            updatePortraitLayout();
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
    }

    /**
     * Spins exactly when MusicPlayer reports playback.
     */
    public void updateAvatarSpin() {
        if (MusicPlayer.isPlaying()) {
            setAvatarSpinning(true);
        } else {
            setAvatarSpinning(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        // A change of shape or cover redraws the avatar. A successful tag edit may have changed
        // the lyrics, so they are reloaded.
        if (event.getType() == EventType.IMAGE_SHAPE_CHANGED ||
                event.getType() == EventType.COVER_IMAGE_CHANGED) {
            updateAvatar(MusicPlayer.getCurrentSong());
        }
        if (event.getType() == EventType.EDIT_TAG_SUCCESS) {
            loadLyrics(MusicPlayer.getCurrentSong());
        }
    }

    /**
     * Circle mode shows ivSongAvatar and leaves its rotation alone; square mode stops the rotation
     * and shows ivSongAvatarSquare instead. The default image also depends on the mode.
     */
    public void updateAvatar(Song song) {
        ImageView coverIV = ivSongAvatar;
        if (AppPreferences.isCircleImgPlayer(context)) {
            coverIV = ivSongAvatar;
            coverIV.setVisibility(View.VISIBLE);
            ivSongAvatarSquare.setVisibility(View.GONE);
        } else {
            setAvatarSpinning(false);
            ivSongAvatar.setVisibility(View.GONE);
            ivSongAvatarSquare.setVisibility(View.VISIBLE);
            coverIV = ivSongAvatarSquare;
        }

        int defaultImg = R.drawable.ic_img_song_default_square;
        if (AppPreferences.isCircleImgPlayer(context)) {
            defaultImg = R.drawable.ic_img_song_default_big;
        }

        // When getCphoto is true, the art comes from the cached image path for the song's cursor
        // id; otherwise it comes from the file at song.data. Circle mode uses the fade loaders and
        // square mode the placeholder loaders. A null song shows the default image.
        if (song != null) {
            String path = song.data;
            if (AppPreferences.isCircleImgPlayer(context)) {

                if (song.getCphoto()) {
                    String imgPath = MusicUtils.getCachedImagePath(song.getCursorId());
                    MusicUtils.loadSongArtWithFade(context, imgPath, defaultImg, coverIV);
                } else {
                    MusicUtils.loadCustomSongArtWithFade(getContext(), path, defaultImg, coverIV);
                }
            } else {
                if (song.getCphoto()) {
                    String imgPath = MusicUtils.getCachedImagePath(song.getCursorId());
                    MusicUtils.loadSongArtWithPlaceholder(context, imgPath, defaultImg, coverIV);
                } else {
                    MusicUtils.loadCustomSongArtWithPlaceholder(getContext(), path, defaultImg, coverIV);
                }
            }
        } else {
            MusicUtils.loadImage(getContext(), defaultImg, defaultImg, coverIV);
        }
    }
}
