/*
 * Forwards a debounced click from a view bound in PlayerActivity_ViewBinding to
 * PlayerActivity.onShowMoreOptions.
 */
package com.media.music.ui.player;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ShowMoreOptionsClickListener extends DebouncingOnClickListener
{

    final PlayerActivity_ViewBinding binding;
    final PlayerActivity target;

    ShowMoreOptionsClickListener(PlayerActivity_ViewBinding playeractivity_viewbinding, PlayerActivity playeractivity)
    {
        super();
        binding = playeractivity_viewbinding;
        target = playeractivity;
    }

    /**
     * Reached only through the base class's onClick, which drops clicks that arrive in quick
     * succession.
     */
    @Override
    public void doClick(View view) {
        target.onShowMoreOptions();
    }
}
