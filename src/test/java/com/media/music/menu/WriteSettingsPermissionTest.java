/*
 * Tests that Set as ringtone stores the chosen song as the default ringtone, from the Songs tab's
 * song menu and from the player screen's menu. With the write-settings permission allowed, the
 * song menu sets the ringtone and shows a toast. Without it, the app opens the system's
 * write-settings screen for a result, and the ringtone is set only once a granted result comes
 * back. The expected ringtone is built by mediaStoreUri from the song's media-store id.
 */
package com.media.music.menu;

import android.app.Activity;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.database.DatabaseManager;
import com.media.music.ui.main.MainActivity;
import com.media.music.ui.player.PlayerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import testing.AppTestBase;
import testing.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Set as ringtone, from the song menu and from the player, with the write-settings permission it needs. */
public class WriteSettingsPermissionTest extends AppTestBase {

    /**
     * The permission is left as the test base sets it, so this is the path where writing settings
     * is allowed.
     */
    @Test
    public void theSongMenuMakesTheSongTheRingtone() throws Exception {
        // The last two arguments give the song's track number and length in seconds.
        File file = song("one.mp3", "First song", "Artist A", "Album X", 1, 3);
        MainActivity activity = startApp();

        Screen.clickSongMenu(activity, 0, R.id.pw_set_as_ringtone);

        // The default ringtone must be the song's media-store URI, not its file path.
        assertEquals(mediaStoreUri(file), RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE));
        // The toast puts the song's title in brackets before the shared message, for example
        // "[First song] " followed by that string.
        assertEquals("[First song] " + activity.getString(R.string.msg_set_as_ringtone), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutThePermissionTheSongMenuExplainsAndOpensTheSettings() throws Exception {
        song("one.mp3", "First song", "Artist A", "Album X", 1, 3);
        MainActivity activity = startApp();
        // The permission is refused only after the app has started, so startup itself runs as
        // normal.
        Screen.allowWriteSettings(false);

        // With writing refused, the menu item shows an alert dialog first; clicking its positive
        // button asks for the settings screen.
        Screen.clickSongMenu(activity, 0, R.id.pw_set_as_ringtone);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's work is posted, so the main looper must run before the started activity can
        // be read.
        idle();

        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // The action and the request code are joined into one string so a single assertion checks
        // both; the app must use request code 10.
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS + " " + 10, request.intent.getAction() + " " + request.requestCode);
        // Nothing may be written before the user grants the permission.
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE));
    }

    /**
     * The same request is answered twice, first refused and then granted, to show that the player
     * acts on the result and not on the menu click.
     */
    @Test
    public void thePlayerSetsTheSongOnceThePermissionIsGranted() throws Exception {
        File file = song("one.mp3", "First song", "Artist A", "Album X", 1, 3);
        MainActivity activity = startApp();
        Screen.allowWriteSettings(false);
        PlayerActivity player = Screen.openPlayer(activity).get();

        Screen.clickPlayerMenu(player, R.id.mi_ringtone);
        ShadowActivity.IntentForResult request = shadowOf(player).getNextStartedActivityForResult();
        // receiveResult hands the player its activity result as the system would; a cancelled
        // result must leave the ringtone unset and show the denied message.
        shadowOf(player).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals(player.getString(R.string.lbl_alert_write_settings_has_been_denied), ShadowToast.getTextOfLatestToast());
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(player, RingtoneManager.TYPE_RINGTONE));

        // The permission must be allowed before the OK result arrives, because the player sets the
        // ringtone on that result.
        Screen.allowWriteSettings(true);
        shadowOf(player).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertEquals(mediaStoreUri(file), RingtoneManager.getActualDefaultRingtoneUri(player, RingtoneManager.TYPE_RINGTONE));
    }

    /**
     * Builds the URI the app should write: the app's database record for the file's path gives its
     * media-store id, which is appended to the external audio URI.
     */
    private static Uri mediaStoreUri(File file) {
        int cursorId = DatabaseManager.getInstance().getDaoHelper().getSongByPath(file.getPath()).getCursorId();
        return ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, cursorId);
    }
}
