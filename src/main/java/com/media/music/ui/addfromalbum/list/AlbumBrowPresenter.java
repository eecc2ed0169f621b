/*
 * Loads the albums for the browse screen, sorts them by the saved preferences and hands them to
 * the attached view, filtered by any active search. loadAlbums reads all songs from the DAO helper
 * and groups them into albums on the io scheduler. It passes the result to sortAndShow on the main
 * thread, which keeps the sorted list in albums. Search text goes through a debounced subject into
 * filterAlbums, which filters that kept list. EventBus events about albums, songs or sorting start
 * a reload. The presenter registers in its constructor and unregisters only in onDestroy, so
 * onDestroy must run for the bus to drop it.
 */
package com.media.music.ui.addfromalbum.list;

import android.content.Context;

import com.media.music.data.local.dao.GreenDAOHelper;
import com.media.music.data.models.Album;
import com.media.music.data.models.Song;
import com.media.music.data.models.sorts.AlbumSort;
import com.media.music.database.DatabaseManager;
import com.media.music.prefs.AppPreferences;
import com.media.music.event.EventMessage;
import com.media.music.event.EventType;
import com.media.music.menu.SongGrouper;
import com.media.music.ui.base.BasePresenter;
import com.utility.DebugLog;
import com.utility.UtilsLib;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlbumBrowPresenter extends BasePresenter<AlbumBrowView> {
    private final Context context;
    private final GreenDAOHelper daoHelper;
    /**
     * Last sorted list from sortAndShow, which filterAlbums searches. It is null until the first
     * load finishes.
     */
    private List<Album> albums;
    private PublishSubject<String> searchSubject;
    /**
     * Latest debounced query. Empty means no filter, and filterAlbums compares each result against
     * it to drop stale ones.
     */
    private String searchQuery = "";

    public AlbumBrowPresenter(Context context) {
        this.context = context;
        daoHelper = DatabaseManager.getInstance().getDaoHelper();
        setupSearch();
        EventBus.getDefault().register(this);
    }

    private void setupSearch() {
        searchSubject = PublishSubject.create();
        // Only a query left unchanged for 300 ms gets through. Typing "ab" then "abc" within 300
        // ms runs one filter, for "abc", whose result is handled on the main thread.
        searchSubject.debounce(300, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(query -> {
                    // Stored before filtering so that the stale-result check in filterAlbums
                    // accepts this query's result.
                    searchQuery = query;
                    filterAlbums(query);
                }, throwable -> DebugLog.loge(throwable.getMessage()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage message) {
        // Any album or song change, deletion or sort change rebuilds the whole list.
        if (message.getType() == EventType.ALBUM_LIST_CHANGED
                || message.getType() == EventType.ALBUM_CHANGED
                || message.getType() == EventType.ALBUM_SORT
                || message.getType() == EventType.SONG_LIST_CHANGED
                || message.getType() == EventType.SONG_DELETED) {
            loadAlbums();
            // reloadAlbums is called right after the asynchronous load is started, not after it
            // completes.
            if (message.getType() == EventType.ALBUM_SORT && getView() != null) {
                getView().reloadAlbums();
            }
        } else if (message.getType() == EventType.GRID_VIEWS) {
            // Grid mode is read from the preferences, not from the event.
            boolean isGrid = AppPreferences.isGridAlbum(context);
            if (getView() != null) getView().setGridView(isGrid);
        }
    }

    /**
     * True from the start of a load until its result or error is handled on the main thread.
     */
    private volatile boolean loading = false;
    /**
     * Set when a load is requested while another is running, so one more load follows it.
     */
    private volatile boolean reloadPending = false;

    public void loadAlbums() {
        // Without an attached view nothing is loaded and no pending reload is queued.
        if (getView() == null) return;
        // A call made while a load is running queues one more load after it, so a change that
        // arrives mid-load is still shown.
        if (loading) {
            // Several calls during one load still give just one extra load, because this is a
            // flag, not a count.
            reloadPending = true;
            return;
        }
        // The song list is read on the calling thread; only the grouping runs on the io scheduler.
        List<Song> songs = daoHelper.getSongList();
        loading = true;
        SongGrouper.groupAlbums(songs)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(albumList -> {
                    // Cleared first so that runPendingReload can start a fresh load instead of
                    // queuing it again.
                    loading = false;
                    sortAndShow(albumList);
                    runPendingReload();
                }, throwable -> {
                    // An error ends the load the same way, so a queued reload still runs.
                    loading = false;
                    DebugLog.loge(throwable.getMessage());
                    runPendingReload();
                });
    }

    /**
     * Starts at most one queued load. The flag is cleared before loadAlbums, so that load can
     * queue another.
     */
    private void runPendingReload() {
        if (reloadPending) {
            reloadPending = false;
            loadAlbums();
        }
    }

    /**
     * Filtering happens only once 300 ms pass with no newer query.
     */
    public void search(String query) {
        searchSubject.onNext(query);
    }


    /**
     * Sorts the given list in place and keeps it as albums. The view gets the whole list, or only
     * its matches when a search is active.
     */
    public synchronized void sortAndShow(List<Album> data) {
        if (data == null) return;
        // Sort key and direction are read from the preferences on every call.
        AlbumSort albumSort = AppPreferences.getAlbumSortBy(context);
        boolean isAscending = AppPreferences.isAlbumSortAscending(context);
        // Any key other than NAME or NO_OF_TRACKS makes all albums compare equal. Collections.sort
        // is stable, so the incoming order is kept.
        Collections.sort(data, (album, t1) -> {
            if (albumSort == AlbumSort.NAME) {
                // Uses the default-locale Collator, so names follow locale ordering rather than
                // raw character codes.
                return Collator.getInstance().compare(album.getAlbumName(), t1.getAlbumName());
            } else if (albumSort == AlbumSort.NO_OF_TRACKS) {
                // Fewer tracks sort first: an album with 3 tracks comes before one with 10.
                return album.getNoOfTracks() < t1.getNoOfTracks() ? -1 : album.getNoOfTracks() == t1.getNoOfTracks() ? 0 : 1;
            } else
                return 0;
        });

        if (!isAscending) {
            // Descending order is the ascending result reversed, so albums that compare equal also
            // swap places.
            Collections.reverse(data);
        }
        this.albums = data;
        if (getView() != null) {
            if (searchQuery.isEmpty()) {
                getView().showAlbums(data);
            } else {
                // With a search active the view gets only the matching albums, through another
                // background pass.
                filterAlbums(searchQuery);
            }
        }
    }

    private void filterAlbums(String query) {
        // Nothing loaded yet means nothing is shown, and the view keeps its current content.
        if (albums == null || albums.isEmpty()) return;
        Observable.<List<Album>>create(emitter -> {
                    // Checked again because sortAndShow may replace albums before this runs on the
                    // io thread. If the list is then empty, nothing is emitted.
                    if (albums != null && !albums.isEmpty()) {
                        List<Album> filtered = new ArrayList<>();
                        for (Album album : albums) {
                            // Matches when the name passed through UtilsLib.removeAccents, or the
                            // plain name, contains the query, with both sides lowercased.
                            if (UtilsLib.removeAccents(album.getAlbumName()).toLowerCase().contains(query.toLowerCase())
                                    || album.getAlbumName().toLowerCase().contains(query.toLowerCase())) {
                                filtered.add(album);
                            }
                        }
                        if (!emitter.isDisposed()) {
                            emitter.onNext(filtered);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(filtered -> {
                    // A result for a query that is no longer the latest is dropped, so an older,
                    // slower filter cannot overwrite a newer one.
                    if (getView() != null && query.equals(searchQuery)) {
                        getView().showAlbums(filtered);
                    }
                }, throwable -> {
                    DebugLog.loge(throwable.getMessage());
                    try {
                        if (getView() != null && query.equals(searchQuery)) {
                            // A failed filter for the latest query shows an empty list.
                            getView().showAlbums(new ArrayList<>());
                        }
                    } catch (Exception ex) {
                        DebugLog.loge(ex);
                    }
                });
    }
}
