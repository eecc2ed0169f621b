/*
 * Responds to screen broadcasts by stopping or starting the lock screen service. It stops the
 * service when the lock screen preference is off, when overlay permission is missing, or when a
 * call is ringing or in progress. Otherwise it starts the service on screen-on or user-present,
 * but only if it is not already running. The call state is kept in two flags on the receiver
 * instance, so a value read on one broadcast carries over to the next.
 */
package com.media.music.ui.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.media.music.prefs.AppPreferences;
import com.utility.DebugLog;
import com.utility.RuntimePermissions;
import com.utility.UtilsLib;

public class LockScreenReceiver extends BroadcastReceiver {
    /**
     * These flags start false and change only when phone-state permission is granted. Without that
     * permission, the last values read are reused.
     */
    public volatile boolean isRinging = false;
    public volatile boolean isOffHook = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!AppPreferences.isPlayLockscreen(context)) {
            LockScreenManager.stopLockScreenService(context);
            return;
        }
        if (!RuntimePermissions.checkOverlayPermission(context)) {
            LockScreenManager.stopLockScreenService(context);
            return;
        }

        // Without phone-state permission the call state is not read, and the decision below relies
        // on the flags' previous values.
        if (RuntimePermissions.checkAccessPhoneStatePermission(context)) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            switch (tm.getCallState()) {
                case TelephonyManager.CALL_STATE_RINGING:
                    DebugLog.loge("CALL_STATE_RINGING");
                    // Ringing sets only isRinging and leaves isOffHook as it was. Off-hook clears
                    // ringing, and idle clears both flags.
                    isRinging = true;
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    DebugLog.loge("CALL_STATE_OFFHOOK");
                    isOffHook = true;
                    isRinging = false;
                    break;

                case TelephonyManager.CALL_STATE_IDLE:
                    DebugLog.loge("CALL_STATE_IDLE");
                    isRinging = false;
                    isOffHook = false;
                    break;

            }
        }

        // Any ringing or active call stops the service before the action is checked, so the lock
        // screen never starts during a call.
        if (isOffHook || isRinging) {
            LockScreenManager.stopLockScreenService(context);
            return;
        }
        // The running-service check stops a second start when the service is already up. Actions
        // other than these two neither start nor stop the service.
        if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
            if (AppPreferences.isPlayLockscreen(context) &&
                    !UtilsLib.isServiceRunning(context, LockScreenService.class)) {
                LockScreenManager.startLockScreenService(context);
            }
        } else if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {
            if (AppPreferences.isPlayLockscreen(context) &&
                    !UtilsLib.isServiceRunning(context, LockScreenService.class)) {
                LockScreenManager.startLockScreenService(context);
            }
        }
    }
}
