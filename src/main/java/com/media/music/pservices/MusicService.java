package com.media.music.pservices;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Process;
import android.provider.MediaStore;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.WindowManager;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.BuildFlags;
import com.media.music.data.models.AudioBook;
import com.media.music.data.models.Song;
import com.media.music.database.DatabaseManager;
import com.media.music.prefs.AppPreferences;
import com.media.music.pservices.appwidgets.AppWidget_4x1_Card;
import com.media.music.pservices.appwidgets.AppWidget_4x1_Classic;
import com.media.music.pservices.appwidgets.AppWidget_4x2;
import com.media.music.pservices.appwidgets.AppWidget_4x5;
import com.media.music.pservices.appwidgets.AppWidget_5x1;
import com.media.music.pservices.appwidgets.AppWidget_5x2;
import com.media.music.pservices.appwidgets.AppWidget_5x5;
import com.media.music.pservices.callbacks.MusicServiceCallbacks;
import com.media.music.pservices.database.PlaybackStateDatabase;
import com.media.music.pservices.imageloading.SongImageLoader;
import com.media.music.pservices.loader.MostPlayedSongs;
import com.media.music.pservices.notification.NotificationBase;
import com.media.music.pservices.notification.PlaybackNotification;
import com.media.music.pservices.notification.RemoteNotification;
import com.media.music.pservices.player.MediaPlaybackPlayer;
import com.media.music.pservices.player.PlaybackPlayer;
import com.utility.DebugLog;
import com.utility.SharedPreference;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Plays the queue. It keeps the playing queue (shuffled when shuffle is on) and the original
 * queue, the position in it and the shuffle and repeat modes, saves them through
 * PlaybackStateDatabase and the preferences and restores them when it starts again. Every change
 * goes out as a broadcast (metachanged, playstatechanged, queuechanged, repeatmodechanged,
 * shufflemodechanged, mediastorechanged, themechanged) and refreshes the widgets, the
 * notification and the media session.
 */
public class MusicService extends Service implements PlaybackPlayer.PlayerListener {

    private static final String PACKAGE = "com.jvemedia.audiomusic.mp3player.musicplayer";

    public static final String ACTION_TOGGLE_PAUSE = PACKAGE + ".togglepause";
    public static final String ACTION_PLAY = PACKAGE + ".play";
    public static final String ACTION_PAUSE = PACKAGE + ".pause";
    public static final String ACTION_STOP = PACKAGE + ".stop";
    public static final String ACTION_SKIP = PACKAGE + ".skip";
    public static final String ACTION_REWIND = PACKAGE + ".rewind";
    public static final String ACTION_QUIT = PACKAGE + ".quitservice";
    public static final String ACTION_SHUFFLE = PACKAGE + ".shuffle";
    public static final String ACTION_REPEAT = PACKAGE + ".repeat";
    public static final String APP_WIDGET_UPDATE = PACKAGE + ".appwidgetupdate";

    public static final String META_CHANGED = PACKAGE + ".metachanged";
    public static final String PLAY_STATE_CHANGED = PACKAGE + ".playstatechanged";
    public static final String QUEUE_CHANGED = PACKAGE + ".queuechanged";
    public static final String REPEAT_MODE_CHANGED = PACKAGE + ".repeatmodechanged";
    public static final String SHUFFLE_MODE_CHANGED = PACKAGE + ".shufflemodechanged";
    public static final String MEDIA_STORE_CHANGED = PACKAGE + ".mediastorechanged";
    public static final String THEME_CHANGED = PACKAGE + ".themechanged";
    public static final String START_RESTORE_QUEUE = PACKAGE + ".startrestorequeue";
    public static final String END_RESTORE_QUEUE = PACKAGE + ".endrestorequeue";

    private static final String SAVED_POSITION = PACKAGE + "SAVED_POSITION";
    private static final String SAVED_POSITION_IN_TRACK = PACKAGE + "SAVED_POSITION_IN_TRACK";
    private static final String SAVED_SHUFFLE_MODE = PACKAGE + "SAVED_SHUFFLE_MODE";
    private static final String SAVED_REPEAT_MODE = PACKAGE + "SAVED_REPEAT_MODE";

    public static final int SHUFFLE_MODE_NONE = 0;
    public static final int SHUFFLE_MODE_SHUFFLE = 1;

    public static final int REPEAT_MODE_NONE = 0;
    public static final int REPEAT_MODE_ALL = 1;
    public static final int REPEAT_MODE_THIS = 2;

