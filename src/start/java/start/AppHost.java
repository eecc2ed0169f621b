package start;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;

import org.jaudiotagger.audio.AudioFileIO;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of running the app under Robolectric, shared by the start (StartApp) and the
 * tests: the device's music folder, the device providers that the app reads, the media player's
 * knowledge of each file, and the launcher activity taken from the manifest.
 */
public final class AppHost {

    private AppHost() {
    }

    /** The device's music folder, where the MediaStore stand-in finds the audio files. */
    public static File musicFolder() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File music = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        music.mkdirs();
        return music;
    }

    /** Lays the audio files of a folder in the device's music folder. */
    public static void installMusic(File from) throws IOException {
        File[] files = from.listFiles();
        if (files == null) {
            throw new IOException("Not a folder: " + from);
        }
        for (File file : files) {
            if (file.isFile()) {
                addSong(file);
            }
        }
    }

    /** Copies one audio file into the music folder and tells the media player its duration. */
    public static File addSong(File file) throws IOException {
        File to = new File(musicFolder(), file.getName());
        Files.copy(file.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        registerMedia(to);
        return to;
    }

    /** What a device's media player would read from the file: its duration. */
    public static void registerMedia(File file) {
        int duration;
        try {
            duration = AudioFileIO.read(file).getAudioHeader().getTrackLength() * 1000;
        } catch (Exception e) {
            duration = 0;
        }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(duration, 0));
    }

    /** The manifest's launcher activity, or null when its class is not in the build. */
    public static Class<? extends Activity> launcherActivity() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("The manifest names no launcher activity");
        }
        try {
            return Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** Takes the launcher activity through create, start and resume, as a device does. */
    public static ActivityController<? extends Activity> launch(Class<? extends Activity> launcher) {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }
}
