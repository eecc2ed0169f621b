/*
 * Activity base that binds to the music service, relays playback broadcasts to registered
 * listeners, and drives a loading view around queue restores and service recreation. On create it
 * registers a restore-queue receiver and binds; each service connection registers a playback
 * receiver whose actions map to the matching listener method, and disconnection or destroy
 * unregisters it. The loading view shows while any integer token is held in loadingTokens: 3 for a
 * queue restore, 2 for a service recreation. Token 2 is released once both a connection and a
 * queue change arrive after recreation, or by the fallback timer in ServiceStartupCallback.
 */
package com.media.music.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.pservices.MusicPlayer;
import com.media.music.pservices.PlaybackEvents.PlaybackListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;

public abstract class BaseServiceActivity extends BaseActivity
        implements PlaybackListener {
    /**
     * Ensures the playback receiver is registered at most once and unregistered only while
     * registered.
     */
    private boolean receiverRegistered;
    /**
     * Kept in add order; nulls are refused, duplicates are kept and each copy is notified, and
     * removeListener drops only the first copy.
     */
    private final ArrayList<PlaybackListener> listeners = new ArrayList<>();
    private MusicPlayer.ServiceBinding serviceBinding;
    private PlaybackStateReceiver playbackReceiver;
    private RestoreQueueReceiver restoreReceiver;
    /**
     * Set by the first onPause and never reset, so every resume after that asks MusicPlayer to
     * recreate the service.
     */
    private boolean paused = false;
    /**
     * Both waiting flags are reset on recreation; token 2 is released only when both have become
     * true, whichever event comes second.
     */
    boolean loadingAwaitingStart = false;
    boolean loadingAwaitingReady = false;
    /**
     * Tracks the loading view's visibility as last set by setLoadingVisible; unchanged when the
     * view is missing.
     */
    boolean loadingVisible = false;
    /**
     * Reasons the loading view is shown; it hides only when the last token goes. Example: restore
     * start adds 3, then recreation adds 2; removing 3 at restore end keeps it visible until 2 is
     * removed.
     */
    protected HashSet<Integer> loadingTokens = new HashSet();

    public BaseServiceActivity() {
    }

    // Playback Listener ----------
    @Override
    public void onRepeatModeChanged() {
        for (PlaybackListener listener : listeners) {
            if (listener != null) {
                listener.onRepeatModeChanged();
            }
        }
    }

    @Override
    public void onServiceDisconnected() {
        // Dropping the receiver stops broadcasts while unbound; the next onServiceConnected
        // registers a fresh one.
        if (receiverRegistered) {
            this.unregisterReceiver(playbackReceiver);
            receiverRegistered = false;
        }

        for (PlaybackListener callback : listeners) {
            if (callback != null) {
                callback.onServiceDisconnected();
            }
        }
    }

    @Override
    public void onMetaChanged() {
        for (PlaybackListener listener : listeners) {
            if (listener != null) {
                listener.onMetaChanged();
            }
        }
    }

    @Override
    public void onShuffleModeChanged() {
        for (PlaybackListener listener : listeners) {
            if (listener != null) {
                listener.onShuffleModeChanged();
            }
        }
    }

    @Override
    public void onServiceConnected() {
        if (!receiverRegistered) {
            // Set up a receiver to get notified by the music service.
            playbackReceiver = new PlaybackStateReceiver(BaseServiceActivity.this);
            // Every action added here needs a matching case in PlaybackStateReceiver, or it
            // reaches no listener.
            final IntentFilter filter = new IntentFilter();
            filter.addAction("com.jvemedia.audiomusic.mp3player.musicplayer.playstatechanged");
            filter.addAction("com.jvemedia.audiomusic.mp3player.musicplayer.shufflemodechanged");
            filter.addAction("com.jvemedia.audiomusic.mp3player.musicplayer.repeatmodechanged");
            filter.addAction("com.jvemedia.audiomusic.mp3player.musicplayer.metachanged");
            filter.addAction("com.jvemedia.audiomusic.mp3player.musicplayer.queuechanged");
            filter.addAction("com.jvemedia.audiomusic.mp3player.musicplayer.mediastorechanged");

            registerReceiver(playbackReceiver, filter);
            receiverRegistered = true;

        }
        for (PlaybackListener listener : listeners)
            if (null != listener) listener.onServiceConnected();

        // After a recreation this is one half of the release condition; onQueueChanged supplies
        // the other half.
        if (loadingVisible) {
            loadingAwaitingStart = true;
            if (loadingAwaitingReady)
                hideLoadingFor(findViewById(R.id.progress_loading), 2);
        }
    }

    /**
     * Ends a queue restore by releasing token 3; has no effect if token 3 was never added.
     */
    private void hideLoading() {
        hideLoadingFor(findViewById(R.id.progress_loading), 3);
    }

    private void showLoading() {
        // A restore adds no token while a recreation holds token 2, so its later end finds nothing
        // to remove.
        if (!loadingTokens.contains(2)) {
            showLoadingFor(findViewById(R.id.progress_loading), 3);
        }
    }

    @Override
    public void onPlayStateChanged() {
        for (PlaybackListener listener : listeners) {
            if (listener != null) {
                listener.onPlayStateChanged();
            }
        }
    }

    @Override
    public void onQueueChanged() {
        for (PlaybackListener listener : listeners) {
            if (listener != null) {
                listener.onQueueChanged();
            }
        }
        // Mirrors the check in onServiceConnected, so the second of the two events releases token
        // 2.
        if (loadingVisible) {
            loadingAwaitingReady = true;
            if (loadingAwaitingStart)
                hideLoadingFor(findViewById(R.id.progress_loading), 2);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike the playback receiver, this one lives from creation to onDestroy, regardless of
        // the service connection.
        restoreReceiver = new RestoreQueueReceiver();
        final IntentFilter filter = new IntentFilter();
        filter.addAction("com.jvemedia.audiomusic.mp3player.musicplayer.startrestorequeue");
        filter.addAction("com.jvemedia.audiomusic.mp3player.musicplayer.endrestorequeue");
        registerReceiver(restoreReceiver, filter);

        // Kept so onDestroy can hand it back to MusicPlayer.onBindingDone.
        serviceBinding = MusicPlayer.bindToService(BaseServiceActivity.this, new PlaybackServiceConnection(BaseServiceActivity.this));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MusicPlayer.onBindingDone(serviceBinding);

        if (receiverRegistered) {
            this.unregisterReceiver(playbackReceiver);
            receiverRegistered = false;
        }
        // Registered unconditionally in onCreate, so it is unregistered without a flag check.
        this.unregisterReceiver(restoreReceiver);
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Skipped on the first resume after creation, because onCreate has already bound.
        if (paused) {
            MusicPlayer.recreateService(this, new ServiceStartupCallback(this));
        }
    }

    /**
     * A null view leaves both the view and loadingVisible unchanged.
     */
    private void setLoadingVisible(View loading, boolean visible) {
        if (null != loading) {
            if (visible) {
                loading.setVisibility(View.VISIBLE);
                loadingVisible = true;
            } else {
                loading.setVisibility(View.GONE);
                loadingVisible = false;
            }
        }
    }

    /**
     * Tokens form a set, so showing twice with the same tag needs only one hide.
     */
    protected void showLoadingFor(View loading, int tag) {
        if (null == loading) {
            return;
        }
        setLoadingVisible(loading, true);
        this.loadingTokens.add(tag);
    }

    protected void hideLoadingFor(View loading, int tag) {
        if (null == loading) {
            return;
        }
        // Hides only if this call removed the tag and no other tag remains; an absent tag changes
        // nothing.
        if (this.loadingTokens.remove(tag)) {
            if (this.loadingTokens.size() == 0) {
                setLoadingVisible(loading, false);
            }
        }
    }

    @Override
    public void onMediaStoreChanged() {
        for (PlaybackListener listener : listeners) {
            if (listener != null) {
                listener.onMediaStoreChanged();
            }
        }
    }

    public void addListener(PlaybackListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeListener(PlaybackListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    /**
     * Static and holding the activity weakly, so a still-registered receiver does not keep a
     * destroyed activity reachable; events arriving after collection are dropped.
     */
    private static final class PlaybackStateReceiver extends BroadcastReceiver {

        private final WeakReference<BaseServiceActivity> activityRef;

        public PlaybackStateReceiver(BaseServiceActivity activity) {
            activityRef = new WeakReference<BaseServiceActivity>(activity);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            final BaseServiceActivity baseActivity = activityRef.get();
            if (baseActivity != null) {
                // Actions without a case fall through with no call.
                switch (action) {
                    case "com.jvemedia.audiomusic.mp3player.musicplayer.metachanged":
                        baseActivity.onMetaChanged();
                        break;
                    case "com.jvemedia.audiomusic.mp3player.musicplayer.queuechanged":
                        baseActivity.onQueueChanged();
                        break;
                    case "com.jvemedia.audiomusic.mp3player.musicplayer.playstatechanged":
                        baseActivity.onPlayStateChanged();
                        break;
                    case "com.jvemedia.audiomusic.mp3player.musicplayer.repeatmodechanged":
                        baseActivity.onRepeatModeChanged();
                        break;
                    case "com.jvemedia.audiomusic.mp3player.musicplayer.shufflemodechanged":
                        baseActivity.onShuffleModeChanged();
                        break;
                    case "com.jvemedia.audiomusic.mp3player.musicplayer.mediastorechanged":
                        baseActivity.onMediaStoreChanged();
                        break;
                }
            }
        }

    }

    /**
     * Inner class, so showLoading and hideLoading act on the enclosing activity's loading state.
     */
    public class RestoreQueueReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            int i=-1;
            // Match intent action.
            switch (action.hashCode()) {
                case 1386351799:
                    if (action.equals("com.jvemedia.audiomusic.mp3player.musicplayer.startrestorequeue")) {
                        i=0;
                        break;
                    }
                    break;
                case 1985790000:
                    if (action.equals("com.jvemedia.audiomusic.mp3player.musicplayer.endrestorequeue")) {
                        i=1;
                        break;
                    }
                    break;
            }

            switch (i) {
                case 0:
                    showLoading();
                    break;
                case 1:
                    hideLoading();
                    break;
            }
        }
    }
}
