/*
 * Drives the Audiobooks tab of the main activity together with the song picker it opens and the
 * player service. openBooksTab fills the library and sets activity and books, which every helper
 * below reads; addBooks then builds the picker from the intent the tab fired, ticks rows by title
 * and saves, which writes the books the tab lists. Checks read both the screen and the database
 * through DatabaseManager, so each change is seen where it is stored as well as where it is shown.
 * Playback tests wait on MusicPlayer with Screen.until before reading positions.
 */
package com.media.music.ui.audiobook;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.data.models.Song;
import com.media.music.data.models.sorts.SongSort;
import com.media.music.database.DatabaseManager;
import com.media.music.pservices.MusicPlayer;
import com.media.music.ui.main.MainActivity;
import com.media.music.ui.playlist.addsong.playlist.PlaylistAddSongActivity;
import com.media.music.utils.MusicUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import testing.AppTestBase;
import testing.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Audiobooks tab: its books, the guide, adding, deleting, reordering, sorting and playing. */
public class BookFragmentTest extends AppTestBase {

    private MainActivity activity;
    private RecyclerView books;

    /** Two long books and a short song, in the Audiobooks tab with no books yet. */
    private void openBooksTab() throws Exception {
        // The two books are 60 long so playback can be paused part way, while the song of 3 is
        // short enough to be played to its end in aBookPlayedToItsEndStartsOver.
        song("a.mp3", "Mansfield Park", "Reader", "Books", 1, 60);
        song("b.mp3", "Emma", "Reader", "Books", 2, 60);
        song("c.mp3", "Short song", "Band", "Hits", 1, 3);
        activity = startApp();
        Screen.withText(activity.findViewById(R.id.pager_tab), "Audiobooks").performClick();
        settle();
        books = activity.findViewById(R.id.rv_pl_detail);
    }

    private View booksTab(int id) {
        // Climbs three parents from the list to reach the add, sort, guide and empty-text views of
        // the tab; a change in the layout's nesting breaks it.
        return ((View) books.getParent().getParent().getParent()).findViewById(id);
    }

    /** Taps the add button and, in the song picker it opens, the given songs, then save. */
    private Activity addBooks(String... titles) throws Exception {
        booksTab(R.id.ib_pl_detail_add).performClick();
        // Robolectric records started activities instead of running them, so the picker is built
        // by hand from the captured intent; the class check makes sure the add button opened the
        // picker.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlaylistAddSongActivity.class.getName(), intent.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(PlaylistAddSongActivity.class, intent).setup().get();
        settle();
        RecyclerView songs = picker.findViewById(R.id.rv_song_to_pl_data);
        for (String title : titles) {
            Screen.row(songs, title).performClick();
        }
        // Save is a menu item of the picker, tapped through its shadow; with no titles given
        // nothing is ticked before it.
        shadowOf(picker).clickMenuItem(R.id.action_save);
        settle();
        return picker;
    }

    private List<String> shownBooks() {
        return Screen.texts(books, R.id.tv_item_song_title);
    }

    private String pausedAt(String title) {
        // The artist line of a book row shows its saved position as "Paused at" followed by a
        // time.
        return ((TextView) Screen.row(books, title).findViewById(R.id.tv_item_song_artist)).getText().toString();
    }

    @Test
    public void emptyTabShowsTheGuideAndTheGuideDialog() throws Exception {
        openBooksTab();
        assertEquals(View.VISIBLE, booksTab(R.id.tv_no_data).getVisibility());
        assertEquals(activity.getString(R.string.book_guide_l1), ((TextView) booksTab(R.id.tv_no_data)).getText().toString());

        booksTab(R.id.iv_guide).performClick();
        Dialog guide = ShadowDialog.getLatestDialog();
        // The dialog's class is checked so that any other dialog shown last cannot pass.
        assertTrue(guide instanceof AudioBookGuideDialog);
        assertTrue(guide.isShowing());

        idle();
        guide.findViewById(R.id.tv_cancel).performClick();
        assertFalse(guide.isShowing());
    }

    @Test
    public void addBooksFromTheSongPicker() throws Exception {
        openBooksTab();

        Activity picker = addBooks("Mansfield Park", "Emma");

        assertTrue(picker.isFinishing());
        assertEquals(Arrays.asList("Mansfield Park", "Emma"), shownBooks());
        // A newly added book starts at 00:00; the label holds two spaces before the time.
        assertEquals("Paused at  00:00", pausedAt("Emma"));
        assertEquals(View.GONE, booksTab(R.id.tv_no_data).getVisibility());
    }

