package start;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import com.media.music.pservices.MusicService;

import stubs.contacts.ContactsProvider;
import stubs.media.AudioMediaProvider;
import stubs.music.MusicContentProvider;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of running the app under Robolectric, shared by the start (StartApp) and the
 * tests: the device's music folder, the device providers that the app reads, the media player's
 * knowledge of each file, the system's part of running services (creating a service, handing
 * its binder to the app's bindService, delivering startService intents to onStartCommand), and
 * the launcher activity taken from the manifest.
 */
public final class AppHost {

    private static final Map<String, ServiceController<? extends Service>> services = new LinkedHashMap<>();
    private static Application servicesOwner;
    private static int startId;

    private AppHost() {
    }

    /** The device's providers that the app reads, in place of the platform's. */
    public static void registerDeviceProviders() {
        Robolectric.setupContentProvider(AudioMediaProvider.class, "media");
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsProvider.AUTHORITY);
        Robolectric.setupContentProvider(MusicContentProvider.class, MusicContentProvider.AUTHORITY);
    }

    /** The device's music folder, where the MediaStore stand-in finds the audio files. */
    public static File musicFolder() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // As on a device, the public folders (Music) lie in the external storage's root.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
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

    /**
     * What a device's media player would read from the file: its duration, by path and by file
     * uri (as other apps hand it over); and its title and artist for a metadata retriever.
     */
    public static void registerMedia(File file) {
        int duration;
        Tag tag = null;
        try {
            AudioFile audio = AudioFileIO.read(file);
            duration = audio.getAudioHeader().getTrackLength() * 1000;
            tag = audio.getTag();
        } catch (Exception e) {
            duration = 0;
        }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(duration, 0));
        DataSource byUri = DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(file));
        ShadowMediaPlayer.addMediaInfo(byUri, new ShadowMediaPlayer.MediaInfo(duration, 0));
        if (tag != null) {
            ShadowMediaMetadataRetriever.addMetadata(byUri, MediaMetadataRetriever.METADATA_KEY_TITLE, tag.getFirst(FieldKey.TITLE));
            ShadowMediaMetadataRetriever.addMetadata(byUri, MediaMetadataRetriever.METADATA_KEY_ARTIST, tag.getFirst(FieldKey.ARTIST));
        }
    }

    /** The manifest's launcher activity. */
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
            throw new IllegalStateException(e);
        }
    }

    /** The person's answer to the app's storage request, given ahead: allowed. */
    public static void allowStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Lets the app's background work (scans, loaders) finish: runs the main looper, with the
     * posted delays, for the given time.
     */
    public static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            deliverStartedServices();
        } while (System.currentTimeMillis() < end);
    }

    /** Takes the launcher activity through create, start and resume, as a device does. */
    public static ActivityController<? extends Activity> launch(Class<? extends Activity> launcher) {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher).setup();
        shadowOf(Looper.getMainLooper()).idle();
        deliverStartedServices();
        return controller;
    }

    /**
     * The start: the device's providers, the playback service that the app binds to, and the
     * launcher activity. The Application is created before, by Robolectric, from the manifest.
     */
    public static ActivityController<? extends Activity> startApp() {
        registerDeviceProviders();
        bindServices(MusicService.class);
        return launch(launcherActivity());
    }

    /**
     * Creates the services that the app binds to, as the system does on BIND_AUTO_CREATE, and
     * hands each binder to the app's bindService calls for it.
     */
    @SafeVarargs
    public static void bindServices(Class<? extends Service>... classes) {
        Application app = RuntimeEnvironment.getApplication();
        // As on a device, unbinding does not report the service as disconnected.
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        for (Class<? extends Service> service : classes) {
            Intent intent = new Intent(app, service);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                    new ComponentName(app, service), running(intent).get().onBind(intent));
        }
    }

    /** Delivers the intents that the app started services with to their onStartCommand. */
    public static void deliverStartedServices() {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent intent = shadowOf(app).getNextStartedService(); intent != null;
             intent = shadowOf(app).getNextStartedService()) {
            running(intent).withIntent(intent).startCommand(0, ++startId);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Destroys the services that run, as the system does when the app's process ends. */
    public static void stopServices() {
        for (ServiceController<? extends Service> service : services.values()) {
            service.destroy();
        }
        services.clear();
    }

    private static ServiceController<? extends Service> running(Intent intent) {
        if (servicesOwner != RuntimeEnvironment.getApplication()) {
            services.clear();
            servicesOwner = RuntimeEnvironment.getApplication();
        }
        String name = intent.getComponent().getClassName();
        ServiceController<? extends Service> service = services.get(name);
        if (service == null) {
            try {
                service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            services.put(name, service);
        }
        return service;
    }
}
