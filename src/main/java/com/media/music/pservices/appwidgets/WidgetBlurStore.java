/*
 * Persists per-widget blur settings as one JSON array of WidgetBlur in shared preferences.
 * saveBlur reads the array, updates the entry whose id matches or appends a new one, and writes
 * the whole list back. loadBlur returns the matching entry or a default. Both read the same
 * preference key.
 */
package com.media.music.pservices.appwidgets;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.media.music.data.models.WidgetBlur;
import com.utility.SharedPreference;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WidgetBlurStore {
    private static WidgetBlurStore instance;

    /**
     * A lazily created single instance. The class keeps no other state, so each call works from
     * the stored preference.
     */
    public static WidgetBlurStore getInstance() {
        if (instance == null) {
            instance = new WidgetBlurStore();
        }
        return instance;
    }

    public void saveBlur(Context context, WidgetBlur widgetBlur) {
        Gson gson = new GsonBuilder().create();
        WidgetBlur[] myArr = null;
        boolean exist = false;
        List<WidgetBlur> list = new ArrayList<>();
        try {
            myArr = gson.fromJson(SharedPreference.getString(context, "com.jvemedia.audiomusic.mp3player.musicplayerNEW_WIDGET_SELECTED2", null), WidgetBlur[].class);
            // With no stored value, Gson returns null and Arrays.asList throws. The catch leaves
            // the list empty, so the new entry is appended as the first one.
            list.addAll(Arrays.asList(myArr));
            for (WidgetBlur blur : list) {
                // Only the first entry with a matching id is updated; later duplicates stay as
                // they are.
                if (blur.id == widgetBlur.id) {
                    blur.opacity = widgetBlur.opacity;
                    blur.isRound = widgetBlur.isRound;
                    exist = true;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Also reached when the stored JSON fails to parse; the earlier entries are then not
        // carried over, and only this one is written.
        if (!exist) {
            list.add(widgetBlur);
        }

        // The whole list is written back, so one entry change rewrites the stored array.
        SharedPreference.setString(context, "com.jvemedia.audiomusic.mp3player.musicplayerNEW_WIDGET_SELECTED2", gson.toJson(list));
    }

    public WidgetBlur loadBlur(Context context, int id) {

        WidgetBlur[] myArr = null;
        Gson gson = new GsonBuilder().create();

        try {
            myArr = gson.fromJson(SharedPreference.getString(context, "com.jvemedia.audiomusic.mp3player.musicplayerNEW_WIDGET_SELECTED2", null), WidgetBlur[].class);

            // A null array from a missing value throws here and falls through to the default.
            List<WidgetBlur> list = Arrays.asList(myArr);

            for (WidgetBlur blur : list) {
                if (blur.id == id) {
                    return blur;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fallback for a missing entry or unreadable data: full opacity 1 and square corners.
        return new WidgetBlur(id, 1, false);
    }
}
