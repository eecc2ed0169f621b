/*
 * Lets the user add a set of songs to one or more playlists. The constructor registers with
 * EventBus, so playlist-change events reload the list shown in the view, and onDestroy must
 * unregister it. loadSongsFromBundle fills the shared songs list from a single source named in the
 * Bundle and builds the screen title. addSongsToPlaylists then writes a join row for each chosen
 * playlist and song not already linked. The songs list must be filled before addSongsToPlaylists
 * runs, and a second call to loadSongsFromBundle appends to it rather than replacing it.
 */
package com.media.music.ui.playlist.addsong.song;

import android.content.Context;
import android.os.Bundle;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.BaseApplication;
import com.media.music.database.DatabaseManager;
import com.media.music.prefs.AppPreferences;
import com.media.music.event.EventMessage;
import com.media.music.event.EventType;
import com.media.music.data.local.dao.GreenDAOHelper;
import com.media.music.data.models.Folder;
import com.media.music.data.models.JoinSongWithPlayList;
import com.media.music.data.models.Playlist;
import com.media.music.data.models.Song;
import com.media.music.data.models.sorts.SongSort;
import com.media.music.pservices.loader.RecentlyAddedSongs;
import com.media.music.pservices.loader.MostPlayedSongs;
import com.media.music.ui.base.BasePresenter;
import com.media.music.ui.settings.AlphabetSettings;
import com.media.music.utils.MusicUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddSongToPlaylistPresenter extends BasePresenter<AddSongToPlaylistView> {
    private Context context;
    private GreenDAOHelper daoHelper;
    /**
     * Songs waiting to be added; this class only appends to it and never clears it.
     */
    private List<Song> songs;

    /**
     * Registering here means the presenter receives events until onDestroy unregisters it, so each
     * instance needs a matching onDestroy.
     */
    public AddSongToPlaylistPresenter(Context context) {
        songs = new ArrayList<>();
        this.context = context;
        this.daoHelper = DatabaseManager.getInstance().getDaoHelper();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Does nothing while no view is attached. Playlists are fetched using the user's saved sort
     * field and direction, and a null result from the DAO is passed to showPlaylists unchanged.
     */
    public void reloadPlaylists() {
        if (getView() != null) {
            List<Playlist> playlistLists = daoHelper.getPlaylistList(AppPreferences.getPlaylistSortBy(context), AppPreferences.isPlaylistSortAscending(context), false);
            if (playlistLists != null && !playlistLists.isEmpty()) {
                for (Playlist playlist : playlistLists) {
                    playlist.resetSongList();
                }
            }
            getView().showPlaylists(playlistLists);
        }
    }

    /**
     * MAIN delivery lets reloadPlaylists touch the view directly; both event types lead to the
     * same full reload, and any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage eventMessage) {
        if (eventMessage.getType() == EventType.PLAYLIST_LIST_CHANGED) {
            reloadPlaylists();
        } else if (eventMessage.getType() == EventType.PLAYLIST_CHANGED) {
            reloadPlaylists();
        }
    }

    /**
     * Keys are tested in a fixed order and the first one present wins. For SONG_ID with a song
     * titled X, the title reads msg_add, then "X", then lbl_to_playlist, and is trimmed. If no key
     * matches, songs stays unchanged and the title shows empty quotes. Without a view, no songs
     * are loaded.
     */
    public void loadSongsFromBundle(Bundle data) {
        if (getView() != null) {
            reloadPlaylists();
            StringBuilder sb = new StringBuilder();
            sb.append(context.getString(R.string.msg_add)).append(" \"");
            if (data.containsKey("SONG_ID")) {
                Song song = daoHelper.getSong(data.getLong("SONG_ID"));
                sb.append(song.getTitle());
                songs.add(song);
            } else if (data.containsKey("ALBUM_NAME")) {
                String albumName = data.getString("ALBUM_NAME");
                sb.append(albumName);
                // Album and artist songs come sorted by name ascending, and a null result adds
                // nothing.
                List<Song> songList = daoHelper.getSongListInAlbum(albumName, SongSort.NAME, true);
                songs.addAll(songList == null ? new ArrayList<>() : songList);
            } else if (data.containsKey("ARTIST_NAME")) {
                String artistName = data.getString("ARTIST_NAME");
                sb.append(artistName);
                List<Song> songList = daoHelper.getSongListOfArtist(artistName, SongSort.NAME, true);
                songs.addAll(songList == null ? new ArrayList<>() : songList);
            } else if (data.containsKey("PLAYLIST_ID")) {
                List<Song> songList = null;
                long playlistId = data.getLong("PLAYLIST_ID");
                // Negative ids stand for the built-in automatic playlists
                if (playlistId == -3L) {
                    songList = RecentlyAddedSongs.getRecentlyAddedSongs(context);
                    sb.append(AlphabetSettings.wrapContext(BaseApplication.instance).getString(R.string.s_recently_added));
                } else if (playlistId == -2L) {
                    songList = MostPlayedSongs.getMostPlayedSongs(context);
                    sb.append(AlphabetSettings.wrapContext(BaseApplication.instance).getString(R.string.s_most_played));
                } else if (playlistId == -1L) {
                    // History follows the user's song sort settings, unlike the album and artist
                    // branches.
                    songList = DatabaseManager.getInstance().getDaoHelper().getSongListInHistory(AppPreferences.getSongSortBy(context), AppPreferences.isSongSortAscending(context));
                    sb.append(AlphabetSettings.wrapContext(BaseApplication.instance).getString(R.string.s_recently_played));
                } else {
                    // Any other id is looked up as a stored playlist.
                    Playlist playlist = daoHelper.getPlaylist(playlistId);
                    sb.append(playlist.getShowedPlaylistName());
                    songList = playlist.getSongList();
                }
                songs.addAll(songList == null ? new ArrayList<>() : songList);
            } else if (data.containsKey("FOLDER_ID")) {
                Folder folder = daoHelper.getFolder(data.getLong("FOLDER_ID"));
                // A missing folder adds no songs and leaves the name out of the title.
                if (folder != null) {
                    sb.append(folder.getName());
                    List<Song> songList = folder.getSongList();
                    songs.addAll(songList == null ? new ArrayList<>() : songList);
                } else {
                    songs.addAll(new ArrayList<>());
                }
            }
            sb.append("\" ").append(context.getString(R.string.lbl_to_playlist));
            getView().showTitle(sb.toString().trim());
        }
    }

    /**
     * New playlists start with manual ordering, ascending. Created and modified come from two
     * separate clock reads. The view is not told here.
     */
    public void createPlaylist(String playlistName) {
        Playlist playlist = new Playlist();
        playlist.setPlaylistName(playlistName);
        playlist.setCreated(System.currentTimeMillis());
        playlist.setModified(System.currentTimeMillis());
        playlist.setSortType(SongSort.MANUAL.getType());
        playlist.setIsSortAsc(1);
        daoHelper.savePlayList(playlist);
    }

    /**
     * Positions continue from each target playlist's current maximum. Example: a playlist whose
     * maximum pos is 4 gets three songs, one already present, so two joins are made at pos 5 and
     * 6. All joins are saved in one call after the loop. An empty selection shows a toast and
     * returns before saving or notifying.
     */
    public void addSongsToPlaylists(List<Long> playlists) {
        if (playlists.isEmpty()) {
            MusicUtils.showToastFromResource(context, R.string.msg_add_at_least_one_playlist);
            return;
        }
        List<JoinSongWithPlayList> joins = new ArrayList<>();
        for (Long playlistId : playlists) {
            int lastPos = DatabaseManager.getInstance().getDaoHelper().getMaxPosOfPlaylist(playlistId) + 1;
            for (Song song : songs) {
                if (!DatabaseManager.getInstance().getDaoHelper().isExistSongInPlayList(song.getId(), playlistId)) {
                    JoinSongWithPlayList joinSongWithPlayList = new JoinSongWithPlayList();
                    joinSongWithPlayList.setPlaylistId(playlistId);
                    joinSongWithPlayList.setSongId(song.getId());
                    joinSongWithPlayList.setPos(lastPos);
                    joins.add(joinSongWithPlayList);
                    lastPos++;
                }
            }
        }
        // onSongsAdded below is still called when every song was already present and joins is
        // empty.
        DatabaseManager.getInstance().getDaoHelper().saveJoins(joins);
        if (getView() != null) {
            getView().onSongsAdded();
        }

    }

    /**
     * True when the DAO finds a playlist with this name.
     */
    public boolean playlistExists(String playlistName) {
        Playlist playlist = daoHelper.getPlaylistByName(playlistName);
        if (playlist != null) {
            return true;
        }
        return false;
    }
}
