/*
 * Runs the menu actions for albums, artists, playlists and folders: play, play next, queue,
 * shuffle, favorites, exclude, share, add to playlist, rename and delete. performAction sends
 * delete and rename to a confirmation or input dialog and every other action to a per-type
 * handler. That handler loads the item's songs from the database in the saved song sort order and
 * hands them to dispatchSongAction. Album and artist loads, renames, deletes and favorites run on
 * the RxJava io scheduler and report back on the main thread, mostly as toasts. The dialog field
 * is shared by showWaitDialog and hideWaitDialog to bracket a rename.
 */
package com.media.music.menu;

import android.content.Context;
import android.content.Intent;
import android.text.InputType;

import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.database.DatabaseManager;
import com.media.music.prefs.AppPreferences;
import com.media.music.data.models.Album;
import com.media.music.data.models.Artist;
import com.media.music.data.models.Folder;
import com.media.music.data.models.JoinSongWithPlayList;
import com.media.music.data.models.Playlist;
import com.media.music.data.models.Song;
import com.media.music.data.models.sorts.SongSort;
import com.media.music.event.EventMessage;
import com.media.music.event.EventType;
import com.media.music.pservices.MusicPlayer;
import com.media.music.pservices.loader.RecentlyAddedSongs;
import com.media.music.pservices.loader.MostPlayedSongs;
import com.media.music.ui.base.BaseActivity;
import com.media.music.ui.playlist.addsong.song.SongToPlaylistActivity;
import com.media.music.utils.MusicUtils;
import com.media.music.utils.storage.FileOperationResult;
import com.media.music.utils.storage.MediaStoreUpdater;
import com.media.music.utils.storage.SdCardFiles;
import com.utility.DebugLog;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaItemActions {
    /**
     * Used for strings, dialogs, activity starts and preferences; when it is a BaseActivity,
     * deletes also show a wait message and SD-card deletes are deferred through its
     * setPendingAction.
     */
    final Context context;
    private final WriteSettingsPermission itemHelper;
    /**
     * Wait dialog of the rename in progress; null before one is built and after hideWaitDialog
     * dismissed it.
     */
    MaterialDialog dialog;

    public MediaItemActions(Context context) {
        this.context = context;
        itemHelper = new WriteSettingsPermission(context);
    }


    /**
     * Builds the rename input dialog with a title and prefilled name chosen by the item's type;
     * any other type gets an empty title and empty text. The dialog cannot be cancelled by back or
     * outside taps, and with autoDismiss off the buttons do not close it on their own, so closing
     * is left to the negative and positive callbacks. The positive callback gets the prefilled old
     * name and the item.
     */
    private void renameItem(Object item) {
        String title = "", text = "";
        if (item instanceof Album) {
            title = context.getString(R.string.lbl_rename_album);
            text = ((Album) item).getAlbumName();
        } else if (item instanceof Artist) {
            title = context.getString(R.string.lbl_rename_artist);
            text = ((Artist) item).getArtistName();
        } else if (item instanceof Playlist) {
            title = context.getString(R.string.rename_playlist);
            text = ((Playlist) item).getShowedPlaylistName();
        } else if (item instanceof Folder) {
            title = context.getString(R.string.lbl_rename_folder);
            text = ((Folder) item).getName();
        }
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.title(title);
        builder.cancelable(false);
        builder.inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        builder.input(context.getString(R.string.lbl_name), text, new EmptyTextChangeCallback(this));
        builder.negativeText(R.string.msg_cancel);
        builder.onNegative(new HideKeyboardCallback(this));
        builder.autoDismiss(false);
        builder.positiveText(R.string.lbl_change);
        builder.onPositive(new RenamePlaylistCallback(this, text, item));
        MaterialDialog dialog = builder.build();
        dialog.show();
    }


    /**
     * Delete and rename return early because they open dialogs instead of loading songs. Every
     * other action goes by the runtime type of item; a null item or an unlisted type does nothing.
     */
    public void performAction(final Object item, SongAction action) {
        // nếu là xoá hoặc đổi tên thì không cần truyền mảng song
        if (action == SongAction.DELETE) {
            confirmDelete(item);
            return;
        } else if (action == SongAction.RENAME) {
            renameItem(item);
            return;
        }

        switch (action) {
            case SMARTSHARE:
                break;
        }

        if (item instanceof Album) {
            Album album = (Album) item;
            handleAlbumAction(album, action);
        } else if (item instanceof Artist) {
            Artist artist = (Artist) item;
            handleArtistAction(artist, action);
        } else if (item instanceof Playlist) {
            Playlist playlist = (Playlist) item;
            handlePlaylistAction(playlist, action);
        } else if (item instanceof Folder) {
            Folder folder = (Folder) item;
            handleFolderAction(folder, action);
        }
    }

    /**
     * ADD_TO_PLAY_LIST only opens SongToPlaylistActivity with the album name as the ALBUM_NAME
     * extra and loads nothing. Other actions query the album's songs off the main thread, sorted
     * by the saved song sort field and direction, and dispatch them on the main thread.
     */
    private void handleAlbumAction(Album album, SongAction action) {
        if (action == SongAction.ADD_TO_PLAY_LIST) {
            Intent in = new Intent(context, SongToPlaylistActivity.class);
            in.putExtra("ALBUM_NAME", album.getAlbumName());
            context.startActivity(in);
            return;
        }
        Observable.create((ObservableOnSubscribe<List<Song>>) e -> {
            try {
                List<Song> songs = DatabaseManager.getInstance().getDaoHelper().getSongListInAlbum(
                        album.getAlbumName(), AppPreferences.getSongSortBy(context),
                        AppPreferences.isSongSortAscending(context));
                // A null query result becomes an empty list so dispatchSongAction, which calls
                // isEmpty, always gets a list; for PLAY this leads to the no-song toast.
                if (songs == null) {
                    e.onNext(new ArrayList<Song>());
                } else {
                    e.onNext(songs);
                }
            } catch (Exception ex) {
                // After onError the stream is finished and RxJava ignores the onComplete below;
                // the subscriber only logs the message, so the user sees nothing.
                e.onError(ex);
            }
            e.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(songs -> {
            if (songs != null) {
                dispatchSongAction(songs, action, "");
            }
        }, throwable -> DebugLog.loge(throwable.getMessage()));
    }

    /**
     * Shows a confirmation with the item's name and track count (folders also show their path) and
     * deletes only when the positive button is pressed. A null item shows nothing.
     */
    private void confirmDelete(Object item) {
        if (item == null) return;
        String title = "", message = "";
        if (item instanceof Album) {
            title = context.getString(R.string.confirm_delete_album);
            Album album = (Album) item;
            message = album.getAlbumName() + "\n" + context.getString(R.string.lbl_no_of_tracks)
                    + " " + album.getNoOfTracks();
        } else if (item instanceof Artist) {
            title = context.getString(R.string.confirm_delete_artist);
            Artist artist = (Artist) item;
            message = artist.getArtistName() + "\n"
                    + context.getString(R.string.lbl_no_of_tracks) + " "
                    + artist.getNoOfTracks();
        } else if (item instanceof Playlist) {
            title = context.getString(R.string.confirm_delete_playlist);
            Playlist playlist = (Playlist) item;
            message = playlist.getPlaylistName() + "\n"
                    + context.getString(R.string.lbl_no_of_tracks) + " "
                    + playlist.getNoOfTracks();
        } else if (item instanceof Folder) {
            title = context.getString(R.string.confirm_delete_folder);
            Folder folder = (Folder) item;
            // The folder count comes from the song list already held on the object, so a folder
            // whose list was never loaded (null) shows 0 tracks.
            int noSongs = folder.getSongList() == null ? 0 : folder.getSongList().size();
            message = folder.getName() + "\n" +
                    folder.getPath() + "\n" +
                    context.getString(R.string.lbl_no_of_tracks) + " " + noSongs;
        }
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.title(title);
        builder.content(message);
        builder.negativeText(R.string.msg_cancel);
        builder.positiveText(R.string.mi_delete);
        builder.onPositive((dialog, which) -> {
            // Items on the SD card are not deleted here: with a BaseActivity context a DELETE
            // SongOperation is stored as its pending action and the SD-card overlay is shown, and
            // with any other context nothing happens. Items elsewhere are deleted at once.
            if (SdCardFiles.isItemOnSdCard(context, item)) {
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).setPendingAction
                            (new SongOperation(SongOperation.Action.DELETE, item));
                    SdCardFiles.showOverlay(context);
                }
            } else {
                deleteItem(item);
            }
        });
        MaterialDialog dialog = builder.build();
        dialog.show();
    }

    /**
     * Same flow as the album handler, keyed by artist name: ADD_TO_PLAY_LIST opens
     * SongToPlaylistActivity with the ARTIST_NAME extra, and any other action loads the artist's
     * songs on the io scheduler in the saved sort order.
     */
    private void handleArtistAction(Artist artist, SongAction action) {
        if (action == SongAction.ADD_TO_PLAY_LIST) {
            Intent in = new Intent(context, SongToPlaylistActivity.class);
            in.putExtra("ARTIST_NAME", artist.getArtistName());
            context.startActivity(in);
            return;
        }
        Observable.create((ObservableOnSubscribe<List<Song>>) e -> {
            try {
                List<Song> songs = DatabaseManager.getInstance().getDaoHelper().getSongListOfArtist(
                        artist.getArtistName(), AppPreferences.getSongSortBy(context),
                        AppPreferences.isSongSortAscending(context));
                if (songs == null) {
                    e.onNext(new ArrayList<Song>());
                } else {
                    e.onNext(songs);
                }
            } catch (Exception ex) {
                e.onError(ex);
            }
            e.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(songs -> {
            if (songs != null) {
                dispatchSongAction(songs, action, "");
            }
        }, throwable -> DebugLog.loge(throwable.getMessage()));
    }

    /**
     * Shows an indeterminate please-wait dialog and keeps it in dialog; if one is already showing
     * it returns, so repeated calls never stack two dialogs.
     */
    private void showWaitDialog() {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.content(R.string.lbl_please_wait);
        builder.widgetColor(ContextCompat.getColor(context, R.color.green_common));
        builder.progress(true, 100);
        dialog = builder.build();
        dialog.show();
    }

    /**
     * Unlike albums and artists, playlist songs are loaded on the calling thread. The playlist's
     * display name is passed on as the source argument of dispatchSongAction.
     */
    private void handlePlaylistAction(Playlist playlist, SongAction action) {
        if (action == SongAction.ADD_TO_PLAY_LIST) {
            Intent in = new Intent(context, SongToPlaylistActivity.class);
            in.putExtra("PLAYLIST_ID", playlist.getId());
            context.startActivity(in);
            return;
        }
        playlist.resetSongList();
        List<Song> songs = null;
        // Ids -1, -2 and -3 mark built-in lists whose songs come from the database history query,
        // MostPlayedSongs and RecentlyAddedSongs instead of the join table.
        if (playlist.getId() == -1L) {
            songs = DatabaseManager.getInstance().getDaoHelper().getSongListInHistory(
                    AppPreferences.getSongSortBy(context),
                    AppPreferences.isSongSortAscending(context));
        } else if (playlist.getId() == -2L) {
            songs = MostPlayedSongs.getMostPlayedSongs(context);
        } else if (playlist.getId() == -3L) {
            songs = RecentlyAddedSongs.getRecentlyAddedSongs(context);
        } else if (playlist.getSongList() != null) {
            songs = DatabaseManager.getInstance().getDaoHelper().getSongListOfPlaylist(
                    playlist.getId(), AppPreferences.getSongSortBy(context),
                    AppPreferences.isSongSortAscending(context));
        }
        dispatchSongAction(songs, action, playlist.getShowedPlaylistName());
    }

    /**
     * Runs on the calling thread. The cached song list only gates the work: the songs dispatched
     * are re-queried by folder id in the saved sort order, and nothing happens while the cached
     * list is null.
     */
    private void handleFolderAction(Folder folder, SongAction action) {
        if (action == SongAction.ADD_TO_PLAY_LIST) {
            Intent in = new Intent(context, SongToPlaylistActivity.class);
            in.putExtra("FOLDER_ID", folder.getId());
            context.startActivity(in);
            return;
        }
        if (folder.getSongList() != null) {
            List<Song> songs = DatabaseManager.getInstance().getDaoHelper().
                    getSongListInFolder(folder.getId(), AppPreferences.getSongSortBy(context),
                            AppPreferences.isSongSortAscending(context));
            dispatchSongAction(songs, action, "");
        }
    }

    /**
     * Applies a confirmed new name. For playlists, a name already used by a playlist in the
     * database shows a toast and returns before the wait dialog appears. The rename itself runs on
     * the io scheduler; an item of any other type leaves isSuccess true and gets no toast.
     */
    public void applyRename(Object item, String newName) {
        if (item instanceof Playlist) {
            Playlist playlistTemp = DatabaseManager.getInstance().getDaoHelper()
                    .getPlaylistByName(newName);
            if (playlistTemp != null) {
                MusicUtils.showToastFromResource(context, R.string.msg_playlist_name_exist);
                return;
            }
        }
        showWaitDialog();
        // Album and artist renames report success if any file was updated; playlist
        // and folder renames report the real result.
        Observable.create((ObservableOnSubscribe<Boolean>) e -> {
            boolean isSuccess = true;
            if (item instanceof Album) {
                isSuccess = renameAlbum((Album) item, newName);
            } else if (item instanceof Artist) {
                isSuccess = renameArtist((Artist) item, newName);
            } else if (item instanceof Playlist) {
                Playlist playlist = (Playlist) item;
                // The name is set on the caller's Playlist object before saving, so that object
                // holds the new name even when updatePlayList returns false.
                playlist.setPlaylistName(newName);
                isSuccess = DatabaseManager.getInstance().getDaoHelper().updatePlayList(playlist);
            } else if (item instanceof Folder) {
                isSuccess = renameFolder((Folder) item, newName);
            }
            e.onNext(isSuccess);
            e.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(success -> {
            // The wait dialog is closed before the type-specific success or failure toast is
            // shown.
            hideWaitDialog();
            if (success) {
                if (item instanceof Album) {
                    MusicUtils.showToastFromResource(context, R.string.msg_rename_album_ok);
                } else if (item instanceof Artist) {
                    MusicUtils.showToastFromResource(context, R.string.msg_rename_artist_ok);
                } else if (item instanceof Playlist) {
                    MusicUtils.showToastFromResource(context, R.string.msg_rename_playlist_success);
                } else if (item instanceof Folder) {
                    MusicUtils.showToastFromResource(context, R.string.msg_rename_folder_success);
                }
            } else {
                if (item instanceof Album) {
                    MusicUtils.showToastFromResource(context, R.string.msg_rename_album_failure);
                } else if (item instanceof Artist) {
                    MusicUtils.showToastFromResource(context, R.string.msg_rename_artist_failure);
                } else if (item instanceof Playlist) {
                    MusicUtils.showToastFromResource(context, R.string.msg_rename_playlist_failure);
                } else if (item instanceof Folder) {
                    MusicUtils.showToastFromResource(context, R.string.msg_rename_folder_failure);
                }
            }
        }, throwable -> DebugLog.loge(throwable.getMessage()));
    }

    /**
     * Rewrites the album tag of every song through the media store; only songs whose update worked
     * are saved to the database, and it returns false only when every update failed.
     */
    private boolean renameAlbum(Album album, String newName) {
        if (album != null) {
            // Songs are found under the old album name; the sort passed here does not affect the
            // result. setAlbumName runs before the media store call, so songs whose update failed
            // still carry the new name in memory but are not saved. Example: 3 songs with 1
            // successful update save that 1 song and return true; a null album or no matching
            // songs also return true.
            List<Song> songs = DatabaseManager.getInstance().getDaoHelper().
                    getSongListInAlbum(album.getAlbumName(), SongSort.NAME, true);
            if (songs != null && !songs.isEmpty()) {
                List<Song> successSongs = new ArrayList<>();
                for (Song song : songs) {
                    song.setAlbumName(newName);
                    if (MediaStoreUpdater.updateMediaStore(context, song)) {
                        successSongs.add(song);
                    }
                }
                DatabaseManager.getInstance().getDaoHelper().updateSongs(successSongs);
                if (successSongs.isEmpty()) return false;
            }
        }
        return true;
    }

    /**
     * Artist counterpart of renameAlbum: every song of the old artist name gets the new artist tag
     * through the media store, only songs whose update succeeded are written to the database, and
     * false comes back only when songs existed and every update failed; a null artist or no songs
     * returns true.
     */
    private boolean renameArtist(Artist artist, String newName) {
        if (artist != null) {
            List<Song> songs = DatabaseManager.getInstance().getDaoHelper().
                    getSongListOfArtist(artist.getArtistName(), SongSort.NAME, true);
            if (songs != null && !songs.isEmpty()) {
                List<Song> successSongs = new ArrayList<>();
                for (Song song : songs) {
                    song.setArtistName(newName);
                    if (MediaStoreUpdater.updateMediaStore(context, song)) {
                        successSongs.add(song);
                    }
                }
                DatabaseManager.getInstance().getDaoHelper().updateSongs(successSongs);
                if (successSongs.isEmpty()) return false;
            }
        }
        return true;
    }

    /**
     * Renames the folder on disk through SdCardFiles and returns that operation's result; the
     * folder object, database and player are touched only after the rename succeeded.
     */
    private boolean renameFolder(Folder folder, String newName) {
        boolean isSuccess = false;
        if (folder == null) return false;

        // Keeps the path up to and including its last slash and appends the new name, e.g.
        // /storage/emulated/0/Music/Old with newName New gives /storage/emulated/0/Music/New; a
        // path with no slash gives just New, since lastIndexOf returns -1.
        String newPath = folder.getPath()
                .substring(0, folder.getPath().lastIndexOf("/") + 1) + newName;

        FileOperationResult fileOperationResult = SdCardFiles.
                renameFile(context, newName, folder.getPath());

        if (fileOperationResult.isSuccess()) {
            folder.setName(newName);
            folder.setPath(newPath);
            // Each cached song's path is rebuilt as the new folder path, a separator and the
            // song's file name, and the media store results are not checked. The folder row, the
            // songs and MusicPlayer's playlist are updated only when the folder holds cached
            // songs.
            List<Song> songs = folder.getSongList();
            if (songs != null && !songs.isEmpty()) {
                for (Song song : songs) {
                    song.setData(newPath + File.separator + song.getNameFile());
                    MediaStoreUpdater.updateMediaStore(context, song);
                }
                DatabaseManager.getInstance().getDaoHelper().updateFolder(folder);
                DatabaseManager.getInstance().getDaoHelper().updateSongs(songs);
                MusicPlayer.setPlaylist(songs);
            }
        }
        isSuccess = fileOperationResult.isSuccess();
        return isSuccess;
    }

    /**
     * Deletes the item on the io scheduler and shows a type-specific toast on the main thread. A
     * BaseActivity context shows a please-wait message first and dismisses it when the result
     * arrives. Album, artist and playlist deletes only change the database; any other type leaves
     * isSuccess true and gets no toast.
     */
    public void deleteItem(Object item) {
        if (context != null && context instanceof BaseActivity) {
            ((BaseActivity) context).showMessage(
                    context.getString(R.string.lbl_please_wait));
        }
        Observable.create((ObservableOnSubscribe<Boolean>) e -> {
            boolean isSuccess = true;
            if (item instanceof Album) {
                Album album = (Album) item;
                isSuccess = DatabaseManager.getInstance().getDaoHelper().
                        deleteAlbum(album.getAlbumName());
            } else if (item instanceof Artist) {
                Artist artist = (Artist) item;
                isSuccess = DatabaseManager.getInstance().getDaoHelper().
                        deleteArtist(artist.getArtistName());
            } else if (item instanceof Playlist) {
                Playlist playlist = (Playlist) item;
                isSuccess = DatabaseManager.getInstance().getDaoHelper().
                        deletePlayList(playlist);
            } else if (item instanceof Folder) {
                Folder folder = (Folder) item;
                // Folders are removed from storage first, and the folder's database row is deleted
                // only if that file operation succeeded; the result of deleteFolder does not
                // affect isSuccess.
                SdCardFiles sdCardFiles = new SdCardFiles();
                FileOperationResult fileOperationResult = sdCardFiles.deleteFile(context,
                        new File(folder.getPath()));
                if (fileOperationResult.isSuccess()) {
                    DatabaseManager.getInstance().getDaoHelper().deleteFolder(folder);
                }
                isSuccess = fileOperationResult.isSuccess();
            }
            e.onNext(isSuccess);
            e.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(success -> {
            if (context != null && context instanceof BaseActivity) {
                ((BaseActivity) context).dismissMessageDialog();
            }
            if (success) {
                if (item instanceof Album) {
                    MusicUtils.showToastFromResource(context, R.string.msg_delete_album_ok);
                } else if (item instanceof Artist) {
                    MusicUtils.showToastFromResource(context, R.string.msg_delete_artist_ok);
                } else if (item instanceof Playlist) {
                    MusicUtils.showToastFromResource(context, R.string.msg_delete_playlist_ok);
                } else if (item instanceof Folder) {
                    MusicUtils.showToastFromResource(context, R.string.msg_delete_folder_success);
                }
            } else {
                if (item instanceof Album) {
                    MusicUtils.showToastFromResource(context, R.string.msg_delete_album_failed);
                } else if (item instanceof Artist) {
                    MusicUtils.showToastFromResource(context, R.string.msg_delete_artist_failed);
                } else if (item instanceof Playlist) {
                    MusicUtils.showToastFromResource(context, R.string.msg_delete_playlist_failed);
                } else if (item instanceof Folder) {
                    MusicUtils.showToastFromResource(context, R.string.msg_delete_folder_failed);
                }
            }

        }, throwable -> DebugLog.loge(throwable.getMessage()));
    }

    /**
     * Carries out a song-list action on the calling thread; songs must not be null since isEmpty
     * is called on it. Only PLAY checks for an empty list and shows a toast; play next, queue,
     * shuffle, favorites, exclude and share receive the list whatever its size. Actions not listed
     * here, such as SMARTSHARE, do nothing.
     */
    private void dispatchSongAction(List<Song> songs, SongAction action, String source) {
        Song song = null;
        if (!songs.isEmpty()) {
            song = songs.get(0);
        }

        if (action == SongAction.PLAY) {
            if (songs.isEmpty()) {
                MusicUtils.showToastFromResource(context,
                        R.string.s_no_song_to_play);
            } else {
                // Plays the list starting from its first song, index 0.
                MusicPlayer.playQueue(songs, 0, true);
            }
        } else if (action == SongAction.PLAY_NEXT) {
            MusicPlayer.appendToQueue(songs);
        } else if (action == SongAction.ADD_TO_QUEUE) {
            MusicPlayer.addAllToQueue(songs);
        } else if (action == SongAction.SHUFFLE_ALL) {
            MusicPlayer.playShuffled(songs, true);
        } else if (action == SongAction.ADD_TO_FAVORITES) {
            addSongsToFavorites(songs);
        } else if (action == SongAction.EXCLUDE) {
            DatabaseManager.getInstance().getDaoHelper().excludeSongs(songs, false);
        } else if (action == SongAction.SHARE) {
            MusicUtils.shareSongs(context, songs);
        }
    }

    /**
     * Adds songs to the favorites playlist on the io scheduler; when the database has no favorites
     * playlist it is created first and read back so its id is known.
     */
    private void addSongsToFavorites(List<Song> songs) {
        Observable.create((ObservableOnSubscribe<Boolean>) e -> {
            try {
                Playlist favoritePlaylist = DatabaseManager.getInstance()
                        .getDaoHelper().getFavoritesPlaylist();
                if (favoritePlaylist == null) {
                    DatabaseManager.getInstance().getDaoHelper().saveFavoritesPlaylist();
                    favoritePlaylist = DatabaseManager.getInstance()
                            .getDaoHelper().getFavoritesPlaylist();
                }
                if (songs != null && !songs.isEmpty()) {
                    // Songs already joined to favorites are skipped, so repeating the action adds
                    // no duplicate join rows; e.g. 5 songs with 2 already present save 3 joins.
                    for (Song song : songs) {
                        boolean isExistSongInPlaylist = DatabaseManager.getInstance().
                                getDaoHelper().isExistSongInPlayList(song.getId(),
                                        favoritePlaylist.getId());
                        if (!isExistSongInPlaylist) {
                            JoinSongWithPlayList join = new JoinSongWithPlayList();
                            join.setPlaylistId(favoritePlaylist.getId());
                            join.setSongId(song.getId());
                            DatabaseManager.getInstance().getDaoHelper().saveJoin(join);
                        }
                    }
                    // The favorites playlist id travels in the event's timestamp field so
                    // listeners can tell which playlist changed; the event is posted only when
                    // songs is non-empty.
                    EventMessage msg = new EventMessage(EventType.PLAYLIST_CHANGED);
                    msg.setTimestamp(favoritePlaylist.getId());
                    EventBus.getDefault().post(msg);
                }
                // True is emitted even for a null or empty list, so the success toast still shows;
                // an exception goes to onError, is only logged, and no toast appears.
                e.onNext(true);
            } catch (Exception e1) {
                e1.printStackTrace();
                e.onError(e1);
            }
            e.onComplete();

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(success -> {
            MusicUtils.showToastFromResource(context, R.string.msg_add_song_to_playlist_ok);
        }, throwable -> DebugLog.loge(throwable.getMessage()));
    }

    /**
     * Dismisses and forgets the wait dialog only while it is showing; otherwise the field is left
     * unchanged.
     */
    private void hideWaitDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

}
