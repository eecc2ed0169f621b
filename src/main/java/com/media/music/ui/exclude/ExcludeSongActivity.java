package com.media.music.ui.exclude;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.ui.base.BaseActivity;
import com.media.music.ui.exclude.item.exclude.ExcludeFoldersFragment;
import com.media.music.utils.FragmentUtils;

/**
 * Settings screen for excluded folders: it starts with the excluded list, whose button adds the
 * include picker on top in the same container; the save action applies the shown list's
 * selection.
 */
public class ExcludeSongActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.container)
    View container;

    /**
     * Reported by the shown list; the save action is hidden while it has no folders.
     */
    private boolean listEmpty = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exclude_songs);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.title_exclude_folders);
        applyTheme(container);
        // A recreated activity gets its fragments back from the fragment manager.
        if (savedInstanceState == null) {
            FragmentUtils.addFragment(ExcludeFoldersFragment.newInstance(), false, "FOLDER_EXCLUDE", getSupportFragmentManager(), R.id.fr_normal_folder);
        }
    }

    public void updateEmptyState(boolean empty) {
        listEmpty = empty;
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add_song_to_pl, menu);
        menu.findItem(R.id.action_save).setVisible(!listEmpty);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            // The list added last to the container is the one shown.
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fr_normal_folder);
            if (fragment instanceof ExcludeBaseFragment) {
                ((ExcludeBaseFragment) fragment).excludeSelectedFolders();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
