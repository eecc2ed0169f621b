package com.media.music.ui.main;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.ViewPager;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.AppHost;
import testing.TestSongs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The app started as the start command starts it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {

    @After
    public void stopServices() {
        AppHost.stopServices();
    }

    @Test
    public void startResumesMainActivityWithItsTabs() throws Exception {
        TestSongs.mp3(AppHost.musicFolder(), "one.mp3", "First song", "Artist A", "Album X", 1, 3);

        Activity activity = AppHost.startApp().get();

        assertTrue(activity instanceof MainActivity);
        assertEquals(Lifecycle.State.RESUMED, ((MainActivity) activity).getLifecycle().getCurrentState());
        ViewPager pager = activity.findViewById(R.id.pager_main);
        assertTrue(pager.getAdapter().getCount() > 0);
    }
}
