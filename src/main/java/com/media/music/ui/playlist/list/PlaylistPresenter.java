/*
 * Loads, filters and imports playlists for a PlaylistListView. Loading reads the local database on
 * an io thread and fills each playlist's avatar song and track count. It then stores the result in
 * the shared playlists field on the main thread and shows it, filtered when a search text is set,
 * and each filter result is shown only while its query is still the current one. EventBus messages
 * trigger full reloads or single count refreshes. A one-time import copies playlists and their
 * members from the Google Music content provider into the database, then posts a list change that
 * leads back to a reload.
 */
package com.media.music.ui.playlist.list;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import com.media.music.BuildFlags;
import com.media.music.data.local.dao.GreenDAOHelper;
import com.media.music.data.models.JoinSongWithPlayList;
import com.media.music.data.models.Playlist;
import com.media.music.data.models.Song;
import com.media.music.data.models.sorts.SongSort;
import com.media.music.database.DatabaseManager;
import com.media.music.prefs.AppPreferences;
import com.media.music.event.EventMessage;
import com.media.music.event.EventType;
import com.media.music.pservices.loader.RecentlyAddedSongs;
import com.media.music.pservices.loader.MostPlayedSongs;
import com.media.music.ui.base.BasePresenter;
import com.utility.DebugLog;
import com.utility.UtilsLib;

