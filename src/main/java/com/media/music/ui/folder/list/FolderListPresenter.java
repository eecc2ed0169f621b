/*
 * Loads the folder list and the recently played folders for a FolderView, and reloads them when
 * EventBus messages report changes. The presenter registers with the default EventBus when it is
 * constructed and unregisters only in onDestroy, so onDestroy must be called before it is
 * discarded. The full list is read on the calling thread. The recent list and the duration filter
 * run on the io scheduler and deliver on the main thread, checking the view again at delivery.
 */
package com.media.music.ui.folder.list;

import android.content.Context;

import com.media.music.data.local.dao.GreenDAOHelper;
import com.media.music.data.models.Folder;
import com.media.music.data.models.Song;
import com.media.music.database.DatabaseManager;
import com.media.music.prefs.AppPreferences;
import com.media.music.event.EventMessage;
import com.media.music.event.EventType;
import com.media.music.ui.base.BasePresenter;
import com.utility.DebugLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FolderListPresenter extends BasePresenter<FolderView> {
    private Context context;
    private GreenDAOHelper daoHelper;

    public FolderListPresenter(Context context) {
        this.context = context;
        // Shared helper from the database singleton, used for every folder query here.
        daoHelper = DatabaseManager.getInstance().getDaoHelper();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reads the folders synchronously; when the hide-song preference is on, showing them is left
     * to the asynchronous filter instead of showing the raw list.
     */
    public void loadFolders() {
        if (getView() != null) {
            List<Folder> folders = daoHelper.getFoldersList();
            if (AppPreferences.isHideSong(context)) {
                filterFoldersByDuration(folders);
            } else {
                getView().showFolders(folders);
            }
        }
    }

    /**
     * Skips the query entirely while no view is attached.
     */
    public void reloadRecentFolders() {
        if (getView() != null) {
            loadRecentFolders();
        }
    }

    public void loadRecentFolders() {
        Observable.create((ObservableOnSubscribe<List<Folder>>) emitter -> {
            emitter.onNext(daoHelper.getRecentlyFoldersList());
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer<List<Folder>>) folders -> {
            // getView is checked here, since the view may be detached before delivery.
            if (getView() != null) {
                getView().showRecentFolders(folders);
            }
        }, (Consumer<Throwable>) throwable -> {
            DebugLog.loge(throwable.getMessage());
        });
    }

    /**
     * Delivered on the main thread. A recent-played change refreshes only the recent list; the
     * four folder and song change types refresh both lists; other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage message) {
        if (message.getType() == EventType.RECENT_PLAYED_LIST_CHANGED) {
            reloadRecentFolders();
        } else if (message.getType() == EventType.FOLDER_LIST_CHANGED || message.getType() == EventType.FOLDER_SORT) {
            loadFolders();
            reloadRecentFolders();
        } else if (message.getType() == EventType.FOLDER_CHANGED || message.getType() == EventType.SONG_LIST_CHANGED) {
            loadFolders();
            reloadRecentFolders();
        }
    }

    /**
     * Keeps a folder if any of its songs is longer than the hide threshold. For example, with
     * threshold 30000 and songs of 10000 and 45000, the folder is kept at the second song, and the
     * break stops it from being added twice.
     */
    public void filterFoldersByDuration(List<Folder> folders) {
        Observable.create((ObservableOnSubscribe<List<Folder>>) emitter -> {
            List<Folder> newFolders = new ArrayList<>();
            for (Folder folder : folders) {
                folder.resetSongList();
                for (Song song : folder.getSongList()) {
                    // The preference is read again for every song; a folder with no songs is never
                    // kept because the inner loop never runs.
                    if (song.getDuration() > AppPreferences.getDurationHideSong(context)) {
                        newFolders.add(folder);
                        break;
                    }
                }
            }
            emitter.onNext(newFolders);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer<List<Folder>>) newFolders -> {
            if (getView() != null) {
                getView().showFolders(newFolders);
            }
        }, (Consumer<Throwable>) throwable -> {
            DebugLog.loge(throwable.getMessage());
        });
    }
}
