/*
 * Builds the fixed list of 15 selectable themes in display order, each pairing a name with left,
 * right and accent colour resources.
 */
package com.media.music.ui.theme;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;

import java.util.ArrayList;

@SuppressWarnings("serial")
class ThemeList extends ArrayList<ThemeInfo> {
    final ThemeManager manager;

    ThemeList(ThemeManager manager) {
        super();
        this.manager = manager;
        // Order matters: index 0 is the default theme, indices 0 to 6 form the random pool, and
        // ThemeAdapter matches each position to its preview drawable. Every theme uses its right
        // colour as accent. Names are what gets stored and compared, so they must stay unique, and
        // a renamed theme stops matching a stored choice.
        add(new ThemeInfo("theme_0", R.color.theme_0_left, R.color.theme_0_right, R.color.theme_0_right));
        add(new ThemeInfo("theme_1", R.color.theme_1_left, R.color.theme_1_right, R.color.theme_1_right));
        add(new ThemeInfo("theme_2", R.color.theme_2_left, R.color.theme_2_right, R.color.theme_2_right));
        add(new ThemeInfo("theme_3", R.color.theme_3_left, R.color.theme_3_right, R.color.theme_3_right));
        add(new ThemeInfo("theme_4", R.color.theme_4_left, R.color.theme_4_right, R.color.theme_4_right));
        add(new ThemeInfo("theme_5", R.color.theme_5_left, R.color.theme_5_right, R.color.theme_5_right));
        add(new ThemeInfo("theme_6", R.color.theme_6_left, R.color.theme_6_right, R.color.theme_6_right));
        add(new ThemeInfo("theme_7", R.color.theme_7_left, R.color.theme_7_right, R.color.theme_7_right));
        add(new ThemeInfo("theme_8", R.color.theme_8_left, R.color.theme_8_right, R.color.theme_8_right));
        add(new ThemeInfo("theme_9", R.color.theme_9_left, R.color.theme_9_right, R.color.theme_9_right));
        add(new ThemeInfo("theme_11", R.color.theme_11_left, R.color.theme_11_right, R.color.theme_11_right));
        add(new ThemeInfo("theme_12", R.color.theme_12_left, R.color.theme_12_right, R.color.theme_12_right));
        add(new ThemeInfo("theme_13", R.color.theme_13_left, R.color.theme_13_right, R.color.theme_13_right));
        add(new ThemeInfo("theme_14", R.color.theme_14_left, R.color.theme_14_right, R.color.theme_14_right));
        // The random entry has no colours of its own; it is swapped for one of the first seven
        // themes when chosen or when loaded through getSelectedTheme.
        add(new ThemeInfo("theme_random", -1, -1, -1));
    }
}
