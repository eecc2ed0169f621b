/*
 * Exercises the Artists tab of the main activity: the list with its counts, search, sorting,
 * opening an artist and the letter index. layThreeArtists fills the library before openArtistsTab
 * starts the app, and openArtistsTab must run before the helpers, since artistsTab, sortBy and
 * firstShownArtist all read the artists field it sets. sortBy opens the sort popup and taps one
 * entry in it; touch turns a letter into a tap at that letter's slot on the index view;
 * firstShownArtist reads the name in the top fully visible row.
 */
package com.media.music.ui.artist.list;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.ui.custom.Alphabetik;
import com.media.music.ui.main.MainActivity;
import com.media.music.ui.settings.AlphabetSettings;

import org.junit.Test;

import java.util.Arrays;

import testing.AppTestBase;
import testing.Screen;

import static org.junit.Assert.assertEquals;

/** The Artists tab: its list, search, letter index, sort and the opening of an artist. */
public class ArtistFragmentTest extends AppTestBase {

    private MainActivity activity;
    private RecyclerView artists;

    /** Abba: 2 songs on 2 albums; Bee: 4 songs on 3 albums; Cello: 3 songs on 1 album. */
    private void layThreeArtists() throws Exception {
        // The counts differ per artist so each sort gives its own order: by songs Abba 2, Cello 3,
        // Bee 4; by albums Cello 1, Abba 2, Bee 3.
        song("a1.mp3", "Waterloo", "Abba", "Waterloo", 1, 2);
        song("a2.mp3", "Fernando", "Abba", "Arrival", 1, 2);
        song("b1.mp3", "Bee one", "Bee", "Hive", 1, 2);
        song("b2.mp3", "Bee two", "Bee", "Hive", 2, 2);
        song("b3.mp3", "Bee three", "Bee", "Comb", 1, 2);
        song("b4.mp3", "Bee four", "Bee", "Honey", 1, 2);
        song("c1.mp3", "Cello one", "Cello", "Strings", 1, 2);
        song("c2.mp3", "Cello two", "Cello", "Strings", 2, 2);
        song("c3.mp3", "Cello three", "Cello", "Strings", 3, 2);
    }

    private void openArtistsTab() throws Exception {
        activity = startApp();
        Screen.withText(activity.findViewById(R.id.pager_tab), "Artists").performClick();
        settle();
        artists = activity.findViewById(R.id.rv_artists);
    }

    private View artistsTab(int id) {
        // The search box, sort button and letter index sit higher up than the list, so the lookup
        // climbs three parents from the list to the tab's root; a change in the layout's nesting
        // depth breaks it.
        return ((View) artists.getParent().getParent().getParent()).findViewById(id);
    }

    private void sortBy(int entryId) throws Exception {
        artistsTab(R.id.btn_sort_list).performClick();
        idle();
        // The sort entries live in a popup window, not in the activity's view tree, so they are
        // found through the topmost window.
        Screen.topWindow(activity).findViewById(entryId).performClick();
        settle();
    }

