/*
 * Loads the songs that are in the library but not in a given playlist, and saves a user's
 * selection into that playlist as join rows. Both jobs read or write through the GreenDAOHelper on
 * an RxJava io thread and deliver their results to the attached view on the Android main thread.
 * playlistId is set by loadPlaylist and read later by addSongsToPlaylist, so loading must come
 * first. Errors in either job are only logged.
 */
package com.media.music.ui.audiobook.addsong.playlist;

import android.content.Context;
import android.os.Bundle;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.data.local.dao.GreenDAOHelper;
import com.media.music.data.models.JoinSongWithPlayList;
import com.media.music.data.models.Playlist;
import com.media.music.data.models.Song;
import com.media.music.database.DatabaseManager;
import com.media.music.ui.base.BasePresenter;
import com.media.music.utils.MusicUtils;
import com.utility.DebugLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PlaylistAddSongPresenter extends BasePresenter<PlaylistAddSongView> {

    private Context context;
    private GreenDAOHelper daoHelper;
    /**
     * Stays 0 until loadPlaylist finds the key in its arguments.
     */
    private long playlistId;
    private boolean songsLoaded = false;

    public PlaylistAddSongPresenter(Context context) {
        this.context = context;
        daoHelper = DatabaseManager.getInstance().getDaoHelper();
    }

    public void loadPlaylist(Bundle args) {
        // Without arguments or without the key, nothing is sent to the view.
        if (args != null && args.containsKey("PLAYLIST_ID")) {
            songsLoaded = false;
            playlistId = args.getLong("PLAYLIST_ID");
            // The playlist may be null; the title then stays unset and no songs are loaded.
            Playlist localPlayList = daoHelper.getPlaylist(playlistId);
            // The title is set at once on the calling thread, before the background load starts.
            showPlaylistTitle(localPlayList);
            if (localPlayList == null) {
                return;
            }
            Observable.create((ObservableEmitter<List<Song>> emitter) -> {
                localPlayList.resetSongList();
                List<Song> songs = new ArrayList<>();
                List<Song> selectedSong = localPlayList.getSongList();
                List<Song> rawSongs = daoHelper.getSongList();
                // Example: a library with A, B and C and a playlist holding B gives A and C; an
                // empty playlist gives the whole library. Membership is checked with contains, so
                // it depends on Song.equals.
                if (selectedSong == null || selectedSong.isEmpty()) {
                    songs.addAll(rawSongs);
                } else if (rawSongs != null && !rawSongs.isEmpty()) {
                    for (Song _song : rawSongs) {
                        if (!selectedSong.contains(_song))
                            songs.add(_song);
                    }
                }

                emitter.onNext(songs);
                emitter.onComplete();
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe((songs) -> {
                        // Results arrive later on the main thread, so the update is skipped when
                        // no view is attached.
                        if (getView() != null)
                            getView().showSongs(songs);
                    }, (throwable) -> {
                        DebugLog.loge(throwable.getMessage());
                    });
        }
    }

    public void addSongsToPlaylist(List<Song> selectedSongs) {
        // An empty selection only shows a toast and writes nothing.
        if (selectedSongs.isEmpty()) {
            MusicUtils.showToastFromResource(context, R.string.msg_add_at_least_one_song);
            return;
        }
        Observable.create((ObservableEmitter<Boolean> emitter) -> {
            List<JoinSongWithPlayList> joins = new ArrayList<>();
            // Example: songs with ids 5 and 9 and playlistId 3 give two joins, (3, 5) and (3, 9),
            // in selection order.
            for (Song item : selectedSongs) {
                JoinSongWithPlayList joinSongWithPlayList = new JoinSongWithPlayList();
                joinSongWithPlayList.setPlaylistId(playlistId);
                joinSongWithPlayList.setSongId(item.getId());
                joins.add(joinSongWithPlayList);
            }
            // All rows are written in one saveJoins call.
            DatabaseManager.getInstance().getDaoHelper().saveJoins(joins);
            emitter.onNext(true);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe((Boolean b) -> {
                    // The view is told of success only after the write returns; on error it hears
                    // nothing.
                    if (getView() != null)
                        getView().showAddSuccess();
                }, (throwable) -> {
                    DebugLog.loge(throwable.getMessage());
                });
    }

    /**
     * Example: a playlist shown as Road gives the add-to-playlist label followed by a space and
     * "Road" in double quotes.
     */
    private void showPlaylistTitle(Playlist localPlayList) {
        if (localPlayList != null && getView() != null) {
            String title = "\"" + localPlayList.getShowedPlaylistName() + "\"";
            getView().setToolbarTitle(context.getString(R.string.mi_add_to_playlist) + " " + title);
        }
    }
}
