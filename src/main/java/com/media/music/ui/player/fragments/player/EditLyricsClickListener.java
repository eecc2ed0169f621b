/*
 * Attached by PlayingPlayerFragment_ViewBinding to tvAddLyrics. A debounced click calls
 * onEditLyrics, which opens the lyrics editor when the current song is found in the database.
 */
package com.media.music.ui.player.fragments.player;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class EditLyricsClickListener extends DebouncingOnClickListener
{

    final PlayingPlayerFragment_ViewBinding binding;
    final PlayingPlayerFragment target;

    EditLyricsClickListener(PlayingPlayerFragment_ViewBinding playingplayerfragment_viewbinding, PlayingPlayerFragment playingplayerfragment)
    {
        super();
        binding = playingplayerfragment_viewbinding;
        target = playingplayerfragment;
    }

    @Override
    public void doClick(View view) {
        target.onEditLyrics();
    }
}
