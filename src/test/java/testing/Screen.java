package testing;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.os.Looper;
import android.os.Process;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.data.models.Song;
import com.media.music.ui.player.PlayerActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import start.AppHost;

import static org.robolectric.Shadows.shadowOf;

/**
 * What a user sees on the screen and taps (views found by their text, list rows, tabs), the steps
 * a user takes to reach a screen or a menu (the song menu, the player and its menu), the
 * write-settings permission a user grants or denies, and songs laid in subfolders of the music
 * folder.
 */
public final class Screen {

    private Screen() {
    }

    /** Lays a silent tagged MP3 in a subfolder of the device's music folder. */
    public static File songIn(String folder, String fileName, String title, int seconds) throws Exception {
        File file = TestSongs.mp3(new File(AppHost.musicFolder(), folder), fileName, title, "Artist", "Album", 1, seconds);
        AppHost.registerMedia(file);
        return file;
    }

    /** Taps the main screen's tab with the title and lets it show. */
    public static void openTab(Activity activity, String title) throws InterruptedException {
        withText(activity.findViewById(R.id.pager_tab), title).performClick();
        AppHost.settle(800);
    }

    /** The first view under root that shows the text, or null. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row under root that shows the text. */
    public static View row(View root, String text) {
        View view = withText(root, text);
        if (view == null) {
            throw new AssertionError("No row shows '" + text + "'");
        }
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The texts of the given view in each row of a list, top to bottom. */
    public static List<String> texts(RecyclerView list, int textViewId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(textViewId);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    /** The titles of songs, in their order. */
    public static List<String> titles(List<Song> songs) {
        List<String> titles = new ArrayList<>();
        for (Song song : songs) {
            titles.add(song.getTitle());
        }
        return titles;
    }

    /**
     * Lets the app's background work and posted messages run, then more until the condition holds
     * (at most about 16 s).
     */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        int i = 0;
        do {
            AppHost.settle(800);
        } while (++i < 20 && !condition.getAsBoolean());
    }

    /** The window shown last, e.g. the popup a click just opened. */
    public static View topWindow(Activity activity) {
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(
                activity.getSystemService(Context.WINDOW_SERVICE))).getViews();
        return windows.get(windows.size() - 1);
    }

    /** Opens the song menu of a row in the Songs tab ("more" button) and clicks one entry. */
    public static void clickSongMenu(Activity activity, int row, int entryId) {
        RecyclerView songs = activity.findViewById(R.id.rv_songs);
        songs.getChildAt(row).findViewById(R.id.ib_item_song_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        topWindow(activity).findViewById(entryId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Plays the first song of the Songs tab, then taps it again, which opens the player. */
    public static ActivityController<PlayerActivity> openPlayer(Activity activity) throws InterruptedException {
        RecyclerView songs = activity.findViewById(R.id.rv_songs);
        songs.getChildAt(0).performClick();
        AppHost.settle(800);
        songs.getChildAt(0).performClick();
        AppHost.settle(800);
        ActivityController<PlayerActivity> player = Robolectric.buildActivity(PlayerActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup();
        AppHost.settle(800);
        return player;
    }

    /** Opens the player's menu ("more" button) and clicks one entry. */
    public static void clickPlayerMenu(PlayerActivity player, int entryId) {
        player.findViewById(R.id.ib_player_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        topWindow(player).findViewById(entryId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Allows or denies the app the write-settings permission (set as ringtone, default sound). */
    public static void allowWriteSettings(boolean allowed) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    /**
     * Fails unless every shown text under root is laid out whole: each word fits the width, no
     * line is cut off below and none is ellipsized. Needs the native graphics mode for real text
     * measures.
     */
    public static void assertTextsWhole(View root) {
        if (root.getVisibility() != View.VISIBLE) {
            return;
        }
        if (root instanceof TextView && ((TextView) root).length() > 0) {
            TextView text = (TextView) root;
            Layout layout = text.getLayout();
            String name = "'" + text.getText() + "'";
            if (layout == null || layout.getHeight() > text.getHeight() - text.getCompoundPaddingTop() - text.getCompoundPaddingBottom()) {
                throw new AssertionError(name + " is cut off: " + (layout == null ? 0 : layout.getLineCount()) + " lines in " + text.getHeight() + " px");
            }
            for (String word : text.getText().toString().split("\\s+")) {
                if (text.getPaint().measureText(word) > layout.getWidth()) {
                    throw new AssertionError(name + " breaks the word '" + word + "' in " + text.getWidth() + " px");
                }
            }
            for (int line = 0; line < layout.getLineCount(); line++) {
                if (layout.getEllipsisCount(line) > 0) {
                    throw new AssertionError(name + " is ellipsized");
                }
            }
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                assertTextsWhole(((ViewGroup) root).getChildAt(i));
            }
        }
    }
}
