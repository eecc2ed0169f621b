package start;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start: runs the app under Robolectric, its host here. Robolectric creates the Application
 * that the manifest names; the launcher activity goes through create, start and resume; then the
 * window is drawn to target/screen.png and the texts it shows are printed.
 *
 * Usage: java start.StartApp [MUSIC_DIR] (see the README for the Maven command). The audio files
 * of MUSIC_DIR are laid in the device's music folder first.
 */
public class StartApp {

    public static void main(String[] args) {
        if (args.length > 0 && !args[0].isEmpty()) {
            System.setProperty("start.music", new File(args[0]).getAbsolutePath());
        }
        Result result = new JUnitCore().run(Host.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Runs inside Robolectric's sandbox. */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Host {

        @Test
        public void start() throws Exception {
            String music = System.getProperty("start.music");
            if (music != null) {
                AppHost.installMusic(new File(music));
            }
            AppHost.allowStorage();
            Activity activity = AppHost.startApp().get();
            AppHost.settle(3000);
            View window = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(Math.max(window.getWidth(), 1), Math.max(window.getHeight(), 1),
                    Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(bitmap));
            File screen = new File(System.getProperty("start.screen", "target/screen.png"));
            screen.getAbsoluteFile().getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(screen)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println(activity.getClass().getSimpleName() + " resumed; screen written to " + screen);
            printTexts(window);
        }

        private static void printTexts(View view) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println("  " + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    printTexts(group.getChildAt(i));
                }
            }
        }
    }
}
