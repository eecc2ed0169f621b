/*
 * Loads an album's songs off the main thread, minus those already in a playlist, and writes chosen
 * songs either as playlist entries or as audiobooks. Each job is an RxJava Observable run on the
 * io scheduler and observed on the main thread, and results reach the view only while getView() is
 * non-null. The constructor registers with the default EventBus and onDestroy unregisters, so the
 * two must be paired.
 */
package com.media.music.ui.addfromalbum.details;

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
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlbumDetailsPresenter extends BasePresenter<AlbumDetailsView>
{
    private Context context;
    private GreenDAOHelper daoHelper;

    public AlbumDetailsPresenter(Context context) {
        this.context = context;
        this.daoHelper = DatabaseManager.getInstance().getDaoHelper();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
    }

    public void addSongsToPlaylist(final List<Song> selectedSongs, final long playlistId) {
        // An empty selection shows a toast and writes nothing; no onAddSuccess follows, so the
        // screen stays open.
        if (selectedSongs.isEmpty()) {
            MusicUtils.showToastFromResource(context, R.string.msg_add_at_least_one_song);
            return;
        }

        // audioBookMode picks the audiobook branch; when false, songs become playlist join rows.
        if (audioBookMode) {
            final Observable<Boolean> observable = Observable
                    .create((ObservableOnSubscribe<Boolean>) emitter -> {
                        List<AudioBook> audioBooks = new ArrayList<>();
                        // Orders continue after the highest stored one, and only songs without an
                        // existing AudioBook get a row and use up an order: with a max of 2 and
                        // three songs where the second is already an audiobook, the new rows get
                        // orders 3 and 4.
                        int pos = 1 + DatabaseManager.getInstance().getDaoHelper().getMaxPosOfAudioBook();
                        for (Song song : selectedSongs) {
                            AudioBook aBook = daoHelper.getAnAudioBook(song.cursorId);
                            if (aBook == null) {
                                aBook = new AudioBook(song.getCursorId(), 0L, 1);
                                aBook.setOrder(pos);
                                audioBooks.add(aBook);
                                pos++;
                            }
                        }
                        // All new rows are saved in one call after the loop; an empty list is
                        // still passed when every song was already an audiobook.
                        DatabaseManager.getInstance().getDaoHelper().saveAudioBooks(audioBooks);
                        emitter.onNext(true);
                        emitter.onComplete();
                    });
            observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        if (getView() != null) {
                            getView().onAddSuccess();
                        }
                    }, throwable -> {
                        DebugLog.loge(throwable.getMessage());
                    });
        } else {
            final Observable<Boolean> observable = Observable
                    .create((ObservableOnSubscribe<Boolean>) emitter -> {
                        List<JoinSongWithPlayList> joinEntities = new ArrayList<>();

                        // Every selected song gets a join row at consecutive positions after the
                        // playlist's current maximum: a max of 4 and three songs give positions 5,
                        // 6 and 7. No duplicate check is made here, since the list shown was
                        // already filtered in loadAlbumSongs.
                        int pos = 1 + DatabaseManager.getInstance().getDaoHelper().getMaxPosOfPlaylist(playlistId);
                        for (Song song : selectedSongs) {
                            JoinSongWithPlayList joinEntity = new JoinSongWithPlayList();
                            joinEntity.setPlaylistId(playlistId);
                            joinEntity.setSongId(song.getId());
                            joinEntity.setPos(pos);
                            joinEntities.add(joinEntity);
                            pos++;
                        }
                        DatabaseManager.getInstance().getDaoHelper().saveJoins(joinEntities);
                        emitter.onNext(true);
                        emitter.onComplete();
                    });
            observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        if (getView() != null) {
                            getView().onAddSuccess();
                        }
                    }, throwable -> {
                        DebugLog.loge(throwable.getMessage());
                    });
        }
    }

    boolean audioBookMode = false;
    /**
     * Does nothing when no view is attached.
     */
    public void loadAlbumSongs(final String albumName, Playlist playlist) {
        if (getView() != null) {
            final Observable<List<Song>> observable = Observable.create((ObservableOnSubscribe<List<Song>>) emitter -> {
                boolean someAdded = false;
                try {
                    playlist.resetSongList();
                    List<Song> results = new ArrayList<>();
                    List<Song> plSongs = playlist.getSongList();
                    List<Song> sAlbumSongs = daoHelper.getSongListInAlbum(albumName, AppPreferences.getSongSortInAlbumBy(context), AppPreferences.isSongSortInAlbumAscending(context));
                    // A null query result is treated as an empty album, giving an empty result
                    // list.
                    if (sAlbumSongs == null) {
                        sAlbumSongs = new ArrayList<>();
                    }

                    // Songs already in the playlist are left out
                    if (plSongs != null && !plSongs.isEmpty()) {
                        if (sAlbumSongs != null && !sAlbumSongs.isEmpty()) {
                            for (Song song : sAlbumSongs) {
                                if (plSongs.contains(song)) {
                                    someAdded = true;
                                } else {
                                    results.add(song);
                                }
                            }
                        }
                    } else {
                        results.addAll(sAlbumSongs);
                    }

                    final boolean added = someAdded;
                    // The flag is posted to the main thread before the results are emitted, so the
                    // view holds it when showSongs decides whether to toast.
                    AndroidSchedulers.mainThread().scheduleDirect(() -> {
                        if (getView() != null) {
                            getView().setSomeAdded(added);
                        }
                    });
                    emitter.onNext(results);
                } catch (Exception e1) {
                    // Any failure, including a null playlist, reaches the error callback below.
                    emitter.onError(e1);
                }
                emitter.onComplete();
            });

            observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(results -> {
                        if (getView() != null) {
                            getView().showSongs(results);
                        }
                    }, throwable -> {
                        DebugLog.loge(throwable.getMessage());

                        try {
                            if (getView() != null) {
                                getView().showSongs(new ArrayList<>());
                            }
                        } catch (Exception e) {
                            DebugLog.loge(e);
                        }
                    });
        }
    }
}
