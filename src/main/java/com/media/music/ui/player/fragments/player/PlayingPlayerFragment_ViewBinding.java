/*
 * Binds PlayingPlayerFragment's views. The constructor finds each required view in source by id,
 * assigns it to the fragment's field and attaches the three debounced click listeners; unbind
 * reverses all of this. Utils.findRequiredView throws when an id is absent, naming the field or
 * method from its description string. The fragment's Unbinder calls unbind from onDestroyView.
 */
package com.media.music.ui.player.fragments.player;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.ui.base.BaseFragment_ViewBinding;
import com.media.music.ui.custom.CircleImageView;

public class PlayingPlayerFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * Non-null while bound; unbind sets it to null to mark the bindings as cleared.
     */
    private PlayingPlayerFragment target;

    /**
     * Kept so unbind can detach listeners even though the fragment's fields are cleared first.
     */
    private View viewCloseLyrics;
    private View viewTvLyrics;
    private View viewTvAddLyrics;

    @UiThread
    public PlayingPlayerFragment_ViewBinding(final PlayingPlayerFragment target, View source) {
        super(target, source);
        this.target = target;

        target.ivSongAvatar = Utils.findRequiredViewAsType(source, R.id.iv_song_avatar, "field 'ivSongAvatar'", CircleImageView.class);
        target.ivSongAvatarSquare = Utils.findRequiredViewAsType(source, R.id.iv_song_avatar_square, "field 'ivSongAvatarSquare'", ImageView.class);
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
        target.rlAdContainer = Utils.findRequiredViewAsType(source, R.id.rlAdContainer, "field 'rlAdContainer'", RelativeLayout.class);
        target.flAdContainer = Utils.findRequiredViewAsType(source, R.id.flAdContainer, "field 'flAdContainer'", LinearLayout.class);
        target.rlCoverImage = Utils.findRequiredViewAsType(source, R.id.rl_cover_img, "field 'rlCoverImage'", RelativeLayout.class);
        // tv_lyrics needs both a field and a click handler, so it is looked up once and then cast.
        View view = Utils.findRequiredView(source, R.id.tv_lyrics, "field 'tvLyrics' and method 'onlyrics'");
        target.tvLyrics = Utils.castView(view, R.id.tv_lyrics, "field 'tvLyrics'", TextView.class);
        viewTvLyrics = view;
        view.setOnClickListener(new LyricsClickListener(this, target));
        target.tvLyricsDetail = Utils.findRequiredViewAsType(source, R.id.tv_lyrics_detail, "field 'tvLyricsDetail'", TextView.class);
        target.svLyrics = Utils.findRequiredView(source, R.id.sv_lyrics, "field 'svLyrics'");
        view = Utils.findRequiredView(source, R.id.tvAddLyrics, "field 'tvAddLyrics' and method 'onEditLyrics'");
        target.tvAddLyrics = Utils.castView(view, R.id.tvAddLyrics, "field 'tvAddLyrics'", TextView.class);
        viewTvAddLyrics = view;
        view.setOnClickListener(new EditLyricsClickListener(this, target));
        target.tvSearchLyrics = Utils.findRequiredViewAsType(source, R.id.tvSearchLyrics, "field 'tvSearchLyrics'",TextView.class);
        // close_lyrics has a click handler but no field, so only the view is kept.
        view = Utils.findRequiredView(source, R.id.close_lyrics, "method 'onCloseLyrics'");
        viewCloseLyrics = view;
        view.setOnClickListener(new CloseLyricsClickListener(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        PlayingPlayerFragment target = this.target;
        if (target == null) {
            // A second unbind throws here instead of reaching views that are already null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivSongAvatar = null;
        target.ivSongAvatarSquare = null;
        target.ivClose = null;
        target.rlAdContainer = null;
        target.flAdContainer = null;
        target.rlCoverImage = null;
        target.tvLyrics = null;
        target.tvLyricsDetail = null;
        target.svLyrics = null;
        target.tvAddLyrics = null;
        target.tvSearchLyrics = null;

        // Detaching the listeners stops these views from holding the listeners, which in turn hold
        // the fragment.
        viewTvLyrics.setOnClickListener(null);
        viewTvLyrics = null;
        viewTvAddLyrics.setOnClickListener(null);
        viewTvAddLyrics = null;
        viewCloseLyrics.setOnClickListener(null);
        viewCloseLyrics = null;

        // The superclass unbind runs last, after this level's bindings are gone.
        super.unbind();
    }
}