    // The id and channel NotificationBase posts the playback notification under.
    private static final int NOTIFICATION_ID = 1;
    private static final String NOTIFICATION_CHANNEL_ID = "playing_notification";

    private static final long MEDIA_SESSION_ACTIONS = PlaybackStateCompat.ACTION_PLAY
            | PlaybackStateCompat.ACTION_PAUSE
            | PlaybackStateCompat.ACTION_PLAY_PAUSE
            | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
            | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
            | PlaybackStateCompat.ACTION_STOP
            | PlaybackStateCompat.ACTION_SEEK_TO;

    /**
     * Set by MusicPlayer.recreateService to the instance that reported itself destroyed; the next
     * instance takes its queue over in onCreate.
     */
    static MusicService previousService;

    private final IBinder musicBinder = new MusicBinder();

    final AppWidget_4x1_Classic appWidgetClassic = AppWidget_4x1_Classic.getInstance();
    final AppWidget_4x2 appWidgetSmall = AppWidget_4x2.getInstance();
    final AppWidget_4x5 appWidgetBig = AppWidget_4x5.getInstance();
    final AppWidget_4x1_Card appWidgetCard = AppWidget_4x1_Card.getInstance();
    final AppWidget_5x5 appWidget5x5 = AppWidget_5x5.getInstance();
    final AppWidget_5x2 appWidget5x2 = AppWidget_5x2.getInstance();
    final AppWidget_5x1 appWidget5x1Classic = AppWidget_5x1.getInstance();

    Handler playerHandler;
    MediaSessionCompat mediaSession;
    boolean pausedByTransientLossOfFocus;

    private HandlerThread playerHandlerThread;
    private Handler uiThreadHandler;
    private PlaybackPlayer player;
    private ArrayList<Song> playingQueue = new ArrayList<>();
    private ArrayList<Song> originalPlayingQueue = new ArrayList<>();
    private int position = -1;
    private int shuffleMode;
    private int repeatMode;
    private boolean queuesRestored;
    private boolean destroyed;
    // Set when a track is opened; its first start counts it in the history and the play counts.
    private boolean trackNotCounted;
    // Set when the open track played to its end (or failed).
    private boolean trackEnded;
    // The song the player has open, which the queue's current song may already have moved past.
    private Song openedSong = Song.EMPTY_SONG;
    private AudioManager audioManager;
    private AudioFocusListener audioFocusListener;
    private NotificationBase playingNotification;
    private WidgetReceiver widgetIntentReceiver;
    private MediaStoreObserver mediaStoreObserver;
    private MusicServiceCallbacks shakeDetector;

    @Override
    public void onCreate() {
        super.onCreate();
        uiThreadHandler = new Handler(Looper.getMainLooper());

        player = new MediaPlaybackPlayer(this);
        player.addListener(this);

        playerHandlerThread = new HandlerThread("PlaybackHandler", Process.THREAD_PRIORITY_BACKGROUND);
        playerHandlerThread.start();
        playerHandler = new PlaybackHandler(this, playerHandlerThread.getLooper());

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioFocusListener = new AudioFocusListener(this);

        setupMediaSession();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            playingNotification = new PlaybackNotification();
        } else {
            playingNotification = new RemoteNotification();
        }
        playingNotification.init(this);

        widgetIntentReceiver = new WidgetReceiver(this);
        registerLocalReceiver(widgetIntentReceiver, new IntentFilter(APP_WIDGET_UPDATE));

        mediaStoreObserver = new MediaStoreObserver(this, uiThreadHandler);
        getContentResolver().registerContentObserver(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, true, mediaStoreObserver);
        getContentResolver().registerContentObserver(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, true, mediaStoreObserver);

        shakeDetector = new MusicServiceCallbacks(new ResumeCallback(this));
        setShakeEnabled(AppPreferences.isShakeHand(this));

        shuffleMode = SharedPreference.getInt(this, SAVED_SHUFFLE_MODE, SHUFFLE_MODE_NONE);
        repeatMode = SharedPreference.getInt(this, SAVED_REPEAT_MODE, REPEAT_MODE_NONE);

        takeOverPreviousService();
        playerHandler.sendEmptyMessage(PlaybackHandler.RESTORE_QUEUES);

