/*
 * Loads a folder for FolderDetailsView and saves a selection either as audiobook entries or as
 * playlist joins. refreshFolder stores the path, looks up the folder and hands it to the view.
 * EventBus messages for deleted songs, sort changes, folder changes and song list changes repeat
 * that load with the stored path. addSongs writes the rows on an io thread and reports
 * onSongsAdded on the main thread. The constructor registers with EventBus, so onDestroy has to be
 * called to unregister.
 */
package com.media.music.ui.addfromfolder.details;

import android.content.Context;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.data.local.dao.GreenDAOHelper;
import com.media.music.data.models.AudioBook;
import com.media.music.data.models.Folder;
import com.media.music.data.models.JoinSongWithPlayList;
import com.media.music.data.models.Song;
import com.media.music.database.DatabaseManager;
import com.media.music.event.EventMessage;
import com.media.music.event.EventType;
import com.media.music.ui.base.BasePresenter;
import com.media.music.utils.MusicUtils;
import com.utility.DebugLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FolderDetailsPresenter extends BasePresenter<FolderDetailsView> {
    private Context context;
    private GreenDAOHelper daoHelper;

    public FolderDetailsPresenter(Context context) {
        this.context = context;
        this.daoHelper = DatabaseManager.getInstance().getDaoHelper();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        // Before the first refreshFolder call, folderPath is null and the reload does nothing.
        if (event.getType() == EventType.SONG_DELETED
                || event.getType() == EventType.FOLDER_DETAILS_SORT
                || event.getType() == EventType.FOLDER_CHANGED
                || event.getType() == EventType.SONG_SORT
                || event.getType() == EventType.SONG_LIST_CHANGED) {
            refreshFolder(folderPath);
        }
    }

    /**
     * Chooses which save path addSongs takes. It starts as false, meaning playlist mode.
     */
    boolean audioBookMode = false;
    private String folderPath;

    public void refreshFolder(String folderPath) {
        // With a null path, nothing is stored or shown.
        if (folderPath != null) {
            this.folderPath = folderPath;

            Folder currentFolder = daoHelper.getFolderByPath(folderPath);

            // An unknown path or a detached view means showFolder is not called.
            if (currentFolder != null && getView() != null) {
                currentFolder.resetSongList();
                getView().showFolder(currentFolder);
            }
        }
    }

    public void addSongs(List<Song> songSelected, long playlistId) {
        // songSelected must not be null. An empty list only shows a toast.
        if (songSelected.isEmpty()) {
            MusicUtils.showToastFromResource(context, R.string.msg_add_at_least_one_song);
            return;
        }
        if (audioBookMode == true) {
            //audiobook mode
            Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
                List<AudioBook> playlists = new ArrayList<>();
                // New entries are numbered after the current highest order, so a highest order of
                // 4 gives 5, 6 and so on. Songs that already have an audiobook entry are skipped
                // and use no number.
                int pos = DatabaseManager.getInstance().getDaoHelper().getMaxPosOfAudioBook() + 1;
                for (Song song : songSelected) {
                    AudioBook pl = daoHelper.getAnAudioBook(song.cursorId);
                    if (pl == null) {
                        AudioBook abook = new AudioBook(song.getCursorId(), 0L, 1);
                        abook.setOrder(pos);
                        playlists.add(abook);
                        pos++;
                    }
                }
                // All new entries are saved in a single call.
                DatabaseManager.getInstance().getDaoHelper().saveAudioBooks(playlists);
                emitter.onNext(true);
                emitter.onComplete();
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((Consumer<Boolean>) result -> {
                        // The view may have detached while the io work ran.
                        if (getView() != null) getView().onSongsAdded();
                    }, (Consumer<Throwable>) throwable -> {
                        // Failures are only logged, so the view gets no callback and the screen
                        // stays open.
                        DebugLog.loge(throwable.getMessage());
                    });

        } else {
            //playlist mode
            Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
                List<JoinSongWithPlayList> playlists = new ArrayList<>();
                // Positions continue after the playlist's highest one, in selection order. A
                // highest position of 9 gives 10, 11 and so on, with one join per selected song.
                int pos = DatabaseManager.getInstance().getDaoHelper().getMaxPosOfPlaylist(playlistId) + 1;
                for (Song song : songSelected) {
                    JoinSongWithPlayList pl = new JoinSongWithPlayList();
                    pl.setPlaylistId(playlistId);
                    pl.setSongId(song.getId());
                    pl.setPos(pos);
                    playlists.add(pl);
                    pos++;
                }
                DatabaseManager.getInstance().getDaoHelper().saveJoins(playlists);
                emitter.onNext(true);
                emitter.onComplete();
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((Consumer<Boolean>) result -> {
                        if (getView() != null) getView().onSongsAdded();
                    }, (Consumer<Throwable>) throwable -> {
                        DebugLog.loge(throwable.getMessage());
                    });
        }
    }
}
