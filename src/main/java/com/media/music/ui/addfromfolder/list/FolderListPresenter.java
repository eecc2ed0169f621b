/*
 * Supplies the folder-browse view with the full folder list and the recently used folders, both
 * read from the GreenDAO helper obtained from the database manager. loadFolders shows the list at
 * once, or, when the hide-song preference is on, routes it through filterAndShowFolders, which
 * drops folders with no song longer than the hide duration. Recent folders and the filtered list
 * come from asynchronous chains whose first consumer shows the result and whose second logs the
 * error. onMessageEvent, a main-thread subscriber, reloads one or both lists when folder, song or
 * recently-played events arrive.
 */
package com.media.music.ui.addfromfolder.list;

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
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FolderListPresenter extends BasePresenter<BrowFolderView> {

    private Context context;
    private GreenDAOHelper daoHelper;

    public FolderListPresenter(Context context) {
        this.context = context;
        daoHelper = DatabaseManager.getInstance().getDaoHelper();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Does nothing without an attached view; the list is read right here, and only the hide-song
     * path goes through the asynchronous chain.
     */
    public void loadFolders() {
        if (getView() != null) {
            List<Folder> folderList = daoHelper.getFoldersList();
            // With hiding on, showFolders is called later by filterAndShowFolders with the reduced
            // list instead of now.
            if (AppPreferences.isHideSong(context)) {
                filterAndShowFolders(folderList);
            } else {
                getView().showFolders(folderList);
            }
        }
    }

    /**
     * Starts the recent-folder load only while a view is attached.
     */
    public void refreshRecentFolders() {
        if (getView() != null) loadRecentFolders();
    }

    public void loadRecentFolders() {
        Observable.create((ObservableOnSubscribe<List<Folder>>) emitter -> {
            emitter.onNext(daoHelper.getRecentlyFoldersList());
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer<List<Folder>>) recentFolder -> {
            if (getView() != null) getView().showRecentFolders(recentFolder);
        }, (Consumer<Throwable>) throwable -> {
            DebugLog.loge(throwable.getMessage());
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        // A recently-played change reloads only the recent list; folder list, sort, folder and
        // song-list changes all reload both lists.
        if (event.getType() == EventType.RECENT_PLAYED_LIST_CHANGED) {
            refreshRecentFolders();
        } else if (event.getType() == EventType.FOLDER_LIST_CHANGED ||
                event.getType() == EventType.FOLDER_SORT) {
            loadFolders();
            refreshRecentFolders();
        } else if (event.getType() == EventType.FOLDER_CHANGED ||
                event.getType() == EventType.SONG_LIST_CHANGED) {
            loadFolders();
            refreshRecentFolders();
        }
    }

    public void filterAndShowFolders(List<Folder> folderList) {
        Observable.create((ObservableOnSubscribe<List<Folder>>) emitter -> {
            // Keep folders that hold at least one song longer than the configured duration
            List<Folder> newFolderList = new ArrayList<>();
            for (Folder folder : folderList) {
                // Each folder's song list is reset before it is scanned.
                folder.resetSongList();
                for (Song song : folder.getSongList()) {
                    // The test is strict and the preference is read per song: with a hide duration
                    // of 30000, a folder whose longest song is exactly 30000 is dropped, one song
                    // of 30001 keeps it and ends the scan, and a folder with no songs is always
                    // dropped.
                    if (song.getDuration() > AppPreferences.getDurationHideSong(context)) {
                        newFolderList.add(folder);
                        break;
                    }
                }
            }
            emitter.onNext(newFolderList);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer<List<Folder>>) folderList1 -> {
            if (getView() != null) getView().showFolders(folderList1);
        }, (Consumer<Throwable>) throwable -> {
            DebugLog.loge(throwable.getMessage());
        });
    }
}
