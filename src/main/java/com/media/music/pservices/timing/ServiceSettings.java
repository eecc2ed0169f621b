/*
 * Keeps one settings object for the whole process, which reads playback options from the default
 * shared preferences.
 */
package com.media.music.pservices.timing;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Playback service options kept in the default shared preferences.
 */
public class ServiceSettings {
    private static ServiceSettings instance;
    private final SharedPreferences preferences;

    private ServiceSettings(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Synchronized so two threads calling at once cannot each create an instance. The application
     * context is kept, so the singleton never holds on to an activity.
     */
    public static synchronized ServiceSettings getInstance(Context context) {
        if (instance == null) {
            instance = new ServiceSettings(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Whether the playback notification is colored.
     */
    public boolean isEnabled() {
        // A missing key counts as enabled.
        return preferences.getBoolean("colored_notification", true);
    }
}
