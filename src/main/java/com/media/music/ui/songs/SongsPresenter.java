/*
 * Loads, filters and refreshes the song list shown by a SongsView. Songs come from the database in
 * the saved sort order. Search text passes through a debounced subject and is filtered off the
 * main thread, while EventBus messages trigger reloads, single-song removals or a new library
 * scan. The presenter registers with EventBus when built and needs onDestroy to unregister and end
 * the search stream. Reload, removal and filtering all share the songs field, and searchQuery
 * decides whether a list is shown whole or filtered.
 */
package com.media.music.ui.songs;

import android.content.Context;

import com.media.music.data.local.dao.GreenDAOHelper;
import com.media.music.data.models.Song;
import com.media.music.database.DatabaseManager;
import com.media.music.prefs.AppPreferences;
import com.media.music.event.EventMessage;
import com.media.music.event.EventType;
import com.media.music.menu.MusicLoader;
import com.media.music.ui.base.BasePresenter;
import com.utility.DebugLog;
import com.utility.UtilsLib;

import io.reactivex.functions.Consumer;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SongsPresenter extends BasePresenter<SongsView> implements MusicLoader.LoadCallback {

    private Context context;
    private MusicLoader scanner;
    private PublishSubject<String> searchSubject;
    /**
     * Holds the last query that passed the debounce, and empty means no filter. filterSongs
     * results are shown only while their query still equals this value.
     */
    private String searchQuery = "";
    private List<Song> songs;
    /**
     * Set when a song is added during a running scan; onSongsLoaded consumes it to run one more
     * scan.
     */
    private boolean pendingRescan = false;
    private GreenDAOHelper dbHelper;

    public SongsPresenter(Context context) {
        this.context = context;
        this.dbHelper = DatabaseManager.getInstance().getDaoHelper();
        setupSearch();
        // Must be matched by the unregister in onDestroy, or the bus keeps delivering events to
        // this presenter.
        EventBus.getDefault().register(this);
    }

    private void setupSearch() {
        searchSubject = PublishSubject.create();
        // Wait 300 ms after the last query, filter in the background and deliver on the main thread
        searchSubject.debounce(300L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(query -> {
                    // Stored before filtering so the result check in filterSongs compares against
                    // it. For example, typing 'ab' and then 'abc' within 300 ms emits only 'abc'.
                    searchQuery = query;
                    filterSongs(query);
                }, throwable -> DebugLog.loge(throwable.getMessage()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, submitQuery must not be called, since the subject field is null.
        searchSubject.onComplete();
        searchSubject = null;
        EventBus.getDefault().unregister(this);
    }

    public void reloadSongs() {
        if (getView() != null) {
            // The database is queried synchronously on the calling thread, and the result replaces
            // the shared list before any filtering.
            songs = dbHelper.getSongList(AppPreferences.getSongSortBy(context), AppPreferences.isSongSortAscending(context));
            if (searchQuery.isEmpty()) {
                getView().showSongs(songs);
            } else {
                // With an active query, the fresh list is filtered instead of shown whole.
                filterSongs(searchQuery);
            }
        }
    }

    public void startScan() {
        // A scan already in progress is left running; a new loader is created only once the
        // previous one reports it is idle.
        if (scanner == null || !scanner.isLoading()) {
            scanner = new MusicLoader(context, this);
            scanner.loadMusic();
        }
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onFileScanned(String path) {

    }

    @Override
    public void onSongsLoaded(List<Song> songs) {
        if (getView() != null) {
            getView().stopRefreshing();
        }

        // The flag is read and cleared before posting, so an add arriving after this point starts
        // its own scan or sets the flag again.
        boolean rescan = pendingRescan;
        pendingRescan = false;

        // The loaded list is not used here. The posted event comes back to onMessageEvent, which
        // rereads the database.
        EventBus.getDefault().post(new EventMessage(EventType.SONG_LIST_CHANGED));

        // A song was added while this scan ran, so scan once more to pick it up.
        if (rescan) {
            scanner = new MusicLoader(context, this);
            scanner.loadMusic();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage message) {
        if (message.getType() == EventType.SONG_LIST_CHANGED || message.getType() == EventType.SONG_SORT) {
            reloadSongs();

            if (message.getType() == EventType.SONG_SORT && getView() != null) {
                // Reached only after reloadSongs, which does nothing without a view; here too the
                // index is only updated with a view attached.
                getView().updateAlphabetIndex();
            }
        } else if (message.getType() == EventType.SONG_DELETED) {
            String songPath = message.getThirdText();
            removeSong(songPath);
        } else if (message.getType() == EventType.A_SONG_ADDED_AFTER_CUT) {
            // A scan already running is not restarted; the flag makes it scan again once it finishes.
            if (scanner != null && scanner.isLoading()) {
                pendingRescan = true;
            } else {
                startScan();
            }
        }
    }

    private void removeSong(String songPath) {
        // Remove the song in the background, then show the list on the main thread
        Observable.create((ObservableOnSubscribe<List>) e -> {
            // Locks on the presenter so removals running at the same time do not interleave.
            synchronized (this) {
                // With an empty or unloaded list nothing is emitted, and the view is left
                // unchanged.
                if (songs != null && !songs.isEmpty()) {
                    // A copy is changed and then published, so lists iterated elsewhere stay intact.
                    List<Song> updated = new ArrayList<>(songs);
                    for (Song song : updated) {
                        if (song.getData().equals(songPath)) {
                            // Only the first song with this path is removed. The break also ends
                            // iteration before the list's changed structure is read again.
                            updated.remove(song);
                            break;
                        }
                    }
                    songs = updated;
                    if (!e.isDisposed()) {
                        e.onNext(updated);
                    }
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<List>) list -> {
                    if (getView() != null) {
                        if (searchQuery.isEmpty()) {
                            getView().showSongs(list);
                        } else {
                            filterSongs(searchQuery);
                        }
                    }
                }, (Consumer<Throwable>) throwable -> {
                    DebugLog.loge(throwable.getMessage());
                    try {
                        if (getView() != null) {
                            // On failure the view is given an empty list.
                            getView().showSongs(new ArrayList<>());
                        }
                    } catch (Exception ex) {
                        DebugLog.loge(ex);
                    }
                });
    }

    public void submitQuery(String query) {
        // Every call feeds the subject, but only a value left standing for 300 ms reaches
        // filtering.
        searchSubject.onNext(query);
    }

    private void filterSongs(String query) {
        // Match the title with and without accents; results of outdated queries are dropped
        Observable.create((ObservableOnSubscribe<List>) e -> {
            // Nothing is emitted when songs is null or empty, so the previous results stay on
            // screen.
            if (songs != null && !songs.isEmpty()) {
                List<Song> result = new ArrayList<>();

                for (Song song : songs) {
                    // A song matches if the lowercased query appears in the lowercased title,
                    // taken either through UtilsLib.removeAccents or as it is. An empty query
                    // therefore matches every song.
                    if ((UtilsLib.removeAccents(song.getTitle())).toLowerCase().contains(query.toLowerCase()) || song.getTitle().toLowerCase().contains(query.toLowerCase())) {
                        result.add(song);
                    }
                }

                if (!e.isDisposed()) {
                    e.onNext(result);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<List>) list -> {
                    // Drops results for a query that has since been replaced, such as a slow
                    // filter for 'ab' finishing after 'abc' became the query.
                    if (getView() != null && query.equals(searchQuery)) {
                        getView().showSongs(list);
                    }
                }, (Consumer<Throwable>) throwable -> {
                    DebugLog.loge(throwable.getMessage());
                    try {
                        if (getView() != null && query.equals(searchQuery)) {
                            getView().showSongs(new ArrayList<>());
                        }
                    } catch (Exception ex) {
                        DebugLog.loge(ex);
                    }
                });
    }
}
