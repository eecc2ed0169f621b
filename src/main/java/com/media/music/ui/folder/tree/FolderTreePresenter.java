/*
 * Lists the contents of a storage folder on a background thread and hands the result to the
 * attached view, keeping the last listing so getFiles can return it later. The listing reloads for
 * the current path whenever one of the folder- or song-related bus events arrives, but only while
 * a view is attached. The presenter also creates playlists: the playlist row is saved on the
 * calling thread, then its songs are joined to it in the background and the view is told to
 * refresh. It registers itself on the event bus when constructed and unregisters in onDestroy, so
 * the two calls must stay paired.
 */
package com.media.music.ui.folder.tree;

import android.content.Context;

import com.media.music.data.local.dao.GreenDAOHelper;
import com.media.music.data.models.FileInfo;
import com.media.music.data.models.JoinSongWithPlayList;
import com.media.music.data.models.Playlist;
import com.media.music.data.models.Song;
import com.media.music.data.models.sorts.SongSort;
import com.media.music.database.DatabaseManager;
import com.media.music.event.EventMessage;
import com.media.music.event.EventType;
import com.media.music.ui.base.BasePresenter;
import com.media.music.utils.storage.SdCardFiles;
import com.utility.DebugLog;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FolderTreePresenter extends BasePresenter<FolderTreeView> {
    private Context context;
    /**
     * Stays null until loadFolder is first called, and getFiles dereferences it, so loadFolder
     * must run with a non-null path before getFiles.
     */
    private String currentPath = null;
    /**
     * Holds the list from the most recent successful load. It is null until the first result
     * arrives.
     */
    private List<FileInfo> files;
    private GreenDAOHelper dao;

    public FolderTreePresenter(Context context) {
        this.context = context;
        dao = DatabaseManager.getInstance().getDaoHelper();
        EventBus.getDefault().register(this);
    }

    public void loadFolder(String path) {
        // The path is recorded even when it is null, so a later refresh retries the same null path
        // and does nothing.
        currentPath = path;
        if (path != null) {
            // The folder is read on the io scheduler and the result is delivered on the main
            // thread, where the view can be touched safely.
            Observable.create((ObservableOnSubscribe<List<FileInfo>>) emitter -> {
                ArrayList<FileInfo> folderContent = SdCardFiles.listFolderContents(context, path);

                // The value is skipped if the subscriber has been disposed, but onComplete is
                // still signalled.
                if (!emitter.isDisposed()) emitter.onNext(folderContent);

                emitter.onComplete();
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe((List<FileInfo> listFiles) -> {
                        // The cache is updated even when no view is attached, so getFiles still
                        // returns the newest listing.
                        this.files = listFiles;
                        if (getView() != null) getView().showFolder(path, listFiles);
                    }, (Throwable throwable) -> {
                        // On failure the error is only logged, and both the cache and the view
                        // keep the previous listing.
                        DebugLog.loge(throwable.getMessage());
                    });
        }
    }

    /**
     * Reloads only while a view is attached, and always uses the last path passed to loadFolder.
     */
    public void refresh() {
        if (getView() != null) {
            loadFolder(currentPath);
        }
    }

    public List<FileInfo> getFiles() {
        // For the root path "/", the cache is ignored and two fixed entries are returned, one for
        // the external storage path and one for the SD card root, each built with the same value
        // for both constructor arguments.
        if (currentPath.equals("/")) {
            return Arrays.asList(new FileInfo(SdCardFiles.getExternalStoragePath(), SdCardFiles.getExternalStoragePath()),
                    new FileInfo(SdCardFiles.findSdCardRoot(context), SdCardFiles.findSdCardRoot(context)));
        }
        if (files == null) return new ArrayList<>();
        // Returns the cached list itself, so callers see the same instance the presenter holds.
        return files;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        // Only these five event types trigger a reload, and any other type is ignored.
        if (event.getType() == EventType.FOLDER_LIST_CHANGED ||
                event.getType() == EventType.SONG_DELETED ||
                event.getType() == EventType.FOLDER_SORT ||
                event.getType() == EventType.SONG_LIST_CHANGED ||
                event.getType() == EventType.FOLDER_CHANGED) {
            refresh();
        }
    }

    /**
     * savePlayList runs on the caller's thread before saveSongsToPlaylist, which reads
     * playlist.getId(), so this order must be kept.
     */
    public void createPlaylist(String playlistName, List<Song> songs) {
        Playlist playlist = new Playlist();
        playlist.setPlaylistName(playlistName);
        playlist.setCreated(System.currentTimeMillis());
        playlist.setModified(System.currentTimeMillis());
        playlist.setSortType(SongSort.MANUAL.getType());
        playlist.setIsSortAsc(1);
        dao.savePlayList(playlist);

        saveSongsToPlaylist(playlist, songs);
    }

    public boolean playlistExists(String playlistName) {
        Playlist exist = dao.getPlaylistByName(playlistName);
        return exist != null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    /**
     * A null or empty song list saves nothing but still emits true, so the view is refreshed in
     * every case that does not fail.
     */
    private void saveSongsToPlaylist(Playlist playList, List<Song> songs) {
        Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
            if (songs != null && !songs.isEmpty()) {

                long playlistId = playList.getId();
                List<JoinSongWithPlayList> joins = new ArrayList<>();
                // New rows start one past the playlist's current highest position. For example,
                // with a maximum of 4 the first added song gets position 5.
                int pos = DatabaseManager.getInstance().getDaoHelper().getMaxPosOfPlaylist(playlistId) + 1;

                for (Song songItem : songs) {
                    // Songs already in the playlist are skipped without advancing pos, so the new
                    // positions stay contiguous. With a maximum of 4 and songs A, B, C where B is
                    // already present, A gets 5 and C gets 6.
                    if (!DatabaseManager.getInstance().getDaoHelper().isExistSongInPlayList(songItem.getId(), playlistId))
                    {
                        JoinSongWithPlayList join = new JoinSongWithPlayList();
                        join.setPlaylistId(playlistId);
                        join.setSongId(songItem.getId());
                        join.setPos(pos);
                        joins.add(join);
                        pos++;
                    }
                }
                // All new rows are written in one call. The list is empty when every song was
                // already present.
                dao.saveJoins(joins);
            }
            emitter.onNext(true);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe((Boolean canPlay) -> {
                    //Always return true
                    if (getView() != null) {
                        getView().refreshList();
                    }
                }, (Throwable throwable) -> {
                    DebugLog.loge(throwable.getMessage());
                });
    }
}
