/*
 * Loads an album's songs from the GreenDAO helper in an asynchronous chain, using the album sort
 * field and direction from preferences, and hands them to the attached AlbumDetailsView. loadSongs
 * remembers the album so main-thread event handling can reload it when albums, album sort order or
 * songs change. An empty list is sent when this album is deleted or a load fails, which the
 * fragment takes as its cue to close.
 */
package com.media.music.ui.album.details;

import android.content.Context;

import com.media.music.data.local.dao.GreenDAOHelper;
import com.media.music.data.models.Album;
import com.media.music.data.models.Song;
import com.media.music.database.DatabaseManager;
import com.media.music.prefs.AppPreferences;
import com.media.music.event.EventMessage;
import com.media.music.event.EventType;
import com.media.music.ui.base.BasePresenter;
import com.utility.DebugLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlbumDetailsPresenter extends BasePresenter<AlbumDetailsView> {
    private Context context;
    private GreenDAOHelper daoHelper;

    /**
     * Last album passed to loadSongs, reused by the event reloads.
     */
    private Album album;

    public AlbumDetailsPresenter(Context context) {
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
        if (event.getType() == EventType.ALBUM_CHANGED ||
                event.getType() == EventType.ALBUM_DETAIL_SORT) {

            loadSongs(album);
        } else if (event.getType() == EventType.ALBUM_DELETED) {
            // The deleted album is matched by name alone, against the event's first text.
            String albumName = event.getFirstText();
            if (albumName.equals(album.getAlbumName()) && getView() != null) {
                getView().showSongs(new ArrayList<Song>());
            }
        } else if (event.getType() == EventType.SONG_DELETED
                || event.getType() == EventType.SONG_LIST_CHANGED) {
            loadSongs(album);
        }
    }

    public void loadSongs(Album album) {
        this.album = album;
        // Without a view no query runs, though the album is still recorded.
        if (getView() != null) {
            Observable.create((ObservableOnSubscribe<List<Song>>) emitter -> {
                try {
                    List<Song> list = daoHelper.getSongListInAlbum(album.getAlbumName(),
                            AppPreferences.getSongSortInAlbumBy(context),
                            AppPreferences.isSongSortInAlbumAscending(context));
                    // A null result becomes an empty list, so the view always receives a list.
                    if(list == null) list = new ArrayList<>();
                    emitter.onNext(list);
                } catch (Exception ex) {
                    emitter.onError(ex);
                }
                emitter.onComplete();
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe( (Consumer<List<Song>>) songs -> {
                        // Checked again because the view may have been detached while the query
                        // ran.
                        if(getView()!=null)
                        getView().showSongs(songs);
                    }, (Consumer<Throwable>) throwable -> {
                        // The view still gets an empty list on error, so a failed load ends the
                        // same way as an empty album.
                        DebugLog.loge(throwable.getMessage());
                        try{
                            if(getView()!=null)
                            getView().showSongs(new ArrayList<>());
                        } catch (Exception ex){
                            DebugLog.loge(ex);
                        }
                    });
        }
    }
}
