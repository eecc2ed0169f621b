package com.media.music.ui.settings;

import android.app.Dialog;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.ui.main.MainActivity;

import org.robolectric.shadows.ShadowDialog;

import testing.AppTestBase;

/** Starts the app and opens the settings, the main screen's last tab. */
abstract class SettingsTestBase extends AppTestBase {

    MainActivity activity;

    void openSettings() throws Exception {
        activity = startApp();
        ViewPager pager = activity.findViewById(R.id.pager_main);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        settle();
    }

    /** Taps a row of the settings. */
    void tap(int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        settle();
    }

    /** Taps a view; ButterKnife's click listeners take one tap per turn of the main looper. */
    static void click(View view) {
        view.performClick();
        idle();
    }

    static MaterialDialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? (MaterialDialog) dialog : null;
    }

    /** Taps the row of a list dialog that shows the given position. */
    static void tapItem(MaterialDialog dialog, int position) {
        View row = dialog.getRecyclerView().getLayoutManager().findViewByPosition(position);
        row.performClick();
    }
}
