/*
 * Base fragment that redraws its audiobook list whenever a playback or media event arrives.
 * Between onResume and onPause it is registered as a listener with the host, but only when the
 * activity is a FragmentHost. Each playback callback with a body goes through
 * notifyAdapterChanged, which refreshes the whole list.
 */
package com.media.music.ui.base;

import com.media.music.pservices.PlaybackEvents.PlaybackListener;
import com.media.music.ui.audiobook.AudioBookAdapter;

public class AudioBookFragment extends BaseFragment implements PlaybackListener {

    protected AudioBookAdapter adapter;


    /**
     * A null adapter is skipped, so events are ignored until a subclass assigns one.
     */
    private void notifyAdapterChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onQueueChanged() {
        notifyAdapterChanged();
    }

    @Override
    public void onMediaStoreChanged() {
        notifyAdapterChanged();
    }

    @Override
    public void onMetaChanged() {
        notifyAdapterChanged();
    }

    @Override
    public void onPlayStateChanged() {
        notifyAdapterChanged();
    }

    @Override
    public void onRepeatModeChanged() {
        notifyAdapterChanged();
    }

    @Override
    public void onServiceConnected() {

    }

    @Override
    public void onServiceDisconnected() {

    }

    @Override public void onPause() {
        super.onPause();
        if (getActivity() instanceof FragmentHost) {
            ((FragmentHost)getActivity()).removeListener(this);
        }
    }

    @Override public void onResume() {
        // listen for playback changes while the fragment is shown
        if (getActivity() instanceof FragmentHost) {
            ((FragmentHost)getActivity()).addListener(this);
            // Redraws once on resume to catch changes made while paused, when no listener was
            // registered.
            notifyAdapterChanged();
        }
        super.onResume();
    }

    @Override
    public void onShuffleModeChanged() {
        notifyAdapterChanged();
    }
}
