/*
 * Exercises the mini player at the bottom of the main screen. Tapping the top row of the songs
 * list loads a queue. The test then compares the title, artist, position counter and play icon
 * shown in the views with MusicPlayer's state. The private helpers read a text view, get the
 * resource a drawable came from, and click and then settle, so every assertion sees views already
 * updated. The last two tests cover a queue that was never filled and a current song whose file
 * was deleted before the main activity is launched again.
 */
package com.media.music.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.pservices.MusicPlayer;
import com.media.music.ui.player.PlayerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import start.AppHost;
import testing.AppTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The mini player at the bottom of the main screen. */
public class PlayerSongViewTest extends AppTestBase {

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int playIcon(MainActivity activity) {
        // getCreatedFromResId returns the drawable resource the icon was made from, so it can be
        // compared with R.drawable constants.
        return shadowOf(((ImageView) activity.findViewById(R.id.iv_playing_play)).getDrawable()).getCreatedFromResId();
    }

    private static void click(MainActivity activity, int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        settle();
    }

    private static MainActivity startAndTapFirstSong() throws Exception {
        MainActivity activity = startApp();
        RecyclerView songs = activity.findViewById(R.id.rv_songs);
        // The click plays the song at list position 0, and settle lets the queue and the mini
        // player catch up before the activity is returned.
        songs.findViewHolderForAdapterPosition(0).itemView.performClick();
        settle();
        return activity;
    }

    @Test
    public void miniPlayerShowsTheSongPlaysPausesSkipsAndOpensThePlayer() throws Exception {
        song("one.mp3", "First song", "Artist A", "Album X", 1, 20);
        song("two.mp3", "Second song", "Artist B", "Album Y", 2, 20);
        MainActivity activity = startAndTapFirstSong();

        assertEquals("First song", text(activity, R.id.tv_playing_song_title));
        assertEquals("Artist A", text(activity, R.id.tv_playing_song_author));
        // The counter shows the current song's place counted from one, then the queue length: the
        // first of two songs reads 1/2.
        assertEquals("1/2", text(activity, R.id.tv_current_per_total));

        // The starting state is read rather than assumed, so both clicks are checked as toggles.
        // For example, if the song is playing, the first click pauses and shows ic_play_min, and
        // the second resumes and shows ic_pause_min.
        boolean playing = MusicPlayer.isPlayingNow();
        click(activity, R.id.iv_playing_play);
        assertEquals(!playing, MusicPlayer.isPlayingNow());
        assertEquals(playing ? R.drawable.ic_play_min : R.drawable.ic_pause_min, playIcon(activity));
        click(activity, R.id.iv_playing_play);
        assertEquals(playing, MusicPlayer.isPlayingNow());
        assertEquals(playing ? R.drawable.ic_pause_min : R.drawable.ic_play_min, playIcon(activity));

        click(activity, R.id.iv_playing_next);
        assertEquals("Second song", text(activity, R.id.tv_playing_song_title));
        // Next moves to the second of the two songs, so the counter reads 2/2; prev then returns
        // to the first.
        assertEquals("2/2", text(activity, R.id.tv_current_per_total));
        click(activity, R.id.iv_playing_prev);
        assertEquals("First song", text(activity, R.id.tv_playing_song_title));

        click(activity, R.id.iv_song_title_author);
        ShadowActivity.IntentForResult player = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PlayerActivity.class.getName(), player.intent.getComponent().getClassName());
        // getNextStartedActivityForResult also reports the request code, which the test pins at 12
        // for the title tap.
        assertEquals(12, player.requestCode);
        click(activity, R.id.ll_queue_list);
        ShadowActivity.IntentForResult queue = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PlayerActivity.class.getName(), queue.intent.getComponent().getClassName());
        // The queue button opens the same player activity with the queue page extra set to 0; the
        // default of -1 would reveal a missing extra.
        assertEquals(0, queue.intent.getIntExtra("EXTRA_QUEUE_PAGE_KEY", -1));
    }

    @Test
    public void miniPlayerStaysHiddenWhileTheQueueIsEmpty() throws Exception {
        // A song exists but none is tapped, so the queue stays empty.
        song("one.mp3", "First song", "Artist A", "Album X", 1, 20);

        MainActivity activity = startApp();

        // The first child of the controls frame is the mini player view, and it is hidden.
        assertEquals(View.GONE, ((android.view.ViewGroup) activity.findViewById(R.id.fr_player_controls)).getChildAt(0).getVisibility());
    }

    @Test
    public void aSongWhoseFileIsGoneHidesTheMiniPlayerAndStopsPlayback() throws Exception {
        File one = song("one.mp3", "First song", "Artist A", "Album X", 1, 20);
        song("two.mp3", "Second song", "Artist B", "Album Y", 2, 20);
        startAndTapFirstSong();
        // The file is deleted after its song became current, so the relaunch below finds a queue
        // entry with no file behind it.
        one.delete();

        MainActivity again = (MainActivity) AppHost.launch(MainActivity.class).get();
        settle();

        assertEquals(View.GONE, ((android.view.ViewGroup) again.findViewById(R.id.fr_player_controls)).getChildAt(0).getVisibility());
        // Playback is stopped, and the static service reference is cleared too.
        assertNull(MusicPlayer.service);
        assertFalse(MusicPlayer.isPlayingNow());
    }
}
