/*
 * The fragment calls loadSongs with its artist, and the presenter answers on the main thread
 * through showSongs. The artist from the last loadSongs call is kept, so reloads driven by events
 * use the same artist.
 */
package com.media.music.ui.artist.details;

import android.content.Context;

import com.media.music.data.local.dao.GreenDAOHelper;
import com.media.music.data.models.Artist;
import com.media.music.data.models.Song;
import com.media.music.database.DatabaseManager;
import com.media.music.prefs.AppPreferences;
import com.media.music.event.EventMessage;
import com.media.music.event.EventType;
import com.media.music.ui.base.BasePresenter;
import com.utility.DebugLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Loads one artist's songs in the background using the saved artist-details sort. Reloads on
 * artist, album and song events until onDestroy.
 */
public class ArtistDetailsPresenter extends BasePresenter<ArtistDetailsView> {

    private Context context;
    private GreenDAOHelper daoHelper;
    /**
     * Set by every loadSongs call, including the ones that events start.
     */
    private Artist artist;

    public ArtistDetailsPresenter(Context context) {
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
    public void onMessageEvent(EventMessage event) {
        // Sort, artist and album events reload the current artist, using the sort settings read at
        // load time.
        if (event.getType() == EventType.ARTIST_CHANGED || event.getType() == EventType.ARTIST_DETAILS_SORT
                || event.getType() == EventType.ALBUM_DELETED || event.getType() == EventType.SONG_SORT) {
            loadSongs(artist);

        } else if (event.getType() == EventType.ARTIST_DELETED) {
            // Only a deletion whose second text equals this artist's name clears the list; the
            // fragment then goes back on the empty result.
            if (artist != null && event.getSecondText().equals(artist.getArtistName()) && getView() != null) {
                getView().showSongs(new ArrayList<>());
            }

        } else if (event.getType() == EventType.SONG_DELETED || event.getType() == EventType.SONG_LIST_CHANGED) {
            loadSongs(artist);
        }
    }

    public void loadSongs(Artist artist) {
        this.artist = artist;
        // With no view attached, no query runs, though the artist is still stored.
        if (getView() != null) {
            Observable.create(emitter -> {
                try {
                    // Runs on the io scheduler, and the sort key and direction are read from
                    // preferences here, so a sort change takes effect on the next load.
                    List<Song> songList = daoHelper.getSongListOfArtist(artist.getArtistName(),
                            AppPreferences.getSongSortArtistDetailsBy(context),
                            AppPreferences.isSongSortArtistDetailsAscending(context));
                    // A null result becomes an empty list, which the fragment treats the same as
                    // an artist with no songs.
                    emitter.onNext(songList == null ? new ArrayList() : songList);
                } catch (Exception e) {
                    emitter.onError(e);
                }
                emitter.onComplete();
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(s -> {
                        if (getView() != null) {
                            getView().showSongs((List<Song>) s);
                        }
                    },
                            e -> {
                                // An error shows an empty list, so a failed query also sends the
                                // fragment back.
                                DebugLog.loge(e.getMessage());
                                try {
                                    if (getView() != null) {
                                        getView().showSongs(new ArrayList<Song>());
                                    }
                                } catch (Exception e2) {
                                    DebugLog.loge(e2);
                                }
                            });

        }

    }
}
