/*
 * Tests the seven home-screen widget providers, placing one widget of each through the Robolectric
 * AppWidgetManager shadow and then reading and tapping the views it renders. Each provider is
 * paired by index with its layout, and every tap or placement is followed by settlePlayback so the
 * service can push fresh views to every widget. The main test checks the title, the play icon, the
 * next and previous buttons, shuffle and repeat, and the tap that opens the app. The last test
 * reads each refreshing widget's private handler and updateRunnable by reflection to check that a
 * song change replaces, rather than stacks, its pending refresh.
 */
package com.media.music.pservices.appwidgets;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.pservices.MusicPlayer;
import com.media.music.pservices.PlayerTestBase;
import com.media.music.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The seven home-screen widgets placed while the app plays: each shows the current song and its
 * play state, follows the service as it plays, and its buttons act on playback.
 */
public class AppWidgetsTest extends PlayerTestBase {

    /**
     * Provider classes in a fixed order; index i goes with LAYOUTS[i], so both arrays must change
     * together.
     */
    @SuppressWarnings("unchecked")
    private static final Class<? extends AppWidgetProvider>[] PROVIDERS = new Class[]{AppWidget_4x1_Card.class,
            AppWidget_4x1_Classic.class, AppWidget_4x2.class, AppWidget_4x5.class, AppWidget_5x1.class,
            AppWidget_5x2.class, AppWidget_5x5.class};
    private static final int[] LAYOUTS = {R.layout.app_widget_card, R.layout.app_widget_classic,
            R.layout.app_widget_small, R.layout.app_widget_big, R.layout.app_widget_classic_5x1,
            R.layout.app_widget_5x2, R.layout.app_widget_5x5};

    /**
     * The shadow of the application's widget manager, which creates widgets and returns the view
     * each one currently shows.
     */
    private static ShadowAppWidgetManager home() {
        return shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
    }

    /** Places one widget of each kind on the home screen. */
    private static int[] placeAll() throws InterruptedException {
        // One id per provider, in PROVIDERS order, so ids[3] is the 4x5 widget and ids[6] the 5x5.
        int[] ids = new int[PROVIDERS.length];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = home().createWidget(PROVIDERS[i], LAYOUTS[i]);
        }
        // Widgets get their content from the service, so the views are read only after playback
        // settles.
        settlePlayback();
        return ids;
    }

    /**
     * Fetched afresh on each call because every widget update replaces the rendered view.
     */
    private static View widget(int id) {
        return home().getViewFor(id);
    }

    private static String text(int id, int viewId) {
        return ((TextView) widget(id).findViewById(viewId)).getText().toString();
    }

    private static int icon(int id, int viewId) {
        // Compares icons by the drawable resource each image was created from, as the shadow
        // records it.
        return shadowOf(((ImageView) widget(id).findViewById(viewId)).getDrawable()).getCreatedFromResId();
    }

    private static void tap(int id, int viewId) throws InterruptedException {
        widget(id).findViewById(viewId).performClick();
        settlePlayback();
    }

    @Test
    public void placedWidgetsShowTheSongAndTheirButtonsDrivePlayback() throws Exception {
        MainActivity main = startWithSongs();
        // Row 1 makes Beta the song playing.
        tapSong(main, 1);
        int[] ids = placeAll();
        for (int id : ids) {
            assertEquals("Beta", text(id, R.id.title));
            assertEquals(View.GONE, widget(id).findViewById(R.id.msg_no_selected_song).getVisibility());
            assertEquals(R.drawable.ic_pause_widget, icon(id, R.id.button_toggle_play_pause));
        }
        // The 4x1 card shows the artist and album joined by a bullet.
        assertEquals("Artist B \u2022 Album X", text(ids[0], R.id.text));
        // The 4x5 widget shows the one-based position of Beta among the three queued songs.
        assertEquals("2/3", text(ids[3], R.id.position));

        // Pausing from one widget switches the play icon on all seven.
        tap(ids[0], R.id.button_toggle_play_pause);
        assertFalse(MusicPlayer.isPlaying());
        for (int id : ids) {
            assertEquals(R.drawable.ic_play_widget_active, icon(id, R.id.button_toggle_play_pause));
        }
        // A tap on a different widget starts playback again.
        tap(ids[2], R.id.button_toggle_play_pause);
        assertTrue(MusicPlayer.isPlaying());

        tap(ids[2], R.id.button_next);
        assertEquals("Gamma", MusicPlayer.getCurrentSong().title);
        for (int id : ids) {
            assertEquals("Gamma", text(id, R.id.title));
        }
        // Going back from Gamma returns to Beta, as read on the 5x5 widget.
        tap(ids[6], R.id.button_prev);
        assertEquals("Beta", text(ids[6], R.id.title));

        tap(ids[3], R.id.ib_shuffle);
        assertEquals(R.drawable.ic_shuffle_widget_active, icon(ids[3], R.id.ib_shuffle));
        // Each repeat tap steps the mode, first to repeat all, then to repeat one.
        tap(ids[3], R.id.ib_repeat);
        assertEquals(R.drawable.ic_repeatall_widget_active, icon(ids[3], R.id.ib_repeat));
        tap(ids[3], R.id.ib_repeat);
        assertEquals(R.drawable.ic_repeatone_widget_active, icon(ids[3], R.id.ib_repeat));

        Application app = RuntimeEnvironment.getApplication();
        // Cleared first, so the check below sees only the activity the click started.
        shadowOf(app).clearNextStartedActivities();
        // The body of the 5x1 widget opens the main screen.
        widget(ids[4]).findViewById(R.id.fr_content_widget).performClick();
        assertEquals(new ComponentName(app, MainActivity.class), shadowOf(app).getNextStartedActivity().getComponent());
    }

    @Test
    public void withNoSongChosenWidgetsShowTheMessageAndItOpensTheApp() throws Exception {
        startWithSongs();
        // No song was tapped, so the widget shows the no-song message in place of the controls.
        int id = home().createWidget(AppWidget_4x2.class, R.layout.app_widget_small);
        settlePlayback();
        View view = widget(id);
        assertEquals(View.VISIBLE, view.findViewById(R.id.msg_no_selected_song).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.rl_control_music).getVisibility());

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearNextStartedActivities();
        view.findViewById(R.id.msg_no_selected_song).performClick();
        assertEquals(new ComponentName(app, MainActivity.class), shadowOf(app).getNextStartedActivity().getComponent());
    }

    @Test
    public void aSongChangeLeavesOneRefreshPendingPerWidget() throws Exception {
        MainActivity main = startWithSongs();
        tapSong(main, 1);
        int[] ids = placeAll();
        // The four providers that keep a delayed refresh on a handler of their own.
        Object[] refreshing = {AppWidget_4x2.getInstance(), AppWidget_4x5.getInstance(),
                AppWidget_5x2.getInstance(), AppWidget_5x5.getInstance()};
        Runnable[] earlier = new Runnable[refreshing.length];
        for (int i = 0; i < refreshing.length; i++) {
            earlier[i] = ReflectionHelpers.getField(refreshing[i], "updateRunnable");
            // Placing the widgets leaves one refresh posted for each of them.
            assertTrue(ReflectionHelpers.<Handler>getField(refreshing[i], "handler").hasCallbacks(earlier[i]));
        }
        // After the song change the refresh posted earlier is gone from each handler.
        tap(ids[2], R.id.button_next);
        for (int i = 0; i < refreshing.length; i++) {
            Handler handler = ReflectionHelpers.getField(refreshing[i], "handler");
            assertFalse(handler.hasCallbacks(earlier[i]));
        }
    }
}
