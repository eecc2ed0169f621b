/*
 * Connects PlayingPlayerView to its layout. The constructor looks up each view in source by id,
 * casts it to the field's type and assigns it to the target. Each clickable view gets a debouncing
 * listener that calls the matching handler on the target. The clickable views are also kept in
 * fields so that unbind can detach their listeners and null every reference. A binding can be
 * unbound only once.
 */
package com.media.music.ui.player;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;

public class PlayingPlayerView_ViewBinding implements Unbinder {
    /**
     * Doubles as the unbind guard: it is non-null from construction until the first unbind.
     */
    private PlayingPlayerView target;

    /**
     * These fields hold each view that received a click listener, so unbind can detach it without
     * looking the view up again.
     */
    private View viewPlay;

    private View viewFavorite;

    private View viewShuffle;

    private View viewRepeat;

    private View viewAddSongToPlaylist;

    private View viewPrev;

    private View viewNext;

    private View viewPrev5;

    private View viewPrev10;

    private View viewPrev30;

    private View viewPrev60;

    private View viewNext5;

    private View viewNext30;

    private View viewNext60;

    private View viewNext10;

    /**
     * Each lookup is required: a missing id or wrong view type ends construction with an
     * exception, and the description string names the field or method involved.
     */
    public PlayingPlayerView_ViewBinding(final PlayingPlayerView target, View source) {
        this.target = target;

        // Reused for each clickable view so the same view instance gets both the field assignment
        // and the listener.
        View view;
        target.tvSongTitle = Utils.findRequiredViewAsType(source, R.id.tv_song_title, "field 'tvSongTitle'", TextView.class);
        target.llSongTitle = Utils.findRequiredViewAsType(source, R.id.ll_song_title, "field 'llSongTitle'", LinearLayout.class);
        target.tvSongArtist = Utils.findRequiredViewAsType(source, R.id.tv_song_artist, "field 'tvSongArtist'", TextView.class);
        target.llSongArtist = Utils.findRequiredViewAsType(source, R.id.ll_song_artist, "field 'llSongArtist'", LinearLayout.class);
        target.rlSongInfo = Utils.findRequiredViewAsType(source, R.id.rl_song_info, "field 'rlSongInfo'", LinearLayout.class);
        target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
        target.sbProgress = Utils.findRequiredViewAsType(source, R.id.sb_progress, "field 'sbProgress'", SeekBar.class);
        target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
        target.rlProgress = Utils.findRequiredViewAsType(source, R.id.rl_progress, "field 'rlProgress'", RelativeLayout.class);
        // Views that are both a field and a click target are found once, then cast, stored and
        // given their listener.
        view = Utils.findRequiredView(source, R.id.ib_play, "field 'ibPlay' and method 'onPlayCurrentSong'");
        target.ibPlay = Utils.castView(view, R.id.ib_play, "field 'ibPlay'", ImageButton.class);
        viewPlay = view;
        view.setOnClickListener(new PlayCurrentListener(this, target));
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.ib_favorite, "field 'ibFavorite' and method 'onFavoriteCurrentSong'");
        target.ibFavorite = Utils.castView(view, R.id.ib_favorite, "field 'ibFavorite'", ImageView.class);
        viewFavorite = view;
        view.setOnClickListener(new FavoriteClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.ib_shuffle, "field 'ibShuffle' and method 'onSetShuffleMode'");
        target.ibShuffle = Utils.castView(view, R.id.ib_shuffle, "field 'ibShuffle'", ImageView.class);
        viewShuffle = view;
        view.setOnClickListener(new ShuffleClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.ib_repeat, "field 'ibRepeat' and method 'onSetRepeatMode'");
        target.ibRepeat = Utils.castView(view, R.id.ib_repeat, "field 'ibRepeat'", ImageView.class);
        viewRepeat = view;
        view.setOnClickListener(new RepeatClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.ib_add_song_to_playlist, "field 'ivAddSongToPlaylist' and method 'onAddSongToPlaylist'");
        target.ivAddSongToPlaylist = Utils.castView(view, R.id.ib_add_song_to_playlist, "field 'ivAddSongToPlaylist'", ImageView.class);
        viewAddSongToPlaylist = view;
        view.setOnClickListener(new AddToPlaylistClickListener(this, target));
        target.rlControlMusic = Utils.findRequiredViewAsType(source, R.id.rl_control_music, "field 'rlControlMusic'", RelativeLayout.class);
        target.llBannerBottom = Utils.findRequiredViewAsType(source, R.id.ll_banner_bottom, "field 'llBannerBottom'", LinearLayout.class);
        target.llSeekTo = Utils.findRequiredViewAsType(source, R.id.layout_seekTo, "field 'llSeekTo'", LinearLayout.class);
        // The previous, next and seek-step buttons have click handlers but no field on the target,
        // so they are only stored here for unbind.
        view = Utils.findRequiredView(source, R.id.ib_prev, "method 'onPlayPrevSong'");
        viewPrev = view;
        view.setOnClickListener(new PlayPrevClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.ib_next, "method 'onPlayNextSong'");
        viewNext = view;
        view.setOnClickListener(new PlayNextClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.action_prev_5, "method 'onPlayaction_prev_5'");
        viewPrev5 = view;
        view.setOnClickListener(new Prev5ClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.action_prev_10, "method 'onPlayaction_prev_10'");
        viewPrev10 = view;
        view.setOnClickListener(new Prev10ClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.action_prev_30, "method 'onPlayaction_prev_30'");
        viewPrev30 = view;
        view.setOnClickListener(new SkipBack30Listener(this, target));
        view = Utils.findRequiredView(source, R.id.action_prev_60, "method 'onPlayaction_prev_60'");
        viewPrev60 = view;
        view.setOnClickListener(new SkipBack60Listener(this, target));
        view = Utils.findRequiredView(source, R.id.action_next_5, "method 'onPlayaction_next_5'");
        viewNext5 = view;
        view.setOnClickListener(new SkipForward5Listener(this, target));
        view = Utils.findRequiredView(source, R.id.action_next_30, "method 'onPlayaction_next_30'");
        viewNext30 = view;
        view.setOnClickListener(new SkipForward30Listener(this, target));
        view = Utils.findRequiredView(source, R.id.action_next_60, "method 'onPlayaction_next_60'");
        viewNext60 = view;
        view.setOnClickListener(new SkipForward60Listener(this, target));
        view = Utils.findRequiredView(source, R.id.action_next_10, "method 'onPlayaction_next_10'");
        viewNext10 = view;
        view.setOnClickListener(new SkipForward10Listener(this, target));
    }

    @Override
    public void unbind() {
        // The target is read into a local before this.target is cleared, so the rest of the method
        // can still null its fields.
        PlayingPlayerView target = this.target;
        // A second unbind fails here, before anything is cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSongTitle = null;
        target.llSongTitle = null;
        target.tvSongArtist = null;
        target.llSongArtist = null;
        target.rlSongInfo = null;
        target.tvPosition = null;
        target.sbProgress = null;
        target.tvDuration = null;
        target.rlProgress = null;
        target.ibPlay = null;
        target.progressBar = null;
        target.ibFavorite = null;
        target.ibShuffle = null;
        target.ibRepeat = null;
        target.ivAddSongToPlaylist = null;
        target.rlControlMusic = null;
        target.llBannerBottom = null;
        target.llSeekTo = null;

        // Detaching the listeners drops their references to the target and to this binding, after
        // which the stored views are released.
        viewPlay.setOnClickListener(null);
        viewPlay = null;
        viewFavorite.setOnClickListener(null);
        viewFavorite = null;
        viewShuffle.setOnClickListener(null);
        viewShuffle = null;
        viewRepeat.setOnClickListener(null);
        viewRepeat = null;
        viewAddSongToPlaylist.setOnClickListener(null);
        viewAddSongToPlaylist = null;
        viewPrev.setOnClickListener(null);
        viewPrev = null;
        viewNext.setOnClickListener(null);
        viewNext = null;
        viewPrev5.setOnClickListener(null);
        viewPrev5 = null;
        viewPrev10.setOnClickListener(null);
        viewPrev10 = null;
        viewPrev30.setOnClickListener(null);
        viewPrev30 = null;
        viewPrev60.setOnClickListener(null);
        viewPrev60 = null;
        viewNext5.setOnClickListener(null);
        viewNext5 = null;
        viewNext30.setOnClickListener(null);
        viewNext30 = null;
        viewNext60.setOnClickListener(null);
        viewNext60 = null;
        viewNext10.setOnClickListener(null);
        viewNext10 = null;
    }
}
