/*
 * Loads artists grouped from the stored song list, sorts them by the saved preference and hands
 * them, or a filtered subset, to the attached view. Grouping and filtering subscribe on the io
 * scheduler and deliver results on the main thread. EventBus messages drive reloads, and two
 * volatile flags serialise them, so overlapping requests collapse into one follow-up load. Search
 * text flows through a debounced subject into filterArtists. searchQuery records the latest query,
 * so stale filter results are dropped.
 */
package com.media.music.ui.addfromartist.list;

import android.content.Context;

import com.media.music.data.local.dao.GreenDAOHelper;
import com.media.music.data.models.Artist;
import com.media.music.data.models.sorts.ArtistSort;
import com.media.music.database.DatabaseManager;
import com.media.music.prefs.AppPreferences;
import com.media.music.event.EventMessage;
import com.media.music.event.EventType;
import com.media.music.menu.SongGrouper;
import com.media.music.ui.base.BasePresenter;
import com.utility.DebugLog;
import com.utility.UtilsLib;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.schedulers.Schedulers;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ArtistListPresenter extends BasePresenter<ArtistListView> {
    /**
     * The last sorted list. It is null until the first load completes and is the source every
     * filter pass reads.
     */
    private List<Artist> artists;
    /**
     * An empty value means no filter, and sortAndDisplay then shows the full list instead of
     * filtering.
     */
    private String searchQuery = "";
    private PublishSubject<String> querySubject;
    private volatile boolean isLoading = false;
    /**
     * Set when a load is requested during another load and consumed by runPendingReload, so any
     * number of requests during one load yields one extra load.
     */
    private volatile boolean reloadPending = false;
    private GreenDAOHelper daoHelper;
  private Context context;

    public ArtistListPresenter(Context context) {
        this.context = context;
        this.daoHelper = DatabaseManager.getInstance().getDaoHelper();
        setupSearch();
        // Registers with the event bus at construction time. onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    private void setupSearch() {
        querySubject = PublishSubject.create();
        // Queries are debounced by 300 ms before filtering
        querySubject.debounce(300, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(q -> {
                // searchQuery is updated before filtering, so the current-query check in
                // filterArtists accepts this pass.
                searchQuery = q;
                    filterArtists(q);
            }, e -> DebugLog.loge(e.getMessage()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void loadArtists() {
        // The isLoading flag stops a second load from starting while one is still running, for
        // example when several events arrive in a row. One more load runs after it finishes.
        if (getView() == null) return;
        if (isLoading) {
            reloadPending = true;
            return;
        }
        // The song list is read on the calling thread; subscribeOn moves only the grouping
        // observable's work to io.
        List songs = daoHelper.getSongList();
        isLoading = true;
        SongGrouper.groupArtists(songs)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe((Consumer<List>) data -> {
                // The flag is cleared before runPendingReload, so the follow-up load is not itself
                // treated as overlapping.
                isLoading = false;
                sortAndDisplay(data);
                runPendingReload();
            }, (Consumer<Throwable>) e -> {
                // Errors also clear the flag and run any pending reload, so one failed load does
                // not block later ones.
                isLoading = false;
                DebugLog.loge(e.getMessage());
                runPendingReload();
            });
    }

    private void runPendingReload() {
        if (reloadPending) {
            reloadPending = false;
            loadArtists();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage message) {
        // Song changes and deletions also trigger a reload, because the artist list is rebuilt
        // from songs.
        if (message.getType() == EventType.ARTIST_LIST_CHANGED
            || message.getType() == EventType.ARTIST_CHANGED
            || message.getType() == EventType.ARTIST_SORT
            || message.getType() == EventType.SONG_LIST_CHANGED
            || message.getType() == EventType.SONG_DELETED) {

            // loadArtists returns early when no view is attached, so events that arrive while
            // detached are dropped rather than queued.
            loadArtists();

            if (message.getType() == EventType.ARTIST_SORT && getView() != null) {
                // This is called only while the view is still attached.
                getView().onSortChanged();
            }
        }
    }

    /**
     * Sorts the given list in place, so the caller's list is reordered and then kept as
     * this.artists.
     */
    public synchronized void sortAndDisplay(List<Artist> artists) {
        if (artists == null) return;

        ArtistSort sort = AppPreferences.getArtistSortBy(context);
        boolean ascending = AppPreferences.isArtistSortAscending(context);

        // For any sort value other than the three handled, every pair compares as equal, and the
        // stable sort leaves the grouped order unchanged.
        Collections.sort(artists, (a1, a2) -> {
            if (sort == ArtistSort.NAME) {
                // Collator uses the default locale, so names follow that language's ordering rules
                // rather than raw char codes.
                return Collator.getInstance().compare(a1.getArtistName(), a2.getArtistName());
            } else if (sort == ArtistSort.NO_OF_TRACKS) {
                // Example: track counts 3, 1, 2 sort to 1, 2, 3; with ascending off, the reverse
                // below gives 3, 2, 1.
                return (a1.getNoOfTracks() < a2.getNoOfTracks()) ? -1 : ((a1.getNoOfTracks() == a2.getNoOfTracks()) ? 0 : 1);
            } else if (sort == ArtistSort.NO_OF_ALBUMS) {
                return (a1.getNoOfAlbums() < a2.getNoOfAlbums()) ? -1 : ((a1.getNoOfAlbums() == a2.getNoOfAlbums()) ? 0 : 1);
            }
            return 0;
        });

        if (!ascending) {
            // Reversing after an ascending sort also reverses the relative order of equal items.
            Collections.reverse(artists);
        }

            this.artists = artists;
        if (getView() != null) {
            // With a search active, the new list is filtered again, so the shown results match the
            // current query.
            if (searchQuery.isEmpty()) {
                getView().showArtists(artists);
            } else {
                filterArtists(searchQuery);
            }
        }
    }

    /**
     * Filters on io and shows the result only if the query is still the current one, so a slow
     * pass for an older query cannot overwrite a newer one.
     */
    private void filterArtists(String query) {
        Observable.create((ObservableOnSubscribe<List<Artist>>) e -> {
            // An empty or null list emits an empty result.
            if (artists != null && !artists.isEmpty()) {
                List<Artist> filtered = new ArrayList<>();
                // Matches either the accent-free or the original artist name
                for (Artist artist : artists) {
                    // An empty query matches every artist, since contains of an empty string is
                    // always true.
                    if (UtilsLib.removeAccents(artist.getArtistName()).toLowerCase().contains(query.toLowerCase())
                        || artist.getArtistName().toLowerCase().contains(query.toLowerCase())) {
                        filtered.add(artist);
                    }
                }

                if (!e.isDisposed()) {
                    e.onNext(filtered);
                }
                e.onComplete();
            } else if (!e.isDisposed()) {
                e.onNext(new ArrayList<>());
                e.onComplete();
            }
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(filtered -> {
                if (getView() != null && query.equals(searchQuery)) {
                    getView().showArtists(filtered);
                }
            }, e -> {
                // On error, the view gets an empty list under the same current-query check.
                DebugLog.loge(e.getMessage());
                try {
                    if (getView() != null && query.equals(searchQuery)) {
                        getView().showArtists(new ArrayList<>());
                    }
                } catch (Exception ex) {
                    DebugLog.loge(ex);
                }
            });
    }

    /**
     * Queries are dropped while no artists are loaded, so typing before the first load neither
     * filters nor updates searchQuery.
     */
    public void submitQuery(String query) {
        if (artists != null && !artists.isEmpty()) {
            querySubject.onNext(query);
        }
    }
}
