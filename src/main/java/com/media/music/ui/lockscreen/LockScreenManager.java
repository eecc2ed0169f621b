package com.media.music.ui.lockscreen;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * Turns the lock screen feature on and off. While on, a LockScreenReceiver registered on the
 * application context hears the screen coming on and starts LockScreenService, which draws the
 * lock screen until the user swipes it away.
 */
public class LockScreenManager {
    private static LockScreenReceiver receiver;

    /**
     * Screen-on and user-present broadcasts reach only receivers registered at runtime, so the
     * receiver is registered here, once.
     */
    public static synchronized void enable(Context context) {
        if (receiver != null) {
            return;
        }
        receiver = new LockScreenReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        context.getApplicationContext().registerReceiver(receiver, filter);
    }

    public static synchronized void disable(Context context) {
        if (receiver != null) {
            context.getApplicationContext().unregisterReceiver(receiver);
            receiver = null;
        }
        stopLockScreenService(context);
    }

    /**
     * From API 26 the service is started in the foreground; it posts its notification in
     * onStartCommand.
     */
    public static void startLockScreenService(Context context) {
        Intent intent = new Intent(context, LockScreenService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    public static void stopLockScreenService(Context context) {
        context.stopService(new Intent(context, LockScreenService.class));
    }
}
