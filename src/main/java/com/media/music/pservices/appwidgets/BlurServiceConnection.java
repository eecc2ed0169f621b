/*
 * Calls the activity's onWidgetServiceConnected hook once the music service binds, which covers
 * the case where onClickOk found no bound service. A disconnect is ignored.
 */
package com.media.music.pservices.appwidgets;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class BlurServiceConnection implements ServiceConnection {
    final DialogBlurActivity activity;

    BlurServiceConnection(DialogBlurActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        this.activity.onWidgetServiceConnected();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
