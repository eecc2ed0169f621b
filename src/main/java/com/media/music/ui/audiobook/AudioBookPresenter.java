/*
 * Loads the audiobook songs, sorted by the saved sort key and direction, together with the
 * audiobook records, and hands both to the attached view. It subscribes to EventBus from
 * construction until onDestroy. On the main thread, it reloads whenever songs or audiobooks change
 * or the sort changes. Reordered lists are written to the database on one background thread shared
 * by all presenters, and each new save cancels the previous task if that task has not started yet.
 */
package com.media.music.ui.audiobook;

import android.content.Context;
import android.util.Log;

import com.media.music.data.local.dao.GreenDAOHelper;
import com.media.music.data.models.AudioBook;
import com.media.music.data.models.Song;
import com.media.music.database.DatabaseManager;
import com.media.music.prefs.AppPreferences;
import com.media.music.event.EventMessage;
import com.media.music.event.EventType;
import com.media.music.ui.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AudioBookPresenter extends BasePresenter<AudioBookView> {
    private Context context;
    private GreenDAOHelper dbHelper;
    private List<Song> songs;
    private List<AudioBook> audioBooks;
    private SaveOrderTask saveTask;
    private static ExecutorService executor;

    public AudioBookPresenter(Context context) {
        this.context = context;
        this.dbHelper = DatabaseManager.getInstance().getDaoHelper();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Does nothing while no view is attached; the sort settings are read on every call, so a
     * reload after AUDIO_BOOK_SORT picks up the new order.
     */
    public void reloadData() {
        if (null != getView()) {
            songs = dbHelper.getAllSongsInAudioBook(
                    AppPreferences.getAudiobookSortBy(context),
                    AppPreferences.isAudiobookSortAscending(context));
            audioBooks = dbHelper.getAudioBooks();
            getView().showAudioBooks(songs, audioBooks);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        if (event.getType() == EventType.SONG_LIST_CHANGED
                || event.getType() == EventType.SONG_DELETED
                || event.getType() == EventType.AUDIO_BOOK_LIST_CHANGED
                || event.getType() == EventType.AUDIO_BOOK_SORT
                ) {
            reloadData();
        }
    }

    /**
     * Takes a copy of the list so later edits by the UI do not change what is saved. Cancelling
     * only stops a task still waiting in the queue, and a task already running finishes.
     */
    public void saveSongOrder(List<Song> songs) {
        if (saveTask != null) saveTask.cancel();

        saveTask = new SaveOrderTask(new ArrayList<>(songs), dbHelper);
        if (null == executor)
            executor = Executors.newSingleThreadExecutor();
        executor.submit(saveTask);
    }

    private class SaveOrderTask implements Runnable {

        private GreenDAOHelper dbHelper;
        private ArrayList<Song> songs;
        /**
         * Volatile so a cancel set on the calling thread is seen by the executor thread.
         */
        private volatile boolean cancelled = false;

        public SaveOrderTask(ArrayList<Song> songs, GreenDAOHelper dbHelper) {
            super();
            this.songs = songs;
            this.dbHelper = dbHelper;
        }

        public void cancel() {
            cancelled = true;
        }

        @Override
        public void run() {
            if (cancelled) return;
            try {
                dbHelper.saveSongOrderInAudioSong(songs);
            } catch (Exception e) {
                Log.e("music", "save order fail: " + e.getMessage(), e);
            }
        }
    }

}
