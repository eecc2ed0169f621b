/*
 * Turns media-button broadcasts into MusicService commands: each key code maps to an action string
 * that is started on the service. Headset-hook presses are counted and sent later through a shared
 * Handler instead of being sent at once. Click timing, the count and a partial wake lock are kept
 * in static fields, so a double or triple press can span several broadcasts. The wake lock keeps
 * the device awake while a delayed message waits, and MediaButtonHandler releases it once no
 * message is left in the queue.
 */
package com.media.music.pservices;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.KeyEvent;

public class MediaButtonIntentReceiver extends BroadcastReceiver {

    /**
     * Message code for queued headset clicks; it must match the case that MediaButtonHandler
     * handles.
     */
    private static final int whatCommand = 2;
    /**
     * Event time of the previous headset-hook press, used to decide whether the next press belongs
     * to the same click series.
     */
    private static long lastClickTime = 0;
    private static int clickCount = 0;
    private static PowerManager.WakeLock wakeLock = null;

    static void sendServiceCommand(Context context, String command) {
        Intent intent = new Intent(context, MusicService.class);
        intent.setAction(command);
        // From Android O on, a start from the background must be a foreground-service start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    @SuppressLint("HandlerLeak")
    private static Handler handler = new MediaButtonHandler();

    @Override
    public void onReceive(Context context, Intent intent) {
        // Aborting the ordered broadcast keeps lower-priority receivers from also acting on a
        // press that was already consumed here.
        if (handleMediaButton(context, intent) && isOrderedBroadcast()) {
            abortBroadcast();
        }
    }

    static void releaseWakeLock() {
        releaseWakeLockIfIdle();
    }

    /**
     * Returns true only when the first down event of a mapped key was sent or queued. Other
     * intents, a missing key event and unmapped keys return false.
     */
    public static boolean handleMediaButton(Context context, Intent intent) {
        if (Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);

            if (event == null) {
                return false;
            }

            final int key = event.getKeyCode();
            final int action = event.getAction();
            final long eventTime = event.getEventTime();

            String command = null;
            switch (key) {
                case KeyEvent.KEYCODE_MEDIA_STOP:
                    command = "com.jvemedia.audiomusic.mp3player.musicplayer.stop";
                    break;
                case KeyEvent.KEYCODE_HEADSETHOOK:
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    command = "com.jvemedia.audiomusic.mp3player.musicplayer.togglepause";
                    break;
                case KeyEvent.KEYCODE_MEDIA_NEXT:
                    command = "com.jvemedia.audiomusic.mp3player.musicplayer.skip";
                    break;
                case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                    command = "com.jvemedia.audiomusic.mp3player.musicplayer.rewind";
                    break;
                case KeyEvent.KEYCODE_MEDIA_PLAY:
                    command = "com.jvemedia.audiomusic.mp3player.musicplayer.play";
                    break;
                case KeyEvent.KEYCODE_MEDIA_PAUSE:
                    // The state extra chooses pause over play for this key; when the extra is
                    // absent, the key plays.
                    boolean isOppoHeadsethook = intent.getBooleanExtra("state", false);
                    if (isOppoHeadsethook) {
                        command = "com.jvemedia.audiomusic.mp3player.musicplayer.pause";
                    } else {
                        command = "com.jvemedia.audiomusic.mp3player.musicplayer.play";
                    }
                    break;
            }

            if (command != null) {
                // Only the first down event counts, so key releases and the auto-repeats of a held
                // key send nothing and return false.
                if (action == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                    // Headset hook: clicks within 400 ms are counted and sent as one delayed message
                    if (key == KeyEvent.KEYCODE_HEADSETHOOK) {
                        long interval = eventTime - lastClickTime;
                        int doubleTapInterval = 400;
                        // Example: presses at 1000 and 1300 ms are 300 ms apart, so the count
                        // rises to 2. A press at 1800 ms comes 500 ms later and restarts the count
                        // at 1.
                        if (interval >= doubleTapInterval) {
                            clickCount = 0;
                        }

                        clickCount++;
                        // Removing the pending message means only the latest count is delivered,
                        // 400 ms after the last press.
                        handler.removeMessages(whatCommand);
                        Message msg = handler.obtainMessage(whatCommand, clickCount, 0, context);

                        long delay = doubleTapInterval;
                        // A third press is sent at once and the count restarts, since no count
                        // above three maps to a command.
                        if (clickCount >= 3) {
                            delay = 0;
                            clickCount = 0;
                        }
                        lastClickTime = eventTime;

                        sendDelayedClick(context, msg, delay);
                    } else {
                        sendServiceCommand(context, command);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    private static void releaseWakeLockIfIdle() {
        // A pending click still needs the device awake, so the lock is kept until the handler has
        // drained.
        if (handler.hasMessages(whatCommand)) {
            return;
        }
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    private static void sendDelayedClick(Context context, Message msg, long delay) {
        if (wakeLock == null) {
            PowerManager manager = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
            wakeLock = manager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Phonograph headset button");
            // Because the lock is not reference-counted, repeated acquires need only one release.
            wakeLock.setReferenceCounted(false);
        }
        // The 10-second timeout frees the lock even if the handler never releases it.
        wakeLock.acquire(10000);
        handler.sendMessageDelayed(msg, delay);
    }
}
