package testing;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.ui.player.PlayerActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import start.AppHost;

import static org.robolectric.Shadows.shadowOf;

/** Steps a user takes to reach a screen or a menu: the song menu, the player and its menu. */
public final class Steps {

    private Steps() {
    }

    /** The window shown last, e.g. the popup a click just opened. */
    public static View topWindow(Activity activity) {
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(
                activity.getSystemService(Context.WINDOW_SERVICE))).getViews();
        return windows.get(windows.size() - 1);
    }

    /** Opens the song menu of a row in the Songs tab ("more" button) and clicks one entry. */
    public static void clickSongMenu(Activity activity, int row, int entryId) {
        RecyclerView songs = activity.findViewById(R.id.rv_songs);
        songs.getChildAt(row).findViewById(R.id.ib_item_song_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        topWindow(activity).findViewById(entryId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Plays the first song of the Songs tab, then taps it again, which opens the player. */
    public static ActivityController<PlayerActivity> openPlayer(Activity activity) throws InterruptedException {
        RecyclerView songs = activity.findViewById(R.id.rv_songs);
        songs.getChildAt(0).performClick();
        AppHost.settle(800);
        songs.getChildAt(0).performClick();
        AppHost.settle(800);
        ActivityController<PlayerActivity> player = Robolectric.buildActivity(PlayerActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup();
        AppHost.settle(800);
        return player;
    }

    /** Opens the player's menu ("more" button) and clicks one entry. */
    public static void clickPlayerMenu(PlayerActivity player, int entryId) {
        player.findViewById(R.id.ib_player_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        topWindow(player).findViewById(entryId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
