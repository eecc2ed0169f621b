/*
 * Builds the main screen's tab pages from the tabs the user chose to show. The constructor loads
 * the full title array, and loadTitles keeps only the titles whose stored tab indexes fall inside
 * it, in stored order; getCount and getPageTitle read that filtered list. getItem takes the title
 * at a position and matches it back against the array to pick a fragment, creating each kind at
 * most once and reusing it afterwards. Titles are the only link between a page position and its
 * fragment, so positions shift when tabs are hidden.
 */
package com.media.music.ui.main;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.prefs.AppPreferences;
import com.media.music.ui.album.list.AlbumFragment;
import com.media.music.ui.artist.list.ArtistFragment;
import com.media.music.ui.audiobook.BookFragment;
import com.media.music.ui.folder.list.FolderFragment;
import com.media.music.ui.playlist.list.PlaylistFragment;
import com.media.music.ui.settings.SettingsFragment;
import com.media.music.ui.songs.SongsFragment;

import java.util.ArrayList;
import java.util.List;

public class MainPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Each page fragment is created on first request in getItem, and the same instance is handed
     * back on later requests for that page.
     */
    private AlbumFragment albumFragment;
    private ArtistFragment artistFragment;
    private BookFragment bookFragment;
    private FolderFragment folderFragment;
    private PlaylistFragment playlistFragment;
    /**
     * Titles of the visible tabs in display order; its size is the page count and entry i names
     * page i.
     */
    private List<String> pageTitles = new ArrayList<>();
    private SettingsFragment settingsFragment;
    private SongsFragment songsFragment;
    private final String[] titleArray;

    public MainPagerAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager);
        // The title array's order is what getItem() relies on: entry 0 is songs, 1 albums, up to 6
        // settings.
        this.titleArray = context.getResources().getStringArray(R.array.titles);
        loadTitles(context);
    }

    public void loadTitles(Context context) {
        // Clearing first lets this run again after the tab choice changes without duplicating
        // titles. Indexes at or past the array length are dropped, so stored tabs 0, 2, 9 against
        // seven titles give two pages.
        this.pageTitles.clear();
        for (Integer intValue : AppPreferences.getTabsShowed(context)) {
            int tabIndex = intValue.intValue();
            if (this.titleArray.length > tabIndex) {
                this.pageTitles.add(this.titleArray[tabIndex]);
            }
        }
    }

    @Override
    public int getCount() {
        return this.pageTitles.size();
    }

    @Override
    public void setPrimaryItem(ViewGroup viewGroup, int i, Object obj) {
        // finishUpdate commits any fragment transaction the state adapter has queued before the
        // primary page is switched.
        finishUpdate((ViewGroup) null);
        super.setPrimaryItem(viewGroup, i, obj);
    }

    @Override
    public Fragment getItem(int i) {
        // Matching is by title, not position: with tabs 0 and 2 shown, position 1 holds entry 2
        // and gets the artist fragment.
        if (this.pageTitles.get(i).equals(this.titleArray[0])) {
            if (this.songsFragment == null) {
                this.songsFragment = SongsFragment.newInstance();
            }
            return this.songsFragment;
        } else if (this.pageTitles.get(i).equals(this.titleArray[1])) {
            if (this.albumFragment == null) {
                this.albumFragment = AlbumFragment.newInstance();
            }
            return this.albumFragment;
        } else if (this.pageTitles.get(i).equals(this.titleArray[2])) {
            if (this.artistFragment == null) {
                this.artistFragment = ArtistFragment.newInstance();
            }
            return this.artistFragment;
        } else if (this.pageTitles.get(i).equals(this.titleArray[3])) {
            if (this.playlistFragment == null) {
                this.playlistFragment = PlaylistFragment.newInstance();
            }
            return this.playlistFragment;
        } else if (this.pageTitles.get(i).equals(this.titleArray[4])) {
            if (this.bookFragment == null) {
                this.bookFragment = BookFragment.newInstance();
            }
            return this.bookFragment;
        } else if (this.pageTitles.get(i).equals(this.titleArray[5])) {
            if (this.folderFragment == null) {
                this.folderFragment = FolderFragment.newInstance();
            }
            return this.folderFragment;
        } else if (!this.pageTitles.get(i).equals(this.titleArray[6])) {
            return null;
        } else {
            if (this.settingsFragment == null) {
                this.settingsFragment = SettingsFragment.newInstance();
            }
            return this.settingsFragment;
        }
    }

    /**
     * Null until getItem has built the settings page.
     */
    public SettingsFragment getSettingsFragment() {
        return this.settingsFragment;
    }

    @Override
    public CharSequence getPageTitle(int i) {
        return this.pageTitles.get(i);
    }
}
