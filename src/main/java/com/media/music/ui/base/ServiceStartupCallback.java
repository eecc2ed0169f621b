/*
 * Passed to MusicPlayer.recreateService when a paused activity resumes. onRecreated shows the
 * loading view under token 2 and clears both waiting flags, so it hides after a connection plus a
 * queue change; connecting forwards to the activity, and disconnecting does nothing.
 */
package com.media.music.ui.base;

import android.content.ComponentName;
import android.os.Handler;
import android.os.IBinder;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.pservices.MusicPlayer;

class ServiceStartupCallback implements MusicPlayer.ServiceBindCallback {

    final BaseServiceActivity activity;

    ServiceStartupCallback(BaseServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRecreated() {
        activity.showLoadingFor(activity.findViewById(R.id.progress_loading), 2);
        activity.loadingAwaitingReady = false;
        activity.loadingAwaitingStart = false;
        // Fallback after 3000 ms: releases token 2 if the view still shows; the view only hides if
        // no other token remains.
        new Handler().postDelayed(() -> {
            if (activity.loadingVisible) {
                activity.hideLoadingFor(activity.findViewById(R.id.progress_loading), 2);
            }
        }, 3000L);
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        activity.onServiceConnected();
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
    }
}
