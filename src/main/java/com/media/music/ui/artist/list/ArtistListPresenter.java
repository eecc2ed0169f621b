/*
 * Builds the artist list for an ArtistListView from the song table, sorts it by the stored
 * preferences and filters it by search text. loadArtists reads all songs, groups them into artists
 * on an io thread and passes the result to updateArtists on the main thread, which sorts and
 * stores it and shows it whole or through filterArtists. Search text passes through a
 * PublishSubject debounced by 300 ms before it reaches filterArtists. Artist, song and sort events
 * from EventBus trigger a reload; the constructor registers with EventBus and onDestroy
 * unregisters.
 */
package com.media.music.ui.artist.list;

import android.content.Context;

import com.media.music.data.local.dao.GreenDAOHelper;
import com.media.music.data.models.Artist;
import com.media.music.data.models.Song;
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
import io.reactivex.subjects.PublishSubject;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ArtistListPresenter extends BasePresenter<ArtistListView> {

  private GreenDAOHelper daoHelper;
  private Context context;
  /**
   * Last sorted artist list; filters run against it, and a failed reload shows it again.
   */
  private List<Artist> artists;
  /**
   * Query now applied, written only after the debounce; empty means the full list is shown.
   */
  private String searchQuery = "";
  private PublishSubject<String> searchSubject;
  /**
   * loading is true while a grouping pass runs; reloadPending records that more requests arrived
   * meanwhile, so several of them collapse into one extra pass.
   */
  private volatile boolean loading = false;
  private volatile boolean reloadPending = false;

  public ArtistListPresenter(Context context) {
    this.context = context;
    daoHelper = DatabaseManager.getInstance().getDaoHelper();
    setupSearch();
    EventBus.getDefault().register(this);
  }

  private void setupSearch() {
    searchSubject = PublishSubject.create();
    // Emits a query only after 300 ms with no newer one, so typing "a", "ab", "abc" quickly
    // filters once for "abc"; searchQuery is written on the main thread.
    searchSubject.debounce(300, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(query -> {
          searchQuery = query;
          filterArtists(query);
        }, error -> DebugLog.loge(error.getMessage()));
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    // Pairs with the register call in the constructor; without it EventBus keeps delivering events
    // to this presenter after the screen is gone.
    EventBus.getDefault().unregister(this);
  }

  public void loadArtists() {
    // A request made while a grouping pass is still running queues one more pass after it; the
    // loading flag is cleared on success and on error.
    if (getView() == null) {
      return;
    }
    if (loading) {
      reloadPending = true;
      return;
    }
    // The songs are read on the calling thread; only the grouping runs on io.
    List<Song> songList = daoHelper.getSongList();
    loading = true;
    SongGrouper.groupArtists(songList)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(list -> {
          loading = false;
          updateArtists(list);
          runPendingReload();
        }, error -> {
          loading = false;
          DebugLog.loge(error.getMessage());
          // On failure the previous list is sorted and shown again if there is one, otherwise the
          // view is given an empty list.
          if (getView() != null) {
            if (artists != null && !artists.isEmpty()) {
              updateArtists(artists);
            } else {
              getView().showArtists(new ArrayList<Artist>());
            }
          }
          runPendingReload();
        });
  }

  /**
   * The flag is cleared before reloading so a request made during that next pass can queue again.
   */
  private void runPendingReload() {
    if (reloadPending) {
      reloadPending = false;
      loadArtists();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onMessageEvent(EventMessage message) {
    // Only these five event types cause a reload; any other type is ignored.
    if (message.getType() == EventType.ARTIST_LIST_CHANGED
        || message.getType() == EventType.ARTIST_CHANGED
        || message.getType() == EventType.ARTIST_SORT
        || message.getType() == EventType.SONG_LIST_CHANGED
        || message.getType() == EventType.SONG_DELETED) {
      loadArtists();
      if (message.getType() == EventType.ARTIST_SORT && getView() != null) {
        // Called after loadArtists; skipped while the view is detached.
        getView().showLoading();
      }
    }
  }

  /**
   * Sorts the given list in place and keeps that same list object as artists.
   */
  public synchronized void updateArtists(List<Artist> newArtistList) {
    if (newArtistList == null) return;

    ArtistSort sortBy = AppPreferences.getArtistSortBy(context);
    boolean isAscending = AppPreferences.isArtistSortAscending(context);
    Collections.sort(newArtistList, (artist, t1) -> {
      if (sortBy == ArtistSort.NAME) {
        // NAME compares with the default locale's Collator, so names order by locale rules rather
        // than by char code.
        return Collator.getInstance().compare(artist.getArtistName(), t1.getArtistName());
      } else if (sortBy == ArtistSort.NO_OF_TRACKS) {
        // Counts compare ascending, so 3 tracks sorts before 5; equal counts keep their order
        // because Collections.sort is stable.
        if (artist.getNoOfTracks() < t1.getNoOfTracks()) {
          return -1;
        } else if (artist.getNoOfTracks() == t1.getNoOfTracks()) {
          return 0;
        }
        return 1;
      } else if (sortBy == ArtistSort.NO_OF_ALBUMS) {
        if (artist.getNoOfAlbums() < t1.getNoOfAlbums()) {
          return -1;
        } else if (artist.getNoOfAlbums() == t1.getNoOfAlbums()) {
          return 0;
        }
        return 1;
      }
      return 0;
    });
    // Descending order is the ascending result reversed, so ties also come out reversed.
    if (!isAscending) Collections.reverse(newArtistList);
    artists = newArtistList;
    if (getView() != null) {
      // With an active query the new list goes through the filter so the search stays applied
      // after a reload.
      if (searchQuery.isEmpty()) {
        getView().showArtists(newArtistList);
      } else {
        filterArtists(searchQuery);
      }
    }
  }

  private void filterArtists(String query) {
    Observable.create((ObservableOnSubscribe<List<Artist>>) emitter -> {
      // With no artists nothing is emitted or completed, so the view keeps what it shows.
      if (artists == null || artists.isEmpty()) return;
      List<Artist> filtered = new ArrayList<>();
      for (Artist artist : artists) {
        // A name matches if the lowercased query occurs in the name passed through removeAccents
        // or in the name itself; an empty query matches every artist.
        if (UtilsLib.removeAccents(artist.getArtistName()).toLowerCase().contains(query.toLowerCase()) || artist.getArtistName().
            toLowerCase()
                .contains(query.toLowerCase())) {
          filtered.add(artist);
        }
      }
      if (!emitter.isDisposed()) {
        emitter.onNext(filtered);
      }
      emitter.onComplete();
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(list -> {
          // Results for a query that is no longer current are dropped, so a slow older filter
          // cannot overwrite a newer one.
          if (getView() != null && query.equals(searchQuery)) {
            getView().showArtists(list);
          }
        }, error -> {
          DebugLog.loge(error.getMessage());
          try {
            if (getView() != null && query.equals(searchQuery)) {
              getView().showArtists(new ArrayList<Artist>());
            }
          } catch (Exception ex) {
            DebugLog.loge(ex);
          }
        });
  }

  public void search(String query) {
    // Queries are dropped while no artists are loaded, and searchQuery then stays unchanged.
    if (artists == null || artists.isEmpty()) return;
    searchSubject.onNext(query);
  }
}
