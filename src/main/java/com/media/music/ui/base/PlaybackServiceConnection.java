/*
 * Handed to MusicPlayer.bindToService by BaseServiceActivity.onCreate; forwards connect and
 * disconnect to the activity's own handlers, ignoring the component name and binder.
 */
package com.media.music.ui.base;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class PlaybackServiceConnection implements ServiceConnection {

    final BaseServiceActivity activity;

    PlaybackServiceConnection(BaseServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        activity.onServiceConnected();
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        activity.onServiceDisconnected();
    }
}
