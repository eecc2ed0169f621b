/*
 * Tests the language option: the dialog of languages, whose entry at index 2 follows the detected
 * country, saving a choice, and restarting the app in it. A local HTTP server answers country
 * lookups at /pep/gcc with the current status and country fields. Its URL goes into the region.url
 * system property before each test. After each test the previous property and the default locale
 * are restored, so later tests see neither.
 */
package com.media.music.ui.settings;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.ui.main.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The language option, whose country lookup is served here by a server on this machine. */
public class LanguageTest extends SettingsTestBase {

    /**
     * The default locale is captured when the test object is built, so stopServer can undo the
     * language change.
     */
    private final Locale locale = Locale.getDefault();
    /**
     * A null value means the property was unset, so stopServer clears it rather than setting it.
     */
    private final String regionUrl = System.getProperty("region.url");
    private HttpServer server;
    /**
     * Counts the requests that reach the server, so a test can show that a SIM country needs no
     * lookup.
     */
    private final AtomicInteger lookups = new AtomicInteger();
    /**
     * These are volatile because the server's handler thread reads them while the test thread
     * changes them.
     */
    private volatile int status = 200;
    private volatile String country = "-";

    @Before
    public void serveCountry() throws Exception {
        // Port 0 lets the system choose a free port, which is read back from getAddress to build
        // the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/pep/gcc", exchange -> {
            lookups.incrementAndGet();
            byte[] body = country.getBytes(StandardCharsets.UTF_8);
            // The body is sent with a 404 status as well, so a failed lookup still carries text.
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty("region.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/pep/gcc");
    }

    @After
    public void stopServer() {
        if (regionUrl == null) {
            System.clearProperty("region.url");
        } else {
            System.setProperty("region.url", regionUrl);
        }
        server.stop(0);
        Locale.setDefault(locale);
    }

    @Test
    public void chosenLanguageIsSavedAndTheAppRestartsInIt() throws Exception {
        // A "DE" country puts "Deutsch" at index 2 of the dialog.
        country = "DE";
        openSettings();
        // The callbacks record the latest resumed activity, so the test can switch to the activity
        // that exists after the restart. A one-element array is used because the anonymous class
        // can only capture an effectively final variable.
        Activity[] resumed = new Activity[1];
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) {}
            public void onActivityStarted(Activity a) {}
            public void onActivityResumed(Activity a) { resumed[0] = a; }
            public void onActivityPaused(Activity a) {}
            public void onActivityStopped(Activity a) {}
            public void onActivitySaveInstanceState(Activity a, Bundle b) {}
            public void onActivityDestroyed(Activity a) {}
        });

        tap(R.id.ll_settings_language);
        MaterialDialog dialog = shownDialog();
        assertEquals("Deutsch", dialog.getItems().get(2));
        tapItem(dialog, 2);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // Confirming shows the restart note. Idling the main looper for 3 seconds lets the delayed
        // restart run before the saved code is checked.
        assertEquals(activity.getString(R.string.s_restart_to_change_config), shownDialog().getContentView().getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        settle();

        assertEquals("de", AlphabetSettings.getLanguage(activity));
        activity = (MainActivity) resumed[0];
        ViewPager pager = activity.findViewById(R.id.pager_main);
        // The last pager page is the settings tab.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        settle();
        assertEquals("Language - Deutsch", ((TextView) activity.findViewById(R.id.tv_settings_language)).getText().toString());
    }

    @Test
    public void countryComesFromTheSimElseTheLookupElseDefaultsToEnglish() throws Exception {
        openSettings();
        int languages = activity.getResources().getStringArray(R.array.key_language_support).length;

        // With the lookup failing, the dialog holds one more item than the language array, and
        // index 0 is selected. Confirming saves "auto" and shows no further dialog.
        status = 404;
        tap(R.id.ll_settings_language);
        MaterialDialog dialog = shownDialog();
        assertEquals(languages + 1, dialog.getItems().size());
        assertEquals(0, dialog.getSelectedIndex());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertNull(shownDialog());
        assertEquals("auto", AlphabetSettings.getLanguage(activity));

        // A successful "NL" lookup leaves the item count at languages + 1.
        status = 200;
        country = "NL";
        tap(R.id.ll_settings_language);
        assertEquals(languages + 1, shownDialog().getItems().size());
        shownDialog().dismiss();

        // Once the SIM reports "FR", "Français" takes index 2 and the lookup counter does not
        // move, so the SIM country is used without asking the server.
        int asked = lookups.get();
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("FR");
        tap(R.id.ll_settings_language);
        assertEquals("Français", shownDialog().getItems().get(2));
        assertEquals(asked, lookups.get());
    }
}
