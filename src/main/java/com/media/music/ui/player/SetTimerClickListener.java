/*
 * Forwards a debounced click from a view bound in PlayerActivity_ViewBinding to
 * PlayerActivity.onSetTimer.
 */
package com.media.music.ui.player;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SetTimerClickListener extends DebouncingOnClickListener
{

    final PlayerActivity_ViewBinding binding;
    final PlayerActivity target;

    SetTimerClickListener(PlayerActivity_ViewBinding playeractivity_viewbinding, PlayerActivity playeractivity)
    {
        super();
        binding = playeractivity_viewbinding;
        target = playeractivity;
    }

    /**
     * Runs only for clicks the debouncing base class accepts, so a double tap does not open the
     * timer twice in a row.
     */
    @Override
    public void doClick(View view) {
        target.onSetTimer();
    }
}
