package com.media.music.ui.settings;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import com.utility.SharedPreference;

import java.util.Locale;

/**
 * The app language chosen in settings ("auto" follows the system), and the letter index shown
 * beside lists sorted by name, which is used only where the language writes with the letters A
 * to Z.
 */
public class AlphabetSettings {

    private static final String LANGUAGE = "com.jvemedia.audiomusic.mp3player.musicplayerLANGUAGE";

    /**
     * Index letters top to bottom: "&" jumps to the first row and "#" to the last, the letters
     * follow the sort direction.
     */
    public static final String[] ascendingAlphabet = {"&", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
            "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    public static final String[] descendingAlphabet = {"&", "Z", "Y", "X", "W", "V", "U", "T", "S", "R", "Q",
            "P", "O", "N", "M", "L", "K", "J", "I", "H", "G", "F", "E", "D", "C", "B", "A", "#"};

    private static boolean alphabetEnabled = true;

    /** The stored language key, such as "en" or "pt-BR", or "auto". */
    public static String getLanguage(Context context) {
        return SharedPreference.getString(context, LANGUAGE, "auto");
    }

    public static void setLanguage(Context context, String language) {
        SharedPreference.setString(context, LANGUAGE, language);
    }

    /**
     * Reads the language again and enables the letter index when the language's own name starts
     * with a letter from A to Z; for example Russian, Hindi or Japanese turn it off.
     */
    public static void loadSettings(Context context) {
        Locale locale = getLocale(context);
        String name = locale.getDisplayLanguage(locale);
        char first = name.isEmpty() ? 'A' : Character.toUpperCase(name.charAt(0));
        alphabetEnabled = first >= 'A' && first <= 'Z';
    }

    public static boolean isAlphabetEnabled() {
        return alphabetEnabled;
    }

    /**
     * Applies the chosen language to the context's resources and returns a context that uses it,
     * for attachBaseContext and for strings read outside an activity. Called for its effect only,
     * it updates the given context's resources.
     */
    @SuppressWarnings("deprecation")
    public static Context wrapContext(Context context) {
        Locale locale = getLocale(context);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(locale);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            return context.createConfigurationContext(configuration);
        }
        configuration.locale = locale;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context;
    }

    private static Locale getLocale(Context context) {
        String language = getLanguage(context);
        if (language == null || language.equalsIgnoreCase("auto")) {
            return Resources.getSystem().getConfiguration().locale;
        }
        String[] parts = language.split("-");
        return parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(language);
    }
}
