/*
 * Keeps one boolean flag in shared preferences under a fixed key; isGuideHidden returns false
 * until setGuideHidden has stored a value.
 */
package com.media.music.ui.editor;

import android.content.Context;

import static com.utility.SharedPreference.getBoolean;
import static com.utility.SharedPreference.setBoolean;

/**
 * Whether the ringtone editor's guide stays hidden when the editor opens.
 */
public class TipPreferences {

    /**
     * The prefix and the name are joined with no separator between them.
     */
    private static final String GUIDE_HIDDEN = "com.jvemedia.audiomusic.mp3player.musicplayer" + "EDITOR_GUIDE_HIDDEN";

    public static boolean isGuideHidden(Context context) {
        return getBoolean(context, GUIDE_HIDDEN, false);
    }

    public static void setGuideHidden(Context context, boolean hidden) {
        setBoolean(context, GUIDE_HIDDEN, hidden);
    }
}
