/*
 * Preview dialog for the 4x1 card widget. It gives DialogBlurActivity its size values and layout,
 * and once the base class reports the widget service connected it sends a targeted update for
 * appWidgetId, followed by an update for every placed AppWidget_4x1_Card.
 */
package com.media.music.pservices.appwidgets;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.utility.DebugLog;

public class Act_4x1_Card_DialogBlurActivity extends DialogBlurActivity {
    @Override
    protected int[] overrideEnterTransition() {
        // These match AppWidget_4x1_Card.getDimensions. BlurSeekBarListener passes the first two
        // to ImageBlurHelper.drawableToBitmap when it redraws the preview.
        return new int[]{350, 80, 4};
    }
    @Override
    protected void onWidgetServiceConnected() {
        // Both broadcasts run 50 ms later on the Looper of the thread that created this Handler,
        // not inline in the callback.
        new Handler().postDelayed(() -> {
            try {
                Intent intent = new Intent("com.jvemedia.audiomusic.mp3player.musicplayer.appwidgetupdate");
                intent.putExtra("com.jvemedia.audiomusic.mp3player.musicplayerapp_widget_name", "app_widget_4x1_card");
                intent.putExtra("appWidgetIds", new int[]{appWidgetId});
                // Only dynamically registered receivers get this first broadcast;
                // manifest-declared receivers are skipped.
                intent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
                context.sendBroadcast(intent);

                intent = new Intent(context, AppWidget_4x1_Card.class);
                intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                ComponentName componentName = new ComponentName(context, AppWidget_4x1_Card.class);
                int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);
                // The provider-wide update is skipped when no instance of this widget is placed.
                if (appWidgetIds != null && appWidgetIds.length > 0) {
                    intent.putExtra("appWidgetIds", appWidgetIds);
                    context.sendBroadcast(intent);
                }
            } catch (Exception e) {
                DebugLog.loge(e);
            }
        }, 50);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_widget_card;
    }
}
