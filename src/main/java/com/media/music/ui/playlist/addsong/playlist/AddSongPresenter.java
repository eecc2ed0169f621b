/*
 * Backs the add-songs screen in two modes picked from the launch arguments: adding to a playlist
 * (PLAYLIST_ID) or to the audiobook list (AUDIOBOOKS_ID). loadSongs reads the library in the sort
 * stored in preferences, drops songs the target already holds, keeps the rest in allSongs and
 * hands them, or a filtered subset, to the view. Search text enters through search() and reaches
 * the subscriber built in setupSearchDebounce, which records it in searchQuery and calls
 * filterSongs. addSongs appends the selected songs after the target's highest position and then
 * tells the view.
 */
package com.media.music.ui.playlist.addsong.playlist;

import android.content.Context;
import android.os.Bundle;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.data.local.dao.GreenDAOHelper;
import com.media.music.data.models.AudioBook;
import com.media.music.data.models.JoinSongWithPlayList;
import com.media.music.data.models.Playlist;
import com.media.music.data.models.Song;
import com.media.music.database.DatabaseManager;
import com.media.music.prefs.AppPreferences;
import com.media.music.event.EventMessage;
import com.media.music.event.EventType;
import com.media.music.ui.base.BasePresenter;
import com.media.music.utils.MusicUtils;
import com.utility.DebugLog;
import com.utility.UtilsLib;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.schedulers.Schedulers;

public class AddSongPresenter extends BasePresenter<PlaylistAddSongView> {

    private Context context;
    private GreenDAOHelper dbHelper;
    /**
     * Unfiltered candidate list from the latest loadSongs; filterSongs always searches this, never
     * the list the view currently shows.
     */
    private List<Song> allSongs;
    /**
     * Set by handleArguments; it picks the table addSongs writes to, plus the exclusion rule and
     * sort preferences that loadSongs uses.
     */
    private boolean isAudioBookMode = false;

    Playlist playlist;
    private long playlistId;
    private PublishSubject<String> searchSubject;
    /**
     * Starts empty so the first load shows every candidate; it is written only in the search
     * subscriber, so it holds the newest query that has reached filtering.
     */
    private String searchQuery = "";

    public AddSongPresenter(Context context) {
        this.context = context;
        // The search pipeline is built once here; search() relies on searchSubject being non-null.
        setupSearchDebounce();
        dbHelper = DatabaseManager.getInstance().getDaoHelper();
        EventBus.getDefault().register(this);
    }

    private void showAudioBookTitle() {
        if (getView() != null) {
            String title = context.getString(R.string.add_to_audiobooks);
            getView().setTitle(title + "");
        }
    }

    public void handleArguments(Bundle arguments) {
        if (arguments != null) {
            if (arguments.containsKey("PLAYLIST_ID") == true) {
                // Add song to a playlist
                isAudioBookMode = false;
                playlistId = arguments.getLong("PLAYLIST_ID");
                playlist = dbHelper.getPlaylist(playlistId);
                showPlaylistTitle(playlist);
            }
        }

        // Both keys are checked independently; if both are present this block runs second and
        // leaves isAudioBookMode true, although the playlist is still loaded and titled.
        if (arguments != null) {
            if (arguments.containsKey("AUDIOBOOKS_ID") == true) {
                // Add song to a audiobook
                isAudioBookMode = true;
                showAudioBookTitle();
            }
        }
        // With neither key present isAudioBookMode stays false and the playlist branch of
        // loadSongs is taken.
        loadSongs();
    }

