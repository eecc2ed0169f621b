/*
 * Presenter that gathers the songs to add and writes them into the playlists the user picks.
 * addSongsFromBundle takes the songs from the first source key present in the extras and builds
 * the screen title; it also triggers the first playlist load. The presenter subscribes to the
 * EventBus in its constructor and reloads the playlists on each playlist change event until
 * onDestroy unregisters it. addSongsToPlaylists then links every selected playlist to every
 * collected song not already in it, in a single saveJoins call.
 */
package com.media.music.ui.audiobook.addsong.song;

import android.content.Context;
import android.os.Bundle;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.BaseApplication;
import com.media.music.data.models.Folder;
import com.media.music.data.models.JoinSongWithPlayList;
import com.media.music.data.models.Playlist;
import com.media.music.data.models.Song;
import com.media.music.data.models.sorts.SongSort;
import com.media.music.data.local.dao.GreenDAOHelper;
import com.media.music.database.DatabaseManager;
import com.media.music.prefs.AppPreferences;
import com.media.music.event.EventMessage;
import com.media.music.event.EventType;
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

public class SongToPlaylistPresenter extends BasePresenter<SongToPlaylistView> {

    private GreenDAOHelper database;
    private Context context;
    /**
     * Filled by addSongsFromBundle and read by addSongsToPlaylists; it is never cleared between
     * calls.
     */
    private List<Song> songs = new ArrayList<>();

    public SongToPlaylistPresenter(Context context) {
        this.context = context;
        this.database = DatabaseManager.getInstance().getDaoHelper();
        // Registered while the presenter exists; onDestroy() must be called to unregister it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void loadPlaylists() {
        // Does nothing when no view is attached, so setView must come first; the activity calls it
        // right after construction.
        if (getView() != null) {
            List<Playlist> playlists = database
                    .getPlaylistList(AppPreferences.getPlaylistSortBy(context), AppPreferences.isPlaylistSortAscending(context), false);
            if (playlists != null && !playlists.isEmpty()) {
                for (Playlist playlist : playlists) {
                    playlist.resetSongList();
                }
            }
            // The list may be null or empty here; the activity turns null into an empty list.
            getView().showPlaylists(playlists);
        }
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, which showPlaylists needs because it
     * touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        if (event.getType() == EventType.PLAYLIST_LIST_CHANGED) {
            loadPlaylists();
        } else if (event.getType() == EventType.PLAYLIST_CHANGED) {
            loadPlaylists();
        }
    }

