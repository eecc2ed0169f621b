/*
 * Tests the app's start: the tab pager and the songs the first library scan found, the loading
 * view during a queue restore, hidden tabs, the storage permission request and its granted and
 * refused answers, and the lock-screen receiver that the application registers. Most tests place
 * song files and then start through the base class. The permission tests start from AppHost
 * directly and answer the request by calling the permission fragment that asks for it.
 */
package com.media.music.ui.main;

import android.Manifest;
import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.snackbar.Snackbar;
import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.prefs.AppPreferences;
import com.media.music.pservices.MusicService;
import com.media.music.ui.lockscreen.LockScreenManager;
import com.media.music.ui.lockscreen.LockScreenReceiver;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import start.AppHost;
import testing.AppTestBase;
import testing.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start: BaseApplication, the storage request, the tabs and the songs the scan found. */
public class AppStartTest extends AppTestBase {

    /**
     * Titles of the bound rows of the main song list, in order.
     */
    static List<String> songTitles(MainActivity activity) {
        return Screen.texts(activity.findViewById(R.id.rv_songs), R.id.tv_item_song_title);
    }

    @Test
    public void startShowsTheTabsInTheirOrderWithTheLibrarySongs() throws Exception {
        song("one.mp3", "First song", "Artist A", "Album X", 1, 3);
        song("two.mp3", "Second song", "Artist B", "Album Y", 2, 4);

        MainActivity activity = startApp();

        ViewPager pager = activity.findViewById(R.id.pager_main);
        List<CharSequence> tabs = new ArrayList<>();
        // Collects every page title through the pager's adapter.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            tabs.add(pager.getAdapter().getPageTitle(i));
        }
        // Seven tabs in their default order, and both scanned songs in the song list.
        assertEquals("[Songs, Albums, Artists, Playlists, Audiobooks, Folders, Settings]", tabs.toString());
        assertEquals("[First song, Second song]", songTitles(activity).toString());
    }

    @Test
    public void theLoadingScreenCoversTheRestoreOfThePlayingQueue() throws Exception {
        MainActivity activity = startApp();

        // The restore broadcasts show the loading view and then hide it. idle runs the receivers
        // before each check.
        activity.sendBroadcast(new Intent(MusicService.START_RESTORE_QUEUE));
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progress_loading).getVisibility());
        activity.sendBroadcast(new Intent(MusicService.END_RESTORE_QUEUE));
        idle();
        assertEquals(View.GONE, activity.findViewById(R.id.progress_loading).getVisibility());
    }

    @Test
    public void hiddenTabsAreLeftOutOfThePager() throws Exception {
        // With three tab values stored before start, the pager keeps three pages, titled as the
        // asserts below show.
        AppPreferences.setTabsShowed(RuntimeEnvironment.getApplication(), new Integer[]{35, 30, 36});

        MainActivity activity = startApp();

        ViewPager pager = activity.findViewById(R.id.pager_main);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Songs", pager.getAdapter().getPageTitle(0));
        assertEquals("Folders", pager.getAdapter().getPageTitle(1));
        assertEquals("Settings", pager.getAdapter().getPageTitle(2));
    }

    @Test
    public void storageIsAskedForAndTheScanRunsOnceGranted() throws Exception {
        song("one.mp3", "First song", "Artist A", "Album X", 1, 3);

        // Started straight from AppHost without storage allowed, so the scan waits and the song
        // list stays empty.
        MainActivity activity = (MainActivity) AppHost.startApp().get();
        settle();

        assertTrue(songTitles(activity).isEmpty());
        // A permission request shows up as a started activity with the platform's
        // request-permissions action and the asked names.
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.getAction());
        assertTrue(Arrays.asList(request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"))
                .contains(Manifest.permission.READ_EXTERNAL_STORAGE));
        // Storage is allowed before the grant is delivered, so the scan that the answer starts can
        // read the music folder.
        AppHost.allowStorage();
        answer(activity, PackageManager.PERMISSION_GRANTED);
        settle();

        assertEquals("[First song]", songTitles(activity).toString());
    }

    @Test
    public void refusedStorageOffersToAskAgain() throws Exception {
        MainActivity activity = (MainActivity) AppHost.startApp().get();
        settle();

        // A refusal shows a toast and a snackbar whose action offers to ask again.
        answer(activity, PackageManager.PERMISSION_DENIED);
        settle();

        assertEquals(activity.getString(R.string.lbl_alert_storage_permission_denied), ShadowToast.getTextOfLatestToast());
        Snackbar.SnackbarLayout bar = findSnackbar(activity.getWindow().getDecorView());
        assertNotNull(bar);
        TextView action = bar.findViewById(com.utility.R.id.snackbar_action);
        assertEquals(activity.getString(R.string.lbl_grant), action.getText().toString());
    }

    @Test
    public void lockScreenStartsWithTheAppWhenItsSettingIsOn() throws Exception {
        // The application's onCreate is run again with the setting on, and it registers a
        // LockScreenReceiver. The finally block turns the lock screen off even if the assertion
        // fails.
        Application app = RuntimeEnvironment.getApplication();
        AppPreferences.setPlayLockscreen(app, true);
        try {
            app.onCreate();
            boolean registered = false;
            for (org.robolectric.shadows.ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
                registered |= wrapper.broadcastReceiver instanceof LockScreenReceiver;
            }
            assertTrue(registered);
        } finally {
            LockScreenManager.disable(app);
        }
    }

    /** The person's answer in the system's permission dialog, delivered to the asking fragment. */
    private static void answer(MainActivity activity, int result) {
        // The request fragment is found by its tag and handed the result directly. Each of the two
        // permissions gets the same answer.
        Fragment request = activity.getFragmentManager().findFragmentByTag("RxPermissions");
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        request.onRequestPermissionsResult(42, permissions, new int[]{result, result});
    }

    /**
     * Searches the view tree depth first and returns the first SnackbarLayout it finds, or null if
     * there is none.
     */
    private static Snackbar.SnackbarLayout findSnackbar(android.view.View view) {
        if (view instanceof Snackbar.SnackbarLayout) {
            return (Snackbar.SnackbarLayout) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Snackbar.SnackbarLayout found = findSnackbar(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