    @Test
    public void pickerOffersOnlySongsNotYetBooksAndRefusesAnEmptyChoice() throws Exception {
        openBooksTab();
        addBooks("Emma");

        // No titles: save runs with nothing ticked, which must keep the picker open and show a
        // toast.
        Activity picker = addBooks();

        // Emma is already a book, so the picker lists only the other two songs.
        assertEquals(Arrays.asList("Mansfield Park", "Short song"),
                Screen.texts(picker.findViewById(R.id.rv_song_to_pl_data), R.id.tv_item_song_title));
        assertFalse(picker.isFinishing());
        assertEquals(picker.getString(R.string.msg_add_at_least_one_song), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteAsksThenRemovesTheBook() throws Exception {
        openBooksTab();
        addBooks("Mansfield Park", "Emma");

        Screen.row(books, "Mansfield Park").findViewById(R.id.ib_item_song_del).performClick();
        // Delete asks first; the book goes only after the positive button, and the stored count
        // drops from 2 to 1.
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        settle();

        assertEquals(Arrays.asList("Emma"), shownBooks());
        assertEquals(1, DatabaseManager.getInstance().getDaoHelper().getAudioBooks().size());
    }

    @Test
    public void draggingABookByItsHandleReordersTheBooks() throws Exception {
        openBooksTab();
        addBooks("Mansfield Park", "Emma");

        View row = Screen.row(books, "Mansfield Park");
        View handle = row.findViewById(R.id.bestplayer_iv_item_drag);
        // The handle's centre in the list's coordinates: the row's offset in the list plus the
        // handle's offset in the row.
        float x = row.getLeft() + handle.getLeft() + handle.getWidth() / 2f;
        float y = row.getTop() + handle.getTop() + handle.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        books.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves of 0.15 row heights carry the finger 1.5 rows down, past the middle of Emma's
        // row; idle after each step lets the drag react before the next move.
        for (int step = 1; step <= 10; step++) {
            books.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 20, MotionEvent.ACTION_MOVE, x,
                    y + step * row.getHeight() * 0.15f, 0));
            idle();
        }
        books.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, x, y + row.getHeight() * 1.5f, 0));
        settle();

        assertEquals(Arrays.asList("Emma", "Mansfield Park"), shownBooks());
        // The manual order read back from the database must match the screen, so the drag is
        // stored and not only drawn.
        assertEquals(Arrays.asList("Emma", "Mansfield Park"), Screen.titles(
                DatabaseManager.getInstance().getDaoHelper().getAllSongsInAudioBook(
                        SongSort.MANUAL, true)));
    }

    @Test
    public void sortByTitleHidesTheDragHandles() throws Exception {
        openBooksTab();
        addBooks("Mansfield Park", "Emma");
        // Under the default manual order each row shows its drag handle.
        assertEquals(View.VISIBLE, Screen.row(books, "Emma").findViewById(R.id.bestplayer_iv_item_drag).getVisibility());

        booksTab(R.id.btn_sort_list).performClick();
        idle();
        Screen.topWindow(activity).findViewById(R.id.rb_sort_title).performClick();
        settle();

        assertEquals(Arrays.asList("Emma", "Mansfield Park"), shownBooks());
        // Under the title sort the rows read Emma, Mansfield Park and the handles are hidden.
        assertEquals(View.GONE, Screen.row(books, "Emma").findViewById(R.id.bestplayer_iv_item_drag).getVisibility());
    }

    @Test
    public void aBookResumesWhereItWasLeftAndKeepsWhereItIsLeft() throws Exception {
        openBooksTab();
        addBooks("Mansfield Park", "Emma");

        Screen.row(books, "Mansfield Park").performClick();
        Screen.until(MusicPlayer::isPlayingNow);
        // Four rounds of settle let playback run past two seconds before the pause; the check
        // below needs leftAt above 2000.
        for (int i = 0; i < 4; i++) {
            settle();
        }
        // The playing bar's play button pauses the current book, whose position then shows on its
        // row.
        activity.findViewById(R.id.iv_playing_play).performClick();
        settle();
        int leftAt = MusicPlayer.service.getCurrentPosition();
        assertTrue(leftAt > 2000);
        // The row label uses MusicUtils.formatDuration of the same position the service reports.
        assertEquals("Paused at  " + MusicUtils.formatDuration(leftAt), pausedAt("Mansfield Park"));

        Screen.row(books, "Emma").performClick();
        // Waiting on both the title and the playing state makes sure Emma has taken over before
        // the next tap.
        Screen.until(() -> "Emma".equals(MusicPlayer.getCurrentSong().getTitle()) && MusicPlayer.isPlayingNow());
        settle();
        Screen.row(books, "Mansfield Park").performClick();
        Screen.until(() -> "Mansfield Park".equals(MusicPlayer.getCurrentSong().getTitle()) && MusicPlayer.isPlayingNow());

        // Resuming Mansfield Park starts at or after where it was paused, not back at zero.
        assertTrue(MusicPlayer.service.getCurrentPosition() >= leftAt);
        // Emma, left while playing, keeps where it was left.
        assertTrue(seekPos("Emma") > 0);
    }

    @Test
    public void aBookPlayedToItsEndStartsOver() throws Exception {
        openBooksTab();
        addBooks("Short song");

        Screen.row(books, "Short song").performClick();
        Screen.until(MusicPlayer::isPlayingNow);
        // First wait for play to start, then for it to stop at the end of the short song.
        Screen.until(() -> !MusicPlayer.isPlayingNow());

        // Reaching the end resets the stored position to 0 and the label to 00:00, so the next
        // play starts over.
        assertEquals(0, seekPos("Short song"));
        assertEquals("Paused at  00:00", pausedAt("Short song"));
    }

    private long seekPos(String title) {
        // Finds the song's cursorId by title, then the book record keyed by it; throws an
        // AssertionError naming the title if no song matches.
        for (Song song : DatabaseManager.getInstance().getDaoHelper().getSongList()) {
            if (song.getTitle().equals(title)) {
                return DatabaseManager.getInstance().getDaoHelper().getAnAudioBook(song.cursorId).getSeekPos();
            }
        }
        throw new AssertionError(title);
    }
}
