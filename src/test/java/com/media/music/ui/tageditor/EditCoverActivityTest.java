/*
 * Drives the edit-cover screen, built with Robolectric from the intent the song menu starts,
 * through choosing, reloading and searching a cover, then its save action. Native graphics mode
 * gives bitmaps real pixels, so the cropped picture can be decoded and measured. installApp()
 * fakes outside apps by registering an activity for an intent; the tests then read started
 * activities back from the shadow and feed their results in by hand. A saved cover shows up as the
 * song's cphoto flag in the library plus an image file at MusicUtils.getCachedImagePath(cursorId).
 */
package com.media.music.ui.tageditor;

import android.app.Activity;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.data.models.Song;
import com.media.music.database.DatabaseManager;
import com.media.music.ui.main.MainActivity;
import com.media.music.utils.MusicUtils;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import testing.AppTestBase;
import testing.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Edit cover, opened from the song menu of the Songs tab. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditCoverActivityTest extends AppTestBase {

    @Test
    public void aPickedPictureIsCroppedAndSavedAsTheSongsCover() throws Exception {
        File file = song("one.mp3", "First song", "Artist A", "Album X", 1, 3);
        MainActivity activity = startApp();
        // Registers a gallery-like app, so a GET_CONTENT request for images resolves to an
        // activity.
        installApp(Intent.ACTION_GET_CONTENT, "image/*", null);
        EditCoverActivity cover = openEditCover(activity);

        cover.findViewById(R.id.tv_choose_cover).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(cover).getNextStartedActivityForResult();
        // Returns a 200x100 PNG as the picked picture; the screen answers by starting the uCrop
        // activity for a result.
        shadowOf(cover).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture(cover, 200, 100)));
        ShadowActivity.IntentForResult crop = shadowOf(cover).getNextStartedActivityForResult();
        // Runs the real UCropActivity on the crop intent and hands its result code and intent back
        // to the cover screen, as the system would.
        Activity cropScreen = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        shadowOf(cover).receiveResult(crop.intent, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());
        shadowOf(cover).clickMenuItem(R.id.action_save);

        Song stored = DatabaseManager.getInstance().getDaoHelper().getSongByPath(file.getPath());
        assertTrue(stored.getCphoto());
        Bitmap saved;
        try (InputStream in = new FileInputStream(MusicUtils.getCachedImagePath(stored.getCursorId()))) {
            saved = BitmapFactory.decodeStream(in);
        }
        // The 200x100 source comes back 100x100 from the crop step.
        assertEquals("100x100", saved.getWidth() + "x" + saved.getHeight());
        assertEquals(cover.getString(R.string.msg_edit_cover_ok), ShadowToast.getTextOfLatestToast());
        assertTrue(cover.isFinishing());
    }

    @Test
    public void reloadGoesBackToTheFilesArt() throws Exception {
        File file = song("one.mp3", "First song", "Artist A", "Album X", 1, 3);
        MainActivity activity = startApp();
        Song song = DatabaseManager.getInstance().getDaoHelper().getSongByPath(file.getPath());
        // Fakes a song that already has a custom cover: an empty file at its cached image path and
        // the cphoto flag set in the library.
        File photo = new File(MusicUtils.getCachedImagePath(song.getCursorId()));
        MusicUtils.getAppDataDirectory();
        new FileOutputStream(photo).close();
        DatabaseManager.getInstance().getDaoHelper().updateCphotoSong(song.getId(), song.getCursorId(), true);
        EditCoverActivity cover = openEditCover(activity);

        // Reload drops the custom cover, so the save must clear the flag and delete the file.
        cover.findViewById(R.id.tv_reload_cover).performClick();
        shadowOf(cover).clickMenuItem(R.id.action_save);

        assertFalse(DatabaseManager.getInstance().getDaoHelper().getSong(song.getId()).getCphoto());
        assertFalse(photo.exists());
    }

    @Test
    public void searchOpensAnImageSearchAndAnUnchangedCoverSavesNothing() throws Exception {
        File file = song("one.mp3", "First song", "Artist A", "Album X", 1, 3);
        MainActivity activity = startApp();
        // Registers a browser-like app for https links, so the search intent has an activity to
        // start.
        installApp(Intent.ACTION_VIEW, null, "https");
        EditCoverActivity cover = openEditCover(activity);

        cover.findViewById(R.id.tv_search_cover).performClick();
        Intent search = shadowOf(cover).getNextStartedActivity();
        // The image search query is the song title and the artist joined by a space.
        assertEquals("https://www.google.com/search?tbm=isch&q=First song Artist A", search.getDataString());

        // Saving without a change leaves no cover flag, writes no file and shows no toast, yet
        // still closes the screen.
        shadowOf(cover).clickMenuItem(R.id.action_save);
        Song stored = DatabaseManager.getInstance().getDaoHelper().getSongByPath(file.getPath());
        assertFalse(stored.getCphoto());
        assertFalse(new File(MusicUtils.getCachedImagePath(stored.getCursorId())).exists());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(cover.isFinishing());
    }

    /**
     * The change-cover item of item 0's menu starts EditCoverActivity from the main screen; that
     * intent is then run through a full setup.
     */
    private static EditCoverActivity openEditCover(MainActivity activity) {
        Screen.clickSongMenu(activity, 0, R.id.pw_song_changecover);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return Robolectric.buildActivity(EditCoverActivity.class, intent).setup().get();
    }

    /** An app on the device that handles the action on the data type or scheme (a gallery, a browser). */
    private static void installApp(String action, String type, String scheme) throws Exception {
        // The action goes into the class name, so each faked app gets its own component.
        ComponentName app = new ComponentName("com.example.other", "com.example.other." + action);
        IntentFilter filter = new IntentFilter(action);
        // Implicit intents passed to startActivity carry CATEGORY_DEFAULT, so a filter without it
        // would not match them.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (type != null) {
            filter.addDataType(type);
        } else {
            filter.addDataScheme(scheme);
        }
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(app);
        packages.addIntentFilterForActivity(app, filter);
    }

    /**
     * Writes a blank ARGB_8888 bitmap of the given size as a PNG in the app's external files
     * directory and returns its file URI. The quality of 100 has no effect, since PNG is lossless.
     */
    private static Uri picture(Activity activity, int width, int height) throws Exception {
        File png = new File(activity.getExternalFilesDir(null), "picture.png");
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(png);
    }
}
