/*
 * Fragment base that keeps its song list in step with playback: while resumed it listens to a
 * hosting BaseServiceActivity, and queue, meta, media-store, play-state and connection events
 * redraw the adapter, while repeat and shuffle changes are ignored.
 */
package com.media.music.ui.base;

import com.media.music.pservices.PlaybackEvents.PlaybackListener;
import com.media.music.ui.songs.SongAdapter;

public class BasePlaybackFragment extends BaseFragment implements PlaybackListener {

    /**
     * May stay null, in which case refreshAdapter does nothing; subclasses assign it to get
     * redraws.
     */
    protected SongAdapter adapter;

    @Override
    public void onPause() {
        super.onPause();
        if (getActivity() instanceof BaseServiceActivity)
            ((BaseServiceActivity) getActivity()).removeListener(this);
    }

    @Override
    public void onResume() {
        // Registers and redraws only under a BaseServiceActivity; the redraw catches changes
        // missed while paused, since onPause removed the listener.
        if (getActivity() instanceof BaseServiceActivity) {
            ((BaseServiceActivity) getActivity()).addListener(this);
            refreshAdapter();
        }
        super.onResume();
    }

    private void refreshAdapter() {
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public void onQueueChanged() {
        refreshAdapter();
    }

    @Override
    public void onMetaChanged() {
        refreshAdapter();
    }

    @Override
    public void onMediaStoreChanged() {
        refreshAdapter();
    }

    @Override
    public void onPlayStateChanged() {
        refreshAdapter();
    }

    @Override
    public void onRepeatModeChanged() {

    }

    @Override
    public void onShuffleModeChanged() {

    }

    @Override
    public void onServiceConnected() {
        refreshAdapter();
    }

    @Override
    public void onServiceDisconnected() {
        refreshAdapter();
    }
}
