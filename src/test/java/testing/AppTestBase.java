package testing;

import android.app.Activity;
import android.os.Looper;

import com.media.music.ui.main.MainActivity;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import start.AppHost;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as the start command does (BaseApplication, then MainActivity, under
 * Robolectric) on tagged MP3 files laid in the device's music folder.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @After
    public void stopServices() {
        AppHost.stopServices();
    }

    /** FileProvider keeps the storage roots it read in the first test; each test has its own. */
    @After
    public void forgetFileProviderRoots() throws Exception {
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    /** Lays a silent tagged MP3 in the device's music folder. */
    protected static File song(String fileName, String title, String artist, String album, int track, int seconds)
            throws Exception {
        File file = TestSongs.mp3(AppHost.musicFolder(), fileName, title, artist, album, track, seconds);
        AppHost.registerMedia(file);
        return file;
    }

    /** Starts the app with storage access allowed and lets its library scan finish. */
    protected static MainActivity startApp() throws Exception {
        AppHost.allowStorage();
        Activity activity = AppHost.startApp().get();
        settle();
        return (MainActivity) activity;
    }

    /** Starts on Song A in the music folder and, in its folder "sub", Song B (5 s) and Song C (4 s). */
    protected static MainActivity startWithSub() throws Exception {
        song("a.mp3", "Song A", "Artist", "Album", 1, 3);
        Screen.songIn("sub", "b.mp3", "Song B", 5);
        Screen.songIn("sub", "c.mp3", "Song C", 4);
        return startApp();
    }

    /** Lets background work and posted messages finish. */
    protected static void settle() throws InterruptedException {
        AppHost.settle(800);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
