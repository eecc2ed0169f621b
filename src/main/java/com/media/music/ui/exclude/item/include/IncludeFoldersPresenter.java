/*
 * Loads the included folders from the database helper and hands them to the view. When songs are
 * hidden by duration, the list is first filtered on an io thread. The constructor registers with
 * EventBus and onDestroy unregisters, so every instance must be destroyed. While registered, a
 * song-list change reloads the folders. excludeFolders records each folder path and updates the
 * database off the main thread, then tells the view on the main thread.
 */
package com.media.music.ui.exclude.item.include;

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

public class IncludeFoldersPresenter extends BasePresenter<IncludeFoldersView> {

    private Context context;
    private GreenDAOHelper dbHelper;

    public IncludeFoldersPresenter(Context context) {
        this.context = context;
        dbHelper = DatabaseManager.getInstance().getDaoHelper();
        // Registration starts here, so SONG_LIST_CHANGED events reach onMessageEvent from
        // construction until onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void filterFoldersWithSongs(List<Folder> folders) {
        // Keep only folders holding at least one song longer than the hide-duration limit
        Observable.create((ObservableOnSubscribe<List<Folder>>) e -> {
            List<Folder> list = new ArrayList<>();
            for (Folder folder : folders) {
                for (Song song : folder.getSongList()) {
                    // The limit is read for each song, and the break stops at the first song that
                    // qualifies, so each folder is added at most once. For example, with a limit
                    // of 30000 and songs of 10000 and 45000, the folder is kept when the second
                    // song is checked.
                    if (song.getDuration() > AppPreferences.getDurationHideSong(context)) {
                        list.add(folder);
                        break;
                    }
                }
            }
            // The list is emitted once and the stream completes. A thrown error goes to the error
            // consumer, which only logs it, and the view then receives nothing.
            e.onNext(list);
            e.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (Consumer<List<Folder>>) folderList -> {
                            ((IncludeFoldersView) getView()).showFolders(folderList);
                        },
                        (Consumer<Throwable>) throwable -> {
                            // A failure is logged and the view keeps its previous list.
                            DebugLog.loge(throwable.getMessage());
                        }
                );
    }

    public void loadIncludeFolders() {
        // Without an attached view nothing is loaded. The database read runs on the calling
        // thread, and only the filtering path moves to the io scheduler.
        if (getView() != null) {
            List<Folder> folders = dbHelper.getIncludeFolder();
            if (AppPreferences.isHideSong(context)) {
                filterFoldersWithSongs(folders);
            } else {
                ((IncludeFoldersView) getView()).showFolders(folders);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        // Other event types are ignored, and the reload runs on the main thread as the
        // subscription requires.
        if (event.getType() == EventType.SONG_LIST_CHANGED) {
            loadIncludeFolders();
        }
    }

    public void excludeFolders(List<Folder> folders) {
        // A null list is ignored and no callback reaches the view.
        if (folders != null) {
            Observable.create((ObservableOnSubscribe<Boolean>) e -> {
                for (Folder folder : folders) {
                    // Every folder path is recorded before the database marks the whole list as
                    // excluded in one call.
                    ExcludedFolders.addExcludedFolder(context, folder.getPath());
                }
                dbHelper.excludeFolders(folders, true);
                e.onNext(true);
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            (Consumer<Boolean>) success -> {
                                // The view may have detached during the background work, so it is
                                // checked before onFolderHidden is called.
                                if (getView() != null) {
                                    ((IncludeFoldersView) getView()).onFolderHidden();
                                }
                            },
                            (Consumer<Throwable>) throwable -> {
                                DebugLog.loge(throwable.getMessage());
                            }
                    );
        }
    }
}
