/*
 * Loads one playlist and passes it to the attached view. The playlist is either a stored one
 * looked up by id, or one of the built-in lists with ids -1, -2 and -3. EventBus messages trigger
 * reloads, a new playlist can be created by copying in the current list's songs, and manual song
 * order is saved on a background thread. loadPlaylist sets the shared playlistId and playlist
 * fields that onMessageEvent, copySongsToPlaylist and saveSongOrder read, so it must run before
 * those calls act on the right list.
 */
package com.media.music.ui.playlist.details;

import android.content.Context;
import android.util.Log;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.data.local.dao.GreenDAOHelper;
import com.media.music.data.models.JoinSongWithPlayList;
import com.media.music.data.models.Playlist;
import com.media.music.data.models.Song;
import com.media.music.data.models.sorts.SongSort;
import com.media.music.database.DatabaseManager;
import com.media.music.prefs.AppPreferences;
import com.media.music.event.EventMessage;
import com.media.music.event.EventType;
import com.media.music.pservices.loader.MostPlayedSongs;
import com.media.music.pservices.loader.RecentlyAddedSongs;
import com.media.music.ui.base.BasePresenter;
import com.utility.DebugLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlaylistDetailsPresenter extends BasePresenter<PlaylistDetailsView> {
    /**
     * Holds the id last passed to loadPlaylist and stays 0 until loadPlaylist first runs. Negative
     * values are the built-in lists.
     */
    private long playlistId;
    private Context context;
    private GreenDAOHelper daoHelper;
    /**
     * Holds the list last shown; createPlaylist copies its songs into the new playlist.
     */
    private Playlist playlist;
    /**
     * Holds the most recent order save, which saveSongOrder cancels before it submits a new one.
     */
    private SongOrderSaveTask saveTask;
    /**
     * Is static, so all presenters share one executor; with a single thread, saves run one at a
     * time in submit order.
     */
    private static ExecutorService executor;
    public PlaylistDetailsPresenter(Context context) {
        this.context = context;
        daoHelper = DatabaseManager.getInstance().getDaoHelper();
        // Registers with the bus here and unregisters in onDestroy; without the unregister the bus
        // keeps this presenter reachable.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Creates the playlist with manual sort order, ascending. After the save, copySongsToPlaylist
     * reads this object's id to attach songs from the currently loaded playlist.
     */
    public void createPlaylist(final String name) {
        Playlist playlist = new Playlist();
        playlist.setPlaylistName(name);
        playlist.setCreated(System.currentTimeMillis());
        playlist.setModified(System.currentTimeMillis());
        playlist.setSortType(SongSort.MANUAL.getType());
        playlist.setIsSortAsc(1);
        daoHelper.savePlayList(playlist);
        copySongsToPlaylist(playlist);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        // The first three checks return early, so a built-in list reloads once per event. For
        // example, PLAYLIST_LIST_CHANGED reloads when playlistId is -3, but with id 5 it falls
        // through to the checks below.
        if (event.getType() == EventType.RECENT_PLAYED_LIST_CHANGED && playlistId == -1) {
            loadPlaylist(playlistId);
            return;
        }
        if (event.getType() == EventType.MOSTPLAYED_LIST_UPDATED && playlistId == -2) {
            loadPlaylist(playlistId);
            return;
        }
        if (event.getType() == EventType.PLAYLIST_LIST_CHANGED && playlistId < 0) {
            loadPlaylist(playlistId);
            return;
        }
        // Song list changes and deletions reload whatever list is loaded, built-in or stored.
        if (event.getType() == EventType.SONG_LIST_CHANGED || event.getType() == EventType.SONG_DELETED) {
            loadPlaylist(playlistId);
        } else if (event.getType() == EventType.PLAYLIST_CHANGED) {
            // The event's timestamp field carries a playlist id here; a value of 101 also forces a
            // reload.
            if (event.getTimestamp() == playlistId || event.getTimestamp() == 101)
                loadPlaylist(playlistId);
        }
    }

    // Ids -1, -2 and -3 are the built-in recently played, most played and recently added lists
    public void loadPlaylist(long id) {
        // The id is stored before the view check, so later events reload the right list even if no
        // view was attached at this call.
        playlistId = id;
        if (getView() == null) {
            return;
        }
        // A stored playlist is read from the database, and resetSongList is called on it before
        // the view receives it.
        if (id != -1 && id != -2 && id!=-3) {
            playlist = daoHelper.getPlaylist(id);
            playlist.resetSongList();
            getView().showPlaylist(playlist);
            return;
        } else {
            // A built-in list is built in memory with a localized title instead of being read from
            // the database.
            if (id == -3) {
                playlist = new Playlist(-3L, context.getString(R.string.s_recently_added), false, 0, 0, 0, 1);
            }
            if (id==-2) {
                playlist = new Playlist(-2L, context.getString(R.string.s_most_played), false, 0, 0, 0, 1);
            }
            if (id==-1) {
                playlist = new Playlist(-1L, context.getString(R.string.s_recently_played), false, 0, 0, 0, 1);
            }
            getView().showPlaylist(playlist);
        }
    }

    private void copySongsToPlaylist(final Playlist playlist) {
        // The copy runs on the io scheduler and the result is delivered on the main thread; errors
        // are only logged.
        Observable.create((ObservableOnSubscribe<Object>) emitter -> {
            List<Song> listSongs = null;
            // When no list is loaded, nothing is copied, yet true is still emitted so the view
            // gets onPlaylistSaved.
            if (PlaylistDetailsPresenter.this.playlist != null) {
                // The source depends on the loaded id: -1 is history ordered by the user's song
                // sort preferences, -2 is most played, -3 is recently added, and any other id uses
                // the stored song list.
                if (PlaylistDetailsPresenter.this.playlist.getId() == -1) {
                    listSongs = DatabaseManager.getInstance().getDaoHelper().getSongListInHistory(AppPreferences.getSongSortBy(context), AppPreferences.isSongSortAscending(context));
                } else if (PlaylistDetailsPresenter.this.playlist.getId() == -2) {
                    listSongs = MostPlayedSongs.getMostPlayedSongs(context);
                } else if (PlaylistDetailsPresenter.this.playlist.getId() == -3) {
                    listSongs = RecentlyAddedSongs.getRecentlyAddedSongs(context);
                } else {
                    listSongs = PlaylistDetailsPresenter.this.playlist.getSongList();
                }
                // An empty or null source completes at once without writing any joins.
                if (listSongs == null || listSongs.isEmpty()) {
                    emitter.onNext(true);
                    emitter.onComplete();
                    return;
                }
                long id = playlist.getId();
                List<JoinSongWithPlayList> joins = new ArrayList<JoinSongWithPlayList>();
                // New songs are numbered after the target's highest existing position; for
                // example, a max position of 4 gives new songs 5, 6, 7.
                int pos = DatabaseManager.getInstance().getDaoHelper().getMaxPosOfPlaylist(id) + 1;
                for (Song song : listSongs) {
                    // Songs already in the target are skipped and take no position. For example,
                    // with sources A, B, C, B already present and max position 4, A gets 5 and C
                    // gets 6.
                    if (!DatabaseManager.getInstance().getDaoHelper().isExistSongInPlayList(song.getId(), id)) {
                        JoinSongWithPlayList join = new JoinSongWithPlayList();
                        join.setPlaylistId(id);
                        join.setSongId(song.getId());
                        join.setPos(pos);
                        joins.add(join);
                        pos++;
                    }
                }
                // All new joins are written in a single saveJoins call after the loop.
                daoHelper.saveJoins(joins);
            }
            emitter.onNext(true);
            emitter.onComplete();
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(result -> {
                // The callback is skipped if the view detached while the copy ran.
                if (getView() != null) {
                    getView().onPlaylistSaved();
                }
            }, error -> DebugLog.loge(error.getMessage()));
    }

    public boolean isPlaylistNameTaken(String name) {
        // Returns true when a lookup by this name finds any playlist.
        return (daoHelper.getPlaylistByName(name) != null);
    }

    public void saveSongOrder(ArrayList<Song> songs) {
        // Cancelling only stops a task that has not started yet; a save already running still
        // finishes.
        if (saveTask != null) {
            saveTask.cancel();
        }
        // The list is copied into a new ArrayList, so later reordering by the caller does not
        // change this snapshot; the Song objects themselves are shared. The task keeps the
        // playlistId value current at this call.
        saveTask = new SongOrderSaveTask(new ArrayList<Song>(songs), playlistId, daoHelper);
        // The executor is created on the first save and reused after that.
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.submit(saveTask);
    }

    private class SongOrderSaveTask implements Runnable {
        private ArrayList<Song> songs;
        private long playlistId;
        private GreenDAOHelper daoHelper;
        /**
         * The flag is volatile so a cancel set on the caller's thread is seen by the executor
         * thread.
         */
        private volatile boolean cancelled = false;

        public SongOrderSaveTask(ArrayList<Song> songs, long playlistId, GreenDAOHelper daoHelper) {
            this.songs = songs;
            this.playlistId = playlistId;
            this.daoHelper = daoHelper;
        }

        public void cancel() {
            this.cancelled = true;
        }

        @Override
        public void run() {
            // This is the only cancellation check; once the save starts it runs to the end.
            if (cancelled) return;
            try {
                daoHelper.saveSongOrderInPlaylist(songs, playlistId);
            } catch (Exception ex) {
                // A failed save is logged only, with no retry and no report to the view.
                Log.e("music", "save order fail: " + ex.getMessage(), ex);
            }
        }
    }
}
