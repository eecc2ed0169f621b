/*
 * Keeps a file-list adapter in step with playback. While resumed, the fragment is registered with
 * its FragmentHost activity as a playback listener. Every event except onServiceConnected then
 * rebinds all rows through notifyDataSetChanged. Registration is added in onResume and removed in
 * onPause, so events that arrive while paused are not received.
 */
package com.media.music.ui.folder.tree;

import com.media.music.pservices.PlaybackEvents;
import com.media.music.ui.base.BaseFragment;
import com.media.music.ui.base.FragmentHost;

public class FolderTreeFragment extends BaseFragment implements PlaybackEvents.PlaybackListener{
    protected FileMemoryAdapter adapter;

    private void refreshAdapter() {
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override public void onMetaChanged() {
        refreshAdapter();
    }

    @Override public void onQueueChanged() {
        refreshAdapter();
    }

    @Override public void onRepeatModeChanged() {
        refreshAdapter();
    }

    @Override public void onShuffleModeChanged() {
        refreshAdapter();
    }

    @Override public void onMediaStoreChanged() {
        refreshAdapter();
    }

    /**
     * Start and pause refresh the list, so the wave indicator follows the current play state.
     */
    @Override public void onServiceConnected() { }
    @Override public void onPlayStateChanged() {
        refreshAdapter();
    }
    @Override public void onServiceDisconnected() {
        refreshAdapter();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a host implementing FragmentHost takes listeners; with any other activity the
        // fragment never registers, and onResume skips its refresh too.
        if(getActivity() instanceof FragmentHost)
            ((FragmentHost)getActivity()).removeListener(this);
    }

    @Override
    public void onResume() {
        if(getActivity() instanceof FragmentHost) {
            ((FragmentHost)getActivity()).addListener(this);
            // Refreshing on resume catches playback changes that happened while the listener was
            // removed.
            refreshAdapter();
        }
        super.onResume();
    }
}
