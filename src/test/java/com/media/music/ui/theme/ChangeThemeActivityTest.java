/*
 * Picks a theme through the settings tab and ChangeThemeActivity, then checks that the main
 * screen's background gradient uses the theme's left and right colours. ThemeManager is a
 * singleton whose choice outlives a test, so restoreFirstTheme() puts the first theme back after
 * each one.
 */
package com.media.music.ui.theme;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.ui.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import testing.AppTestBase;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChangeThemeActivityTest extends AppTestBase {

    private MainActivity main;

    /** From the settings tab, the theme row, a tap on a theme's tile and the save action. */
    private void chooseTheme(int position) throws Exception {
        // Opens the pager's last tab, the settings, then runs the picker that the theme row
        // starts.
        main = startApp();
        ViewPager pager = main.findViewById(R.id.pager_main);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        settle();
        main.findViewById(R.id.ll_settings_change_theme).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        ChangeThemeActivity picker = Robolectric.buildActivity(ChangeThemeActivity.class, intent).setup().get();
        RecyclerView tiles = picker.findViewById(R.id.rv_themes);
        // Scrolling first lets the RecyclerView bind the tile, since
        // findViewHolderForAdapterPosition returns null for a position with no bound view.
        tiles.scrollToPosition(position);
        idle();
        tiles.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
        shadowOf(picker).clickMenuItem(R.id.action_save);
        settle();
        assertTrue(picker.isFinishing());
    }

    private void assertMainScreenShows(ThemeInfo theme) {
        // The main screen's background is a GradientDrawable whose two colours must equal the
        // theme's leftColor and rightColor resources.
        GradientDrawable background = (GradientDrawable) main.findViewById(R.id.main_screen).getBackground();
        assertArrayEquals(new int[]{ContextCompat.getColor(main, theme.leftColor), ContextCompat.getColor(main, theme.rightColor)},
                background.getColors());
    }

    @After
    public void restoreFirstTheme() {
        ThemeManager.getInstance().setSelectedTheme(ThemeManager.getInstance().getThemes().get(0));
    }

    @Test
    public void chosenThemeColoursTheMainScreen() throws Exception {
        chooseTheme(3);

        assertEquals("theme_3", ThemeManager.getInstance().getSelectedTheme().name);
        assertMainScreenShows(ThemeManager.getInstance().getThemes().get(3));
    }

    @Test
    public void randomThemeIsStoredAsRandomAndShowsOneOfTheLeadingThemes() throws Exception {
        List<ThemeInfo> themes = ThemeManager.getInstance().getThemes();
        // The last tile is the random theme. It is saved under the name theme_random, while the
        // theme actually shown is one of the first seven.
        chooseTheme(themes.size() - 1);

        assertEquals("theme_random", ThemeManager.getInstance().loadSavedTheme().name);
        ThemeInfo shown = ThemeManager.getInstance().getSelectedTheme();
        assertTrue(themes.indexOf(shown) < 7);
        assertMainScreenShows(shown);
    }
}
