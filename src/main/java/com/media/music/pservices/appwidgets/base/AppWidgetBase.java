/*
 * Serves as the shared base for the player's home-screen widget providers. Subclasses supply the
 * layout, name, row count, background dimensions and the onWidgetUpdate step. On a system update,
 * refreshWidget binds the button intents and shows either a no-song message or the controls;
 * onUpdate then broadcasts the ids to runtime-registered receivers. The player service calls
 * updateForAction on its own events. Each instance's background is a theme gradient shaped by that
 * instance's stored blur settings, and host-reported heights are saved per row count for the
 * height checks.
 */
package com.media.music.pservices.appwidgets.base;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.kabouzeid.appthemehelper.util.MaterialValueHelper;
import com.media.music.data.models.Song;
import com.media.music.data.models.WidgetBlur;
import com.media.music.pservices.MusicPlayer;
import com.media.music.pservices.MusicService;
import com.media.music.pservices.appwidgets.WidgetBlurStore;
import com.media.music.pservices.timing.DisplayUtils;
import com.media.music.pservices.timing.ImageBlurHelper;
import com.media.music.prefs.AppPreferences;
import com.media.music.ui.main.MainActivity;
import com.media.music.ui.settings.AlphabetSettings;
import com.media.music.ui.theme.ThemeInfo;
import com.media.music.ui.theme.ThemeManager;
import com.media.music.utils.MusicUtils;
import com.utility.DebugLog;
import com.utility.SharedPreference;
import com.utility.UtilsLib;

public abstract class AppWidgetBase extends AppWidgetProvider {
    protected int[] widgetIds;

    /**
     * Called with the player service on playback events. Only the six listed actions trigger
     * onWidgetUpdate: theme, media store, metadata, play state, shuffle and repeat changes. Even
     * then, at least one instance of this provider must exist. Any other action, including null,
     * is ignored.
     */
    public void updateForAction(MusicService app_widget, String action) {
        int[] ids = getWidgetIds(app_widget);
        if (ids.length > 0
                && ("com.jvemedia.audiomusic.mp3player.musicplayer.themechanged".equals(action)
                || "com.jvemedia.audiomusic.mp3player.musicplayer.mediastorechanged".equals(action)
                || "com.jvemedia.audiomusic.mp3player.musicplayer.metachanged".equals(action)
                || "com.jvemedia.audiomusic.mp3player.musicplayer.playstatechanged".equals(action)
                || "com.jvemedia.audiomusic.mp3player.musicplayer.shufflemodechanged".equals(action)
                || "com.jvemedia.audiomusic.mp3player.musicplayer.repeatmodechanged".equals(action))) {
            onWidgetUpdate(app_widget, ids);
        }
    }

