/*
 * Attached by PlayingPlayerFragment_ViewBinding to the close_lyrics view. A debounced click calls
 * onCloseLyrics, which brings the cover back and hides the lyrics panel.
 */
package com.media.music.ui.player.fragments.player;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CloseLyricsClickListener extends DebouncingOnClickListener
{

    final PlayingPlayerFragment_ViewBinding binding;
    final PlayingPlayerFragment target;

    CloseLyricsClickListener(PlayingPlayerFragment_ViewBinding playingplayerfragment_viewbinding, PlayingPlayerFragment playingplayerfragment)
    {
        super();
        binding = playingplayerfragment_viewbinding;
        target = playingplayerfragment;
    }

    /**
     * Called only for clicks the debouncing base class does not drop.
     */
    @Override
    public void doClick(View view) {
        target.onCloseLyrics();
    }
}