    private void touch(Alphabetik index, String letter, String[] alphabet) {
        // The letter's row in the given alphabet; touch expects the letter to be present, since
        // indexOf gives -1 otherwise.
        int row = Arrays.asList(alphabet).indexOf(letter);
        // y is the middle of the letter's slot within the padded height: with 10 letters, 200 px
        // of usable height and row 2, y is paddingTop + 200 * 2.5 / 10 = paddingTop + 50.
        float y = index.getPaddingTop() + (index.getHeight() - index.getPaddingTop() - index.getPaddingBottom())
                * (row + 0.5f) / alphabet.length;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same time and point form a tap, made at the horizontal middle of
        // the index.
        index.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, index.getWidth() / 2f, y, 0));
        index.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, index.getWidth() / 2f, y, 0));
    }

    private String firstShownArtist() {
        // Takes the first completely visible row, so a row partly scrolled off above it is
        // ignored; the cast needs a LinearLayoutManager.
        int first = ((LinearLayoutManager) artists.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        return ((TextView) artists.findViewHolderForAdapterPosition(first).itemView
                .findViewById(R.id.tv_item_artist_name)).getText().toString();
    }

    @Test
    public void listShowsEachArtistWithItsAlbumsAndSongs() throws Exception {
        layThreeArtists();
        openArtistsTab();

        assertEquals(Arrays.asList("Abba", "Bee", "Cello"), Screen.texts(artists, R.id.tv_item_artist_name));
        // Album and song counts are pluralised apart: Cello shows 1 album with 3 songs.
        assertEquals(Arrays.asList("2 albums, 2 songs", "3 albums, 4 songs", "1 album, 3 songs"),
                Screen.texts(artists, R.id.tv_item_artist_info));
        assertEquals("Search artists (3)", ((TextView) artistsTab(R.id.txt_search_title)).getText().toString());
        // Fewer than 15 artists: no letter index.
        assertEquals(View.GONE, artistsTab(R.id.alphSectionIndex).getVisibility());
    }

    @Test
    public void searchKeepsTheArtistsWhoseNameMatches() throws Exception {
        layThreeArtists();
        openArtistsTab();

        // The search field is used after the search button is tapped; "CEL" in upper case still
        // keeps Cello, so matching ignores case.
        artistsTab(R.id.ib_song_search).performClick();
        ((TextView) artistsTab(R.id.actv_song_search_track)).setText("CEL");
        settle();
        assertEquals(Arrays.asList("Cello"), Screen.texts(artists, R.id.tv_item_artist_name));

        artistsTab(R.id.btn_clear_search_text).performClick();
        settle();
        // Clearing the search brings all three artists back as child rows.
        assertEquals(3, artists.getChildCount());
    }

    @Test
    public void sortByTrackCountAlbumCountAndNameDescending() throws Exception {
        layThreeArtists();
        openArtistsTab();

        sortBy(R.id.rb_no_of_tracks_artist);
        assertEquals(Arrays.asList("Abba", "Cello", "Bee"), Screen.texts(artists, R.id.tv_item_artist_name));

        sortBy(R.id.rb_no_of_album_artist);
        assertEquals(Arrays.asList("Cello", "Abba", "Bee"), Screen.texts(artists, R.id.tv_item_artist_name));

        sortBy(R.id.rb_sort_artist_artists);
        // The ascending checkbox sits in the same popup; tapping it after choosing the name sort
        // turns the order into Cello, Bee, Abba.
        sortBy(R.id.chk_ascending);
        assertEquals(Arrays.asList("Cello", "Bee", "Abba"), Screen.texts(artists, R.id.tv_item_artist_name));
    }

    @Test
    public void tappingAnArtistOpensItsSongs() throws Exception {
        layThreeArtists();
        openArtistsTab();

        Screen.row(artists, "Abba").performClick();
        settle();

        View details = activity.findViewById(R.id.fr_artist_details);
        assertEquals("Abba", ((TextView) details.findViewById(R.id.tv_artist_detail_title)).getText().toString());
        assertEquals(2, ((RecyclerView) details.findViewById(R.id.rv_artist_detail)).getChildCount());
    }

    @Test
    public void letterIndexScrollsToTheFirstArtistOfTheLetter() throws Exception {
        // Fifteen artists, one per letter from A to O, are enough to show the letter index, which
        // stays hidden for fewer.
        String[] names = {"Ant", "Bat", "Cat", "Dog", "Eel", "Fox", "Gnu", "Hen", "Ibis", "Jay", "Kiwi", "Lark",
                "Mole", "Newt", "Owl"};
        for (int i = 0; i < names.length; i++) {
            song("s" + i + ".mp3", "Song " + i, names[i], "Album " + i, 1, 1);
        }
        openArtistsTab();
        Alphabetik index = (Alphabetik) artistsTab(R.id.alphSectionIndex);
        assertEquals(View.VISIBLE, index.getVisibility());

        touch(index, "M", AlphabetSettings.ascendingAlphabet);
        settle();
        // Touching M scrolls until Mole, the thirteenth artist, is the first fully shown row.
        assertEquals("Mole", firstShownArtist());

        // No artist starts with Z: the list stays where it is.
        touch(index, "Z", AlphabetSettings.ascendingAlphabet);
        settle();
        assertEquals("Mole", firstShownArtist());

        // The & entry brings the list back to its first artist.
        touch(index, "&", AlphabetSettings.ascendingAlphabet);
        settle();
        assertEquals("Ant", firstShownArtist());

        // The index follows only the sort by name.
        sortBy(R.id.rb_no_of_tracks_artist);
        assertEquals(View.GONE, index.getVisibility());
    }
}