    public void addSongsFromBundle(Bundle extras) {
        // Without an attached view, neither the songs nor the title are loaded.
        if (getView() != null) {
            loadPlaylists();
            // The title is built as msg_add, then the source name in quotes, then lbl_to_playlist.
            // If the strings are "Add" and "to playlist" and the song is "Hello", the result is:
            // Add "Hello" to playlist.
            StringBuilder subtitle = new StringBuilder(context.getString(R.string.msg_add)).append(" \"");

            // The keys are checked in this order and only the first match is used. If both SONG_ID
            // and PLAYLIST_ID are present, the songs come from SONG_ID, and PLAYLIST_ID only
            // serves as the adapter's excluded id.
            if (extras.containsKey("SONG_ID")) {
                Song songAdd = database.getSong(extras.getLong("SONG_ID"));
                subtitle.append(songAdd.getTitle());
                // Exactly one song is collected in this branch.
                songs.add(songAdd);
            } else if (extras.containsKey("ALBUM_NAME")) {
                String albumName = extras.getString("ALBUM_NAME");
                subtitle.append(albumName);
                List<Song> songsAdd = database.getSongListInAlbum(albumName, SongSort.NAME, true);
                if (songsAdd == null) songsAdd = new ArrayList<>();
                songs.addAll(songsAdd);
            } else if (extras.containsKey("ARTIST_NAME")) {
                String artistName = extras.getString("ARTIST_NAME");
                subtitle.append(artistName);
                List<Song> songsAdd = database.getSongListOfArtist(artistName, SongSort.NAME, true);
                if (songsAdd == null) songsAdd = new ArrayList<>();
                songs.addAll(songsAdd);
            } else if (extras.containsKey("PLAYLIST_ID")) {
                List<Song> songList = null;
                long playlist_id = extras.getLong("PLAYLIST_ID");
                // Negative ids stand for the built-in playlists: recently added, most played, recently played
                if (playlist_id == -3L) {
                    songList = RecentlyAddedSongs.getRecentlyAddedSongs(context);
                    subtitle.append(AlphabetSettings.wrapContext(BaseApplication.instance).getString(R.string.s_recently_added));
                } else if (playlist_id == -2L) {
                    songList = MostPlayedSongs.getMostPlayedSongs(context);
                    subtitle.append(AlphabetSettings.wrapContext(BaseApplication.instance).getString(R.string.s_most_played));
                } else if (playlist_id == -1L) {
                    songList = DatabaseManager.getInstance()
                            .getDaoHelper()
                            .getSongListInHistory(AppPreferences.getSongSortBy(context), AppPreferences.isSongSortAscending(context));
                    subtitle.append(AlphabetSettings.wrapContext(BaseApplication.instance).getString(R.string.s_recently_played));
                } else {
                    // Any other id is looked up as a user playlist, and its own song list is used.
                    Playlist playlist = database.getPlaylist(playlist_id);
                    subtitle.append(playlist.getShowedPlaylistName());
                    songList = playlist.getSongList();
                }
                // A null source becomes an empty list so addAll does not throw.
                if (songList == null) {
                    songList = new ArrayList<>();
                }
                songs.addAll(songList);
            } else if (extras.containsKey("FOLDER_ID")) {
                Folder folder = database.getFolder(extras.getLong("FOLDER_ID"));
                subtitle.append(folder.getName());
                List<Song> songsAdd = folder.getSongList();
                if (songsAdd == null) songsAdd = new ArrayList<>();
                songs.addAll(songsAdd);
            }

            // If no known key was present, songs stays empty and the title shows empty quotes,
            // such as: Add "" to playlist.
            subtitle.append("\" ").append(context.getString(R.string.lbl_to_playlist));
            getView().setSubtitle(subtitle.toString().trim());
        }
    }

    /**
     * Creates an empty playlist that uses manual, ascending song order, with created and modified
     * set from the clock. It does not reload the list itself.
     */
    public void createPlaylist(String playlistName) {
        Playlist playlist = new Playlist();
        playlist.setPlaylistName(playlistName);
        playlist.setCreated(System.currentTimeMillis());
        playlist.setModified(System.currentTimeMillis());
        playlist.setSortType(SongSort.MANUAL.getType());
        playlist.setIsSortAsc(1);
        database.savePlayList(playlist);
    }

    public void addSongsToPlaylists(List<Long> selectedItems) {
        // With nothing ticked, a toast is shown and the view is not told to close.
        if (selectedItems.isEmpty()) {
            MusicUtils.showToastFromResource(context, R.string.msg_add_at_least_one_playlist);
        } else {
            List<JoinSongWithPlayList> joins = new ArrayList<>();
            // Every selected playlist is paired with every song. For 2 playlists and 3 songs, that
            // is 6 existence checks and up to 6 new join rows; pairs already in the database are
            // skipped.
            for (Long playlistId : selectedItems) {
                for (Song song : songs) {
                    boolean isExist = DatabaseManager.getInstance().getDaoHelper().isExistSongInPlayList(song.getId(), playlistId);
                    if (!isExist) {
                        JoinSongWithPlayList playList = new JoinSongWithPlayList();
                        playList.setPlaylistId(playlistId);
                        playList.setSongId(song.getId());
                        joins.add(playList);
                    }
                }
            }
            // This runs even when joins is empty because every pair already existed, and the
            // success callback still follows.
            DatabaseManager.getInstance().getDaoHelper().saveJoins(joins);
            if (getView() != null) {
                getView().onSongsAdded();
            }
        }
    }

    /**
     * True when getPlaylistByName finds a playlist with this name; the create dialog uses it to
     * reject duplicate names.
     */
    public boolean hasPlaylistNamed(String text) {
        Playlist playlist = database.getPlaylistByName(text);
        return playlist != null;
    }
}