    /**
     * Looks up instances by the runtime class, so each subclass sees only its own widgets and not
     * those of other sizes.
     */
    protected int[] getWidgetIds(Context context) {
        return AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, getClass()));
    }

    public boolean hasWidgets(Context context) {
        return AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, getClass())).length > 0;
    }

    /**
     * Compares the height that onAppWidgetOptionsChanged last stored for this row count against a
     * per-row threshold. The stored default of 1 fails every threshold until the host reports
     * options, and a row count outside 1 to 4 gives false. For one or two rows, a device whose
     * model starts with the listed prefix passes anyway. Example: a two-row widget stored at 210
     * passes here, since 210 is at least 198, but fails fitsLargeHeight, which needs 270.
     */
    protected boolean fitsSmallHeight(Context context) {
        String strMODEL = Build.MODEL;
        if (getRowCount() == 1) {
            return SharedPreference.getInt(context, "APPWIDGET_MAX_HEIGHT_ONE_ROW", 1) >= 89
                    || (strMODEL.startsWith("SM-G950F"));
        } else if (getRowCount() == 2) {
            return SharedPreference.getInt(context, "APPWIDGET_MAX_HEIGHT_TWO_ROW", 1) >= 198
                    || strMODEL.startsWith("SM-G950F");
        } else if (getRowCount() == 3) {
            return SharedPreference.getInt(context, "APPWIDGET_MAX_HEIGHT_THREE_ROW", 1) >= 308;
        } else if (getRowCount() == 4) {
            return SharedPreference.getInt(context, "APPWIDGET_MAX_HEIGHT_FOUR_ROW", 1) >= 417;
        }
        return false;
    }

    /**
     * Uses the same stored heights with higher thresholds and no device exception.
     */
    protected boolean fitsLargeHeight(Context context) {
        if (getRowCount() == 1) {
            return SharedPreference.getInt(context, "APPWIDGET_MAX_HEIGHT_ONE_ROW", 1) >= 125;
        } else if (getRowCount() == 2) {
            return SharedPreference.getInt(context, "APPWIDGET_MAX_HEIGHT_TWO_ROW", 1) >= 270;
        } else if (getRowCount() == 3) {
            return SharedPreference.getInt(context, "APPWIDGET_MAX_HEIGHT_THREE_ROW", 1) >= 415;
        } else if (getRowCount() == 4) {
            return SharedPreference.getInt(context, "APPWIDGET_MAX_HEIGHT_FOUR_ROW", 1) >= 560;
        }
        return false;
    }

    /**
     * Uses the same per-row thresholds as onAppWidgetOptionsChanged, so for a given stored height
     * it agrees with the LARGE_RESOLUTION flag written there for this row count.
     */
    protected boolean isLargeResolution(Context context) {
        if (getRowCount() == 1) {
            return SharedPreference.getInt(context, "APPWIDGET_MAX_HEIGHT_ONE_ROW", 1) >= 100;
        } else if (getRowCount() == 2) {
            return SharedPreference.getInt(context, "APPWIDGET_MAX_HEIGHT_TWO_ROW", 1) >= 224;
        } else if (getRowCount() == 3) {
            return SharedPreference.getInt(context, "APPWIDGET_MAX_HEIGHT_THREE_ROW", 1) >= 345;
        } else if (getRowCount() == 4) {
            return SharedPreference.getInt(context, "APPWIDGET_MAX_HEIGHT_FOUR_ROW", 1) >= 468;
        }
        return false;
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        context = AlphabetSettings.wrapContext(context);
        // Only maxHeight drives the logic below; maxWidth is read for logging only.
        int maxWidth = (int) newOptions.get(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH);
        int maxHeight = (int) newOptions.get(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT);
        // The height is saved under this row count's key, and the shared LARGE_RESOLUTION flag is
        // set from the same threshold. That flag is one preference for every widget type, so the
        // most recent options change wins. Example: a one-row widget with a max height of 110
        // stores 110 and sets the flag to true, since 110 is at least 100.
        if (getRowCount() == 1) {
            SharedPreference.setInt(context, "APPWIDGET_MAX_HEIGHT_ONE_ROW", maxHeight);
            if (maxHeight >= 100) {
                setLargeResolution(context, true);
            } else {
                setLargeResolution(context, false);
            }
        } else if (getRowCount() == 2) {
            SharedPreference.setInt(context, "APPWIDGET_MAX_HEIGHT_TWO_ROW", maxHeight);
            if (maxHeight >= 224) {
                setLargeResolution(context, true);
            } else {
                setLargeResolution(context, false);
            }
        } else if (getRowCount() == 3) {
            SharedPreference.setInt(context, "APPWIDGET_MAX_HEIGHT_THREE_ROW", maxHeight);
            if (maxHeight >= 345) {
                setLargeResolution(context, true);
            } else {
                setLargeResolution(context, false);
            }
        } else if (getRowCount() == 4) {
            SharedPreference.setInt(context, "APPWIDGET_MAX_HEIGHT_FOUR_ROW", maxHeight);
            if (maxHeight >= 468) {
                setLargeResolution(context, true);
            } else {
                setLargeResolution(context, false);
            }
        }
        // Redraws every widget, so all of them pick up the new stored height and flag.
        MusicUtils.updateAllWidgets(context);
        DebugLog.loge("---------------");
        DebugLog.loge("appWidgetId: " + appWidgetId);
        DebugLog.loge("row: " + getRowCount());
        DebugLog.loge("maxWidth: " + maxWidth);
        DebugLog.loge("maxHeight: " + maxHeight);
        DebugLog.loge("---------------");
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The superclass dispatches the standard widget broadcasts to onUpdate, onDeleted and the
        // others. The block below then runs for any intent that carries a single widget id.
        super.onReceive(context, intent);
        if (intent != null && intent.hasExtra(AppWidgetManager.EXTRA_APPWIDGET_ID)) {
            int idWidget = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
            DebugLog.loge(getWidgetName() + " - idWidget: " + idWidget);
            RemoteViews views;
            // Only the background image is set on fresh views and applied with a partial update,
            // so the rest of that widget's displayed state is kept. Errors from the manager are
            // swallowed.
            views = new RemoteViews(context.getPackageName(), getLayoutId(context));
            WidgetBlur blur = WidgetBlurStore.getInstance().loadBlur(context, idWidget);
            views.setImageViewBitmap(R.id.iv_background, createBackgroundBitmap(context, blur));
            try {
                AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(idWidget, views);
            } catch (Exception ignored) {

            }
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        DebugLog.loge(getWidgetName());
        // Builds the widget state locally first, then broadcasts the widget name and ids.
        // FLAG_RECEIVER_REGISTERED_ONLY limits delivery to receivers registered at runtime, so the
        // broadcast starts nothing declared only in the manifest.
        refreshWidget(context, appWidgetIds);
        Intent intent = new Intent("com.jvemedia.audiomusic.mp3player.musicplayer.appwidgetupdate");
        intent.putExtra("com.jvemedia.audiomusic.mp3player.musicplayerapp_widget_name", getWidgetName());
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
        intent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
        context.sendBroadcast(intent);
    }

    public abstract int getLayoutId(Context context);

    public abstract String getWidgetName();

    /**
     * Subclass hook that draws live player state. refreshWidget passes MusicPlayer.service in
     * whatever state it holds at that moment.
     */
    public abstract void onWidgetUpdate(MusicService service, int[] appWidgetIds);

    public abstract int getRowCount();

    /**
     * A null ids array updates every instance of this provider class. Errors from the manager are
     * swallowed and not retried.
     */
    protected void updateWidgets(Context context, int[] ids, RemoteViews views) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        try {
            if (ids != null)
                appWidgetManager.updateAppWidget(ids, views);
            else
                appWidgetManager.updateAppWidget(new ComponentName(context, getClass()), views);
        } catch (Exception ignored) {

        }
    }

    /**
     * Every call uses request code 0 and no flags, yet each button keeps its own PendingIntent
     * because intent matching compares the action. From API 26 a foreground-service intent is
     * used, since background service starts are restricted there.
     */
    protected PendingIntent createServicePendingIntent(Context context, String action, ComponentName componentName) {
        Intent intent = new Intent(action);
        intent.setComponent(componentName);
        if (Build.VERSION.SDK_INT >= 26) {
            return PendingIntent.getForegroundService(context, 0, intent, 0);
        } else {
            return PendingIntent.getService(context, 0, intent, 0);
        }
    }

    /**
     * The output size is the intrinsic size scaled by percent and truncated, and the drawable is
     * stretched to fill it. Example: a 24 by 24 drawable at 1.5 gives 36 by 36, while 1f keeps the
     * intrinsic size.
     */
    protected static Bitmap drawableToBitmap(Drawable drawable, float percent) {
        Bitmap mutableBitmap = Bitmap.createBitmap((int) (drawable.getIntrinsicWidth() * percent), (int) (drawable.getIntrinsicHeight() * percent), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mutableBitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return mutableBitmap;
    }

    /**
     * Draws the drawable stretched to width by height, then uses that image as a clamped shader to
     * fill a rounded-rectangle path. Pixels outside the rounded corners stay transparent. Radii
     * run top-left, top-right, bottom-right, bottom-left, and a null drawable returns null.
     */
    public static Bitmap createRoundedBitmap(Drawable drawable, int width, int height, float tlr, float trr, float brr, float blr) {
        if (drawable == null) {
            return null;
        }
        Bitmap rgbaBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(rgbaBitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas2 = new Canvas(output);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(rgbaBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        Path rectPath = createRoundedRectPath(new RectF(0, 0, width, height), tlr, trr, brr, blr);
        canvas2.drawPath(rectPath, paint);
        return output;
    }

    protected static Path createRoundedRectPath(RectF rect, float tlr, float trr, float brr, float blr) {
        Path path = new Path();
        // Negative radii are clamped to zero, which gives a square corner.
        if (tlr < 0) tlr = 0;
        if (trr < 0) trr = 0;
        if (brr < 0) brr = 0;
        if (blr < 0) blr = 0;
        // The outline runs clockwise from the top edge. Each corner is a quadratic curve whose
        // control point is the rectangle's corner. Example: for 0,0,100,100 with a top-left radius
        // of 10, the path starts at (10,0) and closes with a curve from (0,10) through (0,0) back
        // to (10,0).
        path.moveTo(rect.left + tlr, rect.top);
        path.lineTo(rect.right - trr, rect.top);
        path.quadTo(rect.right, rect.top, rect.right, rect.top + trr);
        path.lineTo(rect.right, rect.bottom - brr);
        path.quadTo(rect.right, rect.bottom, rect.right - brr, rect.bottom);
        path.lineTo(rect.left + blr, rect.bottom);
        path.quadTo(rect.left, rect.bottom, rect.left, rect.bottom - blr);
        path.lineTo(rect.left, rect.top + tlr);
        path.quadTo(rect.left, rect.top, rect.left + tlr, rect.top);
        path.close();
        return path;
    }

    public Drawable getCoverDrawable(Resources resources, Bitmap albumArt) {
        Drawable coverDrawable;
        // Missing album art falls back to the default album drawable; otherwise the bitmap is
        // wrapped for the given resources.
        if (albumArt == null) {
            coverDrawable = resources.getDrawable(R.drawable.ic_img_album_default);
        } else {
            coverDrawable = new BitmapDrawable(resources, albumArt);
        }
        return coverDrawable;
    }

    protected String getArtistAlbumText(Song song) {
        StringBuilder infoString = new StringBuilder();
        infoString.append(song.artistName);
        // The bullet separator goes in only when both names are non-empty. Example: artist A and
        // album B give "A • B", while an empty artist gives just the album name.
        if (!TextUtils.isEmpty(song.artistName) && !TextUtils.isEmpty(song.albumName)) {
            infoString.append(" \u2022 ");
        }
        infoString.append(song.albumName);
        return infoString.toString();
    }

    /**
     * Each id gets its own background and its own update call, so instances with different blur
     * settings can differ while sharing one RemoteViews object. An empty ids array does nothing.
     */
    public void updateViews(MusicService service, RemoteViews views, int[] ids) {
        for (int i = 0; i < ids.length; i++) {
            applyBackground(service, views, ids[i]);
        }
    }

    /**
     * Blur settings are stored per widget id, so the background is rebuilt from that id's settings
     * and pushed to that id alone.
     */
    protected void applyBackground(Context context, RemoteViews remoteViews, int appWidgetId) {
        WidgetBlur blur = WidgetBlurStore.getInstance().loadBlur(context, appWidgetId);
        Bitmap bitmapBg = createBackgroundBitmap(context, blur);
        remoteViews.setImageViewBitmap(R.id.iv_background, bitmapBg);

        updateWidgets(context, new int[]{appWidgetId}, remoteViews);
        DebugLog.loge("\n---\n" + "Name: " + getWidgetName()
                + "\nOpacity: " + blur.opacity
                + "\n---");
    }

    /**
     * The gradient runs between the selected theme's left and right colors. Corners are rounded
     * only when the settings say round, using getDimensions()[2] converted from dp. Alpha is the
     * opacity scaled to 0..255 and rounded, so 0.5 gives 128.
     */
    private Bitmap createBackgroundBitmap(Context context, WidgetBlur blur) {
        ThemeInfo info = ThemeManager.getInstance().getSelectedTheme();
        GradientDrawable gradientDrawable = MusicUtils.createGradientDrawable(context, info.leftColor, info.rightColor);
        if (blur.isRound) {
            gradientDrawable.setCornerRadius(UtilsLib.convertDPtoPixel(context, getDimensions()[2]));
        }
        gradientDrawable.setAlpha(Math.round(blur.opacity * 255f));
        return ImageBlurHelper.drawableToBitmap(context,
                getDimensions()[0],
                getDimensions()[1],
                gradientDrawable
        );
    }


    protected void refreshWidget(Context context, int[] appWidgetIds) {
        RemoteViews views;
        views = new RemoteViews(context.getPackageName(), getLayoutId(context));
        bindClickHandlers(context, views);

        Song currentSong = AppPreferences.getCurrentSong(context);
        // A cursorId of -1 means no song is selected: the message is shown, the controls are
        // hidden, and these views are pushed directly.
        if (currentSong.cursorId == -1) {
            views.setViewVisibility(R.id.msg_no_selected_song, View.VISIBLE);
            views.setViewVisibility(R.id.rl_control_music, View.GONE);
            updateWidgets(context, appWidgetIds, views);
        } else {
            views.setViewVisibility(R.id.msg_no_selected_song, View.GONE);
            views.setViewVisibility(R.id.rl_control_music, View.VISIBLE);
            // With a song selected, the titles are hidden and the cover is reset to the default
            // art. The playback icons are drawn as tinted bitmaps so they follow the secondary
            // text color.
            views.setViewVisibility(R.id.media_titles, View.GONE);

            views.setImageViewResource(com.utility.R.id.image, R.drawable.ic_img_album_default);

            views.setImageViewBitmap(R.id.button_next, AppWidgetBase.drawableToBitmap(DisplayUtils.getTintedDrawable(context,
                    R.drawable.ic_skip_next_white_24dp, MaterialValueHelper.getSecondaryTextColor(context, false)), 1f));
            views.setImageViewBitmap(R.id.button_prev, AppWidgetBase.drawableToBitmap(DisplayUtils.getTintedDrawable(context,
                    R.drawable.ic_skip_previous_white_24dp, MaterialValueHelper.getSecondaryTextColor(context, false)), 1f));
            views.setImageViewBitmap(R.id.button_toggle_play_pause, AppWidgetBase.drawableToBitmap(DisplayUtils.getTintedDrawable(context,
                    R.drawable.ic_play_arrow_white_24dp, MaterialValueHelper.getSecondaryTextColor(context, false)), 1f));

            onWidgetUpdate(MusicPlayer.service, appWidgetIds);
        }
    }

    /**
     * Taps on the widget body or on the no-song message open the main activity. The five control
     * buttons send their actions to the music service through createServicePendingIntent.
     */
    protected void bindClickHandlers(Context context, RemoteViews views) {
        final ComponentName serviceName = new ComponentName(context, MusicService.class);

        Intent fullPlayerIntent = new Intent(context, MainActivity.class);
        fullPlayerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent fullPlayerPendingIntent = PendingIntent.getActivity(context, 0, fullPlayerIntent, 0);
        views.setOnClickPendingIntent(R.id.fr_content_widget, fullPlayerPendingIntent);
        views.setOnClickPendingIntent(R.id.msg_no_selected_song, fullPlayerPendingIntent);

        views.setOnClickPendingIntent(R.id.button_prev, createServicePendingIntent(context, "com.jvemedia.audiomusic.mp3player.musicplayer.rewind", serviceName));
        views.setOnClickPendingIntent(R.id.button_toggle_play_pause, createServicePendingIntent(context, "com.jvemedia.audiomusic.mp3player.musicplayer.togglepause", serviceName));
        views.setOnClickPendingIntent(R.id.button_next, createServicePendingIntent(context, "com.jvemedia.audiomusic.mp3player.musicplayer.skip", serviceName));
        views.setOnClickPendingIntent(R.id.ib_shuffle, createServicePendingIntent(context, "com.jvemedia.audiomusic.mp3player.musicplayer.shuffle", serviceName));
        views.setOnClickPendingIntent(R.id.ib_repeat, createServicePendingIntent(context, "com.jvemedia.audiomusic.mp3player.musicplayer.repeat", serviceName));
    }

    /**
     * Indexes 0 and 1 size the background bitmap; index 2 is the corner radius in dp.
     */
    protected abstract int[] getDimensions();

    /**
     * One flag shared by all widget types, which onAppWidgetOptionsChanged overwrites on every
     * size change.
     */
    public static void setLargeResolution(Context context, boolean isLarge) {
        SharedPreference.setBoolean(context, "LARGE_RESOLUTION", isLarge);
    }
}
