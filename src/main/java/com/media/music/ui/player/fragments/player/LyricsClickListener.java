/*
 * Attached by PlayingPlayerFragment_ViewBinding to tv_lyrics. A debounced click calls onlyrics,
 * which swaps the cover area for the lyrics panel and hides the shared banner ad.
 */
package com.media.music.ui.player.fragments.player;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LyricsClickListener extends DebouncingOnClickListener
{

    final PlayingPlayerFragment_ViewBinding binding;
    final PlayingPlayerFragment target;

    LyricsClickListener(PlayingPlayerFragment_ViewBinding playingplayerfragment_viewbinding, PlayingPlayerFragment playingplayerfragment)
    {
        super();
        binding = playingplayerfragment_viewbinding;
        target = playingplayerfragment;
    }

    @Override
    public void doClick(View view) {
        target.onlyrics();
    }
}
