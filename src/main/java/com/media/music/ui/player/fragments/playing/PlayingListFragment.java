/*
 * Shows the current playback queue inside the player screen and keeps it in step with the player.
 * refreshList copies MusicPlayer's queue into the shared list, attaches or notifies the adapter,
 * and scrolls the current song into view. The playback callbacks (all except disconnection) and
 * media store changes call it. The host must be a PlayerActivity. The fragment adds itself as that
 * activity's playback listener in onViewCreated and removes itself in onDestroyView, next to the
 * EventBus registration made in onCreateView.
 */
package com.media.music.ui.player.fragments.playing;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.data.models.Song;
import com.media.music.event.EventProvider;
import com.media.music.pservices.MusicPlayer;
import com.media.music.pservices.PlaybackEvents.PlaybackListener;
import com.media.music.ui.base.BaseFragment;
import com.media.music.ui.player.PlayerActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayingListFragment extends BaseFragment implements PlaybackListener {

    /**
     * This is the list object handed to the adapter when the adapter is first built; refreshList
     * clears and refills this same object.
     */
    private List<Song> songs = new ArrayList<>();

    @BindView(R.id.rv_playing_songs)
    RecyclerView rvPlayingSongs;

    private Unbinder unbinder;
    private Context context;
    private PlayingAdapter adapter;

    /**
     * Call this only while the view is bound, because it uses rvPlayingSongs and its layout
     * manager without null checks.
     */
    private void refreshList() {
        songs.clear();
        songs.addAll(MusicPlayer.getQueue());

        // The adapter is created once, on the first refresh. It and a layout manager are attached
        // to each new list view. Later refreshes only notify.
        if (adapter == null) {
            adapter = new PlayingAdapter(context, songs);
        }
        if (rvPlayingSongs.getAdapter() != adapter) {
            // A LinearLayoutManager is required because the scrolling code below casts the layout
            // manager to that type.
            rvPlayingSongs.setLayoutManager(new LinearLayoutManager(context));
            rvPlayingSongs.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        // auto scroll to position
        LinearLayoutManager manager = (LinearLayoutManager) rvPlayingSongs.getLayoutManager();
        int position = MusicPlayer.getPosition();
        // Scrolling happens only in shuffle mode 0 and when the current song is past the first
        // one. With position 10, visible rows 3..9 or 10..20 trigger a scroll, but visible rows
        // 5..15 do not.
        if (MusicPlayer.getShuffleMode() == 0 && position > 0) {
            // This is true unless the current row has at least one visible row on each side.
            // Before the first layout, the last visible position is -1, so this also scrolls.
            if (manager.findLastVisibleItemPosition() < position + 1
                    || manager.findFirstVisibleItemPosition() > position - 1) {
                manager.scrollToPositionWithOffset(position, 0);
            }
        }
    }

    @Override
    public void onServiceDisconnected() {
    }

    @Override
    public void onMetaChanged() {
        refreshList();
    }

    @Override
    public void onPlayStateChanged() {
        refreshList();
    }

    @Override
    public void onQueueChanged() {
        refreshList();
    }

    @Override
    public void onShuffleModeChanged() {
        refreshList();
    }

    @Override
    public void onRepeatModeChanged() {
        refreshList();
    }

    @Override
    public void onServiceConnected() {
        refreshList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host context is cast to PlayerActivity later to add and remove the playback
        // listener, so this fragment works only inside that activity.
        context = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_playing_songs, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Registering once per view means onMessageEvent runs only while the view exists. EventBus
        // rejects a second registration of the same subscriber, so this must stay paired with the
        // unregister in onDestroyView.
        EventBus.getDefault().register(this);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // clear binding
        unbinder.unbind();

        // Unregister playback listener
        ((PlayerActivity) context).removeListener(this);
        // Unregistering here lets the next onCreateView register again without a duplicate
        // registration.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers this on the main thread, so the adapter and list can be touched directly.
     * Any EventProvider post reloads the queue and jumps to the current song, without the
     * visibility and shuffle checks that refreshList applies.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventProvider event) {
        //Update data sources.
        adapter.updateSongs(MusicPlayer.getQueue());
        adapter.notifyDataSetChanged();
        //Scroll to current position.
        if (rvPlayingSongs != null && MusicPlayer.getPosition() > 0) {
            LinearLayoutManager manager = (LinearLayoutManager) rvPlayingSongs.getLayoutManager();
            manager.scrollToPositionWithOffset(MusicPlayer.getPosition(), 0);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Register playback listener
        ((PlayerActivity) context).addListener(this);

        // This first fill for the new view also attaches the kept adapter and a fresh layout
        // manager to this RecyclerView.
        refreshList();

        // The scroller is added after refreshList, so the list already has the layout manager that
        // the scroller casts when a layout change arrives.
        rvPlayingSongs.addOnLayoutChangeListener(new LayoutChangeScroller(this));
    }

    public static PlayingListFragment newInstance() {

        // The arguments bundle is empty; all displayed data comes from MusicPlayer.
        Bundle args = new Bundle();

        PlayingListFragment fragment = new PlayingListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onMediaStoreChanged() {
        refreshList();

    }
}
