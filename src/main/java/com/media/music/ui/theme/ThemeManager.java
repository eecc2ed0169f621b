/*
 * Holds the process-wide theme list and the active theme, and persists the choice as a theme name
 * in shared preferences. getSelectedTheme resolves the stored choice once and caches it, while
 * loadSavedTheme re-reads it on every call without caching or randomizing. Both read the name key
 * first, then a second key holding a ThemeInfo as JSON, then fall back to the first theme. The
 * random entry becomes one of the first seven themes whenever it is resolved.
 */
package com.media.music.ui.theme;

import com.google.gson.GsonBuilder;

import com.media.music.BaseApplication;
import com.media.music.ui.settings.AlphabetSettings;
import com.utility.SharedPreference;

import java.util.List;
import java.util.Random;

public class ThemeManager {

    private static ThemeManager instance;

    private List<ThemeInfo> themes = new ThemeList(this);

    private ThemeInfo selectedTheme;

    public ThemeManager() {

    }

    /**
     * Creates the manager on the first call and returns that same instance afterwards.
     */
    public static ThemeManager getInstance() {
        if (instance == null) {
            instance = new ThemeManager();
        }
        return instance;
    }

    // Random index among the leading themes, 0 if none can be picked
    private int randomIndex(){
        int index = 0;
        try {
            // With 15 themes the bound is 7, giving an index from 0 to 6; a list of 8 or fewer
            // themes makes nextInt throw, which leaves 0.
            index = new Random().nextInt(themes.size() - 8);
        } catch (Exception e) {

        }
        if (index < 0) {
            index = 0;
        }
        return index;
    }

    public List<ThemeInfo> getThemes() {
        return themes;
    }

    /**
     * Only the first call reads preferences; later calls return the cached theme until
     * setSelectedTheme replaces it.
     */
    public ThemeInfo getSelectedTheme() {
        if (selectedTheme == null) {
            String name = SharedPreference.getString(AlphabetSettings.wrapContext(BaseApplication.instance),  "com.jvemedia.audiomusic.mp3player.musicplayerNEW_THEME_NEWSELECTED",  null);
            if (name != null) {
                selectedTheme = resolveTheme(name);
            } else {
                name = SharedPreference.getString(AlphabetSettings.wrapContext(BaseApplication.instance), "com.jvemedia.audiomusic.mp3player.musicplayerTHEME_NEWSELECTED", null);
                if (name != null) {
                    GsonBuilder g = new GsonBuilder();
                    // This key holds a whole ThemeInfo as JSON; only its name is used, so the
                    // list's own colours take precedence over the stored ones.
                    ThemeInfo obj = g.create().fromJson(name, ThemeInfo.class);
                    selectedTheme = resolveTheme(obj.name);
                } else {
                    selectedTheme = themes.get(0);
                }
            }
            // A stored name that matches no theme resolves to null and falls back to the first
            // theme.
            if (selectedTheme == null) {
                selectedTheme = themes.get(0);
            }
        }
        return selectedTheme;
    }

    /**
     * Unlike getSelectedTheme, this returns the theme_random entry itself, and returns null for a
     * stored name not in the list.
     */
    public ThemeInfo loadSavedTheme() {
        ThemeInfo themeInfo;
        String name = SharedPreference.getString(AlphabetSettings.wrapContext(BaseApplication.instance),  "com.jvemedia.audiomusic.mp3player.musicplayerNEW_THEME_NEWSELECTED",  null);
        if (name != null) {
            themeInfo = findTheme(name);
        } else {
            name = SharedPreference.getString(AlphabetSettings.wrapContext(BaseApplication.instance), "com.jvemedia.audiomusic.mp3player.musicplayerTHEME_NEWSELECTED", null);
            if (name != null) {
                GsonBuilder g = new GsonBuilder();
                ThemeInfo obj = g.create().fromJson(name, ThemeInfo.class);
                themeInfo = findTheme(obj.name);
            } else {
                themeInfo = themes.get(0);
            }
        }
        return themeInfo;
    }

    /**
     * Linear scan by name; if names repeated, the last match would win.
     */
    private  ThemeInfo findTheme(String name) {
        ThemeInfo th = null;
        for (ThemeInfo theme : themes) {
            if (theme.name.equals(name)) {
                th = theme;
            }
        }
        return th;
    }

    public  void setSelectedTheme(ThemeInfo selectedTheme) {

        // The parameter shadows the field: a random pick is kept in memory, but the name
        // theme_random is what gets saved, so the next resolution from preferences picks again.
        if (selectedTheme.name.equals("theme_random")) {
            this.selectedTheme = getThemes().get(randomIndex());
        } else {
            this.selectedTheme = selectedTheme;
        }
        SharedPreference.setString(AlphabetSettings.wrapContext(BaseApplication.instance), "com.jvemedia.audiomusic.mp3player.musicplayerNEW_THEME_NEWSELECTED", selectedTheme.name);
    }

    /**
     * Like findTheme, except theme_random yields a random concrete theme, so each call for it can
     * return a different one.
     */
    private  ThemeInfo resolveTheme(String name) {
        ThemeInfo th = null;
        if (name.equals("theme_random")) {
            th = getThemes().get(randomIndex());
        } else {
            for (ThemeInfo theme : themes) {
                if (theme.name.equals(name)) {
                    th = theme;
                }
            }
        }
        return th;
    }
}
