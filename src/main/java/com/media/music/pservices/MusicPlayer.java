/*
 * Gives the app's screens static access to the one running MusicService. The static service
 * reference is filled in by BindingConnection after startMusicService starts the service and
 * bindToService or recreateService binds to it, and it is cleared on disconnect, stop or
 * recreation. Most methods forward to that reference and fall back to an empty list, -1, 0, false
 * or Song.EMPTY_SONG while it is null, so callers must bind before queue and playback calls take
 * effect. Queue loading goes through playQueue and moveToQueuePosition, which reuse a matching
 * loaded queue, with the resetOnNextPlay flag linking playShuffled to playQueue.
 */
package com.media.music.pservices;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.InputType;
import android.util.Log;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.database.DatabaseManager;
import com.media.music.data.models.JoinSongWithPlayList;
import com.media.music.data.models.Playlist;
import com.media.music.data.models.Song;
import com.media.music.menu.SongOperation;
import com.media.music.ui.audiobook.AudioBookHelper;
import com.media.music.ui.base.BaseActivity;
import com.media.music.ui.settings.AlphabetSettings;
import com.media.music.utils.MusicUtils;
import com.media.music.utils.storage.MediaStoreUpdater;
import com.media.music.utils.storage.SdCardFiles;
import com.utility.DebugLog;
import com.utility.UtilsLib;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.WeakHashMap;

public class MusicPlayer {

    /**
     * Set only in BindingConnection.onServiceConnected; set to null on disconnect, in
     * stopPlayback, in recreateService, and in bindToService when the held instance is destroyed.
     */
    public static MusicService service;

    private static final WeakHashMap<Context, BindingConnection> connections = new WeakHashMap<>();
    /**
     * One-shot flag read by playQueue: while true, a new queue resets shuffle and repeat first;
     * playShuffled sets it false so its shuffle mode 1 survives that call, and playQueue sets it
     * back to true.
     */
    public static boolean resetOnNextPlay = true;

