/*
 * Builds the list of an artist's songs that can still be added to a playlist, and writes the
 * chosen songs either into a playlist or into the audiobook table. Each database step runs in an
 * RxJava observable on the io scheduler and hands its result to the attached view on the Android
 * main thread. The view is re-checked for null before each callback because it may be detached
 * while work is running. The presenter registers with the default EventBus when it is constructed,
 * so onDestroy must be called to unregister it.
 */
package com.media.music.ui.addfromartist.details;

import android.content.Context;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.data.local.dao.GreenDAOHelper;
import com.media.music.data.models.AudioBook;
import com.media.music.data.models.JoinSongWithPlayList;
import com.media.music.data.models.Playlist;
import com.media.music.data.models.Song;
import com.media.music.database.DatabaseManager;
import com.media.music.prefs.AppPreferences;
import com.media.music.event.EventMessage;
import com.media.music.ui.base.BasePresenter;
import com.media.music.utils.MusicUtils;
import com.utility.DebugLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddArtistSongsPresenter extends BasePresenter<ArtistDetailsView> {

    private Context context;
    private GreenDAOHelper daoHelper;
    /**
     * Selects the audiobook branch of addSongs. It starts false, so playlist joins are written
     * unless it is set.
     */
    boolean audioBookMode = false;

    public AddArtistSongsPresenter(Context context) {
        this.context = context;
        daoHelper = DatabaseManager.getInstance().getDaoHelper();

        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage message) {

    }

    /**
     * Emits the artist's songs minus those already in the playlist. Errors are logged and shown as
     * an empty list. Example: artist songs A, B, C with B already in the playlist emit [A, C] and
     * turn on the added message.
     */
    public void addArtistSongs(final String artistName, final Playlist playlist) {
        if (getView() != null) {
            Observable
                    .create((ObservableOnSubscribe<List<Song>>) emitter -> {
                        try {
                            // Resets the cached song list so that getSongList below reads the
                            // playlist's current contents.
                            playlist.resetSongList();
                            List<Song> newSongs = new ArrayList<>();
                            List<Song> oldSongs = playlist.getSongList();

                            // Song order follows the sort field and direction saved for the artist
                            // details screen.
                            List<Song> allSongs = daoHelper.getSongListOfArtist(artistName, AppPreferences.getSongSortArtistDetailsBy(context), AppPreferences.isSongSortArtistDetailsAscending(context));
                            if (allSongs == null) allSongs = new ArrayList<>();

                            // When the playlist is empty or its list is missing, every artist song
                            // is offered.
                            if (oldSongs == null || oldSongs.isEmpty()) {
                                newSongs.addAll(allSongs);
                            } else {
                                if (allSongs != null && !allSongs.isEmpty())
                                    for (Song song : allSongs) {
                                        // Membership is decided by Song.equals through
                                        // List.contains.
                                        if (!oldSongs.contains(song)) {
                                            newSongs.add(song);
                                        } else {
                                            // Signals that at least one of the artist's songs is
                                            // already in the playlist.
                                            if (getView() != null) {
                                                getView().setShowAddedMessage(true);
                                            }
                                        }
                                    }
                            }

                            emitter.onNext(newSongs);
                        } catch (Exception e) {
                            emitter.onError(e);
                        }

                        emitter.onComplete();
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(songs -> {
                        if (getView() != null) {
                            getView().showSongs(songs);
                        }
                    }, e -> {
                        DebugLog.loge(e.getMessage());
                        try {
                            if (getView() != null) {
                                getView().showSongs(new ArrayList<>());
                            }
                        } catch (Exception e1) {
                            DebugLog.loge(e1);
                        }
                    });
        }
    }

    /**
     * Appends the given songs after the highest existing position. An empty list only shows a
     * toast and writes nothing. The view's onSongsAdded runs after the save, and failures are only
     * logged.
     */
    public void addSongs(List<Song> listSong, final long playlistId) {
        if (listSong.isEmpty()) {
            MusicUtils.showToastFromResource(context, R.string.msg_add_at_least_one_song);
            return;
        }
        if (audioBookMode) {
            Observable
                    .create((ObservableOnSubscribe<Boolean>) emitter -> {
                        List<AudioBook> savedAudioBooks = new ArrayList<>();
                        // New entries are numbered from one past the current maximum order so they
                        // land at the end. Example: a maximum of 4 and three songs, with the
                        // second already an audiobook, gives orders 5 and 6.
                        int sortPos = DatabaseManager.getInstance().getDaoHelper().getMaxPosOfAudioBook();
                        sortPos += 1;
                        for (Song song : listSong) {
                            if (daoHelper.getAnAudioBook(song.cursorId) == null) { //without this, it's inserted duplicate
                                // Audiobook rows are keyed by the song's cursor id, while the
                                // playlist joins below use the song id.
                                AudioBook joinSongWithPlayList = new AudioBook(song.getCursorId(), 0L, 1);
                                joinSongWithPlayList.setOrder(sortPos);
                                savedAudioBooks.add(joinSongWithPlayList);
                                sortPos += 1;
                            }
                        }

                        DatabaseManager.getInstance().getDaoHelper().saveAudioBooks(savedAudioBooks);
                        emitter.onNext(true);
                        emitter.onComplete();
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(value -> {
                        if (getView() != null) {
                            getView().onSongsAdded();
                        }
                    }, e -> {
                        DebugLog.loge(e.getMessage());
                    });
        } else {
            Observable
                    .create((ObservableOnSubscribe<Boolean>) emitter -> {
                        List<JoinSongWithPlayList> savedJoins = new ArrayList<>();
                        // Example: a highest position of 9 and two songs give positions 10 and 11.
                        int sortPos = DatabaseManager.getInstance().getDaoHelper().getMaxPosOfPlaylist(playlistId);
                        sortPos += 1;
                        for (Song song : listSong) {
                            JoinSongWithPlayList joinSongWithPlayList = new JoinSongWithPlayList();
                            joinSongWithPlayList.setPlaylistId(playlistId);
                            joinSongWithPlayList.setSongId(song.getId());
                            joinSongWithPlayList.setPos(sortPos);
                            savedJoins.add(joinSongWithPlayList);
                            sortPos += 1;
                        }

                        // All joins are collected first and saved in one call after the loop.
                        DatabaseManager.getInstance().getDaoHelper().saveJoins(savedJoins);
                        emitter.onNext(true);
                        emitter.onComplete();
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(value -> {
                        if (getView() != null) {
                            getView().onSongsAdded();
                        }
                    }, e -> {
                        DebugLog.loge(e.getMessage());
                    });
        }
    }
}
