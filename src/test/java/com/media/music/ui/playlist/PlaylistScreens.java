package com.media.music.ui.playlist;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.data.models.Playlist;
import com.media.music.data.models.Song;
import com.media.music.data.models.sorts.SongSort;
import com.media.music.database.DatabaseManager;
import com.media.music.pservices.MusicPlayer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import start.AppHost;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** What the playlist tests do on the screens: open the tab, read rows, answer dialogs and menus. */
public final class PlaylistScreens {

    private PlaylistScreens() {
    }

    /** Selects the Playlists tab (the fourth of the default tabs) and returns its root view. */
    public static View openPlaylistsTab(Activity main) {
        ((ViewPager) main.findViewById(R.id.pager_main)).setCurrentItem(3);
        return (View) main.findViewById(R.id.rv_playlist).getParent().getParent().getParent();
    }

    /** The texts of the rows a list shows, laid out tall enough for all of them. */
    public static List<String> rows(RecyclerView list, int textId) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(textId);
            if (text == null) {
                text = list.getChildAt(i).findViewById(butterknife.R.id.title);
            }
            texts.add(text.getText().toString());
        }
        return texts;
    }

    /** The row of a list whose text view shows the text. */
    public static View row(RecyclerView list, int textId, String text) {
        int index = rows(list, textId).indexOf(text);
        if (index < 0) {
            throw new AssertionError("No row " + text + " in " + rows(list, textId));
        }
        return list.getChildAt(index);
    }

    /** Types into the input dialog on screen and presses its positive button. */
    public static MaterialDialog answerInput(String text) {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(text);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        return dialog;
    }

    /** The content of the popup window shown last. */
    public static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Creates the activity that the given one started, as the system does. */
    public static Activity startedActivity(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("No activity started");
        }
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The titles of a playlist's songs in its manual order, as the database holds them. */
    public static List<String> songsOf(long playlistId) {
        List<String> titles = new ArrayList<>();
        for (Song song : DatabaseManager.getInstance().getDaoHelper().getSongListOfPlaylist(playlistId, SongSort.MANUAL, true)) {
            titles.add(song.getTitle());
        }
        return titles;
    }

    /**
     * Adds a playlist with the given songs to the other music app's provider (its stand-in must be
     * registered), each member naming the song by its MediaStore id.
     */
    public static void sharedPlaylist(String name, File... songs) {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put("playlist_name", name);
        Uri playlist = resolver.insert(Uri.parse("content://com.google.android.music.MusicContent/playlists"), values);
        for (File song : songs) {
            values = new ContentValues();
            values.put("title", song.getName());
            try (Cursor media = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"},
                    "_data=?", new String[]{song.getAbsolutePath()}, null)) {
                media.moveToFirst();
                values.put("SourceId", media.getLong(0));
            }
            resolver.insert(Uri.withAppendedPath(playlist, "members"), values);
        }
    }

    /** Lets the player start: it prepares the file off the main thread. */
    public static void settlePlaying() throws InterruptedException {
        for (int i = 0; i < 10 && !MusicPlayer.isPlayingNow(); i++) {
            AppHost.settle(800);
        }
    }

    /** The playlist of that name. */
    public static Playlist playlist(String name) {
        return DatabaseManager.getInstance().getDaoHelper().getPlaylistByName(name);
    }
}
