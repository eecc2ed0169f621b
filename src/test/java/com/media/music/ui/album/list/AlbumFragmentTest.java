/*
 * Tests the Albums tab of the main activity, built from six songs spread over three albums, one of
 * them spelled with an accented letter. The helpers create the songs, open the tab, reach the
 * tab's search and sort controls, and pick an entry in the sort popup. The tests read the album
 * names and song counts back from the list after each search, sort or tap.
 */
package com.media.music.ui.album.list;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.ui.main.MainActivity;

import org.junit.Test;

import java.util.Arrays;

import testing.AppTestBase;
import testing.Screen;

import static org.junit.Assert.assertEquals;

/** The Albums tab: its list, search, sort and the opening of an album. */
public class AlbumFragmentTest extends AppTestBase {

    private MainActivity activity;
    private RecyclerView albums;

    /** Alpha has three songs, Beta one, Gamma (written with an accent) two. */
    private void openAlbumsTab() throws Exception {
        // Three albums of three, one and two songs, so the song counts and sort-by-count orders
        // differ.
        song("a1.mp3", "Alpha one", "Artist One", "Album Alpha", 1, 2);
        song("a2.mp3", "Alpha two", "Artist One", "Album Alpha", 2, 2);
        song("a3.mp3", "Alpha three", "Artist One", "Album Alpha", 3, 2);
        song("b1.mp3", "Beta one", "Artist Two", "Album Beta", 1, 2);
        song("g1.mp3", "Gamma one", "Artist Two", "Álbum Gamma", 1, 2);
        song("g2.mp3", "Gamma two", "Artist Two", "Álbum Gamma", 2, 2);
        activity = startApp();
        Screen.withText(activity.findViewById(R.id.pager_tab), "Albums").performClick();
        settle();
        albums = activity.findViewById(R.id.rv_albums);
    }

    private View albumsTab(int id) {
        // The search and sort controls are not inside the list, so the lookup climbs three parents
        // to the tab's layout.
        return ((View) albums.getParent().getParent().getParent()).findViewById(id);
    }

    private void sortBy(int entryId) throws Exception {
        // The sort entries sit in a popup window, so they are found through the top window rather
        // than the tab.
        albumsTab(R.id.btn_sort_list).performClick();
        idle();
        Screen.topWindow(activity).findViewById(entryId).performClick();
        settle();
    }

    @Test
    public void listShowsEachAlbumWithItsNumberOfSongs() throws Exception {
        openAlbumsTab();

        assertEquals(Arrays.asList("Album Alpha", "Album Beta", "Álbum Gamma"), Screen.texts(albums, R.id.tv_item_album_name));
        // The count text uses the singular for one song.
        assertEquals(Arrays.asList("3 songs", "1 song", "2 songs"), Screen.texts(albums, R.id.tv_item_album_info));
        // The search title shows how many albums the tab holds.
        assertEquals("Search albums (3)", ((TextView) albumsTab(R.id.txt_search_title)).getText().toString());
    }

    @Test
    public void searchKeepsTheAlbumsWhoseNameMatchesWithOrWithoutAccents() throws Exception {
        openAlbumsTab();

        albumsTab(R.id.ib_song_search).performClick();
        ((TextView) albumsTab(R.id.actv_song_search_track)).setText("album g");
        // The query is lower case and has no accent, yet it matches "Álbum Gamma".
        settle();
        assertEquals(Arrays.asList("Álbum Gamma"), Screen.texts(albums, R.id.tv_item_album_name));

        albumsTab(R.id.btn_clear_search_text).performClick();
        settle();
        // Clearing the text brings back all three albums.
        assertEquals(3, albums.getChildCount());
    }

    @Test
    public void sortByNumberOfTracksThenByNameAgain() throws Exception {
        openAlbumsTab();

        sortBy(R.id.rb_sort_no_tracks_albums);
        // By number of songs: Beta with one, Gamma with two, Alpha with three.
        assertEquals(Arrays.asList("Album Beta", "Álbum Gamma", "Album Alpha"), Screen.texts(albums, R.id.tv_item_album_name));

        sortBy(R.id.rb_sort_album_albums);
        assertEquals(Arrays.asList("Album Alpha", "Album Beta", "Álbum Gamma"), Screen.texts(albums, R.id.tv_item_album_name));
    }

    @Test
    public void tappingAnAlbumOpensItsSongs() throws Exception {
        openAlbumsTab();

        Screen.row(albums, "Álbum Gamma").performClick();
        settle();

        View details = activity.findViewById(R.id.fr_album_details);
        assertEquals("Álbum Gamma", ((TextView) details.findViewById(R.id.tv_album_detail_title)).getText().toString());
        assertEquals(2, ((RecyclerView) details.findViewById(R.id.rv_album_detail)).getChildCount());
    }

    @Test
    public void descendingOrderReversesTheSort() throws Exception {
        openAlbumsTab();

        // Turning off ascending reverses the name order.
        sortBy(R.id.chk_ascending);
        assertEquals(Arrays.asList("Álbum Gamma", "Album Beta", "Album Alpha"), Screen.texts(albums, R.id.tv_item_album_name));

        sortBy(R.id.rb_sort_no_tracks_albums);
        // The descending setting still holds for the next sort, so the song counts run three, two,
        // one.
        assertEquals(Arrays.asList("Album Alpha", "Álbum Gamma", "Album Beta"), Screen.texts(albums, R.id.tv_item_album_name));
    }

    @Test
    public void searchWithoutMatchShowsTheNoAlbumState() throws Exception {
        openAlbumsTab();
        albumsTab(R.id.ib_song_search).performClick();
        ((TextView) albumsTab(R.id.actv_song_search_track)).setText("zzz");
        settle();

        assertEquals(0, albums.getChildCount());
        // With no match the empty-state text shows and the sort button is hidden.
        assertEquals(View.VISIBLE, albumsTab(R.id.tv_no_data).getVisibility());
        assertEquals(View.GONE, albumsTab(R.id.btn_sort_list).getVisibility());
    }
}