    public void addSongs(final List<Song> songs) {
        // An empty selection only shows a toast; nothing is written and onSongsAdded is not
        // called, so the screen stays open.
        if (songs.isEmpty()) {
            MusicUtils.showToastFromResource(context, R.string.msg_add_at_least_one_song);
            return;
        }

        if (isAudioBookMode) {
            Observable.create(emitter -> {
                        List<AudioBook> joinSongWithPlayLists = new ArrayList<>();
                        // New records are numbered from one past the highest existing order, and
                        // songs that already have an AudioBook record are skipped without using a
                        // number: with a max of 4 and songs A (new), B (existing), C (new), A gets
                        // 5 and C gets 6.
                        int pos = DatabaseManager.getInstance().getDaoHelper().getMaxPosOfAudioBook() + 1;
                        for (Song song : songs) {
                            AudioBook audioBook = dbHelper.getAnAudioBook(song.cursorId);
                            if (audioBook == null) {
                                audioBook = new AudioBook(song.getCursorId(), 0L, 1);
                                audioBook.setOrder(pos);
                                joinSongWithPlayLists.add(audioBook);
                                pos++;
                            }
                        }
                        // All new records are saved in one call after the loop; if every song
                        // already had a record, an empty list is passed.
                        DatabaseManager.getInstance().getDaoHelper().saveAudioBooks(joinSongWithPlayLists);
                        emitter.onNext(true);
                        emitter.onComplete();
                    }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        // The view may be gone by the time the write finishes, so it is checked
                        // before onSongsAdded.
                        if (getView() != null) {
                            getView().onSongsAdded();
                        }
                    }, throwable -> {
                        DebugLog.loge(throwable.getMessage());
                    });
        } else {
            Observable.create(emitter -> {
                        List<JoinSongWithPlayList> joinSongWithPlayLists = new ArrayList<>();
                        // Every selected song gets a join row with no duplicate check here, since
                        // the list loadSongs offers already leaves out songs in this playlist;
                        // with a max position of 2 and three songs the rows get 3, 4 and 5.
                        int pos = DatabaseManager.getInstance().getDaoHelper().getMaxPosOfPlaylist(playlistId) + 1;
                        for (Song song : songs) {
                            JoinSongWithPlayList join = new JoinSongWithPlayList();
                            join.setPlaylistId(playlistId);
                            // Playlist joins key on song.getId(), while audiobook records key on
                            // the cursor id.
                            join.setSongId(song.getId());
                            join.setPos(pos);
                            joinSongWithPlayLists.add(join);
                            pos++;
                        }
                        DatabaseManager.getInstance().getDaoHelper().saveJoins(joinSongWithPlayLists);
                        emitter.onNext(true);
                        emitter.onComplete();
                    }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        if (getView() != null) {
                            getView().onSongsAdded();
                        }
                    }, throwable -> {
                        DebugLog.loge(throwable.getMessage());
                    });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        // Reloads when this screen's sort changes; loadSongs reapplies the current search query
        // afterwards.
        if (event.getType() == EventType.ADD_SONG_TO_PLAYLIST_SORT) {
            loadSongs();
        }
    }

    private void setupSearchDebounce() {
        searchSubject = PublishSubject.create();
        searchSubject
                .debounce(300L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(query -> {
                    // searchQuery is updated before filtering so the stale-result check in
                    // filterSongs compares against this newest query.
                    searchQuery = query;
                    filterSongs(query);
                }, throwable -> {
                    DebugLog.loge(throwable.getMessage());
                });
    }

    private void filterSongs(String query) {
        Observable.<List<Song>>create(emitter -> {
            // With no candidates loaded nothing is emitted, so neither callback runs and the view
            // keeps its current list.
            if (allSongs == null || allSongs.isEmpty()) {
                return;
            }

            List<Song> searchList = new ArrayList<>();
            for (Song song : allSongs) {
                // Both forms of the title, with accents removed and as is, are lowercased and
                // matched against the lowercased query; title Love Song matches query SONG, and an
                // empty query matches every title, so clearing the search restores the full list.
                if (UtilsLib.removeAccents(song.getTitle()).toLowerCase().contains(query.toLowerCase()) ||
                        song.getTitle().toLowerCase().contains(query.toLowerCase())) {
                    searchList.add(song);
                }
            }

            if (!emitter.isDisposed()) { // Check if not disposed
                emitter.onNext(searchList);
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(filteredList -> {
            if (getView() != null && query.equals(searchQuery)) { // Only update if it's still the current query
                getView().showSongs(filteredList);
            }
        }, throwable -> {
            DebugLog.loge(throwable.getMessage());
            // Show an empty list on error
            try {
                if (getView() != null && query.equals(searchQuery)) {
                    getView().showSongs(new ArrayList<>());
                }
            } catch (Exception e) {
                DebugLog.loge(e);
            }
        });
    }

    private void showPlaylistTitle(Playlist playlist) {
        // Show title
        if (playlist == null) {
            return;
        }

        if (getView() != null) {
            String title = context.getString(R.string.mi_add_to_playlist);
            String playListName = playlist.getShowedPlaylistName();
            // For a playlist shown as Road Trip the title becomes the label text, a space, and
            // Road Trip in double quotes.
            getView().setTitle(title + " \"" + playListName + "\"");
        }
    }

    public void loadSongs() {
        // Without an attached view nothing is loaded, so setView must come before handleArguments
        // and before any event-driven reload.
        if (getView() == null) {
            return;
        }

        if (!isAudioBookMode) {
            Observable.<List<Song>>create(emitter -> {
                        playlist.resetSongList();
                        List<Song> songList = new ArrayList<>();
                        List<Song> name = playlist.getSongList();
                        // Sort type and order come from the playlist-mode preferences, so a reload
                        // after a sort change reorders the candidates.
                        List<Song> sources = dbHelper.getSongList(AppPreferences.getAddSongPlaylistSortBy(context),
                                AppPreferences.isAddSongPlaylistSortAscending(context));

                        // An empty playlist offers every library song; otherwise songs the
                        // playlist already holds, as judged by Song equality through contains, are
                        // left out.
                        if (name == null || name.isEmpty()) {
                            songList.addAll(sources);
                        } else {
                            if (sources != null && !sources.isEmpty()) {
                                for (Song song : sources) {
                                    if (name.contains(song) == false) {
                                        songList.add(song);
                                    }
                                }
                            }
                        }

                        emitter.onNext(songList);
                        emitter.onComplete();
                    }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(songs -> {
                        // allSongs is replaced on every load; with a query active the new list is
                        // filtered again, so a reload keeps the user's search.
                        allSongs = songs;
                        if (searchQuery.isEmpty()) {
                            if (getView() != null) {
                                getView().showSongs(allSongs);
                            }
                        } else {
                            filterSongs(searchQuery);
                        }
                    }, throwable -> {
                        DebugLog.loge(throwable.getMessage());
                    });
        }
        if (isAudioBookMode) {
            Observable.<List<Song>>create(emitter -> {
                        List<AudioBook> savedAudioBooks = dbHelper.getAudioBooks();
                        List<Song> songList = new ArrayList<>();
                        // Audiobook mode reads its own sort preferences, separate from the
                        // playlist ones.
                        List<Song> sources = dbHelper.getSongList(AppPreferences.getAddSongBookSortBy(context),
                                AppPreferences.isAddSongBookSortAscending(context));

                        if (savedAudioBooks == null || savedAudioBooks.isEmpty()) {
                            songList.addAll(sources);
                        } else {
                            if (sources != null && !sources.isEmpty()) {
                                for (Song song : sources) {
                                    boolean isExisted = false;
                                    // A song is excluded when any saved audiobook's track id
                                    // equals its cursor id: with saved track ids 7 and 9 and
                                    // library cursor ids 5, 7, 9 and 11, only 5 and 11 are
                                    // offered.
                                    for (AudioBook audioBook : savedAudioBooks) {
                                        if (audioBook.getTrackId() == song.getCursorId()) {
                                            isExisted = true;
                                            break;
                                        }
                                    }
                                    if (!isExisted) {
                                        songList.add(song);
                                    }
                                }
                            }
                        }
                        emitter.onNext(songList);
                        emitter.onComplete();
                    }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(songs -> {
                        allSongs = songs;
                        if (searchQuery.isEmpty()) {
                            if (getView() != null) {
                                getView().showSongs(allSongs);
                            }
                        } else {
                            filterSongs(searchQuery);
                        }
                    }, throwable -> {
                        DebugLog.loge(throwable.getMessage());
                    });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // search() must not be called after this, since searchSubject is cleared here.
        searchSubject.onComplete();
        searchSubject = null;
        EventBus.getDefault().unregister(this);
    }

    public void search(String query) {
        // Only feeds the query into the pipeline; searchQuery and the view change later, in the
        // subscriber set up by setupSearchDebounce.
        searchSubject.onNext(query);
    }
}
