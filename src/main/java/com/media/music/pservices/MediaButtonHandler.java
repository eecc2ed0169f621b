/*
 * Delivers the headset-hook clicks that MediaButtonIntentReceiver queued with a delay. A message
 * with what 2 carries the click count in arg1 and the Context in obj, and the count chooses which
 * command is sent to the service. After each message, the wake lock held during the delay is
 * released if no click message is still pending.
 */
package com.media.music.pservices;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

final class MediaButtonHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                String command = null;
                // One click toggles pause, two clicks skip and three clicks rewind; any other
                // count sends nothing.
                switch (msg.arg1) {
                    case 1:
                        command = "com.jvemedia.audiomusic.mp3player.musicplayer.togglepause";
                        break;
                    case 2:
                        command = "com.jvemedia.audiomusic.mp3player.musicplayer.skip";
                        break;
                    case 3:
                        command = "com.jvemedia.audiomusic.mp3player.musicplayer.rewind";
                        break;
                }

                if (command != null) {
                    MediaButtonIntentReceiver.sendServiceCommand((Context) msg.obj, command);
                }
                break;
        }
        // This runs for every message, not only what 2, so the lock taken in sendDelayedClick is
        // freed once the queue is empty.
        MediaButtonIntentReceiver.releaseWakeLock();
    }
}
