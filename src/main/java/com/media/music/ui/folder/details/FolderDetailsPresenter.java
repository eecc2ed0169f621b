/*
 * Loads one folder by path from the local database and hands it to the attached view. It reloads
 * that same path whenever a song, sort or folder event arrives on the event bus. It also creates a
 * playlist with manual sorting and adds songs to it on an IO thread, then tells the view on the
 * main thread. The path passed to loadFolder is remembered so event-driven reloads know which
 * folder to fetch. The constructor registers with the default EventBus, and onDestroy must be
 * called to unregister.
 */
package com.media.music.ui.folder.details;

import android.content.Context;

import com.media.music.data.local.dao.GreenDAOHelper;
import com.media.music.data.models.Folder;
import com.media.music.data.models.JoinSongWithPlayList;
import com.media.music.data.models.Playlist;
import com.media.music.data.models.Song;
import com.media.music.data.models.sorts.SongSort;
import com.media.music.database.DatabaseManager;
import com.media.music.event.EventMessage;
import com.media.music.event.EventType;
import com.media.music.ui.base.BasePresenter;
import com.utility.DebugLog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FolderDetailsPresenter extends BasePresenter<FolderDetailsView> {
    private Context context;
    private GreenDAOHelper dbHelper;
    private String folderPath;
    public FolderDetailsPresenter(Context context) {
        this.context = context;
        dbHelper = DatabaseManager.getInstance().getDaoHelper();
        // Registration pairs with the unregister in onDestroy. Without that call, the default bus
        // keeps a reference to this presenter and keeps delivering events to it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Returns true when the DAO helper finds a playlist under this name, and false when its lookup
     * returns null.
     */
    public boolean playlistExists(String playlistName) {
        if (dbHelper.getPlaylistByName(playlistName) != null)
            return true;

        return false;
    }
    /**
     * Events are delivered on the main thread, so loadFolder and the view update run there. Each
     * listed event type, including SONG_LIST_CHANGED, triggers the same reload of the remembered
     * path. Before the first loadFolder call that path is null, so the reload does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)

    public void onMessageEvent(EventMessage event) {
        if (event.getType() == EventType.SONG_DELETED
                || event.getType() == EventType.FOLDER_DETAILS_SORT
                || event.getType() == EventType.FOLDER_CHANGED
                || event.getType() == EventType.SONG_SORT) {
            loadFolder(folderPath);
            return;
        }

        if (event.getType() == EventType.SONG_LIST_CHANGED) {
            loadFolder(folderPath);
        }
    }


    /**
     * A null path is ignored and leaves the remembered path unchanged. The path is stored before
     * the lookup, so later events retry it even when no folder is found now.
     */
    public void loadFolder(String folderPath) {
        if (folderPath != null) {
            this.folderPath = folderPath;

            Folder folder = dbHelper.getFolderByPath(folderPath);

            // Nothing reaches the view when the folder is missing or no view is attached.
            if (folder != null && getView() != null) {
                folder.resetSongList();
                getView().showFolder(folder);

            }
        }

    }

    /**
     * The playlist row is saved before its songs are added, because the join rows take their
     * playlist id from it. Created and modified each read the clock, in milliseconds.
     */
    public void createPlaylist(final String playListName, final List<Song> listSongs) {
        Playlist playlist = new Playlist();
        playlist.setPlaylistName(playListName);
        playlist.setCreated(System.currentTimeMillis());
        playlist.setModified(System.currentTimeMillis());
        playlist.setSortType(SongSort.MANUAL.getType());
        playlist.setIsSortAsc(1);
        dbHelper.savePlayList(playlist);
        savePlaylistSongs(playlist, listSongs);
    }

    /**
     * Runs on an IO scheduler and reports on the main thread. onPlaylistSaved fires once on
     * success. Errors are only logged, so the view is not told about them.
     */
    private void savePlaylistSongs(final Playlist playlist, final List<Song> listSongs) {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) {

                // A null or empty song list still emits true, so the view still hears that the
                // playlist was saved.
                if (listSongs == null || listSongs.isEmpty()) {
                    e.onNext(true);
                    e.onComplete();
                    return;
                }

                long playlistId = playlist.getId();
                List<JoinSongWithPlayList> listJoins = new ArrayList<>();
                // Positions continue after the playlist's current highest pos. For example, if the
                // max is 4, the first new song gets 5 and the next gets 6.
                int newPos = DatabaseManager.getInstance().getDaoHelper().getMaxPosOfPlaylist(playlistId) + 1;
                for (Song song : listSongs) {
                    // Songs already in the playlist are skipped and use up no position, so the new
                    // positions stay consecutive.
                    if (!DatabaseManager.getInstance().getDaoHelper().isExistSongInPlayList(song.getId(), playlistId)) {
                        JoinSongWithPlayList join = new JoinSongWithPlayList();
                        join.setPlaylistId(playlistId);
                        join.setSongId(song.getId());
                        join.setPos(newPos);
                        listJoins.add(join);

                        newPos++;
                    }
                }

                // All gathered joins are written in one call after the loop; the list may be empty
                // if every song was already present.
                dbHelper.saveJoins(listJoins);

                e.onNext(true);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean result) {
                // The view may have detached while the IO work ran, hence the null check.
                if (getView() != null) {
                    getView().onPlaylistSaved();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                DebugLog.loge(throwable.getMessage());
            }
        });
    }

}
