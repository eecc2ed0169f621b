/*
 * Two paths end in the view's showAlbums. Events and direct calls run loadAlbums, which groups
 * songs on the io scheduler and passes the result to sortAndDisplay on the main thread. Typed
 * queries pass through a debounced subject into filterAlbums. Both paths share albums, the last
 * sorted list, and searchQuery, the last query delivered. filterAlbums shows a result only while
 * its query is still current.
 */
package com.media.music.ui.album.list;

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

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Loads and groups albums from the song list, sorts them using saved preferences, and filters them
 * by a debounced search query. Subscribes to the event bus from construction until onDestroy.
 */
public class AlbumListPresenter extends BasePresenter<AlbumListView> {

    private final Context context;
    private final GreenDAOHelper daoHelper;
    private List<Album> albums;
    /**
     * Last query delivered by the debounced stream; while it is empty, sortAndDisplay shows the
     * whole list instead of filtering.
     */
    private String searchQuery = "";
    private PublishSubject<String> searchSubject;
    /**
     * True from the start of a grouping until its success or error callback runs on the main
     * thread.
     */
    private volatile boolean loading = false;
    /**
     * Set when a load is requested while another is running, so one more load follows it.
     */
    private volatile boolean reloadPending = false;

    public AlbumListPresenter(Context context) {
        this.context = context;
        daoHelper = DatabaseManager.getInstance().getDaoHelper();
        setupSearch();
        EventBus.getDefault().register(this);
    }

    private void setupSearch() {
        // Queries from search() enter here; typing a, ab, abc with less than 300 ms between keys
        // delivers only abc.
        searchSubject = PublishSubject.create();

        // wait 300 ms after the last typed query before filtering
        searchSubject
                .debounce(300L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(query -> {
                            // Stored before filtering, so a result for an older query fails the
                            // query.equals(searchQuery) check in filterAlbums and is dropped.
                            searchQuery = query;
                            filterAlbums(query);
                        },
                        e -> DebugLog.loge(e.getMessage()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        // Any change to albums, album sort or songs regroups the whole list from the song table.
        if (event.getType() == EventType.ALBUM_LIST_CHANGED
                || event.getType() == EventType.ALBUM_CHANGED
                || event.getType() == EventType.ALBUM_SORT
                || event.getType() == EventType.SONG_LIST_CHANGED
                || event.getType() == EventType.SONG_DELETED) {

            loadAlbums();
            // notifySortChanged runs right away, before the regrouped and resorted list arrives.
            if (event.getType() == EventType.ALBUM_SORT && getView() != null) {
                getView().notifySortChanged();
            }
        } else if (event.getType() == EventType.GRID_VIEWS) {
            // The grid or list choice is read from preferences at event time, not carried in the
            // event.
            boolean grid = AppPreferences.isGridAlbum(context);
            if (getView() != null) getView().setGridView(grid);
        }
    }

    public void loadAlbums() {
        // Does nothing if no view is attached. If a load is already running, one more load is
        // queued after it, so events arriving together trigger at most one extra grouping.
        if (getView() == null) return;
        if (loading) {
            reloadPending = true;
            return;
        }
        // The song list is read on the calling thread; only the grouping runs on the io scheduler.
        List<Song> songs = daoHelper.getSongList();
        loading = true;
        SongGrouper.groupAlbums(songs)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(albums -> {
                    // Cleared before runPendingReload so the queued load can start; three events
                    // during one grouping set the flag once and cause exactly one more load.
                    loading = false;
                    sortAndDisplay(albums);
                    runPendingReload();
                },
                error -> {
                    // Errors also clear the flag and run any queued load, so a failed grouping
                    // does not block later loads.
                    loading = false;
                    DebugLog.loge(error.getMessage());
                    runPendingReload();
                });
    }

    private void runPendingReload() {
        if (reloadPending) {
            reloadPending = false;
            loadAlbums();
        }
    }

    public void search(String query) {
        searchSubject.onNext(query);
    }

    public synchronized void sortAndDisplay(List<Album> albums) {
        if (albums == null) {
            return;
        }

        AlbumSort sortBy = AppPreferences.getAlbumSortBy(context);
        boolean isAscending = AppPreferences.isAlbumSortAscending(context);

        // Only NAME (locale Collator order) and NO_OF_TRACKS compare; any other sort value returns
        // 0, and because Collections.sort is stable the grouped order is kept.
        Collections.sort(albums, (o1, o2) -> {
            int result = 0;
            if (sortBy == AlbumSort.NAME) {
                result = Collator.getInstance().compare(o1.getAlbumName(), o2.getAlbumName());
            } else if (sortBy == AlbumSort.NO_OF_TRACKS) {
                if (o1.getNoOfTracks() < o2.getNoOfTracks()) {
                    result = -1;
                } else if (o1.getNoOfTracks() != (o2.getNoOfTracks())) {
                    result = 1;
                }
            }

            return result;
        });

        // Descending is ascending reversed: track counts 5, 2, 8 sort to 2, 5, 8, then become 8,
        // 5, 2; albums that tie also swap order.
        if (!isAscending) {
            Collections.reverse(albums);
        }

        // Kept as the source for later searches; filterAlbums reads it from a background thread.
        this.albums = albums;

        if (getView() != null) {
            if (searchQuery.isEmpty()) {
                getView().showAlbums(albums);
            } else {
                // With a query active, the new list is filtered instead of shown whole, so a
                // reload keeps the current search.
                filterAlbums(searchQuery);
            }
        }
    }

    private void filterAlbums(String query) {
        // With no albums nothing is emitted, so the view keeps whatever it last displayed.
        if (albums == null || albums.isEmpty()) {
            return;
        }

        Observable.create(emitter -> {

            if (albums == null || albums.isEmpty()) {
                return;
            }

            List<Album> filteredList = new ArrayList<>();
            for (Album album : albums) {
                // An album matches when the lowercased query occurs in its name after
                // UtilsLib.removeAccents or in its raw lowercased name; an empty query matches
                // every album.
                if (UtilsLib.removeAccents(album.getAlbumName())
                        .toLowerCase()
                        .contains(query.toLowerCase())
                        || album.getAlbumName()

                        .toLowerCase()
                        .contains(query.toLowerCase())) {
                    filteredList.add(album);
                }
            }

            if (!emitter.isDisposed()) {
                emitter.onNext(filteredList);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(list -> {
                    // A result whose query is no longer current is dropped, so a slow earlier
                    // filter cannot overwrite a newer one.
                    if (getView() != null && query.equals(searchQuery)) {
                        getView().showAlbums((List<Album>) list);
                    }
                },
                        e -> {
                            DebugLog.loge(e.getMessage());
                            try {
                                // On failure, an empty list is shown, but only if this query is
                                // still current.
                                if (getView() != null && query.equals(searchQuery)) {
                                    getView().showAlbums(new ArrayList<Album>());
                                }
                            } catch (Exception e3) {
                                DebugLog.loge(e3);
                            }
                        });
    }
}
