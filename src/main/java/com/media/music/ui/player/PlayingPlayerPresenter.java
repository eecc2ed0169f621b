/*
 * Presenter for the player screen: it feeds PlayerMvpView with playlists from the GreenDAO helper
 * and chooses the player background. The constructor makes sure the database singleton is
 * initialized before taking its DAO helper and registers with the default EventBus, which
 * onDestroy undoes. applyBackground and the background-changed handler resolve a stored or sent
 * value to a WALLPAPERS entry in the same way, while playlist change events reload the playlists
 * into the view. The remaining methods look up, create and fill playlists by name.
 */
package com.media.music.ui.player;

import android.content.Context;

import com.media.music.data.local.dao.GreenDAOHelper;
import com.media.music.data.models.JoinSongWithPlayList;
import com.media.music.data.models.Playlist;
import com.media.music.data.models.Song;
import com.media.music.data.models.sorts.SongSort;
import com.media.music.database.DatabaseManager;
import com.media.music.prefs.AppPreferences;
import com.media.music.event.BackgroundEvent;
import com.media.music.event.EventMessage;
import com.media.music.event.EventType;
import com.media.music.event.EventWithArgs;
import com.media.music.ui.base.BasePresenter;
import com.media.music.utils.Backgrounds;
import com.media.music.utils.MusicUtils;
import com.utility.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayingPlayerPresenter extends BasePresenter<PlayerMvpView> {
    private Context context;
    /**
     * All playlist reads and writes in this presenter go through this helper.
     */
    private GreenDAOHelper greenDaoHelper;

    public PlayingPlayerPresenter(Context context) {
        this.context = context;
        DatabaseManager instance = DatabaseManager.getInstance();
        // Initializes the singleton on first use so getDaoHelper has a database to hand out; later
        // presenters reuse it as is.
        if (!instance.isInitialized()) {
            instance.initialize(context);
        }
        this.greenDaoHelper = instance.getDaoHelper();
        // From here until onDestroy the bus delivers subscribed events to this presenter on the
        // main thread.
        EventBus.getDefault().register(this);
    }

    /**
     * Reads all playlists in the user's saved playlist sort order and pushes them to the view. It
     * calls getView() unchecked, so both callers check for an attached view first.
     */
    private void loadPlaylists() {
        List<Playlist> playlistList = this.greenDaoHelper.getPlaylistList(AppPreferences.getPlaylistSortBy(this.context), AppPreferences.isPlaylistSortAscending(this.context), false);
        ((PlayerMvpView) getView()).showPlaylists(playlistList);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this the bus keeps a reference to the presenter and keeps calling it after
        // destruction.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Acts only while a view is attached. A value from 0 to WALLPAPERS.length - 1 is used as an
     * index directly; any other value goes through the drawable lookup below. Playlists are
     * reloaded afterwards in either case.
     */
    public void applyBackground() {
        if (getView() != null) {
            int defaultBackgroundPlayingPlayer = AppPreferences.getDefaultBackgroundPlayingPlayer(this.context);
            if (defaultBackgroundPlayingPlayer < 0 || defaultBackgroundPlayingPlayer >= Backgrounds.WALLPAPERS.length) {
                // The stored value may be a drawable id; map it to its position in the background list
                ArrayList arrayList = new ArrayList();
                // Position 0 holds WALLPAPERS[0] itself, so that drawable always maps back to the
                // first background.
                arrayList.add(Integer.valueOf(Backgrounds.WALLPAPERS[0]));
                arrayList.add(Integer.valueOf(com.jvemedia.audiomusic.mp3player.musicplayer.R.drawable.bg12));
                arrayList.add(Integer.valueOf(com.jvemedia.audiomusic.mp3player.musicplayer.R.drawable.bg13));
                arrayList.add(Integer.valueOf(com.jvemedia.audiomusic.mp3player.musicplayer.R.drawable.bg14));
                arrayList.add(Integer.valueOf(com.jvemedia.audiomusic.mp3player.musicplayer.R.drawable.bg2));
                arrayList.add(Integer.valueOf(com.jvemedia.audiomusic.mp3player.musicplayer.R.drawable.bg3));
                arrayList.add(Integer.valueOf(com.jvemedia.audiomusic.mp3player.musicplayer.R.drawable.bg4));
                arrayList.add(Integer.valueOf(com.jvemedia.audiomusic.mp3player.musicplayer.R.drawable.bg5));
                arrayList.add(Integer.valueOf(com.jvemedia.audiomusic.mp3player.musicplayer.R.drawable.bg6));
                arrayList.add(Integer.valueOf(com.jvemedia.audiomusic.mp3player.musicplayer.R.drawable.back));
                arrayList.add(Integer.valueOf(com.jvemedia.audiomusic.mp3player.musicplayer.R.drawable.background));
                arrayList.add(Integer.valueOf(com.jvemedia.audiomusic.mp3player.musicplayer.R.drawable.bg1));
                arrayList.add(Integer.valueOf(com.jvemedia.audiomusic.mp3player.musicplayer.R.drawable.bg10));
                // The list order must line up with Backgrounds.WALLPAPERS: a match at
                // position 3 shows backgrounds[3].
                int indexOf = arrayList.indexOf(Integer.valueOf(defaultBackgroundPlayingPlayer));
                // A value not in the list gives indexOf -1, and a match whose position lies past
                // the end of WALLPAPERS would also overflow, so both fall back to bg5.
                if (indexOf < 0 || indexOf >= Backgrounds.WALLPAPERS.length) {
                    getView().showBackground(com.jvemedia.audiomusic.mp3player.musicplayer.R.drawable.bg5);
                } else {
                    getView().showBackground(Backgrounds.WALLPAPERS[indexOf]);
                }
            } else {
                getView().showBackground(Backgrounds.WALLPAPERS[defaultBackgroundPlayingPlayer]);
            }
            loadPlaylists();
        }
    }

    /**
     * List-level and single-playlist change events both refresh the whole list; other event types,
     * and any event arriving with no view attached, are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage eventMessage) {
        if (getView() == null) {
            return;
        }
        if (eventMessage.getType() == EventType.PLAYLIST_LIST_CHANGED) {
            loadPlaylists();
        } else if (eventMessage.getType() == EventType.PLAYLIST_CHANGED) {
            loadPlaylists();
        }
    }

    /**
     * Same resolution as applyBackground, applied to the first event argument, which must be an
     * Integer or the cast throws. Unlike applyBackground, it does not reload playlists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageSettingEvent(EventWithArgs eventWithArgs) {
        if (eventWithArgs.getType() == BackgroundEvent.BACKGROUND_CHANGED && getView() != null) {
            int intValue = ((Integer) eventWithArgs.getArgs()[0]).intValue();
            if (intValue < 0 || intValue >= Backgrounds.WALLPAPERS.length) {
                // The event value may be a drawable id; map it to its position in the background list
                ArrayList arrayList = new ArrayList();
                // This list must stay identical to the one in applyBackground so a drawable id
                // resolves to the same background by either path.
                arrayList.add(Integer.valueOf(Backgrounds.WALLPAPERS[0]));
                arrayList.add(Integer.valueOf(com.jvemedia.audiomusic.mp3player.musicplayer.R.drawable.bg12));
                arrayList.add(Integer.valueOf(com.jvemedia.audiomusic.mp3player.musicplayer.R.drawable.bg13));
                arrayList.add(Integer.valueOf(com.jvemedia.audiomusic.mp3player.musicplayer.R.drawable.bg14));
                arrayList.add(Integer.valueOf(com.jvemedia.audiomusic.mp3player.musicplayer.R.drawable.bg2));
                arrayList.add(Integer.valueOf(com.jvemedia.audiomusic.mp3player.musicplayer.R.drawable.bg3));
                arrayList.add(Integer.valueOf(com.jvemedia.audiomusic.mp3player.musicplayer.R.drawable.bg4));
                arrayList.add(Integer.valueOf(com.jvemedia.audiomusic.mp3player.musicplayer.R.drawable.bg5));
                arrayList.add(Integer.valueOf(com.jvemedia.audiomusic.mp3player.musicplayer.R.drawable.bg6));
                arrayList.add(Integer.valueOf(com.jvemedia.audiomusic.mp3player.musicplayer.R.drawable.back));
                arrayList.add(Integer.valueOf(com.jvemedia.audiomusic.mp3player.musicplayer.R.drawable.background));
                arrayList.add(Integer.valueOf(com.jvemedia.audiomusic.mp3player.musicplayer.R.drawable.bg1));
                arrayList.add(Integer.valueOf(com.jvemedia.audiomusic.mp3player.musicplayer.R.drawable.bg10));
                int indexOf = arrayList.indexOf(Integer.valueOf(intValue));
                if (indexOf < 0 || indexOf >= Backgrounds.WALLPAPERS.length) {
                    getView().showBackground(com.jvemedia.audiomusic.mp3player.musicplayer.R.drawable.bg5);
                } else {
                    getView().showBackground(Backgrounds.WALLPAPERS[indexOf]);
                }
            } else {
                getView().showBackground(Backgrounds.WALLPAPERS[intValue]);
            }
        }
    }

    /**
     * Does nothing for a null song, a null name or a name with no playlist. A song already in the
     * playlist is refused with a toast before any write, so this path adds each song at most once
     * per playlist.
     */
    public void addSongToPlaylist(Song song, String str) {
        if (song != null) {
            if (str != null) {
                Playlist playlistByName = this.greenDaoHelper.getPlaylistByName(str);
                if (playlistByName != null) {
                    if (this.greenDaoHelper.isExistSongInPlayList(song.getId(), playlistByName.getId())) {
                        MusicUtils.showToastFromResource(this.context, com.jvemedia.audiomusic.mp3player.musicplayer.R.string.msg_song_exist_in_playlist);
                        return;
                    }
                    // Membership is stored as a separate join record of song id and playlist id,
                    // not on the playlist itself.
                    JoinSongWithPlayList joinSongWithPlayList = new JoinSongWithPlayList();
                    joinSongWithPlayList.setSongId(song.getId());
                    joinSongWithPlayList.setPlaylistId(playlistByName.getId());
                    this.greenDaoHelper.saveJoin(joinSongWithPlayList);
                    MusicUtils.showToastFromResource(this.context, com.jvemedia.audiomusic.mp3player.musicplayer.R.string.msg_added_song_to_playlist);
                }
            }
        }
    }

    /**
     * True when getPlaylistByName finds a playlist with this exact name.
     */
    public boolean isPlaylistExist(String str) {
        return this.greenDaoHelper.getPlaylistByName(str) != null;
    }

    /**
     * Saves a new playlist with manual song order, the ascending flag set to 1, and creation and
     * modified times both set to now. It does not check for an existing name itself;
     * isPlaylistExist answers that.
     */
    public void createPlaylist(String str) {
        Playlist playlist = new Playlist();
        playlist.setPlaylistName(str);
        playlist.setCreated(System.currentTimeMillis());
        playlist.setModified(System.currentTimeMillis());
        playlist.setSortType(SongSort.MANUAL.getType());
        playlist.setIsSortAsc(1);
        this.greenDaoHelper.savePlayList(playlist);
    }
}
