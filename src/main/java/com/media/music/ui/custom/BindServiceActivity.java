package com.media.music.ui.custom;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import com.media.music.pservices.MusicPlayer;

/**
 * Started at boot by StartupReceiver: it starts and binds the music service, then closes as soon
 * as the service is connected. It shows nothing of its own.
 */
public class BindServiceActivity extends Activity implements ServiceConnection {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MusicPlayer.bindToService(this, this);
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        finish();
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
    }
}
