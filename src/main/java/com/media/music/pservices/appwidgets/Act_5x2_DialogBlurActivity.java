/*
 * Preview dialog for the 5x2 widget. It gives DialogBlurActivity size values and the 5x2 layout,
 * and when the widget service connects it sends a targeted update for appWidgetId, followed by an
 * ACTION_APPWIDGET_UPDATE to AppWidget_5x2 for all of its placed ids.
 */
package com.media.music.pservices.appwidgets;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.utility.DebugLog;

public class Act_5x2_DialogBlurActivity extends DialogBlurActivity {
    @Override
    protected int[] overrideEnterTransition() {
        // BlurSeekBarListener takes the first two values, 350 and 250, as the drawableToBitmap
        // arguments for the preview.
        return new int[]{350, 250, 4};
    }
    @Override
    protected void onWidgetServiceConnected() {
        // Both broadcasts run after a 50 ms delay on the Looper of the thread that created this
        // Handler.
        new Handler().postDelayed(() -> {
            try {
                Intent intent = new Intent("com.jvemedia.audiomusic.mp3player.musicplayer.appwidgetupdate");
                intent.putExtra("com.jvemedia.audiomusic.mp3player.musicplayerapp_widget_name", "app_widget_5x2");
                intent.putExtra("appWidgetIds", new int[]{appWidgetId});
                // This first broadcast is limited to dynamically registered receivers.
                intent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
                context.sendBroadcast(intent);

                intent = new Intent(context, AppWidget_5x2.class);
                intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                ComponentName componentName = new ComponentName(context, AppWidget_5x2.class);
                int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);
                // The provider broadcast is only sent if at least one 5x2 widget is placed.
                if (appWidgetIds != null && appWidgetIds.length > 0) {
                    intent.putExtra("appWidgetIds", appWidgetIds);
                    context.sendBroadcast(intent);
                }
            } catch (Exception e) {
                // Exceptions are logged and not propagated.
                DebugLog.loge(e);
            }
        }, 50);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_widget_5x2;
    }
}
