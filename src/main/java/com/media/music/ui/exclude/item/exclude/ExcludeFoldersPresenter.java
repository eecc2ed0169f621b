/*
 * Loads the excluded folders from the database helper and runs removals on the io scheduler,
 * delivering results to the attached view on the main thread. The constructor registers with the
 * default EventBus and onDestroy unregisters, so each presenter must be destroyed once to stop
 * receiving events. Any SONG_LIST_CHANGED message reloads the list. When the hide-song preference
 * is on, loading goes through filterFoldersWithSongs, which keeps only folders holding a song
 * longer than the configured duration.
 */
package com.media.music.ui.exclude.item.exclude;

import android.content.Context;

import com.media.music.data.local.dao.GreenDAOHelper;
import com.media.music.data.models.Folder;
import com.media.music.data.models.Song;
import com.media.music.database.DatabaseManager;
import com.media.music.prefs.AppPreferences;
import com.media.music.event.EventMessage;
import com.media.music.event.EventType;
import com.media.music.menu.ExcludedFolders;
import com.media.music.ui.base.BasePresenter;
import com.utility.DebugLog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExcludeFoldersPresenter extends BasePresenter<ExcludeFoldersView> {
    private Context context;
    private GreenDAOHelper dbHelper;

    public ExcludeFoldersPresenter(Context context) {
        this.context = context;
        this.dbHelper = DatabaseManager.getInstance().getDaoHelper();
        // Registering in the constructor means the presenter receives events from creation until
        // onDestroy, even before a view is set.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A null list does nothing. Otherwise each folder's path is removed from ExcludedFolders
     * before the database helper is updated with the flag false, all off the main thread.
     */
    public void excludeFolders(List<Folder> folders) {
        if (folders != null) {
            Observable.create((ObservableEmitter<Boolean> e) -> {
                for (Folder folder : folders) {
                    ExcludedFolders.removeExcludedFolder(context, folder.getPath());
                }
                dbHelper.excludeFolders(folders, false);
                // A single true value is emitted, and only that value triggers the view callback;
                // onComplete is not needed for it.
                e.onNext(true);
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        // The view can be detached while the work runs, so the callback is skipped
                        // in that case.
                        if (this.getView() != null) {
                            this.getView().onFoldersExcluded();
                        }
                    }, throwable -> DebugLog.loge(throwable.getMessage()));
        }
    }

    public void loadFolders() {
        if (getView() != null) {
            // This query runs on the calling thread, which is the main thread when the reload
            // comes from the event handler.
            List<Folder> folders = dbHelper.getExcludeFolder();
            // if true then only show folders contains songs has duration > MINIMUM DURATION
            if (AppPreferences.isHideSong(context)) {
                filterFoldersWithSongs(folders);
            } else {
                this.getView().showFolders(folders);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        if (event.getType() == EventType.SONG_LIST_CHANGED) {
            loadFolders();
        }
    }

    /**
     * A folder is kept as soon as one song is strictly longer than the threshold. For example,
     * with a threshold of 30, folder A with songs of 10 and 50 is kept (the loop breaks at 50),
     * and folder B with one song of exactly 30 is dropped.
     */
    public void filterFoldersWithSongs(List<Folder> folders) {
        Observable.create((ObservableEmitter<List<Folder>> e) -> {
            List<Folder> folderList = new ArrayList<>();
            for (Folder folder : folders) {
                for (Song song : folder.getSongList()) {
                    // The threshold preference is read again for each song checked.
                    if (song.getDuration() > AppPreferences.getDurationHideSong(context)) {
                        folderList.add(folder);
                        break;
                    }
                }
            }
            e.onNext(folderList);
            e.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(folderList -> {
                    // The view may be detached before the result arrives.
                    if (getView() != null) getView().showFolders(folderList);
                }, throwable -> DebugLog.loge(throwable.getMessage()));
    }
}