    /**
     * Starts MusicService and returns the ContextWrapper used for the start, which callers then
     * bind and unbind through. From Android O startForegroundService is needed to start a service
     * that may run from the background, hence the version check in both branches.
     */
    private static ContextWrapper startMusicService(Context context) {
        ContextWrapper contextWrapper;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // A child activity is replaced by its parent, so the start and binding hang off the
            // outer activity.
            if (activity.getParent() != null)
                activity = activity.getParent();
            contextWrapper = new ContextWrapper(activity);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                contextWrapper.startForegroundService(new Intent(contextWrapper, MusicService.class));
            else
                contextWrapper.startService(new Intent(contextWrapper, MusicService.class));
        } else {
            contextWrapper = new ContextWrapper(context);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                contextWrapper.startForegroundService(new Intent(contextWrapper, MusicService.class));
            else
                contextWrapper.startService(new Intent(contextWrapper, MusicService.class));
        }
        return contextWrapper;
    }

    /**
     * Acts only when a reference is held but that service reports itself destroyed. The stale
     * instance is parked in MusicService.previousService, onRecreated fires at once, and the new
     * start and bind are posted to a Handler so they run after this call returns; the no-argument
     * Handler needs a Looper on the calling thread.
     */
    public static void recreateService(Context context, ServiceBindCallback callback) {
        if (service != null && service.isDestroyed()) {
            Log.d("MusicPlayer", "recreate service");
            MusicService.previousService = service;
            service = null;
            if (callback != null)
                callback.onRecreated();
            Handler handler = new Handler();
            handler.post(() -> {
                ContextWrapper contextWrapper = startMusicService(context);
                ServiceConnection connection = new BindingConnection(callback, contextWrapper);
                contextWrapper.bindService(new Intent().setClass(contextWrapper, MusicService.class), connection, Context.BIND_AUTO_CREATE);
            });
        }
    }

    /**
     * Passes the songs to service.updateSongs; renameSong calls it with a one-element list holding
     * the renamed song.
     */
    public static void setPlaylist(List<Song> playlist) {
        if (service != null) {
            service.updateSongs(playlist);
        }
    }

    /**
     * Matches queue entries by data path and plays the first matching index; playback state is
     * saved first, and nothing plays if no entry matches.
     */
    public static void playSongInQueue(Song song) {
        if (service != null && service.getPlayingQueue() != null) {
            service.savePlaybackState();
            for (int i = 0; i < service.getPlayingQueue().size(); i++) {
                if (service.getPlayingQueue().get(i).getData().equals(song.getData())) {
                    playSongAt(i);
                    break;
                }
            }
        }
    }

    /**
     * Returns the service's original queue, which moveToQueuePosition compares against in shuffle
     * mode 1; a new empty list when unbound.
     */
    public static List<Song> getHistory() {
        if (service != null) {
            return service.getOriginalQueue();
        }
        return new ArrayList<>();
    }

    public static List<Song> getQueue() {
        if (service != null) {
            return service.getPlayingQueue();
        }
        return new ArrayList<>();
    }

    /**
     * Same value as getSongIndex and getCurrentIndex: the current queue index, or -1 when unbound.
     */
    public static int getPosition() {
        if (service != null) {
            return service.getCurrentIndex();
        }
        return -1;
    }

    public static int getRepeatMode() {
        if (service != null) {
            return service.getRepeatMode();
        }
        return 0;
    }

    public static int getShuffleMode() {
        if ( service != null ) {
            return service.getShuffleMode();
        }
        return 0;
    }

    public static int getSongIndex() {
        if ( service != null ) {
            return service.getCurrentIndex();
        }
        return -1;
    }

    /**
     * Playback position from the service, or -1 when unbound.
     */
    public static int getCurrentPosition() {
        if ( service != null ) {
            return service.getCurrentPosition();
        }
        return -1;
    }

    /**
     * Index 0 and also -1 count as the first track; false when unbound.
     */
    public static boolean isFirstTrack() {
        return service != null && service.getCurrentIndex() < 1;
    }

    public static boolean isLastTrack() {
        return service != null && service.isLastTrack();
    }

    /**
     * Any repeat mode other than 0 counts as on.
     */
    public static boolean isRepeatOn() {
        return service != null && service.getRepeatMode() != 0;
    }

    public static boolean isPlaying() {
        return service != null && service.isPlaying();
    }

    public static boolean isPlayingNow() {
        if ( service != null ) {
            return service.isPlaying();
        }
        return  false;
    }

    public static void pausePlayback() {
        if ( service != null ) {
            service.pause();
        }
    }

    public static void playNext() {
        if ( service != null ) {
            service.playNextSong(true);
        }
    }

    public static void playPrevious() {
        if ( service != null ) {
            service.back(true);
        }
    }

    public static void stopPlayback() {
        if ( service != null ) {
            service.stop();
            // After this, forwarding calls do nothing until a new binding connects.
            service = null;
        }
    }

    /**
     * Shuffle always goes to 0, but repeat is cleared only from mode 2 (the value setRepeatMode
     * uses for repeat-one), so mode 1 is kept.
     */
    public static void resetShuffleAndRepeat() {
        if ( service != null ) {
            service.setShuffleMode(0);

            if ( service.getRepeatMode() == 2 ) {
                service.setRepeatMode(0);
            }
        }
    }

    public static void resumePlayback() {
        if ( service != null ) {
            service.play();
        }
    }

    public static boolean toggleShuffle() {
        if ( service != null ) {
            service.toggleShuffle();
            return true;
        }
        return false;
    }

    /**
     * Writes the current playback position into the audiobook record for the song's cursorId, only
     * for a real song that AudioBookHelper marks as an audiobook.
     */
    public static void saveAudioBookPosition() {
        if (service != null) {
            Song song = service.getCurrentSong();
            // EMPTY_SONG is compared by identity, as it is the placeholder getCurrentSong hands
            // back.
            if (song != null && song != Song.EMPTY_SONG) {
                if (AudioBookHelper.isAudioBookSong(song)) {
                    DatabaseManager.getInstance().getDaoHelper().updateSongInAudioBookPosition(song.cursorId, service.getCurrentPosition());
                }
            }
        }
    }

    public static void setPosition(int pos) {
        if (service != null)
            service.setPosition(pos);
    }

    public static boolean removeFromQueue(Song info) {
        if (service != null) {
            service.removeSong(info);
            // play() is called after every removal, whatever the playback state was before.
            service.play();
            return true;
        }
        return false;
    }

    /**
     * Places the song right after the current index: any queued copy is removed first so it is not
     * listed twice, then it is inserted at index+1, e.g. current index 3 gives slot 4. If it is
     * the playing song nothing moves, though the toast still shows; with an empty queue a one-song
     * queue opens at index 0 without forced play.
     */
    public static boolean addNextToQueue(Song info) {
        if (service != null) {
            int queueSize = MusicPlayer.getQueue().size();
            if (queueSize > 0) {
                if (MusicPlayer.getCurrentSong().cursorId != info.cursorId) {
                    service.removeSong(info);
                    service.insertSong(MusicPlayer.getPosition() + 1, info);
                }
            } else {
                ArrayList<Song> songs = new ArrayList<>();
                songs.add(info);
                MusicPlayer.playQueue(songs, 0, false);
            }
            MusicUtils.showToastFromResource(service, R.string.add_next_pl_toast);
            return true;
        }
        return false;
    }

    public static Song getCurrentSong() {
        if (service != null) {
            return service.getCurrentSong();
        }
        return Song.EMPTY_SONG;
    }

    /**
     * True means the requested list equals the loaded one, compared entry by entry on cursor ID,
     * and only the position is moved or played; false tells the caller to open a new queue. In
     * shuffle mode 1 the list is checked against the original order, but the index is found by
     * searching the shuffled queue for songs[position], falling back to 0. Example: songs [A,B,C],
     * queue [C,A,B], position 1 finds B at index 2.
     */
    private static boolean moveToQueuePosition(List<Song> songs, int position, boolean isPlayNow) {
        List<Song> queue = MusicPlayer.getQueue();
        // In shuffle mode 1, which playShuffled sets, the
        // comparison uses the history list instead of the queue.
        if (MusicPlayer.getShuffleMode() == 1) {
            queue = MusicPlayer.getHistory();
        }

        boolean sameQueue = true;
        // Lists of different length never match; two empty lists do.
        if (queue.size() == songs.size()) {
            for (int i = 0; i < queue.size(); i++) {
                if (queue.get(i).getCursorId() != songs.get(i).getCursorId()) {
                    sameQueue = false;
                    break;
                }
            }
        } else {
            sameQueue = false;
        }

        if (sameQueue) {
            if (MusicPlayer.getShuffleMode() == 1) {
                int pos = 0;
                for (int i = 0; i < MusicPlayer.getQueue().size(); i++) {
                    if (MusicPlayer.getQueue().get(i).getCursorId() == songs.get(position).getCursorId()) {
                        pos = i;
                        break;
                    }
                }
                // With isPlayNow false only the position moves (setPosition); playback
                // is not started.
                if (isPlayNow) {
                    MusicPlayer.playSongAt(pos);
                    return true;
                } else {
                    MusicPlayer.setPosition(pos);
                    return true;
                }
            } else {
                if (isPlayNow) {
                    MusicPlayer.playSongAt(position);
                } else {
                    MusicPlayer.setPosition(position);
                }
                return true;
            }
        }

        return false;
    }

    /**
     * Logs the requested mode and forwards it; false when unbound.
     */
    public static boolean setShuffleMode(final int shuffleMode) {
        DebugLog.loge("shuffleMode: " + shuffleMode);
        if ( service != null ) {
            service.setShuffleMode(shuffleMode);
            return true;
        }
        return false;
    }

    /**
     * With no live service it starts and binds a new one and returns a ServiceBinding only if
     * bindService accepted the request, otherwise null. With a live service it posts
     * callback.onServiceConnected with null name and binder, so callbacks must not rely on those
     * arguments, and returns null.
     */
    public static ServiceBinding bindToService(Context context, ServiceConnection callback) {
        if (service == null || service.isDestroyed()) {
            Log.d("MusicPlayer", "service is not exist. create service");
            // The destroyed instance is dropped so forwarders stop using it until the new
            // connection arrives.
            service = null;
            ContextWrapper contextWrapper = startMusicService(context);
            ServiceConnection connection = new BindingConnection(callback, contextWrapper);
            if (contextWrapper.bindService(new Intent().setClass(contextWrapper, MusicService.class), connection, Context.BIND_AUTO_CREATE)) {
                Log.d("MusicPlayer", "call bindService return true");
                return new ServiceBinding(contextWrapper);
            }
        } else if (callback != null) {
            Handler mm = new Handler();
            mm.post(() -> {
                callback.onServiceConnected(null, null);
            });

        }
        return null;
    }

    public static void onBindingDone(ServiceBinding serviceBinding) {
    }

    public static int getCurrentIndex() {
        if (service != null) {
            return service.getCurrentIndex();
        }
        return -1;
    }

    public static int seekTo(int position) {
        if (service != null) {
            int i = service.seek(position);
            // After the seek, saveProgress is called; the service's seek result is returned, or -1
            // when unbound.
            service.saveProgress();
            return i;
        }
        return -1;
    }

    public static boolean startPlayback() {
        if (service != null) {
            service.play();
            return true;
        }
        return false;
    }

    public static void playSongAt(int position) {
        if (service != null) {
            service.playSongAt(position);
        }
    }

    /**
     * Changes the caller's list: the current song is removed from it, so the toast count leaves it
     * out. Queued copies are removed before insertion, so existing entries move rather than
     * repeat; an empty queue instead opens the list at index 0 without forced play.
     */
    public static boolean appendToQueue(List<Song> songs) {
        if (service != null) {
            int queueSize = MusicPlayer.getQueue().size();
            if (queueSize > 0) {
                songs.remove(MusicPlayer.getCurrentSong());
                service.removeSongs(songs);
                // Example: current index 5 with a real song inserts at 6; with EMPTY_SONG the
                // index itself is used.
                service.insertSongs(MusicPlayer.getPosition() + (MusicPlayer.getCurrentSong() == Song.EMPTY_SONG ? 0 : 1), songs);
            } else {
                MusicPlayer.playQueue(songs, 0, false);
            }

            // Count message from two localized strings around the size; exactly one song uses the
            // single-title string instead, and zero still shows a count of 0.
            StringBuilder msg = new StringBuilder(AlphabetSettings.wrapContext(service).getString(R.string.added) + " ").append(songs.size())
                    .append(" " + AlphabetSettings.wrapContext(service).getString(R.string.added_x_titles_to_playing_queue));
            if (songs.size() == 1)
                msg = new StringBuilder(AlphabetSettings.wrapContext(service).getString(R.string.added_title_to_playing_queue));
            MusicUtils.showBottomToast(service, msg.toString());
            return true;
        }
        return false;
    }

    /**
     * Saves playback state, then tries to reuse the loaded queue; otherwise it resets shuffle and
     * repeat (or skips that once) and opens the queue at position, with forcePlay deciding whether
     * playback starts.
     */
    public static void playQueue(List<Song> songs, int position, boolean forcePlay) {
        if (service != null) {
            service.savePlaybackState();
        }
        //move and play queue
        if (moveToQueuePosition(songs, position, forcePlay)) {
            return;
        }

        if (service != null) {
            // resetOnNextPlay is one-shot: when false it skips resetShuffleAndRepeat once and is set
            // back to true.
            if (resetOnNextPlay) {
                MusicPlayer.resetShuffleAndRepeat();
            } else {
                MusicPlayer.resetOnNextPlay = true;
            }
            service.openQueue(songs, position, forcePlay);
        }
    }

    public static void playShuffled(List<Song> songs, boolean forcePlay) {
        int position = 0;
        if (!songs.isEmpty()) {
            Random random = new Random();
            // Random start index in [0, size), or 0 for an empty list.
            position = random.nextInt(songs.size());
        }
        MusicPlayer.setShuffleMode(1);
        // Keeps the shuffle mode just set from being reset in playQueue; when unbound the flag
        // stays false until a later playQueue with a service.
        MusicPlayer.resetOnNextPlay = false;
        //move and play shuffled queue
        if (moveToQueuePosition(songs, position, forcePlay)) {
            return;
        }
        //play shuffled queue
        if (service != null) {
            MusicPlayer.playQueue(songs, position, forcePlay);
        }
    }

    /**
     * Changes the caller's list: the first occurrence of the current song is removed even when
     * nothing is queued afterwards. Remaining songs are moved to the end of the queue, or opened
     * as a new queue at index 0 when it is empty; false when the list ends up empty or no service
     * is bound.
     */
    public static boolean addAllToQueue(List<Song> songs) {
        if (songs.contains(MusicPlayer.getCurrentSong()))
            songs.remove(MusicPlayer.getCurrentSong());
        if (songs.size() > 0 && service != null) {
            int queueSize = MusicPlayer.getQueue().size();
            if (queueSize > 0) {
                service.removeSongs(songs);
                service.appendSongs(songs);
            } else {
                MusicPlayer.playQueue(songs, 0, false);
            }
            StringBuilder msg = new StringBuilder(AlphabetSettings.wrapContext(service).getString(R.string.added) + " ").append(songs.size())
                    .append(" " + AlphabetSettings.wrapContext(service).getString(R.string.added_x_titles_to_playing_queue));
            if (songs.size() == 1) {
                msg = new StringBuilder(AlphabetSettings.wrapContext(service).getString(R.string.added_title_to_playing_queue));
            }
            MusicUtils.showBottomToast(service, msg.toString());
            return true;
        }
        return false;
    }

    public static boolean addToQueue(Song song) {
        //check if playing song is this song
        if (song.cursorId == getCurrentSong().cursorId) {
            MusicUtils.showToastFromResource(service, R.string.msg_cannot_enqueue_the_playing_song);
            return false;
        }

        if (service != null) {
            int queueSize = MusicPlayer.getQueue().size();
            if (queueSize > 0) {
                service.removeSong(song);
                // Removing before appending moves an already queued song to the end rather than
                // adding a second copy.
                service.appendSong(song);
            } else {
                ArrayList<Song> songs = new ArrayList<>();
                songs.add(song);
                MusicPlayer.playQueue(songs, 0, false);
            }
            MusicUtils.showToastFromResource(service, R.string.added_title_to_playing_queue);
            return true;
        }
        return false;
    }

    public static void showRenameDialog(Context context, Song song) {
        final MaterialDialog.Builder dialog = new MaterialDialog.Builder(context);
        dialog.content(context.getString(R.string.edit_file_name) + " " + song.getNameFile());
        dialog.title(context.getString(R.string.s_song_name) + song.getTitle());
        dialog.cancelable(false);
        dialog.inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        // The input callback does nothing; the typed value is read from the edit text in the
        // positive handler.
        dialog.input(context.getString(R.string.lbl_name), song.getNameFile(), (dlg, input) -> {});
        dialog.negativeText(R.string.msg_cancel);
        // With auto-dismiss off the dialog stays open on rejected input; only cancel, an unchanged
        // name or a finished attempt close it.
        dialog.autoDismiss(false);
        dialog.onNegative((dialog1, which) -> {
                    UtilsLib.hideKeyboard(context, dialog1.getInputEditText());
                    dialog1.dismiss();
        });

        dialog.positiveText(R.string.lbl_change);
        dialog.onPositive((dialogInterface, which) -> {
            EditText editText = dialogInterface.getInputEditText();
            String newName = editText.getText().toString().trim();
            // Empty input keeps the dialog open with no message; input over 50 characters shows a
            // toast and also keeps it open.
            if (newName.isEmpty()) {
                return;
            }
            if (newName.length() > 50) {
                MusicUtils.showBottomToast(context, context.getString(R.string.lbl_alert_name_too_long));
                return;
            }
            if (newName.equals(song.getNameFile())) {
                dialogInterface.dismiss();
                return;
            }
            // Check Name Be Exist Or not
            File checkExist = new File(new File(song.data).getParent() + File.separator + newName);
            // The target path is the song file's directory plus the new name exactly as typed,
            // with no extension added; renaming goes ahead only if that path is free, otherwise a
            // toast shows and the dialog still closes.
            if (!checkExist.exists()) {
                //rename song
                try {
                    // For a file on the SD card inside a BaseActivity the rename is stored as a
                    // pending SongOperation and the overlay is shown, so it runs later; elsewhere
                    // the rename runs now with an empty source URI.
                    if (SdCardFiles.isItemOnSdCard(context, song) && context instanceof BaseActivity) {
                       ((BaseActivity) context).setPendingAction(new SongOperation(SongOperation.Action.RENAME, song, newName, ""));
                       SdCardFiles.showOverlay(context);
                    } else {
                        //rename song
                        renameSong(context, song, newName, "");
                    }
                } catch (Exception e) {
                    // Exceptions are printed and the dialog still closes.
                    e.printStackTrace();
                }


            } else {
                MusicUtils.showToastFromResource(context, R.string.msg_song_name_exist);
            }
            UtilsLib.hideKeyboard(context, editText);
            dialogInterface.dismiss();
        });
        dialog.build().show();
    }

    public static boolean stopQueue() {
        if (service != null) {
            service.stopQueue();
            return true;
        }
        return false;
    }

    //delete file if possible
    public static void deleteSong(Context context, Song song) {
        // removeFromQueue calls service.removeSong on the song before its file goes away.
        MusicPlayer.removeFromQueue(song);
        // The song has already left the queue and play() has run, so this happens even when
        // deletion fails; the database row is removed only after the file is deleted.
        if (MediaStoreUpdater.deleteFile(context, song.getData())){
            DatabaseManager.getInstance().getDaoHelper().deleteSong(song);
            MusicUtils.showToastFromResource(context, R.string.msg_delete_song_ok);
        } else {
            MusicUtils.showToastFromResource(context, R.string.msg_delete_song_failed);
        }
    }

    /**
     * onRecreated is called before the new start and bind are posted.
     */
    public interface ServiceBindCallback extends ServiceConnection {
        void onRecreated();
    }

    /**
     * Creates the favorites playlist on first use, then joins the song to it unless it is already
     * there, in which case a toast reports the duplicate; toasts use the service as context.
     */
    public static void addToFavorites(Song song) {
        if ( song == null ) {
            return;
        }
        Playlist favoritesPlaylist = DatabaseManager.getInstance().getDaoHelper().getFavoritesPlaylist();
        if ( favoritesPlaylist == null ) {
            DatabaseManager.getInstance().getDaoHelper().saveFavoritesPlaylist();
            favoritesPlaylist = DatabaseManager.getInstance().getDaoHelper().getFavoritesPlaylist();
        }
        boolean isExist = DatabaseManager.getInstance().getDaoHelper().isExistSongInPlayList(song.getId(), favoritesPlaylist.getId());
        if ( !isExist ) {
            //save join
            JoinSongWithPlayList join = new JoinSongWithPlayList();
            join.setPlaylistId(favoritesPlaylist.getId());
            join.setSongId(song.getId());
            DatabaseManager.getInstance().getDaoHelper().saveJoin(join);
            MusicUtils.showToastFromResource(service, R.string.msg_added_song_to_favorite);
        } else {
            MusicUtils.showToastFromResource(service, R.string.msg_song_exist_in_playlist);
        }
    }

    public static void removeSongFromPlaylist(Song song, long playlistId) {
        if ( song == null ) {
            return;
        }

        // -789 stands for the audiobook list
        if (playlistId == -789L) {
            DatabaseManager.getInstance().getDaoHelper().removeSongInAudioBook(song.getCursorId());
        } else {
            DatabaseManager.getInstance().getDaoHelper().removeSongOutPlaylist(song.getId(), playlistId);
        }

        MusicUtils.showToastFromResource(service, R.string.msg_remove_song_from_playlist);
    }

    /**
     * The song has left the audiobook list (its entry is already deleted): its copies in the
     * queue are ordinary songs again.
     */
    public static void onAudioBookRemoved(Song song) {
        if (service != null) {
            for (Song queued : service.getPlayingQueue()) {
                if (queued.cursorId == song.cursorId) {
                    queued.setFromAudioBook(false);
                }
            }
        }
    }

    public static void renameSong(Context context, Song song, String newName, String srcPathUri) {
        // Only after MediaStoreUpdater reports success is the database updated and the song passed
        // to setPlaylist; on failure only a toast shows.
        if (MediaStoreUpdater.renameFile(context, song, newName, srcPathUri)) {
            //update database
            DatabaseManager.getInstance().getDaoHelper().updateSong(song);
            List<Song> songList = new ArrayList<>();
            songList.add(song);
            MusicPlayer.setPlaylist(songList);
            MusicUtils.showToastFromResource(context, R.string.rename_file_ok);
        } else {
            MusicUtils.showToastFromResource(context, R.string.cnot_chg_fname);
        }
    }

    public static void setRepeatMode(boolean modeRepeatOne) {
        if ( service != null ) {
            // true maps to mode 2 and false to 0; mode 1 is reached here only through
            // cycleRepeatMode.
            service.setRepeatMode(modeRepeatOne ? 2 : 0);
        }
    }

    /**
     * Repeat goes off, all, one, then off again.
     */
    public static void cycleRepeatMode() {
        if ( service != null ) {
            service.cycleRepeatMode();
        }
    }

    /**
     * -1 when unbound.
     */
    public static int getAudioSessionId() {
        if ( service != null ) {
            return service.getAudioSessionId();
        }
        return -1;
    }

    public static void setShakeEnabled(boolean enabled) {
        if ( service != null ) {
            service.setShakeEnabled(enabled);
        }
    }

    public static boolean hasNotification() {
        return service != null && service.hasNotification();
    }

    public static void removeNotification() {
        if ( service != null ) {
            service.removeNotification();
        }
    }

    /**
     * Returned by bindToService; wrapper is the context the service was started and bound through.
     */
    public static final class ServiceBinding {
        public ContextWrapper wrapper;

        public ServiceBinding(ContextWrapper contextWrapper) {
            this.wrapper = contextWrapper;
        }
    }

    /**
     * Bridges a binding to the static field: the binder must be a MusicService.MusicBinder, the
     * service it returns is stored, the caller's callback is notified, and the binding is released
     * straight away.
     */
    public static final class BindingConnection implements ServiceConnection {
        private final ServiceConnection callback;
        private Context context;

        public BindingConnection(ServiceConnection callback, Context context) {
            this.callback = callback;
            this.context = context;
        }

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            MusicPlayer.service = ((MusicService.MusicBinder) service).getService();
            if (callback != null) {
                callback.onServiceConnected(className, service);
            }
            // Unbinding here keeps only the static reference; the service stays alive as a started
            // service.
            context.unbindService(this);
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            if (callback != null) {
                callback.onServiceDisconnected(className);
            }

            // Cleared after the callback runs, so the callback still sees the old reference.
            MusicPlayer.service = null;
        }
    }

}
