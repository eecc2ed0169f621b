/*
 * Tests the per-widget blur settings: the dialog that configures a placed 4x2 widget, and the
 * WidgetBlurStore that keeps the settings. The dialog test places two widgets, configures only the
 * first through its opacity bar and round-corners box, and then checks the alpha of pixels in each
 * widget's background bitmap. Native graphics mode is set so those bitmaps are really drawn and
 * their pixels can be read. The store test saves, replaces and reloads rows by widget id and shows
 * that an unreadable stored value falls back to the defaults.
 */
package com.media.music.pservices.appwidgets;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.data.models.WidgetBlur;
import com.utility.SharedPreference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;

import testing.AppTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The blur settings a widget is configured with when placed: the dialog's opacity bar and round
 * corners box, stored per widget id and drawn as that widget's background.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetBlurTest extends AppTestBase {

    /**
     * The widget's background image view holds the bitmap the provider drew with the stored blur.
     */
    private static Bitmap background(ShadowAppWidgetManager home, int id) {
        ImageView view = home.getViewFor(id).findViewById(R.id.iv_background);
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static int alpha(Bitmap bitmap, int x, int y) {
        // The unsigned shift keeps only the top byte of the ARGB pixel, the alpha from 0 to 255.
        return bitmap.getPixel(x, y) >>> 24;
    }

    @Test
    public void blurDialogSetsThePlacedWidgetsOpacityAndCorners() throws Exception {
        startApp();
        Context app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager home = shadowOf(AppWidgetManager.getInstance(app));
        // Only this widget is configured; the second one shows what an unconfigured widget gets.
        int configured = home.createWidget(AppWidget_4x2.class, R.layout.app_widget_small);
        int other = home.createWidget(AppWidget_4x2.class, R.layout.app_widget_small);
        settle();

        // The widget id passed in the extra picks which widget the dialog configures and stores.
        Activity dialog = Robolectric.buildActivity(Act_4x2_DialogBlurActivity.class,
                new Intent(app, Act_4x2_DialogBlurActivity.class)
                        .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, configured)).setup().get();
        // On a device every context reaches the one widget service; Robolectric gives the dialog's
        // context a widget manager of its own (and hands the sender's context to the receivers of
        // its broadcasts), so the placed widget is made known to that manager too.
        shadowOf(AppWidgetManager.getInstance(dialog)).bindAppWidgetId(configured,
                new ComponentName(app, AppWidget_4x2.class));
        ((SeekBar) dialog.findViewById(R.id.sb_overlay)).setProgress(20);
        // Turns on round corners, which leave the background's corners transparent.
        dialog.findViewById(R.id.ckEnableRound).performClick();
        dialog.onBackPressed();
        // Back does not close the dialog; only the OK button does.
        assertFalse(dialog.isFinishing());
        dialog.findViewById(R.id.btn_ok).performClick();
        settle();

        assertTrue(dialog.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        assertEquals(configured, shadowOf(dialog).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        Bitmap blurred = background(home, configured);
        // Opacity 20 on the bar gives 20% of 255, which is 51, allowed to be off by one after
        // drawing.
        assertEquals(51, alpha(blurred, blurred.getWidth() / 2, blurred.getHeight() / 2), 1);
        // With round corners the corner pixel is fully transparent.
        assertEquals(0, alpha(blurred, 0, 0));
        Bitmap plain = background(home, other);
        // The unconfigured widget draws the default: fully opaque, with square corners.
        assertEquals(255, alpha(plain, plain.getWidth() / 2, plain.getHeight() / 2));
        assertEquals(255, alpha(plain, 0, 0));
    }

    @Test
    public void storeKeepsOneRowPerWidgetAndFallsBackToOpaqueSquare() {
        Context app = RuntimeEnvironment.getApplication();
        WidgetBlurStore store = WidgetBlurStore.getInstance();
        // An id that was never saved loads as opacity 1 with square corners.
        WidgetBlur unknown = store.loadBlur(app, 7);
        assertEquals(1f, unknown.opacity, 0f);
        assertFalse(unknown.isRound);

        store.saveBlur(app, new WidgetBlur(1, 0.3f, true));
        store.saveBlur(app, new WidgetBlur(2, 0.6f, false));
        // Saving id 1 again replaces its row rather than adding a second one.
        store.saveBlur(app, new WidgetBlur(1, 0.8f, false));
        assertEquals(0.8f, store.loadBlur(app, 1).opacity, 0f);
        assertFalse(store.loadBlur(app, 1).isRound);
        assertEquals(0.6f, store.loadBlur(app, 2).opacity, 0f);

        // Unreadable settings read as the default, and the next save starts the list afresh.
        SharedPreference.setString(app, "com.jvemedia.audiomusic.mp3player.musicplayerNEW_WIDGET_SELECTED2", "{broken");
        assertEquals(1f, store.loadBlur(app, 2).opacity, 0f);
        store.saveBlur(app, new WidgetBlur(3, 0.4f, true));
        assertTrue(store.loadBlur(app, 3).isRound);
        // Widget 2's saved row was lost with the unreadable list, so it reads as the default.
        assertEquals(1f, store.loadBlur(app, 2).opacity, 0f);
    }
}