        mediaSession.setActive(true);
    }

    /**
     * An instance that MusicPlayer found destroyed still holds its queue in memory: this instance
     * starts from it instead of reading the saved queue back.
     */
    private void takeOverPreviousService() {
        MusicService previous = previousService;
        previousService = null;
        if (previous == null || previous == this || previous.playingQueue.isEmpty()) {
            return;
        }
        playingQueue = new ArrayList<>(previous.playingQueue);
        originalPlayingQueue = new ArrayList<>(previous.originalPlayingQueue);
        position = previous.position;
        shuffleMode = previous.shuffleMode;
        repeatMode = previous.repeatMode;
    }

    private void setupMediaSession() {
        ComponentName mediaButtonReceiverComponentName = new ComponentName(getApplicationContext(), MediaButtonIntentReceiver.class);

        Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        mediaButtonIntent.setComponent(mediaButtonReceiverComponentName);
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0;
        PendingIntent mediaButtonReceiverPendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, mediaButtonIntent, flags);

        mediaSession = new MediaSessionCompat(this, "MusicService", mediaButtonReceiverComponentName, mediaButtonReceiverPendingIntent);
        mediaSession.setCallback(new MediaSessionCallback(this));
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS | MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS);
        mediaSession.setMediaButtonReceiver(mediaButtonReceiverPendingIntent);
    }

    /**
     * From Android 13 a receiver registered at runtime must say whether other apps may reach it;
     * the widget update broadcast comes from this app only.
     */
    private void registerLocalReceiver(WidgetReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    /**
     * Commands come from the notification, the widgets, media buttons and the sleep timer. They
     * run on the playback thread after the queue restore that onCreate queued there.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            enterForeground();
        }
        if (intent != null && intent.getAction() != null) {
            final String action = intent.getAction();
            playerHandler.post(() -> handleCommand(action));
        }
        return START_NOT_STICKY;
    }

    /**
     * MusicPlayer and the media button receiver start the service with startForegroundService,
     * which obliges it to call startForeground promptly. While playing, the notification update
     * does it; otherwise a plain notification takes the foreground at once, and once the queue is
     * restored the song's notification replaces it (posted in the background), or it goes away
     * when there is no song.
     */
    private void enterForeground() {
        if (isPlaying()) {
            updateNotification();
            return;
        }
        Notification notification = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(BuildFlags.proBuild ? R.drawable.ic_stt_pro : R.drawable.icon_stt)
                .setContentTitle(getString(R.string.app_name))
                .build();
        startForeground(NOTIFICATION_ID, notification);
        playerHandler.post(() -> {
            if (isPlaying()) {
                updateNotification();
            } else if (getCurrentSong().cursorId != -1) {
                stopForeground(false);
                playingNotification.update();
            } else {
                stopForeground(true);
            }
        });
    }

    private void handleCommand(String action) {
        if (ACTION_TOGGLE_PAUSE.equals(action)) {
            if (isPlaying()) {
                pause();
            } else {
                play();
            }
        } else if (ACTION_PAUSE.equals(action)) {
            pause();
        } else if (ACTION_PLAY.equals(action)) {
            play();
        } else if (ACTION_REWIND.equals(action)) {
            back(true);
        } else if (NotificationBase.ACTION_REWIND_10S.equals(action)) {
            seek(Math.max(0, getCurrentPosition() - 10000));
        } else if (ACTION_SKIP.equals(action)) {
            playNextSong(true);
        } else if (ACTION_STOP.equals(action) || ACTION_QUIT.equals(action)) {
            stop();
        } else if (ACTION_SHUFFLE.equals(action)) {
            toggleShuffle();
        } else if (ACTION_REPEAT.equals(action)) {
            cycleRepeatMode();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return musicBinder;
    }

    /**
     * MusicPlayer unbinds right after connecting; the started service keeps running.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        return true;
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        unregisterReceiver(widgetIntentReceiver);
        getContentResolver().unregisterContentObserver(mediaStoreObserver);
        setShakeEnabled(false);
        if (queuesRestored) {
            saveQueues();
            savePosition();
            saveProgress();
        }
        mediaSession.setActive(false);
        playingNotification.stop();
        audioManager.abandonAudioFocus(audioFocusListener);
        playerHandler.removeCallbacksAndMessages(null);
        playerHandlerThread.quitSafely();
        player.reset();
        mediaSession.release();
        // Widgets drop back to their idle look.
        sendChangeInternal(META_CHANGED);
        super.onDestroy();
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    // Queue ----------

    public List<Song> getPlayingQueue() {
        return playingQueue;
    }

    /**
     * The queue in the order it was given, which the playing queue keeps unless shuffle is on.
     */
    public List<Song> getOriginalQueue() {
        return originalPlayingQueue;
    }

    /**
     * Index of the current song in the playing queue, -1 before anything was opened.
     */
    public int getCurrentIndex() {
        return position;
    }

    public Song getCurrentSong() {
        if (position >= 0 && position < playingQueue.size()) {
            return playingQueue.get(position);
        }
        return Song.EMPTY_SONG;
    }

    public boolean isLastTrack() {
        return position == playingQueue.size() - 1;
    }

    /**
     * Replaces the queue. With shuffle on the queue is shuffled with the start song first.
     */
    public void openQueue(List<Song> queue, int startPosition, boolean startPlaying) {
        if (queue != null && !queue.isEmpty() && startPosition >= 0 && startPosition < queue.size()) {
            originalPlayingQueue = new ArrayList<>(queue);
            playingQueue = new ArrayList<>(originalPlayingQueue);
            int newPosition = startPosition;
            if (shuffleMode == SHUFFLE_MODE_SHUFFLE) {
                makeShuffleList(playingQueue, startPosition);
                newPosition = 0;
            }
            // Set at once, so the current song read before the track opens is already the new one.
            position = newPosition;
            if (startPlaying) {
                playSongAt(newPosition);
            } else {
                setPosition(newPosition);
            }
            notifyChange(QUEUE_CHANGED);
        }
    }

    public void insertSong(int index, Song song) {
        playingQueue.add(index, song);
        originalPlayingQueue.add(Math.min(index, originalPlayingQueue.size()), song);
        if (position >= 0 && index <= position) {
            position++;
        }
        notifyChange(QUEUE_CHANGED);
    }

    public void insertSongs(int index, List<Song> songs) {
        playingQueue.addAll(index, songs);
        originalPlayingQueue.addAll(Math.min(index, originalPlayingQueue.size()), songs);
        if (position >= 0 && index <= position) {
            position += songs.size();
        }
        notifyChange(QUEUE_CHANGED);
    }

    public void appendSong(Song song) {
        playingQueue.add(song);
        originalPlayingQueue.add(song);
        notifyChange(QUEUE_CHANGED);
    }

    public void appendSongs(List<Song> songs) {
        playingQueue.addAll(songs);
        originalPlayingQueue.addAll(songs);
        notifyChange(QUEUE_CHANGED);
    }

    /**
     * Removes every entry with the song's cursor id from both queues.
     */
    public void removeSong(Song song) {
        removeFromQueues(song);
        notifyChange(QUEUE_CHANGED);
    }

    public void removeSongs(List<Song> songs) {
        for (Song song : songs) {
            removeFromQueues(song);
        }
        notifyChange(QUEUE_CHANGED);
    }

    private void removeFromQueues(Song song) {
        for (int i = playingQueue.size() - 1; i >= 0; i--) {
            if (playingQueue.get(i).cursorId == song.cursorId) {
                playingQueue.remove(i);
                rePosition(i);
            }
        }
        for (int i = originalPlayingQueue.size() - 1; i >= 0; i--) {
            if (originalPlayingQueue.get(i).cursorId == song.cursorId) {
                originalPlayingQueue.remove(i);
            }
        }
    }

    /**
     * Keeps the position on the same song. When the current song itself went, the song now at its
     * place (or the new last one) is opened, and goes on playing if the removed one was playing.
     */
    private void rePosition(int deletedPosition) {
        if (deletedPosition < position) {
            position--;
        } else if (deletedPosition == position) {
            boolean wasPlaying = isPlaying();
            player.stop();
            if (playingQueue.isEmpty()) {
                position = -1;
                notifyChange(META_CHANGED);
            } else {
                position = Math.min(position, playingQueue.size() - 1);
                if (wasPlaying) {
                    playSongAt(position);
                } else {
                    setPosition(position);
                }
            }
        }
    }

    /**
     * Puts edited songs (renamed files, new tags) in place of their old entries, matched by
     * cursor id.
     */
    public void updateSongs(List<Song> songs) {
        boolean currentChanged = false;
        for (Song song : songs) {
            for (int i = 0; i < playingQueue.size(); i++) {
                if (playingQueue.get(i).cursorId == song.cursorId) {
                    playingQueue.set(i, song);
                    if (i == position) {
                        currentChanged = true;
                    }
                }
            }
            for (int i = 0; i < originalPlayingQueue.size(); i++) {
                if (originalPlayingQueue.get(i).cursorId == song.cursorId) {
                    originalPlayingQueue.set(i, song);
                }
            }
        }
        if (currentChanged) {
            notifyChange(META_CHANGED);
        }
        notifyChange(QUEUE_CHANGED);
    }

    /**
     * Stops playback and empties both queues.
     */
    public void stopQueue() {
        pause();
        player.stop();
        playingQueue.clear();
        originalPlayingQueue.clear();
        position = -1;
        notifyChange(META_CHANGED);
        notifyChange(QUEUE_CHANGED);
    }

    // Playback ----------

    /**
     * Opens and plays the song at that index, on the playback thread.
     */
    public void playSongAt(int index) {
        playerHandler.removeMessages(PlaybackHandler.PLAY_SONG);
        playerHandler.obtainMessage(PlaybackHandler.PLAY_SONG, index, 0).sendToTarget();
    }

    /**
     * Opens the song at that index without starting it, on the playback thread.
     */
    public void setPosition(int index) {
        playerHandler.removeMessages(PlaybackHandler.SET_POSITION);
        playerHandler.obtainMessage(PlaybackHandler.SET_POSITION, index, 0).sendToTarget();
    }

    void playSongAtImpl(int index) {
        if (openTrackAt(index)) {
            play();
        } else {
            DebugLog.loge("Cannot play song at " + index);
        }
    }

    synchronized boolean openTrackAt(int index) {
        if (index < 0 || index >= playingQueue.size()) {
            return false;
        }
        rememberPlayedPosition();
        position = index;
        boolean prepared = openCurrent();
        if (prepared) {
            // An audiobook starts where it was left; with "remember played position" on, so does
            // a song left halfway.
            AudioBook book = DatabaseManager.getInstance().getDaoHelper().getAnAudioBook(openedSong.cursorId);
            long playedPosition = book != null ? book.getSeekPos()
                    : DatabaseManager.getInstance().getDaoHelper().getPlayedPosition(getCurrentSong().cursorId);
            if (playedPosition > 0) {
                player.setCurrentPosition((int) playedPosition);
            }
        }
        notifyChange(META_CHANGED);
        return prepared;
    }

    /**
     * Stores where the song being left was (the helper does nothing while the setting is off);
     * a song that played to its end is forgotten, so it starts from the beginning next time.
     */
    private void rememberPlayedPosition() {
        Song song = openedSong;
        if (song.cursorId == -1 || !player.isInitialized()) {
            return;
        }
        saveAudioBookPosition();
        if (trackEnded) {
            DatabaseManager.getInstance().getDaoHelper().deleteSongInPlayedPosition(song.cursorId);
        } else {
            DatabaseManager.getInstance().getDaoHelper().addSongInPlayedPosition(song.cursorId, player.position());
        }
    }

    private synchronized boolean openCurrent() {
        trackNotCounted = true;
        trackEnded = false;
        openedSong = getCurrentSong();
        try {
            return player.open(openedSong.data);
        } catch (Exception e) {
            DebugLog.loge(e);
            return false;
        }
    }

    public void play() {
        synchronized (this) {
            if (requestFocus()) {
                if (!player.isPlaying()) {
                    if (!player.isInitialized()) {
                        if (!playingQueue.isEmpty()) {
                            playSongAt(Math.max(position, 0));
                        }
                    } else if (player.start()) {
                        notifyChange(PLAY_STATE_CHANGED);
                    }
                }
            } else {
                DebugLog.loge("Audio focus not granted");
            }
        }
    }

    public void pause() {
        pausedByTransientLossOfFocus = false;
        if (player.isPlaying()) {
            player.pause();
            notifyChange(PLAY_STATE_CHANGED);
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    /**
     * force skips past the end of the queue (to its start) and past repeat-one, as a user's tap
     * on next does; a track that simply ended passes false.
     */
    public void playNextSong(boolean force) {
        playSongAt(getNextPosition(force));
    }

    /**
     * More than five seconds into the song, back restarts it; otherwise it goes to the previous
     * song.
     */
    public void back(boolean force) {
        if (getCurrentPosition() > 5000) {
            seek(0);
        } else {
            playSongAt(getPreviousPosition(force));
        }
    }

    private int getNextPosition(boolean force) {
        int nextPosition = position + 1;
        switch (repeatMode) {
            case REPEAT_MODE_ALL:
                if (isLastTrack()) {
                    nextPosition = 0;
                }
                break;
            case REPEAT_MODE_THIS:
                if (force) {
                    if (isLastTrack()) {
                        nextPosition = 0;
                    }
                } else {
                    nextPosition -= 1;
                }
                break;
            default:
            case REPEAT_MODE_NONE:
                if (isLastTrack()) {
                    nextPosition -= 1;
                }
                break;
        }
        return nextPosition;
    }

    private int getPreviousPosition(boolean force) {
        int previousPosition = position - 1;
        switch (repeatMode) {
            case REPEAT_MODE_ALL:
                if (previousPosition < 0) {
                    previousPosition = playingQueue.size() - 1;
                }
                break;
            case REPEAT_MODE_THIS:
                if (force) {
                    if (previousPosition < 0) {
                        previousPosition = playingQueue.size() - 1;
                    }
                } else {
                    previousPosition = position;
                }
                break;
            default:
            case REPEAT_MODE_NONE:
                if (previousPosition < 0) {
                    previousPosition = 0;
                }
                break;
        }
        return previousPosition;
    }

    /**
     * Quits: pauses, takes the notification away and stops the service.
     */
    public void stop() {
        pause();
        playingNotification.stop();
        audioManager.abandonAudioFocus(audioFocusListener);
        stopSelf();
    }

    /**
     * Seeks in the current song; returns the position reached, -1 when nothing is open.
     */
    public synchronized int seek(int millis) {
        int newPosition = player.setCurrentPosition(millis);
        updateMediaSessionPlaybackState();
        return newPosition;
    }

    /**
     * Elapsed milliseconds of the current song, -1 when nothing is open.
     */
    public int getCurrentPosition() {
        return player.position();
    }

    public int getDuration() {
        return player.getDuration();
    }

    public int getAudioSessionId() {
        return player.getAudioSessionId();
    }

    void setPlayerVolume(float volume) {
        player.setVolume(volume);
    }

    private boolean requestFocus() {
        return audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    @Override
    public void onStarted() {
        if (trackNotCounted) {
            trackNotCounted = false;
            final Song song = openedSong;
            if (song.cursorId != -1) {
                // The history is keyed by cursor id, like its join with the song table.
                playerHandler.post(() -> {
                    DatabaseManager.getInstance().getDaoHelper().addSongHistory(song.cursorId);
                    MostPlayedSongs.increasePlayCount(MusicService.this, song);
                });
            }
        }
    }

    /**
     * The player stopped by itself: the track ended or failed.
     */
    @Override
    public void onStopped() {
        trackEnded = true;
        playerHandler.sendEmptyMessage(PlaybackHandler.TRACK_ENDED);
    }

    // Modes ----------

    public int getShuffleMode() {
        return shuffleMode;
    }

    /**
     * Shuffling keeps the current song and moves it to the head of the queue; unshuffling puts
     * the original order back and finds the current song in it.
     */
    public void setShuffleMode(int mode) {
        switch (mode) {
            case SHUFFLE_MODE_SHUFFLE:
                shuffleMode = mode;
                makeShuffleList(playingQueue, position);
                if (position >= 0) {
                    position = 0;
                }
                break;
            case SHUFFLE_MODE_NONE:
                shuffleMode = mode;
                int currentSongId = getCurrentSong().cursorId;
                playingQueue = new ArrayList<>(originalPlayingQueue);
                int newPosition = position >= 0 ? 0 : -1;
                for (int i = 0; i < playingQueue.size(); i++) {
                    if (playingQueue.get(i).cursorId == currentSongId) {
                        newPosition = i;
                        break;
                    }
                }
                position = newPosition;
                break;
            default:
                return;
        }
        SharedPreference.setInt(this, SAVED_SHUFFLE_MODE, shuffleMode);
        notifyChange(SHUFFLE_MODE_CHANGED);
        notifyChange(QUEUE_CHANGED);
    }

    public void toggleShuffle() {
        setShuffleMode(shuffleMode == SHUFFLE_MODE_NONE ? SHUFFLE_MODE_SHUFFLE : SHUFFLE_MODE_NONE);
    }

    private static void makeShuffleList(List<Song> list, int current) {
        if (list.isEmpty()) {
            return;
        }
        if (current >= 0 && current < list.size()) {
            Song song = list.remove(current);
            Collections.shuffle(list);
            list.add(0, song);
        } else {
            Collections.shuffle(list);
        }
    }

    public int getRepeatMode() {
        return repeatMode;
    }

    public void setRepeatMode(int mode) {
        switch (mode) {
            case REPEAT_MODE_NONE:
            case REPEAT_MODE_ALL:
            case REPEAT_MODE_THIS:
                repeatMode = mode;
                SharedPreference.setInt(this, SAVED_REPEAT_MODE, repeatMode);
                notifyChange(REPEAT_MODE_CHANGED);
                break;
        }
    }

    /**
     * Off, then all, then the current song, then off again.
     */
    public void cycleRepeatMode() {
        switch (repeatMode) {
            case REPEAT_MODE_NONE:
                setRepeatMode(REPEAT_MODE_ALL);
                break;
            case REPEAT_MODE_ALL:
                setRepeatMode(REPEAT_MODE_THIS);
                break;
            default:
                setRepeatMode(REPEAT_MODE_NONE);
                break;
        }
    }

    /**
     * Turns the shake detector on or off; a shake while playing skips to the next song.
     */
    public void setShakeEnabled(boolean enabled) {
        if (enabled) {
            shakeDetector.start((SensorManager) getSystemService(Context.SENSOR_SERVICE));
        } else {
            shakeDetector.stop();
        }
    }

    // Saved state ----------

    /**
     * Saves the queues (on the playback thread), the position and the position in the song.
     */
    public void savePlaybackState() {
        playerHandler.removeMessages(PlaybackHandler.SAVE_QUEUES);
        playerHandler.sendEmptyMessage(PlaybackHandler.SAVE_QUEUES);
        savePosition();
        saveProgress();
    }

    void saveQueues() {
        PlaybackStateDatabase.getInstance(this).saveQueue(new ArrayList<>(playingQueue), new ArrayList<>(originalPlayingQueue));
    }

    private void savePosition() {
        SharedPreference.setInt(this, SAVED_POSITION, position);
    }

    /**
     * Saves the position in the current song.
     */
    public void saveProgress() {
        SharedPreference.setInt(this, SAVED_POSITION_IN_TRACK, getCurrentPosition());
        saveAudioBookPosition();
    }

    /**
     * Keeps in its audiobook entry where the song in the player was left (the Audiobooks tab
     * shows it, openTrackAt resumes from it); a book that played to its end starts over.
     * Synchronized with openTrackAt, so the song and the player's position always belong together.
     */
    private synchronized void saveAudioBookPosition() {
        int millis = trackEnded ? 0 : player.position();
        if (millis >= 0 && DatabaseManager.getInstance().getDaoHelper().getAnAudioBook(openedSong.cursorId) != null) {
            DatabaseManager.getInstance().getDaoHelper().updateSongInAudioBookPosition(openedSong.cursorId, millis);
        }
    }

    /**
     * Runs once on the playback thread: brings back the saved queues (unless a previous instance
     * handed its queue over), opens the saved song and seeks to where it was left. Activities
     * show a spinner between the start and end broadcasts.
     */
    synchronized void restoreQueuesAndPosition() {
        if (queuesRestored) {
            return;
        }
        sendBroadcast(new Intent(START_RESTORE_QUEUE));
        int restoredPositionInTrack = SharedPreference.getInt(this, SAVED_POSITION_IN_TRACK, -1);
        if (playingQueue.isEmpty()) {
            ArrayList<Song> restoredQueue = PlaybackStateDatabase.getInstance(this).getPlayingQueue();
            ArrayList<Song> restoredOriginalQueue = PlaybackStateDatabase.getInstance(this).getOriginalQueue();
            int restoredPosition = SharedPreference.getInt(this, SAVED_POSITION, -1);
            // Rows of missing files are dropped when read, so lists of different sizes no longer
            // line up with the saved position and are not used.
            if (restoredQueue.size() > 0 && restoredQueue.size() == restoredOriginalQueue.size()
                    && restoredPosition >= 0 && restoredPosition < restoredQueue.size()) {
                originalPlayingQueue = restoredOriginalQueue;
                playingQueue = restoredQueue;
                position = restoredPosition;
            }
        }
        queuesRestored = true;
        if (!playingQueue.isEmpty() && position >= 0 && position < playingQueue.size()) {
            openCurrent();
            if (restoredPositionInTrack > 0) {
                seek(restoredPositionInTrack);
            }
            notifyChange(META_CHANGED);
            notifyChange(QUEUE_CHANGED);
        }
        sendBroadcast(new Intent(END_RESTORE_QUEUE));
    }

    // Notifications of changes ----------

    /**
     * Updates the notification, the media session and the saved state for the change, then
     * broadcasts it and passes it to the widgets.
     */
    public void notifyChange(String what) {
        handleChangeInternal(what);
        sendChangeInternal(what);
    }

    private void sendChangeInternal(String what) {
        sendBroadcast(new Intent(what));
        appWidgetClassic.updateForAction(this, what);
        appWidgetSmall.updateForAction(this, what);
        appWidgetBig.updateForAction(this, what);
        appWidgetCard.updateForAction(this, what);
        appWidget5x5.updateForAction(this, what);
        appWidget5x2.updateForAction(this, what);
        appWidget5x1Classic.updateForAction(this, what);
    }

    private void handleChangeInternal(String what) {
        if (PLAY_STATE_CHANGED.equals(what)) {
            updateNotification();
            updateMediaSessionPlaybackState();
            if (!isPlaying() && getCurrentPosition() > 0) {
                saveProgress();
            }
        } else if (META_CHANGED.equals(what)) {
            updateNotification();
            updateMediaSessionMetaData();
            updateMediaSessionPlaybackState();
            savePosition();
            saveProgress();
            // The widgets read the current song from the preferences.
            AppPreferences.setCurrentSong(this, getCurrentSong());
        } else if (QUEUE_CHANGED.equals(what)) {
            // The track count of the session metadata follows the queue.
            updateMediaSessionMetaData();
            savePlaybackState();
            if (playingQueue.isEmpty()) {
                playingNotification.stop();
            }
        } else if (THEME_CHANGED.equals(what)) {
            updateNotification();
        }
    }

    private void updateNotification() {
        if (getCurrentSong().cursorId != -1) {
            playingNotification.update();
        }
    }

    public boolean hasNotification() {
        return playingNotification.isShowing();
    }

    public void removeNotification() {
        playingNotification.stop();
    }

    public MediaSessionCompat mediaSession() {
        return mediaSession;
    }

    private void updateMediaSessionPlaybackState() {
        mediaSession.setPlaybackState(new PlaybackStateCompat.Builder()
                .setActions(MEDIA_SESSION_ACTIONS)
                .setState(isPlaying() ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED,
                        getCurrentPosition(), 1)
                .build());
    }

    /**
     * Publishes the song's tags at once; ArtworkTarget publishes them again with the cover once
     * it is loaded at screen size.
     */
    private void updateMediaSessionMetaData() {
        final Song song = getCurrentSong();
        if (song.cursorId == -1) {
            mediaSession.setMetadata(null);
            return;
        }
        final MediaMetadataCompat.Builder metaData = new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, song.artistName)
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST, song.artistName)
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, song.albumName)
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, song.title)
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, song.duration)
                .putLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER, position + 1)
                .putLong(MediaMetadataCompat.METADATA_KEY_YEAR, song.year)
                .putLong(MediaMetadataCompat.METADATA_KEY_NUM_TRACKS, playingQueue.size());
        mediaSession.setMetadata(metaData.build());

        final Point screenSize = new Point();
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(screenSize);
        BitmapRequestBuilder<?, Bitmap> request = SongImageLoader.SongImageOptions.of(Glide.with(this), song)
                .createBuilder().build();
        runOnUiThread(new ArtworkLoader(this, request, screenSize, metaData));
    }

    /**
     * Glide recycles the bitmaps it hands out, so the session gets its own copy.
     */
    static Bitmap toAlbumArt(Bitmap bitmap) {
        Bitmap.Config config = bitmap.getConfig();
        if (config == null) {
            config = Bitmap.Config.RGB_565;
        }
        try {
            return bitmap.copy(config, false);
        } catch (OutOfMemoryError e) {
            DebugLog.loge(e);
            return null;
        }
    }

    /**
     * Reports a seek from the media session: the session gets the new position and the action
     * goes out as a broadcast.
     */
    static void sendPlayStateBroadcast(MusicService service, String action) {
        service.updateMediaSessionPlaybackState();
        service.sendBroadcast(new Intent(action));
    }

    /**
     * Runs on the main thread, where Glide loads must start.
     */
    public void runOnUiThread(Runnable runnable) {
        uiThreadHandler.post(runnable);
    }

    public class MusicBinder extends Binder {
        public MusicService getService() {
            return MusicService.this;
        }
    }
}
