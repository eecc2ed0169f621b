/*
 * Launches BindServiceActivity in a new task whenever this receiver gets a broadcast, and logs any
 * failure instead of letting it escape onReceive.
 */
package com.media.music.observer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.media.music.ui.custom.BindServiceActivity;
import com.utility.DebugLog;

public class StartupReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Intent activityIntent = new Intent(context, BindServiceActivity.class);
            // A receiver's context is not an activity, so starting an activity from it needs the
            // new-task flag.
            activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(activityIntent);
        } catch (Exception e) {
            DebugLog.loge(e);
        }
    }
}