import io.reactivex.ObservableOnSubscribe;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PlaylistPresenter
        extends BasePresenter<PlaylistListView> {
    private GreenDAOHelper dbHelper;
    private Context context;
    /**
     * Last full list from reloadPlaylistList, written on the main thread and read by the filter
     * and count updates on io threads; the count updates change its entries in place.
     */
    private List<Playlist> playlists;
    private PublishSubject<String> searchSubject;
    /**
     * Current search text, where empty means the full list is shown. It is set only by the
     * debounced search subscriber.
     */
    private String searchQuery = "";

    public PlaylistPresenter(Context context) {

        this.context = context;
        dbHelper = DatabaseManager.getInstance().getDaoHelper();
        // Registration here is paired with the unregister in onDestroy.
        setupSearch();
        EventBus.getDefault().register(this);
    }

    private void setupSearch() {
        searchSubject = PublishSubject.create();
        // debounce lets a text through only after 300 ms with no newer text, so typing r, ro, rock
        // within that window filters once, for rock. The query is stored before filtering, so
        // results from older queries are dropped.
        searchSubject
                .debounce(300L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(keyword -> {
                    searchQuery = keyword;
                    filterPlaylists(keyword);
                }, throwable -> {
                    DebugLog.loge(throwable.getMessage());
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * load from media provider
     */
    public List<Playlist> loadPlaylistsFromProvider() {
        Uri uri = Uri.parse("content://com.google.android.music.MusicContent/playlists");
        List<Playlist> playlists = new ArrayList<>();

        Cursor c = null;
        try {
            // Only the id and name columns are read; a null cursor or any query error yields an
            // empty result.
            c = context.getContentResolver().query(uri,
                    new String[]{"_id",
                            "playlist_name"}, null, null, null);

            if (c == null) {
                playlists = null;
            } else {
                while (c.moveToNext()) {
                    long pId = c.getLong(0);
                    String name = c.getString(1);

                    // Provider rows supply no dates or sort order here, so each playlist gets the
                    // current time as created and modified, and the manual sort type.
                    long created = System.currentTimeMillis();
                    long modified = System.currentTimeMillis();
                    int sortBy = SongSort.MANUAL.getType();

                    Playlist playlist = new Playlist(pId, name, false,
                            created, modified, sortBy, 1);
                    // The count starts at zero and stays there if the member query below fails,
                    // which drops the playlist in the final filter.
                    playlist.setNoOfTracks(0);
                    playlists.add(playlist);
                }
            }
        } catch (Exception ex) {
            playlists = null;
        } finally {
            if (c != null) {
                c.close();
            }
        }

        if (playlists == null) {
            return new ArrayList<Playlist>();
        }


        // A provider list of 100 or more playlists imports nothing.
        if (playlists.size() >= 100) {
            return new ArrayList<Playlist>();
        }

        for (Playlist playlist : playlists) {
            Cursor cur = null;
            try {
                // Counts each playlist's members with a count(*) projection; errors are ignored
                // per playlist.
                uri = Uri.parse("content://com.google.android.music.MusicContent/playlists/"
                        + playlist.getId()
                        + "/members");
                cur = context.getContentResolver().query(uri, new String[]{"count(*) AS count"}, null, null, null);
                if (cur != null) {
                    // Reads the single count row; a cursor with no row throws into the empty
                    // catch, and the count stays 0.
                    cur.moveToFirst();
                    playlist.setNoOfTracks(cur.getInt(0));
                }
            } catch (Exception ex) {
            } finally {
                if (cur != null) {
                    try {
                        cur.close();
                    } catch (Exception e) {
                    }
                }
            }
        }

        // Only playlists with at least one member are returned, so empty provider playlists are
        // never imported.
        List<Playlist> filterPlaylist = new ArrayList<>();
        for (Playlist playlist : playlists) {
            if (playlist.getNoOfTracks() > 0) {
                filterPlaylist.add(playlist);
            }
        }
        return filterPlaylist;
    }

    /**
     * Load all playlists
     */
    public void loadPlaylists() {
        // With no view attached there is nothing to show, so nothing is loaded.
        if (getView() == null) return;

        String packageName = "com.jvemedia.audiomusic.mp3player.musicplayer";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            long versionNumber;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                versionNumber = info.getLongVersionCode();
            } else {
                versionNumber = info.versionCode;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (BuildFlags.proBuild) {
        } else {

        }

        /*
         * Import the Google Music playlists once, while no local playlist exists yet
         */
        if (!AppPreferences.isImportedGooglePlaylist(context)
                && AppPreferences.getCloseImportPlaylistHint(context) < 2) {
            // The import check runs only while the import flag is unset and the hint counter is
            // below 2. getPlaylistQuickly then decides whether the database already holds
            // playlists, and if it does, the list is just reloaded.
            List<Playlist> list = dbHelper.getPlaylistQuickly();
            if (list == null || list.size() == 0) {
                // The flag is set before the provider is read, so an empty or failed import is not
                // tried again.
                AppPreferences.setImportedGooglePlaylist(context, true);
                List<Playlist> listProvider = loadPlaylistsFromProvider();
                // Nothing to import: the list is loaded as it stands.
                if (listProvider == null || listProvider.size() == 0) {
                    reloadPlaylistList();
                } else {
                    // copyPlaylists does not reload by itself: the PLAYLIST_LIST_CHANGED it posts
                    // comes back through onMessageEvent to loadPlaylists, which then reloads
                    // because the flag is now set.
                    copyPlaylists(listProvider, false);
                }
            } else {
                reloadPlaylistList();
            }
        } else {
            reloadPlaylistList();
        }
    }

    public void refreshMostPlayed() {
        if (getView() == null) return;

        // With nothing loaded yet a full load is needed; otherwise only the most played entry's
        // count is refreshed in place.
        if (playlists == null || playlists.size() == 0) {
            loadPlaylists();
        } else {
            updateMostPlayedCount();
        }
    }

    public void refreshRecentPlayed() {
        if (getView() == null) return;

        // The same rule applies to the recent entry, which is refreshed through
        // updateRecentPlayedCount.
        if (playlists == null || playlists.size() == 0) {
            loadPlaylists();
        } else {
            updateRecentPlayedCount();
        }
    }

    public void reloadPlaylistList() {

        Observable
                .create((ObservableOnSubscribe<List<Playlist>>) emitter -> {
                    // Builds a fresh list on the background thread; the shared playlists field is
                    // assigned on the main thread once the list is complete.
                    List<Playlist> list = dbHelper.getPlaylistList(AppPreferences.getPlaylistSortBy(context),
                            AppPreferences.isPlaylistSortAscending(context),
                            AppPreferences.isSmartPlaylistShow(context));

                    if (list != null && !list.isEmpty()) {
                        for (Playlist playlist : list) {
                            playlist.resetSongList();
                            playlist.setSongAvatar(dbHelper.getASongListOfPlaylist(playlist.getId()));
                            // Special ids take their counts from their own sources: -2 from
                            // MostPlayedSongs, -3 from RecentlyAddedSongs, and -1 from the history
                            // song count. Every other playlist counts getSongShowInPlaylist.
                            if (playlist.getId() == -2L) {
                                playlist.setNoOfTracks(MostPlayedSongs.getMostPlayedSongs(context).size());
                            } else if (playlist.getId() == -3L) {
                                playlist.setNoOfTracks(RecentlyAddedSongs.getRecentlyAddedSongs(context).size());
                            } else if (playlist.getId() == -1L) {
                                playlist.setNoOfTracks((int) DatabaseManager.getInstance().getDaoHelper().getSongCountInHistory());
                            } else {
                                playlist.setNoOfTracks(playlist.getSongShowInPlaylist().size());
                            }
                        }
                    }
                    emitter.onNext(list);
                    emitter.onComplete();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(playlists -> {
                    // The lambda parameter shadows the field, hence this.playlists; the field
                    // changes only here, on the main thread.
                    this.playlists = playlists;

                    // With a search active the new list is filtered instead of shown whole, so a
                    // reload keeps the user's filter.
                    if (searchQuery.isEmpty()) {
                        ((PlaylistListView) getView()).showPlaylists(playlists);
                    } else {
                        filterPlaylists(searchQuery);
                    }
                }, (throwable) -> {

                    DebugLog.loge(throwable.getMessage());
                });
    }

    public void updateMostPlayedCount() {
        Observable
                .create((ObservableOnSubscribe<List<Playlist>>) emitter -> {

                    // Changes the shared list in place on the io thread and stops at the first -2
                    // entry. Callers must have the list loaded, as refreshMostPlayed checks.
                    for (Playlist playlist : playlists) {
                        if (playlist.getId() == -2L) {
                            playlist.setNoOfTracks(MostPlayedSongs.getMostPlayedSongs(context).size());
                            break;
                        }
                    }
                    emitter.onNext(playlists);
                    emitter.onComplete();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(playlists -> {

                    if (searchQuery.isEmpty()) {
                        ((PlaylistListView) getView()).showPlaylists(playlists);
                    } else {
                        filterPlaylists(searchQuery);
                    }
                }, (throwable) -> {
                    DebugLog.loge(throwable.getMessage());
                });
    }

    public void updateRecentPlayedCount() {
        Observable
                .create((ObservableOnSubscribe<List<Playlist>>) emitter -> {

                    // Works like updateMostPlayedCount, for the -1 entry and the history count.
                    for (Playlist playlist : playlists) {
                        if (playlist.getId() == -1L) {
                            playlist.setNoOfTracks((int) DatabaseManager.getInstance().getDaoHelper().getSongCountInHistory());
                            break;
                        }
                    }
                    emitter.onNext(playlists);
                    emitter.onComplete();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(playlists -> {
                    if (searchQuery.isEmpty()) {
                        ((PlaylistListView) getView()).showPlaylists(playlists);
                    } else {
                        filterPlaylists(searchQuery);
                    }
                }, (throwable) -> {
                    DebugLog.loge(throwable.getMessage());
                });
    }

    // region EVENT BUS
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage eventMessage) {

        // Runs on the main thread. List and song changes reload everything, while the two
        // play-history events refresh one count.
        if (eventMessage.getType() == EventType.PLAYLIST_CHANGED
                || eventMessage.getType() == EventType.SONG_DELETED
                || eventMessage.getType() == EventType.PLAYLIST_LIST_CHANGED
                || eventMessage.getType() == EventType.PLAYLIST_SORT
                || eventMessage.getType() == EventType.SONG_LIST_CHANGED) {
            loadPlaylists();
        } else if (eventMessage.getType() == EventType.MOSTPLAYED_LIST_UPDATED) {
            refreshMostPlayed();
        } else if (eventMessage.getType() == EventType.RECENT_PLAYED_LIST_CHANGED) {
            refreshRecentPlayed();
        }
    }

    // endregion

    private void filterPlaylists(final String query) {
        Observable
                .create((ObservableOnSubscribe<List<Playlist>>) emitter -> {
                    List<Playlist> filterList = new ArrayList<>();
                    // Works on the shared list as it stands when the background task runs; with
                    // nothing loaded, the result is empty.
                    if (playlists != null && !playlists.isEmpty()) {
                        for (Playlist playlist : playlists) {
                            // A playlist matches if the lowercased query occurs in its name passed
                            // through UtilsLib.removeAccents and lowercased, or in its plain
                            // lowercased name. An empty query matches every playlist.
                            String name = UtilsLib.removeAccents(playlist.getShowedPlaylistName()).toLowerCase();
                            if (name.contains(query.toLowerCase()) ||
                                    playlist.getShowedPlaylistName().toLowerCase().contains(query.toLowerCase())) {
                                filterList.add(playlist);
                            }
                        }
                    }
                    if (!emitter.isDisposed()) {
                        emitter.onNext(filterList);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(playlists -> {
                    // Results are dropped if the view is gone or a newer query has replaced this
                    // one, so a slow filter never overwrites a newer result.
                    if (getView() != null && query.equals(searchQuery)) {
                        ((PlaylistListView) getView()).showPlaylists(playlists);
                    }
                }, (throwable) -> {
                    DebugLog.loge(throwable.getMessage());
                    try {
                        // On failure the current query shows an empty list rather than stale rows.
                        if (getView() != null && query.equals(searchQuery)) {
                            ((PlaylistListView) getView()).showPlaylists(new ArrayList<>());
                        }
                    } catch (Exception ex) {
                        DebugLog.loge(ex);
                    }
                });
    }

    public void createPlaylist(String name) {
        // New playlists get the current time for both dates, manual sort and setIsSortAsc 1.
        Playlist playlist = new Playlist();
        playlist.setPlaylistName(name);
        playlist.setCreated(System.currentTimeMillis());
        playlist.setModified(System.currentTimeMillis());
        playlist.setSortType(SongSort.MANUAL.getType());//manual
        playlist.setIsSortAsc(1);

        // The playlist is saved on the calling thread.
        dbHelper.savePlayList(playlist);
    }

    public void copyPlaylists(List<Playlist> playlists, boolean userMode) {

        Observable
                .create((ObservableOnSubscribe<Boolean>) emitter -> {
                    if (playlists != null && !playlists.isEmpty()) {
                        for (Playlist playlist : playlists) {

                            // Favorites are never copied.
                            if (playlist.getFavorite()) continue;
                            // On a name clash, user mode tries the name with __1 appended and
                            // skips the playlist if that is taken too: Rock becomes Rock__1, or is
                            // skipped if Rock__1 exists. Import mode skips any clash. The renaming
                            // changes the caller's playlist object.
                            if (playlistExists(playlist.getPlaylistName())) {
                                if (userMode) {
                                    playlist.setPlaylistName(playlist.getPlaylistName() + "__1");
                                    if (playlistExists(playlist.getPlaylistName())) {
                                        continue;
                                    }
                                } else {
                                    continue;
                                }
                            }
                            // The source id is kept because the new playlist gets a database id of
                            // its own, while its songs are read by the source id.
                            long playlistId = playlist.getId();
                            Playlist newPlaylist = new Playlist();
                            newPlaylist.setPlaylistName(playlist.getPlaylistName());
                            newPlaylist.setCreated(playlist.getCreated());
                            newPlaylist.setModified(playlist.getModified());
                            newPlaylist.setSortType(playlist.getSortType());
                            newPlaylist.setIsSortAsc(playlist.getIsSortAsc());

                            //save without event
                            long id = DatabaseManager.getInstance().getDaoHelper().savePlayListWithoutFireEvent(newPlaylist);
                            // Songs are copied only when the save returned an id other than -1.
                            if (id != -1L) {
                                newPlaylist.setId(id);

                                copyPlaylistSongs(newPlaylist, playlistId, false);
                            }
                        }
                    }
                    emitter.onNext(true);
                    emitter.onComplete();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((success) -> {
                    // The change event is posted on success and on error alike, so the list is
                    // reloaded once after the copy whatever happened.
                    EventBus.getDefault().post(new EventMessage(EventType.PLAYLIST_LIST_CHANGED));
                }, (throwable) -> {
                    DebugLog.loge(throwable.getMessage());
                    EventBus.getDefault().post(new EventMessage(EventType.PLAYLIST_LIST_CHANGED));
                });
    }

    public boolean playlistExists(String name) {
        Playlist playlist = dbHelper.getPlaylistByName(name);
        // A favorite playlist with the same name does not count as a clash.
        return playlist != null && !playlist.getFavorite();
    }

    /**
     * sourcePlaylistId -> playlistId
     */
    private void copyPlaylistSongs(Playlist playlist, long sourcePlaylistId, boolean onlyFavorite) {

        Cursor c = null;
        ArrayList<com.media.music.data.models.JoinSongWithPlayList> list = null;
        try {
            Uri uri = Uri.parse("content://com.google.android.music.MusicContent/playlists/"
                    + sourcePlaylistId
                    + "/members");
            // SourceId is read as an int and matched against local songs by cursor id.
            c = context.getContentResolver().query(uri,
                    new String[]{"title",
                            "SourceId"},
                    null, null, null);

            if (c != null) {
                // idx grows only for matched members, so positions stay contiguous: members A (no
                // local song), B and C give B position 0 and C position 1.
                int idx = 0;
                ArrayList<JoinSongWithPlayList> rows = new ArrayList<>();

                while (c.moveToNext()) {
                    int sourceAudioid = c.getInt(1);
                    // Members with no matching local song are skipped.
                    Song localSong = DatabaseManager.getInstance().getDaoHelper().getSongByCursorId(sourceAudioid);
                    if (localSong == null) continue;
                    long songId = localSong.getId();
                    long playlistId = playlist.getId();
                    rows.add(new JoinSongWithPlayList(Long.valueOf(idx), Long.valueOf(songId), Long.valueOf(playlistId), idx));
                    idx ++;
                }
                c.close();
                list = rows;
            }
        } catch (Exception e) {
        } finally {
            if (c != null) {
                c.close();
            }
        }

        // Any query error leaves list null, so nothing is saved, not even rows found before the
        // error.
        if (list == null || list.isEmpty()) return;

        /**
         * Check duplicated songs
         */
        long playlistId = playlist.getId();
        List<JoinSongWithPlayList> insertlist = new ArrayList<>();

        // Songs already in the target playlist are left out, and the fresh join rows carry only
        // the playlist id, song id and position.
        for (JoinSongWithPlayList join : list) {
            if (!DatabaseManager.getInstance().getDaoHelper().isExistSongInPlayList(join.getSongId(), playlistId)) {
                JoinSongWithPlayList newJoin = new JoinSongWithPlayList();
                newJoin.setPlaylistId(playlistId);
                newJoin.setSongId(join.getSongId());
                newJoin.setPos(join.getPos());
                insertlist.add(newJoin);
            }
        }

        //save without event
        DatabaseManager.getInstance().getDaoHelper().saveJoinsWithoutFireEvent(insertlist);
    }

    public void search(String newText) {
        // Each text goes to the debounced subject, so filtering happens later on the main thread,
        // not in this call.
        searchSubject.onNext(newText);
    }
}
